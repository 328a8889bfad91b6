// Stand-in for the host platform AppServer.basic (not available): a button control of a mask.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLButtonInfo {
    public PDMaskEquivalent mask;
    public String name;
    public int sessionID;

    public PDAppServerXMLButtonInfo(PDMaskEquivalent mask, String name, int sessionID) {
        this.mask = mask;
        this.name = name;
        this.sessionID = sessionID;
    }
}
