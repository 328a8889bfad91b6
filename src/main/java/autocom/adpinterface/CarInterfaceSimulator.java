/*
 * Simulates the diagnostic adapter so the rest of the program can run without hardware, in two
 * modes switched by setSimulationData. With no simulation data, most calls return fixed,
 * table-driven or random values after a short sleep. A few flags carry state between calls:
 * adpIsOpen, serialIsOpen and erased; for example, eraseFaultCodes sets erased, so later
 * getFaultCodes calls report a cleared memory until closeSerialCommunication resets it. With
 * simulation data loaded, most overridden methods hand off to the CarInterface implementation,
 * while sendCommand answers from the recorded "command=response" lines, continuing from the last
 * matched position. create must run before the oscilloscope calls, because it starts the callback
 * thread they use.
 */
package autocom.adpinterface;

import autocom.adpinterface.interpreter.Interpreter_29;
import autocom.basic.Tools;
import autocom.dialog.Button;
import autocom.dialog.InputResult;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ResourceIdentifier;

/**
*	This version of the CarInterface is used for simulations.
 */
public class CarInterfaceSimulator extends CarInterface {
	/**
	 * Set by openSerialCommunication and cleared by closeSerialCommunication; getAdpStatus and
	 * adpSerialIsOpen read it when not replaying.
	 */
	private boolean serialIsOpen = false;
	private boolean oscIsOpen = false;

	String firmware_version = "1000";
	String dll_version = "Simulator";
	String adapter_serialnumber = "---";

	/**
	 * Space-separated codes chosen by getFaultCodes(String) from the command's second token; it is
	 * overwritten on every call, so it holds only the latest result.
	 */
	String obd_faultcodes = "";
	/**
	 * Returned by getBlinkFaultCodes; the only assignment in this class sets it to an empty string
	 * in eraseBlinkFaultCodes.
	 */
	String blink_faultcodes = "";

	/**
	 * Session id and commands kept by uploadDriveTest until getDriveTestResult reads them; the
	 * command count sets the size of the result.
	 */
	int drivetestID;
	String[] drivetestCommands = new String[0];

	/**
	 * Created in create and nulled in destroy; initOscProbe and closeOscProbe dereference it, so
	 * they only work between those two calls.
	 */
	private CallbackReceiverSimulatorThread callbackThread = null;
	private CarInterfaceCallback callback = null;
	/**
	 * Trimmed, non-empty, non-comment lines from setSimulationData, each expected to look like
	 * "command=response" with an optional "[T:ms]" suffix.
	 */
	private String[] protocolData = new String[0];
	/**
	 * Index of the last line that sendCommand matched; the next search starts just after it, so
	 * repeated identical commands step through successive recorded answers.
	 */
	private int lastCommandPosition = 0;

	/**
	 * True only while setSimulationData has received a non-empty string; most public methods
	 * branch on it to choose replay or canned behaviour.
	 */
	private boolean simulationLog = false;

	/** Creates the simulator; a simulation log can be set afterwards. */
	protected CarInterfaceSimulator(CarInterfaceCallback callback) throws AdpException {
		// Everything starts closed and simulationLog stays false, so a fresh simulator answers
		// with canned values until simulation data is supplied.
		adpIsOpen = false;
		this.serialIsOpen = false;
		this.oscIsOpen = false;
		this.callback = callback;
	}

	public static CarInterface getInstance(CarInterfaceCallback callback) throws AdpException {
		return new CarInterfaceSimulator(callback);
	}

	/** The callback of this method is used to send requests to the user */
	public void create(CarInterfaceCallback callback, boolean log) throws AdpException {
		// The base class is set up first; the callback listener thread is then started at priority
		// 5, which is Thread.NORM_PRIORITY.
		super.create(callback, log);
		this.callback = callback;
		callbackThread = new CallbackReceiverSimulatorThread(callback);
		callbackThread.setPriority(5);
		callbackThread.start();
	}

	/** Cleanup JAVA resources and terminate the callback listener thread.	 */
	public void destroy() throws AdpException {
		if (callbackThread != null) {
			// The thread is only asked to stop through its terminate flag; the references are
			// dropped right after, so later oscilloscope calls need a new create.
			callbackThread.terminate = true;
		}
		callback = null;
		callbackThread = null;

		super.destroy();
	}

	/** log file directory for the ADP interface (in case an ADP is connected) */
	public void setAdapterWorkDir(String newDir) { }

	/** returns true if ADP is inizialized */
	public boolean getAdpIsOpen() {
		if (simulationLog) {
			return super.getAdpIsOpen();
		}
		else {
			return adpIsOpen;
		}
	}

	/** returns true if ADP has an open serial communication */
	public boolean adpSerialIsOpen() {
		if (simulationLog) {
			return super.adpSerialIsOpen();
		}
		else {
			return this.serialIsOpen;
		}
	}

	/** throws an exception if the ADP is not open (only when a simulation log is set) */
	public void checkIfSerialIsOpen() throws AdpException {
		if (simulationLog) {
			super.checkIfSerialIsOpen();
		}
	}

	/**
	 * Both branches return the same field, which nothing in this class assigns after construction.
	 */
	public boolean adpOscIsOpen() {
		if (simulationLog) {
			return this.oscIsOpen;
		}
		else {
			return this.oscIsOpen;
		}
	}

	/** opens a communication port to the adapter and to the car */
	public void openAdp(boolean initADP) throws AdpException {
		openAdp(comPortInUse, initADP, true);
	}

	/** opens a communication port to the adapter and to the car */
	public void openAdp(SerialPortInfo comPort, boolean initADP) throws AdpException {
		this.openAdp(comPort, initADP, true);
	}

	/** opens a communication port to the adapter and to the car */
	public void openAdp(SerialPortInfo comPort, boolean initADP, boolean loadCalibrationData) throws AdpException {
		// Prints the port only when AdpTools.logLevel is above zero; setLog(int) sets that level.
		if (AdpTools.logLevel > 0) {
			System.out.println("ADP openAdp(commNr:"+comPort.getPortName()+",baudRate:"+comPort.getBaudRate()+")");
		}
		// A second open without closeAdp fails with error 8 rather than replacing the current
		// port.
		if (adpIsOpen) {
			throw new AdpException(8, "ADP is open!");
		}
		try {
			this.commDriver = comPort.getDriver();
			this.comPortInUse = comPort;
			adpIsOpen = true;

			if (initADP){
				//wait before the first command
				AdpTools.delay(250);
				// Outside replay getHwType returns 2, so with initADP and loadCalibrationData both
				// true, the calibration load always runs.
				this.getHwType();
				if (loadCalibrationData && hwType == 2)
					this.loadCalibrationData();
			}
		} catch (AdpException e) {
			// Any AdpException thrown after the open flag was set puts the flag back to false, so
			// a failed open can be retried; other exceptions are wrapped as error 80001 with the
			// class name and message.
			if (adpIsOpen) { //mark as closed
				try {
					adpIsOpen = false;
				} catch (Exception someEx) { }
			}
			throw e;
		} catch (Exception e) {
			throw new AdpException(80001,e.getClass().getName()+" "+e.getMessage());
		}
	}//openAdp

