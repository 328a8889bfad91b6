// Stand-in for the host platform AppServer.display_logic (not available): base of a server-side mask, with
// its business components (controls) and list data sources.
package AppServer.display_logic;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public abstract class PDMaskEquivalent extends PDBasicObject {
    /** set by the host (PDMaskInformation.getMaskInstance) before show() */
    public Application application;

    private String instanceName;
    private FileManager fileManager;
    private Hashtable<String, PDAppServerControlObject> businessComponents = new Hashtable<String, PDAppServerControlObject>();
    private Hashtable<String, PDAppServerList> listDatasources = new Hashtable<String, PDAppServerList>();
    private boolean userInputBlocked = false;

    /** @param fileManager gives the layout file; may be null */
    public PDMaskEquivalent(String instanceName, FileManager fileManager) throws PDAppServerException {
        this.instanceName = instanceName;
        this.fileManager = fileManager;
    }

    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    public abstract String getMaskName();

    /** refresh of the mask: only values are drawn */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        xmlContainer.setDrawModeValueupdate();
    }

    /** blocks (true) or releases the user input of the mask */
    public void blockUserInput(boolean block, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        userInputBlocked = block;
        log(session == null ? 0 : session.realSessionID, getClass().getSimpleName(), "blockUserInput", 4, "block=" + block);
    }

    /** @return the instance name of the mask (the client's mask_instance) */
    public String getInstance() {
        return instanceName;
    }

    public void registerBusinessComponent(String name, PDAppServerControlObject control) {
        businessComponents.put(name, control);
    }

    /** @return the business component registered under the name, or null */
    public PDAppServerControlObject getBusinessComponent(String name) {
        return businessComponents.get(name);
    }

    /** @return the list data source of the name (one in-memory list per name) */
    public PDAppServerList getListDatasource(Session session, String name) {
        synchronized (listDatasources) {
            PDAppServerList list = listDatasources.get(name);
            if (list == null) {
                list = new PDAppServerRAMList();
                listDatasources.put(name, list);
            }
            return list;
        }
    }

    /**
     * @return the layout XML of getMaskName(): the file masks/&lt;name&gt;.xml of the file manager,
     *         else the class path resource masks/&lt;name&gt;.xml, else an empty {@code <MASK name="…"/>}
     */
    public String getMaskLayout() {
        String path = "masks/" + getMaskName() + ".xml";
        InputStream in = null;
        try {
            File file = (fileManager == null) ? null : fileManager.getFile(path);
            if (file != null && file.isFile())
                in = new FileInputStream(file);
            else
                in = getClass().getClassLoader().getResourceAsStream(path);
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;)
                    out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            log(0, getClass().getSimpleName(), "getMaskLayout", 2, "ERROR reading " + path + ": " + e);
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
        }
        return "<MASK name=\"" + getMaskName() + "\"/>";
    }
}
