package autocom.eobd.heavyDuty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import autocom.adpinterface.CarInterface;
import autocom.eobd.EOBDHardwareADP;
import autocom.eobd.EobdCalls;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM1;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM21;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM5;
import autocom.eobd.heavyDuty.results.EOBDHDResultDTC;
import autocom.eobd.heavyDuty.results.EOBDHDResultFFP;
import autocom.eobd.heavyDuty.results.EOBDHDResultRTD;
import autocom.eobd.heavyDuty.results.EOBDHDResultSystem;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiDM19;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiDM24;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiVIN;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The J1939 jobs of EobdInterfaceHD over the adapter stand-in, on one connection to the truck of
 * example/replay/j1939.replay (engine ECU at source address 00), and in demo mode from the same text;
 * the expected values are worked out from its frames (SAE J1939-71/-73), raw as the library reports them.
 */
public class EobdHeavyDutyTest {

  private static final String REPLAY = "example/replay/j1939.replay";
  private static final EobdCalls calls = new EobdCalls();
  private static CarInterface box;
  private static EobdInterfaceHD hd;

  @BeforeClass
  public static void open() throws Exception {
    box = CarInterface.getInstance(null, false, '.');
    // Recording lets sent() check the commands the box got.
    box.setRecordTest(true);
    hd = new EobdInterfaceHD(calls.hd, calls.ac);
    hd.openEOBDCommunication(EobdCalls.port(REPLAY), false, new EOBDHardwareADP(box));
    // *652_9_8 answers SAE J1939-21: a heavy-duty connection, not ISO 15765
    assertEquals(0, calls.next("onCommunicationStatus")[0]);
  }

  @AfterClass
  public static void close() {
    hd.closeEOBDCommunication();
  }

  @Test
  public void troubleCodesAndLamps() throws Exception {
    hd.getDM1();
    // DM1 lamps 04 FF: amber warning lamp on, the others off; flash states 3 (not available)
    EOBDHDResultDM1 lamps = ((EOBDHDResultDM1[]) calls.next("onDM1")[0])[0];
    // 0x04 = 00 00 01 00: the AWL's two bits are 01 and the others are 00, in the order MIL, RSL,
    // AWL and PRL. 0xFF gives 3 in every 2-bit flash field.
    assertEquals("0 0 1 0 / 3 3 3 3", lamps.MILStatus + " " + lamps.RSLStatus + " " + lamps.AWLStatus + " " + lamps.PRLStatus
        + " / " + lamps.MILFlash + " " + lamps.RSLFlash + " " + lamps.AWLFlash + " " + lamps.PRLFlash);
    // SPN = 6E 00 + bits 6-8 of 03 = 110, FMI = bits 1-5 of 03, OC = bits 1-7 of the fourth byte
    hd.getDM1DTC();
    // The read-out is DM number, ECU, SPN/FMI/OC and lamp. 6E 00 03 01: SPN 0x006E = 110, FMI 0x03
    // & 0x1F = 3, OC 0x01 & 0x7F = 1.
    assertEquals("1 0 110/3/1 AWL", dtcs());
    hd.getDM2();
    assertEquals("2 0 100/1/2 OFF", dtcs());
    hd.getDM6();
    assertEquals("6 0 3226/2/1 OFF", dtcs());
    hd.getDM12();
    assertEquals("12 0 5246/0/1 ON", dtcs());
    hd.getDM23();
    assertEquals("23 0 110/3/1 OFF", dtcs());
    // !: the box lost the vehicle, reported once
    hd.getDM23();
    assertEquals("DM 23|[4380]Lost communication with vehicle.", calls.next("onError")[1]);
    // The loss must give a single onError, with code 9.
    assertEquals(Arrays.asList((Object) 9), calls.all("onError"));
  }

