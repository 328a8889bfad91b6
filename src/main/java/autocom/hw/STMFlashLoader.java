/*
 * Programs a device's flash over its serial boot loader from an Intel HEX file, then starts the
 * new code. loadFirm drives the sequence: it puts the driver into boot mode, reopens the port at
 * 115200 baud with even parity, sends the 0x7F sync byte, erases a fixed page set, streams the HEX
 * file through writeHexFile, and jumps to 0x08000000. The protocol helpers frame each command as a
 * byte plus its complement and each address as four big-endian bytes plus an XOR checksum, and
 * they treat any reply other than 0x79 as failure. The car interface and port settings live in
 * static fields that the constructor sets.
 */
package autocom.hw;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialPortInfo;

public class STMFlashLoader {
	/** Boot loader commands */
	public static final byte CMD_BAUD_DETECT = 0x7f;
	public static final byte CMD_GET_VER_AND_CMDS = 0x00;
	public static final byte CMD_GET_VER_AND_RPS = 0x01;
	public static final byte CMD_PRODUCT_ID = 0x02;
	public static final byte CMD_READ_MEMORY = 0x11;
	public static final byte CMD_GO_FROM_ADDR = 0x21;
	public static final byte CMD_WRITE_MEMORY = 0x31;
	public static final byte CMD_ERASE_MEMORY = 0x44;
	public static final byte CMD_WRITE_PROTECT = 0x63;
	public static final byte CMD_WRITE_UNPROTECT = 0x73;
	/**
	 * Opcodes above 0x7F need the byte cast because Java bytes are signed.
	 */
	public static final byte CMD_READOUT_PROTECT = (byte)0x82;
	public static final byte CMD_READOUT_UNPROTECT = (byte)0x92;

	static final int BAUD_RATE_115200	= 115200;

	// .hex file specific constants (Intel HEX)
	static final byte DATA_REC = 0x00;
	static final byte EOF_REC = 0x01;
	static final byte EXT_SEGMENT_ADDR_REC = 0x02;
	static final byte EXT_LINEAR_ADDR_REC = 0x04;
	static final byte START_LINEAR_ADDR = 0x05;
	
	static final char START_OF_REC = ':';
	
	/**
	 * Every exchange compares the byte it reads against this value, so any other reply, including
	 * a refusal byte, counts as failure.
	 */
	public static final byte ACK_OK = 0x79;
	

	/**
	 * Settings that configComPort applies: 8 data bits, even parity and 1 stop bit. The 10 s
	 * timeout is the base unit: data writes use four times it and erase replies ten times it.
	 */
	class ComPortCtrl {
		int baudRate = BAUD_RATE_115200;
		int parity = 2; // even
		int dataBits = 8;
		int stopBits = 1; 
		int flowControl = 0; // none
		int timeOutMs = 10000;
		SerialPortInfo comPort = null;
		SerialCommunicationDriver comDriver = null;
	}

	/**
	 * writeHexFile reuses one instance for every line, so baseAddr and addr carry over between
	 * lines. addr is the start address of the block currently being buffered, not of the current
	 * line.
	 */
	class HexDataRecord {
		byte nbrOfBytes = 0;
		int baseAddr = 0;
		int addr = 0; //4 bytes
		byte recType = 0;
		byte chkSum = 0;
		byte[] data = null;
	}
	
