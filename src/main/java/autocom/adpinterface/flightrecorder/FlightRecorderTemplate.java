package autocom.adpinterface.flightrecorder;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.basic.AdpInterface;
import autocom.basic.AdpInterfaceCallback;
import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import autocom.obd.OBD1ProtocolContainer2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.SerialDataList;

public class FlightRecorderTemplate 
{
	private AdpInterfaceCallback callback;
	private AdpInterface adp;
	private CarInterface carInterface = null;
	
	/**
	 * 
	 * @param adp
	 * @param callback
	 */
	public FlightRecorderTemplate(AdpInterface adp, AdpInterfaceCallback callback)
	{
		this.callback = callback;
		this.adp = adp;
		// The car interface is fetched once here and kept for the template's lifetime.
		carInterface = adp.getCarInterface();
	}

	/** 
	 A byte holding an ASCII-HEX-Number
	*/
	public static class ASCIIHEXBYTE
	{
		private byte myByte = 0;

		public ASCIIHEXBYTE(int initValue)
		{
			setValue((byte) initValue);
		}
		
		/** 
		 Set ASCIIHEXBYTE to a HEX value
		
		 @param value 
		*/
		public final void SetHexValue(String value)
		{
			// Only the low 8 bits are kept, e.g. "1FF" stores 0xFF.
			myByte = (byte)(AdpTools.hexToInt(value) & 0xff);
		}
		
		
		/** 
		 Get the value of ASCIIHEXBYTE
		
		 @return 
		*/
		public final byte getValue()
		{ 
			return myByte;
		}

		public final void setValue(byte value)
		{ 
			myByte = value;
		}
		
		/** 
		 Get the bytes of ASCIIHEXBYTE
		
		 @return 
		*/
		public final byte[] GetBytes()
		{ 
			// This always takes the two hex characters from AdpTools.intToHex, encoded with the
			// default charset.
			String s = AdpTools.intToHex(myByte, 2);
			return s.getBytes();
		}
	}

	/** 
	 A short holding an ASCII-HEX-Number
	*/
	public static class ASCIIHEX16BIT
	{ 
		private short myVal = 0;

		public ASCIIHEX16BIT(int initValue)
		{
			setValue((short) initValue);
		}

		/** 
		 Set ASCIIHEX16BIT to a HEX value
		
		 @param value 
		*/
		public final void SetHexValue(String value)
		{
			// Only the low 16 bits are kept, e.g. "12345" stores 0x2345.
			myVal = (short)(AdpTools.hexToInt(value) & 0xffff);
		}
		
		/** 
		 Get the value of ASCIIHEX16BIT
		
		 @return 
		*/
		public final short getValue()
		{ 
			return myVal;
		}

		public final void setValue(short value)
		{ 
			myVal = value;
		}
		
		/** 
		 Get the bytes of ASCIIHEX16BIT
		
		 @return 
		*/
		public final byte[] GetBytes()
		{ 
			// Four hex characters, encoded with the default charset.
			String s = AdpTools.intToHex(myVal, 4);
			return s.getBytes();
		}
	}


	/** 
	 Types of FlightRecorderTemplate items
	*/
	public static int TYPE_initCmd = 0x30;

	public static int TYPE_OBDCmd = 0x31;
	public static int TYPE_quietOBDCmd = 0x32;

	/** 
	 Flight Recorder Session
	*/
	private FlightRecorderSession frs = null;

	/** 
	 Is there any session loaded?
	*/
	private boolean bSessionLoaded = false;

	/** 
	 Is template loaded from a log file?
	*/
	private boolean usingLogFile = false;

	/** 
	 Number of available sessions
	*/
	private int iSessionCount = -1;

	/** 
	 Template info header, checksum in the last two bytes
	*/
	private byte[] u8FRTemplateInfo = new byte[4096+2];

	/** 
	 Parameter Blocks of Template
	*/
	public FlightRecorderTemplateItem[] templateItems = null;

	public FlightRecorderTemplateItem[] getTemplateItems() { return templateItems; }

	public boolean bNewCheck = true;


    /** 
     Get the current template info String from its storage location
    
     @return 
    */
    public final String getTemplateInfo()
    {
        // Decoded as UTF-8 and cut at the first NUL character
    	String s = new String(u8FRTemplateInfo, Charset.forName("utf-8"));
    	// If there is no NUL, the whole buffer is decoded, including the two checksum characters.
    	int iPos = s.indexOf("\0");
    	if (iPos >= 0)
    	{	
    		s= s.substring(0,iPos);
    	}
        return s;
    }

