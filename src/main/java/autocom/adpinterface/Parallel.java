package autocom.adpinterface;

/**
 * Turns measurement step strings into the device's hex step format, sends them and formats the
 * replies. Limits and the pin value history come from the last step passed to createStep.
 */
public class Parallel {
	private ParallelData			parData					= new ParallelData();
	private PinValues				pinVals					= new PinValues();
	private CarInterface			ci						= null;
	private CarInterfaceCallback	callback				= null;

	/**
	 * This is static, so all instances share one thread reference, and each initOscProbe call
	 * replaces it.
	 */
	private static OscThread		oscThread;

	/**
	 * constructor of class Parallel.
	 * 
	 * @param carIface
	 * @param ciCallback
	 */
	public Parallel(CarInterface carIface, CarInterfaceCallback ciCallback) {
		ci = carIface;
		callback = ciCallback;
	}

	// ##################################################################################
	// Parallel-method
	// ##################################################################################

	/**
	 * clearParallelValues.
	 */
	public void clearParallelValues() throws AdpException {
		// nothing to clear
	}

	/**
	 * translateAnswer.
	 * 
	 * @param String
	 *            toTranslate
	 * @return String
	 */
	private String translateAnswer(String toTranslate) throws AdpException {
		String tmpAnswerValueStr;
		int tmpPinNo = parData.getPinNo();
		// The marker replies become exactly 29998 or 29999 here. Every other reply is scaled into
		// the unit of the current measure function.
		double tmpValue = scaleReceivedValueAllDigits(toTranslate);
		tmpAnswerValueStr = toTranslate;
		// store measurement value, OL or OK are not stored in the array
		if (tmpValue < 29998 || tmpValue >= 30000) {
			// Values from 29998 up to 30000, which include the OK and OL markers, are not stored.
			// The pin history keeps only real measurements for compare types 1 to 3.
			pinVals.storeValue(tmpPinNo, ci.doubleToStrTrim(tmpValue));
		}
		tmpAnswerValueStr = scaleReceivedValue(tmpValue);
		return tmpAnswerValueStr;
	}

	/**
	 * Uploads one step, then waits through *209 with a much longer timeout before reading the
	 * result with *211. minv and maxv are not read here. Any failure other than the one rethrown
	 * by throwIfComError becomes error 17.
	 */
	public String getMeasureValue(String stepStr, double minv, double maxv, boolean averageFlag) throws AdpException {
		String tmpAnswer = "";
		String tmpData = "";
		String tmpAns = "";
		String tmpAnswerValueStr = "";

		if (!ci.adpIsOpen)
			throw new AdpException(5006, "ADP is not open");
		try {
			tmpData = createStep(stepStr, averageFlag);
			tmpAns = ci.sendCommand("*206" + tmpData, true, 6);
			tmpAns = ci.sendCommand("*209", true, 30 * 60);
			tmpAns = ci.sendCommand("*211", true, 6);
			tmpAnswerValueStr = translateAnswer(tmpAns);

		} catch (Exception e) {
			AdpTools.throwIfComError(e);
			throw new AdpException(17, e.getClass().getName() + " " + e.getMessage());
		}
		return tmpAnswerValueStr;
	}

	// **********************************************************************************
	// Listen-method's
	// **********************************************************************************
	/**
	 * uploads the measure commands of a drive test and starts recording
	 * 
	 * @param sessionID
	 * @param measureCommands
	 * @exception AdpException
	 */
	public void uploadDriveTest(int sessionID, String[] measureCommands) throws AdpException {
		String tmpData = "";
		int maxL = 0;
		String tmpCmd;

		if (!ci.adpIsOpen)
			throw new AdpException(5006, "ADP is not open");
		// The array is allocated before the try but filled only after all commands succeed, and it
		// is reset to null on any failure.
		ci.driveTestCommands = new String[measureCommands.length];
		try {
			// The session id is sent as 8 hex digits.
			tmpCmd = "*226" + AdpTools.intToHex(sessionID, 8);
			ci.sendCommand(tmpCmd, true, 6);

			ci.sendCommand("*207", true, 6); // clear measuring log list
			maxL = measureCommands.length;
			for (int i = 0; i < maxL; i++) {
				tmpData = createStep(measureCommands[i], false);
				ci.sendCommand("*206" + tmpData, true, 6);
			}
			ci.sendCommand("*208", true, 6); // set drive test mode on
			ci.sendCommand("*210", true, 6); // start recording values

			maxL = measureCommands.length;
			for (int i = 0; i < maxL; i++) {
				ci.driveTestCommands[i] = measureCommands[i];
			}
		} catch (Exception e) {
			ci.driveTestCommands = null;
			AdpTools.throwIfComError(e);
			throw new AdpException(4003, e.getClass().getName() + " " + e.getMessage());
		}
	}

