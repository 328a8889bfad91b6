package wow.eobd;
import wow.eobd.values.EOBDValue;
import wow.eobd.values.EOBDValueAirFlow;
import wow.eobd.values.EOBDValueBoolean;
import wow.eobd.values.EOBDValueConcentration;
import wow.eobd.values.EOBDValueDTC;
import wow.eobd.values.EOBDValueDegree;
import wow.eobd.values.EOBDValueDistance;
import wow.eobd.values.EOBDValueFuelSystemStatus;
import wow.eobd.values.EOBDValueMassConcentration;
import wow.eobd.values.EOBDValueMinutes;
import wow.eobd.values.EOBDValueNumber;
import wow.eobd.values.EOBDValuePercent;
import wow.eobd.values.EOBDValuePressure;
import wow.eobd.values.EOBDValueRatio;
import wow.eobd.values.EOBDValueRpm;
import wow.eobd.values.EOBDValueSensorVoltage;
import wow.eobd.values.EOBDValueSpeed;
import wow.eobd.values.EOBDValueString;
import wow.eobd.values.EOBDValueTemperature;
import wow.eobd.values.EOBDValueTime;
import wow.eobd.values.EOBDValueTorque;
import wow.eobd.values.EOBDValueVolumeRate;

public class EOBDBufferedService1 {
	
	private int[] variablesSupported;

