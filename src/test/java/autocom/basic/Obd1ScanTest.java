/*
 * These tests run a vehicle scan through the gateway protocol, a one-system scan, the turbocharger
 * test and blink codes on one shared Obd1Run. The run's answers map holds what the host's vehicle
 * database replies, keyed by the call name and its argument. The keys set before the tests serve
 * every test. The ISS test adds two keys and removes them in a finally block, so the other tests
 * still take the gateway path. Each test marks the run before a job and then awaits that job's
 * callbacks in the order they are fired.
 */
package autocom.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import autocom.obd.OBD1ProtocolGUI;
import autocom.objects.AutocomVehicleSelection;
import autocom.objects.ScanConfiguration;
import autocom.objects.ScanSystemResult;
import autocom.objects.ScanTask;
import autocom.objects.Status;
import autocom.objects.SystemStatus;
import autocom.objects.TurboChargerDiagnosticsLimits;
import autocom.objects.TurboChargerStatus;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;

/**
 * Vehicle scan with the made-up gateway (example/obd1/data/protocols/example_gateway), the scan of one system,
 * the turbocharger test of the made-up engine ECU and the blink codes of example_blink, over the adapter stand-in:
 * one box opened for all of them.
 */
public class Obd1ScanTest {

  private static Obd1Run run;

  @BeforeClass
  public static void open() throws Exception {
    run = new Obd1Run().open();
    // the host's vehicle database: manufacturer 7 has the gateway; system 1 is an engine, system 2 a brake
    run.answers.put("isScanUsingAutomaticIdentificationSupported", true);
    run.answers.put("getAutomaticIdentificationProtocol 7", "example_gateway");
    run.answers.put("getSystemType 1", "1");
    run.answers.put("getSystemType 2", "5");
    run.answers.put("getScanProtocol 1", "example_engine");
  }

  @AfterClass
  public static void close() {
    run.adp.closeAdp(true, true);
  }

  /**
   * Manufacturer 7 is the one the answers map links to the gateway protocol. The empty selection
   * used below has no manufacturer, so it gets WRONG_INPUT for every task.
   */
  private static AutocomVehicleSelection car() {
    AutocomVehicleSelection car = new AutocomVehicleSelection();
    car.setManufacturerId("7");
    car.setModelId("12");
    car.setYear(2004);
    return car;
  }

  @Test
  public void scanListsTheSystemsOfTheGatewayAndReadsTheFaultCodesOfTheEngine() throws Exception {
    ScanTask[] tasks = {ScanTask.READ_SYSTEM_STATUS, ScanTask.READ_FAULTCODES, ScanTask.VEHICLE_IDENTIFICATION};
    // Of the three tasks, only vehicle identification is not supported for this car.
    assertEquals("[NO_ERROR, NO_ERROR, NOT_SUPPORTED]", Arrays.toString(run.adp.isScanSupported(car(), tasks)));
    assertEquals("[WRONG_INPUT, WRONG_INPUT, WRONG_INPUT]",
        Arrays.toString(run.adp.isScanSupported(new AutocomVehicleSelection(), tasks)));

    run.mark();
    // Only the first two tasks are scanned, so identification is left out.
    run.adp.startScan(car(), new ScanConfiguration(Arrays.copyOf(tasks, 2), null));
    // answer 98 1 0 0 5 2 0 0 3: system 1 status 5 (fault codes stored), system 2 status 3
    SystemStatus[] systems = (SystemStatus[]) run.expect("onScanSystemList")[0];
    assertEquals(2, systems.length);
    // System 1 shows faults and the protocol that answers "getScanProtocol 1" gives it.
    assertEquals("Engine electronics true example_engine", systems[0].getEcuProvidedSystemName() + " "
        + systems[0].isFaultcodesPresent() + " " + systems[0].getScanProtocolName());
    // No "getScanProtocol 2" answer exists, so system 2 has no scan protocol.
    assertEquals("ABS brakes false null", systems[1].getEcuProvidedSystemName() + " "
        + systems[1].isFaultcodesPresent() + " " + systems[1].getScanProtocolName());

    // Results come in the order of the system list. The types follow the getSystemType answers:
    // "1" for ENGINE and "5" for BRAKE.
    ScanSystemResult engine = (ScanSystemResult) run.expect("onScanResult")[0];
    assertEquals("ENGINE P0118", engine.getType() + " " + engine.getFaultCodes()[0].faultcode);
    ScanSystemResult brakes = (ScanSystemResult) run.expect("onScanResult")[0];
    // The brake system reports null in place of a code array.
    assertEquals("BRAKE null", brakes.getType() + " " + brakes.getFaultCodes());
    assertEquals(Status.NO_ERROR, run.expect("onScanFinished")[0]);

    run.mark();
    run.adp.startScan(car(), new ScanConfiguration(tasks, null)); // identification not supported: codes are read all the same
    run.expect("onScanSystemList");
    assertEquals("P0118", ((ScanSystemResult) run.expect("onScanResult")[0]).getFaultCodes()[0].faultcode);
    assertEquals(Status.NO_ERROR, run.expect("onScanFinished")[0]);
  }

