package autocom.adpinterface.flightrecorder;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.OBDInterpreter;
import autocom.basic.AdpInterface;
import autocom.basic.AdpInterfaceCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

import wow.basic.communication.SerialPortInfo;

/**
 * Holds one flight recorder log, read from a port or from a stored log, and turns it into curves
 * for the named template rows.
 */
public class FlightRecorderSession {

    // Private Attributes
    private AdpInterfaceCallback callback = null;
    private AdpInterface adp = null;
    private CarInterface ci = null;
    private FlightRecorderTemplate frt;
    
    /// <summary>
    /// Constructor needs the template to search for results that can be interpreted in the log
    /// </summary>
    public FlightRecorderSession(AdpInterface adp, AdpInterfaceCallback cb, FlightRecorderTemplate frt)
    {
        callback = cb;
        this.adp = adp;
        this.frt = frt;
        ci = adp.getCarInterface();
        SessionLog = new ArrayList<LogEntry>();
    }

    /// <summary>
    /// One entry in the session holds the template command index and the answer to it
    /// </summary>
    public static class LogEntry
    {
        public LogEntry(int indexOfCmd, String respons)
        {
            indexOfCmdInTemplate = indexOfCmd;
            answer = respons;
        }
 
        private int indexOfCmdInTemplate;
        public final int getCommandIndex()
        {
            return indexOfCmdInTemplate;
        }
 
        private String answer;
        public final String getAnswer()
        {
            return answer;
        }
        public final void setAnswer(String value)
        {
            answer = value;
        }
    }
    
    private String sSessionLog;
    public final String getSession()
    {
        return sSessionLog; 
    }
    
    // Holds the entire session (which is all answers to each command in the template)
    private ArrayList<LogEntry> SessionLog = null;
    // Holds the time tags of a session
    public ArrayList<Double> dlFlightRecorderTags = new ArrayList<Double>();
    
    // Contains a list of all extracted curves once the ExtractCurves function is called
    private ArrayList<FlightRecorderCurve> curves = null;

    private double minX = 0;
    private double maxX = 0;

    public final double GetMinX()
    {
        return minX; 
    }
    public final double GetMaxX()
    {
        return maxX; 
    }

    // True once the session log contains at least one entry
    private boolean bSessionLoaded = false;

    /// <summary>
    /// Returns the curves once the ExtractCurves function is called
    /// </summary>
    public final ArrayList<FlightRecorderCurve> GetCurves() { return curves; }

