package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpDialog;
import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDContainer;
import autocom.adpinterface.OBDData;

import java.util.Timer;
import java.util.TimerTask;

public class AcTimer {

	boolean confOk = true;
	boolean dListsRunning = false;
	int cnt = 0, interval = 0, btnRes = 0;
	String dlgTxt = "", tmrType = "NA";
	String[] labels;
	Timer acTimer;
	OBDData obd;
	//========================================
	private boolean mutex = false;
	private String[] cmdsD;
	private TimerTask t;
	private String preTxt = "", postTxt = ""; 
	private String[] answers;
	private boolean checkingBtns = false, btnsShow = false;
	protected int btnType = 0;
	boolean btnHandled = true;

	// Fixed Dialog button test constants (AC_BTN_...)
	public static final int AC_BTN_NONE = 0;
	public static final int AC_BTN_OK = 1;
	public static final int AC_BTN_ABORT = 2;
	public static final int AC_BTN_1 = 3;
	public static final int AC_BTN_2 = 4;
	
	public static final int mbNoButton = 0;
	public static final int mbOk = 1;
	public static final int mbAbort = 2;
	public static final int mbOkAbort = 3;
	public static final int mbOkAbortIncrDecr = 4;
	
	// Radio Button supervision support 
	private int choosenRadioButton = -1;
	private int[][] buttonsStatus = null;
	int btnDefault = -1;
	//========================================
	private static final int CMD_1 = 1;
	private static final int CMD_2 = 2;
	private OBDAdjustmentSupport obdAdjSupport = null;
	private CarInterface ci = null;
	private AdpDialog aDlg = null;
	
	/**
	 * Class That Handles Timers In Interactive OBD Class
	 * 
	 * @param obdAdjSupport - OBDAdjustmentSupport Object
	 * @param ci - CarInterface Object
	 * @param aDlg - AdpDialog Object
	 */
	public AcTimer(OBDAdjustmentSupport obdAdjSupport, CarInterface ci, 
			AdpDialog aDlg) {
		this.obdAdjSupport = obdAdjSupport;
		this.ci = ci;
		this.aDlg = aDlg;
	}

	/**
	 * Set Static Text (Situated At Top Of Message)
	 * 
	 * @param s - The Text
	 */
	public void setPreText(String s) {
		preTxt = s + "\r\n" + "\r\n";
	}

	/**
	 * Append Text To Static Text (Situated At Top Of Message)
	 * 
	 * @param s - The Text
	 */
	public String preTextAppend(String s) {
		preTxt += s + "\r\n";
		return preTxt;
	}

	/**
	 * Append Line feed To Text
	 */
	public String preTextLineFeed() {
		preTxt += "\r\n";
		return preTxt;
	}
	/**
	 * Erase Text
	 */
	public String preTextErase() {
		preTxt = "";
		return preTxt;
	} 

	/**
	 * Set Static Text (Situated At Bottom Of Message)
	 * 
	 * @param s - The Text
	 */
	public void setPostText(String s) {
		postTxt = "\r\n" + s; 
	}
	
	/**
	 * Append Text To Static Text (Situated At Bottom Of Message)
	 * 
	 * @param s - The Text
	 */
	public String postTextAppend(String s) {
		postTxt += "\r\n" + s;
		return postTxt;
	}

	/**
	 * Append Line feed To Text
	 */
	public String postTextLineFeed() {
		postTxt += "\r\n";
		return postTxt;
	}
	
	/**
	 * Erase Text
	 */
	public String postTextErase() {
		postTxt = "";
		return postTxt;
	}
	
	/**
	 * Command Sending Timer Starter
	 * 
	 * @param obd - OBDData Object
	 */
	public void startSendCnt(OBDData obd) {
		confOk = true;
		
		if (acTimer != null) {
			while (mutex) {
				AdpTools.delay(5);
			}
			acTimer.cancel();
		}

		acTimer = new Timer(true); // true - Daemon Status
		this.obd = obd;
		if (interval > 0) {
			t = onSendCnt();
			acTimer.schedule(t, 0, interval);
		}
	}
	
