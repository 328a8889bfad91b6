package wow.eobd;

import autocom.eobd.EobdInterfaceCallback;

import wow.eobd.results.EOBDResultOxygenSensorTest;
import wow.eobd.values.EOBDValueOxygenSensorTest;

/**
 * Caches the bank layout and the service $05 test IDs supported per oxygen sensor. Until
 * readStaticVars or readStaticVarsAlternative succeeds, bankType is unknown and getValuesForSensor
 * returns empty arrays.
 */
public class EOBDBufferedService5 {

	// --------------------------------------------------
	//               constants
	// --------------------------------------------------

	public final static int SENSORID_1 = 1;
	/**
	 * SENSORID_n are single bits 1<<(n-1) as sent with service $05. SENSORNO_n are the matching
	 * 0-based indices.
	 */
	public final static int SENSORID_2 = 2;
	public final static int SENSORID_3 = 4;
	public final static int SENSORID_4 = 8;
	public final static int SENSORID_5 = 16;
	public final static int SENSORID_6 = 32;
	public final static int SENSORID_7 = 64;
	public final static int SENSORID_8 = 128;

	public final static int SENSORNO_1 = 0;
	public final static int SENSORNO_2 = 1;
	public final static int SENSORNO_3 = 2;
	public final static int SENSORNO_4 = 3;
	public final static int SENSORNO_5 = 4;
	public final static int SENSORNO_6 = 5;
	public final static int SENSORNO_7 = 6;
	public final static int SENSORNO_8 = 7;

	/** placeholder for non standard TIDs <br>
	 
	 0x00  Non standard TID
	 
	 */
	public final static int VAL_NON_STANDARD_TID = 0;

	/** 0x01
	 */
	public final static int VAL_RICH_TO_LEAN_TRESHOLD = 0x01;

	/** 0x02
	 */
	public final static int VAL_LEAN_TO_RICH_TRESHOLD = 0x02;

	/** 0x03
	 */
	public final static int VAL_LOW_SENSOR_VOLTAGE = 0x03;

	/** 0x04
	 */
	public final static int VAL_HIGH_SENSOR_VOLTAGE = 0x04;

	/** 0x05
	 */
    
	public final static int VAL_RICH_TO_LEAN_SWITCH_TIME = 0x05;

	/** 0x06
	 */
    
	public final static int VAL_LEAN_TO_RICH_SWITCH_TIME = 0x06;

	/** 0x07
	 */
    
	public final static int VAL_MINIMUM_SENSOR_VOLTAGE_DRIVE_CYCLE = 0x07;

	/** 0x08
	 */
    
	public final static int VAL_MAXIMUM_SENSOR_VOLTAGE_DRIVE_CYCLE = 0x08;

	/** 0x09
	 */
    
	public final static int VAL_TIME_BETWEEN_TRANSITIONS = 0x09;

	/** 0x0A
	 */
    
	public final static int VAL_SENSOR_PERIOD = 0x0a;

	// --------------------------------------------------
	//               implementation
	// --------------------------------------------------

	private EOBDInterface source;
	private EobdInterfaceCallback callback;
	private EOBDUnitAndScalingDefinition def;

	/**
	 * Set false at the start of each read and true only at the end, so it stays false if a read
	 * throws.
	 */
	private boolean staticVarsRead;

	/** [SensorNo 0..7, X][TestID: 0..0xff]
	 */
    
	private boolean[][] functions5Supported = new boolean[8][0x100];

	private int bankType;

	/** unknown bank format <br>
	 */
	public final static int BANK_TYPE_UNKNOWN = 0;

	/** 2-banked vehicle, up to 4 sensors per bank
	 */
	public final static int BANK_TYPE_2BANKED = 2;

	/** 4-banked vehicle, up to 2 sensors per bank
	 */
	public final static int BANK_TYPE_4BANKED = 4;

    
	/**
	 * Indexed by sensor + bank*4 (2-banked) or sensor + bank*2 (4-banked). Both cover positions
	 * 0..7.
	 */
	private boolean[] o2SensorPositions = new boolean[8];
	// --------------------------------------------------
	//               constructor
	// --------------------------------------------------

	/** creates a new helper object
	 @param forInterface source EOBDInterface class
	 */
	public EOBDBufferedService5(EOBDInterface forInterface, EobdInterfaceCallback callback) {
		staticVarsRead = false;
		bankType = BANK_TYPE_UNKNOWN;
		source = forInterface;
		this.callback = callback;
		def = new EOBDUnitAndScalingDefinition(callback);
	}

	// --------------------------------------------------
	//               read unchangable accesses
	// --------------------------------------------------

