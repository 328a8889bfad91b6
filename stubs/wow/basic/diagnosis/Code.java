// Stand-in for the maker's basic library wow.basic.diagnosis (not available): one diagnostic trouble code.
package wow.basic.diagnosis;

import java.io.Serializable;

public class Code implements Serializable {
    private static final long serialVersionUID = 1L;

    /** fault code as shown to the user */
    public String faultcode;
    /** component text */
    public ResourceIdentifier part;
    /** fault text */
    public ResourceIdentifier fault;
    public int status;
    /** freeze frame / further information rows, or null */
    public SerialDataList[] extendedInfo;

    public Code(String faultcode, ResourceIdentifier part, ResourceIdentifier fault) {
        this(faultcode, part, fault, null);
    }

    public Code(String faultcode, ResourceIdentifier part, ResourceIdentifier fault, SerialDataList[] extendedInfo) {
        this.faultcode = faultcode;
        this.part = part;
        this.fault = fault;
        this.extendedInfo = extendedInfo;
    }

    public String toString() {
        return "[" + faultcode + ", " + part + ", " + fault + ", " + status + (extendedInfo == null ? "" : ", " + java.util.Arrays.toString(extendedInfo)) + "]";
    }
}
