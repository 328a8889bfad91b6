/*
 * Reads diagnostic trouble codes from an ECU over a CarInterface, adds extended details, fault
 * info and freeze-frame data to them, and erases them. The public getFaultCodes walks the read
 * rows and uses getP73Commands to group each row with its follow-up rows. It reads each group
 * through the protected getFaultCodes, which either sends one command with retries or hands a
 * multi-row group to OBDAdjustmentP73. A confirmed answer goes to dtcInterpreteAndExtendedReading,
 * which interprets the code list, splits the raw answer into per-code byte arrays and runs the
 * follow-up reader chosen by the row's max value. Later steps pair interpreted codes and raw data
 * arrays by index, and interpretSerialFaultCodes turns them into Code objects through the callback
 * lookups.
 */
package autocom.adpinterface;

import autocom.adpinterface.adjustment.AdjustmentDtcResult;
import autocom.adpinterface.adjustment.OBDAdjustmentP73;
import autocom.basic.Tools;
import autocom.obd.LookupCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

public class OBDFaultcode 
{
	/**
	 * Index passed to OBDData.getCmd to select the first command of a protocol row; sendAndRetry
	 * sends that command and runDtcRequest sends it directly.
	 */
	private final int CMD_1 = 1;
	/**
	 * Index of the second command of a row; in dtcInterpreteAndExtendedReading, a value of "0"
	 * together with max 0 means no extended reading.
	 */
	private final int CMD_2 = 2;
	/**
	 * Dialog used for the info, confirmation and error prompts shown while reading and erasing.
	 */
	private AdpDialog aDlg = null;
	/**
	 * Link to the ECU, used for every send, answer confirmation, reconnect, debug log and
	 * CarInterface resource lookup in this class.
	 */
	private CarInterface ci = null;
  /**
   * Supplies code lookups, resource texts and label texts; getResource and the unknown-code label
   * fall back to empty or "unknown" text when it is null.
   */
  private CarInterfaceCallback callback = null;
	  
	/**
	 * Creates a OBDFaultcode.
	 * @param ci (CarInterface)
   * @param callback 
	 * @see autocom.adpinterface.CarInterface
	 */
  public OBDFaultcode(CarInterface ci, AdpDialog aDlg, CarInterfaceCallback callback)
  {
  	this.ci = ci;
  	this.aDlg = aDlg;
    this.callback = callback;
  }
	
	/**
	 * Returns the OBD Read faultcodes command string.
	 * 
	 * @param rCmds (String[])
	 * @return String
	 */	
	public String runDtcRequest(String[] rCmds)
	{
		// Returns the first read row whose single-command DTC request gets a confirmed answer.
		// Rows that getP73Commands puts into a multi-row group are never sent here, and neither
		// are their follow-up rows.
		int len = rCmds.length;
		int nextIndex = 0;
		
		for (int i = 0; i < len; i++)
		{
			ci.ciDebug("readfault: cmd='" + (rCmds[i]) + "'");
			// nextIndex marks the first row after the current group; e.g. if row 0 forms a group
			// of three rows, nextIndex becomes 3 and rows 1 and 2 are only logged.
			if (i >= nextIndex)
			{
				try
				{
					// Any AdpException from this block, including one from the serial check or a
					// send, is swallowed so the next row is tried.
					ci.checkIfSerialIsOpen();
					OBDData obd = new OBDData(rCmds[i], null);
					// The size of the returned array is the size of the group starting at row i,
					// which is how the following rows get skipped.
					String[] dtcCmds = ci.getP73Commands(rCmds, i + 1, obd.getSim(), rCmds[i]);
					nextIndex = i + dtcCmds.length;
					
					if (dtcCmds.length == 1)
					{
				        ci.ciDebug("--- runDtcRequest => Send: " + rCmds[i]);
				        // Every command this class sends gets the "*6" prefix in front of the
				        // row's command string.
				        String answer = ci.sendCommand("*6" + obd.getCmd(CMD_1), true, 256);
				        if (ci.confirmation(obd, answer))
				        {
				          return rCmds[i];
				        }
					}
				}
				catch (AdpException e) { }
			}
		}
		// null means no single-command row got a confirmed answer, or every row failed with an
		// exception.
		return null;
	}
	
  
	/**
	 * This function returns the faultcodes from the OBD protocol.
	 * 
	 * @param readCmds (String[])
	 * @param fiCmds (String[])
	 * @param ffCmds (String[])
	 * @param showDialog (boolean)
     * @return Code[]
     * @throws autocom.adpinterface.AdpException
     */	
  public Code[] getFaultCodes(String[] readCmds, String[] fiCmds, String[] ffCmds, boolean showDialog) throws AdpException
	{		
	    // Collects the Code objects from every read group in row order.
	    ArrayList<Code> return_faultcodes = new ArrayList<Code>();
		// sim, sysId, mode and the description id come from the current read row; after the loop,
		// mode holds the value of the last row that was parsed, and test recording stores that
		// value.
		int sim = 0;
		int sysId = 0;
		int mode = 0;
    String obd1_desc_id;
		FaultcodeDetails fault = new FaultcodeDetails();
	    String[] dtcCmds;
		OBDData obd;
		int len = readCmds.length;
		// Set when a group fails with an AdpException that throwIfComError lets pass, and cleared
		// after a group reads without one; only its value after the last processed row counts.
		boolean wrong_conf_code = false;
		int nextIndex = 0;
        
	    for (int i = 0; i < len; i++)
	    {
			// Same grouping as in runDtcRequest: rows inside an already handled group are skipped.
			if (i >= nextIndex)
			{
	    	ci.ciDebug("readfault: cmd='" + (readCmds[i]) + "'");
		        obd = new OBDData(readCmds[i], "");
		        sim = obd.getSim();
		        sysId = obd.getFaultLink();
		        mode = obd.getInvert();
            obd1_desc_id = obd.getText();
            // If the max string has a part after a colon that starts with T (either case), the
            // digits after the T are a text id shown in an info dialog before the read; e.g. max
            // "1:T205" shows text 205.
            if (showDialog && obd.getMaxStr().indexOf(":") > 0)
            {
             String  txtId = Tools.getStringArray(obd.getMaxStr(), ":")[1];
             if (txtId.toUpperCase().indexOf("T") == 0)
             {
               aDlg.showDlg(1, 1068, AdpTools.strToInt(txtId.substring(1))); 
             }
            }
	            
		        try
		        {
	              // nextIndex is advanced before the group is read, so the group's rows are
	              // skipped even when the read throws.
	              dtcCmds = ci.getP73Commands(readCmds, i + 1, sim, readCmds[i]);
	              nextIndex = i + dtcCmds.length;
	              fault = getFaultCodes(dtcCmds);
		        }
				catch (AdpException ex)
				{
					// throwIfComError decides whether the exception goes to the caller; when it
					// returns, the group is marked with a wrong confirmation code and the mode 5
					// check below is skipped for it.
					AdpTools.throwIfComError(ex);
					wrong_conf_code = true;
					continue;
				}
				wrong_conf_code = false;
		        ci.ciDebug("readfault: value='" + (fault.getInterpretedFaultCodes().toString()) + "'");
		        if (fault.getInterpretedFaultCodes().length > 0)
		        {	            
	  	// Filters the interpreted codes: the loop stops at the first null entry and drops entries
	  	// equal to "0", pairing each kept code with the raw answer at the same index, or with a
	  	// one-element array holding null when raw data is shorter. E.g. codes [P0100, 0, P0200]
	  	// with raw [[a], [b]] give codes [P0100, P0200] and raw [[a], [null]].
	  	Vector<String> vecDTCSL = new Vector<String>();
	  	Vector<String[]> vecDTCAnswers = new Vector<String[]>();
	  	int k = 0;
	  	int len2 = fault.getInterpretedFaultCodes().length;
	  	ci.ciDebug("-------dtcSL.length: " + fault.getInterpretedFaultCodes().length);
	  	ci.ciDebug("-------dtcAnswers.length: " + fault.getRawData().length);
	  	for (int j = 0; j < len2; j++)		            	
	  	{
	  	  ci.ciDebug("-------DTC: " + fault.getInterpretedFaultCodes()[j]);
	  	  // A null code ends the filtering, so codes after it are dropped.
	  	  if (fault.getInterpretedFaultCodes()[j] == null) break;
	  	  if (!fault.getInterpretedFaultCodes()[j].equals("0"))
	  	  {
	  	    vecDTCSL.addElement(fault.getInterpretedFaultCodes()[j]);
	  	    k++;
	  	    if (j < fault.getRawData().length)
	  	      vecDTCAnswers.addElement(fault.getRawData()[j]);
	  	    else 
	  	      vecDTCAnswers.addElement(new String[1]);
	  	    }
	  	  }      
	  	// Both arrays are replaced by the filtered lists, so from here code j and raw entry j
	  	// belong together.
	  	fault.setInterpretedFaultCodes((String[]) Tools.vectorToArray(String.class, vecDTCSL));              
	  	fault.setRawData((String[][]) Tools.vectorToArray(String[].class, vecDTCAnswers));
	  	// Logs each kept code with its raw bytes joined by underscores, for debugging only.
	  	for (int m = 0; m < fault.getRawData().length; m++)
	  	{
	    	String sDtc = "--------DTC " + fault.getInterpretedFaultCodes()[m] + " => answer: ";
	    	if (fault.getRawData()[m] != null)
	      	for (int n = 0; n < fault.getRawData()[m].length; n++)
	        	sDtc += fault.getRawData()[m][n] + "_";
	    	ci.ciDebug(sDtc);
	  	}
		         
		          ci.ciDebug("-------dtcAnswers.length: " + fault.getRawData().length);
		          
		          // k counts the kept codes; when every code was "0" or the first was null, no
		          // lookup happens and the group adds nothing.
		          if (k > 0)
		          {
		            // The callback looks up the codes keyed by the row's text, and the result is
		            // converted with this row's sysId, mode and sim and the full fault info and
		            // freeze-frame row lists.
		            ArrayList<Code> faultcodesArrList = interpretSerialFaultCodes(callback.getLookupOBDCodes(obd1_desc_id, fault.getInterpretedFaultCodes()), fault, sysId, mode, sim, fiCmds, ffCmds);
		            return_faultcodes.addAll(faultcodesArrList);
		          }
		        }
		        // A mode 5 row ends the reading once its group was read without an exception, even
		        // if it produced no codes; any later rows are not read.
		        if (mode == 5)
		        {
			        ci.ciDebug("-----DTC Reading MODE 5 breaking!");
			        break;
		        }
			}
	    }
	    // The wrong confirmation error is raised only when the last processed group failed that
	    // way and no group produced a code; e.g. group A read with zero codes and then B failing
	    // throws, while B failing and then C reading does not.
	    if (wrong_conf_code && return_faultcodes.size() == 0)
	    {
	    	throw new AdpException(3002, "Wrong confirmation code");	    	
	    }
		
    // copy the ArrayList of faultcodes into an array
    Code[] return_faultcodes_array = new Code[return_faultcodes.size()];

    len = return_faultcodes_array.length;
    for (int i = 0; i < len; i++)
    {    
      return_faultcodes_array[i] = return_faultcodes.get(i);
    }

    // When test recording is on, the last mode, the read, fault info and freeze-frame rows in that
    // order and the parsed result are stored; any failure is only printed, so the codes are still
    // returned.
    if (ci.getRecordTest())
    {
      try
      {
        TestData td = ci.getTestData();
        td.dtcMode = mode;
        td.protocolLines = AdpTools.copy(readCmds);
        td.protocolLines = AdpTools.concatArrays(td.protocolLines, fiCmds);
        td.protocolLines = AdpTools.concatArrays(td.protocolLines, ffCmds);
        td.dtcResult = ci.parseCodes(return_faultcodes_array);
        ci.setTestData(td);
      }  
      catch (Exception ex)
      {
        System.out.println("CarInterface.getFaultCodes: Recording test case failed!");
      }
    }

    return return_faultcodes_array;
	}	

