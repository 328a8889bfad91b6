package wow.eobd;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultDouble;
import wow.eobd.results.EOBDResultDriveCycleStatus;
import wow.eobd.results.EOBDResultErrorCode;
import wow.eobd.results.EOBDResultFuelSystemStatus;
import wow.eobd.results.EOBDResultFuelTrim;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultMonitorStatus;

public class EOBDInterface {

  static EOBDAnswer[] data;

  /**
   * Retrieves the Catalyst Temperature (Bank1, Sensor1):
   * (A*256+B)/10 - 40 [°C]
   * 
   * @return the temperature
   * @throws EOBDException
   */
  public EOBDResultDouble[] getCatalystTemperature12() throws EOBDException {
    EOBDAnswer[] data = service1(0x3e);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x3e, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x3e, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.1) - 40.0);
    }
    return result;
  }

  /**
   * Retrieves the Catalyst Temperature (Bank 2, Sensor 1):
   * (A*256+B)/10 - 40 [°C]
   * 
   * @return the temperature
   * @throws EOBDException
   */
  public EOBDResultDouble[] getCatalystTemperature22() throws EOBDException {
    EOBDAnswer[] data = service1(0x3f);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x3f, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x3f, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.1) - 40.0);
    }
    return result;
  }

  /**
   * Gets the monitor status of the current drive cycle.
   * 
   * @return the status
   * @throws EOBDException
   */
  public EOBDResultDriveCycleStatus[] getDriveCycleMonitorStatus() throws EOBDException {
    EOBDAnswer[] data = service1(0x41);
    EOBDResultDriveCycleStatus[] result = new EOBDResultDriveCycleStatus[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 5, 0x01, 0x41, 0);
      result[n] = new EOBDResultDriveCycleStatus(data[n].getSender(), 1, 0x41, 0, data[n].getData(), false);
    }
    return result;
  }

  /**
   * Retrieves the control module voltage
   * Voltage(V) = (A*256+B)/1000
   * 
   * @return the module voltage
   * @throws EOBDException
   */
  public EOBDResultDouble[] getControlModuleVoltage() throws EOBDException {
    EOBDAnswer[] data = service1(0x42);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x42, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x42, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.001));
    }
    return result;
  }

  /**
   * Retrieves the Absolute Load Value:
   * Percent(%) = (A*256+B)*100/255
   * 
   * @return the load percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAbsoluteLoadValue() throws EOBDException {
    EOBDAnswer[] data = service1(0x43);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x43, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x43, 0, EOBDTools.peekPercentWord(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Commanded Equivalence Ratio:
   * Value = (A*256+B)/32768
   * 
   * @return the equivalence ratio
   * @throws EOBDException
   */
  public EOBDResultDouble[] getCommandedEquivalenceRatio() throws EOBDException {
    EOBDAnswer[] data = service1(0x44);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x44, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x44, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 3.05e-05));
    }
    return result;
  }

  /**
   * Retrieves the Relative Throttle Position:
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getRelativeThrottlePosition() throws EOBDException {
    EOBDAnswer[] data = service1(0x45);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x45, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x45, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Ambient Air Temperature:
   * Temperature(°C) = A - 40
   * 
   * @return the temperature
   * @throws EOBDException
   */
  public EOBDResultInt[] getAmbientAirTemperature() throws EOBDException {
    EOBDAnswer[] data = service1(0x46);
    EOBDResultInt[] result = new EOBDResultInt[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x46, 0);
      result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x46, 0, EOBDTools.peekTemperatureByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Absolute Throttle Position (B):
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAbsoluteThrottlePositionB() throws EOBDException {
    EOBDAnswer[] data = service1(0x47);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x47, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x47, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Absolute Throttle Position (C):
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAbsoluteThrottlePositionC() throws EOBDException {
    EOBDAnswer[] data = service1(0x48);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x48, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x48, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Accelerator Pedal Position (D):
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAcceleratorPedalPositionD() throws EOBDException {
    EOBDAnswer[] data = service1(0x49);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x49, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x49, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Accelerator Pedal Position (E):
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAcceleratorPedalPositionE() throws EOBDException {
    EOBDAnswer[] data = service1(0x4a);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x4a, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x4a, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Accelerator Pedal Position (F):
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAcceleratorPedalPositionF() throws EOBDException {
    EOBDAnswer[] data = service1(0x4b);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x4b, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x4b, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Commanded Throttle Actuator Control:
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getCommandedThrottleActuatorControl() throws EOBDException {
    EOBDAnswer[] data = service1(0x4c);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x4c, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x4c, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Takes the time the MIL has been active.
   * 
   * @return the interval
   * @throws EOBDException
   */
  public EOBDResultInt[] getTimeMIL() throws EOBDException {
    EOBDAnswer[] data = service1(0x4d);
    EOBDResultInt[] result = new EOBDResultInt[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x4d, 0);
      result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x4d, 0, EOBDTools.peek16BitUnsigned(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Takes the time since the DTC has been cleared.
   * 
   * @return the interval
   * @throws EOBDException
   */
  public EOBDResultInt[] getTimeClearDTC() throws EOBDException {
    EOBDAnswer[] data = service1(0x4e);
    EOBDResultInt[] result = new EOBDResultInt[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x4e, 0);
      result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x4e, 0, EOBDTools.peek16BitUnsigned(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Reads the available service 02-functions
   * 
   * @param frameNo
   * @return one array of 256 flags per ECU, indexed by function number
   * @throws EOBDException
   */
  public EOBDResultBooleanArray[] getSupportedService02Functions(int frameNo) throws EOBDException {
    EOBDAnswer[] data;
    EOBDResultBooleanArray[] result = null;
    int fnOffset = 0x00;
    boolean nextSupported;
    do {
      data = service2(fnOffset, frameNo);
      if (result == null) {
        // Vorlauf
        result = new EOBDResultBooleanArray[data.length];
        for (int n = 0; n < data.length; n++) {
          result[n] = new EOBDResultBooleanArray(data[n].getSender(), 2, 0x00, frameNo, new boolean[256]);
          for (int pos = 0; pos < 256; pos++) {
            result[n].value[pos] = false;
          }
        }
      }

      // Nachlauf:
      for (int antwort = 0; antwort < data.length; antwort++) {
        checkMessageLength(data[antwort], 6, 0x02, 0x00, frameNo);

        // finde das Ergebnisarray
        int antwortEcu = data[antwort].getSender();
        int targetArray = -1;
        for (int n = 0; n < result.length; n++) {
          if (antwortEcu == result[n].ecu) {
            targetArray = n;
          }
        }
        if (targetArray == -1) continue;

        // trage die Werte ein:
        int dataByte;
        int bitIndex;
        int functionNo;
        dataByte = data[antwort].getDataByte(2);
        bitIndex = 7;
        functionNo = 1 + fnOffset;
        while (bitIndex >= 0) {
          if (EOBDTools.peekSetBit(dataByte, bitIndex)) result[targetArray].value[functionNo] = true;
          bitIndex--;
          functionNo++;
        }

        dataByte = data[antwort].getDataByte(3);
        bitIndex = 7;
        functionNo = 9 + fnOffset;
        while (bitIndex >= 0) {
          if (EOBDTools.peekSetBit(dataByte, bitIndex)) result[targetArray].value[functionNo] = true;
          bitIndex--;
          functionNo++;
        }

        dataByte = data[antwort].getDataByte(4);
        bitIndex = 7;
        functionNo = 17 + fnOffset;
        while (bitIndex >= 0) {
          if (EOBDTools.peekSetBit(dataByte, bitIndex)) result[targetArray].value[functionNo] = true;
          bitIndex--;
          functionNo++;
        }

        dataByte = data[antwort].getDataByte(5);
        bitIndex = 7;
        functionNo = 25 + fnOffset;
        while (bitIndex >= 0) {
          if (EOBDTools.peekSetBit(dataByte, bitIndex)) result[targetArray].value[functionNo] = true;
          bitIndex--;
          functionNo++;
        }

      }

      // Abbruchbedingung:
      nextSupported = false;
      for (int n = 0; n < result.length; n++) {
        int ofs = fnOffset + 0x20;
        if (ofs < 256 && result[n].value[ofs]) nextSupported = true;
      }

      fnOffset += 0x20;
    } while (nextSupported);

    return result;
  }

  /**
   * Reads the monitor status since DTC cleared (freezed)
   * 
   * @return the status
   * @throws EOBDException
   */
  public EOBDResultMonitorStatus[] getFreezedMonitorStatus(int frameNo) throws EOBDException {
    EOBDAnswer[] data = service2(0x01, frameNo);
    EOBDResultMonitorStatus[] result = new EOBDResultMonitorStatus[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 6, 0x02, 0x01, frameNo);
      result[n] = new EOBDResultMonitorStatus(data[n].getSender(), 2, 0x01, frameNo, data[n].getData(), true);
    }
    return result;
  }

  public EOBDResultErrorCode[] getFreezedFreezeFrameDTC(int frameNo) throws EOBDException {
    EOBDAnswer[] data = service2(0x02, frameNo);
    EOBDResultErrorCode[] buffer = new EOBDResultErrorCode[data.length];
    int usedCodes = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 4, 0x02, 0x02, frameNo);
      int value = EOBDTools.peek16BitUnsigned(data[n].getData(), 2);
      if (value != 0) {
        buffer[usedCodes++] = new EOBDResultErrorCode(data[n].getSender(), 2, 0x02, frameNo, value);
      }
    }
    EOBDResultErrorCode[] result = new EOBDResultErrorCode[usedCodes];
    for (int n = 0; n < usedCodes; n++)
      result[n] = buffer[n];
    return result;
  }

  /**
   * Fuel Systems (freezed)
   * 
   * @return a bitwise encoded value
   * @throws EOBDException
   */
  public EOBDResultFuelSystemStatus[] getFreezedFuelSystemStatus(int frameNo) throws EOBDException {
    EOBDAnswer[] data = service2(0x03, frameNo);
    EOBDResultFuelSystemStatus[] result = new EOBDResultFuelSystemStatus[data.length * 2];
    int p = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 4, 0x02, 0x03, frameNo);
      result[p] = new EOBDResultFuelSystemStatus(data[n].getSender(), 2, 0x03, frameNo, 1, data[n].getDataByte(2));
      p++;
      result[p] = new EOBDResultFuelSystemStatus(data[n].getSender(), 2, 0x03, frameNo, 2, data[n].getDataByte(3));
      p++;
    }
    return result;
  }

  /**
   * Calculated Load Value (freezed)
   * Percent(%) = A*100/255
   * 
   * @return the load percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getFreezedLoad(int frameNo) throws EOBDException {
    EOBDAnswer[] data = service2(0x04, frameNo);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x02, 0x04, frameNo);
      result[n] = new EOBDResultDouble(data[n].getSender(), 2, 0x04, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
    }
    return result;
  }

  /**
   * Engine Coolant Temperature, see getCoolantTemperature()
   * 
   * @return the temperature
   * @throws EOBDException
   */
  public EOBDResultDouble[] getFreezedCoolantTemperature(int frameNo) throws EOBDException {
    EOBDAnswer[] data = service2(0x05, frameNo);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x02, 0x05, frameNo);
      result[n] = new EOBDResultDouble(data[n].getSender(), 2, 0x05, frameNo, EOBDTools.peekTemperatureByte(data[n].getData(), 2));
    }
    return result;
  }

  /**
   * Short Term Fuel Trim, see getShortTermFuelTrim()
   * 
   * @return the trim percentage value
   * @throws EOBDException
   */
  public EOBDResultFuelTrim[] getFreezedFuelTrimDataPid6(int frameNo, boolean bankType_4Banked) throws EOBDException {
    EOBDAnswer[] data = service2(0x06, frameNo);
    EOBDResultFuelTrim[] result;
    int neededLength, offset;
    if (bankType_4Banked) {
      result = new EOBDResultFuelTrim[data.length * 2];
      neededLength = 4;
      offset = 2;
    } else {
      result = new EOBDResultFuelTrim[data.length];
      neededLength = 3;
      offset = 2;
    }
    int p = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], neededLength, 0x02, 0x06, frameNo);
      result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x06, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset), 1, false);
      p++;
      if (bankType_4Banked) {
        result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x06, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset + 1), 3, false);
        p++;
      }
    }
    return result;
  }

  /**
   * Long Term Fuel Trim, see getLongTermFuelTrim()
   * 
   * @return the trim percentage value
   * @throws EOBDException
   */
  public EOBDResultFuelTrim[] getFreezedFuelTrimDataPid7(int frameNo, boolean bankType_4Banked) throws EOBDException {
    EOBDAnswer[] data = service2(0x07, frameNo);
    EOBDResultFuelTrim[] result;
    int neededLength, offset;
    if (bankType_4Banked) {
      result = new EOBDResultFuelTrim[data.length * 2];
      neededLength = 4;
      offset = 2;
    } else {
      result = new EOBDResultFuelTrim[data.length];
      neededLength = 3;
      offset = 2;
    }
    int p = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], neededLength, 0x02, 0x07, frameNo);
      result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x07, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset), 1, true);
      p++;
      if (bankType_4Banked) {
        result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x07, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset + 1), 3, true);
        p++;
      }
    }
    return result;
  }

  /**
   * Short Term Fuel Trim, see getShortTermFuelTrim()
   * 
   * @return the trim percentage value
   * @throws EOBDException
   */
  public EOBDResultFuelTrim[] getFreezedFuelTrimDataPid8(int frameNo, boolean bankType_4Banked) throws EOBDException {
    EOBDAnswer[] data = service2(0x08, frameNo);
    EOBDResultFuelTrim[] result;
    int neededLength, offset;
    if (bankType_4Banked) {
      result = new EOBDResultFuelTrim[data.length * 2];
      neededLength = 4;
      offset = 2;
    } else {
      result = new EOBDResultFuelTrim[data.length];
      neededLength = 3;
      offset = 2;
    }
    int p = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], neededLength, 0x02, 0x08, frameNo);
      result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x08, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset), 2, false);
      p++;
      if (bankType_4Banked) {
        result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x08, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset + 1), 4, false);
        p++;
      }
    }
    return result;
  }

  /**
   * Long Term Fuel Trim, see getLongTermFuelTrim()
   * 
   * @return the trim percentage value
   * @throws EOBDException
   */
  public EOBDResultFuelTrim[] getFreezedFuelTrimDataPid9(int frameNo, boolean bankType_4Banked) throws EOBDException {
    EOBDAnswer[] data = service2(0x09, frameNo);
    EOBDResultFuelTrim[] result;
    int neededLength, offset;
    if (bankType_4Banked == false) {
      result = new EOBDResultFuelTrim[data.length];
      neededLength = 3;
      offset = 2;
    } else {
      result = new EOBDResultFuelTrim[data.length * 2];
      neededLength = 4;
      offset = 2;
    }
    int p = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], neededLength, 0x02, 0x09, frameNo);
      result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x09, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset), 2, true);
      p++;
      if (bankType_4Banked) {
        result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x09, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset + 1), 4, true);
        p++;
      }
    }
    return result;
  }

  /**
   * Read Fuel Rail Gauge Pressure
   * 3*(256*A+B) [kPa]
   * 
   * @return the pressure
   * @throws EOBDException
   */
  public EOBDResultDouble[] getFreezedFuelRailPressureGauge(int frameNo) throws EOBDException {
    EOBDAnswer[] data = service2(0x0a, frameNo);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 4, 0x02, 0x0a, frameNo);
      result[n] = new EOBDResultDouble(data[n].getSender(), 2, 0x0a, frameNo, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 2, 3.0));
    }
    return result;
  }

  /**
   * Intake Air Pressure, see: getIntakeAirPressure()
   * 
   * @return intake pressure
   * @throws EOBDException
   */
  public EOBDResultDouble[] getFreezedIntakeAirPressure(int frameNo) throws EOBDException {
    EOBDAnswer[] data = service2(0x0b, frameNo);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x02, 0x0b, frameNo);
      result[n] = new EOBDResultDouble(data[n].getSender(), 2, 0x0b, frameNo, EOBDTools.peek8BitUnsigned(data[n].getData(), 2));
    }
    return result;
  }

  /**
   * Engine Rpm, see: getEngineRpm()
   * 
   * @return the rpm
   * @throws EOBDException
   */
  public EOBDResultDouble[] getFreezedEngineRpm(int frameNo) throws EOBDException {
    EOBDAnswer[] data = service2(0x0c, frameNo);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 4, 0x02, 0x0c, frameNo);
      result[n] = new EOBDResultDouble(data[n].getSender(), 2, 0x0c, frameNo, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 2, 0.25));
    }
    return result;
  }

}
