package autocom.eobd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import autocom.adpinterface.CarInterface;

import java.util.Arrays;

import org.junit.Test;

import wow.eobd.values.EOBDValueOxygenSensorTest;

/**
 * Opening, restarting and closing the communication, the oxygen sensor tests (service 05, not on CAN) and the
 * one-shot EOBD scan of EobdInterfaceAC, over the adapter stand-in, with the K-line vehicle of
 * example/replay/iso9141.replay (ECU 10); the expected values are worked out from its frames (SAE J1979).
 */
public class EobdKLineTest {

  private static final String REPLAY = "example/replay/iso9141.replay";
  /**
   * A new instance for each test, so every test starts with no recorded calls.
   */
  private final EobdCalls calls = new EobdCalls();

  @Test
  public void openRestartAndClose() throws Exception {
    EobdInterfaceAC eobd = new EobdInterfaceAC(calls.ac, 200);
    eobd.openEOBDCommunication(EobdCalls.port(REPLAY), false, EobdCalls.adapter());
    calls.next("onCommunicationStatus");
    eobd.restartEOBDCommunication(false);
    calls.next("onCommunicationStatus");
    eobd.closeEOBDCommunication(true);
    calls.next("onCommunicationStatus");
    // 0 open, 0 open again, 6 closed
    assertEquals(Arrays.asList((Object) 0, 0, 6), calls.all("onCommunicationStatus"));
  }

  @Test
  public void oxygenSensorTests() throws Exception {
    EobdInterfaceAC eobd = new EobdInterfaceAC(calls.ac, 200);
    eobd.openEOBDCommunication(EobdCalls.port(REPLAY), false, EobdCalls.adapter());
    assertEquals(0, calls.next("onCommunicationStatus")[0]);
    // The finally block closes the communication even when an assertion fails.
    try {
      eobd.getOxygenSensors();
      // PID 13 = 03: bank 1 sensors 1 and 2 of a 2-bank layout (4 sensors a bank)
      boolean[][] sensors = (boolean[][]) calls.next("onGetOxygenSensors")[0];
      assertEquals("[[true, true, false, false], [false, false, false, false]]", Arrays.deepToString(sensors));
      eobd.getOxygenSensorData(0, 0);
      // 45 00 01 C8..: TIDs 01, 02, 05; 45 01 01 5A and 45 02 01 46: threshold voltages 0x5A and 0x46 x 5 mV,
      // constants; 45 05 01 19 00 4B: rich to lean switch time 0x19 x 4 ms, limits 0 .. 0x4B x 4 ms, in s
      EOBDValueOxygenSensorTest[] tests = (EOBDValueOxygenSensorTest[]) calls.next("onGetOxygenSensorData")[0];
      assertEquals(3, tests.length);
      // 0x5A = 90 x 5 mV = 0.450 V, and 0x46 = 70 x 5 mV = 0.350 V below.
      assertEquals("0.450 [CONST] V", tests[0].getValue() + " " + tests[0].getMax() + " " + tests[0].getUnit());
      assertEquals("0.350 [CONST] V", tests[1].getValue() + " " + tests[1].getMax() + " " + tests[1].getUnit());
      // 0x19 = 25 x 4 ms = 0.100 s, with limits 0 and 0x4B = 75 x 4 ms = 0.300 s.
      assertEquals("0.100 0.000 0.300", tests[2].getValue() + " " + tests[2].getMin() + " " + tests[2].getMax());
    } finally {
      eobd.closeEOBDCommunication();
    }
  }

  @Test
  public void scanErasesAndReadsCodesAndVin() throws Exception {
    CarInterface box = CarInterface.getInstance(null, false, '.');
    // Keeps the requests and answers, checked after the scan.
    box.setRecordTest(true);
    new EobdInterfaceAC(calls.ac, 200).scanEOBD(EobdCalls.port(REPLAY), false, new EOBDHardwareADP(box), true, false, true);
    Object[] scan = calls.next("onEOBDScanResult");
    assertEquals(true, scan[0]);
    assertEquals("ISO 9141-2", scan[1]);
    // 43 01 43 00 00 00 00: P0143 (PID 01 counts 1); 47 03 00 ..: P0300; VIN from 5 messages, 4 characters each
    assertEquals("[P0143]", EobdServicesTest.codes(scan[2]));
    assertEquals("[P0300]", EobdServicesTest.codes(scan[3]));
    // 17 characters, so 3 of the 20 bytes in the five messages carry none.
    assertEquals("VF1BB05CF26010203", scan[4]);
    // Service 04 (clear codes) was sent and answered with 44, its positive response, so the erase
    // really went out.
    assertTrue(Arrays.asList(box.getTestData().requestsAndAnswers).contains("*608 68 6A F1 04=48 6B 10 44"));
    // the scan closes the communication again
    assertEquals(6, calls.next("onCommunicationStatus")[0]);
  }
}