	/**
	 * This function reads the faultcodes of the given DTC protocol rows.
	 * @param dtcProtocolRows (String[])
	 * @throws autocom.adpinterface.AdpException
	 * @return FaultcodeDetails
	 */	
	// In case of error throws AdpException
	protected FaultcodeDetails getFaultCodes(String[] dtcProtocolRows) throws AdpException
	{
		ci.checkIfSerialIsOpen();
		// The first row of the group carries the request and the interpretation settings used for
		// all later steps, including the extended readers.
		OBDData obd = new OBDData(dtcProtocolRows[0], null);
        // status stays "NONE" when a multi-row result is negative, which ends in the wrong
        // confirmation code exception below.
        String status = "NONE";
	    
        if (dtcProtocolRows.length == 1)
        {
            // A single-row group is sent with two error retries, three busy retries and a wait of
            // 14 seconds converted to ticks.
            status = sendAndRetry(obd, 1015, 2, 3, 14);
        } else {
        	// Groups of several rows go to OBDAdjustmentP73; its DTC answer is put into the first
        	// row's OBDData, so the same interpretation path follows as for a single row.
        	OBDAdjustmentP73 obdP73 = new OBDAdjustmentP73(ci, aDlg, callback);
        	AdjustmentDtcResult dtcResult = obdP73.p73GetDtcResult(dtcProtocolRows);
        	if(dtcResult.isResult())
        	{
        		status = "OK";
        		obd.setAnswer(dtcResult.getDtcAnswer());
        	}
        }
        FaultcodeDetails faults = new FaultcodeDetails();
        // OK leads to interpretation, IGNORE gives an empty result without error, COMERR becomes
        // exception 1012, and any other status (ERROR, BUSY or NONE) becomes exception 3002.
        if (status.equals("OK"))
        {
        	faults = dtcInterpreteAndExtendedReading(obd);
        } 
        else if (status.equals("IGNORE"))
        {                
          faults.setInterpretedFaultCodes(new String[0]);
          faults.setRawData(new String[0][0]);
        } else if (status.equals("COMERR")) {
            throw new AdpException(1012, "Communication lost");
        } else {
            throw new AdpException(3002, "Wrong confirmation code");
        }
        return faults;
	}

	private FaultcodeDetails dtcInterpreteAndExtendedReading(OBDData obd) throws AdpException
	{
		FaultcodeDetails faults = new FaultcodeDetails();
		OBDInterpreter interpreter = new OBDInterpreter(ci, false);
        // Only the first string of the interpreter result is used; it holds the codes separated by
        // spaces.
        String result = interpreter.getResult(obd, obd.getAnswerStr())[0];
        faults.setInterpretedFaultCodes(AdpTools.splitString(result, " "));
        // Extract the DTC answer if any not already done
        faults.setRawData(splitAnswer(new String[0][0], obd.getAnswerStr(), obd));
        faults = splitAnswer(faults, obd);
        String secondCmd = "";
        
        // With no codes interpreted, no extended reading is done.
        if (result.length() == 0) 
        {
            result = "0";
        } 
        else
        {
            // The second command of the row and the first colon part of its max string together
            // select the follow-up reader.
            secondCmd = obd.getCmd(CMD_2);
            int max = AdpTools.strToInt(Tools.getStringArray(obd.getMaxStr(), ":")[0]);
            
            // Extended reading is skipped only when the second command is "0" and max is 0; max 0
            // with any other second command falls back to per-code detail reading, unless that
            // command is "07".
            if (!(secondCmd.equals("0") && max == 0))
            {
            	ci.ciDebug("-----DTC Extended Reading Type: " + max);
            	// max 1 or 4 pages until a code count is reached; 2 or 9 page until a reference
            	// byte appears, with hex or decimal page numbers; 3 uses a masked count; 5 sends
            	// one request per code; 6 reads two counted lists; 7 pages while skipping
            	// duplicates; 8 or 10 send per-code detail requests that replace or extend the raw
            	// answer; 11 merges two halves of raw data; 12 requests one answer per counted
            	// code; 13 pages while a reference byte matches. Any other value leaves the result
            	// unchanged.
            	if (max != 0)
            	{
            		if (max == 1 || max == 4)
            			faults = readObdDtcUntilEnd(faults, obd.getRequestString(), obd.getAnswerArr());
            		else if (max == 2)
            			faults = readObdMbHdDtcUntilEnd(faults, obd.getRequestString(), obd.getAnswerArr(), true /* send as hex */);
            		else if (max == 3) 
            			faults = readObdBmwDtcExtended(obd.getRequestString(), obd.getAnswerArr());
            		else if (max == 5)
            			faults = readObdVolvoHdDtcExtended(faults, obd.getRequestString());
            		else if (max == 6)
            			faults = readObdCumminsHdDtcExtended(obd.getRequestString(), obd.getAnswerArr());
            		else if (max == 7)
            			faults = readObdHondaDtcUntilEnd(faults, obd.getRequestString(), obd.getAnswerArr());
            		else if (max == 8)
            			faults = readExtendedDetails(faults, obd.getRequestString(), false);
            		else if (max == 9)
            			faults = readObdMbHdDtcUntilEnd(faults, obd.getRequestString(), obd.getAnswerArr(), false /* send as dec */);
            		else if (max == 10)
            			faults = readExtendedDetails(faults, obd.getRequestString(), true);
            		else if (max == 11)
            			faults = concatVoithDiwaExtendedDetails(faults);
            		else if (max == 12)
            			faults = readObdPorscheDtcUntilend(obd, result);
                    else if (max == 13)
                        faults = readObdDtcUntilRefFails(faults, obd.getRequestString(), obd.getAnswerArr(), true);
            	} 
            	else if (!secondCmd.equals("07"))
            	{
            		// The row's request string is passed, so the detail reader rebuilds its own
            		// OBDData from it.
            		faults = readObdFaultCodeDetails(faults, obd.getRequestString());
            	}
            }
            
        }		
        return faults;
	}
	
    /**
     * Pages through further DTC answers while the byte at the min position keeps the reference
     * value, adding each page's codes and raw answers to those already read. The min string
     * "xx:yy" gives the 1-based byte position and the reference value. Page numbers start at 2 and
     * go up by one, inserted as two hex digits or as an even-length decimal string. Paging stops
     * at the first unconfirmed answer, after 255 pages, or at an answer over 255 bytes. Any
     * exception ends paging but keeps what was collected, and errMsg names the failing step in the
     * log.
     */
    private FaultcodeDetails readObdDtcUntilRefFails(FaultcodeDetails faults, String getFaultCommand, String[] answerArray, boolean sendAsHex) throws AdpException
    {
        OBDData obd = new OBDData(getFaultCommand, null);        
        String cmd = null;
        String answer = null;
        String errMsg = "";
    
    // Create Vector Of Existing Dtc's
    Vector<String> dtcSL = new Vector<String>();
        int len = faults.getInterpretedFaultCodes().length;
        for (int j = 0; j < len; j++)
        {
            dtcSL.addElement(faults.getInterpretedFaultCodes()[j]);
        }
        
        //**** Min value. Used to switch between dtc and no dtc answer.
    // Format: xx:yy
    // xx = Byte position of dtc
    // yy = Byte value of dtc
        String[] tmpVals = AdpTools.extractVal(obd.getMinStr(), ":");
        // Positions in the min string count from 1, so 1 is subtracted to index the answer array;
        // e.g. "5:1" checks the fifth byte, index 4.
        int iDtcPos = AdpTools.strToInt(tmpVals[0]) - 1; 
        int iDtc = 0;
    int iDtcRef = AdpTools.strToInt(tmpVals[1]);
    try
    {    
        errMsg = "(I) Reading Answer At Byte Position (" + iDtcPos + ")!";
        iDtc = AdpTools.strToInt(answerArray[iDtcPos]);
        cmd = obd.getBekraftelsekod();
        for (int i = 0; iDtc == iDtcRef && i < 0xff; i++)
        {
            errMsg = "Creating Command Value As Hex!";
            if (sendAsHex)
            { // Hex
                cmd = AdpTools.insertInToCmd(cmd, AdpTools.intToHex(i + 2, 2));
            }
            else
            { // Dec
                errMsg = "Creating Command Value As Dec!";
                String valToSend = AdpTools.intToStr(i + 2);
                // Decimal page numbers are left-padded to an even length so they fill whole bytes;
                // e.g. page 9 becomes "09", while page 10 stays "10".
                if (AdpTools.odd(valToSend.length()))
                {
                    valToSend = "0" + valToSend;
                }
                cmd = AdpTools.insertInToCmd(cmd, valToSend);
            }
            errMsg = "Sending Command!";
            answer = ci.sendCommand("*6" + cmd, true, 256);
            
            answerArray = AdpTools.splitString(answer);
            int byteCnt = answerArray.length;
            // An answer longer than 255 bytes ends paging before any of its codes are used.
            if (byteCnt > 0xff)
                break;
            errMsg = "Confirming Answer Of Command!";
            // An unconfirmed answer stops paging at once; this reader does not retry.
            if (ci.confirmation(obd, answer))
            {
                errMsg = "(II) Reading Answer At Byte Position (" + iDtcPos + ")!";
                iDtc = AdpTools.strToInt(answerArray[iDtcPos]);
                // Codes are added only while the page still carries the reference byte; a page
                // without it ends the loop and is discarded.
                if (iDtc == iDtcRef)
                {
                    errMsg = "Interpreting Dtc's!";
                    OBDInterpreter iP = new OBDInterpreter(ci, false);
                    String[] res = AdpTools.splitString(iP.getResult(obd, answer)[0]);
                    
                    errMsg = "Adding Dtc's To Array!";
                    dtcSL = AdpTools.addStrArrToVector(res, dtcSL);
                    
                    errMsg = "Adding Answer To Array!";
                    faults.setRawData(splitAnswer(faults.getRawData(), answer, obd));
                }
            }
            else
            {
                break;
            }
            // The command is rebuilt from the row's Bekraftelsekod template before the next page
            // number is inserted.
            cmd = obd.getBekraftelsekod();
        }
    }
    catch(Exception e)
    {
          ci.ciDebug("*** (readObdDtcUntilRefFails) Exception Occurred When " + errMsg);
          ci.ciDebug("*** (readObdDtcUntilRefFails) Exception Message: " + e.getMessage());
    }
        // Store Vector Of Dtc's In Faultcode Object
        faults.setInterpretedFaultCodes((String[])Tools.vectorToArray(String.class, dtcSL));
        return faults;
    }

