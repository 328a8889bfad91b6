package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpDialog;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import java.util.Vector;

public class OBDAdjustmentP73 {
	private CarInterface ci = null;
	private AdpDialog aDlg = null;
	private OBDAdjustmentSupport obdAdjSupport = null;

	private boolean waitUserStartStop(Vector cmds, boolean closeValve, int mode, String[] cmdsD) {
		boolean res = false;
		boolean doCloseValve = false;
		boolean done = false;
		boolean radioBtnChanged = false;
		boolean btnEnable1 = false;
		boolean btnEnable2 = false;
		boolean btnEnableNew = false;
		int btnDown = 1;
		int btnUp = 2;
		int btnOk = 3;
		int btnAbort = 4;
		int btnVal = 0;
		String answer = "";
		try {

			int selRBtn = 0;
			int rBtnOffset = 0;
			int rBtnCnt = 0;
			if (closeValve) {
				// The last command is the close valve command and has no radio button
				rBtnCnt = (cmds.size() - 1)/2;
			} else {
				rBtnCnt = cmds.size()/2;
			}
			rBtnOffset = 0;

			Vector[] tmpCmds = new Vector[rBtnCnt];

			// Each radio button gets a pair of commands: down and up
			for(int i = 0; i < rBtnCnt; i++) {
				tmpCmds[i] = new Vector<>();
				tmpCmds[i].add(cmds.get(i+rBtnOffset));
				tmpCmds[i].add(cmds.get(i+rBtnOffset+1));
				rBtnOffset++;
			}

			ci.ciDebug("--- waitUserStartStop => Initial value dlgBtnIdPressed: " + ci.getDlgBtnPressed());
			ci.ciDebug("--- waitUserStartStop => Initial value btnVal: " + btnVal);

			btnEnable1 = (tmpCmds[selRBtn].get(0) != null);
			int btnStatus = (btnEnable1) ? 0 : 1;
			aDlg.updateDialogButton(btnDown, btnStatus, 3);
			ci.ciDebug("--- waitUserStartStop => Initial value BUTTON_DOWN: " + btnEnable1);

			btnEnable2 = (tmpCmds[selRBtn].get(1) != null);
			btnStatus = (btnEnable2) ? 0 : 1;
			aDlg.updateDialogButton(btnUp, btnStatus, 3);
			ci.ciDebug("--- waitUserStartStop => Initial value BUTTON_UP: " + btnEnable2);

			boolean btnUpClicked = false;
			boolean btnDownClicked = false;
			boolean btnOKClicked = false;
			boolean btnAbortClicked = false;

			int selectedRadioButton = 0;
			do {
				selectedRadioButton = ci.getSelectedDlgRadioBtn();
				radioBtnChanged = (selectedRadioButton != selRBtn && selectedRadioButton > -1);

				selRBtn = ci.getSelectedDlgRadioBtn();

				btnUpClicked = ci.checkIfBtnClicked(btnUp);
				btnDownClicked = ci.checkIfBtnClicked(btnDown);
				btnOKClicked = ci.checkIfBtnClicked(btnOk);
				btnAbortClicked = ci.checkIfBtnClicked(btnAbort);

				if (doCloseValve) {
					// Close valve command(s) is always last
					doCloseValve = false;
					OBDData obd = (OBDData) cmds.lastElement();
					int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
					if (tWait == 0) tWait = AdpTools.secsToTicks(10);
					answer = ci.sendCommand("*6" + obd.getCmd(1), true, tWait);

					if (!obdAdjSupport.confirmation(obd, answer)) break;
				}

				if (radioBtnChanged) {
					ci.ciDebug("--- waitUserStartStop => Radio Button Changed!");
					btnEnableNew = (tmpCmds[selRBtn].get(0) != null);
					if (btnEnableNew != btnEnable1) {
						btnEnable1 = btnEnableNew;
						btnStatus = (btnEnable1) ? 0 : 1;
						aDlg.updateDialogButton(btnDown, btnStatus, 3);
						ci.ciDebug("--- waitUserStartStop => BUTTON_DOWN: " + btnEnable1);
					}

					btnEnableNew = (tmpCmds[selRBtn].get(1) != null);
					if (btnEnableNew != btnEnable2) {
						btnEnable2 = btnEnableNew;
						btnStatus = (btnEnable2) ? 0 : 1;
						aDlg.updateDialogButton(btnUp, btnStatus, 3);
						ci.ciDebug("--- waitUserStartStop => BUTTON_UP: " + btnEnable2);
					}
				}

				if (selRBtn == -1) selRBtn = 0; // assume the first command if the user didn't select one

				btnVal = 0;
				if (btnUpClicked) {
					btnVal = btnUp;
				} else if (btnDownClicked) {
					btnVal = btnDown;
				}

				// Key pressed
				if (btnVal == btnUp || btnVal == btnDown) {
					if (closeValve) doCloseValve = true; // Once the user clicks up or down command close valve may be sent

					int tmpSelRBtn = ci.getSelectedDlgRadioBtn();
					tmpSelRBtn = (tmpSelRBtn < 0) ? 0 : tmpSelRBtn;
					OBDData obd = (OBDData) tmpCmds[tmpSelRBtn].get(btnVal - 1);
					ci.ciDebug("--- waitUserStartStop CMD:" + obd.getCmd(1));
					int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
					if (tWait == 0) tWait = AdpTools.secsToTicks(10);
					answer = ci.sendCommand("*6" + obd.getCmd(1), true, tWait);
					if (!obdAdjSupport.confirmation(obd, answer)) break;

					if (mode == 1) {
						String[] dLists = p73GetSelectedDataLists(obd.getMinStr(), cmdsD);
						String[] answers = new String[dLists.length];
						for (int i = 0; i < dLists.length; i++) {
							answers[i] = answer;
						}
						String s = obdAdjSupport.getDListText("", dLists, answers);
						aDlg.updateDialogMessage(s); // show the data list values from the answer
					}

					// Delay after the command
					AdpTools.delay(obd.getFaktor_F());
				} else {
					if (btnOKClicked) {
						res = true;
						done = true;
						ci.ciDebug("--- waitUserStartStop => Button OK Choosen");
					} else if (btnAbortClicked) {
						res = false;
						done = true;
						obdAdjSupport.setErrorType(2);
						ci.ciDebug("--- waitUserStartStop => Button ABORT Choosen");
					}
				}

			AdpTools.delay(50);
			} while (!done);

		} catch (Exception e) {
			ci.ciDebug("*** waitUserStartStop EXCEPTION:" + e.getMessage());
			res = false;
		}

		aDlg.enableAllButtons(false, 3);
		ci.dlgBtnsReset();

		return res;
	}

