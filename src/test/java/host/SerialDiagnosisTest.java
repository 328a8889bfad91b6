/*
 * Runs serial diagnosis (device type 6) through the host with example/serial.properties; most
 * tests first start the device and open communication with the ACME_SCAN protocol through
 * startAndConnect. Dialog tests answer with "press" and "type" commands and match the DIALOG and
 * PRESSED lines the host prints. The last three tests change settings through HostRun's key=value
 * overrides; HostRun also copies every setting into system properties, so the values remain after
 * the test ends.
 */
package host;

import org.junit.After;
import org.junit.Test;

/**
 * Serial ECU diagnosis (device type 6) from the host's start, over the adapter stand-in: a WEASY+ box
 * (example/replay/serial.replay) and the made-up ACME engine ECU (protocols ACME_SCAN, ACME_ENGINE and the
 * data files under example/ac_diagnosis_module/data), with the client's dialogs in the host window.
 */
public class SerialDiagnosisTest {

  private static final String SETTINGS = "example/serial.properties";
  private HostRun run;

  @After
  public void close() {
    if (run != null)
      run.host.close();
  }

  /**
   * The device start must report true before communication is started; the fault-code tests rely
   * on this order.
   */
  private void startAndConnect() throws Exception {
    run = new HostRun(SETTINGS, 6);
    run.expect("startDeviceSerialDiagnosis", "EVENT eventDeviceSerialDiagnosisStart true");
    run.expect("startCommunicationSerialDiagnosis ACME_SCAN", "EVENT eventDeviceStartCommunicationSerialDiagnosis true");
  }

  @Test
  public void deviceStartShowsItsDialogInTheHostWindowAndReportsTheBox() throws Exception {
    run = new HostRun(SETTINGS, 6);
    run.expect("startDeviceSerialDiagnosis", "DIALOG deviceSnooperDialog_1 Connecting to the adapter ...");
    run.expect(null, "EVENT eventHideDialog deviceSnooperDialog_1");
    run.expect(null, "EVENT eventDeviceSerialDiagnosisStart true");
    run.expect("getDeviceStateSerialDiagnosis", "EVENT eventDeviceSerialDiagnosisState true IDLE");
    run.expect("stopDeviceSerialDiagnosis", "EVENT eventDeviceSerialDiagnosisStop true");
  }

  @Test
  public void connectIdentifiesTheEcuAndLoadsTheProtocolItNames() throws Exception {
    startAndConnect();
    // The SystemInformation text is matched exactly, so the protocol name the ECU reports after
    // connecting is checked here.
    run.expect("getSerialDiagnosisSystemInformation", "EVENT eventDeviceSerialDiagnosisSystemInformation true "
        + "SystemInformation[systemName=ACME_ENGINE, canReadDTC=true, canEraseDTC=true, availableRTD=0]");
    run.expect("requestStatusPanelUpdateSerialDiagnosis", "EVENT eventDeviceSerialDiagnosisUpdateStatusDisplay Green CONNECTING ");
    run.expect("stopCommunicationSerialDiagnosis", "EVENT eventDeviceStopCommunicationSerialDiagnosis true");
    run.expect("startCommunicationSerialDiagnosis ACME_SCAN", "EVENT eventDeviceStartCommunicationSerialDiagnosis true");
  }

  @Test
  public void faultCodesAreDecodedFromTheBoxBytesWithTheDataFiles() throws Exception {
    startAndConnect();
    // The expected text must appear exactly in the output, so any change in how the decoded codes
    // are formatted fails this test.
    run.expect("readSerialDiagnosisDTC", "EVENT eventDeviceReadSerialDiagnosisDTC true "
        + "[[P0123, [0|900001|Throttle position sensor], [0|900011|Signal too high], 0, "
        + "[[null, null, 3 null, status 0], [null, [900102|0|Status], intermittent [-1|0|], status 0]]], "
        + "[C0300, [1|900002|Brake pressure switch], [1|900012|No signal], 0, "
        + "[[null, null, 1 null, status 0], [null, [900102|0|Status], present [-1|0|], status 0]]]]");
  }

  @Test
  public void eraseClearsTheCodesAndReadsThemAgain() throws Exception {
    startAndConnect();
    // Erasing reports through the read event, and the empty list shows that the codes were read
    // again after erasing.
    run.expect("eraseSerialDiagnosisDTC", "EVENT eventDeviceReadSerialDiagnosisDTC true []");
  }

  @Test
  public void portWizardTakesAManualEntryWhenNoPortIsConfigured() throws Exception {
    // An empty ports setting leaves no port to search, so the start goes through the wizard
    // dialogs.
    run = new HostRun(SETTINGS, 6, "ac_diagnosis_module.device=200", "ac_diagnosis_module.ports=");
    run.expect("startDeviceSerialDiagnosis", "DIALOG deviceSnooperDialog_1 [Next] [Close] Connect the adapter by USB, then press Next to search for it.");
    // host.run does not wait for output; the next expect only searches output printed after its
    // own command.
    run.host.run("press Next");
    // The expected text starts in the middle of the line, so the buttons before [Enter port] are
    // not checked.
    run.expect("press Enter port", "] [Enter port] [Close] No adapter found. Search again, or enter its port.");
    run.host.run("type 99");
    // The PRESSED line shows 99 in angle brackets, which confirms that the text typed above
    // reached the input dialog.
    run.expect("press OK", "PRESSED OK in [OK] [Cancel] Enter the number of the COM port. <99>");
    run.expect(null, "DIALOG deviceSnooperDialog_1 No adapter found on the configured ports. [OK]");
    run.expect("press OK", "EVENT eventDeviceSerialDiagnosisStart false");
  }

  @Test
  public void boxWithARefusedSerialNumberEndsInTheErrorDialog() throws Exception {
    // The ports setting names another replay file, so the box answers from that file instead of
    // the default one.
    run = new HostRun(SETTINGS, 6, "ac_diagnosis_module.ports=example/replay/serial-refused.replay");
    run.expect("startDeviceSerialDiagnosis", "DIALOG deviceSnooperDialog_1 The adapter's serial number is not accepted. [OK]");
    run.expect("press OK", "EVENT eventHideDialog deviceSnooperDialog_1");
  }

  @Test
  public void boxWithOtherFirmwareLeadsToTheUploadQuestion() throws Exception {
    run = new HostRun(SETTINGS, 6, "ac_diagnosis_module.ports=example/replay/firmware-old.replay");
    run.expect("startDeviceSerialDiagnosis", "DIALOG deviceSnooperDialog_1 The adapter's firmware differs from the one this program needs. "
        + "Upload the firmware now? [Upload firmware] [Cancel]");
    run.expect("press Cancel", "EVENT eventHideDialog deviceSnooperDialog_1");
  }
}
