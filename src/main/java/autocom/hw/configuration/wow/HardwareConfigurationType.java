/*
 * Three wow hardware variants, returned by getHardwareType and upgradeHardwareType.
 */
package autocom.hw.configuration.wow;

public enum HardwareConfigurationType {

    SNOOPER_LITE,

    SNOOPER_EOBD,

    SNOOPER_FULL,
}