	/** closes the ADP interface, but does not stop the adapter */
	public void closeAdp() throws AdpException {
		// Only the flag is cleared; the stored port and driver stay as they were.
		adpIsOpen = false;
	}

	/** loads the firmware to a connected ADP*/
	public void uploadFirmware(String uploadDirectory, SerialPortInfo comPort) throws AdpException {
		if (simulationLog) {
			super.uploadFirmware(uploadDirectory, comPort);
		}
		else {
			// Outside replay a firmware upload is only a five-second pause; the directory and port
			// are not used.
			try{ Thread.sleep(5000); } catch(Exception e) { }
		}
	}

	public void uploadFirmware186(String uploadDirectory, SerialPortInfo comPort) throws AdpException {
		if (simulationLog) {
			super.uploadFirmware186(uploadDirectory, comPort);
		}
		else {
			try{ Thread.sleep(5000); } catch(Exception e) { }
		}
	}

	public void uploadFirmware615(String uploadDirectory, SerialPortInfo comPort) throws AdpException {
		if (simulationLog) {
			super.uploadFirmware615(uploadDirectory, comPort);
		}
		else {
			try{ Thread.sleep(5000); } catch(Exception e) { }
		}
	}

	public void uploadFirmwareCDP(String uploadDirectory, SerialPortInfo comPort) throws AdpException {
		if (simulationLog) {
			super.uploadFirmwareCDP(uploadDirectory, comPort);
		}
		else {
			try{ Thread.sleep(5000); } catch(Exception e) { }
		}
	}

	public void uploadFirmwareEx(String uploadDirectory, SerialPortInfo comPort, boolean standard, int hardwareType) throws AdpException {
		if (simulationLog) {
			super.uploadFirmwareEx(uploadDirectory, comPort, standard, hardwareType);
		}
		else {
			try{ Thread.sleep(5000); } catch(Exception e) { }
		}
	}

	public void uploadFirmwareVCI(String uploadDirectory, SerialPortInfo comPort) throws AdpException {
		if (simulationLog) {
			super.uploadFirmwareVCI(uploadDirectory, comPort);
		}
		else {
			try{ Thread.sleep(5000); } catch(Exception e) { }
		}
	}

	/**
	 * Both adjustment stubs pause two seconds and report success without looking at the commands.
	 */
	protected boolean obdAdjustmentP3(String[] commands) throws AdpException {
		try{ Thread.sleep(2000); } catch(Exception e) { }
		return true;
	}

	protected boolean obdAdjustmentP4(String[] commands) throws AdpException {
		try{ Thread.sleep(2000); } catch(Exception e) { }
		return true;
	}

	/** gets the adaptor firmware version */
	public String getFirmwareVersion() throws AdpException {
		if (simulationLog) {
			return super.getFirmwareVersion();
		}
		else {
			return firmware_version;
		}
	}

	/** gets the adaptor firmware version */
	public String getFirmwareVersionEx(boolean standard) throws AdpException {
		if (simulationLog) {
			// In replay mode these fixed strings are returned without asking the base class,
			// unlike getFirmwareVersion.
			return standard ? "1000" : "201";
		}
		else {
			return firmware_version;
		}
	}

	/** gets the adaptor firmware checksum*/
	public int getFirmwareChecksum() throws AdpException  {
		if (simulationLog) {
			return super.getFirmwareChecksum();
		}
		else {
			return 1234;
		}
	}

	/** gets the serial number of the currently open adapter */
	public String getAdpSerialNumber() {
		try {
			if (simulationLog) {
				return "---";
			}
			else {
				return adapter_serialnumber;
			}
		} catch ( Exception e) {
			return "--?--";
		}
	}

	/** reset Adapter*/
	public void resetAdp() throws AdpException {
		if (simulationLog) {
			super.resetAdp();
		}
	}

	/** gets the interface version (necessary for update firmware) */
	public String getAdpInterfaceVersion() throws AdpException {
		if (simulationLog) {
			return super.getAdpInterfaceVersion();
		}
		else {
			return dll_version;
		}
	}

	/** gets the status */
	public String getAdpStatus() throws AdpException {
		// Outside replay the status mirrors serialIsOpen: "1" while a serial session is open,
		// otherwise "0".
		if (simulationLog) {
			return super.getAdpStatus();
		}
		else {
			if (this.serialIsOpen)
				return "1";
			else
				return "0";
		}
	}

	/**
	 * Set by eraseFaultCodes and cleared by both closeSerialCommunication overloads;
	 * getFaultCodes(String) reads it to decide between the full table and the cleared answers.
	 */
	private boolean erased = false;
	/** Open a serial communication with an OBD ECU */
	public OBDData openSerialCommunication(String[] initCommand) throws AdpException {
		if (simulationLog) {
			return super.openSerialCommunication(initCommand);
		}
		else {
			// initCommand must have at least one element, since its first entry is handed to the
			// returned OBDData.
			try{ Thread.sleep(2000); } catch(Exception e) { }
			this.serialIsOpen = true;
			return new OBDData(initCommand[0], null);
		}
	}//openSerialCommunication();

	/** closes the current open serial communication */
	public void closeSerialCommunication(String exitCommand) throws AdpException {
		if (simulationLog) {
			super.closeSerialCommunication(exitCommand);
		}
		else {
			this.serialIsOpen = false;
			this.erased = false;
		}
	}//closeSerialCommunication()

	/** closes the current open serial communication */
	public void closeSerialCommunication(String exitCommand, boolean waitForResponse) throws AdpException {
		if (simulationLog) {
			super.closeSerialCommunication(exitCommand, waitForResponse);
		}
		else {
			this.serialIsOpen = false;
			this.erased = false;
		}
	}//closeSerialCommunication()

	/** gets the fault codes */
	public Code[] getFaultCodes(String[] getFaultCommands, String[] getFICommands, String[] getFFCommands, boolean showDialog) throws AdpException {
		// In replay mode error 16, which sendCommand throws when no recorded answer exists,
		// becomes a single "-N/A-" code instead of a failure; any other error is rethrown.
		if (simulationLog) {
			try {
				return super.getFaultCodes(getFaultCommands,getFICommands,getFFCommands,showDialog);
			}
			catch (AdpException ex) {
				if (ex.err == 16)
					return new Code[] {new Code("-N/A-", new ResourceIdentifier(-1, "-N/A-"),new ResourceIdentifier(-1, "-N/A-"))};
				else throw ex;
			}
		}
		else {
			// Outside replay no fault codes are reported at all.
			return new Code[0];
		}
	}

