// Stand-in for the maker's driver wow.bluesoleil.BlueSoleilCommunicationDriver (not available):
// Bluetooth through the IVT BlueSoleil stack (Windows only).
// Reports itself unavailable; every driver method throws SerialCommunicationException.
package wow.bluesoleil;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class BlueSoleilCommunicationDriver implements SerialCommunicationDriver {

	/** @return true if the stack / native library is present: never on this system */
	public static boolean init() {
		return false;
	}

	public SerialPortInfo[] enumSerialPorts(int portTypeMask) throws SerialCommunicationException {
		throw notAvailable();
	}

	public void openComPort(SerialPortInfo port, int parity, int dataBits, int stopBits, int flowControl, int timeoutMs)
			throws SerialCommunicationException {
		throw notAvailable();
	}

	public void closeComPort() throws SerialCommunicationException {
		throw notAvailable();
	}

	public boolean available(int timeoutMs) throws SerialCommunicationException {
		throw notAvailable();
	}

	public int read(int timeoutMs) throws SerialCommunicationException {
		throw notAvailable();
	}

	public void write(byte[] data, int timeoutMs) throws SerialCommunicationException {
		throw notAvailable();
	}

	private SerialCommunicationException notAvailable() {
		return new SerialCommunicationException(16, "BlueSoleilCommunicationDriver is not available on this system");
	}
}
