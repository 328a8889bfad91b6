// Stand-in for the host platform AppServer.interface_logic (not available): requests of the host to an engine-speed
// (RPM) device; the answers come through InternalDeviceRPMEventInterface.
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDeviceRPMRequestInterface {

    void addRPMEventCallback(InternalDeviceRPMEventInterface rpmEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer);

    void removeRPMEventCallback(InternalDeviceRPMEventInterface rpmEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer);

    InternalDeviceRPMFeatures getDeviceFeaturesRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void requestStatusPanelUpdateRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void getDeviceStateRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void readRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void getMeasurementSourcesRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void setMeasurementSourceRPM(TriggerSourceDataObject triggerSource, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void setImpulsesRPM(int impulses, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void startDeviceRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void startMeasurementRPM(TriggerSourceDataObject triggerSource, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void stopDeviceRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void stopMeasurementRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
