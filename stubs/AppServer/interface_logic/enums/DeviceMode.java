// Stand-in for the host platform AppServer.interface_logic.enums (not available): state of an RPM or temperature device.
package AppServer.interface_logic.enums;

public enum DeviceMode {
    OFF, IDLE, MEASUREMENT
}