	/**
	 * Both fields are static, so constructing another loader replaces the interface and port
	 * settings that every instance uses.
	 */
	private static CarInterface ci = null;
	private static ComPortCtrl comPortCtrl = null;
	
	
	/**
	 * Creates Flash loader communication
	 * 
	 * @param ci
	 * @param comPort
	 * @param commDriver
	 */
	public STMFlashLoader(CarInterface ci, 
			SerialPortInfo comPort, SerialCommunicationDriver commDriver) {
		// Assigned through the class name because the parameter hides the static field.
		STMFlashLoader.ci = ci;
		comPortCtrl = new ComPortCtrl();
		comPortCtrl.comPort = comPort;
		comPortCtrl.comDriver = commDriver;
	}
	
	
	/**
	 * Sends a command and receives acknowledge
	 * 
	 * @param cmd
	 * @param tWait
	 * @return
	 * @throws AdpException
	 */
	private boolean sendCmd(byte cmd, int tWait) throws AdpException {
		// Every helper below follows the same pattern: an AdpException passes through unchanged,
		// so the innermost error code reaches the caller, and any other exception is logged and
		// wrapped.
		try {
			byte ack[] = new byte[1];
			byte cmdAndChkSum[] = new byte[2];
			cmdAndChkSum[0] = cmd;
			// The boot loader expects each command byte followed by its complement; for example,
			// write memory 0x31 goes out as 0x31 0xCE.
			cmdAndChkSum[1] = (byte)(cmdAndChkSum[0] ^ 0xFF);
			comPortCtrl.comDriver.write(cmdAndChkSum, tWait);
			// Only the first reply byte is checked, and only 0x79 returns true; a timeout from the
			// driver surfaces as an exception rather than false.
			ack[0] = (byte)comPortCtrl.comDriver.read(tWait);
			if (ack[0] == ACK_OK) {
				return true;
			} else {
				return false;
			}			
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** sendCmd => Exception: " + ex.getMessage());
			throw new AdpException(1006, "Boot (Send Command) Unhandled Exception: " + ex.getMessage());
		}
	}	
	
	
	/**
	 * Sends a 32 bit address and receives acknowledge
	 * 
	 * @param addr
	 * @return
	 * @throws AdpException
	 */
	private boolean sendAddr(int addr) throws AdpException {
		try {
			byte ack;
			// perform a checksum
			byte[] addrAndChkSum = calcAddrChkSum(addr);
			comPortCtrl.comDriver.write(addrAndChkSum, comPortCtrl.timeOutMs);
			ack = (byte)comPortCtrl.comDriver.read(comPortCtrl.timeOutMs);
			if (ack == ACK_OK) {
				return true;
			} else {
				return false;
			}	
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** sendAddr => Exception: " + ex.getMessage());
			throw new AdpException(1006, "Boot (Send Address) Unhandled Exception: " + ex.getMessage());
		}
	}
	

