// Stand-in for the maker's driver wow.communication.PCSerialCommunicationDriverJavaComm (not available):
// the PC serial-port driver on Sun javax.comm (Windows 98/ME only).
// Reports itself unavailable; every driver method throws SerialCommunicationException.
package wow.communication;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

/**
 * Every driver method throws a SerialCommunicationException with id 16, so this class lists no
 * ports and can never open one.
 */
public class PCSerialCommunicationDriverJavaComm implements SerialCommunicationDriver {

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
		return new SerialCommunicationException(16, "PCSerialCommunicationDriverJavaComm is not available on this system");
	}
}
