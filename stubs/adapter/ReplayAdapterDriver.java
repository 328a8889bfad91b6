// Stand-in for the CDP/ADP adapter box (a device, not available here): a serial driver that plays the box
// on the far end of the port. Each command that CarInterface writes ("...\r") is answered from a replay file
// of "command=answer" lines (the format of CarInterfaceSimulator.setSimulationData and of the communication
// log); the file is named by the port: portData[0]. The look-up is the project's AdpCommunicationSimulator.
// An answer of several lines (the blink codes the box sends one by one) has them separated by \r in the file.
// A command that is not in the file gets no answer, as from a box that does not understand it.
// Binary bytes: in the file a byte may be written \xNN (hex), a run of n equal bytes \xNN{n}; a command's bytes
// outside printable ASCII (and '\') are looked up in that form (a run of more than three as \xNN{n}).
// Besides the CR-ended commands (their answer gets a CR appended), these writes are answered with their
// answer's bytes as they stand: a command ended by ETX (0x03: the flight recorder's frames), a write of no
// bytes (the commands whose text is blank in CarInterface), and, after setBootMode() (the box's STM32 in its
// ROM boot loader, AN3155, until the Go command's address), each write as a whole.
package adapter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.simulator.AdpCommunicationSimulator;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class ReplayAdapterDriver implements SerialCommunicationBootDriver {

	private AdpCommunicationSimulator box;
	private final StringBuilder command = new StringBuilder();
	private final LinkedList<Integer> output = new LinkedList<Integer>();
	private static final Pattern BYTES = Pattern.compile("\\\\x([0-9A-Fa-f]{2})(\\{(\\d+)\\})?");
	private boolean boot;
	private String last = "";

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
			throw new SerialCommunicationException(AdpException.ERR_SERIAL_COMMUNICATION, "Port " + port.getPortName() + ": replay file " + file + " not readable: " + ex);
		}
		command.setLength(0);
		output.clear();
	}

	public synchronized void closeComPort() {
		box = null;
	}

	public synchronized void write(byte[] data, int timeout) throws SerialCommunicationException {
		checkOpen();
		if (boot || data.length == 0) {
			answer(new String(data, StandardCharsets.ISO_8859_1), false);
			return;
		}
		for (byte b : data) {
			if (b != '\r')
				command.append((char) (b & 0xFF));
			if (b == '\r' || b == 3) {
				answer(command.toString(), b == '\r');
				command.setLength(0);
			}
		}
	}

	public synchronized boolean setBootMode() {
		boot = true;
		return true;
	}

	private void answer(String cmd, boolean cr) {
		StringBuilder key = new StringBuilder();
		for (int i = 0, n; i < cmd.length(); i += n) {
			char c = cmd.charAt(i);
			for (n = 1; i + n < cmd.length() && cmd.charAt(i + n) == c; n++);
			String b = String.format("\\x%02X", (int) c);
			if (c >= ' ' && c < 0x7F && c != '\\')
				key.append(c).append(cmd, i + 1, i + n);
			else if (n > 3)
				key.append(b).append('{').append(n).append('}');
			else
				for (int k = 0; k < n; k++)
					key.append(b);
		}
		if (box.stepAfterNextWriteEvent(key + (cr ? "\r" : ""))) {
			String a = box.readNextAnswer().replace("\\r", "\r") + (cr ? "\r" : "");
			Matcher m = BYTES.matcher(a);
			int at = 0;
			for (; m.find(); at = m.end()) {
				for (byte x : a.substring(at, m.start()).getBytes(StandardCharsets.ISO_8859_1))
					output.add(x & 0xFF);
				for (int k = m.group(3) == null ? 1 : Integer.parseInt(m.group(3)); k > 0; k--)
					output.add(Integer.parseInt(m.group(1), 16));
			}
			for (byte x : a.substring(at).getBytes(StandardCharsets.ISO_8859_1))
				output.add(x & 0xFF);
		} else {
			System.out.println("ADAPTER no answer for " + key);
		}
		// the boot loader's Go command (0x21) runs the firmware once its address is acknowledged
		boot &= !last.equals("!\\xDE");
		last = key.toString();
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
			throw new SerialCommunicationException(AdpException.ERR_COMMUNICATION_TIMEOUT, "Communication timeout");
		synchronized (this) {
			return output.removeFirst();
		}
	}

	private void checkOpen() throws SerialCommunicationException {
		if (box == null)
			throw new SerialCommunicationException(AdpException.ERR_SERIAL_IS_NOT_OPEN, "Port not open");
	}
}
