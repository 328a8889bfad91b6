/*
 * Renders a run of data bytes as one hex string, using the first byte's low nibble and every later
 * byte in full. The work happens once, in the constructor, and getResult only returns the stored
 * array.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_118 extends AbstractInterpreter {

	/**
	 * Filled by setRes during construction, so every getResult call returns this same array
	 * instance.
	 */
	private String res[] = new String[2];

	public Interpreter_118(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
		int[] byteNr_G = obdData.getByteNr_GArray();
		setRes(byteNr_G);
	}

	/**
	 * Lets a caller supply its own byte range instead of the one configured in obdData.
	 */
	protected Interpreter_118(OBDData obdData, CarInterface carInterface, int tmpBnrGArr[]) {
		super(obdData, carInterface);
		setRes(tmpBnrGArr);
	}

	public String[] getResult() {
		return res;
	}

	private void setRes(int byteNr_G[]) {
		res[1]=""; 

		int startByteNo;
		int stopByteNo;
		// A single entry means both start and stop are that byte, so exactly one nibble is
		// emitted.
		if( byteNr_G.length > 1) {
			startByteNo = byteNr_G[0];
			stopByteNo  = byteNr_G[1];
		}
		else { 
			startByteNo = byteNr_G[0];
			stopByteNo  = byteNr_G[0];
		}

		StringBuffer result = new StringBuffer();
		// Byte numbers are 1-based, which is why each read uses i-1.
		for(int i = startByteNo; i <= stopByteNo; i++) { 
			// Only the first byte is masked to its low nibble and written with width 1; the others
			// are written with width 2.
			if(i == startByteNo) 
				result.append(AdpTools.intToHex( (obdData.getDataByte(i-1) & 0x0F), 1));
			else
				result.append(AdpTools.intToHex( (obdData.getDataByte(i-1)), 2));
		}
		res[0] = new String (result);
	}

}
