package wow.eobd;

import autocom.eobd.ObdStandards;

/**
 * These routines help converting data.
 * <p/>
 * 
 */
public class EOBDTools {
    /**
     * See constant BIT_TABLE
     */
    public static final int BIT0 = 1;
    /**
     * See constant BIT_TABLE
     */
    public static final int BIT1 = 2;
    /**
     * See constant BIT_TABLE
     */
    public static final int BIT2 = 4;
    /**
     * See constant BIT_TABLE
     */
    public static final int BIT3 = 8;
    /**
     * See constant BIT_TABLE
     */
    public static final int BIT4 = 16;
    /**
     * See constant BIT_TABLE
     */
    public static final int BIT5 = 32;
    /**
     * See constant BIT_TABLE
     */
    public static final int BIT6 = 64;
    /**
     * See constant BIT_TABLE
     */
    public static final int BIT7 = 128;
    /**
     * Bit masks indexed by bit number 0-7
     */
    public static final int[] BIT_TABLE = {
        BIT0, BIT1, BIT2, BIT3, BIT4, BIT5, BIT6, BIT7
    };

    /**
     * Unsigned 8 bit data value as 2 digit hex value
     * @param value the data
     * @return the formatted hex string
     */
    public static final String formatHex2(int value){
        // The leading "0" pads single digits and the substring keeps the last two, e.g. 10 -> "0a"
        // -> "$0a". Only the low byte shows, also for larger or negative values: 0x1AB -> "$ab",
        // -2 -> "$fe". Digits are lowercase.
        String s=("0"+Integer.toHexString(value));
        return "$"+s.substring(s.length()-2);
    }

    /**
     * Unsigned 8 bit data in decimal value as 2 digit value
     * @param value the data
     * @return the formatted string
     */
    public static final String format2(int value){
        // Only the last two decimal digits are kept: 7 -> "07", 123 -> "23". A negative value such
        // as -5 gives "-5".
        String s=("0"+value);
        return s.substring(s.length()-2);
    }

    /**
     * Peek a bit from a value.
     * @param data The data
     * @param offset The offset: Index 0-n
     * @param bitNo The bit number: 0-7
     * @return Bit value. False for an invalid bit number
     */
    public static boolean peekSetBit(int[] data, int offset, int bitNo) {
        // Only bitNo is checked; offset must lie inside data or the array access throws.
        if ((bitNo < 0) || (bitNo > 7)) return false;
        if ((data[offset] & BIT_TABLE[bitNo]) != 0) return true;
        else return false;
    }


    /**
     * Peek a bit from a value. Bit 0 is the least significant bit (0x01).
     *
     * @param data The data
     * @param bitNo The bit number: 0-7
     * @return The value of the specified bit - true for 1 and false for 0. False for an invalid bit number
     */
    public static boolean peekSetBit( int data, int bitNo) {
        if ((bitNo < 0) || (bitNo > 7)) return false;
        if ((data & BIT_TABLE[bitNo]) != 0) return true;
        else return false;
    }

    /**
     * Peek a bit from a value, returned true if the bit is reset.
     * @param data The data
     * @param offset The offset: Index 0-n
     * @param bitNo The bit number: 0-7
     * @return True if the bit is reset for a valid bit number, else false
     */
    public static boolean peekResetBit(int[] data, int offset, int bitNo) {
        if ((bitNo < 0) || (bitNo > 7)) return false;
        if ((data[offset] & BIT_TABLE[bitNo]) == 0) return true;
        else return false;
    }

    /**
     * 8 bit unsigned value
     * @param data The data
     * @param offset The offset
     * @return The requested value, -1 if the offset is beyond the data
     */
    public static int peek8BitUnsigned(int[] data, int offset) {
        // Only an offset past the end yields -1. The stored value is returned as is, without
        // masking to 8 bits.
        if (data.length <= offset) return -1;
        return data[offset];
    }

    /**
     * 16 bit unsigned value
     * @param data The data
     * @param offset The offset
     * @return The value
     */
    public static int peek16BitUnsigned(int[] data, int offset) {
        // Java evaluates the left operand first, so the high byte comes from offset and the low
        // byte from offset+1: {0x12, 0x34} -> 0x1234 = 4660. Both positions must exist.
        return (data[offset++] * 0x100) + data[offset];
    }

