package autocom.adpinterface;

import autocom.adpinterface.adjustment.AdjustmentAutoIdResult;
import autocom.adpinterface.adjustment.OBDAdjustment;
import autocom.adpinterface.adjustment.OBDAdjustmentP73;
import autocom.adpinterface.interpreter.Interpreter_29;
import autocom.adpinterface.securitykey.SecurityAccessService;
import autocom.adpinterface.securitykey.SecurityAccessServiceImpl;
import autocom.adpinterface.securitykey.SecurityKeyType;
import autocom.adpinterface.securitykey.calculator.VAG1SecurityKeyCalculator;
import autocom.adpinterface.simulator.AdpCommunicationSimulator;
import autocom.basic.AdpConstants;
import autocom.basic.Tools;
import autocom.dialog.Button;
import autocom.dialog.InputResult;
import autocom.hw.STMFlashLoader;
import autocom.obd.LookupTable;
import autocom.objects.TurboChargerDiagnosticsResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wow.basic.communication.SerialCommunicationBootDriver;
import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;

public class CarInterface implements AdpConstants {
	private final static String CARINTERFACE_VERSION = "2.13.3";

	public static final int HWTYPE_UNKNOWN = 0;
	public static final int HWTYPE_ADP124 = 1;
	public static final int HWTYPE_ADP186 = HWTYPE_ADP124+1;
	public static final int HWTYPE_CDP = HWTYPE_ADP186+1;
	public static final int HWTYPE_VCI = HWTYPE_CDP+1;
	public static final int HWTYPE_CDP_PLUS = HWTYPE_VCI+1;
	public static final int HWTYPE_WEASY_PLUS = HWTYPE_CDP_PLUS+1;

	public static final int CMD_1 = 1;
	public static final int CMD_2 = 2;

	/** The exit command from P */
	public String		exitCmd = null;
	//is serial connection active?
	protected boolean       adpIsOpen = false;
	//is WOW-ADP connection active?
	protected boolean       serialIsOpen = false;
	public int             hwType = HWTYPE_UNKNOWN;
	private static final int   DEFAULT_TIMEOUT_MS = 2000;
	public static final int   DEFAULT_TIMEOUT_SECS = 10;
	protected static final int DEFAULT_TIMEOUT_TICKS = 180;

	public SerialCommunicationDriver commDriver;

	private boolean simulated = false;
	private AdpCommunicationSimulator simulator;
	private Vector lastUsedInterpreters = new Vector();

	//------------------------------------------------------------------------------
	// Callback-Adapter
	private CarInterfaceCallback callback = null;
	//------------------------------------------------------------------------------
	// Calibration data

	protected double [][] calcFactorArray = new double[3][7];
	protected double [][] calcOffsetArray = new double[3][7];
	protected double [] voltageScaleFactor = {7651, 2962, 1782, 3825.5, 1481, 891, 255};
	public double [] Cal_k = {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};

	//------------------------------------------------------------------------------
	// Members to support active and passive oscillo

	private Parallel parallel = null;

	//------------------------------------------------------------------------------
	// Members to support drive test measurement

	protected String [] driveTestCommands = null;

	//------------------------------------------------------------------------------
	// Members to support OBD

	protected String [] currentInitCommands = null;
	protected SerialPortInfo comPortInUse = null;


	private static CarInterface resuseCarInterface = null;
	private static CarInterfaceCallback reuseCarInterfaceCallback = null;

	private StringBuffer log = new StringBuffer( 10000 );
	private boolean isLogEnabled = true;
	private static boolean logTime = false;
	private boolean isSplittingEnabled = "true".equals(System.getProperty("ac_diagnosis_module.enable_splitting", "true"));
	private String obdFirmwareVersion = "";
	private String eobdFirmwareVersion = "";
	private String boxType = "";
	// Dialog helper for user interaction.
	private AdpDialog aDlg = null;
	// Decimal separator used to convert strings to/from number.
	private static char decimalSeparator = '.';
	private CommunicationSupport comSupport = new CommunicationSupport( this );

	//------------------------------------------------------------------------------
	/**
	 * Creates a new instance and sets log time and decimal separator.
	 *
	 * @param callback - CarInterfaceCallback the callback adapter.
	 * @param reuse - boolean not used.
	 * @param suppressLog - boolean suppress console log.
	 * @param _logTime - boolean log received time.
	 * @param _decimalSeparator - char separator used when formatting doubles.
	 * @throws AdpException if instance creation failed.
	 */
	public CarInterface( CarInterfaceCallback callback, boolean reuse,
			boolean suppressLog, boolean _logTime, char _decimalSeparator )
					throws AdpException
					{
		this( callback, suppressLog );
		logTime = _logTime;
		decimalSeparator = _decimalSeparator;
					}

	public static CarInterface getInstance( CarInterfaceCallback callback, boolean reuse,
			boolean suppressLog, boolean _logTime, char decimalSeparator )
					throws AdpException
					{
		return CarInterface.getInstance( callback, reuse, suppressLog, _logTime, false, decimalSeparator );
					}

	/**
	 *
	 * @param ciCallback - CarInterfaceCallback the callback adapter.
	 * @param reuse - boolean true to reuse instance.
	 * @param suppressLog- Control if log shall show or not in console.
	 * @param _logTime - Control if recieved time shall be logged or not.
	 * @param reuseCallback - boolean. Use first or new callback.
	 * @param _decimalSeparator - char. To set which separator to use when parsing doubles.
	 * @return CarInterface reference of instance.
	 * @throws AdpException if instance creation failed.
	 */
	public static CarInterface getInstance( CarInterfaceCallback ciCallback, boolean reuse,
			boolean suppressLog, boolean _logTime,
			boolean reuseCallback, char _decimalSeparator )
					throws AdpException
					{
		logTime = _logTime;
		decimalSeparator = _decimalSeparator;
		if( reuse )
		{
			if( resuseCarInterface == null )
			{
				resuseCarInterface = new CarInterface( ciCallback, suppressLog );
			}
			else
				// If new callback is used, then change callback in existing CarInterface.
				if( ! reuseCallback )
				{
					resuseCarInterface.callback = ciCallback;
					reuseCarInterfaceCallback = ciCallback;
				}
			return resuseCarInterface;
		}
		else
			// Use first callback if reuseCallback is true
			if( reuseCallback )
			{
				return new CarInterface( reuseCarInterfaceCallback, suppressLog );
			}
			else
			{
				return new CarInterface( ciCallback, suppressLog );
			}
					}

	//------------------------------------------------------------------------------
	/**
	 * Get instance of CarInterface.
	 * @param callback - CarInterfaceCallback
	 * @param reuse - boolean true to reuse instance.
	 * @param decimalSeparator - char separator used when parsing doubles.
	 * @return CarInterface instance.
	 * @throws AdpException
	 */
	public static CarInterface getInstance( CarInterfaceCallback callback, boolean reuse, char decimalSeparator )
					throws AdpException
					{
		return CarInterface.getInstance( callback, reuse, false, false, decimalSeparator );
					}
	/**
	* Generates an object that simulates an actual connection to WOW interface.
	*
	* @param callback - CarInterfaceCallback
	* @param logData is an array of Strings being writes and reads back simulated.
	* @param serialOpened is set true if the serial communication is opened.
	*
	**/
	public static CarInterface getSimulationInstance( CarInterfaceCallback callback, String [] logData,
			boolean serialOpened ) throws AdpException
					{
		CarInterface cf = new CarInterface( callback );

		cf.simulated = true;
		cf.simulator = new AdpCommunicationSimulator( logData );
		if( serialOpened )
		{
			cf.adpIsOpen = true;
			cf.serialIsOpen = true;
		}
		return cf;
					}

	//------------------------------------------------------------------------------
	// Constructor
	/**
	* Sets the log level and stores the callback.
	*
	* @param callback - CarInterfaceCallback
	* @param suppressLog - boolean suppress console log.
	**/
	protected CarInterface( CarInterfaceCallback callback, boolean suppressLog )
			throws AdpException
			{
		adpIsOpen = false;
		serialIsOpen = false;

		if(suppressLog)
			AdpTools.logLevel = 0;
		else if(AdpTools.strToIntDef(System.getProperty("log.level"), 0) == 4)
			AdpTools.logLevel = 1;
		else
			AdpTools.logLevel = 0;

		this.callback = callback;
		reuseCarInterfaceCallback = callback;
			}

	protected CarInterface( CarInterfaceCallback callback ) throws AdpException
	{
		this( callback, false );
	}

	protected CarInterface() throws AdpException
	{
		this( null, false );
	}

	//------------------------------------------------------------------------------
	/**
	 * Sets the callback, the log level and creates the dialog helper.
	 *
	 * @param callback - CarInterfaceCallback
	 * @param logLevel - int
	 * @exception AdpException
	 */
	public void create( CarInterfaceCallback callback, int logLevel) throws AdpException
	{
		setCallbackAdapter(callback);

		if(logLevel == 4)
			AdpTools.logLevel = 1;
		else
			AdpTools.logLevel = 0;

		if(simulated)
			simulator.setLog(logLevel > 0);

		aDlg = new AdpDialog( callback, this );
	}

	/**
	 * Sets the callback, the log level and creates the dialog helper.
	 *
	 * @param callback - CarInterfaceCallback
	 * @param logOn - boolean
	 * @exception AdpException
	 */
	public void create( CarInterfaceCallback callback, boolean logOn) throws AdpException
	{
		if(logOn)
			create(callback, 1);
		else
			create(callback, 0);
	}

	/**
	 *
	 * @param ciCallback - CarInterfaceCallback the callback adapter.
	 */
	public void setCallbackAdapter( CarInterfaceCallback ciCallback )
	{
		callback = ciCallback;
		if( callback != null )
			hwType = callback.getInstalledHardwareType();
	}

	/**
	 * Set AdpDialog.
	 *
	 * @param aDlg	- AdpDialog
	 */
	public void setAdpDialog(AdpDialog aDlg)
	{
		this.aDlg = aDlg;
	}

	//------------------------------------------------------------------------------
	// Close reference to callback.
	public void dispose()
	{
		callback = null;
	}

	/**
	* Releases the reference to the callback.
	**/
	public void destroy() throws AdpException
	{
		callback = null;
	}

	/**
	 * Return the set decimal separator currently used when parsing doubles.
	 * @return char
	 */
	public char getDecimalSeparator() {
		return decimalSeparator;
	}

	//------------------------------------------------------------------------------

	protected String doubleToStr( double value, DecimalFormat df )
	{
		DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
		dfs.setDecimalSeparator(getDecimalSeparator());
		df.setDecimalFormatSymbols(dfs);

		String s = df.format( value );

		char sep = getDecimalSeparator();
		if (s.equals("-0"))
			s = "0";
		else if (s.equals("-0"+sep+"0"))
			s = "0"+sep+"0";
		else if (s.endsWith("-0"+sep+"00"))
			s = "0"+sep+"00";

		return s;
	}

	/**
	 * Converts a double value to a string with no trailing digits.
	 *
	 * @param value is the double value to be converted
	 * @return the converted string
	 */
	public String doubleToStrTrim( double value )
	{
		DecimalFormat df = new DecimalFormat();
		df.setMinimumFractionDigits( 0 );

		String s = doubleToStr( value, df );

		return s;
	}

	/**
	* Converts a double value to a string
	*
	* @param value is the double value to be converted
	* @param minPrecision is the number of digits after the separator if the double value, filled with '0' if less digits than precision.
	* @param maxPrecision is the maximum number of digits the double value will haved, rounded at last digit. No filling with '0' if less digits than precision.
	* @return the converted string
	*
	**/
	public String doubleToStr( double value, int minPrecision, int maxPrecision )
	{
		DecimalFormat df = new DecimalFormat();

		//Sets the minimum number of digits allowed in the integer portion of a number.
		df.setMinimumIntegerDigits(1);
		//Sets the minimum number of digits allowed in the fraction portion.
		df.setMinimumFractionDigits( minPrecision );
		//Sets the maximum number of digits allowed in the fraction portion.
		df.setMaximumFractionDigits( maxPrecision );
		//Sets whether grouping is used.
		df.setGroupingUsed( false );

		return doubleToStr( value, df );
	}

	/**
	* Converts a double value to a string where precision is only applied if the double value has digits after the separator.
	*
	* @param value is the double value to be converted
	* @param maxPrecision is the maximum number of digits after the separator, applied only if the double value has digits after the separator.
	* @return the converted string
	*
	**/
	public String doubleToStrTrim( double value, int maxPrecision )
	{
		DecimalFormat df = new DecimalFormat();

		//Sets the minimum number of digits allowed in the integer portion of a number.
		df.setMinimumIntegerDigits(1);
		//Sets the minimum number of digits allowed in the fraction portion. If precision = 0 no separator is shown = usual mode
		df.setMinimumFractionDigits( 0 );
		//Sets the maximum number of digits allowed in the fraction portion.
		df.setMaximumFractionDigits( maxPrecision );
		//Sets whether grouping is used.
		df.setGroupingUsed( false );

		return doubleToStr( value, df );
	}

	/**
	* Converts a double value to a fixed length string.
	*
	* @param value is the double value to be converted
	* @param fixPrecision is the number of digits after the separator, filled with '0' if less digits than precision.
	* @return the converted string
	*
	**/
	public String doubleToStrFix( double value, int fixPrecision )
	{
		DecimalFormat df = new DecimalFormat();

		//Sets the minimum number of digits allowed in the integer portion of a number.
		df.setMinimumIntegerDigits(1);
		//Sets the minimum number of digits allowed in the fraction portion.
		df.setMinimumFractionDigits( fixPrecision );
		//Sets the maximum number of digits allowed in the fraction portion.
		df.setMaximumFractionDigits( fixPrecision );
		//Sets whether grouping is used.
		df.setGroupingUsed( false );

		return doubleToStr( value, df );
	}

	/**
	* Converts a double value to a fixed length string with fixed precision.
	*
	* @param value is the double value to be converted
	* @param maxDigits is the maximum number of digits (before the separator).
	* @param fixPrecision is the number of digits after the separator, filled with '0' if less digits than precision.
	* @return the converted string
	*
	**/
	public String doubleToStrFix( double value, int maxDigits, int fixPrecision )
	{
		DecimalFormat df = new DecimalFormat();

		//Sets the minimum number of digits allowed in the integer portion of a number.
		df.setMinimumIntegerDigits(1);
		df.setMaximumIntegerDigits(maxDigits);

		//Sets the minimum number of digits allowed in the fraction portion.
		df.setMinimumFractionDigits( fixPrecision );
		//Sets the maximum number of digits allowed in the fraction portion.
		df.setMaximumFractionDigits( fixPrecision );
		//Sets whether grouping is used.
		df.setGroupingUsed( false );

		return doubleToStr( value, df );
	}

	//==============================================================================

	/**
	* Gets an answer string from the serial communication driver.
	*
	* @param timeout_ticks is the timeout period in ticks if no first byte is recieved,
	* @param timeBeforeWrite is used to decide how much time that has passed since last ADP write, for performance calculation
	*
	*
	* @remarks
	* One tick is about 1/18 seconds.
	* The function exits when recieving a '\r', with a return string
	* from the start of the answer until the '\r', '*' characters are skipped.
	*
	**/
	private String getCommAnswer( int timeout_ticks, long timeBeforeWrite ) throws AdpException
	{
		return getCommAnswer(timeout_ticks, timeout_ticks, timeBeforeWrite, '*', '\r');
	}

	/**
	* Gets an answer string from the serial communication driver.
	*
	* @param timeout_ticks is the timeout period in ticks if no first byte is recieved,
	* @param timeout_ticks_byte is the timeout period between bytes in ticks if an answer have started,
	*
	* @remarks
	* One tick is about 1/18 seconds.
	*
	* Exceptions thrown: ERR_COMMUNICATION_TIMEOUT, ERR_COMMUNICATION_LOST
	**/
	private String getCommAnswer( int timeout_ticks, int timeout_ticks_byte, long timeBeforeWrite, char start, char stop )
	throws AdpException
	{
		return getCommAnswer(timeout_ticks, timeout_ticks_byte, timeBeforeWrite, start, stop, 1);
	}

	/**
	 * Gets an answer string from the serial communication driver.
	 *
	 * @param timeout_ticks is the timeout period in ticks if no first byte is recieved,
	 * @param timeout_ticks_byte is the timeout period in ticks between bytes,
	 * @param start - char start, skipped in the answer.
	 * @param stop - char stop, ends the answer.
	 * @param chunkSize - int not used.
	 *
	 * @return - The read answer.
	 * @remarks
	 * One tick is about 1/18 seconds.
	 *
	 * Exceptions thrown: ERR_COMMUNICATION_TIMEOUT, ERR_COMMUNICATION_LOST
	*/
	private String getCommAnswer( int timeout_ticks, int timeout_ticks_byte, long timeBeforeWrite, char start, char stop, int chunkSize )
			throws AdpException
			{
		if( simulated )
			return getSimulatedCommAnswer( start, stop );

		StringBuffer ans = new StringBuffer( );
		char c;
		long timeout_ms = timeout_ticks * 1000 / 18;
		long timeout_ms_byte = timeout_ticks_byte * 1000 / 18;
		long timeout_ende = timeout_ms + System.currentTimeMillis();
		boolean ignoreCRLF = false;
		String sTimeBeforeWrite = AdpTools.longToStr(timeBeforeWrite);
		String sTimeDiff;

		if(stop != '\r')
			ignoreCRLF = commDriver instanceof SerialCommunicationBootDriver;

		try
		{
			for(;;)
			{
				//----------------------
				if( System.currentTimeMillis() > timeout_ende )
				{
					sTimeDiff = AdpTools.longToStr(System.currentTimeMillis() - timeBeforeWrite);
					logAppend(""+sTimeBeforeWrite+","+sTimeDiff+"]");
					break;
				}
				while( commDriver.available( (int)timeout_ms_byte ) )
				{
					c = (char) commDriver.read( (int)timeout_ms_byte );

					if( c == stop )
					{
						String result = new String( ans );
						if(isLogEnabled)
						{
							logAppend(result);
							if( logTime )
							{
								sTimeDiff = AdpTools.longToStr(System.currentTimeMillis() - timeBeforeWrite);
								logAppend(""+sTimeBeforeWrite+","+sTimeDiff+"]");
							}
						}
						if(AdpTools.logLevel>0)
							System.out.println("ADP  CommRead: "+AdpTools.formatLogData(result));

						return result;
					}

					if(c != start)
						ans.append( c );
				}
				AdpTools.delay(5);
			}
		}
		catch( Exception ex )
		{
			if(AdpTools.logLevel > 0) {
				String description= ex.getClass().getName()+" "+ex.getMessage();
				System.out.println("ADP  CommRead ERR_COMMUNICATION_LOST("+description+"): "+AdpTools.formatLogData(new String(ans)));
			}
			String description= ex.getClass().getName()+" "+ex.getMessage();
			throw new AdpException(1012, "Communication error: " + description);
		}
		if(AdpTools.logLevel>0)
			System.out.println("ADP  CommRead ERR_COMMUNICATION_TIMEOUT: "+AdpTools.formatLogData(new String(ans)));
		throw new AdpException( AdpException.ERR_COMMUNICATION_TIMEOUT, "Communication timeout" );
			}

