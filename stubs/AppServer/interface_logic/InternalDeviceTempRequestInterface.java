// Stand-in for the host platform AppServer.interface_logic (not available): requests of the host to a temperature
// device; the answers come through InternalDeviceTempEventInterface.
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDeviceTempRequestInterface {

    void addTempEventCallback(InternalDeviceTempEventInterface tempEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer);

    void removeTempEventCallback(InternalDeviceTempEventInterface tempEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer);

    InternalDeviceTempFeatures getDeviceFeaturesTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void requestStatusPanelUpdateTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void getDeviceStateTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void getMeasurementSourcesTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void setMeasurementSourceTemp(TemperatureSourceDataObject temperatureSource, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void startDeviceTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void startMeasurementTemp(TemperatureSourceDataObject temperatureSource, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void stopDeviceTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void stopMeasurementTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
