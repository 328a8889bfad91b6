/*
 * Reads a signed 16-bit value stored low byte first, applies the factor and then the offset,
 * formats the result and runs the DEC range check.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_142 extends AbstractInterpreter {

	public Interpreter_142(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		int interpreterBytePos;
		int d;
		double val = 0.0, faktor = 0.0, kalib = 0.0;
		int intVal, value;
		String value_1, value_2, value_3;

		interpreterBytePos = obdData.getByteNr_G();

		faktor = obdData.getFaktor_G();
		kalib = obdData.getKalibrering_G();
		d = obdData.getKalibrering_F();
		value_1 = AdpTools.intToHex(obdData.getDataByte(interpreterBytePos), 2);
		value_2 = AdpTools.intToHex(obdData.getDataByte(interpreterBytePos - 1), 2);
		// The byte at the configured position becomes the high half and the byte before it becomes
		// the low half, joined as four hex digits.
		value_3 = value_1 + value_2;
		intVal = AdpTools.hexToInt(value_3);
		value = (intVal >> 8) & 0x80;

		// sign bit set: interpret as negative 16-bit value
		if (value == 0x80) {
			// Example: 0xFF38 inverts to 0x00C7, and adding 1 gives 200, so intVal becomes -200.
			value = (~intVal & 0x0000FFFF) + 1;
			intVal = -1 * value;
		}

		val = intVal * faktor + kalib;
		res[0] = carInterface.doubleToStrFix(val, 15, d);

		res = checkRangeAndGetRes("DEC", res, obdData);
		return res;
	}
}