	public FaultcodeDetails getFaultCodes(String getFaultCommand) throws AdpException {
		if (simulationLog) {
			try {
				return super.getFaultCodes(getFaultCommand);
			}
			catch (AdpException ex) {
				// As in the other overload, a missing recording (error 16) yields an empty
				// FaultcodeDetails instead of an exception.
				if (ex.err == 16)
					return new FaultcodeDetails();
				else throw ex;
			}
		}
		try{ Thread.sleep(1000); } catch(Exception e) { }

		// The command is split on spaces; the first token is skipped and the second selects the
		// simulated answer. With fewer than two tokens, nextToken throws NoSuchElementException.
		StringTokenizer tok = new StringTokenizer(getFaultCommand," ");
		tok.nextToken();

		// Tokens are matched literally, top to bottom, and the first match wins.
		String tolk = tok.nextToken();
		if (!erased) {
			if ("9bmwbms46s".equals(tolk)) {
				obd_faultcodes = "103 127";
			} else if ("9bmwdde22s".equals(tolk)) {
				obd_faultcodes = "104 113";
			} else if ("9bmwedc131s".equals(tolk)) {
				obd_faultcodes = "135 150";
			} else if (tolk.startsWith("9bmw")) {
				obd_faultcodes = "135 150";
			} else if ("9fal0868s".equals(tolk)) {
				obd_faultcodes = "41 36 46";
			} else if ("9fal1afs".equals(tolk)) {
				obd_faultcodes = "65";
			} else if ("9fal8fs".equals(tolk)) {
				obd_faultcodes = "21 35";
			} else if ("9falabs1s".equals(tolk)) {
				obd_faultcodes = "51";
			} else if ("9falabs2s".equals(tolk)) {
				obd_faultcodes = "5 9 10";
			} else if ("9falabs3s".equals(tolk)) {
				obd_faultcodes = "66";
			} else if ("9falac1s".equals(tolk)) {
				obd_faultcodes = "B000E B0016";
			} else if ("9falac2s".equals(tolk)) {
				obd_faultcodes = "990520";
			} else if ("9falac3s".equals(tolk)) {
				obd_faultcodes = "98 101";
			} else if ("9falcl1s".equals(tolk)) {
				obd_faultcodes = "37";
			} else if ("9falhits".equals(tolk)) {
				obd_faultcodes = "130 168 200";
			} else if ("9falmotor1s".equals(tolk)) {
				obd_faultcodes = "16";
			} else if ("9falmotor2s".equals(tolk)) {
				obd_faultcodes = "P0235 P0203";
			} else if ("9falmotor3s".equals(tolk)) {
				obd_faultcodes = "011560";
			} else if ("9falmotor4s".equals(tolk)) {
				obd_faultcodes = "013060";
			} else if ("9falmotor5s".equals(tolk)) {
				obd_faultcodes = "020100 020200";
			} else if ("9falmuls".equals(tolk)) {
				obd_faultcodes = "411 421 442 512";
			} else if ("9falmy97s".equals(tolk)) {
				obd_faultcodes = "13 23";
			} else if ("9fals".equals(tolk)) {
				obd_faultcodes = "P0113";
			} else if ("9falsrs1s".equals(tolk)) {
				obd_faultcodes = "0111";
			} else if ("9falx6fms".equals(tolk)) {
				obd_faultcodes = "61 65 98";
			} else if ("9fordtolks".equals(tolk)) {
				obd_faultcodes = "B1216 B1211";
			} else if ("9fordzetec4s".equals(tolk)) {
				obd_faultcodes = "0157 0159";
			} else if ("9mbbs".equals(tolk)) {
				obd_faultcodes = "B1040 B1041";
			} else if ("9mbcdi2s".equals(tolk)) {
				obd_faultcodes = "P0702";
			} else if ("9mbcdi2".equals(tolk)) {
				obd_faultcodes = "P1681 P1705";
			} else if ("9mbcs".equals(tolk)) {
				obd_faultcodes = "C1102";
			} else if ("9mbhfms".equals(tolk)) {
				obd_faultcodes = "37 57 63 64";
			} else if ("9mbme21s".equals(tolk)) {
				obd_faultcodes = "P1525";
			} else if ("9mbme28s".equals(tolk)) {
				obd_faultcodes = "P200F";
			} else if ("9mbmes".equals(tolk)) {
				obd_faultcodes = "P1400";
			} else if ("9mbmsms".equals(tolk)) {
				obd_faultcodes = "P0170 P0300 P0303";
			} else if ("9mbs".equals(tolk)) {
				obd_faultcodes = "P0115 P0123";
			} else if ("9mbsrs1s".equals(tolk)) {
				obd_faultcodes = "27";
			} else if ("9mbsrs2s".equals(tolk)) {
				obd_faultcodes = "5 20";
			} else if ("9opel2s".equals(tolk)) {
				obd_faultcodes = "P0202 P0300";
			} else if ("9opel3s".equals(tolk)) {
				obd_faultcodes = "P0206";
			} else if ("9opel4s".equals(tolk)) {
				obd_faultcodes = "P0480 P0602 P1813";
			} else if ("9opel5s".equals(tolk)) {
				obd_faultcodes = "P1600";
			} else if ("9opelabs1s".equals(tolk)) {
				obd_faultcodes = "C0110 C0146";
			} else if ("9opelabs2s".equals(tolk)) {
				obd_faultcodes = "C0156";
			} else if ("9opelabs415s".equals(tolk)) {
				obd_faultcodes = "322 372";
			} else if ("9opelabss".equals(tolk)) {
				obd_faultcodes = "313";
			} else if ("9opelac1s".equals(tolk)) {
				obd_faultcodes = "133 181";
			} else if ("9opelaw1s".equals(tolk)) {
				obd_faultcodes = "443";
			} else if ("9opelcen3s".equals(tolk)) {
				obd_faultcodes = "211";
			} else if ("9opelcens".equals(tolk)) {
				obd_faultcodes = "232 213";
			} else if ("9opelcenst1s".equals(tolk)) {
				obd_faultcodes = "A62501 B0780A";
			} else if ("9opeletron1s".equals(tolk)) {
				obd_faultcodes = "157202";
			} else if ("9opelgmpts".equals(tolk)) {
				obd_faultcodes = "012300 014000";
			} else if ("9opelimmo2s".equals(tolk)) {
				obd_faultcodes = "B3077";
			} else if ("9opelimmos".equals(tolk)) {
				obd_faultcodes = "172 191";
			} else if ("9opelinsts".equals(tolk)) {
				obd_faultcodes = "1661 1662 553";
			} else if ("9opelm154s".equals(tolk)) {
				obd_faultcodes = "191";
			} else if ("9opel15s".equals(tolk)) {
				obd_faultcodes = "14 16 21";
			} else if ("9opelm281s".equals(tolk)) {
				obd_faultcodes = "163";
			} else if ("9opelmkyls".equals(tolk)) {
				obd_faultcodes = "171 212";
			} else if ("9opelradios".equals(tolk)) {
				obd_faultcodes = "413 512";
			} else if ("9opels".equals(tolk)) {
				obd_faultcodes = "P0122 P0123";
			} else if ("9opels561s".equals(tolk)) {
				obd_faultcodes = "192 223 242";
			} else if ("9opelsae4s".equals(tolk)) {
				obd_faultcodes = "161";
			} else if ("9opelsim70as".equals(tolk)) {
				obd_faultcodes = "020102";
			} else if ("9opelsrs2s".equals(tolk)) {
				obd_faultcodes = "B0041";
			} else if ("9opelsrss".equals(tolk)) {
				obd_faultcodes = "42 72";
			} else if ("9opelstyr1s".equals(tolk)) {
				obd_faultcodes = "551400";
			} else if ("9opelstyr2s".equals(tolk)) {
				obd_faultcodes = "555001 55500C";
			} else if ("9opeltids".equals(tolk)) {
				obd_faultcodes = "951";
			} else if ("9opeltolk1s".equals(tolk)) {
				obd_faultcodes = "011001 01100B";
			} else if ("9opeltolk2s".equals(tolk)) {
				obd_faultcodes = "012004 013002 017001 020102";
			} else if ("9opeltolk3s".equals(tolk)) {
				obd_faultcodes = "013602";
			} else if ("9opeltolk4s".equals(tolk)) {
				obd_faultcodes = "01300A";
			} else if ("9opeltolk5s".equals(tolk)) {
				obd_faultcodes = "013001";
			} else if ("9opeltolk7s".equals(tolk)) {
				obd_faultcodes = "012000 013003";
			} else if ("9opelx16xels".equals(tolk)) {
				obd_faultcodes = "413 443";
			} else if ("9psa2s".equals(tolk)) {
				obd_faultcodes = "610D";
			} else if ("9psaabr53s".equals(tolk)) {
				obd_faultcodes = "25 28";
			} else if ("9psaairbags".equals(tolk)) {
				obd_faultcodes = "0220 0221";
			} else if ("9psabsis".equals(tolk)) {
				obd_faultcodes = "58 63 65";
			} else if ("9psainsvdos".equals(tolk)) {
				obd_faultcodes = "63 77";
			} else if ("9psalucepics".equals(tolk)) {
				obd_faultcodes = "610D 5116";
			} else if ("9psamk20es9".equals(tolk)) {
				obd_faultcodes = "33";
			} else if ("9psamm8ps".equals(tolk)) {
				obd_faultcodes = "30 44";
			} else if ("9psamp72s".equals(tolk)) {
				obd_faultcodes = "90";
			} else if ("9psamp73s".equals(tolk)) {
				obd_faultcodes = "263";
			} else if ("9psams".equals(tolk)) {
				obd_faultcodes = "44 251";
			} else if ("9psaradios".equals(tolk)) {
				obd_faultcodes = "38";
			} else if ("9psas".equals(tolk)) {
				obd_faultcodes = "P0117 P0123";
			} else if ("9psasrsac4s".equals(tolk)) {
				obd_faultcodes = "1608";
			} else if ("9psavp20s".equals(tolk)) {
				obd_faultcodes = "144";
			} else if ("9renabs53s".equals(tolk)) {
				obd_faultcodes = "12 13 22";
			} else if ("9renfenix5s".equals(tolk)) {
				obd_faultcodes = "671 821 850 851";
			} else if ("9rens".equals(tolk)) {
				obd_faultcodes = "P0120 P0123";
			} else if ("9rensir32s".equals(tolk)) {
				obd_faultcodes = "630";
			} else if ("9saababs53s".equals(tolk)) {
				obd_faultcodes = "42453 E1030";
			} else if ("9saabacc1s".equals(tolk)) {
				obd_faultcodes = "B2406";
			} else if ("9saabdice95s".equals(tolk)) {
				obd_faultcodes = "91502 96054";
			} else if ("9saabetss".equals(tolk)) {
				obd_faultcodes = "44090 44290";
			} else if ("9saabm210s".equals(tolk)) {
				obd_faultcodes = "P0120";
			} else if ("9saabmkiis".equals(tolk)) {
				obd_faultcodes = "24291";
			} else if ("9saabs".equals(tolk)) {
				obd_faultcodes = "22492";
			} else if ("9saabsids".equals(tolk)) {
				obd_faultcodes = "B1746";
			} else if ("9saabsrs2s".equals(tolk)) {
				obd_faultcodes = "51";
			} else if ("9saabsrss".equals(tolk)) {
				obd_faultcodes = "232 331 312";
			} else if ("9saabtcm1s".equals(tolk)) {
				obd_faultcodes = "07481 07583";
			} else if ("9saabtri7s".equals(tolk)) {
				obd_faultcodes = "P0120";
			} else if ("9saabtris".equals(tolk)) {
				obd_faultcodes = "0135 0335";
			} else if ("9vags".equals(tolk)) {
				// One random draw picks the answer: up to 0.2 gives five codes, 0.2 to 0.4 gives
				// one, 0.4 to 0.6 gives five others, and above 0.6 (about 40 %) gives "65535"; a
				// draw of 0.5, for example, yields the third list.
				double rand = Math.random();
				if(rand<=0.2){
					obd_faultcodes = "266 270 278 705 16806";
				}else if(rand>0.2 && rand<=0.4){
					obd_faultcodes = "266";
				}else if(rand>0.4 && rand<=0.6){
					obd_faultcodes = "266 273 278 17704 19464";
				}else if(rand>0.6 && rand<=1.0){
					obd_faultcodes = "65535";
				}
			} else if ("9vag2s".equals(tolk)) {
				// Same random choice as above, but this branch returns at once with raw data
				// attached: one single-element row holding "1" per interpreted code, so "266"
				// gives one row {"1"}.
				double rand = Math.random();
				if(rand<=0.2){
					obd_faultcodes = "266 270 278 705 16806";
				}else if(rand>0.2 && rand<=0.4){
					obd_faultcodes = "266";
				}else if(rand>0.4 && rand<=0.6){
					obd_faultcodes = "266 273 278 17704 19464";
				}else if(rand>0.6 && rand<=1.0){
					obd_faultcodes = "65535";
				}
				FaultcodeDetails codes = new FaultcodeDetails();
				codes.setInterpretedFaultCodes(AdpTools.splitString(obd_faultcodes," "));
				String [][] answers = new String[codes.getInterpretedFaultCodes().length][1];
				for (int i = 0; i < codes.getInterpretedFaultCodes().length; i++) {
					answers[i][0] = "1";
				}
				codes.setRawData(answers);
				return codes;
			} else if ("9volab62s".equals(tolk)) {
				obd_faultcodes = "15";
			} else if ("9volabs1s".equals(tolk)) {
				obd_faultcodes = "22";
			} else if ("9volabs2s".equals(tolk)) {
				obd_faultcodes = "67 101";
			} else if ("9volaw1s".equals(tolk)) {
				obd_faultcodes = "43 66";
			} else if ("9voldensos".equals(tolk)) {
				obd_faultcodes = "210A 2330";
			} else if ("9voldsa1s".equals(tolk)) {
				obd_faultcodes = "12 17";
			} else if ("9volecc1s".equals(tolk)) {
				obd_faultcodes = "24 64";
			} else if ("9volecc2s".equals(tolk)) {
				obd_faultcodes = "45 50";
			} else if ("9volems1s".equals(tolk)) {
				obd_faultcodes = "33 41 50";
			} else if ("9volems2s".equals(tolk)) {
				obd_faultcodes = "40";
			} else if ("9volimmo2s".equals(tolk)) {
				obd_faultcodes = "81";
			} else if ("9volimmo3s".equals(tolk)) {
				obd_faultcodes = "247";
			} else if ("9volimmo4s".equals(tolk)) {
				obd_faultcodes = "54";
			} else if ("9volkombi1s".equals(tolk)) {
				obd_faultcodes = "10 11 12 13 14 17";
			} else if ("9volkombi3s".equals(tolk)) {
				obd_faultcodes = "20 22 23";
			} else if ("9volm43s".equals(tolk)) {
				obd_faultcodes = "17 22";
			} else if ("9volmelco1s".equals(tolk)) {
				obd_faultcodes = "84";
			} else if ("9volmsa157s".equals(tolk)) {
				obd_faultcodes = "16 36";
			} else if ("9volvo51s".equals(tolk)) {
				obd_faultcodes = "680";
			} else if ("9volvom44s".equals(tolk)) {
				obd_faultcodes = "62";
			} else if ("9volvosrss".equals(tolk)) {
				obd_faultcodes = "120 124";
			} else {
				// Any unlisted token reports the single code "0".
				obd_faultcodes = "0";
			}
		}
		else {
			// After an erase only this token still reports a code, "65535"; every other token,
			// including the "9opel" ones, reports "0".
			if ("9vags".equals(tolk)){
				obd_faultcodes = "65535";
			} else if (tolk.startsWith("9opel")) {
				obd_faultcodes = "0";
			} else {
				obd_faultcodes = "0";
			}
		}

		FaultcodeDetails codes = new FaultcodeDetails();
		// The selected string is split on spaces into the interpreted codes; for example, "P0202
		// P0300" becomes two entries. No raw data is set on this path.
		codes.setInterpretedFaultCodes(AdpTools.splitString(obd_faultcodes," "));
		return codes;
	}

