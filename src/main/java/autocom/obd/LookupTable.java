/*
 * Named two-way table of texts keyed by unit ID and input value. addEntry records each text in two
 * nested Hashtables, unit to value to text and value to unit to text. The getters flatten one
 * inner table, or all values, into String arrays whose row order follows Hashtable enumeration and
 * is not sorted.
 */
package autocom.obd;

import autocom.adpinterface.AdpTools;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class LookupTable implements Serializable {
	public String name;
	private Hashtable entriesByUnit = new Hashtable();
	private Hashtable entriesByValue = new Hashtable();

	public LookupTable(String table) {
		name = table;
	}

	/**
	 * Adding the same unit and value again replaces the text in both indexes. Hashtable rejects
	 * nulls, so a null argument throws NullPointerException.
	 */
	public void addEntry(String unitID, String inputValue, String text) {

		Hashtable units = null;
		if (entriesByUnit.containsKey(unitID)) {
			units = (Hashtable) entriesByUnit.get(unitID);
		} else {
			units = new Hashtable();
		}
		units.put(inputValue, text);
		entriesByUnit.put(unitID, units);

		Hashtable values = null;
		if (entriesByValue.containsKey(inputValue)) {
			values = (Hashtable) entriesByValue.get(inputValue);
		} else {
			values = new Hashtable();
		}
		values.put(unitID, text);
		entriesByValue.put(inputValue, values);

	}

	/**
	 * Rows are {inputValue, text}; an unknown unit gives an empty array.
	 */
	public String[][] getEntryByUnit(String unitID) {
		if (entriesByUnit.containsKey(unitID)) {
			Hashtable units = (Hashtable) entriesByUnit.get(unitID);
			String[][] values = new String[units.size()][2];
			int index = 0;
			for (Enumeration keys = units.keys(); keys.hasMoreElements();) {
				values[index][0] = keys.nextElement().toString();
				values[index][1] = units.get(values[index][0]).toString();
				index++;
			}
			return values;
		} else {
			return new String[0][0];
		}
	}

	public String[][] getEntryByInputValue(String inputValue) {

		// An unknown value falls back to the entries stored under "-1". Rows are {unitID, text},
		// and the result is empty only when "-1" is missing too.
		if (!entriesByValue.containsKey(inputValue)) {
			inputValue = "-1";
		}

		if (entriesByValue.containsKey(inputValue)) {
			Hashtable units = (Hashtable) entriesByValue.get(inputValue);
			String[][] values = new String[units.size()][2];
			int index = 0;
			for (Enumeration keys = units.keys(); keys.hasMoreElements();) {
				values[index][0] = keys.nextElement().toString();
				values[index][1] = units.get(values[index][0]).toString();
				index++;
			}
			return values;
		} else {
			return new String[0][0];
		}
	}

	/**
	 * Returns one row per input value as {value, text, unitID}, taken from whichever unit the
	 * inner table enumerates first. For example, after addEntry("u1", "5", "on") the row is {"5",
	 * "on", "u1"}.
	 */
	public String[][] getTValue() {

		Hashtable units = entriesByValue;
		String tmpValue = "";
		String[][] values = new String[units.size()][3];
		int index = 0;
		for (Enumeration keys = units.keys(); keys.hasMoreElements();) {
			values[index][0] = keys.nextElement().toString();
			Hashtable entry = (Hashtable) units.get(values[index][0]);
			Enumeration unitKeys = entry.keys();
			if (unitKeys.hasMoreElements()) {
				values[index][2] = unitKeys.nextElement().toString();
				values[index][1] = entry.get(values[index][2]).toString();
			} else {
				values[index][2] = "";
				values[index][1] = "";
			}
			
			index++;
		}
		return values;

	}
}
