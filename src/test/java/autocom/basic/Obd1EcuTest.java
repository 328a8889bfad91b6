/*
 * Every test here shares a single Obd1Run, opened once before the tests and closed after them.
 * Each test loads the protocol it needs with run.load, calls run.mark(), then starts an
 * AdpInterface job. It then waits with run.expect for the host callback that job fires, which
 * returns the callback's arguments as an array. Some jobs must be prepared first: datalists and
 * activations each take a prepare call before their start call.
 */
package autocom.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import autocom.obd.ISSResults;
import autocom.obd.OBD1ProtocolGUI;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;

/**
 * The OBD1 jobs of AdpInterface with the made-up engine ECU (example/obd1/data/protocols/example_engine and
 * example_isi) over the adapter stand-in: one box opened for all of them.
 */
public class Obd1EcuTest {

  private static Obd1Run run;

  @BeforeClass
  public static void open() throws Exception {
    // open() returns the run itself, so the opened run can be stored in one step.
    run = new Obd1Run().open();
  }

  @AfterClass
  public static void close() {
    run.adp.closeAdp(true, true);
  }

  @Test
  public void identificationNamesTheEcuProtocolAndIssReadsItsFaultCodes() throws Exception {
    OBD1ProtocolGUI gui = run.load("example_isi");
    assertTrue(gui.canReadSystemID());

    // Marked before the job so that the expect calls below wait for the callbacks it fires.
    run.mark();
    run.adp.identifySystem(false, false, true);
    // The callback's arguments are the found flag and the refined protocol name.
    assertEquals("[true, example_engine]", Arrays.toString(run.expect("refineProtocolByISI")));

    // Returns the name found by the identification just above.
    assertEquals("example_engine", run.adp.refineProtocol());

    run.mark();
    run.adp.performISS(false, true, false, 0);
    ISSResults iss = (ISSResults) run.expect("onISSPerformed")[0];
    assertEquals("example_engine", iss.getISIRefinedProtocolName());
    Code[] codes = iss.getFaultCodes();
    assertEquals(1, codes.length);
    // Joins the code with the texts of its part and fault, as a user would see them.
    assertEquals("P0118 Coolant temperature sensor: Signal too high",
        codes[0].faultcode + " " + codes[0].part.sResource + ": " + codes[0].fault.sResource);

    // an ID row before the ECU number that the ECU refuses: nothing is identified, though the IDT row checks only the number
    run.adp.setOBDProtocol("example_isi", Obd1Run.protocol("example_isi").replace("ID ECUID",
        "ID ECUNR 1A_81 0 1 1 90 3 3 0 0 0 0 0 0 0 0 0 0 0 0\nID ECUID").replace("[4711]", "[][4711]"), false, false, false);
    // Marked again, so the expect below cannot return the earlier, successful identification.
    run.mark();
    run.adp.identifySystem(false, false, true);
    // The flag is false and the protocol name is empty, which prints as nothing after the comma.
    assertEquals("[false, ]", Arrays.toString(run.expect("refineProtocolByISI")));
  }

  @Test
  public void liveDataOfABlockAreDecodedByTheInterpretersOfTheRows() throws Exception {
    run.load("example_engine");
    run.mark();
    // The prepare call must end with onPreparedDatalists before the automatic query is started.
    run.adp.prepare_datalists();
    run.expect("onPreparedDatalists");

    run.adp.startAutomaticDLQuery_new(1, false, false, 150);
    // Its arguments are the flag, the block number asked for and the block's name.
    assertEquals("[true, 1, Engine]", Arrays.toString(run.expect("onPrepareDatalist")));
    SerialDataList[] values = (SerialDataList[]) run.expect("onDatalistValues")[0];
    // answer 97 1 12 128 130: bytes 3-4 0x0C80 * 0.25 (interpreter 3), byte 5 - 40 (interpreter 1)
    assertEquals("Engine speed 800 1/min", values[0].part.sResource + " " + values[0].value + " " + values[0].unit.sResource);
    // Worked through: 0x0C80 is 3200, and 3200 × 0.25 = 800; 130 − 40 = 90.
    assertEquals("Coolant temperature 90 °C", values[1].part.sResource + " " + values[1].value + " " + values[1].unit.sResource);

    // The query is stopped here because it keeps running after the values arrive.
    run.adp.stopAutomaticDLQuery(2000);
    run.expect("onDatalistStopped");
  }

