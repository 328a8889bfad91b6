/*
 * Lists every set bit in the data bytes named in byte G, which holds underscore-separated 1-based
 * positions such as "3_5". Each set bit adds its position string followed by the 1-based bit
 * number. Entries are separated by spaces, bytes go in listed order, and bits go from low to high.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/** <B>Vexel kod typ 52: Faultcode jaeger</B><br> */
public class Interpreter_52 extends AbstractInterpreter {

    public Interpreter_52(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() throws AdpException {
        String res[] = new String[2];
        res[1] = "";
        int dataCount, byteNr, bitNr, bitValue, dataByte;
        StringBuffer result = new StringBuffer();
        String[] byteNr_G    =  AdpTools.splitString(obdData.getByteNr_G_Str(), '_');
        dataCount   =   obdData.getDataBytesCount();
        
        // Example: positions "3_5" with byte 3 = 0x05 and byte 5 = 0x80 give "31 33 58".
        for (byteNr=0; byteNr<byteNr_G.length; byteNr++) {
            for (bitNr=0; bitNr<=7; bitNr++) {
                bitValue = AdpTools.power(2, bitNr); // 2 to the power of bitNr
                
                // The position is parsed again for each bit, and the range check below is repeated
                // for each bit as well.
                int index = AdpTools.strToInt( byteNr_G[byteNr] );
                // A position beyond the received data returns the missing-data value at once or
                // throws, depending on AdpTools. In the return case, bits already collected are
                // dropped.
                if (index > dataCount) {
                    if (!AdpTools.throwMissingDataException()) {
                        res[0] = AdpTools.getMissingDataValue();
                        return res;
                    }

                    throwMissingDataException(index, dataCount);
                }

                dataByte = obdData.getDataByte( index-1 );

                if ((dataByte & bitValue) == bitValue) {   // * A bit is set
                    if (result.length() > 0)
                        result.append(' ');
                    
                    result.append(byteNr_G[byteNr]);
                    result.append(Integer.toString(bitNr+1)); // Append "set bit nr"
                }
            }
        }
        
        res[0] = new String(result);
        return res;
    }   
}
