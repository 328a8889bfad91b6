// Stand-in for the host platform AppServer.interface_logic.enums (not available): what an RPM device event answers.
package AppServer.interface_logic.enums;

public enum DeviceRPMEventSource {
    Error, UserBreak, StartDeviceRPM, StopDeviceRPM, StartMeasurementRPM, StopMeasurementRPM
}