    /**
     * Merges raw data that holds two answers per code, with the second half after the first, into
     * one array per code: entry i becomes answer i followed by answer i plus the code count. E.g.
     * with two codes and raw data [a, b, c, d], the result is [a+c, b+d]. If raw data is shorter
     * than twice the code count, the exception is logged and the raw data is left as it was, since
     * setRawData is never reached.
     */
    private FaultcodeDetails concatVoithDiwaExtendedDetails(FaultcodeDetails faults) throws AdpException
    {
        String errMsg = "";
        int dtcCnt = faults.getInterpretedFaultCodes().length;
        String[][] answerArrs = new String[dtcCnt][];
        try
        {
            for (int i = 0; i < faults.getInterpretedFaultCodes().length; i++)
            {
                errMsg = "Moving Answer At Index (" + (i + dtcCnt) + ") " +
                         "To Index (" + i + ")" +
                         "!";
                        
                answerArrs[i] = AdpTools.concatArrays(faults.getRawData()[i], faults.getRawData()[i + dtcCnt]);
            }
            faults.setRawData(answerArrs);
        }
        catch (Exception e)
        {
            ci.ciDebug("*** (concatVoithDiwaExtendedDetails) Exception dtcCnt = " + dtcCnt);
            ci.ciDebug("*** (concatVoithDiwaExtendedDetails) Exception Number Of Answers = " + faults.getRawData().length);
            ci.ciDebug("*** (concatVoithDiwaExtendedDetails) Exception Occurred When " + errMsg);
            ci.ciDebug("*** (concatVoithDiwaExtendedDetails) Exception Message: " + e.getMessage());           
        }
        return faults; 
    }
    
    /**
     * Requests further DTC pages until as many codes are held as the count byte of the first
     * answer says, or until three unconfirmed answers in a row. The min string gives the 1-based
     * position of the count byte and, after a colon, the step added to the page number after each
     * confirmed page. Without a step the page number stays 1. Page numbers start at 1 and are
     * inserted as two hex digits; e.g. min "6:2" reads the count from byte 6 and requests pages 1,
     * 3, 5 and so on.
     */
    private FaultcodeDetails readObdDtcUntilEnd(FaultcodeDetails faults, String getFaultCommand, String[] answerArr) throws AdpException
	{
		OBDData obd = new OBDData(getFaultCommand, null);
		int cnt = 0;
		
		Vector dtcSL = new Vector();
		// ****Min value. Used to switch between dtc and no dtc answer.
		String[] valsFromMinCell = AdpTools.splitString(obd.getMinStr(), ":");
		int min = AdpTools.strToInt(valsFromMinCell[0]);
		// A min position of 0 or less falls back to the first byte of the answer.
		int dtcCnt = AdpTools.strToInt(answerArr[min > 0 ? (min - 1) : 0]);
		// Create Vector Of Existing Dtc's
		int len = faults.getInterpretedFaultCodes().length;
		for (int j = 0; j < len; j++)
		{
		    dtcSL.addElement(faults.getInterpretedFaultCodes()[j]);
		}
		// Count To Increment
		if (valsFromMinCell.length > 1)
		{
		    cnt = AdpTools.strToInt(valsFromMinCell[1]);
		}
		ci.ciDebug("-----DTC Extended Reading 'readObdDtcUntilEnd'       Nbr. Of Dtc's: " + dtcCnt);
		ci.ciDebug("-----DTC Extended Reading 'readObdDtcUntilEnd'  Count To Increment: " + cnt);
		ci.ciDebug("-----DTC Extended Reading 'readObdDtcUntilEnd' faults.dtcSL.length: " + faults.getInterpretedFaultCodes().length);
		ci.ciDebug("-----DTC Extended Reading 'readObdDtcUntilEnd'        dtcSL.size(): " + dtcSL.size());                

        int retryCnt = 0;
		int i = 1;
		// Codes already in the details count toward the total, so if the first answer already held
		// every code, nothing is sent.
		while (dtcSL.size() < dtcCnt && retryCnt < 3)
		{
	        String cmd = obd.getBekraftelsekod();
	        
	        // Append Hex Number To The Obd Command String
	        cmd = AdpTools.insertInToCmd(cmd, AdpTools.intToHex(i, 2));
	        
	        // Send The New Command To The Ecu
	        String answer = ci.sendCommand("*6" + cmd, true, 256);            
			if (ci.confirmation(obd, answer))
			{
			    OBDInterpreter iP = new OBDInterpreter(ci, false);
			    
			    String[] res = AdpTools.splitString(iP.getResult(obd, answer)[0]);
			    dtcSL = AdpTools.addStrArrToVector(res, dtcSL);
			    faults.setRawData(splitAnswer(faults.getRawData(), answer, obd));

                retryCnt = 0;
                // A confirmed page resets the retry counter, so the three-try limit applies per
                // page; a failed try repeats the same page number.
                i += cnt;
			} else {
                // If not received the expected answer, increase retryCnt
			  // and retry at same position.
                retryCnt++;
            }
		}
        // Store Vector Of Dtc's In Faultcode Object
        faults.setInterpretedFaultCodes((String[])Tools.vectorToArray(String.class, dtcSL));
		return faults;
	}
    
    /**
     * Pages through DTC answers until the byte at the min position equals the reference value,
     * adding each page's codes and raw answers to those already read. A min string without a colon
     * gives only the 1-based position and uses 0xFF as reference; "xx:yy" gives both. Page numbers
     * start at 2, go up by one per confirmed answer and are inserted as hex or as even-length
     * decimal. Three unconfirmed answers in total, 255 pages or an answer over 255 bytes end the
     * loop, and an exception ends it but keeps what was collected.
     */
    private FaultcodeDetails readObdMbHdDtcUntilEnd(FaultcodeDetails faults, String getFaultCommand, String[] answerArray, boolean sendAsHex) throws AdpException
    {
        OBDData obd = new OBDData(getFaultCommand, null);
        String cmd = obd.getBekraftelsekod();
        int retryCnt = 0;
        
        int i = 0;
        int iDtc = 0;
        String errMsg = "";
    
    // Create Vector Of Existing Dtc's
    Vector dtcSL = new Vector();
        int len = faults.getInterpretedFaultCodes().length;
        for (int j = 0; j < len; j++)
        {
            dtcSL.addElement(faults.getInterpretedFaultCodes()[j]);
        }
        
        //**** Min value. Used to switch between dtc and no dtc answer.
    // Format: xx:yy
    // xx = Byte position of dtc
    // yy = Byte value of dtc
        int iDtcPos;
        int iDtcRef;
    // Without a colon the whole min string is the position, read through getMin.
    if (obd.getMinStr().indexOf(":") < 0)
    {
      iDtcPos = obd.getMin() - 1;
        iDtcRef = 0xFF;
    }
    else
    {
        String[] tmpVals = AdpTools.extractVal(obd.getMinStr(), ":");
        iDtcPos = AdpTools.strToInt(tmpVals[0]) - 1; 
        iDtcRef = AdpTools.strToInt(tmpVals[1]);
    }
    try
    {    
        errMsg = "Reading Answer At Byte Position (" + iDtcPos + ")!";
        iDtc = AdpTools.strToInt(answerArray[iDtcPos]);
        while (iDtc != iDtcRef && i < 0xff && retryCnt < 3)
        {
            errMsg = "Creating Command Value As Hex!";
            if (sendAsHex)
            { // Hex
                cmd = AdpTools.insertInToCmd(cmd, AdpTools.intToHex(i + 2, 2));
            }
            else
            { // Dec
                errMsg = "Creating Command Value As Dec!";
                String valToSend = AdpTools.intToStr(i + 2);
                if (AdpTools.odd(valToSend.length()))
                {
                    valToSend = "0" + valToSend;
                }
                cmd = AdpTools.insertInToCmd(cmd, valToSend);
            }

            // Send The New Command To The Ecu
            errMsg = "Sending Command!";
            String answer = ci.sendCommand("*6" + cmd, true, 256);
            
            OBDInterpreter iP = new OBDInterpreter(ci, false);
            errMsg = "Confirming Answer Of Command!";
            if (ci.confirmation(obd, answer))
            {
                answerArray = AdpTools.splitString(answer);
                int byteCnt = answerArray.length;
                if (byteCnt > 0xff)
                      break;
                errMsg = "Reading Answer At Next Byte Position (" + iDtcPos + ")!";
                iDtc = AdpTools.strToInt(answerArray[iDtcPos]);
                // The page that carries the reference value is the end marker, and its codes are
                // not added.
                if (iDtc != iDtcRef)
                {
                    errMsg = "Interpreting Dtc's!";
                    
                    String[] res = AdpTools.splitString(iP.getResult(obd, answer)[0]);
                    
                    errMsg = "Adding Dtc's To Array!";
                    dtcSL = AdpTools.addStrArrToVector(res, dtcSL);
                    
                    errMsg = "Adding Answer To Array!";
                    faults.setRawData(splitAnswer(faults.getRawData(), answer, obd));
                }
                cmd = obd.getBekraftelsekod();
                i++;
            } else {
                // The retry counter is never reset, so the limit of three counts failures over the
                // whole loop; the failed page number is sent again, since i does not change.
                retryCnt++;
            }
        }
    }
    catch(Exception e)
    {
          ci.ciDebug("*** (readObdMbHdDtcUntilEnd) Exception Occurred When " + errMsg);
          ci.ciDebug("*** (readObdMbHdDtcUntilEnd) Exception Message: " + e.getMessage());           
    }
        // Store Vector Of Dtc's In Faultcode Object
        faults.setInterpretedFaultCodes((String[])Tools.vectorToArray(String.class, dtcSL));
    
        return faults;

    }
    
