/*
 * Holds one diagnostic request and its answer, each kept as an array of tokens split on single
 * spaces, plus the raw answer string. Request tokens are positional fields: each getter reads one
 * fixed slot and returns 0, "" or an empty array when the request has too few tokens, and each
 * setter overwrites an existing slot in place. Answer tokens are data bytes, read from a caller's
 * 0-based index or from a 1-based start position held in request token 7. Hex views of the answer
 * are produced by AdpTools.
 */
package autocom.adpinterface;

import autocom.adpinterface.interpreter.Interpreter_29;
import autocom.basic.Tools;

import java.util.Vector;

//==============================================================================
public class OBDData
{
    /**
     * Request tokens. Never null after construction, and their count never changes afterwards, so
     * the setters can only replace slots that already exist.
     */
    private String [] request = null;
    private String [] answer = null;
    /**
     * Raw answer text, kept alongside the tokens. It is "" when the constructor receives a null
     * answer.
     */
    private String    sAnswer = null;
    public Interpreter_29 t29 = null;
    /**
     * Chooses the request slot that getInterpreterID reads: slot 12 when true, slot 8 when false.
     */
    private boolean useTolkF = false;
    
    /**
     * A null request or answer becomes an empty array, so every getter falls back to its default
     * instead of failing.
     */
    public OBDData( String request, String answer )
    {
        if ( request == null )
        {
            this.request = new String[0];
        }
        else
        {
            this.request = fillStringArray( request );
        }
        if ( answer == null )
        {
            this.answer = new String[0];
            this.sAnswer = "";
        }
        else
        {
            this.answer = fillStringArray( answer );
            this.sAnswer = answer;
        }
    } // end OBDData
    
    /**
     * Same token setup as the two-argument constructor. It also stores t29 when one is given.
     */
    public OBDData( String request, String answer, Interpreter_29 t29 )
    {
        if (request == null)
            this.request = new String[0];
        else this.request = fillStringArray(request);

        if (answer == null)
        {
            this.answer = new String[0];
            this.sAnswer = "";
        }    
        else 
        {
            this.answer = fillStringArray(answer);
            this.sAnswer = answer;
        }

        if (t29 != null)
            this.t29 = t29;       
    }
    
    /**
     * Unlike the constructors, this has no null branch: fillStringArray calls data.length() on the
     * argument.
     */
    public void setAnswer( String answer )
    {
        this.sAnswer = answer;
        this.answer = fillStringArray( answer );
    }
    
    /**
     * Returns the internal array itself, so any change a caller makes to its elements is seen by
     * the getters.
     */
    public String [] getAnswerArr()
    {
        return answer;
    }
    
    public String getAnswerStr()
    {
        return sAnswer;
    }
    
    /**
     * Every space ends a token, so two spaces in a row give an empty token and a leading space
     * gives a leading "". For example, "A  B " yields ["A", "", "B"]: the first space adds "A",
     * the second adds "", the third adds "B", and the buffer is empty at the end, so no trailing
     * token is added. An empty string gives a zero-length array.
     */
    public static String [] fillStringArray( String data )
    {
        char c;
        Vector v = new Vector();
        StringBuffer sb = new StringBuffer();

        for (int n = 0; n < data.length(); n++)
        {
            c = data.charAt( n );
            if ( c == ' ' )
            {
                v.addElement( new String( sb ) );
                sb.setLength( 0 );
            }
            else
            {
                sb.append( c );
            }
        } // end for
        // Flushes the last token when the text does not end in a space.
        if ( sb.length() > 0 )
        {
            v.addElement( new String( sb ) );
        }

        int count = v.size();
        String [] result = new String[count];
        for (int n = 0; n < count; n++ )
        {
            result[n] = (String) v.elementAt( n );
        }
        
        return result;
    } // end fillStringArray

    public int getDataBytesCount()
    {
        return answer.length;
    } // end getDataBytesCount
    
