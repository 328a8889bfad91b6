// Stand-in for the host platform AppServer.basic (not available): a button control of a mask (holds its info only).
package AppServer.basic;

public class PDAppServerXMLButton {
    protected PDAppServerXMLButtonInfo info;

    public PDAppServerXMLButton(PDAppServerXMLButtonInfo info) {
        this.info = info;
    }
}
