// Stand-in for the host platform AppServer.interface_logic (not available): the host's display of a device status.
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDeviceDisplayInterface {

    void setDisplayStatus(String displayStatus, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