	/**
	 * OBD Data List (DList) Timer Starter
	 * 
	 * @param cmdsD - Data List Parameters
	 * @param answers - Parameter Descriptions
	 * 
	 */
	public void startDList(String[] cmdsD, String[] answers) {
		if (acTimer != null) {
			while (mutex) {
				AdpTools.delay(5);
			}
			acTimer.cancel();
		}

		this.cmdsD = cmdsD; 
		this.answers = answers;
		confOk = true;

		acTimer = new Timer(true); // true - Daemon Status
		if (interval > 0) {
			acTimer.schedule(onDList(), 0, interval);
		}
		dListsRunning = true;
	}
	
	/**
	 * Scania Supervise Timer Starter
	 * 
	 * @param cmdsD - Faultcode readout commands as Strings
	 * 
	 */
	public void startScaniaSuperVise(String[] cmdsD) {
		if (acTimer != null) {
			while (mutex) {
				AdpTools.delay(5);
			}
			acTimer.cancel();
		}

		this.cmdsD = cmdsD; 
		confOk = true;
		acTimer = new Timer(true); // true - Daemon Status
		if (interval > 0) {
			acTimer.schedule(onScaniaSupervise(), 0, interval);
		}
		dListsRunning = true;
	}
	
	/**
	 * Button Supervise Timer Starter
	 * 
	 * @param obd
	 *            - OBDData Object
	 * @param btns
	 *            - Button to activate & supervise
	 * @param btnsTxt
	 *            - Button labels
	 * @param btnsShow
	 *            - Show all other Buttons
	 */
	public void startSuperViseBtns(OBDData obd, int btns, String btnsTxt,
			boolean btnsShow) {
		
		int btn = 0;
		String txtArr[] = null;
		confOk = true;
		
		if (acTimer != null) {
			while (mutex) {
				AdpTools.delay(5);
			}
			acTimer.cancel();
		}
		acTimer = new Timer(true); // true - Daemon Status

		interval = obd.getInvert();
		tmrType = obd.getText();
		labels = AdpTools.splitString(obd.getMinStr(), ":");

		// translate button strings if available
		if (!btnsTxt.equals("0")) {
			txtArr = AdpTools.splitString(btnsTxt, ":");
			for (int i = 0; i < txtArr.length; i++) {
				txtArr[i] = ci.getResource(AdpTools.strToInt(txtArr[i]));
			}
		}

		checkingBtns = true;
		this.btnsShow = btnsShow;
		
		btnType = btns;
		if ((btns == mbOk) || (btns == mbAbort)) {
			btn = AC_BTN_2;
			if (txtArr != null)
				aDlg.updateDialogButton(btn, txtArr[0], btn);
			aDlg.updateDialogButton(btn, 0, btn);
		} else if ((btns == mbOkAbort) || (btns == mbOkAbortIncrDecr)) {
			if (txtArr != null) {
				aDlg.updateDialogButton(AC_BTN_1, txtArr[0], btn);
				aDlg.updateDialogButton(AC_BTN_2, txtArr[1], btn);
			}
			btn = AC_BTN_1;
			aDlg.updateDialogButton(btn, 0, btn);
			btn = AC_BTN_2;
			aDlg.updateDialogButton(btn, 0, btn);
			if (btns == mbOkAbortIncrDecr) {
				aDlg.updateDialogButton(AC_BTN_OK, 0, btn);
				aDlg.updateDialogButton(AC_BTN_ABORT, 0, btn);
			}
		} else {
			checkingBtns = false;
		}

		if ((interval > 0) && checkingBtns)
			acTimer.schedule(onSuperviseBtns(), 0, interval);
	}	
		
	/**
	 * Radio Button Supervision Timer Starter
	 * 
	 * @param btnsStatus
	 *            - The 2D-Button Status Array
	 *            btnsStatus[numberOfRadioButtons][OK_Button(0) & Abort_Button(1)]
	 *            Used to Enable Or Disable Ok & Abort Buttons When Radio Button Is
	 *            Checked
	 * @param defaultButton
	 *            - The default button passed along with each button update
	 */
	public void startSuperViseRadioButtons(int[][] btnsStatus,
			int defaultButton) {
		if (acTimer != null) {
			while (mutex) {
				AdpTools.delay(5);
			}
			acTimer.cancel();
		}
		acTimer = new Timer(true); // true - Daemon Status
		buttonsStatus = btnsStatus;
		btnDefault = defaultButton;
		ci.ciDebug("--- (onSuperviseRadioBtns) Start Timer");
		if (interval > 0)
			acTimer.schedule(onSuperviseRadioBtns(), 0, interval);
	}
	
