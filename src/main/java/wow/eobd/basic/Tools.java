/*
 * Mostly static helpers for lenient parsing and formatting: conversions from strings to numbers
 * and booleans that fall back to zero, false or a default instead of throwing, splitting into
 * arrays, date conversion through SimpleDateFormat patterns, recursive console dumps of nested
 * Vector and Hashtable contents, array building, and decoding of &#NN; references. The methods are
 * independent of one another. The exceptions are getIntArray and eliminateUnicode, which reuse
 * getInt, so its silent zero fallback carries into them.
 */
package wow.eobd.basic;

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

/**
* Tools class
* Contains static helper routines
*/

public class Tools
{
	/**
	 * Parses a trimmed decimal integer. Null, empty, non-numeric or out-of-range text all yield 0,
	 * so a parsed 0 can't be told from a failure: " 42 " gives 42, while "4.2" gives 0.
	 */
	public static int getInt(String value)
	{
		if(value == null) return(0);
		try
		{
			Integer i = new Integer(value.trim());
			return(i.intValue());
		}
		catch(Exception e)
		{
			return(0);
		}
	}
	/**
	 * Works like getInt(String) but returns defaultValue on null or unparsable text, so a caller
	 * can pick a default outside the valid range to detect failure.
	 */
	public static int getInt(String value, int defaultValue)
	{
		if(value == null) return(defaultValue);
		try
		{
			Integer i = new Integer(value.trim());
			return(i.intValue());
		}
		catch(Exception e)
		{
			return(defaultValue);
		}
	}
	/**
	 * True only for "1" or, ignoring case, "true" after trimming; "yes", "2" and null all give
	 * false.
	 */
	public static boolean getBool(String value)
	{
		if(value == null) return(false);
		value = value.trim();
		if("1".equals(value)) return(true);
		if("TRUE".equals(value.toUpperCase())) return(true);
		else return(false);
	}
	/**
	 * Every character in tokens is its own delimiter, and runs of delimiters produce no empty
	 * entries, so "a,,b" split on "," gives two parts, not three.
	 */
	public static String[] getStringArray(String value, String tokens)
	{
		if((value == null) || (tokens == null)) return(new String[0]);
		StringTokenizer tok = new StringTokenizer(value, tokens);
		int tokCount = tok.countTokens();
		String[] parts = new String[tokCount];
		for(int i = 0; i < tokCount; i++) parts[i] = tok.nextToken();
		return(parts);
	}
	/**
	 * Splits like getStringArray, then converts each part with getInt, so a non-numeric part
	 * becomes 0 in its place rather than being dropped: "1;x;3" split on ";" gives {1, 0, 3}.
	 */
	public static int[] getIntArray(String value, String tokens)
	{
		if((value == null) || (tokens == null)) return(new int[0]);
		StringTokenizer tok = new StringTokenizer(value, tokens);
		int tokCount = tok.countTokens();
		int[] parts = new int[tokCount];
		for(int i = 0; i < tokCount; i++) parts[i] = getInt(tok.nextToken());
		return(parts);
	}
	/**
	 * Builds a one-character string from the single byte 0x1B, the ASCII escape control character,
	 * decoded with the platform default charset.
	 */
	public static String getSeperator()
	{
		byte[] b = new byte[1];
		b[0] = (byte)0x1B;
		return(new String(b));
	}
	/**
	 * Tries the standard dot-decimal parse first; the comma fallback runs only if that fails.
	 */
	public static double getDouble(String value)
	{
		if(value == null) return(0.0);

		try
		{
			value = value.trim();
			Double d = new Double(value);
			return(d.doubleValue());
		}
		catch (Exception e)
		{
			try
			{
				// Additional try to parse "," float numbers
				char[] neuValue = new char[value.length()];
				// Each comma becomes a dot at the same index, so "3,5" parses as 3.5, while
				// "1.234,5" becomes "1.234.5", fails again and gives 0.0.
				for(int i = 0; i < value.length(); i++)
				{
					if(value.charAt(i) != ',') neuValue[i] = value.charAt(i);
					else neuValue[i] = '.';
				}
				Double d = new Double(new String(neuValue));
				return(d.doubleValue());
			}
			catch(Exception ex)
			{
				return(0.0);
			}
		}
	}
	/**
	 * Parses through Double so decimal text is accepted, then truncates toward zero: "12.9" gives
	 * 12 and "-3.7" gives -3. Null or unparsable text gives 0.
	 */
	public static long getLong(String value)
	{
		if(value == null) return(0);
		try
		{
			value = value.trim();
			Double d = new Double(value);
			return(d.longValue());
		}
		catch(Exception e)
		{
			return(0);
		}
	}
	/**
	 * Returns milliseconds since the epoch for value read with the SimpleDateFormat pattern
	 * format. A parse failure returns 0, which is also the result for a date exactly at the epoch.
	 */
	public static long convertDateToLong(String value, String format)
	{
		// This current-time Date is never returned: it is replaced by the parse result, or the
		// method returns 0.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try
		{
			date = sdf.parse(value);
		}
		catch(ParseException pe)
		{
			return(0);
		}
		return(date.getTime());
	}
	/**
	 * Reverses convertDateToLong by formatting the millisecond value with the given pattern in the
	 * default time zone.
	 */
	public static String convertLongToDateString(long value, String format)
	{
		Date date = new Date(value);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return(sdf.format(date));
	}
	/**
	 * Formats the current time. The locale only selects the calendar; the SimpleDateFormat uses
	 * the default locale for month and day names.
	 */
	public String getDate(Locale locale, String format)
	{
		GregorianCalendar calendar = new GregorianCalendar(locale);
		SimpleDateFormat sdfFormat = new SimpleDateFormat(format);
		return(sdfFormat.format(calendar.getTime()));
	}
	/**
	 * Prints obj to standard output and recurses into Vector elements and into Hashtable keys and
	 * values. spaceHolder is extended at each level as a prefix, and a separator line is printed
	 * before each entry. A null obj reaches the last branch and throws NullPointerException from
	 * toString.
	 */
	public static void debugVar(Object obj, String spaceHolder)
	{
		if(obj instanceof String)
		{
			System.out.println(spaceHolder + "----------------------------------------------");
			System.out.println(spaceHolder + (String)obj);
		}
		else if(obj instanceof Vector)
		{
			Vector vector = (Vector)obj;
			System.out.println(spaceHolder + "----------------------------------------------");
			for(int i = 0; i < vector.size(); i++) debugVar(vector.elementAt(i), spaceHolder + " -element " + i + ": ");
		}
		else if(obj instanceof Hashtable)
		{
			Hashtable table = (Hashtable)obj;
			System.out.println(spaceHolder + "----------------------------------------------");
			// Keys come out in the table's internal order, not insertion order.
			Enumeration keys = table.keys();
			while(keys.hasMoreElements())
			{
				Object key = keys.nextElement();
				Object value = table.get(key);
				debugVar(key, spaceHolder + " -key   : ");
				debugVar(value, spaceHolder + " -value: ");
			}
		}
		else
		{
			System.out.println(spaceHolder + "----------------------------------------------");
			System.out.println(spaceHolder + obj.toString());
		}
	}
	/**
	 * Returns a new array one longer than array, with str in the last slot. The input array is
	 * left unchanged, and each call copies every element.
	 */
	public static String[] appendStringToArray(String[] array, String str)
	{
		String[] result = new String[array.length + 1];

		for(int i = 0; i < array.length; i++) result[i] = array[i];
		result[array.length] = str;

		return(result);
	}
    /**
     * Creates an array whose runtime component type is targetClass, so the result can be cast to,
     * for example, String[]. An element of another type throws ArrayStoreException, and a
     * primitive targetClass fails the Object[] cast.
     */
    public static Object[] vectorToArray(Class targetClass, Vector v)
    {
        int size = v.size();
        Object[] array = (Object[])Array.newInstance(targetClass, size);

        for(int i = 0; i < size; i++)
        {
        	array[i] = v.elementAt(i);
        }

        return(array);
    }
    /**
     * Replaces references of the form &#NN; with the character whose decimal code is NN, then
     * recurses on the rest of the string. For "a&#65;b", pos is 1, p1 is 2 and p2 is 5, so "65"
     * becomes 'A' and the result is "aAb".
     */
    public static String eliminateUnicode(String str)
    {
    	String result = "";

    	int pos = str.indexOf("&");
    	if(pos == -1) return(str);

    	int p1 = str.indexOf("#", pos);
    	int p2 = str.indexOf(";", pos);

    	// An & not directly followed by #, as in "&amp;", or with no # or ; after it, is kept as
    	// is, and scanning resumes just after it.
    	if(((pos+1) != p1) || (p1 == -1) || (p2 == -1)) result += (str.substring(0, pos + 1) + eliminateUnicode(str.substring(pos + 1)));
    	else
    	{
    		char ch;
    		// Text between # and ; that getInt cannot parse, such as "x41", yields character 0.
    		ch = (char)getInt(str.substring(p1 + 1, p2));
    		result = str.substring(0, pos) + ch + eliminateUnicode(str.substring(p2 + 1));
    	}

    	return(result);
    }
}