	private String getSimulatedCommAnswer( char start, char stop ) throws AdpSimulationException
	{
		StringBuffer ans = new StringBuffer( );
		char c;

		String s = simulator.readNextAnswer();
		if( s == null )
			throw new AdpSimulationException( 9001, "getCommAnswer: read not available" );

		int len = s.length();
		for( int i = 0; i < len; i++ )
		{
			c = s.charAt( i );
			if( c == stop ) break;
			if( c != start )
			{
				ans.append( c );
			}
		}

		return new String( ans );
	}

	//------------------------------------------------------------------------------

	/**
	 * Checks the interface status until it is ready, quitting the eOBD firmware or resetting the interface when needed.
	 *
	 * @exception AdpException if the interface does not get ready.
	 */
	protected void initAdp() throws AdpException
	{
		String answer = "";
		boolean done = false;
		int retryCount = 0;
		do
		{
			try
			{
				commFlushInBuffer();
				answer = getAdpStatus();
			}
			catch( AdpException ex )
			{
				// Only timeouts and lost communication are handled below
				if( ex.err != 1005 && ex.err != 1012 )
					throw ex;
			}
			if( answer.length() == 0 )
				throw new AdpException( 1000, "The PC-Cable or power supply is not connected to the interface" );

			if( answer.equals( "3" ) )
			{
				if( ++retryCount != 1 )
					throw new AdpException( 3005, "Stuck in eOBD firmware" );
				quitEobdFirmware();
			}
			else if( !answer.equals( "0" ) && !answer.equals( "00000" ) )
			{
				if( ++retryCount == 1 )
				{
					try
					{
						resetAdp();
					}
					catch( Exception e ) {}
				}
				else if( retryCount != 2 )
				{
					if( answer.equals( "1" ) )
						throw new AdpException( 1000, "The tester is busy" );
					throw new AdpException( 1003, "Unknown answer: " + answer );
				}
			}
			else
			{
				serialIsOpen = false;
				done = true;
			}
		} while( !done );
	}

	private void openComPort( SerialPortInfo port ) throws AdpException
	{
		if( simulated )
			return;

		try
		{
			if( hwType == HWTYPE_UNKNOWN && callback != null )
				hwType = callback.getInstalledHardwareType();

			if( hwType == HWTYPE_WEASY_PLUS )
			{
				port.setBaudRate( 115200 );
				commDriver.openComPort( port, 2, 8, 1, 3, DEFAULT_TIMEOUT_MS );
			}
			else if( hwType == HWTYPE_CDP_PLUS )
			{
				port.setBaudRate( 115200 );
				commDriver.openComPort( port, 2, 8, 1, 0, DEFAULT_TIMEOUT_MS );
			}
			else
			{
				port.setBaudRate( 38400 );
				commDriver.openComPort( port, 1, 8, 1, 0, DEFAULT_TIMEOUT_MS );
			}
			comPortInUse = port;
		}
		catch( SerialCommunicationException ex )
		{
			throw new AdpException( ex.getID(), ex.getMessage() );
		}
		AdpTools.delay( 500 );
	}

	private void commFlushInBuffer()
	{
		if( simulated )
			return;

		try
		{
			while( commDriver.available( 1 ) )
				commDriver.read( 1 );
		}
		catch( IOException e ) {}
	}

	private byte[] localRead( int maxBytes, int timeout_ms ) throws IOException
	{
		int count = 0;
		byte[] buffer = new byte[ maxBytes ];
		if( simulated )
			return buffer;

		try
		{
			for( ; count < maxBytes; count++ )
				buffer[ count ] = (byte) commDriver.read( timeout_ms );
			return buffer;
		}
		catch( IOException iox )
		{
			throw new IOException( iox.getMessage() );
		}
	}

	private void commWrite( String data, boolean firm ) throws AdpException
	{
		if(AdpTools.logLevel>0)
			System.out.println("ADP CommWrite: "+AdpTools.formatLogData(data));

		if( simulated )
		{
			if( !simulator.stepAfterNextWriteEvent( data ) )
				throw new AdpSimulationException( 9000, "commWrite: Write not found!" );
			return;
		}

		int len = data.length();
		byte[] bytes = new byte[ len ];
		for( int n = 0; n < len; n++ )
			bytes[ n ] = (byte) data.charAt( n );

		try
		{
			if( !firm && hwType != HWTYPE_CDP_PLUS && hwType != HWTYPE_WEASY_PLUS )
			{
				// Send in small chunks with a short pause in between
				byte[] tmpByte = new byte[0];
				int j = 0;
				for( int i = 0; i < bytes.length; i++ )
				{
					tmpByte = AdpTools.setLength( tmpByte, j + 1 );
					tmpByte[ j ] = bytes[ i ];
					j++;
					if( i > 0 && i % 12 == 0 && isSplittingEnabled )
					{
						commDriver.write( tmpByte, DEFAULT_TIMEOUT_MS );
						tmpByte = new byte[0];
						j = 0;
						AdpTools.delay( 30 );
					}
					else if( i == bytes.length - 1 )
					{
						commDriver.write( tmpByte, DEFAULT_TIMEOUT_MS );
					}
				}
			}
			else
			{
				commDriver.write( bytes, DEFAULT_TIMEOUT_MS );
			}
		}
		catch( IOException ex )
		{
			throw new AdpException( AdpException.ERR_COMMUNICATION_LOST, "Communication lost with ADP!" );
		}

		if( isLogEnabled )
		{
			logAppend( "\n" );
			if( data.endsWith( "\r" ) )
				data = data.substring( 0, data.length() - 1 );
			logAppend( data );
			logAppend( "=" );
		}
	}

	private void closeComPort() throws AdpException
	{
		if( simulated )
			return;

		try
		{
			commDriver.closeComPort();
		}
		catch( SerialCommunicationException ex )
		{
			throw new AdpException( ex.getID(), ex.getMessage() );
		}
	}

	private void commTryClosePort()
	{
		if( simulated )
			return;

		try
		{
			commDriver.closeComPort();
		}
		catch( Exception e ) {}
	}

	//------------------------------------------------------------------------------

	/**
	* Reads the calibration data from the interface.
	*
	* @remarks
	* Uses the ADP-commands *253, *254 and *250 - *252
	**/
	protected void loadCalibrationData() throws AdpException
	{
		String answer;

		for( int i = 0; i < 3; i++ )
			for( int j = 0; j < 7; j++ )
			{
				answer = sendCommand( "*253 "+i+" "+(j+1), true, DEFAULT_TIMEOUT_TICKS );
				calcFactorArray[i][j] = AdpTools.strToDouble( answer );
				answer = sendCommand( "*254 "+i+" "+(j+1), true, DEFAULT_TIMEOUT_TICKS );
				calcOffsetArray[i][j] = AdpTools.strToDouble( answer );
			}

		for( int i = 10; i <= 12; i++ )
		{
			answer = sendCommand( "*2"+AdpTools.intToStr(40+i), true, 72 );
			Cal_k[i] = AdpTools.strToDouble( answer )/10000.0;
		}
	}

	//------------------------------------------------------------------------------

	public double [][] loadCalibrationData( int [] ranges )
	throws AdpException
	{
		String answer;
		// get number of requested channels
		int len = ranges.length;

		double  [][] calibrationData = new double [3][len];

		// send commands to read calibration data
		for( int i = 0; i < 3; i++ )
			for( int j = 0; j < len; j++ )
			{
				answer = sendCommand( "*253 "+i+" "+ranges[j], true, 72 );
				calibrationData[i][j] = AdpTools.strToDouble( answer )/10000.0;
			}

		return calibrationData;
	}


	public double [] loadOscScalingFactors( int [] ranges )
	throws AdpException
	{
		String answer;
		// get number of requested channels
		int len = ranges.length;

		double  [] scalingFactors = new double [len];

		// send commands to read scaling factors
			for( int j = 0; j < len; j++ )
			{
				answer = sendCommand( "*235 "+ranges[j], true, 72 );
				scalingFactors[j] = AdpTools.strToDouble( answer )/1000000.0;
			}

		return scalingFactors;
	}


	//============================================================================
	// Log
	//============================================================================
	/**
	* When true extensive protocoling is made
	*
	* @param	logOn is set to true at extensive protocoling
	*
	* @remarks
	* Sets AdpTools.logLevel to 1 or 0.
	**/
	public void setLog( boolean logOn ) throws AdpException
	{
		if(logOn)
			AdpTools.logLevel = 1;
		else
			AdpTools.logLevel = 0;
	}

	/**
	 * Sets current log level.
	 *
	 * @param logLevel - int
	 * @throws AdpException
	 * @see AdpTools.logLevel
	 */
	public void setLog( int logLevel ) throws AdpException
	{
		AdpTools.logLevel = logLevel;
	}

	//============================================================================
	// Get
	//============================================================================
	//-----------------------------------------------------------------------------
	// Getting information if serial connection is open or not
	/**
	* Is the serial communication-driver open?
	*
	* @return	true = serial communication open, false otherwise
	*
	**/
	public boolean getAdpIsOpen()
	{
		return adpIsOpen;
	}

	/**
	 * Is the WOW-ADP communication open?
	 * @return true if communication is open, otherwise false.
	 */
	public boolean adpSerialIsOpen()
	{
		if(serialIsOpen && adpIsOpen)
			return true;
		return false;
	}

	/**
	 * Set the hardware type based on the device ID
	 *
	 * @param	deviceId the device ID
	 *
	 *
	 **/
	public void setHwTypeFromDeviceId( int deviceId )
	{
		if( deviceId == 124 )
			hwType = HWTYPE_ADP124;
		else
			if( deviceId == 186 || deviceId == 187 )
				hwType = HWTYPE_ADP186;
			else
				if( deviceId == 200 || deviceId == 201 )
					hwType = HWTYPE_CDP;
				else
					if( deviceId == 203 || deviceId == 204 )
						hwType = HWTYPE_CDP_PLUS;
					else
						if(deviceId == 800 || deviceId == 301 )
							hwType = HWTYPE_VCI;
						else
							if (deviceId ==901)
								hwType = HWTYPE_WEASY_PLUS;
							else
								hwType = HWTYPE_UNKNOWN;
	}


	//------------------------------------------------------------------------------

	public int getHwType()
	{
		try
		{
			hwType = HWTYPE_UNKNOWN;
			if( simulated && !simulator.checkNextWrite( "", 3 ))
				return hwType;

			boxType=sendCommand( "", true, DEFAULT_TIMEOUT_TICKS );
			if("0".equals(boxType))
			{
				try
				{sendCommand( "*607", true, DEFAULT_TIMEOUT_TICKS );}
				catch(Exception e) {resetAdp();}
				boxType=sendCommand( "", true, DEFAULT_TIMEOUT_TICKS/10 );
			}
			hwType = getHwType( boxType );
		}
		catch( Exception e )
		{
			hwType = HWTYPE_UNKNOWN;
		}

		return hwType;
	}

	//------------------------------------------------------------------------------
	private int getHwType( String boxType )
	{
		hwType = HWTYPE_UNKNOWN;

		if( boxType.equals( "" ))
			hwType=HWTYPE_ADP124;
		else if( boxType.equals( "" ) || boxType.equals( "" ))
			hwType=HWTYPE_ADP186;
		else if( boxType.equals( "" ))
			hwType=HWTYPE_CDP;
		else if( boxType.equals( "" ))
			hwType=HWTYPE_CDP_PLUS;
		else if( boxType.equals( "" ))
			hwType=HWTYPE_VCI;
		else if( boxType.equals( "" ))
			hwType=HWTYPE_VCI;
		else if (boxType.equals("WEASY+"))
			hwType=HWTYPE_WEASY_PLUS;
		else
			hwType = HWTYPE_UNKNOWN;

		return hwType;
	}

	public String getHwTypeStr()
	{
		if(boxType.length() > 0)
			return boxType;
		getHwType();
		return boxType;
	}

	//============================================================================
	// Open
	//============================================================================
	/**
	* Opens the Interface on the last used port and performs initialization with the interface
	*
	* @param	initADP true forces initialization with the interface
	*
	* @remarks
	* Throws an exception if the interface is already open.
	* Success is indicated by not throwing anything.
	**/
	public void openAdp(  boolean initADP ) throws AdpException
	{
		openAdp( comPortInUse, initADP, true );
	}

	/**
	* Opens the Interface and the serial connection and performs initialization with the interface
	*
	* @param	comPort contains the serial port name and the baudrate to connect with
	* @param	initADP true forces initialization with the interface
	*
	* @remarks
	* Throws an exception if the interface is already open.
	* Success is indicated by not throwing anything.
	**/
	public void openAdp( SerialPortInfo comPort, boolean initADP ) throws AdpException
	{
		openAdp( comPort, initADP, true );
	}

	public void openAdp( SerialPortInfo comPort, boolean initADP, boolean loadCalibrationData ) throws AdpException
	{
		if(AdpTools.logLevel>0)
			System.out.println(""+comPort.getPortName()+","+"baudRate:"+comPort.getBaudRate()+")");

		if( adpIsOpen )
			throw new AdpException( AdpException.ERR_ADP_IS_OPEN, "" );

		try
		{
			//----------------------------------------------------------------------
			// open com line
			commDriver = comPort.getDriver();

			openComPort( comPort );

			adpIsOpen = true;

			//----------------------------------------------------------------------
			// init ADP
			if(initADP)
			{
				AdpTools.delay( 250 );
				initAdp();
				// Get hardware type
				getHwType();
				//----------------------------------------------------------------------
				// load calibration data
				if( loadCalibrationData && hwType == HWTYPE_ADP186 )
					loadCalibrationData();
			}
		}
		catch( AdpException e )
		{
			// Clean up
			if( adpIsOpen )
			{
				try
				{
					closeComPort();
					adpIsOpen = false;
				}
				catch( Exception e1 ) {/*ignore*/}
			}

			throw e;
		}
		catch( Exception e )
		{
			throw new AdpException( 80001, e.getClass().getName()+" "+e.getMessage() );
		}
	}

	/**
	 * Check HW type in firmware against installed type.
	 *
	 * As default use localized method getInstalledHardwareType defined in application.
	 *
	 * @return boolean true if hw version in firmware corresponds to installed version.
	 */
	public boolean checkIfCorrectHwType( SerialPortInfo comPort )
	{
		boolean result = true;
		// Use local method stored in callback instead
		if (hwType == HWTYPE_UNKNOWN && callback != null)
			hwType = callback.getInstalledHardwareType();
		int installedHwType = hwType;

		// Case 1: Try reading hw type with correct setting
		int connectedHwType = HWTYPE_UNKNOWN;
		try
		{
			if(!adpIsOpen)
			{
				commDriver = comPort.getDriver();
				openComPort( comPort );
				adpIsOpen = true;
			}
			connectedHwType = getHwType();
			if (connectedHwType == installedHwType)
				return result;
		}
		catch (Exception e) {}
		// Case 2: Try reading hw type with the port settings of another type.
		try{
			closeComPort();
		} catch (Exception e) {}
		adpIsOpen = false;

		AdpTools.delay( 500 );
		try {
			if ((installedHwType == HWTYPE_CDP_PLUS) ||
					(installedHwType == HWTYPE_WEASY_PLUS))
				hwType = HWTYPE_CDP;
			else
				hwType = HWTYPE_CDP_PLUS;
			openComPort( comPort );
			adpIsOpen = true;
			connectedHwType = getHwType();
			// Ignore unknown
			if ((connectedHwType != HWTYPE_UNKNOWN) &&
					(connectedHwType != installedHwType))
				result = false;
		}
		catch (Exception e) {
			// Ignore
		} finally {
			try{
				closeComPort();
			} catch (Exception e) {}
			adpIsOpen = false;
			hwType = installedHwType;
		}


		return result;
	}

	//------------------------------------------------------------------------------

	/**
	 * Connect via WLAN. Open and initiate with the WOW-ADP.
	 *
	 * @param serialCommunicationDriver - SerialCommunicationDriver the driver to use.
	 * @param initADP - boolean. Init connection with WOW-ADP
	 * @param loadCalibrationData - boolean. Load calibration data from the adp.
	 * @exception AdpException if failed to open connection.
	 */
	public void openAdpWLAN( SerialCommunicationDriver serialCommunicationDriver,
			boolean initADP, boolean loadCalibrationData ) throws AdpException
			{
		ciDebug("start openAdpWLAN");
		if( adpIsOpen )
			throw new AdpException( AdpException.ERR_ADP_IS_OPEN, "" );

		try
		{
			commDriver = serialCommunicationDriver;

			adpIsOpen = true;

			//----------------------------------------------------------------------
			// init ADP
			if(initADP)
			{
				AdpTools.delay( 250 );
				initAdp();
				// Get hardware type
				getHwType();
				//----------------------------------------------------------------------
				// load calibration data
				if( loadCalibrationData && hwType == HWTYPE_ADP186 )
					loadCalibrationData();
			}
		}
		catch( AdpException e )
		{
			// Clean up
			if( adpIsOpen )
			{
				try
				{
					closeComPort();
					adpIsOpen = false;
				}
				catch( Exception e1 ) {/*ignore*/}
			}

			throw e;
		}
		catch( Exception e )
		{
			throw new AdpException( 80001, e.getClass().getName()+" "+e.getMessage() );
		}
			}

