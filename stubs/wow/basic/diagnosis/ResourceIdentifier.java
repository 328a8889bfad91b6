// Stand-in for the maker's basic library wow.basic.diagnosis (not available): a text resource id
// with its resolved text, or a single command / a command list.
package wow.basic.diagnosis;

import java.io.Serializable;
import java.util.Arrays;

public class ResourceIdentifier implements Serializable {
    private static final long serialVersionUID = 1L;

    /** group / command index */
    public int id;
    /** text resource id (0 = none) */
    public int iResource;
    /** resolved text or a single command */
    public String sResource;
    /** command list */
    public String[] sResources;

    public ResourceIdentifier(int id, String sResource) {
        this.id = id;
        this.sResource = sResource;
    }

    public ResourceIdentifier(int id, String[] sResources) {
        this.id = id;
        this.sResources = sResources;
    }

    /** The text is fetched later into {@link #sResource}. */
    public ResourceIdentifier(int id, int iResource) {
        this.id = id;
        this.iResource = iResource;
    }

    public ResourceIdentifier(int id, int iResource, String sResource) {
        this.id = id;
        this.iResource = iResource;
        this.sResource = sResource;
    }

    public String toString() {
        return "[" + id + "|" + iResource + "|" + (sResources != null ? Arrays.toString(sResources) : sResource) + "]";
    }
}