	// /////////////////////////////////////////////////////////////////
	/** returns the measured drive test results */
	// /////////////////////////////////////////////////////////////////
	public DriveTestResult getDriveTestResult() throws AdpException {
		// Requires a completed uploadDriveTest. After a failed upload driveTestCommands is null,
		// and this line throws NullPointerException before the open check.
		int drvIndex = ci.driveTestCommands.length;
		String measureResults[] = new String[drvIndex];
		int sessionId = 0;
		String tmpData = "";
		String tmpAns = "";
		String tmpAnswerValueStr = "";

		if (!ci.adpIsOpen)
			throw new AdpException(5006, "ADP is not open");
		try {
			for (int i = 0; i < drvIndex; i++) {
				// The returned step is not sent. The call loads parData with this command's
				// function, range and pin so that translateAnswer scales and stores the reply for
				// the right pin.
				tmpData = createStep(ci.driveTestCommands[i], false);
				tmpAns = ci.sendCommand("*212", true, 6);
				tmpAnswerValueStr = translateAnswer(tmpAns);
				measureResults[i] = tmpAnswerValueStr;
			}

			AdpTools.delay(1000);
			tmpAns = ci.sendCommand("*207", true, 50);
			// The *207 reply is parsed as a hexadecimal session id.
			sessionId = AdpTools.hexToInt(tmpAns);

		} catch (Exception e) {
			AdpTools.throwIfComError(e);
			throw new AdpException(4003, "Drive test not found");
		}
		DriveTestResult tmpResults = new DriveTestResult(sessionId, measureResults);
		return tmpResults;

	}

	/**
	 * returns the measured voltage on the given pin number
	 * 
	 * @param pinNo
	 *            pin number
	 * 
	 * @return String with value in Volt
	 * @exception AdpException
	 */
	public String getVoltageValue(int pinNo) throws AdpException {
		return getVoltageValue(pinNo, 3);
	}
	
	/**
	 * measureRange selects a calibration column as measureRange - 1. Values below 1 fall back to
	 * 3, and values past the calibration arrays throw outside the try.
	 */
	public String getVoltageValue(int input, int measureRange) throws AdpException {
		String answer = "";
		double value = 0;
		String pinNumber;

		if (measureRange < 1)
			measureRange = 3;

		if (!ci.adpIsOpen)
			throw new AdpException(5006, "ADP is not open");
		try {
			if ((input == 0) && (ci.hwType == 2))
				input = 201; // L4/15 pin 0 -> ADL pin 1
				
			pinNumber = AdpTools.format0(input, 3);

			answer = ci.sendCommand("*240 1 " + pinNumber + " " + measureRange + " 00", true, 18);

		} catch (Exception e) {
			AdpTools.throwIfComError(e);
			throw new AdpException(1004, e.getClass().getName() + " " + e.getMessage());
		}
		// Calibration applies only when hwType is 2. Row 1 is used for ADL pin 1 (201), row 2 for
		// ADL pin 2 (202), and row 0 for all other pins.
		value = AdpTools.strToDouble(answer);
		// check offset and factor
		if (ci.hwType == 2) {
			if (input == 201) { // ADL-connection and pin1
				value -= ci.calcOffsetArray[1][measureRange - 1];
				value *= ci.calcFactorArray[1][measureRange - 1];
				value /= ci.voltageScaleFactor[measureRange - 1];
			} else if (input == 202) { // ADL-connection and pin2
				value -= ci.calcOffsetArray[2][measureRange - 1];
				value *= ci.calcFactorArray[2][measureRange - 1];
				value /= ci.voltageScaleFactor[measureRange - 1];
			} else {
				value -= ci.calcOffsetArray[0][measureRange - 1];
				value *= ci.calcFactorArray[0][measureRange - 1];
				value /= ci.voltageScaleFactor[measureRange - 1];
			}
		}
		// The reply is in thousandths, so 12345 becomes 12.345 before formatting to two decimals.
		value /= 1000.0;
		answer = ci.doubleToStrFix(value, 2);
		return answer;
	}

