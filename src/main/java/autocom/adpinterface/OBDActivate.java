/*
 * Drives component activation over a CarInterface. activateComponent sends a single activation
 * command and returns the decoded description. activateComponentVAG creates a KeepAlive thread on
 * the CarInterface when none exists, starts it once, and then moves its operation through a
 * button-driven state machine. The thread polls the control unit, turns each answer's status field
 * into a component description or additional information, and reports changes through the
 * CarInterfaceCallback; repeats are suppressed by comparing against the static lastCompDescr and
 * lastAdditionalInfo. checkIfFinished, stopComponent and handleExceptionVAGActivation end a run by
 * marking the thread finished, sending the deactivation command and clearing the shared state.
 */
package autocom.adpinterface;

import autocom.basic.Tools;
import autocom.obd.LookupCode;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ResourceIdentifier;

/**
 * This class implements all commands needed for the activation of and
 * communication with components.
 */

public class OBDActivate
{
	/** Activate the component */
	private final static int CMD_1 = 1;
	/** Second part of the activate VAG component procedure */
	private final static int CMD_2 = 2;
	/** Default timeout for activating commands in seconds */
	private final static int DEFAULT_TIMEOUT_SECS = 10;
	/**
	 * Button codes passed to activateComponentVAG and to the callback; getButtonType maps the
	 * thread's current operation back onto them.
	 */
	private final static int BUTTON_RUN = 1;
	private final static int BUTTON_GET = 2;
	private final static int BUTTON_STOP = 3;
	
	/** The CarInterface object used by this class */
	private CarInterface ci = null;
	
	/** The AdpDialog object used by this class */
	private AdpDialog aDlg = null;
	
	/**
	 * Receives every activation, additional-info and deactivation notification sent from this
	 * class and from its KeepAlive thread.
	 */
	private CarInterfaceCallback callback = null;
	

	public OBDActivate(CarInterface ci, AdpDialog aDlg, CarInterfaceCallback callback)
	{
		this.ci = ci;
		this.aDlg = aDlg;
		this.callback = callback;
	}
	
	
	

	/**
	 * This function sends the given activate command and returns the description
	 * of the activated component.
	 * @return Description of the activated component
	 */
	public String activateComponent(String cCmdRow) throws AdpException
	{
		String cmd;
		String answer;
		String result = "";
		
		// Fails with an AdpException before anything is sent if the serial link is not open.
		ci.checkIfSerialIsOpen();
		
		OBDContainer obd = new OBDContainer(ci, false, cCmdRow);
		
		/* Activation command */
		cmd = obd.get().getCmd(CMD_1);

		
		// The wait dialog stays up until getComponentDescription hides it after decoding.
		aDlg.showDlgWait();
		
		// The wait is twice the rounded Faktor_G value, but never under DEFAULT_TIMEOUT_SECS; for
		// example a factor of 8 gives 16 seconds, while a factor of 3 gives 6, which is raised to
		// 10.
		int timeout = AdpTools.round(obd.get().getFaktor_G()) * 2;
		if (timeout < DEFAULT_TIMEOUT_SECS) {
			timeout = DEFAULT_TIMEOUT_SECS;
		}
		
		// sendCommand takes its timeout in ticks, not seconds.
		timeout = AdpTools.secsToTicks(timeout);
		
		answer = ci.sendCommand("*6" + cmd, true, timeout);
		// A mismatched confirmation aborts with error 3002, so no description is decoded from a
		// rejected answer.
		if (!ci.confirmation(obd.get(), answer))
			throw new AdpException(3002, "Wrong confirmation code from activate command");
		result = getComponentDescription(obd, answer);
		return result;
	}
	
	
	
	
	
