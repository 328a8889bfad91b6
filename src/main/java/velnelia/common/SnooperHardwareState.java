/*
 * Coarse hardware status of the snooper: off, connecting or measuring.
 */
package velnelia.common;

public enum SnooperHardwareState {

	Off,
	Connecting,
	Measuring;

}
