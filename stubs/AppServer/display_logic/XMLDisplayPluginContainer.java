// Stand-in for the host platform AppServer.display_logic (not available): collects what a mask sends to the
// client during one call (mask layouts, value XML for the controls, draw mode).
package AppServer.display_logic;

import java.util.Vector;

public class XMLDisplayPluginContainer {
    private Vector<String> masks = new Vector<String>();
    private Vector<String> values = new Vector<String>();
    private String drawMode = null;

    /** inserts the layout XML of a mask */
    public synchronized void insertMask(String layout) {
        masks.add(layout);
    }

    /** inserts value XML for the client controls (e.g. a command for a control) */
    public synchronized void insertValue(String xml) {
        values.add(xml);
    }

    public synchronized void setDrawMode(String drawMode) {
        this.drawMode = drawMode;
    }

    /** only the values are to be updated */
    public synchronized void setDrawModeValueupdate() {
        setDrawMode("valueupdate");
    }

    public synchronized Vector<String> getMasks() {
        return new Vector<String>(masks);
    }

    /** @return the values inserted so far, and forgets them */
    public synchronized Vector<String> takeValues() {
        Vector<String> taken = values;
        values = new Vector<String>();
        return taken;
    }
}