	/**
	 * Check HW & firmware versions
	 */
	public void checkVersions()
	{
		try{
			this.boxType = this.getHwTypeStr();
			obdFirmwareVersion = getFirmwareVersionEx(true);
			eobdFirmwareVersion = getFirmwareVersionEx(false);

			if(AdpTools.logLevel>0)
			{
				System.out.println("Log:... --------------------------------------------------");
				System.out.println("Log:... [HARDWARE TYPE] "+this.boxType);
				System.out.println("Log:... [OBD FIRMWARE]  "+obdFirmwareVersion);
				System.out.println("Log:... [EOBD FIRMWARE] "+eobdFirmwareVersion);
				System.out.println("Log:... --------------------------------------------------");
			}
		} catch (Exception ex) {}
	}

	/**
	* Just closes the serial connection.
	**/
	public void closeAdp() throws AdpException
	{
		if( adpIsOpen )
			closeComPort();

		adpIsOpen = false;
	}

	/**
	* get the hardware serial number.
	*
	* @return the serial number or "--?--" if it could not be read.
	**/
	public String getAdpSerialNumber()
	{
		String serialNumber = null;

		try
		{
			getHwType();
			switch( hwType )
			{
			case HWTYPE_ADP124:
			case HWTYPE_ADP186:
			case HWTYPE_VCI:
			case HWTYPE_CDP_PLUS:
			case HWTYPE_WEASY_PLUS:
				serialNumber = sendCommand( "*200", true, 360 );
				if("0".equals(serialNumber))
				{
					try
					{sendCommand( "*607", true, DEFAULT_TIMEOUT_TICKS );}
					catch(Exception e) {resetAdp();}
					serialNumber=sendCommand( "*200", true, 360 );
				}
				break;

			case HWTYPE_CDP:
				try
				{
					AdpTools.delay( 200 );
					serialNumber=sendCommand( "readserial", true, DEFAULT_TIMEOUT_TICKS ).trim();
					if(!AdpTools.isNumeric(serialNumber))
					{
						AdpTools.delay( 500 );
						serialNumber=sendCommand( "readserial", true, DEFAULT_TIMEOUT_TICKS ).trim();
					}
				}
				catch( Exception e ) {}

				if( serialNumber == null )
					serialNumber = "20000";
				break;

			default:
				break;
			}
		}
		catch( Exception e ) {serialNumber=null;}

		if( serialNumber != null )
			return serialNumber;
		else
			return "--?--";
	}

	//============================================================================
	// Communication
	//============================================================================
	/**
	* Via serial communication, quits the eOBD firmware
	**/
	public void quitEobdFirmware() throws AdpException
	{
		sendCommand( "*607", true, DEFAULT_TIMEOUT_TICKS );
	}

	/**
	* Via serial communication, tells the ADP-interface to reset
	**/
	public void resetAdp() throws AdpException
	{
		sendCommand( "*999", false, DEFAULT_TIMEOUT_TICKS );
		AdpTools.delay(6000);
		serialIsOpen = false;
	}

	/**
	* Returns the version of this interface implementation.
	**/
	public String getAdpInterfaceVersion() throws AdpException
	{
		return CARINTERFACE_VERSION;
	}

	/**
	* Via serial communication, gets the status of the interface
	**/
	public String getAdpStatus() throws AdpException
	{
		return getAdpStatus(true);
	}

	/**
	 * Via serial communication, gets the status of the interface.
	 *
	 * @param batteryStatus	- boolean. Check battery status or not.
	 *
	 **/
	public String getAdpStatus(boolean batteryStatus) throws AdpException
	{
		if( simulated && !simulator.checkNextWrite( "*203", 3 ))
			return "0";

		String answer = sendCommand( "*203", true, DEFAULT_TIMEOUT_TICKS );
		String sVoltage;
		String [] multipleAnswers = AdpTools.splitString( answer, " " );

		if(multipleAnswers.length>1)
		{
			answer = multipleAnswers[0];
			if(batteryStatus)
			{
				sVoltage = multipleAnswers[1];
				int iVoltage = 0;
				int status = 0;
				try
				{
					// Voltage is given in Volt * 100
					iVoltage = AdpTools.strToInt(sVoltage);
					if( iVoltage < 1050 )
						status = 1;
					else if( iVoltage < 1150 )
						status = 2;
					else if( iVoltage < 1500 )
						status = 3;
					else if( iVoltage < 2100 )
						status = 1;
					else if( iVoltage < 2300 )
						status = 2;
					else
						status = 3;
					callback.onBatteryStatus( status, new Double( iVoltage / 100.00 ) );
				}
				catch(Exception e)
				{
					// Ignore
				}
			}
		}

		return answer;
	}

	public boolean isBusy() throws AdpException
	{
		String hwStatus = getAdpStatus();
		if(hwStatus.equals("3"))
		{
			quitEobdFirmware();
			hwStatus = getAdpStatus();
		}
		return !"0".equals(hwStatus);
	}

	/**
	 * Checks if the interface is busy.
	 *
	 * @param batteryStatus	- boolean. Check battery status or not.
	 * @return true if the interface is busy.
	 **/
	public boolean isBusy(boolean batteryStatus) throws AdpException
	{
		String hwStatus = getAdpStatus(batteryStatus);
		if(hwStatus.equals("3"))
		{
			quitEobdFirmware();
			hwStatus = getAdpStatus(batteryStatus);
		}
		return !"0".equals(hwStatus);
	}

	/**
	* Collects the consecutive CMD_ rows with the given sim, starting at index.
	*
	* @param commands contains the different selected protocol commands/functions
	* @param index is the protocol row index that started the execution of this method
	* @param sim which sim set to use.
	* @param initialRow - Row added first to the result if not null.
	*
	* @return String [] of P commands.
	**/
	public String[] getP73Commands( String[] commands, int index, int sim, String initialRow )
	{
		ciDebug( "--- getP73Commands => --------- Collect P73 Rows ----------" );
		ciDebug( "--- getP73Commands => Protocol row index: "+index );
		ciDebug( "--- getP73Commands =>       Expected Sim: "+sim );
		Vector<String> p73Commands = new Vector<String>();

		if( initialRow != null)
			p73Commands.add( initialRow );

		for( int i = index ; i < commands.length ; i++ )
		{
			String [] line = AdpTools.splitString(commands[i], " ");
			int tmpSim = AdpTools.strToInt(line[4]);

			if(( line[1].toUpperCase().startsWith( "CMD_" )) && ( sim == tmpSim ))
			{
				ciDebug( "--- getP73Commands => Row: "+commands[i] );
				p73Commands.add( commands[i] );
			}
			else
			{
				break;
			}
		}
		ciDebug( "--- getP73Commands => --------- Return result ----------" );
		return AdpTools.VectorToStrArr( p73Commands );
	}

	/**
	* Opens the serial communication with the ECU using the given init commands.
	*
	* @param	commands are the init protocol rows
	* @return	the INIT_PARAMS row if present, otherwise the last processed row.
	**/
	public OBDData openSerialCommunication( final String[] commands )
	throws AdpException
	{
		return openSerialCommunication( commands, false );
	}

	public OBDData openSerialCommunication( final String[] initCommands, final boolean inISS )
	throws AdpException
	{
		// Save as member var for reconnect/retry.
		currentInitCommands = initCommands;
		int nextSim = 1;
		int len, i, j, min;
		String hexVal = new String();
		String cmdType;
		boolean error = false;
		OBDData obd = null;
		OBDData obdInitParams = null;
		boolean tmpResult;
		String cmd;
		String answer = "";

		if( !simulated && !inISS && serialIsOpen )
			throw new AdpException( AdpException.ERR_SERIAL_IS_OPEN, "Serial communication is open!");

		int nextIndex = 0;
		len = initCommands.length;
		for(i = 0; i < len; i++)
		{
			obd = new OBDData( initCommands[i], null );
			int tmpsim = obd.getSim();
			if(i==0) nextSim=tmpsim;
			// Check that new sim is reached and that we have not already processed p73 commands
			if(tmpsim==nextSim && i >= nextIndex)
			{
				try
				{
					cmdType = obd.getText().toUpperCase();
					if( cmdType.toUpperCase().equals("INIT_PARAMS") ||
							cmdType.toUpperCase().equals(""))
					{
						// Store init params
						obdInitParams = obd;
						ciDebug( "--- openSerialCommunication => INIT_PARAMS ");
						error = true;
					}
					else
					{
						// Handle P73 commands
						String [] p73Cmds = getP73Commands( initCommands, i, tmpsim, null );
						nextIndex = p73Cmds.length + i;
						ciDebug("--- openSerialCommunication => p73Cmds.length: "+p73Cmds.length);
						ciDebug("--- openSerialCommunication => i: "+i);
						ciDebug("--- openSerialCommunication => nextIndex: "+nextIndex);
						if( p73Cmds.length > 0 )
						{
							if( obdInitParams == null )
							{
								aDlg.showDlg(1, "", "Missing protocol row INIT_PARAMS with parameter settings!" );
								throw new AdpException( 10000, "Missing protocol row INIT_PARAMS with parameter settings");
							}
							OBDAdjustmentP73 obdP73 =  new OBDAdjustmentP73( this, aDlg, callback );
							tmpResult = obdP73.p73ExecuteInitCommands( p73Cmds );
						}
						else
						{
							// No, send command
							cmd = obd.getCmd( CMD_1 );
							if("0".equals(cmd))
								// no command, break
								break;
							cmd = "*6"+cmd;
							if(hexVal.equals("IGNORE"))
							{
								hexVal = "";
								tmpResult=true;
							}
							else
							{
								answer = sendCommand( AdpTools.insertInToCmd( cmd, hexVal, '_' ), true, 540 );
								// Check confirmation
								if( answer.equals( "!" ) || answer.equals( "No respons" ) )
									throw new AdpException( 3005, "Couldn't initialize OBD communication" );
								tmpResult=confirmation(obd, answer);
							}
							// Get sec hex val
							if(cmdType.indexOf("SEQ")>-1)
							{
								if(cmd.indexOf("?")>-1)
								{
									if(!tmpResult)
									{
										aDlg.showDlg(1, "",
												getResource(50610) + ": "+ getResource(1753));
									}
									tmpResult=true;
								}
								else
								{
									hexVal = getSecurityKey(obd, answer);
								}
							}
						}
						if( ! tmpResult )
						{
							throw new AdpException( 3005, "Couldn't initialize OBD communication" );
						}
						else
						{
							if(initCommands[i].indexOf("")>=0)
								AdpTools.delay(1000);
							error = false;
							// Flag that serial is opened
							serialIsOpen = true;
							// Check if next row is alternative
							j = i+1;
							if(i!=nextIndex)
								j=nextIndex;
							if(j<len)
							{

								ciDebug("--- openSerialCommunication => Check Sim At Index: "+j);
								OBDData tmpObd = new OBDData( initCommands[j], null );
								// Stop if the next row belongs to another sim.
								if(tmpsim != tmpObd.getSim())
								{
									ciDebug("--- openSerialCommunication => New Sim Time To Break!!! sim:"+tmpsim);
									break;
								}
							}
						}
					}
				}
				catch( AdpException ex )
				{
					error = true;
					nextSim = tmpsim+1;
					// Is last line with sim??
					if(i==initCommands.length-1)
					{
						// Flag that serial is closed
						serialIsOpen = false;
						throw ex;
					}

					// check status and exit
					if(!exitOBDAndStatusOk())
						throw ex;

					// Reset for retry
					obdInitParams=null;

					min = obd.getMin();
					if(min != 0)
						AdpTools.delay(min*1000); // delay x seconds before next sim tried
				}
			}
		}
		//
		if( error )
		{
			// Flag that serial is closed
			serialIsOpen = false;

			throw new AdpException( 3005, "Couldn't initialize OBD communication" );
		}

		if(obdInitParams != null)
			return obdInitParams;

		return obd;
	}

	public String getSecurityKey(OBDData obd, String answer) {
		SecurityAccessService securityAccessService = new SecurityAccessServiceImpl(callback);
		return securityAccessService.getSecurityKey(obd,answer);
	}

	/**
	 * Check if serial communication is open
	 *
	 * @exception AdpException if not open.
	 **/
	public void checkIfSerialIsOpen() throws AdpException
	{
		if(! serialIsOpen)
			throw new AdpException( AdpException.ERR_SERIAL_IS_NOT_OPEN, "Serial Communication is not opened!");
	}

	/**
	 * Serial Communication close with exit command.
	 *
	 * @param exitCommand - String
	 */
	public void closeSerialCommunication( final String exitCommand )
	throws AdpException
	{
		closeSerialCommunication(exitCommand, true);
	}

	/**
	 * Serial Communication close with exit command.
	 *
	 * @param exitCommand - String
	 * @param waitForResponse - boolean	Wait for response before continue
	 */
	public void closeSerialCommunication( final String exitCommand, boolean waitForResponse)
	throws AdpException
	{
		closeSerialCommunication(exitCommand, waitForResponse, true);
	}

	/**
	 * Serial Communication close with exit command.
	 *
	 * @param exitCommand - String
	 * @param waitForResponse - boolean	Wait for response before continue
	 * @param checkIfOpenFirst - boolean	Do or do not check if serial is opened before send.
	 */
	public void closeSerialCommunication( final String exitCommand, boolean waitForResponse, boolean checkIfOpenFirst)
	throws AdpException
	{
		if(checkIfOpenFirst)
			checkIfSerialIsOpen();

		if( exitCommand.length() >0)
		{
			OBDData obd = new OBDData( exitCommand, null );
			String cmd = "*6"+obd.getCmd(CMD_1);
			try
			{
				try
				{sendCommand( cmd, waitForResponse, DEFAULT_TIMEOUT_TICKS );}
				catch(Exception e) {}

				// wait
				AdpTools.delay(2000);
				String status=getAdpStatus();
				if(!status.equals("0"))
					throw new AdpException( AdpException.ERR_IF_BUSY, "Hardware still busy" );
			}
			catch( AdpException ex )
			{
				AdpTools.throwIfComError(ex);
				throw new AdpException( AdpException.ERR_MANUAL_RESET_REQUIRED, "Manual reset required" );
			} finally
			{
				// Flag that serial is closed
				serialIsOpen = false;
			}
		}
		// Flag that serial is closed
		serialIsOpen = false;
	}

	//------------------------------------------------------------------------------

	private void initBoot()
	throws AdpException
	{
		AdpTools.delay(1000);
		commFlushInBuffer();
		AdpTools.delay(1000);
		String bootAnswer;
		char c;
		try
		{
			commWrite("",true);
			bootAnswer = getBootAnswer(90);
		}
		catch(AdpException ex)
		{
			commWrite("",true);
			bootAnswer = getBootAnswer(90);
		}
		c = bootAnswer.charAt(0);
		byte firstByte = bootAnswer.getBytes()[0];
		if(c != 0xC5 && c != 0xD5)
			throw new AdpException( 1006,	"Wrong boot answer: "+bootAnswer+"     "+firstByte+"    "+(byte)c);
	}

	private String getBootAnswer(int timeout)
	throws AdpException
	{
		long timeout_ms = timeout*1000/18;
		long timeout_ende = timeout_ms+ System.currentTimeMillis();
		StringBuffer answer = new StringBuffer();
		String result;
		char c;
		try
		{
			while (System.currentTimeMillis() <= timeout_ende)
			{
				if( commDriver.available( timeout ) )
				{
					c = (char) commDriver.read( timeout );
					answer.append(c);
				}
				if(answer.length()>0)
				{
					result = new String( answer );

					if(AdpTools.logLevel>0)
						System.out.println("ADP getBootAnswer: "+AdpTools.formatLogData(result));

					return result;
				}
				AdpTools.delay(5);
			}
		}
		catch( Exception ex )
		{
			if(AdpTools.logLevel>0) {
				String description= ex.getClass().getName()+" "+ex.getMessage();
				System.out.println("ADP getBootAnswer ERR_COMMUNICATION_LOST("+description+"): "+AdpTools.formatLogData(new String(answer)));
			}
			String description= ex.getClass().getName()+" "+ex.getMessage();
			throw new AdpException(1012,"Communication lost: "+description );
		}
		throw new AdpException( AdpException.ERR_COMMUNICATION_TIMEOUT, "Communication timeout" );
	}

	private void send_1Lev(String path)
	throws AdpException
	{
		byte[] buffer = new byte[32];
		try
		{
			RandomAccessFile file= new RandomAccessFile(path+"","");
			file.readFully(buffer,0,32);
		}
		catch(IOException ioe)
		{
			throw new AdpException( 2001, "Error in file 1Lev.Hex: "+ioe.toString() );
		}

		StringBuffer buf = new StringBuffer();
		for ( int i=0; i<32; i++)	buf.append((char)(buffer[i]& 0xFF));

		commWrite(new String(buf),true);
		String answer;
		answer = getBootAnswer(90);

		if(!answer.equals("\""))
			throw new AdpException( 5002,	"Wrong answer after loading 1Lev.Hex: "+answer );
	}

	private void send_2Lev(String path)
	throws AdpException
	{
		byte[] buffer = new byte[191];
		try
		{
			RandomAccessFile file= new RandomAccessFile(path+"","");
			file.readFully(buffer,0,191);
		}
		catch(IOException ioe)
		{
			throw new AdpException( 2001, "Error in file 2Lev.Hex: "+ioe.toString() );
		}

		StringBuffer buf = new StringBuffer();
		for ( int i=0; i<191; i++)
			buf.append((char)(buffer[i]& 0xFF));
		commWrite(new String(buf),true);
		String answer;
		answer = getBootAnswer(90);

		if(!answer.equals(""))
			throw new AdpException( 5002,	"Wrong answer after loading 2Lev.Hex: "+answer );
	}

