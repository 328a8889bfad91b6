// Stand-in for the host platform AppServer.interface_logic.enums (not available): what a temperature device event answers.
package AppServer.interface_logic.enums;

public enum DeviceTempEventSource {
    Error, UserBreak, StartDeviceTemp, StopDeviceTemp, StartMeasurementTemp, StopMeasurementTemp
}