    /**
     * Reads one answer per fault code, using the interpreted result of the first answer as the
     * code count: a numeric result is read as decimal, anything else as hex, and a parse failure
     * leaves the count at 0, so nothing is sent. Pages 1 up to the count are requested with two
     * hex digits; e.g. result "3" sends pages 01, 02 and 03. Unconfirmed answers are skipped
     * without a retry, and the returned details start empty, so the codes of the first answer are
     * replaced.
     */
    private FaultcodeDetails readObdPorscheDtcUntilend(OBDData obdData, String result) throws AdpException
    {
        FaultcodeDetails faultCodeDetails = new FaultcodeDetails();
        // This is the caller's own OBDData object, so the G settings changed below also change it.
        OBDData obdDataPersonal = obdData;
        int numberOfFaultCodes = 0;
        List<String> dtcSL = new ArrayList<String>();
        
        if(AdpTools.isNumeric(result))
        {
          numberOfFaultCodes = Integer.valueOf(result);
        }
        else
        {
          try
          {
            numberOfFaultCodes = AdpTools.hexToInt(result);
          }
          catch (NumberFormatException nfe) 
          {
            ci.ciDebug("*** (readObdPorscheDtcUntilend) Failed to parse number of faultcodes from: " + result);
          }
        }
        
        for (int i = 1; i < numberOfFaultCodes + 1; i++)
        {
            String cmd = AdpTools.insertInToCmd(obdDataPersonal.getBekraftelsekod(), AdpTools.intToHex(i, 2));
            String answer = ci.sendCommand("*6" + cmd, true, 256);
            
            if(ci.confirmation(obdDataPersonal, answer))
            {
                OBDInterpreter obdInterpreter = new OBDInterpreter(ci, false);
                // Copying the F byte number and factor into the G settings makes splitAnswer,
                // which reads the G byte number, split this answer by the F layout.
                obdDataPersonal.setByteNr_G(obdDataPersonal.getByteNr_F());
                obdDataPersonal.setFaktor_G(obdDataPersonal.getFaktor_F_Str());
                
                String[] res = AdpTools.splitString(obdInterpreter.getResultUsingTolkF(obdDataPersonal, answer)[0]);
                for (String resultString : res)
                {
                  dtcSL.add(resultString);
                }
                
                faultCodeDetails.setRawData(splitAnswer(faultCodeDetails.getRawData(), answer, obdDataPersonal));
            }     
        }
        faultCodeDetails.setInterpretedFaultCodes(dtcSL.toArray(new String[0]));
        return faultCodeDetails;
    }
    
	/**
	 * Reads DTC pages until the code count from the first answer is reached. The min string is
	 * "pos:perRequest:mask": the count is the byte at the 1-based pos ANDed with the hex mask,
	 * 0xFF when the mask is empty, and perRequest is the step between page numbers. E.g. min
	 * "4:2:3F" masks byte 4 with 0x3F and requests pages 1, 3, 5 until enough codes are held.
	 * Three unconfirmed answers in a row stop it, and the result starts empty, so codes from the
	 * first answer are not kept.
	 */
	private FaultcodeDetails readObdBmwDtcExtended(String getFaultCommand, String[] answerArr) throws AdpException
	{
		FaultcodeDetails faults = new FaultcodeDetails();
		OBDData obd = new OBDData(getFaultCommand, null);
        int retryCnt = 0;
		Vector dtcSl = new Vector();
		String min = obd.getMinStr();
		String[] sAns = AdpTools.extractVal(min, ":");
		int iDtc = AdpTools.strToInt(answerArr[AdpTools.strToInt(sAns[0]) - 1]);
		min = sAns[1];
		sAns = AdpTools.extractVal(min, ":");
		int nOfDtcEachReq = AdpTools.strToInt(sAns[0]);
		min = sAns[1];
	    sAns = AdpTools.extractVal(min, ":");
		int mask = 0xFF;
        // An empty mask part keeps 0xFF.
        if (sAns[0].length() > 0) mask = AdpTools.hexToInt(sAns[0]);
		min = sAns[1];
		iDtc &= mask;
		ci.ciDebug("-------readObdBmwDtcExtended Nbr Of Dtc's (iDtc): " + iDtc);
		ci.ciDebug("-------readObdBmwDtcExtended Nbr Of Dtc's each request (nOfDtcEachReq): " + nOfDtcEachReq);
		// A count of 0 returns empty details without sending anything.
		if (iDtc == 0) return new FaultcodeDetails();
		int i = 1;
		while (dtcSl.size() < iDtc && retryCnt < 3)
		{
			String startKod = obd.getBekraftelsekod();
			// Append Hex Number To The Obd Command String
			startKod = AdpTools.insertInToCmd(startKod, AdpTools.intToHex(i, 2));
			// Send The New Command To The Ecu
			String answer = ci.sendCommand("*6" + startKod, true, 256);
			OBDInterpreter iP = new OBDInterpreter(ci, false);
            ci.addElementToLastUsedInterpreters(obd.getInterpreterID());
            
			if (ci.confirmation(obd, answer))
			{
				String[] res = AdpTools.splitString(iP.getResult(obd, answer)[0]);
				
				dtcSl = AdpTools.addStrArrToVector(res, dtcSl);
				faults.setRawData(splitAnswer(faults.getRawData(), answer, obd));
                i += nOfDtcEachReq;
				retryCnt = 0;
			} else {
                // If not received the expected answer, increase retryCnt
			  // and retry at same position.
                retryCnt++;
            }
		}
		// Remove elements more than iDtc if any
		for (i = dtcSl.size() - 1; i >= iDtc; i--)
		{
			dtcSl.removeElementAt(i); // remove last
		}
        
		faults.setInterpretedFaultCodes((String[])Tools.vectorToArray(String.class, dtcSl));
		return faults;
	}
 
//  Reads extended DTC information for each Volvo HD fault code
    private FaultcodeDetails readObdVolvoHdDtcExtended(FaultcodeDetails faults, String getFaultCommand) throws AdpException
    {
        OBDData obd = new OBDData(getFaultCommand, null);
        String answer = "";
        String[] answerArr = new String[3];
        int tmpVal = 0;
        String startkod = null;
        String tmpValHex = null;
        String cmd = "";
        int i = 0;
        int retryCnt = 0;

        int dtcSLLen = faults.getInterpretedFaultCodes().length;

        while (i < dtcSLLen && i < 0xff)
        {
            try
            {
                // Build the request from the Dtc-string with a bitwise operation
                if (retryCnt == 0)
                {
                    // Clear array every time to not add rubbish if retry needed
                    answerArr = new String[3];
                    
                    // E.g. code "123456" gives 0x1234, and ORing in 0xC0 gives 0x12F4, inserted as
                    // "12F4".
                    tmpVal = AdpTools.hexToInt(faults.getInterpretedFaultCodes()[i].substring(0, 4));
                    tmpVal |= 0xC0;
                    startkod = obd.getCmd(2);
                    tmpValHex = AdpTools.intToHex(tmpVal, 4);
                    cmd = AdpTools.insertInToCmd(startkod, tmpValHex);
                        
                    answerArr[0] = AdpTools.intToStr(AdpTools.hexToInt(faults.getInterpretedFaultCodes()[i].substring(0, 2)));
                    answerArr[1] = AdpTools.intToStr(AdpTools.hexToInt(faults.getInterpretedFaultCodes()[i].substring(2, 4)));
                    answerArr[2] = AdpTools.intToStr(AdpTools.hexToInt(faults.getInterpretedFaultCodes()[i].substring(4, 6)));
                
                        
                        OBDData tmpObd = new OBDData(getFaultCommand, null);
                        tmpObd.setByteNr_G("1/0");
                        tmpObd.setTolk_G(tmpObd.getTolk_F_Str());
                        tmpObd.setFaktor_G(tmpObd.getFaktor_F_Str());
                        
                        OBDInterpreter interpreter = new OBDInterpreter(ci, false);
                    faults.getInterpretedFaultCodes()[i] = interpreter.getResult(tmpObd, AdpTools.strArrToStr(answerArr))[0];
                }
            
                // Each request here waits 10 seconds converted to ticks, instead of the 256 passed
                // by the other readers.
                answer = ci.sendCommand("*6" + cmd, true, AdpTools.secsToTicks(10));
                if (ci.confirmation(obd, answer))
                {
                    String[] tmpAnswer = AdpTools.splitString(answer);
                    retryCnt = 0;

                    int k = 3;
                    int len = tmpAnswer.length;
                    int min = obd.getMin();
                    // newSize is 3 plus the answer bytes from the 1-based min position to the end;
                    // e.g. a 10-byte answer with min 4 gives 3 + 7 = 10 entries, and answer
                    // indices 3 to 9 fill slots 3 to 9.
                    int newSize = len - (min - 1) + 3;
                    if (newSize > k)
                    {
                        answerArr = AdpTools.setLength(answerArr, newSize);

                        for (int j = min - 1; j < len; j++)
                        {
                            answerArr[k] = tmpAnswer[j];
                            k++;
                        }
                    }
                    faults.getRawData()[i] = answerArr;
                    i++;
                } else {
                    retryCnt++;
                    // After the third unconfirmed answer, the code keeps only its own three bytes
                    // as raw data and the next code is tried; retries reuse the command already
                    // built.
                    if (retryCnt == 3)
                    {
                        faults.getRawData()[i] = answerArr;
                        retryCnt = 0;
                        i++;
                    }
                }
            }
            catch (Exception e)
            {
                // On any exception, a code that parses as hex with a 0x prefix still gets its
                // three bytes as raw data and a reinterpreted text, unless the interpreter marks
                // the text with "---". The loop then moves on to the next code.
                if (AdpTools.isNumeric("0x" + faults.getInterpretedFaultCodes()[i]))
                {
                    answerArr[0] = AdpTools.intToStr(AdpTools.hexToInt(faults.getInterpretedFaultCodes()[i].substring(0, 2)));
                    answerArr[1] = AdpTools.intToStr(AdpTools.hexToInt(faults.getInterpretedFaultCodes()[i].substring(2, 4)));
                    answerArr[2] = AdpTools.intToStr(AdpTools.hexToInt(faults.getInterpretedFaultCodes()[i].substring(4, 6)));
                    
                    ci.ciDebug("--- Exception Volvo ext. reading! answerArr[0]" + answerArr[0]);
                    ci.ciDebug("--- Exception Volvo ext. reading! answerArr[1]" + answerArr[1]);
                    ci.ciDebug("--- Exception Volvo ext. reading! answerArr[2]" + answerArr[2]);
                    
                    faults.getRawData()[i] = answerArr;

                    OBDData tmpObd = new OBDData(getFaultCommand, null);
                    tmpObd.setByteNr_G("1/0");
                    tmpObd.setTolk_G(tmpObd.getTolk_F_Str());
                    tmpObd.setFaktor_G(tmpObd.getFaktor_F_Str());
                    
                    OBDInterpreter interpreter = new OBDInterpreter(ci, false);
                    String tmpFaults = interpreter.getResult(tmpObd, AdpTools.strArrToStr(answerArr))[0];
                    if (tmpFaults.indexOf("---") < 0)
                    {
                        faults.getInterpretedFaultCodes()[i] = tmpFaults;
                    }
                }
                i++;
            }
        }
        return faults;
    }