    /// <summary>
    /// Will try to connect to any possible port and get all registrations from Flight Recorder
    /// memory. Will return false if there is communication problem and the user pressed abort on this.
    /// </summary>
    public final boolean LoadSession(SerialPortInfo[] allowed_ports, int iRegs)
    {      
        // Each load starts from an empty log.
        SessionLog = new ArrayList<LogEntry>();
        // A log stored with the template is parsed instead of querying the vehicle.
        sSessionLog = frt.LoadedFromLog();
        if (sSessionLog.length() == 0)
        {
            // try to find the correct vci
            boolean portFound = false;
            for (SerialPortInfo sp : allowed_ports)
            {
                if (adp.checkComPort(sp, false))
                {
                    portFound = true;
                    // connection ok, get entire log
                    ArrayList<String> logFromVCI = GetFRSession(iRegs);
                    // The adapter is closed as soon as the raw log is read, before parsing.
                    adp.closeAdp(false, true);
                    // Progress bar!
                    frt.FRProgressBarUpdate(1);

                    // handle if entire log not obtained
                    if (missedLinesCount > 0)
                    {
                        // Only a dialog result of 2 aborts the load. Any other answer keeps the
                        // partial log.
                        if (frt.FRMessage(callback.getResource(26339 , "Communication error.") + ". " + 
                        		callback.getResource(162489, "Continue anyway?"), true) == 2)
                        {
                                callback.hideDialog();
                                return false;
                        }
                    }
                    // build the session log
                    int cmdIndex = 0;
                    for (String sLine : logFromVCI)
                    {
                        // The -1 limit keeps an empty answer, so "5=" still gives two parts. A
                        // line with a second '=' is dropped.
                        String[] sInOut = sLine.split("[=]", -1);
                        if (sInOut.length == 2)
                        {
                            // Rows from GetFRSession start with an unsigned byte, so the index is
                            // always 0..255.
                            cmdIndex = Integer.parseInt(sInOut[0]);
                            // Only whole "255" tokens followed by two more tokens are combined as
                            // high byte then low byte. "255 1 44" becomes "300" (1*256 + 44), and
                            // a 255 among the last two tokens stays as is.
                            if (sInOut[1].lastIndexOf("255") >= 0)
                            {
                                String[] parts = sInOut[1].split(" "); // hoheSpalte niederSpalte
                                String newAnswer = "";
                                for (int partIndex = 0; partIndex < parts.length; partIndex++)
                                {
                                    if (DotNetToJavaStringHelper.stringsEqual(parts[partIndex], "255") && partIndex + 2 < parts.length)
                                    {
                                        newAnswer = newAnswer + AdpTools.intToStr(AdpTools.strToInt(parts[partIndex + 1]) * 256 + AdpTools.strToInt(parts[partIndex + 2])) + " ";
                                        partIndex = partIndex + 2;
                                    }
                                    else
                                    {
                                        newAnswer = newAnswer + parts[partIndex] + " ";
                                    }
                                }
                                sInOut[1] = newAnswer.trim();
                            }
                            if (cmdIndex >= 0) SessionLog.add(new LogEntry(cmdIndex, sInOut[1]));
                        }
                    }
                    // Progress bar!
                    frt.FRProgressBarUpdate(2);
                    writeSessionLog();
                    // Progress bar!
                    frt.FRProgressBarUpdate(3);
                    // portFound is always true here, so the first port that answers ends the
                    // search. If no port answers, the log stays empty and false is returned.
                    if (portFound)
                    {
                        break;
                    }
                }
            }
        }
        else
        {
            // Lines written with "\r\n" keep their trailing '\r' in the answer here.
            String[] sLines = sSessionLog.split("\n");
            ArrayList<String> preCmds = new ArrayList<String>();
            for (int i = 0; i < sLines.length; i++)
            {
                String sLine = sLines[i];
                String[] sInOut = sLine.split("[=]", -1);
                if (sInOut.length == 2)
                {
                    int cmdIndex = 0;
                    // "TAGGED TIMESTAMP" must be tested first, because it also contains
                    // "TIMESTAMP".
                    if (sInOut[0].lastIndexOf("TAGGED TIMESTAMP") >= 0)
                    {
                        sInOut[0].replaceAll("#[TAGGED TIMESTAMP]", "252"); // 252 == TAGGED TIMESTAMP
                        cmdIndex = 252;
                    }
                    else if (sInOut[0].lastIndexOf("TIMESTAMP") >= 0)
                    {
                        sInOut[0].replaceAll("#[TIMESTAMP]", "251"); // 251 == TIMESTAMP
                        cmdIndex = 251;
                    }
                    else //substitute the entry if already sent
                    {
                        // preCmds is passed to the lookup. It holds the commands of unnamed rows
                        // seen since the last named row.
                        cmdIndex = frt.IndexOfCommand(sInOut[0], preCmds);
                    }
                    if (cmdIndex >= 0 &&
                        cmdIndex < frt.templateItems.length)
                    {
                        if (frt.templateItems[cmdIndex].getName().equals(""))
                        {
                            // With bNewCheck, init commands are not recorded as preceding
                            // commands.
                            if (frt.bNewCheck == false ||
                                frt.templateItems[cmdIndex].x4Type != FlightRecorderTemplate.TYPE_initCmd)
                            {
                                preCmds.add(sInOut[0]);
                            }
                        }
                        else
                        {
                            // A named row closes the preceding group.
                            preCmds.clear();
                        }
                        SessionLog.add(new LogEntry(cmdIndex, sInOut[1]));
                    } else if (cmdIndex >= frt.templateItems.length)
                    {
                        SessionLog.add(new LogEntry(cmdIndex, sInOut[1]));
                    }
                }
            }
        }

        // The session counts as loaded only if at least one entry was parsed.
        bSessionLoaded = (SessionLog.size() > 0);
        return bSessionLoaded; 
    }

    public final boolean SessionLoaded()
    {
        return bSessionLoaded;
    }
    
    public final boolean SaveSessionToFile()
    {
        return true;
    }

