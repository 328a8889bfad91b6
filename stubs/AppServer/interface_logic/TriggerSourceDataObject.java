// Stand-in for the host platform AppServer.interface_logic (not available): one trigger source (signal the engine
// speed is taken from) of an RPM device; crosses the server <-> client link.
// The module only creates it, as (8, 1300, 0x01, 0x0000, name, true, true, false, true); the meaning of the
// numbers after the device ID and of the four flags is not known, so they are only kept.
package AppServer.interface_logic;

import java.io.Serializable;

public class TriggerSourceDataObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int deviceID;
    public int sourceID;
    public int sourceType;
    public int sourceOptions;
    public String name;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;

    public TriggerSourceDataObject(int deviceID, int sourceID, int sourceType, int sourceOptions, String name,
                                   boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        this.deviceID = deviceID;
        this.sourceID = sourceID;
        this.sourceType = sourceType;
        this.sourceOptions = sourceOptions;
        this.name = name;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
    }

    public String toString() {
        return "TriggerSource[device=" + deviceID + ", id=" + sourceID + ", type=" + sourceType + ", options=" + sourceOptions
            + ", name=" + name + ", flags=" + flag1 + "," + flag2 + "," + flag3 + "," + flag4 + "]";
    }
}
