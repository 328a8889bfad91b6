// Stand-in for the host platform AppServer.interface_logic.enums (not available): state of a serial diagnosis device.
package AppServer.interface_logic.enums;

public enum DeviceStateSerialDiagnosis {
    OFF, BOOTING, IDLE, CONNECTED, MEASUREMENT
}