    // Rebuilds the textual session log from the entries
    private void writeSessionLog()
    {
        // The first line is the template info.
        String fileBuf = frt.getTemplateInfo() + "\r\n";
        for (LogEntry entry : SessionLog)
        {
            // Strips the line ending left by GetFRSession from the stored answer as well.
            entry.setAnswer(entry.getAnswer().replace("\r\n", ""));
            // Indexes above 250 are timestamps, and only 252 is tagged. The prefixes written here
            // are the ones LoadSession recognises when the log is read back.
            if (entry.getCommandIndex() > 250)
            {
                if (entry.getCommandIndex() == 252)
                {
                    fileBuf += "#[TAGGED TIMESTAMP]="+entry.getAnswer() + "\r\n";
                }
                else
                {
                    fileBuf += "#[TIMESTAMP]=" + entry.getAnswer() + "\r\n";
                }
            }
            else
            {
                // An index outside the template throws, and that entry is written as an "#[ERROR]"
                // line instead.
                try{
                    fileBuf += "*6" + frt.getTemplateItems()[entry.getCommandIndex()].getCommand() + "=" + entry.getAnswer() + "\r\n";
                }catch (RuntimeException ex)
                {
                    fileBuf += "#[ERROR] "+ entry.getCommandIndex() + "=" + entry.getAnswer() + "\r\n";
                }
            }
        }
        sSessionLog = fileBuf;
    }
    /// <summary>
    /// Routine extracts curves (X,Y) from the session log
    /// It will only be able to extract data from the lines on which it finds what the template
    /// that is being used has as a query for interpretation
    /// 
    /// Default behaviour should be if no timestamps are included, then the function will
    /// make up x values to complete the X, Y pairs.
    /// </summary>
    private String sCurrentUnit = "";
    ArrayList<Double> xValues = null;
    ArrayList<Double> yValues = null;
    ArrayList<String> altValues = null;
    /**
     * Set by GetFRSession and read by LoadSession right after.
     */
    int missedLinesCount;
    public final void ExtractCurves()
    {
        // Initialize our array
        curves = new ArrayList<FlightRecorderCurve>();
        minX = 0.0;
        maxX = 0.0;

        // Check if we can extract curves based on time tags
        boolean bNoTimeStamps = true; // assume not tagged timestamps
        // A single entry above 250 switches every curve to timestamp-based x values.
        for (LogEntry entry : SessionLog)
        {
            if (entry.getCommandIndex() > 250)
            {
                bNoTimeStamps = false; // found at least one tagged timestamp
                break;
            }
        }
        if (!bNoTimeStamps)
        {
            // extract all the time tags
            ExtractCurveForItem(252, false);
            // The tags are the relative times of the tagged timestamps, computed before any curve.
            dlFlightRecorderTags = xValues;
        }

        // start extracting curve for every row in the template
        for (int index = 0; index < frt.templateItems.length; index++)
        {
            // Only named rows that are not init commands become curves.
            if (frt.templateItems[index].x4Type != FlightRecorderTemplate.TYPE_initCmd &&
                !frt.templateItems[index].getName().equals(""))
            {
                sCurrentUnit = "";
                ExtractCurveForItem(index, bNoTimeStamps);

                // don't add the curve if it doesn't have more than 1 point to plot
                if (yValues != null && yValues.size() > 1)
                {
                    if (yValues.size() != xValues.size())
                    {
                        xValues = new ArrayList<Double>();
                        for (int i = 0; i < yValues.size(); i++)
                        {
                            xValues.add(new Double(i));
                        }
                    }

                    // keep track of the min/max of all curves
                    if (xValues != null && xValues.size() > 0)
                    {
                        // minX and maxX start at 0, so the range always includes 0. The first and
                        // last x are taken as the curve's extremes.
                        minX = Math.min(minX, xValues.get(0));
                        maxX = Math.max(maxX, xValues.get(xValues.size() - 1));
                    }

                    double[] newX = new double[xValues.size()];
                    double[] newY = new double[yValues.size()];
                    for (int i=0; i<newX.length;i++)
                    {
                        newX[i] = xValues.get(i).doubleValue();
                    }
                    for (int i=0; i<newY.length;i++)
                    {
                        newY[i] = yValues.get(i).doubleValue();
                    }
                    double[] tags = new double[dlFlightRecorderTags.size()];
                    for (int i = 0; i < tags.length; i++) {
                        tags[i] = dlFlightRecorderTags.get(i).doubleValue();
                    }
                    FlightRecorderCurve acCurve = callback.getNewFlightRecorderCurve(frt.templateItems[index].getName(), newX, newY, tags);

                    acCurve.setUnit(sCurrentUnit);
                    String[] sAltValues = new String[altValues.size()];
                    System.arraycopy(altValues.toArray(), 0, sAltValues, 0, altValues.size());
                    acCurve.setAlternativeValues(sAltValues);
                    curves.add(acCurve);
                }
                // sending progress to the finish bar
                frt.FRProgressBarUpdate(4 + index);
            }
        }
    }
    /**
     * Returns the position of myText, appending it when absent. With ["OFF","ON"], "ON" gives 1
     * and "IDLE" is added at 2.
     */
    private int FindOrAdd(ArrayList<String> myList, String myText)
    {
        int iIndex = myList.lastIndexOf(myText);
        if (iIndex < 0)
        {
            iIndex = myList.size();
            myList.add(myText);
        }
        return iIndex;
    }

