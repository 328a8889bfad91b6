package autocom.basic;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import wow.basic.communication.SerialPortInfo;
import wow.communication.PCSerialCommunicationDriver;

/**
 * Device id 999: AdpInterface runs on CarInterfaceSimulator, which answers as a box of its own (serial number
 * "---", firmware 1000) and plays the ECU from the simulation data it is given (example/obd1/obd1.replay).
 */
public class Obd1SimulatorTest {

  @Test
  public void simulatorOpensWithoutABoxAndRunsAnAdjustmentFromTheSimulationData() throws Exception {
    // The port has no file list, because the simulator answers instead of a box.
    Obd1Run run = new Obd1Run(999, new SerialPortInfo(SerialPortInfo.TYPE_USER, "Simulator", null,
        PCSerialCommunicationDriver.class));
    run.adp.openAdp(false, true);
    DeviceInformation box = (DeviceInformation) run.expect("onDeviceInformation")[0];
    assertEquals("--- 1000 Simulator", box.getSerialNumber() + " " + box.getFirmwareVersionOBD() + " " + box.getInterfaceVersion());
    // Status 1 is reported once the simulated box is open.
    assertEquals(1, run.expect("setStatus")[0]);

    // The ECU answers of the adjustment below come from this replay text, read as UTF-8.
    run.adp.setSimulationData(new String(Files.readAllBytes(Paths.get(Obd1Run.DIR + "obd1.replay")), StandardCharsets.UTF_8));
    run.load("example_engine");
    run.mark();
    run.adp.startAutomaticADQuery_new(1, false, 1);
    assertEquals("Engine speed: 800 1/min", ((String) run.expect("updateDialogMessage")[0]).trim());
    assertEquals(11, run.expect("onAdjustmentResult")[0]);
    // The run is local to this test, so it is closed here.
    run.adp.closeAdp(true, true);
  }
}
