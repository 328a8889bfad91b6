// Stand-in for the host platform AppServer.basic (not available): what a combobox control of a mask is bound to.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLComboboxListInfo {
    public PDMaskEquivalent mask;
    public PDAppServerList datasource;
    public String name;
    /** field holding the id of an entry */
    public String idField;
    /** field holding the text of an entry */
    public String descField;
    public int sessionID;

    public PDAppServerXMLComboboxListInfo(PDMaskEquivalent mask, PDAppServerList datasource, String name,
                                          String idField, String descField, int sessionID) {
        this.mask = mask;
        this.datasource = datasource;
        this.name = name;
        this.idField = idField;
        this.descField = descField;
        this.sessionID = sessionID;
    }
}