    ///Routine fills xValues, yValues and altValues with the entire session related to one row from the template
    private void ExtractCurveForItem(int index, boolean fakeTime) {
        xValues = new ArrayList<Double>();
        yValues = new ArrayList<Double>();
        altValues = new ArrayList<String>();
        ArrayList<String> sUniqueStatuses = new ArrayList<String>();
        ArrayList<Double> ValuesToInterpolate = new ArrayList<Double>();
        Double timeOffset = new Double(0.0);
        Double currentTime = new Double(0.0);
        Double yValue = new Double(0.0);
        
        sUniqueStatuses.clear();
        ValuesToInterpolate.clear();
        for (int i = 0; i < SessionLog.size(); i++) {
            if (fakeTime)
            {
                // Without timestamps the x value is the log position, so gaps appear where entries
                // belong to other rows.
                currentTime = new Double(i);
            }
            // For 252 only tagged timestamps add x values. Other timestamps just move the clock
            // and may set the offset.
            if (index == 252) //Special case for extracting tagged times - index always 252
            {
                if (SessionLog.get(i).getCommandIndex() == index) //check if this is a good time tag
                {
                    String[] parts = SessionLog.get(i).getAnswer().split("[ ]", -1);
                    if (parts.length >= 3)
                    {
                        //assuming minutes,seconds,millisecs
                        currentTime = (60 * 1000 * AdpTools.strToDouble(parts[0]) + 1000 * AdpTools.strToDouble(parts[1]) + AdpTools.strToDouble(parts[2])) / 1000 - timeOffset;
                        if (timeOffset == 0)
                        {
                            timeOffset = currentTime;
                            currentTime = 0.0;
                        }
                        xValues.add(currentTime);
                    }
                }
                else if (SessionLog.get(i).getCommandIndex() > 250) //Get a timestamp to substract tagged times
                {
                    String[] parts = SessionLog.get(i).getAnswer().split("[ ]", -1);
                    if (parts.length >= 3)
                    {
                        //assuming minutes,seconds,millisecs
                        currentTime = (60 * 1000 * AdpTools.strToDouble(parts[0]) + 1000 * AdpTools.strToDouble(parts[1]) + AdpTools.strToDouble(parts[2])) / 1000 - timeOffset;
                        if (timeOffset == 0)
                        {
                            timeOffset = currentTime;
                            currentTime = 0.0;
                        }
                    }
                }
            }
            else
            {
                if (SessionLog.get(i).getCommandIndex() > 250) //check if this is a good timestamp
                {
                    String[] parts = SessionLog.get(i).getAnswer().split("[ ]", -1);
                    if (parts.length >= 3)
                    {
                        //assuming minutes,seconds,millisecs
                        currentTime = (60 * 1000 * AdpTools.strToDouble(parts[0]) + 1000 * AdpTools.strToDouble(parts[1]) + AdpTools.strToDouble(parts[2])) / 1000 - timeOffset;
                        if (timeOffset == 0)
                        {
                            timeOffset = currentTime;
                            currentTime = 0.0;
                        }
                    }
                }
                else if (index < frt.templateItems.length && SessionLog.get(i).getCommandIndex() < frt.templateItems.length &&
                         frt.templateItems[index].getCommand().equalsIgnoreCase(frt.templateItems[SessionLog.get(i).getCommandIndex()].getCommand()))
                {
                    //If there is not a timestamp, there is a matching command...
                    // However the question is if the same command was played by the master....
                    boolean bResult = true;
                    // The command text alone can match several template rows, so walk backwards
                    // through the log and the template together while the rows share this row's
                    // GetSim value. Every earlier entry must carry the same command (compared
                    // case-sensitively here), or the entry is rejected.
                    int iPrevEntry = i - 1;
                    int iPrevItem = index - 1;
                    int iSim = frt.templateItems[index].GetSim();
                    while (iPrevEntry >= 0 && iPrevItem >= 0)
                    {
                        if (frt.templateItems[iPrevItem].GetSim() != iSim)
                        {
                            break;
                        }
                        else if (frt.bNewCheck && frt.templateItems[iPrevItem].x4Type == FlightRecorderTemplate.TYPE_initCmd)
                        {
                            break; //do not check for inicializations
                        }
                        else if (SessionLog.get(iPrevEntry).getCommandIndex() >= frt.templateItems.length)
                        {
                            iPrevEntry--;
                        }
                        else if (SessionLog.get(iPrevEntry).getCommandIndex() > 250 && SessionLog.get(iPrevEntry).getCommandIndex() < 260)
                        {
                            iPrevEntry--;
                        }
                        else if (frt.bNewCheck && !frt.templateItems[iPrevItem].IsS()) 
                        {
                            iPrevItem--;
                        }
                        else if (!frt.templateItems[iPrevItem].getCommand().equals(frt.templateItems[SessionLog.get(iPrevEntry).getCommandIndex()].getCommand()))
                        {
                            bResult = false;
                            break;
                        }
                        else
                        {
                        	iPrevEntry--;
                        	iPrevItem--;
                        }
                    }
                    if (bResult)
                    {
                        // Interpret the information of the last enry in the log.
                        // Start the result values that should be added to the curve
                        String[] sResult = new String[0]; // first string is numerical value, second is the unit
                        // An exception from Interpret is turned into the "EXCEPTION" marker, which
                        // is plotted as "No response" and interpolated.
                        try {
                            sResult = Interpret(frt.templateItems[index].getProtocolRow(), SessionLog.get(i).getAnswer());
                        } catch (RuntimeException ex) {
                            sResult = new String[]{"EXCEPTION", ""};
                        }
                        // do we have result?
                        if (sResult != null && sResult.length > 0)
                        {
                            // parsing ok?
                            boolean bParsingOk = true;
                            try
                            {
                                // NumberFormat follows the default locale and parses only the
                                // leading number, ignoring what follows. In an English locale
                                // "12.5 km" gives 12.5, while "OPEN" fails and is plotted as a
                                // status.
                                yValue = NumberFormat.getInstance().parse(sResult[0]).doubleValue();
                            }
                            catch (Exception ex)
                            {
                                bParsingOk = false;
                            }
                            if (bParsingOk)
                            {
                                // alternative string, ok
                                xValues.add(currentTime);
                                yValues.add(yValue);
                                altValues.add("");
                                if (sResult.length > 1)
                                {
                                    sCurrentUnit = sResult[1];
                                }
                            }
                            else
                            {
                                // alternative string, plotting on the line 0 with a specific tag
                                xValues.add(currentTime);
                                // No Response, Not Supported on the line 0
                                if (sResult[0].equals("EXCEPTION")) {
                                    // Record the y position before adding the 0 placeholder, so
                                    // the interpolation pass can replace it.
                                    ValuesToInterpolate.add(new Double(yValues.size()));
                                    yValues.add(new Double(0));
                                    altValues.add(callback.getResource(4391, "No response"));
                                } else if (sResult[0].equals("NOT SUPPORTED")) {
                                    ValuesToInterpolate.add(new Double(yValues.size()));
                                    yValues.add(new Double(0));
                                    altValues.add(callback.getResource(85968, "The vehicle does not reply correctly."));
                                } else { // textual values are plotted by their index among the unique statuses
                                    // Textual results are plotted at their index among the
                                    // distinct texts, in order of first appearance.
                                    int iIndex = FindOrAdd(sUniqueStatuses, sResult[0]);
                                    yValues.add(new Double(iIndex));
                                    altValues.add(sResult[0]);
                                }
                            }
                        }
                        else
                        {
                            // alternative string, plotting on the line 0 with a specific tag
                            xValues.add(currentTime);
                            ValuesToInterpolate.add(new Double(yValues.size())); //Register interpolation needs
                            yValues.add(new Double(0));//No response -> add 0 because it will be replaced by a neighbouring value
                            altValues.add(callback.getResource(4391, "No response"));
                        }
                    }
                }
            }
        }
        //data interpolation from original yValues
        Integer iIndex;
        // Placeholders are filled in ascending order, each from its left neighbour, so a run of
        // misses carries the last real value forward: y = [5, 0*, 0*, 7] becomes [5, 5, 5, 7].
        // Only position 0 copies from the right, and that neighbour may itself still be a
        // placeholder.
        Iterator<Double> ValuesToInterpolateIterator = ValuesToInterpolate.iterator(); 
        while (ValuesToInterpolateIterator.hasNext())
        {
            iIndex = ValuesToInterpolateIterator.next().intValue();
            if (iIndex.intValue() == 0) //position 0
            {
                if (yValues.size() > 1)
                {
                    yValues.set(0, yValues.get(1));
                }
            }
            else if (iIndex.intValue() == yValues.size() - 1) //last index
            {
                yValues.set(iIndex, yValues.get(iIndex.intValue() - 1));
            }
            else //position between 1 and size-2
            {
                yValues.set(iIndex, yValues.get(iIndex.intValue() - 1));
            }
        }
    }
    
