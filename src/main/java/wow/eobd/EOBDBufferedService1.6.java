package wow.eobd;

import wow.eobd.results.EOBDResultBoolean;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultDouble;
import wow.eobd.results.EOBDResultDriveCycleStatus;
import wow.eobd.results.EOBDResultErrorCode;
import wow.eobd.results.EOBDResultFuelSystemStatus;
import wow.eobd.results.EOBDResultFuelTrim;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultMonitorStatus;
import wow.eobd.results.EOBDResultString;
import wow.eobd.values.EOBDValueAirFlow;
import wow.eobd.values.EOBDValueArray;
import wow.eobd.values.EOBDValueBoolean;
import wow.eobd.values.EOBDValueDTC;
import wow.eobd.values.EOBDValueDegree;
import wow.eobd.values.EOBDValueDistance;
import wow.eobd.values.EOBDValueFuelSystemStatus;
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
import wow.eobd.values.EOBDValueVoltage;

public class EOBDBufferedService1 {

	/** Holds the data retrieved until now. */
	private EOBDValueArray buffer[];

	/** The interface on which to operate. */
	private EOBDInterface source;

	/**
	 * Reads the values of the given PID from the source into the buffer.
	 * On a communication error, errored placeholder values are stored instead if errors are to be ignored.
	 */
	protected void readValuesForPid(int pidNo, boolean ignoreErrors) throws EOBDException {
		switch (pidNo) {
		case 0x01:
			try {
				EOBDResultMonitorStatus v[] = source.getMonitorStatus();
				EOBDValueNumber t[] = new EOBDValueNumber[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueNumber(25, "DTC_CNT", new EOBDResultInt(v[n], v[n].counterDTC));
				}
				buffer[25] = new EOBDValueArray(t);
				
				processBoolean(80, "MIL", v,  23);
				
				processBoolean(85, "MIS_SUP", v, 1);
				processBoolean(59, "FUEL_SUP", v, 2);
				processBoolean(23, "CCM_SUP", v, 3);
				processBoolean(84, "MIS_RDY", v, 12);
				processBoolean(58, "FUEL_RDY", v, 13);
				processBoolean(22, "CCM_RDY", v, 14);
				
				processBoolean(15, "CAT_SUP", v, 4);
				processBoolean(65, "HCAT_SUP", v, 5);
				processBoolean(50, "EVAP_SUP", v, 6);
				processBoolean(10, "AIR_SUP", v, 7);
				processBoolean(4, "ACRF_SUP", v, 8);
				processBoolean(89, "O2S_SUP", v, 9);
				processBoolean(70, "HTR_SUP", v, 10);
				processBoolean(33, "EGR_SUP", v, 11);
				
				processBoolean(14, "CAT_RDY", v, 15);
				processBoolean(64, "HCAT_RDY", v, 16);
				processBoolean(49, "EVAP_RDY", v, 17);
				processBoolean(8, "AIR_RDY", v, 18);
				processBoolean(3, "ACRF_RDY", v, 19);
				processBoolean(88, "O2S_RDY", v, 20);
				processBoolean(69, "HTR_RDY", v, 21);
				processBoolean(32, "EGR_RDY", v, 22);
				
				processBoolean(143, "BIT3_RDY", v, 25);
				processBoolean(144, "BIT3_SUP", v, 24);
				
				processMonitorSupported(154, "MON_SUP", v);
				processMonitorReady(155, "MON_RDY", v);
				
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueNumber t[] = new EOBDValueNumber[1];
					t[0] = new EOBDValueNumber(25, pidNo, "DTC_CNT");
					t[0].setIsErrored();
					buffer[25] = new EOBDValueArray(t);
					
					processBooleanDummy(80, 1, "MIL");
					
					processBooleanDummy(85, 1, "MIS_SUP");
					processBooleanDummy(59, 1, "FUEL_SUP");
					processBooleanDummy(23, 1, "CCM_SUP");
					processBooleanDummy(84, 1, "MIS_RDY");
					processBooleanDummy(58, 1, "FUEL_RDY");
					processBooleanDummy(22, 1, "CCM_RDY");
					
					processBooleanDummy(15, 1, "CAT_SUP");
					processBooleanDummy(65, 1, "HCAT_SUP");
					processBooleanDummy(50, 1, "EVAP_SUP");
					processBooleanDummy(10, 1, "AIR_SUP");
					processBooleanDummy(4, 1, "ACRF_SUP");
					processBooleanDummy(89, 1, "O2S_SUP");
					processBooleanDummy(70, 1, "HTR_SUP");
					processBooleanDummy(33, 1, "EGR_SUP");
					
					processBooleanDummy(14, 1, "CAT_RDY");
					processBooleanDummy(64, 1, "HCAT_RDY");
					processBooleanDummy(49, 1, "EVAP_RDY");
					processBooleanDummy(8, 1, "AIR_RDY");
					processBooleanDummy(3, 1, "ACRF_RDY");
					processBooleanDummy(88, 1, "O2S_RDY");
					processBooleanDummy(69, 1, "HTR_RDY");
					processBooleanDummy(32, 1, "EGR_RDY");
					
					processBooleanDummy(143, 1, "BIT3_RDY");
					processBooleanDummy(144, 1, "BIT3_SUP");
					
					processMonitorDummy(154, 1, "MON_SUP");
					processMonitorDummy(155, 1, "MON_RDY");
					
					break;
				} else {
					throw x;
				}
			}
		
		case 0x02:
			try {
				EOBDResultErrorCode ec[] = source.getFreezeFrameDTC();
				EOBDValueDTC t[] = new EOBDValueDTC[ec.length];
				for (int n=0; n<ec.length; n++) {
					t[n] = new EOBDValueDTC(26, "DTCFRZF", ec[n]);
				}
				buffer[26] = new EOBDValueArray(t);
				ec = null;
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueDTC t[] = new EOBDValueDTC[1];
					t[0] = new EOBDValueDTC(26, pidNo, "DTCFRZF");
					t[0].setIsErrored();
					buffer[26] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x03:
			try {
				EOBDResultFuelSystemStatus fs[] = source.getFuelSystemStatus();
				int n;
				int countSys1 = 0;
				int countSys2 = 0;
				for (n=0; n<fs.length; n++) {
					if (fs[n].fuelSystemNo == 1) countSys1++;
					if (fs[n].fuelSystemNo == 2) countSys2++;
				}
				EOBDValueFuelSystemStatus t[] = new EOBDValueFuelSystemStatus[countSys1];
				int p = 0;
				for (n=0; n<fs.length; n++) {
					if (fs[n].fuelSystemNo == 1) {
						t[p] = new EOBDValueFuelSystemStatus(61, "FUELSYS1", fs[n]);
						p++;
					}
				}
				buffer[61] = new EOBDValueArray(t);
				t = new EOBDValueFuelSystemStatus[countSys2];
				p = 0;
				for (n=0; n<fs.length; n++) {
					if (fs[n].fuelSystemNo == 2) {
						t[p] = new EOBDValueFuelSystemStatus(62, "FUELSYS2", fs[n]);
						p++;
					}
				}
				buffer[62] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueFuelSystemStatus t[] = new EOBDValueFuelSystemStatus[1];
					t[0] = new  EOBDValueFuelSystemStatus(61, pidNo, "FUELSYS1");
					t[0].setIsErrored();
					buffer[61] = new EOBDValueArray(t);
					t = new EOBDValueFuelSystemStatus[1];
					t[0] = new  EOBDValueFuelSystemStatus(62, pidNo, "FUELSYS2");
					t[0].setIsErrored();
					buffer[62] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x04:
			try {
				EOBDResultDouble v[] = source.getLoad();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(73, "LOAD_PCT",  v[n]);
				}
				buffer[73] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueDTC t[] = new EOBDValueDTC[1];
					t[0] = new EOBDValueDTC(73, pidNo, "LOAD_PCT");
					t[0].setIsErrored();
					buffer[73] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x05:
			try {
				EOBDResultDouble v[] = source.getCoolantTemperature();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(27, "ECT", v[n]);
				}
				buffer[27] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(27, pidNo, "ECT");
					t[0].setIsErrored();
					buffer[27] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x06:
			try {
				EOBDResultFuelTrim v[] = source.getFuelTrimDataPid6();
				int n;
				int count1 = 0;
				int count3 = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 1) count1++;
					if (v[n].forCylinder == 3) count3++;
				}
				EOBDValuePercent t[] = new EOBDValuePercent[count1];
				int p = 0;
				EOBDResultDouble rd;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 1) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(107, "SHRTFT1", rd);
						p++;
					}
				}
				buffer[107] = new EOBDValueArray(t);
				t = new EOBDValuePercent[count3];
				p = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 3) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(118, "SHRTFT3", rd);
						p++;
					}
				}
				buffer[118] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(107, pidNo, "SHRTFT1");
					t[0].setIsErrored();
					buffer[107] = new EOBDValueArray(t);
					t = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(118, pidNo, "SHRTFT3");
					t[0].setIsErrored();
					buffer[118] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x07:
			try {
				EOBDResultFuelTrim v[] = source.getFuelTrimDataPid7();
				int n;
				int count1 = 0;
				int count3 = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 1) count1++;
					if (v[n].forCylinder == 3) count3++;
				}
				EOBDValuePercent t[] = new EOBDValuePercent[count1];
				int p = 0;
				EOBDResultDouble rd; 
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 1) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(74, "LONGFT1", rd);
						p++;
					}
				}
				buffer[74] = new EOBDValueArray(t);
				t = new EOBDValuePercent[count3];
				p = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 3) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(76, "LONGFT3", rd);
						p++;
					}
				}
				buffer[76] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(74, pidNo, "LONGFT1");
					t[0].setIsErrored();
					buffer[74] = new EOBDValueArray(t);
					t = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(76, pidNo, "LONGFT3");
					t[0].setIsErrored();
					buffer[76] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x08:
			try {
				EOBDResultFuelTrim v[] = source.getFuelTrimDataPid8();
				int n;
				int count2 = 0;
				int count4 = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 2) count2++;
					if (v[n].forCylinder == 4) count4++;
				}
				EOBDValuePercent t[] = new EOBDValuePercent[count2];
				int p = 0;
				EOBDResultDouble rd;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 2) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(113, "SHRTFT2", rd);
						p++;
					}
				}
				buffer[113] = new EOBDValueArray(t);
				t = new EOBDValuePercent[count4];
				p = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 4) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(121, "SHRTFT4", rd);
						p++;
					}
				}
				buffer[121] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(113, pidNo, "SHRTFT2");
					t[0].setIsErrored();
					buffer[113] = new EOBDValueArray(t);
					t = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(121, pidNo, "SHRTFT4");
					t[0].setIsErrored();
					buffer[121] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x09:
			try {
				EOBDResultFuelTrim v[] = source.getFuelTrimDataPid9();
				int n;
				int count2 = 0;
				int count4 = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 2) count2++;
					if (v[n].forCylinder == 4) count4++;
				}
				EOBDValuePercent t[] = new EOBDValuePercent[count2];
				int p = 0;
				EOBDResultDouble rd;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 2) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(75, "LONGFT2", rd);
						p++;
					}
				}
				buffer[75] = new EOBDValueArray(t);
				t = new EOBDValuePercent[count4];
				p = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 4) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(77, "LONGFT4", rd);
						p++;
					}
				}
				buffer[77] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(75, pidNo, "LONGFT2");
					t[0].setIsErrored();
					buffer[75] = new EOBDValueArray(t);
					t = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(77, pidNo, "LONGFT4");
					t[0].setIsErrored();
					buffer[77] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0A:
			try {
				EOBDResultDouble v[] = source.getFuelRailPressureGauge();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePressure(54, "FRP", 3, v[n]);
				}
				buffer[54] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(54, pidNo, "FRP", 3);
					t[0].setIsErrored();
					buffer[54] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0B:
			try {
				EOBDResultDouble v[] = source.getIntakeAirPressure();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePressure(79, "MAP", 1, v[n]);
				}
				buffer[79] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(79, pidNo, "MAP", 1);
					t[0].setIsErrored();
					buffer[79] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0C:
			try {
				EOBDResultDouble v[] = source.getEngineRpm();
				EOBDValueRpm t[] = new EOBDValueRpm[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueRpm(105, "RPM", v[n]);
				}
				buffer[105] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueRpm t[] = new EOBDValueRpm[1];
					t[0] = new EOBDValueRpm(105, pidNo, "RPM");
					t[0].setIsErrored();
					buffer[105] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0D:
			try {
				EOBDResultDouble v[] = source.getSpeed();
				EOBDValueSpeed t[] = new EOBDValueSpeed[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueSpeed(128, "VSS", v[n]);
				}
				buffer[128] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueSpeed t[] = new EOBDValueSpeed[1];
					t[0] = new EOBDValueSpeed(128, pidNo, "VSS");
					t[0].setIsErrored();
					buffer[128] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0E:
			try {
				EOBDResultDouble v[] = source.getSparkAdvance();
				EOBDValueDegree t[] = new EOBDValueDegree[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueDegree(124, "SPARKADV", v[n]);
				}
				buffer[124] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueDegree t[] = new EOBDValueDegree[1];
					t[0] = new EOBDValueDegree(124, pidNo, "SPARKADV");
					t[0].setIsErrored();
					buffer[124] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0F:
			try {
				EOBDResultDouble v[] = source.getIntakeAirTemperature();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(71, "IAT", v[n]);
				}
				buffer[71] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(71, pidNo, "IAT");
					t[0].setIsErrored();
					buffer[71] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x10:
			try {
				EOBDResultDouble v[] = source.getAirFlowRate();
				EOBDValueAirFlow t[] = new EOBDValueAirFlow[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueAirFlow(78, "MAF", v[n]);
				}
				buffer[78] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueAirFlow t[] = new EOBDValueAirFlow[1];
					t[0] = new EOBDValueAirFlow(78, pidNo, "MAF");
					t[0].setIsErrored();
					buffer[78] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x11:
			try {
				EOBDResultDouble v[] = source.getAbsoluteThrottlePosition();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(125, "TP", v[n]);
				}
				buffer[125] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(125, pidNo, "TP");
					t[0].setIsErrored();
					buffer[125] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x12:
			try {
				EOBDResultInt v[] = source.getSecondaryAirStatus();
				EOBDValueString t[] = new EOBDValueString[v.length];
				for (int n=0; n<v.length; n++) {
					EOBDResultString rs = new EOBDResultString(v[n], EOBDInterface.airstatToText(v[n].value));
					t[n] = new EOBDValueString(9, "AIR_STAT", rs);
				}
				buffer[9] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueString t[] = new EOBDValueString[1];
					t[0] = new EOBDValueString(9, pidNo, "AIR_STAT");
					t[0].setIsErrored();
					buffer[9] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x13:
			try {
				EOBDResultBooleanArray v[] = source.getOxygenSensorLocations2Banks();
				EOBDValueString t[] = new EOBDValueString[v.length];
				for (int n=0; n<v.length; n++) {
					EOBDResultString rs = new EOBDResultString(v[n], EOBDTools.buildLocationString2(v[n].value));
					t[n] = new EOBDValueString(102, "O2SLOC", rs);
				}
				buffer[102] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueString t[] = new EOBDValueString[1];
					t[0] = new EOBDValueString(102, pidNo, "O2SLOC");
					t[0].setIsErrored();
					buffer[102] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x14:
			processOxygenSensor(90, 109, 134, 138, 
				"O2S11", "SHRTFT11", "O2S11", "SHRTFT11", 
				0, pidNo, ignoreErrors);
			break;
		
		case 0x15:
			processOxygenSensor(91, 110, 135, 139, 
				"O2S12", "SHRTFT12", "O2S12", "SHRTFT12", 
				1, pidNo, ignoreErrors);
			break;
		
		case 0x16:
			processOxygenSensor(92, 111, 136, 140, 
				"O2S13", "SHRTFT13", "O2S21", "SHRTFT21", 
				2, pidNo, ignoreErrors);
			break;
		
		case 0x17:
			processOxygenSensor(93, 112, 137, 141, 
				"O2S14", "SHRTFT14", "O2S22", "SHRTFT22", 
				3, pidNo, ignoreErrors);
			break;
		
		case 0x18:
			processOxygenSensor(94, 114, 98, 119, 
				"O2S21", "SHRTFT21", "O2S31", "SHRTFT31", 
				4, pidNo, ignoreErrors);
			break;
		
		case 0x19:
			processOxygenSensor(95, 115, 99, 120, 
				"O2S22", "SHRTFT22", "O2S32", "SHRTFT32", 
				5, pidNo, ignoreErrors);
			break;
		
		case 0x1A:
			processOxygenSensor(96, 116, 100, 122, 
				"O2S23", "SHRTFT23", "O2S41", "SHRTFT41", 
				6, pidNo, ignoreErrors);
			break;
		
		case 0x1B:
			processOxygenSensor(97, 117, 101, 123, 
				"O2S24", "SHRTFT24", "O2S42", "SHRTFT42", 
				7, pidNo, ignoreErrors);
			break;
			
		case 0x1C:
			try {
				EOBDResultInt v[] = source.getSupportedDesignId();
				EOBDValueString t[] = new EOBDValueString[v.length];
				for (int n=0; n<v.length; n++) {
					EOBDResultString rs = new EOBDResultString(v[n], EOBDTools.getDesignDescription(v[n].value));
					t[n] = new EOBDValueString(103, "OBDSUP", rs);
				}
				buffer[103] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueString t[] = new EOBDValueString[1];
					t[0] = new EOBDValueString(103, pidNo, "OBDSUP");
					t[0].setIsErrored();
					buffer[103] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x1D:
			try {
				EOBDResultBooleanArray v[] = source.getOxygenSensorLocations4Banks();
				EOBDValueString t[] = new EOBDValueString[v.length];
				for (int n=0; n<v.length; n++) {
					EOBDResultString rs = new EOBDResultString(v[n], EOBDTools.buildLocationString4(v[n].value));
					t[n] = new EOBDValueString(102, "O2SLOC", rs);
				}
				buffer[102] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueString t[] = new EOBDValueString[1];
					t[0] = new EOBDValueString(102, pidNo, "O2SLOC");
					t[0].setIsErrored();
					buffer[102] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x1E:
			try {
				EOBDResultBoolean v[] = source.getPowerTakeOffStatus();
				EOBDValueBoolean t[] = new EOBDValueBoolean[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueBoolean(104, true, "PTO_STAT", v[n]);
				}
				buffer[104] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueBoolean t[] = new EOBDValueBoolean[1];
					t[0] = new EOBDValueBoolean(104, pidNo, "PTO_STAT");
					t[0].setIsErrored();
					buffer[104] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x1F:
			try {
				EOBDResultInt v[] = source.getTimeSinceEngineStart();
				EOBDValueTime t[] = new EOBDValueTime[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTime(106, "RUNTM", v[n]);
				}
				buffer[106] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTime t[] = new EOBDValueTime[1];
					t[0] = new EOBDValueTime(106, pidNo, "RUNTM");
					t[0].setIsErrored();
					buffer[106] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x21:
			try {
				EOBDResultInt v[] = source.getDistanceWithMIL();
				EOBDValueDistance t[] = new EOBDValueDistance[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueDistance(81, "MIL_DIST", v[n]);
				}
				buffer[81] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueDistance t[] = new EOBDValueDistance[1];
					t[0] = new EOBDValueDistance(81, pidNo, "MIL_DIST");
					t[0].setIsErrored();
					buffer[81] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x22:
			try {
				EOBDResultDouble v[] = source.getFuelRailPressureRelative();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePressure(54, "FRP", 4, v[n]);
				}
				buffer[54] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(54, pidNo, "FRP", 4);
					t[0].setIsErrored();
					buffer[54] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x23:
			try {
				EOBDResultInt v[] = source.getFuelRailPressure();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				EOBDResultDouble rd;
				for (int n=0; n<v.length; n++) {
					rd = new EOBDResultDouble(v[n], v[n].value);
					t[n] = new EOBDValuePressure(54, "FRP", 3, rd);
				}
				buffer[54] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(54, pidNo, "FRP", 3);
					t[0].setIsErrored();
					buffer[54] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x24:
			processOxygenSensorWide(90, 35, 134, 130, 
				"O2S11", "EQ_RAT11", "O2S11", "EQ_RAT11",
				0, pidNo, ignoreErrors);
			break;
			
		case 0x25:
			processOxygenSensorWide(91, 36, 135, 131, 
				"O2S12", "EQ_RAT12", "O2S12", "EQ_RAT12",
				1, pidNo, ignoreErrors);
			break;
			
		case 0x26:
			processOxygenSensorWide(92, 37, 136, 132, 
				"O2S13", "EQ_RAT13", "O2S21", "EQ_RAT21",
				2, pidNo, ignoreErrors);
			break;
			
		case 0x27:
			processOxygenSensorWide(93, 38, 137, 133, 
				"O2S14", "EQ_RAT14", "O2S22", "EQ_RAT22",
				3, pidNo, ignoreErrors);
			break;
			
		case 0x28:
			processOxygenSensorWide(94, 39, 98, 43, 
				"O2S21", "EQ_RAT21", "O2S31", "EQ_RAT31",
				4, pidNo, ignoreErrors);
			break;
			
		case 0x29:
			processOxygenSensorWide(95, 40, 99, 44, 
				"O2S22", "EQ_RAT22", "O2S32", "EQ_RAT32",
				5, pidNo, ignoreErrors);
			break;
			
		case 0x2A:
			processOxygenSensorWide(96, 41, 100, 45, 
				"O2S23", "EQ_RAT23", "O2S41", "EQ_RAT41",
				6, pidNo, ignoreErrors);
			break;
			
		case 0x2B:
			processOxygenSensorWide(97, 42, 101, 46, 
				"O2S24", "EQ_RAT24", "O2S42", "EQ_RAT42",
				7, pidNo, ignoreErrors);
			break;
			
		case 0x2C:
			try {
				EOBDResultDouble v[] = source.getCommandedEGR();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(31, "EGR_PCT", v[n]);
				}
				buffer[31] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(31, pidNo, "EGR_PCT");
					t[0].setIsErrored();
					buffer[31] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x2D:
			try {
				EOBDResultDouble v[] = source.getCommandedEGRError();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(30, "EGR_ERR", v[n]);
				}
				buffer[30] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(30, pidNo, "EGR_ERR");
					t[0].setIsErrored();
					buffer[30] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x2E:
			try {
				EOBDResultDouble v[] = source.getCommandedEvaporativePurge();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(48, "EVAP_PCT", v[n]);
				}
				buffer[48] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(48, pidNo, "EVAP_PCT");
					t[0].setIsErrored();
					buffer[48] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x2F:
			try {
				EOBDResultDouble v[] = source.getFuelLevelInput();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(53, "FLI", v[n]);
				}
				buffer[53] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(53, pidNo, "FLI");
					t[0].setIsErrored();
					buffer[53] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x30:
			try {
				EOBDResultInt v[] = source.getWarmUpCountSinceReset();
				EOBDValueNumber t[] = new EOBDValueNumber[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueNumber(129, "WARM_UPS", v[n]);
				}
				buffer[129] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueNumber t[] = new EOBDValueNumber[1];
					t[0] = new EOBDValueNumber(129, pidNo, "WARM_UPS");
					t[0].setIsErrored();
					buffer[129] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x31:
			try {
				EOBDResultInt v[] = source.getDistanceSinceReset();
				EOBDValueDistance t[] = new EOBDValueDistance[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueDistance(24, "CLR_DIST", v[n]);
				}
				buffer[24] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueDistance t[] = new EOBDValueDistance[1];
					t[0] = new EOBDValueDistance(24, pidNo, "CLR_DIST");
					t[0].setIsErrored();
					buffer[24] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x32:
			try {
				EOBDResultDouble v[] = source.getEvapVaporPressure();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePressure(51, "EVAP_VP", 2, v[n]);
				}
				buffer[51] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(51, pidNo, "EVAP_VP", 2);
					t[0].setIsErrored();
					buffer[51] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x33:
			try {
				EOBDResultDouble v[] = source.getBarometricPressure();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePressure(11, "BARO", 1, v[n]);
				}
				buffer[11] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(11, pidNo, "BARO", 1);
					t[0].setIsErrored();
					buffer[11] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x34:
			processOxygenSensorCurrent(90, 35, 134, 130, 
					"O2S11", "EQ_RAT11", "O2S11", "EQ_RAT11",
					0, pidNo, ignoreErrors);
			break;
			
		case 0x35:
			processOxygenSensorCurrent(91, 36, 135, 131, 
				"O2S12", "EQ_RAT12", "O2S12", "EQ_RAT12",
				1, pidNo, ignoreErrors);
			break;
			
		case 0x36:
			processOxygenSensorCurrent(92, 37, 136, 132, 
				"O2S13", "EQ_RAT13", "O2S21", "EQ_RAT21",
				2, pidNo, ignoreErrors);
			break;
			
		case 0x37:
			processOxygenSensorCurrent(93, 38, 137, 133, 
				"O2S14", "EQ_RAT14", "O2S22", "EQ_RAT22",
				3, pidNo, ignoreErrors);
			break;
			
		case 0x38:
			processOxygenSensorCurrent(94, 39, 98, 43, 
				"O2S21", "EQ_RAT21", "O2S31", "EQ_RAT31",
				4, pidNo, ignoreErrors);
			break;
			
		case 0x39:
			processOxygenSensorCurrent(95, 40, 99, 44, 
				"O2S22", "EQ_RAT22", "O2S32", "EQ_RAT32",
				5, pidNo, ignoreErrors);
			break;
			
		case 0x3A:
			processOxygenSensorCurrent(96, 41, 100, 45, 
				"O2S23", "EQ_RAT23", "O2S41", "EQ_RAT41",
				6, pidNo, ignoreErrors);
			break;
			
		case 0x3B:
			processOxygenSensorCurrent(97, 42, 101, 46, 
				"O2S24", "EQ_RAT24", "O2S42", "EQ_RAT42",
				7, pidNo, ignoreErrors);
			break;
			
		case 0x3C:
			try {
				EOBDResultDouble v[] = source.getCatalystTemperature11();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(16, "CATEMP11", v[n]);
				}
				buffer[16] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(16, pidNo, "CATEMP11");
					t[0].setIsErrored();
					buffer[16] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x3D:
			try {
				EOBDResultDouble v[] = source.getCatalystTemperature12();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(17, "CATEMP12", v[n]);
				}
				buffer[17] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(17, pidNo, "CATEMP12");
					t[0].setIsErrored();
					buffer[17] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x3E:
			try {
				EOBDResultDouble v[] = source.getCatalystTemperature21();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(18, "CATEMP21", v[n]);
				}
				buffer[18] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(18, pidNo, "CATEMP21");
					t[0].setIsErrored();
					buffer[18] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x3F:
			try {
				EOBDResultDouble v[] = source.getCatalystTemperature22();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(19, "CATEMP22", v[n]);
				}
				buffer[19] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(19, pidNo, "CATEMP22");
					t[0].setIsErrored();
					buffer[19] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x41:
			try {
				EOBDResultDriveCycleStatus v[] = source.getDriveCycleMonitorStatus();
				processBoolean(83, "MIS_ENA", v, 1);
				processBoolean(57, "FUEL_ENA", v, 2);
				processBoolean(21, "CCM_ENA", v, 3);
				processBoolean(82, "MIS_CMPL", v, 12);
				processBoolean(60, "FUELCMPL", v, 13);
				processBoolean(20, "CCM_CMPL", v, 14);
				
				processBoolean(13, "CAT_ENA", v, 4);
				processBoolean(63, "HCAT_ENA", v, 5);
				processBoolean(47, "EVAP_ENA", v, 6);
				processBoolean(7, "AIR_ENA", v, 7);
				processBoolean(2, "ACRF_ENA", v, 8);
				processBoolean(87, "O2S_ENA", v, 9);
				processBoolean(68, "HTR_ENA", v, 10);
				processBoolean(29, "EGR_ENA", v, 11);
				
				processBoolean(12, "CAT_CMPL", v, 15);
				processBoolean(66, "HCATCMPL", v, 16);
				processBoolean(52, "EVAPCMPL", v, 17);
				processBoolean(6, "AIR_CMPL", v, 18);
				processBoolean(5, "ACRFCMPL", v, 19);
				processBoolean(86, "O2S_CMPL", v, 20);
				processBoolean(67, "HTR_CMPL", v, 21);
				processBoolean(28, "EGR_CMPL", v, 22);
				
				processBoolean(142, "BIT3_ENA", v, 24);
				processBoolean(145, "BIT3CMPL", v, 25);
				
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					processBooleanDummy(83, 0x41, "MIS_ENA");
					processBooleanDummy(57, 0x41, "FUEL_ENA");
					processBooleanDummy(21, 0x41, "CCM_ENA");
					processBooleanDummy(82, 0x41, "MIS_CMPL");
					processBooleanDummy(60, 0x41, "FUELCMPL");
					processBooleanDummy(20, 0x41, "CCM_CMPL");
					processBooleanDummy(13, 0x41, "CAT_ENA");
					processBooleanDummy(63, 0x41, "HCAT_ENA");
					processBooleanDummy(47, 0x41, "EVAP_ENA");
					processBooleanDummy(7, 0x41, "AIR_ENA");
					processBooleanDummy(2, 0x41, "ACRF_ENA");
					processBooleanDummy(87, 0x41, "O2S_ENA");
					processBooleanDummy(68, 0x41, "HTR_ENA");
					processBooleanDummy(29, 0x41, "EGR_ENA");
					processBooleanDummy(12, 0x41, "CAT_CMPL");
					processBooleanDummy(66, 0x41, "HCATCMPL");
					processBooleanDummy(52, 0x41, "EVAPCMPL");
					processBooleanDummy(6, 0x41, "AIR_CMPL");
					processBooleanDummy(5, 0x41, "ACRFCMPL");
					processBooleanDummy(86, 0x41, "O2S_CMPL");
					processBooleanDummy(67, 0x41, "HTR_CMPL");
					processBooleanDummy(28, 0x41, "EGR_CMPL");
					processBooleanDummy(142, 0x41, "BIT3_ENA");
					processBooleanDummy(145, 0x41, "BIT3CMPL");
					break;
				} else {
					throw x;
				}
			}
			
		case 0x42:
			try {
				EOBDResultDouble v[] = source.getControlModuleVoltage();
				EOBDValueVoltage t[] = new EOBDValueVoltage[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueVoltage(127, "VPWR", v[n]);
				}
				buffer[127] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueSensorVoltage t[] = new EOBDValueSensorVoltage[1];
					t[0] = new EOBDValueSensorVoltage(127, pidNo, "VPWR");
					t[0].setIsErrored();
					buffer[127] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x43:
			try {
				EOBDResultDouble v[] = source.getAbsoluteLoadValue();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(72, "LOAD_ABS", v[n]);
				}
				buffer[72] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(72, pidNo, "LOAD_ABS");
					t[0].setIsErrored();
					buffer[72] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x44:
			try {
				EOBDResultDouble v[] = source.getCommandedEquivalenceRatio();
				EOBDValueRatio t[] = new EOBDValueRatio[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueRatio(34, "EQ_RAT", v[n]);
				}
				buffer[34] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueRatio t[] = new EOBDValueRatio[1];
					t[0] = new EOBDValueRatio(34, pidNo, "EQ_RAT");
					t[0].setIsErrored();
					buffer[34] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x45:
			try {
				EOBDResultDouble v[] = source.getRelativeThrottlePosition();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(126, "TP_R", v[n]);
				}
				buffer[126] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(126, pidNo, "TP_R");
					t[0].setIsErrored();
					buffer[126] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x46:
			try {
				EOBDResultInt v[] = source.getAmbientAirTemperature();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(1, "AAT", new EOBDResultDouble(v[n], v[n].value));
				}
				buffer[1] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(1, pidNo, "AAT");
					t[0].setIsErrored();
					buffer[1] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x47:
			try {
				EOBDResultDouble v[] = source.getAbsoluteThrottlePositionB();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(146, "TP_B", v[n]);
				}
				buffer[146] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(146, pidNo, "TP_B");
					t[0].setIsErrored();
					buffer[146] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x48:
			try {
				EOBDResultDouble v[] = source.getAbsoluteThrottlePositionC();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(147, "TP_C", v[n]);
				}
				buffer[147] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(147, pidNo, "TP_C");
					t[0].setIsErrored();
					buffer[147] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x49:
			try {
				EOBDResultDouble v[] = source.getAcceleratorPedalPositionD();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(148, "APP_D", v[n]);
				}
				buffer[148] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(148, pidNo, "APP_D");
					t[0].setIsErrored();
					buffer[148] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x4A:
			try {
				EOBDResultDouble v[] = source.getAcceleratorPedalPositionE();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(149, "APP_E", v[n]);
				}
				buffer[149] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(149, pidNo, "APP_E");
					t[0].setIsErrored();
					buffer[149] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x4B:
			try {
				EOBDResultDouble v[] = source.getAcceleratorPedalPositionF();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(150, "APP_F", v[n]);
				}
				buffer[150] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(150, pidNo, "APP_F");
					t[0].setIsErrored();
					buffer[150] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x4C:
			try {
				EOBDResultDouble v[] = source.getCommandedThrottleActuatorControl();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(151, "TAC_PCT", v[n]);
				}
				buffer[151] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(151, pidNo, "TAC_PCT");
					t[0].setIsErrored();
					buffer[151] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x4D:
			try {
				EOBDResultInt v[] = source.getTimeMIL();
				EOBDValueMinutes t[] = new EOBDValueMinutes[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueMinutes(152, "MIL_TIME", v[n]);
				}
				buffer[152] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueMinutes t[] = new EOBDValueMinutes[1];
					t[0] = new EOBDValueMinutes(152, pidNo, "MIL_TIME");
					t[0].setIsErrored();
					buffer[152] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x4E:
			try {
				EOBDResultInt v[] = source.getTimeClearDTC();
				EOBDValueMinutes t[] = new EOBDValueMinutes[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueMinutes(153, "CLR_TIME", v[n]);
				}
				buffer[153] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueMinutes t[] = new EOBDValueMinutes[1];
					t[0] = new EOBDValueMinutes(153, pidNo, "CLR_TIME");
					t[0].setIsErrored();
					buffer[153] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x51:
			processString(pidNo, 2, 1, 1, 0, -1, 156, "FUEL_TYP", ignoreErrors);
			break;
			
		case 0x52:
			processPercent(pidNo, 2, 1, 1 / 255.0 * 100.0, 0.0, 157, "ALCH_PCT", ignoreErrors);
			break;
			
		case 0x53:
			processPressure(pidNo, 3, 1, 2, 0.005, 0.0, 158, "EVAP_VPA", 2, ignoreErrors);
			break;
			
		case 0x54:
			processPressure(pidNo, 3, 1, 2, 1, -32768.0, 159, "EVAP_VP", 7, ignoreErrors);
			break;
		
		case 0x55:
			processPercent(pidNo, 3, 1, 100.0 / 128.0, -100.0, 160, "STSO2FT1", ignoreErrors);
			processPercent(pidNo, 0, 2, 100.0 / 128.0, -100.0, 161, "STSO2FT3", ignoreErrors);
			break;
			
		case 0x56:
			processPercent(pidNo, 3, 1, 100.0 / 128.0, -100.0, 162, "LGSO2FT1", ignoreErrors);
			processPercent(pidNo, 0, 2, 100.0 / 128.0, -100.0, 163, "LGSO2FT3", ignoreErrors);
			break;
		
		case 0x57:
			processPercent(pidNo, 3, 1, 100.0 / 128.0, -100.0, 164, "STSO2FT2", ignoreErrors);
			processPercent(pidNo, 0, 2, 100.0 / 128.0, -100.0, 165, "STSO2FT4", ignoreErrors);
			break;
			
		case 0x58:
			processPercent(pidNo, 3, 1, 100.0 / 128.0, -100.0, 166, "LGSO2FT2", ignoreErrors);
			processPercent(pidNo, 0, 2, 100.0 / 128.0, -100.0, 167, "LGSO2FT4", ignoreErrors);
			break;
		
		case 0x59: 
			processPressure(pidNo, 3, 1, 2, 10.0, 0.0, 168, "FRP", 3, ignoreErrors);
			break;
			
		case 0x5A:
			processPercent(pidNo, 2, 1, 1 / 255.0 * 100.0, 0.0, 169, "APP_R", ignoreErrors);
			break;
			
		case 0x5B:
			processPercent(pidNo, 2, 1, 1 / 255.0 * 100.0, 0.0, 170, "BAT_PWR", ignoreErrors);
			break;
			
		case 0x5C:
			processTemperature(pidNo, 2, 1, 1, 1, -40, 171, "EOT", ignoreErrors);
			break;
			
		case 0x5D:
			processDegree(pidNo, 3, 1, 2, 1.0 / 128.0, -210.0, 172, "FUEL_TIMING", ignoreErrors);
			break;
			
		case 0x5E:
			processVolumeRate(pidNo, 3, 1, 2, 0.05, 0.0, 173, "FUEL_RATE", ignoreErrors);
			break;
			
		case 0x5F:
			processString(pidNo, 2, 1, 1, 0, -1, 174, "EMIS_SUP", ignoreErrors);
			break;
			
		case 0x61:
			processPercent(pidNo, 2, 1, 1, -125.0, 175, "TQ_DD", ignoreErrors);
			break;
			
		case 0x62:
			processPercent(pidNo, 2, 1, 1, -125.0, 176, "TQ_ACT", ignoreErrors);
			break;
			
		case 0x63:
			processTorque(pidNo, 3, 1, 2, 1, 0, 177, "TQ_REF", ignoreErrors);
			break;
			
		case 0x64:
			processPercent(pidNo, 6, 1, 1, -125.0, 178, "TQ_MAX1", ignoreErrors);
			processPercent(pidNo, 0, 2, 1, -125.0, 179, "TQ_MAX2", ignoreErrors);
			processPercent(pidNo, 0, 3, 1, -125.0, 180, "TQ_MAX3", ignoreErrors);
			processPercent(pidNo, 0, 4, 1, -125.0, 181, "TQ_MAX4", ignoreErrors);
			processPercent(pidNo, 0, 5, 1, -125.0, 182, "TQ_MAX5", ignoreErrors);
			break;
		
		case 0x65:
			processBoolean(pidNo, 3, 2, 0, 183, "PTO_STAT", "ON", "OFF", ignoreErrors);
			processBoolean(pidNo, 0, 2, 1, 184, "ND_STAT", "DRIVE", "NEUT", ignoreErrors);
			processBoolean(pidNo, 0, 2, 2, 185, "NG_STAT", "GEAR", "NEUT", ignoreErrors);
			processBoolean(pidNo, 0, 2, 3, 186, "GPL_STAT", "ON", "OFF", ignoreErrors);
			break;
			
		case 0x66:
			processAirFlow(pidNo, 6, 2, 2, 1.0 / 32.0, 0.0, 187, "MAFA", ignoreErrors);
			processAirFlow(pidNo, 0, 4, 2, 1.0 / 32.0, 0.0, 188, "MAFB", ignoreErrors);
			break;
			
		case 0x67:
			processTemperature(pidNo, 4, 2, 1, 1, -40, 189, "ECT_1", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 190, "ECT_2", ignoreErrors);
			break;
		
		case 0x68:
			processTemperature(pidNo, 8, 2, 1, 1, -40, 191, "IAT_11", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 192, "IAT_12", ignoreErrors);
			processTemperature(pidNo, 0, 4, 1, 1, -40, 193, "IAT_13", ignoreErrors);
			processTemperature(pidNo, 0, 5, 1, 1, -40, 194, "IAT_21", ignoreErrors);
			processTemperature(pidNo, 0, 6, 1, 1, -40, 195, "IAT_22", ignoreErrors);
			processTemperature(pidNo, 0, 7, 1, 1, -40, 196, "IAT_23", ignoreErrors);
			break;
		
		case 0x69:
			processPercent(pidNo, 8, 2, 1 / 255.0 * 100.0, 0.0, 197, "EGR_A_CMD", ignoreErrors);
			processPercent(pidNo, 0, 3, 1 / 255.0 * 100.0, 0.0, 198, "EGR_A_ACT", ignoreErrors);
			processPercent(pidNo, 0, 4, 100.0 / 128.0, -100.0, 199, "EGR_A_ERR", ignoreErrors);
			processPercent(pidNo, 0, 5, 1 / 255.0 * 100.0, 0.0, 200, "EGR_B_CMD", ignoreErrors);
			processPercent(pidNo, 0, 6, 1 / 255.0 * 100.0, 0.0, 201, "EGR_B_ACT", ignoreErrors);
			processPercent(pidNo, 0, 7, 100.0 / 128.0, -100.0, 202, "EGR_B_ERR", ignoreErrors);
			break;
			
		case 0x6A:
			processPercent(pidNo, 6, 2, 1 / 255.0 * 100.0, 0.0, 203, "IAF_A_CMD", ignoreErrors);
			processPercent(pidNo, 0, 3, 1 / 255.0 * 100.0, 0.0, 204, "IAF_A_REL", ignoreErrors);
			processPercent(pidNo, 0, 4, 1 / 255.0 * 100.0, 0.0, 205, "IAF_B_CMD", ignoreErrors);
			processPercent(pidNo, 0, 5, 1 / 255.0 * 100.0, 0.0, 206, "IAF_B_CMD", ignoreErrors);
			break;
			
		case 0x6B:
			processTemperature(pidNo, 6, 2, 1, 1, -40, 207, "EGRT11", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 208, "EGRT12", ignoreErrors);
			processTemperature(pidNo, 0, 4, 1, 1, -40, 209, "EGRT21", ignoreErrors);
			processTemperature(pidNo, 0, 5, 1, 1, -40, 210, "EGRT22", ignoreErrors);
			break;
			
		case 0x6C:
			processPercent(pidNo, 6, 2, 1 / 255.0 * 100.0, 0.0, 211, "TAC_A_CMD", ignoreErrors);
			processPercent(pidNo, 0, 3, 1 / 255.0 * 100.0, 0.0, 212, "TP_A_REL", ignoreErrors);
			processPercent(pidNo, 0, 4, 1 / 255.0 * 100.0, 0.0, 213, "TAC_B_CMD", ignoreErrors);
			processPercent(pidNo, 0, 5, 1 / 255.0 * 100.0, 0.0, 214, "TP_B_REL", ignoreErrors);
			break;
			
		case 0x6D:
			processPressure(pidNo, 12, 2, 2, 10.0, 0.0, 215, "FRP_A_CMD", 3, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 10.0, 0.0, 216, "FRP_A", 3, ignoreErrors);
			processPressure(pidNo, 0, 7, 2, 10.0, 0.0, 218, "FRP_B_CMD", 3, ignoreErrors);
			processPressure(pidNo, 0, 9, 2, 10.0, 0.0, 219, "FRP_B", 3, ignoreErrors);
			break;
			
		case 0x6E:
			processPressure(pidNo, 10, 2, 2, 10.0, 0.0, 221, "ICP_A_CMD", 3, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 10.0, 0.0, 222, "ICP_A", 3, ignoreErrors);
			processPressure(pidNo, 0, 6, 2, 10.0, 0.0, 223, "ICP_B_CMD", 3, ignoreErrors);
			processPressure(pidNo, 0, 8, 2, 10.0, 0.0, 224, "ICP_B", 3, ignoreErrors);
			break;
			
		case 0x6F:
			processPressure(pidNo, 4, 2, 1, 1, 0.0, 225, "TCA_CINP", 1,  ignoreErrors);
			processPressure(pidNo, 0, 3, 1, 1, 0.0, 226, "TCB_CINP", 1,  ignoreErrors);
			break;
			
		case 0x70:
			processString(pidNo, 11, 10, 1, 0, 3, 231, "BP_A_STATUS", ignoreErrors);
			processString(pidNo, 0, 10, 1, 2, 3, 232, "BP_B_STATUS", ignoreErrors);
			processPressure(pidNo, 0, 2, 2, 1.0 / 32.0, 0.0, 227, "BP_A_CMD", 5, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 1.0 / 32.0, 0.0, 228, "BP_A_ACT", 5, ignoreErrors);
			processPressure(pidNo, 0, 6, 2, 1.0 / 32.0, 0.0, 229, "BP_B_CMD", 5, ignoreErrors);
			processPressure(pidNo, 0, 8, 2, 1.0 / 32.0, 0.0, 230, "BP_B_ACT", 5, ignoreErrors);
			break;
			
		case 0x71:
			processPercent(pidNo, 7, 2, 1 / 255.0 * 100.0, 0.0, 233, "VGT_A_CMD", ignoreErrors);
			processPercent(pidNo, 0, 3, 1 / 255.0 * 100.0, 0.0, 234, "VGT_A_ACT", ignoreErrors);
			processPercent(pidNo, 0, 4, 1 / 255.0 * 100.0, 0.0, 235, "VGT_B_CMD", ignoreErrors);
			processPercent(pidNo, 0, 5, 1 / 255.0 * 100.0, 0.0, 236, "VGT_B_ACT", ignoreErrors);
			processString(pidNo, 0, 6, 1, 0, 3, 237, "VGT_A_STATUS", ignoreErrors);
			processString(pidNo, 0, 6, 1, 2, 3, 238, "VGT_B_STATUS", ignoreErrors);
			break;
			
		case 0x72:
			processPercent(pidNo, 6, 2, 1 / 255.0 * 100.0, 0, 239, "WG_A_CMD", ignoreErrors);
			processPercent(pidNo, 0, 3, 1 / 255.0 * 100.0, 0, 240, "WG_A_ACT", ignoreErrors);
			processPercent(pidNo, 0, 4, 1 / 255.0 * 100.0, 0, 241, "WG_B_CMD", ignoreErrors);
			processPercent(pidNo, 0, 5, 1 / 255.0 * 100.0, 0, 242, "WG_B_ACT", ignoreErrors);
			break;
			
		case 0x73:
			processPressure(pidNo, 6, 2, 2, 0.01, 0.0, 243, "EP_1", 6, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 0.01, 0.0, 244, "EP_2", 6, ignoreErrors);
			break;
			
		case 0x74:
			processRpm(pidNo, 6, 2, 2, 1, 0, 245, "TCA_RPM", ignoreErrors);
			processRpm(pidNo, 0, 4, 2, 1, 0, 246, "TCB_RPM", ignoreErrors);
			break;
			
		case 0x75:
			processTemperature(pidNo, 8, 2, 1, 1, -40, 247, "TCA_CINT", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 248, "TCA_COUTT", ignoreErrors);
			processTemperature(pidNo, 0, 4, 2, 0.1, -40, 249, "TCA_TINT", ignoreErrors);
			processTemperature(pidNo, 0, 6, 2, 0.1, -40, 250, "TCA_TOUTT", ignoreErrors);
			break;
			
		case 0x76:
			processTemperature(pidNo, 8, 2, 1, 1, -40, 251, "TCB_CINT", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 252, "TCB_COUTT", ignoreErrors);
			processTemperature(pidNo, 0, 4, 2, 0.1, -40, 253, "TCB_TINT", ignoreErrors);
			processTemperature(pidNo, 0, 6, 2, 0.1, -40, 254, "TCB_TOUTT", ignoreErrors);
			break;
			
		case 0x77:
			processTemperature(pidNo, 6, 2, 1, 1, -40, 255, "CACT_11", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 256, "CACT_12", ignoreErrors);
			processTemperature(pidNo, 0, 4, 1, 1, -40, 257, "CACT_21", ignoreErrors);
			processTemperature(pidNo, 0, 5, 1, 1, -40, 258, "CACT_22", ignoreErrors);
			break;
			
		case 0x78:
			processTemperature(pidNo, 10, 2, 2, 0.1, -40, 259, "EGT11", ignoreErrors);
			processTemperature(pidNo, 0, 4, 2, 0.1, -40, 260, "EGT12", ignoreErrors);
			processTemperature(pidNo, 0, 6, 2, 0.1, -40, 261, "EGT13", ignoreErrors);
			processTemperature(pidNo, 0, 8, 2, 0.1, -40, 262, "EGT14", ignoreErrors);
			break;
			
		case 0x79:
			processTemperature(pidNo, 10, 2, 2, 0.1, -40, 263, "EGT21", ignoreErrors);
			processTemperature(pidNo, 0, 4, 2, 0.1, -40, 264, "EGT22", ignoreErrors);
			processTemperature(pidNo, 0, 6, 2, 0.1, -40, 265, "EGT23", ignoreErrors);
			processTemperature(pidNo, 0, 8, 2, 0.1, -40, 266, "EGT24", ignoreErrors);
			break;
			
		case 0x7A:
			processPressure(pidNo, 8, 2, 2, 0.01, -327.68, 267, "DPF1_DP", 6, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 0.01, 0.0, 268, "DPF1_INP", 6, ignoreErrors);
			processPressure(pidNo, 0, 6, 2, 0.01, 0.0, 269, "DPF1_OUTP", 6, ignoreErrors);
			break;
			
		case 0x7B:
			processPressure(pidNo, 8, 2, 2, 0.01, -327.68, 270, "DPF2_DP", 6, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 0.01, 0.0, 271, "DPF2_INP", 6, ignoreErrors);
			processPressure(pidNo, 0, 6, 2, 0.01, 0.0, 272, "DPF2_OUTP", 6, ignoreErrors);
			break;
			
		case 0x7C:
			processTemperature(pidNo, 10, 2, 2, 0.1, -40, 273, "DPF1_INT", ignoreErrors);
			processTemperature(pidNo, 0, 4, 2, 0.1, -40, 274, "DPF1_OUTT", ignoreErrors);
			processTemperature(pidNo, 0, 6, 2, 0.1, -40, 275, "DPF2_INT", ignoreErrors);
			processTemperature(pidNo, 0, 8, 2, 0.1, -40, 276, "DPF2_OUTT", ignoreErrors);
			break;
			
		case 0x7D:
			processBoolean(pidNo, 2, 1, 0, 277, "NNTE_IN", "IN", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 1, 278, "NNTE_OUT", "OUT", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 2, 279, "NNTE_CAA", "CAA", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 3, 280, "NNTE_DEF", "DEF", "---", ignoreErrors);
			break;
			
		case 0x7E:
			processBoolean(pidNo, 2, 1, 0, 281, "PNTE_IN", "IN", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 1, 282, "PNTE_OUT", "OUT", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 2, 283, "PNTE_CAA", "CAA", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 3, 284, "PNTE_DEF", "DEF", "---", ignoreErrors);
			break;
		
		case 0x7F:
			processTime(pidNo, 14, 2, 4, 60, -1, 285, "RUN_TIME", ignoreErrors);
			processTime(pidNo, 0, 6, 4, 60, -1, 286, "IDLE_TIME", ignoreErrors);
			processTime(pidNo, 0, 10, 4, 60, -1, 287, "PTO_TIME", ignoreErrors);
			break;
		
		case 0x81:
			processTime(pidNo, 22, 2, 4, 60, -1, 288, "AECD1_TIME", ignoreErrors);
			processTime(pidNo, 0, 6, 4, 60, -1, 289, "AECD2_TIME", ignoreErrors);
			processTime(pidNo, 0, 10, 4, 60, -1, 290, "AECD3_TIME", ignoreErrors);
			processTime(pidNo, 0, 14, 4, 60, -1, 291, "AECD4_TIME", ignoreErrors);
			processTime(pidNo, 0, 18, 4, 60, -1, 292, "AECD5_TIME", ignoreErrors);
			break;
			
		case 0x82:
			processTime(pidNo, 22, 2, 4, 60, -1, 293, "AECD6_TIME", ignoreErrors);
			processTime(pidNo, 0, 6, 4, 60, -1, 294, "AECD7_TIME", ignoreErrors);
			processTime(pidNo, 0, 10, 4, 60, -1, 295, "AECD8_TIME", ignoreErrors);
			processTime(pidNo, 0, 14, 4, 60, -1, 296, "AECD9_TIME", ignoreErrors);
			processTime(pidNo, 0, 18, 4, 60, -1, 297, "AECD10_TIME", ignoreErrors);
			break;
			
		case 0x83:
			processConcentration(pidNo, 6, 2, 2, 0, -1, 298, "NOX11", ignoreErrors);
			processConcentration(pidNo, 0, 4, 2, 0, -1, 299, "NOX21", ignoreErrors);
			break;
			
		case 0x86:
			processMassConcentration(pidNo, 6, 2, 2, 0.0125, 0.0, 305, "PM11", ignoreErrors);
			processMassConcentration(pidNo, 0, 4, 2, 0.0125, 0.0, 306, "PM21", ignoreErrors);
			break;
			
		case 0x84:
			processTemperature(pidNo, 2, 1, 1, 1, -40, 300, "MST", ignoreErrors);
			break;
			
		case 0x85:
			processPercent(pidNo, 11, 6, 1 / 255.0 * 100.0, 0.0, 303, "REAG_LVL", ignoreErrors);
			processTime(pidNo, 0, 7, 4, 60, -1, 304, "NWI_TIME", ignoreErrors);
			processVolumeRate(pidNo, 0, 2, 2, 0.005, 0.0, 301, "REAG_RATE", ignoreErrors);
			processVolumeRate(pidNo, 0, 4, 2, 0.005, 0.0, 302, "REAG_DEMD", ignoreErrors);
			break;
			
		case 0x87:
			processPressure(pidNo, 6, 2, 2, 0.03125, 0.0, 307, "MAP_A", 5, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 0.03125, 0.0, 308, "MAP_B", 5, ignoreErrors);
			break;
			
		default: 
			break;
		}
	}
}