    /**
     * 16 bit signed value.
     * @param data The data
     * @param offset The offset
     * @return The value
     */
    public static int peek16BitSigned(int[] data, int offset) {
        // The short cast reads bit 15 as the sign: {0xFF, 0xFE} -> 0xFFFE -> -2, and {0x7F, 0xFF}
        // -> 32767.
        return (short) ((data[offset++] * 0x100) + data[offset]);
    }

    /**
     * 32 Bit value. Note: Careful usage: The value is built in a signed integer, values above 0x7FFFFFFF come out
     * negative
     * @param data The data
     * @param offset The offset
     * @return The value
     */
    public static long peek32BitUnsigned(int[] data, int offset) {
        // Bytes are read high to low from offset to offset+3: {0x00, 0x01, 0x02, 0x03} ->
        // 0x00010203 = 66051.
        return ((long) (data[offset++] << 24)) | (data[offset++] << 16) | (data[offset++] << 8) | (data[offset]);
    }

    /**
     * Peek a percent byte value
     * @param data The data
     * @param offset The offset
     * @return The percentage value
     */
    public static double peekPercentByte(int[] data, int offset) {
        // 255 -> 100.0, 128 -> about 50.2.
        return data[offset] * 100.0 / 255.0;
    }

    /**
     * Peek a percent word
     * @param data The data
     * @param offset The offset
     * @return The percentage value
     */
    public static double peekPercentWord(int[] data, int offset) {
        return peek16BitUnsigned( data, offset ) * 100.0 / 255.0;
    }

    /**
     * Peek a temperature byte
     * @param data The data
     * @param offset The offset
     * @return The data-40
     */
    public static int peekTemperatureByte(int[] data, int offset) {
        // Input 0..255 gives -40..215.
        return (data[offset] - 40);
    }

    /**
     * Peek a percent offset byte
     * @param data The data
     * @param offset The offset
     * @return The percentage value, 0 if the offset is beyond the data
     */
    public static double peekPercentOffsetByte(int[] data, int offset) {
        // 128 is the zero point: 0 -> -100.0, 128 -> 0.0, 255 -> about 99.2. Unlike the other byte
        // readers here, an offset past the end gives 0 instead of an exception.
        double res = 0;
        if (data.length > offset) res = (data[offset] - 128) * 100.0 / 128.0;
        return res;
    }

    /**
     * 8 Bit unsigned value with factor
     * @param data The data
     * @param offset The offset
     * @param factor The factor
     * @return The res
     */
    public static int peek8BitUnsignedMultiplied(int[] data, int offset, int factor) {
        return ((data[offset]) * factor);
    }

    /**
     * Double overload of the same product, for fractional factors: 200 with 0.5 -> 100.0.
     */
    public static double peek8BitUnsignedMultiplied(int[] data, int offset, double factor) {
        return ((data[offset]) * factor);
    }

    /**
     * 16 Bit unsigned value with factor
     * @param data The data
     * @param offset The offset
     * @param factor The factor
     * @return The result
     */
    public static int peek16BitUnsignedMultiplied(int[] data, int offset, int factor) {
        return (peek16BitUnsigned( data, offset ) * factor);
    }

    /**
     * Double overload for fractional factors; the 16 bit value is still read unsigned.
     */
    public static double peek16BitUnsignedMultiplied(int[] data, int offset, double factor) {
        return (peek16BitUnsigned( data, offset ) * factor);
    }

    /**
     * 16 Bit signed value with factor
     * @param data The data
     * @param offset The offset
     * @param factor The factor
     * @return The result
     */
    public static int peek16BitSignedMultiplied(int[] data, int offset, int factor) {
        return (peek16BitSigned( data, offset ) * factor);
    }

    /**
     * Double overload for fractional factors; the sign comes from peek16BitSigned.
     */
    public static double peek16BitSignedMultiplied(int[] data, int offset, double factor) {
        return (peek16BitSigned( data, offset ) * factor);
    }

