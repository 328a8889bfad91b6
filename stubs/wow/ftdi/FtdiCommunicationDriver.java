// Stand-in for the maker's driver wow.ftdi.FtdiCommunicationDriver (not available):
// FTDI D2XX USB driver (Windows only), which can also switch the box into boot mode.
// Reports itself unavailable; every driver method throws SerialCommunicationException.
package wow.ftdi;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class FtdiCommunicationDriver implements SerialCommunicationBootDriver {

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

	public boolean setBootMode() throws SerialCommunicationException {
		throw notAvailable();
	}

	private SerialCommunicationException notAvailable() {
		return new SerialCommunicationException(16, "FtdiCommunicationDriver is not available on this system");
	}
}
