/*
 * Runs a scripted adjustment sequence against a vehicle ECU, one protocol row at a time, and
 * reports the outcome through result objects. Each public entry point resets the matching result
 * field (autoIdResult, turboChargerResult or dtcResult), then calls obdAdjustmentP73. That method
 * splits the commands into command rows and data list rows and walks the command rows, branching
 * on each row's text field as its action. It carries working state from row to row: the current
 * answer and val, the saved valArr and answerArr slots, the textVal lines, the timers and the VAG
 * gateway list. Label rows move the loop index to give jumps and loops. The private helpers
 * compute values, dates, security test dialogs and VAG gateway system lists. Rows that write into
 * a result object only work after the entry point that creates that object, because the other
 * result fields stay null.
 */
package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpDialog;
import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.OBDContainer;
import autocom.adpinterface.OBDData;
import autocom.basic.Tools;
import autocom.dialog.Button;
import autocom.dialog.TrailerConfigurationDialog;
import autocom.obd.LookupTable;
import autocom.objects.TurboChargerDiagnosticsResult;
import autocom.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import wow.basic.diagnosis.ResourceIdentifier;

public class OBDAdjustmentP73 {

	/**
	 * Line break appended after each system in the VAG gateway listing and used twice between the
	 * data list header and its body.
	 */
	private String lf = "\r\n";
	private CarInterface ci = null; //CI class object
	private AdpDialog aDlg = null; //Adp dialog object
	private CarInterfaceCallback callback = null; //Autocom kernel callback object
	/**
	 * Shared helper for sending confirmations, dialogs, user input and date writing. Its error
	 * fields (errorType, errorMsg and the message ids) collect failure details during a run, and
	 * p73ExecuteAdjustCommands copies them into its result afterwards.
	 */
	private OBDAdjustmentSupport obdAdjSupport = null;

	public OBDAdjustmentP73(CarInterface ci,
							AdpDialog aDlg,
							CarInterfaceCallback callback){
		this.ci = ci;
		this.aDlg = aDlg;
		this.callback = callback;
		
		// The support object is built from the same interface, dialog and callback, so both
		// objects act on the same connection and dialog while a run is in progress.
		this.obdAdjSupport = new OBDAdjustmentSupport(ci,aDlg,callback);
	}

	public AdjustmentAutoIdResult p73GetAutoIdResult(String[] commands) throws AdpException{
		// Turns off the work dialog at the start of the run and the text update in
		// CMD_LIST_VAG_GATEWAY_SYSTEMS. The flag is not set back, so later runs on this instance
		// also run without it.
		showDialog = false;
		// A fresh result object is needed before the run, because CMD_SET_AUTO_ID_RESULT and both
		// VAG gateway listing helpers add their findings to autoIdResult while the rows execute.
		autoIdResult = new AdjustmentAutoIdResult();
    	boolean res = obdAdjustmentP73(commands,0);
		autoIdResult.setStatus(res);
		return autoIdResult;
	}

	public TurboChargerDiagnosticsResult p73GetTurboChargerResult(String[] commands) throws AdpException{
		// Quiet mode as in the auto identification entry; the result object must exist first
		// because CMD_SHOW_DLIST_VAL writes its data list values straight into turboChargerResult.
		showDialog = false;
		turboChargerResult = new TurboChargerDiagnosticsResult();
    	// The row interpreter's boolean becomes the status of the object, and the values were
    	// filled in while the rows ran.
    	boolean res = obdAdjustmentP73(commands,0);
    	turboChargerResult.setStatus(res);
		return turboChargerResult;
	}

	/**
	 * Execute init commands
	 */
	public boolean p73ExecuteInitCommands(String[] commands) throws AdpException{
		// Only the true or false outcome of the rows matters here; no result object is created, so
		// rows that write into one fail if they appear in an init sequence.
		showDialog = false;
    	boolean res = obdAdjustmentP73(commands,0);
		return res;
	}

	/**
	 * Read DTC's
	 */
	public AdjustmentDtcResult p73GetDtcResult(String[] commands) throws AdpException{
		showDialog = false;
    	// CMD_SET_DTC_ANSWER_STRING stores the raw DTC answer here. Start index 1 is passed to the
    	// row splitters, whereas the auto identification, turbo charger and init entries pass 0.
    	dtcResult = new AdjustmentDtcResult();
    	boolean res = obdAdjustmentP73(commands,1);
    	dtcResult.setResult(res);
    	return dtcResult;
	}	
	
	/**
	 * Execute adjustment commands
	 */
	public AdjustmentResult p73ExecuteAdjustCommands(String[] commands) throws AdpException{

		// Presets the error type to 1 so that a failure whose row doesn't choose its own type is
		// reported with type 1. This entry point leaves showDialog as it is, so the work dialog
		// appears only if no quiet entry point ran earlier on this instance.
		obdAdjSupport.errorType = 1;

		// The support object's error fields have been updated by the rows by the time this
		// returns, so they are read only after the run.
		boolean bRes = obdAdjustmentP73(commands,1);
		
		AdjustmentResult p73Res = new AdjustmentResult();
		
		p73Res.setResult(bRes);
		p73Res.setTResult(obdAdjSupport.tResult);
		p73Res.setErrorMsg(obdAdjSupport.errorMsg);
		p73Res.setErrorMsgId(obdAdjSupport.errorMsgId);
		p73Res.setErrorMsgTitleId(obdAdjSupport.errorMsgTitleId);
		p73Res.setErrorType(obdAdjSupport.errorType);
		
		return p73Res;
	}

	private class AcFunctions{
		final int NONE = 0; 
		final int DATALISTS_0 = 1;
		final int WRITE_TO_ECU = 2;
		final int ADJUSTMENTS = 3;
		final int ACTIVATIONS = 4;
		final int DATALISTS_1 = 5;
		final int DATALISTS_2 = 6;
		final int ERASE_DTC = 7;
		final int READ_DTC = 8;
		final int TEST = 9;
		final int AUTO_IDENTIFICATION = 10;
		final int INIT = 11;
		
		boolean wait = false;
		int function = NONE;
		
		int sim = 0;		
	}
	
	private AcFunctions acFunction;
	
	private AdjustmentAutoIdResult autoIdResult = null; //Class to hold all automatic identified parts
	private TurboChargerDiagnosticsResult turboChargerResult = null;
	private AdjustmentDtcResult dtcResult = null;
	/**
	 * Read at the start of obdAdjustmentP73 to decide whether the work dialog is opened, and by
	 * CMD_LIST_VAG_GATEWAY_SYSTEMS to decide whether the listing is written to the dialog.
	 */
	private boolean showDialog = true;

