package autocom.basic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import wow.basic.communication.SerialPortInfo;

/**
 * The firmware check when a WEASY+ box is opened, and the firmware upload it offers, through the STM32 boot
 * loader played by the adapter stand-in (example/replay/firmware.replay, example/firmware/).
 */
public class FirmwareUploadTest {

  private final RecordingCallback rec = new RecordingCallback();
  private final SerialPortInfo[] ports = {RecordingCallback.port("firmware.replay")};

  @Test
  public void aFirmwareMismatchOffersTheUploadOfBothParts() throws Exception {
    AdpInterface adp = new AdpInterface(rec.callback, 901, "example", new String[] {"60123"}, '.');
    adp.setCommunicationPorts(ports);
    adp.openAdp(false, true);
    // box 1170, Firm.info 1180: the box is closed and the upload offered (dialog 50025, button 3: upload)
    rec.await("showDialog 50025");
    rec.await("requestUploadFirmware");
    assertEquals("[]", rec.all("setStatus").toString());
    // what the module does when asked (SnooperControl.AdpInterfaceAdapter.requestUploadFirmware)
    adp.uploadOBDandEOBDFirmware(ports, "example/firmware");
    assertEquals("setStatus 5", rec.await("setStatus"));
    assertEquals("[showDialog 50005, showDialog 50025, showDialog 50004, showDialog 50003, showDialog 50002]", rec.all("showDialog 500").toString());
  }

  @Test
  public void theUploadToA615BoxGetsPastTheBoxsAnswerToItsInit() throws Exception {
    AdpInterface adp = new AdpInterface(rec.callback, 901, "example", new String[] {"60123"}, '.');
    adp.uploadFirmware615(ports[0], "example/firmware");
    // the box answers the blank init command; the file name is blank in this source, so reading the file ends the upload
    rec.await("debugMessage setError(uploadFirmware615) - Error reading Firmware File");
  }

  @Test
  public void aSerialNumberOtherThanTheRegisteredOneIsRefused() throws Exception {
    AdpInterface adp = new AdpInterface(rec.callback, 901, "example", new String[] {"60999"}, '.');
    adp.setCommunicationPorts(ports);
    adp.openAdp(false, true);
    assertEquals("[showDialog 50005, showDialog 50026]", rec.all("showDialog").toString());
    assertEquals("[]", rec.all("requestUploadFirmware").toString());
  }
}
