package autocom.basic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.ParallelDataList;

/**
 * Parallel measurement (pin, ground and information test) and the drive test through AdpInterface, an ADP124
 * box opened through openAdp (serial number and firmware checked), over the adapter stand-in
 * (example/replay/parallel.replay, drivetest.replay).
 */
public class ParallelMeasurementTest {

  // protocol rows: type, measure type, pin, pin name, function (1 ohm, 0 volt), flag check, text id, question id,
  // scale, range, min wait, max wait, load, control type, max, min, compare type, corrections (3), -, flag
  static final String PROTOCOL = "A 1 5 B5 1 0 900 0 1 1 10 100 0 0 100 50 0 0 0 0 0 0\n"
      + "A 1 6 B6 1 0 900 0 1 1 10 100 0 0 100 50 0 0 0 0 0 0\n"
      + "E 1 7 B7 1 0 900 0 1 1 10 100 0 0 5 0 0 0 0 0 0 0\n"
      + "F 1 5 B5 1 0 900 0 1 1 10 100 0 0 100 50 0 0 0 0 0 0\n"
      + "F 1 6 B6 1 0 900 0 1 1 10 100 0 0 100 50 0 0 0 0 0 0\n"
      + "0 1 1 U1 0 0 901 0 1 2 0 0 0 0 14 11 0 0 0 0 0 0\n";

  /**
   * JUnit makes a new instance for each test method, so one test's calls never show in another's
   * recorder.
   */
  private final RecordingCallback rec = new RecordingCallback();

  /** the ADP124 opened as a caller does: openAdp reports the device and status 1 (open) */
  static AdpInterface open(RecordingCallback rec, String replay, int mode) throws Exception {
    // The serial number list holds 60123, the number the replayed box reports below.
    AdpInterface adp = new AdpInterface(rec.callback, 124, "example", new String[] {"60123"}, '.');
    adp.setParallelProtocol("pins", PROTOCOL, mode);
    adp.setCommunicationPorts(new SerialPortInfo[] {RecordingCallback.port(replay)});
    adp.openAdp(false, true);
    assertEquals("[setStatus 1]", rec.all("setStatus").toString());
    DeviceInformation info = (DeviceInformation) rec.arg("onDeviceInformation", 0);
    assertEquals("60123 1180 2.13.3", info.getSerialNumber() + " " + info.getFirmwareVersionOBD() + " " + info.getInterfaceVersion());
    // Clearing here leaves each test only the calls of its own query, not those of opening.
    rec.clear();
    return adp;
  }

  @Test
  public void pinTestMeasuresEachStepAndCountsTheFailures() throws Exception {
    AdpInterface adp = open(rec, "parallel.replay", AdpInterface.PARALLEL_MODE_MEASUREMENT);
    adp.startPMQuery();
    // The recorder answers resource texts as "#id", so 900 is the text id of the row. 75.00 lies
    // within the row's min 50 and max 100.
    assertEquals("setParallelDatalistValue [0 B5, #900: 75.00 #20005]", rec.await("setParallelDatalistValue"));
    adp.continuePMQuery(false);
    rec.await("setParallelDatalistValue [1 B6");
    adp.continuePMQuery(false);
    // 75 ohm within 50..100, pin 6 open (OL): one failure
    assertEquals("setParallelResult true, 1", rec.await("setParallelResult"));
    // One flag per step, in order: B5 within its range, the open B6 not.
    assertEquals("[true, false]", "[" + value(0).valueWithinRange + ", " + value(1).valueWithinRange + "]");
    assertEquals("[showDialog 50022]", rec.all("showDialog").toString());
  }

  @Test
  public void groundTestIsConfirmedFirstRepeatedAndCancelled() throws Exception {
    AdpInterface adp = open(rec, "parallel.replay", AdpInterface.PARALLEL_MODE_GROUNDTEST);
    adp.startPGQuery();
    // 2.00 lies within the row's range 0..5.
    assertEquals("setParallelDatalistValue [0 B7, #900: 2.00 #20005]", rec.await("setParallelDatalistValue"));
    adp.queryNextParallelValue(true);
    // The second value of the same step B7, measured again by queryNextParallelValue(true); 3.00
    // is still within 0..5.
    assertEquals("[0 B7, #900: 3.00 #20005]", value(1).toString());
    adp.cancelPMQuery();
    assertEquals("[setParallelResult false, -2]", rec.all("setParallelResult").toString());
    assertEquals("[showDialog 50020]", rec.all("showDialog").toString());
  }

  @Test
  public void informationTestMeasuresAveragedUntilStopped() throws Exception {
    AdpInterface adp = open(rec, "parallel.replay", AdpInterface.PARALLEL_MODE_STATUSTEST);
    adp.startInformationTest();
    // 12.00 lies within the row's range 11..14.
    assertEquals("setParallelDatalistValue [0 U1, #901: 12.00 #20002]", rec.await("setParallelDatalistValue"));
    adp.stopInformationTest(2000);
  }

  @Test
  public void driveTestIsUploadedAndItsResultRead() throws Exception {
    AdpInterface adp = open(rec, "drivetest.replay", AdpInterface.PARALLEL_MODE_DRIVETEST);
    adp.uploadDriveTest();
    rec.await("showDialog 50005");
    // Awaited in this order: the dialog is shown during the upload and hidden after it.
    rec.await("hideDialog");
    adp.getDriveTestResult();
    assertEquals("setDriveTestResult [[0 B5, #900: 82.00 #20005], [1 B6, #900: 47.00 #20005]]", rec.await("setDriveTestResult"));
    // Both the upload and the reading show a dialog of their own, each followed by 50005.
    assertEquals("[showDialog 50023, showDialog 50005, showDialog 50024, showDialog 50005]", rec.all("showDialog").toString());
  }

  private ParallelDataList value(int i) {
    return (ParallelDataList) rec.arg("setParallelDatalistValue", i);
  }
}