  @Test
  public void componentIsActivatedAfterTheUsersOkAndDeactivated() throws Exception {
    run.load("example_engine");
    run.mark();
    run.adp.prepare_activation(1);
    // The dialog text is the fifth argument of showDialog.
    assertEquals("Switch the ignition on, then start the fan.", run.expect("showDialog")[4]);
    assertEquals("[true, false, true]", Arrays.toString(run.expect("onPreparedActivation")));

    run.adp.activateComponent_new();
    // The false reports a component still switched on, so deactivateComponent_new below has
    // something to end.
    assertEquals(false, run.expect("onActivatedComponent")[0]); // running: it has a stop command

    run.adp.deactivateComponent_new();
    run.expect("onDeactivatedComponent");
  }

  @Test
  public void vagOutputTestActivatesTheActuatorsOneByOneUntilTheEcuEndsIt() throws Exception {
    run.load("example_vag");
    run.mark();
    run.adp.prepare_activation(0);
    // Differs from the engine's preparation above only in the second flag.
    assertEquals("[true, true, false]", Arrays.toString(run.expect("onPreparedActivation")));

    run.adp.activateComponentVAG_new();
    Object[] step = run.expect("onActivatedVAGComponent");
    assertEquals("false 1303 Fuel pump relay", step[0] + " " + ((Code) step[1]).faultcode + " " + ((Code) step[1]).part.sResource);

    // Marked after the first step, so the loop below sees only the callbacks of the later steps.
    run.mark();
    run.adp.nextComponentVAG_new();
    Object[] end;
    // Steps come in with false as their first argument. The loop ends on the first step that does
    // not, and that step carries the end code.
    do {
      end = run.expect("onActivatedVAGComponent");
    } while (end[0].equals(false));
    assertEquals("End of output test", ((Code) end[1]).part.sResource);
  }

  @Test
  public void pFunction73AdjustmentRunsItsCommandsAndShowsTheValue() throws Exception {
    run.load("example_engine");
    run.mark();
    run.adp.prepare_adjustment(1, 1);
    // Preparing adjustment 1 of block 1 gives back 3 and 1.
    assertEquals("[3, 1]", Arrays.toString(run.expect("onPreparedAdjustment")));

    run.adp.startAutomaticADQuery_new(1, false, 1);
    // Trimmed because the dialog message may carry padding around the value text.
    assertEquals("Engine speed: 800 1/min", ((String) run.expect("updateDialogMessage")[0]).trim());
    // 11 here stands against the 12 reported below, after a P-function fails.
    assertEquals(11, run.expect("onAdjustmentResult")[0]);
  }

  @Test
  public void otherPFunctionsAndWriteToEcuEndInNotImplemented() throws Exception {
    run.load("example_engine");
    run.mark();
    // Adjustment 2 names P-function P5, which has no implementation, so the job ends through
    // setError.
    run.adp.startAutomaticADQuery_new(2, false, 1);
    // AdpInterface.setError reports the AdpException 16 of OBDAdjustment: message, then the error dialog
    assertEquals("setError(adjustment: error) - P-function not implemented: obdAdjustment(P5)", run.expect("debugMessage", "setError(")[0]);
    // The second argument of expect narrows the match to showDialog calls that contain "true"; the
    // dialog id is the third argument.
    assertEquals(50007, run.expect("showDialog", "true")[2]);
    assertEquals(12, run.expect("onAdjustmentResult")[0]);

    run.adp.writeToECU_new(1);
    assertEquals("setError(writeToECU) - Write to ECU not implemented: obdWriteToECU(input type 1)",
        run.expect("debugMessage", "setError(")[0]);
    assertEquals(false, run.expect("onWriteToECUResult")[0]);
  }
}
