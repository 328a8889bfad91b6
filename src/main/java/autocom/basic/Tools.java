package autocom.basic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import java.util.Base64;

/**
*  This class gives some tool functions for the project.
*/
public class Tools {
    // get a int value out of a String
    public static int getInt(String value) { //convert a String to a Integer
        // Null or unparseable input gives 0. Surrounding whitespace is ignored, but decimals are
        // rejected: "12.5" gives 0.
        if (value == null) return 0;
        try {
            Integer i = new Integer(value.trim());
            return i.intValue();
        } catch (Exception e) {
        }
        return (0);
    }
    
    /**
     * Same as getInt(String), but returns defaultValue instead of 0.
     */
    public static int getInt(String value, int defaultValue) { //convert a String to a Integer
        if (value == null) return defaultValue;
        try {
            Integer i = new Integer(value.trim());
            return i.intValue();
        } catch (Exception e) {
        }
        return (defaultValue);
    }

    // get a boolean value out of a String
    public static boolean getBool(String value) {
        // Only "1" or "true" in any case gives true. "yes" gives false.
        if (value == null) return false;
        value = value.trim();
        if ("1".equals(value)) return true;
        if ("TRUE".equals(value.toUpperCase())) return true;
        return false;
    }

    // split up a String via tokens to a Array
    public static String[] getStringArray(String value, String tokens) {
        // Each character of tokens is a delimiter and empty tokens are dropped: "a,,b" with ","
        // gives {"a","b"}.
        if ((value == null) || (tokens == null)) return new String[0];
        StringTokenizer tok = new StringTokenizer(value, tokens);
        int tokCount = tok.countTokens();
        String[] result = new String[tokCount];
        for (int i = 0; i < tokCount; i++)
            result[i] = tok.nextToken();

        return result;
    }

    // split up a String via token to a Array of Integer
    public static int[] getIntArray(String value, String tokens) {
        if ((value == null) || (tokens == null)) return new int[0];
        StringTokenizer tok = new StringTokenizer(value, tokens);
        int tokCount = tok.countTokens();
        int[] result = new int[tokCount];
        for (int i = 0; i < tokCount; i++) {
            // Tokens that aren't integers become 0.
            result[i] = getInt(tok.nextToken());
        }

        return result;
    }

    // returns the ASCII ESC Character
    public static String getSeperator() {
        byte[] b = new byte[1];
        b[0] = 0x1B;
        return new String(b);
    }

    // get a double value out of a String
    public static double getDouble(String value) {
        // Null or unparseable input gives 0.0.
        if (value == null) return 0.0;
        try {
            value = value.trim();
            Double d = new Double(value);
            return d.doubleValue();
        }
        catch (Exception e) {
        }
        // try to read double values which have a ',' instead of '.'
        try {
            // Second attempt with decimal commas turned into points: "3,5" gives 3.5, but
            // "1.234,5" becomes "1.234.5" and gives 0.0.
            char[] neuValue = new char[value.length()];
            for (int i = 0; i < value.length(); i++) {
                if (value.charAt(i) != ',')
                    neuValue[i] = value.charAt(i);
                else
                    neuValue[i] = '.';
            }
            Double d = new Double(new String(neuValue));
            return d.doubleValue();
        } 
        catch (Exception ex) {
        }
        return 0.0;
    } // getDouble

    // converts a String to a long
    public static long getLong(String value) {
        // Parsed through Double, so "12.9" truncates to 12 and values beyond 2^53 lose precision.
        if (value == null) return (0);
        try {
            value = value.trim();
            Double d = new Double(value);
            return d.longValue();
        } catch (Exception e) {
        }
        return 0;
    }