	/**
	 * Calculates checksum for the address
	 * 
	 * @param addr
	 * @return
	 */
	private byte[] calcAddrChkSum(int addr) {
		int bVal, chkSum = 0;
		byte[] addrAndChkSum = new byte[5];
		// Walks the bytes from most to least significant so the frame is big-endian, XORing each
		// one into the checksum. For 0x08000000 the frame is 08 00 00 00 08.
		for (int i = 3; i >= 0; i--) {
			// compute the value of the byte to be sent
		    bVal = (addr >> (i * 8)) & 0xFF;
		    chkSum ^= bVal;
		    addrAndChkSum[3 - i] = (byte)bVal;
		}
		// The checksum goes in the fifth slot, after the four address bytes.
		addrAndChkSum[addrAndChkSum.length - 1] = (byte)chkSum;
		return addrAndChkSum;
	}
	
	
	/**
	 * Configures com port for firmware loading
	 * @throws AdpException
	 */
	private void configComPort() throws AdpException {
		try {
			// The port is closed first so the new baud rate takes effect when openComPort reopens
			// it with the settings in comPortCtrl.
			comPortCtrl.comDriver.closeComPort();
			comPortCtrl.comPort.setBaudRate(comPortCtrl.baudRate);
			comPortCtrl.comDriver.openComPort(comPortCtrl.comPort, comPortCtrl.parity, comPortCtrl.dataBits,
					comPortCtrl.stopBits, comPortCtrl.flowControl, comPortCtrl.timeOutMs);
			// A fixed half-second pause after reopening, before loadFirm sends anything.
			AdpTools.delay(500);
		} catch (Exception ex) {
			ci.ciDebug("*** configComPort => Exception: " + ex.getMessage());
			ci.ciDebug("*** configComPort =>     baudrate: " + comPortCtrl.baudRate);
			ci.ciDebug("*** configComPort =>       parity: " + comPortCtrl.parity);
			ci.ciDebug("*** configComPort =>     databits: " + comPortCtrl.dataBits);
			ci.ciDebug("*** configComPort =>     stopbits: " + comPortCtrl.stopBits);
			ci.ciDebug("*** configComPort =>  flowcontrol: " + comPortCtrl.flowControl);
			ci.ciDebug("*** configComPort => timeout (ms): " + comPortCtrl.timeOutMs);
			// Settings are logged before the rethrow, so an AdpException from the driver also
			// leaves them in the debug log.
			if (ex instanceof AdpException) throw (AdpException)ex;
			throw new AdpException(4006, "Boot (Config ComPort) Unhandled Exception: " + ex.getMessage());
		}
	}

	
	/**
	 * Sends Baud Detect command
	 * 
	 * @throws AdpException
	 */
	private void baudDetect() throws AdpException {
		try {
			byte[] data = new byte[1];
	
			// A lone 0x7F, with no complement byte, is the sync byte the boot loader answers with
			// 0x79 once it has locked onto the baud rate.
			data[0] = CMD_BAUD_DETECT;
			comPortCtrl.comDriver.write(data, comPortCtrl.timeOutMs);
			data[0] = (byte)comPortCtrl.comDriver.read(comPortCtrl.timeOutMs);
			// check acknowledge for the first command
			if (data[0] != ACK_OK) {
				ci.ciDebug("*** baudDetect => Wrong ACK (data[0]): " + data[0]);
				throw new AdpException(1006, "Boot (Baud Detect) Command Ack Error!");
			}	
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** baudDetect => Exception: " + ex.getMessage());
			throw new AdpException(1006, "Boot (Baud Detect) Unhandled Exception: " + ex.getMessage());
		}
	}
	
	
	/**
	 * Sends Go Command and address
	 * 
	 * @param addr
	 * @throws AdpException
	 */
	private void goFromAddress(int addr) throws AdpException {
		try {
			// Go command followed by the jump address; after both are acknowledged, the device
			// runs from that address.
			if (sendCmd(CMD_GO_FROM_ADDR, comPortCtrl.timeOutMs) == false) {
				ci.ciDebug("*** goFromAddress => Command Ack Error!");
				throw new AdpException(1006, "Boot (Start At Address) Command Ack Error!");
			}
			if (sendAddr(addr) == false) {
				ci.ciDebug("*** goFromAddress => Ack Error Address Not Received!");
				throw new AdpException(1006, "Boot (Start At Address) Address Ack Error!");
			}	
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** goFromAddress => Exception: " + ex.getMessage());
			throw new AdpException(1006, "Boot (Start At Address) Unhandled Exception: " + ex.getMessage());
		}
	}
	
	
	/** 
	 * Sends Get Version And Commands
	 * 
	 * @return versionAndCmds
	 * @throws AdpException
	 */
	private byte[] getVersionAndCmds() throws AdpException {
		byte[] versionAndCmds = (byte[]) null;
		try {
			if (sendCmd(CMD_GET_VER_AND_CMDS, comPortCtrl.timeOutMs) == false) {
				ci.ciDebug("*** getVersionAndCmds => Command Ack Error!");
				throw new AdpException(1006, "Boot (Get Version And Cmds) Command Ack Error!");
			}
			// The device sends the length minus one, hence the +1; the result goes through a byte,
			// so it only holds lengths up to 127.
			byte nOfBytes = (byte)(comPortCtrl.comDriver.read(comPortCtrl.timeOutMs) + 1); // n-1
			
			//get version and cmds data
			versionAndCmds = new byte[nOfBytes];
			for (int i = 0; i < versionAndCmds.length; i++) versionAndCmds[i] = (byte)comPortCtrl.comDriver.read(comPortCtrl.timeOutMs);
			// After the payload, the boot loader sends a trailing 0x79; anything else aborts.
			if ((byte)comPortCtrl.comDriver.read(comPortCtrl.timeOutMs) != ACK_OK) {
				ci.ciDebug("*** getVersionAndCmds => Ack Error Data Or Checksum  Not Ok!");
				throw new AdpException(1006, "Boot (Get Version And Cmds) Data Ack Error!");
			}	
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** getVersionAndCmds => Exception: " + ex.getMessage());
			throw new AdpException(1006, "Boot (Get Version And Cmds) Unhandled Exception: " + ex.getMessage());
		}
		return versionAndCmds;
	}
	
	
	/** 
	 * Sends Get Product Id
	 * 
	 * @return productId
	 * @throws AdpException
	 */
	private byte[] getProductId() throws AdpException {

		byte[] productId = (byte[]) null;
		try {
			if (sendCmd(CMD_PRODUCT_ID, comPortCtrl.timeOutMs) == false) {
				ci.ciDebug("*** getProductId => Command Ack Error!");
				throw new AdpException(1006, "Boot (Get Product Id) Command Ack Error!");
			}
			// Same length convention as getVersionAndCmds: the device sends the count minus one.
			byte nOfBytes = (byte)(comPortCtrl.comDriver.read(comPortCtrl.timeOutMs) + 1); // n-1
			
			//get product id data
			productId = new byte[nOfBytes];
			for (int i = 0; i < productId.length; i++) productId[i] = (byte)comPortCtrl.comDriver.read(comPortCtrl.timeOutMs);
			if ((byte)comPortCtrl.comDriver.read(comPortCtrl.timeOutMs) != ACK_OK) {
				ci.ciDebug("*** getProductId => Ack Error Data Or Checksum  Not Ok!");
				throw new AdpException(1006, "Boot (Get Product Id) Data Ack Error!");
			}	
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** getProductId => Exception: " + ex.getMessage());
			throw new AdpException(1006, "Boot (Get Product Id) Unhandled Exception: " + ex.getMessage());
		}
		return productId;
	}
	

