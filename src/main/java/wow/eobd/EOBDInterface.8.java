package wow.eobd;

import autocom.adpinterface.AdpTools;
import autocom.basic.Tools;
import autocom.eobd.heavyDuty.EOBDAnswerHD;
import autocom.eobd.heavyDuty.results.EOBDHDInt;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow3;
import autocom.eobd.heavyDuty.results.EOBDHDResultRTD;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Vector;

/**
 * <p/>
 * Universal EOBD interface for communication with the car.
 */
public class EOBDInterface
{
    /**
     * Hardware used for the communication
     */
    private EOBDHardware device;

    /**
     * Maps the datalist row index to its PGN
     */
    HashMap pgnMap = null;

    /**
     * @return Heavy-duty datalist results
     * @throws EOBDException defines the error produced
     */
    public EOBDHDResultRTD requestDatalistValuesHD() throws EOBDException
    {
        EOBDAnswerHD[] result;
        try
        {
            result = device.rawServiceHD("*605", "");
        }
        catch (EOBDExceptionCommunicationLost e)
        {
            throw new EOBDExceptionCommunicationLost(18, "RTD|[4380]Lost communication with vehicle.", "");
        }
        catch (EOBDExceptionCommunicationError e2)
        {
            throw new EOBDExceptionProtocol(18, "RTD|[3]Communication fault!", "");
        }

        if (result == null || result.length < 1)
        {
            return new EOBDHDResultRTD();
        }

        EOBDHDResultRTD ret = new EOBDHDResultRTD();
        for (int i = 0; i < result.length; i++)
        {
            Integer pgnMapKey = new Integer(i);
            int value = ((Integer) pgnMap.get(pgnMapKey)).intValue();

            try
            {
                switch (value)
                {
                    case 61444:
                        ret.ActualEnginePercentTorque = result[i].getDataByte(2);
                        ret.EngineSpeed = result[i].getDataByte(4) << 8 | result[i].getDataByte(3);
                        break;
                    case 61443:
                        ret.AcceleratorPedalPosition1 = result[i].getDataByte(1);
                        ret.EnginePercentLoadAtCurrentSpeed = result[i].getDataByte(2);
                        break;
                    case 65262:
                        ret.EngineCoolantTemperature = result[i].getDataByte(0);
                        break;
                    case 65265:
                        ret.WheelBasedVehicleSpeed = result[i].getDataByte(2) << 8 | result[i].getDataByte(1);
                        break;
                    case 65270:
                        ret.EngineTurbochargerBoostPressure = result[i].getDataByte(1);
                        ret.EngineIntakeManifold1Temperature = result[i].getDataByte(2);
                        break;
                    case 64878:
                        ret.AverageCatalystReagentConsumption = result[i].getDataByte(1) << 8 | result[i].getDataByte(0);
                        ret.CommandedCatalystReagentConsumption = result[i].getDataByte(3) << 8 | result[i].getDataByte(2);
                        break;
                    case 65159:
                        ret.EngineActualIgnitionTiming = result[i].getDataByte(7) << 8 | result[i].getDataByte(6);
                        break;
                }
            }
            catch (Exception e)
            {
                throw new EOBDExceptionProtocol(18, GetId(value) + "|[3]Communication fault!", "");
            }
        }
        return ret;
    }

    /**
     * Stops the current datalist
     */
    public void stopDatalistsHD() throws EOBDException
    {
        if (pgnMap != null)
        {
            pgnMap.clear();
        }
        device.rawServiceHD("*605E", "");
    }

    /**
     * @return DM 19 results
     * @throws EOBDException various errors
     */
    public EOBDHDInt[][] getDM19() throws EOBDException
    {
        EOBDAnswerHD[] result = sendAndRecieveHD(19);

        EOBDHDInt retArr[][] = new EOBDHDInt[result.length][17];
        for (int i = 0; i < result.length; i++)
        {
            retArr[i][0] = new EOBDHDInt();
            retArr[i][0].ECU = result[i].getDataByte(0);

            retArr[i][0].Value = result[i].getDataByte(4) << 24
                    | result[i].getDataByte(3) << 16
                    | result[i].getDataByte(2) << 8
                    | result[i].getDataByte(1);

            for (int row = 1; row <= 16; row++)
            {
                retArr[i][row] = new EOBDHDInt();
                retArr[i][row].ECU = result[i].getDataByte(0);
                retArr[i][row].Value = result[i].getDataByte(row + 3 + 1);
            }
        }

        return retArr;
    }