	/**
	 * returns the measured resistance on the given pin number
	 * 
	 * @param input
	 *            pin number
	 * @param range
	 *            measure range
	 * 
	 * @return String with value in Ohm or "OL"
	 * 
	 * @exception AdpException
	 */
	public String getResistanceValue(int input, int range) throws AdpException {
		// The overflow reply differs per range: 110 for range 1, 999 for range 2 and 10010 for
		// range 3. Range 4 and any other range never report OL.
		String measureResult = "";
		String answer = "";
		String pinNumber;
		String rangeStr;
		if (!ci.adpIsOpen)
			throw new AdpException(5006, "ADP is not open");
		try {
			if ((input == 0) && (ci.hwType == 2))
				input = 201; // L4/15 pin 0 -> ADL pin 1
			pinNumber = AdpTools.format0(input, 3);
			rangeStr = range + "";

			answer = ci.sendCommand("*240 2 " + pinNumber + ' ' + rangeStr + " 00", true, 18);

		} catch (Exception e) {
			AdpTools.throwIfComError(e);
			throw new AdpException(1004, e.getClass().getName() + " " + e.getMessage());
		}
		double value = AdpTools.strToDouble(answer);
		if (range == 1) {
			if (value == 110) {
				measureResult = "OL";
			}
		} else if (range == 2) {
			if (value == 999) {
				measureResult = "OL";
			}
		} else if (range == 3) {
			if (value == 10010) {
				measureResult = "OL";
			}
		}
		// Range 4 keeps one decimal, and every other range is shown without decimals.
		if (!measureResult.equals("OL")) {
			if (range == 4)
				measureResult = ci.doubleToStrFix(value, 1);
			else
				measureResult = ci.doubleToStrFix(value, 0);
		}
		return measureResult;
	}

	/**
	 * returns the measured frequency on the given pin number
	 * 
	 * @param input
	 *            pin number
	 * 
	 * @return String with value in Hz
	 * 
	 * @exception AdpException
	 */
	public String getFrequencyValue(int input) throws AdpException {
		return getFrequencyValue(input,99);
	}

	/**
	 * The one-argument overload passes 99 as spez.
	 */
	public String getFrequencyValue(int input, int spez) throws AdpException {
		String answer = "";
		String pinNumber;
		String range;
		if (!ci.adpIsOpen)
			throw new AdpException(5006, "ADP is not open");
		try {
			if ((input == 0) && (ci.hwType == 2))
				input = 201; // L4/15 pin 0 -> ADL pin 1
			pinNumber = AdpTools.format0(input, 3);
			range = AdpTools.format0(spez, 2);
			
			answer = ci.sendCommand("*240 3 " + pinNumber + " 2 " + range, true, 36);
		} catch (Exception e) {
			AdpTools.throwIfComError(e);
			throw new AdpException(1004, e.getClass().getName() + " " + e.getMessage());
		}
		double value = AdpTools.strToDouble(answer);
		answer = ci.doubleToStrFix(value, 0);
		return answer;
	}

	/**
	 * returns the measured pulse width on the given pin number
	 * 
	 * @param input
	 *            pin number
	 * @param trigLevel
	 *            trigger level
	 * 
	 * @return String with the received value divided by 100
	 * 
	 * @exception AdpException
	 */
	public String getPulseWidthValue(int input, int trigLevel) throws AdpException {
		String answer = "";
		String pinNumber;
		String trigLevelStr;

		if (!ci.adpIsOpen)
			throw new AdpException(5006, "ADP is not open");
		try {
			if ((input == 0) && (ci.hwType == 2))
				input = 201; // L4/15 pin 0 -> ADL pin 1
			pinNumber = AdpTools.format0(input, 3);
			trigLevelStr = AdpTools.format0(trigLevel, 2);

			answer = ci.sendCommand("*240 4 " + pinNumber + " 2 " + trigLevelStr, true, 72);

		} catch (Exception e) {
			AdpTools.throwIfComError(e);
			throw new AdpException(1004, e.getClass().getName() + " " + e.getMessage());
		}
		// The reply is in hundredths, so 1234 becomes 12.34 before formatting to one decimal.
		double value = AdpTools.strToDouble(answer);

		return ci.doubleToStrFix(value / 100.0, 1);
	}

