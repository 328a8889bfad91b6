// Stand-in for the host platform AppServer.interface_logic (not available): the host's listener for the answers
// and events of a temperature device.
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceMode;
import AppServer.interface_logic.enums.DeviceTempEventSource;
import AppServer.interface_logic.enums.StatusColor;

import java.util.Hashtable;

public interface InternalDeviceTempEventInterface {

    void eventDeviceTemp(boolean success, DeviceTempEventSource eventSource, int deviceID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceTempMode(boolean success, DeviceMode mode, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceTempSources(boolean success, TemperatureSourceDataObject[] temperatureSources, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceTempUpdateStatusDisplay(StatusColor color, String text, String tooltipText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
