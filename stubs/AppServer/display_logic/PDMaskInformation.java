// Stand-in for the host platform AppServer.display_logic (not available): tells the host which mask class
// to show and creates its instance.
package AppServer.display_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

public class PDMaskInformation {
    protected Application application;
    protected String maskClassName;
    protected String maskName;
    protected int width;
    protected int height;

    /** @param maskClassName "" = no mask */
    public PDMaskInformation(Application application, String maskClassName, String maskName, int width, int height) {
        this.application = application;
        this.maskClassName = maskClassName;
        this.maskName = maskName;
        this.width = width;
        this.height = height;
    }

    /**
     * Creates the mask class through its (Session, String instanceName) constructor and sets its application.
     *
     * @return null if the class name is ""
     */
    public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params,
                                           XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (maskClassName == null || maskClassName.length() == 0)
            return null;
        PDMaskEquivalent mask;
        try {
            mask = (PDMaskEquivalent) Class.forName(maskClassName)
                .getConstructor(Session.class, String.class).newInstance(session, instanceName);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof PDAppServerException)
                throw (PDAppServerException) e.getCause();
            throw new PDAppServerException("cannot create mask " + maskClassName, e.getCause());
        } catch (Exception e) {
            throw new PDAppServerException("cannot create mask " + maskClassName, e);
        }
        mask.application = application;
        return mask;
    }
}
