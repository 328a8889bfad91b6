package wow.eobd.results;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The two DTC bytes of services 03/07 decode into the letter and the four digits of the code. */
public class EOBDResultErrorCodeTest {

  @Test
  public void twoBytesDecodeIntoTheFaultCodeText() {
    assertEquals("P0301", new EOBDResultErrorCode(0x7E8, 3, 0, 0, 0x0301).getErrorCodeText());
    assertEquals("C1234", new EOBDResultErrorCode(0x7E8, 3, 0, 0, 0x5234).getErrorCodeText());
    assertEquals("B0001", new EOBDResultErrorCode(0x7E8, 3, 0, 0, 0x8001).getErrorCodeText());
    assertEquals("U3fff", new EOBDResultErrorCode(0x7E8, 7, 0, 0, 0xFFFF).getErrorCodeText());
  }
}
