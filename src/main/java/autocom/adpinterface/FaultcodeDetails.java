package autocom.adpinterface;

/**
 * Holds interpreted fault codes together with their raw data.
 */
public class FaultcodeDetails {
	// Interpreted fault codes, matching the raw fault data.
	private String interpretedFaultCodes[] = new String[0];
	
	// Stores the raw fault data.
	private String rawData[][] = new String[0][0];

	/**
	 * Conveniance method.
	 * 
	 * @return Interpreter fault codes.
	 */
	public String[] getInterpretedFaultCodes() {
		// Returns the internal array, so changes made by callers are visible here.
		return interpretedFaultCodes;
	}

	/**
	 * Setter.
	 * 
	 * @param interpretedFaultCodes
	 */
	public void setInterpretedFaultCodes(String[] interpretedFaultCodes) {
		// Stores the caller's array itself. The default is an empty array, not null.
		this.interpretedFaultCodes = interpretedFaultCodes;
	}
	
	/**
	 * Setter
	 * 
	 * @param interpretedFaultCode
	 * @param index
	 */
	public void setInterpretedFaultCodes(String interpretedFaultCode, int index) {
		// index must lie within the array set before. With the default length 0, any index throws
		// ArrayIndexOutOfBoundsException.
		this.interpretedFaultCodes[index] = interpretedFaultCode;
	}


	/**
	 * @return the rawData
	 */
	public String[][] getRawData() {
		return rawData;
	}

	/**
	 * @param rawData the rawData to set
	 */
	public void setRawData(String[][] rawData) {
		this.rawData = rawData;
	}

}