    /**
     * An index at or past the end returns 0. A negative index passes the length check and throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getDataByte( int index )
    {
        if ( answer.length > index )
        {
            return Tools.getInt( answer[index] );
        }
        
        return 0;
    } // end getDataByte

    public String getDataString( int index )
    {
        if ( answer.length > index )
        {
            return answer[index];
        }
        
        return "";
    } // end getDataString
    
    // get data from answer
    // index is 0-based
    public int [] getDataBytes( int index, int count )
    {
        // Slots past the end of the answer keep Java's default of 0. For example, with 4 answer
        // tokens, index 2 and count 4, result[0] and result[1] come from tokens 2 and 3, and
        // result[2] and result[3] stay 0.
        int [] result = new int[count];
        int n;
        int p = index;
        
        for ( n = 0; n < count; n++ )
        {
            if ( answer.length > p )
            {
                result[n] = AdpTools.strToInt( answer[p++] );
            }
        } // end for
        
        return result;
    } // end getDataBytes
    
    // get data from answer
    // index is 0-based
    public String [] getDataStrings( int index, int count )
    {
        // Missing slots stay null here, whereas getDataString returns "" for a missing token.
        String [] result = new String[count];
        int n;
        int p = index;
        
        for ( n = 0; n < count; n++ )
        {
            if ( answer.length > p )
            {
                result[n] = answer[p++];
            }
        } // end for
        
        return result;
    } // end getDataStrings
    
    // get data from answer
    // index is 0-based
    public String getAsciiString( int index, int count )
    {
        // Each token is converted with AdpTools.strToInt and cast to a char. Tokens past the end
        // are skipped, so the result can be shorter than count.
        StringBuffer result = new StringBuffer();
        int n;
        int p = index;
        int i;
        char c;
        
        for ( n = 0; n < count; n++ )
        {
            if ( answer.length > p )
            {
                i = AdpTools.strToInt( answer[p] );
                c = (char) i;
                result.append( c );
                p++;
            }            
        } // end for

        return new String( result );
    } // end getAsciiString
    
    // get data from answer
    // index is 0-based
    public String get7BitAsciiString( int index, int count )
    {
        StringBuffer result = new StringBuffer();
        int n;
        int p = index;
        int i;
        char c;
        
        for ( n = 0; n < count; n++ )
        {
            if ( answer.length > p )
            {
                i = AdpTools.strToInt( answer[p] );
                // Keeps only the low 7 bits, so for example 193 (0xC1) becomes 65, which is 'A'.
                i &= 127;
                c = (char) i;
                result.append( c );
                p++;
            }
        } // end for

        return new String( result );
    } // end get7BitAsciiString
    
    public int [] getDataBytesG( int count )
    {
        int [] result;
        int n;
        int p;
        int byteNr_G;
        
        // Needs at least 8 request tokens. Token 7 is a 1-based answer position, so "3" starts
        // reading at answer[2].
        if ( request.length > 7 )
        {
            byteNr_G = AdpTools.strToInt( request[7] );
            p = byteNr_G - 1;
            result = new int[count];
        } // end if
        else
        {
            return new int[0];
        }
        
        for ( n = 0; n < count; n++ )
        {
            if ( answer.length > p )
            {
                result[n] = AdpTools.strToInt( answer[p++] );
            }
        } // end for
        
        return result;
    } // end getDataBytesG
    
    
    public String [] getDataStringsG( int count )
    {
        String [] result;
        int n;
        int p;
        int byteNr_G;
        
        if ( request.length > 7 )
        {
            // Same 1-based start as getDataBytesG. Slots past the end of the answer stay null.
            byteNr_G = AdpTools.strToInt( request[7] );
            p = byteNr_G - 1;
            result = new String[count];            
        } // end if
        else
        {
            return new String[0];
        }
        
        for ( n = 0; n < count; n++ )
        {
            if ( answer.length > p )
            {
                result[n] = answer[p++];
            }
        } // end for
        
        return result;
    } // end getDataStringsG
        
    public String getStatus()
    {
        if ( request.length >= 1 ) { return request[0]; }
        return "";
    } // end getStatus

    public String getText()
    {
        if ( request.length >= 2 ) { return request[1]; }
        return "";
    } // end getText

    public void setText( String newValue )
    {
        if ( request.length >= 2 ) { request[1] = newValue; }
    } // end setText

    public String getLookUpLink()
    {
        return getText();
    } // end getLookUpLink
    
    /**
     * Only cmd_index 1 (request slot 2) and cmd_index 2 (slot 3) are recognised. Any other value
     * returns "".
     */
    public String getCmd( int cmd_index )
    {
        if ( ( request.length >= 3 ) && ( cmd_index == 1 ) )
        {
            return request[2];
        }
        if ( ( request.length >= 4 ) && ( cmd_index == 2 ) )
        {
            return request[3];
        }
        return "";
    } // end getCmd