	/**
	 * Called once per button press. The first call creates the thread with cStopCmds[0] as its
	 * deactivate command, and the thread is started only while vagComponentActivationRunning is
	 * false. setObdData hands the thread the operation as it stands before this call's transition;
	 * for example, the first BUTTON_GET press passes INIT and then moves the operation to RUN, so
	 * the next BUTTON_GET press passes RUN and moves it to STOP.
	 */
	public void activateComponentVAG(OBDData obd, String[] cStopCmds, String cDeactivateCmd, int btnType) throws AdpException
	{
		/* Create a new thread for the communication responding to the activate command*/
		if (ci.keepAlive == null) {
			ci.keepAlive = new KeepAlive(ci, callback, cStopCmds[0], cDeactivateCmd);
			if (btnType == BUTTON_RUN) {
				ci.keepAlive.operation = KeepAlive.ACT_OP_GET;
			} else {
				ci.keepAlive.operation = KeepAlive.ACT_OP_INIT;
			}
		}
		
		ci.checkIfSerialIsOpen();
		
		// Unlike activateComponent, the factor is not doubled here, and it has the same 10-second
		// floor.
		int timeout = AdpTools.round(obd.getFaktor_G());
		if (timeout < DEFAULT_TIMEOUT_SECS) {
			timeout = DEFAULT_TIMEOUT_SECS;
		}
		
		timeout = AdpTools.secsToTicks(timeout);
		
		ci.keepAlive.setObdData(ci.keepAlive.operation, obd, timeout, btnType);
		
		if (ci.vagComponentActivationRunning == false) {
			/* Start sending the KeepAlive commands to the ECU */
			ci.keepAlive.start();
			ci.vagComponentActivationRunning = true;
		}
		
		// Transitions: RUN always goes to GET. GET toggles INIT to RUN, RUN to STOP and STOP back
		// to RUN. Any other button moves INIT to RUN and RUN to GET; other states are left
		// unchanged.
		if (btnType == BUTTON_RUN) {
			ci.keepAlive.operation = KeepAlive.ACT_OP_GET;
		} else
		
		if (btnType == BUTTON_GET) {
			if (ci.keepAlive.operation == KeepAlive.ACT_OP_INIT) {
				ci.keepAlive.operation = KeepAlive.ACT_OP_RUN;
			} else
			
			if (ci.keepAlive.operation == KeepAlive.ACT_OP_RUN) {
				ci.keepAlive.operation = KeepAlive.ACT_OP_STOP;
			} else
			
			if (ci.keepAlive.operation == KeepAlive.ACT_OP_STOP) {
				ci.keepAlive.operation = KeepAlive.ACT_OP_RUN;
			}
		} else {
			if (ci.keepAlive.operation == KeepAlive.ACT_OP_INIT) {
				ci.keepAlive.operation = KeepAlive.ACT_OP_RUN;
			} else
			
			if (ci.keepAlive.operation == KeepAlive.ACT_OP_RUN) {
				ci.keepAlive.operation = KeepAlive.ACT_OP_GET;
			}
		}
	}
	
	
	
	
	
	/**
	 * Polling thread for one VAG activation. Each pass reads the latest tag, sends either the
	 * activated-component command or the confirmation command, decodes the status from answer
	 * field 4, reports the result and sleeps for delay milliseconds. The loop exits only on the
	 * FINISHED tag or on a communication error.
	 */
	public class KeepAlive extends Thread
	{
		public static final int ACT_OP_NONE = 0;
		public static final int ACT_OP_INIT = 1;
		public static final int ACT_OP_WAIT = 2;
		public static final int ACT_OP_GET = 3;
		public static final int ACT_OP_RUN = 4;
		public static final int ACT_OP_STOP = 5;
		public static final int ACT_OP_FINISHED = 6;
		
		/**
		 * Current button-driven state, written by activateComponentVAG and read by getButtonType
		 * when choosing the button code that is sent with a callback.
		 */
		public int operation = 0;
		public int type;
		/**
		 * Set on a RUN answer for type 3, so that displayNewComponentVAG sends one callback even
		 * when the description is unchanged; the flag is cleared after that callback.
		 */
		public boolean forceCallback = false;
		
		protected CarInterfaceCallback callback = null;
		private String deactivateCmd = "";
		private String exitCmd = "";
		/**
		 * tag and tagUpdated hand a new operation to run(): setters write the tag and raise the
		 * flag, and the loop copies the tag into its local loop_tag at the top of the next pass.
		 */
		private int tag = 0;
		private boolean tagUpdated = false;
		
		private OBDData obd;
		private String componentDescription = "";
		