	private void send_file(String path, String fileName)
	throws AdpException
	{
		try
		{
			FileReader fr = new FileReader(path+fileName);
			BufferedReader in = new BufferedReader(fr);
			while (true)
			{
				String record = in.readLine();
				if (record== null) break;

				int recordLength= Integer.parseInt(record.substring(1,3),16);
				int recordType = Integer.parseInt(record.substring(7,9),16);
				String adress = ""+(char)Integer.parseInt(record.substring(3,5),16)+(char)Integer.parseInt(record.substring(5,7),16);

				StringBuffer dataRecord = new StringBuffer();
				for (int i = 1; i<=2*recordLength-1; i = i+1)
					if (i % 2 ==1)
						dataRecord.append ((char)Integer.parseInt(record.substring(i+8, i+10),16));
				if ((recordLength%2) == 1)
				{
					recordLength++;
					dataRecord.append ('0');
				}

				StringBuffer output = new StringBuffer();
				output.append ((char) recordType );

				switch(recordType)
				{
				case 0x00:output.append((char)recordLength);
				output.append(adress);
				output.append(dataRecord.toString());
				break;
				case 0x02:output.append((char)Integer.parseInt(record.substring(9,10),16));
				break;
				case 0x04:output.append(dataRecord.charAt(1));
				break;
				}
				commWrite(new String(output),true);
				AdpTools.delay(1);
				getBootAnswer(190);
			}
			in.close();
		}
		catch(IOException ioe)
		{
			if( !AdpTools.isComError( ioe ))
				ioe.printStackTrace();
			String description= ioe.getClass().getName()+" "+ioe.getMessage();
			throw new AdpException( 13, "Error reading Firmware File "+fileName+" "+description);
		}
	}

	/**
	 * Uploads the firmware to an ADP124 using the boot loader.
	 *
	 * @param uploadDirectory - String directory with the firmware files.
	 * @param comPort - SerialPortInfo port to use.
	 */
	public void uploadFirmware( String uploadDirectory,	SerialPortInfo comPort) throws AdpException
	{
		try
		{
			commDriver = comPort.getDriver();
			openComPort( comPort );

			uploadDirectory = uploadDirectory+File.separator;

			initBoot();

			send_1Lev(uploadDirectory);
			send_2Lev(uploadDirectory);

			send_file(uploadDirectory,"Flash124.h86");

			String answer=getBootAnswer(270);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5003,	"Wrong answer after loading Flash.h86: "+answer );
			}