    /**
     * Timing advance
     * @param data The data
     * @param offset The offset
     * @return The result
     */
    public static double peekTimingAdvance(int[] data, int offset) {
        // 128 is zero, in steps of one half: 0 -> -64.0, 128 -> 0.0, 255 -> 63.5.
        return (data[offset] - 128) * 0.5;
    }

    /**
     * Design description/origin of the engine
     * @param data The standard value
     * @return The description
     */
    public static String getDesignDescription( int data) {
        // data is passed unchanged to ObdStandards; the text comes from the standard that lookup
        // returns.
        return ObdStandards.getStandardFromService01Pid1C( data ).getDescription();
    }

    /**
     * Same lookup as getDesignDescription, returning the text id instead of the text.
     */
    public static int getDesignDescriptionTextId( int data) {
        return ObdStandards.getStandardFromService01Pid1C( data ).getDescrTextId();
    }
    
    /**
     * The description of different code values
     * @param numberID The ID number
     * @param data The data
     * @return The description
     */
    public static String getDescription( int numberID, int data) {
        // Every inner switch returns on all paths, so the outer cases never fall through. Unknown
        // ids and most unknown values give "---". Id 174 answers "ISO/SAE reserved" for any
        // unlisted value, and ids 231-238 answer "Reserved, not defined" for 0x00.
        switch (numberID) {
            case 156: { // fuel type
                switch (data) {
                    case 1:
                        return "Gasoline/petrol";
                    case 2:
                        return "Methanol";
                    case 3:
                        return "Ethanol";
                    case 4:
                        return "Diesel";
                    case 5:
                        return "Liquefied Petrolium Gas (LPG)";
                    case 6:
                        return "Compressed Natural Gas (CNG)";
                    case 7:
                        return "Propane";
                    case 8:
                        return "Battery/electric";
                    case 9:
                        return "Bi-fuel vehicle using gasoline";
                    case 10:
                        return "Bi-fuel vehicle using methanol";
                    case 11:
                        return "Bi-fuel vehicle using ethanol";
                    case 12:
                        return "Bi-fuel vehicle using LPG";
                    case 13:
                        return "Bi-fuel vehicle using CNG";
                    case 14:
                        return "Bi-fuel vehicle using propane";
                    case 15:
                        return "Bi-fuel vehicle using battery";
                    case 16:
                        return "Bi-fuel vehicle using battery and combustion engine";
                    case 17:
                        return "Hybrid vehicle using gasoline engine";
                    case 18:
                        return "Hybrid vehicle using gasoline engine or ethanol";
                    case 19:
                        return "Hybrid vehicle using diesel engine";
                    case 20:
                        return "Hybrid vehicle using battery";
                    case 21:
                        return "Hybrid vehicle using battery and combustion engine";
                    case 22:
                        return "Hybrid vehicle in regeneration mode";
                    default:
                        return "---";
                }
            }
            // Delegates, so the answer depends only on ObdStandards.
            case 103: { // design
                return getDesignDescription( data );
            }
            case 174: {
                switch (data) {
                    case 0xe: // $0E
                        return "HD EURO IV B1";
                    case 0xf: // $0F
                        return "HD EURO V B2";
                    case 0x10: // $10
                        return "HD EURO EEV C";
                    default:
                        return "ISO/SAE reserved";
                }
            }
            case 231: { // BP_A
                switch (data) {
                    case 0x00:
                        return "Reserved, not defined";
                    case 0x01:
                        return "BP_A_OL";
                    case 0x02:
                        return "BP_A_CL";
                    case 0x03:
                        return "BP_A_FAULT";
                    default:
                        return "---";
                }
            }
            case 232: { // BP_B
                switch (data) {
                    case 0x00:
                        return "Reserved, not defined";
                    case 0x01:
                        return "BP_B_OL";
                    case 0x02:
                        return "BP_B_CL";
                    case 0x03:
                        return "BP_B_FAULT";
                    default:
                        return "---";
                }
            }
            case 237: { // VGT_A
                switch (data) {
                    case 0x00:
                        return "Reserved, not defined";
                    case 0x01:
                        return "VGT_A_OL";
                    case 0x02:
                        return "VGT_A_CL";
                    case 0x03:
                        return "VGT_A_FAULT";
                    default:
                        return "---";
                }
            }
            case 238: { // VGT_B
                switch (data) {
                    case 0x00:
                        return "Reserved, not defined";
                    case 0x01:
                        return "VGT_B_OL";
                    case 0x02:
                        return "VGT_B_CL";
                    case 0x03:
                        return "VGT_B_FAULT";
                    default:
                        return "---";
                }
            }
            default:
                return "---";
        }
    }

