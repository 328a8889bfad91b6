// Stand-in for the host platform AppServer.interface_logic (not available): one temperature source of a temperature
// device; crosses the server <-> client link. The module only creates it, as (8, 0, name, true); the meaning
// of the flag is not known, so it is only kept.
package AppServer.interface_logic;

import java.io.Serializable;

public class TemperatureSourceDataObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int deviceID;
    public int sourceID;
    public String name;
    public boolean flag;

    public TemperatureSourceDataObject(int deviceID, int sourceID, String name, boolean flag) {
        this.deviceID = deviceID;
        this.sourceID = sourceID;
        this.name = name;
        this.flag = flag;
    }

    public String toString() {
        return "TemperatureSource[device=" + deviceID + ", id=" + sourceID + ", name=" + name + ", flag=" + flag + "]";
    }
}
