package wow.eobd;
import wow.eobd.results.EOBDResultBoolean;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultDesignId;
import wow.eobd.results.EOBDResultDouble;
import wow.eobd.results.EOBDResultFuelTrim;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultOxygenSensor;
import wow.eobd.results.EOBDResultOxygenSensorCurrent;
import wow.eobd.results.EOBDResultOxygenSensorWide;

/**
 * Low level interface to the raw OBD-II queries.
 *
 */
public class EOBDInterface {

    static EOBDAnswer[] data;

    /**
     *  PID 05: Engine Coolant temperature
     *
     */
    public EOBDResultDouble[] getCoolantTemperature() throws EOBDException {
        EOBDAnswer[] data = service1(5);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 5, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 5, 0, EOBDTools.peekTemperatureByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Fuel trim, banks 1 and 3 (PID 06) */
    public EOBDResultFuelTrim[] getFuelTrimDataPid6() throws EOBDException {
        EOBDAnswer[] data = service1(6);
        EOBDResultFuelTrim[] result = new EOBDResultFuelTrim[data.length * 2];

        int p = 0;

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 6, 0);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 6, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 1), 1, false);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 6, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 2), 3, false);
        }

        return result;
    }

    /** Fuel trim, banks 1 and 3 (PID 07) */
    public EOBDResultFuelTrim[] getFuelTrimDataPid7() throws EOBDException {
        EOBDAnswer[] data = service1(7);
        EOBDResultFuelTrim[] result = new EOBDResultFuelTrim[data.length * 2];

        int p = 0;

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 7, 0);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 7, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 1), 1, true);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 7, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 2), 3, true);
        }

        return result;
    }

    /** Fuel trim, banks 2 and 4 (PID 08) */
    public EOBDResultFuelTrim[] getFuelTrimDataPid8() throws EOBDException {
        EOBDAnswer[] data = service1(8);
        EOBDResultFuelTrim[] result = new EOBDResultFuelTrim[data.length * 2];

        int p = 0;

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 8, 0);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 8, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 1), 2, false);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 8, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 2), 4, false);
        }

        return result;
    }

    /** Fuel trim, banks 2 and 4 (PID 09) */
    public EOBDResultFuelTrim[] getFuelTrimDataPid9() throws EOBDException {
        EOBDAnswer[] data = service1(9);
        EOBDResultFuelTrim[] result = new EOBDResultFuelTrim[data.length * 2];

        int p = 0;

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 9, 0);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 9, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 1), 2, true);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 9, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 2), 4, true);
        }

        return result;
    }

    /** Fuel Rail Pressure (PID 0A)	*/
    public EOBDResultDouble[] getFuelRailPressureGauge() throws EOBDException {
        EOBDAnswer[] data = service1(0xa);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0xa, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xa, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 3.0));
        }

        return result;
    }

    /** Intake manifold absolute pressure (PID 0B) */
    public EOBDResultDouble[] getIntakeAirPressure() throws EOBDException {
        EOBDAnswer[] data = service1(0xb);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0xb, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xb, 0, EOBDTools.peek8BitUnsigned(data[n].getData(), 1));
        }

        return result;
    }

    /** Engine RPM (PID 0C) */
    public EOBDResultDouble[] getEngineRpm() throws EOBDException {
        EOBDAnswer[] data = service1(0xc);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0xc, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xc, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.25));
        }

        return result;
    }

    /** Vehicle speed (PID 0D) */
    public EOBDResultDouble[] getSpeed() throws EOBDException {
        EOBDAnswer[] data = service1(0xd);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0xd, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xd, 0, EOBDTools.peek8BitUnsigned(data[n].getData(), 1));
        }

        return result;
    }

    /** Timing advance (PID 0E) */
    public EOBDResultDouble[] getSparkAdvance() throws EOBDException {
        EOBDAnswer[] data = service1(0xe);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0xe, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xe, 0, EOBDTools.peekTimingAdvance(data[n].getData(), 1));
        }

        return result;
    }

    /** Intake air temperature (PID 0F) */
    public EOBDResultDouble[] getIntakeAirTemperature() throws EOBDException {
        EOBDAnswer[] data = service1(0xf);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0xf, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xf, 0, EOBDTools.peekTemperatureByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Air Intake Sensor (PID 10) */
    public EOBDResultDouble[] getAirFlowRate() throws EOBDException {
        EOBDAnswer[] data = service1(0x10);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x10, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x10, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.01));
        }

        return result;
    }

    /** Absolute throttle position (PID 11) */
    public EOBDResultDouble[] getAbsoluteThrottlePosition() throws EOBDException {
        EOBDAnswer[] data = service1(0x11);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x11, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x11, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Maps the raw secondary air status byte to 1 (UPS), 2 (DNS), 3 (OFF) or 0 otherwise */
    private int detectAirStat(int dataByte) {
        if (dataByte == 1) {
            return 1;
        }
        if (dataByte == 2) {
            return 2;
        }
        if (dataByte == 4) {
            return 3;
        } else {
            return 0;
        }
    }

    public static String airstatToText(int stat) {
        if (stat == 1) {
            return "UPS";
        }
        if (stat == 2) {
            return "DNS";
        }
        if (stat == 3) {
            return "OFF";
        } else {
            return "";
        }
    }

    /** Commanded secondary air status (PID 12) */
    public EOBDResultInt[] getSecondaryAirStatus() throws EOBDException {
        EOBDAnswer[] data = service1(0x12);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x12, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x12, 0, detectAirStat(data[n].getDataByte(1)));
        }

        return result;
    }

    /** Location of oxygen sensors (PID 13) */
    public EOBDResultBooleanArray[] getOxygenSensorLocations2Banks() throws EOBDException {
        EOBDAnswer[] data = service1(0x13);
        EOBDResultBooleanArray[] result = new EOBDResultBooleanArray[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x13, 0);
            int dataByte = data[n].getDataByte(1);
            boolean temp[] = new boolean[8];
            for (int p = 0; p <= 7; p++) {
                temp[p] = EOBDTools.peekSetBit(dataByte, p);
            }

            result[n] = new EOBDResultBooleanArray(data[n].getSender(), 1, 0x13, 0, temp);
        }

        return result;
    }

    /** Oxygen sensor output voltage and fuel trim (PIDs 14 to 1B) */
    public EOBDResultOxygenSensor[] getOxygenSensorValue(int index) throws EOBDException {
        if (index < 0 || index > 7) {
            throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
        }

        int callFn = 0x14 + index;

        EOBDAnswer[] data = service1(callFn);
        EOBDResultOxygenSensor[] result = new EOBDResultOxygenSensor[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, callFn, 0);
            result[n] = new EOBDResultOxygenSensor(data[n].getSender(), 1, callFn, 0, index, data[n].getData(), false);
        }

        return result;
    }

    /** OBDII standards to which this vehicle is designed (PID 1C) */
    public EOBDResultDesignId[] getSupportedDesignId() throws EOBDException {
        EOBDAnswer[] data = service1(0x1c);
        EOBDResultDesignId[] result = new EOBDResultDesignId[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x1c, 0);
            result[n] = new EOBDResultDesignId(data[n].getSender(), 1, 0x1c, 0, data[n].getDataByte(1));
        }

        return result;
    }

    /**
     *  Location of oxygen sensors using a bit mask (PID 1D)
     *
     */
    public EOBDResultBooleanArray[] getOxygenSensorLocations4Banks() throws EOBDException {
        EOBDAnswer[] data = service1(0x1d);
        EOBDResultBooleanArray[] result = new EOBDResultBooleanArray[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x1d, 0);
            int dataByte = data[n].getDataByte(1);
            boolean temp[] = new boolean[8];
            for (int p = 0; p <= 7; p++) {
                temp[p] = EOBDTools.peekSetBit(dataByte, p);
            }

            result[n] = new EOBDResultBooleanArray(data[n].getSender(), 1, 0x1d, 0, temp);
        }

        return result;
    }

    /** PTO auxiliary input status (PID 1E) */
    public EOBDResultBoolean[] getPowerTakeOffStatus() throws EOBDException {
        EOBDAnswer[] data = service1(0x1e);
        EOBDResultBoolean[] result = new EOBDResultBoolean[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x1e, 0);
            result[n] = new EOBDResultBoolean(data[n].getSender(), 1, 0x1e, 0, EOBDTools.peekSetBit(data[n].getData(), 1, 0));
        }

        return result;
    }

    /** Time since engine start (PID 1F) */
    public EOBDResultInt[] getTimeSinceEngineStart() throws EOBDException {
        EOBDAnswer[] data = service1(0x1f);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x1f, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x1f, 0, EOBDTools.peek16BitUnsigned(data[n].getData(), 1));
        }

        return result;
    }

    /** Distance travelled with MIL on (PID 21) */
    public EOBDResultInt[] getDistanceWithMIL() throws EOBDException {
        EOBDAnswer[] data = service1(0x21);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x21, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x21, 0, EOBDTools.peek16BitUnsigned(data[n].getData(), 1));
        }

        return result;
    }

    /** Fuel Rail:Manifold Absolute Pressure (PID 22) */
    public EOBDResultDouble[] getFuelRailPressureRelative() throws EOBDException {
        EOBDAnswer[] data = service1(0x22);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x22, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x22, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.079));
        }

        return result;
    }

    /** Fuel Rail Pressure (PID 23) */
    public EOBDResultInt[] getFuelRailPressure() throws EOBDException {
        EOBDAnswer[] data = service1(0x23);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x23, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x23, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 10));
        }

        return result;
    }

    /** Oxygen Sensor - Wide Range (PIDs 24 to 2B) */
    public EOBDResultOxygenSensorWide[] getWideOxygenSensorValue(int index) throws EOBDException {
        if (index < 0 || index > 7) {
            throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
        }

        int callFn = 0x24 + index;

        EOBDAnswer[] data = service1(callFn);
        EOBDResultOxygenSensorWide[] result = new EOBDResultOxygenSensorWide[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 4, 1, callFn, 0);
            result[n] = new EOBDResultOxygenSensorWide(data[n].getSender(), 1, callFn, 0, index, data[n].getData(), false);
        }

        return result;
    }

    /** Commanded EGR (PID 2C) */
    public EOBDResultDouble[] getCommandedEGR() throws EOBDException {
        EOBDAnswer[] data = service1(0x2c);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x2c, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x2c, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
        }

        return result;
    }

    /** EGR Error (PID 2D) */
    public EOBDResultDouble[] getCommandedEGRError() throws EOBDException {
        EOBDAnswer[] data = service1(0x2d);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x2d, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x2d, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Commanded Evaporative Purge (PID 2E) */
    public EOBDResultDouble[] getCommandedEvaporativePurge() throws EOBDException {
        EOBDAnswer[] data = service1(0x2e);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x2e, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x2e, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Fuel Level Input (PID 2F) */
    public EOBDResultDouble[] getFuelLevelInput() throws EOBDException {
        EOBDAnswer[] data = service1(0x2f);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x2f, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x2f, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Number of warm-ups since codes cleared (PID 30) */
    public EOBDResultInt[] getWarmUpCountSinceReset() throws EOBDException {
        EOBDAnswer[] data = service1(0x30);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x30, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x30, 0, data[n].getDataByte(1));
        }

        return result;
    }

    /** Distance Travelled Since Codes Cleared (PID 31) */
    public EOBDResultInt[] getDistanceSinceReset() throws EOBDException {
        EOBDAnswer[] data = service1(0x31);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x31, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x31, 0, EOBDTools.peek16BitUnsigned(data[n].getData(), 1));
        }

        return result;
    }

    /** Evap. System Vapor Pressure (PID 32) */
    public EOBDResultDouble[] getEvapVaporPressure() throws EOBDException {
        EOBDAnswer[] data = service1(0x32);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x32, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x32, 0, EOBDTools.peek16BitSignedMultiplied(data[n].getData(), 1, 0.25));
        }

        return result;
    }

    /** Barometric Pressure (PID 33) */
    public EOBDResultDouble[] getBarometricPressure() throws EOBDException {
        EOBDAnswer[] data = service1(0x33);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x33, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x33, 0, data[n].getDataByte(1));
        }

        return result;
    }

    /** Oxygen Sensor Current (PIDs 34 to 3B) */
    public EOBDResultOxygenSensorCurrent[] getCurrentOxygenSensorValue(int index) throws EOBDException {
        if (index < 0 || index > 7) {
            throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
        }

        int callFn = 0x34 + index;

        EOBDAnswer[] data = service1(callFn);
        EOBDResultOxygenSensorCurrent[] result = new EOBDResultOxygenSensorCurrent[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 4, 1, callFn, 0);
            result[n] = new EOBDResultOxygenSensorCurrent(data[n].getSender(), 1, callFn, 0, index, data[n].getData(), false);
        }

        return result;
    }

    /**
	 * Catalyst Temperature Sensor 1 (PID 3C)
	 * <p>The temperature is the unsigned 16-bit value scaled by 0.1, minus 40.
	 * @return EOBDResultDouble[] array
	 * @throws EOBDException
	 */
    public EOBDResultDouble[] getCatalystTemperature11() throws EOBDException {
        EOBDAnswer[] data = service1(0x3c);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x3c, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x3c, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.1) - 40.0);
        }

        return result;
    }

    /**
	 * Catalyst Temperature Sensor 2 (PID 3D)
	 * @return EOBDResultDouble[] array
	 * @throws EOBDException
	 */
    public EOBDResultDouble[] getCatalystTemperature21() throws EOBDException {
        EOBDAnswer[] data = service1(0x3d);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x3d, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x3d, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.1) - 40.0);
        }

        return result;
    }
}