	/** Erases the fault code memory */
	public void eraseFaultCodes(String[] eraseFaultCommands) {
		// Outside replay erasing only pauses a second and sets erased, which changes the next
		// getFaultCodes(String) answers; any exception is turned into a dialog showing resource
		// 30321.
		try {
			if (simulationLog) {
				super.eraseFaultCodes(eraseFaultCommands);
			}
			else {
				try{ Thread.sleep(1000); } catch(Exception e) { }
				this.erased = true;
			}
		}
		catch (Exception e) {
			//fallback
			callback.showDialog(false, false, "",0,
											callback.getResource(30321),
											null, null, null, null, null,
											0,0);
		}
	}//eraseFaultCodes

	/** Erases the fault code memory */
	public void eraseFaultCodes(String[] eraseFaultCommands, boolean showDialog) {
		// The showDialog argument is not consulted; this behaves exactly like the one-argument
		// overload.
		try {
			if (simulationLog) {
				super.eraseFaultCodes(eraseFaultCommands);
			}
			else {
				try{ Thread.sleep(1000); } catch(Exception e) { }
				this.erased = true;
			}
		}
		catch (Exception e) {
			//fallback
			callback.showDialog(false, false, "",0,
											callback.getResource(30321),
											null, null, null, null, null,
											0,0);
		}
	}//eraseFaultCodes