		/**
		 * Ten seconds converted to ticks, used until setObdData supplies a timeout.
		 */
		private int timeout = AdpTools.secsToTicks(DEFAULT_TIMEOUT_SECS);
		private int delay;
		private CarInterface ci = null;
		
		
		
		
		public KeepAlive(CarInterface ci, CarInterfaceCallback callback, String deactivateCmd, String exitCmd)
		{
			this.callback = callback;
			this.deactivateCmd = deactivateCmd;
			this.exitCmd = exitCmd;
			this.ci = ci;
		}
		
		
		
		
		/**
		 * The poll delay defaults to 600 ms and is replaced by the row's Max value when that value
		 * is positive.
		 */
		public void setObdData(int tag, OBDData obd, int timeout, int type)
		{
			setTag(tag);
			this.obd = obd;
			this.timeout = timeout;
			this.type = type;
			this.delay = 600;
			
			if (obd.getMax() > 0) {
				delay = obd.getMax();
			}
		}
		
		

		public void setTag(int tag)
		{
			this.tag = tag;
			tagUpdated = true;
		}
		
		

		public void setTagToFinished()
		{
			this.tag = ACT_OP_FINISHED;
			tagUpdated = true;
		}
		

		
		
		/**
		 * Any operation other than GET or STOP, including INIT and WAIT, reports BUTTON_RUN.
		 */
		private int getButtonType()
		{
			int btnType = BUTTON_RUN;
			
			if (operation == KeepAlive.ACT_OP_GET) {
				btnType = BUTTON_GET;
			} else
			
			if (operation == KeepAlive.ACT_OP_STOP) {
				btnType = BUTTON_STOP;
			}
			
			
			return btnType;
		}
		
		
		
		