    /// <summary>
    /// Will use the COMS Interface class to get the entire Flight Recorder Log
    /// 
    /// Returns: A arraylist of strings, with the following format
    /// [Template Index]"="[device answer bytes from rde]*
    /// 
    /// Side Efects: Will set missedLinesCount to the number of missed lines!
    /// </summary>
    public final ArrayList<String> GetFRSession(int index)
    {
        ArrayList<String> log = new ArrayList<String>();
        String logRow;
        log.clear();
        missedLinesCount = 0;
    	byte[][] buffer = null;
		try {
			buffer = ci.getFRSession(index);
    	} catch (AdpException ex) 
    	{
			ex.printStackTrace();
		} 
        // On an AdpException the log is empty and missedLinesCount stays 0, so the caller reports
        // no communication error.
        if (buffer == null)
        {
            return log;
        }
        
        for (int i = 0; i < buffer.length; i++) {
        	int value = 0;
        	
        	if (buffer[i] != null) 
        	{
        		logRow = "";
        		
        		// adaptation of the algorithm to the ELM AdpInterface
        		if (buffer[i].length > 0) 
        		{
        			
                    // Bytes are signed, so 256 is added and the result masked. -1 becomes 255, and
                    // 5 becomes 261 & 0xFF = 5.
                    value = (int)buffer[i][0] + 256;
                    value &= 0xFF;
                    // Row format is "cmd=b1 b2 ... \r\n". An empty row yields just "\r\n", which
                    // has no '=' and is dropped when parsed.
                    logRow = (new Integer(value)).toString() + "=";
        			
        			for (int j = 1; j < buffer[i].length; j++) {
        				value = (int)buffer[i][j] + 256;
        				value &= 0xFF;
        				logRow += (new Integer(value)).toString() + " ";
                    } 
        		}

        		logRow += "\r\n";
	                
                // add the row into log
        		log.add(logRow);
        		
            } else {
            	// A null row counts as a missed line. LoadSession uses the count to warn the user.
            	missedLinesCount++;
            }
        }
       return log;
    }
    
