/*
 * Serializable holder of four strings about the unit's modules and hardware addresses, each null
 * until its setter runs; the fields are package-private, so classes in autocom.hw.configuration
 * can also read and write them directly.
 */
package autocom.hw.configuration;

import java.io.Serializable;

public class HardwareConfigurationInfo implements Serializable{

	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable as long as later
	 * changes to the fields stay compatible.
	 */
	private static final long serialVersionUID = -4032073535929036697L;
	
	String wlanModuleStatus;
	String wabcoModuleStatus;
	String wlanHardwareAddress;
	String bluetoothHardwareAddress;
	
	public String getWlanModuleStatus() {
		return wlanModuleStatus;
	}
	public void setWlanModuleStatus(String wlanModuleStatus) {
		this.wlanModuleStatus = wlanModuleStatus;
	}
	public String getWabcoModuleStatus() {
		return wabcoModuleStatus;
	}
	public void setWabcoModuleStatus(String wabcoModuleStatus) {
		this.wabcoModuleStatus = wabcoModuleStatus;
	}
	public String getWlanHardwareAddress() {
		return wlanHardwareAddress;
	}
	public void setWlanHardwareAddress(String wlanHwAddr) {
		this.wlanHardwareAddress = wlanHwAddr;
	}
	public String getBluetoothHardwareAddress() {
		return bluetoothHardwareAddress;
	}
	public void setBluetoothHardwareAddress(String bluetoothHwAddr) {
		this.bluetoothHardwareAddress = bluetoothHwAddr;
	}
}
