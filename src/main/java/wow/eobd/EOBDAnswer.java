package wow.eobd;

import autocom.basic.Tools;

import java.io.Serializable;
import java.util.StringTokenizer;

/**

 Class which represents an eobd response.

 */

public class EOBDAnswer implements Serializable {

    /**
     * Decoded response frame. Data bytes are held as ints in the range 0..255 when built from
     * bytes.
     */
    private int sender;
    private int service;
    private int[] data;
    /**
     * Byte count as received. It can differ from data.length, which may be truncated or padded.
     */
    private int originalDataLength;
    private String dataAsHexString;

    private int maxMsgLen = 30;

    /**
     *  constructor from int answer data
     */
    public EOBDAnswer(int newSender, int newService, int[] newData) {
        sender = newSender;
        service = newService;
        data = new int[newData.length];
        originalDataLength = newData.length;
        for (int n = 0; n < data.length; n++) {
            data[n] = newData[n];
        }
    }

    /**
     *  constructor from byte answer data
     */
    public EOBDAnswer(int newSender, int newService, byte[] newData) {
        sender = newSender;
        service = newService;
        data = new int[newData.length];
        originalDataLength = newData.length;
        for (int n = 0; n < data.length; n++) {
            // The mask turns signed bytes into 0..255, e.g. (byte)0xF3, which is -13, becomes 243.
            data[n] = newData[n] & 0xFF;
        }
    }

    /**
     *  constructor from byte array with offset
     */
    public EOBDAnswer(int newSender, int newService, byte[] newData, int offset, int len) {
        sender = newSender;
        service = newService;
        data = new int[len];
        originalDataLength = newData.length;
        for (int n = 0; n < len; n++) {
            // Copies newData[offset .. offset+len-1]. offset+len must not exceed newData.length.
            data[n] = newData[n + offset] & 0xFF;
        }
    }

    private int valHex(String s) {
        return Integer.parseInt(s, 16);
    }

    /**
     *  constructor from incoming 'answer' string of space separated hex bytes
     *
     *  for CAN the string must look like
     *  "ss vv dd dd dd dd"
     *  otherwise
     *  "hh hh ss vv dd dd dd dd"
     *  where
     *  "ss" is the sender
     *  "vv" is the service id
     *  "dd" are the data bytes
     *  "hh" are ignored header bytes
     */
    public EOBDAnswer(String newData, boolean isCan, boolean isCan29bit) throws EOBDException {
        String s;
        StringTokenizer st;
        try {

            st = new StringTokenizer(newData, " ");
            int[] buffer;
            int count;
            // Any missing token or non-hex token below is caught and rethrown as
            // EOBDExceptionCommunicationError with code 13.
            if (isCan) {

                sender = 0;
                s = st.nextToken();
                sender = valHex(s);

                // no receiver available for CAN answers
                s = st.nextToken(); // service
                service = valHex(s);
                // At most 256 data bytes are kept. E.g. with 300 data tokens, data has 256 entries
                // and originalDataLength is 300.
                buffer = new int[256];

                count = 0;
                while (st.hasMoreTokens()) {
                    s = st.nextToken();
                    buffer[count] = valHex(s);
                    count++;
                    if (count >= 256) {
                        break;
                    }
                }

                // count the remaining tokens which did not fit into the buffer
                originalDataLength = count;
                while (st.hasMoreTokens()) {
                    s = st.nextToken();
                    originalDataLength++;
                }

            } else {

                s = st.nextToken(); // ignored
                s = st.nextToken(); // ignored
                s = st.nextToken(); // sender
                sender = valHex(s);

                s = st.nextToken(); // service
                service = valHex(s);

                // Non-CAN data is always 30 entries long, zero-filled past the tokens read. Tokens
                // beyond 30 are neither stored nor counted.
                buffer = new int[maxMsgLen];
                for (int n = 0; n < maxMsgLen; n++) {
                    buffer[n] = 0;
                }
                count = 0;
                while (st.hasMoreTokens()) {
                    s = st.nextToken();
                    buffer[count] = valHex(s);
                    count++;
                    if (count >= maxMsgLen) {
                        break;
                    }
                }

                // data is always padded to the maximum message length
                originalDataLength = count;
                count = maxMsgLen;
            }

            data = new int[count];
            for (int n = 0; n < count; n++) {
                data[n] = buffer[n];
            }
        } catch (Exception ex) {
            throw new EOBDExceptionCommunicationError(13,
                    "Answer could not be interpreted as EOBDAnswer",
                    "");
        }
    }

    /**
     *  constructor for special support of hand-made eobd answers
     */
    public EOBDAnswer(String newData) {
        // A lone "#" yields a frame with null data and -1 for sender, service and length.
        if (newData.trim().equals("#")) {
            data = null;
            service = -1;
            sender = -1;
            originalDataLength = -1;
            return;
        }
        // Every "#" is stripped and the rest parsed as space-separated hex bytes. Sender and
        // service stay -1.
        newData = Tools.replaceAll(newData, "#", "").trim();
        String[] parts = Tools.getStringArray(newData, " ");
        data = new int[parts.length];
        for (int i=0; i < parts.length; i++) {
            data[i] = valHex(parts[i]);
        }
        service = -1;
        sender = -1;
        originalDataLength = parts.length;
        dataAsHexString = newData;
    }

    // ------------------------------------------------------------------------
    // - read access
    // ------------------------------------------------------------------------

    public int getSender() {
        return sender;
    }

    public int getService() {
        return service;
    }

    public int getOriginalDataLength() {
        return originalDataLength;
    }

    public int getMessageLength() {
        return data.length;
    }

    public int[] getData() {
        return data;
    }

    public int getDataByte(int index) {
        return data[index];
    }

    // ------------------------------------------------------------------------
    // - functional access
    // ------------------------------------------------------------------------

    /** checks if this frame is a NACK message
     */
    public boolean isNackMessage() {
        // Only the service id is tested, and a frame with no data bytes never counts as NACK.
        if (data.length < 1)
            return false;
        if (service == 0x7f)
            return true;
        return false;
    }

}
