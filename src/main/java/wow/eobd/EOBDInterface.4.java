package wow.eobd;
import wow.eobd.results.EOBDResultBoolean;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultDesignId;
import wow.eobd.results.EOBDResultDouble;
import wow.eobd.results.EOBDResultDriveCycleStatus;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultOxygenSensor;
import wow.eobd.results.EOBDResultOxygenSensorCurrent;
import wow.eobd.results.EOBDResultOxygenSensorWide;

public class EOBDInterface {
    static EOBDAnswer data[];

    /**
     * Freezed VEHICLE SPEED
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedSpeed(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x0D;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek8BitUnsigned(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed SPARK ADVANCE
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedSparkAdvance(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x0E;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekTimingAdvance(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed INTAKE AIR TEMPERATURE
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedIntakeAirTemperature(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x0F;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekTemperatureByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed AIR FLOW RATE
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedAirFlowRate(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x10;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.01));
        }
        return result;
    }

    /**
     * Freezed ABSOLUTE THROTTLE POSITION
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedAbsoluteThrottlePosition(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x11;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed SECONDARY AIR STATUS
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedSecondaryAirStatus(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x12;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, detectAirStat(responses[n].getDataByte(2)));
        }
        return result;
    }

    /**
     * Freezed OXYGEN SENSOR LOCATIONS (2 banks)
     *
     * @param frameNo int
     * @return boolean array, one flag per bit
     */
    public EOBDResultBooleanArray[] getFreezedOxygenSensorLocations2Banks(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x13;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultBooleanArray[] result = new EOBDResultBooleanArray[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            int dataByte = responses[n].getDataByte(2);
            boolean[] temp = new boolean[8];
            for (int p = 0; p <= 7; p++) {
                temp[p] = EOBDTools.peekSetBit(dataByte, p);
            }
            result[n] = new EOBDResultBooleanArray(responses[n].getSender(), calledService, calledFunction, frameNo, temp);
        }
        return result;
    }

    /**
     * Freezed OXYGEN SENSOR value
     *
     * @param frameNo int
     * @param index   sensor number 0..7
     * @return oxygen sensor value
     */
    public EOBDResultOxygenSensor[] getFreezedOxygenSensorValue(@SuppressWarnings("SameParameterValue") int frameNo, int index) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;