    /** 
     Set the current template info String Storage Location
    
     @param value 
    */
    public final void setTemplateInfo(String value)
    {   // Use UTF-8, write down string bytes as they are
    	byte[] temp = value.getBytes(Charset.forName("utf-8"));
    	// Only the text region is cleared, so a shorter string leaves NUL padding that
    	// getTemplateInfo cuts at. Strings of 4096 bytes or more are cut to 4096 bytes.
    	Arrays.fill(u8FRTemplateInfo, 0, u8FRTemplateInfo.length - 2, (byte) 0);
    	if (temp.length >= u8FRTemplateInfo.length - 2)
    		System.arraycopy( temp, 0, u8FRTemplateInfo, 0, u8FRTemplateInfo.length - 2 );
    	else
    		System.arraycopy( temp, 0, u8FRTemplateInfo, 0, temp.length  );

	    // ...but modify the checksum at the end
        int bigsum = 0;
        for (int i = 0; i < u8FRTemplateInfo.length - 2; i++)
        {
            int toAdd = u8FRTemplateInfo[i];
            bigsum = (bigsum + toAdd) & 0xff;
        }
        // Checksum rule: add the 4096 text bytes modulo 256, take the one's complement, and store
        // it as two ASCII hex characters in the last two slots. For example, bytes summing to
        // 0x103 leave 0x03, whose complement 0xFC is written as its two hex digits. Adding signed
        // bytes and then masking gives the same low 8 bits as adding them unsigned.
        byte sum = (byte)(~bigsum & 0xff); // 'Compute One's Complement of that Total'
        ASCIIHEXBYTE ahb = new ASCIIHEXBYTE(0);
        ahb.setValue(sum);
        System.arraycopy(ahb.GetBytes(), 0, u8FRTemplateInfo, u8FRTemplateInfo.length - 2, ahb.GetBytes().length);

    }

    /** 
     Get FlightRecorderSession
    
     @return 
    */
    public final FlightRecorderSession getSession()
    { 
        return frs;
    }

    /** 
     Gets the number of sessions
    
     @return 
    */
    public final int getSessionCount()
    { 
        return iSessionCount;
    }

    /** 
     Log data (needed if log file was loaded)
    */
    private String currentLogFile = "";

    private String[]sInitCommands;

    /** 
     Initiate template from log data
    
     @param info template info
     @param protName protocol name
     @param protData protocol data
     @param logData log data
    */
    public final boolean LoadTemplateFromLog(String info, String protName, String protData, String logData)
    {
    	OBD1ProtocolContainer2 prot = new OBD1ProtocolContainer2(protName, protData, callback);
    	SerialDataList[] sdlArr = prot.getDGroupDatalists(-1);
    	// A template from a log always has exactly one session. usingLogFile makes LoadedFromLog
    	// return logData afterwards.
    	iSessionCount = 1;
    	setTemplateInfo(info);
        templateItems = new FlightRecorderTemplateItem[sdlArr.length];
        for(int i=0;i<sdlArr.length;i++)
        {
        	templateItems[i] = new FlightRecorderTemplateItem(sdlArr[i].cmd, sdlArr[i].part.sResource);
        }
        currentLogFile = logData;
        usingLogFile = true;
        return true;
    }

    /** 
     Initiate template from init commands followed by
     an ArrayList of String pairs (command, name)
    
     @param initRows init commands
     @param sdls command/name pairs
    */
   	public final void AddTemplateItemsByString(String[] initRows, ArrayList sdls)
   	{
        // Init commands come first, then the pairs. Each sdls element must be a String[] with the
        // command at 0 and the name at 1.
        templateItems = new FlightRecorderTemplateItem[initRows.length+sdls.size()];
   		int index = 0;
        for( String init : initRows )
        {
        	templateItems[index++] = new FlightRecorderTemplateItem(init, "Init command");
        }
        for (int i=0;i<sdls.size();i++)
        {
        	String[] sdl = (String[])sdls.get(i);
        	templateItems[index++] = new FlightRecorderTemplateItem(sdl[0], sdl[1] );
        }
       	// Neither usingLogFile nor the session state is changed here.
       	sInitCommands = initRows;
    }

