/*
 * Turns a measurement answer from the car interface into a trimmed value and unit string pair.
 * getResult(OBDData, String) reads an identifier byte from the answer and dispatches on it. Id 2
 * parses description blocks into vagByteData, sends a follow-up command and re-reads the id, so a
 * reply with id 244 is decoded in the same call from those stored descriptions. Ids 231, 113 and
 * 97 locate a three-byte group (type, factor, data) and convert it by its type byte, while 246
 * extracts 7-bit ASCII text or packed numbers and 9 gives a fixed resource text. The handlers talk
 * to each other only through instance fields, and getUnit supplies the unit for both numeric
 * decoders.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.OBDInterpreter;
import autocom.adpinterface.VagByteStructure;
import autocom.basic.Tools;

public class Interpreter_29 extends AbstractInterpreter {

    // --- Variablendeklarationen ----
    private VagByteStructure vagByteData[];
    /**
     * Raw answer text; process_id_2 replaces it with the reply to its follow-up command, and the
     * ASCII cases 0x3F and 0x5F and the Interpreter_30 call in case 0x25 split or pass this string
     * rather than the parsed OBDData.
     */
    private String answer;
    /**
     * Group number taken from getByteNr_G; it selects the description slot (startByte-1) for id
     * 244, the three-byte group for ids 231/113/97 and the fixed text field for id 246.
     */
    private int startByte;
    /**
     * 1-based position of the identifier byte, converted to the 0-based getDataByte index by
     * subtracting one.
     */
    private int byteNrId;
    private int id;
    /**
     * Shared output pair; process_id_231_113_97 writes empty strings into it before signalling an
     * early return, so getResult can hand it back unchanged.
     */
    private String[] res;
    /**
     * Working result strings; the decoders use a null valueStr to mean "no text yet, format the
     * numeric value".
     */
    private String valueStr, unitStr; 

    /**
     * OBD Interpreter als Parent übergeben
     */
    public Interpreter_29( OBDInterpreter parent){
        // Only copies the OBD data, car interface and datalist flag from the parent; vagByteData
        // stays unallocated because getResult() does its work on a fresh instance built by the
        // two-argument constructor.
        super( parent.getObdData(), parent.getCarInterface());
        this.setDataLists(parent.isDatalists());
    }
    
    /**
     * Liefert das Ergebnis des Interpreters (nutzt das AbstractInterpreter Interface)
     */
    @Override
    public String[] getResult() {
    	// interpreterObject is set to null just above the check, so every call builds a new
    	// Interpreter_29 and no field state from earlier calls carries over.
    	Interpreter_29 interpreterObject = null;
		// The unit slot is pre-filled so that the failure path returns "---" with an empty unit
		// instead of a null.
		String[] res = new String[2];		
		res[1] = "";
		if (interpreterObject == null){
			interpreterObject = new Interpreter_29( getCarInterface(), isDataLists());
		}
		try {
			// Any exception from the decoding (AdpException, a NumberFormatException from parsing
			// the factor or data strings, or an out-of-range index) leaves res as the local array,
			// so the caller gets "---" rather than an exception.
			res = interpreterObject.getResult (getObdData(), getObdData().getAnswerStr());
		} catch (Exception e){
			res[0] = ("---");		
		}
		return res;
	}    
    
    /**
     * Konstruktor
     * @param carInterface 
     * @param datalists
     */
    public Interpreter_29( CarInterface carInterface, boolean datalists){
        // No OBD data yet; getResult(OBDData, String) installs it on every call before anything
        // reads it.
        super( null, carInterface);
        this.setDataLists(datalists);

        // Five description slots, each holding byte1, byte2, byte3 and a byte string; process_id_2
        // fills one slot per block and process_id_244 reads slot startByte-1, so startByte must
        // lie between 1 and 5 for id 244.
        vagByteData = new VagByteStructure[5];
        for ( int n=0; n < 5; n++){
            if ( vagByteData[n] == null)
                vagByteData[n] = new VagByteStructure(0);
        }
    }
    
    /**
     * Hauptmethode um den Interpreter-Prozessor abzuarbeiten
     * @throws autocom.adpinterface.AdpException 
     */
    public String[] getResult (OBDData obd, String obdAnswer) throws AdpException{
        // The caller's OBDData is updated with the answer text first, then replaced below by a
        // private copy.
        this.setObdData( obd);
        getObdData().setAnswer( obdAnswer);
        // A new array per call, because the early returns from process_id_231_113_97 hand this
        // same object to the caller.
        res = new String[2];

        // logLevel above 0 prints the inputs; the result line further down needs a level above 1.
        if ( AdpTools.logLevel > 0){
            System.out.println("ADP Interpreter_29 Input Request: "+ getObdData().getRequestString());
            System.out.println("ADP Interpreter_29 Input Answer : "+ getObdData().getAnswerStr());
        }

        // Kopieren des Answer-Objects beim Aufruf
        answer = getObdData().getAnswerStr();
        // Working on a new OBDData built from the request and answer means later mutations, such
        // as setByteNr_G in case 0x25, change this copy and not the caller's object.
        this.setObdData( new OBDData( obd.getRequestString(), answer));

        // Read from the original request; process_id_2 later swaps the OBD data but never re-reads
        // this value, so the group number stays the one that was asked for.
        startByte = getObdData().getByteNr_G();
        
        byteNrId = getObdData().getByteNr_ID();
        // The identifier byte decides which of the handlers below run; process_id_2 overwrites it,
        // which is why the 244 check comes after the id 2 step.
        id = getObdData().getDataByte( byteNrId-1);

        // Blockbeschreibung lesen und Messwerte nachladen
        if (id == 2)
        	process_id_2();

        // Reset after the id 2 step so that the emptiness test near the end sees "" when no
        // handler produced text.
        valueStr = "";
        unitStr = "";
        
        if (id == 244) 
        	process_id_244();

        // Plain | evaluates all three comparisons, which only matters for cost here. A true return
        // means positions could not be used and res already holds empty strings, so the datalists
        // fallback below is skipped.
        if (id == 231 | id == 113 | id == 97){
            if ( process_id_231_113_97())            	
                return res;
            // Inside this branch id is one of 231, 113 or 97, so decoding of the located group
            // follows whenever positions were found.
            if ( id != 9 )
                process_id_231_113_97andTheirBytes();
        }

        // 7-Bit-ASCII Daten
        if (id == 246)
            process_id_246(); 

        if (id == 9)
            process_id_9();
        
        // Only a truly empty valueStr triggers the fallback; the single space set by the default
        // decoding case is not empty, so it is kept and later trimmed to "".
        if ( valueStr.length() == 0 && isDataLists() ){        	
            valueStr = getCarInterface().getResource( 47697);
            unitStr = "";
    	}

        // Trimming turns the blank units from getUnit and the " " default value into empty
        // strings.
        res[0] = valueStr.trim();
        res[1] = unitStr.trim();

        if ( AdpTools.logLevel > 1)
            System.out.println("ADP Interpreter29 Result: "+ res[0] +" "+ res[1]);

        return res;
    }

    // --- Variablen für die die Methode process_id_231_113_97() ----
    private int byte1Pos = 0, byte2Pos = 0, byte3Pos = 0;
    /**
     * firstBlock1 and firstBlock2 hold the positions of the type bytes of groups 1 and 5, offset
     * is the shift read from a leading text block, and byte1Pos to byte3Pos (declared just above)
     * are the type, factor and data positions used by the decoder; all persist between the two
     * methods.
     */
    private int firstBlock1, firstBlock2, offset = 0;
    private int byte1Block1 = 0, byte1Block2 = 0;

    /**
     * Methode zur Bestimmung der Positionen für ID 231, 113, 97
     */
    private boolean process_id_231_113_97(){
        // The positions are fields, so they are cleared on each call before being derived again.
        byte1Pos = 0; byte2Pos = 0; byte3Pos = 0; offset = 0;
        byte1Block1 = 0; byte1Block2 = 0;

        boolean isTimeToReturn = false;

        // Each group takes three bytes, so group n starts at 3n plus a per-id base. For id 231,
        // startByte 2 and factor "0": byte1Pos 6, firstBlock1 3, firstBlock2 15. For id 113 each
        // is two higher (8, 5, 17), and for id 97 the base is -1 (5, 2, 14).
        int byteNr_GI = startByte;
        firstBlock1 = 1;
        firstBlock2 = 5;

        if (byteNr_GI >= 5)
            firstBlock2 = 5;

        if (id == 231) {
            // A non-numeric factor string throws NumberFormatException here, which getResult()
            // turns into "---".
            byte1Pos = (byteNr_GI * 3) + Integer.parseInt(getObdData().getFaktor_G_Str());
            firstBlock1 = (firstBlock1 * 3) + Integer.parseInt(getObdData().getFaktor_G_Str());
            firstBlock2 = (firstBlock2 * 3) + Integer.parseInt(getObdData().getFaktor_G_Str());
        } else if (id == 113) {
            byte1Pos = (byteNr_GI * 3) + 2 + Integer.parseInt(getObdData().getFaktor_G_Str());
            firstBlock1 = (firstBlock1 * 3) + 2 + Integer.parseInt(getObdData().getFaktor_G_Str());
            firstBlock2 = (firstBlock2 * 3) + 2 + Integer.parseInt(getObdData().getFaktor_G_Str());
        } else if (id == 97) {
            byte1Pos = (byteNr_GI * 3) - 1;
            firstBlock1 = (firstBlock1 * 3) - 1;
            firstBlock2 = (firstBlock2 * 3) - 1;
        }

        offset = 0;

        // Byte1 im 1st Block
        byte1Block1 = getObdData().getDataByte( firstBlock1);

        // Erster Block ist ein Text-/ASCII-Block
        if (byte1Block1 == 0x5F || byte1Block1 == 0x3F) {
            
            // When group 1 is a text block, the byte after its type byte is taken as an offset and
            // groups 5 onward are counted from firstBlock1+2. Example: startByte 7, firstBlock1 3
            // gives firstBlock2 5, the loop runs for j = 6 and 7 adding 6, so byte1Pos is 11
            // before the offset is added.
            if (byteNr_GI >= 5) {
                offset = getObdData().getDataByte( firstBlock1 + 1); // this has the offset
                firstBlock2 = firstBlock1 + 2;
                byte1Pos = firstBlock2;
                
                for (int j = 6; j <= byteNr_GI; j++) {
                    byte1Pos += 3;
                }
            }

            // With a text block first, groups 2 to 4 produce an empty value and unit and skip
            // decoding entirely.
            if (byteNr_GI > 1 && byteNr_GI < 5) {
                res[0] = "";
                res[1] = "";
                return ( isTimeToReturn = true);
            }
        }

        // check if next block is a text block
        byte1Block2 = -1;
        // byte1Block2 stays -1 unless the index is inside the data and the byte there is positive,
        // so a short answer cannot match the 0x5F test below.
        if(firstBlock2 -1 + offset < getObdData().getDataBytesCount()) {
                    if (getObdData().getDataByte( firstBlock2 -1 + offset) > 0)
                         byte1Block2 = getObdData().getDataByte( firstBlock2 -1 + offset);
        }
        
        
        // A text type byte at the second block position empties every group above 5.
        if (byte1Block2 == 0x5F && byteNr_GI > 5) {
            res[0] = "";
            res[1] = "";
            return ( isTimeToReturn = true);
        }
            
        // The offset shifts all three positions together; factor and data always follow the type
        // byte directly.
        byte1Pos = byte1Pos + offset;
        byte2Pos = byte1Pos + 1;
        byte3Pos = byte1Pos + 2;

        // Nicht genug Daten vorhanden
        if ( !this.getObdData().getLengthData( byte3Pos)){
            // This is the only path that depends on getLengthData; returning true makes getResult
            // return these empty strings at once.
            res[0] = "";
            res[1] = "";
            return ( isTimeToReturn = true);
        }
        
        // false tells getResult to go on and decode the three bytes found at byte1Pos to byte3Pos.
        return isTimeToReturn;
    }

    /**
     * Liest die Blockbeschreibungen ein und fordert danach die Messwerte an
     */
    private void process_id_2() throws AdpException {

    // Description blocks start at data index 3 (i-1 with i = 4). Each block is type, factor, a
    // count, then count bytes. Example: data from index 3 of 0x8D, 0x00, 0x03, 0x41, 0x42, 0x03
    // fills slot 0 with byte1 0x8D, byte2 0, byte3 3 and the three-byte string, leaving i at 10.
    int i = 4;
    int s = 0;

    // do-while reads at least one block even from a short answer, and stops once i reaches the
    // data byte count.
    do {        
       vagByteData[s].setByte1( getObdData().getDataByte( i-1));
       i++;
       vagByteData[s].setByte2( getObdData().getDataByte( i-1));
       i++;
        // The count is stored as byte3 and sizes the byte string; a zero count gives an empty
        // array and no extra bytes are consumed.
        int bcount = getObdData().getDataByte( i-1);

        i++;
        vagByteData[s].setByte3( bcount);
        vagByteData[s].setByteString(new int[bcount]);

        if (bcount > 0)
            for (int t = 0; t < bcount; t++) {
                vagByteData[s].getByteString()[t] = getObdData().getDataByte( i-1);
                // Zähler AddOn
                i++;
            }

        // One slot per block with no bound check, so a sixth block indexes past the five slots and
        // fails into getResult()'s "---" path.
        s++;
    } while (i < getObdData().getDataBytesCount());// END OF LOOP        

       // The measured values are fetched with "*6" plus the command string from getCmd(1); the
       // reply replaces both the answer field and the OBD data below.
       String cmd = getObdData().getCmd(1);   
    	// Messwerte mit dem eigentlichen Kommando anfordern
       answer = getCarInterface().sendCommand("*6" + cmd, true, 72); 
     
        
        // leere Antwort -> Fehler
        if ( answer.length() == 0)
            throw new AdpException(3003, "Wrong data answer");
        
               // Neu setzen der Daten nachdem wir sie angefordert haben
        this.setObdData( new OBDData( getObdData().getRequestString(), answer));
        
        // Re-reading the id from the reply lets getResult dispatch on the new answer, for example
        // to process_id_244 with the descriptions just stored.
        this.id = getObdData().getDataByte( getObdData().getByteNr_ID()-1);
    }

    
    /**
     * Id 9 yields a fixed resource text with no unit.
     */
    private void process_id_9(){
        valueStr = getCarInterface().getResource( 0x5AA3) ;
        unitStr = "";
    }
    
    /**
     * Converts the data byte of group startByte using the type and factor stored by process_id_2.
     * Cases that produce text set valueStr directly; the rest compute value, and showDecimalValue
     * picks between doubleToStr(value, 1, 2) and doubleToStrTrim(value, 0) at the end.
     */
    private void process_id_244( ) {
    	
    	double value = 0.0;
    	boolean showDecimalValue = true;
    	int byteNr_GI = this.startByte;
    	
        /* General Variablenbenutzung:
         * byte1 -> typ
         * byte2 -> faktor
         * byte3 -> valueN1 */
        
       int byte1 = vagByteData[byteNr_GI-1].getByte1();
       // Type and factor come from the description slot, but the data byte is taken from the
       // current answer at index startByte+2, so startByte 1 reads data byte 3.
       int byte2 = vagByteData[byteNr_GI-1].getByte2();
       int byte3 = getObdData().getDataByte(startByte+2);      
       
        unitStr = "";
        // null marks "not set", so the formatting step at the end only runs for the numeric cases.
        valueStr = null;
        
       switch (byte1)
       {
               // Plain product of data and factor: byte3 50 and byte2 2 give 100, shown without
               // decimals.
               case 0x80:
               	value = byte3 * byte2;
               	showDecimalValue = false;
               		break;
               case 0x81:           		
               		// The factor is scaled against 255: byte3 255 with byte2 100 gives 100.
               		value = byte3 * (byte2 / 255.0);
               		showDecimalValue = false;
               		break;                
               case 0x82:           		
               		// Same idea scaled against 2550: byte3 100 and byte2 10 give about 0.392.
               		value = byte3 *(byte2/2550.0);
               		break;
               case 0x83:           		
            		   // Type 0x83 always yields 0 regardless of the data.
            		   value = 0.0;
                		break;
               
	             case 0x84:
	            	  // Half of the factor per step: byte3 10 and byte2 4 give 20.
	            	  value = byte3 * (0.5 * (byte2) );      
	            		break;

               case 0x85:           		
            		value = byte3 *(byte2/255.0);
            		break;
                	   

               case 0x86:                 
                       value = byte3 *  byte2;        
                       showDecimalValue = false;
                       break;

               case 0x87:
                       value =  byte3 *  byte2 ;       
                       showDecimalValue = false;
                       break;

               case 0x88:
                       // Text result built from the factor's bit mask and the data byte's bits;
                       // see bitValue.
                       valueStr = bitValue(byte2, byte3);
                       break;

               case 0x89:
                       // The cast to double keeps the scaling in floating point: byte3 200 and
                       // byte2 5 give 10.
                       value =  (double)byte3 *  byte2 * 0.01;         
                       break;
               
               case 0x8a:
                       value =  (double)byte3 *  byte2 * 0.001;        
                       break;

               case 0x8b:
               {
                       // The data byte is split into a table index (high nibble) and a 1/16 step
                       // (low nibble). Comparing the first and last table entries picks ascending
                       // or descending order so the difference stays positive. Example ascending
                       // entries [2]=40 and [3]=56 with byte3 0x25: (56-40)/16*5*0.75*byte2 =
                       // 3.75*byte2. The byte string needs at least highNib+2 entries.
                       int highNib = byte3/16;
                       int lowNib = byte3%16;

                       if (vagByteData[byteNr_GI-1].getByteString()[0] < vagByteData[byteNr_GI-1].getByteString()[vagByteData[byteNr_GI-1].getByte3()-1])
                       {
                       value = (vagByteData[byteNr_GI-1].getByteString()[highNib+1] - vagByteData[byteNr_GI-1].getByteString()[highNib])/16.0 * lowNib * 0.75 * byte2;
                       }
                       else
                       {
                       value = (vagByteData[byteNr_GI-1].getByteString()[highNib] - vagByteData[byteNr_GI-1].getByteString()[highNib+1])/16.0 * lowNib * 0.75 * byte2;
                       }
                       showDecimalValue = false;
                        break;
               }

               case 0x8c:
               {
                       // Linear interpolation in the stored table minus the factor. Ascending
                       // entries [2]=40 and [3]=56 with byte3 0x25 give 40 + 5 - byte2; descending
                       // entries [2]=56 and [3]=40 give 56 - 5 - byte2.
                       int highNib = byte3/16;
                       int lowNib = byte3%16;

                       if (vagByteData[byteNr_GI-1].getByteString()[0] < vagByteData[byteNr_GI-1].getByteString()[vagByteData[byteNr_GI-1].getByte3()-1])
                       {
                       value = vagByteData[byteNr_GI-1].getByteString()[highNib] + (vagByteData[byteNr_GI-1].getByteString()[highNib+1] - vagByteData[byteNr_GI-1].getByteString()[highNib])/16.0 * lowNib - byte2;
                       }
                       else
                       {
                       value = vagByteData[byteNr_GI-1].getByteString()[highNib] - (vagByteData[byteNr_GI-1].getByteString()[highNib] - vagByteData[byteNr_GI-1].getByteString()[highNib+1])/16.0 * lowNib - byte2;  
                       }
                       showDecimalValue = false;
                        break;
               }

               case 0x8d:  //ascii          	     
                       
            	   int loopstart = 2;
            	   int line = 0;
            	   StringBuffer tmp[] = new StringBuffer[20];
                       
            	   for (int n=0;n<20;n++) 
            		   tmp[n] = null;
            	   
                       for(int i=loopstart;i<=vagByteData[byteNr_GI-1].getByte3()-1;i++)
                       {
                          if ((vagByteData[byteNr_GI-1].getByteString()[i]) != 0x03)
                          {
                        	  if (tmp[line] == null)
                        		  tmp[line] = new StringBuffer();
                        	  tmp[line].append((char)(vagByteData[byteNr_GI-1].getByteString()[i]));
                          }
                          else
                          {
                              line++;
                          }
                       }
                       
                       if(tmp[byte3] != null)
                       {
                    	   valueStr = new String(tmp[byte3]).trim();
                       }else
                       {
                           valueStr = "";
                       } 
                    
                        break; 

               case 0x8e:

                       // The data byte is shown as a single character.
                       valueStr = "" + (char) byte3;                       
                    
                        break;
               case 0x8f:                    
                           // Signed around 128 with a 0.01 step per count of factor; see
                           // signedValue.
                           value = signedValue(byte2,byte3,0.01,HL);                    
                        break;
               case 0x90:  
              	   
                       value = (byte3 * byte2 * 0.01);                    
                        break;	  

               case 0x91:
                       value = byte3 * byte2 * 0.01;
                        break;

               case 0x92:
                       // Centred on 1: byte3 0 gives 1 - 0.0128*byte2, byte3 255 gives 1 +
                       // 0.0128*byte2, and the midpoint 127.5 gives exactly 1.
                       value = (1 + ((byte3 * ((byte2*0.0128*2.0)/255.0))) - (byte2 * 0.0128));
                        break;
                        
               case 0x93:
               {
                       int highNib = byte3/16;
                       int lowNib = byte3%16;

                       // Same interpolation as type 0x8C.
                       if (vagByteData[byteNr_GI-1].getByteString()[0] < vagByteData[byteNr_GI-1].getByteString()[vagByteData[byteNr_GI-1].getByte3()-1])
                       {
                           value = vagByteData[byteNr_GI-1].getByteString()[highNib] + (vagByteData[byteNr_GI-1].getByteString()[highNib+1] - vagByteData[byteNr_GI-1].getByteString()[highNib])/16.0 * lowNib - byte2;
                       }
                       else
                       {
                           value = vagByteData[byteNr_GI-1].getByteString()[highNib] - (vagByteData[byteNr_GI-1].getByteString()[highNib] - vagByteData[byteNr_GI-1].getByteString()[highNib+1])/16.0 * lowNib - byte2;  
                       }
                       showDecimalValue = false;
                       break;
               }
               case 0x94:                    
                           // Signed around 128 with a quarter step per count of factor, shown
                           // without decimals.
                           value = signedValue(byte2,byte3,0.25,HL);                 
                           showDecimalValue = false;
                        break;

               case 0x95:                    
                           // Scaled product shifted down by 10: byte3 50 and byte2 4 give 10.
                           value = (byte3 * byte2 * 0.1) - (1* 10);
                           showDecimalValue = false;
               				 break;
               
               case 0x96:
                           value = byte3 *(byte2*0.1422);                                        	
  
                        break;

               case 0x97:                    
                           value = signedValue(byte2,byte3,0.01,HL);                 
                        break;

               case 0x98:
                  // Up to 0x97 the data byte is scaled by 0.025 per factor count; above that the
                  // raw data byte is also subtracted.
                  if (byte3 <= 0x97)
                   {
                   	  value = byte3 * (byte2 * 0.025);                   	                   	
                   }
                   else
                   {
                   	  value = 0 - byte3 + byte3 * byte2 * 0.025;
                   } 
                   
                        break; 

               // Unknown types leave value at 0 and valueStr null, so 0 is formatted with
               // decimals.
               default:
                        break;
                   }

           if (valueStr ==null)
           		{           	   
           			if (showDecimalValue == true)
           			{
           				valueStr = getCarInterface().doubleToStr(value, 1, 2);
           			}
           			else
           			{
           				valueStr = getCarInterface().doubleToStrTrim(value, 0);
           			}
           		}           			
                       
      // The unit comes from the stored description type, so it always matches the case chosen
      // above.
      unitStr = getUnit( vagByteData[byteNr_GI-1].getByte1());
    }

    /**
     * Weil wir wissen dass es ein erstes/zweites/drittes Byte gibt lassen wir uns die
     * info anzeigen
     */
    private void process_id_231_113_97andTheirBytes(){
       // Decodes the group found by process_id_231_113_97: byte1 is the type, byte2 usually a
       // factor or high byte, byte3 the data or low byte. Cases that set valueStr keep their text;
       // the rest compute value and are formatted at the end, with showDecimalValue selecting
       // decimals or a trimmed whole number.
       double value = 0;
       unitStr = "";
       valueStr = null;
    
       boolean showDecimalValue = true;
       int byte1 = getObdData().getDataByte( byte1Pos);
       int byte2 = getObdData().getDataByte( byte2Pos);
       int byte3 = getObdData().getDataByte( byte3Pos);
    
        switch (byte1){
        
        

            case 0x01:
                // 0.2 per unit of the product: byte3 100 and byte2 50 give 1000.
                value = (byte3 * byte2) * 0.2;     
                showDecimalValue = false;
                break;
                
            case 0x02:
                value = (byte3 * byte2) * 0.002;           
                showDecimalValue = false;
                break;

            case 0x03:
                value = (byte3 * byte2) * 0.002;   
                break;
                
            case 0x04:
                value = signedValue(byte2,byte3,0.01,HL); 
                break;

            case 0x05:
                // Equivalent to byte2*0.1*(byte3-100), so 100 is the zero point: byte2 10 and
                // byte3 120 give 20.
                value = byte3 * (byte2 * 0.1) - (byte2 * 0.1 * 100); 
                showDecimalValue = false;
                break;

            case 0x06:
                value = (byte3 * byte2) * 0.001;            
                break;

            case 0x07:
                value = (byte3 * byte2) * 0.01;                  
                showDecimalValue = false;
                break;

            case 0x08:
                value = (byte3 * byte2) * 0.1;
                showDecimalValue = false;
                break;

            case 0x09:
                // Signed around 127 rather than 128; see the SL3 branch of signedValue.
                value = signedValue(byte2,byte3,0.02,SL3);
                break;

            case 0x0A:
                // Picks one of two resource texts depending on whether the factor byte is at most
                // the data byte.
                if((byte2) <= byte3)
                   valueStr = getCarInterface().getResource(0x4EBA);
                else
                   valueStr = getCarInterface().getResource(0x4EBB);
                break;


            case 0x0B:
                // Centred on 1.0 instead of 0 with a very small step; see the UL branch of
                // signedValue.
                value = signedValue(byte2,byte3,0.0001,UL);
                break;

            case 0x0C:
                value = (byte3 * byte2) * 0.001;
                break;

            case 0x0D:
                value = signedValue(byte2,byte3,0.001,SL3);
                break;

            case 0x0E:
                value = (byte3 * byte2) * 0.005;
                break;

            case 0x0F:
                value = (byte3 * byte2) * 0.01;
                break;

            case 0x10: // Bittiefer Wert

               this.valueStr = bitValue(byte2, byte3);
                
                break;

            case 0x11: // ASCII in 2 Bytes
                
                // Zero bytes become spaces and the two characters are separated by a space, so
                // 0x41 and 0x00 show "A" followed by two spaces before trimming.
                char c1 = ' ', c2 = ' ';
                
                if ((byte2) != 0x00)
                   c1 = (char) (byte2);

                if ((byte3) != 0x00)
                   c2 = (char) (byte3);
                
                this.valueStr = c1 + " " + c2;
                
                break;

            case 0x12:                
                value = (byte3 * byte2) * 0.04;
                break;

            case 0x13:                
                value = (byte3 * byte2) * 0.01;
                break;

            case 0x14:
                value = signedValue(byte2,byte3,0.0078,HL);
                showDecimalValue = false;
                break;

            case 0x15:
                value = (byte3 * byte2) * 0.001;
                break;

            case 0x16:
                value = (byte3 * byte2) * 0.001;
                break;

            case 0x17:
                // Scaled against 254: byte3 127 and byte2 100 give 50.
                value = (byte3 * (byte2 / 254.0)); 
                showDecimalValue = false;
                break;

            case 0x18:
                value = (byte3 * byte2) * 0.001;                              
                break;

            case 0x19:
                // Only the data byte is used here; byte2 does not take part.
                value = (byte3 * 1.4) + 0.00549019607843137254901960784314;
                break;

            case 0x1A:
                // Difference of data and factor, shown without decimals; type 0x1C computes the
                // same difference with decimals.
                value = byte3 - byte2;
                showDecimalValue = false;
                break;

            case 0x1B:
               value = signedValue(byte2,byte3,0.01,HL);
                break;

            case 0x1C:
                value = byte3 - byte2;
                break;

            case 0x1D:
                if (byte2 <= byte3) 
                    valueStr = getCarInterface().getResource(0x4EBC);
                else
                    valueStr = getCarInterface().getResource(0x4EBD);
                break;


            case 0x1E:
                value = (byte3 * byte2) * 0.083;
                break;

            case 0x1F:
                value = (byte3 * byte2) * 0.00039;
                break;

            case 0x20:
                value = byte3;
                break;

            case 0x21:
                // Percentage of the factor: byte3 64 and byte2 128 give 50; a zero factor leaves
                // value at 0 instead of dividing.
                if (byte2 != 0)
                    value = byte3 * (100.0/byte2);    
                showDecimalValue = false;
                break;

            case 0x22:
                value = signedValue(byte2,byte3,0.01,HL);
                break;

            case 0x23:
                value = byte3 * byte2 * 0.01;
                break;

            case 0x24:
                // 16-bit big-endian number times 10: bytes 0x01, 0x00 give 2560.
                value = (byte2 * 256 + byte3) * 10;
                showDecimalValue = false;
                break;
                
            case 0x25:   // String
            	// recalculate new start position
            	getObdData().setByteNr_G(AdpTools.intToStr(byte1Pos+1));
            	Interpreter_30 tolk30 = new Interpreter_30(isDataLists());
            	
                valueStr = tolk30.getResult(getObdData(), answer);   
                
                // A result starting with "T" is a list of resource ids: each space-separated token
                // loses its first character and, if the rest is numeric, is replaced by that
                // resource text, so "T12 T34" becomes resource 12, a space, resource 34.
                // Non-numeric tokens add nothing but still add their separator.
                if (valueStr.startsWith("T")){
                    String tmpStr = "";
                    String[] tmp = Tools.getStringArray( valueStr, " ");
                    for ( int u=0; u < tmp.length; u++){
                        if ( u > 0) tmpStr += " ";
                        String txtId = tmp[u].trim().substring( 1);
                        if ( AdpTools.isNumeric( txtId)){
                            String txt = getCarInterface().getResource( AdpTools.strToInt( txtId));
                            tmpStr += txt;
                        }
                    }
                    
                    valueStr = tmpStr;
                }
                break;

            case 0x26:
                value = signedValue(byte2,byte3,0.001,HL);
                break;

            case 0x27:
                value = byte3 * byte2 * 0.003921;
                break;

            case 0x28:
                // Offset form: with byte2 0 this is byte3*0.1 + 400; each factor count lowers the
                // result by 25.5.
                value = (byte3 * 0.1) - ((byte2 * 25.5) - 400);
                break;

            case 0x29:
                value = byte2 * 256 + byte3;
                break;

            case 0x2A:
                value = (byte3 * 0.1) - ((byte2 * 25.5) - 400);
                break;

            case 0x2B:
                value = (byte3 * 0.1) + (byte2 * 25.5);
                break;

            case 0x2C: // Zeit in Stunden
                 // Shown as the factor byte, a colon, then the data byte formatted by
                 // AdpTools.format2.
                 valueStr = Integer.toString(byte2) + ":" + AdpTools.format2(byte3);
                 showDecimalValue = false;
                break;

            case 0x2D:
                value = (byte3 * byte2) * 0.1;
                break;

            case 0x2E:
                // Uses byte3 as high and byte2 as low byte of a 16-bit value; see the UNSIGNED
                // branch of signedValue.
                value = signedValue(byte2,byte3,0.00275,UNSIGNED);
                break;

            case 0x2F:
                value = signedValue(byte2,byte3,1.0,HL);
                break;

            case 0x30:
                value = 256 * byte2 + byte3;
                break;

            case 0x31:
                value = byte3 * byte2 * 0.025;
                break;

            case 0x32:
                // The factor is divided by byte2 instead of multiplied; see the BOOSTPRESSURE
                // branch.
                value = signedValue(byte2,byte3,100.0,BOOSTPRESSURE);
                break;

            case 0x33:
                value = signedValue(byte2,byte3,0.00392,HL);
                break;

            case 0x34:
                value = (byte3 * (byte2 * 0.02) - (byte2 * 0.02 * 50));
                break;

            case 0x35:
                value = signedValue(byte2,byte3,1.422,NO_ZERO);
                break;

            case 0x36:
                value = byte2 * 256 + byte3;
                showDecimalValue = false;
                break;

            case 0x37:
                value = byte3 * byte2 * 0.005;
                showDecimalValue = false;
                break;

            case 0x38:
                value = 256 * byte2 + byte3;
                break;

            case 0x39:
                // Big-endian 16-bit value placed above 65536, so 0x00, 0x01 give 65537.
                value = 256 * byte2 + byte3 + 65536;
                break;

            case 0x3A:
                // The factor byte is ignored and 1 is passed in its place, so only the data byte
                // and the fixed step matter.
                value = signedValue(0x01,byte3,1.023,HL);
                break;

            case 0x3B:
                value = byte3 * 0.00003 + byte2 * 0.007813;
                break;

            case 0x3C:
                value = (byte2 * 256 + byte3) * 0.01;
                showDecimalValue = false;
                break;

            case 0x3D:
                value = signedValue(byte2,byte3,1,BOOSTPRESSURE);
                break;

            case 0x3E:
                value = (byte3 * byte2) * 0.256;
                showDecimalValue = false;
                break;  
                
                // ASCII Characters
            case 0x3F: 
                // Only group 1 collects text: every non-empty token of the split answer from
                // byte2Pos to the end is parsed as a number and appended as a character; other
                // groups show a fixed resource text.
                this.valueStr = ""; // init

                if (startByte == 1)  {

                    String[] answerArr = AdpTools.splitString( answer);

                    for (int i = byte2Pos; i < answerArr.length; i++) {
                        if (answerArr[i].length() > 0) {
                                this.valueStr += (char) AdpTools.strToInt(answerArr[i]);
                        }
                    }
                }
                else
                    this.valueStr = getCarInterface().getResource( 0xBA51);

                break;

            case 0x40:
                value = byte3 + byte2;
                break;

            case 0x41:
                value = ((byte3 - 127) * byte2) * 0.01;
                break;

            case 0x42:
                value = (byte3 * byte2) * 0.001953;
                break;

            case 0x43:
                // The top bit of byte2 marks a negative value. Note that & binds looser than -, so
                // (0xff-byte2)&3 keeps two bits of the inverted high byte, a 10-bit magnitude.
                // Example: byte2 0xFF, byte3 0xFE gives (0*256+1)*2.5 = 2.5, then -2.5-2.5 = -5,
                // matching -2 counts of 2.5.
                if (((byte2 >> 7) & 0x01) == 1)
                    value = 0-((0xff-byte2 &3)*256+(0xff-byte3))*2.5-2.5;
                else
                    value = ((byte2 &3)*256+byte3)*2.5;
                break;

            case 0x44:
                // Same 10-bit sign handling as type 0x43 with a 0.13576 step.
                if (((byte2 >> 7) & 0x01) == 1)
                    value = 0 - ((0xff-byte2 &3)*256+(0xff-byte3))* 0.13576 - 0.13;
                else
                    value = ((byte2 &3)*256+byte3)* 0.13576;       
                break;


            case 0x45:
                // Same 10-bit sign handling as type 0x43 with a 0.325 step.
                if (((byte2 >> 7) & 0x01) == 1)
                    value = 0-((0xff-byte2 &3)*256+(0xff-byte3))*0.325-0.3;
                else
                    value = ((byte2 &3)*256+byte3)* 0.325;
                break;

            case 0x46:
                // Same 10-bit sign handling as type 0x43 with a 0.192 step.
                if (((byte2 >> 7) & 0x01) == 1)
                    value = 0-((0xff-byte2 & 0x03)*256+(0xff-byte3))*0.192-0.19;
                else
                    value = ((byte2 & 0x03)*256+byte3)* 0.192;                    
                break;

            case 0x47:
               value = byte3 * byte2;                    
                break;

            case 0x48:
               // Integer arithmetic up to the division by 4080.0; with byte2 above 211 the middle
               // term turns negative.
               value = ((byte2 * 255 *(byte3*(211-byte2)))/4080.0);                    
                break;

            case 0x49:
               value = byte2 *byte3* 0.01;                    
                break;

            case 0x4A:
               value = 0.1*byte2*byte3;                    
                break;

            case 0x4B:
               // The two bytes are joined as two-digit hex strings, high byte first, and parsed
               // back, giving the big-endian 16-bit number: 0x12, 0x34 give 4660.
               String tmpVal = AdpTools.intToHex(byte2,2) + AdpTools.intToHex(byte3, 2);
               value = AdpTools.hexToInt(tmpVal);
                break;

            case 0x4C:
               // Uses 255 rather than 256 as the high-byte weight, so 0x01, 0x00 give 255.
               value = 255*byte2+byte3;                 
                break;

            case 0x4D:
               value = ((255*byte2)+(60*byte3))/4080.0;                 
                break;

            case 0x4E:
               // The data byte read as a signed 8-bit number: 200 becomes -56, times 1.819 gives
               // about -101.86.
               if (byte3 <= 127) {
            	   value = byte3 * 1.819;
               } else {
            	   value = (byte3 - 256) * 1.819;
               }
                break;

            case 0x4F:
               value = byte3;                    
                break;

            case 0x50:
               tmpVal = AdpTools.intToHex(byte2,2) + AdpTools.intToHex(byte3, 2);
               // Big-endian 16-bit number divided by 100: 0x01, 0x00 give 2.56.
               value = (AdpTools.hexToInt(tmpVal)/100.0);                           
                break;
                        
            case 0x51:
               // Sign in the top bit of byte2 with a 15-bit magnitude from the low seven bits; the
               // negative branch inverts both bytes and subtracts one more step, so 0xFF, 0xFF
               // gives -0.04375, one step below zero.
               if (((byte2 >> 7) & 0x01) == 1)
                  value = 0 - ((0xff-byte2 & 0x7f)*256+(0xff-byte3))*0.04375-0.04375;
                else
                   value = ((byte2 & 0x7f)*256+byte3)* 0.04375;
                break;

            case 0x52:
                     	
               // Same 15-bit sign handling as type 0x51 with a 0.00981 step.
               if (((byte2 >> 7) & 0x01) == 1)
                        
                    value = 0 - ((0xff-byte2 & 0x7f)*256+(0xff-byte3))* 0.00981 - 0.00981;
                else
                    value = ((byte2 & 0x7f)*256+byte3)* 0.00981;
                
                break;

            case 0x53:
               // Same 15-bit sign handling as type 0x51 with a 0.01 step.
               if (((byte2 >> 7) & 0x01) == 1)                          
                    value = 0 - ((0xff-byte2 & 0x7f)*256+(0xff-byte3))* 0.01 - 0.01;
                else
                    value = ((byte2 & 0x7f)*256+byte3)* 0.01;                        
                break;

                case 0x54:                                          
                      // Two's complement of the data byte alone; (~byte3 + 1) & 0xff is its
                      // magnitude, so 0xF0 gives 16 and a result of about -1.557.
                      if ((byte3 & 0x80) == 0x80)
                      {
                               value = -1 * (~byte3 + 1 & 0xff) * 0.0973;  
                      }
                      else
                      {               
                    	  value = (byte3 * 0.0973);
                      }
                   
                     break;
                        

            case 0x55:
               // Same 15-bit sign handling as type 0x51 with a 0.002865 step.
               if (((byte2 >> 7) & 0x01) == 1)
                  value = 0 - ((0xff-byte2 & 0x7f)*256+(0xff-byte3))* 0.002865 - 0.002865;
               else
                  value = ((byte2 & 0x7f)*256+byte3)* 0.002865;                                            
                break;

            case 0x56:
               value = (byte2 * byte3) * 0.1;             
                break;

            case 0x57:
               value = signedValue(byte2,byte3,0.1,HL);
                break;


            case 0x58:
                value = (byte2 * byte3) * 0.01;   
                break;

            case 0x59:
               value =  256 * byte2 + byte3;                    
                break;

            case 0x5A:
               value = (byte2 * byte3) * 0.1;                        
                break;

            case 0x5B:
               value = signedValue(byte2,byte3,0.1,HL);                        
                break;

            case 0x5C:
               value = byte2 * byte3;                    
                break;

            case 0x5D:
               // The data byte is centred on 0x80: byte3 0x90 and byte2 10 give 0.16.
               value = (byte3 - 0x80) * byte2 * 0.001;                    
                break;

            case 0x5E:
               value = byte2 * (byte3-0x80) * 0.1;                                                        
                break;

            case 0x5F: // Daten als Text              
                String byteFrontArr[] = null;
                byteFrontArr = AdpTools.splitString( answer);
                
                // byte2 gives the text length, read from the split answer starting at byte3Pos:
                // byte2 4 reads the tokens at byte3Pos to byte3Pos+3, each parsed as a number and
                // appended as a character.
                int start = byte3Pos;
                int stop = byte3Pos + (byte2- 1);
                
                this.valueStr = "";
                for (int i = start; i <= stop; i++) {
                    if (byteFrontArr[i].length() > 0) {
                        this.valueStr += (char) AdpTools.strToInt(byteFrontArr[i]);
                    }
                }                               
                break;

                case 0x60:
                   value = byte2 * byte3 * 0.1;                    
                    break;

                case 0x61:
                   value = (byte3 - byte2) * 5;                        
                    break;

                case 0x62:
                   value = byte2 * byte3 * 0.1;                    
                    break;

                case 0x63:
                   tmpVal = AdpTools.intToHex(byte2,2) + AdpTools.intToHex(byte3, 2);
                   value = AdpTools.hexToInt(tmpVal);                           
                    break;

                case 0x64:
                   value = byte2 * byte3 * 0.1;                    
                    break;

                case 0x65:
                   value = byte2 * byte3* 0.001;  
                    break;

                case 0x66:
                   value = byte2 * byte3 * 0.1;                    
                    break;

                case 0x67:
                   value = byte2+ byte3 * 0.05;
                break;

                case 0x68:
                   // Centred on 128 with a 0.2 step per factor count: byte3 138 and byte2 5 give
                   // 10.
                   value = (byte3 - 128) * byte2 * 0.2;
                   break;

                case 0x69:
                   value = ((byte3 - 128) * byte2) * 0.01;
                   break;

                case 0x6A:
                   value = ((byte3 - 128) * byte2) * 0.1;                        
                   break;

                case 0x6B: // BIN to HEX
                   // Hex text of the big-endian 16-bit value with a "0x" prefix.
                   this.valueStr = "0x" + AdpTools.intToHex(byte2 * 256 + byte3, 2);  
                   
                   break;

                case 0x6C:
                   // Types 0x6C, 0x6E and 0x7B compute nothing, so 0 is formatted.
                   break;
                   
                case 0x6D:
                    // Four bytes big-endian: the group's two bytes followed by the next two data
                    // bytes after byte3Pos, parsed as a long.
                    tmpVal = AdpTools.intToHex( byte2, 2) + AdpTools.intToHex( byte3, 2) + AdpTools.intToHex( getObdData().getDataByte( byte3Pos+1), 2) + AdpTools.intToHex( getObdData().getDataByte( byte3Pos+2), 2);
                    value =  AdpTools.hexToLong( tmpVal);
                   break;
                   
                case 0x6E:
                   break;
                   
                case 0x6F:
                   // Three bytes big-endian: the group's two bytes followed by the next data byte.
                   tmpVal = AdpTools.intToHex( byte2, 2) + AdpTools.intToHex( byte3, 2) + AdpTools.intToHex( getObdData().getDataByte( byte3Pos+1), 2);
                   value =  AdpTools.hexToInt( tmpVal);
                   break;

                case 0x70:
                   value = (byte3 - 128) * byte2 * 0.001;                    
                   break;

                case 0x71:
                   value = (byte3 - 128) * byte2 * 0.01;
                   break;

                case 0x72:
                   value = (byte3 - 128) * byte2;                        
                   break;

                case 0x73: // Big Endian 2 Byte
                   tmpVal = AdpTools.intToHex( byte2, 2) + AdpTools.intToHex(byte3, 2);
                   value =  AdpTools.hexToInt( tmpVal);
                   break;

                case 0x74: // Big Endian 2 Byte
                    tmpVal = AdpTools.intToHex( byte2, 2) + AdpTools.intToHex(byte3, 2);
                    value =  AdpTools.hexToInt( tmpVal);
                   break;

                case 0x75:
                   // The data byte is centred on 64: byte2 10 and byte3 74 give 1.
                   value = byte2*(byte3-64)/100.0;                             
                   break;

                case 0x76: // Zero Filling
                   // Hex of the data byte followed by one "00" pair per count above 1 in byte2:
                   // byte3 0x12 and byte2 3 give "120000"; byte2 of 0 or 1 adds nothing.
                   String hexStr = AdpTools.intToHex(byte3, 2);

                   if( byte2 != 0x01) {
                        for (int i = 2; i <= byte2; i++) {
                            hexStr += "00";
                        }
                    }

                   this.valueStr = hexStr;
                   break;

                case 0x77:
                   value = (byte2 * byte3) * 0.01;
                   break;

                case 0x78:
                   value = byte2 * byte3 * 1.41176;    
                   break;

                case 0x79: // Little Endian to Decimal
                    // Little-endian: byte3 is the high byte, so byte2 0x10 and byte3 0x01 give
                    // 272, times 0.5 gives 136.
                    value =  (double)(AdpTools.hexToInt(AdpTools.intToHex( byte3, 2) + AdpTools.intToHex( byte2, 2))) * 0.5;
                    break;
                
                case 0x7A:
                    // Little-endian 16-bit with 32768 as zero point, in 0.01 steps: 0x00, 0x80
                    // give 0.
                    value = (double)(AdpTools.hexToInt(AdpTools.intToHex( byte3, 2) + AdpTools.intToHex( byte2, 2)) - 32768) * 0.01;                
                    break;
                
                case 0x7B:
                    break;
                                 
                case 0x7C: 
                    value =  (double)(byte3 * byte2) * 0.1;
                    break;

                case 0x7D:
                    value =  (double)(byte2 - byte3);
                    break;
                    
                case 0x7E:
                    value =  (byte2 * byte3) * 0.1;                
                    break;

                case 0x7F:    // Big Endian to Date                 
                    tmpVal = AdpTools.intToHex(byte2,2) + AdpTools.intToHex(byte3, 2);

                    // Bit fields of the big-endian 16-bit value: bits 11 to 15, then bits 7 to 10,
                    // then bits 0 to 6 plus 2000, joined with "-".
                    valueStr =  AdpTools.intToStr( AdpTools.hexToInt(tmpVal) >> 11 & 0x1F); 
                   
                    valueStr += "-" + AdpTools.intToStr( AdpTools.hexToInt(tmpVal) >> 7 & 0x0F);
                    
                    valueStr += "-" + AdpTools.intToStr( (AdpTools.hexToInt(tmpVal)  & 0x7F) + 2000);
                    break;


                case 0x9C:
                   value =  (double)(byte2 * 256 + byte3);
                   // From here the cases format their own text with doubleToStrFix and a fixed
                   // number of digits, bypassing the generic formatting below.
                   valueStr = getCarInterface().doubleToStrFix( value, 0); 
                    break;


                case 0x9E:
                   value = ((byte2 * 256 + byte3) * 0.01);         
                    break;

                case 0x9F:
                   // Little-endian (byte3 high) in 0.1 steps shifted down by 3251.2, shown with
                   // one digit.
                   value = (((byte2 + byte3 * 256) * 0.1) - 3251.2);           
                   valueStr = getCarInterface().doubleToStrFix( value, 1); 
                    break;

                case 0xA1: //hex to bin                	
                   // Concatenated binary text of both bytes, factor byte first.
                   valueStr = AdpTools.intToBinStr(byte2) + AdpTools.intToBinStr(byte3);                                                                     
                    break;

                case 0xA3:                	
                   valueStr = AdpTools.intToStr(byte2) + ":" + AdpTools.intToStr(byte3);                                                                                              
                    break;

                case 0xA7:
                   value = (byte2 * byte3) * 0.001;
                   valueStr = getCarInterface().doubleToStrFix( value, 1); 
                    break;

                case 0xA8:
                   value = ((byte2 * 256 + byte3) * 0.01);
                   valueStr = getCarInterface().doubleToStrFix( value, 2); 
                    break;

                case 0xA9:
                   value = (byte2 * byte3) + 200;
                   valueStr = getCarInterface().doubleToStrFix( value, 0); 
                    break;

                case 0xAA:
                   value =  (double)(byte2 * byte3) * 0.000392;
                   valueStr = getCarInterface().doubleToStrFix( value, 2); 
                    break;

                case 0xAB:
                   value = (double)(byte2 * byte3) * 0.00392;
                   valueStr = getCarInterface().doubleToStrFix( value, 1); 
                    break;
                    
                case 0xAF:
                	value = (double)(byte2 * byte3) * 0.005 ;
                    valueStr = getCarInterface().doubleToStrFix( value, 1);                       
                    break;

                case 0xB0:
                	value = (double)(byte2 * byte3) * 0.1 ;
                    valueStr = getCarInterface().doubleToStrFix( value, 0);                       
                    break;

                case 0xB1:
                    // A high byte of 0x80 counts as 0, otherwise 0x80 is subtracted, so high bytes
                    // below 0x80 give negative weights.
                    int b2 = (byte2 == 0x80 ? 0 : byte2-0x80);
                    value =  (double)(b2 * 256 + byte3);
                    break;

                default: // Default value wenn Byte3/Byte2 nix wird      
                    // Unknown types get the text " "; being non-empty it bypasses both the numeric
                    // formatting and the datalists fallback, and trims to "".
                    value = 9999;
                    valueStr = " ";
         }

        if (valueStr == null) {
            if (showDecimalValue)
                valueStr = getCarInterface().doubleToStr(value, 1, 2);
            else
                valueStr = getCarInterface().doubleToStrTrim(value, 0);
        }

        // The unit is looked up from the type byte read again at byte1Pos.
        unitStr = getUnit( getObdData().getDataByte(byte1Pos));
    }

    /**
     * 7-Bit-ASCII Texte und Zahlenwerte aus dem Datenblock
     */
    private void process_id_246(){
        // Fixed fields of the data block: groups 1 to 3 read 7-bit ASCII text of 12, 12 and 8
        // characters from indices 3, 15 and 27, and group 4 reads 3 or 4 characters from index 35.
        valueStr = "";
        unitStr = "";

        switch (startByte){
            case 1:
                valueStr = getObdData().get7BitAsciiString( 3, 12);
                break;

            case 2:
                valueStr = getObdData().get7BitAsciiString( 15, 12);
                break;

            case 3:
                valueStr = getObdData().get7BitAsciiString( 27, 8);
                break;

            case 4:
                // With at most 38 data bytes there is no index 38 to test, so the short form is
                // used directly.
                if ( getObdData().getDataBytesCount() <= 38){
                    valueStr = getObdData().get7BitAsciiString( 35, 3);
                    break;
                }
                String ts = getObdData().getDataString( 38);
                // A fourth character is read only when data string 38 is present and not "0".
                if ( !ts.equals("0") && ts.length() > 0)
                    valueStr = getObdData().get7BitAsciiString( 35, 4);
                else
                    valueStr = getObdData().get7BitAsciiString( 35, 3);
                break;

            case 5:
            case 6: {
                // Groups 5 and 6 read a number ending at index 42, or 43 when answer entry 38
                // exists and is not "0". When getMax() returns 0 the end is the last data byte
                // instead, and with 40 or fewer bytes nothing is read and valueStr stays "".
                int byteNr_GI = 42;
                String[] answerArr = getObdData().getAnswerArr();
                if ( getObdData().getDataBytesCount() >= 39 && !answerArr[38].equals("0"))
                    byteNr_GI++;

                int max = getObdData().getMax();
                if ( max == 0){
                    int count = getObdData().getDataBytesCount();
                    byteNr_GI = -1;
                    if ( count > 40)
                        byteNr_GI = count - 1;
                }

                if ( byteNr_GI > -1){
                    int value;
                    if ( startByte == 5){
                        // Group 5: two bytes before the end index, big-endian and halved by the
                        // shift: 1 and 0 give 256, then 128.
                        value = Integer.parseInt( getObdData().getDataString( byteNr_GI - 3)) * 256
                                + Integer.parseInt( getObdData().getDataString( byteNr_GI - 2));
                        value >>= 1;
                    } else {
                        // Group 6: three bytes up to the end index, big-endian and cut to 17 bits:
                        // 3, 0, 5 give 196613, masked to 65541.
                        int tmp1 = Integer.parseInt( getObdData().getDataString( byteNr_GI - 2)) * 65536;
                        int tmp2 = Integer.parseInt( getObdData().getDataString( byteNr_GI - 1)) * 256;
                        int tmp3 = Integer.parseInt( getObdData().getDataString( byteNr_GI));
                        value = tmp1 + tmp2 + tmp3;
                        value &= 0x1FFFF;
                    }
                    valueStr = AdpTools.format5( value);
                }
                break;
            }

            case 9:
                // Group 9 shows the same resource text as the datalists fallback in getResult.
                valueStr = getCarInterface().getResource( 47697);
                break;

            default:
                break;
        }
    }

        /**
         * Builds a mask display: each '0' in byte2's binary text becomes '-', each '1' copies the
         * digit at the same place in byte3's. Example with eight-digit strings: byte2 11110000 and
         * byte3 10100000 give "1010----". Both strings from intToBinStr must be the same length.
         */
        private String bitValue(int byte2, int byte3) {
          String binStr2 = AdpTools.intToBinStr(byte2);
          String binStr3 = AdpTools.intToBinStr(byte3);
          StringBuffer binStr = new StringBuffer();
          
          
          for (int i = 0; i < binStr2.length(); i++) {
              char c = binStr2.charAt(i);
              
              if (c == '0') 
                  binStr.append('-');
              else if (c == '1')
                  binStr.append(binStr3.charAt(i));
          }
          
          return new String( binStr);
    }

    /**
     * Routine für die Umrechnung von signed bytes in Informationen
     * @param byte2 Faktor
     * @param byte3 Daten Byte
     * @param factor
     * @param typ
     */
    private double signedValue(int byte2, int byte3, double factor, int typ) {
        // Centred conversions selected by typ; the step is byte2*factor except for BOOSTPRESSURE,
        // and an unknown typ returns 0.0. HL example: byte2 10, factor 0.01, byte3 130 gives 0.2,
        // byte3 126 gives -0.2, byte3 128 gives 0.
        switch (typ) {
            case HL:
                if (byte3 <= 127)
                    return 0.0 - (128.0 - byte3) * (byte2 * factor);
                else if( byte3 == 128)
                    return 0.0;
                else
                    return 0.0 + (byte3 - 128.0) * (byte2 * factor);
            case UL:
                // Same as HL but centred on 1.0, and 128 takes the upper branch, giving exactly
                // 1.0.
                if (byte3 > 127)
                    return 1.0 + (byte3 - 128.0) * (byte2 * factor);
                else
                    return 1.0 - (128.0 - byte3) * (byte2 * factor);
            case SL3:
                // Centre at 127 instead of 128: byte3 127 gives 0.
                if (byte3 > 126)
                    return 0.0 + (byte3 - 127.0) * (byte2 * factor);
                else
                    return 0.0 - (127.0 - byte3) * (byte2 * factor);
            case BOOSTPRESSURE:
            	
                // The step is factor divided by byte2: factor 100, byte2 4 and byte3 132 give 100.
                if (byte3 > 127)
                    return ( byte3 - 128.0) * (factor / byte2);
                else 
                	return 0.0 - (128 - byte3) * (factor / byte2);
              
            case UNSIGNED:
                // byte3 is the high and byte2 the low byte of a 16-bit value; above 32767 the
                // result is value*factor minus 32768, otherwise value*factor minus 32768 in the
                // form -(32768 - value*factor).
                int value = (byte3 * 256 + byte2);
                
                if (value > 32767)
                    return value * factor - 32768.0;
                else
                    return 0.0 - (32768.0 - value * factor);
                
            case NO_ZERO:
                // Scaled around 128 by the factor alone, plus a small term from byte2 that uses
                // 0.0055 above and 0.0050 at or below 128.
                if (byte3 > 127 )
                    return (byte3 - 128.0) * factor + byte2 * 0.0055;
                else
                    return 0.0 - (128.0 - byte3) * factor + byte2 * 0.0050;
        }
        return 0.0;
    }

    /**
     * Maps a type byte to its unit text. Both decoders use it: id 244 passes the stored
     * description type (0x80 to 0x98), ids 231/113/97 pass the type byte from the answer. Some
     * types return " " or "" literally, which getResult trims to empty, and any type not listed
     * gets resource 0x7CC6.
     */
    private String getUnit(int byte1) {
        switch (byte1) {

            case 0x01:
                return getCarInterface().getResource( 0x4E32);
            case 0x02:
                return getCarInterface().getResource( 0x4E3A);
            case 0x03:
                return getCarInterface().getResource( 0x4E3F);
            case 0x04:
                return getCarInterface().getResource( 0x4E34);
            case 0x05:
                return getCarInterface().getResource( 0x4E29);
            case 0x06:
                return getCarInterface().getResource( 0x4E22);
            case 0x07:
                return getCarInterface().getResource( 0x4E3B);
            case 0x08:
                return " ";
            case 0x09:
                return getCarInterface().getResource( 0x4E8B);
            case 0x0A:
                return " ";
            case 0x0B:
                return " ";
            case 0x0C:
                return getCarInterface().getResource( 0x4E25);
            case 0x0D:
                return getCarInterface().getResource( 0x4E4C);
            case 0x0E:
                return getCarInterface().getResource( 0x4E64);
            case 0x0F:
                return getCarInterface().getResource( 0x4E33);
            case 0x10:
                return " ";
            case 0x11:
                return " ";
            case 0x12:
                return getCarInterface().getResource( 0x4E3C);
            case 0x13:
                return getCarInterface().getResource( 0x4E51);
            case 0x14:
                return getCarInterface().getResource( 0x4E3A);
            case 0x15:
                return getCarInterface().getResource( 0x4E22);
            case 0x16:
                return getCarInterface().getResource( 0x4E33);
            case 0x17:
                return getCarInterface().getResource( 0x4E3A);
            case 0x18:
                return getCarInterface().getResource( 0x4E6A);
            case 0x19:
                return getCarInterface().getResource( 0x4E3D);
            case 0x1A:
                return getCarInterface().getResource( 0x4E29);
            case 0x1B:
                return getCarInterface().getResource( 0x4E34);
            case 0x1C:
                return " ";
            case 0x1D:
                return " ";
            case 0x1E:
                return getCarInterface().getResource( 0x4E8D);
            case 0x1F:
                return " ";
            case 0x20:
                return " ";
            case 0x21:
                return getCarInterface().getResource( 0x4E3A);
            case 0x22:
                return getCarInterface().getResource( 0x4E8D);
            case 0x23:
                return getCarInterface().getResource( 0x4E3E);
            case 0x24:
                return getCarInterface().getResource( 0x4E50);
            case 0x25:
                return " ";
            case 0x26:
                return getCarInterface().getResource( 0x4E8D);
            case 0x27:
                return getCarInterface().getResource( 0x4E46);
            case 0x28:
                return getCarInterface().getResource( 0x4E6A);
            case 0x29:
                return getCarInterface().getResource( 0x4EBE);
            case 0x2A:
                return getCarInterface().getResource( 0x4E8E);
            case 0x2B:
                return getCarInterface().getResource( 0x4E22);
            case 0x2C:
                return getCarInterface().getResource( 0x4E8F);
            case 0x2D:
                return getCarInterface().getResource( 0x4E90);
            case 0x2E:
                return getCarInterface().getResource( 0x4E8D);
            case 0x2F:
                return getCarInterface().getResource( 0x4E33);
            case 0x30:
                return " ";
            case 0x31:
                return getCarInterface().getResource( 0x4E46);
            case 0x32:
                return getCarInterface().getResource( 0x4E3C);
            case 0x33:
                return getCarInterface().getResource( 0x4E46);
            case 0x34:
                return getCarInterface().getResource( 0x4E91);
            case 0x35:
                return getCarInterface().getResource( 0x4E3D);
            case 0x36:
                return " ";
            case 0x37:
                return getCarInterface().getResource( 0x4EBF);
            case 0x38:
                return getCarInterface().getResource( 0x4E92);
            case 0x39:
                return getCarInterface().getResource( 0x4E92);
            case 0x3A:
                return getCarInterface().getResource( 0x4E93);
            case 0x3B:
                return " ";
            case 0x3C:
                return getCarInterface().getResource( 0x4EBF);
            case 0x3D:
                return " ";
            case 0x3E:
                return getCarInterface().getResource( 0x4EBF);
            case 0x3F:
                return " ";
            case 0x40:
                return getCarInterface().getResource( 0x4E25);
            case 0x41:
                return getCarInterface().getResource( 0x4E4C);
            case 0x42:
                return getCarInterface().getResource( 0x4E22);
            case 0x43:
                return getCarInterface().getResource( 0x4E8C);
            case 0x44:
                return getCarInterface().getResource( 0x4FBF);
            case 0x45:
                return getCarInterface().getResource( 0x4E64);
            case 0x46:
                return getCarInterface().getResource( 0x4ECA);
            case 0x47:
                return getCarInterface().getResource( 0x518B);
            case 0x48:
                return getCarInterface().getResource( 0x4E22);
            case 0x49:
                return getCarInterface().getResource( 0x4E25);
            case 0x4A:
                return getCarInterface().getResource( 0x4EAA);
            case 0x4B:
                return "";
            case 0x4C:
                return getCarInterface().getResource( 0x4E4B);
            case 0x4D:
                return getCarInterface().getResource( 0x4E22);
            case 0x4E:
                return getCarInterface().getResource( 0x4E93);
            case 0x4F:
                return "";
            case 0x50:
                return getCarInterface().getResource( 0x4E4B);
            case 0x51:
                return getCarInterface().getResource( 0x4E8C);
            case 0x52:
                return getCarInterface().getResource( 0x4ECA);
            case 0x53:
                return getCarInterface().getResource( 0x4E64);
            case 0x54:
                return getCarInterface().getResource( 0x4ECA);
            case 0x55:
                return getCarInterface().getResource( 0x4FBF);
            case 0x56:
                return getCarInterface().getResource( 0x4E6A);
            case 0x57:
                return getCarInterface().getResource( 0x4FBF);
            case 0x58:
                return getCarInterface().getResource( 0x4E4B);
            case 0x59:
                return getCarInterface().getResource( 0x4E4F);
            case 0x5A:
                return getCarInterface().getResource( 0x4E76);
            case 0x5B:
                return getCarInterface().getResource( 0x4E3F);
            case 0x5C:
                return getCarInterface().getResource( 0x4E50);
            case 0x5D:
                return getCarInterface().getResource( 0x4E85);
            case 0x5E:
                return getCarInterface().getResource( 0x4E85);
            case 0x5F:
                return "";
            case 0x60:
                return getCarInterface().getResource( 0x4E3C);
            case 0x61:
                return getCarInterface().getResource( 0x4E29);
            case 0x62:
                return "";
            case 0x63:
                return "";
            case 0x64:
                return getCarInterface().getResource( 0x4E64);
            case 0x65:
                return getCarInterface().getResource( 0x0AB4);
            case 0x66:
                return getCarInterface().getResource( 0x4E4C);
            case 0x67:
                return getCarInterface().getResource( 0x4E22);
            case 0x68:                
                return getCarInterface().getResource( 0x4ED1);
            case 0x69:
                return getCarInterface().getResource( 0x0AB6);
            case 0x6A:
                return getCarInterface().getResource( 0x4E3B);
   
            case 0x6B:
                return "";
            case 0x6C:
                return "";
            case 0x6D:
                return "";
            case 0x6E:
                return "";
            case 0x6F:
                return getCarInterface().getResource( 0x4E50);
            case 0x70:
                return getCarInterface().getResource( 0x4E3F);
            case 0x71:
                return "";
                
             case 0x72:
                return getCarInterface().getResource( 0x0AB6);        
            case 0x73:
                return getCarInterface().getResource( 0x4FBE);
            case 0x74:
                return getCarInterface().getResource( 0x4E32);
            case 0x75:
                return getCarInterface().getResource( 0x4E29);
            case 0x76:
                return " ";
            case 0x77:
                return getCarInterface().getResource( 0x4E3A);
            case 0x78:
                return getCarInterface().getResource( 0x4E3F);
            case 0x79:
                return " ";
            case 0x7A:
                return " ";
            case 0x7B:
                return " ";
            case 0x7C:
                return getCarInterface().getResource( 0x4E6C);
            case 0x7D:
                return getCarInterface().getResource( 0x5275);
            case 0x7E:
                return " ";
            case 0x7F:
                return " ";
                
                
             case 0x80:
                return getCarInterface().getResource( 0x4E32);
                
             case 0x81:
                return getCarInterface().getResource( 0x4E3A);

             case 0x82:
                return getCarInterface().getResource( 0x4E6A);
             
             case 0x83:
                return " ";
             
             case 0x84:
                return getCarInterface().getResource( 0x4E8B);
             
             case 0x85:
                return getCarInterface().getResource( 0x4E22);
             
             case 0x86:
                return getCarInterface().getResource( 0x4E3B);
             
             case 0x87:
                return " ";
             
             case 0x88:
                return " ";
             
             case 0x89:
                return getCarInterface().getResource( 0x4E33);
             
             case 0x8A:
                return getCarInterface().getResource( 0x4EC1);
             
             case 0x8B:
                return getCarInterface().getResource( 0x4E32);
             
             case 0x8C:
                return getCarInterface().getResource( 0x4E29);
             
             case 0x8D:
                return " ";
             
             case 0x8E:
                return " ";
             
             case 0x8F:
                return  getCarInterface().getResource( 0x4E34);
             
             case 0x90:
                return  getCarInterface().getResource( 0x4E3E);
             
             case 0x91:
                return  getCarInterface().getResource( 0x4E90);
             
             case 0x92:
                return " ";
             
             case 0x93:
                return getCarInterface().getResource( 0x4E3A);
             
             case 0x94:
                return getCarInterface().getResource( 0x4E32);
            
             case 0x95:
                 return getCarInterface().getResource( 0x4E29);
            
             case 0x96:
                return getCarInterface().getResource( 0x4E3D);
            
             case 0x97:
                return getCarInterface().getResource( 0x4E8D);
            
             case 0x98:
                return getCarInterface().getResource( 0x4E46);

             case 0x9C:
                return getCarInterface().getResource( 0x518B);

             case 0x9E:
                return getCarInterface().getResource( 0x4E3B);
                
             case 0x9F:
                return getCarInterface().getResource( 0x4E29);
            
             case 0xA1:
                return " ";

             case 0xA3:
                return " ";

             case 0xA7:
                return  getCarInterface().getResource( 0x1224B);
             
             case 0xA8:
                return  getCarInterface().getResource( 0x4E3A);
           
             case 0xA9:
                return  getCarInterface().getResource( 0x4E24);
            
             case 0xAA:
                return  getCarInterface().getResource( 0x4E9D);
                
             case 0xAB:
                return  getCarInterface().getResource( 0x4E9D);

            case 0xAF: 

                return getCarInterface().getResource( 0x4E64);
            case 0xB0:
                return  getCarInterface().getResource( 0x108EF);
             
             case 0xB1:
                 return getCarInterface().getResource( 0x4E85);  
            
            default:
                return  getCarInterface().getResource( 0x7CC6);
            
        }
    }

    // Typen für signedValue
    private static final int HL = 0;
    /**
     * Selectors for signedValue's branches; HL is 0 and each constant matches one case label
     * there.
     */
    private static final int UL = 1;
    private static final int SL3 = 3;
    private static final int BOOSTPRESSURE = 4;
    private static final int UNSIGNED = 5;
    private static final int NO_ZERO = 6;
  
}