  @Test
  public void issScanReportsEachOfTwoSystemsThatShareAProtocol() throws Exception {
    // the host's database: two engine systems of the car, both with the protocol example_engine
    run.answers.put("isISSSupported", true);
    run.answers.put("getSystemsByVehicleSelection", new autocom.objects.System[] {
        new autocom.objects.System("1", "Engine", "example_engine", "1"),
        new autocom.objects.System("2", "Engine 2", "example_engine", "1")});
    // The finally block removes both answers even when an assertion fails, so they cannot reach
    // the tests that run later.
    try {
      run.mark();
      run.adp.startScan(car(), new ScanConfiguration(new ScanTask[] {ScanTask.READ_FAULTCODES}, null));
      // the codes are read once, for the first, and reported for both (the second in the first's group)
      for (String system : new String[] {"1 1 P0118", "2 1 P0118"}) {
        ScanSystemResult result = (ScanSystemResult) run.expect("onScanResult")[0];
        // getXxxxNr and getGroupxxxxNr give the system number and its group: system 2 is grouped
        // under 1.
        assertEquals(system, result.getXxxxNr() + " " + result.getGroupxxxxNr() + " " + result.getFaultCodes()[0].faultcode);
      }
      assertEquals(Status.NO_ERROR, run.expect("onScanFinished")[0]);
    } finally {
      run.answers.remove("isISSSupported");
      run.answers.remove("getSystemsByVehicleSelection");
    }
  }

  @Test
  public void stoppedScanEndsAfterTheSystemList() throws Exception {
    run.mark();
    run.adp.startScan(car(), new ScanConfiguration(new ScanTask[] {ScanTask.READ_SYSTEM_STATUS, ScanTask.READ_FAULTCODES}, null));
    run.expect("onScanSystemList");
    // Stopped after the list has arrived, so the scan ends with CANCELLED_BY_USER and no
    // onScanResult.
    run.adp.stopScan();
    assertEquals(Status.CANCELLED_BY_USER, run.expect("onScanFinished")[0]);
  }

  @Test
  public void scanOfOneSystemReadsItsLiveDataAndFaultCodes() throws Exception {
    OBD1ProtocolGUI gui = run.load("example_engine");
    run.mark();
    // Block 1's datalists come from the GUI object of the loaded protocol.
    run.adp.scanSystem_new(gui.getDataLists(1), false, false, true);
    Object[] result = run.expect("onScanSystemResult");
    assertEquals(true, result[0]);
    assertEquals("P0118", ((Code[]) result[1])[0].faultcode);
    SerialDataList[] values = (SerialDataList[]) result[2];
    // These are the same values the engine block gives: 800 and 90.
    assertEquals("800 90", values[0].value + " " + values[1].value);
  }

  @Test
  public void turbochargerTestShowsEngineSpeedAndTemperatureAndGoesOnWhenTheEngineIsWarm() throws Exception {
    run.load("example_engine");
    run.mark();
    TurboChargerDiagnosticsLimits limits = new TurboChargerDiagnosticsLimits(
        new double[] {2000, 3000, 5, 15, 70, 110}, // high idle: engine speed, sample time, temperature from-to
        new double[] {600, 1000, 20, 30, 70, 110}, // idle, EGR off
        new double[] {600, 1000, 5, 15, 70, 110}, // idle, EGR on
        false, new double[0][0]);
    run.adp.startTurboCharger(limits);
    assertEquals("Turbocharger test", run.expect("setTurboChargerTabTitle")[0]);
    // The array holds engine speed and temperature in that order.
    assertEquals("[800, 90]", Arrays.toString((int[]) run.expect("updateTurboChargerRPM_TEMP_Bar")[0]));

    // Page event 3 moves the test on to its warm-up check.
    run.adp.setPageEvent(3); // warm-up: 90 °C is within 70-110
    assertEquals("[Turbocharger test, The engine is warm: go on with the idle test.]",
        Arrays.toString(run.expect("showTurboChargerDialog")));
    // The flags mean the page is done and the next button is enabled.
    assertEquals("[false, true]", Arrays.toString(run.expect("enableTurboChargerButton"))); // page done: next enabled

    Thread.sleep(200); // the user takes a moment
    // The stop ends the test before the idle pages, which gives CANCELLED_BY_USER.
    run.adp.stopTurboCharger();
    assertEquals(TurboChargerStatus.CANCELLED_BY_USER, run.expect("onTurboChargerTestFinished")[0]);
  }

  @Test
  public void blinkCodesAreReadUntilTheExitCodeAndErased() throws Exception {
    // setBlinkProtocol returns the protocol's GUI object, which reports that fault codes can be
    // read.
    assertTrue(run.adp.setBlinkProtocol("example_blink", Obd1Run.protocol("example_blink")).canReadFaultCodes());
    run.mark();
    run.adp.getBlinkFaultCodes();
    Object[] read = run.expect("onBlinkFaultCodes");
    assertEquals(true, read[0]);
    // The exit code 0000 appears in the list, as the last entry.
    assertEquals("[2113 Engine speed sensor, 2312 Coolant temperature sensor, 0000 End of output]", texts((Code[]) read[1]));

    run.adp.eraseBlinkFaultCodes();
    // After erasing, only the exit code is left.
    assertEquals("[0000 End of output]", texts((Code[]) run.expect("onBlinkFaultCodes")[1]));

    run.adp.resetBlinkService();
    assertEquals(50017, run.expect("showDialog", "true")[2]); // erased: the message with an OK button
  }

  /**
   * Builds a "code part" text for each code; an empty array gives "[]".
   */
  private static String texts(Code[] codes) {
    String[] s = new String[codes.length];
    for (int i = 0; i < codes.length; i++)
      s[i] = codes[i].faultcode + " " + codes[i].part.sResource;
    return Arrays.toString(s);
  }
}
