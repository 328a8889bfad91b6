// Stand-in for the host platform AppServer.basic (not available): a image control of a mask (holds its info only).
package AppServer.basic;

public class PDAppServerXMLImage {
    protected PDAppServerXMLImageInfo info;

    public PDAppServerXMLImage(PDAppServerXMLImageInfo info) {
        this.info = info;
    }
}