		public void run()
		{
			String answer = "";
			String[] answerArr = new String[0];
			// cnt counts the idle passes since the last command; the GET, RUN and STOP branches
			// fire only once it exceeds 2, except GET with type 1, which fires at once.
			int loop_tag = tag;
			int cnt = 0;
			
			while (true) {
				// Stays 0 when no command is sent in a pass, which falls through to the
				// additional-information branch with the previous answer; it is set to -1 when a
				// command was sent but gave no usable status.
				int status = 0;
				
				if (tagUpdated) {
					loop_tag = tag;
					tagUpdated = false;
				}
				
				try
				{	
					/* Command for activated component */
					String cmd1 = obd.getStartkod();
					/* Command for other components */
					String cmd2 = obd.getBekraftelsekod();
					String tmpCmd = cmd1;
					
					// After sending the start code, the tag is cleared and the stored additional
					// info is reset, so the next additional-info string is reported again. Type 1
					// always treats the answer as activated (status 7).
					if ((loop_tag == KeepAlive.ACT_OP_GET && type == 1)
							|| (loop_tag == KeepAlive.ACT_OP_GET && cnt > 2)
					) {
						loop_tag = KeepAlive.ACT_OP_WAIT;
						cnt = 0;
						status = -1;
						
						answer = ci.sendCommand("*6" + cmd1, true, timeout);
						answerArr = AdpTools.splitString(answer);
						
						if (answerArr.length >= 5 && answerArr[4].length() > 0) {
							status = AdpTools.strToInt(answerArr[4]);
						}
						
						if (type == 1) {
							status = 7;
						}
						
						OBDActivate.lastAdditionalInfo = "JUNK";
						loop_tag = 0;
					} else
					
					if (loop_tag == KeepAlive.ACT_OP_RUN && cnt > 2) {
						loop_tag = ACT_OP_WAIT;
						cnt = 0;
						status = -1;
						
						answer = ci.sendCommand("*6" + cmd1, true, timeout);
						answerArr = AdpTools.splitString(answer);
						if (answerArr.length >= 5 && answerArr[4].length() > 0) {
							status = AdpTools.strToInt(answerArr[4]);
							if (type == 3) {
								forceCallback = true;
							}
						}
						
						OBDActivate.lastAdditionalInfo = "JUNK";
						loop_tag = 0;
					} else
					
					if (loop_tag == KeepAlive.ACT_OP_STOP && cnt > 2) {
						loop_tag = ACT_OP_WAIT;
						cnt = 0;
						
						if (type != 1) {
							answer = ci.sendCommand("*6" + cmd1, true, timeout);
							answerArr = AdpTools.splitString(answer);
							if (answerArr.length >= 5 && answerArr[4].length() > 0) {
								status = AdpTools.strToInt(answerArr[4]);
							}
						}
						
						loop_tag = 0;
					} else
					
					if (loop_tag == KeepAlive.ACT_OP_FINISHED) {
						cnt = 0;
						lastCompDescr = "";
						break;
					} else {
						// Idle pass: unless the type is 1 or the tag is WAIT, the confirmation
						// code is sent, and tmpCmd records it for debug output.
						cnt++;
						
						if (type == 1 || loop_tag == ACT_OP_WAIT) {
							// Nothing here
						} else {
							answer = ci.sendCommand("*6" + cmd2, true, timeout);
							answerArr = AdpTools.splitString(answer);
							if (answerArr.length >= 5) {
								status = AdpTools.strToInt(answerArr[4]);
							}
							tmpCmd = cmd2;
						}
					}
					
					if (AdpTools.logLevel > 0) {
						System.out.println("Log:... [STATUS] " + status);
					}
					
					// A fresh container around the shared row is used to decode this pass's
					// answer.
					OBDContainer cObd = new OBDContainer(ci, false, obd);
					
					/* Activated */
					if (status == 7) {
						componentDescription = getComponentDescription(cObd, answer);
						if (checkIfFinished(componentDescription, deactivateCmd, callback, obd, answerArr, this, exitCmd) == false) {
							
							displayNewComponentVAG(componentDescription, callback, obd, getButtonType());
						}
					} else
					
					/* Run to get */
					if (status == 3) {
						if (loop_tag == KeepAlive.ACT_OP_INIT) {
							loop_tag = 0;
						}
						componentDescription = getComponentDescription(cObd, answer);
						ci.ciDebug("--- status3: " + answer + " - " + tmpCmd + "----------");
						ci.ciDebug(componentDescription);
						if (checkIfFinished(componentDescription, deactivateCmd, callback, obd, answerArr, this, exitCmd) == false) {
							displayNewComponentVAG(componentDescription, callback, obd, getButtonType());
						}
					} else
					
					/* Running */
					if (status == 9) {
						if (loop_tag == KeepAlive.ACT_OP_INIT) {
							loop_tag = 0;
						}
						componentDescription = getComponentDescription(cObd, answer);
						int tmpBtn = getButtonType();
						
						// For type 2, a running answer switches the operation to RUN, resends the
						// start code and reports BUTTON_RUN.
						if (type == 2) {
							tmpBtn = BUTTON_RUN;
							operation = KeepAlive.ACT_OP_RUN;
							answer = ci.sendCommand("*6" + cmd1, true, timeout);
						}
						
						if (checkIfFinished(componentDescription, deactivateCmd, callback, obd, answerArr, this, exitCmd) == false) {
							displayNewComponentVAG(componentDescription, callback, obd, tmpBtn);
						}
					} else
					
					if (status == -1) {
						// Nothing here
					} else
					
					/* Present additional information */
					{	
						// Decodes the answer with a temporary row (interpreter 29, byte 1, factor
						// 0) to get the additional-information text, then restores the original
						// row in the container.
						OBDData tmpObd = new OBDData(obd.getRequestString(), null);
						tmpObd.setTolk_G("29");
						tmpObd.setByteNr_G("1");
						tmpObd.setFaktor_G("0");
						cObd.set(tmpObd);
						String additionalInfo = cObd.getResult(answer)[0];
						cObd.set(obd);
						
						ci.ciDebug("---------- additionalInfo: " + additionalInfo + " - " + answer + " - " + tmpCmd + " - " + status + "----------");
						
						// A type 3 activation still in INIT reports its status as a component,
						// with the ONLY_STATUS marker that blanks part and fault.
						if (type == 3 && loop_tag == ACT_OP_INIT) {
							loop_tag = 0;
							componentDescription = getComponentDescription(cObd, answer);
							if (checkIfFinished(componentDescription, deactivateCmd, callback, obd, answerArr, this, exitCmd) == false) {
								displayNewComponentVAG("ONLY_STATUS", callback, obd, getButtonType());
							}
						} else {
							displayAdditionalInfoVAG(additionalInfo, callback, obd, getButtonType());
						}
					}
					
					// Waits delay milliseconds between polls, 600 unless the row's Max overrides
					// it.
					Thread.sleep(delay);
				}
				catch (Exception e)
				{
					// After a communication error the thread has already been marked finished and
					// the unit stopped, so the loop ends. Any other error resets the tag to 0 and
					// waits one delay before retrying.
					handleExceptionVAGActivation(e, this, callback, deactivateCmd);
					if (AdpTools.isComError(e)) {
						break;
					}
					AdpTools.delay(delay);
				}
			}
		}
	}
	
	
	
	
	
