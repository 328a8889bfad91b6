package autocom.adpinterface;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Interpreters 3-6 read two answer bytes as a 16-bit value in four byte orders, then scale it. */
public class HighLowInterpreterTest {

  @Test
  public void fourByteOrdersOfTheSameTwoBytes() throws AdpException {
    OBDInterpreter ip = new OBDInterpreter(CarInterface.getInstance(null, false, '.'), false);
    // protocol row: status, text, cmd1, cmd2, sim, byteNr_ID, ID code, byteNr_G 2, interpreter, factor 2, offset 0
    String row = "EC T1 21 61 0 0 0 2 %d 2 0";
    // answer bytes are decimal: byte 2 = 0x12 (18), byte 3 = 0x34 (52)
    String answer = "97 18 52";
    // 0x1234 = 4660, times factor 2 = 9320.
    assertEquals(String.valueOf(2 * 0x1234), ip.getResult(new OBDData(String.format(row, 3), null), answer)[0]); // hi*256+lo
    // 255-18 = 237 (0xED) and 255-52 = 203 (0xCB): 0xEDCB = 60875, times 2 = 121750.
    assertEquals(String.valueOf(2 * 0xEDCB), ip.getResult(new OBDData(String.format(row, 4), null), answer)[0]); // both inverted
    // 52*256+18 = 13330, times 2 = 26660.
    assertEquals(String.valueOf(2 * 0x3412), ip.getResult(new OBDData(String.format(row, 5), null), answer)[0]); // lo*256+hi
    // 203*256+237 = 52205, times 2 = 104410.
    assertEquals(String.valueOf(2 * 0xCBED), ip.getResult(new OBDData(String.format(row, 6), null), answer)[0]); // swapped, inverted
  }
}