    /**
     * Silently does nothing for an unknown index or when the slot does not exist.
     */
    public void setCmd( int cmd_index, String newValue )
    {
        if ( ( request.length >= 3 ) && ( cmd_index == 1 ) )
        {
            request[2] = newValue;
        } // end if
        else if ( ( request.length >= 4 ) && ( cmd_index == 2 ) )
        {
            request[3] = newValue;
        } // end if
    } // end setCmd

    public String getStartkod()
    {
        return getCmd( 1 );
    } // end getStartkod

    public String getBekraftelsekod()
    {
        return getCmd( 2 );
    } // end getBekraftelsekod

    public int getSim()
    {
        // From here on each field has an int form, converted with AdpTools.strToInt, and often a
        // raw String form as well. Both read the same fixed slot.
        if ( request.length >= 5 ) { return AdpTools.strToInt( request[4] ); }
        return 0;
    } // end getSim

    public String getSim_Str()
    {
        if ( request.length >= 5 ) { return request[4]; }
        return "";
    } // end getSim_Str

    public int getByteNr_ID()
    {
        if ( request.length >= 6 ) { return AdpTools.strToInt( request[5] ); }
        return 0;
    } // end getByteNr_ID

    public String getByteNr_ID_Str()
    {
        if ( request.length >= 6 ) { return request[5]; }
        return "";
    } // end getByteNr_ID_Str

    public String getIDCode()
    {
        if ( request.length >= 7 ) { return request[6]; }
        return "";
    } // end getIDCode

    public int getByteNr_G()
    {
        if ( request.length >= 8 ) { return AdpTools.strToInt( request[7] ); }
        return 0;
    } // end getByteNr_G

    public String getByteNr_G_Str()
    {
        if ( request.length >= 8 ) { return request[7]; }
        return "";
    } // end getByteNr_G_Str

    public void setByteNr_G( String newValue )
    {
        if ( request.length >= 8 ) { request[7] = newValue; }
    } // end setByteNr_G

    /**
     * Splits token 7 at the first '-' or '/'. "5-6" gives [5, 6] and "12" gives [12]. Every later
     * separator is dropped and the characters after it join the second part, so "1-2-3" gives [1,
     * strToInt("23")].
     */
    public int[] getByteNr_GArray() {
        int[] retVal;
        boolean sep = false;
        
        if (request.length >= 8)
        {
            int len;
            String s = request[7];
            StringBuffer sb1 = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            char ch;
            
            len = s.length();
            
            for (int n = 0; n < len; n++)
            {
                ch = s.charAt( n );
                if ( ( ch == '-' ) || ( ch == '/' ) )
                {
                    sep = true;
                }
                else
                {
                    if ( sep == false ) { sb1.append( ch ); }
                    else { sb2.append( ch ); }
                }
            } // end for
            
            if ( sep == true )
            {
                retVal = new int[2];
                retVal[0] = AdpTools.strToInt(new String( sb1 ));
                retVal[1] = AdpTools.strToInt(new String( sb2 ));
            } // end if
            else
            {
                retVal = new int[1];
                retVal[0] = AdpTools.strToInt(new String( sb1 ));
            } // end if
            
            return retVal;
        } // end if
        
        return new int[0];
    } // end getByteNr_GArray
    