	public EOBDValue createEmptyValue(int ecu, int varNo) throws EOBDException {
		EOBDValue temp = null;
		
		switch (varNo) {
		case 0x01:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "AAT");  // Ambient air temperature
			break;
		case 0x02:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "ACRF_ENA");  // A/C refrigerant (enabled)
			break;
		case 0x03:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "ACRF_RDY");  // A/C refrigerant (ready)
			break;
		case 0x04:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "ACRF_SUP");  // A/C refrigerant (supported)
			break;
		case 0x05:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "ACRFCMPL");  // A/C refrigerant (completed)
			break;
		case 0x06:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "AIR_CMPL");  // Secondary air (completed)
			break;
		case 0x07:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "AIR_ENA");  // Secondary air (enabled)
			break;
		case 0x08:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "AIR_RDY");  // Secondary air (ready)
			break;
		case 0x09:
			temp = new EOBDValueString(varNo, variablesSupported[varNo], "AIR_STAT");  // Commanded secondary air status
			break;
		case 0x0A:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "AIR_SUP");  // Secondary air (supported)
			break;
		case 0x0B:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "BARO", 1);  // Barometric pressure
			break;
		case 0x0C:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CAT_CMPL");  // Catalyst (completed)
			break;
		case 0x0D:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CAT_ENA");  // Catalyst (enabled)
			break;
		case 0x0E:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CAT_RDY");  // Catalyst (ready)
			break;
		case 0x0F:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CAT_SUP");  // Catalyst (supported)
			break;
		case 0x10:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "CATEMP11");  // Catalyst temperature (1, 1)
			break;
		case 0x11:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "CATEMP12");  // Catalyst temperature (1, 2)
			break;
		case 0x12:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "CATEMP21");  // Catalyst temperature (2, 1)
			break;
		case 0x13:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "CATEMP22");  // Catalyst temperature (2, 2)
			break;
		case 0x14:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CCM_CMPL");  // Comprehensive component (completed)
			break;
		case 0x15:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CCM_ENA");  // Comprehensive component (enabled)
			break;
		case 0x16:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CCM_RDY");  // Comprehensive component (ready)
			break;
		case 0x17:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CCM_SUP");  // Comprehensive component (supported)
			break;
		case 0x18:
			temp = new EOBDValueDistance(varNo, variablesSupported[varNo], "CLR_DIST");  // Distance since reset
			break;
		case 0x19:
			temp = new EOBDValueNumber(varNo, variablesSupported[varNo], "DTC_CNT");  // Number of confirmed DTCs
			break;
		case 0x1A:
			temp = new EOBDValueDTC(varNo, variablesSupported[varNo], "DTCFRZF");  // DTC causing freeze frame
			break;
		case 0x1B:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "ECT");  // Engine coolant temperature
			break;
		case 0x1C:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EGR_CMPL");  // EGR (completed)
			break;
		case 0x1D:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EGR_ENA");  // EGR (enabled)
			break;
		case 0x1E:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_ERR");  // EGR error
			break;
		case 0x1F:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_PCT");  // Commanded EGR
			break;
		case 0x20:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EGR_RDY");  // EGR (ready)
			break;
		case 0x21:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EGR_SUP");  // EGR (supported)
			break;
		case 0x22:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT");  // Commanded equivalence ratio
			break;
		case 0x23:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT11"); // Air/fuel equivalence ratio (1, 1)
			break;
		case 0x24:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT12"); // Air/fuel equivalence ratio (1, 2)
			break;
		case 0x25:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT13"); // Air/fuel equivalence ratio (1, 3)
			break;
		case 0x26:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT14"); // Air/fuel equivalence ratio (1, 4)
			break;
		case 0x27:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT21"); // Air/fuel equivalence ratio (2, 1)
			break;
		case 0x28:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT22"); // Air/fuel equivalence ratio (2, 2)
			break;
		case 0x29:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT23"); // Air/fuel equivalence ratio (2, 3)
			break;
		case 0x2A:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT24"); // Air/fuel equivalence ratio (2, 4)
			break;
		case 0x2B:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT31"); // Air/fuel equivalence ratio (3, 1)
			break;
		case 0x2C:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT32"); // Air/fuel equivalence ratio (3, 2)
			break;
		case 0x2D:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT41"); // Air/fuel equivalence ratio (4, 1)
			break;
		case 0x2E:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT42"); // Air/fuel equivalence ratio (4, 2)
			break;
		case 0x2F:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EVAP_ENA");  // Evap. system (enabled)
			break;
		case 0x30:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "EVAP_PCT");  // Commanded evaporative purge
			break;
		case 0x31:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EVAP_RDY");  // Evap. system (ready)
			break;
		case 0x32:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EVAP_SUP");  // Evap. system (supported)
			break;
		case 0x33:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "EVAP_VP", 2);  // Evap. system vapor pressure
			break;
		case 0x34:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EVAPCMPL");  // Evap. system (completed)
			break;
		case 0x35:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "FLI");  // Fuel level input
			break;

		case 0x36:
			temp = frpDummy(variablesSupported[varNo]);
			break;
		case 0x39:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "FUEL_ENA");  // Fuel system (enabled)
			break;
		case 0x3A:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "FUEL_RDY");  // Fuel system (ready)
			break;
		case 0x3B:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "FUEL_SUP");  // Fuel system (supported)
			break;
		case 0x3C:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "FUELCMPL");  // Fuel system (completed)
			break;
		case 0x3D:
			temp = new EOBDValueFuelSystemStatus(varNo, variablesSupported[varNo], "FUELSYS1");  // Fuel system 1
			break;
		case 0x3E:
			temp = new EOBDValueFuelSystemStatus(varNo, variablesSupported[varNo], "FUELSYS2");  // Fuel system 2
			break;
		case 0x3F:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HCAT_ENA");  // Heated catalyst (enabled)
			break;
		case 0x40:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HCAT_RDY");  // Heated catalyst (ready)
			break;
		case 0x41:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HCAT_SUP");  // Heated catalyst (supported)
			break;
		case 0x42:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HCATCMPL");  // Heated catalyst (completed)
			break;
		case 0x43:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HTR_CMPL");  // Heated oxygen sensor heater (completed)
			break;
		case 0x44:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HTR_ENA");  // Heated oxygen sensor heater (enabled)
			break;
		case 0x45:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HTR_RDY");  // Heated oxygen sensor heater (ready)
			break;
		case 0x46:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HTR_SUP");  // Heated oxygen sensor heater (supported)
			break;
		case 0x47:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT");  // Intake air temperature
			break;
		case 0x48:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LOAD_ABS");  // Absolute load value
			break;
		case 0x49:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LOAD_PCT");  // Relative load value
			break;
		case 0x4A:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LONGFT1");  // Long term fuel trim (1)
			break;
		case 0x4B:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LONGFT2");  // Long term fuel trim (2)
			break;
		case 0x4C:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LONGFT3");  // Long term fuel trim (3)
			break;
		case 0x4D:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LONGFT4");  // Long term fuel trim (4)
			break;
		case 0x4E:
			temp = new EOBDValueAirFlow(varNo, variablesSupported[varNo], "MAF");  // Mass air flow
			break;
		case 0x4F:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "MAP", 1);  // Manifold pressure
			break;
		case 0x50:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], true, "MIL");  // Status since DTCs cleared
			break;
		case 0x51:
			temp = new EOBDValueDistance(varNo, variablesSupported[varNo], "MIL_DIST");  // Distance with MIL
			break;
		case 0x52:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "MIS_CMPL");  // Misfire (completed)
			break;
		case 0x53:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "MIS_ENA");  // Misfire (enabled)
			break;
		case 0x54:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "MIS_RDY");  // Misfire (ready)
			break;
		case 0x55:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "MIS_SUP");  // Misfire (supported)
			break;
		case 0x56:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "O2S_CMPL");  // O2 sensors monitor (completed)
			break;
		case 0x57:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "O2S_ENA");  // O2 sensors monitor (enabled)
			break;
		case 0x58:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "O2S_RDY");  // O2 sensors monitor (ready)
			break;
		case 0x59:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "O2S_SUP");  // O2 sensors monitor (supported)
			break;
		case 0x5A:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S11");  // O2S1 (1)
			break;
		case 0x5B:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S12");  // O2S1 (2)
			break;
		case 0x5C:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S13");  // O2S1 (3)
			break;
		case 0x5D:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S14");  // O2S1 (4)
			break;
		case 0x5E:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S21");  // O2S2 (1)
			break;
		case 0x5F:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S22");  // O2S2 (2)
			break;
		case 0x60:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S23");  // O2S2 (3)
			break;
		case 0x61:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S24");  // O2S2 (4)
			break;
		case 0x62:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S31");  // O2S3 (1)
			break;
		case 0x63:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S32");  // O2S3 (2)
			break;
		case 0x64:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S41");  // O2S4 (1)
			break;
		case 0x65:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S42");  // O2S4 (2)
			break;
		case 0x66:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "O2SLOC");  // O2S locations
			break;
		case 0x67:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "OBDSUP");  // OBD compliance
			break;
		case 0x68:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], true, "PTO_STAT"); // PTO status
			break;
		case 0x69:
			temp = new EOBDValueRpm(varNo, variablesSupported[varNo], "RPM");  // Engine speed
			break;
		case 0x6A:
			temp = new EOBDValueTime(varNo, variablesSupported[varNo], "RUNTM");  // Engine run time
			break;
		case 0x6B:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT1");
			break;
		case 0x6D:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT11");  // Short term fuel trim (1, 1)
			break;
		case 0x6E:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT12");  // Short term fuel trim (1, 2)
			break;
		case 0x6F:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT13");  // Short term fuel trim (1, 3)
			break;
		case 0x70:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT14");  // Short term fuel trim (1, 4)
			break;
		case 0x71:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT2");
			break;
		case 0x72:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT21");  // Short term fuel trim (2, 1)
			break;
		case 0x73:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT22");  // Short term fuel trim (2, 2)
			break;
		case 0x74:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT23");  // Short term fuel trim (2, 3)
			break;
		case 0x75:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT24");  // Short term fuel trim (2, 4)
			break;
		case 0x76:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT3");
			break;
		case 0x77:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT31");  // Short term fuel trim (3, 1)
			break;
		case 0x78:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT32");  // Short term fuel trim (3, 2)
			break;
		case 0x79:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT4");
			break;
		case 0x7A:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT41");  // Short term fuel trim (4, 1)
			break;
		case 0x7B:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT42");  // Short term fuel trim (4, 2)
			break;
		case 0x7C:
			temp = new EOBDValueDegree(varNo, variablesSupported[varNo], "SPARKADV");  // Ignition timing advance for #1 cylinder
			break;
		case 0x7D:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TP");  // Throttle position
			break;
		case 0x7E:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TP_R");  // Commanded throttle position
			break;
		case 0x7F:
			temp = new EOBDValueSensorVoltage(varNo, variablesSupported[varNo], "VPWR");  // Control module voltage
			break;
		case 0x80:
			temp = new EOBDValueSpeed(varNo, variablesSupported[varNo], "VAL_VSS");  // Vehicle speed
			break;
		case 0x81:
			temp =  new EOBDValueNumber(varNo, variablesSupported[varNo], "WARM_UPS");  // Warm-ups since DTCs cleared
			break;
		case 0x82:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT11"); // Air/fuel equivalence ratio (1, 1)
			break;
		case 0x83:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT12"); // Air/fuel equivalence ratio (1, 2)
			break;
		case 0x84:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT21"); // Air/fuel equivalence ratio (2, 1)
			break;
		case 0x85:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT22"); // Air/fuel equivalence ratio (2, 2)
			break;
		case 0x86:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S11");  // O2S1 (1)
			break;
		case 0x87:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S12");  // O2S1 (2)
			break;
		case 0x88:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S21");  // O2S2 (1)
			break;
		case 0x89:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S22");  // O2S2 (2)
			break;
		case 0x8A:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT11");  // Short term fuel trim (1, 1)
			break;
		case 0x8B:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT12");  // Short term fuel trim (1, 2)
			break;
		case 0x8C:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT21");  // Short term fuel trim (2, 1)
			break;
		case 0x8D:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT22");  // Short term fuel trim (2, 2)
			break;
		case 0x8E:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "BIT3_ENA");
			break;
		case 0x8F:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "BIT3_RDY");
			break;
		case 0x90:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "BIT3_SUP");
			break;
		case 0x91:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "BIT3CMPL");
			break;
		case 0x92:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TP_B");
			break;
		case 0x93:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TP_C");
			break;
		case 0x94:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "APP_D");  // Accelerator pedal position D
			break;
		case 0x95:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "APP_E");  // Accelerator pedal position E
			break;
		case 0x96:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "APP_F");  // Accelerator pedal position F
			break;
		case 0x97:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TAC_PCT"); // Commanded throttle actuator
			break;
		case 0x98:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "MIL_TIME");
			break;
		case 0x99:
			temp = new EOBDValueMinutes(varNo, variablesSupported[varNo], "CLR_TIME");
			break;
		case 0x9A:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "MON_SUP");
			break;
		case 0x9B:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "MON_RDY");
			break;
		case 0x9C:
			temp = new EOBDValueString(varNo, variablesSupported[varNo], "FUEL_TYP");  // Fuel type
			break;
		case 0x9D:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "ALCH_PCT");  // Alcohol fuel %
			break;
		case 0x9E:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "EVAP_VPA", 1);
			break;
		case 0x9F:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "EVAP_VP", 1);
			break;
		case 0xA0:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "STSO2FT1");  // Short term secondary oxygen sensor fuel trim 1
			break;
		case 0xA1:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "STSO2FT3");  // Short term secondary oxygen sensor fuel trim 3
			break;
		case 0xA2:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LGSO2FT1");  // Long term secondary oxygen sensor fuel trim 1
			break;
		case 0xA3:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LGSO2FT3"); // Long term secondary oxygen sensor fuel trim 3
			break;
		case 0xA4:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "STSO2FT2");  // Short term secondary oxygen sensor fuel trim 2
			break;
		case 0xA5:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "STSO2FT4");  // Short term secondary oxygen sensor fuel trim 4
			break;
		case 0xA6:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LGSO2FT2");  // Long term secondary oxygen sensor fuel trim 2
			break;
		case 0xA7:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LGSO2FT4");  // Long term secondary oxygen sensor fuel trim 4
			break;
		case 0xA8:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "FRP", 1);  // Fuel rail pressure
			break;
		case 0xA9:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "APP_R");  // Relative accelerator pedal position
			break;
		case 0xAA:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "BAT_PWR");  // Hybrid battery pack remaining life
			break;
		case 0xAB:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "EOT");  // Engine oil temperature
			break;
		case 0xAC:
			temp = new EOBDValueDegree(varNo, variablesSupported[varNo], "FUEL_TIMING");  // Fuel injection timing
			break;
		case 0xAD:
			temp = new EOBDValueVolumeRate(varNo, variablesSupported[varNo], "FUEL_RATE");
			break;
		case 0xAE:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "EMIS_SUP");
			break;
		case 0xAF:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_DD");  // Driver's demand engine - percent torque
			break;
		case 0xB0:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_ACT");  // Actual engine - percent torque
			break;
		case 0xB1:
			temp =  new EOBDValueTorque(varNo, variablesSupported[varNo], "TQ_REF");  // Engine reference torque
			break;
		case 0xB2:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_MAX1");  // Engine percent torque data
			break;
		case 0xB3:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_MAX2");  // Engine percent torque data
			break;
		case 0xB4:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_MAX3");  // Engine percent torque data
			break;
		case 0xB5:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_MAX4");  // Engine percent torque data
			break;
		case 0xB6:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_MAX5");  // Engine percent torque data
			break;
		case 0xB7:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "PTO_STAT");
			break;
		case 0xB8:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "ND_STAT");
			break;
		case 0xB9:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "NG_STAT");
			break;
		case 0xBA:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "GPL_STAT");
			break;
		case 0xBB:
			temp =  new EOBDValueAirFlow(varNo, variablesSupported[varNo], "MAFA");  // Mass air flow sensor A
			break;
		case 0xBC:
			temp =  new EOBDValueAirFlow(varNo, variablesSupported[varNo], "MAFB");  // Mass air flow sensor B
			break;
		case 0xBD:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "ECT_1");  // Engine coolant temperature 1
			break;
		case 0xBE:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "ECT_2");  // Engine coolant temperature 2
			break;

		case 0xBF:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_11");  // Intake air temperature
			break;
		case 0xC0:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_12");  // Intake air temperature
			break;
		case 0xC1:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_13");  // Intake air temperature
			break;
		case 0xC2:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_21");  // Intake air temperature
			break;
		case 0xC3:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_22");  // Intake air temperature
			break;
		case 0xC4:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_23");  // Intake air temperature
			break;
		case 0xC5:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_A_CMD");  // EGR A command state
			break;
		case 0xC6:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_A_ACT");  // EGR A current state
			break;
		case 0xC7:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_A_ERR");  // EGR A error between demanded and actual position
			break;
		case 0xC8:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_B_CMD");  // EGR B command state
			break;
		case 0xC9:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_B_ACT");  // EGR B current state
			break;
		case 0xCA:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_B_ERR");  // EGR B error between demanded and actual position
			break;
		case 0xCB:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "IAF_A_CMD");  // Intake air flow A command state
			break;
		case 0xCC:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "IAF_A_REL");  // Intake air flow A relative
			break;
		case 0xCD:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "IAF_B_CMD");  // Intake air flow B command state
			break;
		case 0xCE:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "IAF_B_REL");  // Intake air flow B relative
			break;
		case 0xCF:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGRT11");  // EGR temperature (1, 1)
			break;
		case 0xD0:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGRT12");  // EGR temperature (1, 2)
			break;
		case 0xD1:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGRT21");  // EGR temperature (2, 1)
			break;
		case 0xD2:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGRT22");  // EGR temperature (2, 2)
			break;
		case 0xD3:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "TAC_A_CMD");  // Throttle actuator A command state
			break;
		case 0xD4:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "TP_A_REL");  // Throttle actuator A relative
			break;
		case 0xD5:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "TAC_B_CMD");  // Throttle actuator B command state
			break;
		case 0xD6:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "TP_B_REL");  // Throttle actuator B relative
			break;
		case 0xD7:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "FRP_A_CMD", 1);  // Fuel rail actuator A command state
			break;
		case 0xD8:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "FRP_A", 1);  // Fuel rail actuator A
			break;
		case 0xD9:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "FRT_A");  // Fuel rail actuator A temperature
			break;
		case 0xDA:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "FRP_B_CMD", 1);  // Fuel rail actuator B command state
			break;
		case 0xDB:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "FRP_B", 1);  // Fuel rail actuator B
			break;
		case 0xDC:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "FRT_B");  // Fuel rail actuator B temperature
			break;
		case 0xDD:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "ICP_A_CMD", 1);  // Injector circuit actuator A command state
			break;
		case 0xDE:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "ICP_A", 1);  // Injector circuit actuator A
			break;
		case 0xDF:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "ICP_B_CMD", 1);  // Injector circuit actuator B command state
			break;
		case 0xE0:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "ICP_B", 1);  // Injector circuit actuator B
			break;
		case 0xE1:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "TCA_CINP", 1);  // Turbocharger compressor inlet pressure A
			break;
		case 0xE2:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "TCB_CINP", 1);  // Turbocharger compressor inlet pressure B
			break;
		case 0xE3:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "BP_A_CMD", 1);  // Boost pressure control A command state
			break;
		case 0xE4:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "BP_A_ACT", 1);  // Boost pressure control A actual state
			break;
		case 0xE5:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "BP_B_CMD", 1);  // Boost pressure control B command state
			break;
		case 0xE6:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "BP_B_ACT", 1);  // Boost pressure control B actual state
			break;
		case 0xE7:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "BP_A_STATUS");  // Boost pressure control A status
			break;
		case 0xE8:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "BP_B_STATUS");  // Boost pressure control B status
			break;
		case 0xE9:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "VGT_A_CMD");  // VGT control A command state
			break;
		case 0xEA:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "VGT_A_ACT");  // VGT control A actual state
			break;
		case 0xEB:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "VGT_B_CMD");  // VGT control B command state
			break;
		case 0xEC:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "VGT_B_ACT");  // VGT control B actual state
			break;
		case 0xED:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "VGT_A_STATUS");  // VGT A status
			break;
		case 0xEE:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "VGT_B_STATUS");  // VGT B status
			break;
		case 0xEF:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "WG_A_CMD");  // Wastegate control A command state
			break;
		case 0xF0:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "WG_A_ACT");  // Wastegate control A actual state
			break;
		case 0xF1:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "WG_B_CMD");  // Wastegate control B command state
			break;
		case 0xF2:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "WG_B_ACT");  // Wastegate control B actual state
			break;
		case 0xF3:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "EP_1", 1);  // Exhaust pressure 1
			break;
		case 0xF4:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "EP_2", 1);  // Exhaust pressure 2
			break;
		case 0xF5:
			temp =  new EOBDValueRpm(varNo, variablesSupported[varNo], "TCA_RPM");  // Turbocharger speed A
			break;
		case 0xF6:
			temp =  new EOBDValueRpm(varNo, variablesSupported[varNo], "TCB_RPM");  // Turbocharger speed B
			break;
		case 0xF7:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCA_CINT");  // Turbocharger compressor inlet temperature A
			break;
		case 0xF8:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCA_COUTT");  // Turbocharger compressor outlet temperature A
			break;
		case 0xF9:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCA_TINT");  // Turbocharger turbine inlet temperature A
			break;
		case 0xFA:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCA_TOUTT");  // Turbocharger turbine outlet temperature A
			break;
		case 0xFB:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCB_CINT"); // Turbocharger compressor inlet temperature B
			break;
		case 0xFC:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCB_COUTT");  // Turbocharger compressor outlet temperature B
			break;
		case 0xFD:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCB_TINT");  // Turbocharger turbine inlet temperature B
			break;
		case 0xFE:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCB_TOUTT");  // Turbocharger turbine outlet temperature B
			break;
		case 0xFF:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "CACT_11");  // Charge air cooler temperature 1
			break;
		}
		
		switch (varNo) {
		case 256:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "CACT_12");  // Charge air cooler temperature 1
			break;
		case 257:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "CACT_21");  // Charge air cooler temperature 2
			break;
		case 258:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "CACT_22");  // Charge air cooler temperature 2
			break;
		case 259:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT11");  // Exhaust gas temperature 1
			break;
		case 260:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT12");  // Exhaust gas temperature 1
			break;
		case 261:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT13");  // Exhaust gas temperature 1
			break;
		case 262:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT14");  // Exhaust gas temperature 1
			break;
		case 263:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT21");  // Exhaust gas temperature 2
			break;
		case 264:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT22");  // Exhaust gas temperature 2
			break;
		case 265:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT23");  // Exhaust gas temperature 2
			break;
		case 266:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT24");  // Exhaust gas temperature 2
			break;
		case 267:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF1_DP", 1);  // Diesel particulate filter 1 differential pressure
			break;
		case 268:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF1_INP", 1);  // Diesel particulate filter 1 pressure
			break;
		case 269:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF1_OUTP", 1);  // Diesel particulate filter 1 pressure
			break;
		case 270:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF2_DP", 1);  // Diesel particulate filter 2 differential pressure
			break;
		case 271:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF2_INP", 1);  // Diesel particulate filter 2 pressure
			break;
		case 272:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF2_OUTP", 1);  // Diesel particulate filter 2 pressure
			break;
		case 273:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "DPF1_INT");  // Diesel particulate filter 1 inlet temperature
			break;
		case 274:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "DPF1_OUTT");  // Diesel particulate filter 1 outlet temperature
			break;
		case 275:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "DPF2_INT");  // Diesel particulate filter 2 inlet temperature
			break;
		case 276:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "DPF2_OUTT");  // Diesel particulate filter 2 outlet temperature
			break;
		case 277:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "NNTE_IN");  // NOx NTE Status in
			break;
		case 278:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "NNTE_OUT");  // NOx NTE Status out
			break;
		case 279:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "NNTE_CAA");  // NOx NTE Status CAA backpressure
			break;
		case 280:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "NNTE_DEF");  // NOx NTE Status deficiency
			break;
		case 281:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "PNTE_IN");  // PM NTE Status in
			break;
		case 282:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "PNTE_OUT");  // PM NTE Status out
			break;
		case 283:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "PNTE_CAA");  // PM NTE Status CAA backpressure
			break;
		case 284:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "PNTE_DEF");  // PM NTE Status deficiency
			break;
		case 285:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "RUN_TIME");  // Eng Run Time (AECD-Active)
			break;
		case 286:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "IDLE_TIME");  // Eng Idle Time (AECD-Active)
			break;
		case 287:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "PTO_TIME");  // Eng PTO time (AECD-Active)
			break;
		case 288:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD1_TIME");  // AECD 1 time
			break;
		case 289:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD2_TIME");  // AECD 2 time
			break;
		case 290:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD3_TIME");  // AECD 3 time
			break;
		case 291:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD4_TIME");  // AECD 4 time
			break;
		case 292:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD5_TIME");  // AECD 5 time
			break;
		case 293:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD6_TIME");  // AECD 6 time
			break;
		case 294:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD7_TIME");  // AECD 7 time
			break;
		case 295:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD8_TIME");  // AECD 8 time
			break;
		case 296:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD9_TIME");  // AECD 9 time
			break;
		case 297:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD10_TIME");  // AECD 10 time
			break;
		case 298:
			temp =  new EOBDValueConcentration(varNo, variablesSupported[varNo], "NOX11");  // NOx sensor 1
			break;
		case 299:
			temp =  new EOBDValueConcentration(varNo, variablesSupported[varNo], "NOX21");  // NOx sensor 2
			break;
		case 300:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "MST");  // Manifold surface temperature
			break;
		case 301:
			temp =  new EOBDValueVolumeRate(varNo, variablesSupported[varNo], "REAG_RATE");  // NOx reagent system 1
			break;
		case 302:
			temp =  new EOBDValueVolumeRate(varNo, variablesSupported[varNo], "REAG_DEMD");
			break;
		case 303:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "REAG_LVL");
			break;
		case 304:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "NWI_TIME");
			break;
		case 305:
			temp =  new EOBDValueMassConcentration(varNo, variablesSupported[varNo], "PM11");  // PM sensor 1
			break;
		case 306:
			temp =  new EOBDValueMassConcentration(varNo, variablesSupported[varNo], "PM21");  // PM sensor 2
			break;
		case 307:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "MAP_A", 1);  // MAP sensor A
			break;
		case 308:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "MAP_B", 1);  // MAP sensor B
			break;
		}
		
		if (temp == null) {
			throw new EOBDExceptionIllegalParameter(15, "unknown value", "");
		}
		temp.setEcu(ecu);
		return temp;
	}


}