    /**
     * Reads VIN information from the vehicle.
     *
     * @return Some VIN records
     * @throws EOBDException Various errors
     */
    public EOBDHDInt[][] getVIN() throws EOBDException
    {
        EOBDAnswerHD[] result = sendAndRecieveHD(65260);

        EOBDHDInt retArr[][] = new EOBDHDInt[result.length][];

        for (int i = 0; i < result.length; i++)
        {
            retArr[i] = new EOBDHDInt[result[i].getOriginalDataLength()];

            for (int row = 0; row + 1 < result[i].getOriginalDataLength(); row++)
            {
                retArr[i][row] = new EOBDHDInt();
                retArr[i][row].ECU = result[i].getDataByte(0);
                retArr[i][row].Value = result[i].getDataByte(row + 1);
            }
        }
        return retArr;
    }

    /**
     * DM 24 (SPN/FMI Support)
     *
     * @return DM 24 results
     * @throws EOBDException defines the error produced
     */
    public EOBDHDIntRow[][] getDM24() throws EOBDException
    {
        EOBDAnswerHD[] result = sendAndRecieveHD(24);

        EOBDHDIntRow retArr[][] = new EOBDHDIntRow[result.length][];
        for (int i = 0; i < result.length; i++)
        {
            int acount = (result[i].getOriginalDataLength() / 4);
            retArr[i] = new EOBDHDIntRow[acount + 1];

            for (int row = 0; row <= acount; row++)
            {
                retArr[i][row] = new EOBDHDIntRow();
                retArr[i][row].ECU = result[i].getDataByte(0);
                int spn = result[i].getDataByte(1);
                spn |= result[i].getDataByte(2) << 8;
                spn |= ExtractBits_Hd(result[i].getDataByte(3), 6, 8) << 16;
                retArr[i][row].Value0 = spn;
                retArr[i][row].Value1 = ExtractBits_Hd(result[i].getDataByte(3), 1, 2);
            }
        }
        return retArr;
    }

    /**
     * DM 4 (freeze frame)
     *
     * @return Freeze frame mode
     * @throws EOBDException defines the error produced
     */
    public EOBDHDIntRow3[][] getDM4() throws EOBDException
    {
        EOBDAnswerHD[] result = sendAndRecieveHD(4);

        EOBDHDIntRow3 retArr[][] = new EOBDHDIntRow3[result.length][4];
        for (int i = 0; i < result.length; i++)
        {
            // check DTC Conversion Method
            int cm = ExtractBits_Hd(result[i].getDataByte(5), 8, 8);
            if (cm != 0)
            {
                throw new EOBDExceptionProtocol(16, "DM 4|Unsupported SPN Conversion Method", "");
            }

            int spn = result[i].getDataByte(2);
            spn |= result[i].getDataByte(3) << 8;
            spn |= ExtractBits_Hd(result[i].getDataByte(4), 6, 8) << 16;
            int fmi = ExtractBits_Hd(result[i].getDataByte(4), 1, 5);
            int oc = ExtractBits_Hd(result[i].getDataByte(5), 1, 7);

            int row = 0;
            retArr[i][row] = new EOBDHDIntRow3();
            retArr[i][row].ECU = result[i].getDataByte(0);
            retArr[i][row].Value0 = spn;
            retArr[i][row].Value1 = fmi;
            retArr[i][row].Value2 = oc;

            row++;
            retArr[i][row] = new EOBDHDIntRow3();
            retArr[i][row].ECU = result[i].getDataByte(0);
            retArr[i][row].Value0 = result[i].getDataByte(6);
            retArr[i][row].Value1 = result[i].getDataByte(7);
            int engspeed = result[i].getDataByte(8);
            engspeed |= (result[i].getDataByte(9) << 8);
            retArr[i][row].Value2 = engspeed;

            row++;
            retArr[i][row] = new EOBDHDIntRow3();
            retArr[i][row].ECU = result[i].getDataByte(0);
            retArr[i][row].Value0 = result[i].getDataByte(10);
            retArr[i][row].Value1 = result[i].getDataByte(11);
            int vehspeed = result[i].getDataByte(12);
            vehspeed |= (result[i].getDataByte(13) << 8);
            retArr[i][row].Value2 = vehspeed;

            row++;
            retArr[i][row] = new EOBDHDIntRow3();
            retArr[i][row].ECU = result[i].getDataByte(0);
            retArr[i][row].Value0 = result[i].getDataByte(1);
            retArr[i][row].Value1 = 0;
            retArr[i][row].Value2 = 0;
        }
        return retArr;
    }

