package autocom.eobd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import wow.basic.diagnosis.SerialDataList;
import wow.eobd.EOBDAnswer;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultErrorCode;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultMonitorStatus;
import wow.eobd.results.EOBDResultOxygenSensorWide;
import wow.eobd.results.EOBDResultPerformanceTracking;
import wow.eobd.results.EOBDResultString;
import wow.eobd.values.EOBDValue;
import wow.eobd.values.EOBDValueSensorTest;

/**
 * The EOBD/OBD-II jobs of EobdInterfaceAC over the adapter stand-in, on one connection to the CAN vehicle of
 * example/replay/eobd.replay (engine ECU 7E8); the expected values are worked out from its frames (SAE J1979).
 */
public class EobdServicesTest {

  private static final EobdCalls calls = new EobdCalls();
  private static EobdInterfaceAC eobd;

  @BeforeClass
  public static void open() throws Exception {
    eobd = new EobdInterfaceAC(calls.ac, 200);
    eobd.openEOBDCommunication(EobdCalls.port("example/replay/eobd.replay"), false, EobdCalls.adapter());
    assertEquals(0, calls.next("onCommunicationStatus")[0]);
  }

  @AfterClass
  public static void close() {
    eobd.closeEOBDCommunication();
  }

  @Test
  public void systemInfoReadinessAndVin() throws Exception {
    eobd.getSystemInfo(true);
    Object[] info = calls.next("onSystemInfo");
    EOBDResultMonitorStatus status = ((EOBDResultMonitorStatus[]) info[0])[0];
    assertEquals(0x7E8, status.ecu);
    // 41 01 82 07 65 04: A = MIL on + 2 DTCs; B = misfire, fuel, components monitored and complete;
    // C = catalyst, evaporative system, O2 sensor, O2 heater supported; D = evaporative system not complete
    assertTrue(status.statusMIL);
    assertEquals(2, status.counterDTC);
    boolean t = true, f = false;
    assertTrue(Arrays.equals(new boolean[] {t, t, t, t, f, t, f, f, t, t, f}, status.monitoringSupported));
    assertTrue(Arrays.equals(new boolean[] {t, t, t, t, t, f, t, t, t, t, t}, status.monitoringOK));
    assertEquals("ISO 15765-4 (CAN 11-500)", info[1]);
    // 49 02 01 + 17 ASCII bytes
    assertEquals("WVWZZZ1JZ3W386752", info[2]);
  }

  @Test
  public void storedAndPendingFaultCodes() throws Exception {
    eobd.getFaultCodes(false, false);
    Object[] read = calls.next("onFaultCodesRead");
    assertEquals(true, read[0]);
    // 43 02 01 43 01 96: two codes (as PID 01 counts), 0x0143 and 0x0196; 47 01 04 20: one pending code
    assertEquals("[P0143, P0196]", codes(read[1]));
    assertEquals("[P0420]", codes(read[2]));
  }

  @Test
  public void eraseIsRefusedThenDone() throws Exception {
    // 7F 04 22: service 04 refused, conditions not correct
    eobd.eraseFaultCodes(false, false);
    assertEquals(false, calls.next("onFaultCodesErased")[0]);
    // 44: erased
    eobd.eraseFaultCodes(false, false);
    assertEquals(true, calls.next("onFaultCodesErased")[0]);
  }

  @Test
  public void supportedDatalists() throws Exception {
    List<String> names = new ArrayList<String>();
    for (EOBDValue v : supported())
      names.add(v.getName());
    // 41 00 88 18 00 10: PIDs 01, 05, 0C, 0D, 1C; PID 01 stands for 28 values (MIL, DTC count, monitors ...)
    assertEquals(32, names.size());
    assertTrue(names.toString(), names.containsAll(Arrays.asList("MIL", "DTC_CNT", "ECT", "RPM", "VAL_VSS", "OBDSUP")));
  }

  @Test
  public void liveValuesUntilTheVehicleIsLost() throws Exception {
    eobd.displayDatalists(new EOBDValue[] {watch("VAL_VSS")});
    // 41 0D 32: vehicle speed 0x32 = 50 km/h
    SerialDataList speed = ((SerialDataList[]) calls.next("onDatalistValues")[0])[0];
    assertEquals("50", speed.value);
    assertEquals("km/h", speed.unit.sResource);
    // 7F 01 21: the ECU is busy, the value is an error
    assertEquals("[ERR]", ((SerialDataList[]) calls.next("onDatalistValues")[0])[0].value);
    // !: the box lost the vehicle: communication lost, once, and the datalists end
    calls.next("onEOBDDatalistsStopped");
    assertEquals(Arrays.asList((Object) 0, 3), calls.all("onCommunicationStatus"));
  }

  @Test
  public void graphValueUntilStopped() throws Exception {
    EOBDValue coolant = watch("ECT");
    eobd.startDatalistGraphs();
    eobd.addDatalistGraphs(coolant, 1);
    // 41 05 7B: coolant 0x7B - 40 = 83 degrees C, into graph 0
    Object[] graph = calls.next("onDataGraphValue");
    assertEquals(0, graph[0]);
    assertEquals("83.0", ((SerialDataList) graph[1]).value);
    eobd.stopDatalists();
    calls.next("onEOBDDatalistsStopped");
  }

  @Test
  public void wideRangeOxygenSensor() throws Exception {
    // 41 24 80 00 66 66: equivalence ratio 0x8000 x 0.0000305 = 1.0, voltage 0x6666 x 0.000122 = 3.2 V
    EOBDResultOxygenSensorWide sensor = eobd.eobdInterface.getWideOxygenSensorValue(0)[0];
    assertEquals(1.0, sensor.lambda, 0.01);
    assertEquals(3.2, sensor.sensorVoltage, 0.01);
  }

