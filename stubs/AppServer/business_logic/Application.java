// Stand-in for the host platform AppServer.business_logic (not available): the host application as seen by
// a module: configuration parameters, registered module applications and labels.
package AppServer.business_logic;

import AppServer.basic.Session;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class Application {

    /** a document of the host; for serial diagnosis its link is the protocol name */
    public static class DOCUMENT {
        private String link;

        public DOCUMENT(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }
    }

    private Hashtable<String, String> configuration = new Hashtable<String, String>();
    private Hashtable<String, ModuleApplication> moduleApplications = new Hashtable<String, ModuleApplication>();
    private Properties labels = new Properties();

    /** @return the parameter (one configuration for all sessions), null if it was never set */
    public String getConfigurationParameter(Session session, String name) {
        return configuration.get(name);
    }

    /** value null removes the parameter */
    public void setConfigurationParameter(Session session, String name, String value) {
        if (value == null)
            configuration.remove(name);
        else
            configuration.put(name, value);
    }

    /** registers the module application under the name and sets its application field */
    public void registerModuleApplication(String name, ModuleApplication app) {
        app.application = this;
        moduleApplications.put(name, app);
    }

    /** @return the module application registered under the name, or null */
    public ModuleApplication getRegisteredModuleApplication(String name) {
        return moduleApplications.get(name);
    }

    /** @return the text of the label key (e.g. "#DEVICE_NAME_CDP#"), or the key itself if unknown */
    public String getLabel(String key) {
        return labels.getProperty(key, key);
    }

    /** adds the labels of a properties stream (key=text) */
    public void loadLabels(InputStream in) throws IOException {
        labels.load(in);
    }
}