	/**
	 * Writes a record on a given address
	 * 
	 * @param dataRec
	 * @throws AdpException
	 */
	private void writeRecAtAddr(HexDataRecord dataRec) throws AdpException {
		try {
			// Write memory is a three-step exchange: the command and the address are each
			// acknowledged, then the count and data are sent and acknowledged once at the end.
			if (sendCmd(CMD_WRITE_MEMORY, comPortCtrl.timeOutMs) == false) {
				ci.ciDebug("*** writeRecAtAddr => Command Ack Error!");
				throw new AdpException(1006, "Boot (Write Memory) Command Ack Error!");
			}
			if (sendAddr(dataRec.addr) == false) {
				ci.ciDebug("*** writeRecAtAddr => Ack Error Addr Not Received!");
				throw new AdpException(1006, "Boot (Write Memory) Addr Not Received Ack Error!");
			}
		
			// send number of bytes
			comPortCtrl.comDriver.write(new byte[] { (byte)(dataRec.nbrOfBytes - 1) }, comPortCtrl.timeOutMs);
			
			// send the data & checksum
			comPortCtrl.comDriver.write(dataRec.data, 4 * comPortCtrl.timeOutMs);
			
			// check acknowledge after data reception
			if ((byte)comPortCtrl.comDriver.read(comPortCtrl.timeOutMs) != ACK_OK) {
				ci.ciDebug("*** writeRecAtAddr => Ack Error Writing Data!");
				throw new AdpException(1006, "Boot (Write Memory) Writing Data Ack Error!");
			}
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** writeRecAtAddr => Exception: " + ex.getMessage());
			throw new AdpException(1006, "Boot (Write Memory) Unhandled Exception: " + ex.getMessage());
		}
	}


	/**
	 * Writes a record
	 * 
	 * @param dataRec
	 * @param data
	 * @throws AdpException
	 */
	private void writeRec (HexDataRecord dataRec, Vector data) throws AdpException {
		try {
			// An empty buffer sends nothing, which lets writeHexFile flush unconditionally at
			// address-record and end-of-file boundaries.
			if (data.size() > 0) {
				HexDataRecord writeRec = new HexDataRecord();
				// Callers keep the buffer at 255 bytes or fewer, so the count fits an unsigned
				// byte even though it is stored as a signed one.
				writeRec.nbrOfBytes = (byte)data.size();
				writeRec.recType = dataRec.recType;
				writeRec.baseAddr = dataRec.baseAddr;
				writeRec.addr = dataRec.addr;
				writeRec.data = new byte[data.size() + 1]; // last is checksum
				// The checksum slot starts as N-1 and each data byte is XORed in. For bytes 0x12,
				// 0x34: 0x01 ^ 0x12 = 0x13, then ^ 0x34 = 0x27.
				writeRec.data[writeRec.data.length - 1] = (byte)(writeRec.nbrOfBytes - 1);
				for (int i = 0; i < data.size(); i++) {
					writeRec.data[i] = ((Byte)data.get(i)).byteValue();
					int chkSum = writeRec.data[writeRec.data.length - 1] ^ writeRec.data[i];				
					chkSum = chkSum & 0x0ff;
					writeRec.data[writeRec.data.length - 1] = (byte)chkSum;
				}
				// Address, count and checksum are taken from the copy, so the caller's dataRec and
				// buffer stay unchanged.
				writeRecAtAddr(writeRec);
			}
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** writeRec => Exception: " + ex.getMessage());
			throw new AdpException(1006, "Boot (Write Record) Unhandled Exception: " + ex.getMessage());
		}
	}
	

