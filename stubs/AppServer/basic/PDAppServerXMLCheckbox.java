// Stand-in for the host platform AppServer.basic (not available): a checkbox control of a mask (holds its info only).
package AppServer.basic;

public class PDAppServerXMLCheckbox {
    protected PDAppServerXMLCheckboxInfo info;

    public PDAppServerXMLCheckbox(PDAppServerXMLCheckboxInfo info) {
        this.info = info;
    }
}