	/**
	 * Sends every command in obd once per pass and repeats whole passes until the deadline. time
	 * is in milliseconds and falls back to 15 seconds when it is zero or negative. Any unconfirmed
	 * answer ends the method with false straight away. An exception, including a null obd array
	 * when no CMD_ADD_CMD_TO_ARR row ran, is caught and also gives false.
	 */
	private boolean runCmdForACertainTime(OBDData[] obd, int time){
		boolean res = true;
		
		try{
			
			long stop = System.currentTimeMillis() + (15 * 1000); //Default 15 seconds			
			if (time > 0){			
				stop = System.currentTimeMillis() + (long)time;
			}
			
			// A do-while means at least one full pass even with a deadline already reached, and
			// the clock is checked only between passes. For example, with time 2000 and each pass
			// taking 800 ms, three passes run and the last one ends about 2.4 s after the start.
			do{			
				for (int i = 0; i < obd.length; i++){
					// The Bekraftelsekod field holds the reply wait in seconds, converted to ticks
					// for sendCommand. A value of 0 falls back to 10 seconds on the next lines.
					int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd[i].getBekraftelsekod()));
					if (tWait == 0){
						tWait = AdpTools.secsToTicks(10);
					}
					// Every send in this class puts the same "*6" prefix in front of the row's
					// command.
					String answer = ci.sendCommand("*6" + obd[i].getCmd(1),true,tWait);
					if (!obdAdjSupport.confirmation(obd[i],answer)){
						return false;
					}				
				}
			}while(System.currentTimeMillis() < stop);			
		}catch (Exception e){
			res = false;
		}

		return res;
	}
	
	/**
	 * Runs cnt passes over the command array. Before each send it checks abort button 4 and
	 * returns false with error type 2 on a click. After each confirmed send it waits the row's
	 * Faktor_F value. A cnt of zero or less sends nothing and returns true, and exceptions such as
	 * a null array give false.
	 */
	private boolean runCmdsForANumberOfCnts(OBDData[] obd, int cnt){
		boolean res = true;
				
		try{
			
			int btnAbort = 4;
			
			for (int i = 0; i < cnt; i++){
				for (int j = 0; j < obd.length; j++){
					// Button 4 is refreshed before every command except the first of each pass.
					if (j > 0){
						aDlg.updateDialogButton(btnAbort, 0, btnAbort);
					}					
					if (ci.checkIfBtnClicked(btnAbort)){
						obdAdjSupport.setErrorType(2);
						return false;						
					}
					int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd[j].getBekraftelsekod()));					
					if (tWait == 0){
						tWait = AdpTools.secsToTicks(10);
					}
					String answer = ci.sendCommand("*6" + obd[j].getCmd(1),true,tWait);
					if (!obdAdjSupport.confirmation(obd[j],answer)){
						return false;
					}
					// Faktor_F doubles as the pause after this command, so slow ECUs can be given
					// time between repeated sends.
					AdpTools.delay(obd[j].getFaktor_F());
				}	
			}
		}catch (Exception e){
			res = false;
		}

		return res;
	}
	
	/**
	 * Splits items on sep by calling extractVal again on the remainder until the remainder is
	 * empty, adding one element per piece. With toTxt each piece is read as a resource number and
	 * replaced by its text, otherwise the raw piece is kept. For example "10:20" gives two
	 * entries, and an empty string gives an empty array because the loop never starts.
	 */
	private String[] getItems(String items, String sep, boolean toTxt) throws AdpException{
		String[] res = {};
		String val = "";
		String[] tmpItems = new String[2];
		tmpItems[1] = items;
		while(!tmpItems[1].equals("")){
			tmpItems = AdpTools.extractVal(tmpItems[1], sep);
			val = tmpItems[0];
			
			ci.ciDebug("getItems val:" + val);
			
			// The array grows by one slot per piece, so its length ends up equal to the number of
			// pieces found.
			res = AdpTools.setLength(res, res.length + 1);

			if (toTxt){
				res[res.length - 1] = ci.getResource(AdpTools.strToInt(val));
			}else{
				res[res.length - 1] = val;
			}
		}
		
		return res;	
	}
	
	/**
	 * Asks the ECU how many services it has, then queries each one and turns its id into display
	 * text. Cmd field 1 is "command:request:increment", ByteNr_G is "countPos:idPos", MinStr lists
	 * the known service ids and InvertStr the matching resource numbers. Returns null on the first
	 * unconfirmed answer, which the calling row treats as a failed run.
	 */
	private String[] getAvailableServices(OBDData obd) throws AdpException{
		
		int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
		
		if (tWait == 0){
			tWait = AdpTools.secsToTicks(10);
		}
		
		String[] cmdAndParams = AdpTools.splitString(obd.getCmd(1),":"); //command:request value:increment
		String cmd = cmdAndParams[0];
		String requestVal = cmdAndParams[1];
		int incrVal = AdpTools.hexToInt(cmdAndParams[2]); //added to the request value for each service
		
		String[] bytePositions = AdpTools.splitString(obd.getByteNr_G_Str(),":");
		String posNbrOfServices = bytePositions[0];
		String posServiceId = bytePositions[1];
		
		// The first request uses the unmodified request value and only reads the number of
		// services.
		String answer = ci.sendCommand("*6" + AdpTools.insertInToCmd(cmd, requestVal),true,tWait);				
		if (!obdAdjSupport.confirmation(obd,answer)){
			return null;
		}
		
		int nbrOfServices = AdpTools.hexToInt(AdpTools.getAnswerAsHex(answer, posNbrOfServices));
		String[] availableServices = new String[nbrOfServices];
		
		// Keeps every later request the same width as the original. A request of "0100" is 2
		// bytes, so each incremented value is formatted back to 4 hex digits.
		int nOfBytes = (requestVal.length() / 2);  
		
		// Both lists are split on ":" and paired by position: element j of the id list matches
		// text j of the resource list.
		String[] allServicesAsText = getItems(obd.getInvertStr(),":",true);
		String[] allServiceIds = getItems(obd.getMinStr(),":",false);
		String serviceId = "";
		
		for (int i = 0; i < nbrOfServices; i++){
			// The increment is added before each send, so with request "0100" and increment "01"
			// the services are read with "0101", "0102" and so on, never with "0100" again.
			requestVal = AdpTools.intToHex(AdpTools.hexToInt(requestVal) + incrVal,nOfBytes * 2);
			
			answer = ci.sendCommand("*6" + AdpTools.insertInToCmd(cmd, requestVal),true,tWait);				
			if (!obdAdjSupport.confirmation(obd,answer)){
				return null;
			}
			
			serviceId = AdpTools.getAnswerAsHex(answer, posServiceId);
			
			//Unknown service ids are shown as "---"
			availableServices[i] = "---";
			// Ids are compared as numbers, so "0A" and "A" match. Every entry is checked, so when
			// an id appears twice in the list the later text wins.
			for (int j = 0; j < allServiceIds.length; j++){
				if (AdpTools.hexToInt(serviceId) == AdpTools.hexToInt(allServiceIds[j])){
					availableServices[i] = allServicesAsText[j];
				}
			}			
		}
			
		return availableServices;
	}
	
	/**
	 * Sums every byte of one saved value and adds one. With InvertStr "0" it uses the first slot
	 * and a 1-byte result; otherwise Invert gives the 1-based slot and Max the result width in
	 * bytes. For example "0102" sums to 3, plus one is 4, which gives "04". Any exception turns
	 * the result into "NA".
	 */
	private String p73CalcRENCHK1(OBDData obd, String[] valArray){
		String res = "NA";
		
		int index = 0;
		try{
			int resultSize = 1;
			
			if (!obd.getInvertStr().equals("0")){
				index = obd.getInvert() - 1;
				resultSize = obd.getMax();
			}

			//Sum of all bytes plus one
			String[] bArr = AdpTools.strToByteArr(valArray[index]);
			long tmpVal = 0;
			for (int i = 0; i < bArr.length; i++){
				tmpVal = tmpVal + (long)AdpTools.hexToInt(bArr[i]);
			}
			tmpVal++;
			
			res = AdpTools.longToHex(tmpVal,resultSize * 2);										
						
		}catch (Exception ex){
			res = "NA";
		}
		
		return res;
	}

	/**
	 * Reads two saved hex values named by 1-based indexes in InvertStr ("n:m") and keeps the low
	 * byte of 2n + m - 34. For n = 0x20 (32) and m = 0x10 (16) this is 64 + 16 - 34 = 46, giving
	 * "2E". The mask makes small inputs wrap: n = m = 0 gives -34 & 0xFF = 222, "DE".
	 */
	private String p73CalcDAFECAS3_1(OBDData obd, String[] valArray){
		String res = "NA";
		
		try{
			
			//X = (2*N + M - 34), low byte

			String[] indexes = Tools.getStringArray(obd.getInvertStr(),":");
			
			int n = AdpTools.hexToInt(valArray[Integer.parseInt(indexes[0]) - 1]);
			int m = AdpTools.hexToInt(valArray[Integer.parseInt(indexes[1]) - 1]);
			int x = ((2 * n) + m - 34) & 0xFF;
			
			res = AdpTools.intToHex(x, 2);
						
		}catch (Exception ex){
			res = "NA";
		}
		
		return res;
	}	

	/**
	 * Takes the saved value at the 1-based Invert slot and subtracts 35. For 0x30 (48) the result
	 * is 13, "0D". There is no masking, unlike DAFECAS3_1, so inputs below 35 pass a negative
	 * number to intToHex.
	 */
	private String p73CalcDAFECAS3_2(OBDData obd, String[] valArray){
		String res = "NA";
		
		try{
			//U = N - 35
			int n = AdpTools.hexToInt(valArray[obd.getInvert() - 1]);
			int u = n - 35;
			
			res = AdpTools.intToHex(u, 2);
			
		}catch (Exception ex){
			res = "NA";
		}
		
		return res;
	}	

	/**
	 * Three saved values a, b, c come from the 1-based indexes in InvertStr. The result is the low
	 * byte of b + c when the condition in the block comment holds, else a. For a = 0x10 (16), b =
	 * 0x20 (32), c = 0x90 (144), a < b and c > 128, so x = 176 = "B0".
	 */
	private String p73CalcDAFECAS2_1(OBDData obd, String[] valArray){
		String res = "NA";
		
		try{
			/*
			if (A<B AND C>128) OR (A>B AND ((B+C)&0xFF)<A) then X=(B+C)&0xFF
			else X=A
			*/
			
			String[] indexes = Tools.getStringArray(obd.getInvertStr(),":");
			
			int a = AdpTools.hexToInt(valArray[AdpTools.strToInt(indexes[0]) - 1]);
			int b = AdpTools.hexToInt(valArray[AdpTools.strToInt(indexes[1]) - 1]);
			int c = AdpTools.hexToInt(valArray[AdpTools.strToInt(indexes[2]) - 1]);
			
			int x = a;
			
			// Java gives + higher precedence than &, so b + c & 0xFF already means (b + c) & 0xFF
			// and matches the formula above.
			if ((a < b && c > 128) || (a > b && (((b + c & 0xFF)) < a))){
				x = b + c & 0xFF;
			}
			
			res = AdpTools.intToHex(x, 2);
			
		}catch (Exception ex){
			res = "NA";
		}
		
		return res;
	}	
	
	/**
	 * Picks the calculation named by MinStr, ignoring case. An unknown name leaves the result at
	 * "NA". The helpers also return "NA" on any exception, and callers store that literal text
	 * into val, so later rows see "NA" rather than a number.
	 */
	private String calcVal(OBDData obd, String[] valArray){
		String res = "NA";
		
		try{
			
			String calcType = obd.getMinStr();
			
			if (calcType.toUpperCase().equals("RENCHK1")){
				res = p73CalcRENCHK1(obd,valArray);
			}else if (calcType.toUpperCase().equals("DAFECAS3_1")){
				res = p73CalcDAFECAS3_1(obd,valArray);				
			}else if (calcType.toUpperCase().equals("DAFECAS3_2")){
				res = p73CalcDAFECAS3_2(obd,valArray);				
			}else if (calcType.toUpperCase().equals("DUMMY_ZERO")){
				res = "00";							
			}else if (calcType.toUpperCase().equals("-")){
				res = p73CalcSubtract(obd,valArray);				
			}else if (calcType.toUpperCase().equals("+")){
				res = p73CalcAdd(obd,valArray);
			}else if (calcType.toUpperCase().equals("*")){
				res = p73CalcTimes(obd,valArray);
			}else if (calcType.toUpperCase().equals("/")){
				res = p73CalcDiv(obd,valArray);
			}else if (calcType.toUpperCase().equals("+BYTE")){
				res = p73CalcAddBytes(obd,valArray);
			}else if (calcType.toUpperCase().equals("DAFECAS4_Q")){
				res = p73CalcDAFECAS4_Q(obd,valArray);					
			}else if (calcType.toUpperCase().equals("XOR")){
				res = p73CalcXor(obd,valArray);				
			}else if (calcType.toUpperCase().equals("OR")){
				res = p73CalcOr(obd,valArray);
			}else if (calcType.toUpperCase().equals("AND")){
				res = p73CalcAnd(obd,valArray);
			}else if (calcType.toUpperCase().equals("DAFECAS2_1")){
				res = p73CalcDAFECAS2_1(obd,valArray);			
			}else if (calcType.toUpperCase().equals("GET_LARGEST_VAL")){
				res = p73CalcGetLargestVal(obd,valArray);	
			}										
		}catch (Exception ex){
			res = "NA";
		}
		
		return res;
	}	
	
	/**
	 * Returns the current date in the layout named by MinStr, ignoring case. An unknown name or an
	 * exception gives "NA", and CMD_GET_DATE stores the result in val.
	 */
	private String getDate(OBDData obdData){
		String result = "NA";
		
		try{
			String dateType = obdData.getMinStr();
			
			if (dateType.toUpperCase().equals("SCANIA1")){
				result = obdAdjSupport.getScaniaDate1AsHex(obdData);
			}else if (dateType.toUpperCase().equals("SCANIA2")){
				// SCANIA2 gives the decimal form of the same date that SCANIA1 gives in hex.
				result = obdAdjSupport.getScaniaDate1AsDec(obdData);
			}else if (dateType.toUpperCase().equals("VOLVO1")){
				result = DateUtil.getVolvoDate1();				
			}else if (dateType.toUpperCase().equals("VOLVO2")){
				result = DateUtil.getVolvoDate2();						
			}else if (dateType.toUpperCase().equals("DAFECAS4_HOURS_AND_MINUTES")){
				result = DateUtil.getDafEcas4HoursAndMinutes();
			}else if (dateType.toUpperCase().equals("DAFECAS4_1")){
				result = DateUtil.getDafEcas4Date1();				
			}else if (dateType.toUpperCase().equals("DAFDMCI1")){
				result = DateUtil.getDafDmciDate1();
			}else if (dateType.toUpperCase().equals("DAF1")){
				result = DateUtil.getDafDate1();				
			}else if (dateType.toUpperCase().equals("DAF2")){
				result = obdAdjSupport.getDafDate2(obdData);
			}else if (dateType.toUpperCase().equals("MB1")){
				result = DateUtil.getMbDate1();
			}else if (dateType.toUpperCase().equals("MB2")){
				result = DateUtil.getMbDate2();
			}else if (dateType.toUpperCase().equals("WABCO1")){
				result = DateUtil.getWabcoDate1();
			}else if (dateType.toUpperCase().equals("IVECO1")){
				result = DateUtil.getIvecoDate1();
			}else if (dateType.toUpperCase().equals("IVECO2")){
				result = DateUtil.getIvecoDate2();
			}	
		}catch (Exception e){
			result = "NA";			
		}

		return result;
	}
	
	/**
	 * Writes the current date to the ECU in the layout named by MinStr and reports success.
	 * Unknown names give false, which makes CMD_WRITE_DATE stop the run. The accepted names differ
	 * from getDate: DAFECAS4_HOURS_AND_MINUTES, DAFDMCI1 and MB2 can be read but not written here.
	 */
	private boolean writeDate(OBDData obd, int tWait){
		
		boolean result = false;
		
		try{
			
			String dateType = obd.getMinStr();
			
			if (dateType.toUpperCase().equals("SCANIA1")){
				result = obdAdjSupport.writeScaniaDate1(obd,tWait,"HEX");
			}else if (dateType.toUpperCase().equals("SCANIA2")){
				result = obdAdjSupport.writeScaniaDate1(obd,tWait,"DEC");
			}else if (dateType.toUpperCase().equals("VOLVO1")){
				result = obdAdjSupport.writeVolvoDate1(obd,tWait);				
			}else if (dateType.toUpperCase().equals("VOLVO2")){
				result = obdAdjSupport.writeVolvoDate2(obd,tWait);						
			}else if (dateType.toUpperCase().equals("DAFECAS4_1")){
				result = obdAdjSupport.writeDafEcas4Date1(obd,tWait);
			}else if (dateType.toUpperCase().equals("DAF1")){
				result = obdAdjSupport.writeDafDate1(obd,tWait);				
			}else if (dateType.toUpperCase().equals("DAF2")){
				result = obdAdjSupport.writeDafDate2(obd,tWait);
			}else if (dateType.toUpperCase().equals("MB1")){
				result = obdAdjSupport.writeMbDate1(obd,tWait);
			}else if (dateType.toUpperCase().equals("WABCO1")){
				result = obdAdjSupport.writeWabcoDate1(obd,tWait);
			}else if (dateType.toUpperCase().equals("IVECO1")){
				result = obdAdjSupport.writeIvecoDate1(obd,tWait);
			}else if (dateType.toUpperCase().equals("IVECO2")){
				result = obdAdjSupport.writeIvecoDate2(obd,tWait);
			}
				
	    }catch (Exception ex){			
	    	result = false;
	    }
	    
		return result;  
	}

    /*
     * Helper routines for security access, CRC and injector code prompts, plus
     * calculators that combine hex values from a table of row values.
     */

    private void testKey(OBDData obd) {
        String seed = "---", key = "---";
        try {
            while (true) {
                Vector seedReq = obdAdjSupport.getUserInput("Security Access: " + obd.getText(), seed + " => " + key, 0, 0, false, obd.getMin(), false);
                seed = seedReq.get(1).toString();
                // Convert each hex byte of the seed to its decimal value
                String[] byteStrs = AdpTools.strToByteArr(seed);
                // getSecurityKey is given the seed as space-separated decimal bytes, the same form
                // the ECU answers take, so "0A1F" becomes "10 31".
                for (int i = 0; i < byteStrs.length; i++) {
                    byteStrs[i] = AdpTools.intToStr(AdpTools.hexToInt(byteStrs[i]));
                }
                String answer = AdpTools.strArrToStr(byteStrs, " ").trim();
                ci.ciDebug("-----Security Access answer: " + answer);
                ci.ciDebug("-----Security Access bnrG: " + obd.getByteNr_G_Str());
                key = ci.getSecurityKey(obd, answer);
                // The key for the last entry is still computed before the loop ends, so cancelling
                // only stops the next prompt.
                if (!seedReq.get(0).equals(true)) {
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Interactive CRC tester. Each confirmed entry is run through crc16Reverse with fixed
     * polynomial and start values, and the result is shown on the next prompt as "input => crc".
     * The dialog ends on cancel or on any exception.
     */
    private void testCrc(OBDData obd) {
        String sBuf = "---", key = "---";
        try {
            while (true) {
                Vector seedReq = obdAdjSupport.getUserInput("Crc Calculator: " + obd.getText(), sBuf + " => " + key, 0, 0, false, obd.getMin(), false);
                sBuf = seedReq.get(1).toString();
                key = obdAdjSupport.crc16Reverse(sBuf, 0x8408, 0xFFFF);
                if (!seedReq.get(0).equals(true)) {
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Interactive converter for an injector code entered as hex. The first half and the second
     * half of the code are turned into two decimal figures shown as "high low". The first half
     * maps to a figure in steps of 0x101. The second half counts a weighted number of steps with
     * the table below. The dialog loops until the user cancels, and exceptions only log a line.
     */
    private void testInjectorHBytesCode(OBDData obd) {
        String iCode = "---", bVal = "---";
        try {
            while (true) {
                Vector iCodeReq = obdAdjSupport.getUserInput("Injector Code", iCode + " => " + bVal, 0, 0, false, 8, false);
                iCode = iCodeReq.get(1).toString();
                // The high half takes the first length/2 characters, so an odd-length entry such
                // as "ABCDE" splits into "AB" and "CDE".
                String iCodeHBytes = iCode.substring(0, iCode.length() / 2);
                String iCodeLBytes = iCode.substring(iCode.length() / 2);
                int hBytes = AdpTools.hexToInt(iCodeHBytes);
                int res = 0;
                // From 0xA09 upward the figure starts at 100, gains 10 for each further whole
                // 0x101 step and then 1 for each entry of vals whose running sum still fits. For
                // example 0xB0A reaches exactly one step, which gives 110, and no table entries
                // are added because nothing remains.
                if(hBytes >= 0xA09) {
                    res = 100;
                    int tmpVal = 0xA09;
                    while((tmpVal + 0x0101) <= hBytes) {
                        res += 10;
                        tmpVal += 0x0101;
                    }
                    int[] vals = {0x01A, 0x01A, 0x01A, 0x019, 0x01A, 0x01A, 0x019, 0x01A, 0x01A};
                    if(tmpVal < hBytes) {
                        for(int i = 0; i < vals.length; i++) {
                            tmpVal += vals[i];
                            if(tmpVal <= hBytes) {
                                res += 1;
                            }
                        }
                    }
                } else if(hBytes < 0x100) {
                    res = 0;
                } else if(hBytes < 0x201) {
                    res = 1;
                } else if(hBytes < 0x302) {
                    res = 2;
                } else if(hBytes < 0x403) {
                    res = 3;
                } else if(hBytes < 0x504) {
                    res = 4;
                } else if(hBytes < 0x605) {
                    res = 5;
                } else if(hBytes < 0x706) {
                    res = 6;
                } else if(hBytes < 0x807) {
                    res = 7;
                } else if(hBytes < 0x908) {
                    res = 8;
                } else {
                    res = 9;
                }
                bVal = AdpTools.intToStr(res);
                ci.ciDebug("--- hBytes: " + bVal);
                // The high figure is cut to at most three characters for display.
                if(bVal.length() > 3) bVal = bVal.substring(0, 3);
                // Low-byte positions that add 3 instead of 2
                int[] incrTripple = {0x005, 0x00D, 0x015, 0x01E, 0x026, 0x02F, 0x037, 0x03F, 0x048, 0x050, 0x058, 0x061, 0x069, 0x071, 0x07A, 0x082,
                                     0x08B, 0x093, 0x09B, 0x0A4, 0x0AC, 0x0B4, 0x0BD, 0x0C5, 0x0CE, 0x0D6, 0x0DE, 0x0E7, 0x0EF, 0x0F7, 0x100, 0x108,
                                     0x111, 0x119, 0x121, 0x12A, 0x132, 0x13A, 0x143, 0x14B, 0x153, 0x15C, 0x164, 0x16D, 0x175, 0x17D, 0x186, 0x18E,
                                     0x196, 0x19F, 0x1A7, 0x1B0, 0x1B8, 0x1C0, 0x1C9, 0x1D1};
                // Walks every step from 1 to the low half's value, adding 2 per step, or 3 when
                // the step number is in the table. A low half of 5 adds 2 four times and 3 once,
                // giving 11, shown as "011".
                res = 0;
                int lBytes = AdpTools.hexToInt(iCodeLBytes);
                int valToAdd = 0;
                for(int i = 1; i <= lBytes; i++) {
                    valToAdd = 2;
                    for(int j = 0; j < incrTripple.length; j++) {
                        if(i == incrTripple[j]) {
                            valToAdd = 3;
                            break;
                        }
                    }
                    res += valToAdd;
                }
                String sTmp = AdpTools.intToStr(res);
                // Left-pads with zeros to three digits so both figures line up.
                while(sTmp.length() < 3) {
                    sTmp = "0"+sTmp;
                }
                bVal += " " + sTmp.substring(0, 3);
                if (!iCodeReq.get(0).equals(true)) {
                    break;
                }
            }
        } catch (Exception ex) {
            ci.ciDebug("*** EXCEPTION: ");
        }
    }

    /**
     * Compares the saved values named in InvertStr as hex numbers and returns the winning saved
     * string unchanged, in its original width. For values "10", "30" and "20" it returns "30".
     * Only a strictly larger value replaces the leader, so on a tie the earliest index wins.
     */
    private String p73CalcGetLargestVal(OBDData obd, String[] valArr) {
        String res = "NA";
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            long largetsVal = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[0])-1]);
            int iOfLargest = 0;
            for(int i = 1; i < indexes.length; i++) {
                long testVal = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
                if(testVal > largetsVal) {
                    largetsVal = testVal;
                    iOfLargest = i;
                }
            }
            res = valArr[AdpTools.strToInt(indexes[iOfLargest])-1];
        } catch (Exception ex) {
            res = "NA";
        }
        return res;

    }

    /**
     * Reads l and m from the first two indexes, and only when l - m is zero or more reads p from
     * the third index and returns l + p. Otherwise it returns l, so the third index isn't used
     * then. For l = 0x0100 and m = 0x00FF the difference is 1, so the result is 256 + p, written
     * as 4 hex digits.
     */
    private String p73CalcDAFECAS4_Q(OBDData obd, String[] valArray) {
        //q: l+p if (l-m >= 0) else l
        String res = "NA";
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            int l = AdpTools.hexToInt(valArray[AdpTools.strToInt(indexes[0])-1]);
            int m = AdpTools.hexToInt(valArray[AdpTools.strToInt(indexes[1])-1]);
            int q = l;
            if((l - m) >= 0) {
                int p = AdpTools.hexToInt(valArray[AdpTools.strToInt(indexes[2])-1]);
                q = l + p;
            }
            res = AdpTools.intToHex(q, 4);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    /**
     * Sums the saved values named in InvertStr as hex numbers and writes the total with Max bytes.
     * For "0A" and "14" with Max 1 the total is 30, giving "1E".
     */
    private String p73CalcAdd(OBDData obd, String[] valArr) {
        String res = "NA";
        long tot = 0;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            for(int i = 0; i < indexes.length; i++) {
                tot += AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
            }
            res = AdpTools.longToHex(tot, obd.getMax()*2);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    /**
     * The running product starts at 1 so that a single index returns that value unchanged.
     */
    private String p73CalcTimes(OBDData obd, String[] valArr) {
        String res = "NA";
        long tot = 1;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            for(int i = 0; i < indexes.length; i++) {
                tot *= AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
            }
            res = AdpTools.longToHex(tot, obd.getMax()*2);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    /**
     * Divides the first named value by each following one in turn with long division, which drops
     * the remainder. For 0x64 (100) divided by 0x03 the result is 33, "21". A zero divisor throws
     * and the result becomes "NA".
     */
    private String p73CalcDiv(OBDData obd, String[] valArr) {
        String res = "NA";
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            long tot = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[0])-1]);
            for(int i = 1; i < indexes.length; i++) {
                tot /= AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
            }
            res = AdpTools.longToHex(tot, obd.getMax()*2);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    /**
     * Adds up every single byte of every named value rather than the whole numbers: "0102" and
     * "03" give 1 + 2 + 3 = 6.
     */
    private String p73CalcAddBytes(OBDData obd, String[] valArr) {
        String res = "NA";
        long tot = 0;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            for(int i = 0; i < indexes.length; i++) {
                String[] byteArr = AdpTools.strToByteArr(valArr[AdpTools.strToInt(indexes[i])-1]);
                for(int j = 0; j < byteArr.length; j++) {
                    tot += AdpTools.hexToLong(byteArr[j]);
                }
            }
            res = AdpTools.longToHex(tot, obd.getMax()*2);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    /**
     * Only the first two indexes take part: the result is the first value minus the second,
     * written with Max bytes. A negative difference is passed to longToHex unchanged.
     */
    private String p73CalcSubtract(OBDData obd, String[] valArr) {
        String res = "NA";
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            long val1 = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[0])-1]);
            long val2 = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[1])-1]);
            res = AdpTools.longToHex(val1 - val2, obd.getMax()*2);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    /**
     * XOR-folds the named values starting from 0, so a single index returns its own value.
     */
    private String p73CalcXor(OBDData obd, String[] valArr) {
        String res = "NA";
        long tmpRes = 0;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            for(int i = 0; i < indexes.length; i++) {
                String hexVal = valArr[AdpTools.strToInt(indexes[i])-1];
                long val = AdpTools.hexToLong(hexVal);
                ci.ciDebug("--- P73 CalcVal 'XOR' val(" + indexes[i] + "): " + hexVal);
                tmpRes ^= val;
            }
            res = AdpTools.longToHex(tmpRes, obd.getMax()*2);
            ci.ciDebug("--- P73 CalcVal 'XOR' res: " + res);
            ci.ciDebug("--- P73 CalcVal 'XOR' nOfBytes: " + obd.getMax());
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    /**
     * OR-folds the named values starting from 0. The debug lines read the second index, so fewer
     * than two indexes makes the call throw and return "NA".
     */
    private String p73CalcOr(OBDData obd, String[] valArr) {
        String res = "NA";
        long tmpRes = 0;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            ci.ciDebug("--- P73 CalcVal 'OR' index1: " + indexes[0]);
            ci.ciDebug("--- P73 CalcVal 'OR' index2: " + indexes[1]);
            for(int i = 0; i < indexes.length; i++) {
                long val = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
                ci.ciDebug("--- P73 CalcVal 'OR' val(" + indexes[i] + "): " + val);
                tmpRes |= val;
            }
            ci.ciDebug("--- P73 CalcVal 'OR' tmpRes: " + tmpRes);
            res = AdpTools.longToHex(tmpRes, obd.getMax()*2);
            ci.ciDebug("--- P73 CalcVal 'OR' res: " + res);
            ci.ciDebug("--- P73 CalcVal 'OR' nOfBytes: " + obd.getMax());
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    /**
     * AND-folds the named values starting from all bits set, so the first value passes through
     * unchanged. Like OR, it needs at least two indexes because of the debug lines.
     */
    private String p73CalcAnd(OBDData obd, String[] valArr) {
        String res = "NA";
        long tmpRes = 0xFFFFFFFFFFFFFFFFL;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            ci.ciDebug("--- P73 CalcVal 'AND' index1: " + indexes[0]);
            ci.ciDebug("--- P73 CalcVal 'AND' index2: " + indexes[1]);
            for(int i = 0; i < indexes.length; i++) {
                long val = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
                ci.ciDebug("--- P73 CalcVal 'AND' val(" + indexes[i] + "): " + val);
                tmpRes &= val;
            }
            ci.ciDebug("--- P73 CalcVal 'AND' tmpRes: " + tmpRes);
            res = AdpTools.longToHex(tmpRes, obd.getMax()*2);
            ci.ciDebug("--- P73 CalcVal 'AND' res: " + res);
            ci.ciDebug("--- P73 CalcVal 'AND' nOfBytes: " + obd.getMax());
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    /**
     * Finds the first row whose text is CMD_LABEL and whose InvertStr equals the label, ignoring
     * case in both. Returns -1 when no row matches or a row can't be parsed. Callers set the loop
     * index to the result minus one, so a missing label makes them read the rows at index -1. That
     * throws, and the outer catch ends the run with false.
     */
    private int p73GetLabelIndex(String[] pRows, String label) {
        int iLabel = -1;
        try {
            for (int j = 0; j < pRows.length; j++) {
                OBDData tmpObd = new OBDData(pRows[j], "");
                if (tmpObd.getText().equalsIgnoreCase("CMD_LABEL") && tmpObd.getInvertStr().equalsIgnoreCase(label)) {
                    iLabel = j;
                    break;
                }
            }
        } catch (Exception ex) {
            iLabel = -1;
        }
        return iLabel;
    }

    /**
     * Builds the answer list that the data list rows evaluate. MaxStr "0" gives null. Otherwise
     * MaxStr is a ":" list of 1-based answerArr slots: with one entry per data list each list gets
     * its own answer, and with any other count the first slot is used for every list. For example
     * MaxStr "2" with three lists gives all three the answer saved in slot 2.
     */
    private String[] p73GetSavedAnswers(OBDData obd, String[] dLists, String[] answers) {
        String[] tmpAnswers = null;
        if(!obd.getMaxStr().equals("0")) {
            tmpAnswers = Tools.getStringArray(obd.getMaxStr(), ":");
            if(dLists.length == tmpAnswers.length) {
                for(int j = 0; j < dLists.length; j++) {
                    int iVal = AdpTools.strToInt(tmpAnswers[j]);
                    tmpAnswers[j] = answers[iVal-1];
                }
            } else {
                int iVal = AdpTools.strToInt(tmpAnswers[0]);
                tmpAnswers = new String[dLists.length];
                for(int j = 0; j < dLists.length; j++) {
                    tmpAnswers[j] = answers[iVal-1];
                }
            }
        }
        return tmpAnswers;
    }

    /**
     * Holds one entry per gateway system in parallel arrays indexed by system number. The
     * constants pick which array supplies each matrix column. The gateway II rows fill it in
     * stages: names and ids first, then the code, available and DTC status arrays. createRACData
     * and the matrix read those arrays, so the rows that fill them must run first or a
     * NullPointerException ends the run.
     */
    private class VAGGatewayList {
        public static final int SYSTEM = 0;
        public static final int CODE = 1;
        public static final int AVAILABLE = 2;
        public static final int DTC = 3;
        public String[] systemNames;
        public String[] systemHexIDs;
        public String[] systems;
        public boolean[] systemsCodeStatus;
        public String[] systemsCodeStatusText;
        public boolean[] systemsAvailableStatus;
        public String[] systemsAvailableStatusText;
        public boolean[] systemsDtcPresentStatus;
        public String[] systemsDtcPresentStatusText;
        public String[] code;
        public boolean success;

        /**
         * Adds each system marked as coded or available to the auto identification result, with
         * its id, name and DTC flag. It needs the code, available and DTC status arrays, and it
         * does nothing when no auto identification run created autoIdResult.
         */
        public void createRACData() {
            for (int i = 0; i < systemNames.length; i++) {
                if (systemsCodeStatus[i] || systemsAvailableStatus[i]) {
                    if (autoIdResult != null) {
                        AdjustmentAutoIdResult.System autoIdSystem = autoIdResult.new System();
                        autoIdSystem.setSystemId(AdpTools.hexToInt(systemHexIDs[i]));
                        autoIdSystem.setSystemName(systemNames[i]);
                        autoIdSystem.setFaultCodePresent(systemsDtcPresentStatus[i]);
                        autoIdResult.addSystem(autoIdSystem);
                    }
                }
            }
        }

        /**
         * Maps each matrix column position to one of SYSTEM, CODE, AVAILABLE or DTC. Set by
         * defineColumns before the matrix is built.
         */
        private int[] cols = null;

        /**
         * Shows the systems as a matrix dialog. InvertStr names the column types, MinStr gives the
         * header resource numbers and Max an optional intro text. The normal dialog is hidden
         * first and the work dialog is shown again afterwards.
         */
        public void showVagMatrix(final OBDData obd, final String superTitle, final boolean allSystems) {
            // The local array only holds the names; defineColumns stores the resolved column types
            // in the field that getMatrix and collectAllData use.
            final String[] cols = obd.getInvertStr().toUpperCase().split(":");
            defineColumns(cols);

            String[] colHeaders = obd.getMinStr().split(":");
            for (int j = 0; j < colHeaders.length; j++) {
                colHeaders[j] = ci.getResource(AdpTools.strToInt(colHeaders[j]));
            }

            aDlg.hideDlg();
            String s = "";
            if (obd.getMax() > 0) {
                s = ci.getResource(obd.getMax());
            }
            aDlg.showMatrixDialog(superTitle, s, getMatrix(colHeaders, allSystems), true, 13);
            callback.showDialog(false, false, superTitle, 13, ci.getResource(14907), null, null, null, null, null, 0, 0);
        }

        private void defineColumns(final String[] columnTypes) {
            cols = new int[columnTypes.length];
            // Unrecognised column names keep the array's default 0, which is SYSTEM, so they show
            // system names.
            for (int j = 0; j < columnTypes.length; j++) {
                String colName = columnTypes[j];
                if (colName.equals("SYSTEM")) {
                    cols[j] = SYSTEM;
                } else if (colName.equals("CODE")) {
                    cols[j] = CODE;
                } else if (colName.equals("AVAILABLE")) {
                    cols[j] = AVAILABLE;
                } else if (colName.equals("DTC")) {
                    cols[j] = DTC;
                }
            }
        }

        /**
         * Builds one row per system with the configured columns and keeps it when allSystems is
         * set or the system is coded or available. It then turns the row list into column-major
         * form, res[column][row]. The header row that getMatrix put first in rows becomes row 0,
         * so two columns with three kept systems give a 2 × 4 array.
         */
        private String[][] collectAllData(final ArrayList<String[]> rows, final boolean allSystems) {
            String[][] systemInfo = new String[4][];
            systemInfo[SYSTEM] = systemNames;
            systemInfo[CODE] = systemsCodeStatusText;
            systemInfo[AVAILABLE] = systemsAvailableStatusText;
            systemInfo[DTC] = systemsDtcPresentStatusText;

            for (int i = 0; i < systemNames.length; i++) {
                String[] r = new String[cols.length];
                for (int j = 0; j < r.length; j++) {
                    r[j] = systemInfo[cols[j]][i];
                }
                if (allSystems || systemsCodeStatus[i] || systemsAvailableStatus[i]) {
                    rows.add(r);
                }
            }
            String[][] res = new String[cols.length][rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                String[] r = rows.get(i);
                for (int j = 0; j < r.length; j++) {
                    res[j][i] = r[j];
                }
            }
            return res;
        }

        /**
         * Uses the translated headers only when their count equals the column count. Otherwise
         * every header is a single space, so a wrong header list still gives a matrix of the right
         * shape.
         */
        private String[][] getMatrix(final String[] colHeaders, final boolean allSystems) {
            ArrayList<String[]> rows = new ArrayList<String[]>();

            String[] columnHeaders = new String[cols.length];
            for (int i = 0; i < cols.length; i++) {
                String header = " ";
                if (colHeaders.length == cols.length) {
                    header = colHeaders[i];
                }
                columnHeaders[i] = header;
            }
            rows.add(columnHeaders);

            return collectAllData(rows, allSystems);
        }

    }

    /**
     * Builds the text list of systems from a gateway answer made of 4-byte records. ByteNr_G gives
     * the 1-based position of the first system id and Min the first status byte, and both move on
     * by 4 per record. The loop stops when the status position lies past the end of the answer.
     * System names come from lookup table "L" + MaxStr, and each entry gets the data list's
     * reading of that record's status byte in brackets.
     */
    private String p73GetVAGGatewaySystems(final OBDData obd, String dList, final String answer) {
        String dName = "L" + obd.getMaxStr();
        LookupTable tbl = callback.getLookupTable(dName);

        String res = "";
        boolean bDone = false;
        int bnrG = obd.getByteNr_G() - 1;
        int iStatus = obd.getMin();

        String[] sysInfo = AdpTools.splitString(answer);

        OBDContainer cObd = new OBDContainer(ci, false);
        cObd.set(dList);

        do {
            // The end test checks only the status position, so the id byte of the same record,
            // which comes before it when ByteNr_G < Min, is read without its own bound check.
            if (sysInfo.length > (iStatus - 1)) {
                int status = AdpTools.strToInt(sysInfo[iStatus - 1]);
                // Only records whose status has either of the two lowest bits set are listed; ids
                // 0 and 4 are skipped as well.
                if ((status & (0x03)) != 0) {
                    int sysId = AdpTools.strToInt(sysInfo[bnrG]);
                    if (sysId != 0 && sysId != 4) {
                        String systemId = AdpTools.intToStr(sysId);
                        String[][] SystemArr = tbl.getEntryByInputValue(systemId);
                        String system = "";
                        if (SystemArr.length > 0) {
                            system = SystemArr[0][0];
                        } else {
                            system = "";
                        }

                        String systemName = "";
                        if (system.length() != 0) {
                            systemName = ci.getResource(AdpTools.strToInt(system));
                            res += systemName;
                        } else { //special cases
                            // Ids missing from the lookup table are shown with a general resource
                            // text followed by the raw id in quotes.
                            systemName = ci.getResource(20468);
                            res += systemName;
                            res += " '" + sysInfo[bnrG] + "'";
                        }

                        String s = "";
                        try {
                            ci.ciDebug("--- status: " + status + " Status Byte Nbr: " + iStatus);
                            // The same data list row is reused for every record by pointing its
                            // byte position at the current status byte before evaluating the
                            // answer.
                            cObd.get().setByteNr_G(AdpTools.intToStr(iStatus));
                            String[] result = cObd.getResult(answer);
                            s = result[0];
                            if (s.length() > 0) {
                                s = " (" + s + ")";
                            }
                        } catch (Exception e) {
                            s = "---";
                        }

                        //Record the system in the auto identification result
                        if (autoIdResult != null) {
                            AdjustmentAutoIdResult.System autoIdSystem = autoIdResult.new System();
                            autoIdSystem.setSystemId(sysId);
                            autoIdSystem.setSystemName(systemName);

                            // A system counts as having fault codes when the low nibble of its
                            // status equals 5, so 0x15 qualifies and 0x13 doesn't.
                            boolean faultCodePresent = (status & 0x0F) == 0x05;
                            autoIdSystem.setFaultCodePresent(faultCodePresent);

                            autoIdResult.addSystem(autoIdSystem);
                        }

                        res += s + lf;
                    }
                }
                bnrG += 4;
                iStatus += 4;
            } else {
                bDone = true;
            }
        } while (!bDone);

        return res;
    }


    /**
     * Builds the system list for the gateway II answer layout, in which every byte from position
     * ByteNr_G to the end is one system id. With 10 answer bytes and ByteNr_G 4 there are 7
     * systems. Names come from lookup table "L" + MaxStr, ids are kept as 2-digit hex, and each
     * system is also added to autoIdResult when one exists.
     */
    private VAGGatewayList p73GetAllVAGGatewayIISystems(final OBDData obd, String answer) {
        String dName = "L" + obd.getMaxStr();
        LookupTable tbl = callback.getLookupTable(dName);
        int bnrG = obd.getByteNr_G() - 1;

        String[] sysInfo = AdpTools.splitString(answer);

        VAGGatewayList sysList = new VAGGatewayList();
        sysList.systems = new String[sysInfo.length - bnrG];
        sysList.systemNames = new String[sysList.systems.length];
        sysList.systemHexIDs = new String[sysList.systems.length];
        
        ci.ciDebug("--- p73GetAllVAGGatewayIISystems nBrOfSystems:  " + sysList.systems.length);

        sysList.success = true;

        for (int i = 0; i < sysList.systems.length; i++) {

            int sysId = AdpTools.strToInt(sysInfo[bnrG]);

            String[][] SystemArr = tbl.getEntryByInputValue(AdpTools.intToStr(sysId));
            String systemTextId = "";
            if (SystemArr.length > 0) {
                systemTextId = SystemArr[0][0];
            } else {
                systemTextId = "";
            }

            String systemName = "";
            if (systemTextId.length() != 0) {
                systemName = ci.getResource(AdpTools.strToInt(systemTextId));
            } else { //special cases
                systemName = ci.getResource(20468);
                systemName += " '" + sysInfo[bnrG] + "'";
            }
            sysList.systems[i] = systemName;
            sysList.systemNames[i] = systemName;
            sysList.systemHexIDs[i] = AdpTools.intToHex(sysId, 2);

            // Ids are one byte apart here, unlike the 4-byte records of the first gateway layout.
            bnrG++;
            
            ci.ciDebug("------------------------------------------------------------------------");
            ci.ciDebug("--- p73GetAllVAGGatewayIISystems        sysId:  " + sysId);
            ci.ciDebug("--- p73GetAllVAGGatewayIISystems systemTextId:  " + systemTextId);
            ci.ciDebug("--- p73GetAllVAGGatewayIISystems   systemName:  " + systemName);


            //Record the system in the auto identification result
            if (autoIdResult != null) {
                AdjustmentAutoIdResult.System autoIdSystem = autoIdResult.new System();
                autoIdSystem.setSystemId(sysId);
                autoIdSystem.setSystemName(systemName);

                autoIdResult.addSystem(autoIdSystem);
            }
        }
        
        return sysList;
    }

    /**
     * Copies the status bytes for all systems, one bit per system, starting at the 1-based
     * ByteNr_G position of the answer. The byte count is the system count divided by 8, rounded
     * up: 7 systems need 1 byte and 9 need 2. The bytes are returned as 2-digit hex.
     */
    private String[] p73GetVAGGatewayIICollectBytes(final OBDData obd, final String answer, final VAGGatewayList sysList) {
        String[] resultBytes = null;
        int bnrG = obd.getByteNr_G();

        String[] statusInfo = AdpTools.splitString(answer);

        int nOfBytes = sysList.systems.length / 8;
        if (sysList.systems.length - (nOfBytes * 8) > 0) {
            nOfBytes++;
        }

        resultBytes = new String[nOfBytes];

        ci.ciDebug("------------------------------------------------------------------------");
        ci.ciDebug("--- p73GetVAGGatewayIICollectBytes => nBrOfSystems:  " + sysList.systems.length);
        ci.ciDebug("--- p73GetVAGGatewayIICollectBytes =>     nOfBytes:  " + nOfBytes);
        ci.ciDebug("--- p73GetVAGGatewayIICollectBytes =>         bnrG:  " + bnrG);

        for (int i = 0; i < nOfBytes; i++) {
            int codeStatus = AdpTools.strToInt(statusInfo[bnrG - 1]);
            resultBytes[i] = AdpTools.intToHex(codeStatus, 2);
            bnrG++;
        }

        return resultBytes;
    }

    /**
     * Reads one bit per system from the status bytes, MSB first: system 0 is bit 0x80 of byte 0
     * and system 9 is bit 0x40 of byte 1. A byte "A0" marks systems 0 and 2 as set.
     */
    private boolean[] p73GetVAGGatewayIISystemsStatus(final String[] statusBytes, final VAGGatewayList sysList) {
        boolean[] statusResults = new boolean[sysList.systems.length];
        int bitMask = 0x80;

        sysList.success = true;

        for (int i = 0; i < sysList.systems.length; i++) {
            int byteStatus = AdpTools.hexToInt(statusBytes[i / 8]);

            int iBitMask = bitMask >>> i % 8;

            statusResults[i] = false;
            if (iBitMask == (byteStatus & iBitMask)) {
                statusResults[i] = true;
            }

            ci.ciDebug("------------------------------------------------------------------------");
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus  SystemName:  " + sysList.systemNames[i]);
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus    SystemID:  " + sysList.systemHexIDs[i]);
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus   SystemNbr:  " + (i + 1));
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus     ByteNbr:  " + ((i / 8) + 1) + " Value: " + AdpTools.intToHex(byteStatus, 2));
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus     BitMask:  " + AdpTools.intToHex(iBitMask, 2));
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus      Status:  " + statusResults[i]);
        }

        return statusResults;
    }

    /**
     * InvertStr holds two resource numbers, "offText:onText", and each system gets the text for
     * its flag.
     */
    private String[] p73GetVAGGatewayIISystemsStatusText(final OBDData obd, final boolean[] systemsStatus) {
        String[] textId = AdpTools.splitString(obd.getInvertStr(), ":");
        String[] statusTextResults = new String[systemsStatus.length];

        for (int i = 0; i < systemsStatus.length; i++) {
            statusTextResults[i] = ci.getResource(AdpTools.strToInt(textId[0]));
            if (systemsStatus[i] == true) {
                statusTextResults[i] = ci.getResource(AdpTools.strToInt(textId[1]));
            }

            ci.ciDebug("------------------------------------------------------------------------");
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatusText   SystemNbr:  " + (i + 1));
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatusText      Status:  " + statusTextResults[i]);
        }

        return statusTextResults;

    }


    /**
     * Builds the system list for the first gateway layout of 4-byte records. The number of systems
     * is the remaining answer length divided by 4, rounded down. The low status bit of each record
     * is packed into the code bytes LSB first, so system i sets bit i % 8 of byte i / 8. Only the
     * systems and code arrays are filled; the name, id and status arrays stay null.
     */
    private VAGGatewayList p73GetAllVAGGatewaySystems(final OBDData obd, String dList, final String answer) {
        String dName = "L" + obd.getMaxStr();
        LookupTable tbl = callback.getLookupTable(dName);

        int bnrG = obd.getByteNr_G() - 1;
        int iStatus = obd.getMin();

        String[] sysInfo = AdpTools.splitString(answer);

        VAGGatewayList sysList = new VAGGatewayList();
        sysList.systems = new String[(sysInfo.length - bnrG) / 4];

        int nOfBytes = sysList.systems.length / 8;
        if (sysList.systems.length - (nOfBytes * 8) > 0) {
            nOfBytes++;
        }

        sysList.code = new String[nOfBytes];

        ci.ciDebug("---    P73 nBrOfSystems:  " + sysList.systems.length);
        ci.ciDebug("--- P73 code nBrOfBytes:  " + sysList.code.length);

        sysList.success = true;

        OBDContainer cObd = new OBDContainer(ci, false);
        cObd.set(dList);

        int bCode = 0;
        int j = 0;
        for (int i = 0; i < sysList.systems.length; i++) {
            // A status position beyond the answer marks the list as failed, and
            // CMD_GET_ALL_VAG_GATEWAY_SYSTEMS then ends the run.
            if (!(sysInfo.length > (iStatus - 1))) {
                sysList.success = false;
                return sysList;
            }
            int status = AdpTools.strToInt(sysInfo[iStatus - 1]) & 0x01;

            // Every eighth system starts a new code byte. Statuses 1, 0, 1 for the first three
            // systems give bCode 0b101 = "05".
            if (i % 8 == 0 && i > 0) {
                j++;
                bCode = 0;
            }
            ci.ciDebug("--- P73 code byte nbr index:  " + j);
            bCode |= status << (i % 8);
            // The current byte is rewritten after every bit, so a partly filled last byte is
            // stored too.
            sysList.code[j] = AdpTools.intToHex(bCode, 2);

            int sysId = AdpTools.strToInt(sysInfo[bnrG]);

            String[][] SystemArr = tbl.getEntryByInputValue(AdpTools.intToStr(sysId));
            String system = "";
            if (SystemArr.length > 0) {
                system = SystemArr[0][0];
            } else {
                system = "";
            }

            String res = "";
            if (system.length() != 0) {
                res = ci.getResource(AdpTools.strToInt(system));
            } else { //special cases
                res = ci.getResource(20468);
                res += " '" + sysInfo[bnrG] + "'";
            }

            String s = "";
            try {
                ci.ciDebug("--- status: " + status + " Status Byte Nbr: " + iStatus);
                cObd.get().setByteNr_G(AdpTools.intToStr(iStatus));
                String[] result = cObd.getResult(answer);
                s = result[0];
                if (s.length() > 0) {
                    s = " (" + s + ")";
                }
            } catch (Exception e) {
                s = "---";
            }
            res += s;

            sysList.systems[i] = res;
            bnrG += 4;
            iStatus += 4;
        }

        return sysList;
    }

    /**
     * Selects data list rows by the 1-based indexes in a ":" list, keeping the given order. "0"
     * returns the whole data list array itself, not a copy. For example "2:1" gives the second row
     * and then the first.
     */
    private String[] p73GetSelectedDataLists(final String indexes, final String[] cmdsD) {
        String[] tmpDLists = cmdsD;
        if (!indexes.equals("0")) {
            tmpDLists = new String[0];
            String[] tmpVals = new String[2];
            tmpVals[1] = indexes;

            do {
                tmpVals = AdpTools.extractVal(tmpVals[1], ":");
                String s = tmpVals[0];
                if (s.length() <= 0) {
                    // In a do-while, continue goes to the loop condition, so an empty piece is
                    // skipped and the loop still ends once the remainder is empty.
                    continue;
                }
                tmpDLists = AdpTools.setLength(tmpDLists, tmpDLists.length + 1);
                tmpDLists[tmpDLists.length - 1] = cmdsD[AdpTools.strToInt(s) - 1];

            } while (tmpVals[1].length() != 0);
        }//end check for all systems

        return tmpDLists;
    }

    // Runs the adjustment command sequences of the P73 protocol: reads each protocol row,
    // dispatches on its action and drives the dialogs, the timers, the VAG gateway data and the saved values.

    /* Adjustment function for the P73 protocol */
    protected boolean obdAdjustmentP73(String[] commands, int startIndex) throws AdpException
    {
        // Running status of the sequence. Many rows set it false without leaving the loop, and the
        // next row that isn't a goto ends the run. A goto row with "label:failLabel" can instead
        // reset it to true and branch, which is how failure handling is scripted.
        boolean res = true;
        String[] cmdsA = AdpTools.splitAdjustCommandsA(commands, startIndex); // Command rows
        String[] cmdsD = AdpTools.splitAdjustCommandsD(commands, startIndex); // Data list rows
        String answer = "";
        String title = obdAdjSupport.getDlgTitle(commands);
        String s = "";
        String dListHeader = "";
        String dListFooter = "";
        String dlgTxt = "";
        String ref = "";
        String hVal = "";
        String val = "";
        // Slots addressed 1-based by the SAVE, GET and calculation rows; the array grows on demand
        // when a higher slot is written.
        String[] valArr = new String[1]; // used for CMD_SAVE_VAL_AT_INDEX
        String[] answerArr = new String[0]; // used for CMD_SAVE_ANSWER_AT_INDEX
        AcTimer tmrCheckBtns = null;
        AcTimer tmrSendCnt = null;
        // Created up front, so the data list header, footer and timer rows share one timer during
        // the run.
        AcTimer tmrDLists = new AcTimer(obdAdjSupport, ci, aDlg);

        // Commands collected by CMD_ADD_CMD_TO_ARR
        OBDData[] obdArr = null;

        // Current command
        String action = "";

        // Dialog management
        Vector entryVal = null;
        Vector levelCmds = new Vector();
        String[] rBtnLabels = new String[0];

        // Labels for if's & jumps
        String label = "";

        // Data for VAG Gateway processing
        VAGGatewayList vagGatewayList = null;
        TrailerConfigurationDialog trailerDlgInfo = null;
        String[] fileNameInfo = new String[4]; // Fields: [0]Complete File Name [1]Dialog File Name [2]Full path File Name [3]VIN Number
        Vector textVal = new Vector();

        int prgMax = 0; // used for progress bar
        int eId = 0; // used at exception handling
        int iPos = 0; // combo box selected item
        // Absolute deadline in milliseconds despite the name. It stays 0 until
        // CMD_SET_TIMEOUT_SECS runs, so a check before that reports a timeout at once.
        long maxTimeSecs = 0;
        String[][] matrix = null;

        try
        {
            /* Init OBD Data */
            OBDData obd = new OBDData(cmdsA[0], "");

            /* Show work dialog unless status is C or CS */
            boolean cOrCsRunning = obd.getStatus().equalsIgnoreCase("C") ||
                    obd.getStatus().equalsIgnoreCase("CS");

            if (!cOrCsRunning && showDialog)
            {
                callback.showDialog(false, false, title, 13,
                                    ci.getResource(14907), null, null, null, null, null, 0, 0);
            }

            /* used to keep track of the current loop index */
            int loopCnt = 0;

            /* Process obd command lines */
            for (int i = 0; i < cmdsA.length; i++)
            {
                // Remembered so the catch block can report which row threw.
                eId = i;
                obd = new OBDData(cmdsA[i], "");
                action = obd.getText();
                callback.debugMessage("P73 action: "+action+" index: "+i);

                /* Stop loop when the send counter timer failed */
                if (tmrSendCnt != null)
                {
                    // confOk is read at the start of every row, so a failed timer send ends the
                    // run one row later.
                    if (!tmrSendCnt.confOk)
                    {
                        res = false;
                        break;
                    }
                }

                /* Jump to a label */
                if (action.equalsIgnoreCase("CMD_GOTO_LABEL"))
                {
                    // InvertStr is "label" or "label:failLabel". With res false and a fail label,
                    // res is reset and the fail label used, so "OK:ERR" after a failed check jumps
                    // to ERR. A plain label with res false still jumps, but res stays false and
                    // the run ends at the label row.
                    label = obd.getInvertStr();

                    if (label.indexOf(":") > -1)
                    {
                        String[] tmpVal = AdpTools.extractVal(obd.getInvertStr(), ":");
                        label = tmpVal[0];

                        if (!res)
                        {
                            res = true;
                            label = tmpVal[1];
                        }
                    }

                    // The loop's i++ then lands on the CMD_LABEL row itself, which does nothing
                    // and lets execution continue after it.
                    i = p73GetLabelIndex(cmdsA, label)-1; // we want to treat the label as a new option
                    ci.ciDebug("--- P73 (CMD_GOTO_LABEL) Jump To Label: " + label + " At Index: " + (i+1));
                    ci.ciDebug("--- P73 (CMD_GOTO_LABEL) Protocol row: " + cmdsA[i+1]);
                }
                /* Match value with a label */
                else if (action.equalsIgnoreCase("CMD_GOTO_LABEL_MATCHED"))
                {
                    // The default target is "LABEL_" plus the value last read by CMD_HEXEQ. A
                    // failed comparison goes to the no-match label in InvertStr instead and resets
                    // res, so a CMD_HEXEQ row placed just before this one decides the branch.
                    label = "LABEL_"+hVal;

                    if (!res)
                    {
                        res = true;
                        label = obd.getInvertStr(); // I is used for No Match Label
                    }
                    else if(!"0".equals(obd.getMinStr()))
                    {
                        // MinStr can hold an explicit "value=label/value=label" map. With
                        // "01=A/02=B", hVal "02" jumps to B and hVal "03" falls back to the
                        // InvertStr label.
                        label = obd.getMinStr(); // D for label match 12345=LABEL1/67890=LABEL2
                        String[] labelMatches = label.split("/");
                        HashMap<String, String> matchLabelPair = new HashMap<String, String>();
                        for(String keyValuePair: labelMatches)
                        {
                            String matcher = keyValuePair.split("=")[0];
                            String newLabel = keyValuePair.split("=")[1];
                            matchLabelPair.put(matcher, newLabel);
                        }

                        // If hVal is supplied as key in matchLabelPair use it otherwise jump to label I
                        label = (matchLabelPair.get(hVal) == null)? obd.getInvertStr(): matchLabelPair.get(hVal);
                    }

                    i = p73GetLabelIndex(cmdsA, label)-1; // we want to treat the label as a new option
                    ci.ciDebug("--- P73 (CMD_GOTO_LABEL_MATCHED) Jump To Label: " + label + " At Index: " + (i+1));
                    ci.ciDebug("--- P73 (CMD_GOTO_LABEL_MATCHED) Protocol row: " + cmdsA[i+1]);
                }
                else if (!res)
                {
                    ci.ciDebug("*** P73 checkGoTo Aborting function!!! (index = " + i + ")");
                    break;
                }

                /* Send command (make sure answer matches one of confirmation codes)*/
                if (action.equalsIgnoreCase("CMD_SEND"))
                {
                    // Convert seconds to ticks
                    int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
                    if (tWait == 0)
                    {
                        tWait = AdpTools.secsToTicks(10);
                    }
                    answer = ci.sendCommand("*6" + obd.getCmd(1), true, tWait);
                    // A failed confirmation stores the row's fault link as the error message and
                    // sets res false without leaving the loop, so a following goto row can still
                    // branch on the failure.
                    if (!obdAdjSupport.confirmation(obd, answer))
                    {
                        ci.ciDebug("*** P73 CONFIRMATION FAILED cmd: " + obd.getCmd(1) + " byte nbr: " + obd.getByteNr_ID_Str() + " id kod: " + obd.getIDCode());
                        obdAdjSupport.setErrorMsg(obd.getFaultLink());
                        res = false;
                    }
                }
                /* Get security key, send obd commnand using key */
                else if (action.equalsIgnoreCase("CMD_SEND_KEY"))
                {
                    // Convert seconds to ticks
                    int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
                    if (tWait == 0)
                    {
                        tWait = AdpTools.secsToTicks(10);
                    }

                    // getSecurityKey receives this row with its text replaced by the InvertStr
                    // field and Invert reset to "0", together with the latest answer.
                    obd.setText(obd.getInvertStr());
                    obd.setInvert("0");
                    String key = ci.getSecurityKey(obd, answer);
                    // A key of "IGNORE" skips the send and leaves answer and res unchanged.
                    if (!key.equals("IGNORE"))
                    {
                        String cmd = AdpTools.insertInToCmd(obd.getCmd(1), key);
                        answer = ci.sendCommand("*6" + cmd, true, tWait);
                        if (!obdAdjSupport.confirmation(obd, answer))
                        {
                            res = false;
                            break;
                        }
                    }
                }
                /* Get security key only */
                else if (action.equalsIgnoreCase("CMD_GET_KEY"))
                {
                    obd.setText(obd.getInvertStr());
                    obd.setInvert("0");
                    // The key is kept in val for later rows such as CMD_SEND_VAL instead of being
                    // sent straight away.
                    val = ci.getSecurityKey(obd, answer);
                }
                /* Test security key */
                else if (action.equalsIgnoreCase("CMD_TEST_KEY"))
                {
                    obd.setText(obd.getInvertStr());
                    obd.setInvert("0");
                    testKey(obd);
                }
                /* Test injector H bytes code */
                else if (action.equalsIgnoreCase("CMD_TEST_CODE"))
                {
                    testInjectorHBytesCode(obd);
                }
                /* Test CRC */
                else if (action.equalsIgnoreCase("CMD_TEST_CRC"))
                {
                    obd.setText(obd.getInvertStr());
                    obd.setInvert("0");
                    testCrc(obd);
                }
                /* Write Date */
                else if (action.equalsIgnoreCase("CMD_WRITE_DATE"))
                {
                    // Convert seconds to ticks
                    int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));

                    /* As default use 10 seconds when tWait is missing */
                    if (tWait == 0)
                    {
                        tWait = AdpTools.secsToTicks(10);
                    }
                    if (!writeDate(obd, tWait))
                    {
                        res = false;
                        break;
                    }
                }
                /* Get Date */
                else if (action.equalsIgnoreCase("CMD_GET_DATE"))
                {
                    // Unknown date types give "NA", which is stored in val like any other result.
                    val = getDate(obd);
                }
                /* Send command saved at the selected position, using val */
                else if (action.equalsIgnoreCase("CMD_SEND_SELECTED_CMD"))
                {
                    // Convert seconds to ticks
                    int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obdArr[iPos].getBekraftelsekod()));
                    if (tWait == 0)
                    {
                        tWait = AdpTools.secsToTicks(10);
                    }
                    String cmd = AdpTools.insertInToCmd(obdArr[iPos].getCmd(1), val);
                    answer = ci.sendCommand("*6" + cmd, true, tWait);
                    if (!obdAdjSupport.confirmation(obdArr[iPos], answer))
                    {
                        res = false;
                        break;
                    }
                }
                /* Send command (using val or values from index) */
                else if (action.equalsIgnoreCase("CMD_SEND_VAL"))
                {
                    // Convert seconds to ticks
                    int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
                    if (tWait == 0)
                    {
                        tWait = AdpTools.secsToTicks(10);
                    }
                    ci.ciDebug("--- (CMD_SEND_VAL) Ticks To Wait: " + tWait);
                    String cmd = obd.getCmd(1);
                    // InvertStr "0" inserts val once; otherwise insertInToCmd runs once for each
                    // listed 1-based slot, in list order.
                    if (!obd.getInvertStr().equals("0"))
                    {
                        String[] indexes = AdpTools.splitString(obd.getInvertStr(), ":");
                        for (int j = 0; j < indexes.length; j++)
                        {
                            ci.ciDebug("--- (CMD_SEND_VAL) Index: " + indexes[j] + " val: " + valArr[AdpTools.strToInt(indexes[j])-1]);
                            cmd = AdpTools.insertInToCmd(cmd, valArr[AdpTools.strToInt(indexes[j])-1]);
                        }
                    }
                    else
                    {
                        cmd = AdpTools.insertInToCmd(cmd, val);
                    }
                    answer = ci.sendCommand("*6" + cmd, true, tWait);
                    if (!obdAdjSupport.confirmation(obd, answer))
                    {
                        res = false;
                        break;
                    }
                }
                /* Append values to val from index or all values */
                else if (action.equalsIgnoreCase("CMD_SET_VALUES_AT_INDEX"))
                {
                    // Concatenates saved values into val in list order: with slots "AA" and "BB",
                    // indexes "2:1" give "BBAA". An index of -1 appends every slot and ignores the
                    // rest of the list.
                    String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
                    val = "";
                    for (int j = 0; j < indexes.length; j++)
                    {
                        /* -1 indicates all values */
                        if (indexes[j].equalsIgnoreCase("-1"))
                        {
                            for (int k = 0; k < valArr.length; k++)
                            {
                                val += valArr[k];
                            }
                            break;
                        }
                        else
                        {
                            val += valArr[Integer.parseInt(indexes[j])-1];
                        }
                    }
                }
                /* Calculte val using formula */
                else if (action.equalsIgnoreCase("CMD_CALC_VAL"))
                {
                    // With InvertStr "0" the calculation works on val alone as slot 1; otherwise
                    // the calculators read the slots listed in InvertStr.
                    if (obd.getInvertStr().equals("0"))
                    {
                        String[] valArray = new String[1];
                        valArray[0] = val;
                        val = calcVal(obd, valArray);
                    }
                    else
                    {
                        val = calcVal(obd, valArr);
                    }
                }
                /* Repeat obd command for a time */
                else if (action.equalsIgnoreCase("CMD_REPEATMS"))
                {
                    // Wraps this row in a one-element array so the timed repeat helper can send
                    // it, with Faktor_F as the duration in milliseconds.
                    OBDData[] tmpObdArr = new OBDData[1];
                    tmpObdArr[0] = obd;
                    if (!runCmdForACertainTime(tmpObdArr, obd.getFaktor_F()))
                    {
                        res = false;
                        break;
                    }
                }
                /* Append command to array of commands, later run by CMD_REPEAT_CMDS_MS or CMD_REPEAT_CMDS_CNT */
                else if (action.equalsIgnoreCase("CMD_ADD_CMD_TO_ARR"))
                {
                    if (obdArr != null)
                    {
                        // The array is copied into one a slot longer, so commands stay in row
                        // order for the repeat rows and for CMD_SEND_SELECTED_CMD.
                        OBDData[] tmpArr = new OBDData[obdArr.length+1];
                        for (int j=0; j<obdArr.length; j++)
                        {
                            tmpArr[j] = obdArr[j];
                        }
                        obdArr = tmpArr;
                    }
                    else
                    {
                        obdArr = new OBDData[1];
                    }
                    obdArr[obdArr.length-1] = obd;
                    ci.ciDebug("ADD CMD arr length = " + obdArr.length);
                }
                /* Remove old commands saved by CMD_ADD_CMD_TO_ARR */
                else if (action.equalsIgnoreCase("CMD_CLEAR_CMD_ARR"))
                {
                    obdArr = null;
                }
                /* Add button label to be used at levelling, IMPORTANT: keep the order RBTN1, RBTN2 ... RBTNx */
                else if (action.equalsIgnoreCase("CMD_ADD_RBTN_LABEL"))
                {
                    // Labels are added in row order, and that order becomes the radio button order
                    // and the count that CMD_WAIT_AIR_CAL_BTNS_GOTO checks.
                    rBtnLabels = AdpTools.setLength(rBtnLabels, rBtnLabels.length+1);
                    rBtnLabels[rBtnLabels.length-1] = ci.getResource(obd.getMax());
                }
                /* Remove old button labels saved by CMD_ADD_RBTN_LABEL */
                else if (action.equalsIgnoreCase("CMD_CLEAR_RBTN_LABELS"))
                {
                    rBtnLabels = new String[0];
                }

                /* Add Air Spring Pressure Commands */
                else if (action.equalsIgnoreCase("CMD_ADD_LEVEL_CMD"))
                {
                    // A command of "0" adds a null placeholder so the down/up pairing stays
                    // aligned. waitUserStartStop disables the button whose command is null.
                    if (!obd.getCmd(1).equals("0"))
                    {
                        levelCmds.add(levelCmds.size(), obd);
                    }
                    else
                    {
                        levelCmds.add(levelCmds.size(), null);
                    }
                }
                /* Remove old Air Spring Pressure Commands */
                else if (action.equalsIgnoreCase("CMD_CLEAR_LEVEL_CMDS"))
                {
                    levelCmds = new Vector();
                }

                /* Show Air Pressure Dialog */
                else if (action.equalsIgnoreCase("CMD_SHOW_AIR_CAL_DLG"))
                {
                    aDlg.hideDlg();
                    aDlg.showAirCalibrationDialog(title,
                                                  rBtnLabels,
                                                  ci.getResource(14907),
                                                  13);
                    aDlg.enableAllButtons(false, 0);
                }
                /* Show Air Pressure Dialog using Buttons ! Add Button2 - Add Button1 - Next - Cancel !*/
                else if (action.equalsIgnoreCase("CMD_SHOW_AIR_CAL_DLG_BTNTEXT"))
                {
                    aDlg.hideDlg();
                    // InvertStr holds two resource numbers; the second button's text is passed
                    // first, as the row comment describes.
                    String[] btnTxts = Tools.getStringArray(obd.getInvertStr(), ":");
                    String btn1Text = ci.getResource(AdpTools.strToInt(btnTxts[0]));
                    String btn2Text = ci.getResource(AdpTools.strToInt(btnTxts[1]));
                    callback.showAirCalibrationDialog(false,
                                                      true,
                                                      title,
                                                      13,
                                                      ci.getResource(14907),
                                                      rBtnLabels,
                                                      null,
                                                      new Button(btn2Text),
                                                      new Button(btn1Text),
                                                      new Button("#ok#"),
                                                      new Button("#cancel#"),
                                                      0,
                                                      0);
                    aDlg.enableAllButtons(false, 0);
                }
                /* Close Air Spring Pressure Dialog */
                else if (action.equalsIgnoreCase("CMD_CLOSE_AIR_CAL_DLG"))
                {
                    aDlg.hideDlg();
                    callback.showDialog(false, false, title, 13, "", null, null, null, null, null, 0, 0);
                    aDlg.enableAllButtons(false, 0);
                }
                /* Show Incr/Decr Dialog */
                else if (action.equalsIgnoreCase("CMD_SHOW_INCR_DECR_DLG"))
                {
                    aDlg.hideDlg();
                    String[] btnTxts = Tools.getStringArray(obd.getInvertStr(), ":");
                    String btn3Text = ci.getResource(AdpTools.strToInt(btnTxts[0]));
                    String btn4Text = ci.getResource(AdpTools.strToInt(btnTxts[1]));
                    String initTxt = "";
                    if (obd.getMax() > 0)
                    {
                        initTxt = ci.getResource(obd.getMax());
                    }
                    callback.showGaugesCalibrationDialog(false,
                                                         true,
                                                         title,
                                                         13,
                                                         initTxt,
                                                         null,
                                                         new Button(""),
                                                         new Button(""),
                                                         new Button(btn3Text),
                                                         new Button(btn4Text),
                                                         0,
                                                         0);
                    aDlg.enableAllButtons(false, 0);
                }
                /* Close Incr/Decr Dialog */
                else if (action.equalsIgnoreCase("CMD_CLOSE_INCR_DECR_DLG"))
                {
                    aDlg.hideDlg();
                    callback.showDialog(false, false, title, 13, "", null, null, null, null, null, 0, 0);
                }

                /* Air Spring Pressure - ABORT - OK */
                else if (action.equalsIgnoreCase("CMD_WAIT_USER_AIR_CAL_OKABORT"))
                {
                    // Status 0 here is the value the start/stop helper uses for an enabled button,
                    // so both buttons 3 and 4 are active.
                    aDlg.updateDialogButton(3, 0, 3);
                    aDlg.updateDialogButton(4, 0, 3);
                    if (!obdAdjSupport.waitUserLevelling(levelCmds, AdpTools.odd(levelCmds.size())))
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }
                }
                /* Air Spring Pressure - OK - ABORT */
                else if (action.equalsIgnoreCase("CMD_WAIT_USER_AIR_CAL_OK"))
                {
                    aDlg.updateDialogButton(3, 0, 3);
                    // Status 1 is the disabled value in the start/stop helper, so this variant
                    // offers button 3 only.
                    aDlg.updateDialogButton(4, 1, 3);
                    // An odd number of level commands means the last one is a close valve command
                    // without a radio button.
                    if (!obdAdjSupport.waitUserLevelling(levelCmds, AdpTools.odd(levelCmds.size())))
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }
                }
                /* Air Spring Pressure - OK/START - ABORT/STOP */
                else if (action.equalsIgnoreCase("CMD_WAIT_USER_AIR_CAL_II_OKABORT"))
                {
                    aDlg.updateDialogButton(3, 0, 3);
                    aDlg.updateDialogButton(4, 0, 3);
                    // Invert selects the mode; mode 1 shows the data list readings of each answer
                    // while the user steps up or down.
                    if (!waitUserStartStop(levelCmds, AdpTools.odd(levelCmds.size()), obd.getInvert(), cmdsD))
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }
                }
                /* Close dialog */
                else if (action.equalsIgnoreCase("CMD_CLOSE_DLG"))
                {
                    aDlg.hideDlg();
                }
                /* Show text message */
                else if (action.equalsIgnoreCase("CMD_SHOW_DLG"))
                {
                    String txt = "";
                    // MaxStr "0" shows the dialog with empty text.
                    if (!obd.getMaxStr().equals("0"))
                    {
                        txt = ci.getResource(obd.getMax());
                    }
                    callback.showDialog(false,
                                        false,
                                        title,
                                        13,
                                        txt,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        0,
                                        0);
                }
                /* Send obd commands for a number of ms (CMD_ADD_CMD_TO_ARR is used to add commands to obdArr[]) */
                else if (action.equalsIgnoreCase("CMD_REPEAT_CMDS_MS"))
                {
                    if (!runCmdForACertainTime(obdArr, obd.getFaktor_F()))
                    {
                        res = false;
                        break;
                    }
                }
                /* Send obd commands for a number of times (CMD_ADD_CMD_TO_ARR is used to add commands to obdArr[]) */
                else if (action.equalsIgnoreCase("CMD_REPEAT_CMDS_CNT"))
                {
                    // With no prior CMD_ADD_CMD_TO_ARR rows the array is null; the helper catches
                    // the resulting exception and returns false.
                    if (!runCmdsForANumberOfCnts(obdArr, obd.getFaktor_F()))
                    {
                        res = false;
                        break;
                    }
                }
                /* Send command at limited number of times */
                else if (action.equalsIgnoreCase("CMD_TMRSENDCNT"))
                {
                    // InvertStr is "interval:count". The timer object is reused across rows, so a
                    // second start replaces the settings of the first.
                    String[] tmpVal = AdpTools.extractVal(obd.getInvertStr(), ":");
                    if (tmrSendCnt == null)
                    {
                        tmrSendCnt = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    tmrSendCnt.interval = AdpTools.strToInt(tmpVal[0]);
                    tmrSendCnt.cnt = AdpTools.strToInt(tmpVal[1]);
                    tmrSendCnt.startSendCnt(obd);
                }
                /* Stop command that are sent at a limited number of times */
                else if (action.equalsIgnoreCase("CMD_TMRSENDCNTSTOP"))
                {
                    // Needs an earlier CMD_TMRSENDCNT; otherwise the timer is null and the outer
                    // catch ends the run.
                    tmrSendCnt.cancel();
                }
                /* Check for equal value */
                else if (action.equalsIgnoreCase("CMD_HEXEQ") ||
                         action.equalsIgnoreCase("CMD_HEXEQ_VAL"))
                {
                    // ref comes from InvertStr and hVal from the answer bytes at ByteNr_G. The
                    // result is written to res without leaving the loop, so a following goto can
                    // branch on it.
                    ref = obd.getInvertStr();
                    hVal = AdpTools.getAnswerAsHex(answer, obd.getByteNr_G_Str());

                    if (action.equalsIgnoreCase("CMD_HEXEQ_VAL"))
                    {
                        // "a:b" compares saved slot b (as the tested value) with saved slot a (as
                        // the reference). A single number uses that slot as the reference, and "0"
                        // uses val.
                        if(ref.indexOf(":") > -1)
                        {
                            String[] vals = AdpTools.extractVal(ref, ":");
                            ref = valArr[AdpTools.strToInt(vals[0])-1];
                            hVal = valArr[AdpTools.strToInt(vals[1])-1];
                        }
                        else if (!ref.equals("0"))
                        {
                            ref = valArr[AdpTools.strToInt(ref)-1];
                        }
                        else
                        {
                            ref = val; // use val instead of calculated hVal
                        }
                    }
                    else if (action.equalsIgnoreCase("CMD_HEXEQ"))
                    {
                        // ByteNr_G "0" tests val instead of the answer.
                        if (obd.getByteNr_G_Str().equals("0"))
                        {
                            hVal = val; // use val instead calculated hVal
                        }
                    }

                    // The error text is resource 61 followed by "! ", unless the row names its own
                    // fault link text.
                    s = ci.getResource(61) + "! ";
                    if (obd.getFaultLink() != 0)
                    {
                        s = ci.getResource(obd.getFaultLink());
                    }

                    /* Range check */
                    if (ref.indexOf(':') > 0)
                    {
                        String tmpVal = AdpTools.checkRangeAndGetRes("HEX", hVal, ref);
                        if (!tmpVal.equals(hVal))
                        {
                            res = false;
                        }
                    }
                    /* Any of several values */
                    else if (ref.indexOf('/') > -1)
                    {
                        String[] tmpVals = AdpTools.splitString(ref, "/");
                        boolean tmpRes = false;
                        for (int j=0; j<tmpVals.length; j++)
                        {
                            // Alternatives separated by '/' are compared as numbers, so "0A"
                            // matches "A". The plain comparison below uses String.equals and needs
                            // the same case and width.
                            if (AdpTools.hexToLong(hVal) == AdpTools.hexToLong(tmpVals[j]))
                            {
                                tmpRes = true;
                                break;
                            }
                        }
                        if (!tmpRes)
                        {
                            res = false;
                        }
                    }
                    else if (!hVal.equals(ref))
                    {
                        res = false;
                    }

                    if (!res)
                    {
                        obdAdjSupport.setErrorType(1);
                        ci.ciDebug("*** Error Message: " + s);
                        obdAdjSupport.setErrorMsg(s);
                    }
                }
                /* ******************************************************************** */
                /* start text block */
                /* ******************************************************************** */
                else if (action.equalsIgnoreCase("CMD_DLIST_HEADER"))
                {
                    if (tmrDLists == null)
                    {
                        tmrDLists = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    // The header is kept both locally, for CMD_DLISTSSHOW, and in the timer, which
                    // puts it in front of every periodic update.
                    dListHeader = ci.getResource(obd.getMax());
                    tmrDLists.setPreText(dListHeader);
                }
                /* Add text at dialog header */
                else if (action.equalsIgnoreCase("CMD_DLIST_HEADER_APPEND"))
                {
                    if (tmrDLists == null)
                    {
                        tmrDLists = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    dListHeader = tmrDLists.preTextAppend(ci.getResource(obd.getMax()));
                }
                /* Add line feed to dialog header */
                else if (action.equalsIgnoreCase("CMD_DLIST_HEADER_LINEFEED"))
                {
                    if (tmrDLists == null)
                    {
                        tmrDLists = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    dListHeader = tmrDLists.preTextLineFeed();
                }
                /* Erase dialog header */
                else if (action.equalsIgnoreCase("CMD_DLIST_HEADER_ERASE"))
                {
                    if (tmrDLists == null)
                    {
                        tmrDLists = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    dListHeader = tmrDLists.preTextErase();
                }
                /* Set footer text */
                else if (action.equalsIgnoreCase("CMD_DLIST_FOOTER"))
                {
                    if (tmrDLists == null)
                    {
                        tmrDLists = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    dListFooter = ci.getResource(obd.getMax());
                    tmrDLists.setPostText(dListFooter);
                }
                /* Append text to footer */
                else if (action.equalsIgnoreCase("CMD_DLIST_FOOTER_APPEND"))
                {
                    if (tmrDLists == null)
                    {
                        tmrDLists = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    dListFooter = tmrDLists.postTextAppend(ci.getResource(obd.getMax()));
                }
                /* Append line feed to footer */
                else if (action.equalsIgnoreCase("CMD_DLIST_FOOTER_LINEFEED"))
                {
                    if (tmrDLists == null)
                    {
                        tmrDLists = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    dListFooter = tmrDLists.postTextLineFeed();
                }
                /* Erase footer */
                else if (action.equalsIgnoreCase("CMD_DLIST_FOOTER_ERASE"))
                {
                    if (tmrDLists == null)
                    {
                        tmrDLists = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    dListFooter = tmrDLists.postTextErase();
                }
                /* end text block */
                /* ******************************************************************** */
                /* start timer */
                /* ******************************************************************** */
                /* Start data list timer */
                else if (action.equalsIgnoreCase("CMD_TMRDLISTSSTART"))
                {
                    if (tmrDLists == null)
                    {
                        tmrDLists = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    // MinStr picks the data lists, MaxStr the saved answers to evaluate, and
                    // Invert sets the refresh interval.
                    String[] tmpDLists = p73GetSelectedDataLists(obd.getMinStr(), cmdsD);
                    String[] answers = p73GetSavedAnswers(obd, tmpDLists, answerArr);
                    tmrDLists.interval = obd.getInvert();
                    tmrDLists.startDList(tmpDLists, answers);
                }
                /* Stop timer */
                else if (action.equalsIgnoreCase("CMD_TMRDLISTSSTOP"))
                {
                    tmrDLists.cancel();
                    // Keeps the timer's last text so later CMD_TEXTAPPEND and CMD_CREATECOM rows
                    // continue from what was on screen.
                    dlgTxt = tmrDLists.dlgTxt;
                }
                /* Show data list */
                else if (action.equalsIgnoreCase("CMD_DLISTSSHOW"))
                {
                    String[] tmpDLists = p73GetSelectedDataLists(obd.getMinStr(), cmdsD);
                    String[] answers = p73GetSavedAnswers(obd, tmpDLists, answerArr);
                    // Builds header, a blank line, the list readings and then the footer; the
                    // footer is appended with no separator.
                    dlgTxt = obdAdjSupport.getDListText("", tmpDLists, answers);
                    if (dListHeader.length() > 0)
                    {
                        dlgTxt = dListHeader + lf + lf + dlgTxt;
                    }
                    dlgTxt += dListFooter;
                    aDlg.updateDialogMessage(dlgTxt);
                }
                /* Get data list value */
                else if (action.equalsIgnoreCase("CMD_DLISTGETVAL"))
                {
                    String[] tmpDLists = p73GetSelectedDataLists(obd.getMinStr(), cmdsD);
                    String[] answers = p73GetSavedAnswers(obd, tmpDLists, answerArr);
                    val = obdAdjSupport.getDListVal("", tmpDLists, answers);
                }
                /* Show data list value */
                else if (action.equalsIgnoreCase("CMD_SHOW_DLIST_VAL"))
                {
                    ci.ciDebug("run P73 function CMD_SHOW_DLIST_VAL");
                    // Reads each selected data list on its own with no saved answer and stores the
                    // values in turboChargerResult. This row needs the turbo charger entry point,
                    // because elsewhere the field is null.
                    String[] tmpDLists = p73GetSelectedDataLists(obd.getMinStr(), cmdsD);
                    String[] values = new String[tmpDLists.length];
                    // An empty selection sets res false, but the empty value array is still
                    // stored.
                    if (tmpDLists.length != 0)
                    {
                        for (int k = 0; k < tmpDLists.length; k++)
                        {
                            String[] dlists = new String[1];
                            dlists[0] = tmpDLists[k];
                            values[k] = obdAdjSupport.getDListVal("", dlists, null);
                        }
                    }
                    else
                    {
                        res = false;
                    }
                    turboChargerResult.setDatalistValue(values);
                }

                /* end timer */
                /* ******************************************************************** */
                /* Exit adp com */
                else if (action.equalsIgnoreCase("CMD_EXITCOM"))
                {
                    ci.exitOBDAndStatusOk();
                    ci.closeAdp();
                }
                /* Create new adp com */
                else if (action.equalsIgnoreCase("CMD_CREATECOM"))
                {
                    // Resource 36 is shown while reconnecting and the previous dialog text is
                    // restored afterwards; a failed reconnect ends the run.
                    aDlg.updateDialogMessage(ci.getResource(36));
                    ci.openAdp(false);
                    if (!ci.reConnect())
                    {
                        res = false;
                        break;
                    }
                    aDlg.updateDialogMessage(dlgTxt);
                }
                /* Set progress bar max before start, holds prgSec time */
                else if (action.equalsIgnoreCase("CMD_TMRPRGSETSECS") ||
                         action.equalsIgnoreCase("CMD_TMRPRGSETSECSBTNOK"))
                {
                    // Invert gives the progress bar maximum, used by CMD_TMRPRGSTART and
                    // CMD_TMRPRGSTOP.
                    prgMax = obd.getInvert();

                    /* No automatic button click at progress bar max */
                    aDlg.automaticButtonClickAtProgressBarMax(false, 3);
                    aDlg.automaticButtonClickAtProgressBarMax(false, 4);

                    /* Automatic click of button 4 only when CMD_TMRPRGSETSECSBTNOK is used */
                    if (action.equalsIgnoreCase("CMD_TMRPRGSETSECSBTNOK"))
                    {
                        aDlg.automaticButtonClickAtProgressBarMax(true, 4);
                    }
                }
                /* Start progress bar, use prgMax as delta value */
                else if (action.equalsIgnoreCase("CMD_TMRPRGSTART"))
                {
                    aDlg.updateProgressBarDialog(0);
                    aDlg.startProgressBar(1000, 1, 0, prgMax);
                }
                /* Stop progress bar */
                else if (action.equalsIgnoreCase("CMD_TMRPRGSTOP"))
                {
                    aDlg.automaticButtonClickAtProgressBarMax(false, 3);
                    aDlg.automaticButtonClickAtProgressBarMax(false, 4);
                    // Shows the bar full for half a second before clearing it, so the user sees it
                    // finish.
                    aDlg.updateProgressBarDialog(prgMax);
                    AdpTools.delay(500);
                    aDlg.updateProgressBarDialog(0);
                    aDlg.stopProgressBar();
                }
                /* Wait for seconds */
                else if (action.equalsIgnoreCase("CMD_DELAYSECS"))
                {
                    /* Convert seconds to milliseconds */
                    long tWait = obd.getInvert()*1000 + System.currentTimeMillis();

                    aDlg.startProgressBar(1000, 1, 0, obd.getInvert());
                    do
                    {
                        AdpTools.delay(1000);
                    }
                    while (System.currentTimeMillis() < tWait);
                    aDlg.stopProgressBar();
                }
                /* Wait for seconds, cancel (x) */
                else if (action.equalsIgnoreCase("CMD_DELAYSECS_OR_ABORT"))
                {
                    /* Convert seconds to milliseconds */
                    long tWait = obd.getInvert()*1000 + System.currentTimeMillis();

                    // Any button click, not only the relabelled button 4, counts as an abort here,
                    // with error type 2 and res false.
                    s = ci.getResource(43495);
                    aDlg.updateDialogButton(4, s, 4);
                    aDlg.updateDialogButton(4, 0, 4);
                    // Min 0 shows a progress bar for the wait; any other value waits without one.
                    if (obd.getMin() == 0)
                    {
                        aDlg.startProgressBar(1000, 1, 0, obd.getInvert());
                    }
                    do
                    {
                        AdpTools.delay(1000);
                        if (ci.getDlgBtnClicked() != 0)
                        {
                            obdAdjSupport.setErrorType(2);
                            res = false;
                            // This break leaves only the waiting loop; the button cleanup below
                            // still runs, and res false ends the run at the next row.
                            break;
                        }
                    }
                    while (System.currentTimeMillis() < tWait);
                    if (obd.getMin() == 0)
                    {
                        aDlg.stopProgressBar();
                        aDlg.automaticButtonClickAtProgressBarMax(false, 4);
                    }
                    aDlg.enableAllButtons(false, 0);
                    aDlg.showAllButtons(false, 0);
                    ci.dlgBtnsReset();
                }
                /* Wait for seconds, no progress bar is showed */
                else if (action.equalsIgnoreCase("CMD_DELAYSECSNOPRG"))
                {
                    /* Convert seconds to milliseconds */
                    long tWait = obd.getInvert()*1000 + System.currentTimeMillis();

                    do
                    {
                        AdpTools.delay(1000);
                    }
                    while (System.currentTimeMillis() < tWait);
                }
                /* Wait until user pushes OK, NO Timeout */
                else if (action.equalsIgnoreCase("CMD_WAITUSEROK"))
                {
                    // A running button-check timer would compete for the same clicks, so it is
                    // stopped before waiting for the user.
                    if (tmrCheckBtns != null)
                    {
                        ci.ciDebug("*** P73 It's not possible to combine CMD_WAITUSEROK with a timer which checks buttons");
                        tmrCheckBtns.cancel();
                        tmrCheckBtns = null;
                    }

                    s = ci.getResource(20105);
                    aDlg.updateDialogButton(4, s, 4);
                    // A false return counts as a user abort (error type 2) and ends the run at
                    // once.
                    if (!obdAdjSupport.waitUserBtnPress(1, false))
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }
                }
                /* Wait for ok or abort */
                else if (action.equalsIgnoreCase("CMD_WAITUSEROKABORT"))
                {
                    if (tmrCheckBtns != null)
                    {
                        ci.ciDebug("*** P73 It's not possible to combine CMD_WAITUSEROK with a timer which checks buttons");
                        tmrCheckBtns.cancel();
                        tmrCheckBtns = null;
                    }

                    s = ci.getResource(20105);
                    aDlg.updateDialogButton(3, s, 3);
                    s = ci.getResource(43495);
                    aDlg.updateDialogButton(4, s, 3);
                    // Unlike CMD_WAITUSEROK this doesn't break, so a following goto with a fail
                    // label can handle the abort.
                    if (!obdAdjSupport.waitUserBtnPress(3, false))
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                    }
                }
                /* Wait until user pushes Yes, NO Timeout */
                else if (action.equalsIgnoreCase("CMD_WAITUSERYES"))
                {
                    if (tmrCheckBtns != null)
                    {
                        ci.ciDebug("*** P73 It's not possible to combine CMD_WAITUSERYES with a timer which checks buttons");
                        tmrCheckBtns.cancel();
                        tmrCheckBtns = null;
                    }

                    s = ci.getResource(20102);
                    aDlg.updateDialogButton(4, s, 4);
                    if (!obdAdjSupport.waitUserBtnPress(1, false))
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }
                }
                /* Wait until user pushes Yes or No */
                else if (action.equalsIgnoreCase("CMD_WAITUSERYESNO"))
                {
                    if (tmrCheckBtns != null)
                    {
                        ci.ciDebug("*** P73 It's not possible to combine CMD_WAITUSERYESNO with a timer which checks buttons");
                        tmrCheckBtns.cancel();
                        tmrCheckBtns = null;
                    }

                    /* Update button 3 text to yes */
                    s = ci.getResource(20102);
                    aDlg.updateDialogButton(3, s, 3);

                    /* Update button 4 text to no */
                    s = ci.getResource(20103);
                    aDlg.updateDialogButton(4, s, 3);

                    // A "No" answer is treated as a user abort and, without a break, can be routed
                    // by a following goto.
                    if (!obdAdjSupport.waitUserBtnPress(3, false))
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                    }
                }
                /* Set button text for ok and cancel, wait until press */
                else if (action.equalsIgnoreCase("CMD_WAITUSER_BTN1_BTN2"))
                {
                    if (tmrCheckBtns != null)
                    {
                        ci.ciDebug("*** P73 It's not possible to combine CMD_WAITUSER_BTN1_BTN2 with a timer which checks buttons");
                        tmrCheckBtns.cancel();
                        tmrCheckBtns = null;
                    }

                    // InvertStr holds the two button text resource numbers, "button3:button4".
                    String[] txtIds = AdpTools.splitString(obd.getInvertStr(), ":");
                    s = ci.getResource(AdpTools.strToInt(txtIds[0]));
                    aDlg.updateDialogButton(3, s, 3);
                    s = ci.getResource(AdpTools.strToInt(txtIds[1]));
                    aDlg.updateDialogButton(4, s, 3);

                    if (!obdAdjSupport.waitUserBtnPress(3, false))
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                    }
                }

                /* Wait until user pushes ok or abort, or the time runs out */
                else if (action.equalsIgnoreCase("CMD_WAIT_OKABORT_OR_TIMEOUT"))
                {
                    /* Convert seconds to milliseconds */
                    long tWait = obd.getInvert()*1000 + System.currentTimeMillis();

                    s = ci.getResource(20105);
                    int btnOk = 3;
                    aDlg.updateDialogButton(btnOk, s, btnOk);

                    s = ci.getResource(43495);
                    int btnAbort = 4;
                    aDlg.updateDialogButton(btnAbort, s, btnOk);

                    // Status 0 enables both buttons before the wait.
                    aDlg.updateDialogButton(btnOk, 0, btnOk);
                    aDlg.updateDialogButton(btnAbort, 0, btnOk);
                    if (obd.getMin() == 0)
                    {
                        aDlg.startProgressBar(1000, 1, 0, obd.getInvert());
                    }
                    // Stays true unless some button is clicked before the deadline. OK leaves res
                    // unchanged, while abort and timeout both set error type 2 and res false.
                    boolean timedOut = true;
                    do
                    {
                        AdpTools.delay(1000);
                        int btn = ci.getDlgBtnClicked();
                        if (btn != 0)
                        {
                            timedOut = false;
                            if (btn == btnAbort)
                            {
                                obdAdjSupport.setErrorType(2);
                                res = false;
                            }
                            break;
                        }
                    }
                    while (System.currentTimeMillis() < tWait);
                    if (timedOut)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                    }
                    if (obd.getMin() == 0)
                    {
                        aDlg.stopProgressBar();
                    }
                    aDlg.enableAllButtons(false, 0);
                    aDlg.showAllButtons(false, 0);
                    ci.dlgBtnsReset();
                }
                /* Wait until user clicks button and jump to the assigned label */
                else if (action.equalsIgnoreCase("CMD_WAITUSER_BTNS_GOTO"))
                {
                    if (tmrCheckBtns != null)
                    {
                        ci.ciDebug("*** P73 It's not possible to combine CMD_WAITUSER_BTNS_GOTO with a timer which checks buttons");
                        tmrCheckBtns.cancel();
                        tmrCheckBtns = null;
                    }

                    // MinStr lists one label per button and InvertStr the matching button text
                    // resources, at most four of each.
                    String[] lbls = obd.getMinStr().split(":");
                    String[] btns = obd.getInvertStr().split(":");

                    if (btns.length <= 4 && btns.length == lbls.length)
                    {
                        // Buttons are placed on the right: with two buttons, the first text goes
                        // to slot 3 and the second to slot 4.
                        for (int j=btns.length; j>0; j--)
                        {
                            s = ci.getResource(AdpTools.strToInt(btns[btns.length-j]));
                            aDlg.updateDialogButton(5-j, s, 0, 4);
                        }

                        // Turns the clicked slot back into a label index; with two buttons k is 3,
                        // so a click on slot 4 picks the second label.
                        int k = 5-btns.length;
                        label = lbls[ci.waitBtnClicked()-k];

                        aDlg.enableAllButtons(false, 0);
                        aDlg.showAllButtons(false, 0);

                        i = p73GetLabelIndex(cmdsA, label)-1; // we want to treat the label as a new option
                        ci.ciDebug("--- P73 (CMD_WAITUSER_BTNS_GOTO) Jump To Label: " + label + " At Index: " + (i+1));
                        ci.ciDebug("--- P73 (CMD_WAITUSER_BTNS_GOTO) Protocol row: " + cmdsA[i+1]);
                    }
                    else
                    {
                        s = "*** (CMD_WAITUSER_BTNS_GOTO) => It's Not Possible To Have More Than 4 Buttons!!!";
                        if (btns.length != lbls.length)
                        {
                            s = "*** (CMD_WAITUSER_BTNS_GOTO) => Number Of Labels Doesn't Match Number Of Buttons!!!";
                        }
                        ci.ciDebug(s);
                        res = false;
                        break;
                    }
                }
                /* Wait until user clicks a button of the air calibration dialog and jump to the assigned label */
                else if (action.equalsIgnoreCase("CMD_WAIT_AIR_CAL_BTNS_GOTO"))
                {
                    if (tmrCheckBtns != null)
                    {
                        ci.ciDebug("*** P73 It's not possible to combine CMD_WAITUSER_BTNS_GOTO with a timer which checks buttons");
                        tmrCheckBtns.cancel();
                        tmrCheckBtns = null;
                    }

                    // MinStr is "okLabel:abortLabel" and InvertStr holds one "downLabel/upLabel"
                    // pair per radio button. BTN_DISABLE as a label disables that button.
                    String[] btnOkAbortLabels = obd.getMinStr().split(":");
                    String[] lbls = obd.getInvertStr().split(":");
                    String[][] radioBtnsLabels = new String[lbls.length][];
                    // The pair count must equal the CMD_ADD_RBTN_LABEL count, because the selected
                    // radio button indexes this array.
                    if (rBtnLabels.length != lbls.length)
                    {
                        s = "*** (CMD_WAIT_AIR_CAL_BTNS_GOTO) => Number Of Labels Doesn't match Number Of radio Buttons!!!";
                        ci.ciDebug(s);
                        res = false;
                        break;
                    }

                    for (int j=0; j < lbls.length; j++)
                    {
                        radioBtnsLabels[j] = lbls[j].split("/");
                    }

                    int defaultButton = 4; // Abort
                    int btn3Status = 0;
                    int btn4Status = 0;
                    if (btnOkAbortLabels[1].equals("BTN_DISABLE"))
                    {
                        defaultButton = 3; // Ok
                        btn4Status = 1; // Disable
                    }
                    else if (btnOkAbortLabels[0].equals("BTN_DISABLE"))
                    {
                        btn3Status = 1; // Disable
                    }
                    aDlg.updateDialogButton(3, btn3Status, defaultButton);
                    aDlg.updateDialogButton(4, btn4Status, defaultButton);

                    int[][] btnsStatus = new int[radioBtnsLabels.length][2];
                    for (int j=0; j < radioBtnsLabels.length; j++)
                    {
                        btnsStatus[j][0] = 0;
                        if (radioBtnsLabels[j][0].equals("BTN_DISABLE"))
                        {
                            btnsStatus[j][0] = 1; // Disable
                        }
                        btnsStatus[j][1] = 0;
                        if (radioBtnsLabels[j][1].equals("BTN_DISABLE"))
                        {
                            btnsStatus[j][1] = 1; // Disable
                        }
                    }
                    // Only the first radio button's pair sets the initial state of buttons 1 and
                    // 2.
                    aDlg.updateDialogButton(1, btnsStatus[0][0], defaultButton);
                    aDlg.updateDialogButton(2, btnsStatus[0][1], defaultButton);

                    int choosenButton = ci.waitBtnClicked()-1; // Minus one because rbtn1 = 1 & rbtn2 = 2
                    ci.ciDebug("--- P73 (CMD_WAIT_AIR_CAL_BTNS_GOTO) Selected Radio Button: " + ci.getSelectedDlgRadioBtn());
                    // Clicks 1 and 2 become 0 and 1 and take the selected radio button's down or
                    // up label. Clicks 3 and 4 become 2 and 3, and % 2 turns them into the OK (0)
                    // or abort (1) label.
                    if (choosenButton < 2)
                    {
                        // Uses label 0 for RBTN1 & label 1 for RBTN2
                        label = radioBtnsLabels[ci.getSelectedDlgRadioBtn()][choosenButton];
                    }
                    else
                    {
                        // Uses label 0 for Ok & label 1 for Cancel
                        label = btnOkAbortLabels[choosenButton%2];
                    }
                    aDlg.enableAllButtons(false, 0);

                    i = p73GetLabelIndex(cmdsA, label)-1; // we want to treat the label as a new option
                    ci.ciDebug("--- P73 (CMD_WAIT_AIR_CAL_BTNS_GOTO) Jump To Label: " + label + " At Index: " + (i+1));
                    ci.ciDebug("--- P73 (CMD_WAIT_AIR_CAL_BTNS_GOTO) Protocol row: " + cmdsA[i+1]);
                }
                /* Wait for data to change */
                else if (action.equalsIgnoreCase("CMD_WAITUNTILDATACHANGED"))
                {
                    if (tmrCheckBtns != null)
                    {
                        ci.ciDebug("*** P73 It's not possible to combine CMD_WAITUNTILDATACHANGED with a timer which checks buttons");
                        tmrCheckBtns.cancel();
                        tmrCheckBtns = null;
                    }
                    // An empty answer means the data never changed, and the run stops.
                    answer = obdAdjSupport.waitUntilDataChange(obd);
                    if (answer.length() == 0)
                    {
                        res = false;
                        break;
                    }
                }
                /* Wait until data is ok */
                else if (action.equalsIgnoreCase("CMD_WAITUNTILDATAOK"))
                {
                    if (tmrCheckBtns != null)
                    {
                        ci.ciDebug("*** P73 It's not possible to combine CMD_WAITUNTILDATAOK with a timer which checks buttons");
                        tmrCheckBtns.cancel();
                        tmrCheckBtns = null;
                    }
                    if (!obdAdjSupport.waitUntilDataOk(obd))
                    {
                        res = false;
                        break;
                    }
                }
                /* Set text... */
                else if (action.equalsIgnoreCase("CMD_TEXT"))
                {
                    dlgTxt = ci.getResource(obd.getMax());
                    aDlg.updateDialogMessage(dlgTxt);
                }
                /* Append text... */
                else if (action.equalsIgnoreCase("CMD_TEXTAPPEND"))
                {
                    dlgTxt += "\r\n" + ci.getResource(obd.getMax());
                    aDlg.updateDialogMessage(dlgTxt);
                }
                /* Append linefeed */
                else if (action.equalsIgnoreCase("CMD_LINEFEED"))
                {
                    dlgTxt += "\r\n";
                    aDlg.updateDialogMessage(dlgTxt);
                }
                /* Get user input as integer, value is stored in val */
                else if (action.equalsIgnoreCase("CMD_GET_ENTRY_VAL"))
                {
                    // InvertStr is "min:max"; an empty max gives 0. The entered text is kept in
                    // val only when the dialog is confirmed.
                    String[] minAndMax = AdpTools.extractVal(obd.getInvertStr(), ":");
                    int min = AdpTools.strToInt(minAndMax[0]);
                    int max = 0;
                    if (minAndMax[1].length() > 0)
                    {
                        max = AdpTools.strToInt(minAndMax[1]);
                    }
                    entryVal = obdAdjSupport.getUserInput(title, obd.getMax(),
                                                          max, min,
                                                          false,
                                                          obd.getMin(),
                                                          false);
                    if (entryVal.get(0).equals(true))
                    {
                        val = entryVal.get(1).toString();
                    }
                    else
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }
                }
                /* Save answer at index, use invert as index */
                else if (action.equalsIgnoreCase("CMD_SAVE_ANSWER_AT_INDEX"))
                {
                    // Invert is the 1-based slot. The array grows to exactly that length, so
                    // skipped slots stay null.
                    int iVal = obd.getInvert();
                    if (answerArr.length  < iVal)
                    {
                        answerArr = AdpTools.setLength(answerArr, iVal);
                    }
                    answerArr[iVal-1] = answer;
                }
                /* Get answer from index, use invert as index, stores information in answer */
                else if (action.equalsIgnoreCase("CMD_GET_ANSWER_AT_INDEX"))
                {
                    int iVal = obd.getInvert();
                    // Reading slot 0 or a slot past the end throws, and the outer catch ends the
                    // run.
                    answer = answerArr[iVal-1];
                }
                /* Get answer to a certain index based on internal loop counter */
                else if (action.equalsIgnoreCase("CMD_GET_ANSWER_AT_INDEX_USING_COUNTER"))
                {
                    ci.ciDebug("--- CMD_GET_ANSWER_AT_INDEX_USING_COUNTER => Counter: "+loopCnt);
                    // loopCnt acts as the 1-based slot, so CMD_SET_COUNTER must run first; reading
                    // with a counter of 0 throws.
                    answer = answerArr[loopCnt-1];
                    ci.ciDebug("--- CMD_GET_ANSWER_AT_INDEX_USING_COUNTER => Answer: "+answer);
                }
                /* Merge answer with an answer already saved at index, use invert as index */
                else if (action.equalsIgnoreCase("CMD_ADD_ANSWER_AT_INDEX"))
                {
                    int iVal = obd.getInvert();
                    if (answerArr.length  < iVal)
                    {
                        answerArr = AdpTools.setLength(answerArr, iVal);
                        answerArr[iVal-1] = answer;
                        ci.ciDebug("--- CMD_ADD_ANSWER_AT_INDEX new index: "+iVal);
                    }
                    else
                    {
                        if (answerArr[iVal-1] != null)
                        {
                            // The new answer is joined to the saved one with a space, building one
                            // long answer from several replies.
                            answerArr[iVal-1] = answerArr[iVal-1] + " " + answer;
                        }
                        else
                        {
                            answerArr[iVal-1] = answer;
                        }
                        ci.ciDebug("--- CMD_ADD_ANSWER_AT_INDEX index: "+iVal);
                    }
                    ci.ciDebug("--- CMD_ADD_ANSWER_AT_INDEX answer: "+answer);
                    ci.ciDebug("--- CMD_ADD_ANSWER_AT_INDEX answerArr[]: "+answerArr[iVal-1]);
                }
                /* Save val at index, use invert as index */
                else if (action.equalsIgnoreCase("CMD_SAVE_VAL_AT_INDEX"))
                {
                    int iVal = obd.getInvert();
                    if (valArr.length  < iVal)
                    {
                        valArr = AdpTools.setLength(valArr, iVal);
                    }
                    valArr[iVal-1] = val;
                }
                /* Get val from index, use invert as index, stores information in val */
                else if (action.equalsIgnoreCase("CMD_GET_VAL_AT_INDEX"))
                {
                    int iVal = obd.getInvert();
                    val = valArr[iVal-1];
                }
                /* Get val to a certain index based on internal loop counter */
                else if (action.equalsIgnoreCase("CMD_GET_VAL_AT_INDEX_USING_COUNTER"))
                {
                    ci.ciDebug("--- CMD_GET_VAL_AT_INDEX_USING_COUNTER => Counter: "+loopCnt);
                    val = valArr[loopCnt-1];
                    ci.ciDebug("--- CMD_GET_VAL_AT_INDEX_USING_COUNTER => Value: "+val);
                }
                /* Read value from answer at given position */
                else if (action.equalsIgnoreCase("CMD_READ_VAL"))
                {
                    val = AdpTools.getAnswerAsHex(answer, obd.getByteNr_G_Str());
                }
                /* Read coding bytes from answer, from given position up to a computed last byte */
                else if (action.equalsIgnoreCase("CMD_READ_VAG_CODE"))
                {
                    // Reads bytes from 1-based ByteNr_G up to a computed last byte, minus Min
                    // extra bytes at the end. With ByteNr_G 5, val "04" and Min 0 the last byte is
                    // 5 + 4 - 1 = 8, so the range is "5-8".
                    int type = obd.getMin();

                    int iBnrG = AdpTools.strToInt(obd.getByteNr_G_Str());

                    int lastByte = 0;
                    if (obd.getInvert() > 0)
                    {
                        /* Value of last byte (from valArr) */
                        lastByte = iBnrG + AdpTools.hexToInt(valArr[obd.getInvert()-1]) - 1;
                    }
                    else if (obd.getInvert() == -1)
                    {
                        /* Total number of bytes */
                        lastByte = AdpTools.splitString(answer, " ").length;
                    }
                    else
                    {
                        /* Value of last byte */
                        lastByte = iBnrG + AdpTools.hexToInt(val) - 1;
                    }
                    ci.ciDebug("--- P73 CMD_READ_VAG_CODE type: "+type);
                    ci.ciDebug("--- P73 CMD_READ_VAG_CODE lastByte: "+lastByte);

                    String bnrG = obd.getByteNr_G_Str() + "-" + (lastByte-type);
                    ci.ciDebug("--- P73 CMD_READ_VAG_CODE bnrG: "+bnrG);

                    val = AdpTools.getAnswerAsHex(answer, bnrG);
                    ci.ciDebug("--- P73 CMD_READ_VAG_CODE val: "+val);
                }
                /* Replace bytes of val with a saved value from position */
                else if (action.equalsIgnoreCase("CMD_REPLACE_AT_POS"))
                {
                    // iPos keeps its last value when Invert is 0, so a position chosen by an
                    // earlier dropdown row or replace row carries over. Here it counts bytes from
                    // 1.
                    if (obd.getInvert() > 0)
                    {
                        iPos = obd.getInvert();
                    }
                    int iVal = obd.getMin();
                    String valToInsert = valArr[iVal-1];
                    String valToReplace = val;
                    if (obd.getMax() > 0)
                    {
                        valToReplace = valArr[obd.getMax()-1];
                    }
                    String[] bArr = AdpTools.strToByteArr(valToReplace);

                    int j = 0;
                    // Overwrites whole bytes starting at iPos: target "11223344", insert "AABB"
                    // and iPos 2 give "11AABB44".
                    for (int k=iPos-1; k<iPos-1 + valToInsert.length()/2; k++)
                    {
                        bArr[k] = valToInsert.substring(j, j+2);
                        j = j + 2;
                    }
                    val = AdpTools.strArrToStr(bArr, "");
                    ci.ciDebug("-------------val = " + val);
                }
                /* Read value from answer and replace its bytes (or masked nibbles) with val from position */
                else if (action.equalsIgnoreCase("CMD_READ_AND_REPLACE_VAL_AT_POS"))
                {
                    String tmpVal = AdpTools.getAnswerAsHex(answer, obd.getByteNr_G_Str());

                    boolean mask = false;
                    String[] sArr = null;
                    // A MinStr other than "0" lists 1-based character positions within val; only
                    // those nibbles are copied and the others keep the answer's nibble.
                    if (!obd.getMinStr().equals("0"))
                    {
                        mask = true;
                        sArr = AdpTools.splitString(obd.getMinStr(), ':');
                    }

                    if (obd.getInvert() > 0)
                    {
                        iPos = obd.getInvert();
                    }

                    ci.ciDebug("-------------tmpVal = " + tmpVal);
                    ci.ciDebug("-------------val = " + val);
                    ci.ciDebug("-------------iPos = " + iPos);

                    String[] bArr = AdpTools.strToByteArr(tmpVal);

                    int m = 0;
                    int j = 0;
                    for (int k=iPos-1; k < iPos-1 + val.length()/2; k++)
                    {
                        ci.ciDebug("-------------Replace k = " + k + " j = " + j);
                        ci.ciDebug("-------------Replace byte = " + val.substring(j, j+2));
                        if (!mask)
                        {
                            bArr[k] = val.substring(j, j+2);
                        }
                        else
                        {
                            if (m < sArr.length)
                            {
                                String b1 = bArr[k].substring(0,1);
                                String b2 =  bArr[k].substring(1,2);
                                // Mask positions must be ascending, because m only moves forward.
                                // For val "AB", iPos 1, answer bytes "1234" and mask "2", only
                                // character 2 ('B') is used and the result is "1B34". Once the
                                // mask list runs out, the remaining bytes keep the answer's
                                // values.
                                if (Integer.parseInt(sArr[m]) == j+1)
                                {
                                    b1 = val.substring(j, j+1);
                                    m++;
                                }
                                if (m < sArr.length)
                                {
                                    if (Integer.parseInt(sArr[m]) == j+2)
                                    {
                                        b2 = val.substring(j+1, j+2);
                                        m++;
                                    }
                                }
                                bArr[k] = b1 + b2;
                            }
                        }
                        ci.ciDebug("-------------Replace oldArr[k] = " + bArr[k]);
                        j = j + 2;
                    }
                    val = AdpTools.strArrToStr(bArr, "");
                    ci.ciDebug("-------------val = " + val);
                }
                /* Get dropdown item and use same position to get corresponding item from alt val */
                else if (action.equalsIgnoreCase("CMD_GET_DROPDOWN_POS"))
                {
                    String[] items = getItems(obd.getInvertStr(), ":", true); // translated items
                    s = ci.getResource(obd.getMax());
                    // A negative return means the user cancelled the dropdown.
                    iPos = obdAdjSupport.getSelectedItem(items, title, s, false);
                    if (iPos < 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }

                    // Get val from alternative table
                    items = getItems(obd.getMinStr(), ":", false);
                    // The chosen position is mapped through MinStr to a number.
                    // CMD_SEND_SELECTED_CMD uses it as a 0-based array index, whereas
                    // CMD_REPLACE_AT_POS treats iPos as a 1-based byte position.
                    iPos = AdpTools.strToInt(items[iPos]);
                }
                /* Get dropdown item */
                else if (action.equalsIgnoreCase("CMD_GET_DROPDOWN_ITEM_INDEX"))
                {
                    String[] items = getItems(obd.getInvertStr(), ":", true); // translated items
                    s = ci.getResource(obd.getMax());
                    iPos = obdAdjSupport.getSelectedItem(items, title, s, false);
                    if (iPos < 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }
                }
                /* Put val from dropdown value */
                else if (action.equalsIgnoreCase("CMD_GET_DROPDOWN_VAL"))
                {
                    String[] items = getItems(obd.getInvertStr(), ":", true); // translated items
                    s = ci.getResource(obd.getMax());
                    iPos = obdAdjSupport.getSelectedItem(items, title, s, false);
                    if (iPos < 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }

                    items = getItems(obd.getMinStr(), ":", false);
                    // val gets the MinStr entry at the same position as the chosen item.
                    val = items[iPos];
                    ci.ciDebug("--- P73 CMD_GET_DROPDOWN_VAL val: "+val);
                }
                /* Send command based on selected item from dropdown and use as value */
                else if (action.equalsIgnoreCase("CMD_SEND_DROPDOWN_CMD"))
                {
                    String[] items = getItems(obd.getInvertStr(), ":", true); // translated items
                    s = ci.getResource(obd.getMax());
                    int j  = obdAdjSupport.getSelectedItem(items, title, s, false);
                    if (j < 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }
                    // Convert seconds to ticks
                    int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
                    if (tWait == 0)
                    {
                        tWait = AdpTools.secsToTicks(10);
                    }
                    /* Command is based on selected item from dropdownbox */
                    String[] cmds = getItems(obd.getCmd(1), ":", false);
                    String cmd = cmds[j];
                    cmd = AdpTools.insertInToCmd(cmd, val);
                    answer = ci.sendCommand("*6" + cmd, true, tWait);
                    if (!obdAdjSupport.confirmation(obd, answer))
                    {
                        res = false;
                        break;
                    }
                }
                /* Pick characters from val at given positions (1-based) */
                else if (action.equalsIgnoreCase("CMD_GET_CHARS_FROM_VAL"))
                {
                    // Picks characters by 1-based position in the given order: val "ABCDEF" with
                    // "1:3:5" becomes "ACE".
                    String tmp = "";
                    String[] iVals = Tools.getStringArray(obd.getInvertStr(), ":");
                    for (int k = 0; k < iVals.length; k++)
                    {
                        int l = AdpTools.strToInt(iVals[k]);
                        tmp += val.substring(l-1, l);
                    }
                    val = tmp;
                }
                /* Code injector to BMW protocol standard */
                else if (action.equalsIgnoreCase("CMD_VALTOBMWINJCODE"))
                {
                    // Each conversion row replaces val with the support object's coded form of it.
                    val = obdAdjSupport.cToBmwInjectorCode(val);
                }
                /* Code injector to BMW protocol standard, version II */
                else if (action.equalsIgnoreCase("CMD_VALTOBMWINJCODE_II"))
                {
                    val = obdAdjSupport.cToBmwInjectorCodeII(val);
                }
                /* Code injector to CRYSLER protocol standard */
                else if (action.equalsIgnoreCase("CMD_VALTOCRYSLERINJCODE"))
                {
                    val = obdAdjSupport.cToCryslerInjectorCode(val);
                }
                /* Code injector to MB protocol standard */
                else if (action.equalsIgnoreCase("CMD_VALTOMBINJCODE"))
                {
                    val = obdAdjSupport.cToMbInjectorCode(val);
                }
                /* Code injector to TRUCKS S1 protocol standard */
                else if (action.equalsIgnoreCase("CMD_VALTOTRUCKS1INJCODE"))
                {
                    val = obdAdjSupport.cToMantis5337InjectorCode(val);
                }
                /* Split val and store values at given index */
                else if (action.equalsIgnoreCase("CMD_SPLITVAL"))
                {
                    // The array is grown to the highest index before the split, so every target
                    // slot exists.
                    String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
                    for (int j = 0; j < indexes.length; j++)
                    {
                        int iVal = AdpTools.strToInt(indexes[j]);
                        if (valArr.length < iVal)
                        {
                            valArr = AdpTools.setLength(valArr, iVal);
                        }
                    }
                    String valToSplit = val;
                    if (obd.getMin() > 0)
                    {
                        valToSplit = valArr[obd.getMin()-1];
                    }

                    int iStart = 0;
                    // Equal-length pieces are taken, so any remainder is dropped: "AABBCC" into
                    // three slots gives AA, BB and CC, and a 7-character value loses its last
                    // character.
                    int iLen = valToSplit.length()/indexes.length;
                    for (int j = 0; j < indexes.length; j++)
                    {
                        int iVal = AdpTools.strToInt(indexes[j]);
                        valArr[iVal-1] = AdpTools.copy(valToSplit, iStart, iLen);
                        iStart =  iStart + iLen;
                    }
                }
                /* Decimal val to hex val */
                else if (action.equalsIgnoreCase("CMD_VALTOHEX"))
                {
                    // val is parsed as a decimal long and written with Invert bytes, so "255" with
                    // Invert 2 is formatted with 4 hex digits.
                    val = AdpTools.longToHex(Long.parseLong(val), obd.getInvert()*2);
                }
                /* Hex val to decimal val */
                else if (action.equalsIgnoreCase("CMD_VAL_HEX_TO_LONG"))
                {
                    val = AdpTools.longToStr(AdpTools.hexToLong(val));
                }
                /* Float val multiplied by factor to long val */
                else if (action.equalsIgnoreCase("CMD_VAL_FLOAT_TO_LONG"))
                {
                    int factor = obd.getInvert();
                    double dVal = AdpTools.decimalConverter(val); // get val as double
                    // The cast drops the fraction: if the converted value is 2.59 and the factor
                    // is 10, val becomes 25.
                    long tmp = (long)(dVal * factor); // convert val to a long
                    val = AdpTools.longToStr(tmp);
                    ci.ciDebug("--- P73 CMD_VAL_FLOAT_TO_LONG factor: "+factor);
                    ci.ciDebug("--- P73 CMD_VAL_FLOAT_TO_LONG dVal: "+dVal);
                    ci.ciDebug("--- P73 CMD_VAL_FLOAT_TO_LONG val: "+val);
                }
                /* Convert val to answer, use decimal format */
                else if (action.equalsIgnoreCase("CMD_VAL_TO_ANSWER"))
                {
                    if (obd.getInvert() > 0)
                    {
                        val = valArr[obd.getInvert()-1];
                    }
                    // Rebuilds an answer from hex val as space-separated decimal bytes, the form
                    // the answer readers parse: "0A1F" becomes "10 31".
                    String[] bArr = AdpTools.strToByteArr(val);
                    answer = "";
                    for (int k=0; k < bArr.length; k++)
                    {
                        if(k > 0)
                        {
                            answer += " ";
                        }
                        int iTmp = AdpTools.hexToInt(bArr[k]);
                        answer += AdpTools.intToStr(iTmp);
                    }
                }
                /* Convert val to upper case */
                else if (action.equalsIgnoreCase("CMD_VALTOUPPER"))
                {
                    val = val.toUpperCase();
                }
                /* Convert val to hex ascii code */
                else if (action.equalsIgnoreCase("CMD_VALTOHEXASCII"))
                {
                    val = AdpTools.strToHexAsciiCode(val);
                }
                /* Convert val to ascii code */
                else if (action.equalsIgnoreCase("CMD_VALTOASCII"))
                {
                    // Not implemented
                }
                /* Get val from table value */
                else if (action.equalsIgnoreCase("CMD_VAL_LOOKUP_TVALUES"))
                {
                    ci.ciDebug("--- TValue Table: "+obd.getInvertStr());
                    LookupTable tbl = callback.getLookupTable("L"+obd.getInvertStr());
                    if (AdpTools.isNumeric(val) == false)
                    {
                        res = false;
                        break;
                    }

                    // Numeric input is normalised through a long, so "007" is looked up as "7".
                    val = AdpTools.longToStr(AdpTools.strToLong(val)); // Make sure extra zeroes are deleted from string
                    ci.ciDebug("--- TValue Input: "+val);
                    String[][] tblArr = tbl.getEntryByInputValue(val.trim()); // remove unwanted white spaces
                    if (tblArr.length > 0)
                    {
                        // The first matching entry's second column becomes val; no match ends the
                        // run.
                        val = tblArr[0][1];
                        ci.ciDebug("--- TValue Output: "+val);
                    }
                    else
                    {
                        res = false;
                        break;
                    }
                }
                /* Pad left */
                else if (action.equalsIgnoreCase("CMD_VAL_PADLEFT"))
                {
                    String[] tmpVal = AdpTools.extractVal(obd.getInvertStr(), ":");
                    val = AdpTools.padLeft(val, AdpTools.strToInt(tmpVal[0]), tmpVal[1]);
                }
                /* Pad right */
                else if (action.equalsIgnoreCase("CMD_VAL_PADRIGHT"))
                {
                    String[] tmpVal = AdpTools.extractVal(obd.getInvertStr(), ":");
                    val = AdpTools.padRight(val, AdpTools.strToInt(tmpVal[0]), tmpVal[1]);
                }
                /* Binary And mask val with given mask */
                else if (action.equalsIgnoreCase("CMD_MASK_VAL"))
                {
                    // InvertStr is "bytes:mask": val "1234" with "1:0F" gives 0x1234 & 0x0F = 4,
                    // written as "04".
                    String[] tmpVal = AdpTools.extractVal(obd.getInvertStr(), ":");
                    long tmp = AdpTools.hexToLong(val) & AdpTools.hexToLong(tmpVal[1]);
                    val = AdpTools.longToHex(tmp, AdpTools.strToInt(tmpVal[0])*2);
                    ci.ciDebug("--- P73 CMD_MASK_VAL val: "+val);
                }
                /* Set counter to use in loops */
                else if (action.equalsIgnoreCase("CMD_SET_COUNTER"))
                {
                    loopCnt = obd.getInvert();
                }
                /* Increment counter */
                else if (action.equalsIgnoreCase("CMD_INCR_COUNTER"))
                {
                    loopCnt = loopCnt + obd.getInvert();
                }
                /* Generate error msg if counter exceeds max value */
                else if (action.equalsIgnoreCase("CMD_CHK_IF_COUNTER_EXCEEDED"))
                {
                    // Exceeding the limit sets res false without leaving the loop, so a following
                    // goto can end a scripted loop through its fail label.
                    if (loopCnt > obd.getInvert())
                    {
                        s = ci.getResource(61) + "! ";
                        if (obd.getMax() != 0)
                        {
                            s = ci.getResource(obd.getMax());
                        }
                        obdAdjSupport.setErrorType(1);
                        obdAdjSupport.setErrorMsg(s);
                        res = false;
                    }
                }
                /* Save loop counter */
                else if (action.equalsIgnoreCase("CMD_SAVE_COUNTER_AT_INDEX"))
                {
                    int iVal = obd.getInvert();
                    if (valArr.length  < iVal)
                    {
                        valArr = AdpTools.setLength(valArr, iVal);
                    }
                    valArr[iVal-1] = AdpTools.intToHex(loopCnt);
                }
                /* Set timeout sec */
                else if (action.equalsIgnoreCase("CMD_SET_TIMEOUT_SECS"))
                {
                    // Invert seconds become an absolute time in milliseconds that
                    // CMD_CHECK_IF_TIMEOUT compares with the clock.
                    maxTimeSecs = System.currentTimeMillis() + obd.getInvert()*1000;
                }
                /* Check if sec timeout */
                else if (action.equalsIgnoreCase("CMD_CHECK_IF_TIMEOUT"))
                {
                    if (System.currentTimeMillis() >= maxTimeSecs)
                    {
                        ci.ciDebug("*** P73 (CMD_CHECK_IF_TIMEOUT) timeout occurred!!!");
                        res = false;
                    }
                }
                /* List VAG systems */
                else if (action.equalsIgnoreCase("CMD_LIST_VAG_GATEWAY_SYSTEMS"))
                {
                    // InvertStr is the 1-based data list row used to read each system's status.
                    dlgTxt = p73GetVAGGatewaySystems(obd, cmdsD[AdpTools.strToInt(obd.getInvertStr())-1], answer);
                    if (showDialog)
                    {
                        aDlg.updateDialogMessage(dlgTxt);
                    }
                }
                /* Support for VAG gateway processing cars */
                else if (action.equalsIgnoreCase("CMD_GET_ALL_VAG_GATEWAY_SYSTEMS"))
                {
                    // The list from this layout has no names, ids or status arrays, so the gateway
                    // II status and matrix rows need CMD_GET_ALL_VAG_GATEWAY_II_SYSTEMS instead.
                    vagGatewayList = p73GetAllVAGGatewaySystems(obd, cmdsD[AdpTools.strToInt(obd.getInvertStr())-1], answer);
                    if (!vagGatewayList.success)
                    {
                        res = false;
                        break;
                    }
                }
                /* Support for VAG gateway II processing cars */
                else if (action.equalsIgnoreCase("CMD_GET_ALL_VAG_GATEWAY_II_SYSTEMS"))
                {
                    vagGatewayList = p73GetAllVAGGatewayIISystems(obd, answer);
                    if (!vagGatewayList.success)
                    {
                        res = false;
                        break;
                    }
                }
                /* Collect DTC Present info from VAG gateway II processing cars */
                else if (action.equalsIgnoreCase("CMD_GET_GATEWAY_II_DTC_PRESENT"))
                {
                    // These rows use vagGatewayList from an earlier gateway listing row; without
                    // one, the null list throws and the run ends.
                    String[] dataBytes = p73GetVAGGatewayIICollectBytes(obd, answer, vagGatewayList);
                    vagGatewayList.systemsDtcPresentStatus = p73GetVAGGatewayIISystemsStatus(dataBytes, vagGatewayList);
                    vagGatewayList.systemsDtcPresentStatusText = p73GetVAGGatewayIISystemsStatusText(obd, vagGatewayList.systemsDtcPresentStatus);
                }
                /* Collect available info from VAG gateway II processing cars */
                else if (action.equalsIgnoreCase("CMD_GET_GATEWAY_II_AVAILABLE"))
                {
                    String[] dataBytes = p73GetVAGGatewayIICollectBytes(obd, answer, vagGatewayList);
                    vagGatewayList.systemsAvailableStatus = p73GetVAGGatewayIISystemsStatus(dataBytes, vagGatewayList);
                    vagGatewayList.systemsAvailableStatusText = p73GetVAGGatewayIISystemsStatusText(obd, vagGatewayList.systemsAvailableStatus);
                }
                /* Collect coding bytes from VAG gateway II processing cars */
                else if (action.equalsIgnoreCase("CMD_GET_GATEWAY_II_CODE"))
                {
                    vagGatewayList.code = p73GetVAGGatewayIICollectBytes(obd, answer, vagGatewayList);
                    vagGatewayList.systemsCodeStatus = p73GetVAGGatewayIISystemsStatus(vagGatewayList.code, vagGatewayList);
                    vagGatewayList.systemsCodeStatusText = p73GetVAGGatewayIISystemsStatusText(obd, vagGatewayList.systemsCodeStatus);

                    /* Add text found at systemsCodeStatusText to systems array */
                    for (int j=0; j < vagGatewayList.systems.length; j++)
                    {
                        // The status text is appended to the display names, so running this row
                        // twice adds it twice.
                        vagGatewayList.systems[j] = vagGatewayList.systems[j] + " (" + vagGatewayList.systemsCodeStatusText[j] + ")";
                    }
                }
                /* Create code val based on user selection, using VAG gateway II processing */
                else if (action.equalsIgnoreCase("CMD_CREATE_CODE_VAG_SYSTEM"))
                {
                    // In mode 0 system i is bit i % 8 counted from the LSB of byte i / 8, the
                    // packing p73GetAllVAGGatewaySystems uses. In mode 1 it is counted from the
                    // MSB, as the gateway II status bytes are read.
                    int mode = obd.getInvert(); // 0 = bit counted from LSB, 1 = bit counted from MSB

                    /* Let user select one system from list (use max has resource) */
                    s = ci.getResource(obd.getMax());
                    iPos = obdAdjSupport.getSelectedItem(vagGatewayList.systems, title, s, false);
                    if (iPos < 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }

                    /* Convert char position to byte position in code array */
                    int pos = iPos/8;
                    ci.ciDebug("--- P73 byte position to be modified: "+(pos+1));

                    /* XOR mask that toggles the selected bit */
                    int sys = -1;
                    if (mode == 0)
                    {
                        sys = 1;
                        sys <<= iPos % 8;
                    }
                    else if (mode == 1)
                    {
                        sys = 128;
                        // For example iPos 10 changes byte 1: in mode 0 the mask is 1 << 2 = 4, in
                        // mode 1 it is 128 >>> 2 = 32.
                        sys >>>= iPos % 8;
                    }
                    ci.ciDebug("--- P73 (bit to be set or cleared) sys: "+sys+" at byte: "+(pos+1));
                    int tmpCode = AdpTools.hexToInt(vagGatewayList.code[pos]);
                    // XOR toggles the system's bit, so choosing the same system twice restores the
                    // original code.
                    vagGatewayList.code[pos] = AdpTools.intToHex(tmpCode ^ sys, 2);

                    val = AdpTools.strArrToStr(vagGatewayList.code, "");
                    ci.ciDebug("--- P73 val: "+val);
                }
                /* Show VAG systems using VAG gateway II processing */
                else if (action.equalsIgnoreCase("CMD_SHOW_VAG_SYSTEMS"))
                {
                    s = "";
                    for (int j = 0; j < vagGatewayList.systems.length; j++)
                    {
                        s += vagGatewayList.systems[j] + lf;
                    }
                    aDlg.updateDialogMessage(s);
                }
                /* Show all VAG Gateway II systems */
                else if (action.equalsIgnoreCase("CMD_SHOW_ALL_VAG_GATEWAY_II_MATRIX"))
                {
                    vagGatewayList.showVagMatrix(obd, title, true);
                }
                /* Show chosen VAG Gateway II systems */
                else if (action.equalsIgnoreCase("CMD_SHOW_LIST_VAG_GATEWAY_II_MATRIX"))
                {
                    vagGatewayList.showVagMatrix(obd, title, false);
                }
                /* Create RAC VAG Gateway II data */
                else if (action.equalsIgnoreCase("CMD_CREATE_VAG_II_RAC_DATA"))
                {
                    vagGatewayList.createRACData();
                }
                /* Keep val from prot (field min str) at given index */
                else if (action.equalsIgnoreCase("CMD_SAVE_VAL_FROM_PROT_AT_INDEX"))
                {
                    int iVal = obd.getInvert();
                    if (valArr.length  < iVal)
                    {
                        valArr = AdpTools.setLength(valArr, iVal);
                    }
                    // Stores the literal MinStr text from the row, so fixed values can be placed
                    // in slots for later rows.
                    valArr[iVal-1] = obd.getMinStr();
                }
                else if (action.equalsIgnoreCase("CMD_DROPDOWN_GOTO_LABEL"))
                {
                    String[] items = getItems(obd.getInvertStr(), ":", true); // translated items
                    s = ci.getResource(obd.getMax());
                    iPos = obdAdjSupport.getSelectedItem(items, title, s, false);
                    if (iPos < 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }

                    items = getItems(obd.getMinStr(), ":", false);
                    label = items[iPos];
                    i = p73GetLabelIndex(cmdsA, label)-1; // we want to treat the label as a new option
                    ci.ciDebug("--- P73 Jump To Label: " + label + " At Index: " + (i+1));
                }
                else if (action.equalsIgnoreCase("CMD_DROPDOWN_II_GOTO_LABEL"))
                {
                    // The dropdown items come from saved slots named in InvertStr, so values read
                    // earlier can be offered as choices.
                    String[] items = AdpTools.splitString(obd.getInvertStr(), ":"); // Get value to used at index
                    ci.ciDebug("--- P73 CMD_DROPDOWN_II_GOTO_LABEL items.length: "+items.length);
                    for (int j=0; j< items.length; j++)
                    {
                        ci.ciDebug("--- P73 CMD_DROPDOWN_II_GOTO_LABEL items["+j+"]: "+items[j]);
                        items[j] = valArr[AdpTools.strToInt(items[j])-1];
                        ci.ciDebug("--- P73 CMD_DROPDOWN_II_GOTO_LABEL Saved Dropdown Value items["+j+"]: "+items[j]);
                    }
                    s = ci.getResource(obd.getMax());
                    iPos = obdAdjSupport.getSelectedItem(items, title, s, false);
                    if (iPos < 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }

                    items = getItems(obd.getMinStr(), ":", false);
                    label = items[iPos];
                    i = p73GetLabelIndex(cmdsA, label)-1; // we want to treat the label as a new option
                    ci.ciDebug("--- P73 Jump To Label: " + label + " At Index: " + (i+1));
                }
                else if (action.equalsIgnoreCase("CMD_GET_VAG_CODE"))
                {
                    s = ci.getResource(obd.getMax());
                    int id = obd.getMin();
                    // The coded-items dialog works on the bytes of val, and an empty result means
                    // the user cancelled.
                    val = obdAdjSupport.getCodedItems(AdpTools.strToByteArr(val), title, id, s, false);
                    if (val.length() == 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }
                }
                else if (action.equalsIgnoreCase("CMD_TMR_CHECK_ABORT_GOTO"))
                {
                    if (tmrCheckBtns  == null)
                    {
                        tmrCheckBtns = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    // The four supervision rows start the button-check timer with types 2, 1, 4
                    // and 3; CMD_CHECK_BUTTONS_GOTO reads btnRes and btnType later to decide the
                    // jump.
                    tmrCheckBtns.startSuperViseBtns(obd, 2, "43495", false);
                }
                else if (action.equalsIgnoreCase("CMD_TMR_CHECK_OK_GOTO"))
                {
                    if (tmrCheckBtns  == null)
                    {
                        tmrCheckBtns = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    tmrCheckBtns.startSuperViseBtns(obd, 1, "20105", false);
                }
                else if(action.equalsIgnoreCase("CMD_TMR_OK_ABORT_INCR_DECR_GOTO"))
                {
                    if (tmrCheckBtns  == null)
                    {
                        tmrCheckBtns = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    tmrCheckBtns.startSuperViseBtns(obd, 4, "0", false);
                }
                else if (action.equalsIgnoreCase("CMD_TMR_OK_ABORT_GOTO"))
                {
                    if (tmrCheckBtns  == null)
                    {
                        tmrCheckBtns = new AcTimer(obdAdjSupport, ci, aDlg);
                    }
                    tmrCheckBtns.startSuperViseBtns(obd, 3, obd.getMaxStr(), false);
                }
                else if (action.equalsIgnoreCase("CMD_TMR_STOP_CHECK_BUTTONS"))
                {
                    if (tmrCheckBtns  != null)
                    {
                        tmrCheckBtns.cancel();
                        tmrCheckBtns = null;
                    }
                }
                else if (action.equalsIgnoreCase("CMD_CHECK_BUTTONS_GOTO"))
                {
                    if (tmrCheckBtns != null)
                    {
                        // btnRes 0 means no button yet, and the row does nothing.
                        if (tmrCheckBtns.btnRes != 0)
                        {
                            if (tmrCheckBtns.tmrType.indexOf("GOTO") > -1)
                            {
                                String[] tmpLbls = AdpTools.splitString(obd.getInvertStr(), ":");

                                // Results 1 and 2 go to the first label, or to the second for
                                // button 2 when the type is 3 or 4, and stop the timer.
                                if (tmrCheckBtns.btnRes == 1 || tmrCheckBtns.btnRes == 2)
                                {
                                    label = tmpLbls[0]; // Button clicked, jump to first label
                                    if ((tmrCheckBtns.btnType == 3 || tmrCheckBtns.btnType == 4)
                                        && tmrCheckBtns.btnRes == 2)
                                    {
                                        label = tmpLbls[1]; // Button 2 clicked, jump to second label
                                    }

                                    tmrCheckBtns.cancel(); // stop timer
                                    tmrCheckBtns = null;
                                }
                                else
                                {
                                    if (tmrCheckBtns.btnRes == 3)
                                    {
                                        label = tmpLbls[2]; // Button 3 clicked, jump to third label
                                    }
                                    else if (tmrCheckBtns.btnRes == 4)
                                    {
                                        label = tmpLbls[3]; // Button 4 clicked, jump to fourth label
                                    }
                                    // Results 3 and 4 jump without stopping the timer, and the
                                    // click is marked as handled so it can be cleared.
                                    tmrCheckBtns.btnHandled = true;
                                }
                                i = p73GetLabelIndex(cmdsA, label)-1; // we want to treat the label as a new option
                                ci.ciDebug("--- P73 Tmr Jump To Label: " + label + " At Index: " + (i+1));
                                ci.ciDebug("--- P73 Tmr Protocol row: " + cmdsA[i+1]);
                            }
                            else
                            {
                                // A timer that isn't a GOTO type treats any click as an abort.
                                ci.ciDebug("--- P73 CMD_CHECK_BUTTONS_GOTO Abort tmrCheckBtns.btnRes: "+tmrCheckBtns.btnRes);
                                obdAdjSupport.setErrorType(2);
                                res = false;
                                break;
                            }
                        }
                    }
                }
                else if (action.equalsIgnoreCase("CMD_CHECK_BUTTONS_INCR_DECR_GOTO"))
                {
                    // No action
                }
                /* Get trailer data and show dialog */
                else if (action.equalsIgnoreCase("CMD_SHOW_TRAILER_DLG"))
                {
                    // MinStr lists header resources, one per section plus a last one used for the
                    // free text field.
                    String[] headers = AdpTools.splitString(obd.getMinStr(), ":");
                    for (int j=0; j< headers.length; j++)
                    {
                        headers[j] = ci.getResource(AdpTools.strToInt(headers[j]));
                    }
                    String[] boxItems = AdpTools.splitString(obd.getInvertStr(), ":");
                    String[][] items = new String[boxItems.length][];
                    for (int j=0; j< boxItems.length; j++)
                    {
                        String[] tmp = AdpTools.splitString(boxItems[j], "/");
                        // A single item starting with "T" names a lookup table whose values fill
                        // the list. Other items are '/'-separated resource numbers.
                        if(tmp.length == 1 && tmp[0].toUpperCase().startsWith("T"))
                        {
                            ci.ciDebug("--- P73 TValue Table: "+tmp[0].toUpperCase());
                            LookupTable tbl = callback.getLookupTable("L"+tmp[0].toUpperCase());
                            ci.ciDebug("--- P73 pickup all values from this table");
                            String[][] tblArr = tbl.getTValue();
                            ci.ciDebug("--- TValue Input: "+val);
                            ci.ciDebug("--- P73 process all values");
                            if (tblArr.length > 0)
                            {
                                tmp = new String[tblArr.length];
                                for (int k = 0; k < tblArr.length; k++)
                                {
                                    // Some values are references to "Resourse" others are readable text
                                    if (tblArr[k][1].startsWith("T") && AdpTools.isNumeric(tblArr[k][1].substring(1)))
                                    {
                                        tmp[k] = ci.getResource(AdpTools.strToInt(tblArr[k][1].substring(1)));
                                    }
                                    else
                                    {
                                        tmp[k] = tblArr[k][1];
                                    }
                                }
                                items[j] = tmp;
                            }
                            else
                            {
                                res = false;
                                break;
                            }
                        }
                        else
                        {
                            for (int k = 0; k < tmp.length; k++)
                            {
                                tmp[k] = ci.getResource(AdpTools.strToInt(tmp[k]));
                            }
                            items[j] = tmp;
                        }
                    }

                    trailerDlgInfo = new TrailerConfigurationDialog();
                    trailerDlgInfo.ConfigurationSections = new ResourceIdentifier[boxItems.length];
                    for (int j=0; j< trailerDlgInfo.ConfigurationSections.length; j++)
                    {
                        trailerDlgInfo.ConfigurationSections[j] = new ResourceIdentifier(0, headers[j]);
                        trailerDlgInfo.ConfigurationSections[j].sResources = items[j];
                        // iResource starts at -1; the dialog must set a selection for every
                        // section, because it is used as an index when the file name is built.
                        trailerDlgInfo.ConfigurationSections[j].iResource = -1;
                    }

                    String sVinNbr = "";
                    if (!obd.getFaktor_F_Str().equals("0"))
                    {
                        ci.ciDebug("--- P73 '"+action+"' valArr.length "+valArr.length);
                        ci.ciDebug("--- P73 '"+action+"' VIN Number: "+valArr[obd.getFaktor_F()-1]);
                        sVinNbr = AdpTools.hexToAsciiStr(valArr[obd.getFaktor_F()-1]).replaceAll("[^\\w]", ""); // Remove invalid characters
                        ci.ciDebug("--- P73 '"+action+"' VIN Number Length: "+sVinNbr.length());
                        trailerDlgInfo.FreeText = sVinNbr;
                        ci.ciDebug("--- P73 '"+action+"' VIN Number: "+trailerDlgInfo.FreeText);

                        /* Save VIN number */
                        if (textVal.size() == 0)
                        {
                            textVal.add("");
                            textVal.add(sVinNbr);
                        }
                        else if (textVal.size() == 1)
                        {
                            textVal.add(sVinNbr);
                        }
                        else
                        {
                            textVal.set(1, sVinNbr);
                        }
                        ci.ciDebug("--- P73 '"+action+"' VIN Number Added As Header ");
                    }
                    trailerDlgInfo.DialogTitle = title;
                    trailerDlgInfo.HelpID = obd.getUnit();
                    trailerDlgInfo.FreeTextHeader = headers[headers.length-1]; // Last header is used for the free text

                    aDlg.hideDlg();
                    callback.showTrailerConfigurationDialog(trailerDlgInfo);
                    callback.showDialog(false, false, title, 13, "", null, null, null, null, null, 0, 0);
                    aDlg.enableAllButtons(false, 0);

                    if (trailerDlgInfo.UserCanceled == false)
                    {
                        String fName = "";
                        for (int j=0; j< trailerDlgInfo.ConfigurationSections.length; j++)
                        {
                            String item = trailerDlgInfo.ConfigurationSections[j].sResources[trailerDlgInfo.ConfigurationSections[j].iResource];
                            ci.ciDebug("--- P73 '"+action+"' item["+j+"] = "+item);
                            // Parts are joined with "_", with no separator before an empty part or
                            // at the start.
                            if (fName.length() > 0 && item.length() > 0)
                            {
                                fName = fName + "_"; // Add "_" between each part
                            }
                            fName = fName + item;
                        }

                        ci.ciDebug("--- P73 '"+action+"' File Name: "+fName);
                        ci.ciDebug("--- P73 '"+action+"' VIN Number: "+trailerDlgInfo.FreeText);
                        // File name parts are kept as name plus VIN, the dialog selection alone,
                        // the full path (filled later) and the cleaned VIN.
                        fileNameInfo[0] = fName + "_" + trailerDlgInfo.FreeText.trim(); // File name
                        fileNameInfo[1] = fName; // Dialog info
                        fileNameInfo[2] = ""; // Full path files name
                        fileNameInfo[3] = trailerDlgInfo.FreeText.replaceAll("[^\\w]", ""); // VIN Nbr, remove invalid characters

                        /* VIN readed from car must be the same as selected in the dialog */
                        if (sVinNbr.length() > 0 && !sVinNbr.equals(fileNameInfo[3]))
                        {
                            obdAdjSupport.setErrorType(1);
                            obdAdjSupport.setErrorMsg(ci.getResource(70641) + "! " + ci.getResource(35693) + " ("+sVinNbr+") <=> ("+fileNameInfo[3]+")");
                            res = false;
                        }
                    }
                    else
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                    }
                }
                /* Get File Name From Dialog */
                else if (action.equalsIgnoreCase("CMD_GET_FILE_TO_CREATE_FROM_USER"))
                {
                    // InvertStr "0" means trailer mode: the default file name from the trailer
                    // dialog is kept and the chosen path must contain the dialog selection.
                    boolean trailer = (obd.getInvertStr().equals("0"))? true: false;

                    if (!trailer)
                    {
                        fileNameInfo[0] = ""; // Clear default file name if next file name is collected
                    }
                    String filter = "acx-files (.acx) | "+fileNameInfo[0]+"*.acx";
                    fileNameInfo[2] = callback.showSaveFileDialog(title, "", fileNameInfo[0], filter, "acx", true);

                    // An empty path means the user cancelled the file dialog.
                    if (fileNameInfo[2].length() == 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                    }
                    else if (trailer && fileNameInfo[2].indexOf(fileNameInfo[1]) < 0)
                    {
                        ci.ciDebug("*** P73 '"+action+"' Mismatch Dialog Info \""+fileNameInfo[1]+"\" In File Name \""+fileNameInfo[0]+"\"");
                        obdAdjSupport.setErrorType(1);
                        obdAdjSupport.setErrorMsg(ci.getResource(70641) + "! " + ci.getResource(86562) + " ("+fileNameInfo[1]+")");
                        res = false;
                    }
                }
                /* Get File Name To Be Read From User */
                else if (action.equalsIgnoreCase("CMD_GET_FILE_TO_READ_FROM_USER"))
                {
                    boolean trailer = (obd.getInvertStr().equals("0"))? true: false;

                    if (!trailer)
                    {
                        fileNameInfo[0] = ""; // Clear default file name if next file name is collected
                    }
                    String filter = "acx-files (.acx) | "+fileNameInfo[0]+"*.acx";
                    fileNameInfo[2] = callback.showOpenFileDialog(title, "", filter, "acx", true);

                    if (fileNameInfo[2].length() == 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                    }
                    else if (trailer && fileNameInfo[2].indexOf(fileNameInfo[1]) < 0)
                    {
                        ci.ciDebug("*** P73 '"+action+"' Mismatch Dialog Info \""+fileNameInfo[1]+"\" In File Name \""+fileNameInfo[0]+"\"");
                        obdAdjSupport.setErrorType(1);
                        obdAdjSupport.setErrorMsg(ci.getResource(70641) + "! " + ci.getResource(86562) + " ("+fileNameInfo[1]+")");
                        res = false;
                    }
                }
                /* Write val to a new file, encrypt file */
                else if (action.equalsIgnoreCase("CMD_WRITE_TEXTVAL_TO_NEW_FILE"))
                {
                    // textVal is written encrypted to the path chosen by
                    // CMD_GET_FILE_TO_CREATE_FROM_USER.
                    String cryptedText = AdpTools.cryptText(textVal, ci);
                    if (!AdpTools.writeFile(fileNameInfo[2], cryptedText))
                    {
                        ci.ciDebug("*** P73 '"+action+"' Error When Writing => Exception!!!");
                        res = false;
                    }
                }
                /* Read val from a file, decrypt file */
                else if (action.equalsIgnoreCase("CMD_READ_FILE_TO_TEXTVAL"))
                {
                    String cryptedText = AdpTools.readFile(fileNameInfo[2]);
                    textVal = AdpTools.decryptText(cryptedText, ci);
                    // A null from decryptText means the file couldn't be read; the message names
                    // the path.
                    if (textVal == null)
                    {
                        res = false;
                        obdAdjSupport.setErrorType(1);
                        obdAdjSupport.setErrorMsg(ci.getResource(4642) + " " + fileNameInfo[2]);
                        ci.ciDebug("*** P73 '"+action+"' Error When Reading => File Missing: "+fileNameInfo[2]);
                    }
                }
                /* Clear text array */
                else if (action.equalsIgnoreCase("CMD_CLEAR_TEXTVAL"))
                {
                    textVal.clear();
                }
                /* Get line from text val */
                else if (action.equalsIgnoreCase("CMD_SET_VAL_FROM_LINE_AT_TEXTVAL"))
                {
                    int iVal = obd.getInvert()+1; // First two lines hold vehicle selection and VIN
                    if (textVal.size() > iVal)
                    {
                        val = (String)textVal.get(iVal);
                    }
                    else
                    {
                        res = false;
                    }
                }
                /* Append val to text array as a new line */
                else if (action.equalsIgnoreCase("CMD_ADD_VAL_TO_TEXTVAL_AS_LINE"))
                {
                    // Pads the two reserved lines with empty strings so the first value lands at
                    // index 2.
                    while (textVal.size() < 2) // Keep the first two lines reserved
                    {
                        textVal.add("");
                    }
                    textVal.add(val);
                }
                /* Save VIN number as second line of the text array */
                else if (action.equalsIgnoreCase("CMD_ADD_VIN_NBR_TO_TEXTVAL"))
                {
                    String vinNbr = val;
                    int iVal = obd.getInvert();
                    // Invert above 0 takes the VIN from that 1-based slot instead of val.
                    if (iVal > 0)
                    {
                        vinNbr = valArr[iVal-1];
                    }
                    if (textVal.size() == 0)
                    {
                        textVal.add("");
                        textVal.add(vinNbr);
                    }
                    else if (textVal.size() == 1)
                    {
                        textVal.add(vinNbr);
                    }
                    else
                    {
                        textVal.set(1, vinNbr);
                    }
                }
                else if (action.equalsIgnoreCase("CMD_GET_VIN_NBR_FROM_TEXTVAL"))
                {
                    val = (String)textVal.get(1); // Second element is always VIN!
                }
                /* Add selected vehicles to textVal */
                else if (action.equalsIgnoreCase("CMD_ADD_VEHICLE_SELECTION_TO_TEXTVAL"))
                {
                    String selectedVehicle = "";
                    String[] carSelection = callback.getVehicleSelection();
                    for (int j=0; j<carSelection.length; j++)
                    {
                        ci.ciDebug("--- P73 '"+action+"' carSelection["+j+"] = "+carSelection[j]);
                        if (selectedVehicle.length() > 0 && carSelection[j].length() > 0)
                        {
                            selectedVehicle = selectedVehicle + "_"; // Add "_" between parts
                        }
                        selectedVehicle = selectedVehicle + carSelection[j];
                    }

                    /* Selected vehicle is kept as first line */
                    if (textVal.size() == 0)
                    {
                        textVal.add(selectedVehicle);
                    }
                    else
                    {
                        textVal.set(0, selectedVehicle);
                    }
                }
                /* Check if selected vehicles is equal to textVal */
                else if (action.equalsIgnoreCase("CMD_CHECK_VEHICLE_SELECTION"))
                {
                    String selectedVehicle = "";
                    String[] carSelection = callback.getVehicleSelection();
                    for (int j=0; j<carSelection.length; j++)
                    {
                        ci.ciDebug("--- P73 '"+action+"' carSelection["+j+"] = "+carSelection[j]);
                        if (selectedVehicle.length() > 0 && carSelection[j].length() > 0)
                        {
                            selectedVehicle = selectedVehicle + "_"; // Add "_" between parts
                        }
                        selectedVehicle = selectedVehicle + carSelection[j];
                    }
                    Vector v = new Vector();
                    // The current selection goes through the same encrypt and decrypt step as the
                    // file text, so both sides are compared after the same transformation.
                    v.add(selectedVehicle);
                    String cryptedCarSelection = AdpTools.cryptText(v, ci);
                    v = null;
                    selectedVehicle = AdpTools.decryptText(cryptedCarSelection, ci).get(0).toString(); // Get from orignal first value
                    cryptedCarSelection = null;

                    String selectedVehicleInFile = (String)textVal.get(0); // First value is always selected vehicle!
                    if (!selectedVehicleInFile.equalsIgnoreCase(selectedVehicle))
                    {
                        ci.ciDebug("*** P73 '"+action+"' Selected Vehicle \""+selectedVehicle+"\" Doesn't Match \""+selectedVehicleInFile+"\" From File");
                        obdAdjSupport.setErrorType(1);
                        obdAdjSupport.setErrorMsg(ci.getResource(130461));
                        res = false;
                    }
                }
                /* Check if VIN number from vehicle is equal to textVal */
                else if (action.equalsIgnoreCase("CMD_CHECK_VIN_NUMBER"))
                {
                    // Second value is always VIN!
                    String vinNbrInFile = (String)textVal.get(1);
                    // Compares against the VIN from the trailer dialog, so CMD_SHOW_TRAILER_DLG
                    // must have run first.
                    if (!vinNbrInFile.equalsIgnoreCase(fileNameInfo[3]))
                    {
                        ci.ciDebug("*** P73 '"+action+"' VIN Number \""+fileNameInfo[3]+"\" Doesn't Match \""+vinNbrInFile+"\" From File");
                        obdAdjSupport.setErrorType(1);
                        obdAdjSupport.setErrorMsg(ci.getResource(35693) + " ("+vinNbrInFile+") <=> ("+fileNameInfo[3]+")");
                        res = false;
                    }
                }
                /* Debug value */
                else if (action.equalsIgnoreCase("CMD_DEBUG_PRINT_ANSWER_INDEX"))
                {
                    int iVal = obd.getInvert();
                    if (iVal-1 < answerArr.length)
                    {
                        ci.ciDebug("--- P73 Debug Answer at index ("+iVal+") => " + answerArr[iVal-1]);
                    }
                    else
                    {
                        ci.ciDebug("*** P73 Debug Answer index ("+iVal+") Not Available");
                    }
                }
                /* Debug value */
                else if (action.equalsIgnoreCase("CMD_DEBUG_PRINT_VAL_INDEX"))
                {
                    int iVal = obd.getInvert();
                    if (iVal-1 < valArr.length)
                    {
                        ci.ciDebug("--- P73 Debug Val at index ("+iVal+") => " + valArr[iVal-1]);
                    }
                    else
                    {
                        ci.ciDebug("*** P73 Debug Val index ("+iVal+") Not Available");
                    }
                }
                /* Debug value */
                else if (action.equalsIgnoreCase("CMD_DEBUG_PRINT_VAL"))
                {
                    ci.ciDebug("--- P73 Debug (Val) => " + val);
                }
                /* Debug value */
                else if (action.equalsIgnoreCase("CMD_DEBUG_PRINT_ANSWER"))
                {
                    ci.ciDebug("--- P73 Debug (Answer) => " + answer);
                }
                /* Create matrix columns and rows */
                else if (action.equalsIgnoreCase("CMD_MATRIX_CREATE_COLS_AND_ROWS"))
                {
                    // A null matrix ends the run; the later matrix rows need this one first.
                    matrix = obdAdjSupport.createColsAndRows(obd);
                    if (matrix == null)
                    {
                        ci.ciDebug("*** P73 CMD_MATRIX_CREATE_COLS_AND_ROWS: Failed To Create Colums And Rows!!!");
                        res = false;
                        break;
                    }
                }
                /* Collect data for all matrix elements from selected data lists */
                else if (action.equalsIgnoreCase("CMD_MATRIX_ENTER_ALL_DATA"))
                {
                    String[] tmpDLists = p73GetSelectedDataLists(obd.getMinStr(), cmdsD);
                    String[] answers = p73GetSavedAnswers(obd, tmpDLists, answerArr);
                    matrix = obdAdjSupport.enterAllData(matrix, tmpDLists, answers, title);
                    if (matrix == null)
                    {
                        ci.ciDebug("*** P73 CMD_MATRIX_ENTER_ALL_DATA: Failed To Enter Data!!!");
                        res = false;
                        break;
                    }
                }
                /* Show matrix dialog */
                else if (action.equalsIgnoreCase("CMD_SHOW_MATRIX_DLG"))
                {
                    aDlg.hideDlg();
                    s = "";
                    if (obd.getMax() > 0)
                    {
                        s = ci.getResource(obd.getMax());
                    }
                    aDlg.showMatrixDialog(title, s, matrix, true, 13);
                    callback.showDialog(false, false, title, 13, "", null, null, null, null, null, 0, 0);
                }
                /* Let user choose from available services */
                else if (action.equalsIgnoreCase("CMD_GET_CHOOSEN_SERVICE"))
                {
                    // A null list means a query wasn't confirmed, and the run ends.
                    String[] availableServices = getAvailableServices(obd);
                    if (availableServices == null)
                    {
                        ci.ciDebug("*** P73 CMD_GET_CHOOSEN_SERVICE: Failed To Collect Services!!!");
                        res = false;
                        break;
                    }
                    s = ci.getResource(obd.getMax());
                    iPos = obdAdjSupport.getSelectedItem(availableServices, title, s, false);
                    if (iPos < 0)
                    {
                        obdAdjSupport.setErrorType(2);
                        res = false;
                        break;
                    }
                    /* Add 1 to get the index at hex format, first index is "0x01" */
                    val = AdpTools.intToHex(iPos+1, 2);
                    ci.ciDebug("--- P73 CMD_GET_CHOOSEN_SERVICE       index: "+(iPos+1));
                    ci.ciDebug("--- P73 CMD_GET_CHOOSEN_SERVICE index (hex): "+val);
                }
                /* Check if the test value lies within the saved reference value plus lower and upper offsets */
                else if (action.equalsIgnoreCase("CMD_HEX_VAL_IN_RANGE"))
                {
                    /* Get test value, from val or from valArr at given index */
                    int iVal = 0;
                    if (obd.getInvert() == 0)
                    {
                        iVal = AdpTools.hexToInt(val);
                    }
                    else
                    {
                        iVal = AdpTools.hexToInt(valArr[obd.getInvert()-1]);
                    }
                    ci.ciDebug("--- (CMD_HEX_VAL_IN_RANGE) Test Value: "+iVal);
                    /* Get reference value from valArr at given index */
                    int iRef = AdpTools.hexToInt(valArr[obd.getMin()-1]);
                    ci.ciDebug("--- (CMD_HEX_VAL_IN_RANGE) Reference Value: "+iRef);
                    /* Collect lower and upper offsets */
                    String[] limits = obd.getMaxStr().split(":");
                    int iLowerLimitOffset = AdpTools.strToInt(limits[0]);
                    int iUpperLimitOffset = AdpTools.strToInt(limits[1]);
                    ci.ciDebug("--- (CMD_HEX_VAL_IN_RANGE) Lower Limit Offset: "+iLowerLimitOffset);
                    ci.ciDebug("--- (CMD_HEX_VAL_IN_RANGE) Upper Limit Offset: "+iUpperLimitOffset);

                    // Out of range sets res false without leaving the loop, so a goto can handle
                    // it.
                    if (iVal < iRef+iLowerLimitOffset || iVal > iRef+iUpperLimitOffset)
                    {
                        int iLimit = iRef+iLowerLimitOffset;
                        String tmp = " Below Lower Limit: "+iLimit+"!!!";
                        if (iVal > iRef+iUpperLimitOffset)
                        {
                            iLimit = iRef+iUpperLimitOffset;
                            tmp = " Above Upper Limit: "+iLimit+"!!!";
                        }
                        ci.ciDebug("*** (CMD_HEX_VAL_IN_RANGE) Test Value: "+iVal+tmp);
                        res = false;
                    }
                }
                /* Compare the average turbo charger value with limits: "10" below, "01" above, "00" within */
                else if (action.equalsIgnoreCase("CMD_CREATE_TURBOCHARGER_VAL"))
                {
                    /* Get test value, from val or from valArr at given index */
                    int iVal = 0;
                    if (obd.getInvert() == 0)
                    {
                        iVal = AdpTools.hexToInt(val);
                    }
                    else
                    {
                        iVal = AdpTools.hexToInt(valArr[obd.getInvert()-1]);
                    }
                    ci.ciDebug("--- (CMD_CREATE_TURBOCHARGER_VAL) Average Value: "+iVal);
                    /* Collect lower and upper limit from protocol */
                    String[] limits = obd.getMinStr().split(":");
                    int iLowerLimit = AdpTools.strToInt(limits[0]);
                    int iUpperLimit = AdpTools.strToInt(limits[1]);
                    ci.ciDebug("--- (CMD_CREATE_TURBOCHARGER_VAL) Lower Limit: "+iLowerLimit);
                    ci.ciDebug("--- (CMD_CREATE_TURBOCHARGER_VAL) Upper Limit: "+iUpperLimit);
                    val="00";
                    if (iVal < iLowerLimit)
                    {
                        val="10";
                    }
                    else if (iVal > iUpperLimit)
                    {
                        val="01";
                    }
                    ci.ciDebug("--- (CMD_CREATE_TURBOCHARGER_VAL) Result: "+val);
                }
                else
                {
                    /* Test code */
                    if (action.equalsIgnoreCase("CMD_TEST_WRITE"))
                    {
                        Vector vTmp = new Vector();
                        ci.ciDebug("*** P73 '"+action+"' vTmp (I): ");
                        vTmp.add("00000000");
                        ci.ciDebug("*** P73 '"+action+"' vTmp (II): ");
                        vTmp.add(2, "Jordan");
                        for (int n=0; n<vTmp.size(); n++)
                        {
                            ci.ciDebug("*** P73 '"+action+"' vTmp: "+vTmp.get(n));
                        }
                    }
                    else if (action.equalsIgnoreCase("CMD_TEST_READ"))
                    {
                        String cryptedText = AdpTools.readFile("C:\\Documents and Settings\\Jordan.Example\\Mina dokument\\Autocom\\testfile.txt");
                        if (cryptedText != null)
                        {
                            Vector txt = AdpTools.decryptText(cryptedText, ci);
                            for (int j=0; j<txt.size(); j++)
                            {
                                ci.ciDebug("--- P73 '"+action+"' : "+txt.get(j).toString());
                            }
                            txt = null;
                        }
                        else
                        {
                            res = false;
                            obdAdjSupport.setErrorType(1);
                            obdAdjSupport.setErrorMsg(ci.getResource(4642));
                            ci.ciDebug("*** P73 '"+action+"' Error When Reading!!!");
                        }
                    }
                    else if (action.equalsIgnoreCase("CMD_TEST_EXISTS"))
                    {
                        byte bD = 5;
                        if (AdpTools.fileExists("C:\\Documents and Settings\\Jordan.Example\\Mina dokument\\Autocom\\testfile.txt") == false)
                        {
                            res = false;
                            obdAdjSupport.setErrorType(1);
                            obdAdjSupport.setErrorMsg("Filen saknas f\u00f6rmodligen");
                            ci.ciDebug("*** P73 '"+action+"' File Doesn't Exists!!!");
                        }
                        else
                        {
                            ci.ciDebug("*** P73 '"+action+"' File exists!!!");
                        }

                    }
                    /* Set result to silent OK */
                    else if (action.equalsIgnoreCase("CMD_SILENT_OK"))
                    {
                        // Sets result 1 on the support object.
                        obdAdjSupport.setResult(1);
                    }
                    /* Calculate CRC16 from given val */
                    else if (action.equalsIgnoreCase("CMD_CALC_CRC16_REVERSE"))
                    {
                        String tmpVal = val;
                        if (obd.getInvert() > 0)
                        {
                            tmpVal = valArr[obd.getInvert()-1];
                        }
                        // 33800 and 65535 are 0x8408 and 0xFFFF, the same polynomial and start
                        // value the CRC test dialog uses.
                        val = obdAdjSupport.crc16Reverse(tmpVal, 33800, 65535);
                    }
                    /* Get model year from vin number */
                    else if (action.equalsIgnoreCase("CMD_GET_YEAR_FROM_VIN"))
                    {
                        // Not implemented
                    }
                    /* Collect auto id data and set result to auto id result object */
                    else if (action.equalsIgnoreCase("CMD_SET_AUTO_ID_RESULT"))
                    {
                        // InvertStr names four 1-based slots, "vin:year:engine:article", and "0"
                        // leaves that field null. This row needs autoIdResult from the auto
                        // identification entry point.
                        String[] indexes = AdpTools.splitString(obd.getInvertStr(), ":");

                        /* Get VIN Number */
                        String sVIN = null;
                        if (!indexes[0].equals("0"))
                        {
                            sVIN = valArr[AdpTools.strToInt(indexes[0])-1];
                        }
                        autoIdResult.setVehicleIdentificationNumber(sVIN);

                        /* Get Year Model */
                        Integer yearModel = null;
                        if (!indexes[1].equals("0"))
                        {
                            String tmp = valArr[AdpTools.strToInt(indexes[1])-1];
                            if (tmp != null && tmp.length() > 0)
                            {
                                yearModel = AdpTools.strToInt(tmp);
                            }
                        }
                        autoIdResult.setYearModel(yearModel);

                        /* Get Engine Code */
                        String sEngineCode = null;
                        if (!indexes[2].equals("0"))
                        {
                            sEngineCode = valArr[AdpTools.strToInt(indexes[2])-1];
                        }
                        autoIdResult.setEngineCode(sEngineCode);

                        /* Get Article Number */
                        String sArticleNumber = null;
                        // The article number is read only when valArr holds exactly four slots.
                        if (!indexes[3].equals("0") && valArr.length == 4)
                        {
                            sArticleNumber = valArr[AdpTools.strToInt(indexes[3])-1];
                        }
                        autoIdResult.setArticleNumber(sArticleNumber);
                    }
                    /* Calculate Knorr blue checksum from val */
                    else if (action.equalsIgnoreCase("CMD_CALC_KNORR_BLUE"))
                    {
                        ArrayList<Integer> dataBytes = new ArrayList<Integer>();
                        // val is read as hex pairs, so it needs an even length; an odd length
                        // throws and ends the run. InvertStr is passed as a hex number.
                        for (int k=0; k<val.length(); k+=2)
                        {
                            int byteToAdd = AdpTools.hexToInt(val.substring(k, k+2));
                            ci.ciDebug("P73 CMD_CALC_KNORR_BLUE adding byte: "+byteToAdd);
                            dataBytes.add(byteToAdd);
                        }
                        ChecksumGenerator knorrChkSumCalc = new ChecksumGenerator(ci);
                        val = knorrChkSumCalc.calcBlue(dataBytes.toArray(new Integer[0]), AdpTools.hexToInt(obd.getInvertStr()));
                    }
                    /* Calculate Knorr red checksum from val */
                    else if (action.equalsIgnoreCase("CMD_CALC_KNORR_RED"))
                    {
                        ArrayList<Integer> dataBytes = new ArrayList<Integer>();
                        for (int k=0; k<val.length(); k+=2)
                        {
                            dataBytes.add(AdpTools.hexToInt(val.substring(k, k+2)));
                        }
                        ChecksumGenerator knorrChkSumCalc = new ChecksumGenerator(ci);
                        val = knorrChkSumCalc.calcRed(dataBytes.toArray(new Integer[0]), AdpTools.hexToInt(obd.getInvertStr()));
                    }
                    /* Calculate Knorr green checksum from val */
                    else if (action.equalsIgnoreCase("CMD_CALC_KNORR_GREEN"))
                    {
                        ArrayList<Integer> dataBytes = new ArrayList<Integer>();
                        for (int k=0; k<val.length(); k+=2)
                        {
                            dataBytes.add(AdpTools.hexToInt(val.substring(k, k+2)));
                        }
                        ChecksumGenerator knorrChkSumCalc = new ChecksumGenerator(ci);
                        val = knorrChkSumCalc.calcGreen(dataBytes.toArray(new Integer[0]), AdpTools.hexToInt(obd.getInvertStr()));
                    }
                    /* Delay (ms) */
                    else if (action.equalsIgnoreCase("CMD_DELAY_MILLIS"))
                    {
                        int delay = obd.getInvert();
                        AdpTools.delay(delay);
                    }
                    /* Set DTC answer from current answer, optionally from saved answer at index */
                    else if (action.equalsIgnoreCase("CMD_SET_DTC_ANSWER_STRING"))
                    {
                        int iVal = obd.getInvert();
                        // The current answer is the default and is replaced when Invert names a
                        // saved slot; this needs dtcResult from the DTC entry point.
                        dtcResult.setDtcAnswer(answer); // Set current answer as default value
                        if (iVal > 0)
                        {
                            ci.ciDebug("--- CMD_SET_DTC_ANSWER_STRING => Using answer at index: "+iVal);
                            dtcResult.setDtcAnswer(answerArr[iVal-1]); // Set respose given at index as dtc answer
                        }
                        ci.ciDebug("--- CMD_SET_DTC_ANSWER_STRING => "+dtcResult.getDtcAnswer());
                    }
                    /* Don't debug out labels */
                    else if (action.indexOf("LABEL") == -1)
                    {
                        ci.ciDebug("*** P73 '"+action+"' Not Supported!!!");
                    }
                }

            }
        }
        catch (Exception e)
        {
            // The support object sees the exception first. If it returns, the row index and action
            // are put into the error message and the run fails.
            obdAdjSupport.throwIfComError(e);
            s = ci.getResource(4578) + ": " + Integer.toString(eId) + " CMD: " + action + " Exception msg => " + e.getMessage();
            obdAdjSupport.setErrorMsg(s);
            res = false;
        }
        finally
        {
            /* Stop all timers */
            if (tmrSendCnt != null)
            {
                tmrSendCnt.cancel();
                tmrSendCnt = null;
            }
            if (tmrDLists != null)
            {
                tmrDLists.cancel();
                tmrDLists = null;
            }
            if (tmrCheckBtns != null)
            {
                tmrCheckBtns.cancel();
                tmrCheckBtns = null;
            }
        }
        return res;
    }

	/**
	 * Lets the user step air levels up or down until OK or abort. cmds holds down and up commands
	 * for each radio button, plus a trailing close valve command when closeValve is set. The
	 * dialog is polled every 50 ms. OK returns true, abort returns false with error type 2, and an
	 * unconfirmed answer or an exception also gives false. Buttons are disabled and clicks reset
	 * on every exit.
	 */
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
			// With five commands and a close valve command there are two radio buttons; without
			// it, the odd command is dropped by the integer division.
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
				// rBtnOffset equals i before its increment, so pair i takes elements 2i and 2i +
				// 1: pairs (0,1) and (2,3).
				tmpCmds[i] = new Vector<>();
				tmpCmds[i].add(cmds.get(i+rBtnOffset));
				tmpCmds[i].add(cmds.get(i+rBtnOffset+1));
				rBtnOffset++;
			}

			ci.ciDebug("--- waitUserStartStop => Initial value dlgBtnIdPressed: " + ci.getDlgBtnPressed());
			ci.ciDebug("--- waitUserStartStop => Initial value btnVal: " + btnVal);

			// A null command from CMD_ADD_LEVEL_CMD disables the matching button: status 0 enables
			// and 1 disables.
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
				// Compares with the selection of the previous pass to detect a change, ignoring
				// -1.
				radioBtnChanged = (selectedRadioButton != selRBtn && selectedRadioButton > -1);

				selRBtn = ci.getSelectedDlgRadioBtn();

				btnUpClicked = ci.checkIfBtnClicked(btnUp);
				btnDownClicked = ci.checkIfBtnClicked(btnDown);
				btnOKClicked = ci.checkIfBtnClicked(btnOk);
				btnAbortClicked = ci.checkIfBtnClicked(btnAbort);

				// The close valve command goes out on the pass after an up or down press, about 50
				// ms plus the command's delay later.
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

				// With no radio button chosen, the first pair is used.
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
					// btnVal - 1 picks the pair element: button 1 (down) uses the first command
					// and button 2 (up) the second.
					OBDData obd = (OBDData) tmpCmds[tmpSelRBtn].get(btnVal - 1);
					ci.ciDebug("--- waitUserStartStop CMD:" + obd.getCmd(1));
					int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
					if (tWait == 0) tWait = AdpTools.secsToTicks(10);
					answer = ci.sendCommand("*6" + obd.getCmd(1), true, tWait);
					if (!obdAdjSupport.confirmation(obd, answer)) break;

					// Mode 1 evaluates the data lists named by this command's MinStr against the
					// fresh answer and shows the readings.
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
						// Bits are taken LSB first. When the register's low bit differs from the
						// data bit, the polynomial is XORed in after the shift, giving a reflected
						// CRC.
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

				// Swaps the two bytes and then complements; the final & 0xFFFF drops the bits
				// shifted above 16. A register of 0x1234 becomes 0x3412 and then 0xCBED.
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

				// Only pairs matching both buffers are logged, which narrows the many pairs that
				// fit a single buffer.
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