	/**
	 * Cancel All Timer Activity
	 */
	public void cancel() {
		if (acTimer != null) {
			while (mutex) {
				AdpTools.delay(5);
			}
			acTimer.cancel();
		}
		
		dListsRunning = false;

		if (checkingBtns) {
			checkingBtns = false;
			btnType = 0;
			btnRes = 0;
			btnHandled = true;
			ci.dlgBtnsReset();
			// reset buttons
			aDlg.enableAllButtons(false, 0);
			aDlg.automaticButtonClickAtProgressBarMax(false, 1);
			if (!btnsShow)
				aDlg.showAllButtons(false, 0);
		}
	}

	/**
	 * Supervise Radio Button Activity
	 * 
	 * @return TimerTask
	 */
	private TimerTask onSuperviseRadioBtns() {
		TimerTask t = new TimerTask() {
			@Override
			public void run() {
				mutex = true;
				try { // if radio button checked
					if ((choosenRadioButton == -1)
							|| (choosenRadioButton != ci
									.getSelectedDlgRadioBtn())) {
						if (ci.getSelectedDlgRadioBtn() == -1) {
							aDlg.updateDialogButton(AC_BTN_OK,
									buttonsStatus[0][0], btnDefault); // Ok
							aDlg.updateDialogButton(AC_BTN_ABORT,
									buttonsStatus[0][1], btnDefault); // Abort
						} else {
							choosenRadioButton = ci.getSelectedDlgRadioBtn();
							ci.ciDebug("--- (onSuperviseRadioBtns) Radio Button Index: "
									+ choosenRadioButton);
							ci.ciDebug("--- (onSuperviseRadioBtns) Button (1) Status: "
									+ buttonsStatus[choosenRadioButton][0]);
							ci.ciDebug("--- (onSuperviseRadioBtns) Button (2) Status: "
									+ buttonsStatus[choosenRadioButton][1]);
							aDlg.updateDialogButton(AC_BTN_OK,
									buttonsStatus[choosenRadioButton][0],
									btnDefault); // Ok
							aDlg.updateDialogButton(AC_BTN_ABORT,
									buttonsStatus[choosenRadioButton][1],
									btnDefault); // Abort
						}
					}
				} catch (Exception ex) {
					ci.ciDebug("*** (onSuperviseRadioBtns) Exception When Checking Radio Buttons: "
							+ ex.getMessage());
					if (choosenRadioButton >= buttonsStatus.length)
						ci.ciDebug("*** (onSuperviseRadioBtns) Mismatch Between Number Of Radio Buttons And  Button Status Array"); 
				}
				mutex = false;
				AdpTools.delay(12);
			} // .run()
		}; // .TimerTask t
		return t;
	}
	
	/**
	 * Supervise Button Activity
	 * 
	 * @return TimerTask
	 */
	private TimerTask onSuperviseBtns() {
		TimerTask t = new TimerTask() {
			@Override
			public void run() {
				boolean res = true;
				mutex = true;
				try {
					int btnIsClicked = ci.getDlgBtnClicked();
					int btnIsPressed = ci.getDlgBtnPressed();

					if (btnIsClicked != 0) {
						boolean disableBtns = false;
						
						if (btnType == mbOk) { // mbOk
							btnRes = AC_BTN_OK;
							disableBtns = true;
						} else {
							if ((btnType == mbOkAbort)
									|| (btnType == mbOkAbortIncrDecr)) {
								if (btnIsClicked == AC_BTN_1) {
									btnRes = AC_BTN_OK; // OK
									disableBtns = true;
								} else {
									if (btnIsClicked == AC_BTN_2) {
										btnRes = AC_BTN_ABORT; // Abort
										disableBtns = true;
									} else {
										if ((btnIsClicked == AC_BTN_OK)
												&& (btnRes != AC_BTN_1)) { // OK
											btnHandled = false;
											btnRes = AC_BTN_1;
										} else if ((btnIsClicked == AC_BTN_ABORT)
												&& (btnRes != AC_BTN_2)) { // Abort
											btnHandled = false;
											btnRes = AC_BTN_2;
										} else {
											if (btnIsPressed == AC_BTN_OK) { // OK
												btnRes = AC_BTN_1;
											} else {
												if (btnIsPressed == AC_BTN_ABORT) { // Abort
													btnRes = AC_BTN_2;
												} else {
													if (btnHandled) {
														btnRes = AC_BTN_NONE;
														ci.dlgBtnsReset();
													}
												}
											}
										}
									}
								}
							} else { // mbAbort
								if (btnType == mbAbort) {
									btnRes = AC_BTN_ABORT; // Abort
									disableBtns = true;
								}
							}
						}

						if (disableBtns) {
							aDlg.enableAllButtons(false, 0);
							ci.dlgBtnsReset();
							if (!btnsShow)
								aDlg.showAllButtons(false, 0);
						}
					}
				} catch (Exception ex) {
					res = false;
				}
				if (!res) {
					aDlg.enableAllButtons(false, 0);
					btnRes = 0;
				}
				mutex = false;
				AdpTools.delay(12);
			}
		};
		return t;
	}