	/**
	 * Reads data from provided address
	 * 
	 * @param addr
	 * @param nbrOfBytes
	 * @return
	 * @throws AdpException
	 */
	private byte[] readFromAddr(int addr, int nbrOfBytes) throws AdpException {
		byte[] data = new byte[nbrOfBytes];
		try {
			if (sendCmd(CMD_READ_MEMORY, comPortCtrl.timeOutMs) == false) {
				ci.ciDebug("*** readFromAddr => Command Ack Error!");
				throw new AdpException(1006, "Boot (Read Memory) Command Ack Error!");
			}
			if (sendAddr(addr) == false) {
				ci.ciDebug("*** readFromAddr => Ack Error Addr Not Received!");
				throw new AdpException(1006, "Boot (Read Memory) Wrong Address Ack Error!");
			}
			// The byte count travels through sendCmd, so it goes out as N-1 plus its complement
			// and needs an ack; for 16 bytes that is 0x0F 0xF0.
			if (sendCmd((byte)(nbrOfBytes - 1), comPortCtrl.timeOutMs) == false) {
				ci.ciDebug("*** readFromAddr => Number of bytes Ack Error!");
				throw new AdpException(1006, "Boot (Read Memory) Number Of Bytes Ack Error!");
			}

			// The data bytes follow the count's ack directly, one read per byte with no trailing
			// acknowledgement.
			for (int i = 0; i < data.length; i++) data[i] = (byte)comPortCtrl.comDriver.read(comPortCtrl.timeOutMs);
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** readFromAddr => Exception: " + ex.getMessage());
			throw new AdpException(1006, "Boot (Read Memory) Unhandled Exception: " + ex.getMessage());
		}
		return data;
	}
	
	
	
	/**
	 * Erases either the listed pages or, when pages is null, the whole memory. pages holds page
	 * numbers as two-byte big-endian pairs.
	 */
	private void erasePages(byte[] pages) throws AdpException {
		try {
			if (sendCmd(CMD_ERASE_MEMORY, comPortCtrl.timeOutMs) == false) {
				ci.ciDebug("*** erasePages => Command Ack Error!");
				throw new AdpException(1006, "Boot (Erase Memory) Command Ack Error!");
			}
			if (pages != null) {	// erase some pages or block (that is, don't send global erase)
				// The header is 0x00 and the pair count minus one; nine pages give 0x00 0x08.
				byte len = (byte)((pages.length / 2) - 1);
				byte[] head = {0x00, len};

				byte[] headAndPages = new byte[head.length + pages.length];
				System.arraycopy(head, 0, headAndPages, 0, head.length);
				System.arraycopy(pages, 0, headAndPages, head.length, pages.length);

				// The checksum XORs the count byte with every odd index from 3 on, which is the
				// low byte of each page number. For pages 1 to 9: 8 ^ (1^2^…^9 = 1) = 0x09, so the
				// frame is 2 + 18 + 1 = 21 bytes.
				byte checksum = headAndPages[1];
				for (int i = 3; i < headAndPages.length; i+=2) {
					checksum = (byte)(checksum ^ headAndPages[i]);
				}
				byte[] chkSumArr = new byte[] {
					checksum
				};
				byte[] frame = new byte[headAndPages.length + 1];
				System.arraycopy(headAndPages, 0, frame, 0, headAndPages.length);
				System.arraycopy(chkSumArr, 0, frame, headAndPages.length, chkSumArr.length);

				comPortCtrl.comDriver.write(frame, comPortCtrl.timeOutMs);

				byte ack = 0;
				try {
					// Erasing takes far longer than a normal exchange, so the wait is ten times
					// the timeout. A read failure here is reported as a missing ack rather than as
					// an unhandled exception.
					ack = (byte) comPortCtrl.comDriver.read(10*(comPortCtrl.timeOutMs));
				} catch (Exception e) {
					ci.ciDebug("*** erasePages => No Ack For Erasing Pages!");
					throw new AdpException(1006, "Boot (Erase Memory) Erasing Pages Ack Error!");
				}
				if (ack != ACK_OK) {
					ci.ciDebug("*** erasePages => Ack Error Erasing Pages! Wanted 0x79, but got: " + ack);
					throw new AdpException(1006, "Boot (Erase Memory) Erasing Pages Ack Error!");
				}
			} else {
				// Global erase sends 0xFF, then sendCmd adds 0xFF and its complement 0x00. The
				// complete frame is FF FF 00, acknowledged within ten times the timeout.
				comPortCtrl.comDriver.write(new byte[] {(byte)0xFF}, comPortCtrl.timeOutMs);
				if (sendCmd((byte)0xFF, 10*comPortCtrl.timeOutMs) == false) {
					ci.ciDebug("*** erasePages => Global Erase Command Ack Error!");
					throw new AdpException(1006, "Boot (Erase Memory) Global Erase Ack Error!");
				}
			} 
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** erasePages => Exception: " + ex.getMessage());
			throw new AdpException(1006, "Boot (Erase Memory) Unhandled Exception: " + ex.getMessage());
		}
	}
	

