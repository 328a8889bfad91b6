/*
 * Shared snooper constants: device identifiers, a dialog name prefix, default source names and
 * configuration parameter keys.
 */
package velnelia.common;

public class SnooperConsts {

	public static final int _DEVICE_SNOOPER = 8;
	
	public static final String DIALOG_BaseName = "deviceSnooperDialog_";

	/**
	 * Adjacent IDs 200 and 201 keep the plain and BT snooper devices apart.
	 */
	public static final int SNOOPER_DEVICE_ID = 200;
	public static final int SNOOPER_BT_DEVICE_ID = 201;

	public static final String DEFAULT_TemperatureSourceName = "#OBD-TOOL#";
	public static final String DEFAULT_TriggerSourceName = "#OBD-TOOL#";

	public static final String CONFIG_PARAM_snooper_firmwareVersion = "snooper_firmwareVersion";
	public static final String CONFIG_PARAM_snooper_firmwareVersionEOBD = "snooper_firmwareVersionEOBD";
	public static final String CONFIG_PARAM_snooper_dllVersion = "snooper_dllVersion";

	
}