  @Test
  public void readinessAndCounters() throws Exception {
    hd.getDM5();
    EOBDHDResultDM5 dm5 = ((EOBDHDResultDM5[]) calls.next("onDM5")[0])[0];
    assertEquals(1, dm5.ActiveDTCs);
    assertEquals(1, dm5.PrevActiveDTCs);
    assertEquals("Heavy Duty Vehicles (EURO V) B2", dm5.OBDCompliance);
    // 07: misfire, fuel system, comprehensive component monitored, complete; 81 / 01: catalyst (not complete), EGR
    assertEquals("1:0 2:0 3:0", systems(dm5.ContinuouslySystems));
    assertEquals("1:1 8:0", systems(dm5.NonContinuouslySystems));
    hd.getDM21();
    EOBDHDResultDM21 dm21 = ((EOBDHDResultDM21[]) calls.next("onDM21")[0])[0];
    // little endian: 0x000C km with MIL on, 0x07D0 km since cleared, 0x002D min with MIL on, 0x04B0 min since cleared
    assertEquals("12 2000 45 1200", dm21.MILDistance + " " + dm21.DTCDistance + " " + dm21.MILTime + " " + dm21.DTCTime);
  }

  @Test
  public void freezeFrame() throws Exception {
    hd.GetFreezeFrameData();
    EOBDHDResultFFP ff = ((EOBDHDResultFFP[]) calls.next("onFreezeFrameData")[0])[0];
    assertEquals("110/3/1", ff.SPN + "/" + ff.FMI + "/" + ff.OC);
    // torque mode 0, boost 0x20, engine speed 0x2580, load 0x32, coolant 0x82, vehicle speed 0; length 12: no
    // manufacturer parameters
    assertEquals("0 32 9600 50 130 0 0", ff.EngineTorqueMode + " " + ff.Boost + " " + ff.EngineSpeed + " " + ff.EngineLoad
        + " " + ff.EngineCoolantTemp + " " + ff.VehicleSpeed + " " + ff.ManParamCount);
  }

  @Test
  public void vehicleIdentification() throws Exception {
    hd.getVeiFromDM19();
    // one row of 20 data bytes per calibration: CVN (4 bytes, low first), calibration id (16, 00-filled)
    EOBDHDResultVeiDM19[] dm19 = (EOBDHDResultVeiDM19[]) calls.next("onVeiFromDM19")[0];
    assertEquals(3, dm19.length);
    // 4D 3C 2B 1A low first reads as 0x1A2B3C4D.
    assertEquals(0x1A2B3C4D, dm19[0].CVN);
    // The 00 fill of each 16-byte calibration id is dropped.
    assertEquals("03L906018JJ ATS7731C SCR0815", dm19[0].CalId + " " + dm19[1].CalId + " " + dm19[2].CalId);
    assertEquals(0x00C0FFEE, dm19[2].CVN);
    hd.getVeiFromDM24();
    EOBDHDResultVeiDM24[] spns = (EOBDHDResultVeiDM24[]) calls.next("onVeiFromDM24")[0];
    // 6E 00 1D, BE 00 1E: SPN 110 and 190, support type = bits 1-2 of the third byte
    assertEquals("110:1 190:2", spns[0].SPN + ":" + spns[0].SupportType + " " + spns[1].SPN + ":" + spns[1].SupportType);
    hd.getVeiFromVIN();
    // the characters up to the end of the message, with the PGN's * delimiter
    assertEquals("WDB9340321L123456*", ((EOBDHDResultVeiVIN[]) calls.next("onVeiFromVIN")[0])[0].VIN);
  }

  @Test
  public void engineData() throws Exception {
    hd.getEEC1();
    EOBDHDResultRTD eec1 = ((EOBDHDResultRTD[]) calls.next("onEEC1")[0])[0];
    // actual torque 0x91 (20 %), engine speed 0x2580 (1200 1/min)
    assertEquals("145 9600", eec1.ActualEnginePercentTorque + " " + eec1.EngineSpeed);
    hd.getEEC2();
    EOBDHDResultRTD eec2 = ((EOBDHDResultRTD[]) calls.next("onEEC2")[0])[0];
    assertEquals("100 50", eec2.AcceleratorPedalPosition1 + " " + eec2.EnginePercentLoadAtCurrentSpeed);
    hd.getSCR1();
    EOBDHDResultRTD scr1 = ((EOBDHDResultRTD[]) calls.next("onSCR1")[0])[0];
    assertEquals("200 210", scr1.AverageCatalystReagentConsumption + " " + scr1.CommandedCatalystReagentConsumption);
    hd.getIT6();
    assertEquals(0x2440, ((EOBDHDResultRTD[]) calls.next("onIT6")[0])[0].EngineActualIgnitionTiming);
    hd.getET1();
    assertEquals(0x82, ((EOBDHDResultRTD[]) calls.next("onET1")[0])[0].EngineCoolantTemperature);
    hd.getCCVS();
    assertEquals(0x5000, ((EOBDHDResultRTD[]) calls.next("onCCVS")[0])[0].WheelBasedVehicleSpeed);
    hd.getIC1();
    EOBDHDResultRTD ic1 = ((EOBDHDResultRTD[]) calls.next("onIC1")[0])[0];
    assertEquals("75 90", ic1.EngineTurbochargerBoostPressure + " " + ic1.EngineIntakeManifold1Temperature);
  }

