package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.TestData;
import autocom.dialog.Button;
import autocom.dialog.InputResult;
import autocom.obd.OBD1ProtocolContainer2;
import java.util.Enumeration;
import java.util.Hashtable;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Devices;

public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {
   
    private int adpBoxType = 999;
    private SerialPortInfo commPort;
    private CarInterface carInterface = null;
    private AdpInterfaceCallback callbackAdapter = null;
    private String hwTypeStr = null;
        
    private OBD1ProtocolContainer2 obd1Container = null;
    
    private Hashtable logCalledFunctions = new Hashtable();
    
    // Mit diesem Level wird bestimmt, ob bei Fehlern ausfuehrlich mit printStackTrace()
    // protokolliert wird oder nicht (0 = nichts ausgeben).
    private int logLevel = 0;
    
    protected AcFunctions acFunction;
    
    protected boolean componentActivated = false;
    
    // set while an error is being handled; stopDataCommunication() waits for it to end
    protected static boolean isHandlingError = false;
    protected static boolean terminateErrorHandling = false;
     
    // OBD und EOBD-Firmware uebertragen
    public void uploadOBDandEOBDFirmware(final SerialPortInfo[] _comPortsInfo, final String _firmwarePath) 
    {    
    	final int deviceID = getAdpBoxType(); 
    	
        Runnable r = new Runnable() {
            public void run() {
                
            	try {
                    
                    // Sicherheitsabfrage vor dem Upload
                	InputResult ir = callbackAdapter.showDialog(true, true, 50004, null, null, null, new Button("#YES#"), new Button("#NO#"), 3, 0);
                    if (ir.input == 4) {
                        callbackAdapter.hideDialog();
                        return;
                    }
                                    
                    callbackAdapter.showDialog(false, false, 50003, null, null, null, null, null, 0, 0);
                    callbackAdapter.debugMessage("upload firm: 'dir="+_firmwarePath+", Com: " + _comPortsInfo[0].getPortName() + "-" + _comPortsInfo[0].getBaudRate() + "' hardware: "+AdpInterface.this.adpBoxType+"'");
                    
                    if (carInterface.getAdpIsOpen()) {
                        carInterface.closeAdp();                        
                        Thread.sleep(500L);
                    }
                    
                    commPort = null;
                    if( _comPortsInfo.length != 1 ) {
                        int cLen = _comPortsInfo.length;
                        for( int i=0; i<cLen; i++ ) {
                            try {                                
                                commPort = _comPortsInfo[i];
                                carInterface.openAdp(_comPortsInfo[i], false);                                
                                if( carInterface.getAdpIsOpen() ) {
                                    carInterface.closeAdp();
                                } else {
                                    commPort = null;
                                }
                                break;
                            } catch( Exception ex ) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        commPort = _comPortsInfo[0];
                    }
                    
                    if( commPort == null ) {
                        callbackAdapter.hideDialog();
                        callbackAdapter.setStatus(6);
                        return ;
                    }
                                        
                    Tools.sleep(3000);

                    // Hardware-Typ fuer den Upload aus der Geraete-ID bestimmen
                    int hardware = 2;

                    if (deviceID == 186 || deviceID == 187) {
                        hardware = 2;
                    } else if (deviceID == 200 || deviceID == 201 || deviceID == 900 || deviceID == 301) {
                        hardware = 3;
                    } else if (deviceID == 203 || deviceID == 204) {
                        hardware = 5;
                    } else if (deviceID == 901) {
                        hardware = 6;
                    } else if (deviceID == 800) {
                        hardware = 4;
                    } else if (deviceID == 999) {
                        hardware = 0;
                    } else {
                        callbackAdapter.debugMessage("uploadFirmware: not supported hardware (" + deviceID + ")");
                        callbackAdapter.hideDialog();
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                        return ;
                    }                    
                    
                    logCalledFunctions.put("[UPLOAD FIRMWARE EX] ["+deviceID+" / "+"OBD+EOBD"+"]", "");;
                    
                    carInterface.enableLog(false);                    
                    carInterface.uploadFirmwareEx(_firmwarePath, commPort, true, hardware);
                    
                    AdpTools.delay(10000);
                	
                    carInterface.uploadFirmwareEx(_firmwarePath, commPort, false, hardware);    
                    
                    callbackAdapter.debugMessage("upload firm: done");
                    callbackAdapter.hideDialog();
                    callbackAdapter.showDialog(true, true, 50002, null, null, null, null, new Button("#OK#"), 4, 0);
                    callbackAdapter.setStatus(5);
                    
                } catch( Exception ex ) {                	
                    callbackAdapter.hideDialog();
                    if( ex instanceof AdpException ) {
                        setError("uploadFirmwareEx", ex, true);
                        callbackAdapter.setStatus(6);
                    } else {
                        if( logLevel > 0 ) ex.printStackTrace();
                        callbackAdapter.debugMessage("uploadFirmware: no success ("+ex.getLocalizedMessage()+")");
                        callbackAdapter.hideDialog();
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                    }
                }
                carInterface.enableLog(true);
            }
        };
        
        try {
            Thread t = new Thread(r);
            t.setName("AdpInterface.uploadOBDandEOBDFirmware");
            t.start();
        } catch( Exception ex ) {
        }
        
    }    
    
    public void uploadFirmwareVCI(final SerialPortInfo[] _comPortsInfo, final String _firmwarePath) {
        
        Runnable r = new Runnable() {
            public void run() {
                try {
                    InputResult ir = callbackAdapter.showDialog(true, true, 50004, null, null, null, new Button("#YES#"), new Button("#NO#"), 3, 0);
                    if( ir.input == 4 ) {
                        return;
                    }
                    
                    callbackAdapter.showDialog(false, false, 50003, null, null, null, null, null, 0, 0);
                    callbackAdapter.debugMessage("upload firm: 'dir="+_firmwarePath+", Com: " + _comPortsInfo[0].getPortName() + "-" + _comPortsInfo[0].getBaudRate() + "' hardware: "+AdpInterface.this.adpBoxType+"'");
                    
                    if( carInterface.getAdpIsOpen() ) carInterface.closeAdp();
                    commPort = null;
                    if( _comPortsInfo.length != 1 ) {
                        int cLen = _comPortsInfo.length;
                        for( int i=0; i<cLen; i++ ) {
                            try {
                                openAdp(_comPortsInfo[i], false);
                                closeAdp(false, true);
                                commPort = _comPortsInfo[i];
                                break;
                            } catch( AdpException ex ) {
                                if( ex.getErrCode() == 6000 ) {
                                    commPort = _comPortsInfo[i];
                                    break;
                                } else
                                if( ex.getErrCode() == 6001 ) {
                                    setError("uploadFirmwareEx", ex, true);
                                    return;
                                }
                            }
                        }
                    } else {
                        commPort = _comPortsInfo[0];
                    }
                    logCalledFunctions.put("[UPLOAD FIRMWARE VCI]", "");;
                    
                    carInterface.enableLog(false);                    
                    carInterface.uploadFirmwareVCI(_firmwarePath, commPort);
                    
                    callbackAdapter.debugMessage("upload firm: done");
                    callbackAdapter.hideDialog();
                    callbackAdapter.showDialog(true, true, 50002, null, null, null, null, new Button("#OK#"), 4, 0);
                    callbackAdapter.setStatus(5);
                    
                } catch( Exception ex ) {
                    if( ex instanceof AdpException ) {
                        setError("uploadFirmwareVCI", ex, true);
                    } else {
                        if( logLevel > 0 ) ex.printStackTrace();
                        callbackAdapter.debugMessage("uploadFirmware: no success ("+ex.getLocalizedMessage()+")");
                        callbackAdapter.hideDialog();
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                    }
                }

                carInterface.enableLog(true);
            }
        };
        
        try {
            Thread t = new Thread(r);
            t.start();
        } catch( Exception ex ) {
        }
        
    }
    
    public void uploadFirmwareCDP(final SerialPortInfo[] _comPortsInfo, final String _firmwarePath) {
        
        Runnable r = new Runnable() {
            public void run() {
                try {
                    InputResult ir = callbackAdapter.showDialog(true, true, 50004, null, null, null, new Button("#YES#"), new Button("#NO#"), 3, 0);
                    if( ir.input == 4 ) {
                        callbackAdapter.hideDialog();
                        return;
                    }
                    
                    callbackAdapter.showDialog(false, false, 50003, null, null, null, null, null, 0, 0);
                    callbackAdapter.debugMessage("upload firm: 'dir="+_firmwarePath+", Com: " + _comPortsInfo[0].getPortName() + "-" + _comPortsInfo[0].getBaudRate() + "' hardware: "+AdpInterface.this.adpBoxType+"'");
                    
                    if( carInterface.getAdpIsOpen() ) carInterface.closeAdp();
                    commPort = null;
                    if( _comPortsInfo.length != 1 ) {
                        int cLen = _comPortsInfo.length;
                        for( int i=0; i<cLen; i++ ) {
                            try {
                                openAdp(_comPortsInfo[i], false);
                                closeAdp(false, true);
                                commPort = _comPortsInfo[i];
                                break;
                            } catch( AdpException ex ) {
                                if( ex.getErrCode() == 6000 ) {
                                    commPort = _comPortsInfo[i];
                                    break;
                                } else
                                if( ex.getErrCode() == 6001 ) {
                                    setError("uploadFirmwareEx", ex, true);
                                    return;
                                }
                            }
                        }
                    } else {
                        commPort = _comPortsInfo[0];
                    }
                    logCalledFunctions.put("[UPLOAD FIRMWARE CDP]", "");;
                    
                    carInterface.enableLog(false);                    
                    carInterface.uploadFirmwareCDP(_firmwarePath, commPort);
                    
                    callbackAdapter.debugMessage("upload firm: done");
                    callbackAdapter.showDialog(true, true, 50002, null, null, null, null, new Button("#OK#"), 4, 0);
                    callbackAdapter.setStatus(5);
                    
                } catch( Exception ex ) {
                    if( ex instanceof AdpException ) {
                        setError("uploadFirmwareCDP", ex, true);
                    } else {
                        if( logLevel > 0 ) ex.printStackTrace();
                        callbackAdapter.debugMessage("uploadFirmware: no success ("+ex.getLocalizedMessage()+")");
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                    }
                }

                carInterface.enableLog(true);
            }
        };
        
        try {
            Thread t = new Thread(r);
            t.start();
        } catch( Exception ex ) {
        }
        
    }
    
    public void uploadFirmware124(final SerialPortInfo[] _comPortsInfo, final String _firmwarePath) {
        
        Runnable r = new Runnable() {
            public void run() {
                try {
                    InputResult ir = callbackAdapter.showDialog(true, false, 50004, null, null, null, new Button("#YES#"), new Button("#NO#"), 3, 0);
                    if( ir.input == 4 ) {
                        callbackAdapter.hideDialog();
                        return;
                    }
                    ir = callbackAdapter.showDialog(true, false, 50027, null, null, null, new Button("#NEXT#"), new Button("#CANCEL#"), 3, 0);
                    if( ir.input == 4 ) {
                        callbackAdapter.hideDialog();
                        return;
                    }
                    
                    callbackAdapter.showDialog(false, false, 50003, null, null, null, null, null, 0, 0);
                    callbackAdapter.debugMessage("upload firm: 'dir="+_firmwarePath+", Com: " + _comPortsInfo[0].getPortName() + "-" + _comPortsInfo[0].getBaudRate() + "' hardware: "+AdpInterface.this.adpBoxType+"'");
                    
                    if( carInterface.getAdpIsOpen() ) carInterface.closeAdp();
                    commPort = null;
                    if( _comPortsInfo.length != 1 ) {
                        int cLen = _comPortsInfo.length;
                        for( int i=0; i<cLen; i++ ) {
                            try {
                                openAdp(_comPortsInfo[i], false);
                                closeAdp(false, true);
                                commPort = _comPortsInfo[i];
                                break;
                            } catch( AdpException ex ) {
                                if( ex.getErrCode() == 6000 ) {
                                    commPort = _comPortsInfo[i];
                                    break;
                                } else
                                if( ex.getErrCode() == 6001 ) {
                                    setError("uploadFirmwareEx", ex, true);
                                    return;
                                }
                            }
                        }
                    } else {
                        commPort = _comPortsInfo[0];
                    }
                    logCalledFunctions.put("[UPLOAD FIRMWARE 124]", "");;

                    carInterface.enableLog(false);
                    carInterface.uploadFirmware(_firmwarePath, commPort);
                    
                    callbackAdapter.debugMessage("upload firm: done");
                    callbackAdapter.showDialog(true, true, 50002, null, null, null, null, new Button("#OK#"), 4, 0);
                    callbackAdapter.setStatus(5);
                    
                } catch( Exception ex ) {
                    if( ex instanceof AdpException ) {
                        setError("uploadFirmware", ex, true);
                    } else {
                        if( logLevel > 0 ) ex.printStackTrace();
                        callbackAdapter.debugMessage("uploadFirmware: no success ("+ex.getLocalizedMessage()+")");
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                    }
                }

                carInterface.enableLog(true);
            }
        };
        
        try {
            Thread t = new Thread(r);
            t.start();
        } catch( Exception ex ) {
        }
        
    }

    public void uploadFirmware615(final SerialPortInfo comport, final String _firmwarePath) {
        
        Runnable r = new Runnable() {
            public void run() {
                
                boolean error = false;
                Exception errEx = null;
                try {
                    callbackAdapter.debugMessage("upload firm 615: 'dir="+_firmwarePath+", Com: " + comport.getPortName() + "-" + comport.getBaudRate() + "'");
                    carInterface.uploadFirmware615(_firmwarePath, comport);
                    callbackAdapter.debugMessage("upload firm 615: done");
                } catch( Exception ex ) {
                    callbackAdapter.debugMessage("openAdp: uncritical exception ("+ex.getLocalizedMessage()+"), retrying...");
                    error = true;
                    errEx = ex;
                }
                if (error) {
                    if( errEx instanceof AdpException ) {
                    }
                }
            }
        };
        
        try {
            Thread t = new Thread(r);
            t.start();
        } catch( Exception ex ) {
        }
    }
    
    public int getFirmwareChecksum() throws AdpException {
        return carInterface.getFirmwareChecksum();
    }
    
    public String getSavedHwTypeStr() throws AdpException {
		return hwTypeStr;
    }
    
    public void stopDataCommunication(int timeout_ms) {
        stopDataCommunication(timeout_ms, true);
    }
    
    public void stopDataCommunication(int timeout_ms, boolean sendPostCmds) {
        stopDataCommunication(timeout_ms, sendPostCmds, false);
    }
    
    public void stopDataCommunication(int timeout_ms, boolean sendPostCmds, boolean wait) {
        try {
            terminateErrorHandling = true;
            if( isHandlingError ) {
                callbackAdapter.debugMessage("--- stopDataCommunication => Waiting.................");
            }
            // wait at most 40 s for a running error handling to finish
            long tWait = System.currentTimeMillis() + 40000L;
            while( isHandlingError ) {
                AdpTools.delay(500);
                if( System.currentTimeMillis() >= tWait ) {
                    callbackAdapter.debugMessage("--- stopDataCommunication => Timeout During Error Handling!!!");
                    break;
                }
            }
            stopAutomaticADQuery(10000);
            stopAutomaticDLQuery(timeout_ms);
            stopInformationTest(timeout_ms);
            deactivateBreakoutbox(timeout_ms);
            deactivateProbe(timeout_ms);
            if( componentActivated && !isHandlingError ) {
                deactivateComponent_new(-1);
                while( componentActivated ) {
                    AdpTools.delay(500);
                }
            }
            if( carInterface.vagActivationRunning() ) {
                deactivateComponentVAG_new();
            }
            if( sendPostCmds ) {
                sendPrePost(0, -1);
            }
        } catch( Exception e ) {
            if( logLevel > 0 ) e.printStackTrace();
        } finally {
            terminateErrorHandling = false;
            callbackAdapter.setUserInput(false);
        }
    }
    
    public String getCommunicationLog() {
        StringBuffer buffer = new StringBuffer();
        if( logCalledFunctions.size() > 0 ) {
            buffer.append("\n");
            buffer.append("#[FUNCTIONS]\n");
            Enumeration keys = logCalledFunctions.keys();
            while( keys.hasMoreElements() ) {
                buffer.append("#  " + keys.nextElement().toString() + "\n");
            }
            buffer.append("#\n");
        }
        return buffer.toString() + carInterface.getCommunicationLog();
    }
    
    public String getProtocolName() {
        return obd1Container.getProtocolName();
    }
    
    @Override
    public boolean checkIfSerialNumberIsSpecialCase(String sn){
    	if(callbackAdapter != null){
    		return callbackAdapter.checkIfSerialNumberIsSpecialCase(sn);
    	}else{
    		return false;
    	}
    }
    
    public void setSimulationData(String data) {
        try {
            carInterface.setSimulationData(data);
        } catch( Exception e ) {if (logLevel > 0) e.printStackTrace(); }
    }
    
    public void dispose() {
        carInterface.dispose();
    }
    
    public void setRecordTest(boolean b) {
        carInterface.setRecordTest(b);
    }
    
    public boolean getRecordTest() {
        return carInterface.getRecordTest();
    }
    
    public TestData getTestData() {
        return carInterface.getTestData();
    }
    
    public boolean testCommand(String cmd, boolean isInitCmd) throws AdpException {
        return carInterface.testCommand(cmd, isInitCmd);
    }
    
    public void setHWType(int hw) {
        carInterface.hwType = hw;
    }
    
    public void setHWTypeFromDeviceId(int deviceId) {
        carInterface.setHwTypeFromDeviceId(deviceId);
    }

}
