package wow.eobd;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultErrorCode;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultPerformanceTracking;
import wow.eobd.results.EOBDResultString;


public class EOBDInterface {

    private EOBDHardware device;
    private boolean isCapelecDevice = false;

    static EOBDAnswer[] data;
    
    private EOBDResultErrorCode[] getErrorCodesForLastDrivingCycle_ISO9141etc() throws EOBDException {
        EOBDAnswer[] data = service7();
        EOBDResultErrorCode[] buffer = new EOBDResultErrorCode [3 * data.length];
        int codesUsed = 0;
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 6, 7, 0, 0);
            int code1 = 256 * data[n].getDataByte(0) + data[n].getDataByte(1);
            if (code1 != 0) {
                buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 7, 0, 0, code1);
                codesUsed++;
            }
            int code2 = 256 * data[n].getDataByte(2) + data[n].getDataByte(3);
            if (code2 != 0) {
                buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 7, 0, 0, code2);
                codesUsed++;
            }
            int code3 = 256 * data[n].getDataByte(4) + data[n].getDataByte(5);
            if (code3 != 0) {
                buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 7, 0, 0, code3);
                codesUsed++;
            }
        }
        EOBDResultErrorCode[] result = new EOBDResultErrorCode[codesUsed];
        for (int n = 0; n < codesUsed; n++) {
            result[n] = buffer[n];
        }
        return result;
    }

    private EOBDResultErrorCode[] getErrorCodesForLastDrivingCycle_ISO15765() throws EOBDException {
        EOBDAnswer[] data = service7();
        int errCount = 0;
        for (int n = 0; n < data.length; n++) {
            errCount += data[n].getDataByte(0);
        }
        EOBDResultErrorCode[] buffer = new EOBDResultErrorCode [errCount];
        int codesUsed = 0;
        for (int n  = 0; n < data.length; n++) {
            if (data[n].getData().length > 0) {
                int count = data[n].getDataByte(0);
                int neededLength = 1 + count * 2;
                if (data[n].getData().length < neededLength) {
                    throw new EOBDExceptionProtocol(19,
                                                    "Not enough data bytes in message (needed: " + neededLength + " bytes): Service $07$00",
                                                    "");
                }
                for (int m = 0, p = 1; m < count; m++) {
                    int i = 256 * data[n].getDataByte(p) + data[n].getDataByte(p + 1);
                    p += 2;
                    buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 7, 0, 0, i);
                    codesUsed++;
                }
            }
        }
        EOBDResultErrorCode[] result = buffer;
        return result;
    }

    public EOBDResultErrorCode[] getErrorCodesForLastDrivingCycle() throws EOBDException {
        if (!isCapelecDevice && isCanProtocol(device.getProtocol())) {
            return getErrorCodesForLastDrivingCycle_ISO15765();
        } else {
            return getErrorCodesForLastDrivingCycle_ISO9141etc();
        }
    }

    public EOBDResultBooleanArray[] getSupportedService08Functions() throws EOBDException {
        EOBDResultBooleanArray[] result = null;
        for (int offset = 0; true; offset += 0x20) {
            EOBDAnswer[] data = service8(offset);
            if (result == null) {
                result = new EOBDResultBooleanArray[data.length];
                for (int n = 0; n < data.length; n++) {
                    result[n] = new EOBDResultBooleanArray(data[n].getSender(), 8,  0,  0, new boolean[0x100]);
                    for (int p = 0; p < 0x100; p++) {
                        result[n].value[p] = false;
                    }
                }
            }
            for (int antwort = 0; antwort < data.length; antwort++) {
                checkMessageLength(data[antwort], 5, 8, 0, 0);
                int antwortEcu = data[antwort].getSender();
                int targetArray = -1;
                for (int n = 0; n < result.length; n++) {
                    if (antwortEcu == result[n].ecu) {
                        targetArray = n;
                    }
                }
                if (targetArray == -1)
                    continue;
                // each data byte flags eight functions, most significant bit first
                int dataByte;
                dataByte = data[antwort].getDataByte(1);
                for (int bitIdx = 7, fnIdx = 1 + offset; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(2);
                for (int bitIdx = 7, fnIdx = 9 + offset; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(3);
                for (int bitIdx = 7, fnIdx = 17 + offset; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(4);
                for (int bitIdx = 7, fnIdx = 25 + offset; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
            }
            boolean nextSupported = false;
            for (int n = 0; n < result.length; n++) {
                if (offset + 0x20 < 0x100) {
                    if (result[n].value[offset + 0x20]) {
                        nextSupported = true;
                    }
                }
            }
            if (!nextSupported) {
                break;
            }
        }
        return (result);
    }

    public EOBDAnswer[] getEcuCheckResults(int id) throws EOBDException {
        return (service8(id));
    }

    public void performEvaporativeSystemLeakTest() throws EOBDException {
        service8(1);
    }

    public EOBDResultBooleanArray[] getSupportedService09Functions() throws EOBDException {
        EOBDResultBooleanArray[] result = null;
        int neededLength = 6, offset = 1;
        if (isCan()) {
            neededLength = 5;
            offset = 0;
        }
        for (int par = 0; true; par += 0x20) {
            EOBDAnswer[] data = service9(par);
            if (result == null) {
                result = new EOBDResultBooleanArray[data.length];
                for (int n = 0; n < data.length; n++) {
                    result[n] = new EOBDResultBooleanArray(data[n].getSender(), 9,  0,  0, new boolean[0x100]);
                    for (int p = 0; p < 0x100; p++) {
                        result[n].value[p] = false;
                    }
                }
            }
            for (int antwort = 0; antwort < data.length; antwort++) {
                checkMessageLength(data[antwort], neededLength, 9, 0, 0);
                int antwortEcu = data[antwort].getSender();
                int targetArray = -1;
                for (int n = 0; n < result.length; n++) {
                    if (antwortEcu == result[n].ecu) {
                        targetArray = n;
                    }
                }
                if (targetArray == -1)
                    continue;
                int dataByte;
                dataByte = data[antwort].getDataByte(1 + offset);
                for (int bitIdx = 7, fnIdx = 1 + par; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(2 + offset);
                for (int bitIdx = 7, fnIdx = 9 + par; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(3 + offset);
                for (int bitIdx = 7, fnIdx = 17 + par; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(4 + offset);
                for (int bitIdx = 7, fnIdx = 25 + par; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
            }
            boolean nextSupported = false;
            for (int n = 0; n < result.length; n++) {
                if (par + 0x20 < 0x100) {
                    if (result[n].value[par + 0x20]) {
                        nextSupported = true;
                    }
                }
            }
            if (!nextSupported) {
                break;
            }
        }
        return (result);
    }

    public EOBDResultString getVehicleIdentificationNumber() throws EOBDException {
        EOBDResultBooleanArray[] array = getSupportedService09Functions();
        boolean vinNumberSupported = false;
        EOBDResultString result = null;
        if (array!= null && array.length > 0) {
            result = new EOBDResultString(array[0].ecu, array[0].service, array[0].fn, array[0].par, "-");
            for (int i = 0; i < array.length; i++) {
                String value = "";
                for (int j = 0; j < array[i].value.length; j++) {
                    value += (array[i].value[j] ? "1" : "0");
                }
                if (array[i].value[2]) {
                    vinNumberSupported = true;
                    break;
                }
            }
        }
        if (!vinNumberSupported) {
            return (result);
        }

        if (isCanProtocol(device.getProtocol())) {
            if (isCapelecDevice) {
                return doGetVehicleIdentificationNumberCapelecCAN();
            } else {
                return doGetVehicleIdentificationNumberCAN();
            }
        } else {
            return doGetVehicleIdentificationNumber();
        }
    }
    
    private EOBDResultString doGetVehicleIdentificationNumberCAN() throws EOBDException {
        EOBDAnswer[] data = service9(2);
        if (data.length != 1) {
            throw new EOBDExceptionProtocol(10, 
            								"VIN: Only one answer expected (CAN)", "");
        }
        checkMessageLength(data[0], 19, 9, 2, 0);
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < 17; n++) {
            char c = (char) data[0].getDataByte(2 + n);
            sb.append(c);
        }
        return (new EOBDResultString(data[0].getSender(), 9, 2, 0, new String(sb)));
    }

    private EOBDResultString doGetVehicleIdentificationNumberCapelecCAN() throws EOBDException {
        EOBDAnswer[] data = service9(2);
        if (data.length != 5) {
            throw new EOBDExceptionProtocol(12,
                                            "VIN: unexpected number of messages", "");
        }
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 6, 9, 2, 0);
            for (int p = 2; p < 6; p++) {
                char c = (char) data[n].getDataByte(p);
                if (c != '\000') {
                	sb.append(c);
                }
            }
        }
        return (new EOBDResultString(data[0].getSender(), 9, 2, 0, new String(sb)));
    }

    private EOBDResultString doGetVehicleIdentificationNumber() throws EOBDException {
        EOBDAnswer[] data = service9(1);
        if (data.length != 1) {
            throw new EOBDExceptionProtocol(10, 
            								"VIN: Only one ECU answer excepted", "");
        }
        checkMessageLength(data[0], 2, 9, 1, 0);
        int messageCount = data[0].getDataByte(1);
        data = service9(2);
        if (data.length != messageCount) {
            throw new EOBDExceptionProtocol(12,
                                            "VIN: unexpected number of messages", "");
        }
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 6, 9, 2, 0);
            for (int p = 2; p < 6; p++) {
                char c = (char) data[n].getDataByte(p);
                if (c != '\000') {
                    sb.append(c);
                }
            }
        }
        return (new EOBDResultString(data[0].getSender(), 9, 2, 0, new String(sb)));
    }


    public EOBDResultString[] getCalibrationIdentifications() throws EOBDException {
        if (isCanProtocol(device.getProtocol())) {
            if (isCapelecDevice) {
                return doGetCalibrationIdentificationsCapelecCAN();
            } else {
                return doGetCalibrationIdentificationsCAN();
            }
        } else {
            return doGetCalibrationIdentifications();
        }
    }

    private EOBDResultString[] doGetCalibrationIdentificationsCAN() throws EOBDException {
        EOBDAnswer[] data = service9(4);
        int itemCount = 0;
        for (int n = 0; n < data.length; n++) {
            int count = data[n].getDataByte(1);
            checkMessageLength(data[n], 2 + count * 16, 9, 4, 0);
            itemCount += count;
        }
        EOBDResultString[] result = new EOBDResultString [itemCount];
        int tp = 0;
        for (int resNo = 0; resNo < data.length; resNo++) {
            int count = data[resNo].getDataByte(1);
            int sp = 2;
            for (int n = 0; n < count; n++) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 16; i++) {
                    int iData = data[resNo].getDataByte(sp);
                    if (iData > 0) {
                        char c = (char) iData;
                        sb.append(c);
                    }
                    sp++;
                }
                result[tp] = new EOBDResultString(data[resNo].getSender(), 9, 4, 0, new String(sb));
                tp++;
            }
        }
        return (result); 
    }

    private EOBDResultString[] doGetCalibrationIdentificationsCapelecCAN() throws EOBDException {
        EOBDAnswer[] data = service9(4);
        if (data.length % 4 != 0) {
            throw new EOBDExceptionProtocol(12,
                                            "CalibrationIdentification: unexpected number of messages", "");
        }
        EOBDResultString[] result = new EOBDResultString [data.length / 4];
        int answerPtr = 0;
        for (int resultNo = 0; resultNo < result.length; resultNo++){
            StringBuffer sb = new StringBuffer();
            int ecu = data[answerPtr].getSender();
            for (int n = 0; n < 4; n++){
                for (int p = 2; p < 6; p++) {
                    char c = (char) data[answerPtr].getDataByte(p);
                    if (c != '\000') {
                        sb.append(c);
                    }
                }
                answerPtr++;
            }
            result[resultNo] = new EOBDResultString(ecu, 9, 4, 0, new String(sb));
        }
        return (result);
    }

    private EOBDResultString[] doGetCalibrationIdentifications() throws EOBDException {
        EOBDAnswer[] data = service9(3);
        EOBDAnswer[] idAnswers;
        int messageCount = 0;
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 2, 9, 3, 0);
            messageCount += data[n].getDataByte(1);
        }
        EOBDResultString[] result = new EOBDResultString [messageCount / 4];
        int resultPtr = 0;
        idAnswers = service9(4);
        if (idAnswers.length != messageCount) {
            throw new EOBDExceptionProtocol(12,
                                            "CalibrationIdentification: unexpected number of messages", "");
        }
        for (int nHead = 0; nHead < data.length; nHead++) {
            int ecu = data[nHead].getSender();
            int countNeeded = data[nHead].getDataByte(1);
            EOBDAnswer[] data1 = extractEcu(idAnswers, ecu);
            int countIs = data1.length;
            if (countNeeded != countIs) {
                throw new EOBDExceptionProtocol(12,
                                                "CalibrationIdentification: unexpected number of messages", "");
            }
            int numAnswers = countIs / 4;
            int mp = 0;
            for (int answer = 0; answer < numAnswers; answer++) {
                StringBuffer sb = new StringBuffer();
                for (int n = 0; n < 4; n++) {
                    for (int p = 2; p < 6; p++) {
                        char c = (char) data1[mp].getDataByte(p);
                        if (c != '\000') {
                            sb.append(c);
                        }
                    }
                    mp++;
                }
                result[resultPtr] = new EOBDResultString(ecu, 9, 4, 0, new String(sb));
                resultPtr++;
            }
        }
        return (result);
    }

    public EOBDResultInt[] getCalibrationVerificationNumbers() throws EOBDException {
        if (isCanProtocol(device.getProtocol())) {
            if (isCapelecDevice) {
                return doGetCalibrationVerificationNumbersCapelecCAN();
            } else {
                return doGetCalibrationVerificationNumbersCAN();
            }
        } else {
            return doGetCalibrationVerificationNumbers();
        }
    }

    private EOBDResultInt[] doGetCalibrationVerificationNumbersCAN() throws EOBDException {
        EOBDAnswer[] data = service9(6);
        int itemCount = 0;
        for (int n = 0; n < data.length; n++) {
            int count = data[n].getDataByte(1);
            checkMessageLength(data[n], 2 + count * 4, 9, 6, 0);
            itemCount += count;
        }
        EOBDResultInt[] result = new EOBDResultInt [itemCount];
        int tp = 0;
        for (int resNo = 0; resNo < data.length; resNo++) {
            int count = data[resNo].getDataByte(1);
            int[] buf = data[resNo].getData();
            int sp = 2;
            for (int n = 0; n < count; n++) {
                int cvn =
                    (buf[sp++] << 24) +
                    (buf[sp++] << 16) +
                    (buf[sp++] << 8) +
                    (buf[sp++]);
                result[tp] = new EOBDResultInt(data[resNo].getSender(), 9, 6, 0, cvn);
                tp++;
            }
        }
        return (result); 
    }

    private EOBDResultInt[] doGetCalibrationVerificationNumbersCapelecCAN() throws EOBDException {
        EOBDAnswer[] data = service9(6);
        int messageCount = data.length;
        EOBDResultInt[] result = new EOBDResultInt [messageCount];
        for (int n = 0; n < messageCount; n++) {
            checkMessageLength(data[n], 5, 9, 6, 0);
            int[] buf = data[n].getData();
            result[n] = new EOBDResultInt(data[n].getSender(), 9, 6, 0,
                (buf[1] << 24) +
                (buf[2] << 16) +
                (buf[3] << 8) +
                (buf[4]));
        }
        return (result); 
    }
    
    private EOBDResultInt[] doGetCalibrationVerificationNumbers() throws EOBDException {
        EOBDAnswer[] data = service9(5);
        EOBDAnswer[] idAnswers;
        int messageCount = 0;
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 2, 9, 5, 0);
            messageCount += data[n].getDataByte(1);
        }
        idAnswers = service9(6);
        if (idAnswers.length != messageCount) {
            throw new EOBDExceptionProtocol(12,
                                            "CalibrationVerification: unexpected number of messages", "");
        }
        EOBDResultInt[] result = new EOBDResultInt [messageCount];
        for (int n = 0; n < messageCount; n++) {
            checkMessageLength(idAnswers[n], 6, 9, 6, 0);
            int[] buf = idAnswers[n].getData();
            result[n] = new EOBDResultInt(idAnswers[n].getSender(), 9, 6, 0,
                (buf[2] << 24) +
                (buf[3] << 16) +
                (buf[4] << 8) +
                (buf[5]));
        }
        return (result);
    }
    
    public EOBDResultPerformanceTracking[] getInUsePerformanceTracking() throws EOBDException {
        if (isCanProtocol(device.getProtocol())) {
            if (isCapelecDevice) {
                return doGetInUsePerformanceTrackingCapelecCAN();
            } else {
                return doGetInUsePerformanceTrackingCAN();
            }
        } else {
            return doGetInUsePerformanceTracking();
        }
    }

    private EOBDResultPerformanceTracking[] doGetInUsePerformanceTrackingCAN() throws EOBDException {
        EOBDAnswer[] data = service9(8);
        EOBDResultPerformanceTracking[] result = new EOBDResultPerformanceTracking [data.length];
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 2 + 32, 9, 8, 0);
            int[] counterBuffer = new int [16];
            int sp = 2;
            int tp = 0;
            int[] buf = data[n].getData();
            for (int i = 0; i < 16; i++) {
                counterBuffer[tp] = (buf[sp++] << 8) + buf[sp++];
                tp++;
            }
            result[n] = new EOBDResultPerformanceTracking(data[n].getSender(), 9, 8, 0, counterBuffer);
        }
        return (result); 
    }
    
    private EOBDResultPerformanceTracking[] doGetInUsePerformanceTrackingCapelecCAN() throws EOBDException {
        EOBDAnswer[] data = service9(8);
        if (data.length != 8) {
            throw new EOBDExceptionProtocol(12,
                                            "In-use Performance Tracking: unexpected number of messages", "");
        }
        EOBDResultPerformanceTracking[] result = new EOBDResultPerformanceTracking [1];
        int[] counterBuffer = new int [16];
        int ecu = data[0].getSender();
        int tp = 0;
        for (int n = 0; n < 8; n++){
            checkMessageLength(data[n], 6, 9, 8, 0);
            int[] buf = data[n].getData();
            counterBuffer[tp] = (buf[2] << 8) + buf[3];
            tp++;
            counterBuffer[tp] = (buf[4] << 8) + buf[5];
            tp++;
        }
        result[0] = new EOBDResultPerformanceTracking(ecu, 9, 8, 0, counterBuffer);
        return (result); 
    }

}
