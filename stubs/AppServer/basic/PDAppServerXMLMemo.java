// Stand-in for the host platform AppServer.basic (not available): a memo control of a mask (holds its info only).
package AppServer.basic;

public class PDAppServerXMLMemo {
    protected PDAppServerXMLMemoInfo info;

    public PDAppServerXMLMemo(PDAppServerXMLMemoInfo info) {
        this.info = info;
    }

    /** hook: the text to show for the given value */
    public String processOutput(String inString) {
        return inString;
    }
}