	/**
	 * returns the measured pulse duty factor on the given pin number
	 * 
	 * @param input
	 *            pin number
	 * 
	 * @return String with the received value or "OL"
	 * 
	 * @exception AdpException
	 */
	public String getPulseDutyFactor(int input) throws AdpException {
		String measureResult = "";
		String answer = "";
		String pinNumber;
		if (!ci.adpIsOpen)
			throw new AdpException(5006, "ADP is not open");
		try {
			if ((input == 0) && (ci.hwType == 2))
				input = 201; // L4/15 pin 0 -> ADL pin 1
			pinNumber = AdpTools.format0(input, 3);
			answer = ci.sendCommand("*240 5 " + pinNumber + " 2 " + "04", true, 126);
			// This compares the exact reply text, so only "65535" maps to OL. Any other reply is
			// returned unformatted.
			if (answer.equals("65535"))
				measureResult = "OL";
			else
				measureResult = answer;
		} catch (Exception e) {
			AdpTools.throwIfComError(e);
			throw new AdpException(1004, e.getClass().getName() + " " + e.getMessage());
		}
		return measureResult;
	}

	// /////////////////////////////////////////////////////////////////
	/** initOscProbe */
	// /////////////////////////////////////////////////////////////////
	public int initOscProbe(int[] channel, int[] range, int dataSize, int sampleTime) throws AdpException {
		// channel.length sets the channel count, so range must hold at least as many entries. A
		// sampleTime argument is ignored, because setOscSettings supplies the returned value.
		OscSettings tmpOscSettings = new OscSettings();

		if (!ci.adpIsOpen)
			throw new AdpException(5006, "ADP is not open");

		try {
			tmpOscSettings.channelCount = channel.length;
			tmpOscSettings.dataSize = dataSize;
			int maxo = channel.length;
			for (int i = 0; i < maxo; i++) {
				tmpOscSettings.rangeArr[i] = range[i];
				tmpOscSettings.channelArr[i] = channel[i];
			}
			// ################################################
			// create Thread
			// ################################################
			oscThread = new OscThread(ci, callback);
			sampleTime = oscThread.setOscSettings(tmpOscSettings);
			// 9999 from setOscSettings means no probe. This exception is caught below and rethrown
			// as a new 4004 prefixed with its class name.
			if (sampleTime != 9999) {
				// start thread
				oscThread.start();
			} else
				throw new AdpException(4004, "Osc-probe not connected");

		} catch (Exception e) {
			AdpTools.throwIfComError(e);
			throw new AdpException(4004, e.getClass().getName() + " " + e.getMessage());
		}
		return sampleTime;
	}

	/***************************************************************
	 * close Thread
	 * **************************************************************/
	public void closeOscProbe() throws AdpException {
		try {
			oscThread.breakWanted = true;
			// join blocks until the thread notices breakWanted. Calling this before initOscProbe
			// fails on the null reference, and the failure is wrapped as 4005.
			oscThread.join();

		} catch (Exception e) {
			AdpTools.throwIfComError(e);
			throw new AdpException(4005, e.getClass().getName() + " " + e.getMessage());
		}
	}

	// ##################################################################################
	// private
	// ##################################################################################

	// **********************************************************************************
	// create checksum
	// **********************************************************************************
	private static String getCheckSum(String dataString) {
		// Sums the character codes modulo 256 and returns two hex digits. For example "AB" is 65 +
		// 66 = 131, sent as hex 83.
		int x, j, tmp;
		x = 0;
		tmp = 0;
		for (j = 0; j < dataString.length(); ++j) {
			tmp = dataString.charAt(j);
			x += tmp;
			x &= 0x00FF;
		}

		return AdpTools.intToHex(x, 2);
	}

