package autocom.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Multimeter (breakout box, probe) and oscilloscope of an ADP124 box over the adapter stand-in (example/replay/multimeter.replay). */
public class MultimeterOscilloscopeTest {

  private final RecordingCallback rec = new RecordingCallback();

  @Test
  public void breakoutBoxMeasuresItsPinsUntilDeactivatedAndTheProbeOnce() throws Exception {
    AdpInterface adp = ParallelMeasurementTest.open(rec, "multimeter.replay", AdpInterface.PARALLEL_MODE_MEASUREMENT);
    // pin 5 voltage (range 3 by default), pin 6 resistance range 2: channels 1 and 2 with min and max so far
    adp.activateBreakoutbox(new int[] {1, 2}, new int[] {5, 6}, new int[] {3, 2});
    assertEquals("setMesurementSingleValue 1, 12.34, 12.34, 12.34", rec.await("setMesurementSingleValue 1"));
    assertEquals("setMesurementSingleValue 2, 470.0, 470.0, 470.0", rec.await("setMesurementSingleValue 2"));
    adp.deactivateBreakoutbox(2000);
    rec.await("onBreakOutBoxDeactivated");
    // the probe of an ADP124 is input 0: frequency
    adp.queryProbe(7, AdpInterface.MEASURE_TYPE_FREQUENCY, 99);
    // A single probe query has no history, so min and max are NaN, unlike the breakout box
    // channels.
    assertEquals("setMesurementSingleValue 0, 50.0, NaN, NaN", rec.await("setMesurementSingleValue 0"));
  }

  @Test
  public void oscilloscopeIsCalibratedAndStreamsSamplesUntilClosed() throws Exception {
    AdpInterface adp = ParallelMeasurementTest.open(rec, "multimeter.replay", AdpInterface.PARALLEL_MODE_MEASUREMENT);
    // factor, offset and third calibration value of range 2 (x 1/10000), scaling factor (x 1/1000000)
    double[][] calibration = adp.loadOscCalibration(new int[] {2});
    // Indexed [value][requested range]: row 0 is the factor, row 1 the offset, row 2 the third
    // value; column 0 is range 2.
    assertArrayEquals(new double[] {1.0, 1.25, 0.98}, new double[] {calibration[0][0], calibration[1][0], calibration[2][0]}, 1e-9);
    assertArrayEquals(new double[] {0.25}, adp.loadOscScalingFactors(new int[] {2}), 1e-9);
    // probe (input 0), range 2, 4 samples: ADP124 sampling time 176 * 2 * 4 (1/1000)
    assertEquals(1.408, adp.initOscProbe(new int[] {0}, new int[] {2}, 4, 0), 1e-9);
    assertEquals("setMesurementStreamValues 1, 0, [100, 128, 150, 200]", rec.await("setMesurementStreamValues"));
    adp.closeOscProbe();
  }
}
