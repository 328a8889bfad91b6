package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpDialog;
import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.OBDContainer;
import autocom.adpinterface.OBDData;
import autocom.basic.Tools;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import autocom.util.DateUtil;

import java.util.Vector;

import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

/**
 * This class act as an interface between CarInterface and brands
 * complementary OBDAdjustments class.
 */
public class OBDAdjustmentSupport 
{
	// CLASS VARIABLES
	protected static final int CMD_1				= 1; 
	protected static final int CMD_2				= 2; 
	protected static final int RES_FAILED			= -1;
	protected static final int RES_OK 				= 0;
	protected static final int RES_OK_SILENT		= 1;
	// ERROR TYPES
	protected static final int ERR_NO_ERROR 		= 0; 
	protected static final int ERR_OPERATION_FAILED = 1; 
	protected static final int ERR_OPERATION_ABORTED= 2;
	protected static final int ERR_VALUE_FAULTY		= 3;
	protected static final int ERR_ECU_FAULT_MESSAGE= 4;
	protected static final int ERR_OTHER_MSG		= 5;
	// Used to generate a descriptive error message when operation has failed.
	protected int tResult 					= RES_OK;
	/**
	 * These fields are public for callers to read after a failure. Nothing in this class resets
	 * them to ERR_NO_ERROR.
	 */
	public int errorType 					= ERR_NO_ERROR;
	public int errorMsgId 					= 0;
	public String errorMsg 					= "";
	public int errorMsgTitleId				= 0;

	// Reference to CarInterface 
	private CarInterface ci 				= null;
	// Reference to AdpDialog class
	private AdpDialog aDlg					= null;
	// Reference to CarInterfaceCallback class
	private CarInterfaceCallback callback	= null;

	/** CONSTRUCTOR */
	public OBDAdjustmentSupport(CarInterface ci, AdpDialog aDlg, CarInterfaceCallback callback)
	{
		this.ci = ci;	// Reference to CarInterface 
		this.aDlg = aDlg; // Reference to AdpDialog
		this.callback = callback; // Reference to CarInterfaceCallback
	}

