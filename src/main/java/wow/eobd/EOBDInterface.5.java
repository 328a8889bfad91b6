package wow.eobd;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultDouble;
import wow.eobd.results.EOBDResultErrorCode;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultMonitorStatus;
import wow.eobd.results.EOBDResultMonitorTest;
import wow.eobd.results.EOBDResultOxygenSensorTest;
import wow.eobd.results.EOBDResultSensorTest;

public class EOBDInterface {

	private EOBDHardware device = null;
	private boolean isCapelecDevice = false;
	private EOBDUnitAndScalingDefinition def = null;
	static EOBDAnswer[] data = null;

	public EOBDResultDouble[] getFreezedAbsoluteThrottlePositionB(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x47, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x47, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x47, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	public EOBDResultDouble[] getFreezedAbsoluteThrottlePositionC(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x48, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x48, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x48, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	public EOBDResultDouble[] getFreezedAcceleratorPedalPositionD(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x49, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x49, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x49, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	public EOBDResultDouble[] getFreezedAcceleratorPedalPositionE(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x4A, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x4A, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x4A, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	public EOBDResultDouble[] getFreezedAcceleratorPedalPositionF(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x4B, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x4B, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x4B, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	public EOBDResultDouble[] getFreezedCommandedThrottleActuatorControl(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x4C, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x4C, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x4C, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	public EOBDResultInt[] getFreezedTimeMIL(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x4D, frameNo);
			EOBDResultInt[] result = new EOBDResultInt[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 4, 0x02, 0x4D, frameNo);
				result[n] = new EOBDResultInt(data[n].getSender(), 0x02, 0x4D, frameNo, EOBDTools.peek16BitUnsigned(data[n].getData(), 2));
			}	
			return result;
	}

	public EOBDResultInt[] getFreezedTimeClearDTC(int frameNo)  throws EOBDException{
			EOBDAnswer[] data = service2(0x4E, frameNo);
			EOBDResultInt[] result = new EOBDResultInt[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 4, 0x02, 0x4E, frameNo);
				result[n] = new EOBDResultInt(data[n].getSender(), 0x02, 0x4E, frameNo, EOBDTools.peek16BitUnsigned(data[n].getData(), 2));
			}	
			return result;
	}

	private EOBDResultErrorCode[] getErrorCodes_ISO9141etc() throws EOBDException {
		EOBDResultMonitorStatus[] status = null;
		int codesUsed = 0;
		EOBDResultErrorCode[] buffer = null;
		boolean resultFilled = false;
		int errorCount = 0;
		for (int tryIt = 0; tryIt < 3; tryIt++) {
			resultFilled = false;
			status = getMonitorStatus();
			errorCount = 0;
			for (int n = 0; n < status.length; n++)
				errorCount += status[n].counterDTC;
			EOBDAnswer[] data = service3();
			buffer = new EOBDResultErrorCode[3 * data.length];
			codesUsed = 0;
			for (int n = 0; n < data.length; n++) {
				int[] rawData = data[n].getData();
				int rawDataLen = rawData.length;
				// short messages are padded with zeros up to three codes
				if (rawDataLen < 6) {
					rawData = new int[6];
					for (int i = 0; i < rawDataLen; i++) {
						rawData[i] = data[n].getDataByte(i);
					}
					resultFilled = true;
				} 
				int code1 = 256 * rawData[0] + rawData[1];
				if (code1 != 0) {
					buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 0x03, 0, 0, code1);
					codesUsed++;
				}
				int code2 = 256 * rawData[2] + rawData[3];
				if (code2 != 0) {
					buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 0x03, 0, 0, code2);
					codesUsed++;
				}
				int code3 = 256 * rawData[4] + rawData[5];
				if (code3 != 0) {
					buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 0x03, 0, 0, code3);
					codesUsed++;
				}
			}
			if (codesUsed == errorCount) break;
		}
		if (resultFilled && codesUsed < errorCount)
			throw new EOBDExceptionProtocol(19, "Not enough data bytes in message (needed: 6 bytes): Service $03$00", "");
		EOBDResultErrorCode[] result = new EOBDResultErrorCode[codesUsed];
		for (int n = 0; n < codesUsed; n++)
			result[n] = buffer[n];
		return result;
	}