	/** Requests data from ECU */
	public String[] getData(String[] getDataCommand, int cmd_index) throws AdpException {
		if (simulationLog) {
			try {
				// Replay uses getWowSystemIds; error 16 fills each slot with "-- N/A --" followed
				// by seven spaces, so the result still has one entry per command.
				return super.getWowSystemIds(getDataCommand, cmd_index);
			}
			catch (AdpException e) {
				if (e.err == 16) {
					String [] data = new String [getDataCommand.length];
					for (int i = 0; i < data.length; i++) {
						data[i] = "-- N/A --" + "       ";
					}
					return data;
				}
				else throw e;
			}
		}
		else {
			//default return value avoids null pointer exceptions
			String [] data = new String [getDataCommand.length];
			// One "---" per requested command, so callers indexing by command position never see a
			// short array.
			for (int i = 0; i < data.length; i++) {
				data[i] = "---";
			}
			return data;
		}
	}

	/** Requests data from ECU */
	public String[] getData(String[] getDataCommand, int cmd_index, Interpreter_29 interpreter) throws AdpException {
		if (simulationLog) {
			try {
				return super.getWowSystemIds(getDataCommand, cmd_index, interpreter);
			}
			catch (AdpException e) {
				if (e.err == 16) {
					String [] data = new String [getDataCommand.length];
					for (int i = 0; i < data.length; i++) {
						data[i] = "-- N/A --" + "       ";
					}
					return data;
				}
				else throw e;
			}
		}
		else {
			//default return value avoids null pointer exceptions
			String [] data = new String [getDataCommand.length];
			for (int i = 0; i < data.length; i++) {
				data[i] = "---";
			}
			return data;
		}
	}

	/** start dList Cmd - for testing */
	public String sendDListCmd(OBDData obd, int cmdIndex) throws AdpException {
		return "0";
	}

	/** confirm by Status - for testing */
	public String confirmByStatus(OBDData obd , String answer) {
		return "OK";
	}

	/**
	 * Answers handed out in turn by activateComponent; pos indexes it modulo 4.
	 */
	private String [] activeComponents = {"1599", "1625", "1632", "0"};
	private int pos;

	public String activateComponent(String activateCommand) throws AdpException {
		if (simulationLog) {
			return super.activateComponent(activateCommand);
		}
		else {
			callback.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
			int delay = 2000;
			AdpTools.delay(delay);
			callback.hideDialog();
			// Successive calls return "1599", "1625", "1632", "0" and then start over, because the
			// counter is taken modulo the four entries.
			return activeComponents[(pos++)%4];
		}
	}

	public void activateComponentVAG(OBDData obd, String[] cStopCmds, String exitCmd, int type) throws AdpException {
		if (simulationLog) {
			super.activateComponentVAG(obd, cStopCmds, exitCmd, type);
		}
		else {
			// The inherited flag is set before the two-second wait dialog (resource 50005) and
			// stays set afterwards.
			vagComponentActivationRunning = true;
			callback.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
			int delay = 2000;
			AdpTools.delay(delay);
			callback.hideDialog();
		}
	}

	public void stopComponent(String stopCommand) throws AdpException {
		if (simulationLog) {
			super.stopComponent(stopCommand);
		}
		else {
			try{ Thread.sleep(2000); } catch(Exception e) { }
		}
	}

	public boolean startVAG_CAN(String startCommand) throws AdpException {
		return true;
	}

	protected void writeToEcu(String writeEcuCommand, int cmd_index) throws AdpException {
		if (simulationLog) {
			super.writeToEcu(writeEcuCommand, cmd_index);
		}
		else {
			try{ Thread.sleep(2000); } catch(Exception e) { }
		}
	}

	protected String writeToEcu(String writeEcuCommand, int cmd_index, String answer) throws AdpException {
		if (simulationLog) {
			return super.writeToEcu(writeEcuCommand, cmd_index, answer);
		}
		else {
			// Outside replay the write with an answer is a no-op that returns an empty string.
			return "";
		}
	}

	/** Requests blink fault codes from ECU, or null in case they are not supported */
	public String getBlinkFaultCodes(String getFaultCommand, String[] exitCodes) throws AdpException {
		if (simulationLog) {
			return super.getBlinkFaultCodes(getFaultCommand, exitCodes);
		}
		else {
			// Waits five seconds before returning the stored blink codes.
			try{ Thread.sleep(5000); } catch(Exception e) { }
			return blink_faultcodes;
		}
	}