    /**
     * Reads two fault lists with two-byte direct addressing requests, using bytes 6 and 7 of the
     * first answer as a hex address. The address and the address plus 0x20 are first queried with
     * length 01, and byte 7 of each answer gives the permanent and the intermittent count. Then
     * the address plus 0x42 and the intermittent address plus 0x62, each with twice its count as
     * length, return the codes; e.g. base 1000 queries 1000 01 and 1020 01, and with three
     * permanent codes it reads 1042 06. A failed count request returns the still empty result.
     */
    private FaultcodeDetails readObdCumminsHdDtcExtended(String getFaultCommand, String[] answerArr) throws AdpException
    {
        FaultcodeDetails faults = new FaultcodeDetails();
        OBDData obd = new OBDData(getFaultCommand, null);
        Vector dtcSl = new Vector();
        
        faults.setRawData(new String[0][0]);

        // Get Fault codes when Request = 2 Bytes
        String byte6And7 = AdpTools.getAnswerAsHex(answerArr, "6-7");
        String permanent = byte6And7;
        String intermittent = AdpTools.intToHex(AdpTools.hexToInt(byte6And7) + 0x20, 4);
        String cmd = "";  
            
        ci.ciDebug("-------readObdCumminsHdDtcExtended                     Byte6 and 7: " + byte6And7);
        ci.ciDebug("-------readObdCumminsHdDtcExtended    Value when permanent request: " + permanent);
        ci.ciDebug("-------readObdCumminsHdDtcExtended Value when intermittent request: " + intermittent);
        
        // Read Permanent Faults via two byte Direct Addressing Request
        cmd = obd.getBekraftelsekod(); 
        cmd = AdpTools.insertInToCmd(cmd, permanent  + "01");
        // setCmd(1, ...) replaces the row's first command, because sendAndRetry always sends
        // getCmd(1).
        obd.setCmd(1, cmd);
        if (!sendAndRetry(obd, 1015, 2, 3, 10).equals("OK")) return faults;
        
        // Set Up Dtc Info Request For Permanent Faults
        int pCnt = AdpTools.hexToInt(AdpTools.getAnswerAsHex(obd.getAnswerStr(), "7"));        
        // Each code takes two bytes, so the length byte is twice the count as two hex digits.
        String nOfBytes = AdpTools.intToHex(pCnt * 2, 2);
        permanent = AdpTools.intToHex(AdpTools.hexToInt(permanent) + 0x42, 4);
        permanent = permanent + nOfBytes;
        
        // Read Intermittent Faults via two byte Direct Addressing Request
        cmd = obd.getBekraftelsekod(); 
        cmd = AdpTools.insertInToCmd(cmd, intermittent + "01");
        obd.setCmd(1, cmd);
        if (!sendAndRetry(obd, 1015, 2, 3, 10).equals("OK")) return faults;
        
        // Set Up Dtc Info Request For Intermittent Faults
        int iCnt = AdpTools.hexToInt(AdpTools.getAnswerAsHex(obd.getAnswerStr(), "7"));
        nOfBytes = AdpTools.intToHex(iCnt * 2, 2);
        intermittent = AdpTools.intToHex(AdpTools.hexToInt(intermittent) + 0x62, 4);
        intermittent = intermittent + nOfBytes;
        
        ci.ciDebug("-------readObdCumminsHdDtcExtended    Number Of Permanent Dtc's: " + pCnt);
        ci.ciDebug("-------readObdCumminsHdDtcExtended Number Of Intermittent Dtc's: " + iCnt);
        
        if (pCnt > 0)
        {           
            // Read Permanent Faults Detected By Ecu Via Two Byte Direct Addressing Request
            cmd = obd.getBekraftelsekod(); 
            cmd = AdpTools.insertInToCmd(cmd, permanent);
            obd.setCmd(1, cmd);
            if (sendAndRetry(obd, 1015, 2, 3, 10).equals("OK"))
            {
                OBDInterpreter iP = new OBDInterpreter(ci, false);                
                String[] res = AdpTools.splitString(iP.getResult(obd, obd.getAnswerStr())[0]);                
                dtcSl = AdpTools.addStrArrToVector(res, dtcSl);  
                // iStart marks where this request's new raw entries begin, so only those get the
                // marker byte: "0" for permanent entries here and "1" for intermittent entries
                // below.
                int iStart = faults.getRawData().length;
                faults.setRawData(splitAnswer(faults.getRawData(), obd.getAnswerStr(), obd));
                // Extend Raw Data Arrays By 1 Byte In Length And Provide It With Binary Value 0 (P)                                                                           
                for (int i = iStart; i < faults.getRawData().length; i++)
                {
                    faults.getRawData()[i] = AdpTools.setLength(faults.getRawData()[i], faults.getRawData()[i].length + 1);
                    faults.getRawData()[i][faults.getRawData()[i].length - 1] = "0";
                }
            }
        }
        if (iCnt > 0)
        {
            // Read Intermittent Faults Detected By Ecu Via Two Byte Direct Addressing Request
            cmd = obd.getBekraftelsekod(); 
            cmd = AdpTools.insertInToCmd(cmd, intermittent);
            obd.setCmd(1, cmd);
            if (sendAndRetry(obd, 1015, 2, 3, 10).equals("OK"))
            {
                OBDInterpreter iP = new OBDInterpreter(ci, false);                
                String[] res = AdpTools.splitString(iP.getResult(obd, obd.getAnswerStr())[0]);                
                dtcSl = AdpTools.addStrArrToVector(res, dtcSl); 
                int iStart = faults.getRawData().length;
                faults.setRawData(splitAnswer(faults.getRawData(), obd.getAnswerStr(), obd));                
                // Extend Raw Data Arrays By 1 Byte In Length And Provide It With Binary Value 1 (I)                 
                for (int i = iStart; i < faults.getRawData().length; i++)
                {
                    faults.getRawData()[i] = AdpTools.setLength(faults.getRawData()[i], faults.getRawData()[i].length + 1);
                    faults.getRawData()[i][faults.getRawData()[i].length - 1] = "1";
                }
            }
        }
        faults.setInterpretedFaultCodes((String[])Tools.vectorToArray(String.class, dtcSl));
        return faults;
    }

    //  Reads DTCs until the reference byte is received, skipping duplicate DTCs.
    private FaultcodeDetails readObdHondaDtcUntilEnd(FaultcodeDetails faults, String getFaultCommand, String[] answerArray) throws AdpException
    {
      OBDData obd = new OBDData(getFaultCommand, null);        
      String cmd = obd.getBekraftelsekod();              
      int retryCnt = 0;
        
      int iDtc = AdpTools.strToInt(answerArray[obd.getMin()]);
      int i = 0;
      Vector dtcSL = new Vector();
      
      // Create Vector Of Existing Dtc's
      int len = faults.getInterpretedFaultCodes().length;
      for (int j = 0; j < len; j++)
      {
        dtcSL.addElement(faults.getInterpretedFaultCodes()[j]);
      }
        
      //**** Min value. Used to switch between dtc and no dtc answer.
      // Format: xx:yy
      // xx = Byte position of dtc
      // yy = Byte value of dtc
      String[] tmpVals = AdpTools.splitString(obd.getMinStr(), ":");
      int iDtcPos = AdpTools.strToInt(tmpVals[0]) - 1; 
      int iDtcRef = AdpTools.hexToInt(tmpVals[1]);
      OBDInterpreter iP = new OBDInterpreter(ci, false);
      
      iDtc = AdpTools.strToInt(answerArray[iDtcPos]);
      
      while (iDtc != iDtcRef && i < 0xff && retryCnt < 3)
      {        
        cmd = AdpTools.insertInToCmd(cmd, AdpTools.intToHex(i + 2, 2));
        String answer = ci.sendCommand("*6" + cmd, true, 256);
    
        if (ci.confirmation(obd, answer))
        {
          answerArray = AdpTools.splitString(answer);
          int byteCnt = answerArray.length;
          
          if (byteCnt > 0xff) break;
            
          // The interpreter is created once outside the loop and reused for every page.
          String[] res = AdpTools.splitString(iP.getResult(obd, answer)[0]);
          
          for (int j = 0; j < res.length; j++)
          {
            String dtc = res[j];
            boolean duplicate = false;
            
            for (int k = 0; k < dtcSL.size(); k++)
            {
              String tmpDtc = (String)dtcSL.get(k);
              if(dtc.equals(tmpDtc))
              {
                duplicate = true;
                break;
              }
            }
            if(!duplicate)
            {
              dtcSL.add(dtc);
              // splitAnswer cuts the whole page into per-code slices, and the slice at the code's
              // index within this page becomes its raw data, pairing codes and slices by that
              // index.
              String[][] tmpDtcAnswers = splitAnswer(new String[0][0], answer, obd);
              faults.setRawData(AdpTools.setLength(faults.getRawData(), faults.getRawData().length + 1));
              faults.getRawData()[faults.getRawData().length - 1] = tmpDtcAnswers[j];
            }             
          }
          // The end check uses the byte from the page just processed, after its codes were added.
          iDtc = AdpTools.strToInt(answerArray[iDtcPos]);
          cmd = obd.getBekraftelsekod();
          i++; 
        } else {
            retryCnt++;
        }
      }
      // Store Vector Of Dtc's In Faultcode Object
      faults.setInterpretedFaultCodes((String[])Tools.vectorToArray(String.class, dtcSL));    
      return faults;
	}
	
