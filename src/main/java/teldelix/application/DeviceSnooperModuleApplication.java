/*
 * Plugs the snooper device into the application server as a module. It reports the device types,
 * ID and name it handles, and hands out mask descriptions for the content and configuration
 * screens. It forwards status text to a display interface registered earlier, and serves firmware
 * and DLL version strings kept in the configuration. setDisplayStatus needs
 * addDeviceDisplayInterface to have been called first; otherwise the status is logged and dropped.
 * Version strings are loaded on the first getDeviceVersionInfos call and cached in public fields.
 */
package teldelix.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDeviceDisplayInterface;
import AppServer.interface_logic.InternalDeviceProviderInterface;

import java.util.Hashtable;
import java.util.Vector;

import velnelia.common.SnooperConsts;

//##################################################################### class DeviceSnooperModuleApplication
public class DeviceSnooperModuleApplication extends ModuleApplication implements InternalDeviceProviderInterface {
    
    /**
     * Set only by addDeviceDisplayInterface and null until then, which is why setDisplayStatus
     * checks it before forwarding.
     */
    private InternalDeviceDisplayInterface          deviceDisplayInterface        = null;
    /**
     * Written by the anonymous mask information from getContentMaskInformation each time a content
     * mask instance is requested, so it stays empty until the first request and afterwards holds
     * the most recent name.
     */
    private String                                  selectedContentMaskInstanceName = "";
    
    /**
     * These three fields are public and mutable: readVersionFromConfiguration fills them,
     * getDeviceVersionInfos reports them and writeVersionToConfiguration stores whatever they hold
     * at that moment.
     */
    public String                                   firmwareVersion            = "";
    public String                                   firmwareVersionEOBD        = "";
    /**
     * Starts as null, unlike the two firmware strings, which start empty; a write before any read
     * stores that null value.
     */
    public String                                   dllVersion;
    
    /**
     * Guards the one-time configuration read in getDeviceVersionInfos; resetting it to false makes
     * the next call reload all three versions.
     */
    public boolean snooper_version_ok = false;
    
    /**
     * Overwrites all three version fields from the snooper_ configuration keys, the same keys
     * writeVersionToConfiguration uses, so a write followed by a read gives back the same values.
     */
    public void readVersionFromConfiguration(Session session) {
    firmwareVersion     = application.getConfigurationParameter(session, "snooper_firmwareVersion");
    firmwareVersionEOBD = application.getConfigurationParameter(session, "snooper_firmwareVersionEOBD");
    dllVersion          = application.getConfigurationParameter(session, "snooper_dllVersion");
}

    public void writeVersionToConfiguration(Session session) {
    application.setConfigurationParameter(session, "snooper_firmwareVersion",      firmwareVersion);
    application.setConfigurationParameter(session, "snooper_firmwareVersionEOBD",  firmwareVersionEOBD);
    application.setConfigurationParameter(session, "snooper_dllVersion",           dllVersion);
}
    
    public String getModuleAppString() {
        return "teldelix";
    }

    public String getVersionString() {
        return "1.00";
    }

    
    
    // ---------------------------
    // DISPLAY RELATED
    // ---------------------------
    
    //  the mask information as special information class for contents
    //
    //  \return   an empty mask class for unsupported device types
    public PDMaskInformation getContentMaskInformation(int deviceType, Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        String maskClass = "";
        // Types 3, 4 and 6 share one mask class and match the list returned by getDeviceTypes; any
        // other type gets an empty class name rather than a null result.
        switch(deviceType) {
            
            case 3:
            case 4:
            case 6:
                maskClass = "teldelix.masks.Mask_snooper_maskImpl";
                break;
            default: 
                maskClass = "";
        }
        
        // The anonymous subclass overrides getMaskInstance only to record the requested instance
        // name before delegating to the parent; this is what getSelectedContentMaskInstanceName
        // later returns, and the last request wins.
        return new PDMaskInformation(application, maskClass,"", 770, 520) {
            public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException {
                selectedContentMaskInstanceName = instanceName;
                
                return super.getMaskInstance(instanceName, session, params, xmlContainer);
            }
        };
    }
    
