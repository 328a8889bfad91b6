/*
 * Sums the results of several sub-interpreters run through the parent. Each round pairs the next
 * ':'-separated byte number with the next bracketed "[interpreter/factor/digits]" spec. It writes
 * them into the parent's OBD string, recalculates and adds the value. The loop stops at the first
 * empty byte number, and the parent's OBD string stays rewritten afterwards.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.OBDInterpreter;

/**
 * Typnummer: 191 <br>
 * Beschreibung: Mehrfachinterpreter: N mal Interpreter [x] <br>
 * <br>
 */

public class Interpreter_191 extends AbstractInterpreter{
	/**
	 * Owner whose OBD string is edited and recalculated for each sub-value.
	 */
	private OBDInterpreter parent;
	
	public Interpreter_191(OBDInterpreter parent) {
		super(parent.getObdData(), parent.getCarInterface());
		this.parent = parent;
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";
		try {
			res[0] = "";
			double val = 0;
			String tmpTolk, tmpC19;
			String[] tmpArr;
			// Both lists are copied into locals here, so the rewrites below do not change what is
			// being walked.
			tmpC19 = obdData.getInvertStr();
			String tmpBnrG = obdData.getByteNr_G_Str();
			int digits=obdData.getKalibrering_F();
			double offset = obdData.getKalibrering_G();
			boolean done = false;
			do{
				tmpArr = AdpTools.extractVal(tmpBnrG, ":"); 
				String bnrG = tmpArr[0]; 
				tmpBnrG = tmpArr[1];
				tmpArr = AdpTools.extractVal(tmpC19, "]"); 
				tmpTolk = tmpArr[0]; 
				tmpC19 = tmpArr[1];

				if(bnrG.length() > 0){
					tmpTolk = tmpTolk.replace('[', ' ').trim(); // remove [ ]
					tmpArr = AdpTools.splitString(tmpTolk, "/");
					String tolkG = tmpArr[0], faktorG = tmpArr[1];
					String kalF = AdpTools.intToStr(digits);
					// Without a third part in the spec, the outer digit count is used.
					if(tmpArr.length > 2) kalF = tmpArr[2];
					// Fields are rebuilt from the parent's current string, so fields not set here
					// carry over from earlier rounds.
					tmpArr = AdpTools.splitString(parent.getObdString());
					tmpArr[7] = bnrG;
					tmpArr[8] = tolkG;
					tmpArr[9] = faktorG;
					// Interpreter 54 gets offset 0.0 in place of the shared offset.
					if(tolkG.equalsIgnoreCase("54")){
						tmpArr[10] = "0.0";
					}else{
						tmpArr[10] = String.valueOf(offset);
					}
					tmpArr[14] = kalF;
					parent.setObdString(AdpTools.strArrToStr(tmpArr, " ")) ;
					tmpArr = new String[1];
					tmpArr[0] = parent.getObdString();
					parent.setAnswerAndOBDString(parent.getObdAnswer(), parent.getObdString());
					try {
						String[] data = parent.calcResult();
						val += AdpTools.strToDouble(data[0]);
						res[0] = carInterface.doubleToStrFix(val, 15, digits);
					} catch (Exception ex) {
						// A failed sub-value appends "---" to the text so far and leaves the
						// running sum unchanged.
						res[0] += "---";
					}
				}else{
					done = true;
				}
			} while(!done);
		} catch (Exception ex) {
			res[0] = "---";
		}
		return res;
	}

}