	// **********************************************************************************
	// adjustLimits
	// **********************************************************************************
	/**
	 * adjustLimits.
	 * 
	 * @param int[] actualLimits
	 */
	private void adjustLimits(int[] actualLimits) throws AdpException {
		int tmpLowLimit = actualLimits[0];
		int tmpHighLimit = actualLimits[1];
		int tmpCorrectionTypeHigh = 0;
		int tmpCorrectionTypeLow = 0;
		int tmpCorrectionType = 0;
		int tmpCorrectionHigh = parData.getCorrectionMax();
		int tmpCorrectionLow = parData.getCorrectionMin();
		tmpCorrectionType = parData.getCorrectionType();
		// get correction type for upper limit
		tmpCorrectionTypeHigh = tmpCorrectionType % 16;
		// get correction type for lower limit
		tmpCorrectionTypeLow = tmpCorrectionType / 16;
		// The low nibble of the correction type applies to the high limit, and the high nibble
		// applies to the low limit. For example type 33 adds to the high limit (33 % 16 = 1) and
		// subtracts from the low limit (33 / 16 = 2). Types other than 0, 1, 2, 4 and 8 throw
		// 4000.
		switch (tmpCorrectionTypeHigh) {
		case 0:
			// no correction
			break;
		case 1:
			// add
			tmpHighLimit += tmpCorrectionHigh;
			break;
		case 2:
			// subtract
			tmpHighLimit -= tmpCorrectionHigh;
			break;
		case 4:
			// multiply
			tmpHighLimit *= tmpCorrectionHigh;
			break;
		case 8:
			// divide
			tmpHighLimit = Math.round(tmpHighLimit / tmpCorrectionHigh);
			break;
		default:
			throw new AdpException(4000, "Wrong correction");
		}
		// no negative values
		if (tmpHighLimit < 0)
			tmpHighLimit = 0;

		switch (tmpCorrectionTypeLow) {
		case 0:
			// no correction
			break;
		case 1:
			// add
			tmpLowLimit += tmpCorrectionLow;
			break;
		case 2:
			// subtract
			tmpLowLimit -= tmpCorrectionLow;
			break;
		case 4:
			// multiply
			tmpLowLimit *= tmpCorrectionLow;
			break;
		case 8:
			// divide
			tmpLowLimit = Math.round(tmpLowLimit / tmpCorrectionLow);
			break;
		default:
			throw new AdpException(4000, "Wrong correction");
		}

		// no negative values
		if (tmpLowLimit < 0)
			tmpLowLimit = 0;

		actualLimits[0] = tmpLowLimit;
		actualLimits[1] = tmpHighLimit;
	}

	// **********************************************************************************
	// get limit-values
	// **********************************************************************************
	/**
	 * getLimits.
	 * 
	 * @return int[] with low limit and high limit
	 */
	private int[] getLimits() throws AdpException {
		// Compare type 0 takes both limits from the step. Types 1 and 2 replace the high or the
		// low limit with the stored pin value. Type 3 uses the current and previous stored values.
		// Any other type leaves both limits 0.
		int[] tmpLimits = new int[2];
		double tmpValueD;
		int contrType;
		int pinNo;
		// low and high limit
		int highLimit = 0;
		int lowLimit = 0;

		contrType = parData.getCompareType();
		pinNo = parData.getPinNo();

		if (contrType == 0) {
			// check with low and high limit define by user

			highLimit = parData.getMaxLimit();
			lowLimit = parData.getMinLimit();

		} else if (contrType == 1) {
			// get stored value from array with pin no. and define as high limit
			tmpValueD = AdpTools.strToDouble(pinVals.findValue(pinNo));
			highLimit = measuredValueToLimit(tmpValueD);
			// get low limit from user
			lowLimit = parData.getMinLimit();
		} else if (contrType == 2) {
			// get high limit from user
			highLimit = parData.getMaxLimit();
			// get stored value from array with pin no. and define as low limit
			tmpValueD = AdpTools.strToDouble(pinVals.findValue(pinNo));
			lowLimit = measuredValueToLimit(tmpValueD);
		} else if (contrType == 3) {
			// get stored value from array with pin no. and define as high limit
			tmpValueD = AdpTools.strToDouble(pinVals.findValue(pinNo));
			highLimit = measuredValueToLimit(tmpValueD);
			// get previous value from array with pin no. and define as low
			// limit
			tmpValueD = AdpTools.strToDouble(pinVals.findPrevValue(pinNo));
			lowLimit = measuredValueToLimit(tmpValueD);
		}
		tmpLimits[0] = lowLimit;
		tmpLimits[1] = highLimit;
		return tmpLimits;
	}

