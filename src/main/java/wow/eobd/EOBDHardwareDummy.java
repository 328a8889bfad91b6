/*
 * Simulates an EOBD hardware interface with no device attached: the lifecycle and configuration
 * methods do nothing, and most service methods hand the request to a private table. Each table
 * switches on the requested id, builds fresh EOBDAnswer objects from fixed byte arrays, and throws
 * EOBDExceptionProtocol with code 8 for any id it lacks. Several tables exist per service, and
 * each public service method picks one, so changing that choice changes the first EOBDAnswer
 * argument and the set of ids that succeed. Three fields shape some replies: freezeFrameStatus
 * feeds service2, service4Success feeds service4, and errorStatus feeds service3 and is rewritten
 * by service4, so a service4 call changes what the next service3 call returns.
 */
package wow.eobd;

import autocom.adpinterface.CarInterfaceCallback;
import autocom.eobd.heavyDuty.EOBDAnswerHD;

import wow.basic.communication.SerialPortInfo;

/**
 * Dummy for Hardware class
 */
public class EOBDHardwareDummy implements EOBDHardware
{
	/**
	 * Selects which reply set service3 builds: 0, 1 and 2 each have their own case, and any other
	 * value gets the same reply as 0. service4 overwrites it with 0 or 1. Starting at 2 means a
	 * first service3 call, before any setter or service4, returns the three-answer set whose
	 * middle answer carries a payload.
	 */
	private int errorStatus = 2;
	private double rpm = 1050;
	/**
	 * Chooses between the two pid 2 replies of service2; the default false gives the variant whose
	 * three bytes after the pid are all zero.
	 */
	private boolean freezeFrameStatus = false;
	/**
	 * Read by every service4 call. Because service4 sets errorStatus to 0 on success, this flag
	 * only changes the outcome while errorStatus is not 0.
	 */
	private boolean service4Success = true;
	
	/**
	 * Constructor
	 * 
	 */
	public EOBDHardwareDummy()
	{
	}
	
	/**
	 * Constructor only for testing the dummy communication
	 * 
	 * @param testarg To ensure that the constructor is different from the one above
	 * 
	 */
	public EOBDHardwareDummy(Object testarg)
	{
		// just a dummy
	}
	
	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#create(CarInterfaceCallback)
	 */
	@Override
	public void create(CarInterfaceCallback ui_callback) throws EOBDException
	{
		// just a dummy
	}
	
	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#destroy()
	 */
	@Override
	public void destroy() throws EOBDException
	{
		// just a dummy
	}

	/**
	 * Dummy just returns always 0
	 */
	@Override
	public int getProtocol()
	{
		return 0;
	}

	/**
	 * The value is fixed; create, open and setInitializationOrder keep no state, so nothing called
	 * beforehand changes it.
	 */
	@Override
	public int getInitialisationStatus()
	{
		// Returned whether or not create or open were ever called.
		return 4;
	}
	
	/**
	 * Sets the error status which this dummy should generate
	 * 
	 * @param newErrorStatus To be set, use the values of wow.eobd.EOBDHardwareDummy#errorStatus
	 */
	public void setErrorStatus(int newErrorStatus)
	{
		// Stored as given with no range check; a value such as 7 makes service3 take its default
		// branch, which answers exactly as for 0.
		errorStatus = newErrorStatus;
	}

	/**
	 * Sets the freeze frame status which this dummy should generate
	 * 
	 * @param newFreezeFrameStatus To be set
	 */
	public void setFreezeFrameStatus(boolean newFreezeFrameStatus)
	{
		// Only the pid 2 branch of the service 2 table that service2 uses reads this value, so the
		// change shows up on the next service2(0x02, 0) call.
		freezeFrameStatus = newFreezeFrameStatus;
	}
	
	/**
	 * Sets the status if the service 4 (clear stored DTCs and MIL) was successful
	 * 
	 * @param newService4Success To be set
	 */
	public void setService4Success(boolean newService4Success)
	{
		// Setting false does not by itself make service4 fail: if errorStatus is already 0,
		// service4 still reports success.
		service4Success = newService4Success;
	}
	
