// Stand-in for the host platform AppServer.interface_logic (not available): what a temperature device offers.
package AppServer.interface_logic;

import java.io.Serializable;
import java.util.Arrays;

public class InternalDeviceTempFeatures implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isSimpleDevice;
    public boolean hasRealTemperatureSourceDetection;
    public TemperatureSourceDataObject[] temperatureSources;

    public String toString() {
        return "InternalDeviceTempFeatures[isSimpleDevice=" + isSimpleDevice + ", hasRealTemperatureSourceDetection="
            + hasRealTemperatureSourceDetection + ", temperatureSources=" + Arrays.toString(temperatureSources) + "]";
    }
}
