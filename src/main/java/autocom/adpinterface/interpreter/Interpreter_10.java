package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/*
 IT=10
 ByteNr: the byte at ByteNr is multiplied by the factor and the offset is added.
 ByteNr\BitMask: as many bytes as the mask holds are read from ByteNr
 (first byte lowest), masked with BitMask, then multiplied by the factor
 and the offset is added.
 */
public class Interpreter_10 extends AbstractInterpreter
{
	public Interpreter_10(OBDData obdData, CarInterface carInterface)
	{
		super(obdData, carInterface);
	}

	public String[] getResult()
	{
		String res[] = new String[2];
		res[1] = "";

		String interpreterType = obdData.getByteNr_G_Str();
		double faktor = obdData.getFaktor_G();
		double offset = obdData.getKalibrering_G();
		int kalibrering_F = obdData.getKalibrering_F();

		// The literal is one backslash, which separates ByteNr from the hex mask.
		int separator = interpreterType.indexOf("\\");
		if (separator >= 0)
		{
			// ByteNr\BitMask form
			String[] temp = splitString(interpreterType, '\\');
			String tempByte = temp[0];
			String value = temp[1];

			// Reads mask-digits/2 bytes little-endian from ByteNr. For example, "3\0FFF" gives
			// (byte3 + byte4 × 256) & 0x0FFF. An odd trailing digit adds no byte.
			int valueCount = value.length() / 2;
			int valueFactor = 1;

			int tempValue = 0;
			int tb = AdpTools.strToInt(tempByte);
			for (int i = 0; i < valueCount; i++)
			{
				// ByteNr is 1-based.
				tempValue += valueFactor * obdData.getDataByte(tb + i - 1);
				valueFactor *= 256;
			}
			double d = (double) (tempValue & AdpTools.hexToInt(value)) * faktor + offset;
			res[0] = carInterface.doubleToStrFix(d, kalibrering_F);
			return res;
		}

		int it = AdpTools.strToInt(interpreterType);
		double d = (double) obdData.getDataByte(it - 1) * faktor + offset;
		res[0] = carInterface.doubleToStrFix(d, kalibrering_F);
		return res;
	}
}
