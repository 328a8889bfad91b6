package autocom.basic;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.dialog.Button;
import autocom.obd.BlinkProtocolContainer2;
import autocom.obd.LookupCode;
import autocom.obd.OBD1ProtocolContainer2;
import java.util.ArrayList;
import java.util.Hashtable;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.Devices;
import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

/**
 * <P>The main interface to THE car.<BR>
 * You should use ONLY this class as a the main interface to the car and to ALL other classes.
 * This class handles all tasks asynchron, so you have to implement most callback functions in {@link AdpInterfaceCallback}.</P>
 *
 *
 */
public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {

	private CarInterface carInterface = null;

	private OBD1ProtocolContainer2 obd1Container = null;
	private BlinkProtocolContainer2 blinkContainer = null;
	private AdpInterfaceCallback callbackAdapter = null; //used to control and to send results to GUI

	//Names of the functions called on the car interface, kept as debug information in case of error.
	private Hashtable logCalledFunctions = new Hashtable();
	protected AcFunctions acFunction;
	private SerialPortInfo commPort;

	//Error handling
	protected static boolean isHandlingError = false;	
	protected static boolean terminateErrorHandling = false;

	/**
	 * Erases the serial fault codes and reads them again.
	 * Invokes onSerialFaultCodes() with the result.
	 * If something goes wrong onSerialFaultCodes() is invoked with false.
	 * @param comError True when retrying after a communication error.
	 */
	private void eraseFaultCodes_new(final boolean _showDialog, final boolean _closeSerial, final boolean _ignoreErrors, final boolean _comError) {
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				if(!_comError)
					stopDataCommunication(2000, false);
				try {
					if (_showDialog)
						callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
					if (!openSerialCommunication(_ignoreErrors, false)) {
						if(callbackAdapter != null)
							callbackAdapter.onSerialFaultCodes(false, new Code[0]);
						return;
					}

					sendPrePost(7, -1);
					String cmds[] = obd1Container.getEraseFaultCodeCmds();

					callbackAdapter.debugMessage("erasefault: =======================================================================================");
					for (int i = 0; i < cmds.length; i++) {
						callbackAdapter.debugMessage("erasefault: cmd='" + cmds[i] + "'");
					}

					logCalledFunctions.put("[ERASE SERIAL FAULTCODES]", "");
					carInterface.eraseFaultCodes(cmds);
					//two seconds to be ready
					Thread.sleep(2000);

					callbackAdapter.debugMessage("erasefault: Reading fautcodes!");
					String cmd[] = obd1Container.getReadFaultCodeCmd().sResources;
					String fi_cmds[] = obd1Container.getFICmds();
					String ff_cmds[] = obd1Container.getFFCmds();
					Code[] faultcodes = null;
					if (callbackAdapter != null)
						faultcodes = carInterface.getFaultCodes(cmd, fi_cmds, ff_cmds, true);
					if (_closeSerial) {
						callbackAdapter.debugMessage("erasefault: Closing com!");
						closeSerialCommunication(_ignoreErrors);
					}
					if (callbackAdapter != null)
						callbackAdapter.onSerialFaultCodes(true, faultcodes);
					if (_showDialog)
						callbackAdapter.hideDialog();
				} catch (Exception ex) {
					callbackAdapter.debugMessage("erasefault: EXCEPTION='" + ex + "'");
					if(_closeSerial)
						closeSerialCommunication(_ignoreErrors);
					// Ensure that the communication dialog is hidden
					if (_showDialog)
						callbackAdapter.hideDialog();
					if (isComError(ex)) {
						if (handleComError(7)) {
							if(!terminateErrorHandling) {
								done = false;
								eraseFaultCodes_new(_showDialog, _closeSerial, _ignoreErrors, true);
							}
							return;
						}
					} else if (_ignoreErrors)
						setFatalError("eraseFaultCodes", ex);
					else
						setError("eraseFaultCodes", ex, true);
					if(callbackAdapter != null)
						callbackAdapter.onSerialFaultCodes(false, new Code[0]);
					return;
				} finally {
					if(done) {
						isHandlingError = false;
						callbackAdapter.setUserInput(false);
					}
				}
			}
		};

		// Since we show a dialog in the eraseFaultCodes_new()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);

		t.start();
	}

	/**
	 * Erases the serial fault codes and reads them again.<BR><B>S.O.P. for diagnosis functions</B><BR>
	 * Invokes onScanSystemResult() and onSerialFaultCodes() of the given callback with the result.
	 * If something goes wrong they are invoked with false.
	 * @param callbackToUse The callback that receives the result.
	 * @param showDialog Show a standard dialog while communicating.
	 * @param closeSerial Close the serial communication afterwards.
	 * @param ignoreErrors Report errors as fatal errors instead of normal errors.
	 */
	public void eraseFaultCodes_new(AdpInterfaceCallback callbackToUse, boolean showDialog, boolean closeSerial, boolean ignoreErrors) {
		eraseFaultCodes_new(callbackToUse, showDialog,  closeSerial,  ignoreErrors, false);
	}
	public void eraseFaultCodes_new( final AdpInterfaceCallback _callbackToUse,
			final boolean _showDialog, final boolean _closeSerial,
			final boolean _ignoreErrors, final boolean _comError) {
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				if(!_comError)
					stopDataCommunication(2000, false);
				try {
					if (_showDialog)
						callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
					if (!openSerialCommunication(_ignoreErrors, false)) {
						String serialStopCmd = obd1Container.getExitCmd().sResource;
						if(carInterface.adpSerialIsOpen()) {
							carInterface.closeSerialCommunication(serialStopCmd, true, false);
						} else if(carInterface.getAdpIsOpen()) {
							carInterface.closeAdp();
						}
						if ((_callbackToUse != null) && (_callbackToUse instanceof AdpInterfaceCallback)) {
							((AdpInterfaceCallback)_callbackToUse).onScanSystemResult(false, new Code[0], new SerialDataList[0]);
							((AdpInterfaceCallback)_callbackToUse).onSerialFaultCodes(false, new Code[0]);
						}
						if (_showDialog)
							callbackAdapter.hideDialog();
						return;
					}

					sendPrePost(0, -1);
					String cmds[] = obd1Container.getEraseFaultCodeCmds();
					callbackAdapter.debugMessage("erasefault: =======================================================================================");
					for (int i = 0; i < cmds.length; i++) {
						callbackAdapter.debugMessage("erasefault: cmd='" + cmds[i] + "'");
					}
					logCalledFunctions.put("[ERASE SERIAL FAULTCODES]", "");
					carInterface.eraseFaultCodes(cmds, _showDialog);
					//two seconds to be ready
					Thread.sleep(2000);
					callbackAdapter.debugMessage("erasefault: Reading fautcodes!");
					String cmd[] = obd1Container.getReadFaultCodeCmd().sResources;
					String fi_cmds[] = obd1Container.getFICmds();
					String ff_cmds[] = obd1Container.getFFCmds();
					Code[] faultcodes = null;
					if (_callbackToUse != null)
						faultcodes = carInterface.getFaultCodes(cmd, fi_cmds, ff_cmds, true);
					if (_closeSerial) {
						callbackAdapter.debugMessage("erasefault: Closing com!");
						closeSerialCommunication(_ignoreErrors);
					}
					if ((_callbackToUse != null) && (_callbackToUse instanceof AdpInterfaceCallback)) {
						((AdpInterfaceCallback)_callbackToUse).onScanSystemResult(true, faultcodes, new SerialDataList[0]);
						((AdpInterfaceCallback)_callbackToUse).onSerialFaultCodes(true, faultcodes);
					}
					if (_showDialog)
						callbackAdapter.hideDialog();
				} catch (Exception ex) {
					callbackAdapter.debugMessage("erasefault: EXCEPTION='" + ex + "'");
					if(_closeSerial)
						closeSerialCommunication(_ignoreErrors);
					// Ensure that the communication dialog is hidden
					if (_showDialog)
						callbackAdapter.hideDialog();
					if (isComError(ex)) {
						if (handleComError(7)) {
							if(!terminateErrorHandling) {
								done = false;
								eraseFaultCodes_new(_callbackToUse, _showDialog, _closeSerial, _ignoreErrors, true);
							}
							return;
						}
					} else if (_ignoreErrors)
						setFatalError("eraseFaultCodes", ex);
					else
						setError("eraseFaultCodes", ex, true);
					if ((_callbackToUse != null) && (_callbackToUse instanceof AdpInterfaceCallback)) {
						((AdpInterfaceCallback)_callbackToUse).onScanSystemResult(false, new Code[0], new SerialDataList[0]);
						((AdpInterfaceCallback)_callbackToUse).onSerialFaultCodes(false, new Code[0]);
					}
					return;
				} finally {
					if(done) {
						isHandlingError = false;
						callbackAdapter.setUserInput(false);
					}
				}
			}
		};

		// Since we show a dialog in the eraseFaultCodes_new()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);

		t.start();
	}

	/**
	 * Read blink fault codes<BR><B>S.O.P. for diagnosis functions</B><BR>
	 */
	public void getBlinkFaultCodes() {
		Thread t = new Thread() {
			public void run() {
				callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
				String faultCodes = null;
				try {
					openAdp(commPort, true);
					String read_cmd = blinkContainer.getReadFaultCodeCmd();
					String exitCodes[] = blinkContainer.getExitCodes();

					String sCodes = "";
					callbackAdapter.debugMessage("readblink: =======================================================================================");
					callbackAdapter.debugMessage("readblink: cmd='" + read_cmd + "'");
					for (int i = 0; i < exitCodes.length; i++) {
						sCodes = sCodes + exitCodes[i] + " ";
					}
					callbackAdapter.debugMessage("readblink: exitCodes='" + sCodes.trim() + "'");
					logCalledFunctions.put("[READ BLINK FAULTCODES]", "");
					faultCodes = carInterface.getBlinkFaultCodes(read_cmd, exitCodes);
					callbackAdapter.debugMessage("readblink: value='" + faultCodes + "'");
					ArrayList codes = interpretBlinkFaultCodes(Tools.getStringArray(
														faultCodes, " "));

					Code[] faultcodes = new Code[codes.size()];
					for (int i = 0, fLen = faultcodes.length; i < fLen; i++) {
						faultcodes[i] = (Code) codes.get(i);
					}
					callbackAdapter.onBlinkFaultCodes(true, faultcodes);
					callbackAdapter.hideDialog();
				} catch (Exception ex) {
					if (isComError(ex)) {
						if (handleComError()) {
							getBlinkFaultCodes();
							return;
						}
					} else
						setError("getBlinkFaultCodes", ex, true);
					callbackAdapter.onBlinkFaultCodes(false, new Code[0]);
				} finally {
					callbackAdapter.setUserInput(false);
				}
			}
		};

		// Since we show a dialog in the getBlinkFaultCodes()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);

		t.start();
	}

	/**
	 * Erase blink fault codes
	 * <BR><B>S.O.P. for diagnosis functions</B><BR>
	 *
	 */
	public void eraseBlinkFaultCodes() {
		Thread t = new Thread() {
			public void run() {
				callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
				String faultCodes = null;
				try {
					openAdp(commPort, true);
					String erase_cmd = blinkContainer.getEraseFaultCodeCmd();
					callbackAdapter.debugMessage("eraseblink: =======================================================================================");
					callbackAdapter.debugMessage("eraseblink: cmd='" + erase_cmd + "'");

					logCalledFunctions.put("[ERASE BLINK FAULTCODES]", "");
					faultCodes = carInterface.eraseBlinkFaultCodes(erase_cmd);
					callbackAdapter.debugMessage("eraseblink: value='" + faultCodes + "'");
					ArrayList codes = interpretBlinkFaultCodes(Tools.getStringArray(faultCodes, " "));
					Code[] faultcodes = new Code[codes.size()];
					for (int i = 0, faultcodesLen = faultcodes.length; i < faultcodesLen; i++) {
						faultcodes[i] = (Code) codes.get(i);
					}
					callbackAdapter.onBlinkFaultCodes(true, faultcodes);
					callbackAdapter.hideDialog();
				} catch (Exception ex) {
					if (isComError(ex)) {
						if (handleComError()) {
							eraseBlinkFaultCodes();
							return;
						}
					} else
						setError("eraseBlinkFaultCodes", ex, true);
					callbackAdapter.onBlinkFaultCodes(false, new Code[0]);
				} finally {
					callbackAdapter.setUserInput(false);
				}
			}
		};

		// Since we show a dialog in the eraseBlinkFaultCodes()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);

		t.start();
	}

	private ArrayList interpretBlinkFaultCodes(String faultcodes[]) {
		LookupCode[] result = blinkContainer.getLookupBlinkCodes(faultcodes);

		ArrayList return_faultcodes = new ArrayList();

		for (int i = 0, resultLen = result.length, faultcodesLen = faultcodes.length; i < resultLen; i++) {
			//Only store faultcodes
			if ("U".equals(result[i].status) ||
				"E".equals(result[i].status)) {
				ResourceIdentifier part = new ResourceIdentifier(i,
					result[i].part_id, getResource(result[i].part_id));
				ResourceIdentifier fault = new ResourceIdentifier(i,
					result[i].fault_id, getResource(result[i].fault_id));

				return_faultcodes.add(new Code(result[i].external_faultcode, part, fault));
			}
		}

		//Missing internal faultcodes
		if (result.length < faultcodes.length) {
			for (int i = 0, resultLen = result.length, faultcodesLen = faultcodes.length; i < faultcodesLen; i++) {
				boolean in = false;

				for (int j = 0; j < resultLen; j++) {
					if (faultcodes[i].equals(result[j].internal_faultcode)) {
						in = true;
						break;
					}
				}

				if (!in) {
					return_faultcodes.add(new Code(
											  faultcodes[i],
											  new ResourceIdentifier(1,
				callbackAdapter.getLabelText("#unknown#")),
				new ResourceIdentifier(-1, "")));
				}
			}

			return return_faultcodes;
		}

		return return_faultcodes;
	}

	/**
	 * Resets the blink service light.<BR><B>S.O.P. for
	 * diagnosis functions</B><BR>
	 *
	 */
	public void resetBlinkService() {
		Thread t = new Thread() {
			public void run() {
				callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
				try {
					openAdp(commPort, true);
					String erase_cmd = blinkContainer.getEraseFaultCodeCmd();

					callbackAdapter.debugMessage("resetblink: =======================================================================================");
					callbackAdapter.debugMessage("resetblink: cmd='" + erase_cmd + "'");
					logCalledFunctions.put("[RESET BLINK SERVICE]", "");
					carInterface.eraseBlinkFaultCodes(erase_cmd);
					callbackAdapter.hideDialog();
					callbackAdapter.showDialog(true, true, 50017,
						null, null, null, null, new Button("#OK#"), 4, 0);
				} catch (Exception ex) {
					if (isComError(ex)) {
						if (handleComError())
							resetBlinkService();
					} else
						setError("resetblink", ex, true);
				} finally {
					callbackAdapter.setUserInput(false);
				}
			}
		};

		// Since we show a dialog in the resetBlinkService()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);

		t.start();
	}

	/**
	 * Writes new settings to the car.<BR><B>S.O.P. for diagnosis functions</B><BR>
	 * Do not do this if you are note 100% sure what you are doing!<BR>
	 * @param line The line number to write.
	 */
	public void writeToECU_new(final int line) {
		writeToECU_new(line, false);
	}
	private void writeToECU_new(final int line, final boolean comError) {
		obd1Container.setWRGroup(line);
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				if(!comError)
					stopDataCommunication(2000, false);
				try {
					callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
					if (!openSerialCommunication(false, false)) {
						callbackAdapter.onWriteToECUResult(false);
						return;
					}

					sendPrePost(2, -1);

					ResourceIdentifier writeToECUCmd = obd1Container.getWRCmd();
					
					callbackAdapter.debugMessage("writeToECU: =======================================================================================");
					callbackAdapter.debugMessage("writeToECU: type='" + obd1Container.getWRType().iResource + "'");
					callbackAdapter.debugMessage("writeToECU: start='" + writeToECUCmd.id + "'");
					callbackAdapter.debugMessage("writeToECU: cmd='" + writeToECUCmd.sResource + "'");
					logCalledFunctions.put("[ECU CODING] ["+writeToECUCmd.id+"]", "");

					callbackAdapter.setUserInput(false);
					carInterface.obdWriteToECU(writeToECUCmd.sResource, obd1Container.getDCmdsAll());

					callbackAdapter.debugMessage("writeToECU: end='" + writeToECUCmd.id + "'");
					callbackAdapter.onWriteToECUResult(true);
					callbackAdapter.hideDialog();
				} catch (Exception ex) {
					if (isComError(ex)) {
						if (handleComError(2)) {
							if(!terminateErrorHandling) {
								done = false;
								writeToECU_new(line, true);
							}
							return;
						}
					} else
						setError("writeToECU", ex, true);
					callbackAdapter.onWriteToECUResult(false);
				} finally {
					callbackAdapter.hideDialog();
					if(done) {
						isHandlingError = false;
						callbackAdapter.setUserInput(false);
					}
				}
			}
		};

		// Since we show a dialog in the writeToECU_new()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);
		t.setName("AdpInterface.writeToECU_new");
		t.start();
	}
}