	/** Erases blink fault code memory in the selected ECU*/
	public String eraseBlinkFaultCodes(String eraseFaultCommand) throws AdpException {
		if (simulationLog) {
			return super.eraseBlinkFaultCodes(eraseFaultCommand);
		}
		else {
			try{ Thread.sleep(5000); } catch(Exception e) { }
			blink_faultcodes = "";
			return blink_faultcodes;
		}
	}

	/** Adjustment for blink mode */
	public void blinkAdjust(String adjustCommand) throws AdpException {
	}

	public void blinkActivateComponent(String activateCommand) throws AdpException {
	}

	public void blinkStopComponent(String stopCommand) throws AdpException {
	}

	/**
	 * Starting point of the random walk used when getMeasureValue is called with continues set.
	 */
	double measureValue = 10;
	public String getMeasureValue(String meassureCommand, double min, double max, boolean continues) throws AdpException {
		try{ Thread.sleep(250); } catch(Exception e) { }
		if (continues) {
			// Continuous mode moves the last value by a random step in [-2.5, 2.5) and keeps it,
			// so successive readings drift from 10.
			return ""+(measureValue += (Math.random()-0.5)*5);
		}
		else {
			// Single readings usually fall uniformly in [min, max); about 0.5 % fall below min and
			// about 5 % above max, each by up to a third of the range. With min 0 and max 30, the
			// low case gives -10 to 0 and the high case 30 to 40.
			double chance = Math.random();
			if (chance < 0.005) { //0.5 %
				return ""+(min-Math.random()*(max-min)/3);
			}
			else if (chance > 0.95) { //5 %
				return ""+(max+Math.random()*(max-min)/3);
			}
			else {
				return ""+(min+Math.random()*(max-min));
			}
		}
	}

	public void clearParallelValues() throws AdpException {
	}

	public void uploadDriveTest(int sessionID, String[] measureCommands) throws AdpException {
		this.drivetestID = sessionID;
		this.drivetestCommands = measureCommands;
	}

	public DriveTestResult getDriveTestResult() throws AdpException {
		// One random value in [0, 12) per uploaded command; the commands are then reset, so a
		// second call without a new upload returns an empty result.
		DriveTestResult dtr = new DriveTestResult(drivetestCommands.length);
		dtr.sessionId = this.drivetestID;
		for (int i = 0; i < dtr.data.length; i++) {
			dtr.data[i] = (Math.random()*12)+"";
		}
		this.drivetestCommands = new String[0];
		return dtr;
	}

	double pulseDutyFactor = 50;
	public String getPulseDutyFactor(int input) throws AdpException {
		try{ Thread.sleep(250); } catch(Exception e) { }
		// Each reading changes the stored factor by a random step in [-2.5, 2.5) and returns the
		// new value after a 250 ms pause.
		return ""+(pulseDutyFactor+=(Math.random()-0.5)*5);
	}

	double voltageValue = 5;
	public String getVoltageValue(int input) throws AdpException {
		try{ Thread.sleep(250); } catch(Exception e) { }
		// Random walk from 5 with steps in [-0.5, 0.5).
		return ""+(voltageValue+=(Math.random()-0.5));
	}

	int resistanceValue = 500;
	public String getResistanceValue(int input, int range) throws AdpException {
		try{ Thread.sleep(250); } catch(Exception e) { }
		// The compound assignment converts the double sum back to int, truncating toward zero, so
		// a step such as 500 + 0.7 stays at 500.
		resistanceValue = (resistanceValue+=((Math.random()-0.5)*10));
		return ""+resistanceValue;
	}

	double frequencyValue = 50;
	public String getFrequencyValue(int input) throws AdpException {
		try{ Thread.sleep(250); } catch(Exception e) { }
		// Random walk from 50 with steps in [-0.5, 0.5).
		return ""+(frequencyValue+=(Math.random()-0.5));
	}

	double pulseWidthValue = 500;
	public String getPulseWidthValue(int input, int trigLevel) throws AdpException {
		try{ Thread.sleep(250); } catch(Exception e) { }
		// Random walk from 500 with steps in [-15, 15).
		return ""+(pulseWidthValue+=(Math.random()-0.5)*30);
	}

	public String openEOBD() throws AdpException {
		if (simulationLog) {
			return super.openEOBD();
		}
		return "ISO 9141-2 (CARB)";
	}

	public String openEOBD(int [] order) throws AdpException {
		if (simulationLog) {
			return super.openEOBD(order);
		}
		// An empty order list defaults to the first protocol string.
		if (order.length == 0) {
			return "ISO 9141-2 (CARB)";
		}
		// The first entry equal to 1 or 9 decides; other values are skipped. For example, {3, 9,
		// 1} returns the CAN string, and {3, 4} ends in error 1009.
		for (int i = 0; i < order.length; i++) {
			if (order[i] == 1) {
				return "ISO 9141-2 (CARB)";
			}
			else if (order[i] == 9) {
				return "ISO 15765-4 (CAN 29-500)";
			}
		}
		throw new AdpException(1009,"Unable to Initialize EOBD communication");
	}

	public String [] sendEOBDMessage(String cmdSend) throws AdpException {
		if (simulationLog) {
			return super.sendEOBDMessage(cmdSend);
		}
		// Outside replay no EOBD answer is produced, so callers receive null.
		return null;
	}

	public void closeEOBD() throws AdpException {
		if (simulationLog) {
			super.closeEOBD();
		}
	}

	public void setLog(boolean status) throws AdpException {
	}

	public boolean obdAdjustment(int functionId, String[] commands) throws AdpException {
		if (simulationLog) {
			return super.obdAdjustment(functionId,commands);
		}
		// Only function 11 runs an interactive flow, and its outcome is ignored; every other id
		// shows the wait dialog (resource 50005) for five seconds. Either way the result is true.
		switch (functionId) {
			case 11:
				this.obdAdjustmentP11(commands);
				break;
			default:
		 		callback.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
				try{ Thread.sleep(5000); } catch(Exception e) { }
				callback.hideDialog();
				break;
		}
		return true;
	}

