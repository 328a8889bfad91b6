package autocom.hw;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import adapter.ReplayAdapterDriver;
import autocom.basic.RecordingCallback;
import autocom.hw.configuration.HardwareConfigurationInfo;
import autocom.hw.configuration.weasy.HardwareConfigurationServiceImpl;

/** The WEASY+ box's hardware configuration read over the adapter stand-in (example/replay/hwconfig.replay). */
public class HardwareConfigurationTest {

  @Test
  public void addressesAndModuleStatusOfTheBox() throws Exception {
    // the address answer is read for the service's whole 10 s read time
    HardwareConfigurationInfo info = new HardwareConfigurationServiceImpl(RecordingCallback.port("hwconfig.replay"),
        new ReplayAdapterDriver()).getHardwareConfigurationInfo();
    // The two addresses are read from the box's own answers and must not be mixed up.
    assertEquals("00:1A:7D:DA:71:13", info.getBluetoothHardwareAddress());
    assertEquals("00:1A:7D:DA:71:14", info.getWlanHardwareAddress());
    // The module status keeps the trailing \r from the box's answer.
    assertEquals("WLAN 1\r", info.getWlanModuleStatus());
    assertEquals("WABCO 0\r", info.getWabcoModuleStatus());
  }
}
