// Stand-in for the host platform AppServer.basic (not available): a label control of a mask (holds its info only).
package AppServer.basic;

public class PDAppServerXMLLabel {
    protected PDAppServerXMLLabelInfo info;

    public PDAppServerXMLLabel(PDAppServerXMLLabelInfo info) {
        this.info = info;
    }

    /** hook: the text to show for the given value */
    public String processOutput(String inString) {
        return inString;
    }
}