    /**
     * @param dm DM number
     * @return Service result. Could contain more than 1 ECUs and/or more than 1 rows
     * @throws EOBDException defines the error produced
     */
    private EOBDAnswerHD[] sendAndRecieveHD(int dm) throws EOBDException
    {
        int msgtotlen = 0;
        EOBDAnswerHD[] result = null;
        if (demoMode)
        {
            BufferedReader br = new BufferedReader(new StringReader(demofile));
            String command = this.getCommand(dm);
            try
            {
                while (br.ready())
                {
                    String row = br.readLine(), inout[], parts[];

                    if (row.endsWith(command))
                    {
                        row = br.readLine();
                        row = Tools.replaceFirst(row, "In:", "");
                        parts = Tools.getStringArray(row, "&");
                        result = new EOBDAnswerHD[parts.length];
                        for (int n = 0; n < parts.length; n++)
                        {
                            result[n] = new EOBDAnswerHD(parts[n]);
                        }
                        break;
                    }
                    else if (row.indexOf("=") > 0)
                    {
                        inout = Tools.getStringArray(row, "=");
                        if ((inout.length < 2))
                        {
                            continue;
                        }
                        if (inout[0].endsWith(command))
                        {
                            parts = Tools.getStringArray(inout[1], "&");
                            result = new EOBDAnswerHD[parts.length];
                            for (int n = 0; n < parts.length; n++)
                            {
                                result[n] = new EOBDAnswerHD(parts[n]);
                            }
                            break;
                        }
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            try
            {
                result = device.rawServiceHD("*608", this.getCommand(dm));
            }
            catch (EOBDExceptionCommunicationLost e)
            {
                throw new EOBDExceptionCommunicationLost(18, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[4380]Lost communication with vehicle.", dm + "");
            }
            catch (EOBDExceptionCommunicationError e2)
            {
                throw new EOBDExceptionProtocol(18, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[3]Communication fault!", dm + "");
            }
        }

        String line;
        Vector tempResults = new Vector();

        for (int i = 0; i < result.length; i++)
        {
            line = result[i].getDataAsHexString();

            // DM 3 and DM 11 only accept an answer without data
            if ((dm == 3) || (dm == 11))
            {
                if (result[i].getOriginalDataLength() == -1)
                {
                    return result;
                }

                throw new EOBDException(13, "DM " + dm + "|Unexpected reply: " + line, "DM " + dm);
            }

            if (result[i].getOriginalDataLength() == -1)
            {
                throw new EOBDException(15, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[4391]No response", (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
            if (line.length() == 0)
            {
                throw new EOBDException(19, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|Too short answer: " + line.length() + " characters", (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
            else if (line.equals("!") || line.equals("1"))
            {
                throw new EOBDExceptionCommunicationLost(9, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[4380]Lost communication with vehicle.", (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
            if (line.length() < 2)
            {
                throw new EOBDException(19, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|Too short answer: " + line.length() + " characters: " + line, (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
            else if ((line.substring(0, 2)).equals("FF"))
            {
                throw new EOBDException(20, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[4609]Unsupported command", (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
            else if ((dm == 4) && (result[i].getDataAsHexString().equals("00 00 00 00 00 00 FF FF FF")))
            {
                return new EOBDAnswerHD[0];
            }

            int msglength = 0;
            switch (dm)
            {
                case 19:
                    msglength = 40;
                    break;
                case 4:
                    msglength = 26;
                    break;
                case 6:
                case 12:
                case 23:
                case 2:
                case 1:
                    msglength = 12;
                    break;
                case 5:
                case 21:
                    msglength = 16;
                    break;
                case 24:
                    msglength = 8;
                    break;
                case 65260:
                    msglength = 2;
                    break;
                case 11:
                    msglength = 0;
                    break;

                case 65265:
                case 65270:
                case 65159:
                case 61444:
                case 61443:
                case 65262:
                case 64878:
                    msglength = 16;
                    break;
                default:
                    throw new EOBDException(20, (("" + dm).length() < 100 ? "DM " : "PGN ") + dm + "|[4609]Unsupported command", (("" + dm).length() < 100 ? "DM " : "PGN ") + dm);

            }

            msglength += (msglength / 2) - 1;

            if (line.length() < msglength)
            {
                throw new EOBDException(19, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|Too short answer: " + line.length() + " characters: " + line, (dm <= 24 ? "DM " + dm : GetId(dm)));
            }

            if (msglength <= 16)     // computes full next message
            {
                msgtotlen = 19;
            }
            else if (msglength <= 32)
            {
                msgtotlen = 35;
            }
            else if (msglength <= 48)
            {
                msgtotlen = 51;
            }

            if (dm != 24)
            {         // includes chksum and dontcare at end of mesg
                msglength += 3;
            }

            switch (dm)
            {
                case 1:
                case 2:
                case 6:
                case 12:
                case 23:
                {                                          // different structure because there can be more than 1 row
                    int ecu = result[i].getDataByte(0);
                    String ecuStr = AdpTools.intToHex(ecu, 2);

                    // first 2 bytes after header byte are identical for all rows
                    int lamp1 = result[i].getDataByte(1);
                    String lamp1Str = AdpTools.intToHex(lamp1, 2);
                    int lamp2 = result[i].getDataByte(2);
                    String lamp2Str = AdpTools.intToHex(lamp2, 2);

                    for (int j = 3; j + 3 < result[i].getOriginalDataLength(); j += 4)
                    {
                        int a = result[i].getDataByte(j);
                        int b = result[i].getDataByte(j + 1);
                        int c = result[i].getDataByte(j + 2);
                        int d = result[i].getDataByte(j + 3);

                        if ((a == 0xFF) && (b == 0xFF) && (c == 0xFF) && (d == 0xFF))
                        {
                            a = b = c = d = 0;                 // zeroed row, cannot be SPN = 0xFFFFF
                        }

                        String aStr = AdpTools.intToHex(a, 2);
                        String bStr = AdpTools.intToHex(b, 2);
                        String cStr = AdpTools.intToHex(c, 2);
                        String dStr = AdpTools.intToHex(d, 2);

                        EOBDAnswerHD ea = new EOBDAnswerHD(ecuStr + " " + lamp1Str + " " + lamp2Str + " " + aStr + " " + bStr + " " + cStr + " " + dStr);

                        tempResults.add(ea);
                    }
                }
                break;
                case 4:
                case 24:
                { // different structure because more than 1 row in payload
                    String str = result[i].getDataAsHexString(), msg = new String(), lengthinfo = new String();
                    String ecuStr = str.substring(0, 2);
                    str = str.substring(2).trim();
                    int framelength = 8;
                    boolean inner_finished = false;

                    while (!inner_finished)
                    {

                        if (dm == 4)
                        {        // framelength is variable in case of DM4 and includes length fields
                            lengthinfo = str.substring(0, 2);   // length of the frame in bytes
                            lengthinfo = lengthinfo.trim();
                            framelength = Integer.parseInt(lengthinfo, 16) * 2;
                            str = str.substring(2).trim(); // delete length information
                            char[] strArr = str.toCharArray();
                            for (int n = 0; (n < str.length()); n++)
                            { // skips FFs (fillups); the position found is not used
                                if (strArr[n] == 'F' || strArr[n] == ' ' || strArr[n] == '\t' || strArr[n] == '\n' || strArr[n] == 0xB || strArr[n] == '\f' || strArr[n] == '\r')
                                { // or any whitespace
                                    continue;
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }

                        if (str.length() >= (framelength + ((framelength / 2) - 1)) * 2)
                        {
                            msg = str.substring(0, framelength + ((framelength / 2) - 1));  // does a full row exist?
                            str = str.substring(framelength + ((framelength / 2) - 1));     // compute rows that follow
                        }
                        else
                        {
                            msg = str.substring(0, framelength + ((framelength / 2) - 1));
                            inner_finished = true;
                        }
                        str = str.trim();

                        if (dm == 4)
                        {
                            tempResults.add(new EOBDAnswerHD(ecuStr + " " + framelength + " " + msg.trim()));
                        }
                        else
                        {
                            tempResults.add(new EOBDAnswerHD(ecuStr + " " + msg.trim()));
                        }
                    }
                }
                break;
                case 65260: // VIN
                {
                    tempResults.add(result[i]);
                    break;
                }
                default:
                {// default structure with unfinite number of rows. All other DMs
                    boolean inner_finished = false;
                    while (!inner_finished)
                    {
                        String msg;
                        String str = result[i].getDataAsHexString();
                        String ecuStr = str.substring(0, 2);
                        str = str.substring(2).trim();

                        if (str.length() >= msglength * 2)
                        {
                            msg = str.substring(0, msglength);  // does full row exist?
                            str = str.substring(msgtotlen); // compute rows that follow
                        }
                        else
                        {
                            msg = str;
                            inner_finished = true;
                        }
                        str = str.trim();
                        tempResults.add(new EOBDAnswerHD(ecuStr + " " + msg.trim()));
                    }
                }
            }
        }

        result = new EOBDAnswerHD[tempResults.size()];
        for (int i = 0; i < tempResults.size(); i++)
        {
            result[i] = (EOBDAnswerHD) tempResults.elementAt(i);
        }

        return result;
    }

    /*
     * Simulation
     */

    /**
     * Enables/disables demo mode
     */
    private boolean demoMode = false;

    /**
     * Data for the demo mode
     */
    private String demofile = new String();

    public void setSimulationData(String data)
    {
        device.setSimulationData(data);
    }
}