	/**
	 * Performs a checksum for a given data
	 * 
	 * @param header
	 * @param dataRec
	 * @return
	 */
	private boolean isChkSumOk(byte[] header, HexDataRecord dataRec) {
		// Intel HEX check: sum the four header bytes and the data bytes, then take the two's
		// complement of the low byte. For :020000040800F2 the bytes sum to 0x0E, and -0x0E & 0xFF
		// = 0xF2, which matches. The sign of the byte additions does not change the low eight
		// bits.
		int sum = 0;
		for (int i = 0; i < header.length; i++) sum += header[i];
		for (int i = 0; i < dataRec.nbrOfBytes; i++) sum += dataRec.data[i];
		sum = (~sum + 1) & 0x0ff;
		if ((byte)sum != dataRec.chkSum) return false;
		return true;
	}
	
	
	/**
	 * Writes hex file to the flash memory
	 * 
	 * @param file
	 * @throws AdpException
	 */
	private void writeHexFile(String file) throws AdpException {
		// open hex file
		BufferedReader rd = null;
		try {
			Vector dataRecs = new Vector();
			HexDataRecord dataRec = new HexDataRecord();
			rd = new BufferedReader(new FileReader(file));
			Vector dataBuf = new Vector();

			int k = 0;
			String line = null;
			while ((line = rd.readLine()) != null) {
				// Fixed Intel HEX columns: count at characters 1–2, address at 3–6, type at 7–8,
				// data from 9, checksum in the last two characters.
				dataRec.nbrOfBytes = (byte) AdpTools.hexToInt(line.substring(1, 3));
				dataRec.recType = (byte) AdpTools.hexToInt(line.substring(7, 9));
				dataRec.chkSum = (byte) AdpTools.hexToInt(line.substring(line.length() - 2));
				byte [] header = new byte[4];

				// dataRec.data holds all the data
				dataRec.data = new byte[dataRec.nbrOfBytes];
				int j = 0;
				// One pass over hex digit pairs fills both arrays with the same index j. The first
				// four pairs after ':' form the header (count, address high, address low, type),
				// and the pairs from column 9 form the data.
				int lTotal = 2*header.length + 2*dataRec.nbrOfBytes;
				for (int i = 0; i < lTotal; i++) {
					if ((i%2) == 0) {
						if (i < (2 * dataRec.nbrOfBytes)) {
							dataRec.data[j] = (byte)AdpTools.hexToInt(line.substring(i + 9, i + 11));
						}

						if (i < 2*header.length) {
							header[j] = (byte) AdpTools.hexToInt(line.substring(i+1, i+3));
						}
						j++;
					}
				}
				 
				// calculate checksum
				if (isChkSumOk(header, dataRec) == false) {
					ci.ciDebug("*** writeHexFile => Checksum Error Corrupt File!");
					throw new AdpException(13, "(Firmware) Checksum Error In File!");
				}

				// send to board
				switch (dataRec.recType) {
				case DATA_REC: // data record
					 // The 16-bit offset is added to the base from the last extended linear
					 // address record.
					 int recAddr = dataRec.baseAddr + AdpTools.hexToInt(line.substring(3, 7));
					 // A record that does not continue the buffered block flushes the block, so
					 // each write covers one contiguous address range.
					 if (dataBuf.size() > 0 && recAddr != dataRec.addr + dataBuf.size()) {
						writeRec(dataRec, dataBuf);
						dataBuf.clear();
					 }
					 // An empty buffer takes its start address from this record.
					 if (dataBuf.size() == 0) dataRec.addr = recAddr;

					 // Blocks are capped at 255 bytes so the count fits one byte. Example: 240
					 // bytes buffered from 0x08000000 plus a 16-byte record at 0x080000F0 gives
					 // 256, so the 240 are written, addr moves to 0x080000F0, and the 16 bytes
					 // start the new block.
					 if ((dataBuf.size() + dataRec.nbrOfBytes) <= 255) {
						 for (int i = 0; i < dataRec.nbrOfBytes; i++) dataBuf.add(new Byte(dataRec.data[i]));
					 } else {
						writeRec(dataRec, dataBuf);
						dataRec.addr += dataBuf.size();
						dataBuf.clear();
						for (int i = 0; i < dataRec.nbrOfBytes; i++) dataBuf.add(new Byte(dataRec.data[i]));
					 }
					 dataRecs.add(dataRec);
					 break;
					  
				case EOF_REC: // end of file
					 // The last block is written but not cleared, so the read-back below covers
					 // exactly that block at dataRec.addr.
					 writeRec(dataRec, dataBuf);
					 // read from given address
					 dataRec.data = readFromAddr(dataRec.addr, dataBuf.size());
					 if (dataRec.data.length != dataBuf.size()) {
						ci.ciDebug("*** writeHexFile => Data length mismatch (dataRec.data.length): " + AdpTools.intToHex(dataRec.data.length, 2));
						ci.ciDebug("*** writeHexFile =>      Data length mismatch (dataBuf.size()): " + AdpTools.intToHex(dataBuf.size(), 2));
						throw new AdpException(5005, "(Firmware) Data Size Error!");
					}
					String tmp = "";
					for (int i = 0; i < dataRec.data.length; i++) {
						// if data doesn't match, then throw error with message
						byte b = ((Byte)dataBuf.get(i)).byteValue();
						// Compares the read-back bytes with the buffered ones and stops at the
						// first difference, logging both bytes.
						if (dataRec.data[i] != b) {
							ci.ciDebug("*** writeHexFile => Data mismatch (dataRec.data[i]): " + AdpTools.intToHex((int)dataRec.data[i], 2));
							ci.ciDebug("*** writeHexFile =>  Data mismatch (dataBuf.get(i)): " + AdpTools.intToHex((int)b, 2));
							throw new AdpException(5005, "(Firmware) Written Data Doesn't Match!");
						}
					}
					if (tmp.length() > 0) {
						ci.ciDebug("--- writeHexFile => data: " + tmp);
					}
					// Returning here ends the load at the end-of-file record; any lines after it
					// are never read.
					return;

				case EXT_LINEAR_ADDR_REC: // Extended Linear Address Record
					// Data collected under the old base address is flushed before the base
					// changes, because buffered bytes take their address from the old base.
					writeRec(dataRec, dataBuf); // previous collected data
					dataBuf.clear();

					dataRec.baseAddr = 0;
					// Data bytes are placed from bit 24 down, so 08 00 gives base 0x08000000.
					// Record types the switch does not handle are checked by checksum and
					// otherwise ignored.
					for (int i = 0; i < dataRec.nbrOfBytes; i++) dataRec.baseAddr = dataRec.baseAddr | ((dataRec.data[i] & 0xff) << (24 - i * 8));

					break;
				}
			}
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** writeHexFile => Exception: " + ex.getMessage());
			throw new AdpException(13, "(Firmware) Unhandled Exception: " + ex.getMessage());
		}
	}
	
	
	/**
	 * Loads firmware using the default hardware type
	 * 
	 * @param dir Path to file
	 * @param standard Main or EOBD part of flash memory to erase
	 * @throws AdpException
	 */
	public void loadFirm(String dir, boolean standard) throws AdpException {
		// Hardware type 0 selects the "_VCI+.hex" file set and skips the direct-communication
		// commands.
		loadFirm(dir, standard, 0);
	}


