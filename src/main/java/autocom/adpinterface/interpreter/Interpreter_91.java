/*
 * Builds a space-separated list of fault codes from the bits set in the bytes named by the
 * underscore-separated ByteNr_G string. A set bit forms a code from the byte number and the
 * 1-based bit number. The code is reported only if it appears in a fixed 22-row table, and a row
 * may also require a mask to be fully set in another byte. getResult walks the bytes and bits and
 * reads the table through roscoFaultArray, which indexes the flat static array filled once by the
 * static initializer.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_91 extends AbstractInterpreter {

    public Interpreter_91(OBDData obdData_, CarInterface carInterface_) {
        super(obdData_, carInterface_);
    }

    public String[] getResult() {
        String dataText;
        int bitValue;
        int dataByte;
        int maskedByte;
        int mask;
        String tempValue;
        int tv;


        String[] res = new String[2];
        res[0] = "---";
        res[1] = "";

        final StringBuffer result = new StringBuffer();
        final Integer[] byteNr_G = AdpTools.splitStringAsIntegers(obdData.getByteNr_G_Str(), '_');
        for (int byteNr = 0; byteNr < byteNr_G.length; byteNr++) {
            for (int bitNr = 0; bitNr <= 7; bitNr++) {
                // A byte is examined only when the data string at 0-based index byteNr - 2, the
                // byte just before it, is non-empty.
                dataText = obdData.getDataString(byteNr_G[byteNr].intValue() - 2);
                if (dataText.length() > 0) {
                    bitValue = AdpTools.power(2, bitNr);
                    dataByte = obdData.getDataByte(byteNr_G[byteNr].intValue() - 1);
                    if ((dataByte & bitValue) == bitValue) {
                        // The code is the decimal byte number followed by bitNr + 1. Since that
                        // last digit is always 1..8, the concatenation is unambiguous. Example:
                        // byte 15 with the bit of value 32 set is bit 5, which gives code 156.
                        tempValue = new StringBuilder(String.valueOf(Integer.toString(byteNr_G[byteNr].intValue()))).append(Integer.toString(bitNr + 1)).toString();
                        tv = AdpTools.strToInt(tempValue);
                        // Scans all 22 rows. The codes in the table are distinct, so a code is
                        // appended at most once, and a code missing from the table produces
                        // nothing.
                        for (int i = 0; i <= 21; i++) {
                            if (tv == roscoFaultArray(i, 0)) {
                                // A non-zero second column names a 1-based byte that must contain
                                // every bit of the third column's mask. Example: code 156 maps to
                                // byte 66 with mask 8, so it is listed only if byte 66 has the 8
                                // bit set.
                                if (roscoFaultArray(i, 1) != 0) {
                                    maskedByte = obdData.getDataByte(roscoFaultArray(i, 1) - 1);
                                    mask = roscoFaultArray(i, 2);
                                    if ((maskedByte & mask) == mask) {
                                        if (result.length() > 0) {
                                            result.append(' ');
                                        }
                                        result.append(tempValue);
                                    }
                                } else {
                                    if (result.length() > 0) {
                                        result.append(' ');
                                    }
                                    result.append(tempValue);
                                }
                            }
                        }
                    }
                }
            }
        }

        res[0] = new String(result);
        return res;
    }

    /**
     * Reads the cell at the given row and column from the flat array, which holds three ints per
     * row; for example, row 3 column 1 is position 10.
     */
    private int roscoFaultArray(int row, int column) {
        int position = column + 3 * row;
        return roscoFaultArrayData[position];
    }

    /**
     * A flat row-major table in which a 0 in the byte column means the code needs no check beyond
     * its own bit.
     */
    private static int[] roscoFaultArrayData;

    static {
        // 22 x 3 array: fault code, byte number, mask
        roscoFaultArrayData = new int[66];
        roscoFaultArrayData[0] = 151;
        roscoFaultArrayData[1] = 0;
        roscoFaultArrayData[2] = 0;
        roscoFaultArrayData[3] = 152;
        roscoFaultArrayData[4] = 0;
        roscoFaultArrayData[5] = 0;
        roscoFaultArrayData[6] = 155;
        roscoFaultArrayData[7] = 0;
        roscoFaultArrayData[8] = 0;
        roscoFaultArrayData[9] = 156;
        roscoFaultArrayData[10] = 66;
        roscoFaultArrayData[11] = 8;
        roscoFaultArrayData[12] = 162;
        roscoFaultArrayData[13] = 0;
        roscoFaultArrayData[14] = 0;
        roscoFaultArrayData[15] = 164;
        roscoFaultArrayData[16] = 67;
        roscoFaultArrayData[17] = 1;
        roscoFaultArrayData[18] = 165;
        roscoFaultArrayData[19] = 66;
        roscoFaultArrayData[20] = 32;
        roscoFaultArrayData[21] = 166;
        roscoFaultArrayData[22] = 0;
        roscoFaultArrayData[23] = 0;
        roscoFaultArrayData[24] = 168;
        roscoFaultArrayData[25] = 0;
        roscoFaultArrayData[26] = 0;
        roscoFaultArrayData[27] = 167;
        roscoFaultArrayData[28] = 67;
        roscoFaultArrayData[29] = 2;
        roscoFaultArrayData[30] = 154;
        roscoFaultArrayData[31] = 67;
        roscoFaultArrayData[32] = 2;
        roscoFaultArrayData[33] = 452;

        roscoFaultArrayData[34] = 67;
        roscoFaultArrayData[35] = 16;
        roscoFaultArrayData[36] = 487;
        roscoFaultArrayData[37] = 68;
        roscoFaultArrayData[38] = 1;
        roscoFaultArrayData[39] = 532;

        roscoFaultArrayData[40] = 68;
        roscoFaultArrayData[41] = 64;
        roscoFaultArrayData[42] = 533;
        roscoFaultArrayData[43] = 68;
        roscoFaultArrayData[44] = 64;
        roscoFaultArrayData[45] = 534;

        roscoFaultArrayData[46] = 70;
        roscoFaultArrayData[47] = 64;
        roscoFaultArrayData[48] = 535;
        roscoFaultArrayData[49] = 68;
        roscoFaultArrayData[50] = 128;
        roscoFaultArrayData[51] = 536;

        roscoFaultArrayData[52] = 70;
        roscoFaultArrayData[53] = 32;
        roscoFaultArrayData[54] = 537;
        roscoFaultArrayData[55] = 70;
        roscoFaultArrayData[56] = 128;
        // Rows with 0 in both extra columns, such as code 363 here, are reported on their bit
        // alone.
        roscoFaultArrayData[57] = 363;

        roscoFaultArrayData[58] = 0;
        roscoFaultArrayData[59] = 0;
        roscoFaultArrayData[60] = 366;
        roscoFaultArrayData[61] = 66;
        roscoFaultArrayData[62] = 1;
        roscoFaultArrayData[63] = 368;

        roscoFaultArrayData[64] = 70;
        roscoFaultArrayData[65] = 2;
    }
}
