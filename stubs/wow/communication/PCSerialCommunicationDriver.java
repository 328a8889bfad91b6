// Stand-in for the maker's driver wow.communication.PCSerialCommunicationDriver (not available):
// the PC serial-port driver, handing on to jSerialComm (com.fazecast.jSerialComm.SerialPort).
package wow.communication;

import java.util.Vector;

import com.fazecast.jSerialComm.SerialPort;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

/**
 * Maps the driver calls onto one jSerialComm SerialPort. openComPort closes any earlier port,
 * converts the javax.comm stop-bit and flow-control codes, and opens the new one. available() may
 * read one byte ahead into pending, and the next read() hands that byte back first. Timeouts are
 * sent to the port only when they change.
 */
public class PCSerialCommunicationDriver implements SerialCommunicationDriver {

	/** error ids, as in autocom.adpinterface.AdpException */
	private static final int ERR_SERIAL_COMMUNICATION = 12;
	private static final int ERR_COMMUNICATION_TIMEOUT = 1005;
	private static final int ERR_SERIAL_IS_NOT_OPEN = 5007;

	private SerialPort port = null;
	/** a byte read ahead by available(), -1 if none */
	private int pending = -1;
	private int readTimeout = -1;
	private int writeTimeout = -1;

	public SerialPortInfo[] enumSerialPorts(int portTypeMask) throws SerialCommunicationException {
		Vector<SerialPortInfo> v = new Vector<SerialPortInfo>();
		try {
			SerialPort[] ports = SerialPort.getCommPorts();
			for (int i = 0; i < ports.length; i++) {
				// Ports with a vendor ID are classed as USB, all others as plain serial.
				int type = ports[i].getVendorID() != -1 ? SerialPortInfo.TYPE_USB : SerialPortInfo.TYPE_SERIAL;
				if ((type & portTypeMask) != 0)
					v.addElement(new SerialPortInfo(type, ports[i].getSystemPortName(),
							new String[] { ports[i].getSystemPortPath() }, getClass()));
			}
		} catch (Throwable t) {
			throw new SerialCommunicationException(ERR_SERIAL_COMMUNICATION, "Serial ports could not be listed: " + t);
		}
		return v.toArray(new SerialPortInfo[0]);
	}

	public synchronized void openComPort(SerialPortInfo info, int parity, int dataBits, int stopBits, int flowControl,
			int timeoutMs) throws SerialCommunicationException {
		closeComPort();
		String name = info.getPortData() != null && info.getPortData().length > 0 ? info.getPortData()[0] : info.getPortName();
		SerialPort p;
		try {
			p = SerialPort.getCommPort(name);
		} catch (Throwable t) {
			throw new SerialCommunicationException(ERR_SERIAL_COMMUNICATION, "Invalid com port " + name + ": " + t);
		}
		// javax.comm values: stop bits 1, 2, 3 (=1.5); flow control bits RTSCTS_IN 1, RTSCTS_OUT 2, XONXOFF_IN 4, XONXOFF_OUT 8
		int stop = stopBits == 2 ? SerialPort.TWO_STOP_BITS : stopBits == 3 ? SerialPort.ONE_POINT_FIVE_STOP_BITS : SerialPort.ONE_STOP_BIT;
		int flow = ((flowControl & 1) != 0 ? SerialPort.FLOW_CONTROL_RTS_ENABLED : 0)
				| ((flowControl & 2) != 0 ? SerialPort.FLOW_CONTROL_CTS_ENABLED : 0)
				| ((flowControl & 4) != 0 ? SerialPort.FLOW_CONTROL_XONXOFF_IN_ENABLED : 0)
				| ((flowControl & 8) != 0 ? SerialPort.FLOW_CONTROL_XONXOFF_OUT_ENABLED : 0);
		p.setComPortParameters(info.getBaudRate(), dataBits, stop, parity); // parity values are the same in both
		p.setFlowControl(flow);
		if (!p.openPort())
			throw new SerialCommunicationException(ERR_SERIAL_COMMUNICATION, "Com port " + name + " could not be opened (error "
					+ p.getLastErrorCode() + ")");
		port = p;
		pending = -1;
		readTimeout = -1;
		setTimeouts(0, timeoutMs);
	}

	public synchronized void closeComPort() throws SerialCommunicationException {
		SerialPort p = port;
		port = null;
		pending = -1;
		if (p != null && !p.closePort())
			throw new SerialCommunicationException(ERR_SERIAL_COMMUNICATION, "Com port " + p.getSystemPortName() + " could not be closed");
	}

	public synchronized boolean available(int timeoutMs) throws SerialCommunicationException {
		if (pending >= 0)
			return true;
		checkOpen();
		if (port.bytesAvailable() > 0)
			return true;
		pending = readByte(timeoutMs);
		return pending >= 0;
	}

	public synchronized int read(int timeoutMs) throws SerialCommunicationException {
		int b = pending;
		pending = -1;
		if (b < 0) {
			checkOpen();
			b = readByte(timeoutMs);
			if (b < 0)
				throw new SerialCommunicationException(ERR_COMMUNICATION_TIMEOUT, "Read timeout (" + timeoutMs + " ms)");
		}
		return b;
	}

	public synchronized void write(byte[] data, int timeoutMs) throws SerialCommunicationException {
		checkOpen();
		setTimeouts(readTimeout, timeoutMs);
		int done = 0;
		while (done < data.length) {
			int n = port.writeBytes(data, data.length - done, done);
			if (n <= 0)
				throw new SerialCommunicationException(ERR_SERIAL_COMMUNICATION, "Write to com port failed (" + done + " of "
						+ data.length + " bytes written)");
			done += n;
		}
	}

	/** @return the next byte, or -1 if none came within timeoutMs */
	private int readByte(int timeoutMs) throws SerialCommunicationException {
		setTimeouts(Math.max(timeoutMs, 0), writeTimeout);
		byte[] b = new byte[1];
		int n = port.readBytes(b, 1);
		if (n < 0)
			throw new SerialCommunicationException(ERR_SERIAL_COMMUNICATION, "Read from com port failed (error "
					+ port.getLastErrorCode() + ")");
		return n == 0 ? -1 : b[0] & 0xFF;
	}

	/** read timeout 0 = do not wait (jSerialComm's semi-blocking 0 would wait for ever) */
	private void setTimeouts(int readMs, int writeMs) {
		if (readMs == readTimeout && writeMs == writeTimeout)
			return;
		readTimeout = readMs;
		writeTimeout = writeMs;
		// A read timeout of 0 or less selects nonblocking reads, so readByte returns -1 at once if
		// nothing is waiting.
		int mode = (readMs > 0 ? SerialPort.TIMEOUT_READ_SEMI_BLOCKING : SerialPort.TIMEOUT_NONBLOCKING)
				| (writeMs > 0 ? SerialPort.TIMEOUT_WRITE_BLOCKING : 0);
		port.setComPortTimeouts(mode, readMs, Math.max(writeMs, 0));
	}

	private void checkOpen() throws SerialCommunicationException {
		if (port == null)
			throw new SerialCommunicationException(ERR_SERIAL_IS_NOT_OPEN, "Com port is not open");
	}
}