	/**
	 * This function checks if the activation of a component is finished.
	 */
	private boolean checkIfFinished(String componentDescription, String deactivateCmd, CarInterfaceCallback callback,
									OBDData obd, String[] answerArr, KeepAlive keepAlive, String exitCmd)
									throws AdpException
	{
		// A run is finished when the description parses to 0 or 1195. Otherwise, if ByteNr_G is
		// not "0", the part before "/" is widened to a two-byte range, for example "5/0" becomes
		// "5-6", and those answer bytes read as hex are compared with 1195 and 6911.
		boolean finished = false;
		String bnrG = obd.getByteNr_G_Str();
		if (Tools.getInt(componentDescription.trim(), -1) == 0 || Tools.getInt(componentDescription.trim(), -1) == 1195) {
			finished = true;
		} else if (!bnrG.equals("0")) {
			String[] tmpArr = AdpTools.extractVal(obd.getByteNr_G_Str(), "/");
			bnrG = tmpArr[0];
			bnrG = bnrG + "-" + AdpTools.intToStr(AdpTools.strToInt(bnrG) + 1);
			String hexVal = AdpTools.getAnswerAsHex(answerArr, bnrG);
			if (AdpTools.hexToInt(hexVal) == 1195 || AdpTools.hexToInt(hexVal) == 6911) {
				finished = true;
			}
		}
		
		// On finish the thread is tagged FINISHED, the unit is told the activation stopped, the
		// deactivation command is sent and the end callback is fired; any failure during these
		// steps resets the adapter.
		if (finished) {
			try {
				if (keepAlive != null) {
					keepAlive.setTag(KeepAlive.ACT_OP_FINISHED);
				}
				
				ci.vagActivationStopped();
				
				// Element 1 of the request row is used as the lookup id for the end callback.
				String[] cCmdRowArr = AdpTools.splitString(obd.getRequestString());
				
				/* Send stop command */
				stopComponent(deactivateCmd);
				
				displayEndVAG(componentDescription, cCmdRowArr[1], callback, keepAlive.getButtonType());
			} catch (Exception e) {
				ci.resetAdp();
			}
		}
		
		return finished;
	}
	
	
	
	
	
	/**
	 * A component of "0" returns a Code with empty part and fault. Otherwise the first lookup
	 * match supplies both resources, and no match gives blank " " identifiers.
	 */
	public Code interpretVAGComponent(String obd1_desc_id, String component, CarInterfaceCallback callback)
	{
		Code result = new Code("", new ResourceIdentifier(-1, ""), new ResourceIdentifier(-1, ""));
		
		if ("0".equals(component)) {
			// Nothing here
		} else {
			LookupCode[] results = callback.getLookupOBDCodes(obd1_desc_id, new String[] { component });
			if (results.length >= 1) {
				result.part.sResource = ci.getResource(results[0].part_id);
				result.fault.sResource = ci.getResource(results[0].fault_id);
			} else {
				result.part = new ResourceIdentifier(-1, " ");
				result.fault = new ResourceIdentifier(-1, " ");
			}
		}
		return result;
	}
	
	
	

