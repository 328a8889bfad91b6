package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.OBDData;
import autocom.dialog.Button;
import autocom.obd.OBD1ProtocolContainer2;
import java.util.Hashtable;
import wow.basic.diagnosis.Devices;
import wow.basic.diagnosis.ResourceIdentifier;

public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {

	private CarInterface carInterface = null;
	private OBD1ProtocolContainer2 obd1Container = null;

	private AdpInterfaceCallback callbackAdapter = null;
	
	private Hashtable logCalledFunctions = new Hashtable();
	private int logLevel = 0;
	
	protected AcFunctions acFunction;

	protected static boolean isHandlingError = false;
	protected static boolean terminateErrorHandling = false;
	
	protected boolean componentActivated = false;
	
	private int iProto = 0;// holds index of the choosen VAG protocol

	// prepares the activation of a group, asking the user for confirmation where a message is defined
	public void prepare_activation(int group) {
		final int _group = group;
		Thread t = new Thread() {
			public void run() {

				obd1Container.setCGroup(_group);

				//test if the vehicle is a VAG, in that case no input dialog is shown
				boolean vag = false;
				if (obd1Container.getCType()==20) {
					vag = true;
				}

				// test if there is a stop cmd to work around showing the "stop" button in the main menu
				boolean showStopButton = false;
				ResourceIdentifier stopCmds;
				if (!vag) {
					stopCmds = obd1Container.getCGroupStopCmd();
					if (stopCmds != null && ( (stopCmds.sResource != null && stopCmds.sResource.length()>0) || (stopCmds.sResources != null && stopCmds.sResources.length>0) ) ) {
						showStopButton = true;
					}
					
					int msgId = 0;
					ResourceIdentifier ri = obd1Container.getCGroupMessageID();
					if (ri != null) {
						msgId = ri.iResource;
					}
					if (msgId != 0) {
						String dlgTitle = "";
						ri = obd1Container.getCGroupPartID();
						if (ri != null) {
							dlgTitle = getResource(ri.iResource);
						}

						if (callbackAdapter.showDialog(true, true, dlgTitle, 0, getResource(msgId), null, null, null, new Button("#OK#"), new Button("#CANCEL#"), 3, 0).input==4) {// abort or go back
							callbackAdapter.onPreparedActivation(false, vag, showStopButton);
							return;
						}
					}
				}
				callbackAdapter.onPreparedActivation(true, vag, showStopButton);
			}
		};
		t.start();
	}

	/**
	 * Activate a special function
	 */
	public void activateComponent_new() {
		activateComponent_new(false);
	}
	
	private void activateComponent_new(boolean comError) {
		final boolean _comError = comError;
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				if (!_comError) {
					stopDataCommunication(2000, false);
				}
				try {
					callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
					if (!openSerialCommunication(false, false)) {
						throw new AdpException(1012, "Communication lost");
					}
					//execute pre cmds
					if (!sendPrePost(acFunction.ACTIVATIONS,0)) {
						callbackAdapter.hideDialog();						
						String s = getResource(62);
						callbackAdapter.showDialog(true, true, "", 0, s, null, null, null, null, new Button("#ok#"), 4, 0);
						throw new AdpException(1003, s);
					}
					
					ResourceIdentifier activeCmd = obd1Container.getCGroupStartCmd();
					ResourceIdentifier deactiveCmd = obd1Container.getCGroupStopCmd();
					
					if (activeCmd != null) {
						callbackAdapter.debugMessage("--- activate: component='" + activeCmd.id + "'");
						logCalledFunctions.put("[ACTIVATE COMPONENT] [" + activeCmd.id + "]", "");

						String[] cCmds = new String[1];
						if (activeCmd.sResources != null) {
							cCmds = activeCmd.sResources;
						}
						else {
							cCmds[0] = activeCmd.sResource;
						}
						boolean activateSucceeded = false;
						
						String[] line = AdpTools.splitString(cCmds[0], " ");
						String pFunc = line[1].toLowerCase();
						if (!pFunc.startsWith("p")){
							//execute pre cmds from resources
							sendPreCmds(acFunction.ACTIVATIONS,activeCmd.id);
							
							// test if the bekraftelses time should be used
							boolean delayFromBekraeftelse = false;
							for (int i=0;i<cCmds.length;i++) {
								callbackAdapter.debugMessage("--- activate: cmd='" + cCmds[i] + "'");
								OBDData obd = new OBDData(cCmds[i],null);	
								if (!obd.getBekraftelsekod().equals("0")) {
									delayFromBekraeftelse = true;
									break;
								}
							}							
							try {
								for (int i=0;i<cCmds.length;i++) {
									if (carInterface.activateComponent(cCmds[i]) != null) {
										OBDData obd = new OBDData(cCmds[i],null);								
										int dSecs = 1000*AdpTools.strToInt(obd.getFaktor_G_Str());

										if (delayFromBekraeftelse) {//use this delay if time is in bekraftelse
											dSecs = 1000*AdpTools.strToInt(obd.getBekraftelsekod());
										}
										AdpTools.delay(dSecs);
										activateSucceeded = true;
									}
									else {
										activateSucceeded = false;
									}
								}
							}
							catch (AdpException ex) {
								if (ex.getErrCode() != 3002) {
									activateSucceeded = false;
									throw ex;
								}
								else {
									String s = getResource(62);
									callbackAdapter.showDialog(true, true, "", 0, s, null, null, null, null, new Button("#ok#"), 4, 0);
									activateSucceeded = false;
								}
							}
						}
						else {
							//This is a P-function which starts the P73
							callbackAdapter.debugMessage("--- activate: P-function is used [Function]: " + pFunc);
							String pFuncNbr = pFunc.substring(1).trim();
							
							if (AdpTools.isNumeric(pFuncNbr)) {
								activateSucceeded = carInterface.obdAdjustment(73, cCmds);
							}
							else {
								callbackAdapter.debugMessage("*** activate: Number is not valid [Nbr]: " + pFuncNbr);
							}
						}
						
						if (activateSucceeded) {
							if (deactiveCmd.sResource == null && deactiveCmd.sResources == null) {
								componentActivated = false;
								callbackAdapter.onActivatedComponent(true);
							}
							else {
								componentActivated = true;
								callbackAdapter.onActivatedComponent(false);
							}
						}
						else {
							componentActivated = false;
							callbackAdapter.onActivatedComponent(true);
						}
					}
					callbackAdapter.debugMessage("--- Leaving start 'C'");
					callbackAdapter.hideDialog();
				}
				catch (Exception ex) {//error
					callbackAdapter.hideDialog();
					if (isComError(ex)) {
						if (handleComError(acFunction.ACTIVATIONS)) {
							if (!terminateErrorHandling) {
								done = false;
								activateComponent_new(true);
							}
							else {
								callbackAdapter.onActivatedComponent(true);
							}
						}
						else {
							callbackAdapter.onActivatedComponent(true);
						}
					}
					else {
						setError("activate: error", ex, true);
						callbackAdapter.onActivatedComponent(true);
					}
				}
				finally {
					if (done) {
						isHandlingError = false;
						callbackAdapter.setUserInput(false);
					}
				}
			}
		};

		callbackAdapter.setUserInput(true);
		t.start();
	}
	
	/**
	 * Deactivate the "special function"
	 *
	 */
	public void deactivateComponent_new() {
		deactivateComponent_new(-1);
	}
		
	public void deactivateComponent_new(int sim) {
		final int _sim = sim;

		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				try {
					callbackAdapter.debugMessage("--- deactivate: Sim: " + _sim);
					if (_sim > -1) {
						obd1Container.setCGroup(_sim);
					}

				    callbackAdapter.debugMessage("deactivate select: =======================================================================================");
					String[] cSCmds = obd1Container.getCSCmds();
				    callbackAdapter.debugMessage("--- deactivate: cSCmds.length: " + cSCmds.length);
					if (cSCmds.length>0) {
						String[] line = AdpTools.splitString(cSCmds[0], " ");
						String pFunc = line[1].toLowerCase();
						if (pFunc.startsWith("p")) {
							int dLen = cSCmds.length;
							
							for (int i=0; i<dLen; i++ ) {
								callbackAdapter.debugMessage("--- deactivate: cmd='" + cSCmds[i] + "'");
							}
							
							callbackAdapter.debugMessage("--- deactivate: P-function is used [Function]: " + pFunc);
							String ps = pFunc.substring(1).trim();
							if (AdpTools.isNumeric(ps)) {
								callbackAdapter.debugMessage("--- deactivate: Calling P73");
								carInterface.obdAdjustment(73, cSCmds);
								
								return;
							}
							else {
								callbackAdapter.debugMessage("*** deactivate: Number is not valid [Nbr]: " + ps);
								return;
							}
						}

						int dLen = cSCmds.length;						
						
						for (int i=0; i<dLen; i++ ) {
							callbackAdapter.debugMessage("--- deactivate: cmd='" + cSCmds[i] + "'");
							carInterface.stopComponent(cSCmds[i]);
						}

						logCalledFunctions.put("[DEACTIVATE COMPONENT]", "");
					}
				}
				catch (Exception ex) {
					//Error occurred
					callbackAdapter.debugMessage("*** deactivate Exception: " + ex.getMessage());
					if (isComError(ex)) {
						if (handleComError(acFunction.ACTIVATIONS)) {
							if (!terminateErrorHandling) {
								done = false;
								deactivateComponent_new(_sim);
							}
						}
					}
					else {
						setError("deactivate: error", ex, true);
					}
				}
				finally {
					if (done) {
						isHandlingError = false;
						componentActivated = false;
						callbackAdapter.setUserInput(false);
						callbackAdapter.onDeactivatedComponent();
					}
				}
			}
		};

		try {
			if (componentActivated) {
				callbackAdapter.setUserInput(true);
				t.start();
			}
		} catch (Exception ex) {
			if (logLevel>0) ex.printStackTrace();
		}
	}

	
	/**
	 * Activate a special function for vag vehicles
	 */
	public void activateComponentVAG_new() {
		activateComponentVAG_new(false);
	}

	private void activateComponentVAG_new(boolean comError) {
		final boolean _comError = comError;
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				// make sure no keep alive loop exist
				carInterface.keepAlive = null;

				if (!_comError) {
					stopDataCommunication(2000, false);
				}

				callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
				try {
					if (!openSerialCommunication(false, false)) {//open connection
						callbackAdapter.hideDialog();
						return;
					}
					//execute pre cmds					
					acFunction.function = acFunction.NONE;
					if (!sendPrePost(acFunction.ACTIVATIONS,-1)) {
						callbackAdapter.hideDialog();
						throw new AdpException(1003, "vagPreCmds");
					}
				}				
				catch (Exception ex) {
					//Error occurred
					callbackAdapter.hideDialog();
					if (isComError(ex)) {
						if (handleComError(acFunction.ACTIVATIONS)) {
							if (!terminateErrorHandling) {
								done = false;
								activateComponentVAG_new(true);
							}
						}
					}
					else {
						setError("activateComponentVAG_new: error", ex, true);
					}
					return;
				}
				finally {
					if (done) {
						isHandlingError = false;
					}
				}
				obd1Container.setCGroup(0);					
				nextComponentVAG_new();
				callbackAdapter.hideDialog();
			}
		};
		callbackAdapter.setUserInput(true);
		t.start();
	}
	
	public void nextComponentVAG_new() {
		Thread t = new Thread() {
			public void run() {
				try {
					String[] cStartCmds = obd1Container.getCGroupStartCmd().sResources;
					boolean can = obd1Container.getCVAG_CAN();

					callbackAdapter.debugMessage("activateVAG: =======================================================================================");
					for (int i=0; i<cStartCmds.length; i++) {								
						callbackAdapter.debugMessage("activateVAG_s: '" + cStartCmds[i] + "'");
					}

					if (!carInterface.vagActivationRunning() && can) {
						// handle proper cmd if there are more cmds in array
						int cCount = cStartCmds.length;

						if (cCount>1) {
							String rCmdRow = carInterface.runDtcRequest(obd1Container.getReadFaultCodeCmd().sResources);
							//get proto string
							String[] rCmdRowArr = AdpTools.splitString(rCmdRow);
							for (int i=0;i<cCount;i++) {
								//get proto string
								String[] cCmdRowArr = AdpTools.splitString(cStartCmds[i]);
								String cProto = cCmdRowArr[1];
								// fetch matching proto for id in resp to rdt
								String rProto = rCmdRowArr[1];

								if (cProto.indexOf(rProto) > -1) {
									aiDebug("--- VAG choosen proto: " + cProto);
									iProto = i;
									break;
								}
							}
						}
					}
					String cCmdRow = cStartCmds[iProto];
					OBDData obd = new OBDData(cCmdRow, null);

					String exitCmd = obd1Container.getExitCmd().sResource;

					// activation type: 1 without CAN, 2 with CAN, 3 with CAN and '&' in the start code
					int type = 2;
					if (!can) {
						type = 1;
					}
					else {
						if (obd.getStartkod().indexOf('&') >= 0) {
							type = 3;
						}
						else {
							type = 2;
						}
					}
					carInterface.activateComponentVAG(obd, cStartCmds, exitCmd, type);

				} catch (Exception ex) {
					if (carInterface.keepAlive!=null) {
						carInterface.keepAlive.stop();
						carInterface.keepAlive = null;
					}
					carInterface.vagActivationStopped();
					setError("activateVAG",ex, true);
				}
				finally {
					callbackAdapter.setUserInput(false);
				}
			}
		};
		callbackAdapter.setUserInput(true);
		t.start();
	}

	/**
	 * Deactivate the "special function"
	 *
	 */	
	private void deactivateComponentVAG_new() {
		Thread t = new Thread() {
			public void run() {
				try {

					// end the keep-alive loop before sending the stop command
					int type = 0;
					if (carInterface.keepAlive!=null) {
						type = carInterface.keepAlive.type;
						carInterface.keepAlive.setTagToFinished();
						carInterface.keepAlive = null;
					}

					String deactivateCmd = "";
					if (type == 2) {
						String[] cStopCmds = obd1Container.getCGroupStartCmd().sResources;
						deactivateCmd = cStopCmds[0];
					}
					else {
						deactivateCmd = obd1Container.getCGroupStopCmd().sResource;
					}

					callbackAdapter.debugMessage("deactivateVAG: =======================================================================================");
					callbackAdapter.debugMessage("deactivateVAG: cmd='" + deactivateCmd + "'");

					logCalledFunctions.put("[DEACTIVATE COMPONENT VAG]", "");
					carInterface.vagActivationStopped();
					if (deactivateCmd!=null && deactivateCmd.length()>0) {
						carInterface.stopComponent(deactivateCmd);
					}
				}
				catch (Exception ex) {
					setError("deactivateVAG: error",ex, true);
				}
				finally {
					callbackAdapter.setUserInput(false);
				}
			}
		};
		try {
			if (carInterface.vagActivationRunning()) {
				callbackAdapter.setUserInput(true);
				t.start();
				t.join();
				callbackAdapter.onDeactivatedComponent();
			}
		} catch (Exception ex) {		
			if (logLevel>0) ex.printStackTrace();
		}
	}

	public void prepare_datalists() {
		Thread t = new Thread() {
			public void run() {
				callbackAdapter.onPreparedDatalists();
			}
		};
		t.start();
	}
	
	/**
	 * Start automatic data list query 
	 */
	public void startAutomaticDLQuery_new(int value_block, boolean reverse, boolean showDialog, int displayDelay) {
		startAutomaticDLQuery_new(value_block, reverse, showDialog, displayDelay, false);
	}
	
	protected boolean dl_terminated = false;
	protected boolean dl_running = false;
	
	public void startAutomaticDLQuery_new(int value_block, boolean reverse, boolean showDialog, int displayDelay, boolean oneCall) {
		startAutomaticDLQuery_new(value_block, reverse, showDialog, displayDelay, oneCall, false);
	}

	
	class AcFunctions {
		final int NONE = 0;
		final int DATALISTS_0  = 1;
		final int WRITE_TO_ECU = 2;
		final int ADJUSTMENTS  = 3;
		final int ACTIVATIONS  = 4;
		final int DATALISTS_1  = 5;
		final int DATALISTS_2  = 6;				
		final int ERASE_DTC    = 7;
		final int READ_DTC     = 8;
		final int TEST         = 9;

		boolean wait = false;
		int function = NONE;
		int sim = 0;
	}

	
}