    public int getTolk_G()
    {
        if ( request.length >= 9 ) { return AdpTools.strToInt( request[8] ); }
        return 0;
    } // end getTolk_G

    public void setTolk_G( String newValue )
    {
        if ( request.length >= 9 ) { request[8] = newValue; }
    } // end setTolk_G

    public void useTolkF( boolean status )
    {
        this.useTolkF = status;
    } // end useTolkF 

    public boolean useTolkF()
    {
        return this.useTolkF;
    } // end useTolkF 
    
    /**
     * Reads the same slot as getTolk_F when useTolkF is set, and the same slot as getTolk_G
     * otherwise.
     */
    public int getInterpreterID()
    {
        if( useTolkF )
        {
            if ( request.length >= 13 ) { return AdpTools.strToInt( request[12] ); }
        }
        else
        {
            if ( request.length >= 9 ) { return AdpTools.strToInt( request[8] ); }
        }
        return 0;
    } // end getInterpreterID

    public double getFaktor_G()
    {
        // Slot 9 is converted with AdpTools.decimalConverter, while getFaktor_F converts its slot
        // with strToInt.
        if ( request.length >= 10 ) { return AdpTools.decimalConverter(request[9]); }
        return 0;
    } // end getFaktor_G

    public String getFaktor_G_Str()
    {
        if ( request.length >= 10 ) { return request[9]; }
        return "";
    } // end getFaktor_G_Str

    public void setFaktor_G( String newValue )
    {
        if ( request.length >= 10 ) { request[9] = newValue; }
    } // end setFaktor_G

    /**
     * Counts the characters after the first ',' or '.' in slot 9. "0,25" gives 2: the ',' sets
     * got_sep, then '2' and '5' each add one. "10" gives 0.
     */
    public int getScalePrecision()
    {
        String s;
        int len;
        boolean got_sep = false;
        char ch;
        int scalePrecision = 0;
        
        if ( request.length >= 10 )
        {
            s = request[9];
            len = s.length();

            for (int n = 0; n < len; n++)
            {
                // Once the separator is seen, the remaining characters are counted without being
                // examined, so a second separator also counts as a digit.
                if ( got_sep == true )
                {
                    scalePrecision++;
                } // end if
                else
                {
                    ch = s.charAt( n );
                    if ( ( ch == ',' ) || ( ch == '.' ) )
                    {
                        got_sep = true;
                    } // end if
                } // end else
            } // end for
        } // end if
        
        return scalePrecision;
    } // end getScalePrecision

    public double getKalibrering_G()
    {
        if ( request.length >= 11 ) { return AdpTools.decimalConverter( request[10] ); }
        return 0;
    } // end getKalibrering_G

    public String getKalibrering_G_Str()
    {
        if ( request.length >= 11 ) { return request[10]; }
        return "";
    } // end getKalibrering_G_Str

    public String getByteNr_F()
    {
        if ( request.length >= 12 ) { return request[11]; }
        return "";
    } // end getByteNr_F

    public int getTolk_F()
    {
        if ( request.length >= 13 ) { return AdpTools.strToInt( request[12] ); }
        return 0;
    } // end getTolk_F

    public String getTolk_F_Str()
    {
        if ( request.length >= 13 ) { return request[12]; }
        return "";
    } // end getTolk_F_Str

    public int getFaktor_F()
    {
        if ( request.length >= 14 ) { return AdpTools.strToInt( request[13] ); }
        return 0;
    } // end getFaktor_F

    public String getFaktor_F_Str()
    {
        if ( request.length >= 14 ) { return request[13]; }
        return "";
    } // end getFaktor_F_Str

    public int getKalibrering_F()
    {
        if ( request.length >= 15 ) { return AdpTools.strToInt( request[14] ); }
        return 0;
    } // end getKalibrering_F

    public String getKalibrering_F_Str()
    {
        if ( request.length >= 15 ) { return request[14]; }
        return "";
    } // end getKalibrering_F_Str

