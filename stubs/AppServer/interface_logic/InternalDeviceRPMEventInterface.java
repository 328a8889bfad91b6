// Stand-in for the host platform AppServer.interface_logic (not available): the host's listener for the answers
// and events of an engine-speed (RPM) device.
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceMode;
import AppServer.interface_logic.enums.DeviceRPMEventSource;
import AppServer.interface_logic.enums.StatusColor;

import java.util.Hashtable;

public interface InternalDeviceRPMEventInterface {

    void eventDeviceRPM(boolean success, DeviceRPMEventSource eventSource, int deviceID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceRPMMode(boolean success, DeviceMode mode, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceRPMReadRPM(boolean success, double rpm, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceRPMSources(boolean success, TriggerSourceDataObject[] triggerSources, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceRPMUpdateStatusDisplay(StatusColor color, String text, String tooltipText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
