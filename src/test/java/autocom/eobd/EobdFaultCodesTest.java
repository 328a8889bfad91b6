package autocom.eobd;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import wow.basic.communication.SerialPortInfo;
import wow.eobd.EOBDHardwareDummy;
import wow.eobd.results.EOBDResultErrorCode;

/** Service 03/07 fault codes read through EobdInterfaceAC from the dummy hardware (non-CAN protocol 0). */
public class EobdFaultCodesTest {

  @Test
  public void storedAndPendingFaultCodesOfTheDummy() throws Exception {
    EobdCalls calls = new EobdCalls();
    EOBDHardwareDummy dummy = new EOBDHardwareDummy();
    dummy.setErrorStatus(1); // service 03: three answers with DTC pairs, see EOBDHardwareDummy.service3_simu
    EobdInterfaceAC eobd = new EobdInterfaceAC(calls.ac, 0);

    // An empty port list: the dummy hardware is passed in directly.
    eobd.openEOBDCommunication(new SerialPortInfo[0], false, dummy);
    assertEquals(0, calls.next("onCommunicationStatus")[0]);

    eobd.getFaultCodes(false, false);
    Object[] read = calls.next("onFaultCodesRead");
    assertEquals(true, read[0]);
    // two bytes per code: bits 15-14 the letter (00 = P), the rest four hex digits
    // ECU 01: 01 43 01 96 02 34 / ECU 02: 04 43 00 00 00 00 / ECU 01: 02 cd 03 57 0a 24 / ECU 03: zeros
    assertEquals("[P0143, P0196, P0234, P0443, P02cd, P0357, P0a24]", texts(read[1]).toString());
    // service 07 of the dummy (Toyota Yaris data) answers six zero bytes: no pending code
    assertEquals(0, texts(read[2]).size());
    // Reading codes reports no further communication status, only the one from opening.
    assertEquals(1, calls.all("onCommunicationStatus").size());
  }

  private static List<String> texts(Object codes) {
    List<String> texts = new ArrayList<String>();
    for (EOBDResultErrorCode c : (EOBDResultErrorCode[]) codes)
      texts.add(c.getErrorCodeText());
    return texts;
  }
}