	/**
	 * The part starts as the resource numbered by componentDescription. Additional-info tokens are
	 * then appended to the fault text, each followed by a space: resource tokens starting with P,
	 * T or U are replaced by the resource numbered after that prefix, other resource tokens are
	 * dropped, and plain tokens are copied as they are.
	 */
	private Code interpretVAGComponent(CarInterfaceCallback callback, String obd1_desc_id, String additionalInfo, String componentDescription)
	{
		Code result = new Code("", new ResourceIdentifier(0, ci.getResource(AdpTools.strToInt(componentDescription))), new ResourceIdentifier(-1, ""));

		if ("ONLY_STATUS".equals(componentDescription)) {
			result.part = new ResourceIdentifier(-1, " ");
			result.fault = new ResourceIdentifier(-1, " ");
		} else if ("0".equals(componentDescription)) {
			/* Nothing */
		} else {
			LookupCode[] results = callback.getLookupOBDCodes(obd1_desc_id, new String[] { componentDescription });
			if (results.length >= 1) {
				result.part.sResource = ci.getResource(results[0].part_id);
				result.fault.sResource = ci.getResource(results[0].fault_id);
				result.faultcode = componentDescription;
			} else {
				result.part = new ResourceIdentifier(-1, " ");
				result.fault = new ResourceIdentifier(-1, " ");
				result.faultcode = componentDescription;
			}
		}

		String[] infoArr = AdpTools.splitString(additionalInfo);
		for (int i = 0, len = infoArr.length; i < len; i++) {
			if (AdpTools.checkIfResource(infoArr[i])) {
				if (infoArr[i].startsWith("P") || infoArr[i].startsWith("T") || infoArr[i].startsWith("U")) {
					result.fault.sResource += ci.getResource(AdpTools.strToInt(infoArr[i].substring(1))) + " ";
				}
			} else {
				result.fault.sResource += infoArr[i] + " ";
			}
		}
		
		return result;
	}
	
	
	
	
	/**
	 * Static, so they are shared by every OBDActivate instance: the last reported description and
	 * additional info, used to suppress repeated callbacks.
	 */
	private static String lastCompDescr = "";
	private static String lastAdditionalInfo = "JUNK";
	
	
	
	
	/**
	 * Reports only a changed description, with the first flag true for 1195. An unchanged
	 * description is reported only when forceCallback is set, and then with the third flag false.
	 */
	private void displayNewComponentVAG(String componentDescription, CarInterfaceCallback callback, OBDData obd, int buttonType)
	{
		if (componentDescription.equals(lastCompDescr) == false) {
			if (componentDescription.equals("1195")) {
				/* Send callback */
				callback.onActivatedVAGComponent(true,
												 this.interpretVAGComponent(callback, obd.getLookUpLink(), "", componentDescription),
												 true,
												 buttonType);
			} else {
				/* Send callback */
				callback.onActivatedVAGComponent(false,
												 this.interpretVAGComponent(callback, obd.getLookUpLink(), "", componentDescription),
												 true,
												 buttonType);
			}
			lastCompDescr = componentDescription;
		} else {
			if (ci.keepAlive.forceCallback) {
				/* Send callback */
				callback.onActivatedVAGComponent(false,
												 this.interpretVAGComponent(callback, obd.getLookUpLink(), "", componentDescription),
												 false,
												 buttonType);
				ci.keepAlive.forceCallback = false;
			}
		}
	}
	
	
	
	
	
	/**
	 * Reports only when the text changes, pairing it with the last reported component description.
	 */
	private void displayAdditionalInfoVAG(String additionalInfo, CarInterfaceCallback callback, OBDData obd, int buttonType)
	{
		if (additionalInfo.equals(lastAdditionalInfo) == false) {
			/* Send callback */
			callback.onActivatedVAGComponent(false,
											 this.interpretVAGComponent(callback, obd.getLookUpLink(), additionalInfo, lastCompDescr),
											 false,
											 buttonType);
			lastAdditionalInfo = additionalInfo;
		}
	}
	
	
	
	
	
	/**
	 * The end callback always carries true for both flags and looks the component up under the
	 * request row's id.
	 */
	private void displayEndVAG(String componentDescription, String cCmdRow, CarInterfaceCallback callback, int buttonType)
	{
		/* Send callback */
		callback.onActivatedVAGComponent(true,
		                                 this.interpretVAGComponent(cCmdRow, componentDescription, callback),
		                                 true,
		                                 buttonType);
	}
	
	
	
	
	
