/*
 * Minimal base for the snooper content mask: the constructor passes the instance name and the
 * session's file manager to PDMaskEquivalent, show is left to a subclass, and valueupdate only
 * sets the draw mode.
 */
package teldelix.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

//#################################################################### class Mask_snooper_maskStub
public abstract class Mask_snooper_maskStub extends PDMaskEquivalent {

    //############################################################ <constructor>
    public Mask_snooper_maskStub(Session session,String instance) throws PDAppServerException {
        // Like the configuration stub, this needs a FileManager under the session parameter
        // fileManager; the cast fails otherwise.
        super(instance,(FileManager) session.getParam("fileManager"));
    }

    //  //#################################################### EVENTHANDLER
    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;


    public String getMaskName() {
        return "snooper_mask";
    }

    //##################################################### valueupdate
    public void valueupdate(Session session ,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { 
        // Only the draw mode changes; values are not refreshed here.
        xmlContainer.setDrawMode("valueupdate"); 
    }
}
