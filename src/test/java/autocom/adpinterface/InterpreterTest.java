package autocom.adpinterface;

import static org.junit.Assert.assertEquals;

import autocom.basic.AdpInterface;
import autocom.basic.RecordingCallback;

import org.junit.Test;

/** Interpreters that pick answer bytes by number, mask them or look the value up in the row's choices. */
public class InterpreterTest {

  private final OBDInterpreter ip;

  public InterpreterTest() throws AdpException {
    // the box of an AdpInterface, which asks its caller for the texts (units: "#id")
    ip = new OBDInterpreter(new AdpInterface(new RecordingCallback().callback, 124, "example/obd1/", new String[0], '.')
        .getCarInterface(), false);
  }

  // protocol row: status, text, cmd1, cmd2, sim, byteNr_ID, ID code, byteNr_G, interpreter, factor, calibration
  private String result(String byteNrInterpreterFactorCalibration, String answer) throws AdpException {
    return ip.getResult(new OBDData("EC T1 21 61 0 0 0 " + byteNrInterpreterFactorCalibration, null), answer)[0];
  }

  @Test
  public void bytesAtTheEndOfTheAnswerAreRead() throws AdpException {
    assertEquals("12 34", result("2-1 181 FF 0", "88 18 52")); // one code a byte, the last on the final byte
    assertEquals("3 5", result("2-5 53 1 0", "1 2 3 4 5")); // stop byte = last byte
  }

  @Test
  public void valuesAreMaskedSignedAndChosen() throws AdpException {
    assertEquals("18", result("2-3 168 1 FF00", "97 18 52")); // mask of the upper byte: 0x12
    assertEquals("-1", result("2-3 160 1 0", "97 255 255")); // two's complement
    assertEquals("One", result("2 47 0=VZero:1=VOne 0", "97 1")); // the zero choice matches 0 only
    assertEquals("0", result("2 40 5 0", "97 0 52")); // F/x with x = 0
    assertEquals("--- 547", result("1-4 214 1 0", "100 100 1 2")); // injector code out of range
    // measuring block of type 0x75 (interpreter 29, block id 97 in byte 1): 25 * (101 - 64) / 100
    assertEquals("9.25", ip.getResult(new OBDData("EC T1 21 61 0 1 97 1 29 0 0", null), "97 1 117 25 101")[0]);
  }
}