	/**
	 * 
	 * Scania supervise (data on fault code readout screen)
	 * 
	 * @return TimerTask
	 */
	private TimerTask onScaniaSupervise() {
		TimerTask t = new TimerTask() {
			@Override
			public void run() {
				boolean res = true;
				boolean btnOk = true;
				String answer, hexVal, s = "";
				OBDContainer cObd; 
				int tWait;
				int eId = 0;
				
				mutex = true;
				try {
					cObd = new OBDContainer(ci, false);
					for (int i = 0; i < cmdsD.length; i++) {
						eId = i;
						cObd.set(cmdsD[i]);
						tWait = AdpTools.secsToTicks(AdpTools.strToInt(cObd.get()
								.getBekraftelsekod()));
						if (tWait == 0)
							tWait = AdpTools.secsToTicks(10);
						answer = ci.sendCommand("*6" + cObd.get().getCmd(CMD_1), true, tWait);
						if (!obdAdjSupport.confirmation(cObd.get(), answer)) {
							res = false;
							btnOk = false;
							confOk = false;
							break;
						}
						
						eId = i+1;
						s += obdAdjSupport.extractText(cObd, answer);
						eId = i+2;
						hexVal = AdpTools.getAnswerAsHex(answer, cObd.get().getByteNr_G_Str()); 
						
						eId = i+3;
						btnOk = btnOk &&  AdpTools.inRange('H'+hexVal, cObd.get().getMinStr()); 
					}
					if (btnOk)
						aDlg.updateDialogButton(AC_BTN_1, 0, AC_BTN_1);
					else
						aDlg.updateDialogButton(AC_BTN_1, 1, AC_BTN_2);
				} catch (Exception ex) {
					res = false;
					s = "ScaniaSupervise ";
					s += ci.getResource(4578) + ": ";
					s += AdpTools.intToStr(eId);
					aDlg.updateDialogMessage(s);
				}
				if (res)
					aDlg.updateDialogMessage(s);

				mutex = false;
				AdpTools.delay(12);
			}
		};
		return t;
	} // method
	
	/**
	 * Data List Text Extractor
	 * 
	 * @return TimerTask
	 */
	private TimerTask onDList() {
		TimerTask t = new TimerTask() {
			@Override
			public void run() {
				boolean res = true;
				mutex = true;
				try {
					dlgTxt = obdAdjSupport.getDListText("", cmdsD, answers);
					res = (dlgTxt != null);
					dlgTxt = preTxt + dlgTxt + postTxt;
				} catch (Exception ex) {
					res = false;
				}
				if (res)
					aDlg.updateDialogMessage(dlgTxt);

				mutex = false;
				AdpTools.delay(12);
			}
		};
		return t;
	}

	/**
	 * Command Sending Routine
	 * 
	 * @return TimerTask
	 */
	private TimerTask onSendCnt() { 
		TimerTask t = new TimerTask() {
			@Override
			public void run() {
				int tWait;
				String answer = "";
				mutex = true;
				try {
					if ((cnt <= 0) && (cnt != -1)) {
						acTimer.cancel();
					} else {
						if (cnt != -1) // eternal loop
							cnt -= 1;
						tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
						if (tWait == 0)
							tWait = AdpTools.secsToTicks(10);
						answer = ci.sendCommand("*6" + obd.getCmd(CMD_1), true, tWait);
						if (!obdAdjSupport.confirmation(obd, answer)) {
							confOk = false;
							acTimer.cancel();
						}
					}

					mutex = false;
				} catch (AdpException ex) {
					mutex = false;
				}

				AdpTools.delay(12);
			}
		};
		return t;
	}
}
