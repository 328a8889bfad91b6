/*
 * Collects EOBD responses recorded in a text log so they can be looked up by service and PID.
 * importFromLog passes each line to importLine, which sets protocol from exact marker lines. It
 * also parses lines starting with '$' into EOBDAnswer arrays, each wrapped in an
 * EOBDSnapshotAnswer and stored in the field for that service: per-PID arrays for services 01, 02,
 * 06, 08 and 09, a per-PID, per-sensor table for 05, and single slots for 03 and 07. Importing
 * never clears, so a second log adds to and overwrites what an earlier one stored.
 */
package wow.eobd.dummy;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import wow.eobd.EOBDAnswer;

/**
 * Snapshot class
 * Holds the EOBD answers read from a log, per service and PID
 */

public class EOBDSnapshot
{
    /**
     * Protocol seen in the log: 0 none, 1 PWM, 2 VPW, 3 ISO, 4 KWP, 5 CAN, as set by importLine.
     */
    public int protocol = 0;
    /**
     * Service 01 answers indexed by PID. The 256 slots cover every one-byte PID, and a null slot
     * means no such line was logged.
     */
    public EOBDSnapshotAnswer[] data1 = new EOBDSnapshotAnswer[256];
    /**
     * Service 02 answers, indexed by PID like data1.
     */
    public EOBDSnapshotAnswer[] data2 = new EOBDSnapshotAnswer[256];
    /**
     * Service 03 answers. There is only one slot, so the last logged service 03 line wins.
     */
    public EOBDSnapshotAnswer data3 = null;
    public EOBDSnapshotAnswer data4 = null;
    /**
     * Service 05 answers, indexed by PID and by the sensor bit position from sensorCode2Pos.
     */
    public EOBDSnapshotAnswer[][] data5 = new EOBDSnapshotAnswer[256][8];
    /**
     * Service 06 answers indexed by PID.
     */
    public EOBDSnapshotAnswer[] data6 = new EOBDSnapshotAnswer[256];
    /**
     * Service 07 answers in a single slot; the last logged line wins.
     */
    public EOBDSnapshotAnswer data7 = null;
    /**
     * Service 08 answers indexed by PID.
     */
    public EOBDSnapshotAnswer[] data8 = new EOBDSnapshotAnswer[256];
    /**
     * Service 09 answers indexed by PID.
     */
    public EOBDSnapshotAnswer[] data9 = new EOBDSnapshotAnswer[256];

    public EOBDSnapshot()
    {
        clear();
    }
    /**
     * Sets protocol to 0 and every stored answer to null. The arrays stay allocated, so their
     * sizes never change.
     */
    public void clear()
    {
        protocol = 0;

        data3 = null;
        data4 = null;
        data7 = null;
        for(int n = 0; n < 256; n++)
        {
            data1[n] = null;
            data2[n] = null;
            for(int m = 0; m < 8; m++)
            {
                data5[n][m] = null;
            }
            data6[n] = null;
            data8[n] = null;
            data9[n] = null;
        }
    }

    /**
     * Turns a single-bit sensor code into its bit index, so 0x10 gives 4. A code without exactly
     * one of the low eight bits set, such as 0x00 or 0x03, gives 0 and shares the slot of 0x01.
     */
    private int sensorCode2Pos(int code)
    {
        switch(code)
        {
            case 0x01 :
                return(0);
            case 0x02 :
                return(1);
            case 0x04 :
                return(2);
            case 0x08 :
                return(3);
            case 0x10 :
                return(4);
            case 0x20 :
                return(5);
            case 0x40 :
                return(6);
            case 0x80 :
                return(7);
        }

        return(0);
    }