    public final int GetSessionLength( int index )
    {
    	try {
			// 0 on AdpException.
			return carInterface.getFRSessionLength( index );
		} catch (AdpException e) {
			e.printStackTrace();
		}
    	return 0;
    }

    /** 
     Load a session from the VCI
    
     @return true, if a session was loaded
    */
    public final boolean LoadSession(SerialPortInfo[] ports, int index)
    {
        // Each call replaces the previous session, and bSessionLoaded reflects only the latest
        // attempt.
        frs = new FlightRecorderSession( adp, callback, this );
        bSessionLoaded = frs.LoadSession(ports, index);
        return bSessionLoaded;
    }

    /** 
     Extract the curves of the loaded session
    */
    public final void ExtractCurves()
    {
        // LoadSession must be called first, since frs is null until then.
        frs.ExtractCurves();
    }

    /** 
     Was a session loaded?
    
     @return 
    */
    public final boolean SessionLoaded()
    { 
        return bSessionLoaded;
    }

    /** 
     If template loaded from log, the log data, empty otherwise
    
     @return 
    */
    public final String LoadedFromLog()
    {
        String sFromLog = "";

        if (isUsingLogFile())
        {
            // An empty string comes back unless the template came from a log.
            sFromLog = currentLogFile;
        }
        return sFromLog;
    }

    public boolean isUsingLogFile() { return usingLogFile; }

    /** 
     Index of command in flight recording template list
    
     @param command command string to seek
     @param preCmds called list preCmds must be contained in the n previous positions
     @return Index when found or -1 if not found
    */
    public final int IndexOfCommand(String command, ArrayList preCmds)
    {
    	int iResult = -1;
    	int iIndex = 0;

    	for (int j=0;j<templateItems.length;j++)
    	{	
    		FlightRecorderTemplateItem item = templateItems[j];
            // A command matches either as stored or with "*6" in front of it.
            if (DotNetToJavaStringHelper.stringsEqual(item.getCommand(),command) || DotNetToJavaStringHelper.stringsEqual("*6"+item.getCommand(),command))
            {	
                boolean bStillACandidate = true;
                // Items with an empty name skip the predecessor check. Otherwise each of up to
                // preCmds.size() items directly before this one must appear in preCmds with the
                // "*6" prefix. Near the start fewer items are checked, and at index 0 none are.
                if ((preCmds.size() > 0) && (!DotNetToJavaStringHelper.stringsEqual(item.getName(), "")))
                {
                    for (int i = 0, iBackTrace = iIndex - 1;
                        i < preCmds.size() && iBackTrace >= 0;
                        iBackTrace--, i++)
                    {
                        if (!preCmds.contains("*6"+templateItems[iBackTrace].getCommand()))
                            bStillACandidate = false;
                    }
                }
                if (bStillACandidate)
                    return iIndex;
            }
            iIndex++;
        }
        // Fallback: when no match passed the predecessor check, the first plain match is returned
        // whatever preCmds holds. -1 comes back only when the command is absent.
        iIndex = 0;
        for (int j=0;j<templateItems.length;j++)
        {	
        		FlightRecorderTemplateItem item = templateItems[j];
            if (DotNetToJavaStringHelper.stringsEqual(item.getCommand(),command) || DotNetToJavaStringHelper.stringsEqual("*6"+item.getCommand(),command))
            {
                return iIndex;
            }
            iIndex++;
        }
        return iResult;
    }