	/**
	 * Walks the user through the dialogs in order: start prompt with cancel, confirmation, tyre
	 * type, tyre position, then "another tyre?", repeating until the user declines.
	 */
	private boolean obdAdjustmentP11(String[] commands) throws AdpException {
		//tyre pressure adjustment
		boolean result = true;
		String cmd = "";
		String answer = "";
		String msgText = "";
		String confirmationAnswer = "";

		boolean contin = true;
		boolean loop = true;
		String tyreID = "";

		while (contin) {
			//step 1
			OBDData obd = new OBDData(commands[0], "");
			// OBDData is built from commands[0], commands[1] and commands[2] in turn, so at least
			// three commands are needed.
			cmd = obd.getCmd(1);
			AdpTools.delay(50);

			obd = new OBDData(commands[1],"");
			msgText = callback.getResource(obd.getPartLink());
			callback.showDialog(false, true, "", 0, msgText, null , null, null, null,
							new Button("#cancel#"), 4, 0);
			// loop is set just before the test, so this block always runs once per tyre.
			loop = true;
			if (loop) {
				AdpTools.delay(2000);
				// After two seconds the dialog state is polled; input 4 (the cancel button slot)
				// ends the flow with resource 10200 and returns false.
				if (callback.requestDialogStatus().input == 4) {
					msgText = callback.getResource(10200);
					callback.showDialog( true, true, "", 0,
							msgText, null , null, null, null, new Button("#ok#"), 4, 0);
					return false;
				}
				cmd = obd.getCmd(1);
				loop = false;
			}

			//step 2
			obd = new OBDData(commands[2], "");
			AdpTools.delay(50);
			// The prompt text comes from the resource whose id is the max value of the third
			// command.
			msgText = callback.getResource(obd.getMax());

			InputResult res = callback.showDialog( true, true, "", 0,
									msgText, null , null, null, new Button("#yes#"),
									new Button("#no#"), 3, 0);

			// Per the inline note, 4 is the "no" button in the fourth slot; choosing it aborts
			// with false.
			if (res.input == 4) { //no selected
				callback.showDialog( true, true, "", 0,
									callback.getResource(10200), null , null, null, null,
									new Button("#ok#"), 4, 0);
				return false;
			}

			//tyre type
			String tyreType1 = callback.getResource(161);
			String tyreType2 = callback.getResource(162);
			int selectedType = 0;

			msgText = callback.getResource(170);
			res = callback.showDialog(true, true, "", 0, msgText, null , null, null, new Button(tyreType1),
									new Button(tyreType2), 3, 0);

			// This type choice is later overwritten by the position dialog, whose buttons set
			// selectedType to 1 to 4.
			if (res.input == 3) {
				selectedType = 0;
			} else if (res.input == 4) {
				selectedType = 1;
			}

			AdpTools.delay(50);

			//tyre position
			tyreType1 = callback.getResource(42819);
			tyreType2 = callback.getResource(42820);
			String tyreType3 = callback.getResource(42822);
			String tyreType4 = callback.getResource(42821);

			msgText = callback.getResource(172);

			res = callback.showDialog(true, true, "", 0, msgText, null, new Button(tyreType1),
							new Button(tyreType2), new Button(tyreType3),
							new Button(tyreType4), 1, 0);

			switch (res.input) {
				case 1:
					selectedType = 1;
					break;
				case 2:
					selectedType = 2;
					break;
				case 3:
					selectedType = 3;
					break;
				case 4:
					selectedType = 4;
					break;
			}
			// The chosen position is prepended as two hex digits; for example, choosing position 3
			// and then 1 gives "01_03_".
			tyreID = AdpTools.intToHex(selectedType, 2) + "_" + tyreID;

			AdpTools.delay(50);

			//step 4
			msgText = callback.getResource(163);
			res = callback.showDialog(true, true, "", 0, msgText, null , null, null, new Button("#yes#"),
									new Button("#no#"), 3, 0);


			// "yes" (input 3) repeats the loop for another tyre; "no" (input 4) leaves it; any
			// other input keeps contin unchanged, so the loop goes on.
			if (res.input == 3) { //input new
				contin = true;
			} else if (res.input == 4) {
				contin = false;
			}
		}

		// Reached only after the user declines another tyre, so result is always true here.
		callback.showDialog( true, true, 50015, null, null , null, null, new Button("#ok#"), 4, 0);
		return result;
	}

	public int initOscProbe(int [] channel, int [] range, int dataSize, int sampleTime) throws AdpException {
		callbackThread.startOscProbe(channel.length, dataSize);
		// The returned size is dataSize times 125; for dataSize 8 that is 1000.
		return dataSize*125;
	}

	public void closeOscProbe() throws AdpException {
		callbackThread.stopOscProbe();
	}

	public boolean obdWriteToECU(String command,String[] dCmdsAll) throws AdpException {
		if (simulationLog) {
			return super.obdWriteToECU(command, dCmdsAll);
		}
		String [] array = Tools.getStringArray(command, " ");
		// The input type is the 13th space-separated token, so the command needs at least 13
		// tokens.
		int inputType = Tools.getInt(array[12]);
		switch (inputType) {
			case 1:
			case 2:
			case 6:
				return this.obdWriteToECUType1_2_6(command);
			case 3:
				return this.obdWriteToECUType3(command);
			case 4:
				return this.obdWriteToECUType4(command);
			case 5:
				return this.obdWriteToECUType5(command);
			case 7:
				return this.obdWriteToECUType7(command);
			case 8:
				return this.obdWriteToECUType8(command);
			case 9:
				return this.obdWriteToECUType9(command);
			case 10:
				return this.obdWriteToECUType10(command);
		}
		// Types outside 1 to 10 fail with error 16, the same code the replay paths treat as
		// missing data.
		throw new AdpException(16, "Input type not found: obdWriteToECU(" + array[12] + ")");
	}

	private boolean obdWriteToECUType1_2_6(String command) throws AdpException {return true;}
	private boolean obdWriteToECUType3(String command) throws AdpException {return true;}
	private boolean obdWriteToECUType4(String command) throws AdpException {return true;}
	private boolean obdWriteToECUType5(String command) throws AdpException {return true;}
	private boolean obdWriteToECUType7(String command) throws AdpException {return true;}
	private boolean obdWriteToECUType8(String command) throws AdpException {return true;}
	private boolean obdWriteToECUType9(String command) throws AdpException {return true;}
	private boolean obdWriteToECUType10(String command) throws AdpException {return true;}

	public int getHwType() {
		try {
			// Outside replay the hardware is reported as type 2; openAdp relies on this to decide
			// on the calibration load. A failure in the base call gives 0.
			if (!simulationLog) {
				return 2;
			}
			return super.getHwType();
		}
		catch (Exception ex) {
			return 0;
		}
	}

	public String getHwTypeStr() {
		try {
			if (!simulationLog) {
				return "ADP186";
			}
			return super.getHwTypeStr();
		}
		catch (Exception ex) {
			// Falls back to the same name as the non-replay case if the base call fails.
			return "ADP186";
		}
	}

	public void setLog(int logLevel) throws AdpException {
		AdpTools.logLevel = logLevel;
	}

	public void setSimulationData(String data) throws AdpException {
		// An empty string switches back to canned behaviour but keeps the previously loaded lines
		// and position.
		if (data.length() == 0) {
			this.simulationLog = false;
		}
		else {
			// Replay is switched on before parsing; if parsing throws, the trace is printed and
			// the flag stays true with whatever lines were loaded before.
			this.simulationLog = true;
			try {
				Vector lines = new Vector();
				// The text is read back as bytes in the platform default charset; reading stops
				// once the reader reports no more buffered input.
				BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data.getBytes())));
				while (reader.ready()) {
					String line = reader.readLine();
					// Blank lines and lines beginning with "#" are dropped; the rest are stored
					// trimmed, so spaces around the "=" separator only survive inside the line.
					if ((line == null) || (line.trim().length() == 0) || line.startsWith("#")) continue;
					lines.addElement(line.trim());
				}
				reader.close();

				this.protocolData = (String [])Tools.vectorToArray(String.class,lines);
				// Position 0 makes the first search begin at index 1, so a match at index 0 is
				// only found by the wrap-around pass.
				this.lastCommandPosition = 0;
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public String sendAndConfirm(OBDData obd, String cmd) throws AdpException {
		return "";
	}