    /**
     * Parses one log line. Any exception, such as running out of tokens, a non-hex token or a PID
     * of 256 or more, is caught and ends parsing of that line.
     */
    private void importLine(String data)
    {
        // Marker lines must match exactly. They are checked before the '$' test, so they set
        // protocol without being parsed as data, and the last marker in the log wins.
        if(data.equals(".debug.EOBDHardwareCapelec... >ISO")) protocol = 3;
        if(data.equals(".debug.EOBDHardwareCapelec... >KWP")) protocol = 4;
        if(data.equals(".debug.EOBDHardwareCapelec... >CAN")) protocol = 5;
        if(data.equals(".debug.EOBDHardwareCapelec... >PWM")) protocol = 1;
        if(data.equals(".debug.EOBDHardwareCapelec... >VPW")) protocol = 2;

        try
        {
        // An empty line throws here and is skipped through the catch below.
        if(data.charAt(0) != '$') return;
        StringTokenizer st = new StringTokenizer(data, " ");

        String s;
        int n, m;

        int service, fn;

        s = st.nextToken();
        // The first token is '$' followed by the hex service number, so "$01" gives 1. A service
        // without a case, such as 04, falls out of the switch and stores nothing.
        service = Integer.parseInt(s.substring(1), 16);

        switch(service)
        {
            case 0x01 :
                // Layout: "$SS $PP :", then a fixed number of tokens that are skipped, then ">>>"
                // and "5a". Next come the response service (service plus 0x40 in hex, here 41), a
                // hex answer count, and for each answer an ECU token followed by six data bytes.
                s = st.nextToken();
                fn = Integer.parseInt(s.substring(1), 16);
                s = st.nextToken();
                if(!s.equals(":")) return;
                // Service 01 skips four tokens; the other services skip three, four or five. A
                // line with a different count reads the wrong token for the >>> check and is
                // ignored.
                for(n = 0; n < 4; n++) s = st.nextToken();
                s = st.nextToken();
                if(!s.equals(">>>")) return;
                s = st.nextToken();
                if(!s.equals("5a")) return;
                s = st.nextToken();
                if(!s.equals("41")) return;
                s = st.nextToken();
                // A count token of "02" gives two answers, which consume 2 × 7 = 14 further
                // tokens; if too few tokens remain, the line throws and is dropped.
                int count = Integer.parseInt(s, 16);
                EOBDAnswer[] result = new EOBDAnswer[count];
                for(n = 0; n < count; n++)
                {
                    s = st.nextToken();
                    int ecu = Integer.parseInt(s,16);
                    int[] bytes = new int[6];
                    for(m = 0; m < 6; m++)
                    {
                        s = st.nextToken();
                        bytes[m] = Integer.parseInt(s, 16);
                    }
                    // The response service id is computed as 0x01 + 0x40 = 0x41, matching the "41"
                    // token checked above.
                    result[n] = new EOBDAnswer(ecu, (service + 0x40), bytes);
                }
                // A later line for the same PID replaces the earlier answers.
                data1[fn] = new EOBDSnapshotAnswer(result);
                return;
            case 0x02 :
                s = st.nextToken();
                fn = Integer.parseInt(s.substring(1), 16);
                s = st.nextToken();
                if(!s.equals(":")) return;
                // Service 02 lines carry five skipped tokens between ':' and '>>>'.
                for(n = 0; n < 5; n++) s = st.nextToken();
                s = st.nextToken();
                if(!s.equals(">>>")) return;
                s = st.nextToken();
                if(!s.equals("5a")) return;
                s = st.nextToken();
                if(!s.equals("42")) return;
                s = st.nextToken();
                count = Integer.parseInt(s, 16);
                result = new EOBDAnswer[count];
                for(n = 0; n < count; n++)
                {
                    s = st.nextToken();
                    int ecu = Integer.parseInt(s,16);
                    int[] bytes = new int[6];
                    for(m = 0; m < 6; m++)
                    {
                        s = st.nextToken();
                        bytes[m] = Integer.parseInt(s, 16);
                    }
                    result[n] = new EOBDAnswer(ecu, (service + 0x40), bytes);
                }
                data2[fn] = new EOBDSnapshotAnswer(result);
                return;
            case 0x03 :
                s = st.nextToken();
                // The PID token is still read and must be hex, though service 03 results go to the
                // single data3 slot.
                fn = Integer.parseInt(s.substring(1), 16);
                s = st.nextToken();
                if(!s.equals(":")) return;
                for(n = 0; n < 3; n++) s = st.nextToken();
                s = st.nextToken();
                if(!s.equals(">>>")) return;
                s = st.nextToken();
                if(!s.equals("5a")) return;
                s = st.nextToken();
                if(!s.equals("43")) return;
                s = st.nextToken();
                count = Integer.parseInt(s, 16);
                result = new EOBDAnswer[count];
                for(n = 0; n < count; n++)
                {
                    s = st.nextToken();
                    int ecu = Integer.parseInt(s,16);
                    int[] bytes = new int[6];
                    for(m = 0; m < 6; m++)
                    {
                        s = st.nextToken();
                        bytes[m] = Integer.parseInt(s, 16);
                    }
                    result[n] = new EOBDAnswer(ecu, (service + 0x40), bytes);
                }
                data3 = new EOBDSnapshotAnswer(result);
                return;
            case 0x05 :
                s = st.nextToken();
                fn = Integer.parseInt(s.substring(1), 16);
                s = st.nextToken();
                // Service 05 lines carry an extra '$'-prefixed sensor code after the PID, which
                // sensorCode2Pos later maps to a column.
                int sensorCode = Integer.parseInt(s.substring(1), 16);
                s = st.nextToken();
                if(!s.equals(":")) return;
                for(n = 0; n < 5; n++) s = st.nextToken();
                s = st.nextToken();
                if(!s.equals(">>>")) return;
                s = st.nextToken();
                if(!s.equals("5a")) return;
                s = st.nextToken();
                if(!s.equals("45")) return;
                s = st.nextToken();
                count = Integer.parseInt(s, 16);
                result = new EOBDAnswer[count];
                for(n = 0; n < count; n++)
                {
                    s = st.nextToken();
                    int ecu = Integer.parseInt(s,16);
                    int[] bytes = new int[6];
                    for(m = 0; m < 6; m++)
                    {
                        s = st.nextToken();
                        bytes[m] = Integer.parseInt(s, 16);
                    }
                    result[n] = new EOBDAnswer(ecu, (service + 0x40), bytes);
                }
                int sensorPos = sensorCode2Pos(sensorCode);
                // For "$05 $01 $04 ...", the answers are stored in data5[1][2].
                data5[fn][sensorPos] = new EOBDSnapshotAnswer(result);
                return;
            case 0x06 :
                s = st.nextToken();
                fn = Integer.parseInt(s.substring(1), 16);
                s = st.nextToken();
                if(!s.equals(":")) return;
                for(n = 0; n < 4; n++) s = st.nextToken();
                s = st.nextToken();
                if(!s.equals(">>>")) return;
                s = st.nextToken();
                if(!s.equals("5a")) return;
                s = st.nextToken();
                if(!s.equals("46")) return;
                s = st.nextToken();
                count = Integer.parseInt(s, 16);
                result = new EOBDAnswer[count];
                for(n = 0; n < count; n++)
                {
                    s = st.nextToken();
                    int ecu = Integer.parseInt(s,16);
                    int[] bytes = new int[6];
                    for(m = 0; m < 6; m++)
                    {
                        s = st.nextToken();
                        bytes[m] = Integer.parseInt(s, 16);
                    }
                    result[n] = new EOBDAnswer(ecu, (service + 0x40), bytes);
                }
                data6[fn] = new EOBDSnapshotAnswer(result);
                return;
            case 0x07 :
                s = st.nextToken();
                fn = Integer.parseInt(s.substring(1), 16);
                s = st.nextToken();
                if(!s.equals(":")) return;
                for(n = 0; n < 3; n++) s = st.nextToken();
                s = st.nextToken();
                if(!s.equals(">>>")) return;
                s = st.nextToken();
                if(!s.equals("5a")) return;
                s = st.nextToken();
                if(!s.equals("47")) return;
                s = st.nextToken();
                count = Integer.parseInt(s, 16);
                result = new EOBDAnswer[count];
                for(n = 0; n < count; n++)
                {
                    s = st.nextToken();
                    int ecu = Integer.parseInt(s,16);
                    int[] bytes = new int[6];
                    for(m = 0; m < 6; m++)
                    {
                        s = st.nextToken();
                        bytes[m] = Integer.parseInt(s, 16);
                    }
                    result[n] = new EOBDAnswer(ecu, (service + 0x40), bytes);
                }
                data7 = new EOBDSnapshotAnswer(result);
                return;
            case 0x08 :
                s = st.nextToken();
                fn = Integer.parseInt(s.substring(1), 16);
                s = st.nextToken();
                if(!s.equals(":")) return;
                for(n = 0; n < 4; n++) s = st.nextToken();
                s = st.nextToken();
                if(!s.equals(">>>")) return;
                s = st.nextToken();
                if(!s.equals("5a")) return;
                s = st.nextToken();
                if(!s.equals("48")) return;
                s = st.nextToken();
                count = Integer.parseInt(s, 16);
                result = new EOBDAnswer[count];
                for(n = 0; n < count; n++)
                {
                    s = st.nextToken();
                    int ecu = Integer.parseInt(s,16);
                    int[] bytes = new int[6];
                    for(m = 0; m < 6; m++)
                    {
                        s = st.nextToken();
                        bytes[m] = Integer.parseInt(s, 16);
                    }
                    result[n] = new EOBDAnswer(ecu, (service + 0x40), bytes);
                }
                data8[fn] = new EOBDSnapshotAnswer(result);
                // no return here: parsing continues with the service 0x09 part
            case 0x09 :
                s = st.nextToken();
                fn = Integer.parseInt(s.substring(1), 16);
                s = st.nextToken();
                if(!s.equals(":")) return;
                for(n = 0; n < 4; n++) s = st.nextToken();
                s = st.nextToken();
                if(!s.equals(">>>")) return;
                s = st.nextToken();
                if(!s.equals("5a")) return;
                s = st.nextToken();
                if(!s.equals("49")) return;
                s = st.nextToken();
                count = Integer.parseInt(s, 16);
                result = new EOBDAnswer[count];
                for(n = 0; n < count; n++)
                {
                    s = st.nextToken();
                    int ecu = Integer.parseInt(s,16);
                    int[] bytes = new int[6];
                    for(m = 0; m < 6; m++)
                    {
                        s = st.nextToken();
                        bytes[m] = Integer.parseInt(s, 16);
                    }
                    result[n] = new EOBDAnswer(ecu, (service + 0x40), bytes);
                }
                data9[fn] = new EOBDSnapshotAnswer(result);
                return;
        }
        }
        catch(Exception e)
        {
            // malformed lines are ignored
        }
    }
    /**
     * Reads logName line by line with the default charset and passes each line to importLine. It
     * does not call clear first, so existing data is overwritten only where the log has a matching
     * line.
     */
    public void importFromLog(String logName) throws IOException
    {
        BufferedReader q = new BufferedReader(new FileReader(logName));
        while(true)
        {
            String qs = q.readLine();
            if(qs == null) break;
            importLine(qs);
        }
        q.close();
    }
    public void loadFromFile(String fileName) throws IOException
    {
    }
    public void writeToFile(String fileName) throws IOException
    {
    }
}
