/*
 * Four weasy hardware variants, the result type of this package's getHardwareType.
 */
package autocom.hw.configuration.weasy;

public enum HardwareConfigurationType {

    WEASY_1,

    WEASY_2,

    WEASY_3,

    WEASY_4,
}
