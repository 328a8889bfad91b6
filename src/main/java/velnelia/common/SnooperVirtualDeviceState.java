package velnelia.common;

/**
 * Tracks the state of the Snooper dll, separate from the hardware state.
 */
public enum SnooperVirtualDeviceState {

	// Snooper is off and functions are not callable
	Off,
	
	// Snooper dll is loaded and user has logged in, however no realtime measurements are available
	Initialized,
	
	// Snooper Dll is running and realtime measurements are available
	Running;
	
}