	// **********************************************************************************
	// measuredValueToLimit
	// **********************************************************************************
	private int measuredValueToLimit(double prevValue) throws AdpException {
		// Converts a stored, already scaled measurement back into limit units. Functions without a
		// case, including 7, throw 4001.
		int tmpMeasureFn;
		int retValue = 0;
		tmpMeasureFn = parData.getMeasureFunction();
		switch (tmpMeasureFn) {
		case 0: // Voltage
		case 2: // Current
		case 13: // Inductive Current AC mA
			// are correct values = max. 0802
		case 8: // Battery-Class
		case 9: // Sample & Hold Rate (A)
		case 10: // Current
		case 12: // Temperatur [°C] (02)
			// are correct as value =1 mV; 2200 = 2.2V
		case 23: // inductive pos. voltage AC mV in Arest-value
		case 32: // peak to peak voltage
		case 33: // inductive current Arest value
			// Values stored in volts become millivolts, so 2.2 becomes 2200.
			retValue = (int) Math.round(prevValue * 1000);
			break;

		case 1: // Ohm (01)
		case 11: // Temperatur [°F] (01)
			// are correct as value =1 Ohm; 2200 = 2.2K
			retValue = (int) Math.round(prevValue);
			break;
		case 3: // engine speed tacho
		case 14: // duty cycle (14)
		case 15: // injection point [°OT]
			// are correct as is
			retValue = (int) Math.round(prevValue);
			break;
		case 4: // Current [mA] RPM
		case 16: // pulse duty cycle (16)
		case 17: // dwell in % (za) (17)
			// will be calculated as: mA or ms;
			retValue = (int) Math.round(prevValue / 100);
			break;
		case 5: // Frequency Hz
		case 18: // inductive pos. Voltage DC V
		case 19: // inductive neg. Voltage DC V
			// are Hz as is
			retValue = (int) Math.round(prevValue);
			break;
		default:
			throw new AdpException(4001, "Unknown measure function");
		}
		return retValue;
	}

	// **********************************************************************************
	// scaleValueToSend
	// **********************************************************************************
	private int scaleValueToSend(int data) {
		// This is the inverse of scaleReceivedValueAllDigits for the same function and range.
		// Ranges without a case are sent unscaled.
		int tmpMeasureFn;
		int tmpRange;
		double tmpWork;
		tmpMeasureFn = parData.getMeasureFunction();
		tmpRange = parData.getRange();
		tmpWork = data;

		switch (tmpMeasureFn) {
		case 0: // Voltage
		case 2: // Current
		case 8: // Battery-Class
		case 9: // Sample & Hold Rate (A)
		case 12: // Temperatur [°C] (02)
		case 13: // Inductive Current AC mA
		case 23: // inductive pos. voltage AC mV in Arest-value
		case 32: // peak to peak voltage1
			switch (tmpRange) {
			case 1:
				// 3800 up to 5000 mV
				// 5000 : 3800 = 1.3157895
				tmpWork *= 0.7651 / ci.Cal_k[10];
				break;
			case 2:
				// 9000 up to 30000 mV
				// 30000 : 9000 = 3.333
				tmpWork *= 0.2962 / ci.Cal_k[11];
				break;
			case 3:
				// 15000 up to 56000 mV
				// 56000 : 15000 = 3.7
				tmpWork *= 0.1782 / ci.Cal_k[12];
				break;
			default:
				break;
			}
			break;
		case 7: // Frequency
			// 12500 up to 66666 Hz
			// 66666 : 12500 = 5.333
			tmpWork *= 10.0 / ci.Cal_k[13];
			break;
		case 10: // Current
		case 33: // inductive current Arest-value (d)
			switch (tmpRange) {
			case 0:
				// 1400 mA to 3000 mA
				tmpWork *= 10.0 / ci.Cal_k[0];
				break;
			case 1:
				// 110 mA to 220 mA
				tmpWork *= 1.0 / ci.Cal_k[1];
				break;
			case 2:
				// 11 A to 13 A
				tmpWork *= 0.1 / ci.Cal_k[2];
				break;
			case 3:
				// 1.5 A to 3.0 A
				tmpWork *= 0.01 / ci.Cal_k[3];
				break;
			case 4:
				// 110 uA to 150uA
				tmpWork *= 0.001 / ci.Cal_k[4];
				break;
			default:
				break;
			}
			break;
		default:
			// all other measure functions are sent unscaled
			break;
		}
		// round to int
		data = (int) Math.round(tmpWork);
		// Math.round returns a long here, and the cast keeps the low 32 bits.
		return data;
	}