    public int getPartLink()
    {
        if ( request.length >= 16 ) { return AdpTools.strToInt( request[15] ); }
        return 0;
    } // end getPartLink

    public int getFaultLink()
    {
        if ( request.length >= 17 ) { return AdpTools.strToInt( request[16] ); }
        return 0;
    } // end getFaultLink

    public int getUnit()
    {
        if ( request.length >= 18 ) { return AdpTools.strToInt( request[17] ); }
        return 0;
    } // end getUnit

    public int getInvert()
    {
        if ( request.length >= 19 ) { return AdpTools.strToInt( request[18] ); }
        return 0;
    } // end getInvert
    
    public String getInvertStr()
    {
        if ( request.length >= 19 ) { return request[18]; }
        return "";
    } // end getInvertStr
    
    public void setInvert( String newValue )
    {
        if ( request.length >= 19 ) { request[18] = newValue; }        
    } // end setInvert
    
    /**
     * Reads the same slot as getInvert, but defaults to "0" rather than "".
     */
    public String getRange()
    {
        if ( request.length >= 19 ) { return request[18]; }
        return "0";
    } // end getRange

    public int getMin()
    {
        if ( request.length >= 20 ) { return AdpTools.strToInt( request[19] ); }
        return 0;
    } // end getMin
    
    public String getMinStr()
    {
        if ( request.length >= 20 ) { return request[19]; }
        return "";
    } // end getMinStr
    
    public int getMax()
    {
        if ( request.length >= 21 ) { return AdpTools.strToInt( request[20] ); }
        return 0;
    } // end getMax

    public String getMaxStr()
    {
        if ( request.length >= 21 ) { return request[20]; }
        return "";
    } // end getMaxStr
    
    /**
     * Has no length check, unlike setTolk_G, so a request with fewer than 9 tokens throws
     * ArrayIndexOutOfBoundsException. It always writes slot 8, whatever useTolkF holds.
     */
    public void setInterpreterId( int id ) {
        request[8] = Integer.toString(id);
    }
     
    public boolean getLengthData( int index )
    {
        if ( answer.length > index )
        {
            return true;
        }
        
        return false;
    } // end getLengthData
    
  
    // !!!!!!!!!!!! Start an interface method, that is fasing OBDData Answer for interpreter  !!!!!!!!!!!!//
    public String getAnswerAsHex( int from, int to ) {
        // Joins the two AdpTools.intToStr results with '-' and passes the text to the String range
        // overload.
        String range1 = AdpTools.intToStr( from );
        String range2 = AdpTools.intToStr( to );
        String range = range1 + "-" + range2;
        
        return getAnswerAsHex( range );
    }
    
   public String getAnswerAsHex( int bytePos ) {
        String idx = AdpTools.intToStr(bytePos);
        return getAnswerAsHex( idx );
   }
    
    
    /**
     * Every instance overload ends in AdpTools.getAnswerAsHex with this object's answer tokens.
     */
    public String getAnswerAsHex( String range ) 
    {
        return getAnswerAsHex( answer, range );
    } // end getAnswerAsHex
   

    public String getAnswerAsHex( String [] answer, String range ) 
    {
        return AdpTools.getAnswerAsHex( answer, range );
    } // end getAnswerAsHex

    
    public String getAnswerAsHex( String answer, String range ) 
    {
        return AdpTools.getAnswerAsHex( answer, range );
    } // end getAnswerAsHex
    
    public String[] getAnswerAsHexArray()
    {
        // Uses request token 7 as the range.
        return AdpTools.getAnswerAsHexArray( answer, getByteNr_G_Str());
    } // end getAnswerAsHexArray
    
    /**
     * Joins the tokens with single spaces and trims the result, so empty tokens left by doubled
     * spaces come back as doubled spaces. The space before a leading empty token is lost.
     */
    public String getRequestString()
    {
        int n;
        String retStr = new String();
        
        for ( n = 0; n < request.length; n++ )
        {
            retStr += request[n] + " ";
        } // end for
        
        return retStr.trim();
    } // end getRequestString
} // end class OBDData
//==============================================================================
