package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.IdentifySystemResult;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.securitykey.SecurityKeyCalculatorFactoryImpl;
import autocom.adpinterface.securitykey.calculator.SecurityKeyCalculator;
import autocom.dialog.TrailerConfigurationDialog;
import autocom.obd.LookupCode;
import autocom.obd.OBD1ProtocolContainer2;

import se.autocom.vinlink.VinLinkServiceImpl;
import se.autocom.vinlink.bean.RegInfo;
import se.autocom.vinlink.exception.VinDecodeException;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.Devices;
import wow.basic.diagnosis.ResourceIdentifier;

/**
 * Main ADP communication class. All intrface
 * communication from java to ADP interface library is done from this class
 */
public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {
    private CarInterface carInterface = null;
    private OBD1ProtocolContainer2 obd1Container = null;
    private AdpInterfaceCallback callbackAdapter = null;
    private int logLevel = 0;

    protected AcFunctions acFunction; // holds the function that was set last and its simulation value

    private IdentifySystemResult identifySystemResult;

    /**
     * Sends the post commands of the last function and the pre commands of the new one
     * when the function changes.
     *
     * @param function function to send
     * @param sim      simulation function
     * @return the results
     */
    private boolean sendPrePost(int function, int sim) {
        // this one has to set last executed code for the function

        boolean res = true;

        while (acFunction.wait) {
            AdpTools.delay(50);
        }

        acFunction.wait = true;

        if (function == acFunction.function) {
            // the function is the same as the last one, nothing to send
        } else {
            // the functions differ, send post of last one and pre to the new

            if (acFunction.function == 3 || acFunction.function == 9) {
                // no post is needed for these functions
            } else {
                if (acFunction.function == 1) {
                    res = sendPostCmds(acFunction.function, acFunction.sim);
                } else if (acFunction.function == 2) {
                    // nothing to send for this function
                } else if (acFunction.function == 4) {
                    res = sendPostCmds(acFunction.function, acFunction.sim);
                } else if (acFunction.function == 7) {
                    res = sendPostCmds(acFunction.function, acFunction.sim);
                } else if (acFunction.function == 8) {
                    res = sendPostCmds(acFunction.function, acFunction.sim);
                }
            }

            if (function == 3 || function == 9) {
                // no pre is needed for these functions
            } else {
                if (function == 1) {
                    res = sendPreCmds(function, sim);
                } else if (function == 2) {
                    // nothing to send for this function
                } else if (function == 4) {
                    res = sendPreCmds(function, sim);
                } else if (function == 7) {
                    res = sendPreCmds(function, sim);
                } else if (function == 8) {
                    res = sendPreCmds(function, sim);
                }
            }

            acFunction.function = function;
            acFunction.sim = sim;
        }
        acFunction.wait = false;
        return res;
    }

    /**
     * Get next execution wait values
     *
     * @param function       - function to get prepost timeout for
     * @param prePostCmdList - list of pre/post commands
     * @return list with timouts
     */
    public int[] getPrePostMaxWaitAnswer(int function, String[] prePostCmdList) {
        int n = prePostCmdList.length;
        int[] maxWaitVals_s;

        maxWaitVals_s = new int[n];

        for (int i = 0; i < maxWaitVals_s.length; i++) {
            OBDData obd = new OBDData(prePostCmdList[i], "");
            maxWaitVals_s[i] = 10;
            if (function == 4) { // single activation
                if (obd.getText().toUpperCase().indexOf("SEQ") < 0) // the activation isn't a sequence trigger
                {
                    if (!obd.getFaktor_G_Str().equals("0")) // G is set
                    {
                        maxWaitVals_s[i] = AdpTools.strToInt(obd.getFaktor_G_Str());
                    }
                }
            }
        }

        return maxWaitVals_s;
    }

    /**
     * Get next execution delay values
     *
     * @param function       - function to get prepost delays for
     * @param prePostCmdList - list of pre/post commands
     * @return list with delays
     */
    public int[] getPrePostDelays(int function, String[] prePostCmdList) {
        int[] delayVals_ms;


        delayVals_ms = new int[prePostCmdList.length];

        for (int i = 0; i < delayVals_ms.length; i++) {
            OBDData obd = new OBDData(prePostCmdList[i], "");
            delayVals_ms[i] = 0;
            if (function == 3) { // datalist A
                delayVals_ms[i] = obd.getFaktor_F();
            } else if (function == 9)
            {
                delayVals_ms[i] = obd.getFaktor_F();
            } else if (function == 4) // single activation
            {
                delayVals_ms[i] = obd.getMin();
            }
        }

        return delayVals_ms;
    }


    /**
     * Sends the post commands of a function
     *
     * @param function function the commands belong to
     * @param sim      simulation value
     * @return result of sending the commands
     */
    public boolean sendPostCmds(int function, int sim) {
        String[] cmds = new String[0];
        String dbg_str = "";

        if (function == 3) // datalist A
        {
            cmds = obd1Container.getAGroupPostCmds(sim);
        } else if (function == 1) // datalist E
        {
            dbg_str = "datalists: " + "post-cmds 'E' sim = '" + sim + "'";
            cmds = obd1Container.getDGroupPostCmds();
        } else if (function == 5) // datalist E1
        {
            dbg_str = "datalists: " + "post-cmds 'E1' sim = '" + sim + "'";
            cmds = obd1Container.getDE1Group(sim);
        } else if (function == 6) // datalist E2
        {
            dbg_str = "datalists: " + "post-cmds 'E2' sim = '" + sim + "'";
            cmds = obd1Container.getDE2Group(sim);
        } else if (function == 4) // single activation
        {
            dbg_str = "activations: " + "post-cmds 'E' sim = '" + sim + "'";
            cmds = obd1Container.getCGroupPostCmds(sim);
        } else if (function == 7) // erase dtc
        {
            dbg_str = "erase dtc: " + "post-cmds 'E' sim = '" + sim + "'";
            cmds = obd1Container.getEGroupPostCmds(sim);
        } else if (function == 8) // read dtc
        {
            dbg_str = "read dtc: " + "post-cmds 'E' sim = '" + sim + "'";
            cmds = obd1Container.getRGroupPostCmds(sim);
        }

        int j = cmds.length;
        if (j > 0) {
            callbackAdapter.debugMessage(dbg_str);
        }

        for (int index = 0; index < j; index++) {
            callbackAdapter.debugMessage("               " + cmds[index]);
        }
        int[] tToWait_s = getPrePostMaxWaitAnswer(function, cmds);
        int[] tDelays_ms = getPrePostDelays(function, cmds);

        return carInterface.sendPreOrPostCmds(cmds,
                tDelays_ms,
                tToWait_s);
    }

    /**
     * Sends the pre commands of a function
     *
     * @param function function the commands belong to
     * @param sim      simulation value
     * @return result of sending the commands
     */
    public boolean sendPreCmds(int function, int sim) {
        String[] cmds = new String[0];
        String dbg_str = "";

        if (function == 3) // datalist A
        {
            cmds = obd1Container.getAGroupPreCmds(sim);
        } else if (function == 1) // datalist E
        {
            callbackAdapter.debugMessage("datalists: =======================================================================================");
            dbg_str = "datalists: " + "pre-cmds 'S' sim = '" + sim + "'";
            cmds = obd1Container.getDGroupPreCmds();
        } else if (function == 5) // datalist E1
        {
            dbg_str = "datalists: " + "pre-cmds 'S1' sim = '" + sim + "'";
            cmds = obd1Container.getDS1Group(sim);
        } else if (function == 6) // datalist E2
        {
            dbg_str = "datalists: " + "pre-cmds 'S2' sim = '" + sim + "'";
            cmds = obd1Container.getDS2Group(sim);
        } else if (function == 4) // single activation
        {
            callbackAdapter.debugMessage("activations: =======================================================================================");
            dbg_str = "activations: " + "pre-cmds 'S' sim = '" + sim + "'";
            cmds = obd1Container.getCGroupPreCmds(sim);
        } else if (function == 7) // erace dtc
        {
            callbackAdapter.debugMessage("erase dtc: =======================================================================================");
            dbg_str = "erase dtc: " + "pre-cmds 'S' sim = '" + sim + "'";
            cmds = obd1Container.getEGroupPreCmds(sim);
        } else if (function == 8) // read dtc
        {
            callbackAdapter.debugMessage("read dtc: =======================================================================================");
            dbg_str = "read dtc: " + "pre-cmds 'S' sim = '" + sim + "'";
            cmds = obd1Container.getRGroupPreCmds(sim);
        }

        int j = cmds.length;
        if (j > 0) {
            callbackAdapter.debugMessage(dbg_str);
        }

        for (int index = 0; index < j; index++) {
            callbackAdapter.debugMessage("               " + cmds[index]);
        }
        int[] tToWait_s = getPrePostMaxWaitAnswer(function, cmds);
        int[] tDelays_ms = getPrePostDelays(function, cmds);

        return carInterface.sendPreOrPostCmds(cmds,
                tDelays_ms,
                tToWait_s);
    }

    /**
     * Starts syncronization of the selected pairing port
     */
    public boolean enableProgramPairing(SerialPortInfo comPort) {
        boolean result = carInterface.enableProgramPairing(comPort, this);
        hideDialog();
        return result;
    }

    /**
     * Refines the protocol after the system has been found
     */
    public String refineProtocol() {
        OBDData obd;
        IdentifySystemResult isiResults = null;
        try {
            String[] serialStartCmds = obd1Container.getStartCmds().sResources;

            obd = carInterface.openSerialCommunication(serialStartCmds, true);

            if (obd1Container.canReadSystemID()) {
                isiResults = identifySystem(obd, true, true);
                if (!isiResults.isSuccess()) {
                    setError("openSerial", new AdpException(3005, "Unable to initialize OBD."), true);
                    throw new AdpException(3005, "Unable to initialize OBD");
                }
            }
        } catch (AdpException e) {
            closeSerialCommunication(false, true, true);
            if (isComError(e) == true) {
                if (handleComError() == true) {
                    refineProtocol();
                }
            } else {
                setError("refineProtocol", e, true);
            }
        }
        return isiResults != null ? isiResults.getProtocolName() : null;
    }


    /**
     * Creates the dll communication instance
     */
    public void createCarInterface(CarInterfaceCallback callback, boolean reuse, boolean suppressLog, boolean logTime, char decimalSeparator) {
        try {
            carInterface = new CarInterface(this, true, suppressLog, logTime, decimalSeparator);
        } catch (Exception ex) {

            if (logLevel > 0) {
                ex.printStackTrace();
            }
        }
    }

    public void aiDebug(String dbg_str) {
        callbackAdapter.debugMessage("XQZT AI_DEBUG: " + dbg_str);
    }

    /**
     * Returns the resource string from resource id
     *
     * @param resource_id - id
     * @return resource string
     */
    @Override
    public String getResource(int resource_id) {
        if (callbackAdapter != null) {
            return callbackAdapter.getResource(resource_id);
        }
        return " ";

    }

    @Override
    public void debugMessage(String message, int loglevel) {
        if (callbackAdapter != null) {
            callbackAdapter.debugMessage(message, loglevel);
        }
    }

    @Override
    public void debugMessage(String message) {
        if (callbackAdapter != null) {
            callbackAdapter.debugMessage(message);
        }
    }

    /**
     * Get the text to display for certain label
     *
     * @param resource - the label to get the text for
     * @return the label text
     */
    @Override
    public String getLabelText(String resource) {
        if (callbackAdapter != null) {
            return callbackAdapter.getLabelText(resource);
        }
        return null;
    }

    /**
     * Looks up OBD codes
     *
     * @param obd_description_id - id to lookup
     * @param info
     * @return the codes found
     */
    @Override
    public LookupCode[] getLookupOBDCodes(String obd_description_id, String[] info) {
        if (callbackAdapter != null) {
            return callbackAdapter.getLookupOBDCodes(obd_description_id, info);
        }
        return null;
    }

    /**
     * Look in VAGAutoCom message, this function is called each time a component
     * has been activated
     */
    @Override
    public void onActivatedVAGComponent(boolean onOff, Code code, boolean hasError, int buttonType) {
        if (callbackAdapter != null) {
            callbackAdapter.onActivatedVAGComponent(onOff, code, hasError, buttonType);
        }
    }

    /**
     * Called whenever the VAGAutoCom message doesnt arrive after a preset time
     * has passed
     */
    @Override
    public void onDeactivatedComponent() {
        if (callbackAdapter != null) {
            callbackAdapter.onDeactivatedComponent();
        }
    }

    /**
     * Reset dialog buttons
     */
    public void resetDialogButtons() {
        if (carInterface != null) {
            carInterface.dlgBtnsReset();
        }
    }

    /**
     * Called whenever a button is pressed in a dialog
     */
    public void dialogButtonPressed(int nRadioButtons, int nCheckBoxes) {
        if (carInterface != null) {
            carInterface.dialogButtonPressed(nRadioButtons, nCheckBoxes);
        }
    }

    /**
     * Called when the button has released
     */
    public void dialogButtonReleased(int buttonId) {
        if (carInterface != null) {
            carInterface.dialogButtonReleased(buttonId);
        }
    }


    /**
     * Reset button states
     */
    public void dialogButtonsReset() {
        if (carInterface != null) {
            carInterface.dlgBtnsReset();
        }
    }

    /**
     * Show the dynamic form
     *
     * @param dlg
     */
    @Override
    public void showTrailerConfigurationDialog(TrailerConfigurationDialog dlg) {
        callbackAdapter.showTrailerConfigurationDialog(dlg);
    }

    public void TestTrailerDialog() {
        String val;
        int i;

        TrailerConfigurationDialog t = new TrailerConfigurationDialog();
        t.DialogTitle = "title";
        t.HelpID = 1000;
        t.ConfigurationSections = new ResourceIdentifier[4];
        t.ConfigurationSections[0] = new ResourceIdentifier(0, "Trailer");
        t.ConfigurationSections[0].sResources = new String[3];
        t.ConfigurationSections[0].sResources[0] = "Trailer 1";
        t.ConfigurationSections[0].sResources[1] = "Trailer 2";
        t.ConfigurationSections[0].sResources[2] = "Trailer 3";
        t.ConfigurationSections[0].iResource = -1;
        t.ConfigurationSections[1] = new ResourceIdentifier(0, "Axles");
        t.ConfigurationSections[1].sResources = new String[7];
        t.ConfigurationSections[1].sResources[0] = "1";
        t.ConfigurationSections[1].sResources[1] = "2";
        t.ConfigurationSections[1].sResources[2] = "3";
        t.ConfigurationSections[1].sResources[3] = "a";
        t.ConfigurationSections[1].sResources[4] = "g";
        t.ConfigurationSections[1].sResources[5] = "gg";
        t.ConfigurationSections[1].sResources[6] = "asdfasdf";
        t.ConfigurationSections[1].iResource = 2;
        t.ConfigurationSections[2] = new ResourceIdentifier(0, "Modulators");
        t.ConfigurationSections[2].sResources = new String[3];
        t.ConfigurationSections[2].sResources[0] = "2";
        t.ConfigurationSections[2].sResources[1] = "4";
        t.ConfigurationSections[2].sResources[2] = "8";
        t.ConfigurationSections[2].iResource = -1;
        t.ConfigurationSections[3] = new ResourceIdentifier(0, "Sensors");
        t.ConfigurationSections[3].sResources = new String[3];
        t.ConfigurationSections[3].sResources[0] = "Abc";
        t.ConfigurationSections[3].sResources[1] = "def";
        t.ConfigurationSections[3].sResources[2] = "ghi";
        t.ConfigurationSections[3].iResource = 1;
        t.PrimaryConfigurationSection = 0;
        t.FreeTextHeader = "Comments";

        showTrailerConfigurationDialog(t);

        boolean userC = t.UserCanceled;

        for (i = 0; i < t.ConfigurationSections.length; i++) {
            if (t.ConfigurationSections[i] != null)
                if (t.ConfigurationSections[i].iResource >= 0) {
                    val = (t.ConfigurationSections[i].sResources[t.ConfigurationSections[i].iResource]);
                    debugMessage(val);
                }
        }
        debugMessage(t.FreeText);
    }


    @Override
    public String showOpenFileDialog(String DialogTitle, String InitialDirectory, String Filter, String DefaultExtension, boolean CheckPathExists) {
        return callbackAdapter.showOpenFileDialog(DialogTitle, InitialDirectory, Filter, DefaultExtension, CheckPathExists);
    }

    @Override
    public String showSaveFileDialog(String DialogTitle, String InitialDirectory, String FileName, String Filter, String DefaultExtension, boolean CheckPathExists) {
        return callbackAdapter.showSaveFileDialog(DialogTitle, InitialDirectory, FileName, Filter, DefaultExtension, CheckPathExists);
    }

    @Override
    public String[] getVehicleSelection() {
        return callbackAdapter.getVehicleSelection();
    }

    @Override
    public int getInstalledHardwareType() {
        return deviceIdToHwType(callbackAdapter.getInstalledDeviceId());
    }

    @Override
    public void onBatteryStatus(int Status, double Volt) {
        callbackAdapter.onBatteryStatus(Status, Volt);
    }

    public SecurityKeyCalculator[] getSecurityKeyCalculators() {
        SecurityKeyCalculatorFactoryImpl securityKeyCalculatorFactory = new SecurityKeyCalculatorFactoryImpl();
        return securityKeyCalculatorFactory.getSecurityKeyCalculators().toArray(new SecurityKeyCalculator[0]);
    }

    public RegInfo decodeVin(String fin) {
        VinLinkServiceImpl vinLinkService = new VinLinkServiceImpl(new VinLinkServiceDatabaseCallbackImpl(callbackAdapter));
        try {
            return vinLinkService.decodeVin(fin);
        } catch (VinDecodeException e) {
            return null;
        }
    }

    protected OBD1ProtocolContainer2 getOBD1ProtocolContainer2() {
        return obd1Container;
    }


    public IdentifySystemResult getIdentifySystemResult() {
        return identifySystemResult;
    }

    public void setIdentifySystemResult(IdentifySystemResult identifySystemResult) {
        this.identifySystemResult = identifySystemResult;
    }
}
