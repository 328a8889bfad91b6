package autocom.adpinterface.flightrecorder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import autocom.basic.AdpInterface;
import autocom.basic.RecordingCallback;
import autocom.obd.OBD1ProtocolContainer2;
import wow.basic.communication.SerialPortInfo;

/**
 * The flight recorder of a WEASY+ box over the adapter stand-in (example/replay/flightrecorder-store.replay,
 * flightrecorder-load.replay): a template stored, the template and two sessions loaded with their curves; and a
 * session replayed from a communication log.
 */
public class FlightRecorderTest {

  // an init command and engine speed (answer byte 1 = 97 confirms; bytes 2-3 high/low, interpreter 3)
  static final String PROTOCOL = "S I1 81 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0\n"
      + "D T1 21_0C 0 0 1 97 2 3 1 0 0 0 0 0 902 0 903 0\n";
  static final String INFO = "Golf 1.6 FSI, engine speed";

  private final RecordingCallback rec = new RecordingCallback();
  private AdpInterface adp;

  private FlightRecorder recorder(String replay, boolean open) throws Exception {
    // every flight recorder message is answered with its first button (1: OK, yes)
    rec.buttons.put("showDialog Flight Recorder", 1);
    SerialPortInfo[] ports = {RecordingCallback.port(replay)};
    // 60123 is the registered serial number; a box reporting another is refused, as
    // FirmwareUploadTest shows with 60999.
    adp = new AdpInterface(rec.callback, 901, "example", new String[] {"60123"}, '.');
    adp.setCommunicationPorts(ports);
    // Only with open true is the box opened here and setStatus 1 awaited; otherwise it is left
    // closed.
    if (open) {
      adp.openAdp(false, true);
      assertEquals("setStatus 1", rec.await("setStatus"));
    }
    // FlightRecorder gets the same ports array that was given to adp.
    return new FlightRecorder(adp, rec.callback, ports);
  }

  @Test
  public void templateIsTriedOnTheVehicleAndWrittenToTheBox() throws Exception {
    FlightRecorder fr = recorder("flightrecorder-store.replay", true);
    OBD1ProtocolContainer2 prot = new OBD1ProtocolContainer2("golf", PROTOCOL, rec.callback);
    fr.storeTemplate(INFO, prot, prot.getDGroupDatalists(-1), false);
    rec.await("onStoreTemplateSucceeded");
    assertEquals("[]", rec.all("onStoreTemplateFailed").toString());
    assertEquals("[I1, #902 #0]", "[" + fr.getTemplateItems()[0].getProtocolRow().split(" ")[1] + ", " + fr.getTemplateItems()[1].getName() + "]");
  }

  @Test
  public void templateAndSessionsAreLoadedFromTheBoxIntoCurves() throws Exception {
    recorder("flightrecorder-load.replay", false);
    FlightRecorder fr = new FlightRecorder(adp, rec.callback, RecordingCallback.port("flightrecorder-load.replay"));
    fr.loadTemplate();
    assertEquals("onLoadTemplateSucceeded 2", rec.await("onLoadTemplateSucceeded"));
    assertEquals(INFO, fr.getTemplateInfo());
    assertEquals("[81, 21_0C #902]", "[" + fr.getTemplateItems()[0].getCommand() + ", "
        + fr.getTemplateItems()[1].getCommand() + " " + fr.getTemplateItems()[1].getName() + "]");
    // loadSession starts only after this, so it does not overlap the template's thread.
    rec.await("onSetCommunicationIndicator false"); // the template's thread has closed the box
    fr.loadSession(0);
    rec.await("onLoadSessionSucceeded");
    // x from the timestamps (1.0 s is 0), y by interpreter 3, no tagged timestamps
    assertEquals("getNewFlightRecorderCurve #902, [0.0, 0.5, 1.0], [1728.0, 1800.0, 2000.0], []", rec.await("getNewFlightRecorderCurve"));
    assertEquals("setUnit #903", rec.await("setUnit"));
    assertEquals(1, fr.getLoadedSession().GetCurves().size());
    // the next session from the same box: 2000 1/min at 1.0 s, 1800 at 2.0 s
    rec.clear();
    fr.loadSession(1);
    rec.await("onLoadSessionSucceeded");
    assertEquals("getNewFlightRecorderCurve #902, [0.0, 1.0], [2000.0, 1800.0], []", rec.await("getNewFlightRecorderCurve"));
  }

  @Test
  public void sessionIsReplayedFromACommunicationLog() throws Exception {
    FlightRecorder fr = recorder("flightrecorder-load.replay", false);
    // Each *621_0C answer is 97, then the high and low byte: 6*256+192 = 1728, 7*256+8 = 1800,
    // 7*256+208 = 2000.
    fr.loadTemplateFromLog(INFO, "golf", PROTOCOL, "*681=193 239 143\n*621_0C=97 6 192\n*621_0C=97 7 8\n*621_0C=97 7 208\n");
    fr.loadSession(0);
    rec.await("onLoadSessionSucceeded");
    // no timestamps in the log: x is the entry's place in the session
    assertEquals("getNewFlightRecorderCurve #902, [0.0, 1.0, 2.0], [1728.0, 1800.0, 2000.0], []", rec.await("getNewFlightRecorderCurve"));
  }
}
