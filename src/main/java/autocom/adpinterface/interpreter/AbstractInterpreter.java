/*
 * Base for classes that turn the data bytes of a diagnostic answer into display text: a subclass
 * implements getResult, reading factors, calibration and bytes from obdData and formatting through
 * carInterface. The shared helpers combine two bytes under a byte-order mode, scale and round a
 * value, replace an out-of-range result with a resource text, parse "lim=VdisplayUunit" choice
 * strings, locate set bits and unpack a packed date.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.Tools;

public abstract class AbstractInterpreter
{
	protected OBDData obdData = null;
	protected CarInterface carInterface = null;

	/**
	 * Marker placed in the unit field when no unit should be shown
	 */
	protected final String DO_NOT_ENTER_UNIT = "DO NOT ENTER UNIT";

	/**
	 * Error String not Enough databytes in answer
	 */
	protected final String ERR_NOT_ENOUGH_DATA_BYTES = "Not enough data bytes in answer ";

	private boolean dataLists = false;

	protected abstract String[] getResult() throws AdpException;

	protected boolean isDataLists()
	{
		return dataLists;
	}

	protected void setDataLists(boolean dataLists)
	{
		this.dataLists = dataLists;
	}

	public void setObdData(OBDData obdData)
	{
		this.obdData = obdData;
	}

	public OBDData getObdData()
	{
		return this.obdData;
	}

	public CarInterface getCarInterface()
	{
		return this.carInterface;
	}

	protected AbstractInterpreter(OBDData obdData, CarInterface carInterface)
	{
		this.obdData = obdData;
		this.carInterface = carInterface;
	}

	// ////////////////////////////////////////////
	// Common functions //
	// ////////////////////////////////////////////

	protected int getHighLow(int interpreter, int highByte, int lowByte) throws AdpException
	{
		// With high 0x12 and low 0x34, mode 3 gives 4660, mode 5 (low byte high) gives 13330, mode
		// 4 inverts both bytes to 237*256+203 = 60875, and mode 6 inverts them with the low byte
		// high. Any other mode throws AdpException 3001.
		int ih = 0;
		switch (interpreter)
		{
			case 3:
				ih = highByte * 256 + lowByte;
				break;

			case 4:
				ih = (255 - highByte) * 256 + (255 - lowByte);
				break;

			case 5:
				ih = highByte + lowByte * 256;
				break;

			case 6:
				ih = 255 - highByte + (255 - lowByte) * 256;
				break;
			default:
				throw new AdpException(3001, "Error in interpreter HighLow");
		}
		return ih;
	}

	protected String getScaledValue(double orvalue)
	{
		double rvalue;
		double F1;
		double F2;
		double c;
		int roundDecimals;
		String ret;
		int interpreterDecimals;
		int mUnit;

		// The value is Kalibrering_G + orvalue * Faktor_G. For example, orvalue 10, factor 0.5 and
		// calibration 2 give 7.
		F1 = obdData.getFaktor_G();
		c = obdData.getKalibrering_G();
		rvalue = c + orvalue * F1;
		String kalF_str = obdData.getKalibrering_F_Str();

		roundDecimals = 0;
		interpreterDecimals = 0;
		mUnit = obdData.getUnit();

		// An empty or "0" Kalibrering_F text lets the unit decide: 2 decimals for the five listed
		// units, else 0. The value -1 means 0, and any other number is used as is.
		if (kalF_str.length() == 0)
			interpreterDecimals = 0;
		else
			interpreterDecimals = AdpTools.strToInt(kalF_str);

		if (interpreterDecimals == 0)
		{
			switch (mUnit)
			{
			case 20001:
			case 20002:
			case 20019:
			case 20029:
			case 20074:
				roundDecimals = 2;
				break;
			case 20167:
				roundDecimals = 0;
				break;
			default:
				roundDecimals = 0;
			}
		}
		else
		{
			if (interpreterDecimals == -1)
				roundDecimals = 0;
			else
				roundDecimals = interpreterDecimals;
		}

		ret = carInterface.doubleToStrFix(rvalue, 20, roundDecimals);
		return ret;
	}

	/**
	 * Only res[0] is checked against obd's range. If AdpTools returns "T20253", it is replaced by
	 * the text of resource 20253, or of a positive numeric max string, and res[1] gets the no-unit
	 * marker. res needs at least two elements.
	 */
	public String[] checkRangeAndGetRes(String dType, String[] res, OBDData obd)
	{
		// First value controls range check
		String rData = obd.getRange();
		int txtId = 20253;
		res[0] = AdpTools.checkRangeAndGetRes(dType, res[0], rData);

		if (res[0].equals("T" + txtId))
		{
			String c21 = obd.getMaxStr();
			if (AdpTools.isNumeric(c21))
			{
				int i21 = AdpTools.strToInt(c21);
				if (i21 > 0)
					txtId = i21;
			}
			res[0] = carInterface.getResource(txtId);
			res[1] = DO_NOT_ENTER_UNIT;
		}
		return res;
	}

	protected void throwMissingDataException(int wantByte, int available) throws AdpException
	{
		// This always throws, with code 15, e.g. "Not enough data bytes in answer (expected: 4
		// found: 2)".
		String msg = ERR_NOT_ENOUGH_DATA_BYTES + "(expected: " + wantByte + " found: " + available + ")";
		throw new AdpException(15, msg);
	}

	/**
	 * For "A5", "HIGH" gives "A" and "LOW" gives "5". Any other length or command returns null.
	 */
	public String getHighOrLowNibbleOfSingleByte(String oneByte, String command)
	{
		String retVal = null;
		if (oneByte.length() == 2)
		{
			if ("HIGH".equals(command))
			{
				retVal = oneByte.substring(0, 1);
			}
			else if ("LOW".equals(command))
			{
				retVal = oneByte.substring(1, 2);
			}
		}
		return retVal;
	}

	/**
	 * The limit is read as hex and stored as decimal text, so "1F" becomes "31"; the wildcard "X"
	 * is kept.
	 */
	protected String[] parseOneChoiceHEX(String oneChoice)
	{
		String res[] = parseOneChoice(oneChoice);
		if (!res[0].equalsIgnoreCase("X"))
		{
			res[0] = String.valueOf(AdpTools.hexToInt(res[0]));
		}
		return res;
	}

	// Returns {lim, u8_display, u8_unit}
	protected String[] parseOneChoice(String oneChoice)
	{
		// "3=VOpen-UpUmm" gives {"3", "OpenUp", "mm"}: a U right after '-' stays in the display,
		// and the first "-U" is then reduced to "U". Parts not found stay null, and without '='
		// all three stay null.
		char kolla;
		int pos;
		String res[] = new String[3];
		int len = oneChoice.length();
		StringBuffer temp = new StringBuffer();

		// Lim
		for (pos = 0; pos < len; pos++)
		{
			kolla = oneChoice.charAt(pos);
			if (kolla == '=')
			{
				res[0] = new String(temp);
				pos++;
				break;
			}
			else
			{
				temp.append(kolla);
			}
		}
		if (pos < len)
		{
			// check for V, skip and put in displayfield
			kolla = oneChoice.charAt(pos);
			if (kolla == 'V' || kolla == 'v')
			{
				pos++;
				temp.setLength(0); // Empty string

				for (; pos < len; pos++)
				{
					kolla = oneChoice.charAt(pos);
					if ((kolla == 'U' || kolla == 'u') && (temp.length() == 0 || temp.charAt(temp.length() - 1) != '-'))
						break;
					temp.append(kolla);
				}
				String disp = new String(temp);
				disp = Tools.replaceFirst(disp, "-U", "U");
				disp = Tools.replaceFirst(disp, "-u", "u");
				res[1] = disp;
			}
		}

		if (pos < len)
		{
			// check for U, skip and put in unitfield
			kolla = oneChoice.charAt(pos);
			if (kolla == 'U' || kolla == 'u')
			{
				pos++;
				temp.setLength(0); // Empty string

				for (; pos < len; pos++)
				{
					kolla = oneChoice.charAt(pos);
					temp.append(kolla);
				}
				res[2] = new String(temp);
			}
		}
		return res;
	}

	/**
	 * Splits at the first c only, so "5\00FF" gives {"5", "00FF"}. Without c, the second part is
	 * "".
	 */
	protected String[] splitString(String s, char c)
	{
		String res[] = new String[2];
		int p = s.indexOf(c);
		if (p < 0)
		{
			res[0] = s;
			res[1] = "";
		}
		else if (p == 0)
		{
			res[0] = "";
			res[1] = s.substring(1);
		}
		else
		{
			res[0] = s.substring(0, p);
			res[1] = s.substring(p + 1);
		}

		return res;
	}

	/**
	 * For values 1 to 255, direction 0 returns the 1-based position of the highest set bit and
	 * direction 1 that of the lowest: 20 (binary 10100) gives 5 and 3. The result is 0 for 0, for
	 * values above 255 in direction 0, and for other directions.
	 */
	protected int bitNrCheck(int val, int direction)
	{
		int tempTalsystem, bitPos = 0, calcBit = 0;

		if (direction == 0)
		{ // Big-endian
			for (int i = 0; i < 8; i++)
			{
				calcBit = val >> i;
				if (calcBit == 1)
				{
					bitPos = i + 1;
				}
			}
		}
		else if (direction == 1) // Little-endian
		{
			for (int i = 0; i < 8; i++)
			{
				tempTalsystem = 128;
				calcBit = (val << i) & 255;
				if (calcBit == tempTalsystem)
				{
					bitPos = 8 - i;
				}
			}
		}

		return bitPos;
	}

	protected String get226And229Date(int iDate, int yearOffset, String separator, boolean includeLeadingZeroes)
	{
		// Bits 0-6 hold the year minus yearOffset, bits 7-10 the month and bits 11-15 the day.
		// 31509 with offset 2000 and "/" gives "15/6/2021"; with includeLeadingZeroes, day and
		// month go through AdpTools.format2.
		String date = "--/--/--";

		int year = ((iDate & 0x7F) + yearOffset);
		int month = ((iDate >> 7) & 0x0F);
		int day = ((iDate >> 11) & 0x1F);

		date = AdpTools.intToStr(day) + separator + AdpTools.intToStr(month) + separator + AdpTools.intToStr(year);
		if (includeLeadingZeroes)
		{
			date = AdpTools.format2(day) + separator + AdpTools.format2(month) + separator + AdpTools.intToStr(year);
		}
		return date;
	}
}
