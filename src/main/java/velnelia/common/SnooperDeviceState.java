/*
 * Five device states, declared in order from OFF to MEASUREMENT.
 */
package velnelia.common;

public enum SnooperDeviceState {

	OFF,
	BOOTING,
	IDLE,
	CONNECTED,
	MEASUREMENT;

}