	// CRC calculation is a one way transform. For testing purpose here we check with a known data for the correct CRC with given seed or "Initial" value.
	// During a brute force we search for all combinations of Initial and Polynomial for any possible combo. This should give the finite number of possibilities
	// so we reduce it when we can find the value.
	// Time consuming.
	private void crc16ReverseTest() {

		// Known data to be fed into CRC calculation
		String sABuf = "34DF0000001A00FE102902020407001D140D18011A011A190B07170B090E1F00";
		String sBBuf = "34DF0000001A00FE1029020212050302001A081505191D001109160B1E010701";

		for (int iInitial = 0xFFFF; iInitial >= 0x0000; iInitial--) {
			ci.ciDebug("--- CRC Calc LoopCnt: " + iInitial);
			for (int iPolynom = 0x0000; iPolynom <= 0xFFFF; iPolynom++) {
				String sATmpByte = "";
				int iACrc = iInitial;

				for (int i = 1; i <= sABuf.length(); i++) {
					sATmpByte = sATmpByte + sABuf.charAt(i - 1);
					if (i % 2 == 0) {
						int iAB1 = AdpTools.hexToInt(sATmpByte);
						sATmpByte = "";
						for (int j = 0; j <= 7; j++) {
							int iABit = (iAB1 >> j) & 0x01;
							int iACBit = iACrc & 0x01;
							iACrc = iACrc >> 1;
							int iATest = iACBit ^ iABit;
							if (iATest == 1) {
								iACrc = iACrc ^ iPolynom;
							}
						}
					}
				}

				iACrc = (iACrc << 8 | ((iACrc >> 8) & 0xFF));
				iACrc = (~iACrc & 0xFFFF);

				String sBTmpByte = "";
				int iBCrc = iInitial;

				for (int i = 1; i <= sBBuf.length(); i++) {
					sBTmpByte = sBTmpByte + sBBuf.charAt(i - 1);
					if (i % 2 == 0) {
						int iBB1 = AdpTools.hexToInt(sBTmpByte);
						sBTmpByte = "";
						for (int j = 0; j <= 7; j++) {
							int iBBit = (iBB1 >> j) & 0x01;
							int iBCBit = iBCrc & 0x01;
							iBCrc = iBCrc >> 1;
							int iBTest = iBCBit ^ iBBit;
							if (iBTest == 1) {
								iBCrc = iBCrc ^ iPolynom;
							}
						}
					}
				}
				iBCrc = (iBCrc << 8 | ((iBCrc >> 8) & 0xFF));
				iBCrc = (~iBCrc & 0xFFFF);

				if ( (iACrc == 0x3ED4) && (iBCrc == 0x0B3E) ) {
					ci.ciDebug("--- CRC Calc : 0x3ED4");
					ci.ciDebug("--- CRC Calc iPolynom: " + iPolynom);
					ci.ciDebug("--- CRC Calc iInitial: " + iInitial);
					ci.ciDebug("------------------------------------------");
				}
			}
		}
		ci.ciDebug("--- CRC Calc DONE");
	}

}
