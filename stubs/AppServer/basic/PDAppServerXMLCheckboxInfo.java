// Stand-in for the host platform AppServer.basic (not available): what a checkbox control of a mask is bound to.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLCheckboxInfo {
    public PDMaskEquivalent mask;
    /** may be null */
    public PDAppServerList datasource;
    public String name;
    /** field of the data source shown ("" = none) */
    public String field;
    public int sessionID;

    public PDAppServerXMLCheckboxInfo(PDMaskEquivalent mask, PDAppServerList datasource, String name, String field, int sessionID) {
        this.mask = mask;
        this.datasource = datasource;
        this.name = name;
        this.field = field;
        this.sessionID = sessionID;
    }
}