    public String getSelectedContentMaskInstanceName() {
        return selectedContentMaskInstanceName;
    }
    
    //  the mask information as special information class for menu entries
    //
    //  \return   NULL, no service mask is implemented 
    public PDMaskInformation getServiceMaskInformation(int deviceType, Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        // Callers must handle null here, because this module offers no service mask for any device
        // type.
        return null;
    }
    //  ---------------------------
    // CONFIGURATION RELATED
    // ---------------------------
    //  return the label of the device name
    public String getDeviceName(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
            return application.getLabel("#DEVICE_NAME_CDP#");
    }
    
    //  Return an array of device types implemented by your module
    public int[] getDeviceTypes(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        // Keep this in step with the case labels in getContentMaskInformation, since only these
        // types get a real mask class there.
        return new int[] {3,4,6};
    }
    
    //  Return the device ID
    public int getDeviceID(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return SnooperConsts._DEVICE_SNOOPER;
    }
    
    public PDMaskInformation getConfigurationMaskInformation(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        
        // Only sessions whose languageID is 10 or 5 get a configuration mask; every other language
        // gets null.
        if ((session.languageID != 10) && (session.languageID != 5))
        return null;        
        
        // Points at a mask class in another package under its own name; the override only
        // delegates to the parent and changes nothing.
        return new PDMaskInformation(application, "ac_diagnosis_module.masks.Mask_adp_configuration_newImpl","adp_configuration_new", 300, 300) {
            
            public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
                
                return super.getMaskInstance(instanceName, session, params, xmlContainer);
            }
        };
    }
    
    
    // ---------------------------
    // DEVICE RELATED
    // ---------------------------
    //optional
    public void addDeviceDisplayInterface(InternalDeviceDisplayInterface deviceDisplay,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        // Only one interface is kept, so a later call replaces the earlier one.
        deviceDisplayInterface = deviceDisplay;
    }
    
    //  Set a status information that should be displayed on the screen
    public void setDisplayStatus(String displayStatus,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        // Without a registered interface the status text is lost; the call logs at level 2 and
        // returns without throwing.
        if (deviceDisplayInterface == null) {
            log2("setDisplayStatus","ERROR (deviceDisplayInterface == null)");
            return;
        }
        
        deviceDisplayInterface.setDisplayStatus(displayStatus, session, params, xmlContainer);
    }
    
    public VersionInfo[] getDeviceVersionInfos(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        // read the versions from the configuration only once
        if (!snooper_version_ok) {
            // Runs only on the first call; later configuration changes are not seen until
            // snooper_version_ok is cleared.
            readVersionFromConfiguration(session);
            snooper_version_ok = true;
        }
        
        // The result always has three entries in fixed order: firmware, EOBD firmware, then DLL;
        // toArray with a zero-length typed array yields a VersionInfo array of length three.
        Vector infos = new Vector();
         
        infos.add(new VersionInfo("FirmwareVersion",firmwareVersion));
        infos.add(new VersionInfo("FirmwareVersionEOBD",firmwareVersionEOBD));
        infos.add(new VersionInfo("DLLVersion",dllVersion));
        
        return (VersionInfo[])infos.toArray(new VersionInfo[0]);
    }

    
    
    
    
    // **************
    // *
    // * LOG
    // *
    // **************
    private void log2(String function, String logtext) {
        // Logs under the runtime simple class name at level 2; log4 below differs only by using
        // level 4.
        PDBasicObject.log(0, this.getClass().getSimpleName(), function, 2, logtext);
    }
    private void log4(String function, String logtext) {
        PDBasicObject.log(0, this.getClass().getSimpleName(), function, 4, logtext);
    }
}
