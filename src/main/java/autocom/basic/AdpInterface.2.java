package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.IdentifySystemResult;
import autocom.adpinterface.OBDData;
import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import autocom.obd.BlinkProtocolContainer2;
import autocom.obd.OBD1ProtocolContainer2;
import autocom.obd.OBD1ProtocolGUI;
import autocom.parallel.ParallelProtocolContainer2;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Devices;

/**
 * Contains stuff dealing with ADP communication.
 */
public class AdpInterface 
	implements CarInterfaceCallback, Devices, AdpConstants {
	
	private SerialPortInfo commPort;
	private int adpBoxType = 999;
	private int successfulSim = -1;

	
	private CarInterface carInterface = null;
	private OBD1ProtocolContainer2 obd1Container = null;
	private BlinkProtocolContainer2 blinkContainer = null;
	private ParallelProtocolContainer2 parallelContainer = null;

	private AdpInterfaceCallback callbackAdapter = null;
	
	private String[] serialNumbers = null;
	private String working_path = null;
	private String hwTypeStr = null;
	private int logLevel = 0;
	private boolean wrong_firmware;

	
	private boolean adpCreated = false;
	
	protected static boolean isHandlingError = false;
	
	private String serialNumber = "";
	
	/**
	 * Reads the device information of the freshly opened ADP and reports it to the callback.
	 */
	private DeviceInformation onAdpFirstOpened(){
    	
    	         
    	try {


		    DeviceInformation info = new DeviceInformation();

		    info.setCommPortName(commPort.getPortName());
		    
		       
		    try{
		    	
		    	String serialNumber = carInterface.getAdpSerialNumber();
		    	callbackAdapter.debugMessage("SN       : " + serialNumber);
		    	info.setSerialNumber(serialNumber);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET SERIAL NUMBER]");
				    ex.printStackTrace();
				}
		    }
		    
		    try{
		    	
		    	String deviceName = carInterface.getHwTypeStr();
		    	info.setDeviceName(deviceName);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET HWTYPE]");
				    ex.printStackTrace();
				}
		    }
		    
		    try{
		    	
		    	String obdFirmwareversion = carInterface.getFirmwareVersionEx(true);
		    	callbackAdapter.debugMessage("FIRM     : " + obdFirmwareversion);
		    	info.setFirmwareVersionOBD(obdFirmwareversion);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET OBD FIRMWAREVERSION]");
				    ex.printStackTrace();
				}
		    }
		    
		    try{
		    	
		    	String eobdFirmwareversion = carInterface.getFirmwareVersionEx(false);
		    	info.setFirmwareVersionEOBD(eobdFirmwareversion);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET EOBD FIRMWAREVERSION]");
				    ex.printStackTrace();
				}
		    }
		    
		    try{
		    	
		    	String eobdFirmwareversionWoW = carInterface.getEobdFirmwareVersionWoW();
		    	info.setFirmwareVersionEOBDWoW(eobdFirmwareversionWoW);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET WOW EOBD FIRMWAREVERSION]");
				    ex.printStackTrace();
				}
		    }
		    
		    try{
		    	
			    String interfaceVersion = carInterface.getAdpInterfaceVersion();
			    callbackAdapter.debugMessage("DLL      : " + carInterface.getAdpInterfaceVersion());
			    info.setInterfaceVersion(interfaceVersion);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET INTERFACE VERSION]");
				    ex.printStackTrace();
				}
		    }
		    
		    callbackAdapter.onDeviceInformation(info);
			
			 if(obd1Container != null)
	    		 callbackAdapter.debugMessage("OBD Prot : " + obd1Container.getProtocolName());
	    	 
	    	 if(blinkContainer != null)
	    		 callbackAdapter.debugMessage("BLI Prot : " + blinkContainer.getProtocolName());

	    	 if(parallelContainer != null)
	    		 callbackAdapter.debugMessage("PAR Prot : " + parallelContainer.getProtocolName());
	    	 
	    	 
	    	 return info;
		}
		catch (Exception ex){
			return new DeviceInformation();
		}
    }
	
	
	/**
     * Reset the ADP.
     */
    public boolean resetAdp(boolean ignoreErrors) {

    	if (!isHandlingError)
    		stopDataCommunication(2000, false);
    	
    	try{
		    
    		if (!carInterface.getAdpIsOpen()) {

				if (!ignoreErrors) {
					throw new AdpException(5006, "ADP must be open to do reset.");
				} 
				else {
					return false;
				}
				
			}
    		
    		callbackAdapter.debugMessage("resetAdp");
    		
    		carInterface.resetAdp();
    		
    		try{
    			
    			// reset succeeded if we are not busy anymore
    			return !carInterface.isBusy();
    		}
    		catch(Exception ex) {}
    		
    		return false;
		}
		catch(Exception ex){
			setError("resetADP", ex, !ignoreErrors);
			return false;
		}	
	}
      
      
    /**
	 * Interrupts the communication with the ecu and closes the adp.
	 */
	public boolean closeAdp(boolean closeSerial, boolean ignoreErrors) {
	
		return closeAdp(closeSerial, ignoreErrors, false);
	}
	
	
	/**
	 * Interrupts the communication with the ecu and closes the adp.
	 */
	public boolean closeAdp(boolean closeSerial, boolean ignoreErrors, boolean noDelays) {
	
		if (!isHandlingError)
			stopDataCommunication(2000, true, true);
		
		if( obd1Container != null && closeSerial )
			closeSerialCommunication(ignoreErrors);

		try{

			if (!carInterface.getAdpIsOpen())
				return true;
				
			callbackAdapter.debugMessage("closeAdp");
			
			carInterface.closeAdp();
			carInterface.destroy();
			adpCreated = false;
			// give some time :-)
			Thread.sleep(2000);

			return true;
			
		}
		catch(Exception ex){

			setError("closeADP", ex, !ignoreErrors);
			return false;
		}
	}

    
    public boolean openCommunicationAfterISI(boolean ignoreErrors, boolean showWaitDlg, SerialPortInfo comPort) {
    	commPort = comPort;

    		return openSerialCommunication(ignoreErrors, showWaitDlg, false, true);
    }
	
    
    public boolean openCommunicationAfterISI(boolean ignoreErrors, boolean showWaitDlg) {

    		return openSerialCommunication(ignoreErrors, showWaitDlg, false, true);
    		
    }
    
    
    /**
     * Opens the Adp and the serial communication.
     */
    public boolean openCommunication(boolean ignoreErrors, boolean showWaitDlg, SerialPortInfo comPort) {
    	
    	return openCommunication(ignoreErrors, showWaitDlg, comPort, false);
    }
	
    
    /**
     * Opens the Adp and the serial communication.
     */
    public boolean openCommunication(boolean ignoreErrors, boolean showWaitDlg, SerialPortInfo comPort, boolean expertMode) {

    	commPort = comPort;

		if (obd1Container != null) {
			
			return openSerialCommunication(ignoreErrors, showWaitDlg, expertMode);
		}
		else if (parallelContainer != null || blinkContainer != null) {
			
			return openComPort(ignoreErrors);
		}
		else {
			
			return false;
		}
	}

	/**
     * Opens the serial communication with serialdata in begin_commands. This method doesn't try to identify
     * the car protocol.
     */
     public void openSerialCommunication() {

         try{

             // set the ioconfig
             String[] serialStartCmds = obd1Container.getStartCmds().sResources;
             carInterface.openSerialCommunication(serialStartCmds, true);
             
         }
         catch(AdpException ex){
        	 
        	 closeSerialCommunication(false, true, true);
        	 if (isComError(ex)) {
               	
        		 if (handleComError())
        			 refineProtocol();	// reopen serial communication etc.
        	 }
        	 else
        		 setError("openSerialCommunication", ex, true);
        	 
		 }
     }
     
	
	/**
     * Opens the serial communication and tries to identify the car protocol.
     */
     private boolean openSerialCommunication(boolean ignoreErrors, boolean showWaitDlg) {
     
         return openSerialCommunication(ignoreErrors, showWaitDlg, false, false);
     }
     
     
     /**
      * Opens the serial communication and tries to identify the car protocol.
      */
      private boolean openSerialCommunication(boolean ignoreErrors, boolean showWaitDlg, boolean expertMode) {
      
          return openSerialCommunication(ignoreErrors, showWaitDlg, false, false, expertMode);
      }
      
     
    /**
     * Opens the serial communication and tries to identify the car protocol.
     */
     protected boolean openSerialCommunication(
    		 boolean ignoreErrors, 
    		 
    		 boolean showWaitDlg, 
    		 boolean reconnectAttempt, 
    		 boolean afterISI) {
     
         return openSerialCommunication(ignoreErrors, showWaitDlg, reconnectAttempt, afterISI, false);
     }
    
     
     /**
      * Opens the serial communication and tries to identify the car protocol.
      */
      protected boolean openSerialCommunication(
     		 boolean ignoreErrors, 
     		 
     		 boolean showWaitDlg, 
     		 boolean reconnectAttempt, 
     		 boolean afterISI, 
     		 boolean expertMode) {

      	try{

          	// set the ioconfig

              String[] serialStartCmds = obd1Container.getStartCmds().sResources;
              String serialStopCmd = obd1Container.getExitCmd().sResource;

              OBDData obd = null;
              
              
              if( !carInterface.adpSerialIsOpen()) {
              
            	  if (showWaitDlg) {
  					
            		  callbackAdapter.showDialog(false, false, 50005, null, 
    							null, null, null, null, 0, 0);
					  Thread.sleep(500);
            		
            	  }
            	  
                  if (!openComPort(ignoreErrors, afterISI)) {

                  	setError("openSerial", new AdpException(3004, "Unable to open comm port."), true);
					 if (showWaitDlg)
						 callbackAdapter.hideDialog();
                      
					 return false;
                  }

                  callbackAdapter.debugMessage("open: '" + serialStartCmds[0] + "'");
                  obd = carInterface.openSerialCommunication(serialStartCmds);
                  
                  Thread.sleep(1000);
                  
                  successfulSim = -1;
                  
          		  if (obd != null)
          			  successfulSim = obd.getSim();
          		  
                  if (obd1Container.canReadSystemID()) {
                      
                      IdentifySystemResult result = identifySystem(obd, ignoreErrors, expertMode);
                      
                      setIdentifySystemResult(result);
                      
                      if( result == null || !result.isSuccess() ){
                          
                      	carInterface.closeSerialCommunication(serialStopCmd, true, false);

                      	if (!ignoreErrors)
                      		setError("openSerial", new AdpException(3005, "Unable to initialize OBD."), true);
						 if (showWaitDlg)
							 callbackAdapter.hideDialog();

                      	
						 return false;
                      }
                  }

                  String systemID = readWoWSystemID();
                  if (systemID != null)
                	  callbackAdapter.refineProtocolBySystem(systemID);
              }
              else {
           
            	  callbackAdapter.debugMessage("OPEN_SERIAL2");
            	  
            	  openAdp(commPort, true);
            	    
            	  boolean busy = carInterface.isBusy();
            	  if( !busy){

                      // try at least to close old stuff
            		  if (showWaitDlg) {
            			  callbackAdapter.showDialog(false, false, 50005, null, 
            					  null, null, null, null, 0,0);
            			  Thread.sleep(500);
            		  }
            		  try{
            			  callbackAdapter.debugMessage("close: '" + serialStopCmd + "'");
            			  carInterface.closeSerialCommunication(serialStopCmd);
                      	
            		  }
            		  catch(Exception ex){}
                  
	                  // open serial again

	                  callbackAdapter.debugMessage("open: '" + serialStartCmds[0] + "'");
	                  obd = carInterface.openSerialCommunication(serialStartCmds);
	                  Thread.sleep(1000);
	                  

	                  successfulSim = -1;
	              		
	                  if (obd != null)
	              		  successfulSim = obd.getSim();
            	  }
            	    
              }	

              if (showWaitDlg)
				  callbackAdapter.hideDialog();
            
              return true;
          }
          catch(Exception ex){

        	 
			  if (showWaitDlg)
				  callbackAdapter.hideDialog();
			  
              if (!reconnectAttempt) {
               	
            	  if (isComError(ex)) {
                   	
            		  if (handleComError())
            			  return true;	// openSerialCommunication() successfully called again in handleComError()
            	  }
            	  else {

                  	if (ignoreErrors)
						 setFatalError("openSerial", ex);
                  	else
						 setError("openSerial", ex, true);
                   	
                   	if (!closeAdp(true, true))
                   		resetAdp(true);
            	  }
              }
              else
            	  carInterface.exitOBDAndStatusOk();
              
              callbackAdapter.debugMessage("...error open serial communication: " + ex.getMessage());
              
              return false;
          }
      }
      
	  
      private boolean openComPort(boolean ignoreErrors) {
    	  
    	  return openComPort(ignoreErrors, false);
      }
      
      
      private boolean openComPort(boolean ignoreErrors, boolean afterISI) {
      
    	  boolean absolutelySureWeHaveVCIThere = false;
    	  
          try{
        	 
        	  try{
        		  
        		  openAdp(commPort, false);
        	  }
        	  catch (Exception ex){
        		  
        		  Thread.sleep(500);
        		  openAdp(commPort, false);
        	  }
        	  
        	  absolutelySureWeHaveVCIThere = false;
        	  boolean busy = carInterface.isBusy();
        	  absolutelySureWeHaveVCIThere = true;
        	  
        	  int attemptCount = 0;
        	  while(busy && attemptCount < 3) {
           
        		  busy = !resetAdp(ignoreErrors);
        		  attemptCount++;
        	  }
            
        	  if (attemptCount >= 3)
        		  return false;
                
        	  if (!afterISI) {
        		  
		      	  DeviceInformation info = onAdpFirstOpened();
		
		      	  checkVersions(info.getSerialNumber(), info.getFirmwareVersionOBD());
        	  }
        	  
        	  return true;
          }
          catch(Exception ex){

        	  Exception e = ex;
              
        	  if (!absolutelySureWeHaveVCIThere)
            	  e = new AdpException(1000, "COM-port opened but we get no response from it.");
        	  
        	  callbackAdapter.debugMessage("*** openComPort => Exception: " + e.getMessage());
          		
        	  if (ignoreErrors)
        		  setFatalError("openComPort", e);
        	  else
        		  setError("openComPort", e, true);
        	  
        	  return false;
          }
      }
     
      
     /**
	  * Checks version of serial number/firmware.
      * @throws AdpException if serial number or version of firmware is not correct
      */
     private void checkVersions(String serialNumber, String firmwareVersion) throws AdpException{
                    
         hwTypeStr = carInterface.getHwTypeStr();
    
     	if (adpBoxType != 202) {

     		if (!checkSerialNumber(serialNumber))
     			throw new AdpException(6001, "Serial number is not valid. Nr of Box: " + serialNumber);

     		if (serialNumbers != null && serialNumbers.length != 0) {
     			
     			boolean match = false;
     			String numbers = "";
     		
     			for(String str : serialNumbers) {
        		
     				numbers += str + ", ";
                
     				if(serialNumber.equals(str) || "20000".equals(serialNumber)) {    
     					match = true;
     				}
     			}
             
     			if (!match)
     				throw new AdpException(6001, "Serial Number not correct. Nr. of Box: " + serialNumber + ". Registered Nr.: "+ numbers);
     		}
     	}
     	// check firmware
     	int req_fn = getInstalledFirmwareVersion(working_path, logLevel);

     	int box_fn = AdpTools.strToIntDef(firmwareVersion, -1);
     
     	if(box_fn == -1)
     		throw new AdpException(6000, "Firmware version is not correct. Version of Box: " + firmwareVersion + ". Needed firmware: " + req_fn);

     	if(box_fn != req_fn && req_fn != 0)
    	 	throw new AdpException(6000, "Firmware version is not correct. Version of Box: " + box_fn + ". Needed firmware: " + req_fn);
    }
	


	/**
     * Identifies the car system.
	 * @throws AdpException 
     */
    private IdentifySystemResult identifySystem(OBDData obd, boolean ignoreErrors, boolean expertMode) throws AdpException{
    	
    	return identifySystem(obd, ignoreErrors, false, expertMode);
    }
    
    
    /**
     * Identifies the car system.
     * @throws AdpException
     */
    protected IdentifySystemResult identifySystem(OBDData obd, boolean ignoreErrors, boolean suppressXProtDialog, boolean expertMode) throws AdpException{

        boolean res = false;
        String prot_name = null;
        IdentifySystemResult identifyResult = null;
        
    	String[] idCmds = new String[0], idtCmds = new String[0];
		boolean reInit = true;
		int errorMsgId = 0;

			 try{
                
		        if(obd1Container.canReadSystemID()) {
		            
		    		callbackAdapter.debugMessage("IDENTIFY_SYSTEM");
 
		    		int sim 	= obd.getSim();
		    		int mode	= obd.getInvert();
		    		
		    		if (mode == 0) {		// default
		    			
		    			idCmds = obd1Container.getIDCmds(1);			// idx=1
		    			idtCmds = obd1Container.getIDTCmds(1);			// idx=1
		    		} else if(mode == 1 && sim > 0) {	// SIM
		    			
		    	    	idCmds = obd1Container.getIDCmds(sim);		// idx=sim		
		    	    	idtCmds = obd1Container.getIDTCmds(sim);	// idx=sim
		    		} else if(mode == 2 && sim > 0) {	// SIMV2
		    			
		    			reInit = false;

						idCmds = obd1Container.getIDCmds(sim);		// idx=sim		
		    			idtCmds = obd1Container.getIDTCmds(sim);	// idx=sim
		    		}
		    		
		    		if (expertMode) {
		    			
						suppressXProtDialog = true;
		    		}
			    	
					identifyResult = carInterface.identifySystem(idCmds, idtCmds,suppressXProtDialog);
		    		
			    	prot_name = identifyResult.getProtocolName();
					errorMsgId = identifyResult.getErrorMsgId();
					res = identifyResult.isSuccess();
                
		    		// check if we have to exit obd communication
		    		if ((reInit) || (identifyResult.isXProtocol() && expertMode) || (errorMsgId > 0)) {
		    			
		    			res = res && carInterface.exitOBDAndStatusOk();
			    	}
			    	
			    	// correct id table
			    	if(res) {

		                // max value == numeric and != 0: wait that many seconds
		                if(AdpTools.isNumeric(obd.getMaxStr()) && obd.getMax() != 0) {
		                    
		                    AdpTools.delay(obd.getMax() * 1000);
		                }
			    	
			    		res = callbackAdapter.refineProtocolByISI(res, prot_name);
			    	}
		        }
			}
			catch(Exception ex) {
				
		        if (ignoreErrors)
		        	 
		        	setFatalError("identifySystem", ex);
		        else
		        	setError("identifySystem", ex, true);
		        res = false;
			}
			
			if(!res && !ignoreErrors){
				
				if (errorMsgId > 0)
			        throw new AdpException(3007, carInterface.getResource(errorMsgId));
				else
			        throw new AdpException(3005, "Couldn't initialize OBD communication");
			}
			
			return identifyResult;
    }
    
	
    /**
     * Identifies the car system in a background thread and reports the result via the callback.
     */
     public void identifySystem(
    		 final boolean ignoreErrors, 
    		 final boolean showWaitDialog, 
    		 final boolean suppressXProtDialog) {

	     final boolean _showDialog = showWaitDialog;
	     final boolean _ignoreErrors = ignoreErrors;
	     final boolean _suppressXProtDialog = suppressXProtDialog;
	     	 
	     Thread t;
	     		
	     t = new Thread() {
	
	    	 public void run(){
	    	
	    		 try{
	    		  
	    			 wrong_firmware = false;

	    			 if(_showDialog){
					  
	    				 if (logLevel == 4 && getAdpBoxType() == 999) {
							
	    					 OBD1ProtocolGUI gui = new OBD1ProtocolGUI(obd1Container);

	    					 String[] idtProtocols = gui.getIdentificationProtocols();
	    					 String[] temp = new String[idtProtocols.length + 1];
	    					 temp[0] = "REAL";
	    					 
	    					 for (int i = 0, len_i = idtProtocols.length; i < len_i; i++) {
	    						 
	    						 temp[i+1] = idtProtocols[i];
	    						 System.out.println("Log:... [IDT PROTOCOLS] " + idtProtocols[i]);
	    					 }
							
	    					 InputResult result = callbackAdapter.showDialog(true, true, 50042,
	    							 new Input(2, temp, 0), null, null, 
	    							 new Button("#OK#"), new Button("#CANCEL#"), 3, 0);
						
	    					 if (result.input != 3) {		// not confirmed
								
	    						 hideDialog();
	    						 return;
	    					 } else if (result.dependencyIndex != 0) {
								
	    						 hideDialog();
	    						 String prot = gui.getIdentificationProtocols()[result.dependencyIndex - 1];
									 
	    						 callbackAdapter.refineProtocolByISI(true, prot);
	    						 return;
	    					 }
						
	    				 } else if(_showDialog)
	    					 callbackAdapter.showDialog(true, true, 50042, null, null, null, null, new Button("#OK#"), 0, 0);
	    			 }
	    			 
	    			 callbackAdapter.hideDialog();
	    			 
	    			 if(_showDialog)
	    				 callbackAdapter.showDialog(false, false, 50005, null, 
	    						 null, null, null, null, 0, 0);

	    			 closeSerialCommunication(_ignoreErrors);
                    
	    			 if (!carInterface.getAdpIsOpen())
	    				 openAdp(_showDialog, true);
                
	    			 if (wrong_firmware)
	    				 return;
			  
	    			 if(carInterface.getAdpIsOpen()) {
			    
	    				 if(!openSerialCommunication(_ignoreErrors, _showDialog, true, false, _suppressXProtDialog)){
                        
	                         // callback
	                         callbackAdapter.refineProtocolByISI(false, "");
	                         return;

	    				 }
	    				 
	    				 closeSerialCommunication(_ignoreErrors);
	    			 }
	    			 else
	    				 // callback
	    				 callbackAdapter.refineProtocolByISI(false, "");
	    		}
	    		catch(Exception ex){
                
	    			closeSerialCommunication(_ignoreErrors);
	    			callbackAdapter.refineProtocolByISI(false, "");
                
	    			if (_ignoreErrors)
	    				setFatalError("identifySystem", ex);
	    			else
	    				setError("identifySystem", ex, true);
	    		}
	    		finally {
				
	    			callbackAdapter.hideDialog();
	    			callbackAdapter.setUserInput(false);
	    		}
			}
		};
		t.start();
     }
	
     
    private String readWoWSystemID() {
    	
		try {
		
		    if( obd1Container.canReadWoWSystemID()){
		        
		    	String[] idCmds = obd1Container.getReadWoWSystemIDCmd().sResources;
		        
		        // remove first char
		        for (int i = 0, len_i = idCmds.length; i < len_i; i++) {
					
		        	idCmds[i] = idCmds[i].substring(1); 
		        }
		        
		        String id = "";
		        String[] ids = carInterface.getWowSystemIds(idCmds, 1);
		        for (int i = 0, len_i = ids.length; i < len_i; i++) {
					
		        	id += ids[i] + "|" ;
		        }
		        
	            callbackAdapter.debugMessage("readSystemID: '" + id + "'");
	            
		        return id.trim();
		    }
		}
		catch(Exception ex) {

			if (logLevel > 0)
				ex.printStackTrace();
		}
		
		return null;
	}
	
    

    /**
     * Closes the serial communication.
     */
    private boolean closeSerialCommunication(boolean ignoreErrors) {
    	
        return closeSerialCommunication(ignoreErrors, true, false);
	}
	

}
