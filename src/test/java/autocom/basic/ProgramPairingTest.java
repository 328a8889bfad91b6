package autocom.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Bluetooth program pairing through AdpInterface: its password check refuses a wrong password. */
public class ProgramPairingTest {

  @Test
  public void aWrongPasswordIsRefused() throws Exception {
    RecordingCallback rec = new RecordingCallback();
    AdpInterface adp = new AdpInterface(rec.callback, 200, "example", new String[] {"60123"}, '.');
    rec.typed.add("1234"); // typed by the user, then he gives up
    assertFalse(adp.enableProgramPairing(RecordingCallback.port("measurement.replay")));
    // The password dialog comes back after the refusal. With nothing more typed, the recorder
    // cancels it and pairing answers false.
    assertEquals("[showDialog #86052: #86053, showDialog #86054: #86055, showDialog #86052: #86053]",
        rec.all("showDialog").toString());
  }
}
