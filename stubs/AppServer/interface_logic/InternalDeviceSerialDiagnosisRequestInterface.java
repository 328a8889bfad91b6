// Stand-in for the host platform AppServer.interface_logic (not available): requests of the host to a serial (ECU)
// diagnosis device; the answers come through InternalDeviceSerialDiagnosisEventInterface.
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.business_logic.Application;

import java.util.Hashtable;

import wow.basic.diagnosis.SerialDataList;

public interface InternalDeviceSerialDiagnosisRequestInterface {

    void startDeviceSerialDiagnosis(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void stopDeviceSerialDiagnosis(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void addSerialDiagnosisEventCallback(InternalDeviceSerialDiagnosisEventInterface obdEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer);

    void removeSerialDiagnosisEventCallback(InternalDeviceSerialDiagnosisEventInterface obdEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer);

    /** @param document its link is the name of the protocol to connect with */
    void startCommunicationSerialDiagnosis(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void stopCommunicationSerialDiagnosis(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void getDeviceStateSerialDiagnosis(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void readSerialDiagnosisDTC(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eraseSerialDiagnosisDTC(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void getSerialDiagnosisSystemInformation(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void requestStatusPanelUpdateSerialDiagnosis(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void getSerialDiagnosisRTDValues(SerialDataList[] rtds, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void startSerialDiagnosisRTD(SerialDataList[] rtds, int requestedInterval, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void stopSerialDiagnosisRTD(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