   /** 
     Load a template from a VCI unit
    
     @param ports Serial ports to try
     @return true, if successful
    */
public final boolean LoadTemplateFromVCI(SerialPortInfo[] ports)
{
    // FRMessage returns 2 for anything but OK, so closing the prompt also aborts.
    if (FRMessage(callback.getResource(142436, "Please make sure your VCI is connected and powered."), true) == 2)
    {
        callback.onSetCommunicationIndicator(false);
        callback.onLoadTemplateFailed(0);
        return false;
    }

    boolean success = false;
    int index = 0;
    boolean portFound = false;
    SerialPortInfo[] infos = ports;
    int length = ports.length;
    for (int i = 0; i < length; i++)
    {
    	SerialPortInfo sp = infos[i];
    	// Only the first port answering checkComPort is used. Later ports are not tried, even if
    	// reading the template there fails.
    	if (portFound)
        {
        	break;
        }
        adp.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
        if (adp.checkComPort(sp, true))
        {	
        	adp.hideDialog();
            portFound = true;
        	callback.onSetCommunicationIndicator(true);
            // 0 also comes back on AdpException, so a read error is reported as an empty VCI.
            int count = GetFRTemplateItemCount();
            if (count == 0)
            {
            	FRMessage(callback.getResource(152197, "There is no Flight Recorder Template on this VCI."), false);
                callback.onLoadTemplateFailed(0);
            }
            else
            {
                try 
                {
                    EnterFRConfigMode();
                    String sMsg = callback.getResource(116232, "Please wait") + " ...";
                    // The progress range is 0 to count-1 and is set to the item index before each
                    // read.
                    FRProgressBarDialog(sMsg, 0, (count - 1), 1);
                   	byte[] info = LoadFRTemplateInfo();
                   	// A null header or item raises RuntimeException, which is caught below and
                   	// leaves success false. templateItems may then be only partly filled.
                   	if (info == null) throw new RuntimeException("No valid Flight Recorder Template Info received!");
                   	u8FRTemplateInfo = info;
                    // Tell First part of template info has arrived:
                    callback.onLoadTemplateInfoSucceeded();

                    templateItems = new FlightRecorderTemplateItem[count];

                    // Load all template items:
                    for (index = 0; index < count; index++)
                    {     
                        FRProgressBarUpdate(index);
                        // There is a one-second pause before every item read, so n items take at
                        // least n seconds.
                        AdpTools.delay(1000);
                        byte[] buf = LoadFRTemplateItem(index);
                  
                        if (buf == null|| buf.length <= 0)
                        {
                            throw new RuntimeException("No valid Flight Recorder Template Item received!");
                        }

                        templateItems[index] = new FlightRecorderTemplateItem(callback, buf)	;
                    }

                    usingLogFile = false;
                    success = true;
                }
                catch (RuntimeException e)
                {
                }
                catch (FlightRecorderException e)
                {
                    success = false;
                }
                try
                {
                    // Config mode is left whether or not loading succeeded, and a failure to leave
                    // is ignored.
                    LeaveFRConfigMode();
                }
                catch (FlightRecorderException e)
                {
                }
                // The session count is read after leaving config mode, even after a failure, and
                // is 0 on error.
                iSessionCount = GetFRSessionCount();
                if (success)
                {
                    callback.onLoadTemplateSucceeded(iSessionCount);
                }
                else
                {
                    FRMessage(callback.getResource(142439, "Failed to read Flight Recorder Template."), false);
                    callback.onLoadTemplateFailed(0);
                }
                callback.hideDialog();
            }
            adp.closeAdp(false, true);
            callback.onSetCommunicationIndicator(false);
        }
        else
        {
            portFound = false;
        }
    }

    adp.hideDialog();
    if( !portFound )
    {
        callback.onSetCommunicationIndicator(false);
        // Failure code 1 means no port answered. Code 0 is used for every other failure.
        callback.onLoadTemplateFailed(1);
        return false;
    }
    return success;
}

