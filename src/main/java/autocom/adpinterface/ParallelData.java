/*
 * Holds one space-separated step definition, split into at most 25 positional tokens, and reads
 * fixed positions back as ints. Parallel's step builder first calls setParallelString with a step
 * string, then reads the measure type, pin, function, range, wait times, limits, correction and
 * flags from this shared instance.
 */
package autocom.adpinterface;

public class ParallelData  {

	private String[] parallelArray = new String[25];
	
	/**
	 *   Constructor.
	 */
	public ParallelData() {
	}

	/**
	 * Every slot is reset to an empty string first, so tokens from an earlier, longer string never
	 * remain; tokens past the 25th are dropped.
	 */
	public void setParallelString(String data) {
		// clear string array
		for (int i = 0; i < parallelArray.length; i++) {
			parallelArray[i] = "";
		}
		// split string and move string tokens to parallel array
		String[] s = AdpTools.splitString(data, ' ');
		int size = s.length;
		if (size > parallelArray.length) size = parallelArray.length;
		
		for (int i=0; i< size; i++) {
			parallelArray[i] = s[i];
		}
	}

	public String getStatus() {
		return parallelArray[0];
	}

	/**
	 * Each getter parses its fixed slot with Integer.parseInt, so a missing or non-numeric token
	 * throws NumberFormatException.
	 */
	public int getMeasureType() {
		return Integer.parseInt(parallelArray[1]);
	}

	public int getPinNo() {
		return Integer.parseInt(parallelArray[2]);
	}

	public int getMeasureFunction() {
		return Integer.parseInt(parallelArray[4]);
	}

	public int getFlagCheck() {
		return Integer.parseInt(parallelArray[5]);
	}

	public int getScaleFactor() {
		return Integer.parseInt(parallelArray[8]);
	}

	public int getRange() {
		return Integer.parseInt(parallelArray[9]);
	}

	public int getMinWait() {
		return Integer.parseInt(parallelArray[10]);
	}

	public int getMaxWait() {
		return Integer.parseInt(parallelArray[11]);
	}

	public int getLoad() {
		return Integer.parseInt(parallelArray[12]);
	}
	
	public int getContrType() {
		return Integer.parseInt(parallelArray[13]);
	}
	
	public int getMaxLimit() {
		return Integer.parseInt(parallelArray[14]);
	}

	public int getMinLimit() {
		return Integer.parseInt(parallelArray[15]);
	}

	public int getCompareType() {
		return Integer.parseInt(parallelArray[16]);
	}

	public int getCorrectionMax() {
		return Integer.parseInt(parallelArray[17]);
	}

	public int getCorrectionMin() {
		return Integer.parseInt(parallelArray[18]);
	}

	public int getCorrectionType() {
		return Integer.parseInt(parallelArray[19]);
	}

	public int getFlag() {
		return Integer.parseInt(parallelArray[21]);
	}
}
