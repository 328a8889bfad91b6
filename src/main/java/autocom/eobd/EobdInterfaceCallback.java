/*
 * Declares the callbacks through which EOBD results reach a dialog. Each on-method delivers one
 * kind of result, such as fault codes, freeze-frame values, datalists, oxygen-sensor and monitor
 * tests, vehicle information, battery voltage or a full scan. The implementer also supplies
 * display text through getResource, and the STATUS_ strings name communication states.
 */
package autocom.eobd;

import autocom.dialog.ACDialogInterface;

import wow.basic.diagnosis.SerialDataList;
import wow.eobd.EOBDAnswer;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultErrorCode;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultMonitorStatus;
import wow.eobd.results.EOBDResultPerformanceTracking;
import wow.eobd.results.EOBDResultString;
import wow.eobd.values.EOBDValue;
import wow.eobd.values.EOBDValueOxygenSensorTest;
import wow.eobd.values.EOBDValueSensorTest;

public interface EobdInterfaceCallback extends ACDialogInterface
{
  public static final int NO_ERROR = 0;
  public static final String STATUS_RUN = "STATUS_RUN";
  public static final String STATUS_ERROR = "STATUS_ERROR";
  public static final String STATUS_UNKNOWN_PROTOCOL = "STATUS_UNKNOWN_PROTOCOL";
  public static final String STATUS_COMMUNICATION_LOST = "STATUS_COMMUNICATION_LOST";
  public static final String STATUS_HARDWARE_NOT_FOUND = "STATUS_HARDWARE_NOT_FOUND";

  // Resource ids of the service 06 texts (EOBDBufferedService6, via getResource). The real ids are
  // not in this source: these are placeholders, distinct and in a range (900001..) no other id uses.
  public static final int RES_OXYGEN_SENSOR = 900001;
  public static final int RES_MONITORING = 900002;
  public static final int RES_CATALYST = 900003;
  public static final int RES_PURGE_FLOW = 900004;
  public static final int RES_AIR_FUEL = 900005;
  public static final int RES_EEVT = 900006;
  public static final int RES_CYLINDER = 900007;
  public static final int RES_MISSFIRE = 900008;
  public static final int RES_HIGH = 900009;
  public static final int RES_NON_STANDARD = 900010;
  public static final int RES_RICH_TO_LEAN_TRESHOLD_VOLTAGE = 900011;
  public static final int RES_LEAN_TO_RICH_TRESHOLD_VOLTAGE = 900012;
  public static final int RES_LOW_SENSOR_VOLTAGE = 900013;
  public static final int RES_HIGH_SENSOR_VOLTAGE = 900014;
  public static final int RES_RICH_TO_LEAN_SWWITCHING_TIME = 900015;
  public static final int RES_LEAN_TO_RICH_SWWITCHING_TIME = 900016;
  public static final int RES_LOW_SENSOR_DRIVING_CYCLE = 900017;
  public static final int RES_HIGH_SENSOR_DRIVING_CYCLE = 900018;
  public static final int RES_SENSOR_TRANSITION_TIME = 900019;
  public static final int RES_SENSOR_PERIOD = 900020;
  public static final int RES_O2CUR = 900021;
  public static final int RES_OTHER = 900022;

  public void onCommunicationStatus(int status);

  /**
   * Stored and pending codes arrive together in one call, with a flag telling whether the read
   * succeeded.
   */
  public void onFaultCodesRead(boolean resultStatus, EOBDResultErrorCode[] storedErrorCodes, EOBDResultErrorCode[] pendingErrorCodes);

  public void onFaultCodesErased(boolean resultStatus);

  /**
   * The protocol and fault-lamp status arrive as display strings next to the monitor statuses.
   */
  public void onSystemInfo(EOBDResultMonitorStatus[] info, String protocol, String faultLampStatus);

  public void onFreezeFrameDTC(String dtc, EOBDValue[] values);

  public void onSupportedDatalists(EOBDValue[][] supportedDatalists);

  public void onDatalistValues(SerialDataList[] values);

  public void onDataGraphValue(int valueNo, SerialDataList sdList);

  public void onGetOxygenSensors(boolean[][] sensors);

  public void onGetOxygenSensorData(EOBDValueOxygenSensorTest[] values);

  public void onGetMonitors(int[] sensorsId);

  public void onGetMonitorData(EOBDValueSensorTest[] values);

  /**
   * Returns the display text for a resource id such as the RES_ constants above; the implementer
   * owns this mapping.
   */
  public String getResource(int resId);

  public void onSupportedEcuCheck(EOBDResultBooleanArray[] supportedEcuCheck);

  public void onGetEcuCheck(EOBDAnswer[] dataList);

  /**
   * One information type arrives with separate arrays of values and attributes.
   */
  public void onVehicleInformation(EOBDResultString infoType, EOBDResultString[] values, EOBDResultString[] attributes);

  public void onSupportedVehicleInformation(EOBDResultBooleanArray[] booleanArray);

  public void onVehicleIdentificationNumber(EOBDResultString vin);

  public void onCalibrationIdentifications(EOBDResultString[] calibrationIdentifications);

  public void onCalibrationVerificationNumbers(EOBDResultInt[] callibrationVerificationNumbers);

  public void onInUsePerformanceTracking(EOBDResultPerformanceTracking[] dataForPid);

  /**
   * Signals that datalist reading has ended, so no further onDatalistValues results are to be
   * expected from that run.
   */
  public void onEOBDDatalistsStopped();

  /**
   * Passes a result code together with the measured voltage.
   */
  public void onBatteryStatus(int result, double voltage);

  /**
   * Bundles a whole scan in one call: a success flag, the standard name, stored and pending fault
   * codes, and an output status text.
   */
  public void onEOBDScanResult(boolean resultOk, String obdIIStandard, EOBDResultErrorCode[] faultCodes, EOBDResultErrorCode[] pendingFaultCodes, String outputStatus);
}