    /** 
     Load a template from a VCI unit
    
     @param sp Serial COM port
     @return true, if successful
    */
public final boolean LoadTemplateFromVCI(SerialPortInfo sp)
{
    if (FRMessage(callback.getResource(142436, "Please make sure your VCI is connected and powered."), true) == 2)
    {
        callback.onSetCommunicationIndicator(false);
        callback.onLoadTemplateFailed(0);
        return false;
    }

    boolean success = false;
    int index = 0;

    // Same sequence as the port-list overload, but for a single port.
    if (adp.checkComPort(sp, true))
    {
    	callback.onSetCommunicationIndicator(true);
        int count = GetFRTemplateItemCount();
        if (count == 0)
        {
        	FRMessage(callback.getResource(152197, "There is no Flight Recorder Template on this VCI."), false);
            callback.onLoadTemplateFailed(0);
        }
        else
        {
            try 
            {
                EnterFRConfigMode();
                String sMsg = callback.getResource(116232, "Please wait") + " ...";
                FRProgressBarDialog(sMsg, 0, (count - 1), 1);
                byte[] info = LoadFRTemplateInfo();
                if (info == null) throw new RuntimeException("No valid Flight Recorder Template Info received!");
                u8FRTemplateInfo = info;
                // Tell First part of template info has arrived:
                callback.onLoadTemplateInfoSucceeded();

                templateItems = new FlightRecorderTemplateItem[count];

                // Load all template items:
                for (index = 0; index < count; index++)
                {
                    FRProgressBarUpdate(index);
                    AdpTools.delay(1000);
                    byte[] buf = LoadFRTemplateItem(index);
                    if (buf == null || buf.length <= 0)
                    {
                        throw new RuntimeException("No valid Flight Recorder Template Item received!");
                    }

                    templateItems[index] = new FlightRecorderTemplateItem(callback, buf);
                }
                usingLogFile = false;
                success = true;
            }
            catch (RuntimeException e)
            {
            }
            catch (FlightRecorderException e)
            {
                success = false;
            }
            try
            {
                LeaveFRConfigMode();
            }
            catch (FlightRecorderException e)
            {
            }
            iSessionCount = GetFRSessionCount();
            if (success)
            {
                callback.onLoadTemplateSucceeded(iSessionCount);
            }
            else
            {
                FRMessage(callback.getResource(142439, "Failed to read Flight Recorder Template."), false);
                callback.onLoadTemplateFailed(0);
            }
            callback.hideDialog();
        }
        adp.closeAdp(false, true);
        callback.onSetCommunicationIndicator(false);
    }
    else
    {
    	callback.onSetCommunicationIndicator(false);
		// Code 1: the port did not answer.
		callback.onLoadTemplateFailed(1);
    }
    return success;
}

    /** 
     Save Template to VCI
    
     @param ports Serial ports to try
     @param bIsDemoCar true in demo mode
     @return 
    */
 public final boolean SaveTemplateToVCI( SerialPortInfo[] ports, boolean bIsDemoCar )
{
	boolean success = true;

	if (!bIsDemoCar)//Not Demo-Car
	{	
		// OBD is left before the commands are tested.
		this.ExitOBD(true);
		// The range is 7 fixed steps plus one per item, e.g. 10 items give 17.
		int max = 7+templateItems.length;
		String sMsg = callback.getResource(116232) + " ...";
		FRProgressBarDialog(sMsg, 0, max, 1);

        for (int i=0;i<7;i++)
    	{	
    		AdpTools.delay(1000);
    		FRProgressBarStep();
    	}
		ArrayList TestedCmds = new ArrayList();
		TestedCmds.clear();

		int itemType = TYPE_initCmd;
		int oldType = TYPE_initCmd;

		for (int index = 0; index < templateItems.length; index++)
		{
            int iSim = templateItems[index].GetSim();
            itemType = templateItems[index].x4Type;
            // Avoid doubled commands: (a doubled command would only be overwritten in the VCI)
            if (TestedCmds.indexOf(templateItems[index].getCommand() + "_SIM_" + (new Integer(iSim).toString())) < 0)
            {
            	TestedCmds.add(templateItems[index].getCommand() + "_SIM_" + (new Integer(iSim).toString()));
            	// A 500 ms pause comes whenever the item type differs from the previous item's.
            	// Repeats also update oldType.
            	if( itemType!=oldType )
	    			AdpTools.delay(500);        
	    		try 
	    		{
	    			// Results are ANDed, so one failed test or AdpException fails the whole save,
	    			// though the remaining items are still tested. The second argument is true
	    			// only for init commands.
	    			success = carInterface.testCommand(templateItems[index].getCommand(), templateItems[index].x4Type==TYPE_initCmd) && success;
	    		}
	    		catch (AdpException e) 
	    		{
					e.printStackTrace();
					success = false;
	    		}
        	}
    		else 
    		{
    			templateItems[index].x4Type = TYPE_quietOBDCmd;
    		}
    		FRProgressBarStep();
    		oldType = itemType;
		}
	}
	 else {
		// delay for progress dialog in demo mode
		AdpTools.delay(2000);
	}
	if( success )
	{
		if (! bIsDemoCar)//Not Demo-Car
		{	
			// OBD is left again before the confirmation dialog and the write.
			this.ExitOBD(true);
		}
		callback.hideDialog();
        
        // Any answer but OK returns false before anything on the VCI is erased.
        if (FRMessage( 
				callback.getResource(142448, "Selected real-time data parameters confirmed OK.")
				+"\r\n"+ callback.getResource(142449, "Flight Recorder Template will be written down to VCI.")
				+"\r\n"+ callback.getResource(143437, "All existing data on the VCI will be erased."), true) == 2)
		{
			return false;
		}
		if (!bIsDemoCar)
		{
			// The steps are 7 delay steps, one after entering config mode, one after the header
			// and one per item, so 9 plus the item count, e.g. 10 items give 19.
			int max = 9+templateItems.length;
			String sMsg = callback.getResource(116232, "Please wait") + " ...";
			FRProgressBarDialog(sMsg, 0, max, 1);
			for (int i=0;i<7;i++)
			{	
				AdpTools.delay(1000);
				FRProgressBarStep();
			}
            
			boolean portFound = false;
			SerialPortInfo[] infos = ports;
			int length = ports.length;
			for( int i=0; i< length; i++)
			{
				SerialPortInfo sp = infos[i];
				if( adp.testConnection(sp) ) {
					portFound = true;
					try
					{
						// The order is erase, enter config mode, header, items, leave config mode.
						// Each helper throws FlightRecorderException on failure, which is reported
						// below and ends the save with false.
						success = EraseFRArea();
						if(success)
						{
							success = EnterFRConfigMode();
							FRProgressBarStep();
							if(success)
							{
								success = SaveFRTemplateInfo(u8FRTemplateInfo);
								FRProgressBarStep();
								for (int index = 0; (index < templateItems.length) && success; index++)
		                        {
									success = SaveFRTemplateItem(index, templateItems[index].GetBytes(2));
									FRProgressBarStep();
		                        }
								success = LeaveFRConfigMode();
							}
						}
						if (portFound)break;
					}
					catch (FlightRecorderException fre)
					{
						FRMessage(callback.getResource(61, "Operation failed") + ": " + fre.getMessage(), false);
						callback.hideDialog();
						return false;
					}
				}
			}
			callback.hideDialog();
			if (!portFound)
			{
				FRMessage(callback.getResource(61, "Operation failed"), false);
				return false;
			}
		}
		else {
			// delay for progress dialog in demo mode 10*500ms
        	String sMsg = callback.getResource(116232, "Please wait") + " ...";
    		// Demo mode never touches the VCI and only shows timed progress.
    		FRProgressBarDialog(sMsg, 0, 10, 1);
    		for (int i=0;i<10;i++)
    		{
    			FRProgressBarStep();
    			AdpTools.delay(500);
    		}
    		callback.hideDialog();
		}
		FRMessage(callback.getResource(60,"Operation succeeded"), false);
		if( !bIsDemoCar )
		{
	        // This runs only in real mode and after the success message, and its result is not
	        // checked.
	        SetFRTemplateDone();
		}
        return success;
	}
	else
	{
	 	callback.hideDialog(); 
		FRMessage(callback.getResource(61,"Operation failed"), false);
	return false;
	}
}