	/**
	 * Sets the current average of the engine speed in 1/min. 
	 *  
	 * @param newRpm To be set
	 */
	public void setRpm(double newRpm)
	{
		// Stored as given, with no range check.
		rpm = newRpm;
	}
	
	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#isServiceSupported(int)
	 */
	@Override
	public boolean isServiceSupported(int serviceNo)
	{
		// Services 1 to 7 and 9 report true; everything else is false, including 8, which matches
		// service8 always throwing.
		switch (serviceNo)
		{
			// These explicit false cases give the same result as the default branch, so removing
			// them would not change any return value.
			case 0:
			case 8:
			case 98:
			case 99:
				return false;
		
			// These are the services whose public methods return canned answers here, apart from
			// service4, which needs no table.
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 9:
				return true;
			
			default:
				return false;
		}
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#setInitializationOrder(int[])
	 */
	@Override
	public void setInitializationOrder(int[] order) throws EOBDException
	{
		// just a dummy
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#open(SerialPortInfo[])
	 */
	@Override
	public void open(SerialPortInfo[] commPorts) throws EOBDException
	{
		// just a dummy
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#close()
	 */
	@Override
	public void close() throws EOBDException
	{
		// just a dummy
	}

	/**
	 * Dummy just throws an exception, because not implemented in dummy
	 */
	@Override
	public byte[] rawCommunication(byte[] data) throws EOBDException
	{
		// Code 3 with an empty third argument, the same pattern rawService and serviceX use;
		// callers cannot tell these cases apart by code alone.
		throw new EOBDException(3, "rawCommunication not implemented", "");
	}

	/**
	 * Dummy just throws an exception, because not implemented in dummy
	 */
	@Override
	public EOBDAnswer[] rawService(EOBDRequest request)
	throws EOBDException
	{
		throw new EOBDException(
			3,
			"rawService not implemented",
			"");
	}

	/**
	 * Simulates service 01
	 * 
	 * @param pid The id of the parameter
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service1_Lupo(int pid)
		throws EOBDException
	{
		// Starts as null so that the switch can signal an unknown pid without a separate flag; the
		// check after the switch turns null into the NACK exception.
		byte[] databytes = null;
		
		// Every case allocates a new six-byte array, and Java zero-fills new arrays, so only the
		// non-zero bytes are assigned. Byte 0 equals the pid in every case; for pid 0 the zero
		// fill already provides it. A fresh array per call means callers can modify the returned
		// bytes without affecting later calls.
		switch (pid)
		{
			case 0x00 :
				databytes = new byte[6];
				// The (byte) cast is needed for any literal above 0x7f because Java byte is
				// signed; 0xbe is stored as -66, and the bit pattern stays the same.
				databytes[1] = (byte) 0xbe;
				databytes[2] = 0x3e;
				databytes[3] = (byte) 0xa8;
				databytes[4] = 0x11;
				databytes[5] = (byte) 0xb9;
				break;
			case 0x01 :
				databytes = new byte[6];
				databytes[0] = 0x01;
				databytes[2] = 0x07;
				databytes[3] = (byte) 0xe5;
				databytes[5] = (byte) 0xf1;
				break;
			case 0x03 :
				databytes = new byte[6];
				databytes[0] = 0x03;
				databytes[1] = 0x01;
				databytes[3] = 0x08;
				break;
			case 0x04 :
				databytes = new byte[6];
				databytes[0] = 0x04;
				databytes[2] = 0x08;
				break;
			case 0x05 :
				databytes = new byte[6];
				databytes[0] = 0x05;
				databytes[1] = 0x48;
				databytes[2] = 0x51;
				break;
			case 0x06 :
				databytes = new byte[6];
				databytes[0] = 0x06;
				databytes[1] = (byte) 0x80;
				databytes[2] = (byte) 0x8a;
				break;
			case 0x07 :
				databytes = new byte[6];
				databytes[0] = 0x07;
				databytes[1] = (byte) 0x88;
				databytes[2] = (byte) 0x93;
				break;
			case 0x0b :
				databytes = new byte[6];
				databytes[0] = 0x0b;
				databytes[1] = 0x60;
				databytes[2] = 0x6f;
				break;
			case 0x0c :
				databytes = new byte[6];
				databytes[0] = 0x0c;
				databytes[3] = 0x10;
				break;
			case 0x0d :
				databytes = new byte[6];
				databytes[0] = 0x0d;
				databytes[2] = 0x11;
				break;
			case 0x0e :
				databytes = new byte[6];
				databytes[0] = 0x0e;
				databytes[1] = (byte) 0x80;
				databytes[2] = (byte) 0x92;
				break;
			case 0x0f :
				databytes = new byte[6];
				databytes[0] = 0x0f;
				databytes[1] = 0x49;
				databytes[2] = 0x5c;
				break;
			case 0x11 :
				databytes = new byte[6];
				databytes[0] = 0x11;
				databytes[1] = 0x0f;
				databytes[2] = 0x24;
				break;
			case 0x13 :
				databytes = new byte[6];
				databytes[0] = 0x13;
				databytes[1] = 0x03;
				databytes[2] = 0x1a;
				break;

			// The blank line only separates groups of pids; the cases below follow the same
			// pattern of a six-byte array with the pid in byte 0.
			case 0x15 :
				databytes = new byte[6];
				databytes[0] = 0x15;
				databytes[1] = 0x57;
				databytes[2] = (byte) 0xff;
				databytes[3] = 0x6f;
				break;
			case 0x1c :
				databytes = new byte[6];
				databytes[0] = 0x1c;
				databytes[1] = 0x06;
				databytes[2] = 0x26;
				break;

			// In this case and the 0x00 case, the set bytes are spread across indices 1 to 5,
			// unlike the simpler cases that set only index 1 or 2.
			case 0x20 :
				databytes = new byte[6];
				databytes[0] = 0x20;
				databytes[1] = (byte) 0x80;
				databytes[3] = 0x10;
				databytes[5] = (byte) 0xb4;
				break;
			case 0x21 :
				databytes = new byte[6];
				databytes[0] = 0x21;
				databytes[3] = 0x25;
				break;

			// The highest pid this table answers; any pid above it, or any missing value such as
			// 0x02 or 0x10, reaches the default branch.
			case 0x34 :
				databytes = new byte[6];
				databytes[0] = 0x34;
				databytes[1] = (byte) 0x80;
				databytes[3] = 0x7f;
				databytes[4] = (byte) 0xfe;
				databytes[5] = 0x35;
				break;
				
		    // Sets null explicitly instead of throwing here, so all unknown pids share the single
		    // throw after the switch.
		    default :
            	databytes = null;
    		    break;
		}
		
		// A matched pid always yields exactly one answer, built with 0x10 and 0x41 around the six
		// bytes.
		if (null != databytes)
		{
			// A new array is allocated per call, so callers may change it without affecting later
			// calls.
			EOBDAnswer[] retval = new EOBDAnswer[1];			
			retval[0] = new EOBDAnswer(0x10, 0x41, databytes);
			return retval;
		}
		else
		{
			// The same exception type, code 8 and message appear in every table for an unknown id,
			// so a caller can handle unsupported ids the same way for all services.
			throw new EOBDExceptionProtocol(
				8,
				"NACK message from EOBD received",
				"");
		}
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#service1(int)
	 */
	@Override
	public EOBDAnswer[] service1(int pid) throws EOBDException
	{
		// Routes to the table above, whose answers carry 0x10 as first argument. The other service
		// 1 table further down uses 0x0a, answers a different set of pids (for example 0x40 and
		// 0xe0) and lacks 0x0b, so switching tables changes which pids succeed.
		return service1_Lupo(pid);	
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#service2(int, int)
	 */
	@Override
	public EOBDAnswer[] service2(int pid, int frameNo) throws EOBDException
	{
		// The service 2 table used here is the one that reads freezeFrameStatus; the other service
		// 2 table below does not.
		return service2_simu(pid, frameNo);
	}

	/**
	 * Simulates service 2
	 * 
	 * @param pid The id of the parameter
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service2_simu(int pid, int frameNo)
		throws EOBDException
	{
		// The frame is checked before the pid, and the exception type differs from the unknown-pid
		// case. For example, service2(0x02, 1) throws EOBDExceptionIllegalParameter even though
		// pid 2 exists, while service2(0x05, 0) throws EOBDExceptionProtocol.
		if (frameNo != 0x00) throw new EOBDExceptionIllegalParameter(
				8,
				"frame not supported",
				"");

		switch (pid)
		{
			// Each case uses braces so its local retval and databytes names can repeat without
			// clashing with the other case.
			case 0x00 : {
				EOBDAnswer[] retval = new EOBDAnswer[1];			
				
				// Six bytes here, while the pid 2 answers below use four, so callers must not
				// assume one payload length for service 2.
				byte[] databytes = new byte[6];
				databytes[0] = 0x00;	// provided PIDs
				databytes[1] = 0x00;
				databytes[2] = 0x40;
				databytes[3] = 0x00;
				retval[0] = new EOBDAnswer(0x01, 0x42, databytes);
				return retval;
			}
			case 0x02 : {
				EOBDAnswer[] retval = new EOBDAnswer[1];			
				
				// Both branches build a four-byte payload starting with 0x02; only bytes 2 and 3
				// differ (0x01 and 0x30 when true, zero when false).
				if (freezeFrameStatus)
				{
					byte[] databytes = new byte[4];
					databytes[0] = 0x02;	// data for DTC causing freeze frame
					databytes[1] = 0x00;
					databytes[2] = 0x01;
					databytes[3] = 0x30;
					retval[0] = new EOBDAnswer(0x01, 0x42, databytes);
				}
				else
				{
					// The explicit zero assignments match Java's default fill; they only mirror
					// the layout of the branch above.
					byte[] databytes = new byte[4];
					databytes[0] = 0x02;	// data for DTC causing freeze frame
					databytes[1] = 0x00;
					databytes[2] = 0x00;
					databytes[3] = 0x00;
					retval[0] = new EOBDAnswer(0x01, 0x42, databytes);					
				}

				return retval;
			}
		    
			// Any pid other than 0x00 and 0x02 gets the shared NACK exception, even with frame 0.
			default :
				throw new EOBDExceptionProtocol(
					8,
					"NACK message from EOBD received",
					"");
		}
	}
	

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#service3()
	 */
	@Override
	public EOBDAnswer[] service3() throws EOBDException
	{
		// The simulated dummy
		return service3_simu();
	}

	/**
	 * Simulates service 3 (report emission-related DTCs (diagnostic trouble codes)).
	 * 
	 * @return The dummy answer
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service3_simu()
		throws EOBDException
	{
		// Declared without a value; every branch, including the default, assigns it, so the
		// compiler accepts the return below.
		EOBDAnswer[] retval;
		
		// Each case builds new answer objects, so repeated calls never share arrays.
		switch (errorStatus)
		{
			// Three answers with first arguments 1, 2 and 3, each holding six zero bytes.
			case 0 :
				// no emission-related DTC
				retval = new EOBDAnswer[3];
				retval[0] = new EOBDAnswer(0x01, 0x43, new byte[6]);	// No ECU sent -> only first byte may send for Lupo ECU 
				retval[1] = new EOBDAnswer(0x02, 0x43, new byte[6]);	// No DTC codes
				retval[2] = new EOBDAnswer(0x03, 0x43, new byte[6]);	// No ECU sent -> only first byte may send for Lupo ECU
				break;

			case 1 :
				// emission-related DTC -> OK
				retval = new EOBDAnswer[4];
				retval[0] = new EOBDAnswer(0x01, 0x43, 
					new byte[] {0x01, 0x43, 0x01, (byte) 0x96, 0x02, 0x34});	// Response came from 2 ECU
				retval[1] = new EOBDAnswer(0x02, 0x43, 
					new byte[] {0x04, 0x43, 0x00, 0x00, 0x00, 0x00});			// No DTC codes	
				retval[2] = new EOBDAnswer(0x01, 0x43, 
					new byte[] {0x02, (byte) 0xcd, 0x03, 0x57, 0x0a, 0x24});	// Response came from 2 ECU
				retval[3] = new EOBDAnswer(0x03, 0x43, new byte[6]);			// ECU did not sent
				break;
				
			case 2 :
				// emission-related DTC -> Error
				retval = new EOBDAnswer[3];
				retval[0] = new EOBDAnswer(0x01, 0x43, new byte[6]);	// No ECU sent
				retval[1] = new EOBDAnswer(0x02, 0x43, 				
					new byte[] {0x04, 0x43, 0x00, 0x00, 0x00, 0x00});	// No DTC codes				
				retval[2] = new EOBDAnswer(0x03, 0x43, new byte[6]);	// No ECU sent
				break;
				
			// Gives the same answers as case 0, so any errorStatus outside 0 to 2 looks like 0 to
			// callers of service3. It has no break because it is the last branch.
			default :
				retval = new EOBDAnswer[3];			
				retval[0] = new EOBDAnswer(0x01, 0x43, new byte[6]);	// No ECU sent
				retval[1] = new EOBDAnswer(0x02, 0x43, new byte[6]);	// No DTC codes				
				retval[2] = new EOBDAnswer(0x03, 0x43, new byte[6]);	// No ECU sent
		}

		// Reads errorStatus without changing it, so calling service3 repeatedly gives the same
		// answers until a setter or service4 runs.
		return retval;
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#service4()
	 */
	@Override
	public EOBDAnswer[] service4() throws EOBDException
	{
		// Always three answers; the first and last have an empty payload with 0x44, and only the
		// middle one depends on the state.
		EOBDAnswer[] retval;
		
		retval = new EOBDAnswer[3];
		retval[0] = new EOBDAnswer(0x01, 0x44, new byte[0]);		
		
		// Uses the non-short-circuit |; both sides are plain field reads, so the result equals ||.
		// Example: service4Success false and errorStatus 2 take the else branch and set
		// errorStatus to 1; a second call with the same flag still fails, since 1 is not 0.
		if ((service4Success) | (errorStatus == 0))
		{
			retval[1] = new EOBDAnswer(0x02, 0x44, new byte[0]);
			// Makes the next service3 call return the case 0 set, and makes later service4 calls
			// succeed even if service4Success is then set to false.
			errorStatus = 0;
		}
		else
		{
			// Replaces the 0x44 answer with 0x7f and the two-byte payload; the first and last
			// answers keep 0x44 either way.
			retval[1] = new EOBDAnswer(0x02, 0x7f, new byte[] {0x04, 0x22});
			// Overwrites errorStatus with 1 whatever it was, so a status of 2 becomes 1 and the
			// next service3 returns the four-answer set.
			errorStatus = 1;
		}
		
		retval[2] = new EOBDAnswer(0x03, 0x44, new byte[0]);
		
		return retval;
	}

	/**
	 * Simulates service 05
	 * 
	 * @param pid The id of the parameter
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service5_Lupo(int pid, int sensorCode)
		throws EOBDException
	{
		// Only sensor codes 1 and 2 have data. An unmatched pid breaks out of its inner switch,
		// skips the other if, and reaches the NACK throw at the end; so does any other sensor
		// code.
		if (sensorCode == 0x01) 
		{
			// In every answer for sensor 1, byte 0 equals the pid and byte 1 equals the sensor
			// code 0x01.
			switch (pid)
		    {
		        case 0x00 : {
					EOBDAnswer[] retval = new EOBDAnswer[1];			
					
					byte[] databytes = new byte[6];
					databytes[1] = 0x01;
					databytes[5] = 0x01;
					retval[0] = new EOBDAnswer(0x10, 0x45, databytes);
					return retval;
				}
		        case 0x20 : {
					EOBDAnswer[] retval = new EOBDAnswer[1];			
					
					byte[] databytes = new byte[6];
					databytes[0] = 0x20;
					databytes[1] = 0x01;
					databytes[5] = 0x01;
					retval[0] = new EOBDAnswer(0x10, 0x45, databytes);
					return retval;
				}
		        case 0x40 : {
					EOBDAnswer[] retval = new EOBDAnswer[1];			
					
					byte[] databytes = new byte[6];
					databytes[0] = 0x40;
					databytes[1] = 0x01;
					databytes[5] = 0x01;
					retval[0] = new EOBDAnswer(0x10, 0x45, databytes);
					return retval;
				}
		        case 0x60 : {
					EOBDAnswer[] retval = new EOBDAnswer[1];			
					
					byte[] databytes = new byte[6];
					// Unlike the three pids above, this answer leaves byte 5 zero.
					databytes[0] = 0x60;
					databytes[1] = 0x01;
					retval[0] = new EOBDAnswer(0x10, 0x45, databytes);
					return retval;
				}
		            
				default :
		            break;
		    }
		}
		
		// Not an else branch; it is safe because a match under sensor 1 has already returned, and
		// sensorCode cannot be both 1 and 2.
		if (sensorCode == 0x02)
		{		    
			// Byte 1 equals 0x02 in every answer here, mirroring the sensor code the same way the
			// sensor 1 answers do.
			switch (pid)
		    {
		        case 0x00 : {
					EOBDAnswer[] retval = new EOBDAnswer[1];			
					
					byte[] databytes = new byte[6];
					databytes[1] = 0x02;
					databytes[2] = (byte) 0xc3;
					retval[0] = new EOBDAnswer(0x10, 0x45, databytes);
					return retval;
				}
		        case 0x01 : {
					EOBDAnswer[] retval = new EOBDAnswer[1];			
					
					byte[] databytes = new byte[6];
					databytes[0] = 0x01;
					databytes[1] = 0x02;
					databytes[2] = 0x73;
					databytes[3] = 0x7e;
					retval[0] = new EOBDAnswer(0x10, 0x45, databytes);
					return retval;
				}					
		        case 0x02 : {
					EOBDAnswer[] retval = new EOBDAnswer[1];			
					
					byte[] databytes = new byte[6];
					databytes[0] = 0x02;
					databytes[1] = 0x02;
					databytes[2] = 0x73;
					databytes[3] = 0x7f;
					retval[0] = new EOBDAnswer(0x10, 0x45, databytes);
					return retval;
				}	
		        case 0x07 : {
					EOBDAnswer[] retval = new EOBDAnswer[1];			
					
					byte[] databytes = new byte[6];
					databytes[0] = 0x07;
					databytes[1] = 0x02;
					databytes[4] = 0x73;
					databytes[5] = (byte) 0x84;
					retval[0] = new EOBDAnswer(0x10, 0x45, databytes);
					return retval;
				}
		        case 0x08 : {
					EOBDAnswer[] retval = new EOBDAnswer[1];			
					
					// Built from an array literal because all six bytes are non-zero; the (byte)
					// casts cover the values above 0x7f.
					retval[0] = new EOBDAnswer(0x10, 0x45, 
							new byte[] { 0x08, 0x02, (byte) 0x9d, 0x73,(byte) 0xc9, (byte) 0xeb });
					return retval;
				}

				default :
		            break;
		    }
		}

		// Reached for any sensor code other than 1 or 2, or for a pid missing from that sensor's
		// switch.
		throw new EOBDExceptionProtocol(
			8,
			"NACK message from EOBD received",
			"");	
	}
	
	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#service5(int, int)
	 */
	@Override
	public EOBDAnswer[] service5(int pid, int sensorCode) throws EOBDException
	{
		// Routes to the service 5 table further down, whose answers carry 0x0a as first argument
		// and whose sensor 1 table also answers pids 0x09, 0x20 and 0x30 to 0x32.
		return service5_yaris(pid, sensorCode);	
	}

	/**
	 * Simulates service 06. The values were taken from a BMW 745d (f01).
	 * 
	 * @param tid The id of the parameter
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service6_BMW745(int tid) throws EOBDException
	{
		// Cases without braces share one scope in a Java switch, which is why each case declares
		// differently named arrays such as databytes1 and databytes2.
		EOBDAnswer[] result = null;
		
		// Byte 0 is not always the requested tid here: tid 0x02 returns answers starting with 0x03
		// and tid 0x03 one starting with 0x09. The number of answers also varies: one for tid 0
		// and 3, two for tid 1 and 2.
		switch (tid)
        {
            case 0x00 :
            	// MID 00H1, TIDs 00H through 20H
            	result = new EOBDAnswer[1];
            
            	byte[] databytes = new byte[6];
            	databytes[0] = 0x00;
            	databytes[1] = (byte) 0xff;
            	databytes[2] = (byte) 0xa0;
            	databytes[3] = (byte) 0x80;
            	
            	// Every answer in this table uses 0x12 and 0x46.
            	result[0] = new EOBDAnswer(0x12, 0x46, databytes);
                break;

            case 0x01 :
            	// MID 02H1, TID 01H
            	result = new EOBDAnswer[2];
            	
            	// The two answers for tid 1 differ only in bytes 1 and 3.
            	byte[] databytes1 = new byte[6];
            	databytes1[0] = 0x01;
            	databytes1[1] = (byte) 0x95;
            	databytes1[2] = 0x14;
            	databytes1[3] = (byte) 0xea;
            	databytes1[4] = 0x10;
            	result[0] = new EOBDAnswer(0x12, 0x46, databytes1);
            	
            	byte[] databytes2 = new byte[6];
            	databytes2[0] = 0x01;
            	databytes2[1] = (byte) 0x97;
            	databytes2[2] = 0x14;
            	databytes2[3] = (byte) 0xf3;
            	databytes2[4] = 0x10;
            	result[1] = new EOBDAnswer(0x12, 0x46, databytes2);
                break;

            case 0x02 :
            	// MID 04H1, TID 03H
            	result = new EOBDAnswer[2];
            	
            	byte[] databytes3 = new byte[6];
            	databytes3[0] = 0x03;
            	databytes3[1] = (byte) 0x81;
            	databytes3[3] = (byte) 0x96;
            	databytes3[5] = 0x20;
            	result[0] = new EOBDAnswer(0x12, 0x46, databytes3);
            	
            	byte[] databytes4 = new byte[6];
            	databytes4[0] = 0x03;
            	databytes4[1] = (byte) 0x84;
            	databytes4[3] = (byte) 0x80;
            	databytes4[5] = 0x20;
            	result[1] = new EOBDAnswer(0x12, 0x46, databytes4);
                break;

            case 0x03 :
            	// MID 09H1, TID 02H
            	result = new EOBDAnswer[1];
            	byte[] databytes5 = new byte[6];
            	databytes5[0] = 0x09;
            	databytes5[1] = (byte) 0x89;
            	databytes5[3] = (byte) 0xcd;
            	databytes5[5] = (byte) 0xbd;
            	result[0] = new EOBDAnswer(0x12, 0x46, databytes5);
                break;
            
            default :
				// The throw leaves the method, so no break follows it; result stays null only on
				// this path, and that null is never returned.
				throw new EOBDExceptionProtocol(
					8,
					"NACK message from EOBD received",
					"");	
        }
            
		return result;
	}		
	
	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#service6(int)
	 */
	@Override
	public EOBDAnswer[] service6(int tid) throws EOBDException
	{
		// Routes to the service 6 table further down, which answers only pids 0x00 and 0x01 with
		// single answers built with 0x0a; tid 0x02 or 0x03 therefore throws here.
		return service6_yaris(tid);	
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#service7()
	 */
	@Override
	public EOBDAnswer[] service7() throws EOBDException
	{
		// The yaris
		return service7_yaris();
	}

	/**
	 * Simulates service 7 (report emission-related DTCs (diagnostic trouble codes) which were detected during current or last completed driving cycle).
	 * 
	 * @return The dummy answer
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service7_simu()
		throws EOBDException
	{
		// Switches on errorStatus like the service 3 table, but with the status mapping swapped:
		// here status 1 gives the three-answer set with a middle payload and status 2 gives the
		// four-answer set. Its answers use 0x43, not the 0x47 of the service 7 table that service7
		// calls.
		EOBDAnswer[] retval;
		
		switch (errorStatus)
		{
			case 1 :
				retval = new EOBDAnswer[3];
				retval[0] = new EOBDAnswer(0x01, 0x43, new byte[6]);	// No ECU sent -> only first byte may send for Lupo ECU 
				retval[1] = new EOBDAnswer(0x02, 0x43, 
					new byte[] {0x04, 0x43, 0x00, 0x00, 0x00, 0x00});			// No DTC codes	
				retval[2] = new EOBDAnswer(0x03, 0x43, new byte[6]);			// ECU did not sent
				break;
				
			case 2 :
				retval = new EOBDAnswer[4];
				retval[0] = new EOBDAnswer(0x01, 0x43, 
					new byte[] {0x01, 0x43, 0x01, (byte) 0x96, 0x02, 0x34});	// Response came from 2 ECU
				retval[1] = new EOBDAnswer(0x02, 0x43, 
					new byte[] {0x04, 0x43, 0x00, 0x00, 0x00, 0x00});			// No DTC codes	
				retval[2] = new EOBDAnswer(0x01, 0x43, 
					new byte[] {0x02, (byte) 0xcd, 0x03, 0x57, 0x0a, 0x24});	// Response came from 2 ECU
				retval[3] = new EOBDAnswer(0x03, 0x43, new byte[6]);			// ECU did not sent
				break;

			// Status 0 is grouped with the default, so any value outside 1 and 2 gives three
			// answers with six zero bytes each.
			case 0 :
			default :
				// no emission-related DTC
				retval = new EOBDAnswer[3];
				retval[0] = new EOBDAnswer(0x01, 0x43, new byte[6]);	// No ECU sent
				retval[1] = new EOBDAnswer(0x02, 0x43, new byte[6]);	// No DTC codes				
				retval[2] = new EOBDAnswer(0x03, 0x43, new byte[6]);	// No ECU sent				
		}		

		return retval;
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#service8(int)
	 */
	@Override
	public EOBDAnswer[] service8(int tid) throws EOBDException
	{
		// Throws the EOBDExceptionCommunicationError subtype with code 3 and the same message text
		// as serviceX, so a catch on EOBDException still handles it.
		throw new EOBDExceptionCommunicationError(
			3,
			"serviceX not implemented",
			"");
	}

	/**
	 * Simulates service 09
	 * 
	 * @param informationType The id of the parameter
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service9_BMW745(int informationType)
		throws EOBDException
	{
		// Answers in this table mix two first arguments, 0x18 and 0x12, so one request can yield
		// answers from both values, in an order that varies by case.
		EOBDAnswer[] result = null;
		
		switch (informationType)
		{
			// Two answers with the same shape, one per first argument, differing only in byte 2.
			case 0x00 : {
				result = new EOBDAnswer[2];

				byte[] databytes = new byte[6];
				databytes[0] = 0x00;
				databytes[1] = 0x01;
				databytes[2] = 0x3c;
				result[0] = new EOBDAnswer(0x18, 0x49, databytes);			
				
				byte[] databytes2 = new byte[6];
				databytes2[0] = 0x00;
				databytes2[1] = 0x01;
				databytes2[2] = (byte) 0xfc;
				result[1] = new EOBDAnswer(0x12, 0x49, databytes2);				
				break;
			}
			
			case 0x01 :	{
				result = new EOBDAnswer[1];
				byte[] databytes = new byte[6];
				databytes[0] = 0x01;
				databytes[1] = 0x05;
				databytes[2] = (byte) 0xd5;
				result[0] = new EOBDAnswer(0x12, 0x49, databytes);			
				break;
			}

			// Five answers from 0x12, where byte 1 counts 1 to 5 and byte 0 stays 0x02.
			case 0x02 :	{
				result = new EOBDAnswer[5];			
				byte[] databytes = new byte[6];
				databytes[0] = 0x02;
				databytes[1] = 0x01;
				databytes[5] = (byte) 0xff;
				result[0] = new EOBDAnswer(0x12, 0x49, databytes);
	            result[1] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x02, 0x02, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff });
	            result[2] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x02, 0x03, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff });
	            result[3] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x02, 0x04, (byte) 0xff, 0x5a, 0x5a, 0x5a });
	            result[4] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x02, 0x05, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff });
				break;
	        }

            case 0x03 : {
				result = new EOBDAnswer[2];			
				byte[] databytes = new byte[6];
				databytes[0] = 0x03;
				databytes[1] = 0x08;
				databytes[2] = (byte) 0xe0;
				result[0] = new EOBDAnswer(0x18, 0x49, databytes);			

				byte[] databytes2 = new byte[6];
				databytes2[0] = 0x03;
				databytes2[1] = 0x08;
				databytes2[2] = (byte) 0xda;
				result[1] = new EOBDAnswer(0x12, 0x49, databytes2);			
                break;
            }
                
            case 0x04 : {
				// Data are for BMW

				result = new EOBDAnswer[16];
	            // Sixteen answers in which byte 1 runs 1 to 8; each value appears twice, once with
	            // 0x18 and once with 0x12, and the order of the two alternates between pairs.
	            result[0] = new EOBDAnswer(0x18, 0x49, new byte[] { 0x04, 0x01, '7', '5', '2', '4' });
	            result[1] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x04, 0x01, '0', '0', '0', '0' });
	            result[2] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x04, 0x02, '0', '7', '5', '2' });
				
	            // Index 5 stays zero from the default fill, so this answer carries three
	            // characters where the literal arrays carry four.
	            byte[] databytes = new byte[6];
	            databytes[0] = 0x04;
	            databytes[1] = 0x02;
	            databytes[2] = '3';
	            databytes[3] = '7';
	            databytes[4] = '5';
	            result[3] = new EOBDAnswer(0x18, 0x49, databytes);
	            
	            result[4] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x04, 0x03, '3', '3', '6', '8' });
	            
	            byte[] databytes2 = new byte[6];
	            databytes2[0] = 0x04;
	            databytes2[1] = 0x03;
	            // Only bytes 0 and 1 are set, so the four data bytes are zero; the answers at
	            // indices 6, 7, 13, 14 and 15 follow the same pattern.
	            result[5] = new EOBDAnswer(0x18, 0x49, databytes2);
	            
	            byte[] databytes3 = new byte[6];
	            databytes3[0] = 0x04;
	            databytes3[1] = 0x04;
	            result[6] = new EOBDAnswer(0x12, 0x49, databytes3);
	            
	            byte[] databytes4 = new byte[6];
	            databytes4[0] = 0x04;
	            databytes4[1] = 0x04;
	            result[7] = new EOBDAnswer(0x18, 0x49, databytes4);
	            
	            result[8] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x04, 0x05, '0', '0', '0', '0' });
	            result[9] = new EOBDAnswer(0x18, 0x49, new byte[] { 0x04, 0x05, '7', '5', '2', '5' });
	            result[10] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x04, 0x06, '0', '7', '5', '2' });
	            
	            byte[] databytes5 = new byte[6];
	            databytes5[0] = 0x04;
	            databytes5[1] = 0x06;
	            databytes5[2] = '1';
	            databytes5[3] = '6';
	            databytes5[4] = '9';
	            result[11] = new EOBDAnswer(0x18, 0x49, databytes5);
	            
	            result[12] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x04, 0x07, '4', '9', '9', '9' });
	            
				byte[] databytes6 = new byte[6];
				databytes6[0] = 0x04;
				databytes6[1] = 0x07;
	            result[13] = new EOBDAnswer(0x18, 0x49, databytes6);
	            
				byte[] databytes7 = new byte[6];
				databytes7[0] = 0x04;
				databytes7[1] = 0x08;
	            result[14] = new EOBDAnswer(0x12, 0x49, databytes7);
	            
				byte[] databytes8 = new byte[6];
				databytes8[0] = 0x04;
				databytes8[1] = 0x08;
	            result[15] = new EOBDAnswer(0x18, 0x49, databytes8);
	            
				break;
            }
            
            case 0x05 : {

				result = new EOBDAnswer[2];			
				
				byte[] databytes = new byte[6];
				databytes[0] = 0x05;
				databytes[1] = 0x02;
				databytes[2] = (byte) 0xd6;
				result[0] = new EOBDAnswer(0x12, 0x49, databytes);			

				byte[] databytes2 = new byte[6];
				databytes2[0] = 0x05;
				databytes2[1] = 0x02;
				databytes2[2] = (byte) 0xdc;
				result[1] = new EOBDAnswer(0x18, 0x49, databytes2);			
				break;
            }
            
            case 0x06 : {
				result = new EOBDAnswer[3];
	            // Starts with 0x7f instead of the requested type 0x06, so a consumer that reads
	            // byte 0 as the type sees a different value for this answer.
	            result[0] = new EOBDAnswer(0x12, 0x49, new byte[] { 0x7f, 0x09, 0x22, 0x30, 0x00, 0x7f }); 				// MID7F

	            byte[] databytes = new byte[6];
	            databytes[0] = 0x06;
	            databytes[1] = 0x01;
	            databytes[4] = 0x15;
	            databytes[5] = (byte) 0x94;
	            // The two 0x18 answers differ in byte 1 (1 and 2) and in the last two bytes.
	            result[1] = new EOBDAnswer(0x18, 0x49, databytes);			// MID6
	            
	            byte[] databytes2 = new byte[6];
	            databytes2[0] = 0x06;
	            databytes2[1] = 0x02;
	            databytes2[4] = (byte) 0xd9;
	            databytes2[5] = 0x53;
	            result[2] = new EOBDAnswer(0x18, 0x49, databytes2);         // MID6
                break;
            }
            
			default :
				// Types above 0x06 get the shared NACK exception.
				throw new EOBDExceptionProtocol(
					8,
					"NACK message from EOBD received",
					"");	
        }
		
		return result;
	}

	/**
	 * Simulates service 09 with example data
	 * 
	 * @param informationType The id of the parameter
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service9_ExampleStandard(int informationType)
		throws EOBDException
	{
		// The table service9 currently uses. Answers carry 0x01 or 0x02 as first argument, and
		// several payloads are only two bytes long (types 0x01, 0x03, 0x05, 0x07), so callers must
		// not assume six bytes.
		EOBDAnswer[] result = null;
		
		switch (informationType)
		{
			case 0x00 : {
				result = new EOBDAnswer[2];

				byte[] databytes = new byte[6];
				databytes[0] = 0x00;
				databytes[1] = 0x01;
				databytes[2] = (byte) 0xff;
				result[0] = new EOBDAnswer(0x01, 0x49, databytes);			
				
				byte[] databytes2 = new byte[6];
				databytes2[0] = 0x00;
				databytes2[1] = 0x01;
				databytes2[2] = 0x30;
				result[1] = new EOBDAnswer(0x02, 0x49, databytes2);				
				break;
			}
			
			case 0x01 :	{
				result = new EOBDAnswer[1];
				// Two-byte payload: the type followed by one value byte.
				result[0] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x01, 0x05 });			
				break;
			}

			// Five six-byte frames whose byte 1 counts 1 to 5; the four data bytes after the
			// counter total 20, with the first three zero.
			case 0x02 :	{
				result = new EOBDAnswer[5];			
				byte[] databytes = new byte[6];
				databytes[0] = 0x02;
				databytes[1] = 0x01;
				databytes[5] = 0x31;
				result[0] = new EOBDAnswer(0x01, 0x49, databytes);
	            result[1] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x02, 0x02, 0x47, 0x31, 0x4a, 0x43 });
	            result[2] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x02, 0x03, 0x35, 0x34, 0x34, 0x34 });
	            result[3] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x02, 0x04, 0x52, 0x37, 0x32, 0x35 });
	            result[4] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x02, 0x05, 0x32, 0x33, 0x36, 0x37 });
				break;
	        }

            case 0x03 : {
				result = new EOBDAnswer[1];			
				result[0] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x03, 0x04 });
                break;
            }
                
            case 0x04 : {
				// Four frames from 0x01 whose byte 1 counts 1 to 4, each with four data bytes.
				result = new EOBDAnswer[4];
	            result[0] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x04, 0x01, 0x4a, 0x4d, 0x42, 0x2a });
	            result[1] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x04, 0x02, 0x33, 0x36, 0x37, 0x36 });
	            result[2] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x04, 0x03, 0x31, 0x35, 0x30, 0x30 });
	            result[3] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x04, 0x04, 0x30, 0x30, 0x30, 0x30 });
				break;
            }
            
            case 0x05 : {
				// One answer per first argument, each two bytes long, listed with 0x01 before
				// 0x02.
				result = new EOBDAnswer[2];
	            result[0] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x05, 0x02 });		
	            result[1] = new EOBDAnswer(0x02, 0x49, new byte[] { 0x05, 0x01 });
				break;
            }
            
            case 0x06 : {
				// Two frames from 0x01 (counter 1 and 2) and one from 0x02 (counter 1), so the
				// counter restarts for each first argument.
				result = new EOBDAnswer[3];
	            result[0] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x06, 0x01, 0x17, (byte) 0x91, (byte) 0xbc, (byte) 0x82 });		
	            result[1] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x06, 0x02, 0x16, (byte) 0xe0, 0x62, (byte) 0xbe });				
	            result[2] = new EOBDAnswer(0x02, 0x49, new byte[] { 0x06, 0x01, (byte) 0x98, 0x12, 0x34, 0x76 });

				break;
            }             
            
            case 0x07 : {
				result = new EOBDAnswer[1];			
				result[0] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x07, 0x08 });
                break;
            }

            case 0x08 : {
				// Eight frames from 0x01 with byte 1 counting 1 to 8; the first and last frames
				// leave some data bytes at zero by default fill.
				result = new EOBDAnswer[8];
	            
	            byte[] databytes = new byte[6];
	            databytes[0] = 0x08;
	            databytes[1] = 0x01;
	            databytes[2] = 0x04;
	            databytes[4] = 0x0d;
	            databytes[5] = 0x09;	            
	            result[0] = new EOBDAnswer(0x01, 0x49, databytes);
				
	            result[1] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x08, 0x02, 0x03, 0x38, 0x03, (byte) 0xb1 });
	            result[2] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x08, 0x03, 0x02, (byte) 0xc7, 0x03, (byte) 0xb1 });				
	            result[3] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x08, 0x04, 0x02, (byte) 0xe1, 0x03, (byte) 0x9c });									
	            result[4] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x08, 0x05, 0x02, (byte) 0xd4, 0x03, 0x41 });
	            result[5] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x08, 0x06, 0x03, (byte) 0xe5, 0x03, (byte) 0xf2 });
	            result[6] = new EOBDAnswer(0x01, 0x49, new byte[] { 0x08, 0x07, 0x03, (byte) 0xa9, 0x03, (byte) 0xcd });
	            
	            byte[] databytes2 = new byte[6];
	            databytes2[0] = 0x08;
	            databytes2[1] = 0x08;
	            databytes2[3] = 0x44;
	            databytes2[5] = 0x61;	            
	            result[7] = new EOBDAnswer(0x01, 0x49, databytes2);

				break;
            }

			default :
				// Any type above 0x08, or a negative value, gets the shared NACK exception.
				throw new EOBDExceptionProtocol(
					8,
					"NACK message from EOBD received",
					"");	
        }
		
		return result;
	}

	/**
	 * Simulates service 09 with example data for CAN messages
	 * 
	 * @param informationType The id of the parameter
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service9_ExampleCAN(int informationType)
		throws EOBDException
	{
		// Packs data that the table above spreads over several frames into one longer answer. For
		// type 0x02 the single payload holds 19 bytes, where the 17 bytes after 0x02 and 0x01
		// equal the data of the five standard frames with the leading three zero bytes dropped.
		EOBDAnswer[] result = null;
		
		switch (informationType)
		{
			case 0x00 : {
				result = new EOBDAnswer[2];

				// Five-byte arrays here, unlike the six-byte ones of the other service 9 tables.
				byte[] databytes = new byte[5];
				databytes[0] = 0x00;
				databytes[1] = 0x55;
				result[0] = new EOBDAnswer(1, 0x49, databytes);			
				
				byte[] databytes2 = new byte[5];
				databytes2[0] = 0x00;
				databytes2[1] = 0x04;
				result[1] = new EOBDAnswer(2, 0x49, databytes2);	
				break;
			}
			
			case 0x02 :	{
				result = new EOBDAnswer[1];			
				result[0] = new EOBDAnswer(1, 0x49, new byte[] { 0x02, 0x01, 0x31, 0x47, 0x31, 0x4a, 0x43, 0x35, 0x34, 0x34, 0x34, 0x52, 0x37, 0x32, 0x35, 0x32, 0x33, 0x36, 0x37 });							   					
				break;
	        }
  

            case 0x04 : {
				result = new EOBDAnswer[1];			
				// 34 bytes: the type, 0x02, and two 16-byte blocks; the first block equals the
				// four data groups of the standard table's type 0x04 frames joined together.
				result[0] = new EOBDAnswer(1, 0x49, new byte[] { 0x04, 0x02, 0x4a, 0x4d, 0x42, 0x2a, 0x33, 0x36, 0x37, 0x36, 0x31, 0x35, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x4a, 0x4d, 0x42, 0x2a, 0x34, 0x37, 0x38, 0x37, 0x32, 0x36, 0x31, 0x31, 0x31, 0x31, 0x31, 0x31 });
                break;
            }
            
            case 0x06 : {
				result = new EOBDAnswer[2];
				// Ten bytes: the type, 0x02, and the data of the standard table's two 0x01 frames
				// for type 0x06 joined; the 0x02 answer matches its single frame.
				result[0] = new EOBDAnswer(1, 0x49, new byte[] { 0x06, 0x02, 0x17, (byte) 0x91, (byte) 0xbc, (byte) 0x82, 0x16, (byte) 0xe0, 0x62, (byte) 0xbe });                			
				result[1] = new EOBDAnswer(2, 0x49, new byte[] { 0x06, 0x01, (byte) 0x98, 0x12, 0x34, 0x76 });

				break;
            }             
            
            case 0x08 : {
				result = new EOBDAnswer[1];
	            
	            // 34 bytes: the type, 0x10, and 32 data bytes equal to the eight four-byte groups
	            // of the standard table's type 0x08 frames concatenated; indices 3, 30 and 32 stay
	            // zero from the default fill.
	            byte[] databytes = new byte[34];
	            databytes[0] = 0x08;
	            databytes[1] = 0x10;
	            databytes[2] = 0x04;
	            databytes[4] = 0x0d;
	            databytes[5] = 0x09;	            
	            databytes[6] = 0x03;
	            databytes[7] = 0x38;
	            databytes[8] = 0x03;
	            databytes[9] = (byte) 0xb1;
	            databytes[10] = 0x02;
	            databytes[11] = (byte) 0xc7;
	            databytes[12] = 0x03;
	            databytes[13] = (byte) 0xb1;
	            databytes[14] = 0x02;
	            databytes[15] = (byte) 0xe1;
	            databytes[16] = 0x03;
	            databytes[17] = (byte) 0x9c;
	            databytes[18] = 0x02;
	            databytes[19] = (byte) 0xd4;
	            databytes[20] = 0x03;
	            databytes[21] = 0x41;
	            databytes[22] = 0x03;
	            databytes[23] = (byte) 0xe5;
	            databytes[24] = 0x03;
	            databytes[25] = (byte) 0xf2;
	            databytes[26] = 0x03;
	            databytes[27] = (byte) 0xa9;
	            databytes[28] = 0x03;
	            databytes[29] = (byte) 0xcd;
	            databytes[31] = 0x44;
	            databytes[33] = 0x61;	            
	            result[0] = new EOBDAnswer(1, 0x49, databytes);
				break;
            }

			default :
				// Types 0x01, 0x03, 0x05 and 0x07 exist in the standard table but not here, so
				// they throw if service9 is routed to this table.
				throw new EOBDExceptionProtocol(
					8,
					"NACK message from EOBD received",
					"");	
        }
		
		return result;		
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#service9(int)
	 */
	@Override
	public EOBDAnswer[] service9(int informationType) throws EOBDException
	{
		// Routes to the standard example table; the two other service 9 tables differ in first
		// arguments, payload lengths and supported types.
		return service9_ExampleStandard(informationType);
		
	}

	/**
	 * Dummy just throws an exception, because not implemented in dummy
	 *  
	 * @see wow.eobd.EOBDHardware#serviceX(int, int, int)
	 */
	@Override
	public EOBDAnswer[] serviceX(int serviceNo, int arg1, int arg2) throws EOBDException
	{
		// Any serviceNo, arg1 and arg2 throw, including services that have a dedicated method.
		throw new EOBDException(
				3,
				"serviceX not implemented",
				"");
	}

	/**
	 * Data from Toyota Yaris
	 * 
	 * @param pid The id of the parameter
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service1_yaris(int pid)
		throws EOBDException
	{
		// Every answer here uses 0x0a and 0x41 and a single six-byte payload with the pid in byte
		// 0. Like the other switch without braces, each case needs a distinct array name because
		// all cases share one scope.
		EOBDAnswer[] retval = null;
		
		switch (pid)
		{
			case 0x00 :
				retval = new EOBDAnswer[1];
				
				byte[] databytes = new byte[6];
				databytes[1] = (byte) 0xbe;
				databytes[2] = 0x1f;
				databytes[3] = (byte) 0xb8;
				databytes[4] = 0x11;
				databytes[5] = (byte) 0xaa;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes);
				
				break;
				
			case 0x01 :
				retval = new EOBDAnswer[1];
				byte[] databytes2 = new byte[6];				
				databytes2[0] = 0x01;
				databytes2[2] = 0x07;
				databytes2[3] = 0x61;
				databytes2[5] = 0x6d;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes2);	
				
				break;	
				
			case 0x03 :
				retval = new EOBDAnswer[1];
				byte[] databytes3 = new byte[6];				
				databytes3[0] = 0x03;
				databytes3[1] = 0x01;
				databytes3[3] = 0x08;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes3);	
				
				break;
				
			case 0x04 :
				retval = new EOBDAnswer[1];
				byte[] databytes4 = new byte[6];				
				databytes4[0] = 0x04;
				databytes4[2] = 0x08;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes4);	
				
				break;
				
			case 0x05 :
				retval = new EOBDAnswer[1];
				byte[] databytes5 = new byte[6];				
				databytes5[0] = 0x05;
				databytes5[1] = 0x34;
				databytes5[2] = 0x3d;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes5);	
				
				break;
				
			case 0x06 :
				retval = new EOBDAnswer[1];
				byte[] databytes6 = new byte[6];				
				databytes6[0] = 0x06;
				databytes6[1] = (byte) 0x80;
				databytes6[2] = (byte) 0x8a;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes6);	
				
				break;
				
			case 0x07 :
				retval = new EOBDAnswer[1];
				byte[] databytes7 = new byte[6];				
				databytes7[0] = 0x07;
				databytes7[1] = 0x7b;
				databytes7[2] = (byte) 0x86;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes7);	
				
				break;
						
			// Same payload as pid 0x0c in the other service 1 table; only the first argument
			// differs.
			case 0x0c :
				retval = new EOBDAnswer[1];
				byte[] databytes12 = new byte[6];				
				databytes12[0] = 0x0c;
				databytes12[3] = 0x10;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes12);	
				
				break;
				
			case 0x0d :
				retval = new EOBDAnswer[1];
				byte[] databytes13 = new byte[6];				
				databytes13[0] = 0x0d;
				databytes13[2] = 0x11;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes13);	
				
				break;	
				
			case 0x0e :
				retval = new EOBDAnswer[1];
				byte[] databytes14 = new byte[6];				
				databytes14[0] = 0x0e;
				databytes14[1] = (byte) 0x80;
				databytes14[2] = (byte) 0x92;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes14);	
				
				break;	
				
			case 0x0f :
				retval = new EOBDAnswer[1];
				byte[] databytes15 = new byte[6];				
				databytes15[0] = 0x0f;
				databytes15[1] = 0x36;
				databytes15[2] = 0x49;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes15);	
				
				break;	
				
			case 0x10 :
				retval = new EOBDAnswer[1];
				byte[] databytes16 = new byte[6];				
				databytes16[0] = 0x10;
				databytes16[3] = 0x14;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes16);	
				
				break;
				
			case 0x11 :
				retval = new EOBDAnswer[1];
				byte[] databytes17 = new byte[6];				
				databytes17[0] = 0x11;
				databytes17[2] = 0x15;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes17);	
				
				break;
				
			case 0x13 :
				retval = new EOBDAnswer[1];
				byte[] databytes19 = new byte[6];				
				databytes19[0] = 0x13;
				databytes19[1] = 0x03;
				databytes19[2] = 0x1a;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes19);	
				
				break;
			
			case 0x14 :
				retval = new EOBDAnswer[1];
				byte[] databytes20 = new byte[6];				
				databytes20[0] = 0x14;
				databytes20[1] = 0x56;
				databytes20[2] = (byte) 0x80;
				databytes20[3] = (byte) 0xee;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes20);	
				
				break;
				
			case 0x15 :
				retval = new EOBDAnswer[1];
				byte[] databytes21 = new byte[6];				
				databytes21[0] = 0x15;
				databytes21[1] = 0x56;
				databytes21[2] = (byte) 0xff;
				databytes21[3] = 0x6e;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes21);	
				
				break;
				
			case 0x1c :
				retval = new EOBDAnswer[1];
				byte[] databytes28 = new byte[6];				
				databytes28[0] = 0x1c;
				databytes28[1] = 0x06;
				databytes28[2] = 0x26;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes28);	
				
				break;
				
				
			case 0x20 :
				retval = new EOBDAnswer[1];
				byte[] databytes32 = new byte[6];				
				databytes32[0] = 0x20;
				databytes32[1] = (byte) 0x80;
				databytes32[4] = 0x01;
				databytes32[5] = (byte) 0xa5;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes32);	
				
				break;	
				
			case 0x21 :
				retval = new EOBDAnswer[1];
				byte[] databytes33 = new byte[6];				
				databytes33[0] = 0x21;
				databytes33[2] = 0x01;
				databytes33[3] = 0x26;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes33);	
				
				break;	
				
			// From here on the pids go above 0x3f; the 0x80 to 0xef cases need (byte) casts for
			// byte 0 because those values do not fit a signed byte.
			case 0x40 :
				retval = new EOBDAnswer[1];
				byte[] databytes40 = new byte[6];				
				databytes40[0] = 0x40;
				databytes40[4] = 0x01;
				databytes40[5] = 0x45;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes40);	
				
				break;	
				
			case 0x60 :
				retval = new EOBDAnswer[1];
				byte[] databytes60 = new byte[6];				
				databytes60[0] = 0x60;
				databytes60[4] = 0x01;
				databytes60[5] = 0x65;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes60);	
				
				break;	
				
			case 0x80 :
				retval = new EOBDAnswer[1];
				byte[] databytes80 = new byte[6];				
				databytes80[0] = (byte) 0x80;
				databytes80[4] = 0x01;
				databytes80[5] = (byte) 0x85;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytes80);	
				
				break;	
				
			case 0xa0 :
				retval = new EOBDAnswer[1];
				byte[] databytesa0 = new byte[6];				
				databytesa0[0] = (byte) 0xa0;
				databytesa0[4] = 0x01;
				databytesa0[5] = (byte) 0xa5;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytesa0);	
				
				break;	
					
			case 0xc0 :
				retval = new EOBDAnswer[1];
				byte[] databytesc0 = new byte[6];				
				databytesc0[0] = (byte) 0xc0;
				databytesc0[3] = (byte) 0xa0;
				databytesc0[4] = (byte) 0x81;
				databytesc0[5] = (byte) 0xe5;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytesc0);	
				
				break;	
					
			case 0xd1 :
				retval = new EOBDAnswer[1];
				byte[] databytesd1 = new byte[6];				
				databytesd1[0] = (byte) 0xd1;
				databytesd1[1] = 0x01;
				databytesd1[2] = (byte) 0xd6;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytesd1);	
				
				break;	
				
			case 0xd3 :
				retval = new EOBDAnswer[1];
				// Character constants such as '0' compile into a byte array without casts, because
				// Java allows constant values that fit in a byte.
				retval[0] = new EOBDAnswer(0x0a, 0x41, new byte[] { (byte) 0xd3, '0', 'D', '2', '1', '0' });	
				
				break;
					
			case 0xd9 :
				retval = new EOBDAnswer[1];
				byte[] databytesd9 = new byte[6];				
				databytesd9[0] = (byte) 0xd9;
				databytesd9[1] = 0x03;
				databytesd9[2] = 0x03;
				databytesd9[3] = (byte) 0x81;
				databytesd9[4] = (byte) 0x64;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytesd9);	
				
				break;	
				
				
				
			case 0xe0 :
				retval = new EOBDAnswer[1];
				byte[] databytese0 = new byte[6];				
				databytese0[0] = (byte) 0xe0;
				databytese0[1] = (byte) 0x95;
				databytese0[2] = (byte) 0xa2;
				databytese0[5] = 0x1b;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytese0);	
				
				break;	
				
			case 0xe1 :
				retval = new EOBDAnswer[1];
				byte[] databytese1 = new byte[6];				
				databytese1[0] = (byte) 0xe1;
				databytese1[3] = (byte) 0xe5;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytese1);	
				
				break;	
				
			case 0xe4 :
				retval = new EOBDAnswer[1];
				byte[] databytese4 = new byte[6];				
				databytese4[0] = (byte) 0xe4;
				databytese4[2] = (byte) 0xe8;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytese4);	
				
				break;	
				
			case 0xe6 :
				retval = new EOBDAnswer[1];
				byte[] databytese6 = new byte[6];				
				databytese6[0] = (byte) 0xe6;
				databytese6[1] = (byte) 0xb1;
				databytese6[2] = (byte) 0x9b;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytese6);	
				
				break;	
				
			case 0xe8 :
				retval = new EOBDAnswer[1];
				byte[] databytese8 = new byte[6];				
				databytese8[0] = (byte) 0xe8;
				databytese8[1] = 0x40;
				databytese8[4] = 0x2c;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytese8);	
				
				break;
				
			case 0xe9 :
				retval = new EOBDAnswer[1];
				byte[] databytese9 = new byte[6];				
				databytese9[0] = (byte) 0xe9;
				databytese9[5] = (byte) 0xed;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytese9);	
				
				break;	
				
			case 0xeb :
				retval = new EOBDAnswer[1];
				byte[] databytese11 = new byte[6];				
				databytese11[0] = (byte) 0xeb;
				databytese11[3] = (byte) 0xef;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytese11);	
				
				break;	
				
			case 0xef :
				retval = new EOBDAnswer[1];
				byte[] databytesef = new byte[6];				
				databytesef[0] = (byte) 0xef;
				databytesef[3] = 0x02;
				databytesef[4] = (byte) 0xf5;
				retval[0] = new EOBDAnswer(0x0a, 0x41, databytesef);	
				
				break;	

				
			default :
				// Any pid not listed, such as 0x02 or 0x0b, gets the shared NACK exception.
				throw new EOBDExceptionProtocol(
					8,
					"NACK message from EOBD received",
					"");	
		}
		
		return retval;
	}	
	
	/**
	 * Data from Toyota Yaris
	 * 	
	 * @param pid The id of the parameter
	 * @param no The frame number, only 0 is supported
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service2_yaris(int pid, int no)
		throws EOBDException
	{
		// Same frame rule as the service 2 table above: only frame 0 is accepted, and it is
		// checked before the pid.
		if (no != 0x00)
		{
			throw new EOBDExceptionIllegalParameter(8,
				"frame not supported","");			
		}			
		
		EOBDAnswer[] retval = null;
		
		// Unlike the table service2 uses, this one ignores freezeFrameStatus, so
		// setFreezeFrameStatus has no effect on its pid 2 answer.
		switch (pid)
		{
			case 0x00 :
				retval = new EOBDAnswer[1];
				
				byte[] databytes = new byte[6];		// PIDs supported in the freeze frame
				databytes[2] = 0x40;
				// A six-byte payload whose only non-zero byte is 0x40 at index 2, the same as the
				// pid 0 payload of the table service2 uses, but built with 0x0a instead of 0x01.
				retval[0] = new EOBDAnswer(0x0a, 0x42, databytes);
				
				break;
				
			case 0x02 :
				retval = new EOBDAnswer[1];
				byte[] databytes2 = new byte[6];				
				databytes2[0] = 0x02;
				databytes2[4] = 0x07;
				retval[0] = new EOBDAnswer(0x0a, 0x42, databytes2);	
				
				break;
				
			default :
				throw new EOBDExceptionProtocol(
						8,
						"NACK message from EOBD received",
						"");	
		}		
		
		return retval;
	}

	/**
	 * Data from Toyota Yaris
	 * 
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service3_yaris()
		throws EOBDException
	{
		EOBDAnswer[] retval = null;
		
		// Always one answer with six zero bytes; unlike the table service3 uses, it does not read
		// errorStatus.
		retval = new EOBDAnswer[1];
		retval[0] = new EOBDAnswer(0x0a, 0x43, new byte[6]);	

		return retval;
	}	

	/**
	 * Data from Toyota Yaris
	 * 
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service5_yaris(int pid, int no)
		throws EOBDException
	{
		EOBDAnswer[] retval = null;
		
		// Outer switch on the sensor number, inner switch on the pid. In every answer byte 0
		// equals the pid and byte 1 equals the sensor number.
		switch (no)
		{
		case 0x01 :
		{		
			switch (pid)
			{
				case 0x00 :
					retval = new EOBDAnswer[1];
					
					byte[] databytes = new byte[6];
					databytes[1] = 0x01;
					databytes[2] = (byte) 0xc3;
					databytes[3] = (byte) 0x80;
					databytes[5] = 0x01;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes);
					
					break;		
					
				case 0x01 :
					retval = new EOBDAnswer[1];
					byte[] databytes2 = new byte[6];				
					databytes2[0] = 0x01;
					databytes2[1] = 0x01;
					databytes2[2] = 0x56;
					databytes2[3] = 0x60;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes2);	
					
					break;
					
				case 0x02 :
					retval = new EOBDAnswer[1];
					byte[] databytes3 = new byte[6];				
					databytes3[0] = 0x02;
					databytes3[1] = 0x01;
					databytes3[2] = 0x56;
					databytes3[3] = 0x61;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes3);	
					
					break;
					
				case 0x07 :
					retval = new EOBDAnswer[1];
					byte[] databytes7 = new byte[6];				
					databytes7[0] = 0x07;
					databytes7[1] = 0x01;
					databytes7[3] = 0x01;
					databytes7[4] = 0x4d;
					databytes7[5] = 0x5e;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes7);	
					
					break;
					
				case 0x08 :
					retval = new EOBDAnswer[1];
					retval[0] = new EOBDAnswer(0x0a, 0x45, new byte[] { 0x08, 0x01, (byte) 0xad, 0x60, (byte) 0xc9, (byte) 0xe7 });	
					
					break;
					
				case 0x09 :
					retval = new EOBDAnswer[1];
					byte[] databytes9 = new byte[6];				
					databytes9[0] = 0x09;
					databytes9[1] = 0x01;
					databytes9[2] = 0x03;
					databytes9[4] = 0x32;
					databytes9[5] = 0x47;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes9);	
					
					break;
				
				
					
				case 0x20 :
					retval = new EOBDAnswer[1];
					byte[] databytes32 = new byte[6];				
					databytes32[0] = 0x20;
					databytes32[1] = 0x01;
					databytes32[3] = 0x01;
					databytes32[4] = (byte) 0xc0;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes32);	
					
					break;
					
				case 0x30 :
					retval = new EOBDAnswer[1];
					byte[] databytes48 = new byte[6];				
					databytes48[0] = 0x30;
					databytes48[1] = 0x01;
					databytes48[4] = 0x20;
					databytes48[5] = 0x59;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes48);	
					
					break;
					
				case 0x31 :
					retval = new EOBDAnswer[1];
					byte[] databytes49 = new byte[6];				
					databytes49[0] = 0x31;
					databytes49[1] = 0x01;
					databytes49[4] = 0x20;
					databytes49[5] = 0x5a;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes49);	
					
					break;
					
				case 0x32 :
					retval = new EOBDAnswer[1];
					byte[] databytes50 = new byte[6];				
					databytes50[0] = 0x32;
					databytes50[1] = 0x01;
					databytes50[2] = 0x10;
					databytes50[4] = 0x3f;
					databytes50[5] = (byte) 0x8a;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes50);	
					
					break;
				
				
					
				// The inner default throws, so the break after the inner switch is reached only
				// after a match.
				default :
					throw new EOBDExceptionProtocol(
						8,
						"NACK message from EOBD received",
						"");	
			}			
			
			// Required because an inner break only leaves the inner switch. Without it, no = 1 and
			// pid = 0x09 would fall into the sensor 2 case, find no 0x09 there, and throw after
			// having found data.
			break;
		}
		
		case 0x02 :
		{
			switch (pid)
			{
				case 0x00 :
					retval = new EOBDAnswer[1];
					
					byte[] databytes = new byte[6];
					databytes[1] = 0x02;
					databytes[2] = (byte) 0xc3;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes);
					
					break;
					
				case 0x01 :
					retval = new EOBDAnswer[1];
					byte[] databytes2 = new byte[6];				
					databytes2[0] = 0x01;
					databytes2[1] = 0x02;
					databytes2[2] = (byte) 0x80;
					databytes2[3] = (byte) 0x8b;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes2);	
					
					break;
					
				case 0x02 :
					retval = new EOBDAnswer[1];
					byte[] databytes3 = new byte[6];				
					databytes3[0] = 0x02;
					databytes3[1] = 0x02;
					databytes3[2] = (byte) 0x80;
					databytes3[3] = (byte) 0x8c;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes3);	
					
					break;
					
				case 0x07 :
					retval = new EOBDAnswer[1];
					byte[] databytes7 = new byte[6];				
					databytes7[0] = 0x07;
					databytes7[1] = 0x02;
					databytes7[3] = 0x01;
					databytes7[4] = 0x4d;
					databytes7[5] = 0x5f;
					retval[0] = new EOBDAnswer(0x0a, 0x45, databytes7);	
					
					break;
					
				case 0x08 :
					retval = new EOBDAnswer[1];
					retval[0] = new EOBDAnswer(0x0a, 0x45, new byte[] { 0x08, 0x02, (byte) 0xb1, 0x60, (byte) 0xc9, (byte) 0xec });	
					
					break;
				
				default :
					throw new EOBDExceptionProtocol(
						8,
						"NACK message from EOBD received",
						"");		
			}
			
			// Same reason as the break after the sensor 1 block; here it also stops a fall into
			// the default branch, which would throw.
			break;
		}
		
		// Sensor numbers other than 1 and 2 throw before any pid is looked at.
		default :
			throw new EOBDExceptionProtocol(
				8,
				"NACK message from EOBD received",
				"");	
		}
		
		return retval;
	}		
	
	/**
	 * Data from Toyota Yaris
	 * 
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service6_yaris(int pid)
		throws EOBDException
	{
		EOBDAnswer[] retval = null;
		
		switch (pid)
		{
			// Only pids 0x00 and 0x01 are answered, each with one six-byte answer using 0x0a and
			// 0x46.
			case 0x00 :
				retval = new EOBDAnswer[1];
				
				byte[] databytes = new byte[6];
				databytes[1] = (byte) 0xff;
				databytes[2] = (byte) 0x80;
				retval[0] = new EOBDAnswer(0x0a, 0x46, databytes);
				
				break;
				
			case 0x01 :
				retval = new EOBDAnswer[1];
				byte[] databytes2 = new byte[6];				
				databytes2[0] = 0x01;
				databytes2[1] = 0x05;
				databytes2[5] = 0x4d;
				retval[0] = new EOBDAnswer(0x0a, 0x46, databytes2);	
				
				break;
				
			default :
				throw new EOBDExceptionProtocol(
						8,
						"NACK message from EOBD received",
						"");	
		}		
		
		return retval;
	}

	/**
	 * Data from Toyota Yaris
	 * 
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service7_yaris()
		throws EOBDException
	{
		EOBDAnswer[] retval = null;
		
		// Always one answer with six zero bytes built with 0x0a and 0x47; it reads no field, so
		// setErrorStatus does not affect service7.
		retval = new EOBDAnswer[1];
		retval[0] = new EOBDAnswer(0x0a, 0x47, new byte[6]);	

		return retval;
	}	
	

	/**
	 * Data from Toyota Yaris
	 * 
	 * @return The simulated result
	 * @throws EOBDException
	 */
	private EOBDAnswer[] service9_yaris(int pid)
		throws EOBDException
	{
		EOBDAnswer[] retval = null;
		
		// Only pids 0x00, 0x03 and 0x04 are answered; pid 0x04 returns a single 27-byte payload
		// instead of several six-byte frames.
		switch (pid)
		{
			case 0x00 :
				retval = new EOBDAnswer[1];
				
				byte[] databytes = new byte[6];
				databytes[1] = 0x01;
				databytes[2] = 0x30;
				databytes[5] = 0x03;
				retval[0] = new EOBDAnswer(0x0a, 0x49, databytes);
				
				break;
				
			case 0x03 :
				retval = new EOBDAnswer[1];
				byte[] databytes2 = new byte[6];				
				databytes2[0] = 0x03;
				databytes2[1] = 0x04;
				databytes2[2] = 0x13;
				retval[0] = new EOBDAnswer(0x0a, 0x49, databytes2);	
				
				break;
				
			case 0x04 :
				retval = new EOBDAnswer[1];
				// Indices 16 to 19 and 23 to 26 are never assigned and stay zero from the default
				// fill.
				byte[] databytes3 = new byte[27];				
				databytes3[0] = 0x04;
				databytes3[1] = 0x01;
				
				databytes3[2] = '1';
				databytes3[3] = '0';
				databytes3[4] = 'D';
				databytes3[5] = '2';
				
				databytes3[6] = 0x10;
				databytes3[7] = 0x04;
				databytes3[8] = 0x02;
				databytes3[9] = '1';
				databytes3[10] = '0';
				databytes3[11] = '0';
				databytes3[12] = '1';
				
				databytes3[13] = 0x10;
				databytes3[14] = 0x04;				
				databytes3[15] = 0x03;
				
				databytes3[20] = 0x10;
				databytes3[21] = 'D';
				databytes3[22] = 'D';				
				retval[0] = new EOBDAnswer(0x0a, 0x49, databytes3);	
				
				break;
	
			default :
				// Any other pid, such as 0x02, gets the shared NACK exception.
				throw new EOBDExceptionProtocol(
					8,
					"NACK message from EOBD received",
					"");	
		}
		
		return retval;
	}	

	/**
	 * Sets the com port, nothing to do in the dummy
	 */
	public void setComport(SerialPortInfo comport)
	{
		// just a dummy
	}
	
	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#isHeavyDuty()
	 */
	@Override
	public boolean isHeavyDuty()
	{
		// Constant; setHeavyDuty stores nothing, so this stays false after setHeavyDuty(true).
		return false;
	}
	
	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#setHeavyDuty(boolean)
	 */
	@Override
	public void setHeavyDuty(boolean set)
	{
		// just a dummy
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#rawServiceHD(java.lang.String, java.lang.String)
	 */
	@Override
	public EOBDAnswerHD[] rawServiceHD(
			String command, String request) throws EOBDException
	{
		// Returns null instead of throwing, unlike rawCommunication and rawService, so callers
		// must null-check before iterating.
		return null;
	}

	/**
	 * The data is ignored; the answers come only from the fixed tables and the three state fields.
	 */
	@Override
	public void setSimulationData(String data) {	
	}

	/* (non-Javadoc)
	 * @see wow.eobd.EOBDHardware#reset()
	 */
	@Override
	public boolean reset()
	{
		// Always reports success, and no field is reset, so errorStatus, freezeFrameStatus and
		// service4Success keep their values across this call.
		return true;
	}
}
