// Stand-in for the CDP/ADP adapter box (a device, not available here): a serial driver that plays the box
// on the far end of the port. Each command that CarInterface writes ("...\r") is answered from a replay file
// of "command=answer" lines (the format of CarInterfaceSimulator.setSimulationData and of the communication
// log); the file is named by the port: portData[0]. The look-up is the project's AdpCommunicationSimulator.
// An answer of several lines (the blink codes the box sends one by one) has them separated by \r in the file.
// A command that is not in the file gets no answer, as from a box that does not understand it.
package adapter;

import autocom.adpinterface.simulator.AdpCommunicationSimulator;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.List;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class ReplayAdapterDriver implements SerialCommunicationDriver {

	private AdpCommunicationSimulator box;
	private final StringBuilder command = new StringBuilder();
	private final LinkedList<Integer> output = new LinkedList<Integer>();

	public SerialPortInfo[] enumSerialPorts(int portTypeMask) throws SerialCommunicationException {
		return new SerialPortInfo[0];
	}

	public synchronized void openComPort(SerialPortInfo port, int parity, int dataBits, int stopBits, int flowControl, int timeout) throws SerialCommunicationException {
		String file = port.getPortData() == null ? null : port.getPortData()[0];
		try {
			List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
			box = new AdpCommunicationSimulator(lines.toArray(new String[0]));
			box.setLog("4".equals(System.getProperty("log.level")));
		} catch (Exception ex) {
			throw new SerialCommunicationException(12, "Port " + port.getPortName() + ": replay file " + file + " not readable: " + ex);
		}
		command.setLength(0);
		output.clear();
	}

	public synchronized void closeComPort() {
		box = null;
	}

	public synchronized void write(byte[] data, int timeout) throws SerialCommunicationException {
		checkOpen();
		for (byte b : data) {
			if (b != '\r') {
				command.append((char) (b & 0xFF));
				continue;
			}
			String cmd = command.toString();
			command.setLength(0);
			if (box.stepAfterNextWriteEvent(cmd + "\r")) {
				for (byte a : (box.readNextAnswer().replace("\\r", "\r") + "\r").getBytes(StandardCharsets.ISO_8859_1))
					output.add(a & 0xFF);
			} else {
				System.out.println("ADAPTER no answer for " + cmd);
			}
		}
	}

	public boolean available(int timeout) throws SerialCommunicationException {
		long end = System.currentTimeMillis() + timeout;
		for (;;) {
			synchronized (this) {
				checkOpen();
				if (!output.isEmpty())
					return true;
			}
			if (System.currentTimeMillis() >= end)
				return false;
			try {
				Thread.sleep(2);
			} catch (InterruptedException ex) {
				return false;
			}
		}
	}

	public int read(int timeout) throws SerialCommunicationException {
		if (!available(timeout))
			throw new SerialCommunicationException(1005, "Communication timeout");
		synchronized (this) {
			return output.removeFirst();
		}
	}

	private void checkOpen() throws SerialCommunicationException {
		if (box == null)
			throw new SerialCommunicationException(5007, "Port not open");
	}
}