    /**
     * Transform the boolean results of a o2SensorMonitorMask scan (2 banks, up to 4 sensors each) into a comma
     * separated location string. <p>
     * WARNING: The mask must contain at least 8 values
     * @param o2SensorPositions the sensor positions array
     * @return the formatted string
     */
    public static String buildLocationString2(boolean[] o2SensorPositions) {
        StringBuffer sb = new StringBuffer();
        boolean done = false;
        // done puts a comma before every name but the first; with no position set, the result is
        // empty. Index 0-3 give O2S11-O2S14 and 4-7 give O2S21-O2S24, so only [0] and [5] set ->
        // "O2S11,O2S22".
        if (o2SensorPositions[0]) {
            if (done) sb.append( "," );
            sb.append( "O2S11" );
            done = true;
        }
        if (o2SensorPositions[1]) {
            if (done) sb.append( "," );
            sb.append( "O2S12" );
            done = true;
        }
        if (o2SensorPositions[2]) {
            if (done) sb.append( "," );
            sb.append( "O2S13" );
            done = true;
        }
        if (o2SensorPositions[3]) {
            if (done) sb.append( "," );
            sb.append( "O2S14" );
            done = true;
        }
        if (o2SensorPositions[4]) {
            if (done) sb.append( "," );
            sb.append( "O2S21" );
            done = true;
        }
        if (o2SensorPositions[5]) {
            if (done) sb.append( "," );
            sb.append( "O2S22" );
            done = true;
        }
        if (o2SensorPositions[6]) {
            if (done) sb.append( "," );
            sb.append( "O2S23" );
            done = true;
        }
        if (o2SensorPositions[7]) {
            if (done) sb.append( "," );
            sb.append( "O2S24" );
            done = true;
        }
        return new String( sb );
    }

    /**
     * Transform the results of a o2SensorMonitorMask scan (4 banks, up to 2 sensors each) into a comma separated
     * location string.<p>
     * WARNING: The mask must contain at least 8 values.
     * @param o2SensorPositions the sensor positions array
     * @return the formatted string
     */
    public static String buildLocationString4(boolean[] o2SensorPositions) {
        StringBuffer sb = new StringBuffer();
        boolean done = false;
        // Same comma rule as buildLocationString2, but in pairs: index 2k and 2k+1 give O2S(k+1)1
        // and O2S(k+1)2. Only [2] and [7] set -> "O2S21,O2S42".
        if (o2SensorPositions[0]) {
            if (done) sb.append( "," );
            sb.append( "O2S11" );
            done = true;
        }
        if (o2SensorPositions[1]) {
            if (done) sb.append( "," );
            sb.append( "O2S12" );
            done = true;
        }
        if (o2SensorPositions[2]) {
            if (done) sb.append( "," );
            sb.append( "O2S21" );
            done = true;
        }
        if (o2SensorPositions[3]) {
            if (done) sb.append( "," );
            sb.append( "O2S22" );
            done = true;
        }
        if (o2SensorPositions[4]) {
            if (done) sb.append( "," );
            sb.append( "O2S31" );
            done = true;
        }
        if (o2SensorPositions[5]) {
            if (done) sb.append( "," );
            sb.append( "O2S32" );
            done = true;
        }
        if (o2SensorPositions[6]) {
            if (done) sb.append( "," );
            sb.append( "O2S41" );
            done = true;
        }
        if (o2SensorPositions[7]) {
            if (done) sb.append( "," );
            sb.append( "O2S42" );
            done = true;
        }
        return new String( sb );
    }
}