	/**
	 * Loads firmware for the given hardware type
	 * 
	 * @param dir
	 * @param standard
	 * @param hwType
	 * @throws AdpException
	 */
	public void loadFirm(String dir, boolean standard, int hwType) throws AdpException {
		try {
			// Type 6 is the only value that changes behaviour: it selects the "_Weasy+.hex" files
			// and wraps the session in the text commands below.
			boolean usingWeasyPlus = hwType == 6;

			ci.ciDebug("--- loadFirm => hardware type is: " + hwType);

			String filePostfix = "_VCI+.hex";
			if (usingWeasyPlus) {
				filePostfix = "_Weasy+.hex";
			}

			// add directory separator
			dir = dir + File.separator;
			ci.ciDebug("--- loadFirm => dir: " + dir);
	
			// Entering boot mode needs the boot driver subclass; any other driver fails with code
			// 12 before anything is sent.
			if (comPortCtrl.comDriver instanceof SerialCommunicationBootDriver) {
	
				boolean bootOk = ((SerialCommunicationBootDriver)comPortCtrl.comDriver).setBootMode();
				if (bootOk) {
					try {
						// Change settings such as baudrate e.t.c.
						ci.ciDebug("--- loadFirm => configComPort() Change settings such as baudrate e.t.c.");
						configComPort();

						// Sent after the port is reconfigured and before the sync byte, so the
						// following boot loader traffic passes straight through.
						if (usingWeasyPlus) {
							ci.ciDebug("--- loadFirm => using WEASY+ sending [enable_direct_communication] command");
							comPortCtrl.comDriver.write("[enable_direct_communication]".getBytes(), comPortCtrl.timeOutMs);
						}

						// Send 0x7F to finalize boot mode.
						ci.ciDebug("--- loadFirm => baudDetect() Send 0x7F to finalize boot mode.");
						baudDetect();

						// standard selects pages 1–9 for the main image; otherwise pages 10–11 are
						// erased for the eobd image. The page set must match the hex file written
						// below, since only those pages are erased.
						if (standard) {
							ci.ciDebug("--- loadFirm => Erasing main part of memory");
							// Erase main part of memory
							byte mainPages[] = new byte[] {
								0x00, 0x01,
								0x00, 0x02,
								0x00, 0x03,
								0x00, 0x04,
								0x00, 0x05,
								0x00, 0x06,
								0x00, 0x07,
								0x00, 0x08,
								0x00, 0x09
							};
							erasePages(mainPages);
						} else {
							ci.ciDebug("--- loadFirm => Erasing eobd part of memory");
							// Erase eobd part of memory
							byte eobdPages[] = new byte[] {
								0x00, 0x0a,
								0x00, 0x0b
							};
							erasePages(eobdPages);
						}


						// Both branches build the same names; the hardware type already decided
						// the postfix, so only the debug text differs.
						if (usingWeasyPlus) {
							if (standard) {
								ci.ciDebug("--- loadFirm => Writing hex file (OBD Weasy+)");
								writeHexFile(dir + "OBD" + filePostfix);
							} else {
								ci.ciDebug("--- loadFirm => Writing hex file (eOBD Weasy+)");
								writeHexFile(dir + "eOBD" + filePostfix);
							}
						} else {
							if (standard) {
								ci.ciDebug("--- loadFirm => Writing hex file (OBD VCI+)");
								writeHexFile(dir + "OBD" + filePostfix);
							} else {
								ci.ciDebug("--- loadFirm => Writing hex file (eOBD VCI+)");
								writeHexFile(dir + "eOBD" + filePostfix);
							}
						}

						ci.ciDebug("--- loadFirm => Go from address");
						// Runs the new firmware from the start of the address range that the hex
						// files write to.
						goFromAddress(0x8000000);
					} finally {
						// disable WEASY+
						if (usingWeasyPlus) {
							ci.ciDebug("--- loadFirm => using WEASY+ sending [disable_direct_communication] command");
							comPortCtrl.comDriver.write("[disable_direct_communication]".getBytes(), comPortCtrl.timeOutMs);
						}
					}
				} else {
					ci.ciDebug("*** loadFirm => Failed to set CDP+ into boot mode.");
					throw new AdpException(1013, "Failed To Initialize Boot");
				}
			} else {
				throw new AdpException(12, "comPortCtrl.comDriver is not an instance of SerialCommunicationBootDriver");
			}
		} catch (Exception ex) {
			if (ex instanceof AdpException) throw (AdpException)ex;
			ci.ciDebug("*** loadFirm => Exception: " + ex.getMessage());
			throw new AdpException(1011, "(Loading Firmware) Unhandled Exception: " + ex.getMessage());
		}
	}
}