			answer=getBootAnswer(540);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5004,	"Wrong answer after running Flash.h86: "+answer );
			}

			send_file(uploadDirectory,"Firm124.h86");

			answer=getBootAnswer(270);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5005,	"Wrong answer after loading Firm.h86: "+answer );
			}

			closeComPort();
		}
		catch(Exception ex)
		{
			commTryClosePort();

			if(ex instanceof AdpException)
				throw (AdpException)ex;
			else
				throw new AdpException( 6000, "Unhandled exception: "+ex.getMessage());

		}
	}

	//------------------------------------------------------------------------------

	public void uploadFirmware615( String uploadDirectory,	SerialPortInfo comPort) throws AdpException
	{
		try
		{
			commDriver = comPort.getDriver();
			openComPort( comPort );
			adpIsOpen = true;
			//------------------------------------
			// init

			//----------------------
			try
			{
				sendCommand( "", false, DEFAULT_TIMEOUT_TICKS/10 );

				getBootAnswer(195);
			}
			catch(AdpException ex)
			{
				commTryClosePort();
				throw new AdpException( 1010, "Unable to initialize interface 615 for firmware upload" );
			}
			//------------------------------------
			// load file

			try
			{
				uploadDirectory = uploadDirectory+File.separator;
				FileReader fr = new FileReader(uploadDirectory+"");
				BufferedReader in = new BufferedReader(fr);
				while (true)
				{
					String row = in.readLine();
					if (row== null) break;

					commWrite(row,true);
					try
					{
						getBootAnswer(95);
					}
					catch(AdpException ex)
					{
						commTryClosePort();
						throw new AdpException( 1011, "Error while uploading firmware" );
					}
				}
				in.close();
			}
			catch(IOException ioe)
			{
				commTryClosePort();
				throw new AdpException(	13, "Error reading Firmware File EOBD.a03 "+ioe.getMessage());
			}

			closeComPort();
			adpIsOpen = false;
		}
		catch(Exception ex)
		{
			commTryClosePort();
			adpIsOpen = false;

			if(ex instanceof AdpException)
				throw (AdpException)ex;
			else
				throw new AdpException( 6000, "Unhandled exception: "+ex.getMessage());

		}
	}

	//------------------------------------------------------------------------------

	public void uploadFirmware186( String uploadDirectory,	SerialPortInfo comPort) throws AdpException
	{
		//init
		try
		{
			System.setProperty( "btdriver.disableFlush", "true" );
			commDriver = comPort.getDriver();
			openComPort( comPort );

			commWrite("\r",true);
			AdpTools.delay(1000);
			commWrite("acdpab2002\r",true);
			AdpTools.delay(1000);

			uploadDirectory = uploadDirectory+File.separator;

			initBoot();

			send_1Lev(uploadDirectory);
			send_2Lev(uploadDirectory);

			send_file(uploadDirectory,"Flash186.h86");

			String answer=getBootAnswer(270);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5003,	"Wrong answer after loading FlashCDP.h86: "+answer );
			}

			answer=getBootAnswer(540);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5004,	"Wrong answer after running FlashCDP.h86: "+answer );
			}

			send_file(uploadDirectory,"Firm186.h86");

			answer=getBootAnswer(270);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5005,	"Wrong answer after loading FirmCDP.h86: "+answer );
			}

			closeComPort();
			System.setProperty( "btdriver.disableFlush", "false" );
		}
		catch(Exception ex)
		{
			System.setProperty( "btdriver.disableFlush", "false" );
			commTryClosePort();

			if(ex instanceof AdpException)
				throw (AdpException)ex;
			else
				throw new AdpException( 6000, "Unhandled exception: "+ex.getMessage());

		} finally
		{
			System.setProperty( "btdriver.disableFlush", "false" );
		}
	}

	//------------------------------------------------------------------------------

	public void uploadFirmwareCDP( String uploadDirectory,	SerialPortInfo comPort) throws AdpException
	{
		//init
		try
		{
			System.setProperty( "btdriver.disableFlush", "true" );
			commDriver = comPort.getDriver();
			openComPort( comPort );
			commWrite("\r",true);
			AdpTools.delay(1000);
			commWrite("",true);
			AdpTools.delay(1000);

			uploadDirectory = uploadDirectory+File.separator;

			initBoot();

			send_1Lev(uploadDirectory);
			send_2Lev(uploadDirectory);

			send_file(uploadDirectory,"");

			String answer=getBootAnswer(270);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5003,	"Wrong answer after loading FlashCDP.h86: "+answer );
			}

			answer=getBootAnswer(540);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5004,	"Wrong answer after running FlashCDP.h86: "+answer );
			}

			send_file(uploadDirectory,"");

			answer=getBootAnswer(270);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5005,	"Wrong answer after loading FirmCDP.h86: "+answer );
			}

			closeComPort();
			System.setProperty( "btdriver.disableFlush", "false" );
		}
		catch(Exception ex)
		{

			System.setProperty( "btdriver.disableFlush", "false" );
			commTryClosePort();

			if(ex instanceof AdpException)
				throw (AdpException)ex;
			else
				throw new AdpException( 6000, "Unhandled exception: "+ex.getMessage());

		} finally
		{
			System.setProperty( "btdriver.disableFlush", "false" );
		}
	}

	//------------------------------------------------------------------------------

	public void uploadFirmwareVCI( String uploadDirectory,	SerialPortInfo comPort) throws AdpException
	{
		//init
		try
		{
			System.setProperty( "btdriver.disableFlush", "true" );
			commDriver = comPort.getDriver();
			openComPort( comPort );

			commWrite("\r",true);
			AdpTools.delay(1000);
			commWrite("acdpab2002\r",true);
			AdpTools.delay(1000);

			uploadDirectory = uploadDirectory+File.separator;

			initBoot();

			send_1Lev(uploadDirectory);
			send_2Lev(uploadDirectory);

			send_file(uploadDirectory,"");

			String answer=getBootAnswer(270);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5003,	"Wrong answer after loading FlashVCI.h86: "+answer );
			}

			answer=getBootAnswer(540);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5004,	"Wrong answer after running FlashVCI.h86: "+answer );
			}

			send_file(uploadDirectory,"");

			answer=getBootAnswer(270);
			if(!answer.equals(""))
			{
				commTryClosePort();
				throw new AdpException( 5005,	"Wrong answer after loading FirmVCI.h86: "+answer );
			}

			closeComPort();
			System.setProperty( "btdriver.disableFlush", "false" );
		}
		catch(Exception ex)
		{
			System.setProperty( "btdriver.disableFlush", "false" );
			commTryClosePort();

			if(ex instanceof AdpException)
				throw (AdpException)ex;
			else
				throw new AdpException( 6000, "Unhandled exception: "+ex.getMessage());

		} finally
		{
			System.setProperty( "btdriver.disableFlush", "false" );
		}
	}

	// Uploads the firmware for the given hardware type, standard or alternative version.
	public void uploadFirmwareEx( String uploadDirectory, SerialPortInfo comPort, boolean standard, int hardwareType)
	throws AdpException
	{
		System.setProperty( "btdriver.disableFlush", "true" );

		try
		{
			commDriver = comPort.getDriver();
			openComPort( comPort );
			adpIsOpen = true;

			try
			{
				if (hardwareType != HWTYPE_CDP_PLUS && hardwareType != HWTYPE_WEASY_PLUS)
				{
					String bootCmd = "";
					String firmName = "";
					String flashName = "Flash.H86";

					if (hardwareType == HWTYPE_ADP186 || hardwareType == HWTYPE_ADP124)
					{
						if(standard)
							firmName = "Firm186.h86";
						else
							firmName = "";
						bootCmd = "acdpab2002";
					}
					else if (hardwareType == HWTYPE_VCI)
					{
						if (standard)
							firmName = "";
						else
							firmName = "";
						bootCmd = "acdpab2002";
					}
					else if (hardwareType == HWTYPE_CDP)
					{
						if (standard)
							firmName = "";
						else
							firmName = "";
						bootCmd = "";
					}
					else
						throw new AdpException( 5008, "unable to read hardware type!" );

					commWrite( "\r", true );
					AdpTools.delay( 1000 );
					commWrite( bootCmd + '\r', true );
					AdpTools.delay( 1000 );

					uploadDirectory = uploadDirectory + File.separator;

					initBoot();

					send_1Lev( uploadDirectory );
					send_2Lev( uploadDirectory );

					send_file( uploadDirectory, flashName );

					String answer = getBootAnswer( 270 );
					if( !answer.equals( "" ))
					{
						commTryClosePort();
						throw new AdpException( 5003,	"Wrong answer after loading " + flashName + ": " + answer );
					}

					// Select standard or alternative firmware.
					if( standard )
						commWrite( "0", true );
					else
						commWrite( "1", true );

					answer = getBootAnswer( 540 );
					if( !answer.equals( "" ))
					{
						commTryClosePort();
						throw new AdpException( 5004,	"Wrong answer after running " + flashName + ": " + answer );
					}

					send_file( uploadDirectory, firmName );
					answer = getBootAnswer( 270 );
					if( !answer.equals( "" ))
					{
						commTryClosePort();
						throw new AdpException( 5005,	"Wrong answer after loading " + firmName + ": " + answer );
					}
				}
				else
				{
					STMFlashLoader st =  new STMFlashLoader( this, comPort, commDriver );
					st.loadFirm( uploadDirectory, standard, hardwareType );
				}
			}
			finally {
				// Close ADP before exit
				adpIsOpen = false;
				closeComPort();
			}
		}
		catch( Exception ex )
		{
			System.setProperty( "btdriver.disableFlush", "false" );
			commTryClosePort();

			if( ex instanceof AdpException)
				throw (AdpException)ex;
			else
				throw new AdpException( 6000, "Unhandled exception: " + ex.getMessage() );
		}
		finally
		{
			System.setProperty( "btdriver.disableFlush", "false" );
		}
	}

	/**
	 * Get Serial number over serial
	 * @param uploadDirectory - String not used
	 * @param comPort - SerialPortInfo
	 * @return String
	 */
	public String getAdpSerialNumberEx( String uploadDirectory, SerialPortInfo comPort) throws AdpException
	{
		String serialNumber = "--?--";

		try
		{
			commDriver = comPort.getDriver();
			openComPort( comPort );
			adpIsOpen = true;
			serialNumber = getAdpSerialNumber();
			closeComPort();
			adpIsOpen = false;
		}
		catch(Exception ex)
		{
			commTryClosePort();
			adpIsOpen = false;
		}
		return serialNumber;
	}


	//============================================================================
	// Firmware
	//============================================================================
	/**
	* Via serial communication, the version of the firmware will be read from the interface
	**/
	public String getFirmwareVersion()  throws AdpException
	{
		return sendCommand( "*201", true, DEFAULT_TIMEOUT_TICKS );
	}

	public String getFirmwareVersionEx(boolean standard)  throws AdpException
	{
		if (!adpIsOpen)
		{
			throw new AdpException( 5006, "ADP is not open" );
		}

		String versionStr = "";

		if (standard)
		{
			versionStr=sendCommand( "*201", true, DEFAULT_TIMEOUT_TICKS ).trim();
			if(!AdpTools.isNumeric(versionStr))
			{
				AdpTools.delay( 500 );
				versionStr=sendCommand( "*201", true, DEFAULT_TIMEOUT_TICKS ).trim();
			}
			if("0".equals(versionStr))
			{
				try
				{sendCommand( "*607", true, DEFAULT_TIMEOUT_TICKS );}
				catch(Exception e) {resetAdp();}
				versionStr = sendCommand( "*201", true, DEFAULT_TIMEOUT_TICKS );
			}

			if(versionStr.startsWith( "\n" ))
			{
				callback.debugMessage( "FIRM ORIG" + versionStr );
				versionStr = versionStr.substring( 1 );
			}
			obdFirmwareVersion = versionStr;
		}
		else
		{
			// EOBD
			try
			{
				versionStr = sendCommand( "", true, DEFAULT_TIMEOUT_TICKS );
			}
			catch (Exception e)
			{
				versionStr="--?--";
			}
			if(versionStr.startsWith( "\n" ))
			{
				callback.debugMessage( "FIRM ORIG" + versionStr );
				versionStr = versionStr.substring( 1 );
			}
			eobdFirmwareVersion = versionStr;
		}

		return versionStr;
	}

	public String getFirmwareVersionEx(boolean standard, boolean makeNewRead)  throws AdpException
	{
		if(!makeNewRead)
		{
			if(standard && obdFirmwareVersion.length() > 0)
				return obdFirmwareVersion;
			else if(!standard && eobdFirmwareVersion.length() > 0)
				return eobdFirmwareVersion;
		}

		return getFirmwareVersionEx(standard);
	}

	public String getEobdFirmwareVersionWoW()  throws AdpException
	{
		if (!adpIsOpen)
		{
			throw new AdpException( 5006, "ADP is not open" );
		}
		// EOBD
		String versionStr = "";

		try
		{
			versionStr = sendCommand( "", true, DEFAULT_TIMEOUT_TICKS );
		}
		catch (Exception e)
		{
			versionStr="--?--";
		}
		if(versionStr.startsWith( "\n" ))
		{
			callback.debugMessage( "FIRM ORIG" + versionStr );
			versionStr = versionStr.substring( 1 );
		}
		eobdFirmwareVersion = versionStr;

		return versionStr;

	}

	public int getFirmwareChecksum()  throws AdpException
	{
		int checksum = AdpTools.strToInt(sendCommand( "", true, DEFAULT_TIMEOUT_TICKS/10 ));

		return checksum;
	}
	/**
	 * @param getDataCommand String[]	E / D cmds to send to ECU
	 * @param cmd_index - int	DCMD index(1 to 4)
	 * @return String[]
	 * @throws AdpException
	 */
	public String[] getWowSystemIds( String[] getDataCommand, int cmd_index )
	throws AdpException
	{
		return getWowSystemIds( getDataCommand, cmd_index, null );
	}

	/**
	 * @param getDataCommand String[]	E / D cmds to send to ECU
	 * @param cmd_index - int	DCMD index(1 to 4)
	 * @param t29		- Interpreter_29	interpreter to use for interpreter id 29, created if null
	 * @return String[]
	 * @throws AdpException
	 */
	public String[] getWowSystemIds( String[] getDataCommand, int cmd_index, Interpreter_29 t29 )
	throws AdpException
	{
		checkIfSerialIsOpen();

		String answer, cmd, secondCmd;
		int dataListCount = getDataCommand.length;
		int dataListNo = 0;
		Vector ids = new Vector();

		int timeout = 144;
		do
		{
			OBDData obd = new OBDData( getDataCommand[dataListNo], null );
			cmd = obd.getCmd(cmd_index);
			secondCmd = obd.getBekraftelsekod();

			if( secondCmd.equals("07") )
			{
				sendCommand( "*6"+cmd, false, timeout );
				answer = sendCommand( "*6"+secondCmd, true, timeout );
			}
			else
				answer = sendCommand( "*6"+cmd, true, timeout );

			if( answer.length()==0 || answer.equals("!") )
				throw new AdpException( 3003, "Wrong data answer" );

			boolean stop = false;
			if(hwType != HWTYPE_ADP124 && hwType != HWTYPE_ADP186 && hwType != HWTYPE_CDP && hwType != HWTYPE_CDP_PLUS && hwType != HWTYPE_VCI && hwType != HWTYPE_WEASY_PLUS)
				AdpTools.delay(4000);


			do
			{
				OBDInterpreter interpreter =  new OBDInterpreter( this, true );
				String status = interpreter.checkConfirmation( obd, answer );
				int interpreterID = obd.getInterpreterID();
				if( status.equals("1") || status.equalsIgnoreCase("") || interpreterID == 29 )
				{
					if(interpreterID==29)
					{
						if(t29==null)
							t29 = new Interpreter_29(this, true);

						String[] data = t29.getResult( obd, answer );
						ids.addElement( data[0] );
					}
					else
					{
						String [] data =  interpreter.getResult( obd, answer  );
						ids.addElement( data[0] );
					}
					dataListNo++;

					if(dataListNo*3+4 > answer.length()/3)
						stop = true;

					if(ids.size()<dataListCount)
					{
						obd = new OBDData( getDataCommand[dataListNo], null );
						if (!cmd.equals(obd.getCmd(cmd_index)))
							stop = true; // next row uses another command
					}
					else
						stop = true; // all ids ready
				}
				else if( status.equals("0"))
				{
					ids.addElement( "Wrong confirmation code");
					dataListNo++;

					stop = true;
				}
				else
				{
					ids.addElement( status );
					dataListNo++;
					if(ids.size()<dataListCount)
					{
						obd = new OBDData( getDataCommand[dataListNo], null );
						if (!cmd.equals(obd.getCmd(cmd_index)))
							stop = true; // next row uses another command
					}
					else
						stop = true; // all ids ready
				}
			} while (!stop);
		} while ( ids.size() != dataListCount );

		int count = ids.size();
		String[] result = new String[count];
		for (int n=0; n<count; n++)
			result[n] = (String) ids.elementAt(n);
		return result;
	}

	//============================================================================
	// Faultcode
	//============================================================================
	/**
	 * Via serial communication, sends the command of a D row and returns the answer.
	 *
	 * @param obd - OBDData the P function
	 * @param cmdIndex - int index of cmd( 1-4 )
	 * @return String the answer
	 * @exception AdpException if something went wrong.
	 *
	 */
	public String sendDListCmd( OBDData obd, int cmdIndex ) throws AdpException
	{
		String cmd = obd.getCmd(cmdIndex);
		String secondCmd = obd.getBekraftelsekod();
		int timeout = AdpTools.secsToTicks(DEFAULT_TIMEOUT_SECS);
		checkIfSerialIsOpen();

		String answer;
		if( secondCmd.equals("07") )
		{
			sendCommand( "*6"+cmd, false, timeout );
			answer = sendCommand( "*6"+secondCmd, true, timeout );
		}
		else
		{
			if( Integer.parseInt(secondCmd )>10 )
				timeout = AdpTools.secsToTicks(Integer.parseInt(secondCmd));
			answer = sendCommand( "*6"+cmd, true, timeout );
		}

		if( answer.length()==0 || answer.equals("!") )
			throw new AdpException( 3003, "Wrong data answer" );

		if(hwType != HWTYPE_ADP124 && hwType != HWTYPE_ADP186 && hwType != HWTYPE_CDP && hwType != HWTYPE_CDP_PLUS && hwType != HWTYPE_VCI && hwType != HWTYPE_WEASY_PLUS)
			AdpTools.delay(4000);

		return answer;
	}

	//============================================================================
	// Component
	//============================================================================
	/**
	 * Activates a component on the ECU.
	 *
	 * @param activateCommand - String the activation command.
	 * @return	the answer
	 **/
	public String activateComponent( String activateCommand )
	throws AdpException
	{
		OBDActivate obdActivate = new OBDActivate( this, aDlg, callback );
		return obdActivate.activateComponent( activateCommand );
	}

	protected boolean vagComponentActivationRunning = false;

	//------------------------------------------------------------------------------

	/**
	 * Set that it is safe to send ECC
	 */
	public void	vagActivationStopped()
	{
		vagComponentActivationRunning = false;
	}
	//------------------------------------------------------------------------------

	/**
	 * Get that it is safe to send ECC
	 */
	public boolean vagActivationRunning()
	{
		return vagComponentActivationRunning;
	}

	/** Keep alive data*/
	public OBDActivate.KeepAlive keepAlive = null;

	//------------------------------------------------------------------------------

	/**
	 * Activate component on ECU.
	 * @param obd - OBDData The data pointing to how to send the command.
	 * @param cStopCmds - String[] stop commands.
	 * @param exitCmd - String	Command to execute after failed confirmation.
	 * @param type - int	activation type.
	 * @throws AdpException In case of a fatal communication error.
	 */
	public void activateComponentVAG( OBDData obd, String [] cStopCmds, String exitCmd, int type )
	throws AdpException
	{
		OBDActivate obdActivate = new OBDActivate( this, aDlg, callback );
		obdActivate.activateComponentVAG( obd, cStopCmds, exitCmd, type );
	}

	/**
	 * Interpret answer from ECU for a component.
	 *
	 * @param obd1_desc_id - String	The description id.
	 * @param component - String	Code to interpret
	 * @param callback - CarInterfaceCallback
	 * @return	Code	The localized message to show.
	 */
	public Code interpretVAGComponent( String obd1_desc_id, String component, CarInterfaceCallback callback )
	{
		OBDActivate obdActivate = new OBDActivate( this, aDlg, callback );
		return obdActivate.interpretVAGComponent( obd1_desc_id, component, callback );
	}

	//------------------------------------------------------------------------------

	public void stopComponent( String stopCommand )
	throws AdpException
	{
		OBDActivate obdActivate = new OBDActivate( this, aDlg, callback );
		obdActivate.stopComponent( stopCommand );
	}

	//============================================================================
	// Faultcode/Codefile commands
	//============================================================================

	/**
	 * Via serial communication, gets the fault memory codes.
	 *
	 * @param readCmds - String[] with commands to apply. The first row  is the select line.
	 * @return Code[] codes and freezeframes
	 * */
	public Code[] getFaultCodes( final String[]  readCmds,
			final String[] fiCmds, final String[] ffCmds,
			boolean showDialog )
			throws AdpException
			{
		OBDFaultcode obdFaultcode = new OBDFaultcode( this, aDlg, callback );
		return obdFaultcode.getFaultCodes( readCmds, fiCmds, ffCmds, showDialog );
			}

	public FaultcodeDetails getFaultCodes( final String getFaultCommand )
	throws AdpException
	{
		OBDFaultcode obdFaultcode = new OBDFaultcode( this, aDlg, callback );
		return obdFaultcode.getFaultCodes( new String[] {	getFaultCommand });
	}

	/**
	 * Via serial communication, runs a DTC request.
	 *
	 * @param rCmds - String[] request commands.
	 * @return String the result.
	 * */
	public String runDtcRequest( final String[] rCmds )
	{
		OBDFaultcode obdFaultcode = new OBDFaultcode( this, aDlg, callback );
		return obdFaultcode.runDtcRequest( rCmds );
	}

	/**
	 * Via serial communication, erases the fault memory codes
	 *
	 * @param eraseFaultCommands - String[] with commands to apply. The first row  is the select line.
	 * @param showDialog - boolean
	 */
	public void eraseFaultCodes( final String[] eraseFaultCommands, boolean showDialog )
	throws AdpException
	{
		String pFunc = AdpTools.splitString( eraseFaultCommands[0], " " )[1].toLowerCase();

		if( pFunc.equals("") )
		{
			callback.debugMessage( "--- eraseFaultCodes: P-function is used [Function]: "+ pFunc );
			obdAdjustment( 73, eraseFaultCommands );
		}
		else
		{
			OBDFaultcode obdFaultcode = new OBDFaultcode( this, aDlg, callback );
			obdFaultcode.eraseFaultCodes( eraseFaultCommands, showDialog );
		}

	}

	public void eraseFaultCodes( final String[] eraseFaultCommands )
	throws AdpException
	{
		eraseFaultCodes( eraseFaultCommands, true );
	}

	//============================================================================
	// Blink codes
	//============================================================================

	/**
	 * Reads blink codes in a loop until an answer equal to one of the exit codes is received or a timeout occurs.
	 *
	 * @param startCmd - String with a dcmd.
	 * @param exitCodes - String array of exit codes.
	 * @return String with the received codes separated by space.
	 * */

	private String blinkCodeLoop( final String startCmd, final String [] exitCodes )
	throws AdpException
	{
		StringBuffer result = new StringBuffer();
		boolean exitCodeRecieved = false;


		String answer="";

		long timeBeforeWrite = System.currentTimeMillis();
		sendCommand( "*5"+startCmd, false,6 );
		AdpTools.delay(300);
		while (!exitCodeRecieved)
		{
			try
			{
				answer = getCommAnswer(19*60+1, timeBeforeWrite);
			}
			catch (AdpException ex)
			{
				break;
			}
			for(int i=0;i<exitCodes.length;i++)
				if(answer.equals(exitCodes[i]))
					exitCodeRecieved=true;
			if( result.length() > 0 ) result.append( ' ' );
			result.append( answer );
		}
		sendCommand( "*599", false, 6 );

		return new String( result );
	}

	public String getBlinkFaultCodes( final String getFaultCommand, final String []exitCodes  )
	throws AdpException
	{
		return blinkCodeLoop( getFaultCommand, exitCodes );
	}

	public String eraseBlinkFaultCodes( final String eraseFaultCommand  )
	throws AdpException
	{
		return sendCommand( "*5"+ eraseFaultCommand, true, AdpTools.secsToTicks(360));
	}

	//============================================================================
	// Parallel
	//============================================================================

	private void instantiateParallel()
	{
		if( parallel == null )
			parallel = new Parallel( this, callback );
	}

	//------------------------------------------------------------------------------

	public String getMeasureValue( final String measureCommand, double min, double max, boolean continuous )
	throws AdpException
	{
		instantiateParallel();
		return parallel.getMeasureValue( measureCommand, min, max, continuous );
	}

	public void clearParallelValues() throws AdpException
	{
		instantiateParallel();
		parallel.clearParallelValues();
	}

	//============================================================================
	// Drive test methods
	//============================================================================

	/**
	 * Init ADP for drive test. Set commands to be used in drive test.
	 *
	 * @param sessionID - int	session id.
	 * @param measureCommands - String[] list of measure lines.
	 * @exception AdpException if something went wrong.
	 */
	public void uploadDriveTest( int sessionID, String []measureCommands ) throws AdpException
	{
		instantiateParallel();
		parallel.uploadDriveTest( sessionID, measureCommands );
	}

	//------------------------------------------------------------------------------

	public DriveTestResult getDriveTestResult() throws AdpException
	{
		instantiateParallel();
		return parallel.getDriveTestResult();
	}

	//============================================================================
	// Raw
	//============================================================================

	public String getVoltageValue( int input ) throws AdpException
	{
		instantiateParallel();
		return parallel.getVoltageValue( input, 3 );
	}

	public String getVoltageValue( int input, int spez ) throws AdpException
	{
		instantiateParallel();
		return parallel.getVoltageValue( input, spez );
	}

	//------------------------------------------------------------------------------

	public String getResistanceValue( int input, int range ) throws AdpException
	{
		instantiateParallel();
		return parallel.getResistanceValue( input, range );
	}

	//============================================================================
	// Frequency
	//============================================================================

	//------------------------------------------------------------------------------

	public String getFrequencyValue( int input ) throws AdpException
	{
		instantiateParallel();
		return parallel.getFrequencyValue( input, 0x63 );
	}

	public String getFrequencyValue( int input, int spez ) throws AdpException
	{
		instantiateParallel();
		return parallel.getFrequencyValue( input, spez );
	}

	//------------------------------------------------------------------------------

	public String getPulseWidthValue( int input, int trigLevel  ) throws AdpException
	{
		instantiateParallel();
		return parallel.getPulseWidthValue( input, trigLevel );
	}

	public String getPulseDutyFactor( int input  ) throws AdpException
	{
		instantiateParallel();
		return parallel.getPulseDutyFactor( input  );
	}

	//============================================================================
	// Oscilloscope
	//============================================================================

	public int initOscProbe( int [] channel, int [] range, int dataSize, int sampleTime ) throws AdpException
	{
		instantiateParallel();
		return parallel.initOscProbe( channel, range, dataSize, sampleTime );
	}

	public void closeOscProbe() throws AdpException
	{
		instantiateParallel();
		parallel.closeOscProbe();
	}

	//============================================================================
	// EOBD
	//============================================================================
	/**
	 * Opens the EOBD communication with the default initialization order.
	 *
	 * @return the communication type reported by the interface.
	 **/
	public String openEOBD() throws AdpException
	{
		return openEOBD( new int[0] );
	}

	//------------------------------------------------------------------------------

	public String openEOBD(boolean  isHeavyDuty) throws AdpException
	{
		if( !isHeavyDuty )
		{
			String answer =openEOBD( );
			return answer;
		}
		String CHECKIFEOBDINTERFACE = "*650";
		String     INITEOBDINTERFACE = "*652_9_8";
		String   TERMINATE_SESSION = "*607";

		String answer = "";
		String communicationType = "";

		answer = sendCommand( CHECKIFEOBDINTERFACE, true, DEFAULT_TIMEOUT_TICKS/10 );

		if( answer.equals("0") )
		{
			sendCommand( TERMINATE_SESSION, true, DEFAULT_TIMEOUT_TICKS/10 );
			throw new AdpException( 1009, "Unable to Initialize EOBD communication" );
		}
		else if( answer.equals("1") )
		{
			answer = sendCommand( INITEOBDINTERFACE, true, 540 );
			if( answer.equals("SAE J1939-21") )
			{
				communicationType = answer;
			}
			else if( answer.equals("Scan ISO 15765-4") )
			{
				communicationType = answer;
			}
			else if( answer.equals("ISO 15765-4 (CAN 11-250)") )
			{
				communicationType = answer;
			}
			else if( answer.equals("ISO 15765-4 (CAN 11-500)") )
			{
				communicationType = answer;
			}
			else if( answer.equals("ISO 15765-4 (CAN 29-500)") )
			{
				communicationType = answer;
			}
			else if( answer.equals("ISO 15765-4 (CAN 29-250)") )
			{
				communicationType = answer;
			}
			else
			{
				serialIsOpen = false;
				sendCommand( TERMINATE_SESSION, true, DEFAULT_TIMEOUT_TICKS/10 );
				throw new AdpException( 1009, "Unable to Initialize EOBD communication" );
			}
			serialIsOpen = true;
			return communicationType;
		}
		else
		{
			sendCommand( TERMINATE_SESSION, true, DEFAULT_TIMEOUT_TICKS/10 );
			throw new AdpException( 1003, "Unknown answer: " + answer );
		}

	}

	//------------------------------------------------------------------------------

	public String openEOBD(int [] initialization_order ) throws AdpException
	{
		String CHECKIFEOBDINTERFACE = "*650";
		String      INIT610CABLE = "*651";
		String     INITEOBDINTERFACE = "*652";
		String   TERMINATE_SESSION = "*607";

		String answer = "";
		String communicationType = "";

		answer = sendCommand( CHECKIFEOBDINTERFACE, true, DEFAULT_TIMEOUT_TICKS/10 );
		if( answer.equals("0") )
		{
			answer = sendCommand( INIT610CABLE, true, 540 );
			if(answer.equals("ISO 9141-2 (CARB)")) communicationType=answer;
			else if
			(answer.equals("ISO 14230-4 (KW2000)"))  communicationType = answer;
			else {
				sendCommand( TERMINATE_SESSION, true, DEFAULT_TIMEOUT_TICKS/10);
				throw new AdpException( 1009, "Unable to Initialize EOBD communication" );
			}
		}
		else if( answer.equals("1") )
		{
			String initOrder_str = "";
			int len = initialization_order.length;
			for( int i = 0; i < len; i++ )
				initOrder_str += "_" + initialization_order[i];

			answer = sendCommand( INITEOBDINTERFACE + initOrder_str, true, 540 );
			if( answer.equals("ISO 9141-2 (CARB)") )
				communicationType = answer;
			else if( answer.equals("ISO 14230-4 (KW2000)") )
				communicationType = answer;
			else if(answer.equals("")) communicationType=answer;
			else if(answer.equals("")) communicationType=answer;
			else if( answer.equals("ISO 15765-4 (CAN 11-250)") )
				communicationType = answer;
			else if( answer.equals("ISO 15765-4 (CAN 11-500)") )
				communicationType = answer;
			else if( answer.equals("ISO 15765-4 (CAN 29-500)") )
				communicationType = answer;
			else if( answer.equals("ISO 15765-4 (CAN 29-250)") )
				communicationType = answer;
			else
			{
				// Flag that serial is closed
				serialIsOpen = false;

				sendCommand( TERMINATE_SESSION, true, DEFAULT_TIMEOUT_TICKS/10 );
				throw new AdpException( 1009, "Unable to Initialize EOBD communication" );
			}

			// Flag that serial is open
			serialIsOpen = true;

			return communicationType;

		}
		else
		{
			sendCommand( TERMINATE_SESSION, true, DEFAULT_TIMEOUT_TICKS/10 );
			throw new AdpException( 1003, "Unknown answer: " + answer );
		}
		return communicationType;
	}

	//------------------------------------------------------------------------------

	public String [] sendEOBDMessage( String cmdSend ) throws AdpException
	{
		String cmd =  "*608 "+cmdSend;
		String answer = sendCommand( cmd, true, DEFAULT_TIMEOUT_TICKS );
		answer = answer.trim();

		if( answer.equals("FF") )
			throw new AdpException( 1007, "Wrong answer from ECU" );

		if( answer.equals("!") )
			throw new AdpException( 1008, "EOBD communication lost" );

		Vector result = new Vector();
		StringBuffer tmpAnswer = new StringBuffer();
		char c;

		int len = answer.length();
		for( int i = 0; i < len; i++ )
		{
			c = answer.charAt( i );
			if( c == '&' )
			{
				result.addElement( new String(tmpAnswer).trim() );
				tmpAnswer.setLength( 0 );
			}
			else
				tmpAnswer.append( c );
		}
		if( tmpAnswer.length() != 0 )
			result.addElement( new String(tmpAnswer).trim() );
		int count = result.size();
		String[] data = new String[count];
		for ( int n=0; n<count; n++)
			data[n] = (String) result.elementAt(n);
		return data;
	}

	//------------------------------------------------------------------------------

	public String [] sendEOBDHDMessage( String cmd)  throws AdpException
	{
		String answer = sendCommand( cmd, true, 2000 );
		return Tools.getStringArray(answer,"&");
	}

	//------------------------------------------------------------------------------
	/**
	 * Closes the EOBD communication.
	 * */
	public void closeEOBD() throws AdpException
	{
		String answer = sendCommand( "*607", true, 100 );
		if( answer.indexOf( "Sub" ) == 0 )
			throw new AdpException(	3004,	"Manual reset required" );
	}

	//------------------------------------------------------------------------------
	/**
	 * Closes the EOBD communication using the given driver.
	 * @param serialCommunicationDriver - SerialCommunicationDriver
	 * @exception AdpException
	 * */
	public void closeEOBDCommunication( SerialCommunicationDriver serialCommunicationDriver  ) throws AdpException
	{
		ciDebug("closeEOBDCommunication: send cmd *607");
		commDriver = serialCommunicationDriver;
		adpIsOpen = true;

		String answer = sendCommand( "*607", true, 100 );

		if( answer.indexOf( "Sub" ) == 0 )
			throw new AdpException(	3004,	"Manual reset required" );
		adpIsOpen = false;
	}

	//============================================================================
	// Test
	//============================================================================

	OBDAdjustment obdAdj = null;

	/**
	 * Via serial communication select adjustment function
	 *
	 * @param functionId - int		The func id to send to adjustment.
	 * @param commands - String[] to send to adjuster.
	 * @return commands - boolean	True on successful adjust.
	 * @exception AdpException if adjustment communication failed.
	 **/
	public boolean obdAdjustment( final int functionId, final String[] commands )
	throws AdpException
	{
		obdAdj =new OBDAdjustment( this, aDlg, callback );
		return obdAdj.obdAdjustment( functionId, commands );
	}

	/**
	 * Gets the auto id result.
	 *
	 * @param commands command sequence
	 * @return AdjustmentAutoIdResult
	 * @throws AdpException
	 */
	public AdjustmentAutoIdResult getAutoIdResult( final  String[]  commands )
	throws AdpException
	{
		OBDAdjustmentP73 obdAutoId = new OBDAdjustmentP73( this, aDlg, callback );

		return obdAutoId.p73GetAutoIdResult( commands );
	}

	OBDAdjustmentP73 obdTurboCharger = null;
	public void setOBDAdjustmentP73()
	{
		obdTurboCharger = new OBDAdjustmentP73( this, aDlg, callback );
	}

	/**
	 * Via serial communication get info from turbocharger diagnostics
	 *
	 * @param commands of the turbocharger diagnostics
	 * @return TurboChargerDiagnosticsResult details.
	 * @exception AdpException if something went wrong in the TC functionality.
	 */
	public TurboChargerDiagnosticsResult getTurboChargerResult( final String []commands ) throws AdpException
	{
		return obdTurboCharger.p73GetTurboChargerResult( commands );
	}

	//------------------------------------------------------------------------------

	/**
	* Sets the exit command used when the serial communication is left.
	*
	* @param serialStopCmd is the exit command from P that is the last command sent to OBD units under test
	**/
	public void setExitCmd( String serialStopCmd )
	{
		exitCmd = serialStopCmd;
	}

	/**
	 * Send exit command and verify that ADP status is ok.
	 * @return boolean true if exit was successful otherwise false.
	 */
	public boolean exitOBDAndStatusOk()
	{
		return this.exitOBDAndStatusOk( false );
	}

	/**
	 * Send exit command and verify that ADP status is ok.
	 * @param nicely - boolean not used.
	 * @return true if OK.
	 */
	public boolean exitOBDAndStatusOk( boolean nicely )
	{
		boolean bRes = false;

		String hwStatus = "1";

		try
		{
			if( serialIsOpen )
			{
				try
				{
					ciDebug("--- "+System.currentTimeMillis() + " (exitOBDAndStatusOk) => sending EC command");
					OBDData obd = new OBDData( exitCmd, null );
					String cmd = "*6" + obd.getCmd(CMD_1);
					sendCommand( cmd, true, 9 );
				}
				catch (Exception e)
				{
					ciDebug("--- "+System.currentTimeMillis() + " (exitOBDAndStatusOk) => Exception when sending EC: "+e.getMessage());
				}
			}
			ciDebug("--- "+System.currentTimeMillis() + " (exitOBDAndStatusOk) => Check status");
			AdpTools.delay( 1000 );
			hwStatus = getAdpStatus();
			if(hwStatus.equals("3")) quitEobdFirmware();
			else
				if(! hwStatus.equals("0"))
				{
					ciDebug("--- "+System.currentTimeMillis() + " (exitOBDAndStatusOk) => Reset HW");
					resetAdp();
				}

			bRes = true;
		}
		catch (Exception e)
		{
			ciDebug("*** "+System.currentTimeMillis() + " (exitOBDAndStatusOk) => Exception when checking status: "+e.getMessage());
			bRes = false;
		}

		serialIsOpen = false; // always close serial

		return bRes;
	}

	/**
	 * Tries to reopen the com port of the ADP.
	 * @return boolean true on success.
	 */
	private boolean tryOpenComPort()
	{
		int cnt = 0;
		do
		{
			try
			{
				ciDebug("--- "+System.currentTimeMillis() + " (tryOpenComPort) => Close ComPort");
				closeAdp();
				ciDebug("--- "+System.currentTimeMillis() + " (tryOpenComPort) => Open ComPort");
				openAdp( false );
				ciDebug("--- "+System.currentTimeMillis() + " (tryOpenComPort) => Check Status");
				getAdpStatus();
				return true;
			}
			catch (Exception e)
			{
				cnt++;
				ciDebug("*** "+System.currentTimeMillis() + " (tryOpenComPort) => Exception: "+e.getMessage());
			}
		}while(cnt <3);

		return false;
	}

	/**
	 * Reconnect to initial state. Retries while the user wants to.
	 */
	public boolean reConnect()
	{
		if( !exitOBDAndStatusOk())
			if( !tryOpenComPort())
				return false;

		try
		{
			do
			{
				ciDebug("--- "+System.currentTimeMillis() + " (reConnect) => Open Serial Communication");
				openSerialCommunication( currentInitCommands );

				if( serialIsOpen )
				{
					AdpTools.delay( 500 );
					return true;
				}
			}
			while( aDlg.showDlg( 3, "", 30105 ) != 4 );

			return false;
		} catch (Exception e)
		{
			ciDebug("*** (reConnect) => Open Serial Exception: "+e.getMessage());
			return false;
		}
	}

	/**
	 * Loop until the measured value differs from the reference or the timeout is reached.
	 *
	 * @param obd - OBDData cmd & desc & confirm to use.
	 * @param params - String[] reference value, timeout in seconds and mask.
	 * @return boolean true if the value changed.
	 */
	private boolean waitUntilDataChange(  OBDData obd, String [] params )
	{
		String answer = "";
		boolean timeOut = false;
		boolean done = false;
		boolean confFailed = false;
		int tStopSecs = AdpTools.strToInt( params[1] );
		String hVal;
		try
		{
			ciDebug("--- Loop Until_II: ");
			long refVal = AdpTools.hexToLong( params[0] );
			long mask = AdpTools.hexToLong( params[2] );
			if(mask==0)
				mask=0xFFFFFFFF; // Use all bits if not specified

			ciDebug("--- Loop Until_II: tWait");
			int tWait= AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
			if(tWait==0)
				tWait=AdpTools.secsToTicks(10);
			String [] answerArr;

			long dwstop = System.currentTimeMillis() + tStopSecs*1000;

			ciDebug("--- Loop Until_II: cmd");
			do
			{
				answer = sendCommand("*6" + obd.getCmd(CMD_1), true, tWait);
				if( !confirmation( obd, answer ) )
				{
					ciDebug("*** waitUntilDataChange => Confirmation Error!!!");
					confFailed = true;
				}
				answerArr = AdpTools.splitString( answer, ' ');
				hVal = AdpTools.getAnswerAsHex( answerArr, obd.getByteNr_G_Str() );
				done = ((AdpTools.hexToLong( hVal ) & mask) != (refVal & mask));
				if( System.currentTimeMillis()>= dwstop  )
				{
					ciDebug("*** waitUntilDataChange => Timeout Error!!!");
					timeOut = true;
				}


			}while ( !timeOut && !done && !confFailed );
			if( !timeOut && !confFailed )
			{
				return true;
			}
		} catch (Exception e)
		{
			ciDebug("*** waitUntilDataChange => Exception Error!!! " + e.getMessage() );
		}

		return false;
	}

	//------------------------------------------------------------------------------
	/**
	 * Via serial communication, sends every pre or post row that is available in the protocol
	 *
	 * @param	preOrPost	String[]	A Pre or Post function.
	 * @param	tDelays_ms - int[]	Time to wait after each command is sent (mSecs).
	 * @param	tToWait_s - int[]	Time to wait for the answer of each command (secs).
	 * @return	boolean	true on success.
	 **/
	public boolean sendPreOrPostCmds( String[] preOrPost, int [] tDelays_ms, int [] tToWait_s )
	{
		long tWait_ms = System.currentTimeMillis();
		String cmd, hexVal="", cellText;
		int max, i,j;
		String [] function;
		OBDData obd;
		String sAnswer = "";
		String seed = "";
		String [] cellParts;
		boolean okToSend = true;
		try
		{
			int len =  preOrPost.length;
			for(i=0; i<len;i++)
			{
				obd = new OBDData( preOrPost[i], "" );
				max = obd.getMax();
				if( max > 0 )
				{
					aDlg.showDlg( 1, "", max );
				}

				// Support for 2-parts code.
				cmd = AdpTools.insertInToCmd( obd.getCmd( CMD_1 ), hexVal );
				// Wait a while before sending command.
				while( tWait_ms > System.currentTimeMillis() )
				{
					AdpTools.delay(1);
				}
				cellText = obd.getText().toUpperCase();
				// Are we going to send the command??
				if( okToSend )
				{
					if( cellText.indexOf("SEQ") >=0 || cellText.indexOf(":")<=0)
					{
						if( ! cmd.equals( "0" ) )
						{
							// Confirm command with slave
							ciDebug("--- (S) Send command: "+cmd +" Time To Wait (s): "+tToWait_s[i] );
							sAnswer = sendCommand( "*6"+cmd, true, AdpTools.secsToTicks( tToWait_s[i] ));
							if( ! confirmation( obd, sAnswer ) )
							{
								ciDebug( "*** (S) Error Send command => confirm failure!!!" );
								return false;
							}
						}
					}
					else
					{
						// Handle function given within protocol
						function = AdpTools.splitString(AdpTools.splitString(cellText, ":")[1], "/");
						ciDebug("--- function: "+function[0].toUpperCase());
						if( function[0].toUpperCase().equals("LOOP_UNTIL_NOT_EQUAL") )
						{
							ciDebug("--- Loop Until: ");
							String [] params = new String[function.length-1];
							ciDebug("--- Loop Until: ");
							for( j = 1; j < function.length; j++)
							{
								params[j-1] = function[j];
								ciDebug("--- Loop Until: "+params[j-1] );
							}
							if( !waitUntilDataChange( obd, params ) )
							{
								return false;
							}
						}
					}
				} // End of okToSend

				// Set next tick
				tWait_ms = tDelays_ms[i]+System.currentTimeMillis();
				// Next command are okToSend
				okToSend = true;

				// Get seed
				String byteNrGStr = obd.getByteNr_G_Str();
				if(!byteNrGStr.equals("0") && cellText.indexOf("SEQ")>=0)
				{
					seed = AdpTools.getAnswerAsHex(AdpTools.splitString(sAnswer), byteNrGStr);
					if(AdpTools.hexToLong( seed )==0)
						okToSend = false;
				}

				if( cellText.indexOf("SEQ")>=0 && okToSend)
				{
					cellParts = AdpTools.splitString(cellText, ":");
					String seqId = cellParts[1];
					if( seqId.equals("") )
					{
						String pinCode = cellParts[2];
						if( pinCode.indexOf("?") >= 0 )
						{
							InputResult userInput = aDlg.showDlgInput( 3, "", 53137 );
							if( userInput.input == 4 )
								return false;
							pinCode = AdpTools.replaceFirst( pinCode, "?", userInput.dependencyValue );
							int tmpVal = AdpTools.strToInt( pinCode );
							int nbr = AdpTools.nbrOfBytes(tmpVal) ;
							pinCode = AdpTools.intToHex(tmpVal
									, nbr);
						}
						SecurityAccessService securityAccessService = new SecurityAccessServiceImpl(callback);
						VAG1SecurityKeyCalculator securityKeyCalculator =
								(VAG1SecurityKeyCalculator) securityAccessService.getSecurityKeyCalculator(SecurityKeyType.VAG1SEQ);
						hexVal = securityKeyCalculator.calculateSecurityKeyImpl(obd, pinCode, seed);
					}
					else
					{
						obd.setText(seqId);
						hexVal = getSecurityKey(obd, sAnswer);
						if(hexVal.equalsIgnoreCase("IGNORE"))
							okToSend = false; // Nothing to send for the next row
					}
				}
			}
		} catch (Exception ex)
		{
			ciDebug("--- (S) Exception: "+ex.getMessage());
			return false;
		}

		while( tWait_ms > System.currentTimeMillis() )
		{
			AdpTools.delay(1);
		}

		return true;
	}

	/**
	 * Via serial communication set the interface in adjust mode
	 *
	 * @param bSet - boolean	True to enter, false to leave adjust mode.
	 * @return boolean - True on successful.
	 **/
	public boolean setAdjustMode( boolean bSet ) throws AdpException
	{
		String sCommand = "";
		String sAnswer = "";

		if(bSet)
			sCommand="1";
		else
			sCommand="0";

		try{

			sAnswer=sendCommand("*605_"+sCommand ,true,85);
			if (sAnswer.equals(sCommand) || sAnswer.length()==0) return true;
			else return false;
		}catch (Exception ex){return true;}
	}

	//============================================================================
	// DialogHandling
	//============================================================================
	private int selectedDlgRadioBtn = 0;
	private int dlgBtnClicked = 0;
	private int dlgBtnPressed = 0;
	/**
	 * Returns the radio button selected when the last dialog button was pressed.
	 **/
	public int getSelectedDlgRadioBtn()
	{
		return selectedDlgRadioBtn;
	}

	/**
	 * Returns the clicked button (button that is released inside the button rect.).
	 *
	 * @return	int	The ID for the button that was clicked. 0 otherwise.
	 */
	public int getDlgBtnClicked()
	{
		return dlgBtnClicked;
	}

	/**
	 * Returns the button that is currently pressed.
	 * @return	The ID for the pressed button, 0 otherwise.
	 */
	public int getDlgBtnPressed()
	{
		return dlgBtnPressed;
	}

	/**
	 * We just register latest button pressed.
	 *
	 * @param selectedRadioBtn	The selected radio button.
	 * @param btnId	The pressed button.
	 */
	public void dialogButtonPressed( int selectedRadioBtn, int btnId)
	{
		selectedDlgRadioBtn = selectedRadioBtn;
		dlgBtnPressed = btnId;
	}

	/**
	 * Button is released. Set the ID for clicked button!
	 *
	 * @param	button	The button ID that was released(i.e. "clicked")
	 */
	public void dialogButtonReleased(int button)
	{
		// No longer focus
		dlgBtnPressed= 0;

		dlgBtnClicked = button;
	}

	/**
	 * Reset button flags.
	 */
	public void dlgBtnsReset()
	{
		dlgBtnClicked = 0;
		dlgBtnPressed = 0;
	}

	/**
	 * Check if specified Button is clicked. Then reset.
	 * @param btnId	int		ID of button to "click"
	 * @return	boolean	true if button was clicked.
	 * @see #dialogButtonReleased(int)
	 */
	public boolean checkIfBtnClicked( int btnId)
	{
		if(dlgBtnClicked == btnId)
		{
			dlgBtnClicked = 0;
			return true;
		}
		else
		{
			// Not comparable with clicked, not cleared
			return false;
		}
	}

	/**
	 * Wait for any key(key that is released inside the button rect.)
	 * @return The code for the button that was clicked.
	 * @see #dialogButtonReleased(int)
	 */
	public int waitBtnClicked()
	{
		int res= 0;

		// loop until we got a key
		do
		{
			if( dlgBtnClicked != 0  )
			{
				// Save result
				res = dlgBtnClicked;
				dlgBtnClicked = 0;
				dlgBtnPressed = 0;
				return res;
			}
			AdpTools.delay(50);
		} while ( true );

	}

	//------------------------------------------------------------------------------
	// Write test
	//------------------------------------------------------------------------------

	/**
	 * Writes to the ECU.
	 * @param	writeEcuCommand	String	The command to use for writing to ECU.
	 * @param	cmd_index	int
	 * @throws AdpException
	 */
	protected void writeToEcu(final String writeEcuCommand, int cmd_index) throws AdpException
	{
		OBDWriteToEcu obdWr =  new OBDWriteToEcu( this, aDlg, callback );
		obdWr.writeToEcu( writeEcuCommand, cmd_index );
	}

	//------------------------------------------------------------------------------
	/**
	 * Writes to the ECU.
	 * @param	writeEcuCommand	String	The command to use for writing to ECU.
	 * @param	InputCmd	String	the source for writing values.
	 * @param	cmd_index	int
	 * @throws AdpException
	 */

	protected void writeToEcu(final String writeEcuCommand, final String InputCmd, int cmd_index) throws AdpException
	{
		OBDWriteToEcu obdWr =  new OBDWriteToEcu( this, aDlg, callback );
		obdWr.writeToEcu( writeEcuCommand, InputCmd, cmd_index );
	}
	//------------------------------------------------------------------------------
	/**
	 * Writes to the ECU.
	 * @param	writeEcuCommand	String	The command to use for writing to ECU.
	 * @param	cmd_index	int
	 * @param	answer	String
	 * @return	String
	 * @throws AdpException
	 */

	protected String writeToEcu(final String writeEcuCommand, int cmd_index, String answer) throws AdpException
	{
		OBDWriteToEcu obdWr =  new OBDWriteToEcu( this, aDlg, callback );
		return obdWr.writeToEcu( writeEcuCommand, cmd_index, answer );
	}

	public boolean obdWriteToECU( String command, String[] dCmdsAll )
	throws AdpException
	{
		OBDWriteToEcu obdWr =  new OBDWriteToEcu( this, aDlg, callback );
		return obdWr.obdWriteToECU( command, dCmdsAll );
	}

	// -------------------------------------------------------
	// Log section
	// -------------------------------------------------------
	/**
	 * Empty the content of the log file.
	 *
	 * @param protocol_name - String
	 * @remarks See clearLog() for more info on what this does.
	 */
	public void clearLog(String protocol_name) {
		// Clean the old stuff
		clearLog();

		// The protocol name is only logged when not writing the log to file immediately
		if( !"1".equals( System.getProperty( "ac_diagnosis_module.write_log_immediatly", "0" ) )  )
			logAppend("#[PROTOCOL] " + protocol_name + "\n\n");
	}

	/**
	 * Control if log is used to store communication.
	 * @param enabled
	 */
	public void enableLog(boolean enabled){
		isLogEnabled = enabled;
	}

	/**
	 * Write to:
	 * - log buffer
	 * - file specified by the "ac_diagnosis_module.write_log_immediatly_to_file" system property if "ac_diagnosis_module.write_log_immediatly" is set to 1
	 * @param log
	 */
	private void logAppend(String log) {
		this.log.append(log);
		try {
			if( "1".equals( System.getProperty( "ac_diagnosis_module.write_log_immediatly", "0" ) )  ) {
				FileOutputStream out = new FileOutputStream(
						System.getProperty( "ac_diagnosis_module.write_log_immediatly_to_file", "C:/temp/communication.log" ),
						true
				);
				out.write(
						log.getBytes()
				);
				out.close();
			}
		} catch(Exception ex) {}
	}

	/**
	 * Get communication log data.
	 * @return String with communication data.
	 *
	 */
	public String getCommunicationLog()
	{
		StringBuffer buffer = new StringBuffer(log.length() + 1000);
		buffer.append( "" );
		buffer.append("#[OBD-FIRMWARE] " + obdFirmwareVersion + "\n");
		buffer.append("#[EOBD-FIRMWARE] " + eobdFirmwareVersion + "\n");
		buffer.append("#[HARDWARE] " + boxType + "\n");
		buffer.append( log.toString() );

		return buffer.toString();
	}

	/**
	 * Empty log data.
	 */
	private void clearLog() {
		log = new StringBuffer( 10000 );
		try {
			if( "1".equals( System.getProperty( "ac_diagnosis_module.write_log_immediatly", "0" ) )  ) {
				File file = new File( "C:/temp/communication.log" );
				if( file.exists() )
					file.delete();
			}
		} catch(Exception ex) {}
	}

	//------------------------------------------------------------
	//	Test case recorder
	//------------------------------------------------------------
	/**
	 * True while requests and answers are recorded to testData.
	 */
	private boolean recordTest = false;
	/**
	 * Recorded test data.
	 */
	private TestData testData;
	// Timeout constants.
	public final static int FR_Timeout = 200;
	public final static int FR_Timeout_Session = 1000;

	/**
	 * Will record test case into testData:<br/>
	 * request and answer.
	 * @param b - boolean  is used to control when set recording
	 */
	public void setRecordTest( boolean b )
	{
		recordTest = b;

		if( recordTest )
			testData = new TestData();
		else
		{
			testData = null;
		}
	}

	//------------------------------------------------------------------------------
	/**
	 * Returns true if we are recording test case.
	 * @return recordTest
	 */
	public boolean getRecordTest()
	{
		return recordTest;
	}

	//------------------------------------------------------------------------------
	/**
	 * Returns test data.
	 * @return testData TestData
	 */
	public TestData getTestData()
	{
		return testData;
	}

	//------------------------------------------------------------------------------
	/**
	 * Sets the test data.
	 * @param testData - TestData
	 */
	public void setTestData( TestData testData )
	{
		this.testData = testData;
	}

	//------------------------------------------------------------------------------
	/**
	 * Converts an array of Code to a String.
	 * @param faultcodes - Code array
	 * @return String the result
	 */
	protected String parseCodes(Code[] faultcodes)
	{
		StringBuffer result = new StringBuffer( "" );
		for(int i=0;i<faultcodes.length;i++){
			result.append( " [" );
			result.append( faultcodes[i].faultcode );
			result.append( ", " );
			result.append( AdpTools.intToStr(faultcodes[i].part.iResource) );
			result.append( ", " );
			result.append( AdpTools.intToStr(faultcodes[i].fault.iResource) );
			result.append( ", " );
			result.append( AdpTools.intToStr(faultcodes[i].status) );
			if(faultcodes[i].extendedInfo!=null){
				result.append( ", (" );
				for(int j=0;j<faultcodes[i].extendedInfo.length;j++){
					if(j!=0) result.append( ", " );
					if(faultcodes[i].extendedInfo[j].part==null){
						result.append( faultcodes[i].extendedInfo[j].value );
					}else{
						result.append( faultcodes[i].extendedInfo[j].part.sResource );
						if(faultcodes[i].extendedInfo[j].fault!=null && faultcodes[i].extendedInfo[j].fault.sResource.length()>0)result.append( ", "+faultcodes[i].extendedInfo[j].fault.sResource );
						result.append( "   "+faultcodes[i].extendedInfo[j].value );
						if(faultcodes[i].extendedInfo[j].unit!=null && faultcodes[i].extendedInfo[j].unit.sResource.length()>0)result.append( " "+faultcodes[i].extendedInfo[j].unit.sResource );
					}
				}
				result.append( ")" );
			}
			result.append( "]" );
		}
		if(result.length()>0 && result.charAt(0)==' ') result.deleteCharAt( 0 );

		return result.toString();
	}

	//------------------------------------------------------------------------------
	/**
	 * Sends a command to the interface and optionally reads the answer.
	 * The request and answer are recorded when test recording is on.
	 */
	protected synchronized String sendCommand( String cmd, boolean flush, boolean read, int timeout_ticks )
	throws AdpException
	{
		String answer = "";

		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		try
		{
			if( flush )  commFlushInBuffer();

			long timeBeforeWrite = System.currentTimeMillis();
			commWrite(cmd + '\r',false);
			if( read )
			{
				if(hwType == HWTYPE_WEASY_PLUS)
					Thread.sleep( 500 );
				answer = getCommAnswer(timeout_ticks, timeBeforeWrite);
			}
		}
		catch (Exception ex)
		{
			if( ex instanceof AdpException )
			{
				throw (AdpException)ex;
			}
			ex.printStackTrace();
			throw new AdpException( 10000, "Internal Error: "+ex.getMessage() );
		}
		try
		{
			if( recordTest && neededCmd(cmd) )
			{
				int len = testData.requestsAndAnswers.length;
				String [] arr = testData.requestsAndAnswers;
				arr = AdpTools.setLength( arr, len+1 );
				arr[len] = (cmd+"="+answer);
				testData.requestsAndAnswers = arr;
			}
		} catch (Exception e)
		{
			System.out.println( "CarInterface.sendCommand: Recording test case failed!" );
		}
		return answer;
	}

	/**
	 * Send SEQ confirmation
	 * @param obd - OBDData not used.
	 * @param cmd - String command to send.
	 */
	public String sendAndConfirm( OBDData obd, String cmd ) throws AdpException
	{
		String answer;
		int tWait = AdpTools.secsToTicks( 10 );
		answer = sendCommand( "*6"+cmd, true, tWait );

		return answer;
	}


	/**
	* Via serial communication, gets an answer string
	*
	* @param	cmd is the command to be sent
	* @param	read if set to true the interface expects to respond a message.
	* @param	timeout_ticks timeout in ticks
	* @return	answer with got back response string
	*
	* @remarks
	* If read set to true, the remaning received characters
	* are read and returned
	*
	**/
	public String sendCmdPublic( String cmd, boolean read, int timeout_ticks ) throws AdpException
	{
		return sendCommand( cmd, read, timeout_ticks );
	}

	public String sendCommand( String cmd, boolean read, int timeout_ticks )
	throws AdpException
	{
		String answer = "";
		String mode= "NONE";
		String[] params = cmd.split( ":" );
		cmd = params[0];
		mode= CommunicationSupport.commandTypes.NONE.toString();
		for( int k = 1; k < params.length; k++ )
		{
			String[] tmpParams = params[k].split( "#" );
			if( tmpParams.length > 1 )
			{
				cmd += "#" + tmpParams[1];
			}
			if( tmpParams[0].contains( "" ) )
			{
				String timeout = tmpParams[0].substring( tmpParams[0].indexOf( "" ) + 2 );
				try
				{
					ciDebug("---  (sendCommand) Custom Timeout: "+timeout+"");
					timeout_ticks = Integer.valueOf( timeout );
				}
				catch( NumberFormatException nfe )
				{
					ciDebug( "*** Failed to set custom read timeout from param: " + timeout );
				}
			}
			else if( tmpParams[0].contains( "" ) )
			{
				mode=tmpParams[0].substring( tmpParams[0].indexOf( "" ) + 2 );
				comSupport.setCmdToSend( cmd );
				ciDebug("---  (sendCommand) cmd: "+ cmd);
				ciDebug("--- (sendCommand) mode: "+ mode);
			}
		}

		if( cmd.indexOf("/") > -1)
		{
			int headLength=0;
			int i = cmd.indexOf("#");
			if( i > -1)
			{
				headLength = AdpTools.strToInt(cmd.substring(i+1));
				cmd = cmd.substring(0, i);
			}
			ciDebug("--- headLength: "+headLength);
			String cmds[] = Tools.getStringArray( cmd, "/" );

			// Post commands support
			for( int j = 0; j < cmds. length; j++ )
			{
				ciDebug(""+cmds[j]);
				if( j != 0 )
				{
					//send post command
					String tmp = sendCommand( "*6" + cmds[j], true, read, timeout_ticks ).trim();
					// skip the header bytes of the answer
					String answerParts[] = AdpTools.splitString(tmp, " ");
					for( int k = headLength; k < answerParts.length; k++ )
						answer += " " +answerParts[k];
				}
				else
				{
					//send first command
					answer = sendCommand( cmds[j], true, read, timeout_ticks ).trim();
				}
			}
			ciDebug("--- answer: "+answer);
		}
		else
		{
			answer = sendCommand( cmd, true, read, timeout_ticks );
		}

		comSupport.setTimeout_ticks( timeout_ticks );

		answer = comSupport.executeSelectedMode( mode, answer );
		return answer;
	}

	//--------------------------------
	/**
	 * Check if this command shall be recorded or not.
	 *
	 * @param cmd
	 *
	 * @return true if the command shall be recorded.
	 */
	private boolean neededCmd(String cmd)
	{
		return ( !cmd.equals("*600") && !cmd.equals("*607")
				&& !cmd.equals("*203") && !cmd.equals("")
				&& !cmd.equals("*201") && ! cmd.equalsIgnoreCase("")
				&& !cmd.equalsIgnoreCase( "readserial")
				&& !cmd.equals("*999")
		)
				? true : false;
	}

	//============================================================================
	// Program Pairing
	//============================================================================
	/**
	 * Enable Program Pairing.<br/>
	 *
	 * @param comPort SerialPortInfo port to use.
	 * @param ui_cr	CarInterfaceCallback
	 * @return	boolean	true if success.
	 */
	public boolean enableProgramPairing( final SerialPortInfo comPort, final CarInterfaceCallback ui_cr )
	{
		// Set default result
		boolean res = false;

		// String to use
		String answer = "";
		String dlgMsg, dlgTitle;
		String dlgTryAgainMsg = "";
		String dlgProblemMsg= "";
		try
		{
			callback = ui_cr;
			aDlg = new AdpDialog( ui_cr, this );

			dlgTryAgainMsg = getResource(86055);

			//----------------------------------------------------------------------
			// Ask for password

			dlgProblemMsg = getResource( 86070 ) + "\n\n";
			dlgProblemMsg += "* " + getResource( 86071 ) + "\n" ;
			dlgProblemMsg += "* " + getResource( 86072 ) + "\n" ;
			dlgProblemMsg += "* " + getResource( 86074 ) + "\n" ;
			dlgProblemMsg += "\n" + dlgTryAgainMsg;

			dlgTitle = getResource( 86052 );
			dlgMsg = getResource( 86053);

			while( true )
			{
				InputResult ir = aDlg.showDlgInput( 3, dlgTitle, dlgMsg );
				if( ir.input == 4 )
					return false;

				if( "2534".equals( ir.dependencyValue ) )
					break;

				// Show message
				aDlg.showDlg( 1, 86054, dlgTryAgainMsg );
			}

			//----------------------------------------------------------------------
			// Goto Program pairing

			dlgTitle = getResource( 3400 );

			dlgMsg = "1. " + getResource( 86058 ) + "\n" ;
			dlgMsg += "2. " + getResource( 86059 ) + "\n" ;
			dlgMsg += "3. " + getResource( 86060 ) ;

			if( aDlg.showDlg( 3, dlgTitle, dlgMsg ) == 4 )
				return false;

			//----------------------------------------------------------------------
			// Open ADP and check firmware version

			try
			{
				if( adpIsOpen )
					closeAdp();

				openAdp( comPort, false, false );
			}
			catch( Exception e )
			{
				aDlg.showDlg( 1, 86062, dlgProblemMsg );
				return false;
			}

			// Check version
			if( !checkIfValidFirmware( comPort ) )
				return false;

			//----------------------------------------------------------------------
			// Set program pairing mode

			try
			{
				sendCommand("*333_1", false, DEFAULT_TIMEOUT_TICKS);
			}
			catch( Exception e )
			{
				aDlg.showDlg( 1, 61, dlgProblemMsg );
				return false;
			}

			//----------------------------------------------------------------------
			// Close communication with ADP
			try
			{
				if( adpIsOpen )
					closeAdp();
			}
			catch( Exception e )
			{	}

			dlgTitle = getResource( 86063 );

			dlgMsg = "1. "  + getResource( 86064 ) + "\n" ;
			dlgMsg += "2. " + getResource( 86065 ) + "\n" ;
			dlgMsg += "3. " + getResource( 86066 ) + "\n" ;
			dlgMsg += "4. " + getResource( 86067 ) + "\n" ;
			dlgMsg += "5. " + getResource( 86068 ) + "\n" ;
			dlgMsg += "6. " + getResource( 86066 ) + "\n" ;
			dlgMsg += "7. " + getResource( 86069 ) ;

			if( aDlg.showDlg( 3, dlgTitle, dlgMsg ) == 4 )
				return false;

			//----------------------------------------------------------------------
			// Verify pairing state

			try
			{
				openAdp( comPort, false, false );
			}
			catch( Exception e )
			{
				aDlg.showDlg( 1, 86062, dlgProblemMsg );
				return false;
			}

			try
			{
				answer = sendCommand( "*333_3", true, DEFAULT_TIMEOUT_TICKS );
			}
			catch( Exception e )
			{
				aDlg.showDlg( 1, 61, dlgTryAgainMsg );
				return false;
			}
			if( "".equals( answer ) )
			{
				res= true;
				dlgTitle = getResource( 60 );
				dlgMsg = getResource( 86076 );
			}
			else
			{
				dlgTitle = getResource( 61 );
				dlgMsg = dlgTryAgainMsg;
			}
			aDlg.showDlg(1, dlgTitle, dlgMsg);
		}
		catch( Exception e )
		{
			aDlg.showDlg( 1, 86061, dlgTryAgainMsg );
			return false;
		} finally
		{
			try
			{
				// Close communication with ADP
				if( adpIsOpen )
					closeAdp();
			}
			catch( Exception e ) {}
		}

		return res;
	}

	/**
	 * Checks if we have a firmware that supports program pairing.
	 *
	 * @return	- boolean	true if valid, otherwise an error dialog is shown.
	 */
	private boolean checkIfValidFirmware( final SerialPortInfo comPort )
	{
		// Set default result
		boolean res = false;
		String sVersion;
		int iVersion;
		try{

			// Ask for version
			sVersion = sendCommand( "*201", true, DEFAULT_TIMEOUT_TICKS );
			iVersion = AdpTools.strToInt(sVersion);
			if(iVersion>= 1160)
				res = true;
			else
				aDlg.showDlg( 1, 85545, 85557 );
		}
		catch( Exception e )
		{
			aDlg.showDlg( 1, 61, 86055 );
			res = false;
		}

		return res;
	}

	//---------------------------------------------------------------

	/**
	 * Control if splitting is enabled or not.
	 *
	 * @param enabled
	 */
	public void enableSplitting(boolean enabled){
		isSplittingEnabled = enabled;
	}

	//============================================================================

	public void setSimulationData( String data ) throws AdpException {
		throw new AdpException( 16, "Not supported in real mode" );
	}

	/**
	* Identifies the connected system.
	*
	* @param	id contains the id rows to send
	* @param	idt contains the rows to compare the ids with
	* @return	See IdentifySystemResult.
	**/
	public IdentifySystemResult identifySystem( final String[] id, final String[] idt )
	throws AdpException
	{
		return identifySystem( id, idt, false );
	}

	/**
	 * Identifies the connected system.
	 *
	 * @param	id contains the id rows to send
	 * @param	idt contains the rows to compare the ids with
	 * @param	suppressXProtDialog - Should we show dialog.
	 * @return	 See IdentifySystemResult.<br/>
	 * @throws	AdpException
	 **/
	public IdentifySystemResult identifySystem( final String[] id, final String[] idt, boolean suppressXProtDialog )
	throws AdpException
	{
		//------------------------------------------------------
		// declarations
		//------------------------------------------------------

		int i,j;
		String answer="";
		String []idArr= new String [0];
		String protoToUse = "";
		int sim = -1;
		boolean sysFound;
		boolean res = true;
		String tmp;
		String invertStr;
		OBDData obd ;
		int errMsgId = 0;
		String xProtocolDialogMessage = "";

		//------------------------------------------------------

		if( id.length == 0 )
			return new IdentifySystemResult( "", false );

		AdpTools.delay(2000);

		int len = id.length;
		for(i=0; i<len && res;i++)
		{
			try{
				obd = new OBDData( id[i], "" );
				int tWait= AdpTools.secsToTicks(AdpTools.strToInt(obd.getBekraftelsekod()));
				if(tWait==0)
					tWait=AdpTools.secsToTicks(10);// default 10 secs
				answer = sendCommand( "*6"+obd.getCmd(CMD_1), true, tWait );
				if( confirmation( obd, answer ) )
				{
					OBDInterpreter interpreter =  new OBDInterpreter( this, false );
					String [] data;
					data = interpreter.getResult( obd, answer  );
					idArr = AdpTools.setLength( idArr, i+1  );
					idArr[i] = data[0];
					res = true;
				}
				else
					res = false;
			} catch (Exception e)
			{
				res = false;
			}
		}

		// If all ids were read, compare them with the idt rows
		int xId = 0;
		String xProto = "xxxx";
		boolean isXProtocol = false;
		if( res )
		{
			res = false;
			//--------------------------------------------------------------
			// check answer
			//--------------------------------------------------------------

			len = idt.length;
			for(i=0; i<len;i++)
			{

				// protocol to return...
				protoToUse = "JUNK";
				obd = new OBDData( idt[i], answer );

				sim = obd.getSim();
				invertStr = obd.getInvertStr();
				invertStr = Tools.replaceAll(invertStr, "[","");

				sysFound = true;

				int len2 = idArr.length;
				for( j=0; j<len2; j++)
				{
					String [] tmpArr =  AdpTools.extractVal(invertStr,"]");
					tmp = tmpArr[0];
					invertStr = tmpArr[1];

					if( tmp.length() != 0 )
					{
						if( tmp.toUpperCase().equals("") )
						{
							protoToUse = obd.getStartkod();
							xId = obd.getMax();
							xProto = protoToUse;
						}
						else
						{
							if( tmp.indexOf( ":" ) > 0 )
							{
								sysFound = sysFound && AdpTools.inRange( idArr[j], tmp );
								protoToUse = obd.getStartkod();
							}
							else
							{
								sysFound = sysFound && tmp.equals( idArr[j] );
								protoToUse = obd.getStartkod();
							}
						}
					}
				}

				if( sysFound && ! protoToUse.equals("JUNK") )
				{
					if( obd.getText().equals("ERR_MSG") )
					{
						errMsgId = obd.getMax();
						break;
					}

					res = true;

					if( protoToUse == xProto && xId != 0 )
					{
						if( !suppressXProtDialog )
						{
							String dlgTitle = getResource( 50607 );
							aDlg.showDlg( 1, dlgTitle, xId);
						}
						else
							xProtocolDialogMessage = getResource( xId );
					}
					else if (protoToUse.contains(":"))
					{
						// Several protocols are possible, let the user select one.
						protoToUse = getIsiManuallySelectedProtocol( protoToUse, obd.getMin() );
						res = protoToUse != "";
					}

					break; // use the first match
				}

			}
			isXProtocol = protoToUse == xProto;
		}

		return new IdentifySystemResult( protoToUse, res, isXProtocol, xProtocolDialogMessage, sim, errMsgId );
	}

	/**
	 * Lets the user select one of several protocols.
	 *
	 * @param manualProtocols	String	with protocols separated with ':'
	 * @param dialogTextId	Integer	id of the dialog text, ignored if null or not positive.
	 * @return	String	selected Protocol, empty if none selected.
	 * @throws AdpException
	 */
	protected String getIsiManuallySelectedProtocol( final String manualProtocols, final Integer dialogTextId )
	throws AdpException
	{
		String result = "";
		ArrayList<String> protocolNames = new ArrayList<String>();
		ArrayList<String> dialogTexts = new ArrayList<String>();

		String [] possibleProtocols = manualProtocols.split( ":" );
		for( String possibleProtocol : possibleProtocols )
		{
			Pattern p = Pattern.compile( "" );

			Matcher m = p.matcher( possibleProtocol );

			if(m.matches())
			{
				String protoclName = m.group( 2 );
				String textId = m.group( 3 );
				dialogTexts.add( getResource( Integer.valueOf( textId ).intValue() ) );
				protocolNames.add( protoclName );
			}
		}

		String dialogText = "";
		if( dialogTextId != null && dialogTextId.intValue() > 0 )
		{
			dialogText = getResource( dialogTextId );
		}

		// Show dialog
		InputResult inputResult = aDlg.showDlgSelectItem(
				3
				, "", dialogText
				, dialogTexts.toArray( new String[0] )
				, false
		);

		// Was selected??
		if( 3 == inputResult.input )
		{
			result = protocolNames.get( inputResult.dependencyIndex );
		}

		return result;
	}

	//------------------------------------------------------------------------------
	public String confirmByStatus( OBDData obd, String answer )
	{
		String status = "ERROR";
		try
		{
			OBDInterpreter interpreter =  new OBDInterpreter( this, false );
			status = interpreter.checkConfirmation( obd, answer );
			status = status.toUpperCase();
			if( status.equals("1") || status.equals(""))
				status = "OK";
			else if( status.equals("0") || status.equalsIgnoreCase("wrong confirmation code"))
				status = "ERROR";
		} catch (AdpException ex)
		{
			status = "ERROR";
		}
		if( ! status.equals("OK") )
		{
			// Flag if we have confirmation error.
			ciDebug( "*** Confirmation status: " + status+""+obd.getByteNr_ID_Str()+""+obd.getIDCode() );
		}
		return status;
	}

	//------------------------------------------------------------------------------

	/**
	 * Confirm that answer are OK and specified byte to check matches given value.
	 *
	 * @param confirmBytes - String bytes to confirm
	 * @param confirmValue	-String value to confirm
	 * @param answer - string ECU answer
	 * @return boolean true if confirmation O.K otherwise false.
	 */
	public boolean confirmation( String confirmBytes, String confirmValue, String answer )
	{
		String protocolRow = new String("0 0 0 0 0 "+confirmBytes+" "+confirmValue+"");

		return confirmation( new OBDData( protocolRow, answer ), answer );
	}

	/**
	 * Checks the confirmation of an ECU answer.
	 *
	 * @param obd - OBDData cmd & desc & confirm to use.
	 * @param answer - String ECU answer
	 * @return boolean true if confirmation O.K.
	 */
	public boolean confirmation( OBDData obd, String answer )
	{
		boolean result = false;
		try
		{
			OBDInterpreter interpreter =  new OBDInterpreter( this, false );

			String status = interpreter.checkConfirmation( obd, answer );
			result = ( status.equals("1")) || status.equalsIgnoreCase("");
		}
		catch( AdpException ex )
		{
			ciDebug( "*** Confirmation failed!!! byte nbr: " + obd.getByteNr_ID_Str()+""+obd.getIDCode() );
			result = false;
		}

		return result;
	}

	//------------------------------------------------------------------------------
	// General support stuff

	/**
	 * Return resource for specified ID.
	 *
	 * @param textId	ID for text
	 * @return	String	Text for specified ID.
	 */
	public String getResource( int textId )
	{
		return callback.getResource( textId );
	}

	/**
	 * Passes a debug string to the callback.
	 *
	 * @param s	String
	 */
	public void ciDebug(String s)
	{
		if( callback != null )
			callback.debugMessage(s);
	}

	/**
	 * Show message dialog "communication failed".
	 */
	protected void showComFaultDialog()
	{
		// Hide current dialog.
		aDlg.hideDlg();

		String title = getResource( 20739 );
		String text = getResource( 28 );

		callback.showDialog( false
				, true
				, title
				, 12
				, text
				, null
				, null
				, null
				, null
				, new Button("")
				, 4
				, 0
		);

		// Wait for user ok.
		waitBtnClicked();

		// Clean up
		aDlg.hideDlg();
	}

	/**
	 * Return loaded lookup table with specified name.
	 *
	 * @param table	String Name of table to get.
	 * @return LookupTable Specified lookup table.
	 */
	public LookupTable getLookupTable(String table) {
		return callback.getLookupTable(table);
	}

	/**
	 * Get string value for specified reference from specified table.
	 *
	 * @param table - String name of table.
	 * @param ref	- String reference to use.
	 * @return String value for specified table/ref combination.
	 */
	public String getConfirm(String table, String ref) {
		return callback.getConfirm(table, ref);
	}

	/**
	 * Stores latest used interpreter id's in the vector lastUsedInterpreters.
	 *
	 * @param element	int
	 */
	protected void addElementToLastUsedInterpreters(int element){
		lastUsedInterpreters.addElement(new Integer(element));
	}

	/**
	 * Sends a test command and checks that an answer is received.
	 *
	 * @param cmd - String command to send.
	 * @param isInitCmd - boolean use the longer init timeout.
	 * @return	boolean	true if a valid answer was received.
	 */
	public boolean testCommand( String cmd, boolean isInitCmd )
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		try
		{
			long timeBeforeWrite = System.currentTimeMillis();
			sendCommand( "*6"+cmd, false, DEFAULT_TIMEOUT_TICKS );

			if(isInitCmd)
				answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS*30/10, timeBeforeWrite);
			else
				answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS, timeBeforeWrite);

			if(answer.equals("127") || answer.equals( "255" ) ) return false;

			if(answer.length()>0)
				return true;
		}
		catch (AdpException ex)
		{
		}
		return false;
	}

	//============================================================================

	/**
	 * Ask the ADP to enter config mode for flight recorder.<br/>
	 *
	 * @return	true if the ADP answered "1".
	 *
	 */
	public boolean enterFRConfigMode()
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		String cmd = "*400";

		try
		{
			long timeBeforeWrite = System.currentTimeMillis();

			AdpTools.delay(FR_Timeout);
			sendCommand( cmd, false, DEFAULT_TIMEOUT_TICKS );
			AdpTools.delay(FR_Timeout);
			answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS*2, timeBeforeWrite);

		}
		catch (AdpException ex)
		{
		}
		return "1".equals( answer );
	}


	/**
	 * Ask the ADP to leave config mode for flight recorder.<br/>
	 *
	 * @return	true if the ADP answered "1".
	 *
	 */
	public boolean leaveFRConfigMode()
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		String cmd = "";

		try
		{
			AdpTools.delay(50);
			commWrite(cmd,false);
			AdpTools.delay(FR_Timeout);

			long timeBeforeWrite = System.currentTimeMillis();

			answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS, 1, timeBeforeWrite,(char) 2,(char)3);

		}
		catch (AdpException ex)
		{
		}
		return "1".equals( answer );
	}


	/**
	 * Send template item to ADP. Just a byte array.
	 * @param index
	 * @param bytes
	 * @return true if the ADP answered "1".
	 * @throws AdpException
	 */
	public boolean writeFRTemplateItem( final int index, final byte []bytes )
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		String cmd = "" + AdpTools.intToStr( index, 3 ) + " "+new String(bytes)+((char)3);

		try
		{
			AdpTools.delay(FR_Timeout);
			commWrite(cmd,false);
			AdpTools.delay(FR_Timeout);

			long timeBeforeWrite = System.currentTimeMillis();

			answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS, 1, timeBeforeWrite,(char) 2,(char)3);
		}
		catch (AdpException ex)
		{
		}
		return "1".equals( answer );
	}


	/**
	 * Read template item from ADP. Just a byte array.
	 * @param index
	 * @return template bytes
	 * @throws AdpException
	 */
	public byte[] readFRTemplateItem( final int index )
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		String cmd = "" + AdpTools.intToStr( index, 3 ) +((char)3);
		long timeBeforeWrite = 0;
		try
		{
			commFlushInBuffer();
			AdpTools.delay(FR_Timeout);
			commWrite(cmd,false);
			AdpTools.delay(FR_Timeout);
			timeBeforeWrite = System.currentTimeMillis();
			answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS, 1, timeBeforeWrite,(char) 2,(char)3, 3146);
		}
		catch (AdpException ex)
		{
			answer = "";
		}
		return answer.getBytes();
	}


	/**
	 * Send template info to ADP. Just a byte array.
	 * @param bytes
	 * @return true if the ADP answered "1".
	 * @throws AdpException
	 */
	public boolean writeFRTemplateInfo( final byte []bytes )
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		String cmd = "" +new String(bytes)+((char)3);

		try
		{
			AdpTools.delay(FR_Timeout);
			commWrite(cmd,false);
			AdpTools.delay(FR_Timeout);

			long timeBeforeWrite = System.currentTimeMillis();

			answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS, 1, timeBeforeWrite,(char) 2,(char)3);
		}
		catch (AdpException ex)
		{
		}
		return "1".equals( answer );
	}


	/**
	 * Read template info from ADP. Just a byte array.
	 *
	 * @return template info bytes.
	 * @throws AdpException
	 */
	public byte[] readFRTemplateInfo()
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		String cmd = "";

		try
		{
			commFlushInBuffer();
			AdpTools.delay(FR_Timeout);
			commWrite(cmd,false);
			AdpTools.delay(FR_Timeout);
			long timeBeforeWrite = System.currentTimeMillis();
			answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS, 1, timeBeforeWrite,(char) 2,(char)3, 4098);
		}
		catch (AdpException ex)
		{
		}
		return answer.getBytes();
	}


	public int getFRSessionCount()
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		String cmd = "*405\r";
		int count = 0;
		try
		{
			commFlushInBuffer();
			AdpTools.delay(FR_Timeout);
			commWrite(cmd,false);
			AdpTools.delay(FR_Timeout);

			long timeBeforeWrite = System.currentTimeMillis();

			answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS*2, 1, timeBeforeWrite,'*','\r');
		}
		catch (AdpException ex)
		{
		}
		if (answer.length() > 0 )
		{
			count = AdpTools.strToInt(answer);
		}
		return count;
	}


	public int getFRTemplateItemCount()
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		String cmd = "*408\r";
		int count = 0;
		try
		{
			commFlushInBuffer();
			AdpTools.delay(FR_Timeout);
			commWrite(cmd,false);
			AdpTools.delay(FR_Timeout);

			long timeBeforeWrite = System.currentTimeMillis();

			answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS*2, timeBeforeWrite);
		}
		catch (AdpException ex)
		{
		}
		if (answer.length() > 0 )
		{
			count = AdpTools.strToInt(answer);
		}
		return count;
	}


	public boolean writeFRTemplateDone()
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		String cmd = "*409\r";

		try
		{
			commFlushInBuffer();
			AdpTools.delay(FR_Timeout);
			commWrite(cmd,false);
			AdpTools.delay(FR_Timeout);

			long timeBeforeWrite = System.currentTimeMillis();

			answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS, timeBeforeWrite);
		}
		catch (AdpException ex)
		{
		}
		return "1".equals( answer );
	}


	public int getFRSessionLength( final int index )
	throws AdpException
	{
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String answer="";
		String cmd = "*406 " + AdpTools.intToStr( index, 3 ) + '\r';
		int count = 0;
		try
		{
			commFlushInBuffer();
			AdpTools.delay( FR_Timeout );
			commWrite( cmd, false );
			AdpTools.delay( FR_Timeout );
			long timeBeforeWrite = System.currentTimeMillis();
			answer = getCommAnswer( DEFAULT_TIMEOUT_TICKS * 2, timeBeforeWrite );
		}
		catch( AdpException ex )
		{
		}
		if ( answer.length() > 0 )
		{
			count = AdpTools.strToInt( answer );
		}
		return count;
	}

	/**
	 * Read session from WOW-ADP flightrecorder.
	 * @param index return the session with specified index.
	 * @return byte[][] with session data, one row per message.
	 * @throws AdpException if transport failure.
	 */
	public byte [][] getFRSession( final int index ) throws AdpException {
		if( !adpIsOpen )
			throw new AdpException(	5006, "ADP is not open" );

		String cmd = "*407 " + AdpTools.intToStr( index, 3 ) + '\r';
		byte[][] log = new byte[0][0];
		int iSessionLength = 0;
		boolean keepGoing = true;
		boolean readingHeader = true;
		int row = 0;
		int inBufCount = 0;
		try
		{
			iSessionLength = getFRSessionLength( index );
			log = new byte[ iSessionLength ][];
			commFlushInBuffer();
			AdpTools.delay( 1000 );
			commWrite( cmd, false );
			while( keepGoing )
			{
				// Reset error stage
				readingHeader = true;
				// Read header: two length bytes and a checksum byte
				byte [] header = localRead( 3, DEFAULT_TIMEOUT_MS * 1 );
				int msgSize = 0;
				int byte1 = 0;
				int byte2 = 0;
				int byte3 = 0;
				byte cs1 = 0;
				byte cs2 = 0;
				if( header.length == 3 )
				{
					byte1 = ( 0xff & header[ 0 ]);
					byte2 = ( 0xff & header[ 1 ]);
					byte3 = ( 0xff & header[ 2 ]);
					// Check cs
					cs1 = (byte)(( byte1 + byte2 ) & 0xff );
					cs2 = (byte)(( ~ byte3 ) & 0xff );

					// Check if end
					if( byte1 == 0 && byte2 == 0 && byte3 == 0 )
					{
						keepGoing = false;
					}
				}
				if( header.length != 3 )
				{
					// Time out or error
					keepGoing = false;
				}
				else if( cs1 != cs2 && keepGoing )
				{
					// Checksum error
					keepGoing = false;
				}
				else if( keepGoing )
				{
					inBufCount += 3;
					readingHeader = false;
					// Convert message length
					msgSize = byte1;
					msgSize <<= 8;
					msgSize += byte2;
					// Read it
					log[ row ] = localRead( msgSize, DEFAULT_TIMEOUT_MS * 1 );
					// Check if we got all
					if( log[ row ].length != msgSize )
					{
						// Stop if failed to read all
						keepGoing = false;
					}
					else
					{
						inBufCount += msgSize;
					}
					// Next row
					row++;
				}
				// Finish when all rows are read.
				if( row == iSessionLength )
					keepGoing = false;
			}
		}
		catch (AdpException e)
		{
			ciDebug("AdpException -> reading header: " + readingHeader + ". " + e.getMessage() );
			ciDebug("AdpException -> reading row: " + row );
		} catch (IOException e) {
			ciDebug("IOException -> reading header: " + readingHeader + ". " + e.getMessage() );
			e.printStackTrace();
		}
		return log;
	}

	/**
	 * Erases the flight recorder area.
	 *
	 * @return true if the ADP answered "1".
	 */
public boolean eraseFRArea()
		throws AdpException
		{
			if( !adpIsOpen )
				throw new AdpException(	5006, "ADP is not open" );

			String answer="";
			String cmd = "";

			try
			{
				commFlushInBuffer();
				AdpTools.delay(1000);
				commWrite(cmd,false);
				AdpTools.delay(1000);

				long timeBeforeWrite = System.currentTimeMillis();
				answer = getCommAnswer(DEFAULT_TIMEOUT_TICKS*2, timeBeforeWrite);
				// show failures
				if( "2".equals( answer ) )
				{
					aDlg.showErrorDialog( "Flight recorder", 152201 );
				} else if( "4".equals( answer ) )
				{
					aDlg.showErrorDialog( "Flight recorder", 152200 );
				}
			}
			catch (AdpException ex)
			{
			}
			return "1".equals( answer );
		}

public void setSerialIsOpen(boolean set) throws AdpException {
	if( !adpIsOpen )
		throw new AdpException(	5006, "ADP is not open" );
	serialIsOpen = set;
}


}
