/*
 * Builds and shows modal and non-modal dialogs through a CarInterfaceCallback, and optionally
 * records what the user pressed into the test data held by a CarInterface. The many showDlg,
 * showDlgInput, showDlgSelectItem and showDlgWizard overloads resolve resource ids to text, then
 * map an mb* button code to a button layout and hand everything to ui_callback.showDialog. Most
 * show methods first hide the current dialog. After a dialog returns, each recording path checks
 * ci.getRecordTest() and appends the result to TestData.userInput. The remaining methods change or
 * drive the dialog that is already open: its buttons, text, progress bar, or closing it.
 */
package autocom.adpinterface;

import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;

public class AdpDialog
{
	/**
	 * Button-set codes callers pass as mbBtn; the switches below turn them into one or two
	 * captioned buttons plus a layout code, where every single-button set is shown with the mbYes
	 * layout and every two-button set with the mbOkCancel layout.
	 */
	public final static int mbNoButton  = 0; 
	public final static int mbOk        = 1;
	public final static int mbCancel    = 2;
	public final static int mbOkCancel  = 3;
	public final static int mbYes       = 4;
	public final static int mbYesNo     = 5;
	public final static int mbYesCancel = 6;

	/**
	 * Result codes returned as InputResult.input; continueDlg treats mrBtn3 from a yes/no dialog
	 * as the user agreeing.
	 */
	public final static int mrBtn1 = 1;
	public final static int mrBtn2 = 2;
	public final static int mrBtn3 = 3;
	public final static int mrBtn4 = 4;
	
	private CarInterfaceCallback ui_callback = null;
	private CarInterface ci = null; 
		
	/**
	 * Both collaborators are dereferenced by every show path, so neither may be null.
	 */
	public AdpDialog (CarInterfaceCallback ui_callback, CarInterface ci)
	{
		this.ui_callback = ui_callback;
		this.ci = ci;
	}

	public int showDlg(int mbBtn, String title, String msg)
	{
		return showDlg(true, true, mbBtn, title, msg);
	}

	/**
	 * Like the three-argument form, but lets the caller keep the current dialog open instead of
	 * hiding it first.
	 */
	public int showDlg(int mbBtn, String title, String msg, boolean hide)
	{
		return showDlg(true, true, mbBtn, title, msg, hide);
	}

	/**
	 * Only this overload turns mbNoButton into a non-blocking dialog; with a button the call
	 * waits, and without one it returns the polled status at once, since nothing could close it.
	 */
	public int showDlg(int mbBtn, String title, int msgId)
	{
		String msg = ui_callback.getResource(msgId);
		boolean block = true;
		if(mbBtn == mbNoButton)
		{
			block = false;
		}
		return showDlg(block, true, mbBtn, title, msg);
	}

	/**
	 * If mbBtn matches no case, the placeholder InputResult(0,0,0) is what gets recorded and
	 * returned for a blocking call. For a non-blocking call the value from showDialog is replaced
	 * by a fresh requestDialogStatus() poll, so the caller sees the state right after display.
	 */
	public int showDlg(boolean block, boolean closeAfterUserAction, int mbBtn, String title, String msg, boolean hide)
	{
		if(hide)
		{
			hideDlg();
		}

		// Placeholder so the recording and return below still have an object when mbBtn is not one
		// of the seven codes.
		InputResult inpRes = new InputResult(0,0,0);
		
		switch (mbBtn) 
		{
			case mbNoButton:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, null, null, mbNoButton, 0);
			break;

			case mbOk:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, null, new Button("#ok#"), mbYes, 0);
			break;

