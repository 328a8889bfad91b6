/*
 * Drives the host through command sequences for engine speed, coolant temperature and the box's
 * version report, and checks each expected output line with HostRun.expect, which waits up to 20 s
 * for it. Each test keeps its HostRun in the run field so that the @After method can close the
 * host after the test, even when an expectation fails.
 */
package host;

import org.junit.After;
import org.junit.Test;

/**
 * Engine speed (device type 3), coolant temperature (type 4) and the box's version info, from the host's
 * start, over the adapter stand-in (example/replay/measurement.replay).
 */
public class MeasurementTest {

  private HostRun run;

  @After
  public void close() {
    // run is still null when the HostRun constructor threw, and then there is no host to close.
    if (run != null)
      run.host.close();
  }

  @Test
  public void engineSpeedIsReadFromTheBoxAndReported() throws Exception {
    run = new HostRun(3);
    run.expect("startDeviceRPM", "EVENT eventDeviceRPM true StartDeviceRPM 8");
    run.expect("startMeasurementRPM", "EVENT eventDeviceRPMUpdateStatusDisplay Green MEASURING ");
    // With a null command nothing is sent and the search starts at offset 0, so a value reported
    // before this call still matches.
    run.expect(null, "VALUE setRPM 1726.0");
    run.expect("readRPM", "EVENT eventDeviceRPMReadRPM true 1726.0");
    run.expect("getDeviceStateRPM", "EVENT eventDeviceRPMMode true MEASUREMENT");
    run.expect("stopMeasurementRPM", "EVENT eventDeviceRPM true StopMeasurementRPM 8");
    run.expect("stopDeviceRPM", "EVENT eventDeviceRPM true StopDeviceRPM 8");
    run.expect(null, "EVENT eventDeviceRPMUpdateStatusDisplay Off --- ");
  }

  @Test
  public void coolantTemperatureIsReadFromTheBoxAndReported() throws Exception {
    run = new HostRun(4);
    run.expect("startDeviceTemp", "EVENT eventDeviceTemp true StartDeviceTemp 8");
    run.expect("startMeasurementTemp", "VALUE setEngineTemperature 83.0");
    run.expect("getDeviceStateTemp", "EVENT eventDeviceTempMode true MEASUREMENT");
    run.expect("requestStatusPanelUpdateTemp", "EVENT eventDeviceTempUpdateStatusDisplay Green MEASURING ");
    run.expect("stopMeasurementTemp", "EVENT eventDeviceTemp true StopMeasurementTemp 8");
    run.expect("stopDeviceTemp", "EVENT eventDeviceTemp true StopDeviceTemp 8");
  }

  @Test
  public void versionInfoOfTheOpenedBoxIsReported() throws Exception {
    run = new HostRun(4);
    run.expect("startDeviceTemp", "EVENT eventDeviceTemp true StartDeviceTemp 8");
    run.expect("startMeasurementTemp", "EVENT eventDeviceTempUpdateStatusDisplay Green MEASURING ");
    // Waits half a second while measuring before the versions command is sent.
    Thread.sleep(500);
    run.expect("versions", "VERSION FirmwareVersionEOBD=E2.41");
    // The null command searches the whole output, so this finds the second line printed by the
    // versions command above without sending it again.
    run.expect(null, "VERSION DLLVersion=2.13.3");
    run.expect("stopMeasurementTemp", "EVENT eventDeviceTemp true StopMeasurementTemp 8");
  }
}
