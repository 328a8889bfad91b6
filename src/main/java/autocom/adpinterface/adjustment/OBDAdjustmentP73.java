package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpDialog;
import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.OBDData;
import autocom.basic.Tools;
import autocom.objects.TurboChargerDiagnosticsResult;
import autocom.util.DateUtil;

public class OBDAdjustmentP73 {

	private String lf = "\r\n";
	private CarInterface ci = null;
	private AdpDialog aDlg = null;
	private CarInterfaceCallback callback = null;
	private OBDAdjustmentSupport obdAdjSupport = null;

	public OBDAdjustmentP73(CarInterface ci,
							AdpDialog aDlg,
							CarInterfaceCallback callback){
		this.ci = ci;
		this.aDlg = aDlg;
		this.callback = callback;
		
		this.obdAdjSupport = new OBDAdjustmentSupport(ci,aDlg,callback);
	}

	public AdjustmentAutoIdResult p73GetAutoIdResult(String[] commands) throws AdpException{
		showDialog = false;
		autoIdResult = new AdjustmentAutoIdResult();
    	boolean res = obdAdjustmentP73(commands,0);
		autoIdResult.setStatus(res);
		return autoIdResult;
	}

	public TurboChargerDiagnosticsResult p73GetTurboChargerResult(String[] commands) throws AdpException{
		showDialog = false;
		turboChargerResult = new TurboChargerDiagnosticsResult();
    	boolean res = obdAdjustmentP73(commands,0);
    	turboChargerResult.setStatus(res);
		return turboChargerResult;
	}

	/**
	 * Execute init commands
	 */
	public boolean p73ExecuteInitCommands(String[] commands) throws AdpException{
		showDialog = false;
    	boolean res = obdAdjustmentP73(commands,0);
		return res;
	}

	/**
	 * Read DTC's
	 */
	public AdjustmentDtcResult p73GetDtcResult(String[] commands) throws AdpException{
		showDialog = false;
    	dtcResult = new AdjustmentDtcResult();
    	boolean res = obdAdjustmentP73(commands,1);
    	dtcResult.setResult(res);
    	return dtcResult;
	}	
	
	/**
	 * Execute adjustment commands
	 */
	public AdjustmentResult p73ExecuteAdjustCommands(String[] commands) throws AdpException{

		obdAdjSupport.errorType = 1;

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
	
	private AdjustmentAutoIdResult autoIdResult = null;
	private TurboChargerDiagnosticsResult turboChargerResult = null;
	private AdjustmentDtcResult dtcResult = null;
	private boolean showDialog = true;

	private boolean runCmdForACertainTime(OBDData[] obd, int time){
		boolean res = true;
		
		try{
			
			long stop = System.currentTimeMillis() + (15 * 1000); //Default 15 seconds			
			if (time > 0){			
				stop = System.currentTimeMillis() + (long)time;
			}
			
			do{			
				for (int i = 0; i < obd.length; i++){
					int tWait = AdpTools.secsToTicks(AdpTools.strToInt(obd[i].getBekraftelsekod()));
					if (tWait == 0){
						tWait = AdpTools.secsToTicks(10);
					}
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
	
	private boolean runCmdsForANumberOfCnts(OBDData[] obd, int cnt){
		boolean res = true;
				
		try{
			
			int btnAbort = 4;
			
			for (int i = 0; i < cnt; i++){
				for (int j = 0; j < obd.length; j++){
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
					AdpTools.delay(obd[j].getFaktor_F());
				}	
			}
		}catch (Exception e){
			res = false;
		}

		return res;
	}
	
	private String[] getItems(String items, String sep, boolean toTxt) throws AdpException{
		String[] res = {};
		String val = "";
		String[] tmpItems = new String[2];
		tmpItems[1] = items;
		while(!tmpItems[1].equals("")){
			tmpItems = AdpTools.extractVal(tmpItems[1], sep);
			val = tmpItems[0];
			
			ci.ciDebug("getItems val:" + val);
			
			res = AdpTools.setLength(res, res.length + 1);

			if (toTxt){
				res[res.length - 1] = ci.getResource(AdpTools.strToInt(val));
			}else{
				res[res.length - 1] = val;
			}
		}
		
		return res;	
	}
	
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
		
		String answer = ci.sendCommand("*6" + AdpTools.insertInToCmd(cmd, requestVal),true,tWait);				
		if (!obdAdjSupport.confirmation(obd,answer)){
			return null;
		}
		
		int nbrOfServices = AdpTools.hexToInt(AdpTools.getAnswerAsHex(answer, posNbrOfServices));
		String[] availableServices = new String[nbrOfServices];
		
		int nOfBytes = (requestVal.length() / 2);  
		
		String[] allServicesAsText = getItems(obd.getInvertStr(),":",true);
		String[] allServiceIds = getItems(obd.getMinStr(),":",false);
		String serviceId = "";
		
		for (int i = 0; i < nbrOfServices; i++){
			requestVal = AdpTools.intToHex(AdpTools.hexToInt(requestVal) + incrVal,nOfBytes * 2);
			
			answer = ci.sendCommand("*6" + AdpTools.insertInToCmd(cmd, requestVal),true,tWait);				
			if (!obdAdjSupport.confirmation(obd,answer)){
				return null;
			}
			
			serviceId = AdpTools.getAnswerAsHex(answer, posServiceId);
			
			//Unknown service ids are shown as "---"
			availableServices[i] = "---";
			for (int j = 0; j < allServiceIds.length; j++){
				if (AdpTools.hexToInt(serviceId) == AdpTools.hexToInt(allServiceIds[j])){
					availableServices[i] = allServicesAsText[j];
				}
			}			
		}
			
		return availableServices;
	}
	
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
			
			if ((a < b && c > 128) || (a > b && (((b + c & 0xFF)) < a))){
				x = b + c & 0xFF;
			}
			
			res = AdpTools.intToHex(x, 2);
			
		}catch (Exception ex){
			res = "NA";
		}
		
		return res;
	}	
	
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
	
	private String getDate(OBDData obdData){
		String result = "NA";
		
		try{
			String dateType = obdData.getMinStr();
			
			if (dateType.toUpperCase().equals("SCANIA1")){
				result = obdAdjSupport.getScaniaDate1AsHex(obdData);
			}else if (dateType.toUpperCase().equals("SCANIA2")){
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
	
}