	protected String sendCommand(String cmd, boolean flush, boolean read, int timeout) throws AdpException {
		// This command always answers "1" without consulting the recorded lines.
		if ("*999".equals(cmd)) {
			return "1";
		}
		String result;
		int timeoutStart;
		//let first search for commands (from last pos to end)
		for (int i = this.lastCommandPosition+1; i < protocolData.length; i++) {
			if (protocolData[i].startsWith(cmd+"=")) {
				result = protocolData[i].substring(cmd.length()+1);
				// A "[T:n]" marker means "wait n ms, then answer with the text before the marker";
				// for "x1=55 AA [T:300]", the call waits 300 ms and returns "55 AA".
				if((timeoutStart=result.indexOf("[T:"))!=-1){
					timeout = AdpTools.strToInt(result.substring(timeoutStart+3, result.indexOf("]",timeoutStart+3)).trim());
					AdpTools.delay(timeout);
					this.lastCommandPosition = i;
					System.out.println("Log:... [TIME] "+System.currentTimeMillis()+" [REQUEST] "+cmd+" [RESULT] "+result.substring(0,timeoutStart).trim()+" [TIMEOUT] "+timeout);
					return result.substring(0,timeoutStart).trim();
				}
				else{
					// Without a marker each answer costs a fixed 20 ms delay and the full text
					// after "=".
					AdpTools.delay(20);
					this.lastCommandPosition = i;
					System.out.println("Log:... [TIME] "+System.currentTimeMillis()+" [REQUEST] "+cmd+" [RESULT] "+result);
					return result;
				}
			}
		}
		//search for commands (from first pos to last pos)
		for (int i = 0; i <= this.lastCommandPosition && i < protocolData.length; i++) {
			if (protocolData[i].startsWith(cmd+"=")) {
				result = protocolData[i].substring(cmd.length()+1);
				if((timeoutStart=result.indexOf("[T:"))!=-1){
					timeout = AdpTools.strToInt(result.substring(timeoutStart+3, result.indexOf("]",timeoutStart+3)).trim());
					AdpTools.delay(timeout);
					this.lastCommandPosition = i;
					System.out.println("Log:... [TIME] "+System.currentTimeMillis()+" [REQUEST] "+cmd+" [RESULT] "+result.substring(0,timeoutStart).trim()+" [TIMEOUT] "+timeout);
					return result.substring(0,timeoutStart).trim();
				}
				else{
					AdpTools.delay(20);
					this.lastCommandPosition = i;
					System.out.println("Log:... [TIME] "+System.currentTimeMillis()+" [REQUEST] "+cmd+" [RESULT] "+result);
					return result;
				}
			}
		}
		if ("*999".equals(cmd)) {
			return "1";
		}
		else {
			//no simulation data for this command
			System.out.println(">>>> cmd not found: "+cmd);
			// When reading, the caller's timeout is waited out before error 16 is thrown, which
			// the fault code and data methods turn into N/A placeholders; a send without a read
			// just gets an empty string.
			if (read) {
				//read to simulate the timings
				AdpTools.delay(timeout);
				throw new AdpException(16,"no simulation data available");
			}
			else {
				return "";
			}
		}
	}

	public double[][] loadCalibrationData(final int[] ranges) throws AdpException {
		// Every range gets the same value 0.01 in all three rows; for two ranges, the result is a
		// 3 by 2 array of 0.01.
		final double [][] calibrationData = new double [3][ranges.length];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < ranges.length; j++) {
				calibrationData[i][j] = 0.01;
			}
		}
		return calibrationData;
	}

	public double[] loadOscScalingFactors(final int[] ranges) throws AdpException {
		// One factor per range, each fixed at 0.6.
		final double [] scalingFactors = new double [ranges.length];
		for (int i = 0; i < ranges.length; i++) {
			scalingFactors[i] = 0.6;
		}
		return scalingFactors;
	}

	public boolean exitOBDAndStatusOk() {
		return true;
	}

	public boolean exitOBDAndStatusOk(String[] commands, final int row) {
		try	{
			// commands[row] is used as the exit command; any exception, including a bad index, is
			// swallowed and true is still returned.
			closeSerialCommunication(commands[row]);
    } catch (Exception ex) {}
		return true;
	}

	public boolean sendPreOrPostCmds(String[] preOrPost, int[] tDelays_ms, int[] tToWait_s) {
		return true;
	}

	public IdentifySystemResult identifySystem(String[] id, String [] idt, boolean suppressXProtDialog) throws AdpException{
    boolean systemIdentified = true;
    String protoToUse = "";
    // The protocol is the third space-separated token of the first idt entry; with no entries it
    // stays empty. The system is always reported as identified.
    if (idt.length > 0) {
      String s = idt[0];
      String[] p = Tools.getStringArray(s," ");
      protoToUse = p[2];
    }
    return new IdentifySystemResult(protoToUse, systemIdentified);
	}

	/**
	 *   Keep-alive thread for VAG component activation
	 */
	public class KeepAlive extends Thread {

		int delay = 0;
		String cmd;	//command to send
		String bnrG;
		String hexVal;
		String answer;
		String [] answerArr;
		int status;
		boolean check;
		String [] tmpArr;
		String data;

		// activation status texts
		private ResourceIdentifier [] resourcesActivationVAG = {
			new ResourceIdentifier(30846, 30846),
			new ResourceIdentifier(30845, 30845),
			new ResourceIdentifier(30848, 30848),
			new ResourceIdentifier(30847, 30847),
			new ResourceIdentifier(0,0)
		}	;

		/** No operation / recovery mode */
		public static final int ACT_OP_NONE = 0;
		/** Get VAG into activation mode */
		public static final int ACT_OP_INIT = 1;
		/** Waiting for VAG answer */
		public static final int ACT_OP_WAIT = 2;
		/** Get current status */
		public static final int ACT_OP_GET = 3;
		/** Still alive ack */
		public static final int ACT_OP_RUN = 4;
		/** Stop activation */
		public static final int ACT_OP_STOP = 5;

		/**
		 * Records the operation passed to setObdData; run does not read it.
		 */
		public int tag = ACT_OP_NONE;

		protected CarInterfaceCallback callback = null;
		private OBDData obd;

		/** Component description (tp label) */
		private String componentDescription = "";

		/**
		 * Create a new keep-alive thread
		 */
		public KeepAlive(CarInterfaceCallback callback, String deactivateCmd, String exitCmd) {
			this.callback = callback;
			//resolve texts
			for (int i = 0; i < resourcesActivationVAG.length; i++) {
				resourcesActivationVAG[i].sResource = callback.getResource(resourcesActivationVAG[i].iResource);
			}
		}//constructor


		public void setObdData(int operation, OBDData obd, boolean can, int timeout) {
			tag = operation;
			this.obd = obd;
			// The sleep interval in run is taken from obd.getMax() in milliseconds; until this is
			// called it is 0.
			this.delay = obd.getMax();
		}

		public void run() {
			// The thread never returns: each pass resets the description and sleeps, and any
			// exception, including interruption, is swallowed before the outer loop starts again.
			while (true) {
				try {
					while (true) {

						this.componentDescription = resourcesActivationVAG[0].sResource; //init
						Thread.sleep(this.delay);
					}
				} catch (Exception allEx) {}
			}
		}//run
	}//class KeepAlive
}
