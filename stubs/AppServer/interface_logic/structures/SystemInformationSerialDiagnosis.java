// Stand-in for the host platform AppServer.interface_logic.structures (not available): what the connected
// ECU system offers; filled on the client side, sent to the server.
package AppServer.interface_logic.structures;

import java.io.Serializable;
import java.util.Arrays;

import wow.basic.diagnosis.SerialDataList;

public class SystemInformationSerialDiagnosis implements Serializable {
    private static final long serialVersionUID = 1L;

    public String systemName;
    public boolean canReadDTC;
    public boolean canEraseDTC;
    /** live-data (RTD) lists of the system */
    public SerialDataList[] availableRTD;

    public String toString() {
        return "SystemInformation[systemName=" + systemName + ", canReadDTC=" + canReadDTC + ", canEraseDTC=" + canEraseDTC
            + ", availableRTD=" + (availableRTD == null ? "null" : String.valueOf(availableRTD.length)) + "]";
    }
}