	private EOBDResultErrorCode[] getErrorCodes_ISO15765() throws EOBDException  {
		EOBDResultMonitorStatus[] status = null;
		int codesUsed = 0;
		EOBDResultErrorCode[] buffer = null;
		for (int tryIt = 0; tryIt < 3; tryIt++) {
			status = getMonitorStatus();
			int errorCount = 0;
			int i;
			for (int n = 0; n < status.length; n++)
				errorCount += status[n].counterDTC;
			EOBDAnswer[] data = service3();
			int numErrors = 0;
			for (int n = 0; n < data.length; n++)
				if (data[n].getData().length > 0)
					numErrors += data[n].getDataByte(0);
			buffer = new EOBDResultErrorCode[numErrors];
			codesUsed = 0;
			for (int n = 0; n < data.length; n++) {
				if (data[n].getData().length > 0) {
					int count = data[n].getDataByte(0);
					int neededLength = 1 + count * 2;
					if (data[n].getData().length < neededLength)
						throw new EOBDExceptionProtocol(19, "Not enough data bytes in message (needed: " + neededLength + " bytes): Service $03$00", "");
					int p = 1;
					for (int m = 0; m < count; m++) {
						i = 256 * data[n].getDataByte(p) + data[n].getDataByte(p + 1);
						p += 2;
						buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 0x03, 0, 0, i);
						codesUsed++;
					}
				}
			}
			if (codesUsed == errorCount) break;
		}
		EOBDResultErrorCode[] result = new EOBDResultErrorCode[codesUsed];
		for (int n = 0; n < codesUsed; n++)
			result[n] = buffer[n];
		return result;
	}

	// Service $03
	public EOBDResultErrorCode[] getErrorCodes() throws EOBDException {
		if (isCapelecDevice || !isCanProtocol(device.getProtocol())) return getErrorCodes_ISO9141etc();
		else return getErrorCodes_ISO15765();
	}

	// Service $04
	public boolean clearDiagnosticInformation() throws EOBDException {
		EOBDAnswer[] data = service4();
		boolean errorDetected = false;
		for (int n = 0; n < data.length; n++) {
			if (data[n].isNackMessage()) {
				int nackCode = data[n].getDataByte(0);
				if ((nackCode == 0x10) || (nackCode == 0x21) || (nackCode == 0x22)) {
					errorDetected = true;
					break;
				}
			}
		}
		if (errorDetected) return false;
		else return true;
	}

	private int calcSensorId(int sensorNo) {	
		switch (sensorNo) {
			case 0:
				return 0x01;
			case 1:
				return 0x02;
			case 2:
				return 0x04;
			case 3:
				return 0x08;
			case 4:
				return 0x10;
			case 5:
				return 0x20;
			case 6:
				return 0x40;
			case 7:
				return 0x80;
		}
		return 0x00;
	}

	public EOBDResultBooleanArray[] getSupportedService05Functions(int sensorNo) throws EOBDException {
		EOBDResultBooleanArray[] result = null;
		int fnOffset = 0x00;
		int sensorId = calcSensorId(sensorNo);
		while (true) {
			EOBDAnswer[] data = service5(fnOffset, sensorId);
			if (result == null) {
				result = new EOBDResultBooleanArray[data.length];
				for (int n = 0; n < data.length; n++) {
					result[n] = new EOBDResultBooleanArray(data[n].getSender(), 5, 0, sensorNo, new boolean[0x100]);
					for (int p = 0; p < 0x100; p++)
						result[n].value[p] = false;
				}
			}
			for (int antwort = 0; antwort < data.length; antwort++) {
				checkMessageLength(data[antwort], 6, 5, 0, sensorNo);
				int antwortEcu = data[antwort].getSender();
				int targetArray = -1;
				for (int n = 0; n < result.length; n++)
					if (antwortEcu == result[n].ecu) {
						targetArray = n;
				} 
				if (targetArray != -1) {
					int dataByte = data[antwort].getDataByte(2);
					int b = 7;
					int fn = 1 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(3);
					b = 7;
					fn = 9 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(4);
					b = 7;
					fn = 17 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(5);
					b = 7;
					fn = 25 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
			 	}
			}
			// the last function of a block tells whether the next block of 32 is supported
			boolean nextSupported = false;
			for (int n = 0; n <result.length; n++) {
				int ofs = fnOffset + 32;
				if ((ofs < 256) && (result[n].value[ofs]))
					nextSupported = true;
			}
			if (nextSupported)
				fnOffset += 0x20;
			else break;
		}
		return result;
	}

	public EOBDResultOxygenSensorTest[] getOxygenSensorTest(int tid, int sensorNo) throws EOBDException {
		if ((sensorNo < 0) || (sensorNo > 7))
			throw new EOBDExceptionIllegalParameter(11, "getOxygenSensorTest: invalid sensor number", "");
		int sensorId = calcSensorId(sensorNo);
		EOBDAnswer[] data = service5(tid, sensorId);
		EOBDResultOxygenSensorTest[] result = new EOBDResultOxygenSensorTest[data.length];
		for (int n = 0; n < data.length; n++) {
			if (tid <= 4)
				checkMessageLength(data[n], 3, 5, tid, sensorNo);
			else checkMessageLength(data[n], 5, 5, tid, sensorNo);
			result[n] = new EOBDResultOxygenSensorTest(data[n].getSender(), 5, tid, sensorId, sensorNo, data[n].getData());
			result[n].setTestValueDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].testValue));
			result[n].setMinimumLimitDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].minimumLimit));
			result[n].setMaximumLimitValueDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].maximumLimit));
		}
		return result;
	}

	public EOBDResultBooleanArray[] getSupportedService06Functions() throws EOBDException {
		EOBDResultBooleanArray[] result = null;
		int fnOffset = 0x00;
		int neededBytes = 6;
		if (isCanProtocol(getProtocol())) {
			neededBytes = 5;
		}
		while (true) {
			EOBDAnswer[] data = service6(fnOffset);
			if (result == null) {
				result = new EOBDResultBooleanArray[data.length];
				for (int n = 0; n < data.length; n++) {
					result[n] = new EOBDResultBooleanArray(data[n].getSender(), 6, 0, 0, new boolean[0x100]);
					for (int p = 0; p < 0x100; p++)
						result[n].value[p] = false;
				}
			}
			for (int antwort = 0; antwort < data.length; antwort++) {
				checkMessageLength(data[antwort], neededBytes, 6, fnOffset, 0);
				int antwortEcu = data[antwort].getSender();
				int targetArray = -1;
				for (int n = 0; n < result.length; n++)
					if (antwortEcu == result[n].ecu) {
						targetArray = n;
					} 
				if (targetArray != -1) {
					int bytePos;
					if (isCanProtocol(getProtocol())) {
						bytePos = 1;
					} else {
						bytePos = 2;
					}
					int dataByte = data[antwort].getDataByte(bytePos++);
					int b = 7;
					int fn = 1 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(bytePos++);
					b = 7;
					fn = 9 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(bytePos++);
					b = 7;
					fn = 17 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(bytePos);
					b = 7;
					fn = 25 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
				}
			}
			// the last function of a block tells whether the next block of 32 is supported
			boolean nextSupported = false;
			for (int n = 0; n <result.length; n++) {
				int ofs = fnOffset + 32;
				if ((ofs < 256) && (result[n].value[ofs]))
					nextSupported = true;
			}
			if (nextSupported)
				fnOffset += 0x20;
			else break;
		}
		return result;
	}

	public EOBDResultSensorTest[] getSensorTestResults(int testId) throws EOBDException {
		if (isCanProtocol(getProtocol()))
			throw new EOBDExceptionProtocol(20, "getSensorTestResults() not available for CAN systems", "");
		EOBDAnswer[] data = service6(testId);
		EOBDResultSensorTest[] result = new EOBDResultSensorTest[data.length];
		for (int n = 0; n < data.length; n++) {
			checkMessageLength(data[n], 6, 6, testId, 0);
			result[n] = new EOBDResultSensorTest(data[n].getSender(), 6, testId, 0, data[n]);
			result[n].setDisplayTestValue(def.getDisplayString(result[n].unitAndScaling, result[n].testValue));
			result[n].setDisplayTestLimit(def.getDisplayString(result[n].unitAndScaling, result[n].testLimit));
		}
		return result;
	}

	public EOBDResultMonitorTest[ ] getMonitorTestResults(int obdmId) throws EOBDException {
		if (!isCan()) throw new EOBDExceptionProtocol(20, "getMonitorTestResults() only available for CAN systems", "");
		EOBDAnswer[] data = service6(obdmId);
		int msgLen = 9;
		// a single answer may hold several test records; split it into one answer per record
		if (data.length == 1) {
			if (data[0].getData().length < msgLen) msgLen = data[0].getData().length;
			int[] IDataArr = data[0].getData();
			int newLen = IDataArr.length / msgLen;
			int[] tmpArr = new int[msgLen];
			int k = 0;
			int sender = data[0].getSender();
			data = new EOBDAnswer[newLen];
			for(int i = 0; i < newLen; i++) {
				for(int j = 0; j < msgLen; j++) {
					tmpArr[j] = IDataArr[k];
					k++;
				}
				int service = tmpArr[1];
				data[i] = new EOBDAnswer(sender, service, tmpArr);
			}
		}
		EOBDResultMonitorTest[] result = new EOBDResultMonitorTest[data.length];
		for (int n = 0; n < data.length; n++) {
			int par = data[n].getService();
			checkMessageLength(data[n], 9, 6, obdmId, par);
			result[n] = new EOBDResultMonitorTest(data[n].getSender(), 6, obdmId, par, data[n]);
			result[n].setTestValueDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].testValue));
			result[n].setMinimumTestLimitDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].minimumTestLimit));
			result[n].setMaximumTestLimitDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].maximumTestLimit));
		}	
		return result;
	}
}