    // converts a dategiven as a String to a long
    public static long convertDateToLong(String value, String format) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            date = sdf.parse(value);
        } catch (ParseException pe) {
            // A parse failure returns 0, which can't be told apart from the epoch itself.
            return 0;
        }
        return date.getTime();
    }

    // converts a given Decimal number to a HEX string, padded with leading
    // zeros to the length which is given as a param
    public static String toHexStr(String dec_num, int len) {
        return toHexStr(getInt(dec_num), len);
    }

    // converts a given Decimal number to a HEX string, padded with leading
    // zeros to the length which is given as a param
    public static String toHexStr(int dec_num, int len) {
        // Pads but never truncates: (255,4) gives "00FF" and (4096,2) gives "1000". Negative
        // numbers give two's complement, so -1 gives "FFFFFFFF".
        String hex =  Integer.toHexString(dec_num).toUpperCase();
        for(int i=hex.length(); i<len; i++) {
            hex = "0"+hex;
        }
        return hex;
    }

    // converts a date given as long to a date in a representation in a given format
    public static String convertLongToDateString(long value, String format) {
        Date date = new Date(value);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    // returns the current date in the given format
    public String getDate(Locale locale, String format) {
        // The locale only selects the calendar. The pattern is formatted with the default locale.
        GregorianCalendar calendar = new GregorianCalendar(locale);
        SimpleDateFormat sdfFormat = new SimpleDateFormat(format);
        return sdfFormat.format(calendar.getTime());
    }

    // prints the content of a variable to the console
    // this function is only for debugging
    public static void debugVar(Object obj, String spaceHolder) {
        // Recurses into Vector elements and Hashtable keys and values, adding to the prefix at
        // each level.
        if (obj instanceof String) {
            System.out.println(spaceHolder+"----------------------------------------------");
            System.out.println(spaceHolder+(String)obj);
        } else if (obj instanceof Vector) {
            Vector _v = (Vector)obj;
            System.out.println(spaceHolder+"----------------------------------------------");
            for (int i = 0; i < _v.size(); i++) {
                debugVar(_v.elementAt(i), spaceHolder+" -element "+i+": ");
            }
        } else if (obj instanceof Hashtable) {
            Hashtable _h = (Hashtable)obj;
            System.out.println(spaceHolder+"----------------------------------------------");
            Enumeration _enum = _h.keys();
            while (_enum.hasMoreElements()) {
                Object key = _enum.nextElement();
                Object value = _h.get(key);
                debugVar(key, spaceHolder+" -key   : ");
                debugVar(value, spaceHolder+" -value: ");
            }
        } else {
            System.out.println(spaceHolder+"----------------------------------------------");
            System.out.println(spaceHolder+obj.toString());
        }
    }

    // appends a String to a given array
    public static String[] appendStringToArray(String[] array, String str) {
        // Returns a new array one longer than array, with str last. array must not be null.
        String[] _array = new String[array.length+1];
        for (int i = 0; i < array.length; i++) {
            _array[i] = array[i];
        }
        _array[array.length] = str;
        return _array;
    }

    // converts a vector to array
    public static Object[] vectorToArray(Class targetClass, Vector v) {
        int size = v.size();
        // Elements not assignable to targetClass cause an ArrayStoreException.
        Object[] array = (Object[])Array.newInstance(targetClass, size);
        for (int i = 0; i < size; i++) {
            array[i] = v.elementAt(i);
        }
        return array;
    }

    // replaces numeric character references like -&#228;- by the character (ä)
    public static String eliminateUnicode(String text) {
        // Handles decimal references only. "&#228;" gives 'ä', while "&amp;" is kept as is because
        // '#' does not follow '&'. It recurses once per '&'.
        String _str = "";
        int pos = text.indexOf("&");
        if (pos == -1)
            return text;
        int _p1 = text.indexOf("#", pos);
        int _p2 = text.indexOf(";", pos);
        if ((pos+1 == _p1) && (_p1 != -1) && (_p2 != -1)) {
            char ch = (char)getInt(text.substring(_p1+1, _p2));
            _str += text.substring(0, pos)+ch + eliminateUnicode(text.substring(_p2+1));
        } else {
            _str += text.substring(0, pos+1) + eliminateUnicode(text.substring(pos+1));
        } 
        return _str;
    } 
    
    public static String serializeObject(Object obj) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(obj);
            // The MIME encoder breaks output into lines of 76 characters. Returns null on any
            // failure.
            Base64.Encoder encoder = Base64.getMimeEncoder();
            return encoder.encodeToString( os.toByteArray() );
        } catch( Exception ex ) {
            ex.printStackTrace();
        } 
        return null;
    }
    
    public static Object deSerializeObject(String objStr) {
        try {
            // Turns spaces back into line breaks, so text whose line breaks were turned into
            // spaces still decodes, since the MIME decoder skips line separators.
            objStr = objStr.replace(' ', '\n');
            Base64.Decoder decoder = Base64.getMimeDecoder();
            ByteArrayInputStream is = new ByteArrayInputStream( decoder.decode(objStr));
            ObjectInputStream ois = new ObjectInputStream( is );
            return ois.readObject();
        } catch( Exception ex ) {
            ex.printStackTrace();
        } 
        return null;
    }
    
    public static void sleep(int ms) {
        try {
            // Interruption is swallowed, and the thread's interrupt flag stays cleared.
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    } 

    /**
     * Replace all occurrences of old_str with new_str in input.
     */
    public static String replaceAll(String input, String old_str, String new_str) {
        // The match is literal, not a regex, and non-overlapping from the left: ("aaa","aa","b")
        // gives "ba".
        int index = input.indexOf(old_str);
        if (index == -1) return input;
        return input.substring(0, index) + new_str 
                          + replaceAll(input.substring(index + old_str.length()), 
                          old_str, new_str);
    }
    
    /**
     * a helper method to replace the first occurrence of the string pattern
     * with the string replace.
     */
    public static String replaceFirst(String source, String pattern, 
                                      String replace) 
    {
        // Literal match. If pattern is not found, source is returned unchanged.
        StringBuffer buffer = new StringBuffer();
        
        int found = -1;
        int start = 0;
        
        if ((found = source.indexOf(pattern, start)) != -1) {
            
            buffer.append( source.substring( start, found) );
            buffer.append( replace);

            start = found + pattern.length();

        }
        buffer.append( source.substring( start) );
        
        return buffer.toString();
    }  
} //Tools
