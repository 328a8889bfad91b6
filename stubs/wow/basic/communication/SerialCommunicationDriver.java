// Stand-in for the maker's basic library wow.basic.communication (not available):
// a raw byte pipe to one open port at a time, with synchronous, timed reads.
// Implementations have a public no-arg constructor (see SerialPortInfo.getDriver()).
package wow.basic.communication;

public interface SerialCommunicationDriver {

	/** Lists the ports of the types in portTypeMask (SerialPortInfo.TYPE_*); each carries this driver's class. */
	SerialPortInfo[] enumSerialPorts(int portTypeMask) throws SerialCommunicationException;

	/**
	 * Opens the port at port.getBaudRate(); parity, dataBits, stopBits and flowControl are
	 * javax.comm values (parity 0 none, 1 odd, 2 even; stop bits 1 or 2; flow 0 none, 3 RTS/CTS in+out).
	 */
	void openComPort(SerialPortInfo port, int parity, int dataBits, int stopBits, int flowControl, int timeoutMs)
			throws SerialCommunicationException;

	void closeComPort() throws SerialCommunicationException;

	/** Waits up to timeoutMs for at least one byte to read. */
	boolean available(int timeoutMs) throws SerialCommunicationException;

	/** @return the next byte (0-255); throws on timeout. */
	int read(int timeoutMs) throws SerialCommunicationException;

	void write(byte[] data, int timeoutMs) throws SerialCommunicationException;
}