    /** 
     * Checks correct checksum in last two Bytes of FlightData byte array
    
     @param buffer data with checksum in the last two bytes
     @return true, if succesful
    */
    private boolean ChecksumOkOnLastByte(byte[] buffer)
	{
		boolean success = false;
		int cs = 0;
		for (int i = 0; i < buffer.length - 2; i++)
		{
			// Same checksum rule as setTemplateInfo. The sum covers everything except the last two
			// bytes, and a buffer shorter than 2 bytes never passes.
			cs = (cs + ((buffer[i]) & 0xff)) & 0xff;
		}
		
		cs = (byte)(~cs & 0xff);
		String sCS = AdpTools.intToHex((byte)cs, 2);

        if (buffer.length >= 2)
        {
            success = (buffer[buffer.length - 2] == (byte)sCS.charAt(0)) &&
                (buffer[buffer.length - 1] == (byte)sCS.charAt(1));
        }
        return success;
    }

    /** 
     * Sets correct checksum in last two Bytes of FlightData byte array
    
     @param buffer data to receive the checksum in the last two bytes
    */
    private void SetChecksumOnLastByte(byte[] buffer)
	{
		int cs = 0;
		for (int i = 0; i < buffer.length - 2; i++)
        {
            cs = (cs + ((buffer[i]) & 0xff)) & 0xff;
        }

		cs = (byte)(~cs & 0xff);
		String sCS = AdpTools.intToHex((byte)cs, 2);

        if (buffer.length >= 2)
        {
            // The checksum is written in place into the caller's array.
            buffer[buffer.length - 2] = (byte)(sCS.charAt(0));
            buffer[buffer.length - 1] = (byte)(sCS.charAt(1));
        }
    }