	// **********************************************************************************
	// scaleReceivedValue
	// **********************************************************************************
	private String scaleReceivedValue(double double_value) throws AdpException {
		String tempValueStr = "";

		// 29999 shows as OL and 29998 as OK. Every other value is formatted with the digit count
		// of the current measure function.
		if (double_value == 29999) {
			tempValueStr = new String("OL");
		}

		if (double_value == 29998) {
			tempValueStr = new String("OK");
		}

		if (tempValueStr.length() == 0) {
			int measureFn;
			int range;
			measureFn = parData.getMeasureFunction();
			range = parData.getRange();
			switch (measureFn) {
			case 0: // Voltage
			case 2: // Current
			case 8: // Battery-Class
			case 9: // Sample & Hold Rate (A)
			case 12: // Temperatur [°C] (02)
			case 13: // Inductive Current AC mA
			case 23: // inductive pos. voltage AC mV in Arest-value
			case 32: // peak to peak voltage
				tempValueStr = ci.doubleToStrFix(double_value, 2);
				break;

			case 1: // Ohm (01)
			case 11: // Temperatur[°F]
				if (range == 4) {
					tempValueStr = ci.doubleToStrFix(double_value, 1);
				} else {
					tempValueStr = ci.doubleToStrFix(double_value, 0);
				}
				break;

			case 3: // engine speed (03)
			case 14: // duty cycle (14)
			case 15: // injection point [°OT]
			case 18: // inductive pos. Voltage DC V
			case 19: // inductive neg. Voltage DC V
			case 21: // Injection duration asynchronous ms
			case 22: // Injection duration asynchronous 1/100ms
			case 5: // Frequency Hz
				tempValueStr = ci.doubleToStrFix(double_value, 0);
				break;

			case 4: // Current [mA] RPM
			case 16: // pulse duty cycle (16)
			case 17: // dwell in % (za) (17)
				tempValueStr = ci.doubleToStrFix(double_value, 1);
				break;

			default:
				tempValueStr = ci.doubleToStrFix(double_value, 2);
				break;
			}

		}
		return tempValueStr;

	}

	// **********************************************************************************
	// scaleReceivedValueAllDigits
	// **********************************************************************************
	private static final String		TEST_OK				= new String("29998");

	private static final String		TEST_OL				= new String("29999");

	private double scaleReceivedValueAllDigits(String answer) throws AdpException {
		int measureFn;
		int range;
		double value;
		double double_value = 0;

		if (answer.equals(TEST_OK)) {
			double_value = 29998;
		}

		if (answer.equals(TEST_OL)) {
			double_value = 29999;
		}

		// Only the two marker replies skip scaling. Voltage and current functions with a range
		// outside their cases throw 4002.
		if (double_value == 0) {
			measureFn = parData.getMeasureFunction();
			range = parData.getRange();
			// set string to double
			value = AdpTools.strToDouble(answer);
			switch (measureFn) {
			case 0: // Voltage
			case 2: // Current
			case 8: // Battery-Class
			case 9: // Sample & Hold Rate (A)
			case 12: // Temperatur [°C] (02)
			case 13: // Inductive Current AC mA
			case 23: // inductive pos. voltage AC mV in Arest-value
			case 32: // peak to peak voltage
				switch (range) {
				case 1:
					// 3800 up to 5000 mV
					// 5000 : 3800 = 1.3157895
					double_value = (value / 765.1) * ci.Cal_k[10];
					break;
				case 2:
					// 9000 up to 30000 mV
					// 30000 : 9000 = 3.333
					double_value = (value / 296.2) * ci.Cal_k[11];
					break;
				case 3:
					// 15000 up to 56000 mV
					// 56000 : 15000 = 3.7
					double_value = (value / 178.2) * ci.Cal_k[12];
					break;
				default:
					throw new AdpException(4002, "Wrong range");
				}
				break;

			case 4: // Current [mA] RPM
			case 16: // pulse duty cycle
			case 17: // dwell in %
				double_value = value / 100;
				break;

			case 7: // Frequency
				// 12500 up to 66666 Hz
				// 66666 : 12500 = 5.333
				double_value = (value / 10) * ci.Cal_k[13];
				break;

			case 10: // Current
			case 33: // Current Arest value
				switch (range) {
				case 0:
					// 1400 mA to 3000 mA
					double_value = (value / 10000) * ci.Cal_k[0];
					break;
				case 1:
					// 110 mA to 220 mA
					double_value = (value / 1000) * ci.Cal_k[1];
					break;
				case 2:
					// 11 A to 13 A
					double_value = (value / 100) * ci.Cal_k[2];
					break;
				case 3:
					// 1.5 A to 3.0 A
					double_value = (value / 10) * ci.Cal_k[3];
					break;
				case 4:
					// 110 uA to 150uA
					double_value = (value / 1) * ci.Cal_k[4];
					break;
				default:
					throw new AdpException(4002, "Wrong range");
				}
				break;

			case 19: // inductive neg. Voltage DC mV
				// Function 19 divides by 30, so 300 becomes 10.0.
				double_value = (value / 30);
				break;

			case 1: // Ohm (01)
			case 3: // engine speed (03)
				// are correct as value =1 Ohm; 2200 = 2.2K
				// are correct values = max. 0802
			case 5: // Frequency Hz
				// are Hz as is
			case 11: // Temperatur [°F] (01)
				// are correct as value =1 mV; 2200 = 2.2V
			case 14: // duty cycle (14)
				// are correct as is
			case 15: // injection point [°OT]
			case 21: // Injection duration asynchronous ms
			case 22: // Injection duration asynchronous 1/100ms
				double_value = value;
				break;
			default:
				double_value = value;
				break;
			}
		}
		return double_value;
	}

