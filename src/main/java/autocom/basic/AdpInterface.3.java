package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.IdentifySystemResult;
import autocom.adpinterface.OBDContainer;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.TestData;
import autocom.obd.ISSResults;
import autocom.obd.OBD1ProtocolContainer2;
import java.util.Hashtable;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.Devices;
import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {

    private CarInterface carInterface = null;
    private OBD1ProtocolContainer2 obd1Container = null;
    
    private AdpInterfaceCallback callbackAdapter = null;
    private Hashtable logCalledFunctions = new Hashtable();//key=called function name
    
    protected AcFunctions acFunction;   
    
    protected boolean dl_terminated = false;
    protected static boolean terminateErrorHandling = false;
    
    
    protected boolean closeSerialCommunication(boolean ignoreErrors, boolean waitForResult, boolean isISS) {
        try {
            String serialStopCmd = "";
            if (obd1Container != null)
                serialStopCmd = obd1Container.getExitCmd().sResource;
            
            if (carInterface.adpSerialIsOpen()) {
                callbackAdapter.debugMessage("close: '" + serialStopCmd + "'");
                carInterface.closeSerialCommunication(serialStopCmd, waitForResult);
            } else if (isISS) {
                callbackAdapter.debugMessage("close: '" + serialStopCmd + "'");
                carInterface.closeSerialCommunication(serialStopCmd, waitForResult, false);
            }
            
            return true;
        } catch (Exception ex) {
            // for these adapter errors a reset of the adapter may recover the connection
            if (ex instanceof AdpException && 
                    (((AdpException) ex).getErrCode() == 1002
                    || ((AdpException) ex).getErrCode() == 3004)) {
                if (resetAdp(true))
                    return true;
            }
            
            if (!AdpTools.isComError(ex)) {
                if (ignoreErrors)
                    setFatalError("closeSerial", ex);
                else
                    setError("closeSerial", ex, false);
            }
            
            return false;
        }
    }
    
    
    public void performISS(final boolean showDialog, final boolean closeSerial,
            final boolean ignoreErrors, final int delayBetweenInitAndDTC) {
        
        performISS(showDialog, closeSerial, ignoreErrors, delayBetweenInitAndDTC, true);
    }
    public void performISS(final boolean showDialog, final boolean closeSerial,
            final boolean ignoreErrors, final int delayBetweenInitAndDTC, boolean useThread) {
        
        if (useThread) {
            Thread t = new Thread() {
                public void run() {
                    performISSInner(showDialog, closeSerial, ignoreErrors, delayBetweenInitAndDTC);
                }
            };
            
            callbackAdapter.setUserInput(true);
            t.start();
        } else {
            performISSInner(showDialog, closeSerial, ignoreErrors, delayBetweenInitAndDTC);
        }
    }
    
    protected ISSResults performISSInner(boolean showDialog, boolean closeSerial,
            boolean ignoreErrors, int delayBetweenInitAndDTC) {
        
        ISSResults results = new ISSResults(); 
        
        callbackAdapter.setUserInput(true);
        
        try {
            String[] serialStartCmds = obd1Container.getStartCmds().sResources;
            
            logCalledFunctions.clear();
            
            OBDData obd = carInterface.openSerialCommunication(serialStartCmds, true);

            if (obd1Container.canReadSystemID()) {
                results.setISI(true);

                IdentifySystemResult isiResults = identifySystem(obd, true, true);

                if (!isiResults.isSuccess())
                    throw new AdpException(3005, "Unable to initialize OBD");

                results.setISISuccessButEndedInXProtocol(isiResults.isXProtocol());
                results.setXProtocolDialogMessage(isiResults.getXProtocolDialogMessage());
                results.setISIRefinedProtocolName(isiResults.getProtocolName());
                results.setSuccessfulInitSim(isiResults.getSuccessfulSim());
            } else {
                results.setSuccessfulInitSim(obd.getSim());
            }
            
            results.setInitSuccessful(true);

            if (obd1Container.canReadFaultCodes()) {
                Thread.sleep(delayBetweenInitAndDTC);

                logCalledFunctions.put("[READ SERIAL FAULTCODES]", "");
                sendPrePost(0, -1);

                Code[] faultcodes = _getFaultCodes(callbackAdapter, showDialog);
                
                results.setDtcSuccessful(true);
                results.setFaultCodes(faultcodes);
            }
            
            if (closeSerial)
                closeSerialCommunication(ignoreErrors, true, true);
        } catch (Exception ex) {
            if (closeSerial)
                closeSerialCommunication(ignoreErrors, true, true);
            if (showDialog)
                callbackAdapter.hideDialog();
            
            if (ignoreErrors) {
                setFatalError("performISS", ex);
            } else {
                setError("performISS", ex, true);
            }
        } finally {
            callbackAdapter.onISSPerformed(results);
            
            callbackAdapter.setUserInput(false);
        }
        
        return results;
    }
    
    public void closeCommunication_ISS() {
        closeSerialCommunication(true, true, true);
    }
    
    public void closeEOBDCommunication(SerialCommunicationDriver serialCommunicationDriver) throws AdpException {
        callbackAdapter.debugMessage("DLL      : " + carInterface.getAdpInterfaceVersion());
        
        carInterface.closeEOBDCommunication(serialCommunicationDriver);
    }
    
    public void getFaultCodes_new(boolean showDialog, boolean closeSerial,
            boolean ignoreErrors) {
        
        getFaultCodes_new(showDialog, closeSerial, ignoreErrors, false);
    }
    private void getFaultCodes_new(final boolean showDialog, final boolean closeSerial,
            final boolean ignoreErrors, final boolean comError) {
        
        Thread t = new Thread() {
            public void run() {
                boolean done = true;
                
                if (!comError)
                    stopDataCommunication(2000, false);

                try {                    
                    if (showDialog)
                        callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);

                    if (!openSerialCommunication(ignoreErrors, false)) {
                        callbackAdapter.onSerialFaultCodes(false, new Code[0]);
                        if (showDialog)
                            callbackAdapter.hideDialog();
                        
                        return;
                    }
                    
                    logCalledFunctions.put("[READ SERIAL FAULTCODES]", "");
                    sendPrePost(8, -1);

                    Code[] faultcodes = _getFaultCodes(callbackAdapter, true);
                    
                    if (closeSerial)
                        closeSerialCommunication(ignoreErrors);
                    if (showDialog)
                        callbackAdapter.hideDialog();
                    
                    boolean res = true;
                    if (faultcodes == null)
                        res = false;
                    callbackAdapter.onSerialFaultCodes(res, faultcodes);
                } catch (Exception ex) {
                    if (closeSerial)
                        closeSerialCommunication(ignoreErrors);
                    if (showDialog)
                        callbackAdapter.hideDialog();
                    
                    if (isComError(ex)) {
                        if (handleComError(8)) {
                            if (!terminateErrorHandling) {
                                done = false;
                                getFaultCodes_new(showDialog, closeSerial, ignoreErrors, true);
                            }
                            
                            return;
                        }
                    } else if (ignoreErrors) {
                        setFatalError("getFaultCodes", ex);
                    } else {
                        setError("getFaultCodes", ex, true);
                    }
                    
                    callbackAdapter.onSerialFaultCodes(false, new Code[0]);
                } finally {
                    if (done) {
                        sendPrePost(0, -1);
                        callbackAdapter.setUserInput(false);
                    }
                }
            }
        };
        
        callbackAdapter.setUserInput(true);
        t.setName("AdpInterface.getFaultCodes_new(" + showDialog + ", " + closeSerial + ", "
                + ignoreErrors + ")");
        t.start();
    }
    
    
    private Vector scannedSystemsInGroup = new Vector();
    
    public void scanSystem_new(final SerialDataList[] datalists, final boolean showDialog,
            final boolean ignoreErrors, boolean newGroup) {
        
        if (newGroup)
            scannedSystemsInGroup = new Vector();
        
        Thread t = new Thread() {
            public void run() {
                stopDataCommunication(2000, false);
                
                try {
                    carInterface.setCallbackAdapter(AdpInterface.this);
                    
                    if (showDialog)
                        callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
                    
                    String commands = "";
                    String[] startCommands = obd1Container.getStartCmds().sResources;
                    for (int i = 0; i < startCommands.length; i++)
                        commands += startCommands[i] + "|";
                    
                    if (scannedSystemsInGroup.contains(commands) && !obd1Container.getProtocolName().startsWith("8")) {
                        System.out.println("Log:... [SYSTEM IGNORED IN SCAN] " + obd1Container.getProtocolName() + " [DESC] same init command as previous protocol");
                        callbackAdapter.onScanSystemResult(false, new Code[0], datalists);
                        return;
                    }
                    scannedSystemsInGroup.addElement(commands);
                    
                    if (!openSerialCommunication(ignoreErrors, false, true, false, true)) {
                        callbackAdapter.onScanSystemResult(false, new Code[0], datalists);
                        return;
                    }

                    if (getAdpBoxType() != 999) {
                        dl_terminated = false;
                        _queryNextDatalistValue(new OBDContainer(carInterface, false), datalists, false, false);
                        dl_terminated = true;
                    }
                    
                    Code[] faultcodes = _getFaultCodes(callbackAdapter, false);

                    closeSerialCommunication(ignoreErrors);

                    if (showDialog)
                        callbackAdapter.hideDialog();

                    callbackAdapter.onScanSystemResult(true, faultcodes, datalists);
                } catch (Exception ex) {
                    closeSerialCommunication(ignoreErrors);
                    if (showDialog)
                        callbackAdapter.hideDialog();

                    if (ignoreErrors)
                        setFatalError("scanSystem_new", ex);
                    else
                        setError("scanSystem_new", ex, true);

                    callbackAdapter.onScanSystemResult(false, new Code[0], datalists);
                } finally {
                    dl_terminated = true;
                    if (showDialog)
                        callbackAdapter.hideDialog();
                }
            }
        };
        
        t.setName("AdpInterface.scanSystem_new(" + showDialog + ", " + ignoreErrors + ", "
                + newGroup + ")");
        t.start();
    }
    
    protected Code[] _getFaultCodes() throws AdpException {
        if (callbackAdapter != null) {
            return _getFaultCodes(callbackAdapter, true);
        } else {
            throw new AdpException(-1, "readfault: error! Should never get here!");
        }
    }
    
    protected Code[] _getFaultCodes(AdpInterfaceCallback callback, boolean showDialog) throws AdpException {
        Code[] codes = null;
        String[] readCmds = obd1Container.getReadFaultCodeCmd().sResources;
        String[] fiCmds = obd1Container.getFICmds();
        String[] ffCmds = obd1Container.getFFCmds();
        
        if (callback != null) {
            if (readCmds.length <= 0) { //No DTC read command, but maybe Fixed DTC.
                String[] allReadCmds = obd1Container.getReadFaultCodeCmdAll().sResources;
                for (int i = 0; i < allReadCmds.length; i++) {
                    if (allReadCmds[i].startsWith("R S")) {
                        String[] arr = Tools.getStringArray(allReadCmds[i], " ");
                        int resourceID = Tools.getInt(arr[arr.length-1]);
                        codes = new Code[] { new Code("0",
                                new ResourceIdentifier(resourceID, getResource(resourceID)),
                                new ResourceIdentifier(0, "")) };
                    }
                }
            } else {
                codes = carInterface.getFaultCodes(readCmds, fiCmds, ffCmds, showDialog);
            }
            
            try {
                if (carInterface.getRecordTest()) {
                    TestData td = carInterface.getTestData();
                    td.protocolName = obd1Container.getProtocolName();
                    carInterface.setTestData(td);
                }
            } catch (Exception e) {
                System.out.println("CarInterface._getFaultCodes: Recording test case failed!");
            }
            
            return codes;
        } else {
            throw new AdpException(-1, "readfault: error! Should never get here!");
        }
    }
    
    public void eraseFaultCodes_ISS(final boolean showDialog, final boolean closeSerial,
            final boolean ignoreErrors,
            final int delayBetweenEraseAndReadDTC,
            final int delayBetweenInitAndEraseDTC) {
        
        Thread t = new Thread() {
            public void run() {
                try {
                    String[] serialStartCmds = obd1Container.getStartCmds().sResources;
                    
                    logCalledFunctions.clear();
                    
                    OBDData obd = carInterface.openSerialCommunication(serialStartCmds, true);

                    if (obd1Container.canReadSystemID() && !identifySystem(obd, ignoreErrors, true).isSuccess()) {
                        setError("openSerial", new AdpException(3005,  "Unable to initialize OBD."), true);
                        throw new AdpException(3005, "Unable to initialize OBD");
                    }
                    
                    sendPrePost(7, -1);

                    String[] eraseCmds = obd1Container.getEraseFaultCodeCmds();
                    callbackAdapter.debugMessage("erasefault: " +
                            "=======================================================================================");
                    for (int i = 0; i < eraseCmds.length; i++)
                        callbackAdapter.debugMessage("erasefault: cmd='" + eraseCmds[i] + "'");

                    logCalledFunctions.put("[ERASE SERIAL FAULTCODES]", "");
                    Thread.sleep(delayBetweenInitAndEraseDTC);
                    
                    carInterface.eraseFaultCodes(eraseCmds);
                    
                    Thread.sleep(delayBetweenEraseAndReadDTC);

                    callbackAdapter.debugMessage("erasefault: Reading fautcodes!");
                    
                    String[] readCmd = obd1Container.getReadFaultCodeCmd().sResources;
                    String[] fiCmds = obd1Container.getFICmds();
                    String[] ffCmds = obd1Container.getFFCmds();
                    
                    Code[] faultcodes = null;
                    if (callbackAdapter != null)
                        faultcodes = carInterface.getFaultCodes(readCmd, fiCmds, ffCmds, true);
                        
                    if (closeSerial) {
                        callbackAdapter.debugMessage("erasefault: Closing com!");
                        closeSerialCommunication(ignoreErrors);
                    }
                    
                    if (callbackAdapter != null)
                        callbackAdapter.onSerialFaultCodes(true, faultcodes);
                    
                    if (showDialog)
                        callbackAdapter.hideDialog();
                } catch (Exception ex) {
                    callbackAdapter.debugMessage("erasefault: EXCEPTION='" + ex + "'");
                    
                    if (closeSerial)
                        closeSerialCommunication(ignoreErrors);
                    if (showDialog)
                        callbackAdapter.hideDialog();
                    
                    if (isComError(ex)) {
                        if (handleComError()) {
                            eraseFaultCodes_ISS(showDialog, closeSerial, ignoreErrors,
                                    delayBetweenEraseAndReadDTC,
                                    delayBetweenInitAndEraseDTC);
                            
                            return;
                        }
                    } else if (ignoreErrors) {
                        setFatalError("eraseFaultCodes", ex);
                    } else {
                        setError("eraseFaultCodes", ex, true);
                    }
                    
                    if (callbackAdapter != null)
                        callbackAdapter.onSerialFaultCodes(false, new Code[0]);
                } finally {
                    callbackAdapter.setUserInput(false);
                }
            }
        };
        
        callbackAdapter.setUserInput(true);
        t.start();
    }
    
    public void eraseFaultCodes_new(boolean showDialog, boolean closeSerial, boolean ignoreErrors) {
        eraseFaultCodes_new(showDialog, closeSerial, ignoreErrors, false);
    }
}
