// Stand-in for the maker's basic library wow.basic.diagnosis (not available): one live-data row
// (or one freeze-frame / further-information row of a fault code).
package wow.basic.diagnosis;

import java.io.Serializable;

public class SerialDataList implements Serializable {
    private static final long serialVersionUID = 1L;

    /** command that reads the row */
    public String cmd;
    /** name of the value; null = raw value only */
    public ResourceIdentifier part;
    public ResourceIdentifier fault;
    public ResourceIdentifier unit;
    /** EOBD: "ecu fn" identifier and description */
    public ResourceIdentifier ident;
    public ResourceIdentifier description;
    public String value = "";
    public String min;
    public String max;
    /** blocks (groups) the row belongs to */
    public int[] block_nr;
    /** position of the value in the block */
    public int value_nr;
    /** 1 read OK, 3 read error */
    public int status;
    /** graph category */
    public int datalist_type;
    private int ecu;

    public SerialDataList(ResourceIdentifier part, ResourceIdentifier unit, ResourceIdentifier fault, int[] blocks, int valueNr) {
        this.part = part;
        this.unit = unit;
        this.fault = fault;
        this.block_nr = blocks;
        this.value_nr = valueNr;
    }

    public SerialDataList(ResourceIdentifier part, ResourceIdentifier unit, ResourceIdentifier fault, int block, int valueNr) {
        this(part, unit, fault, new int[] {block}, valueNr);
    }

    public SerialDataList(ResourceIdentifier part, ResourceIdentifier unit, String value, ResourceIdentifier fault, int valueNr) {
        this(part, unit, fault, new int[0], valueNr);
        this.value = value;
    }

    public SerialDataList(ResourceIdentifier part, String value, ResourceIdentifier unit, ResourceIdentifier fault, int block, int valueNr) {
        this(part, unit, fault, block, valueNr);
        this.value = value;
    }

    public SerialDataList(ResourceIdentifier part, ResourceIdentifier ident, ResourceIdentifier description, String min, String value, String max,
                          ResourceIdentifier unit, ResourceIdentifier fault, int block, int valueNr) {
        this(part, value, unit, fault, block, valueNr);
        this.ident = ident;
        this.description = description;
        this.min = min;
        this.max = max;
    }

    public void setEcu(int ecu) {
        this.ecu = ecu;
    }

    public String toString() {
        return "[" + cmd + ", " + part + ", " + value + " " + unit + ", status " + status + "]";
    }
}