	/** reads all static variables for Service $05, which are necessary
	 to optimize the testing procedures 
	 
	 @throws EOBDException  passed down
	 */
	public void readStaticVars()
			throws EOBDException {

		// at first, our data is invalid ;)

		staticVarsRead = false;

		// we have to read the 'supported' array from the 1st
		// OBD service. If an error occurs, this is no OBD system at all !

		boolean[] functions1Supported = source.concatBooleanArrays(
				source.getSupportedService01Functions());

		// identify the bank type

		boolean error = false;
		// Exactly one of supported flags 19 and 29 must be set. Both or neither throws
		// EOBDExceptionProtocol with code 13.
		bankType = BANK_TYPE_UNKNOWN;
		if (functions1Supported[19]) {
			bankType = BANK_TYPE_2BANKED;
		}
		if (functions1Supported[29]) {
			if (bankType != BANK_TYPE_UNKNOWN) error=true;
			bankType = BANK_TYPE_4BANKED;
		}
		if (bankType == BANK_TYPE_UNKNOWN) error=true;
		if (error) {
			throw new EOBDExceptionProtocol(
					13, 
					"Bank type could not be determined", "");
		}

        // read the oxygen sensor locations

        if (bankType == BANK_TYPE_2BANKED) {
            // The returned array must have at least 8 entries, because positions 0..7 are read
            // below.
            o2SensorPositions = source.concatBooleanArrays( 
                source.getOxygenSensorLocations2Banks());
        }
        else {
            o2SensorPositions = source.concatBooleanArrays(
                source.getOxygenSensorLocations4Banks());
        }

		// the function5Supported can be read now

		functions5Supported = new boolean[8][256];
		for (int n=0; n<8; n++) {
			for (int m=0; m<256; m++) {
				functions5Supported[n][m] = false;
			}
		}
		// Only sensors marked present are queried, so absent ones keep all-false rows. Each
		// returned row must cover indices up to 254, the range read by getValuesForSensor.
		for (int spos=0; spos<8; spos++) {
            if (o2SensorPositions[spos]) {
   			    functions5Supported[spos] = source.concatBooleanArrays(
                    source.getSupportedService05Functions(spos));
            }
		}
        
		// finally, the reading procedure is completed
	   
		staticVarsRead = true;
	}