        if (index >= 0 && index <= 7) {
            final int calledFunction = 0x14 + index;

            //main loop
            final EOBDAnswer[] responses = service2(calledFunction, frameNo);
            final EOBDResultOxygenSensor[] result = new EOBDResultOxygenSensor[responses.length];
            for (int n = 0; n < responses.length; n++) {
                //answer length check
                checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
                //measurement parsing
                result[n] = new EOBDResultOxygenSensor(responses[n].getSender(), calledService, calledFunction, frameNo, index, responses[n].getData(), true);
            }
            return result;
        }
        throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
    }

    /**
     * Freezed OBD requirements the vehicle is designed to
     *
     * @param frameNo int
     * @return design id
     */
    public EOBDResultDesignId[] getFreezedSupportedDesignId(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x1C;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDesignId[] result = new EOBDResultDesignId[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDesignId(responses[n].getSender(), calledService, calledFunction, frameNo, responses[n].getDataByte(2));
        }
        return result;
    }

    /**
     * Freezed OXYGEN SENSOR LOCATIONS (4 banks)
     *
     * @param frameNo int
     * @return boolean array, one flag per bit
     */
    public EOBDResultBooleanArray[] getFreezedOxygenSensorLocations4Banks(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x1D;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultBooleanArray[] result = new EOBDResultBooleanArray[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            int dataByte = responses[n].getDataByte(2);
            boolean[] temp = new boolean[8];
            for (int p = 0; p <= 7; p++) {
                temp[p] = EOBDTools.peekSetBit(dataByte, p);
            }
            result[n] = new EOBDResultBooleanArray(responses[n].getSender(), calledService, calledFunction, frameNo, temp);
        }
        return result;
    }

    /**
     * Freezed POWER TAKE OFF STATUS
     *
     * @param frameNo int
     * @return boolean
     */
    public EOBDResultBoolean[] getFreezedPowerTakeOffStatus(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x1E;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultBoolean[] result = new EOBDResultBoolean[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultBoolean(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekSetBit(responses[n].getData(), 2, 0));
        }
        return result;
    }

    /**
     * Read freezed TIME SINCE start of the ENGINE when malfunction happened
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedTimeSinceEngineStart(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 31;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsigned(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Read freezed DISTANCE TRAVELED WHILE MIL CODE IN MEMORY is lighted
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedDistanceWithMIL(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x21;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsigned(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed FUEL RAIL PRESSURE relative to manifold vacuum
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedFuelRailPressureRelative(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x22;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.079));
        }
        return result;
    }

    /**
     * Freezed FUEL RAIL PRESSURE
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedFuelRailPressure(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x23;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 10));
        }
        return result;
    }

    /**
     * Freezed wide range OXYGEN SENSOR value
     *
     * @param frameNo int
     * @param index   sensor number 0..7
     * @return wide range oxygen sensor value
     */
    public EOBDResultOxygenSensorWide[] getFreezedWideOxygenSensorValue(@SuppressWarnings("SameParameterValue") int frameNo, int index) throws EOBDException {
        final int dataLength = 6;
        final int calledService = 0x02;

        if (index >= 0 && index <= 7) {
            final int calledFunction = 0x24 + index;

            //main loop
            final EOBDAnswer[] responses = service2(calledFunction, frameNo);
            final EOBDResultOxygenSensorWide[] result = new EOBDResultOxygenSensorWide[responses.length];
            for (int n = 0; n < responses.length; n++) {
                //answer length check
                checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
                //measurement parsing
                result[n] = new EOBDResultOxygenSensorWide(responses[n].getSender(), calledService, calledFunction, frameNo, index, responses[n].getData(), true);
            }
            return result;
        }
        throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
    }

    /**
     * Freezed COMMANDED EGR
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCommandedEGR(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x2C;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed COMMANDED EGR ERROR
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCommandedEGRError(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x2D;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentOffsetByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed COMMANDED EVAPORATIVE PURGE
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCommandedEvaporativePurge(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x2E;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed FUEL LEVEL INPUT
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedFuelLevelInput(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x2F;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed Number of times the ECM has warmed-up since codes were last cleared
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedWarmUpCountSinceReset(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x30;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, responses[n].getDataByte(2));
        }
        return result;
    }

    /**
     * Freezed Distance since codes were last cleared
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedDistanceSinceReset(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x31;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsigned(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed Evap. system vapor pressure
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedEvapVaporPressure(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x32;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitSignedMultiplied(responses[n].getData(), 2, 0.25));
        }
        return result;
    }

    /**
     * Freezed Barometric pressure
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedBarometricPressure(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x33;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, responses[n].getDataByte(2));
        }
        return result;
    }

    /**
     * Freezed current based OXYGEN SENSOR value
     *
     * @param frameNo int
     * @param index   sensor number 0..7
     * @return current based oxygen sensor value
     */
    public EOBDResultOxygenSensorCurrent[] getFreezedCurrentOxygenSensorValue(@SuppressWarnings("SameParameterValue") int frameNo, int index) throws EOBDException {
        final int dataLength = 6;
        final int calledService = 0x02;

        if (index >= 0 && index <= 7) {
            final int calledFunction = 0x34 + index;

            //main loop
            final EOBDAnswer[] responses = service2(calledFunction, frameNo);
            final EOBDResultOxygenSensorCurrent[] result = new EOBDResultOxygenSensorCurrent[responses.length];
            for (int n = 0; n < responses.length; n++) {
                //answer length check
                checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
                //measurement parsing
                result[n] = new EOBDResultOxygenSensorCurrent(responses[n].getSender(), calledService, calledFunction, frameNo, index, responses[n].getData(), true);
            }
            return result;
        }
        throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
    }

    /**
     * Freezed Catalyst temperature Bank 1 Sensor 1
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCatalystTemperature11(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x3C;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.1) - 40.d);
        }
        return result;
    }

    /**
     * Freezed Catalyst temperature Bank 2 Sensor 1
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCatalystTemperature21(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x3D;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.1) - 40.d);
        }
        return result;
    }

    /**
     * Freezed Catalyst temperature Bank 1 Sensor 2
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCatalystTemperature12(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x3E;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.1) - 40.d);
        }
        return result;
    }

    /**
     * Freezed Catalyst temperature Bank 2 Sensor 2
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCatalystTemperature22(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x3F;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.1) - 40.d);
        }
        return result;
    }

    /**
     * Freezed Drive cycle monitor status
     *
     * @param frameNo int
     * @return drive cycle status
     */
    public EOBDResultDriveCycleStatus[] getFreezedDriveCycleMonitorStatus(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 6;
        final int calledService = 0x02;
        final int calledFunction = 0x41;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDriveCycleStatus[] result = new EOBDResultDriveCycleStatus[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDriveCycleStatus(responses[n].getSender(), calledService, calledFunction, frameNo, responses[n].getData(), true);
        }
        return result;
    }

    /**
     * Freezed Control module voltage
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedControlModuleVoltage(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x42;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.001));
        }
        return result;
    }

    /**
     * Freezed Absolute load value
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedAbsoluteLoadValue(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x43;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentWord(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed Commanded equivalence ratio
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCommandedEquivalenceRatio(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x44;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 3.05e-05)); //30.5 e-6
        }
        return result;
    }

    /**
     * Freezed Relative throttle position
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedRelativeThrottlePosition(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x45;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed Ambient air temperature
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedAmbientAirTemperature(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x46;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekTemperatureByte(responses[n].getData(), 2));
        }
        return result;
    }

}
