package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.obd.LookupTable;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Reads the lookup table "L"+tableId (rows: [0] numeric key/limit, [1] value or "T&lt;resId&gt;",
 * [2] unit/hint resource id) and keeps its rows sorted ascending by the key.
 */
public class ReadTValues
{
	private String[][] tValues;

	public ReadTValues(String tableId, CarInterface carInterface)
	{
		LookupTable tbl = carInterface.getLookupTable("L" + tableId);
		if (tbl != null)
			tValues = tbl.getTValue();
		else
			tValues = new String[0][3];
		Arrays.sort(tValues, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return Double.compare(key(a[0]), key(b[0]));
			}
		});
	}

	private static double key(String s)
	{
		return AdpTools.strToExt(s.trim());
	}

	public String[][] getTValues()
	{
		return tValues;
	}

	/**
	 * @return index of the first row whose key is &gt;= value, -1 if there is none
	 */
	public int findNearest(String value)
	{
		double v = key(value);
		for (int i = 0; i < tValues.length; i++)
		{
			if (key(tValues[i][0]) >= v)
				return i;
		}
		return -1;
	}

	/**
	 * @return index of the row whose key is exactly key, -1 if there is none
	 */
	public int locate(String key)
	{
		for (int i = 0; i < tValues.length; i++)
		{
			if (tValues[i][0].trim().equals(key.trim()))
				return i;
		}
		return -1;
	}
}
