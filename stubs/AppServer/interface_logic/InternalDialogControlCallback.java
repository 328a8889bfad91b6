// Stand-in for the host platform AppServer.interface_logic (not available): a control asks the host to show or
// hide one of its client-side dialogs (an internal frame).
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDialogControlCallback {

    void showDialog(String iFrameReference, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void hideDialog(String iFrameReference, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