  /**
   * For each code, inserts data into the row's command once for each "/"-separated part of the
   * command. The data is the code's first 2*n characters, where n is the first min value, or, when
   * a third min value other than "0" is given, the hex of the code's raw bytes at that byte
   * position. A second min value above 0 shortens each code other than "0" to that many bytes
   * before the answer is stored. E.g. min "2:1" with code "0100AB" inserts "0100" and stores "01".
   */
  private FaultcodeDetails readExtendedDetails(FaultcodeDetails faults, String protoRow, boolean keepFirstAnswer) throws AdpException
	{
		OBDData obd = new OBDData(protoRow, null);
	    String[] vals = AdpTools.splitString(obd.getMinStr(), ":");
	    int nOfBytes = AdpTools.strToInt(vals[0]);
	    int nOfBytesToKeep = 0;
	    // Second value is the number of bytes to keep from DTC inbytes
	    if (vals.length > 1) nOfBytesToKeep = AdpTools.strToInt(vals[1]);
	    for (int i = 0; i < faults.getInterpretedFaultCodes().length; i++)
	    {
	        String cmd = obd.getBekraftelsekod();
	        ci.ciDebug("-----DTC readExtendedDetails cmd: " + cmd);
          // The number of "/"-separated parts decides how many times the value is inserted.
          int nOfTimes = AdpTools.splitString(cmd, "/").length;
	        for (int k = 0; k < nOfTimes; k++)
	        {
	            if (vals.length > 2 && !vals[2].equalsIgnoreCase("0"))
	            {
	                // Hex string of DTC bytes based on byte position
	                String hexVal = AdpTools.getAnswerAsHex(AdpTools.strArrToStr(faults.getRawData()[i]), vals[2]);
	                cmd = AdpTools.insertInToCmd(cmd, hexVal);
	            } else {
	                // Hex string of DTC
                    String dtc = faults.getInterpretedFaultCodes()[i].substring(0, 2 * nOfBytes);
	                cmd = AdpTools.insertInToCmd(cmd, dtc);
	            }
	        }
	        ci.ciDebug("-----DTC readExtendedDetails cmd: " + cmd);
	        if (nOfBytesToKeep > 0 && !faults.getInterpretedFaultCodes()[i].equalsIgnoreCase("0"))
	        {
                // Shorten DTC to the defined number of bytes
	            faults.setInterpretedFaultCodes(faults.getInterpretedFaultCodes()[i].substring(0, 2 * nOfBytesToKeep), i);
	        }
            ci.ciDebug("-----DTC readExtendedDetails Saved DTC: " + faults.getInterpretedFaultCodes()[i]);
	        String answer = ci.sendCommand("*6" + cmd, true, 256);
	        if (ci.confirmation(obd, answer))
	        {
	            // Without keepFirstAnswer a confirmed answer replaces the code's raw data; with
	            // it, the answer is added after the raw bytes already there. An unconfirmed answer
	            // leaves the raw data unchanged.
	            if (!keepFirstAnswer)
	            {
	                faults.getRawData()[i] = AdpTools.splitString(answer, " ");
	            } else {
	                if (faults.getRawData()[i].length > 0)
	                {
	                    answer = AdpTools.strArrToStr(faults.getRawData()[i], " ") + " " + answer;
	                }
	                faults.getRawData()[i] = AdpTools.splitString(answer, " ");
	            }
	        }
	    }
		return faults;
	}

	 /**
   * Builds the command for reading the details of a fault code.
   * @param faultCodeDetailsCmd (String) - The command to be adapted and sent.
   * @param faultCode (String) - The fault code to add, example 0105
   * @return (String) - Returns the adapted command.
   */
  private String createObdFaultCodeDetailsCommand(String faultCodeDetailsCmd, String faultCode)
  {
    // Position of the #1 or #2 marker; everything from the marker on is dropped and replaced by
    // the code bytes, each with a leading underscore. E.g. "19#1" with code "0105" gives
    // "19_01_05".
    int parserIdPosition = -1;
    int k = 0;
    // An odd-length code loses its last character, because only whole two-character bytes are
    // counted.
    int len = faultCode.length()/2;
    StringBuffer result = new StringBuffer();

    // #1: every byte of the fault code is appended to the command
    if(faultCodeDetailsCmd.indexOf("#1") > -1)
    {
      parserIdPosition = faultCodeDetailsCmd.indexOf("#1");
    }

    // #2: at most two bytes of the fault code are appended to the command
     else if(faultCodeDetailsCmd.indexOf("#2") > -1)
     {
       // With #2, a code "010503" contributes only "01" and "05".
       if(len > 2)
       {
       len = 2;
       }
      parserIdPosition = faultCodeDetailsCmd.indexOf("#2");
     }
    
    // The command must contain one of the markers; otherwise the position stays -1 and substring
    // throws StringIndexOutOfBoundsException, which readObdFaultCodeDetails catches and logs.
    result.append(faultCodeDetailsCmd.substring(0, parserIdPosition));
    
    for (int i = 0; i < len ; i++)
    {
        // Append each byte of the fault code separated by '_'
      result.append('_');
      result.append(faultCode.substring(k, k + 2));
      k += 2;
    }
        return new String(result).trim();
    }
  
	/**
	 * For each code, builds a detail request from the row's Bekraftelsekod template and the code
	 * bytes, adds any padding, and sends it. With invert below 4, the interpreted answer is
	 * appended to the code text; with invert 4 or more, the answer bytes become the code's raw
	 * data. Any exception ends the loop and keeps the work done so far.
	 */
	private FaultcodeDetails readObdFaultCodeDetails(FaultcodeDetails faults, String getFaultCommand) throws AdpException
	{
        OBDData obd = new OBDData(getFaultCommand, null);               
        String faultCodeDetailsCmd = obd.getBekraftelsekod();
        int len = faults.getInterpretedFaultCodes().length;
        String[] dtcInfoSL = new String[len];

        String[] tmp = Tools.getStringArray(obd.getMinStr(), ":");
        String errMsg = "";        
        
        try
        {
              String valToPad = "";
            int nOfTimes = 0;
            // A min string "vv:n" appends "_vv" n times to each request; e.g. "00:2" adds
            // "_00_00". Without a colon no padding is added.
            if (obd.getMinStr().indexOf(":") > 0)
            {
                // Get padding value to add at the end of the command.
                errMsg = "Extracting Padding Data!";
                valToPad = tmp[0];
                nOfTimes = AdpTools.strToInt(tmp[1]);
            }

            // With invert 4 or more, raw data is reset to one empty slot per code, so each
            // confirmed answer fills its own slot and unconfirmed codes keep null.
            if (obd.getInvert() >= 4)
            {
            	// Raw data is collected per fault code
            	faults.setRawData(new String[faults.getInterpretedFaultCodes().length][]);
            }
            
            for (int i = 0; i < len; i++)
            {
            	errMsg = "Creating Extended Dtc Command!";
            	
            	// Compose the details command from the fault code
            	String readFaultCodeDetailsCmd = createObdFaultCodeDetailsCommand(faultCodeDetailsCmd, faults.getInterpretedFaultCodes()[i]);
                
                for (int k = 0; k < nOfTimes; k++)
                {
                    readFaultCodeDetailsCmd += "_" + valToPad;
                }
              
              errMsg = "Sending Extended Dtc Command!";              
                String answer = ci.sendCommand("*6" + readFaultCodeDetailsCmd, true, 256);
                  
                OBDInterpreter interpreter = new OBDInterpreter(ci, false);
                  ci.addElementToLastUsedInterpreters(obd.getTolk_F());
                
                  // Unconfirmed answers are skipped, so the code keeps its text and, with invert 4
                  // or more, a null raw slot.
                  if (ci.confirmation(obd, answer))
                  {                    
                    if (obd.getInvert() < 4)
                      {
                          errMsg = "Interpreting Extended Dtc Info!";
                          dtcInfoSL[i] = interpreter.getResultUsingTolkF(obd, answer)[0];
                           // The detail text is appended directly to the code string, so the
                           // returned code carries both.
                           faults.getInterpretedFaultCodes()[i] += dtcInfoSL[i];
                      }
                      else
                      {
                          errMsg = "Collecting Extended Dtc Info!";
                          
                        // For #2 commands keep the answer from the first Byte Nr. Get position
                        if (faultCodeDetailsCmd.indexOf("#2") > 0)
                        {
                            errMsg = "Collecting Extended Dtc Info (#2)!";
                            // For #2 templates the answer is cut to start at the first G byte
                            // number, which is 1-based; e.g. byte number 4 keeps the bytes from
                            // index 3 on.
                            int[] bnrG = obd.getByteNr_GArray();
                            String[] tmpArr = AdpTools.splitString(answer, ' ');
                            answer = "";
                            for (int j = bnrG[0] - 1; j < tmpArr.length; j++)
                            {
                                answer += tmpArr[j];
                                if (j < (tmpArr.length - 1)) answer += " ";
                            }    
                        }
                      faults.getRawData()[i] = AdpTools.splitString(answer, " ");
                  }
              }
            }
        } catch (Exception e) {
            ci.ciDebug("*** (readObdFaultCodeDetails) Exception Occurred When " + errMsg);
            ci.ciDebug("*** (readObdFaultCodeDetails) Exception Message: " + e.getMessage());            
        }
	  return faults;        
	}