    /// <summary>
    /// Interprets the answer with the OBDInterpreter. Returns the value and the unit,
    /// or "NOT SUPPORTED" if the answer is not confirmed or cannot be interpreted.
    /// </summary>
    OBDInterpreter interpreter = null;
    String[] Interpret(String protocolRow, String answer)
    {
        String[] sResult = null;

        // The car interface is fetched again if missing, and the callback adapter is reset on
        // every call.
        if (ci == null) {
            ci = adp.getCarInterface();
        }
        ci.setCallbackAdapter(adp);
        // One interpreter is created and reused for all later calls.
        if (interpreter == null) {
            interpreter = new OBDInterpreter(ci, true);
        }

        // Create the OBDData object
        OBDData data = new OBDData(protocolRow, answer);

        String sStatus;
        try {
            sStatus = interpreter.checkConfirmation(data, answer);
        } catch (AdpException ex) {
            ex.printStackTrace();
            return new String[]{"NOT SUPPORTED", ""};
        }
        
        // Only "ok" or "1", in any case, counts as confirmed. A null result from getResult is
        // treated as no response by the caller.
        if (sStatus.equalsIgnoreCase("ok") || sStatus.equalsIgnoreCase("1"))
        {
            try {
                sResult = interpreter.getResult(data, answer);
            } catch (AdpException ex) {
                ex.printStackTrace();
                return new String[]{"NOT SUPPORTED", ""};
            }
        }
        else
        {
        	sResult = new String[]{"NOT SUPPORTED", ""};
        }
        return sResult;
   }
    
}