	/**
	 * Set a general error with a type of error when a perform fails.
	 * @param errType Type of an error
	 */
	protected void setErrorType(int errType)
	{
		this.errorType = errType;
	}
	/**
	 * Set an error with a single message when a perform fails.
	 * @param errMsgId Text id of an error message
	 */
	protected void setErrorMsg(int errMsgId)
	{
		// Only replace a general operation failure with the specific message
		if (this.errorType == ERR_OPERATION_FAILED) 
		{
			// A message replaces only ERR_OPERATION_FAILED; an abort, an ECU fault or an earlier
			// message is kept. For example, after confirmation has seen "7F", setErrorMsg(80)
			// leaves ERR_ECU_FAULT_MESSAGE in place.
			this.errorType = ERR_OTHER_MSG;
			this.errorMsgId = errMsgId;
			this.errorMsg = "";
			this.errorMsgTitleId = 0;
		}
	}
	/**
	 * Set an error with a single message when a perform fails.
	 * @param errMsg Translated string of an error message
	 */
	protected void setErrorMsg(String errMsg)
	{
		// Only replace a general operation failure with the specific message
		if (this.errorType == ERR_OPERATION_FAILED) 
		{
			this.errorType = ERR_OTHER_MSG;
			this.errorMsgId = 0;
			this.errorMsg = errMsg;
			this.errorMsgTitleId = 0;
		}
	}
	/**
	 * Set an error with a single message when a perform fails.
	 * @param errMsgTitleId Text id of an error message title
	 * @param errMsgId Text id of an error message
	 */
	private void setErrorMsg(int errMsgTitleId, int errMsgId)
	{
		// Only replace a general operation failure with the specific message
		if (this.errorType == ERR_OPERATION_FAILED) 
		{
			this.errorType = ERR_OTHER_MSG;
			this.errorMsgId = errMsgId;
			this.errorMsg = "";
			this.errorMsgTitleId = errMsgTitleId;
		}
	}
	/**
	 * Set the result of commands (one or more) execution result. 
	 * @param tRes Execution result: RES_OK, RES_OK_SILENT or RES_FAILED  
	 */
	protected void setResult(int tRes)
	{
		this.tResult = tRes;		
	}
	/**
	 * This method rethrows an cominication exception if it has been detected. This
	 * method should be used in catch-loops where a communication error is expected.
	 * @param ex The Exception to check.
	 * @exc {@link AdpException}
	 */
	protected void throwIfComError(Exception ex) throws AdpException 
	{
		// Exceptions that are not AdpException, and AdpException codes other than these three,
		// return normally, so the caller's catch goes on.
		if (ex instanceof AdpException)
		{
			int errCode = ((AdpException)ex).getErrCode();
			switch(errCode)
			{
			case 1004:
			case 1005:
			case 1012:
				// All three codes are folded into 1012 with one fixed message, so callers test a
				// single code.
				throw new AdpException(1012, "Communication lost");
			default:
				// Do nothing here...
			break;
			}
		}
	}
	/**
	 * Evaluates if an answer of a command should be regarded as confirmed (approved) or not and
	 * generate an error message for the current executable if necessary. "7F" is always an
	 * non approved answer.
	 * @param obd The current performed command.
	 * @param answer The answer of the executed command.
	 * @return True if the result is approved and False otherwise.
	 * @exc {@link AdpException}
	 */
	protected boolean confirmation(OBDData obd, String answer) throws AdpException
	{
		// Check if an ECU Fault message is received!!!
		if(answer.length() == 2 && "7F".equals(answer.substring(0, 2)))
		{
			// Only a two-character answer of exactly "7F" is caught here; longer answers starting
			// with 7F go to CarInterface. The error type is set without the ERR_OPERATION_FAILED
			// check used by setErrorMsg.
			setErrorType(ERR_ECU_FAULT_MESSAGE);
			return false;
		}
		return this.ci.confirmation(obd, answer);
	}	
	/**
	 * Shows a dialog with the given text id where the user should enter a value, optionally
	 * limited by the given minimum and maximum values.
	 * @param title Dialog title.
	 * @param txtId Text id of the text to show.
	 * @param max Max. allowed value of the entered value.
	 * @param min Min. allowed value of the entered value.
	 * @param convToHex If true the entered value is returned as hex, if not the value is returned
	 *                    as entered.
	 * @param nOfChars If > 0 user must enter nOfChars before dialog is closed.
	 * @param hide Passed on to the dialog.
	 * @return Vector with [0] = Boolean.TRUE and [1] = the entered value when Ok is pressed,
	 *         [0] = Boolean.FALSE and [1] = "Cancel" otherwise.
	 */
	protected Vector getUserInput(String title, int txtId, int max, int min, boolean convToHex, int nOfChars, boolean hide)
	{
		String dlgText = ci.getResource(txtId);
		return this.getUserInput(title, dlgText, max, min, convToHex, nOfChars, hide);		
	}
	/**
	 * Shows a dialog with the given text where the user should enter a value, optionally
	 * limited by the given minimum and maximum values.
	 * @param title Dialog title.
	 * @param dlgText Text to show.
	 * @param max Max. allowed value of the entered value.
	 * @param min Min. allowed value of the entered value.
	 * @param cToHex If true the entered value is returned as hex, if not the value is returned
	 *                    as entered.
	 * @param nOfChars If > 0 user must enter nOfChars before dialog is closed.
	 * @param hide Passed on to the dialog.
	 * @return Vector with [0] = Boolean.TRUE and [1] = the entered value when Ok is pressed,
	 *         [0] = Boolean.FALSE and [1] = "Cancel" otherwise.
	 */
	protected Vector getUserInput(String title, String dlgText, int max, int min, boolean cToHex, int nOfChars, boolean hide)
	{
		Vector v = new Vector(2); // (Boolean 0 (true = ok, false = cancel/clicked at root), String 1 input)
		InputResult userInput = null;
		String uiInput = null;
		boolean valOk = false;
		int tmpVal = 0; 
		int nOfBytes = 0;
		// Step 1: Show the allowed range in the dialog text
		if (max > 0)
		{
			// Show user a dialog with the users maximum value he can enter.
			dlgText = dlgText + "\n" + "(" + String.valueOf(min) + "-" + String.valueOf(max) + ")";
		}
		// Step 2: Show Dialog and wait until ok, cancel or a valid value is entered. 
		while (true) // Returns when the correctly value is entered or Cancel button is pressed. 
		{
			// Only input 3 is taken as OK; every other input value ends the dialog as a cancel.
			userInput = this.aDlg.showDlgInput(3, title, dlgText, hide);
			uiInput = userInput.dependencyValue;
			if (userInput.input == 3)
			{
				valOk = false;
				try
				{
					// Step 1: Check if it is a numeric value (or not)
					if (AdpTools.isNumeric(uiInput))
					{
						// The range applies only when max > 0; min on its own is never checked.
						if (max > 0)
						{
							if (	(AdpTools.strToInt(uiInput) <= max) &&
									(AdpTools.strToInt(uiInput) >= min))
							{	
								// The width comes from max, so every accepted value gets the same
								// hex width: two digits per byte, at least two digits.
								nOfBytes = AdpTools.nbrOfBytes(max); // Get number of bytes based on max.
								if (nOfBytes == 0) nOfBytes = 1; // 1 byte is the minimum value
								valOk = true; // Correct Value Entered!
							}
						}
						else
						{
							// Without a max the width follows the entered value itself.
							nOfBytes = AdpTools.nbrOfBytes(AdpTools.strToInt(uiInput)); // Calculated number of entered bytes
							if (nOfBytes == 0) nOfBytes = 1; // 1 byte is the minimum value
							valOk = true;
						}
					}
					else
					{
						// Not a numeric value, but has to be accepted
						valOk = true;
					}
					// Step 2: Check if an exact nr of chars is specified, then check that
					if (nOfChars > 0)
					{
						// When nOfChars > 0, the length alone decides acceptance and replaces the
						// range result above.
						valOk = false;
						if (uiInput.length() == nOfChars) valOk = true;
					}
				}
				catch(Exception eTmp)
				{
					valOk = false;
				}
				// Rejected input is shown back to the user and the dialog reopens; the loop ends
				// only on accepted input or cancel.
				if (!valOk)
				{
					// Wrong Value Entered
					String s = ci.getResource(59);
					s = s + ": " + uiInput;
					this.aDlg.showDlg(1, title, s, hide);
				}
				// Step 3: Generate a list with entered value
				if (valOk)
				{
					if (cToHex == true)
					{	
						// Convert value to hexadecimal format
						tmpVal = AdpTools.strToInt(uiInput); 
						uiInput = AdpTools.intToHex(tmpVal, nOfBytes * 2);
					}		
					// Return the generated val
					v.insertElementAt(Boolean.TRUE, 0);
					v.insertElementAt(uiInput, 1);
					return v; // Done!
				}
			}
			else // User click Cancel
			{
				// Cancel records ERR_OPERATION_ABORTED so callers can tell it apart from a failed
				// operation.
				setErrorType(ERR_OPERATION_ABORTED); // Set operation aborted
				v.insertElementAt(Boolean.FALSE, 0);
				v.insertElementAt("Cancel", 1);
				return v; // Done!
			}
		} // While
	}
	/**
	 * Shows a dialog where the user should select one item of the given list.
	 * @param tList List with the items to select from.
	 * @param title Dialog title.
	 * @param dlgTxt Text to show.
	 * @param hide Passed on to the dialog.
	 * @return Index of the selected item when Ok is pressed. -1 otherwise.
	 * @exc {@link AdpException}
	 */
	protected int getSelectedItem(String[] tList, String title, String dlgTxt, boolean hide) throws AdpException
	{
		InputResult ir;
		int j = -1;
		while(true)
		{
			ir = aDlg.showDlgSelectItem(3, title, dlgTxt, tList, hide);
			j = ir.dependencyIndex;
			// Use input to handle cancel or a selected item
			if (ir.input == 3) // Button OK
			{	
				// OK with no selection (index below 0) shows the list again instead of returning.
				if(j >= 0) return j; // A selected option was choosen!
			}
			else // Button Cancel
			{
				setErrorType(ERR_OPERATION_ABORTED); // Set operation aborted
				tList = null;
				return -1;
			}
		}
	}
	/**
	 * Shows a dialog where the user should code bytes from the given list.
	 * @param tList List with the items to code.
	 * @param title Dialog title.
	 * @param id Passed on to the dialog.
	 * @param dlgTxt Text to show.
	 * @param hide Passed on to the dialog.
	 * @return The coded hex value when Ok is pressed. An empty string otherwise.
	 */
	protected String getCodedItems(String[] tList, String title, int id, String dlgTxt, boolean hide) throws AdpException
	{	
		String hexVal = "";
		InputResult ir;
		while(true)
		{
			ir = aDlg.showDlgCodeBytes(3, title, id, dlgTxt, tList, hide);
			hexVal = ir.dependencyValue;
			// Use input to handle cancel or a selected value
			if (ir.input == 3) // Button OK
			{	
				 // OK with fewer than two characters shows the dialog again.
				 if(hexVal.length() >= 2) return hexVal; // Value has been entered
			}
			else // Button Cancel
			{
				setErrorType(ERR_OPERATION_ABORTED); // Set operation aborted
				return "";
			}
		}

	}
	/**
	 * Extract columns and rows texts from the min string which is used to locate the right column and row. 
	 * Columns and rows text are inserted into a text matrix and returned.  
	 * @return Matrix with columns and rows. Null upon failure.
	 */
	protected String[][] createColsAndRows(OBDData obd)
	{
		// errorMsg is updated before each step so the debug line names the step that failed; any
		// exception returns null.
		String errorMsg = "";
		try 
		{
			// Columns and rows are separated by "][", their text ids by ':'
			errorMsg = "Extracting Columns And Rows: " + obd.getMinStr();
			// The min string reads "columns][rows" with text ids split by ':'. For example,
			// "10:11:12][20:0" gives three columns and two rows.
			String[] sArr = AdpTools.splitString(obd.getMinStr(), "][");
			errorMsg = "Extracting Columns"; // Not necessary but it shows in error handling where we are
			String cols = sArr[0];
			ci.ciDebug("--- createColsAndRows Columns: " + cols);
			String rows = "";
			if (sArr.length > 1) // Rows exists!
			{	
				errorMsg = "Extracting Rows"; // Not necessary but it shows in error handling where we are
				rows = sArr[1]; 
				ci.ciDebug("--- createColsAndRows Rows: " + rows);
			}

			// Split columns and rows
			errorMsg = "Counting Columns: " + cols;
			String[] colArr = AdpTools.splitString(cols, ':');
			int colCnt = colArr.length;
			errorMsg = "Counting Rows"; // Not necessary but it shows in error handling where we are
			String[] rowArr = AdpTools.splitString(rows, ':');
			int rowCnt = rowArr.length;

			// Create row matrix
			errorMsg = "Creating Matrix Nbr. Of Columns: " + colCnt + " Number Of Rows: " + (rowCnt + 1); 
			// Row 0 holds the column headers and column 0 the row labels, so there is one more row
			// than row ids; the example gives a 3 by 3 matrix.
			String[][] matrix = new String[colCnt][rowCnt + 1];

			// Handle columns
			for(int c = 0; c < colCnt; c++)
			{
				errorMsg = "Inserting Text At Column: " + (c + 1) + " TextId: " + colArr[c]; 
				matrix[c][0] = ci.getResource(AdpTools.strToInt(colArr[c]));
			}
			// Handle rows
			for(int r = 0; r < rowCnt; r++)
			{
				if (rowArr[r].equals("0"))
				{
					errorMsg = "Inserting Text At Row: " + (r + 1); 
					// A row id of "0" gets a single space instead of a resource text.
					matrix[0][r + 1] = " "; // Empty row
				}
				else
				{
					errorMsg = "Inserting Text At Row: " + (r + 1) + " TextId: " + rowArr[r]; 
					matrix[0][r + 1] = ci.getResource(AdpTools.strToInt(rowArr[r]));
				}
			}		
			return matrix;	
		}
		catch (Exception e)
		{
			ci.ciDebug("*** createColsAndRows: Failed When => " + errorMsg + "!!!");
			return null;
		}
	}
	/**
	 * Put one data line from an answer in the correct row defined with id parameter.
	 * @param matrix The matrix to put the data into
	 * @param commandsD List with all datalist commands
	 * @param answer The answer used when a command isn't sent.
	 * @param id The min string of the commands to use.
	 * @param row The row which the data should be inserted in.
	 * @return matrix The updated matrix. Null upon failure.
	 */
	protected String[][] enterDataAtrow(String[][] matrix, String[] commandsD, String answer, String id, int row)
	{
		String errorMsg = "";
		try
		{
			OBDContainer cObdD = new OBDContainer(this.ci, false);
			String s, min;
			String[] tmpCol;
			boolean ok;
			for(int i = 0; i < commandsD.length; i++)
			{
				cObdD.set(commandsD[i]);
				s = "";
				min = cObdD.get().getMinStr();
				// Only commands whose min string equals id fill a cell; the others are skipped.
				if (min.equals(id)) // Same id is specified
				{
					// Step 1: Send the datalist command if needed and wait for an answer
					ok = true;
					// Check if an new value should be collected or it exists and should be picked up
					if (!cObdD.get().getCmd(CMD_1).equals("0")) // It should be collected!
					{	
						errorMsg = "Sending Datalist Command (index=" + i + ")";
						// answer is overwritten by each sent command, so a later matching command
						// with CMD_1 "0" interprets the last received answer rather than the
						// argument.
						answer = ci.sendCommand("*6" + cObdD.get().getCmd(CMD_1), true, 85);
						if (!this.confirmation(cObdD.get(), answer))
						{
							errorMsg = "Confirm Failure (index=" + i + ")";
							ok = false;
						}
					}
					// Step 2: Interpret answers
					s = "---";
					// A rejected answer leaves "---" in the cell instead of failing the whole
					// call.
					if (ok) 
					{
						errorMsg = "Interpreting Answer (index=" + i + ")";
						String[] sArr =  cObdD.getResult(answer);
						s = sArr[0];
					}
					// Step 3: Extract column
					errorMsg = "Extracting Column Id (index=" + i + ")";
					// The column is the letter before ':' in the min string, mapped so that 'A' is
					// 0; for example, "C:5" goes to column 2.
					tmpCol = AdpTools.extractVal(min, ":");
					String col = tmpCol[0];
					// Transform the column char id into a numerical id
					col = Integer.toString((col.toUpperCase().charAt(0) - 65)).trim();
					// A = 65 (char 'A')) 65 - 65 = 0, B = 66 (char 'B'))=> 66-65=1,...
					// Check matrix length for correct row
					if (row >= matrix[0].length) // Row doesn't exist yet
					{
						errorMsg = "Increasing Row Count (index=" + i + ")";
						// Rows are added as needed but the column count stays fixed, so a letter
						// past the last column ends in null.
						matrix = AdpTools.setLength(matrix, matrix.length, row + 1); // Extend rows
					}
					// Step 4: Insert value at the right row
					errorMsg = "Inserting Data (index=" + i + ")"  + " At Column: " + col + " And Row: " + row;
					matrix[AdpTools.strToInt(col)][row] = s;
				} // End if
			} // End for
			return matrix;
		}
		catch(Exception e)
		{
			callback.debugMessage("*** 'enterDataAtRow' EXCEPTION: " + e.getMessage() + " When => " + errorMsg);
			return null;
		}
	}
	/**
	 * Put all datalist commands result into a text matrix. Remember that a datalist command can contain
	 * one or more data elements!
	 * @param commandsD List with all datalist commands
	 * @param answers The cached answers if existing. Null otherwise.
	 * @return matrix The generated matrix. Null upon failure.
	 */
	protected String[][] enterAllData(String[][] matrix, String[] commandsD, String[] answers, String title)
	{
		// m is the caller's matrix, so cells already written stay changed even when null is
		// returned later.
		String[][] m = matrix;
		String answer = "";
		String s;
		boolean ok;
		String errorMsg = "";
		int tWait = AdpTools.secsToTicks(10);
		try
		{
			int prgMax = commandsD.length;
			// The progress maximum is the command count, and the bar steps once per command
			// whether or not a cell is written.
			callback.showDialog(
					false, // Don't show Ok and Cancel buttons
					true, 
					title,
					11,
					ci.getResource(14907),
					new Input(3, 0, prgMax, 0, 0, 1),
					null,  // Array of String with radio button texts
					null,  // Array of String with titles
					null,
					null,
					0, // Auto close first button OK (-1 =< cancel, 0 == no auto, 1-10 == next button)
					0); // Auto close 2:nd button OK (-1 =< cancel, 0 == no auto, 1-10 == next button)
			OBDContainer cObdD = new OBDContainer(this.ci, false);
			for(int i = 0; i < commandsD.length; i++)
			{
				ok = true;
				cObdD.set(commandsD[i]);
				// Check if an new value should be collected or it exists and should be picked up
				if (cObdD.get().getCmd(CMD_1).equals("0") == false) // It should be collected!
				{
					errorMsg = "Sending Datalist Command (index=" + i + ")";
					answer = ci.sendCommand("*6" + cObdD.get().getCmd(CMD_1), true, tWait);
					if (!this.confirmation(cObdD.get(), answer))
					{
						ok = false;
					}
				}
				else // Cached answer should be picked up and interpreted
				{
					errorMsg = "Reading Answer (index=" + i + ")";
					// answers needs an entry at i for every command whose CMD_1 is "0"; otherwise
					// the call returns null.
					answer = answers[i]; // Cached in predefined answers
				}
				// Check if it should be inserted in a matrix
				s = "---";
				if (ok)
				{
					errorMsg = "Interpreting Answer (index=" + i + ")";
					String[] sArr =  cObdD.getResult(answer);
					s = sArr[0];
				}
				// The min string starts with a column letter followed by a one-based row number;
				// for example, "C12" writes to m[2][11].
				String col = cObdD.get().getMinStr().substring(0, 1);
				if (col.equals("0")) 
				{
					// ERROR! This should never happend => not possible to insert data => do nothing
				}
				else // Column exists!
				{
					errorMsg = "Inserting Data (index=" + i + ")"; // Remember that a datalist command can contain more than one data element!
					// Only the first occurrence of the letter is removed, which leaves the row
					// digits.
					String row = AdpTools.replaceFirst(cObdD.get().getMinStr(), col, "").trim();
					// Transform the column char id into a numerical id
					col = Integer.toString((col.toUpperCase().charAt(0) - 65)).trim();
					// A = 65 (char 'A')) 65 - 65 = 0, B = 66 (char 'B'))=> 66-65=1,...
					m[AdpTools.strToInt(col)][AdpTools.strToInt(row) - 1] = s;
				}
				aDlg.stepProgressBar();
			}
			aDlg.updateProgressBarDialog(prgMax);
			AdpTools.delay(500);
			aDlg.hideDlg();
			return m; // Everything was executed
		}
		catch(Exception e)
		{
			ci.ciDebug("*** enterAllData: Failed When => " + errorMsg + "!!!");
			// The progress dialog is hidden on both the success and the failure path.
			aDlg.hideDlg();
			return null;	
		}
	}
	/**
	 * Wait for userinput (buttons are pressed on the dialog).
	 * @param btns Specifies if OK and/or abort buttons should be used.
	 * @return True if the expected button was choosen. False otherwise.
	 */
	private boolean waitUserAction(int btns)
	{
		boolean res = false;
		InputResult ir;
		// The dialog is polled every 50 ms until it reports a non-zero input, with no time limit.
		do
		{
			AdpTools.delay(50);
			ir = callback.requestDialogStatus();
		}
		while (ir.input == 0);
		// btns 1 accepts input 4 and btns 3 accepts input 3; any other btns value returns false.
		if (btns == 1) // Only one button OK
		{
			if (ir.input == 4) res = true;
		}	
		else
			if (btns == 3) // OK and Cancel button
			{
				if (ir.input == 3) res = true;
			}
		return res;
	}
	/**
	 * Sends a command and wait a specified amount of time for an answer. 
	 * @param cmd The command to send.
	 * @param secs Time in seconds to wait for an acceptable answer.
	 * @return The answer. An empty string if no acceptable answer was received.
	 * @exc {@link AdpException}
	 */
	protected String waitForCmdOk(String cmd, long secs) throws AdpException
	{
		String answer = "";
		boolean tmpRes = false;
		OBDData obd = new OBDData(cmd, "");
		// Wait for max secs seconds for a ok
		long dwstop = System.currentTimeMillis() + (secs * 1000);
		// At least one send happens even when secs is 0, each with a fixed wait of 85; the first
		// confirmed answer is returned.
		do 
		{
			answer = ci.sendCommand("*6" + obd.getCmd(CMD_1), true, 85);
			if(this.confirmation(obd, answer)) tmpRes = true;
		} while (!tmpRes && (System.currentTimeMillis() <= dwstop));
		if (!tmpRes) answer = "";
		return answer;
	}
	/**
	 * Send a command until the wanted data has been returned or a timeout has occured.
	 * Letter text is matched against hex value answer. 
	 * @param obd. The minStr hex values are matched against the 
	 *              received hex value answer.
	 * @return The text of the matching value, null upon failure or timeout.
	 * @exc {@link AdpException}
	 */
	protected String waitUntilDataIIOk(OBDData obd) throws AdpException
	{
		String res = "";
		String answer = null;
		// The min and invert strings are parallel ':' lists, and the text at index i is returned
		// when the answer equals value i, so both need the same count.
		String[] refVals = obd.getMinStr().split(":"); // Hex Values () One or more!
		String[] refValTexts = obd.getInvertStr().split(":"); // Description of eaech value
		// Bekraftelsekod is the wait per send in seconds; 0 falls back to 10 seconds.
		int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
		if (tWait == 0) tWait = AdpTools.secsToTicks(10);
		// Wait for max 15 sec by default
		long stop = System.currentTimeMillis() + 15000;	
		// Faktor_F replaces the 15-second limit; for example, 30 gives a 30000 ms deadline.
		int time = obd.getFaktor_F(); // Time in sec.
		if (time > 0) 
		{
			stop = System.currentTimeMillis() + time * 1000;
		}
		boolean done = false;
		String hexVal = "0";
		long val = 0;
		long refVal = 0;
		do 
		{
			answer = ci.sendCommand("*6" + obd.getCmd(CMD_1), true, tWait);
			if (this.confirmation(obd, answer)) 
			{
				hexVal = obd.getAnswerAsHex(answer, obd.getByteNr_G_Str());
				for(int i = 0; i < refVals.length; i++)
				{
					// Values are compared as numbers, so "0A" and "000A" match.
					val = AdpTools.hexToLong(hexVal);
					refVal = AdpTools.hexToLong(refVals[i]);
					done = (refVal == val);
					if (done) 
					{
						res = refValTexts[i];
						break;
					}
				}
			}
			else 
			{
				// A rejected answer ends the wait at once without retrying.
				this.setErrorMsg(80); // Operation Failed
				return null; // Die immediately!
			}
			// The deadline is tested after every answer, including one that matched, so a match
			// arriving after the deadline still yields null.
			if (System.currentTimeMillis() >= stop)  // Wanted data didn't reach within time frame
			{
				// A positive Max is used as the text id of the timeout message; otherwise a
				// default text id is used.
				if (obd.getMax() > 0) this.setErrorMsg(obd.getMax());
				else this.setErrorMsg(10918);
				return null;
			}
		} while (!done);
		return res;
	}
	/**
	 * Send a command until the wanted data has been returned or a timeout has occured.
	 * Value is matched only on hex value. 
	 * @param obd. The minStr hex value is matched against the 
	 *              received hex value answer.
	 * @return True if the hex value is the wanted and False otherwise.
	 */
	protected boolean waitUntilDataOk(OBDData obd)
	{
		// Timing follows the same rules as waitUntilDataIIOk, but with a single reference value.
		// The result is true only when that value is matched before the deadline.
		boolean res = true;
		try
		{
			String refVal = obd.getMinStr();
			String answer = null;
			int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
			if (tWait == 0) tWait = AdpTools.secsToTicks(10);
			int time = obd.getFaktor_F(); // Time in sec.
			long dwstop;
			if (time == 0) dwstop = System.currentTimeMillis() + 15000;
			else 
			{
				// Wait for max time sec. for a ok
				dwstop = System.currentTimeMillis() + (time * 1000);
			}
			boolean timedOut = false;
			boolean done = false;
			String hexVal = "0";
			long val = 0;
			do 
			{
				answer = ci.sendCommand("*6" + obd.getCmd(CMD_1), true, tWait);
				if (this.confirmation(obd, answer)) 
				{
					hexVal = obd.getAnswerAsHex(answer, obd.getByteNr_G_Str());
					// Extract value
					val = AdpTools.hexToLong(hexVal);
					done = (AdpTools.hexToLong(refVal) == val);
				}
				else 
				{
					setErrorMsg(80);
					return false;
				}
				if (System.currentTimeMillis() >= dwstop)  // Wanted data didn't reach within time frame
				{
					if (obd.getMax() > 0) setErrorMsg(obd.getMax());
					else setErrorMsg(10918);
					timedOut = true;
					res = false;
					break;
				}
			} while (!done && !timedOut);
		}
		catch (Exception e) 
		{
			// Any exception, including a communication AdpException, yields false.
			res = false;
		}
		return res;
	}
	/**
	 * Waits until the passed refVal hex value has changed.
	 * @param obd refVal:mask, i.e. FFFFFF04:FFFFFF00. If mask value is ommited ':' 
	 * 		   must be used anyway.
	 * @return The answer with the changed value. An empty string upon failure, abort or timeout.
	 */
	protected String waitUntilDataChange(OBDData obd)
	{
		String answer = "";
		boolean timeOut = false;
		boolean done = false;
		int faktorF = obd.getFaktor_F(); // Time of progress bar is automatically calculated from this value
		try
		{
			// The min string must contain ':' even without a mask, because index 1 is read
			// unconditionally. For example, "FFFFFF04:FFFFFF00" compares only the upper 24 of 32
			// bits.
			String[] refValAndMask = AdpTools.extractVal(obd.getMinStr(), ":");
			long refVal = AdpTools.hexToLong(refValAndMask[0]);
			// The int literal 0xffffffff is -1 and widens to a long with all 64 bits set, so by
			// default every bit of the answer is compared.
			long mask = 0xffffffff; // Default all ones!
			if (refValAndMask[1].length() > 0) // Mask value exists
			{	
				mask = AdpTools.hexToLong(refValAndMask[1]);
			}
			int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
			if (tWait == 0) tWait = AdpTools.secsToTicks(10);
			long dwstop; // Used to keep track of number of seconds for progress bar
			int progBarMax;
			if (faktorF == 0) 
			{
				dwstop = System.currentTimeMillis() + 15000;
				progBarMax = 15; // 15 seconds
			}
			else 
			{
				// Wait for max faktorF sec. for a ok
				dwstop = System.currentTimeMillis() + (faktorF * 1000);
				progBarMax = faktorF;
			}
			String hVal = "0";
			long val = 0;
			// progBarMax equals the timeout in seconds; Faktor_F 0 gives 15.
			aDlg.startProgressBar(1000, 1, 0, progBarMax);
			
			do 
			{
				// Step 1: Check if user has pressed abort
				if (ci.getDlgBtnClicked() == 4)
				{
					// Abort is checked before each send, so a click during a send is seen on the
					// next pass.
					setErrorType(ERR_OPERATION_ABORTED); // Set operation aborted
					return ""; // Die immediately!
				}
				// Step 2: Send command and check answer
				answer = ci.sendCommand("*6" + obd.getCmd(CMD_1), true, tWait);
				if (this.confirmation(obd, answer)) 
				{
					String[] answerArr = AdpTools.splitString(answer, ' ');
					hVal = AdpTools.getAnswerAsHex(answerArr, obd.getByteNr_G_Str());
					// Extract value and apply mask
					val = AdpTools.hexToLong(hVal);
					val = val & mask;
					// The wait is done when the masked answer differs from the masked reference.
					// With the example mask, a change in the low byte alone is ignored.
					done = (val != (refVal & mask));
				}
				else 
				{
					this.setErrorMsg(80);
					return "";
				}
				// Step 3: Check if limit is reached
				if (System.currentTimeMillis() >= dwstop)  // Wanted data didn't reach within time frame
				{
					if (obd.getMax() > 0) 
					{
						setErrorMsg(obd.getMax());
					}
					else setErrorMsg(10918);
					return "";
				}
			} while (!done && !timeOut);
			aDlg.updateProgressBarDialog(progBarMax);
			AdpTools.delay(500);
			aDlg.stopProgressBar();
			return answer;
		}
		catch (Exception e) 
		{
			// Any exception, including a communication AdpException, ends in an empty string
			// without setting an error type here.
			return "";
		}
	}