  //This method is called from OBDFaultcode methods
	private ArrayList<Code> interpretSerialFaultCodes(LookupCode[] codes, FaultcodeDetails faults, int sysId, int mode, int sim, String[] getFICommands, String[] getFFCommands)
	{	   
		// Builds Code objects from the lookup entries and then adds one Code for each interpreted
		// code that no entry matched.
		if (AdpTools.logLevel > 0) System.out.println("Log:... [FUNCTION] interpretSerialFaultCodes [CODES]" + codes.length);
	   
		// Starts as the distinct interpreted codes in their order; codes matched by a lookup entry
		// are removed, so what is left are the unknown codes.
		ArrayList<String> unknownFaultcodes = new ArrayList<String>();
		ArrayList<Code> return_faultcodes = new ArrayList<Code>();
		
		int len = faults.getInterpretedFaultCodes().length;
		for (int j = 0; j < len; j++)
		{
		    if (!unknownFaultcodes.contains(faults.getInterpretedFaultCodes()[j]))
		    {
		        unknownFaultcodes.add(faults.getInterpretedFaultCodes()[j]);
		    }
		}
		
		len = codes.length;
        for (int k = 0; k < len; k++)
        {
            // Entries with status "S" produce no Code, but they still remove their code from the
            // unknown list below.
            if (!"S".equals(codes[k].status))
            {
	      			ResourceIdentifier[] res = new ResourceIdentifier[2];
	      			// Part and fault texts come from the callback, and are empty when there is no
	      			// callback.
	      			res[0] = new ResourceIdentifier(k, codes[k].part_id, getResource(codes[k].part_id));
	      			res[1] = new ResourceIdentifier(k, codes[k].fault_id, getResource(codes[k].fault_id));
                    
                    // Mode 2 appends the system's resource text in parentheses to the part text.
                    if (mode == 2)
                    {
                        ResourceIdentifier[] tmp = new ResourceIdentifier[1]; 
                        tmp[0] = new ResourceIdentifier(k, sysId, getResource(sysId));
                        res[0].sResource += " - " + "(" + tmp[0].sResource + ")";
                        return_faultcodes.add(new Code(codes[k].external_faultcode, res[0], res[1]));
                    }
	      			else if (mode == 3)
	      			{
	      				// Mode 3 replaces the part text with resources 3504 and 20136 (the second
	      				// lowercased) plus the system text, and uses an empty external code.
	      				// Through the break below, only the first lookup entry is handled, and no
	      				// unknown codes are reported.
	      				ResourceIdentifier[] tmp = new ResourceIdentifier[3]; 
	      				tmp[0] = new ResourceIdentifier(k, sysId, getResource(sysId));
	      				tmp[1] = new ResourceIdentifier(k, 3504, getResource(3504));
	      				tmp[2] = new ResourceIdentifier(k, 20136, getResource(20136));
	      				res[0].sResource = tmp[1].sResource + " " + tmp[2].sResource.toLowerCase();
	      				res[0].sResource += " - " + "(" + tmp[0].sResource + ")";
	      				return_faultcodes.add(new Code("", res[0], res[1]));
	      			}
	      			else if (mode == 4 || mode == 5 || mode == 6 || mode == 7)
	      			{	        
	              	// Modes 4 to 7 attach fault info and freeze-frame lists built from the raw
	              	// data at the lookup entry's index k, so lookup entries and interpreted codes
	              	// are paired by position.
	              	ci.ciDebug("-----DTC Interprete FI and FF info.");
						
						if (mode == 6)
						{
                            // Store the Dtc without its last character as first raw value
							String dtc = faults.getInterpretedFaultCodes()[k];
							// Mode 6 stores the code without its last character as the first raw
							// byte; e.g. "P01001" puts "P0100" there.
							faults.getRawData()[k][0] = dtc.substring(0, dtc.length() - 1);
						}
						
						if (mode == 7)
						{
							// Combine the Dtc with ECU description
							res[0].sResource += " - " + "(" + ci.getResource(sysId) + ")";
						}
						
                        SerialDataList[] fiResults;
                        // A failure in either lookup gives an empty list for that part, so the
                        // Code is still created.
                        try
                        {
                          int fi_group_id = codes[k].fi_group_id;
                          fiResults = getDTCInfo(faults.getRawData()[k], sim, fi_group_id, getFICommands);
                        }
                        catch (Exception e)
                        {
                          fiResults = new SerialDataList[0];
                        }
                        
						// Get freeze-frame data
                        SerialDataList[] ffResults;
                        try
                        {
                          int ff_group_id = codes[k].ff_group_id;
                          ffResults = getFreezeFrameInfo(faults.getRawData()[k], sim, ff_group_id, getFFCommands);
                        }
                        catch (Exception e)
                        {
                          ffResults = new SerialDataList[0];
                        }
			
                        // Put the result together to a SerialDataList
                        SerialDataList[] lists = new SerialDataList[fiResults.length + ffResults.length];                        
                        // Fault info entries come first, followed by the freeze-frame entries.
                        int len2 = fiResults.length;
                        for (int i = 0; i < len2; i++)
                        {
                          lists[i] = fiResults[i];
                        }
                        len2 = ffResults.length;
                        for (int i = 0; i < len2; i++)
                        {
                          lists[i + fiResults.length] = ffResults[i];
                        }
                        return_faultcodes.add(new Code(codes[k].external_faultcode, res[0], res[1], lists));
					}
	      			else
	      			{
	      				return_faultcodes.add(new Code(codes[k].external_faultcode, res[0], res[1]));
	      			}	      			
	      		}
            // Removal uses the entry's internal code, matched against the interpreted code
            // strings.
            unknownFaultcodes.remove(codes[k].internal_faultcode);
            // If mode 3, only use first DTC answer
            if (mode == 3) break;
	    }
        
        // If mode 3, do not include any unknown DTC's
        if (mode != 3)
        {        
	        // Each code still unknown is reported under its own text: "0" gets resource 20412 from
	        // the CarInterface, and any other code gets the callback's "#unknown#" label, or
	        // "unknown" without a callback.
	        int size = unknownFaultcodes.size();
	        for (int k = 0; k < size; k++)	
	        {
	          String fault_code = unknownFaultcodes.get(k);
              if ("0".equals(fault_code))
              {
                return_faultcodes.add(new Code(fault_code, new ResourceIdentifier(20412, ci.getResource(20412)), new ResourceIdentifier(0, "")));
              }
              else
              {
                return_faultcodes.add(new Code(fault_code, new ResourceIdentifier(0, (callback != null) ? callback.getLabelText("#unknown#") : "unknown"), new ResourceIdentifier(0, "")));
              }
              
	        }
	        return return_faultcodes;
        }
        else
        {
        	return return_faultcodes;
        }
    
}

  /**
   * Returns an empty string when no callback was given; mode 7 and the "0" code use the
   * CarInterface's getResource instead.
   */
  private String getResource(int id)
  {
    if (callback != null)
    {
      return callback.getResource(id);
    }
    return "";
  }

	/**
	 * With invert 4 or more, rearranges raw data for codes that carry a ":n" suffix: each such
	 * code is cut to the part before the colon, and raw answer n is added to a new raw array, or
	 * only its byte at the G byte number when the G offset is "0". E.g. codes ["P0100:1",
	 * "P0200:0"] with raw [A, B] give codes ["P0100", "P0200"] and raw [B, A]. When any code has a
	 * suffix, the new array holds entries only for the suffixed codes, in code order.
	 */
	private FaultcodeDetails splitAnswer(FaultcodeDetails faults, OBDData obd)
	{
		String bnrG = obd.getByteNr_G_Str();
		String[] bnrGArr = AdpTools.extractVal(bnrG, "/");
		int iBnrG = AdpTools.strToInt(bnrGArr[0]);
        String offset = bnrGArr[1];
        
		FaultcodeDetails res = faults;
		String[][] dtcAnswers = new String[0][0];
		boolean modified = false;
	    ci.ciDebug("------------splitAnswer DTC Count: " + faults.getInterpretedFaultCodes().length);
		if (obd.getInvert() >= 4)
		{
			for (int i = 0; i < faults.getInterpretedFaultCodes().length; i++)
			{
				String dtc = faults.getInterpretedFaultCodes()[i];
		        ci.ciDebug("------------splitAnswer DTC RAW: " + dtc);
				int j = dtc.indexOf(":");
		        if (j > -1)
		        {
		        	modified = true;
		            ci.ciDebug("------------splitAnswer INDEX: " + dtc.substring(j + 1, dtc.length()));
		            // The suffix is used directly as a 0-based index into the raw data.
		            int k = AdpTools.strToInt(dtc.substring(j + 1, dtc.length())) - 0;
		            dtcAnswers = AdpTools.setLength(dtcAnswers, dtcAnswers.length + 1);
		            dtcAnswers[dtcAnswers.length - 1] = faults.getRawData()[k];
                    
                    //If byte position is 0 (zero) create a new array with only the first item. (Status byte)
                    if (offset.equalsIgnoreCase("0"))
                    {
                      // The byte number is 1-based, so byte number 2 takes the second byte of that
                      // raw answer.
                      String[] bArr = new String[] {faults.getRawData()[k][iBnrG - 1]};
                      dtcAnswers[dtcAnswers.length - 1] = bArr;
                    }

		            ci.ciDebug("------------splitAnswer DTC: " + dtc.substring(0, j));
		            res.getInterpretedFaultCodes()[i] = dtc.substring(0, j);
		        }
			}
			// If no code had a suffix, the existing raw data is set back unchanged.
			if (modified)
			{
				res.setRawData(dtcAnswers);
			} else {
				res.setRawData(faults.getRawData());
			}
		}
        ci.ciDebug("------------splitAnswer DONE: ");
		return res;
	}

