// Stand-in for the host platform AppServer.interface_logic (not available): a module application that provides a
// device: its identity, masks and version information.
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.display_logic.PDMaskInformation;

import java.io.Serializable;
import java.util.Hashtable;

public interface InternalDeviceProviderInterface {

    /** one named version of the device (firmware, DLL, ...) */
    public static class VersionInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        private String value;

        public VersionInfo(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return name + "=" + value;
        }
    }

    /** @return the content mask for the device type, or one with an empty class name */
    PDMaskInformation getContentMaskInformation(int deviceType, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    /** @return the service mask for the device type, or null */
    PDMaskInformation getServiceMaskInformation(int deviceType, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    /** @return the configuration mask, or null */
    PDMaskInformation getConfigurationMaskInformation(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    String getDeviceName(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    int[] getDeviceTypes(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    int getDeviceID(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void addDeviceDisplayInterface(InternalDeviceDisplayInterface deviceDisplay, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void setDisplayStatus(String displayStatus, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    VersionInfo[] getDeviceVersionInfos(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