	// **********************************************************************************
	// createStep
	// **********************************************************************************
	/**
	 * createStep.
	 * 
	 * @param parallelData
	 * @param averageFlag
	 * @return String
	 * @throws AdpException
	 */
	private String createStep(String parallelData, boolean averageFlag) throws AdpException {
		int tmpLimit;
		// This must come first, because every ParallelData getter reads the fields parsed from
		// this string.
		parData.setParallelString(parallelData);
		// get high and low limit
		int[] tmpLimits = getLimits();
		// adjust limits
		adjustLimits(tmpLimits);

		// adjust values for parallel-send-request
		tmpLimit = tmpLimits[0];
		// Limits are scaled after correction and clamping, so corrections work in measurement
		// units.
		tmpLimit = scaleValueToSend(tmpLimit);
		tmpLimits[0] = tmpLimit;

		tmpLimit = tmpLimits[1];
		tmpLimit = this.scaleValueToSend(tmpLimit);
		tmpLimits[1] = tmpLimit;

		// create new data
		StringBuffer tmpData = new StringBuffer();
		// The fixed field order and hex widths are 2, 2, 2, 2, 4, 4, 4, 4, 2, 4, 4, 2, followed by
		// a 2-digit checksum over everything before it.
		tmpData.append(AdpTools.intToHex(parData.getMeasureType(), 2));
		tmpData.append(AdpTools.intToHex(parData.getPinNo(), 2));
		tmpData.append(AdpTools.intToHex(parData.getMeasureFunction(), 2));
		tmpData.append(AdpTools.intToHex(parData.getFlagCheck(), 2));
		tmpData.append(AdpTools.intToHex(parData.getScaleFactor(), 4));
		tmpData.append(AdpTools.intToHex(parData.getRange(), 4));

		// With averageFlag set, the step's own wait values are replaced by 0 and 3.
		if (averageFlag) {
			tmpData.append("0000");
			tmpData.append("0003");
		} else {
			tmpData.append(AdpTools.intToHex(parData.getMinWait(), 4));
			tmpData.append(AdpTools.intToHex(parData.getMaxWait(), 4));
		}

		// The high limit is written before the low limit.
		tmpData.append(AdpTools.intToHex(parData.getLoad(), 2));
		// add high limit
		tmpData.append(AdpTools.intToHex(tmpLimits[1], 4));
		// add low limit
		tmpData.append(AdpTools.intToHex(tmpLimits[0], 4));

		// add flag
		tmpData.append(AdpTools.intToHex(parData.getFlag(), 2));

		// add checksum
		tmpData.append(getCheckSum(tmpData.toString()));
		return new String(tmpData);
	}
}