	/**
	 * Use these commands to level the chassis to specific heights.
	 * Commands[row] = Front up, [row + 1] = Front down, [row + 2] = Rear up, [row + 3] = Rear down,
	 * [row + 4] = Close valve
	 * @param commands Array with all adjustment commands and their descriptions.
	 * @param row The offset in the array of commands.
	 * @param closeValve True if closing of valve is possible and False otherwise.
	 * @return True if OK was choosen and False otherwise.
	 */
	protected boolean waitUserLevelling(String[] commands, int row, boolean closeValve)
	{
		Vector cmds = new Vector();
		OBDData obdFUp = new OBDData(commands[row], "");
		OBDData obdFDown = new OBDData(commands[row + 1], "");
		OBDData obdRUp = new OBDData(commands[row + 2], "");
		OBDData obdRDown = new OBDData(commands[row + 3], "");
		// Dialog button 1 picks index 0 of a pair and button 2 picks index 1, so each pair is
		// stored down first, then up. The valve command, when present, must be last.
		cmds.add(0, obdFDown); // Front down command(s)
		cmds.add(1, obdFUp);   // Front up command(s)
		cmds.add(2, obdRDown); // Rear down command(s)
		cmds.add(3, obdRUp);   // Rear up command(s)
		if (closeValve) // Insert shut valve cmd
		{
			OBDData obdR5 = new OBDData(commands[row + 4], "");
			cmds.add(4, obdR5); // Close Valve Command
		}
		return this.waitUserLevelling(cmds, closeValve);
	}
	/**
	 * Use these commands to level the chassis to specific heights.
	 * Commands are handled in down/up pairs, one pair for each radio button. When closeValve
	 * is set the last command closes the valve.
	 * @param cmds Command(s) to be executed on user command.
	 * @param closeValve True if closing of valve is possible and False otherwise.
	 * @return True if OK was choosen and False otherwise.
	 */
	protected boolean waitUserLevelling(Vector cmds, boolean closeValve)
	{
		boolean res = false;
		boolean doCloseValve = false;
		boolean done = false;
		boolean radioBtnChanged = false;
		boolean btnEnable1 = false;
		boolean btnEnable2 = false;
		boolean btnEnableNew = false;
		int btnStatus;
		OBDData obd;
		String answer;
		int btnVal = 0;
		try
		{
			int selRBtn = 0; // Index of selected row text in radio button array
			int tWait;
			int rBtnOffset = 0; // Match cmd index with page and rows
			int rBtnCnt = 0;
			// With a valve command the odd last entry is left out of the pairs, so five commands
			// give two radio buttons.
			if (closeValve) rBtnCnt = (cmds.size() - 1) / 2;
			else rBtnCnt = cmds.size() / 2;
			rBtnOffset = 0;
			// Create a data structure to address a command rBtn[columns][x]
			Vector[] tmpCmds = new Vector[rBtnCnt];  //Vector with command for each row select button
			for(int i = 0; i < rBtnCnt; i++)
			{
				tmpCmds[i] = new Vector();
				// rBtnOffset equals i here, so radio button i uses cmds[2i] and cmds[2i+1].
				tmpCmds[i].add(cmds.get(i + rBtnOffset));
				tmpCmds[i].add(cmds.get(i + rBtnOffset + 1));
				rBtnOffset++; // Increase command offset
			}
			ci.ciDebug("--- WaitUserLevelling => Initial value dlgBtnIdPressed: " + ci.getDlgBtnPressed());
			ci.ciDebug("--- WaitUserLevelling => Initial value btnVal: " + btnVal);
			btnEnable1 = tmpCmds[selRBtn].get(0) != null; // Command exists for this column 
			// Status 0 is sent when the selected pair has a command for that direction, and 1 when
			// that entry is null.
			btnStatus = btnEnable1 ? 0 : 1; 
			aDlg.updateDialogButton(1, btnStatus, 3);
			ci.ciDebug("--- WaitUserLevelling => Initial value BUTTON_DOWN: " + btnEnable1);
			btnEnable2 = tmpCmds[selRBtn].get(1) != null; // Command exists for this column
			btnStatus = btnEnable2 ? 0 : 1; 
			aDlg.updateDialogButton(2, btnStatus, 3);
			ci.ciDebug("--- WaitUserLevelling => Initial value BUTTON_UP: " + btnEnable2);
			// Step 2: Check buttons
			do 
			{
				// A negative radio selection never counts as a change.
				radioBtnChanged = (ci.getSelectedDlgRadioBtn() != selRBtn) && (ci.getSelectedDlgRadioBtn() > -1);
				// After a move with closeValve set, the last command is sent once as soon as the
				// pressed button or the radio selection differs. A rejected answer ends the loop
				// with false.
				if (doCloseValve)
				{
					// Close the valve when another button or radio button is choosen
					if ((ci.getDlgBtnPressed() != btnVal) || (radioBtnChanged == true))
					{
						doCloseValve = false;
						btnVal = ci.getDlgBtnPressed();
						selRBtn = ci.getSelectedDlgRadioBtn();
						obd = (OBDData)cmds.lastElement(); 
						tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
						if (tWait == 0) tWait = AdpTools.secsToTicks(10);
						answer = ci.sendCommand("*6" + obd.getCmd(CMD_1), true, tWait);
						if (!this.confirmation(obd, answer))
						{
							done = true; // Abort
							break;
						}
					}
				}
				else 
				{
					btnVal = ci.getDlgBtnPressed();
					selRBtn = ci.getSelectedDlgRadioBtn();
				}
				if (radioBtnChanged == true) 
				{
					ci.ciDebug("--- WaitUserLevelling => Radio Button Changed!");
					// Update DOWN Button
					btnEnableNew = tmpCmds[selRBtn].get(0) != null; // Command exists for this column 
					if (btnEnableNew != btnEnable1) // Button state has changed!
					{
						btnEnable1 = btnEnableNew;
						btnStatus = btnEnable1 ? 0 : 1;
						aDlg.updateDialogButton(1, btnStatus, 3);
						ci.ciDebug("--- WaitUserLevelling => BUTTON_DOWN: " + btnEnable1);
					}
					// Update UP Button
					btnEnableNew = tmpCmds[selRBtn].get(1) != null; // Command exists for this column
					if (btnEnableNew != btnEnable2) // Button state has changed!
					{
						btnEnable2 = btnEnableNew;
						btnStatus = btnEnable2 ? 0 : 1; 
						aDlg.updateDialogButton(2, btnStatus, 3);
						ci.ciDebug("--- WaitUserLevelling => BUTTON_UP: " + btnEnable2);
					}
				}
				// The indexing below needs a non-negative selection, so no selection is treated as
				// the first radio button.
				if (selRBtn == -1) selRBtn = 0;
				if ((btnVal == 1) || (btnVal == 2)) // Down or up button pressed
				{		
					// Send Command
					if (closeValve) doCloseValve = true;
					int tmpSelRBtn = ci.getSelectedDlgRadioBtn();
					tmpSelRBtn = tmpSelRBtn < 0 ? 0: tmpSelRBtn;
					obd = (OBDData)tmpCmds[tmpSelRBtn].get(btnVal - 1);
					ci.ciDebug("--- WaitUserLevelling CMD:" + obd.getCmd(CMD_1));
					tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
					if (tWait == 0) tWait = AdpTools.secsToTicks(10);
					// The move command is resent on every pass while getDlgBtnPressed keeps
					// reporting 1 or 2. Faktor_F is passed to delay unchanged here, whereas the
					// waits above multiply it by 1000 as seconds.
					answer = ci.sendCommand("*6" + obd.getCmd(CMD_1), true, tWait);
					if (!this.confirmation(obd, answer)) 
					{
						done = true; // Abort
						break;
					}
					// Actuator is moved here!
					AdpTools.delay(obd.getFaktor_F()); // Wait a while before next check
				}
				else 
					if (btnVal == 3) // Done!
					{
						res = true;
						done = true;
						ci.ciDebug("--- WaitUserLevelling => Button OK Choosen");
					}
					else 
						if (btnVal == 4) // Done!
						{
							res = false;
							done = true; // Abort
							setErrorType(ERR_OPERATION_ABORTED); // Set operation aborted
							ci.ciDebug("--- WaitUserLevelling => Button ABORT Choosen");
						}
				AdpTools.delay(10); // Wait 10 ms before next call
			} while (!done);
		}
		catch (Exception e) 
		{
			ci.ciDebug("*** WaitUserLevelling EXCEPTION:" + e.getMessage());
			res = false;
		}
		// This runs on every exit, including exceptions, so the buttons are disabled and the
		// pressed state cleared before returning.
		aDlg.enableAllButtons(false, 3);
		ci.dlgBtnsReset();
		return res;
	}
	/**
	 * Waits until user presses a button.
	 * @param btns Buttons to wait for.
	 * @param btnsShow False if the buttons should be hidden afterwards.
	 * @return True if the OK button was pressed.
	 */
	protected boolean waitUserBtnPress(int btns, boolean btnsShow)
	{
		boolean res = false;
		int btnOk = 0;
		int btnAbort = 0;
		// With btns 1 the OK role is taken by id 4. With btns 2, btnOk stays 0, so true is
		// returned only if the clicked id is 0. Any other btns value returns false without
		// waiting.
		if (btns == 1)	// Only one button OK
		{
			btnOk = 4;
			aDlg.updateDialogButton(btnOk, 0, btnOk);
		}
		else 
			if (btns == 3) // Only two button Ok and Cancel
			{
				btnOk = 3;
				aDlg.updateDialogButton(btnOk, 0, btnOk);
				btnAbort = 4;
				aDlg.updateDialogButton(btnAbort, 0, btnAbort);
			}
			else 
				if (btns == 2) // Only Cancel Button
				 {
					btnAbort = 4;
					aDlg.updateDialogButton(btnAbort, 0, btnAbort);
				}
				else return false; // No button is active!
		// Wait here
		int btn = ci.waitBtnClicked();
		// Automatic clicking at the progress-bar maximum is switched off for both ids once a
		// button has been clicked.
		aDlg.automaticButtonClickAtProgressBarMax(false, btnOk);
		aDlg.automaticButtonClickAtProgressBarMax(false, btnAbort);
		aDlg.enableAllButtons(false, 0);
		if (!btnsShow) aDlg.showAllButtons(false, 0);
		// Evaluate passed button
		if (btn == btnOk) res = true;
		return res;
	}
	/** Volvo Date 1
	 * @param obd The command to insert the date into
	 * @param tWait Time to wait for the answer
	 * @return True if value is written and false otherwise.
	 */
	protected boolean writeVolvoDate1(OBDData obd, int tWait)
	{
		try
		{
			// The date text is placed into the command by insertInToCmd. Any exception, including
			// a communication one, becomes false, as in the other write methods below.
			String date = DateUtil.getVolvoDate1();
			String cmd = obd.getCmd(CMD_1);
			cmd = AdpTools.insertInToCmd(cmd, date); 	
			String answer = ci.sendCommand("*6" + cmd, true, tWait);
			if (!this.confirmation(obd, answer)) return false;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/** Volvo Date 2
	 * @param obd The command to insert the date into
	 * @param tWait Time to wait for the answer
	 * @return True if value is written and false otherwise.
	 */
	protected boolean writeVolvoDate2(OBDData obd, int tWait)
	{
		try
		{
			String cmd = obd.getCmd(CMD_1); 
			String date = DateUtil.getVolvoDate2();
			cmd = AdpTools.insertInToCmd(cmd, date);
			String answer = ci.sendCommand("*6" + cmd, true, tWait);
			if (!this.confirmation(obd, answer)) return false;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/** MB Date 1
	 * @param obd The command to insert the date into
	 * @param tWait Time to wait for the answer
	 * @return True if value is written and false otherwise.
	 */
	protected boolean writeMbDate1(OBDData obd, int tWait)
	{
		try
		{
			String date = DateUtil.getMbDate1();
			String cmd = obd.getCmd(CMD_1);
			ci.ciDebug("--- MB Date1 Date (Calculated 2-bytes): " + date);
			cmd = AdpTools.insertInToCmd(cmd, date);
			String answer = ci.sendCommand("*6" + cmd, true, tWait);
			if (!this.confirmation(obd, answer)) return false;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/** DAF Ecas 4 Date 1
	 * @param obd The command to insert the date into
	 * @param tWait Time to wait for the answer
	 * @return True if value is written and false otherwise.
	 */
	protected boolean writeDafEcas4Date1(OBDData obd, int tWait)
	{
		try
		{
			String date = DateUtil.getDafEcas4Date1();
			String cmd = obd.getCmd(CMD_1);
			cmd = AdpTools.insertInToCmd(cmd, date);
			String answer = ci.sendCommand("*6" + cmd, true, tWait);
			if (!this.confirmation(obd, answer)) return false;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/** 
	 * Scania Date 1
	 * @param obd The command to insert the date into
	 * @param tWait Time to wait for the answer
	 * @param dateFormat "HEX" or "DEC"
	 * @return True if value is written and false otherwise.
	 */
	protected boolean writeScaniaDate1(OBDData obd, int tWait, String dateFormat)
	{
		String date = null;
		try
		{
			// Any format other than "HEX" or "DEC" leaves date null and returns false.
			if ("HEX".equals(dateFormat)) date = getScaniaDate1AsHex(obd);
			else if ("DEC".equals(dateFormat)) date = getScaniaDate1AsDec(obd);
			
			if (date == null) return false;
			String cmd = obd.getCmd(CMD_1);
			cmd = AdpTools.insertInToCmd(cmd, date);
			String answer = ci.sendCommand("*6" + cmd, true, tWait);
			if (!this.confirmation(obd, answer)) return false;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/** 
	 * Scania Date 1
	 * @param obd The command describing the date input
	 * @return Date message in hex or null if not correctly entered
	 */
	protected String getScaniaDate1AsHex(OBDData obd)
	{
		boolean res;
		String[] dateArr;
		int y = 0;
		int m = 0;
		int d = 0;
		String date = "";
		res = false;
		// Invert string "1" asks the user; any other value uses the system date.
		if ("1".equals(obd.getInvertStr()))
		{
			// Ask for date information (Eng. ex. 2006-08-23):
			Vector v = this.getUserInput("", obd.getMax(), 0, 0, false, obd.getMin(), false); 
			// The dialog text id comes from Max and the required length from Min; max is passed as
			// 0, so no range is checked.
			if (v.get(0).equals(Boolean.TRUE)) 
			{	
				// Date entered => continue
			}
			else 
			{
				setErrorType(ERR_OPERATION_ABORTED); // Set operation aborted
				return null;
			}
			dateArr = Tools.getStringArray(v.get(1).toString(), "-");
			// Check date
			if (dateArr.length == 3)
			{
				// Only three parts and a four-digit year are checked; month and day are passed on
				// as parsed.
				if (dateArr[0].length() == 4) res = true; // Year succseed
			}
			if (!res) return null;
			// Should be a valid date here!
			y = AdpTools.strToInt(dateArr[0]); // Get year
			m = AdpTools.strToInt(dateArr[1]); // Month
			d = AdpTools.strToInt(dateArr[2]); // Day
			date = DateUtil.getScaniaDate1(y, m, d); // Reformat!
		}
		else
		{
			// Use the system date
			date = DateUtil.getScaniaDate1(null, null, null);
		}
		return date;
	}
	/** 
	 * Scania Date 1
	 * @param obd The command describing the date input
	 * @return Date message in decimal digits
	 */
	protected String getScaniaDate1AsDec(OBDData obd)
	{
		String date = getScaniaDate1AsHex(obd);
		// The hex date holds year, month and day as one byte each; for example, "060817" becomes
		// 6, 8, 23 and returns "060823".
		String hexYear = date.substring(0, 2);
		String hexMonth = date.substring(2, 4);
		String hexDay = date.substring(4, 6);
		int year = AdpTools.hexToInt(hexYear);
		int month = AdpTools.hexToInt(hexMonth);
		int day = AdpTools.hexToInt(hexDay);
		return AdpTools.intToStr(year, 2) + AdpTools.intToStr(month, 2) + AdpTools.intToStr(day, 2);
	}
	/** 
	 * Daf Date 2
	 * @param obd The command to insert the date into
	 * @param tWait Time to wait for the answer
	 * @return True if value is written and false otherwise.
	 */
	protected boolean writeDafDate2(OBDData obd, int tWait)
	{
		try
		{
			String date = this.getDafDate2(obd);
			if (date == null) return false;
			String cmd = obd.getCmd(CMD_1); 
			cmd = AdpTools.insertInToCmd(cmd, date);
			String answer = ci.sendCommand("*6" + cmd, true, tWait);
			if (!this.confirmation(obd, answer)) return false;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/** 
	 * Daf Date 2
	 * @param obd The command describing the date input
	 * @return Date message a String in hex format or null if not correctly entered
	 */
	protected String getDafDate2(OBDData obd)
	{
		boolean res;
		String[] dateArr;
		int y = 0;
		int m = 0;
		int d = 0;
		res = false;
		String date = "";
		// Ask for date information (Eng. ex. 2006-08-23):
		Vector v = this.getUserInput("", obd.getMax(), 0, 0, false, obd.getMin(), false); 
		if (v.get(0).equals(Boolean.TRUE)) 
		{	
			// Date entered => continue
		}
		else 
		{
			setErrorType(ERR_OPERATION_ABORTED); // Set operation aborted
			return null;
		}
		dateArr = Tools.getStringArray(v.get(1).toString(), "-");
		// Check date
		if (dateArr.length == 3)
		{
			if (dateArr[0].length() == 4) res = true; // Year succseed
		}
		if (!res) 
		{
			return null;
		}
		// Should be a valid date here!
		y = AdpTools.strToInt(dateArr[0]); // Get year
		// The month is made zero-based before reformatting, so "2006-08-23" gives 2006, 7, 23.
		m = AdpTools.strToInt(dateArr[1]) - 1; // Month with Jan = 0
		d = AdpTools.strToInt(dateArr[2]); // Day
		date = DateUtil.getDafDate2(y, m, d); // Reformat!
		return date;
	}
	/** Iveco Date 2
	 * @param obdData The command to insert the date into
	 * @param tWait Time to wait for the answer
	 * @return True if value is written and false otherwise.
	 */
	protected boolean writeIvecoDate2(OBDData obdData, int tWait)
	{
		try
		{
			String date = DateUtil.getIvecoDate2();
			String cmd = obdData.getCmd(CMD_1);
			cmd = AdpTools.insertInToCmd(cmd, date);
			String answer = ci.sendCommand("*6" + cmd, true, tWait);
			if (!this.confirmation(obdData, answer)) return false;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/** Iveco Date 1
	 * @param obd The command to insert the date into
	 * @param tWait Time to wait for the answer
	 * @return True if value is written and false otherwise.
	 */
	protected boolean writeIvecoDate1(OBDData obd, int tWait)
	{
		try
		{
			String date = DateUtil.getIvecoDate1();
			String cmd = obd.getCmd(CMD_1);
			cmd = AdpTools.insertInToCmd(cmd, date);
			String answer = ci.sendCommand("*6" + cmd, true, tWait);
			if (!this.confirmation(obd, answer)) return false; // Connection failed!
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/** DAF Date 1
	 * @param obd The command to insert the date into
	 * @param tWait Time to wait for the answer
	 * @return True if value is written and false otherwise.
	 */
	protected boolean writeDafDate1(OBDData obd, int tWait)
	{
		try
		{
			String date = DateUtil.getDafDate1();
			String cmd = obd.getCmd(CMD_1);
			cmd = AdpTools.insertInToCmd(cmd, date);
			String answer = ci.sendCommand("*6" + cmd, true, tWait);
			if (!this.confirmation(obd, answer)) return false;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/** 
	 * Wabco Date 1
	 * @param obd The command to insert the date into
	 * @param tWait Time to wait for the answer
	 * @return True if value is written and false otherwise.
	 */
	protected boolean writeWabcoDate1(OBDData obd, int tWait)
	{
		try
		{
			String date = DateUtil.getWabcoDate1();
			String cmd = obd.getCmd(CMD_1);
			cmd = AdpTools.insertInToCmd(cmd, date);
			String answer = ci.sendCommand("*6" + cmd, true, tWait);
			if (!this.confirmation(obd, answer)) return false;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/**
	 * Execute all commands in cmdsD and add the interpreted values to the initial string.
	 * @param s Initial string.
	 * @param cmdsD Datalist commands.
	 * @param answers The cached answers if existing. Null otherwise.
	 * @return String upon successful operation, and null otherwise.
	 */
	protected String getDListVal(String s, String[] cmdsD, String[] answers)
	{
		try
		{
			// Generate datalist values
			OBDContainer cObd = new OBDContainer(this.ci, false);
			String response;
			for(int i = 0; i < cmdsD.length; i++)
			{
		    	cObd.set(cmdsD[i]);
		    	// When answers is given, answers[i] is used for every command and nothing is sent,
		    	// so it must be at least as long as cmdsD.
		    	if (answers == null) // Not predefined
		    	{
					int tWait = AdpTools.secsToTicks(AdpTools.strToInt(cObd.get().getBekraftelsekod()));
					if (tWait == 0) tWait = AdpTools.secsToTicks(10);
					response = ci.sendCommand("*6" + cObd.get().getCmd(CMD_1), true, tWait);
					if (!this.confirmation(cObd.get(), response)) return null;
		    	}
		    	else response = answers[i]; // Get answer to datalist from i:th list
		    	// Commands with Tolk_G 0 add nothing. The first rejected answer returns null and
		    	// drops the text built so far.
		    	if (cObd.get().getTolk_G() != 0) s = s + cObd.getResult(response)[0];
			}
		}
		catch(Exception e)
		{
			return null;
		}
		return s;
	}
	/** 
	 * Collects the title, value and unit texts of a command.
	 * @return [0] = title text, [1] = interpreted data, [2] = unit text
	 */
	private String[] getDataTxt(OBDData obd, String[] data)
	{
		String[] v = new String[3];
		String s1;
		String s2;
		String s3;
		// Step 1: Find part info
		s1 = ci.getResource(obd.getPartLink());
		// Step 2: Find fault info & concatenate
		s1 = s1 + " " + ci.getResource(obd.getFaultLink());
		// Get value and unit as strings
		s2 = data[0]; // Value
		s3 = data[1]; // Unit
		// An empty value shows "---" and the unit is used as given; data needs at least two
		// entries.
		if (data[0].length() == 0) {
			s2 = "---";
		}
		v[0] = s1;
		v[1] = s2;
		v[2] = s3;
		return v;
	}
	/** 
	 * Generates a string with title and value + unit s=title1: value1 unit1 
	 *          s + CrLf + title2: value2 unit2 ....
	 * @return String with title and value pairs. 
	 * @exc {@link AdpException} 
	 */
	protected String extractText(OBDContainer cObd, String answer) throws AdpException
	{
		String[] tmpData = {"",""};
		String s = "";
		// Step 1: Interpret data to a more understandable form
		if (cObd.get().getTolk_G() != 0) tmpData = cObd.getResult(answer); // Decode Interpreted Data!
		String[] v = getDataTxt(cObd.get(), tmpData);
		// Step 2: Build the text line
		s = v[0].trim() + ": " + v[1].trim() + " " + v[2].trim() + "\r\n";
		return s;
	}
	/** 
	 * Generates a data list  
	 * @return Serialized data list.
	 * @exc {@link AdpException} 
	 */
	protected SerialDataList extractDataList(OBDContainer cObd, String answer) throws AdpException
	{
		String[] interpretedData = {"", ""};	// Interpreted data. Placed into String List as value, unit
		// Step 1: Interpret data to a more understandable form
		if (cObd.get().getTolk_G() != 0) interpretedData = cObd.getResult(answer); // Decode Interpreted Data!
		// Step 2: Aggregate data
		// Add part, fault and value & unit into a list of data
		OBDData obdData = cObd.get();
		ResourceIdentifier fault = new ResourceIdentifier(obdData.getFaultLink(),ci.getResource(obdData.getFaultLink()));
		ResourceIdentifier part = new ResourceIdentifier(obdData.getPartLink(),ci.getResource(obdData.getPartLink()));
		// The unit has no resource id, so 0 is passed together with the text from the
		// interpretation.
		ResourceIdentifier unit = new ResourceIdentifier(0,interpretedData[1]);
		String value = interpretedData[0];
		// Step 3: Generate result
		return new SerialDataList(part,value,unit,fault, 0, 0);
	}
	/**
	 * Execute all commands in cmdsD and add a resulting text line for each to the initial string.
	 * @param s Initial string.
	 * @param cmdsD Datalist commands.
	 * @param answers The cached answers if existing. Null otherwise.
	 * @return String with dlist result value. Null upon failure.
	 */
	protected String getDListText(String s, String[] cmdsD, String[] answers) 
	{
		try
		{
			// Generate datalist values
			OBDContainer cObd = new OBDContainer(this.ci, false);
			String response = "";
			for(int i = 0; i < cmdsD.length; i++)
			{
		    	cObd.set(cmdsD[i]);
		    	if (answers == null) // Not predefined
		    	{
					int tWait = AdpTools.secsToTicks(AdpTools.strToInt(cObd.get().getBekraftelsekod()));
					if (tWait == 0) tWait = AdpTools.secsToTicks(10);
					response = ci.sendCommand("*6" + cObd.get().getCmd(CMD_1), true, tWait);
					if (!this.confirmation(cObd.get(), response)) return null;
		    	}
		    	else response = answers[i]; // Get answer to datalist from i:th list
		    	s = s + this.extractText(cObd, response);			
			}
			return s;
		}
		catch(Exception e)
		{
			return null;
		}
	}
	/**
	 * Execute all commands in cmdsD and generate one data list for each command.
	 * @param cmdsD Datalist commands.
	 * @param answers The cached answers if existing. Null otherwise.
	 * @return The data lists. Null upon failure.
	 */
	protected SerialDataList[] getDataLists(String[] cmdsD, String[] answers)
	{
		SerialDataList[] dataLists = new SerialDataList[cmdsD.length];
    	String respsonse = null;
		try
		{
			// Generate datalist values
			OBDContainer cObd = new OBDContainer(this.ci, false);
			for(int i = 0; i < cmdsD.length; i++)
			{
		    	cObd.set(cmdsD[i]);
		    	if (answers == null) // Not predefined
		    	{
					int tWait = AdpTools.secsToTicks(AdpTools.strToInt(cObd.get().getBekraftelsekod()));
					if (tWait == 0) tWait = AdpTools.secsToTicks(10);
					respsonse = ci.sendCommand("*6" + cObd.get().getCmd(CMD_1), true, tWait);
					if (!this.confirmation(cObd.get(), respsonse)) return null;
		    	}
		    	else respsonse = answers[i]; // Get answer to datalist from i:th list
		    	SerialDataList dataList = this.extractDataList(cObd,respsonse);
		    	dataLists[i] = dataList;
			}
		}
		catch(Exception e)
		{
			// Any failure discards the lists already built and returns null.
			dataLists = null;
		}
		return dataLists;
	}
	
	/**
	 * Generates a dialog title based on the first texts found in the passed command list.
	 * @param commands Command list to analyze.
	 * @return Text dialog title. Example: "Parts + fault"
	 */
	protected String getDlgTitle(String[] commands)
	{
		String title;
		OBDData obd;
		try
		{
			obd = new OBDData(commands[0], "");
			title = ci.getResource(obd.getPartLink()) + " " + ci.getResource(obd.getFaultLink());
			title = title.trim();
		}
		catch(Exception e)
		{
			// An empty command array or any lookup error gives an empty title.
			title = "";
		} 
		return title;
	}
	/**
	 * Generates a 16-bit checksum based on the reverse polynom data.
	 * @param sBuf Message to check.
	 * @param iPolynom CRC polynom.
	 * @param iInitial Initial value.
	 * @return Calculated checksum value.
	 */
	protected String crc16Reverse(String sBuf, int iPolynom, int iInitial)
	{
		int iCrc = iInitial;
		String sTmpByte = "";
		int iB1, iBit, iCBit, iTest;
		// sBuf is read as hex text, two characters per byte. A trailing odd character is never
		// converted and adds nothing to the checksum.
		for (int i = 1; i <= sBuf.length(); i++) 
		{
			sTmpByte = sTmpByte + sBuf.charAt(i - 1);
			if ((i % 2) == 0)
			{
				// Convert to hex value, byte by byte
				iB1 = AdpTools.hexToInt(sTmpByte); // Convert to int value
				sTmpByte = ""; // Clear the temp string
				// Bits are fed least significant first while the register shifts right, so
				// iPolynom is applied in reversed bit order.
				for (int j = 0; j <= 7; j++)
				{
					// Get next bit
					iBit = (iB1 >> j) & 0x1;
					// Calc Crc, bit by bit
					iCBit = iCrc & 0x1;	// Get last bit value in iCRC
					iCrc = iCrc >> 1;		// Shift one bit right in iCRC
					iTest = iCBit ^ iBit;
					if (iTest == 1) iCrc ^= iPolynom;
				}
			}
		}
		// Swap byte order
		iCrc = ((iCrc << 8) | (iCrc >> 8) & 0xff);
		// XOR with $ffff
		iCrc = ~iCrc & 0xffff;
		// The swap keeps bits above 16 until the final mask. For example, iCrc 0x1234 becomes
		// 0x123412, which is inverted and masked to 0xCBED and returned as four hex digits.
		return AdpTools.intToHex(iCrc, 4);
	}
	/**
	 * Converts injectors bmw codes.
	 * @param iCode Code to convert
	 * @return Converted code value
	 */
	protected String cToBmwInjectorCode(String iCode)
	{
		// Lookup table: letters A-Z without J and Q, then digits 1-8
		int tVal = 0x41;
		// Indexes 0-23 hold the 24 letters and 24-31 the digits '1' to '8', so every index fits in
		// five bits. For example, 'K' is 9 and '1' is 24.
		char tTable[] = new char[32];
		for(int i = 0; i <= 23; i++)
		{
			tTable[i] = (char)tVal;
			tVal++;
			if (i == 8)  tVal++;
			if (i == 14)  tVal++;
		}
		tVal = 0x31;
		for(int i = 24; i <= tTable.length - 1; i++)
		{
			tTable[i] = (char)tVal;
			tVal++;
		}
		long i64Code = 0;
    	for (int k = 1; k <= iCode.length();k++)
		{
			for(int j = 0; j < tTable.length;j++)
			{
				if (iCode.charAt(k - 1) == tTable[j])
				{
					// Every character found in the table adds its index as five bits. The last one
					// is placed differently: with more than six characters it gets two zero bits
					// before it and three after, otherwise two zero bits after. A character not in
					// the table adds no bits and no shift.
					if (k == iCode.length())
					{
						if (iCode.length() > 6)
						{
							i64Code <<= 2;
							i64Code |= j;
							i64Code <<= 3;
						}
						else
						{
							i64Code |= j;
							i64Code <<= 2;
						}
					}
					else 
					{
						i64Code |= j;
						i64Code <<= 5;
					}
				}
			}
		}
		// Extract necessary nr. of bytes
		int nOfBytes = iCode.length() - 2;
		ci.ciDebug("---------nOfBytes: " + String.valueOf(nOfBytes));
		// The width is two hex digits per character beyond the first two, counting characters
		// missing from the table too. For example, a seven-character code gives ten hex digits.
		return AdpTools.longToHex(i64Code,nOfBytes*2);
	}
	/**
	 * Converts injectors bmw codes.
	 * @param iCode Code to convert
	 * @return Converted code value
	 */
	protected String cToBmwInjectorCodeII(String iCode)
	{
		int hBytes = 0;
		int lBytes = 0;
		// The code is split in half by length; with an odd length the extra character goes to the
		// low half.
		String iCodeHBytes = iCode.substring(0, iCode.length() / 2);
		String iCodeLBytes = iCode.substring(iCode.length() / 2);
		// Check if dot-character is used!
		int iDot = iCodeHBytes.indexOf(".");
		// Only a dot in the first three characters of the high half is handled: ".5" keeps the
		// digit after the dot, "3." becomes 30 and "12." becomes 120.
		if (iDot > -1)
		{
			if (iDot == 0) iCodeHBytes = iCodeHBytes.substring(iDot + 1, iDot+2); // Extract one digit on the right 
			else if (iDot == 1) 
			{
				iCodeHBytes = iCodeHBytes.substring(iDot - 1, iDot); // One digit
				iCodeHBytes = AdpTools.intToStr(AdpTools.strToInt(iCodeHBytes) * 10);
			}   
		    else if (iDot == 2) 
		    {
		    	iCodeHBytes = iCodeHBytes.substring(iDot - 2, iDot); // Two digits
		    	iCodeHBytes = AdpTools.intToStr(AdpTools.strToInt(iCodeHBytes) * 10);
		    }
		}
		// Step 1: Generate higher word (byte 3&4)
		int stop =  AdpTools.strToInt(iCodeHBytes) / 10;
		// Each complete ten adds 257 and each remaining unit adds 25 or 26, so a high half of 4
		// gives 25+26+26+25 = 102.
		for(int i = 0; i < stop;i++)
		{
			hBytes += 257;
		}	
	    int start = stop * 10 + 1;
	    stop = AdpTools.strToInt(iCodeHBytes);
	    for(int i = start; i <= stop; i++)
	    {
	    	// Alternate +25 and +26
	    	int tVal1 = (i - 1) % 10;
	    	int tVal2 = (tVal1) % 3;
	    	// Within a ten, offsets 3, 6 and 9 add 25 and the others add 26, except that offset 0
	    	// adds 25 only when i is 1.
	    	if ( ((i == 1) && (tVal2 == 0)) || ((tVal1 > 0) && (tVal2 == 0)) )
	    	{
	    		hBytes += 25;
	    	}	
	    	else 
	    	{
	    		hBytes += 26;
	    	}	
	    }
		// Step 2: Generate lower word (byte 1 & 2)
		int j = 0;
		// At these positions no increment happens and the alternation restarts; j wraps to the
		// start after the last entry.
		int[] trippleVals = {2,19,36,55,72,89,108,125,142,161,178,197,214,231,250,
				267,284,303,320,339,356,373,392,409,426,445,462,479,498,515,534,551,
				568, 587,604,621,640,657,676,693,710,729,746,763,782,799,818,835,852,
				871,888,905,924,941,958,977,994};
		boolean doIncr = true;
	    // lBytes rises on every other step between listed positions. For example, a low half of 4
	    // gives lBytes 2: steps 0 and 3 count, step 1 is skipped and step 2 is listed.
	    for(int i = 0; i < AdpTools.strToInt(iCodeLBytes); i++)
	    {
	    	if (i == trippleVals[j]) 
	    	{
	    		j = ++j % trippleVals.length; // Cycle array
	    		doIncr = true;
	    	}
	    	else
	    	{
	    		if (doIncr == true) lBytes++; 
	    		doIncr = !doIncr;
	    	}
	    }
		// The high word sits in the upper 16 bits, so high 102 and low 2 give "00660002".
		return AdpTools.intToHex((hBytes << 16 | lBytes), 8);
	}
	/**
	 * Converts injectors mb codes.
	 * @param iCode Code to convert
	 * @return Converted code value
	 */
	protected String cToMbInjectorCode(String iCode)
	{
		// Lookup table: "0123456789ABCDEFGHJKLMNPRSTUWXYZ"
		int tVal = 0x30;
		char tTable[] = new char[32];
		for(int i = 0; i <= 9; i++)
		{
			tTable[i] = (char)tVal;
			tVal++;
		}
		tVal = 0x41;
		for(int i = 10; i < tTable.length; i++)
		{
			tTable[i] = (char)tVal;
			tVal++;
			// The test runs after the increment, so 'I', 'O', 'Q' and 'V' are never stored and the
			// 22 remaining letters fill indexes 10-31.
			if (tVal == 0x49 || tVal == 0x4f || tVal == 0x51 || tVal == 0x56) tVal++;
		}	
		String iCodeRes = "";
    	for (int k = 1; k <= iCode.length();k++)
		{
			for(int j = 0; j < tTable.length;j++)
			{	
				// Each recognised character becomes its table index as two hex digits, for example
				// "A1" gives "0A01". Characters not in the table are dropped from the result.
				if (iCode.charAt(k - 1) == tTable[j]) 
				{
					iCodeRes += AdpTools.intToHex(j,2);
				}
			}
		}
		return iCodeRes;
	}
	/**
	 * Converts injectors crysler codes.
	 * @param iCode Code to convert
	 * @return Converted code value
	 */
	protected String cToCryslerInjectorCode(String iCode)
	{
		int tVal = 0x41;
		char tTable[]=new char[32];
		// 0-23 == letters A-Z without J and Q
		// 24-31 0x31-0x38 (49-56) == 12345678
		for(int i = 0; i <= 23;i++)
		{
			tTable[i] = (char)tVal;
			tVal++;
			if (i == 8)  tVal++;
			if (i == 14)  tVal++;
		}	
		tVal = 0x31;
		for(int i = 24; i <= tTable.length - 1; i++)
		{
			tTable[i] = (char)tVal;
			tVal++;
		}
		String iCodeRes = "";
    	for (int k = 1; k <= iCode.length();k++)
		{
			for(int j = 0; j < tTable.length; j++)
			{
				if (iCode.charAt(k - 1) == tTable[j])
				{
					// This uses the same table as cToBmwInjectorCode, with each index written as
					// two hex digits; for example, "K1" gives "0918".
					iCodeRes += AdpTools.intToHex(j,2);
				}
			}
		}
		return iCodeRes;
	}
	/**
	 * Converts injectors codes.
	 * @param iCode Code to convert
	 * @return Converted code value
	 */
	protected String cToMantis5337InjectorCode(String iCode)
	{
		// Lookup table: "ABCDEFGHIJKLMNOPQRSTUVWXYZ2345678"
		int tVal = 0x41;
		// 26 letters plus the seven digits '2' to '8' need 33 entries, one more than the other
		// tables.
		char tTable[] = new char[33];
		for(int i = 0; i <= 25; i++)
		{
			tTable[i] = (char)tVal;
			tVal++;
		}
		tVal = 0x32;
		for(int i = 26; i <= tTable.length - 1; i++)
		{
			tTable[i] = (char)tVal;
			tVal++;
		}
		String iCodeRes = "";
    	for (int k = 1; k <= iCode.length(); k++)
		{
			for(int j = 0; j < tTable.length; j++)
			{
				// The output is one-based, so 'A' gives "01" and '2' (index 26) gives "1B".
				if (iCode.charAt(k - 1 ) == tTable[j]) 
				{
					// Base 0 vs Base 1 the position is not 0 based
					iCodeRes += AdpTools.intToHex(j+1,2);
				}
			}
		}
		return iCodeRes;
	}
	
}