  @Test
  public void clearTroubleCodes() throws Exception {
    hd.clearDTCs(3);
    assertEquals(true, calls.next("onClearDTCs")[0]);
    hd.clearDTCs(11);
    assertEquals(true, calls.next("onClearDTCs")[0]);
    // 3 and 11 choose DM3 and DM11, requested by their PGNs FECC and FED3.
    assertTrue(sent("*608 00 FE CC=#") && sent("*608 00 FE D3=#"));
  }

  @Test
  public void liveData() throws Exception {
    // 61444 = 0xF004, the PGN of EEC1.
    hd.startDatalistSession(61444);
    calls.next("onDataListsStarted");
    hd.requestDatalistValues();
    // slot 0 is EEC1: torque byte 3, engine speed bytes 4-5 of its data
    EOBDHDResultRTD values = (EOBDHDResultRTD) calls.next("onDataListValues")[0];
    assertEquals("145 9600", values.ActualEnginePercentTorque + " " + values.EngineSpeed);
    hd.stopDatalists();
    // The stop is sent after stopDatalists returns, so the test waits up to 5 s for it.
    for (long end = System.currentTimeMillis() + 5000; !sent("*605E=0") && System.currentTimeMillis() < end; )
      Thread.sleep(50);
    assertTrue(sent("*605E=0"));
  }

  @Test
  public void demoModeAnswersFromTheText() throws Exception {
    EobdCalls demoCalls = new EobdCalls();
    EobdInterfaceHD demo = new EobdInterfaceHD(demoCalls.hd, demoCalls.ac);
    // Demo mode reads its answers from the replay text itself rather than from a port.
    demo.setDemoMode(true, new String(Files.readAllBytes(Paths.get(REPLAY)), StandardCharsets.UTF_8));
    demo.openEOBDCommunication(null, false, EobdCalls.adapter());
    assertEquals(0, demoCalls.next("onCommunicationStatus")[0]);
    demo.getDM1DTC();
    EOBDHDResultDTC dtc = ((EOBDHDResultDTC[]) demoCalls.next("onDTCs")[1])[0];
    assertEquals("110/3/1 AWL", dtc.SPN + "/" + dtc.FMI + "/" + dtc.OC + " " + dtc.Lamp);

    demo.setDemoMode(true, "*608 00 FE CA=00 04 FF 6E 00 03 01 FF FF\n"); // a text without EEC1
    demo.openEOBDCommunication(null, false, EobdCalls.adapter());
    demo.getEEC1();
    // Without EEC1 in the text, the request ends in onError with code 15 instead of a result.
    assertEquals(15, demoCalls.next("onError")[0]);
  }

  /** @return the next DTC read-out: "dm ecu spn/fmi/oc lamp" */
  private static String dtcs() throws Exception {
    Object[] a = calls.next("onDTCs");
    EOBDHDResultDTC[] dtcs = (EOBDHDResultDTC[]) a[1];
    // Each read-out must hold exactly one DTC.
    assertEquals(1, dtcs.length);
    return a[0] + " " + dtcs[0].ECU + " " + dtcs[0].SPN + "/" + dtcs[0].FMI + "/" + dtcs[0].OC + " " + dtcs[0].Lamp;
  }

  private static String systems(EOBDHDResultSystem[] systems) {
    StringBuilder s = new StringBuilder();
    for (EOBDHDResultSystem system : systems)
      s.append(s.length() > 0 ? " " : "").append(system.TestNr).append(':').append(system.Completed);
    return s.toString();
  }

  /** @return whether the box got the command and gave that answer (the CarInterface's own record) */
  private static boolean sent(String commandAndAnswer) {
    return Arrays.asList(box.getTestData().requestsAndAnswers).contains(commandAndAnswer);
  }
}