	/**
	 * Communication errors end the activation, send the deactivate command if one is given
	 * (ignoring its failure), show the fault dialog and report deactivation. Other errors only
	 * reset the thread's tag to 0.
	 */
	private void handleExceptionVAGActivation(Exception e, KeepAlive keepAlive, CarInterfaceCallback callback, String deactivateCmd)
	{
		if (AdpTools.isComError(e)) {
			if (keepAlive != null) {
				keepAlive.setTag(KeepAlive.ACT_OP_FINISHED);
				keepAlive = null;
			}
			ci.vagActivationStopped();
			lastCompDescr = "";
			try {
				if (deactivateCmd != null && deactivateCmd.length() > 0) {
					stopComponent(deactivateCmd);
				}
			} catch (Exception ex) {
				//do nothing
			}
			ci.showComFaultDialog();
			callback.onDeactivatedComponent();
		} else {
			keepAlive.setTag(0);
		}
	}
	
	
	
	
	
	/**
	 * This function sends the given stop command for a component.
	 * If a confirmation code exists in the command string, the
	 * confirmation code will be sent to the car interface.
	 */
	public void stopComponent(String cDeactivateCmd) throws AdpException
	{
		String cmd;
		String secondCmd;
		OBDData obd;
		
		ci.checkIfSerialIsOpen();
		
		ci.ciDebug("---------STOP_COMPONENT-----------");
		
		// The deactivation row is parsed without an answer; its confirmation code of "0" means
		// that there is none.
		obd = new OBDData(cDeactivateCmd, null);
		
		/* Deactivation command */
		cmd = obd.getCmd(CMD_1);
		secondCmd = obd.getBekraftelsekod();
		if (secondCmd.equals("0")) {
			/* No confirmation code */
			ci.sendCommand("*6" + cmd, true, 85);
		} else {
			/* Confirmation code */
			ci.sendCommand("*6" + cmd, false, 85);
			ci.sendCommand("*6" + secondCmd, true, 85);
		}
		// Clearing this flag lets the next activateComponentVAG call start the thread again.
		ci.vagComponentActivationRunning = false;
		lastCompDescr = "";
	}
	
	
	
	
	
	/**
	 * This function extracts the Component description from the
	 * given answer string.
	 * @return Component description
	 */
	private String getComponentDescription(OBDContainer obd, String answer) throws AdpException
	{
		// Only element 0 is returned. A confirm status other than "1" or "ok" yields "0", which
		// checkIfFinished treats as finished.
		String[] result = new String[2];
		String status = obd.getConfirm(answer);
		if (!status.equals("1") && status.equalsIgnoreCase("ok") == false) {
			/* Activation not activated or failed */
			result[0] = "0";
		} else {
			if (obd.get().getInterpreterID() == 29 || obd.get().getText().equals("0")) {
				/* Normal procedure */
				result = obd.getResult(answer);
			} else {
				/* Check for an extended description, valid for interpreter 3 to 6 */
				String[] answerArr = AdpTools.splitString(answer);
				String iStr = obd.get().getByteNr_G_Str();
				int i;
				
				// "7/0" fixes the byte at 7; any other value uses the parsed ByteNr_G.
				if (iStr.equals("7/0")) {
					i = 7;
				} else {
					i = obd.get().getByteNr_G();
				}
				
				int interpreterId = obd.get().getInterpreterID();
				if (interpreterId > 2 && interpreterId < 7) {
					// For interpreters 3 to 6, "1195" is returned when the answer is shorter than
					// i+1 fields, when field i is empty, when field i-1 is "0", or when field 2 is
					// "9"; otherwise the answer is decoded normally.
					if (answerArr.length > i) {
						if (!"".equals(answerArr[i])) {
							/* Answer has enough bytes */
							if (answerArr[i-1].equals("0")) {
								/* Component activated but has no description */
								result[0] = "1195";
							} else if (answerArr[2].equals("9")) {
								/* Component has no description */
								result[0] = "1195";
							} else {
								/* Component has a description and is activated */
								result = obd.getResult(answer);
							}
						} else {
							/* Component has no description and is activated */
							result[0] = "1195";
						}
					} else {
						/* Component has no description and is activated */
						result[0] = "1195";
					}
				} else {
					/* Normal procedure */
					result = obd.getResult(answer);
				}
			}
		}
		// Hides the dialog from activateComponent on a normal return; an exception from decoding
		// skips this.
		aDlg.hideDlg();
		return result[0];
	}
}
