/*
 * Base for services that talk to a unit over a serial port through the shared
 * SerialCommunicationDriver. A subclass opens the port, writes command strings, reads the replies
 * and then closes the port. openComPort sets the baud rate on the given port info before opening
 * the port.
 */
package autocom.hw.configuration;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public abstract class AbstractHardwareConfigurationService {
	
	private final int DEFAULT_TIMEOUT_MS = 10000;
	private final int CDP_PLUS_BAUD_RATE = 115200;
	
	private final int TIMEOUT = 10000;
	private SerialPortInfo serialPortInfo;
	protected SerialCommunicationDriver serialCommunicationDriver;

	protected AbstractHardwareConfigurationService(SerialPortInfo serialPortInfo, SerialCommunicationDriver serialCommunicationDriver) {	
		this.serialPortInfo = serialPortInfo;
		this.serialCommunicationDriver = serialCommunicationDriver;
	}
	
	protected void openComPort() throws SerialCommunicationException  {
		
		// This changes the caller's SerialPortInfo object itself, so anyone else holding it also
		// sees 115200.
		this.serialPortInfo.setBaudRate(CDP_PLUS_BAUD_RATE);
		
		this.serialCommunicationDriver.openComPort(this.serialPortInfo, 
												   2, 
												   8, 
												   1, 
												   3, 
												   DEFAULT_TIMEOUT_MS);
		
	}
	
	protected void closeComPort() throws SerialCommunicationException {
		
		this.serialCommunicationDriver.closeComPort();
	}
	
	protected void writeToVci(String cmd) throws SerialCommunicationException {
		
		this.serialCommunicationDriver.write(cmd.getBytes(), DEFAULT_TIMEOUT_MS);
		
	}
	
	/**
	 * Appends each byte as a char until the 10000 ms window ends, or, when stopOnFirstCR is set,
	 * just after the first carriage return (13), which stays in the result. Without that flag the
	 * call always waits out the whole window, and if nothing arrives it returns "".
	 */
	protected String readFromVci(boolean stopOnFirstCR) throws SerialCommunicationException {
		
		String returnString = "";
		char currentByte; 
		char CR = 13;
		long timeout = System.currentTimeMillis() + TIMEOUT;
		while(System.currentTimeMillis() <= timeout) {
			
			if(this.serialCommunicationDriver.available(DEFAULT_TIMEOUT_MS)) {
				
				currentByte = (char)this.serialCommunicationDriver.read(DEFAULT_TIMEOUT_MS);
				returnString += currentByte;
				if(stopOnFirstCR && CR == currentByte) {
					
					break;
				}
			}
		}
		
		return returnString;
	}

}
