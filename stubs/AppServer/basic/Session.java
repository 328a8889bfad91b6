// Stand-in for the host platform AppServer.basic (not available): one user session with its parameters.
package AppServer.basic;

import java.util.Hashtable;

public class Session {
    public int realSessionID;
    /** language of the session (the module checks for 5 and 10) */
    public int languageID;

    private Hashtable<String, Object> params = new Hashtable<String, Object>();

    public Session(int realSessionID, int languageID) {
        this.realSessionID = realSessionID;
        this.languageID = languageID;
    }

    /** @return the parameter, e.g. "fileManager", or null */
    public Object getParam(String name) {
        return params.get(name);
    }
}
