package autocom.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Bluetooth program pairing through AdpInterface over the adapter stand-in (example/replay/pairing.replay). */
public class ProgramPairingTest {

  @Test
  public void aWrongPasswordIsRefusedTheRightOneLeadsThroughThePairing() throws Exception {
    RecordingCallback rec = new RecordingCallback();
    AdpInterface adp = new AdpInterface(rec.callback, 200, "example", new String[] {"60123"}, '.');
    // typed by the user: a wrong password, then the one the service technician is given
    rec.typed.add("1234");
    rec.typed.add("2534");
    assertTrue(adp.enableProgramPairing(RecordingCallback.port("pairing.replay")));
    assertEquals("[showDialog #86052: #86053, showDialog #86054: #86055, showDialog #86052: #86053, "
        + "showDialog #3400: 1. #86058\n2. #86059\n3. #86060, "
        + "showDialog #86063: 1. #86064\n2. #86065\n3. #86066\n4. #86067\n5. #86068\n6. #86066\n7. #86069, "
        + "showDialog #60: #86076]", rec.all("showDialog").toString());
  }
}
