// Stand-in for the host platform AppServer.interface_logic (not available): what an engine-speed (RPM) device offers.
package AppServer.interface_logic;

import java.io.Serializable;
import java.util.Arrays;

public class InternalDeviceRPMFeatures implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isSimpleDevice;
    public boolean hasRealTriggerSourceDetection;
    public TriggerSourceDataObject[] triggerSources;

    public String toString() {
        return "InternalDeviceRPMFeatures[isSimpleDevice=" + isSimpleDevice + ", hasRealTriggerSourceDetection="
            + hasRealTriggerSourceDetection + ", triggerSources=" + Arrays.toString(triggerSources) + "]";
    }
}
