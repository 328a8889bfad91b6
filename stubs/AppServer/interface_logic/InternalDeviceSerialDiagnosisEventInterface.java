// Stand-in for the host platform AppServer.interface_logic (not available): the host's listener for the answers
// and events of a serial (ECU) diagnosis device; it also shows and hides the device's client-side dialogs.
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceStateSerialDiagnosis;
import AppServer.interface_logic.enums.StatusColor;
import AppServer.interface_logic.structures.SystemInformationSerialDiagnosis;

import java.util.Hashtable;

import wow.basic.diagnosis.Code;

public interface InternalDeviceSerialDiagnosisEventInterface {

    /** the client-side dialog registered under iFrameReference is to be shown */
    void eventShowDialog(String iFrameReference, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventHideDialog(String iFrameReference, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceSerialDiagnosisStart(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceSerialDiagnosisStop(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceStartCommunicationSerialDiagnosis(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceStopCommunicationSerialDiagnosis(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceReadSerialDiagnosisDTC(boolean success, Code[] codes, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceEraseSerialDiagnosisDTC(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceSerialDiagnosisUpdateStatusDisplay(StatusColor color, String text, String tooltipText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceSerialDiagnosisState(boolean success, DeviceStateSerialDiagnosis state, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    void eventDeviceSerialDiagnosisSystemInformation(boolean success, SystemInformationSerialDiagnosis systemInformation, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