    /** 
     Leave OBD
    
     @param nicely 
    */
    public final void ExitOBD(boolean nicely)
    {
        carInterface.exitOBDAndStatusOk(nicely);
    }

    /** 
        Message helper function for Flight Recorder
    
        @param sMessage To be shown
        @param bCancelButton True adds a Cancel button to the Ok button
        * @return 0 for Ok, 2 otherwise
    */
    public int FRMessage(String sMessage, boolean bCancelButton)
	{
		int iResult = 0;
		String sFR = callback.getResource(142428, "Flight Recorder");
		String sOk = callback.getResource(20069, "Ok");
		String sCancel = callback.getResource(826, "Cancel");
		InputResult result;
        if (bCancelButton)
        {
            result = callback.showDialog(true, true, sFR, 11, sMessage, null,
					new Button(sOk), new Button(sCancel), null, null, 0, 0);
        	// Only input 1, the OK button, gives 0. Every other input, including a closed dialog,
        	// gives 2.
        	if( result.input==1 ) iResult=0;
        	else iResult = 2;
        }
        else
        {
            result = callback.showDialog(true, true, sFR, 11, sMessage, null,
					new Button(sOk), null, null, null, 0, 0);
        	if( result.input==1 ) iResult=0;
        	else iResult = 2;
        }
        return iResult;
    }

    /** 
        Yes/No message helper function for Flight Recorder
    
        @param sMessage To be shown
        * @return 0 for Yes, 1 otherwise
    */
    public int FRMessageYesNo(String sMessage)
    {
        int iResult = 0;
		String sFR = callback.getResource(142428, "Flight Recorder");
		String sYes = callback.getResource(4092, "Yes");
		String sNo = callback.getResource(4093, "No");
		InputResult result;
        result = callback.showDialog(true, true, sFR, 11, sMessage, null,
					new Button(sYes), new Button(sNo), null, null, 0, 0);
        // Only input 1, the Yes button, gives 0.
        if( result.input==1 ) iResult=0;
    	else iResult = 1;
        return iResult;
    }

    /** 
        ProgressBar initializing function for Flight Recorder
    
        @param sMessage To be shown
        @param iFrom The range from
        @param iTo The range to
        @param iStep Progress bar step incrementation count
    */
    public final void FRProgressBarDialog(String sMessage, int iFrom, int iTo, int iStep)
    {
		String sFR = callback.getResource(142428, "Flight Recorder");
		callback.showDialog(false, false, sFR, 11, sMessage, new Input(3, iFrom, iTo, 0, 0, iStep), null, null, null, null, 0, 0);
    }

    /** 
        ProgressBar step function for Flight Recorder
    */
    public final void FRProgressBarStep()
    {
    	callback.stepProgressBar();
    }

    /** 
        ProgressBar update function for Flight Recorder
    
            @param newValue New progress value
    */
    public final void FRProgressBarUpdate(int newValue)
    {
        callback.updateDialogProgressBar(newValue);
    }

    /** 
         Enter Flight Recorder Configuration Mode
    
         @return TRUE for positive answer
    */
public final boolean EnterFRConfigMode() throws FlightRecorderException
    {
    	boolean success = false;
		try {
			success = carInterface.enterFRConfigMode();
		} catch (AdpException e) {
			e.printStackTrace();
		}
		// AdpException is printed and turned into FlightRecorderException, so when this returns it
		// always returns true.
		if (!success)
        	throw new FlightRecorderException(
					"Failed to enter Flight Recorder config mode");
    	return success;
    }

    /** 
         Leave Flight Recorder Configuration Mode
    
         @return TRUE for positive answer
    */
public final boolean LeaveFRConfigMode() throws FlightRecorderException
    {
    	boolean success = false;
		try {
			success = carInterface.leaveFRConfigMode( );
		} catch (AdpException e) 
		{
			e.printStackTrace();
		}
		// Same conversion as EnterFRConfigMode.
		if (!success)
        	throw new FlightRecorderException(
					"Failed to leave Flight Recorder config mode");
    	return success;
    }

