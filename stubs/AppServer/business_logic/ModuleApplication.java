// Stand-in for the host platform AppServer.business_logic (not available): base of a module's application
// object, created by the host with the no-arg constructor.
package AppServer.business_logic;

public abstract class ModuleApplication {
    /** set by the host (Application.registerModuleApplication) before any call */
    public Application application;

    /** @return the name the module is registered under */
    public abstract String getModuleAppString();

    public abstract String getVersionString();
}