  @Test
  public void freezeFrame() throws Exception {
    eobd.getFreezeFrameDTC();
    Object[] frame = calls.next("onFreezeFrameDTC");
    // 42 00 00 48 18 00 00: PIDs 02 05 0C 0D in frame 0; 02: DTC 0x0143, 05: 0x8C - 40 = 100 degrees C,
    // 0C: 0x0BB8 / 4 = 750 1/min, 0D: 0 km/h
    assertEquals("P0143", frame[0]);
    List<String> values = new ArrayList<String>();
    for (EOBDValue v : (EOBDValue[]) frame[1])
      values.add(v.getName() + "=" + v.getValue());
    assertEquals("[DTCFRZF=P0143, ECT=100.0, RPM=750, VSS=0]", values.toString());
  }

  @Test
  public void onBoardMonitoringTests() throws Exception {
    eobd.getMonitors();
    // 46 00 C0 00 00 00: OBDMIDs 01 and 02
    assertArrayEquals(new int[] {1, 2}, (int[]) calls.next("onGetMonitors")[0]);
    eobd.getMonitorData(1);
    EOBDValueSensorTest[] tests = (EOBDValueSensorTest[]) calls.next("onGetMonitorData")[0];
    // 46 01 01 0B 01C2 0190 01F4: MID 01 TID 01, 1 mV a bit: 0.450 V, limits 0.400 .. 0.500 V
    assertEquals(1, tests.length);
    assertEquals("Oxygen sensor monitoring B1-S1 - rich to lean threshold", tests[0].getName());
    assertEquals("0.450", tests[0].getValue());
    assertEquals("0.500", tests[0].getLimit());
    assertEquals("V", tests[0].getUnit());
  }

  @Test
  public void onBoardControl() throws Exception {
    eobd.getSupportedECUCheck();
    // 48 00 40 00 00 00: TID 02
    boolean[] supported = ((EOBDResultBooleanArray[]) calls.next("onSupportedEcuCheck")[0])[0].value;
    assertTrue(supported[2]);
    assertEquals(1, count(supported));
    eobd.getECUCheckResults(2);
    EOBDAnswer answer = ((EOBDAnswer[]) calls.next("onGetEcuCheck")[0])[0];
    assertEquals(0x7E8, answer.getSender());
    assertEquals(0x48, answer.getService());
    assertEquals(2, answer.getDataByte(0));
  }

  @Test
  public void vehicleInformation() throws Exception {
    eobd.getSupportedVehicleInformation();
    // 49 00 55 00 00 00: info types 02 04 06 08
    boolean[] supported = ((EOBDResultBooleanArray[]) calls.next("onSupportedVehicleInformation")[0])[0].value;
    assertTrue(supported[2] && supported[4] && supported[6] && supported[8]);
    assertEquals(4, count(supported));

    eobd.getVehicleInformation();
    Object[] info = calls.next("onVehicleInformation");
    assertEquals("WVWZZZ1JZ3W386752", ((EOBDResultString) info[0]).value);
    // 49 04 01 + 16 bytes: one calibration id, zero-padded; 49 06 01 1A 2B 3C 4D: one CVN, as 8 hex digits
    assertEquals("03L906018JJ", ((EOBDResultString[]) info[1])[0].value);
    assertEquals("1A2B3C4D", ((EOBDResultString[]) info[2])[0].value);

    eobd.getVehicleIdentificationNumber();
    assertEquals("WVWZZZ1JZ3W386752", ((EOBDResultString) calls.next("onVehicleIdentificationNumber")[0]).value);
    eobd.getCalibrationIdentifications();
    assertEquals("03L906018JJ", ((EOBDResultString[]) calls.next("onCalibrationIdentifications")[0])[0].value);
    eobd.getCalibrationVerificationNumbers();
    assertEquals(0x1A2B3C4D, ((EOBDResultInt[]) calls.next("onCalibrationVerificationNumbers")[0])[0].value);

    eobd.getInUsePerformanceTracking();
    // 49 08 10 + 16 counters of 2 bytes: OBDCOND 0x0120, IGNCNTR 0x0340, catalyst bank 1 0x00B4 / 0x00D2,
    // O2 sensor bank 1 0x005A / 0x00D2, EGR 0x003C / 0x00D2
    EOBDResultPerformanceTracking tracking = ((EOBDResultPerformanceTracking[]) calls.next("onInUsePerformanceTracking")[0])[0];
    assertArrayEquals(new int[] {288, 832, 180, 210, 0, 0, 90, 210, 0, 0, 60, 210, 0, 0, 0, 0}, tracking.performanceCounters);
  }

  /** @return the values of the supported datalists (service 01), as the host gets them to choose from */
  private static List<EOBDValue> supported() throws Exception {
    eobd.getSupportedDatalists();
    List<EOBDValue> values = new ArrayList<EOBDValue>();
    for (EOBDValue v : ((EOBDValue[][]) calls.next("onSupportedDatalists")[0])[0]) {
      if (v != null)
        values.add(v);
    }
    return values;
  }

  /** @return the value to watch, made as the host makes it from the one it chose among the supported */
  private static EOBDValue watch(String name) throws Exception {
    for (EOBDValue v : supported()) {
      if (v.getName().equals(name))
        return eobd.createEmptyValue(v.getEcu(), v.getId());
    }
    throw new AssertionError(name + " not supported");
  }

  static String codes(Object errorCodes) {
    List<String> texts = new ArrayList<String>();
    for (EOBDResultErrorCode c : (EOBDResultErrorCode[]) errorCodes)
      texts.add(c.getErrorCodeText());
    return texts.toString();
  }

  private static int count(boolean[] flags) {
    int n = 0;
    for (boolean b : flags)
      n += b ? 1 : 0;
    return n;
  }
}