			case mbCancel:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, null, new Button("#cancel#"), mbYes, 0);
			break;

			case mbOkCancel:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, new Button("#ok#"), new Button("#cancel#"), mbOkCancel, 0);
			break;

			case mbYes:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, null, new Button("#yes#"), mbYes, 0);
			break;

			case mbYesNo:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, new Button("#yes#"), new Button("#no#"), mbOkCancel, 0);
			break;

			case mbYesCancel:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, new Button("#yes#"), new Button("#cancel#"), mbOkCancel, 0);
			break;
		}
		
		// A non-blocking showDialog returns before user action, so the current status is polled
		// instead.
		if(!block)
		{
			inpRes = ui_callback.requestDialogStatus();
		}

		if(ci.getRecordTest())
			recordUserInput(inpRes);
		
		return inpRes.input;	
	}

	/**
	 * Same switch as the hide-aware overload, but it always hides the current dialog first.
	 */
	public int showDlg(boolean block, boolean closeAfterUserAction, int mbBtn, String title, String msg)
	{
		hideDlg();
		
		InputResult inpRes = new InputResult(0,0,0);
		
		switch (mbBtn) 
		{
			case mbNoButton:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, null, null, mbNoButton, 0);
			break;

			case mbOk:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, null, new Button("#ok#"), mbYes, 0);
			break;

			case mbCancel:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, null, new Button("#cancel#"), mbYes, 0);
			break;

			case mbOkCancel:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, new Button("#ok#"), new Button("#cancel#"), mbOkCancel, 0);
			break;

			case mbYes:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, null, new Button("#yes#"), mbYes, 0);
			break;

			case mbYesNo:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, new Button("#yes#"), new Button("#no#"), mbOkCancel, 0);
			break;

			case mbYesCancel:
			inpRes = ui_callback.showDialog(block, closeAfterUserAction, title, 0, msg, null, null, null, new Button("#yes#"), new Button("#cancel#"), mbOkCancel, 0);
			break;
		}
		
		if(!block)
		{
			inpRes = ui_callback.requestDialogStatus();
		}

		if(ci.getRecordTest())
			recordUserInput(inpRes);
		
		return inpRes.input;
	}

	
	/**
	 * Returns right after display with whatever requestDialogStatus reports, without waiting for a
	 * button.
	 */
	public int showDlgNoBlock(int mbBtn, String title, String msg)
	{
		return showDlg(false, true, mbBtn, title, msg);
	}

	public int showDlgNoBlock(int mbBtn, String title, int msgId)
	{
		String msg = ui_callback.getResource(msgId);
		return showDlgNoBlock(mbBtn, title, msg);
	}

	/**
	 * Resolves only the title from resources and then waits for the user like showDlg(int, String,
	 * String).
	 */
	public int showDlg(int mbBtn, int titleId, String msg)
	{
		String title = ui_callback.getResource(titleId);
		return showDlg(mbBtn, title, msg);
	}

	
	public int showDlg(int mbBtn, int titleId, int msgId)
	{
		String title = ui_callback.getResource(titleId);
		String msg = ui_callback.getResource(msgId);
		return showDlg(mbBtn, title, msg);
	}

	/**
	 * Shows a wizard screen identified by an int instead of title and text, always blocking and
	 * closing on user action. mbYesCancel has no case here, so it and any other unknown code show
	 * nothing new and record the placeholder result.
	 */
	public void showDlgWizard(int mbBtn, int wizard)
	{
		hideDlg();
		
		InputResult inpRes = new InputResult(0,0,0);
			
		switch (mbBtn) 
		{
			case mbNoButton:
			inpRes = ui_callback.showDialog(true, true, wizard, null, null, null, null, null, mbNoButton, 0);
			break;

			case mbOk:
			inpRes = ui_callback.showDialog(true, true, wizard, null, null, null, null, new Button("#ok#"), mbYes, 0);
			break;

			case mbCancel:
			inpRes = ui_callback.showDialog(true, true, wizard, null, null, null, null, new Button("#cancel#"), mbYes, 0);
			break;

			case mbOkCancel:
			inpRes = ui_callback.showDialog(true, true, wizard, null, null, null, new Button("#ok#"), new Button("#cancel#"), mbOkCancel, 0);
			break;

			case mbYes:
			inpRes = ui_callback.showDialog(true, true, wizard, null, null, null, null, new Button("#yes#"), mbYes, 0);
			break;

			case mbYesNo:
			inpRes = ui_callback.showDialog(true, true, wizard, null, null, null, new Button("#yes#"), new Button("#no#"), mbOkCancel, 0);
			break;
		}

		if(ci.getRecordTest())
			recordUserInput(inpRes);
	}

	/**
	 * Defaults to a single OK button.
	 */
	public void showDlgWizard(int wizard)
	{
		showDlgWizard(mbOk, wizard);
	}

	/**
	 * Always non-blocking, so it returns while the dialog stays up. mbCancel shows a cancel button
	 * that closes on user action, and every other code falls back to a dialog with no button that
	 * does not close on user action. The dialog is chosen by the fixed wizard number below.
	 */
	public void showDlgWait(int mbBtn)
	{
		final int wizard = 50005;
		hideDlg();
		switch (mbBtn) 
		{
			case mbNoButton:
			ui_callback.showDialog(false, false, wizard, null, null, null, null, null, mbNoButton, 0);
			break;
	
			case mbCancel:
			ui_callback.showDialog(false, true, wizard, null, null, null, null, new Button("#cancel#"), mbYes, 0);
			break;
	
			default:
			ui_callback.showDialog(false, false, wizard, null, null, null, null, null, mbNoButton, 0);
			break;
		}

		// A non-blocking call returns nothing useful, so the status is polled only when it is
		// needed for recording.
		if(ci.getRecordTest())
		{
			InputResult inpRes = ui_callback.requestDialogStatus();
			recordUserInput(inpRes);
		}
	}

	public void showDlgWait()
	{
		showDlgWait(mbNoButton);
	}


	/**
	 * Blocks, closes after the user acts and hides any current dialog before showing.
	 */
	public InputResult showDlgInput(int dlgBtn, String title, String dlgText)
	{
		return showDlgInput(true, true, dlgBtn, title, dlgText, true);		
	}

	public InputResult showDlgInput(int dlgBtn, String title, String dlgText, boolean hide)
	{
		return showDlgInput(true, true, dlgBtn, title, dlgText, hide);
	}

	/**
	 * Input kind 1 with a single empty string as its only entry is the text-entry field. Only
	 * mbOk, mbOkCancel, mbYes and mbYesNo are handled; any other code leaves result null and
	 * returns null. The caller reads both the typed value and the pressed button from the returned
	 * InputResult.
	 */
	public InputResult showDlgInput(boolean block, boolean closeAfterUserAction, int dlgBtn, String title, String dlgText, boolean hide)
	{
		InputResult result = null;

		int defaultIndex = 0;
		
		if(hide)
		{
			hideDlg();
		}
		
		switch(dlgBtn)
		{
			case mbOk:
				result = ui_callback.showDialog(block, closeAfterUserAction, title, 0, dlgText, new Input(1, new String[] { "" }, defaultIndex), null, null, null, new Button("#ok#"), mbYes, 0);
				break;
			case mbOkCancel:
				result = ui_callback.showDialog(block, closeAfterUserAction, title, 0, dlgText, new Input(1, new String[] { "" }, defaultIndex), null, null, new Button("#ok#"), new Button("#cancel#"), mbOkCancel, 0);
				break;
			case mbYes:
				result = ui_callback.showDialog(block, closeAfterUserAction, title, 0, dlgText, new Input(1, new String[] { "" }, defaultIndex), null, null, null, new Button("#yes#"), mbYes, 0);
				break;
			case mbYesNo:
				result = ui_callback.showDialog(block, closeAfterUserAction, title, 0, dlgText, new Input(1, new String[] { "" }, defaultIndex), null, null, new Button("#yes#"), new Button("#no#"), mbOkCancel, 0);
				break;
		}

		if(ci.getRecordTest())
			recordUserInput(result);
			
		return result;
	}

	/**
	 * The resource text becomes the dialog body; the title is passed through unchanged.
	 */
	public InputResult showDlgInput(int dlgBtn, String title, int resourceId)
	{
		String dlgText = ui_callback.getResource(resourceId);
		return showDlgInput(dlgBtn, title, dlgText);
	}
	
	/**
	 * Hides the current dialog by default before showing the item list.
	 */
	public InputResult showDlgSelectItem(int dlgBtn, String title, String dlgText, String[] itemStringList) throws AdpException
	{
		return showDlgSelectItem(dlgBtn, title, dlgText, itemStringList, true);
	}
	
	/**
	 * Input kind 2 carries itemStringList with entry 0 preselected; always blocking. Unhandled
	 * button codes return null.
	 */
	public InputResult showDlgSelectItem(int dlgBtn, String title, String dlgText, String[] itemStringList, boolean hide) throws AdpException
	{
		InputResult result = null;
		
		int defaultIndex = 0;

		if (hide)
		{
			hideDlg();
		}

		switch (dlgBtn)
		{
			case mbOk:
				result = ui_callback.showDialog(true, true, title, 0, dlgText, new Input(2, itemStringList, defaultIndex), null, null, null, new Button("#ok#"), mbYes, 0);
				break;
			case mbOkCancel:
				result = ui_callback.showDialog(true, true, title, 0, dlgText, new Input(2, itemStringList, defaultIndex), null, null, new Button("#ok#"), new Button("#cancel#"), mbOkCancel, 0);
				break;
			case mbYes:
				result = ui_callback.showDialog(true, true, title, 0, dlgText, new Input(2, itemStringList, defaultIndex), null, null, null, new Button("#yes#"), mbYes, 0);
				break;
			case mbYesNo:
				result = ui_callback.showDialog(true, true, title, 0, dlgText, new Input(2, itemStringList, defaultIndex), null, null, new Button("#yes#"), new Button("#no#"), mbOkCancel, 0);
				break;
		}

		if(ci.getRecordTest())
			recordUserInput(result);
			
		return result;
	}
	
	/**
	 * Like showDlgSelectItem but uses Input kind 4 and forwards id in the position other overloads
	 * use for the icon, where they pass 0.
	 */
	public InputResult showDlgCodeBytes(int dlgBtn, String title, int id, String dlgText, String[] itemList, boolean hide) throws AdpException
	{
		InputResult result = null;
		
		int defaultIndex = 0;

		if (hide)
		{
			hideDlg();
		}

		switch (dlgBtn)
		{
			case mbOk:
				result = ui_callback.showDialog(true, true, title, id, dlgText, new Input(4, itemList, defaultIndex), null, null, null, new Button("#ok#"), mbYes, 0);
				break;
			case mbOkCancel:
				result = ui_callback.showDialog(true, true, title, id, dlgText, new Input(4, itemList, defaultIndex), null, null, new Button("#ok#"), new Button("#cancel#"), mbOkCancel, 0);
				break;
			case mbYes:
				result = ui_callback.showDialog(true, true, title, id, dlgText, new Input(4, itemList, defaultIndex), null, null, null, new Button("#yes#"), mbYes, 0);
				break;
			case mbYesNo:
				result = ui_callback.showDialog(true, true, title, id, dlgText, new Input(4, itemList, defaultIndex), null, null, new Button("#yes#"), new Button("#no#"), mbOkCancel, 0);
				break;
		}

		if(ci.getRecordTest())
			recordUserInput(result);
			
		return result;
	}
	
	/**
	 * Hides the current dialog, then blocks on a dialog built from html rather than a title and
	 * message. Unhandled button codes return null.
	 */
	public InputResult showDlgHtml(int dlgBtn, String html) 
	{
		InputResult result = null;
		
		hideDlg();
		
		switch (dlgBtn)
		{
			case mbOk:
				result = ui_callback.showDialog(true, true, html, null, null, null, null, new Button("#ok#"), mbYes, 0);
				break;
			case mbOkCancel:
				result = ui_callback.showDialog(true, true, html, null, null, null, new Button("#ok#"), new Button("#cancel#"), mbOkCancel, 0);
				break;
			case mbYes:
				result = ui_callback.showDialog(true, true, html, null, null, null, null, new Button("#yes#"), mbYes, 0);
				break;
			case mbYesNo:
				result = ui_callback.showDialog(true, true, html, null, null, null, new Button("#yes#"), new Button("#no#"), mbOkCancel, 0);
				break;
		}

		if(ci.getRecordTest())
			recordUserInput(result);
			
		return result;
	}
	
	/**
	 * Looks up the prompt text using obd.getMax() as a resource id. With check set, a yes/no
	 * dialog is shown and true comes back only for mrBtn3; any other answer returns false and, if
	 * showInfo is set, is followed by an OK dialog with resource 133. Without check the text is
	 * only shown with OK and the result is always true.
	 */
	public boolean continueDlg(OBDData obd, boolean check, boolean showInfo, String title)
	{
		boolean result = false;
		String tmpTxt = ui_callback.getResource(obd.getMax());

		if(check)
		{
			if(showDlg(mbYesNo, title, tmpTxt) != mrBtn3)
			{
				if(showInfo)
				{
					showDlg(mbOk,title,133);
				}
			} else 
			{
				result = true;
			}
		}
		else
		{
			showDlg(mbOk, title, tmpTxt);
			result = true;
		}
		return result;
	}

	/**
	 * Same as the four-argument form with the follow-up info dialog enabled.
	 */
	public boolean continueDlg(OBDData obd, boolean check, String title)
	{
		boolean showInfo = true;
		return continueDlg(obd, check, showInfo, title);
	}
	
	public void hideDlg()
	{
		ui_callback.hideDialog();
	}
	

	/**
	 * Appends one entry per dialog to TestData.userInput, with entries separated by ';'. An entry
	 * is the dependencyValue followed by ',' when that value is non-empty, then the pressed-button
	 * code from AdpTools.intToStr. So an empty log becomes "v,c" for value v and code c, and a
	 * later call with a null value adds ";c". Any exception, including one from a null inpRes, is
	 * caught and only printed, so recording never interrupts the dialog flow.
	 */
	private void recordUserInput(InputResult inpRes)
	{
		try 
		{
			// Checked again because this method only stores data when recording is on, even though
			// every caller already tested it.
			if(ci.getRecordTest())
			{
				TestData td = ci.getTestData();
				String value = "";
				if(inpRes.dependencyValue != null)
					value = inpRes.dependencyValue;	  
				int pressedButton = inpRes.input;	  

				if(td.userInput.length() > 0)
				{
					td.userInput = td.userInput + ";";
				}
				if(value.length() > 0)
				{
					td.userInput = td.userInput + value + ",";
				}
		
				td.userInput = td.userInput + AdpTools.intToStr(pressedButton);
				
				// Writes the modified TestData back so the CarInterface holds the updated log.
				ci.setTestData(td);
			}
		}
		catch (Exception e)
		{
			System.out.println("AdpDialog: Recording test case failed!");
		}
	}
	
	/**
	 * Blocks on the given wizard screen with one OK button; it does not hide the previous dialog
	 * first and nothing is recorded.
	 */
	public void showErrorDialog(int wizardID) 
	{
		ui_callback.showDialog(true, true, wizardID, null, null, null, null, new Button("#ok#"), mbYes, 0);
	}

	public void showErrorDialog(String title, int messageID) 
	{
		showErrorDialog(title, ui_callback.getResource(messageID));  
	}

	public void showErrorDialog(int titleID, int messageID) 
	{
		showErrorDialog(ui_callback.getResource(titleID), ui_callback.getResource(messageID));  
	}

	/**
	 * Blocking OK dialog with icon code 12; the result is neither returned nor recorded.
	 */
	public void showErrorDialog(String title, String message) 
	{
		ui_callback.showDialog(true, true, title, 12, message, null, null, null, null, new Button("#ok#"), mbYes, 0);  
	}

	/**
	 * Non-blocking, so the caller keeps control to push values with updateProgressBarDialog while
	 * the cancel button stays available.
	 */
	public void showProgressBarDialog(String title, String message, int interval, int step, int min, int max) 
	{
		ui_callback.showDialog(false, true, title, 0, message, new Input(3, min, max, min, interval, step), null, null, null, new Button("#cancel#"), mbYes, 0);  
	}

	/**
	 * Same as the other overload with an interval of 0.
	 */
	public void showProgressBarDialog(String title, String message, int step, int min, int max) 
	{
		ui_callback.showDialog(false, true, title, 0, message, new Input(3, min, max, min, 0, step), null, null, null, new Button("#cancel#"), mbYes, 0);  
	}

	public void updateProgressBarDialog(int value) 
	{
		ui_callback.updateDialogProgressBar(value);
	}

	public void updateProgressBarDialog(Input progressBar) 
	{
		ui_callback.updateDialogProgressBar(progressBar);
	}

	/**
	 * Blocks with OK and Cancel and icon code 13, but discards which button was pressed.
	 */
	public void showInfoDialog(String title, String message)
	{
		ui_callback.showDialog(true, true, title, 13, message, null, null, null, new Button("#ok#"), new Button("#cancel#"), mbOkCancel, 0);  
	}
	

	public void updateDialogMessage(String message) 
	{
		ui_callback.updateDialogMessage(message);
	}

	/**
	 * Replaces a button on the open dialog with a new caption and visibility status in one call.
	 */
	public void updateDialogButton(int button, String caption, int visibleStatus, int defaultButton)
	{
		ui_callback.updateDialogButton(button, new Button(caption, visibleStatus), defaultButton);
	}

	/**
	 * Non-blocking OK/Cancel dialog with a caller-chosen icon; the caller must poll or hide it
	 * later.
	 */
	public void showDialog(String title, String text, int icon)
	{
		ui_callback.showDialog(false, true, title, icon, text, null, null, null, new Button("#ok#"), new Button("#cancel#"), mbOkCancel, 0);  
	}
	
	/**
	 * Blocking table dialog with one OK button; firstRowIsHeader tells the UI whether row 0 of
	 * matrix is a header.
	 */
	public void showMatrixDialog(String title, String dlgTxt, String[][] matrix, boolean firstRowIsHeader, int icon)
	{
		ui_callback.showMatrixDialog(true, true, title, dlgTxt,icon,matrix, firstRowIsHeader, null, null, null, null, new Button("#ok#"), mbYes, 0);  
	}
	
	/**
	 * Non-blocking, returning at once with down/up/OK/cancel buttons shown for the listed axles.
	 */
	public void showAirCalibrationDialog(String title, String axles[],String text, int icon)
	{
		ui_callback.showAirCalibrationDialog(false, true, title,icon,text,axles, null, new Button("#down#"), new Button("#up#"), new Button("#ok#"), new Button("#cancel#"), mbOkCancel, 0);  
	}
	
	public void showGaugesCalibrationDialog(String title, String text, int icon)
	{
		ui_callback.showGaugesCalibrationDialog(false, true, title,icon,text,null, new Button("-"), new Button("+"), new Button("#save#"), new Button("#cancel#"), mbOkCancel, 0);  
	}
	
	/**
	 * Maps enable to visibility status 0 and disable to 1; showButton uses 2 for the hidden state
	 * instead.
	 */
	public void enableButton(int buttonNumber, boolean enable, int defaultButton)
	{
		int visibleStatus = enable ? 0 : 1;
		updateDialogButton(buttonNumber, visibleStatus, defaultButton);
	}
	
	/**
	 * Updates positions 1 to 4, the same range as mrBtn1 to mrBtn4, with the same status and
	 * default button.
	 */
	public void enableAllButtons(boolean enable, int defaultButton)
	{
		int visibleStatus = enable ? 0 : 1;
		updateDialogButton(1, visibleStatus, defaultButton);
		updateDialogButton(2, visibleStatus, defaultButton);
		updateDialogButton(3, visibleStatus, defaultButton);
		updateDialogButton(4, visibleStatus, defaultButton);
	}
	
	/**
	 * Maps show to status 0 and hide to 2, unlike the enable methods, which use 1 for the off
	 * state.
	 */
	public void showButton(int buttonNumber, boolean show, int defaultButton)
	{
		int visibleStatus = show ? 0 : 2;
		updateDialogButton(buttonNumber, visibleStatus, defaultButton);
	}
	
	/**
	 * Hides or shows all four button positions in one pass.
	 */
	public void showAllButtons(boolean show, int defaultButton)
	{
		int visibleStatus = show ? 0 : 2;
		updateDialogButton(1, visibleStatus, defaultButton);
		updateDialogButton(2, visibleStatus, defaultButton);
		updateDialogButton(3, visibleStatus, defaultButton);
		updateDialogButton(4, visibleStatus, defaultButton);
	}
	
	public void updateButtonCaption(int buttonNumber, String caption, int defaultButton)
	{
		updateDialogButton(buttonNumber, caption, defaultButton);
	}
	
	public void updateText(String text)
	{
		updateDialogMessage(text);
	}
	
	public void startProgressBar(int interval, int step, int min, int max)
	{
		ui_callback.startProgressBar(interval, step, min, max);
	}
	
	public void setProgressBar(int step, int min, int max)
	{
		ui_callback.setProgressBar(step, min, max);
	}
	
	public void stepProgressBar()
	{
		ui_callback.stepProgressBar();
	}
	
	public void updateProgressBar(int value)
	{
		updateProgressBarDialog(value);
	}
	
	public void stopProgressBar()
	{
		ui_callback.stopProgressBar();
	}

	/**
	 * Asks the UI to press buttonNumber by itself once the progress bar reaches its maximum.
	 */
	public void automaticButtonClickAtProgressBarMax(boolean enabled, int buttonNumber)
	{
		ui_callback.automaticButtonClickAtProgressBarMax(enabled, buttonNumber);
	}
	
	/**
	 * Same call as hideDlg.
	 */
	public void closeDialog()
	{
		ui_callback.hideDialog();
	}

	
	
	/**
	 * Builds a Button from a visibility status alone; the enable and show helpers route through
	 * here.
	 */
	public void updateDialogButton(int button, int visibleStatus, int defaultButton)
	{
		ui_callback.updateDialogButton(button, new Button(visibleStatus), defaultButton);
	}
	
	/**
	 * Builds a Button from a caption alone, used by updateButtonCaption.
	 */
	public void updateDialogButton(int button, String caption, int defaultButton)
	{
		ui_callback.updateDialogButton(button, new Button(caption), defaultButton);
	}
}