	/**
	 * Adds the slices of one answer to the given raw arrays, only when invert is 4 or more;
	 * otherwise the arrays come back without additions. The G byte number decides the cut:
	 * "start/len" takes consecutive slices of len bytes from the 1-based start, "start/0" or no
	 * separator adds the whole answer, and "from-to" adds one single-byte array per byte.
	 */
	private String[][] splitAnswer(String[][] dtcAnswers, String answer, OBDData obd)
	{
        String[][] results = AdpTools.setLength(dtcAnswers, dtcAnswers.length);
		if (obd.getInvert() >= 4)
		{
	        String[] answerArr = AdpTools.splitString(answer, ' ');
	        String bnrG = obd.getByteNr_G_Str();
	        if (bnrG.indexOf("/") > 0)
	        {
		        int[] tmpArr = obd.getByteNr_GArray();
	            int iB = tmpArr[0];
		        int offset = tmpArr[1];	            
	            if (offset != 0)
	            {
                    int answerArrLen = answerArr.length;
                    // Slicing continues while the last byte of the next slice exists and is not
                    // empty; e.g. "3/2" on "41 02 A1 B2 C3 D4 E5" gives [A1 B2] and [C3 D4], then
                    // stops because a third slice would need byte 8.
                    while (iB + offset - 2 < answerArrLen && answerArr[iB + offset - 2].length() > 0)
	                {
	                    results = AdpTools.setLength(results, results.length + 1);
                        int j = 0;
                        for (int i = iB ,h = results.length - 1; i <= iB + offset - 1; i++)
                        {
	                        results[h] = AdpTools.setLength(results[h], results[h].length + 1);
                            results[h][j] = answerArr[i - 1];
                            j++;
                        }
                        iB += offset;
	                }
	            } else {
	                results = AdpTools.setLength(results, results.length + 1);
	                results[results.length - 1] = answerArr;
	            }
	        } else if (bnrG.indexOf("-") > 0) {
	        	// E.g. "2-3" on "41 02 A1" adds [02] and [A1] as two entries.
	        	int[] tmpArr = obd.getByteNr_GArray();
	        	int iBytePos = tmpArr[0];
	        	int iStopBytePos = tmpArr[1];
                for (int i = iBytePos; i <= iStopBytePos; i++ )
                {
    	            results = AdpTools.setLength(results, results.length + 1);
                    int h = results.length - 1;
                    results[h] = AdpTools.setLength(results[h], results[h].length + 1);
                    results[h][results[h].length - 1] = answerArr[i - 1];
	            }
	        } else {
	            results = AdpTools.setLength(results, results.length + 1);
	            results[results.length - 1] = answerArr;
	        }
		}
		return results;
	}

	// Returns the fault info data of a DTC.
	private SerialDataList[] getDTCInfo(String[] dtcAnswer, int sim, int groupId, String[] getFICommands)
	{
        // Builds the fault info list for one code: its raw bytes are joined into one answer
        // string, and every fault info row whose Bekraftelsekod number equals the lookup's group
        // id and whose sim equals the read row's sim is evaluated against it. Each match adds an
        // entry holding the first result string. Empty raw data or a group id below 1 gives an
        // empty result, and a null raw entry ends in the catch with an empty result too.
        try
        {
            if (dtcAnswer.length != 0 && groupId >= 1)
            {
                Vector vec = new Vector();
                int len = getFICommands.length;
                String answer = AdpTools.strArrToStr(dtcAnswer);
                // One container is reused, loaded with each row in turn through set.
                OBDContainer cObd = new OBDContainer(ci, false);
                for (int i = 0; i < len; i++)
                {
                    cObd.set(getFICommands[i]);
                    int id 				= AdpTools.strToInt(cObd.get().getBekraftelsekod());
                    int grpSim 			= cObd.get().getSim();
            				
                    if (id == groupId && grpSim == sim && dtcAnswer != null)
                    {
                  	    String[] tmpData 			= cObd.getResult(answer);
                        SerialDataList list 		= new SerialDataList(null, null, tmpData[0], null, 0);
                        list.part 					= null;
                        vec.addElement(list);
                    }
                }
            return (SerialDataList[])Tools.vectorToArray(SerialDataList.class, vec);
            }
            ci.ciDebug("***------DTC Interprete FI => No answer from ECU available or missing group id.");
        } catch (Exception e) {e.printStackTrace();}

        return new SerialDataList[0];
	}

	// Returns the freeze frame data of a DTC.
	private SerialDataList[] getFreezeFrameInfo(String[] dtcAnswer, int sim, int groupId, String[] getFFCommands)
	{
    // Works like getDTCInfo but for freeze-frame rows: the group id is not range checked, results
    // of "DO_NOT_DISPLAY" are left out, the second result string becomes the unit, and part and
    // fault resources come from the row's links.
    try
    {
        if (dtcAnswer.length == 0)
        {
            ci.ciDebug("***------DTC Interprete FF => No answer from ECU available!!!");
            return new SerialDataList[0];
        }
        Vector vec = new Vector();
        int len = getFFCommands.length;
        String answer = AdpTools.strArrToStr(dtcAnswer);
        OBDContainer cObd = new OBDContainer(ci, true);
        for (int i = 0; i < len; i++)
        {
            cObd.set(getFFCommands[i]);
            int id = AdpTools.strToInt(cObd.get().getBekraftelsekod());
            int interpreter = cObd.get().getTolk_G();
            int grpSim = cObd.get().getSim();
            if (id == groupId && grpSim == sim)
            {
                String[] tmpData = cObd.getResult(answer);
                
                if (!tmpData[0].equals("DO_NOT_DISPLAY"))
                {
                    SerialDataList list = new SerialDataList(null, null, tmpData[0], null, 0);
                    list.unit = new ResourceIdentifier(-1, tmpData[1]);
                    // Without interpreter no value and unit are shown
                    if (interpreter == 0)
                    {
                        // A row whose G interpreter is 0 gets an empty value and unit.
                        list.value = "";
                        list.unit = new ResourceIdentifier(-1, "");
                    }
                    list.part 					= new ResourceIdentifier(cObd.get().getPartLink(), ci.getResource(cObd.get().getPartLink()));
                    list.fault 				        = new ResourceIdentifier(cObd.get().getFaultLink(), ci.getResource(cObd.get().getFaultLink()));
                    vec.addElement(list);
                }
            }
        }
        return (SerialDataList[])Tools.vectorToArray(SerialDataList.class, vec);
    } catch (Exception e) {e.printStackTrace();}

    return new SerialDataList[0];
	}

  /**
   * Sends the row's first command until the confirmed status is OK or the retries run out, and
   * returns the last status. A communication failure counts as an error, reconnects and sets
   * COMERR. BUSY uses up busyCnt and ends with BUSY once that goes below 0, without counting as an
   * error. The loop runs while the error count is at most retryCnt; e.g. with retryCnt 2, three
   * failed sends end it.
   */
  private String sendAndRetry(OBDData obd, int titleId, int retryCnt, int busyCnt, int timeToWait)
  {
        String  status;
        String  answer;
        String  maxStr;
        boolean done = false;
        int     nOfBytes;
        String  cmd = obd.getCmd(1);
        boolean comErr;
  		int     eCnt;

        status = "ERROR";
        answer = "";
        // The wait is given in seconds and converted to ticks once, before the loop.
        timeToWait = AdpTools.secsToTicks(timeToWait);
        eCnt = 0;
        do
        {
            comErr = true;
            try
            {
                answer = ci.sendCommand("*6" + cmd, true, timeToWait);
              comErr = false;
          }
            catch (Exception ex)
          {
  				// If sending throws and the row's ID byte number is 0, OK is returned at once
  				// without any answer.
  				if (obd.getByteNr_ID() == 0) return "OK";
            }
            obd.setAnswer(answer);
            nOfBytes = obd.getAnswerArr().length;

            status = ci.confirmByStatus(obd, answer); // Get status OK, ERROR
            // The status from confirmByStatus is overwritten with COMERR whenever the send threw.
            if (comErr)  // If no answer
            {
  				eCnt++;
          	  	status = "COMERR";
          		ci.reConnect();
            }
            else  // If ok
            {
                if (status.equals("OK"))
        			{ // received an expected answer?
          				done = true;
        			}
            	else
        			{
  					if (status.equals("BUSY")) // if busy res
  					{
  	    				busyCnt--;
  	    				if (busyCnt < 0) done = true;
  					}
  					else {
  						if (status.equals("ERROR")) // If error message
  						{
  							eCnt++;
  							// The dialog appears only when the answer was empty and the error
  							// count equals retryCnt exactly; e.g. with retryCnt 2 it appears on
  							// the second empty error answer.
  							if (nOfBytes == 0 && eCnt == retryCnt) //  no answer, eCnt = retryCnt times?
  							{
      							maxStr = ci.getResource(30);
      							// Any dialog answer other than 3 ends with COMERR; 3 reconnects
      							// and, if that succeeds, resets the error count so the retries
      							// start again.
      							if (aDlg.showDlg(5, titleId, maxStr) != 3)
  								{
      								done = true;  // end-loop by status
      								status = "COMERR";
  								}
      							else
  								{
      								if (ci.reConnect()) eCnt = 0;
      							}
      						}
        				}
    				}
      		}
            }
      } while (!done && eCnt <= retryCnt);  	
        return status;
  }

  /**
   * This function erases all faultcodes from the ECU. This command can be used for both OBD faultcodes and serial
   * faultcodes depending of the module.
   *
   * @param eraseFaultCommands (String[])
   * @param showDialog (boolean)
   * @throws autocom.adpinterface.AdpException
   */
  public void eraseFaultCodes(String[] eraseFaultCommands, boolean showDialog) throws AdpException
  {
      // Sends each non-empty erase command with three error retries, a wait taken from the
      // Bekraftelsekod number in seconds, and a busy count taken from the G factor. With
      // showDialog, a non-zero max is a confirmation text id, and any dialog answer other than 3
      // stops erasing, including all remaining commands. A failed erase shows resource 30321 and
      // the next command is still sent.
      String status;
      OBDData obd;
      int titleId = 1016;
      int max;
      
      try
      {
        ci.checkIfSerialIsOpen();
        for (int i = 0; i < eraseFaultCommands.length; i++)
        {
			// Do not erase faultcodes if it is an empty command string. This
			// could happen if we have a serial system where OBD faults also
			// could be erased. In that case, if the serial module is missing
			// but an OBD command exists, this could be an empty command string.
			if (eraseFaultCommands[i].length() > 0) 
			{
				obd = new OBDData(eraseFaultCommands[i], null);
				if (showDialog)
				{
                    max = obd.getMax(); 
                    if (max != 0 &&
                        aDlg.showDlg(3, titleId, max) != 3)
                      return;
				}
                int tWait = AdpTools.strToInt(obd.getBekraftelsekod());
                // A wait of 0 falls back to 3 seconds.
                if (tWait == 0) tWait = 3;
                int busyCnt = AdpTools.strToInt(obd.getFaktor_G_Str());
                status = sendAndRetry(obd, titleId, 3, busyCnt, tWait);
			
				if (!status.equals("OK") && showDialog)
                {
					aDlg.showDlg(1, titleId, 30321);
				}
			}
        }
      }
      catch (Exception e)
		  {
    	// Exceptions from the whole loop go to throwIfComError first; when it returns, erasing
    	// ends and, with showDialog, the failure dialog is shown.
    	AdpTools.throwIfComError(e);
    	if (showDialog)
        {
			aDlg.showDlg(1, titleId, 30321);
		  }
    }
  }

}
