/*
 * Decodes a big-endian 16-bit value, optionally masked with F2, and maps it through a fixed
 * 16-segment table to a value from 115 to 32711, formatted at Kalibrering_F decimals. Factor and
 * offset are not used.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/* IT=102 - piecewise linear conversion of a 10-bit value,
 * 64 steps per segment, 0 outside the table.
 */
public class Interpreter_102 extends AbstractInterpreter
{
	public Interpreter_102(OBDData obdData, CarInterface carInterface)
	{
		super(obdData, carInterface);
	}

	public String[] getResult()
	{
		String res[] = new String[2];
		res[1] = "";

		int faktor_f;
		int precision;

		faktor_f = AdpTools.strToInt(obdData.getFaktor_F_Str());
		precision = obdData.getKalibrering_F();
		int bytes[] = obdData.getDataBytesG(2);

		int data = bytes[0] * 256 + bytes[1];
		if (faktor_f != 0)
			data = data & faktor_f;
		double result = 0;
		// Each 64-code segment runs linearly from its start value to the next segment's start,
		// dividing by 63 so its last code reaches that start: 63 and 64 both give 165. Data 100
		// gives 36/63*71+165, about 205.57, and values above 1023 leave 0.
		if ((data >= 0) && (data <= 63))
		{
			result = ((double) data - 0.0) / 63.0 * (165.0 - 115.0) + 115.0;
		}
		else if ((data >= 64) && (data <= 127))
		{
			result = ((double) data - 64.0) / 63.0 * (236.0 - 165.0) + 165.0;
		}
		else if ((data >= 128) && (data <= 191))
		{
			result = ((double) data - 128.0) / 63.0 * (338.0 - 236.0) + 236.0;
		}
		else if ((data >= 192) && (data <= 255))
		{
			result = ((double) data - 192.0) / 63.0 * (484.0 - 338.0) + 338.0;
		}
		else if ((data >= 256) && (data <= 319))
		{
			result = ((double) data - 256.0) / 63.0 * (693.0 - 484.0) + 484.0;
		}
		else if ((data >= 320) && (data <= 383))
		{
			result = ((double) data - 320.0) / 63.0 * (992.0 - 693.0) + 693.0;
		}
		else if ((data >= 384) && (data <= 447))
		{
			result = ((double) data - 384.0) / 63.0 * (1419.0 - 992.0) + 992.0;
		}
		else if ((data >= 448) && (data <= 511))
		{
			result = ((double) data - 448.0) / 63.0 * (2031.0 - 1419.0) + 1419.0;
		}
		else if ((data >= 512) && (data <= 575))
		{
			result = ((double) data - 512.0) / 63.0 * (2907.0 - 2031.0) + 2031.0;
		}
		else if ((data >= 576) && (data <= 639))
		{
			result = ((double) data - 576.0) / 63.0 * (4161.0 - 2907.0) + 2907.0;
		}
		else if ((data >= 640) && (data <= 703))
		{
			result = ((double) data - 640.0) / 63.0 * (5954.0 - 4161.0) + 4161.0;
		}
		else if ((data >= 704) && (data <= 767))
		{
			result = ((double) data - 704.0) / 63.0 * (8521.0 - 5954.0) + 5954.0;
		}
		else if ((data >= 768) && (data <= 831))
		{
			result = ((double) data - 768.0) / 63.0 * (12194.0 - 8521.0) + 8521.0;
		}
		else if ((data >= 832) && (data <= 895))
		{
			result = ((double) data - 832.0) / 63.0 * (17450.0 - 12194.0) + 12194.0;
		}
		else if ((data >= 896) && (data <= 959))
		{
			result = ((double) data - 896.0) / 63.0 * (24289.0 - 17450.0) + 17450.0;
		}
		else if ((data >= 960) && (data <= 1023))
		{
			result = ((double) data - 960.0) / 63.0 * (32711.0 - 24289.0) + 24289.0;
		}

		res[0] = carInterface.doubleToStrFix(result, precision);
		return res;
	}

}