    /** 
         Clear the to be used FR area
    
         @return 
    */
public final boolean EraseFRArea() throws FlightRecorderException
    {
    	boolean success = false;
		try {
			success = carInterface.eraseFRArea( );
		} 
		catch (AdpException e) 
		{
			e.printStackTrace();
		}
		// Same conversion as EnterFRConfigMode.
		if (!success)
        	throw new FlightRecorderException(
					"EraseFRArea failed");
		return success;
    }

    /** 
         Return number of FR sessions
                
         @return session count, 0 on error
    */
    public final int GetFRSessionCount()
    {
    	try {
			// 0 on AdpException, so an error cannot be told apart from an empty VCI.
			return carInterface.getFRSessionCount( );
		}
        catch( AdpException ae)
    	{
    		ae.printStackTrace();
    	}
	    return 0;
    }

    /** 
         Return length of a FR session
                
         @return session length, 0 on error
    */
    public final int GetFRSessionLength(int index)
    {
    	try {
			// 0 on AdpException.
			return carInterface.getFRSessionLength( index );
		}
        catch( AdpException ae)
    	{
    		ae.printStackTrace();
    	}
	    return 0;
    }

    /** 
         Return number of FR template items
                
         @return item count, 0 on error
    */
    public final int GetFRTemplateItemCount()
    {
    	try {
			// 0 on AdpException.
			return carInterface.getFRTemplateItemCount( );
		}
        catch( AdpException ae)
    	{
    		ae.printStackTrace();
    	}
	    return 0;
    }

    /** 
         Finish Flight Recorder Configuration
    
         @return 
    */
    public final boolean SetFRTemplateDone()
    {
    	try {
			return carInterface.writeFRTemplateDone( );
		}
        catch( AdpException ae)
    	{
    		ae.printStackTrace();
    	}
    	return false;
    }

    /** 
         Write down Flight Recorder Template Item into VCI
    
         @param index 
         @param TemplateItem 
    */
  public final boolean SaveFRTemplateItem(int index, byte[] TemplateItem) throws FlightRecorderException
  		{
	    SetChecksumOnLastByte(TemplateItem);
	    boolean success = false;
	    try {
			success = carInterface.writeFRTemplateItem(index, TemplateItem);
		} catch (AdpException e) {
			e.printStackTrace();
		}
	    // A false write or an AdpException both end up as FlightRecorderException.
	    if( !success )
	    	throw new FlightRecorderException("Could not write down Flight Recorder Template Item");

	    return success;
  }

    
    public final byte[] LoadFRTemplateItem( int index )
    {
        boolean success = false;
        int len = 3146;
        byte[] buffer = null;
		try {
			buffer = carInterface.readFRTemplateItem(index);
		} catch (AdpException e) {
			e.printStackTrace();
			return null;
		}
        // An item must be exactly 3146 bytes including its checksum. Any other length yields null.
        if( buffer.length != len)
        { 
        	 return null;
        }
        // Here success means the checksum did not match, and such a buffer is rejected with null.
        success = !ChecksumOkOnLastByte(buffer);
        if( success )
        {   
        	return null;
        }

        return buffer;
    }

    /** 
         Write down Flight Recorder Template Header
    
         @param u8FRTemplateInfo 
         @return 
    */
    public final boolean SaveFRTemplateInfo( byte[] u8FRTemplateInfo ) throws FlightRecorderException
  	{
	    boolean success = false;
	    try {
			success = carInterface.writeFRTemplateInfo(u8FRTemplateInfo);
		} catch (AdpException e) {
			e.printStackTrace();
		}
	    // A false write or an AdpException both end up as FlightRecorderException.
	    if( !success )
	    	throw new FlightRecorderException("Could not write down Flight Recorder Template Info");

	    return success;
  	}

    /** 
         Load Flight Recorder Template Header
         * The checksum is not checked here
    
         @return null if failed, else data
    */
    public final byte[] LoadFRTemplateInfo()
	{
        byte[] buffer = null;
        
		try {
			buffer = carInterface.readFRTemplateInfo();
		} catch (AdpException e) {
			e.printStackTrace();
			return null;
		}
        // ... so we can just use what we got:
        byte[] buffer2 = new byte[4096+2];

        // The reply is copied into a fresh 4098-byte buffer, so longer replies are cut and shorter
        // ones are zero padded. The checksum is not verified.
        System.arraycopy( buffer, 0, buffer2, 0, Math.min(buffer.length, buffer2.length) );
        return buffer2;
    }
}