	/**
	 * Any exception counts as "not supported", and the answer itself is discarded.
	 */
	private boolean tryFunction1(int fnNo) {
		try {
			source.service1(fnNo);
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}

	private boolean tryFunction5(int fnNo, int sensorCode) {
		try {
		    source.service5(fnNo, sensorCode);
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}

	/** checks all possible oxygen sensors against service $05.
	 *  Returns true as soon as one of them answers without error.
	 */
	public boolean checkForFastInit() {

		// Oxy sensors no. 1+2

    		if (tryFunction5( 0,     1)) return true;
    		// Probes TID 0 for each sensor bit in turn, stopping at the first answer. If none
    		// answers, that is eight requests.
    		if (tryFunction5( 0,     2)) return true;

		// Oxy sensors no. 3+4

    		if (tryFunction5( 0,    4)) return true;
    		if (tryFunction5( 0,    8)) return true;

		// Oxy sensors no. 5+6

    		if (tryFunction5( 0,   16)) return true;
    		if (tryFunction5( 0,    32)) return true;

		// Oxy sensors no. 7+8

    		if (tryFunction5( 0,   64)) return true;
    		if (tryFunction5( 0,  128)) return true;

		return false;
	}
	
	/** calculates the 'sensor ID' bit from the sensor number, if possible.
	 <br>
	 If the value cannot be calculated, 0 will be returned
	 */
	private int calcSensorId(int sensorNo) {
		// E.g. 5 gives 0x20. Numbers outside 0..7 give 0.
		switch (sensorNo) {
			case 0: return 0x01; 
			case 1: return 0x02; 
			case 2: return 0x04; 
			case 3: return 0x08; 
			case 4: return 0x10; 
			case 5: return 0x20; 
			case 6: return 0x40; 
			case 7: return 0x80; 
		}
		return 0;
	}
	
	/** reads all static variables for Service $05, which are necessary
	 to optimize the testing procedures. this is an alternative reading
	 procedure which probes the service $01 and $05 functions directly
	 
	 @throws EOBDException  passed down
	 */
    
	public void readStaticVarsAlternative()
			throws EOBDException {

		// at first, our data is invalid ;)

		staticVarsRead = false;

		bankType = BANK_TYPE_UNKNOWN;

		// identify the bank type

		boolean error = false;
		// Support is inferred from whether a live request succeeds, not from the supported bitmap.
		if (tryFunction1(19)) {
			bankType = BANK_TYPE_2BANKED;
		}
		if (tryFunction1(29)) {
			if (bankType != BANK_TYPE_UNKNOWN) error=true;
			bankType = BANK_TYPE_4BANKED;
		}
		if (bankType == BANK_TYPE_UNKNOWN) error=true;
		if (error) {
			throw new EOBDExceptionProtocol(
					13, 
					"Bank type could not be determined", "");
		}

        // read the oxygen sensor locations

        if (bankType == BANK_TYPE_2BANKED) {
            o2SensorPositions = source.concatBooleanArrays( 
                source.getOxygenSensorLocations2Banks());
        }
        else {
            o2SensorPositions = source.concatBooleanArrays(
                source.getOxygenSensorLocations4Banks());
        }

		// the function5Supported can be read now

		functions5Supported = new boolean[8][256];
		for (int n=0; n<8; n++) {
			for (int m=0; m<256; m++) {
				functions5Supported[n][m] = false;
			}
		}
		for (int spos=0; spos<8; spos++) {
            if (o2SensorPositions[spos]) {
    			// test the different functions
    			for (int tid=1; tid<=10; tid++) {
    			    // Only TIDs 1..10 are probed, so non-standard TIDs are never marked here. That
    			    // is up to 80 live requests.
    			    if (tryFunction5(tid, calcSensorId(spos))) {
                        functions5Supported[spos][tid] = true;
                    }
                }
            }
		}
        
		// finally, the alternative reading procedure is completed
	   
		staticVarsRead = true;
	}
	

	/** returns the number of banks
	 
	 0 for unknown/undecodeable bank types
	 2 for 2-banked vehicles
	 4 for 4-banked vehicles
	 */
	public int getNumberOfBanks() {
		switch (bankType) {
			case BANK_TYPE_2BANKED: return 2;
			case BANK_TYPE_4BANKED: return 4;
			default: return 0;
		}
	}

	/**
	 * Either layout covers 8 positions in total: 2 banks of 4 or 4 banks of 2.
	 */
	public int getMaxNumberOfSensorsInBank() {
		switch (bankType) {
			case BANK_TYPE_2BANKED: return 4;
			case BANK_TYPE_4BANKED: return 2;
			default: return 0;
		}
	}

	
	/** checks, whether an oxygen sensor is present at the bank/sensorNo,
	 based on the banktype.
	 */
    
	public boolean getSensorPresent(int bankNo, int sensorNo) {

		switch (bankType) {
			case BANK_TYPE_2BANKED:  {
				if (bankNo < 0) return false;
				if (bankNo > 1) return false;
				if (sensorNo < 0) return false;
				if (sensorNo > 3) return false;
				// E.g. bank 1, sensor 2 gives position 6.
				int offset = sensorNo+bankNo*4;
    		return o2SensorPositions[offset];
			}
			case BANK_TYPE_4BANKED: {
				if (bankNo < 0) return false;
				if (bankNo > 3) return false;
				if (sensorNo < 0) return false;
				if (sensorNo > 1) return false;
				// E.g. bank 3, sensor 1 gives position 7.
				int offset = sensorNo + bankNo*2;
				return  o2SensorPositions[offset];
			}
		}
		return false;
	}

	/** helper method for hex conversion <br>
	 <b>only to be used internally</b>
	 */
	private String formHex2(int i) {
        // Lowercase, last two digits only, e.g. 5 gives "05" and 0x1ab gives "ab".
        String s =  "0" + Integer.toHexString(i);
        return s.substring(s.length()-2);
	}

	/* helper for id calc */
	private int calcId( int tid ) {
		// Standard IDs 0x01..0x0a pass through unchanged, and every other TID maps to 0.
		switch (tid) {
			case VAL_NON_STANDARD_TID: // Class constant
			case 0x01: // Rich to lean treshold voltage
			case 0x02: // lean to rich treshold voltage
			case 0x03: // low sensor voltage
			case 0x04: // high sensor voltage
			case 0x05: // rich to lean switch time
			case 0x06: // lean to rich switch time
			case 0x07: // minimum sensor voltage for test cycle
			case 0x08: // maximum sensor voltage for test cycle
			case 0x09: // time between sensor transitions
			case 0x0a: // sensor period
			return tid;
		}
		return VAL_NON_STANDARD_TID; // Class constant
	}
	
	/* helper for mnemonic calc */
	private String calcMnemonic( int tid ) {
		switch (tid) {
			case 0x01: return "VAL_RICH_TO_LEAN_TRESHOLD";
			case 0x02: return "VAL_LEAN_TO_RICH_TRESHOLD";
			case 0x03: return "VAL_LOW_SENSOR_VOLTAGE";
			case 0x04: return "VAL_HIGH_SENSOR_VOLTAGE";
			case 0x05: return "VAL_RICH_TO_LEAN_SWITCH_TIME";
			case 0x06: return "VAL_LEAN_TO_RICH_SWITCH_TIME";
			case 0x07: return "VAL_MINIMUM_SENSOR_VOLTAGE_DRIVE_CYCLE";
			case 0x08: return "VAL_MAXIMUM_SENSOR_VOLTAGE_DRIVE_CYCLE";
			case 0x09: return "VAL_TIME_BETWEEN_TRANSITIONS";
			case 0x0a: return "VAL_SENSOR_PERIOD";
		}
		// E.g. TID 0x41 gives "NON_STANDARD_TID_41".
		return "NON_STANDARD_TID_"+formHex2(tid);
	}
	
	/** reads the values for a single bank/Sensor from
	 the ECU, if this sensor is present.
	 <br>
	 If it is not present, an EMPTY array is returned.
	 <br>
	 If a communication error occurs, the ignoreErrors parameter will
	 decide about an exception, or skipping the failed test.
	 */
	public EOBDValueOxygenSensorTest[] getValuesForSensor(int bank,
	                                             int sensor,
												 boolean ignoreErrors)
			throws EOBDException {
	
		if (!getSensorPresent(bank, sensor)) {
			return new EOBDValueOxygenSensorTest[0];
		}
		int sensorNo;
		// map bank/sensor to the sensor position index
		if (bankType == 2) {
            // bankType 2 is BANK_TYPE_2BANKED. This is the same index mapping that
            // getSensorPresent uses.
            sensorNo = bank*4+sensor;
        }
        else {
            sensorNo = bank*2+sensor;
        }

		// allocate a preliminary result buffer

		EOBDValueOxygenSensorTest[] buffer = new EOBDValueOxygenSensorTest[100];
		// Holds at most 100 values in total across all TIDs of this sensor.
		int bufferUsed = 0;

   		// loop over all possible values
    	// and read out the 'available' ones

   		for (int tid=0; tid<0xff; tid++) {
			// TID 0xff is never read, and multiples of 0x20 are skipped even when flagged as
			// supported.
			if ((functions5Supported[sensorNo][tid]) && (tid%0x20 != 0)) {

				// this test value is supposed to be available.
				// we need the 'unscaled' value and then the scaling
				// information to generate the proper response
				
				EOBDResultOxygenSensorTest[] tmp;
				try {
				    // One request per TID may return several results, and each result becomes its
				    // own entry.
				    tmp = source.getOxygenSensorTest(
				    	tid, sensorNo);
				}
				catch (EOBDExceptionCommunicationError ex) {
					// Only communication errors can be skipped. A skipped TID adds no entries, and
					// other EOBDExceptions still propagate.
					if (ignoreErrors) {
						tmp = new EOBDResultOxygenSensorTest[0];
					}
					else throw ex;
				}
				
				for (int n=0; n<tmp.length; n++) {

					// generate the checked value with the
					// most important parameters to restore it from the array
					
					buffer[bufferUsed] = 
						new EOBDValueOxygenSensorTest(
							calcId( tid ),
							calcMnemonic( tid ),
							tmp[n]);
											 
					// read out the scaling and unit on
					// every call of this method

					buffer[bufferUsed].setTestValue(
						def.getValueString( 
							tmp[n].unitAndScaling,
							tmp[n].testValue));
					buffer[bufferUsed].setMinimumLimit(
						def.getValueString( 
							tmp[n].unitAndScaling,
							tmp[n].minimumLimit));
					buffer[bufferUsed].setMaximumLimit(
						def.getValueString( 
							tmp[n].unitAndScaling,
							tmp[n].maximumLimit));
					buffer[bufferUsed].setUnitAndScaling(
						def.getUnit(tmp[n].unitAndScaling));
					buffer[bufferUsed].setCalculatedTestValue(
						def.calculateDoubleValue( 
							tmp[n].unitAndScaling,
							tmp[n].testValue));
					buffer[bufferUsed].setCalculatedMinimumLimitValue(
						def.calculateDoubleValue( 
							tmp[n].unitAndScaling,
							tmp[n].minimumLimit));
					buffer[bufferUsed].setCalculatedMaximumLimitValue(
						def.calculateDoubleValue( 
							tmp[n].unitAndScaling,
							tmp[n].maximumLimit));
					bufferUsed++;
				}
			}
		}
		
		// the result must now be copied to the result array

		EOBDValueOxygenSensorTest[] result = new EOBDValueOxygenSensorTest[bufferUsed];
		// Trims the result to the entries actually filled.
		System.arraycopy(buffer, 0,
			result, 0,
			bufferUsed);
		
		return result;
	}
}
