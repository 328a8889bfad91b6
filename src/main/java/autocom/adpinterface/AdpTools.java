package autocom.adpinterface;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility Funktionen fuer Autocom Dll Device Interface
 */
public class AdpTools
{
    /**
     * Static, so one setting applies to every caller in the JVM until it is set again.
     */
    private static String missingDataValue = "";

    private static boolean missingDataException = false;

    private static boolean emulateDllErrors = false;

    /**
     * Konstant fuer LogLevel - Log ausgeschaltet
     */
    public static final int LOGLEVEL_NOLOG = 0;

    /**
     * Konstant fuer LogLevel - Default Level
     */
    public static final int LOGLEVEL_DEFAULT = 1;

    /**
     * Level in dem Meldungen in die Logdatei geschrieben werden. Je hoeher das
     * Level desto ausfuehrlicher wird geloggt.
     */
    public static int logLevel = LOGLEVEL_NOLOG;

    /**
     * Konvertiert einen String in einen Integer
     * 
     * @param s
     *            Eingabewert
     * @return 0 falls ein Fehler aufgetreten ist, ansonsten einen Integer Wert
     */
    public static int strToInt(String s)
    {
        try
        {
            return Integer.parseInt(s);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static int strToInt(String s, int i)
    {
        try
        {
            return Integer.parseInt(s, i);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static int strToInt(StringBuffer sb)
    {
        return strToInt(sb.toString());
    }

    public static long strToLong(String s)
    {
        try
        {
            // A leading char that is not a digit returns 0, so "-5" and " 5" give 0 here, while
            // strToInt("-5") gives -5. An empty string fails in Long.parseLong and gives 0.
            if (s == null
                    || (s.length() > 0 && !Character.isDigit(s.charAt(0))))
            {
                return 0;
            }
            else
            {
                return Long.parseLong(s);
            }
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static int strToIntDef(String s, int defaultValue)
    {
        try
        {
            // Same leading-digit rule as strToLong: a negative number or empty text yields
            // defaultValue.
            if (s == null
                    || (s.length() > 0 && !Character.isDigit(s.charAt(0))))
            {
                return defaultValue;
            }
            else
            {
                return Integer.parseInt(s);
            }
        }
        catch (Exception ex)
        {
            return defaultValue;
        }
    }

    public static String intToStr(int i)
    {
        try
        {
            return Integer.toString(i);
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String intToStr(int i, int len)
    {
        try
        {
            String s = Integer.toString(i);
            // Shorter results get leading zeros and longer ones keep the last len chars: (42, 4)
            // gives "0042" and (12345, 3) gives "345".
            if (s.length() <= len)
            {
                while (s.length() < len)
                {
                    s = "0" + s;
                }
                return s;
            }
            else
            {
                s = s.substring(s.length() - len, s.length());
                return s;
            }
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String longToStr(long l)
    {
        try
        {
            return Long.toString(l);
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static double strToDouble(String s)
    {
        if (s == null)
        {
            return 0;
        }
        try
        {
            // Trimmed first, so the comma fallback also works on the trimmed text. "3,5" gives
            // 3.5; "1.234,5" becomes "1.234.5", which fails and gives 0.0.
            s = s.trim();
            Double d = new Double(s);
            return d.doubleValue();
        }
        catch (Exception e)
        {
            // Fallback: German decimal character (," als dezimaltrennzeichen),
            // auf "." ändern
            try
            {
                char[] neuValue = new char[s.length()];
                for (int i = 0; i < s.length(); i++)
                {
                    if (s.charAt(i) != ',')
                        neuValue[i] = s.charAt(i);
                    else
                        neuValue[i] = '.';
                }
                Double d = new Double(new String(neuValue));
                return d.doubleValue();
            }
            catch (Exception ex)
            {
                return 0.0;
            }
        }
    }

    /**
     * Wandelt einen String in eine Extended Double um
     * 
     * @param s
     *            Eingabewert
     * @return 0 falls ein Fehler aufgetreten ist, ansonsten Eingabewert als
     *         Double
     */
    public static double strToExt(String s)
    {
        return strToDouble(s);
    }

    public static String getMissingDataValue()
    {
        return missingDataValue;
    }

    public static void setMissingDataValue(String value)
    {
        missingDataValue = value;
    }

    public static void activateMissingDataException(boolean throwException)
    {
        missingDataException = throwException;
    }

    public static void activateEmulateDllErrors(boolean emulate)
    {
        emulateDllErrors = emulate;
    }

    public static boolean throwMissingDataException()
    {
        return missingDataException;
    }

    public static boolean getEmulateDllErrors()
    {
        return emulateDllErrors;
    }

    public static int power(int a, int b)
    {
        // For b < 0 the loop never runs and a is returned, so power(10, -1) is 10. Results past
        // the int range wrap.
        if (b == 0)
            return 1;

        int result = a;

        for (int i = 2; i <= b; i++)
            result = result * a;

        return result;

    }

    /**
     * The value is narrowed to float before scaling, so only about 7 significant digits survive.
     * Example: roundValue(3.14159, 2) is Math.round(314.159) / 100 = 3.14.
     */
    public static double roundValue(double d, int stellen)
    {
        double faktor = power(10, stellen);
        float f = (float) d;
        return (double) (Math.round(f * faktor)) / faktor;
    }

    public static String copy(String s, int start, int len)
    {
        // len counts chars from start, so copy("abcd", 1, 2) gives "bc".
        return s.substring(start, start + len);
    }

    /**
     * Erzeugt ein Kopie eines String Arrays
     * 
     * @param sArr
     *            String
     * @return String neuer String
     */
    public static String[] copy(String[] sArr)
    {
        String[] newArr = new String[sArr.length];
        for (int i = 0; i < newArr.length; i++)
        {
            newArr[i] = sArr[i];
        }
        return newArr;
    }

    /**
     * Wandelt einen Hex-String (max. 16 Zeichen) in einen Integer um.
     */
    public static final int hexToInt(String hex)
            throws NumberFormatException
    {
        // Each digit shifts the value 4 bits left, and Character.digit accepts both cases: "1A"
        // gives 26. An int keeps only the low 32 bits, so only the last 8 digits of a longer
        // string count.
        int len = hex.length();
        int l = 0;
        int i = 0;
        int c;

        if (len > 16)
            throw new NumberFormatException();

        while (i < len)
        {
            l <<= 4;
            c = Character.digit(hex.charAt(i), 16);

            if (c < 0)
                throw new NumberFormatException(); // If any invalid character
                                                   // is found

            l |= c;
            i++;
        }

        return l;
    }

    /**
     * Wandelt einen Hex-String (max. 16 Zeichen) in einen Long um.
     */
    public static final long hexToLong(String hex)
            throws NumberFormatException
    {
        // Sixteen digits fill all 64 bits, so "FFFFFFFFFFFFFFFF" gives -1.
        int len = hex.length();
        long l = 0;
        int i = 0;
        int c;
        if (len > 16)
            throw new NumberFormatException();

        while (i < len)
        {
            l <<= 4;
            c = Character.digit(hex.charAt(i), 16);

            if (c < 0)
                throw new NumberFormatException(); // If any invalid character
                                                   // is found

            l |= c;
            i++;
        }

        return l;
    }

    public static String hexToBin(String s)
    {
        int i = Integer.parseInt(s, 16);
        return intToBinStr(i);
    }

    public static String hexToAsciiStr(String hex)
    {
        String res = "";

        // The input is read as hex pairs, one char per pair: "4845" gives "HE". A trailing odd
        // digit is ignored.
        String[] hexValAsBytes = strToByteArr(hex);
        for (int i = 0; i < hexValAsBytes.length; i++)
        {
            int b = hexToInt(hexValAsBytes[i]);
            res += String.valueOf((char) b);

        }

        return res;

    }

    public static String intToBinStr(int i)
    {
        // Only the low 8 bits are kept: 5 gives "00000101" and 0x1FF gives "11111111", so hexToBin
        // reports only the low byte.
        String result = Integer.toBinaryString(i & 0xFF);
        int l = result.length();

        if (l < 8)
        {
            StringBuffer sb = new StringBuffer();
            for (int n = 0; n < 8 - l; n++)
            {
                sb.append('0');
            }
            sb.append(result);

            return new String(sb);
        }
        else
            return result;

    }

    public static String intToHex(int i)
    {
        try
        {
            return Integer.toHexString(i).toUpperCase();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Wandelt Integer in Hex-String konvertiert. Es wird entweder mit '0' i
     * nfuehrenden Nullen aufgefuellt oder nur die letzten a hex Stellen
     * zurueckgegeben.
     * 
     * @param i
     *            Eingabewert
     * @param len
     *            Laenge es zurueckzugebenen Strings
     * @return Erzeugter Hex-String
     */
    public static String intToHex(int i, int len)
    {
        // Negative values print as 8-digit two's complement before cutting: (-1, 2) gives "FF",
        // and (255, 4) gives "00FF".
        String result = Integer.toHexString(i).toUpperCase();
        int l = result.length();

        if (l < len)
        {
            StringBuffer sb = new StringBuffer();
            for (int n = 0; n < len - l; n++)
            {
                sb.append('0');
            }
            sb.append(result);

            result = new String(sb);
        }
        else if (l > len)
        {
            result = result.substring(l - len, l);
        }

        return result;

    }

    /**
     * Wandelt Integer in Hex-String und fuellt diesen mit fuehrenden Nullen
     * ('0') auf
     * 
     * @param i
     *            Eingabewert
     * @param len
     *            Laenge es zurueckzugebenen Strings
     * @return Erzeugter Hex-String
     */
    public static String intToHexFill(int i, int len)
    {
        // Never shortens, so (0x1234, 2) gives "1234".
        String result = Integer.toHexString(i).toUpperCase();
        int l = result.length();

        if (l < len)
        {
            StringBuffer sb = new StringBuffer();
            for (int n = 0; n < len - l; n++)
            {
                sb.append('0');
            }
            sb.append(result);

            result = new String(sb);
        }

        return result;

    }

    /**
     * Konvertiert Long in Hex-String und fuellt diesen mit '0'n vor. Ist der
     * String groesser als 'len' Zeichen, so wird nur der letzte Teil des
     * Hex-Zahl zurueckgegeben.
     * 
     * @param lo
     *            Eingabewert
     * @param len
     *            Laenge es zurueckzugebenen Strings
     * @return Erzeugter Hex-String
     */
    public static String longToHex(long lo, int len)
    {
        // Long counterpart of intToHex: (-1, 4) gives "FFFF".
        String result = Long.toHexString(lo).toUpperCase();
        int l = result.length();

        if (l < len)
        {
            StringBuffer sb = new StringBuffer();
            for (int n = 0; n < len - l; n++)
            {
                sb.append('0');
            }
            sb.append(result);

            return new String(sb);
        }
        else if (l > len)
        {
            return result.substring(l - len, l);
        }
        else
        {
            return result;
        }
    }

    /**
     * Wandelt String in Hex-String konvertiert. Es wird entweder mit '0' i
     * nfuehrenden Nullen aufgefuellt oder nur die letzten a hex Stellen
     * zurueckgegeben.
     * 
     * @param s
     *            Eingabewert (String)
     * @param len
     *            Laenge es zurueckzugebenen Strings
     * @return Erzeugter Hex-String
     */
    public static String strToHex(String s, int len)
    {
        // s must be a decimal int string: ("255", 4) gives "00FF".
        return intToHex(Integer.parseInt(s), len);
    }

    /**
     * Konvertiert Dezimalzahlen, indem das Dezimaltrennzeichen "," gegen "."
     * ausgetauscht wird
     * 
     * @param value
     *            Eingabewert
     * @return Erzeugter double Wert
     */
    public static double decimalConverter(String value)
    {
        StringBuffer sb = new StringBuffer(value);

        for (int t = 0; t < sb.length(); t++)
        {
            if (sb.charAt(t) == ',')
            {
                sb.setCharAt(t, '.');
            }
        }

        return strToDouble(new String(sb));
    }

    public static String[] splitString(String s)
    {
        return splitString(s, ' ');
    }

    /**
     * Zerlegt einen String entsprechend des Trennzeichen. In diesem Fall
     * erfolgt dies mittels einem "String Tokenizer".
     * 
     * @param separator
     *            Trennzeichen
     * @return Erzeugtes String Array
     */
    public static String[] splitString(String s, char separator)
    {
        return splitString(s, separator + "");
    }

    /**
     * Zerlegt einen String entsprechend des Trennzeichen. In diesem Fall
     * erfolgt dies mittels einem "String Tokenizer".
     * 
     * @param separator
     *            Trennzeichen
     * @return Erzeugtes String Array
     */
    public static String[] splitString(String s, String separator)
    {
        Vector v = new Vector();

        // Each char of separator is a separate delimiter, and runs of delimiters produce no empty
        // tokens: "a  b" gives ["a", "b"].
        StringTokenizer t = new StringTokenizer(s, separator);

        while (t.hasMoreTokens())
        {
            v.addElement(t.nextToken());
        }

        int count = v.size();

        String[] result = new String[count];

        for (int n = 0; n < count; n++)
            result[n] = (String) v.elementAt(n);

        return result;

    }

    public static String strArrToStr(String[] strArr)
    {
        String s = "";
        for (int i = 0; i < strArr.length; i++)
        {
            if (i > 0)
            {
                s += " ";
            }
            s += strArr[i];
        }
        return s;
    }

    public static Integer[] splitStringAsIntegers(String s, char separator)
    {
        ArrayList<Integer> result = new ArrayList<Integer>();

        StringTokenizer t = new StringTokenizer(s, "" + separator);

        while (t.hasMoreTokens())
        {
            // A token that is not a decimal int throws NumberFormatException and no partial result
            // is returned.
            result.add(Integer.parseInt(t.nextToken()));
        }

        return result.toArray(new Integer[0]);

    }

    /**
     * Format 2 dezimal Stellen vorne mit "0"
     * 
     * @param value
     *            Wert vor dem 2 Stellen eingefuegt werden
     * 
     * @return Zeichenfolge
     */
    public static String format2(int value)
    {
        // Pads only 0..9. Negative values and values with two or more digits are returned
        // unchanged.
        if (value >= 0 & value < 10)
        {
            return "0" + Integer.toString(value);
        }
        else
        {
            return Integer.toString(value);
        }
    }

    /**
     * Format 2 dezimal Stellen vorne mit "0"
     * 
     * @param value
     *            Wert vor dem 2 Stellen eingefuegt werden
     * 
     * @return Zeichenfolge
     */
    public static String format2(long value)
    {
        if (value >= 0 & value < 10)
        {
            return "0" + longToStr(value);
        }
        else
        {
            return longToStr(value);
        }
    }

    public static String format5(int value)
    {
        // Non-negative values are padded to five digits (42 gives "00042"). Negative values are
        // returned unpadded.
        if (value >= 0)
        {
            String s = Integer.toString(value);

            StringBuffer sb = new StringBuffer();
            int l = s.length();
            for (; l < 5; l++)
            {
                sb.append("0");
            }
            sb.append(s);

            return new String(sb);
        }
        else
        {
            return Integer.toString(value);
        }
    }

    /**
     * Wandelt alle ungueltigen Zeichen ( <= 32 und >= 127) in Escape-Notation
     * um
     * 
     * @param data
     *            In ASCII umzuwandelnde Daten
     * @return Konvertierte Daten
     */
    public static String formatLogData(String data)
    {
        StringBuffer result = new StringBuffer();
        for (int n = 0; n < data.length(); n++)
        {
            char c = data.charAt(n);
            int code = (int) c;
            // Space (32) is escaped as well: "A B" becomes "A[32]B".
            if (code > 32 && code < 127)
            {
                result.append(c);
            }
            else
            {
                result.append('[');
                result.append(Integer.toString(code));
                result.append(']');
            }
        }
        return new String(result);
    }

    /**
     * Wandelt Integer in einen String. Ist der String kuerzer als digits, so
     * werden vorne '0' angefuegt.
     * 
     * @param value
     *            Eingabewert
     * @param digits
     *            Mindestanzahl der Stellen
     * @return Formatierter String
     */
    public static String format0(int value, int digits)
    {
        // The sign is written before the zero padding and is not counted in digits: (-5, 3) gives
        // "-005".
        boolean isNegative = false;
        if (value < 0)
        {
            isNegative = true;
            value = -value;
        }
        String s = Integer.toString(value);

        StringBuffer sb = new StringBuffer();
        if (isNegative)
            sb.append('-');

        int l = s.length();
        for (; l < digits; l++)
        {
            sb.append("0");
        }
        sb.append(s);

        return new String(sb);
    }

    /**
     * Wandelt einen Hex String in ein Array von Bytes um. Bytes werden durch 2
     * "Hex Zeichen" dargestellt.
     * 
     * @param s
     *            Eingabewert (Hex String)
     * @return Erzeugtes String Array
     */
    public static String[] strToByteArr(String s)
    {
        int u = 0;
        int t = 0;
        // Sized for whole pairs: each odd index k closes the pair that started at k - 1. "ABC"
        // gives ["AB"].
        String[] bArr = new String[s.length() / 2];

        for (int k = 0; k < s.length(); k++)
        {
            if (odd(k))
            {
                bArr[t] = s.substring(u, u + 2);
                t++;
                u = u + 2;
            }
        }
        return bArr;
    }

    /**
     * Ersetzt einen String an einem String an einer bestimmten Position
     * 
     * @param inStr
     *            neuer String
     * @param oldStr
     *            Bestehender String
     * @param pos
     *            Position des Einfuegens im Bestehenden String
     * @return Erzeugter String
     */
    public static String replaceStrAt(String inStr, String oldStr, int pos)
    {
        // pos is 1-based and the char at pos is replaced: ("X", "abcd", 2) gives "aXcd". A pos of
        // 0 throws.
        String part1 = oldStr.substring(0, pos - 1);
        String part2 = oldStr.substring(pos);
        String newStr = part1 + inStr + part2;
        return newStr;
    }

    /**
     * Fuegt einen String in eine String an einer bestimmten Position ein
     * 
     * @param inStr
     *            Einzufuegender String
     * @param oldStr
     *            Bestehender String
     * @param pos
     *            Position des Einfuegens im Bestehenden String
     * @return Erzeugter String
     */
    public static String insertStr(String inStr, String oldStr, int pos)
    {
        // pos is 1-based and inStr goes before the char at pos: ("X", "abcd", 2) gives "aXbcd".
        String part1 = oldStr.substring(0, pos - 1);
        String part2 = oldStr.substring(pos - 1);
        String newStr = part1 + inStr + part2;
        return newStr;
    }

    /**
     * Rundet einen Double Wert zu einem Integer
     * 
     * @param d
     *            Eingabewert (Double)
     * @return gerundeter Integer Wert
     */
    public static int round(double d)
    {
        // Narrowing to float and Math.round(float) give an int. Halves round up, so 2.5 gives 3
        // and -2.5 gives -2. Values beyond the int range come out as Integer.MAX_VALUE or
        // MIN_VALUE.
        float f = (float) d;
        return java.lang.Math.round(f);
    }

    /**
     * Wandelt einen Double Wert in einen Integer
     * 
     * @param d
     *            Eingabewert (Double)
     * @return Integer Wert
     */
    public static int doubleToInt(double d)
    {
        return AdpTools.round(d);
    }

    /**
     * Wandelt einen Double Wert in einen Long
     * 
     * @param d
     *            Eingabewert (Double)
     * @return Long Wert
     */
    public static long doubleToLong(double d)
    {
        return Math.round(d);
    }

    /**
     * Ersetzt einen String in einem String
     * 
     * @param inStr
     *            Bestehender String
     * @param strToReplace
     *            zu ersetzender String
     * @param strToInsert
     *            eingefuegter String
     * @return Ergebnis
     */
    public static String replaceAll(String inStr, String strToReplace,
            String strToInsert)
    {
        int index = inStr.indexOf(strToReplace, 0);
        String part1 = "";
        String part2 = "";
        while (index >= 0)
        {
            part1 = inStr.substring(0, index);

            part2 = "";
            if (index + strToReplace.length() < inStr.length())
            {
                part2 = inStr.substring(index + strToReplace.length());
            }

            inStr = part1 + strToInsert + part2;

            // hinter dem eingefuegten Text weitersuchen
            index = inStr.indexOf(strToReplace, index + strToInsert.length());
        }
        return inStr;
    }

    /**
     * Ersetzt den ersten String in einem String
     * 
     * @param inStr
     *            Bestehender String
     * @param strToReplace
     *            zu ersetzender String
     * @param strToInsert
     *            eingefuegter String
     * @return Ergebnis
     */
    public static String replaceFirst(String inStr, String strToReplace,
            String strToInsert)
    {
        int index = inStr.indexOf(strToReplace, 0);
        String part1 = "";
        String part2 = "";

        if (index >= 0)
        {
            part1 = inStr.substring(0, index);

            part2 = "";
            if (index + strToReplace.length() < inStr.length())
            {
                part2 = inStr.substring(index + strToReplace.length());
            }

            inStr = part1 + strToInsert + part2;
        }
        return inStr;
    }

    /**
     * Konvertiert Character (0-9) in numerischen Wert
     * 
     * @param c
     *            Eingabewert
     * @return 0 bis 9, wenn es ein numerischen Wert der betreffenden Zahl ist,
     *         ansonsten -1
     */
    public static int chrToInt(char c)
    {
        switch (c)
        {
        case '0':
            return 0;
        case '1':
            return 1;
        case '2':
            return 2;
        case '3':
            return 3;
        case '4':
            return 4;
        case '5':
            return 5;
        case '6':
            return 6;
        case '7':
            return 7;
        case '8':
            return 8;
        case '9':
            return 9;
        default:
            return -1;
        }
    }

    public static int asc(char c)
    {
        return (int) c;
    }

    /**
     * Erzeugt ASCII Hex Zahlen aus Ascii-String. Z.B: HE => 48 45
     * 
     * @param s
     *            Ascii Zeichenfolge
     * @return Erzeugt Hex-String
     */

    public static String strToHexAsciiCode(String s)
    {
        String tmpText = "";
        String tmpValue;
        int asciiValue;

        for (int i = 0; i < s.length(); i++)
        {
            asciiValue = asc(s.charAt(i));
            // Only the last two hex digits of each char code are kept, so codes above 0xFF lose
            // their high digits.
            tmpValue = intToHex(asciiValue, 2);
            tmpText = tmpText + tmpValue;
        }
        return tmpText.trim();
    }

    /**
     * Wandelt ein String Array in einen String um. Die einzelnen Elemente
     * werden mit separator getrennt
     * 
     * @param strArr
     *            Eingabewert
     * @param separator
     *            Trennzeichen
     * @return String mit Trennzeichen
     */
    public static String strArrToStr(String[] strArr, String separator)
    {
        String s = "";

        // The array needs at least one element; an empty one makes strArrToStr throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < strArr.length - 1; i++)
            s += strArr[i] + separator;

        s += strArr[strArr.length - 1];

        return s;
    }

    public static String getAnswerAsHex(String answer, String bNr_G)
    {
        String[] answerArr = splitString(answer, ' ');
        return getAnswerAsHex(answerArr, bNr_G);
    }

    /**
     * Picks 1-based elements of answer by the list in bNr_G and joins them as hex. Each element
     * must be a decimal number; intToHexFill pads it to two digits but never cuts it, so 300 gives
     * "12C". Numbers in bNr_G are split by '/' (single elements) or '-' (a range between two
     * numbers). Example: answer "10 255 1 2" with "1/3-4" gives "0A" + "01" + "02" = "0A0102".
     */
    public static String getAnswerAsHex(String[] answer, String bNr_G)
    {
        String tmpByte = "";
        String valueStr = "";

        int byte1 = -1;
        int byte2 = -1;

        boolean collect = false;

        // Only the separator form is parsed char by char. A bare number takes the else branch,
        // which returns "NA" when the index is out of range.
        if (bNr_G.indexOf("/") > -1 || bNr_G.indexOf("-") > -1)
        {
            for (int i = 0; i < bNr_G.length(); i++)
            {
                // Falls aktuelles Element kein "/" oder "-" (Trennzeichen
                // zwischen bNr_G Elementen)
                // -> dann Element zu String hinzufuegen
                if (bNr_G.charAt(i) != '/' && bNr_G.charAt(i) != '-')
                {
                    // Digits are collected until a separator or the end of bNr_G, where the
                    // collected number becomes byte1, or byte2 if byte1 is already set.
                    tmpByte = tmpByte + bNr_G.charAt(i);

                    // falls aktuelles Element das letzte diese ACTION ist
                    // ("bNr_G" Tabelle ist meist "durch Klammern" aufgefuellt)
                    // -> dann ... String wandeln (starter/endemer)
                    if (i == bNr_G.length() - 1)
                    {
                        // starter
                        if (byte1 == -1)
                        {
                            byte1 = Integer.parseInt(tmpByte.trim());
                        }
                        else
                        {
                            byte2 = Integer.parseInt(tmpByte.trim());
                        }

                        collect = true;
                    }
                }
                // dann Array mit starter und endemer befuellen
                else
                {
                    // starter
                    if (byte1 == -1)
                    {
                        // An empty number, as in a leading or doubled separator, makes
                        // Integer.parseInt throw NumberFormatException.
                        byte1 = Integer.parseInt(tmpByte.trim());

                        // ggf. endemer (da Start- und Stop-Byte durch "/"
                        // getrennt ist)
                        if (bNr_G.charAt(i) == '/')
                        {
                            // After '/', byte1 is emitted alone. After '-', collecting waits for
                            // the second number so that both ends form a range.
                            collect = true;
                        }
                    }
                    // endemer
                    else
                    {
                        byte2 = Integer.parseInt(tmpByte.trim());

                        collect = true;
                    }

                    tmpByte = "";
                }

                if (collect)
                {
                    if (byte2 > -1)
                    {
                        // Element laeuft "rueckwaerts"
                        if (byte1 > byte2)
                        {
                            // A range written high to low, such as "4-3", emits answer[3] and then
                            // answer[2].
                            for (int j = byte1; j >= byte2; j--)
                            {
                                // Indexes past the end of answer are skipped without output, so
                                // the result can be shorter than the list asks for.
                                if (answer.length > j - 1)
                                {
                                    valueStr = valueStr
                                            + intToHexFill(Integer
                                                    .parseInt(answer[j - 1]), 2);
                                }
                            }
                        }
                        // Standard-Loesung
                        else
                        {
                            for (int j = byte1; j <= byte2; j++)
                            {
                                if (answer.length > j - 1)
                                {
                                    valueStr = valueStr
                                            + intToHexFill(Integer
                                                    .parseInt(answer[j - 1]), 2);
                                }
                            }
                        }
                    }
                    // nur ein Byte auslesen
                    else
                    {
                        if (answer.length > byte1 - 1)
                        {
                            valueStr = valueStr
                                    + intToHexFill(Integer
                                            .parseInt(answer[byte1 - 1]), 2);
                        }
                    }

                    // Resetting both ends lets the next '/' or '-' group start fresh.
                    byte1 = -1;
                    byte2 = -1;

                    collect = false;
                }
            }
        }
        // Falls die "bNr_G" Tabelle nicht "durch Klammern" aufgefuellt wurde
        else
        {
            // A bare number selects one element. If it is below 1 or past the end, "NA" is
            // returned.
            byte1 = Integer.parseInt(bNr_G);
            valueStr = "NA";

            if (byte1 > 0 && answer.length > byte1 - 1)
            {
                int iTmp = Integer.parseInt(answer[byte1 - 1]);

                valueStr = intToHexFill(iTmp, 2);
            }

        }

        return valueStr;
    }

    public static String[] splitAdjustCommandsA(String[] commands)
    {
        return splitAdjustCommandsA(commands, 1);
    }

    /**
     * Commands are classified by the first char of their second space-separated token: 'D' goes to
     * the D list, anything else to the A list. Every command from startIndex on needs at least two
     * tokens, or cmds[1] throws. The one-argument form starts at 1, so element 0 is never
     * included.
     */
    public static String[] splitAdjustCommandsA(String[] commands,
            int startIndex)
    {
        // Counter ...
        int a = 0;
        int aCount = 0;

        // Ueber alle Kommandos laufen und ermitteln um wie viele Kommandos es
        // sich bei A-Steuerbits handelt
        for (int i = startIndex; i < commands.length; i++)
        {
            String[] cmds = AdpTools.splitString(commands[i], " ");

            if (cmds[1].charAt(0) != 'D')
            {
                aCount++;
            }
        }

        // Array fuer entsprechende Anzahl an Kommandos vorbereiten
        String[] commandsA = new String[aCount];

        // Ueber alle Kommandos laufen
        for (int i = startIndex; i < commands.length; i++)
        {
            // Falls es sich um ein A-Steuerbit handelt ...
            String[] cmds = AdpTools.splitString(commands[i], " ");
            if (cmds[1].charAt(0) != 'D')
            {
                // -> dann Kommando zum Array hinzufuegen
                commandsA[a] = commands[i];
                // und Counter erhoehen
                a++;
            }
        }
        return commandsA;
    }

    public static String[] splitAdjustCommandsD(String[] commands)
    {
        return splitAdjustCommandsD(commands, 1);
    }

    /**
     * Mirror of splitAdjustCommandsA with the test reversed. Together the two split every command
     * from startIndex on.
     */
    public static String[] splitAdjustCommandsD(String[] commands,
            int startIndex)
    {
        // Counter ...
        int d = 0;
        int dCount = 0;

        // Ueber alle Kommandos laufen und ermitteln um wie viele Kommandos es
        // sich bei D-Steuerbits handelt
        for (int i = startIndex; i < commands.length; i++)
        {
            String[] cmds = AdpTools.splitString(commands[i], " ");

            if (cmds[1].charAt(0) == 'D')
            {
                dCount++;
            }
        }

        // Array fuer entsprechende Anzahl an Kommandos vorbereiten
        String[] commandsD = new String[dCount];

        // Ueber alle Kommandos laufen
        for (int i = startIndex; i < commands.length; i++)
        {
            // Falls es sich um ein D-Steuerbit handelt ...
            String[] cmds = AdpTools.splitString(commands[i], " ");
            if (cmds[1].charAt(0) == 'D')
            {
                // -> dann Kommando zum Array hinzufuegen
                commandsD[d] = commands[i];
                // und Counter erhoehen
                d++;
            }
        }

        return commandsD;
    }

    /**
     * Struktur, die Commands des Fehlerspeichers in Arten unterteilt
     * 
     */
    public static class FaultcodeCommandsClass
    {
        /**
         * Empty arrays by default, so an unfilled instance never holds null lists.
         */
        public String[] r_cmds = new String[0];

        public String[] fi_cmds = new String[0];

        public String[] ff_cmds = new String[0];
    }

    /**
     * Unterteilt String[] mit Fehlerspeicher-Commands in verschiedene
     * FehlerArrten.
     * 
     * @param commands
     *            String[] mit Commands
     * @return Struktur, die die Commands in Arten unterteilt
     */
    public static FaultcodeCommandsClass splitReadFaultcodesCommands(
            String[] commands)
    {
        FaultcodeCommandsClass commandsR = new FaultcodeCommandsClass();

        int r = 0;
        int rCount = 0;
        int fi = 0;
        int fiCount = 0;
        int ff = 0;
        int ffCount = 0;

        for (int i = 0; i < commands.length; i++)
        {
            if (commands[i].charAt(0) == 'R')
            {
                rCount++;
            }
        }
        for (int i = 0; i < commands.length; i++)
        {
            if (commands[i].substring(0, 2).equalsIgnoreCase("FI"))
            {
                fiCount++;
            }
        }

        for (int i = 0; i < commands.length; i++)
        {
            if (commands[i].substring(0, 2).equalsIgnoreCase("FF"))
            {
                ffCount++;
            }
        }

        commandsR.r_cmds = new String[rCount];
        commandsR.fi_cmds = new String[fiCount];
        commandsR.ff_cmds = new String[ffCount];

        // The else-if chain must match the three counting loops, or an array index overflows. A
        // command starting with 'R' can never start with "FI" or "FF", so the counts agree.
        for (int i = 0; i < commands.length; i++)
        {
            if (commands[i].charAt(0) == 'R')
            {
                commandsR.r_cmds[r] = commands[i];
                r++;
            }
            else if (commands[i].substring(0, 2).equalsIgnoreCase("FI"))
            {
                commandsR.fi_cmds[fi] = commands[i];
                fi++;
            }
            else if (commands[i].substring(0, 2).equalsIgnoreCase("FF"))
            {
                commandsR.ff_cmds[ff] = commands[i];
                ff++;
            }
        }

        return commandsR;
    }

    /**
     * Fuegt hexVal in das '?' des cmd ein
     * 
     * @param cmd
     *            Form CAN-cmd --> z.B. "SLC 26 ?"
     * @param hexVal
     *            Form 12345678
     * @return neuen cmd ( z.B. cmd= "SLC 26 _12_34_56_78")
     */
    public static String insertInToCmd(String cmd, String hexVal)
    {
        return insertInToCmd(cmd, hexVal, '_');
    }

    /**
     * The hex digits are split into pairs with c between them. A '_' is put before the first pair
     * unless the '?' already follows one, and that prefix is '_' whatever c is. Only the first '?'
     * is replaced. A cmd without '?' comes back unchanged. A '?' at index 0 makes charAt(-1)
     * throw.
     */
    public static String insertInToCmd(String cmd, String hexVal, char c)
    {
        StringBuffer tmpcmd = new StringBuffer();
        int offset = 0;

        if (cmd.indexOf("?") != -1)
        {
            tmpcmd.append(hexVal);
            for (int i = 0; i < hexVal.length(); i++)
            {
                // An insert happens at odd i from 3 on, and offset counts the separators already
                // added. For "12345678" the inserts land at 2, 5 and 8, giving "12_34_56_78".
                if (((i & 1) != 0) && i > 1)
                {
                    tmpcmd.insert(i + (-1) + offset, c);
                    offset++;
                }
            }
            if (cmd.charAt(cmd.indexOf("?") - 1) != '_')
                cmd = replaceFirst(cmd, "?", "_?");

            cmd = replaceFirst(cmd, "?", tmpcmd.toString());
            return cmd;
        }
        return cmd;
    }

    /**
     * Ermittelt, ob angegebenes Zeichen eine Ziffer ist
     */
    public static boolean isNumeric(char value)
    {
        String tmp = value + "";
        return isNumeric(tmp);
    }

    /**
     * Ermittelt, ob angegebener Wert eine Zahl ist
     */
    public static boolean isNumeric(String value)
    {
        // Wert ist eine Zahl, falls er sich mit Long.parseLong konvertieren
        // laesst. Eine Exception signalisiert, dass es sich nicht um eine
        // Zahl handelt.
        boolean hex = false;
        try
        {
            // Besonderheit: Wert beginnt mit 0x, dann hexadezimal auswerten
            if (value.length() > 2 && value.substring(0, 2).equals("0x"))
                hex = true;

            if (hex)
                hexToLong(value.substring(2));
            else
                Long.parseLong(value);
            // Parseing erfolgreich -> zahl!
            return true;
        }
        catch (Exception ex)
        {
            // Parseing fehlgeschlagen -> keine Zahl!
            return false;
        }
    }

    /**
     * Bestimmt die Anzahl der Bytes (1 - 9) in die der uebergebene Wert
     * "hineinpasst".
     * 
     * @param iVal
     *            Ermittelter Wert
     * @return Anzahl der Bytes (1 - 9), in die der Wert passt
     */
    public static int nbrOfBytes(long iVal)
    {
        // Finds the smallest i with iVal < 256^i: 255 gives 1, 256 gives 2, any negative value
        // gives 1. Every long is below 256^8, so the loop ends by i = 8.
        int nOfBytes = 0;
        for (int i = 1; nOfBytes == 0 && i < 10; i++)
        {
            if (iVal < Math.pow(256, i))
            {
                nOfBytes = i;
            }
        }
        return nOfBytes;
    }

    /**
     * Erstes Zeichen des uebergenenen Werts wird zum Grossbuchstaben
     * transferiert.
     * 
     * @param value
     *            Ausgangswert
     * @return Wert, dessen erstes Zeichen ein Grossbuchstabe ist
     */
    public static String upperCaseFirst(String value)
    {
        if (value != null && !value.equals(""))
        {
            // Null and empty input both return an empty string.
            value = value.substring(0, 1).toUpperCase() + value.substring(1);
        }
        else
        {
            return "";
        }
        return value;
    }

    /**
     * Ermittelt ob uebergebene Integer-Wert innerhalb von einer oder mehreran
     * |-getrennten Ranges liegt.
     * 
     * @param val
     *            Zu ermittelnder Wert
     * @param ranges
     *            Range, in der der Wert liegen soll. Notation: [5:6] bzw.
     *            [5:8]|[11:12]
     * @param sep
     *            Trennzeichen der Zahlen innerhalb des Range (bsp.
     *            Range-Option in EINST-Zeile oder &sf3n800)
     * @return Liegt der Wert innerhalb eines der Ranges, so wird true
     *         zurueckgegeben, ansonsten false
     */
    public static boolean inRanges(int val, String ranges, String sep)
    {
        // splitString takes each char of the separator as a delimiter, so both '\' and '|' split
        // here. "[5:8]|[11:12]" becomes "5:8" and "11:12".
        ranges = ranges.replaceAll("\\[", "").replaceAll("\\]", "");
        String[] arr = splitString(ranges, "\\|");
        for (int i = 0; i < arr.length; i++)
        {
            if (AdpTools.inRange(AdpTools.intToStr(val), arr[i], sep))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Ermittelt ob uebergebene Werte innerhalb der uebergebenen Range liegen.
     * 
     * @param val
     *            Zu testender Wert
     * @param range
     *            Range der Zahlen innerhalb des Range (bsp. Range-Option in
     *            EINST-Zeile oder &sf3n800)
     * @return Ist der Wert innerhalb des Ranges, so wird true zurueckgegeben,
     *         ansonsten false
     */
    public static boolean inRange(String val, String range)
    {
        return inRange(val, range, ":");
    }

    /**
     * Ermittelt ob uebergebene Werte innerhalb der uebergebenen Range liegen.
     * 
     * @param val
     *            Zu testender Wert
     * @param range
     *            Range der Zahlen innerhalb des Range (bsp. Range-Option in
     *            EINST-Zeile oder &sf3n800)
     * @param sep
     *            Trennzeichen der Zahlen innerhalb des Range (bsp. Range-Option
     *            in EINST-Zeile oder &sf3n800)
     * @return Ist der Wert innerhalb des Ranges, so wird true zurueckgegeben,
     *         ansonsten false
     */
    public static boolean inRange(String val, String range, String sep)
    {
        double min;
        double max;
        double tmpVal;

        boolean result = true;

        // Bounds are only parsed when sep appears after index 0. Otherwise the value must equal
        // range after removing every 'H' and trimming. Bounds are inclusive.
        if (range.indexOf(sep) > 0)
        {
            // wird im Value "H" gefunden, dann in der Range auch "H"
            // erwarten
            if (val.indexOf("H") > -1)
            {
                int i = val.indexOf("H");

                tmpVal = AdpTools.strToExt(AdpTools.intToStr(AdpTools
                        .hexToInt(val.substring(i + 1))));

                String[] tmpArr = extractVal(range, sep);
                range = tmpArr[1];
                min = AdpTools.strToExt(AdpTools.intToStr(AdpTools
                        .hexToInt(tmpArr[0].substring(tmpArr[0].indexOf("H") + 1))));

                tmpArr = extractVal(range, sep);
                range = tmpArr[1];
                max = AdpTools.strToExt(AdpTools.intToStr(AdpTools
                        .hexToInt(tmpArr[0].substring(tmpArr[0].indexOf("H") + 1))));
            }
            else
            {

                // aktuellen Eingabewert in Double konvertieren
                tmpVal = AdpTools.strToExt(val);

                String[] tmpArr = extractVal(range, sep);
                range = tmpArr[1];
                min = AdpTools.strToExt(tmpArr[0]);

                tmpArr = extractVal(range, sep);
                range = tmpArr[1];
                max = AdpTools.strToExt(tmpArr[0]);
            }

            if (tmpVal < min || tmpVal > max)
            {
                result = false;
            }
        }
        else
        {
            if (!val.replaceAll("H", "").trim().equals(
                    range.replaceAll("H", "").trim()))
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns val when range has no ':' or val lies within it, inclusive. Returns "T20253" when it
     * is outside, and "---" when parsing throws, for example on a bad hex digit or a range with
     * only one number.
     */
    public static String checkRangeAndGetRes(String dType, String val,
            String range)
    {
        String retStr = new String();
        boolean inRange = false;
        double min;
        double max;
        double tmpVal;

        try
        {
            retStr = val;
            if (range.indexOf(":") > 0)
            {
                inRange = true;

                String[] MinMax = AdpTools.splitString(range, ':');

                // HEX values and bounds carry no 'H' prefix here, unlike in inRange.
                if ("HEX".equals(dType))
                {
                    tmpVal = strToDouble(Integer.toString(AdpTools
                            .hexToInt(val)));

                    min = strToDouble(Integer.toString(AdpTools
                            .hexToInt(MinMax[0])));
                    max = strToDouble(Integer.toString(AdpTools
                            .hexToInt(MinMax[1])));
                }
                else
                {
                    tmpVal = strToDouble(val); // aktuellen
                    // Eingabewert in
                    // Double
                    // konvertieren
                    min = strToDouble(MinMax[0]);
                    max = strToDouble(MinMax[1]);
                }

                if (tmpVal < min || tmpVal > max)
                {
                    inRange = false;
                }

                if (!inRange)
                {
                    retStr = "T20253";
                }

            }
        }

        catch (Exception e)
        {
            retStr = "---";
        }
        return retStr;
    }

    /**
     * Ermittelt ob uebergebener String eine Resource ist.
     * 
     * @param str
     *            Zu ermittelnder String
     * @return Handelt es sich beiden String um eine Resource, so wird true
     *         zurueckgegeben, ansonsten false
     */
    public static boolean checkIfResource(String str)
    {
        // Requires 'T' or 'U' first and an isNumeric rest. "T12" is a resource, "T" alone is not,
        // and "T0x1A" also passes.
        if (str.indexOf("T") == 0 || str.indexOf("U") == 0)
        {
            String tmpStr = str.substring(1);
            // Teststelle: String besteht aus Zahlen
            if (isNumeric(tmpStr))
            {
                return true;
            }
        }
        return false;
    }

    public static int secsToTicks(int val)
    {
        // secsToTicks(5) is 90 and ticksToMilliseconds(90) is 5000, so the two are inverses for
        // whole seconds.
        return val * 18;
    }

    /**
     * Wandelt die uebergebenen double Parameter in integer um und gibt deren
     * endsprechende Maximalwert zurueck. Beispiel: d1 = 25,67 d2 = 22,22
     * 
     * Rueckgabewert: 26
     * 
     * @param d1
     *            1. Zu ermittelnder Wert
     * @param d2
     *            2. Zu ermittelnder Wert
     * @return gerundeter Maximalwert
     */
    public static int getGreatestValue(double d1, double d2)
    {
        // Double.compare orders NaN above every number and -0.0 below 0.0. Equal values return d2.
        int i1 = Double.compare(d1, d2);

        if (i1 > 0)
        {
            return doubleToInt(d1);
        }
        else
        {
            return doubleToInt(d2);
        }
    }

    public static String[] extractVal(String s, String sSep)
    {
        String[] sAns = new String[2];
        int iPos = s.indexOf(sSep);
        if (iPos == -1)
        {
            sAns[0] = s;
            sAns[1] = "";
        }
        else
        {
            sAns[0] = s.substring(0, iPos);
            sAns[1] = s.substring(iPos + sSep.length());
        }
        return sAns;
    }

    public static String[] VectorToStrArr(Vector v)
    {
        String[] sArr = new String[v.size()];
        for (int i = 0; i < v.size(); i++)
        {
            // Any element that is not a String throws ClassCastException.
            sArr[i] = (String) v.elementAt(i);
        }
        return sArr;
    }

    /**
     * Adds to the passed Vector itself and returns that same instance.
     */
    public static Vector addStrArrToVector(String[] sArr, Vector v)
    {
        for (int i = 0; i < sArr.length; i++)
        {
            v.add(sArr[i]);
        }
        return v;
    }

    public static String padLeft(String in, int length, char c)
    {
        return padLeft(in, length, c + "");
    }

    public static String padLeft(String in, int length, String s)
    {
        String res = in;

        while (res.length() < length)
        {
            res = s + res;
        }

        return res;
    }

    public static String padRight(String in, int length, char c)
    {
        return padRight(in, length, c + "");
    }

    public static String padRight(String in, int length, String s)
    {
        String res = in;

        while (res.length() < length)
        {
            res = res + s;
        }

        return res;
    }

    public static long hexTo2Compl(String hexVal)
    {
        return hexTo2Compl(hexVal, 0);
    }

    /**
     * With uiMask 0 and fewer than 8 whole bytes, the top bit of the highest whole byte is the
     * sign bit. With a mask, the masked bit field is shifted down and its highest bit is the sign
     * bit. Example: "FF80" with mask 0 is 0xFF80, bit 15 is set, and the result is -128.
     */
    public static long hexTo2Compl(String hexVal, long uiMask)
    {
        long i64Val = AdpTools.hexToLong(hexVal);
        // Byte count rounds down, so for "F80" the sign test is on bit 7. With 8 or more bytes and
        // no mask, the parsed 64-bit value is returned as is.
        int byteCnt = hexVal.length() / 2;
        if ((byteCnt < 8) && (uiMask == 0))
        {
            // Builds byteCnt*8 one-bits. For byteCnt 2, Long.MAX_VALUE >> 48 is 0x7FFF, and the
            // shift-and-or makes 0xFFFF.
            long mask = Long.MAX_VALUE;
            mask >>= (8 - byteCnt) * 8;
            mask = (mask << 1) | 1;
            if (((i64Val >> (byteCnt - 1) * 8) & 0x80) == 0x80)
            {
                // Two's complement negation within the field width: ~0xFF80 & 0xFFFF is 0x7F, plus
                // 1 is 0x80, giving -128.
                i64Val = -1 * ((~i64Val & mask) + 1);
            }
        }
        else if (uiMask != 0)
        {
            // uiMask is nonzero in this branch, so the following loop always ends. It moves the
            // field's lowest mask bit to bit 0. Example: mask 0x0F0 and value 0x0E0 become 0xF and
            // 0xE.
            i64Val &= uiMask;
            while ((uiMask & 1) == 0)
            {
                uiMask >>= 1;
                i64Val >>= 1;
            }
            int hBit = 2;
            long mask = 1;
            // Walks up the contiguous run of mask bits so that mask ends on the run's highest bit.
            // For 0xF it stops at 8.
            while ((uiMask & hBit) == hBit)
            {
                hBit <<= 1;
                mask <<= 1;
            }
            // For 0xE under mask 0xF, bit 8 is set, so the value becomes -((~0xE & 0xF) + 1) = -2.
            if ((i64Val & mask) == mask)
            {
                i64Val = -1 * ((~i64Val & uiMask) + 1);
            }
        }
        return i64Val;
    }

    /**
     * Method creates new String Array and copies the entries of the original
     * String array
     * 
     * @param oldArray
     * @param newSize
     * @return
     */
    public static String[] setLength(String[] oldArray, int newSize)
    {
        // newSize must be at least the old length, or the copy loop throws.
        String[] newArray = new String[newSize];

        for (int i = 0; i < oldArray.length; i++)
            newArray[i] = oldArray[i];

        return newArray;
    }

    /**
     * Method creates new String Array and copies the entries of the original
     * String array
     * 
     * @param oldArray
     * @return
     */
    public static String[][] setLength(String[][] oldArray, int newSize)
    {
        // Row arrays are shared with oldArray, not copied. Added rows are empty arrays, not null.
        String[][] newArray = new String[newSize][0];

        for (int i = 0; i < oldArray.length; i++)
            newArray[i] = oldArray[i];

        return newArray;
    }

    public static String[][] setLength(String[][] oldArray, int colCnt,
            int rowCnt)
    {
        String[][] newArray = new String[colCnt][rowCnt];
        // An index past colCnt or rowCnt ends the copy silently. Cells copied so far are kept and
        // the rest stay null.
        try
        {
            for (int c = 0; c < oldArray.length; c++)
            {
                for (int r = 0; r < oldArray[c].length; r++)
                    newArray[c][r] = oldArray[c][r];

            }
        }
        catch (Exception e)
        {

        }
        return newArray;
    }

    /**
     * Method creates new int Array and copies the entries of the original int
     * array
     * 
     * @param oldArray
     * @param newSize
     * @return
     */
    public static int[] setLength(int[] oldArray, int newSize)
    {
        int[] newArray = new int[newSize];

        for (int i = 0; i < oldArray.length; i++)
            newArray[i] = oldArray[i];

        return newArray;
    }

    /**
     * Method creates new byte Array and copies the entries of the original
     * byte array
     * 
     * @param oldArray
     * @param newSize
     * @return
     */
    public static byte[] setLength(byte[] oldArray, int newSize)
    {
        byte[] newArray = new byte[newSize];

        for (int i = 0; i < oldArray.length; i++)
            newArray[i] = oldArray[i];

        return newArray;
    }

    /**
     * Pausiert das aufrufende Programm fuer eine bestimmte Zeit.
     */
    public static void delay(int milliseconds)
    {
        try
        {
            // An interrupt ends the wait early and is swallowed; Thread.sleep clears the interrupt
            // flag when it throws.
            Thread.sleep(milliseconds); // pausiere
        }
        catch (InterruptedException e)
        {
        }
    }

    /**
     * Fuegt zwei String Arrays zusammen.
     */
    public static String[] concatArrays(String[] arr1, String[] arr2)
    {
        String[] newArr;
        newArr = new String[arr1.length + arr2.length];
        int index = 0;

        for (int i = 0; i < arr1.length; i++)
        {
            newArr[index] = arr1[i];
            index++;
        }

        for (int i = 0; i < arr2.length; i++)
        {
            newArr[index] = arr2[i];
            index++;
        }

        return newArr;
    }

    /**
     * Entfernt einen Character aus einem String
     * 
     * @param sBefore
     *            String
     * @param charToRemove
     *            char
     * @return Bereinigter String
     */
    public static String removeChrFromStr(String sBefore, char charToRemove)
    {
        StringBuffer tmpBuf = new StringBuffer(sBefore);
        for (int i = 0; i < tmpBuf.length(); i++)
        {
            if (tmpBuf.charAt(i) == charToRemove)
            {
                tmpBuf.deleteCharAt(i);
                // nachgerueckte Stelle erneut pruefen
                i--;
            }
        }
        return tmpBuf.toString();
    }

    public static boolean odd(int i)
    {
        if (i % 2 != 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Loescht den ersten Eintrag in String Array Achtung: es wird ein neues
     * Array erzeugt
     * 
     * @param sArr
     * @return
     */
    public static String[] removeFirstElement(String[] sArr)
    {
        // An empty array throws NegativeArraySizeException.
        String[] newArr = new String[sArr.length - 1];
        for (int i = 1; i < sArr.length; i++)
        {
            newArr[i - 1] = sArr[i];
        }
        return newArr;
    }

    /**
     * Zaehlt die Anzahl der Zeilen (z.B.einer Datenbank-Abfrage)
     * 
     * @param path
     *            Pfad der Datenbank
     * @return Anzahl der Zeilen
     */
    public static long countRowsInFile(String path)
    {
        // Skipping the byte length of the file reaches its end, since a reader never yields more
        // chars than the file has bytes. The count of line terminators plus one is returned:
        // "a\nb" gives 2, "a\nb\n" gives 3, an empty file gives 1. Returns -1 on IOException.
        long lastRec;
        long countRec = -1;

        RandomAccessFile randFile;
        LineNumberReader lineRead;

        FileReader fileRead;

        try
        {

            // DB oeffnen
            randFile = new RandomAccessFile(path, "r");

            // Cursor Position am Ende der DB
            lastRec = randFile.length();

            // Datenbank schliessen
            randFile.close();

            fileRead = new FileReader(path);
            lineRead = new LineNumberReader(fileRead);
            lineRead.skip(lastRec);
            countRec = lineRead.getLineNumber();

            // Zeilennummerierung faengt bei 0 an
            countRec++;

            fileRead.close();
            lineRead.close();

        }
        catch (IOException e)
        {
            countRec = -1;
        }

        return countRec;
    }

    /**
     * Schreibt String in eine Datei
     */
    public static boolean writeFile(String file, String txt)
    {
        BufferedWriter wr = null;
        boolean res = true;

        try
        {
            // FileWriter overwrites an existing file. Any failure returns false.
            wr = new BufferedWriter(new FileWriter(file));

            wr.write(txt);
            wr.close();
        }
        catch (Exception e)
        {
            res = false;
        }
        return res;
    }

    /**
     * Liest String aus Datei
     * 
     * @param file
     *            Pfad zur Datei
     * @return die aus der Datei gelesenen Daten bzw. null
     */
    public static String readFile(String file)
    {
        BufferedReader rd = null;
        int c;
        String txt = "";

        try
        {
            // Returns null on any read failure, so callers must tell null apart from an empty
            // file.
            rd = new BufferedReader(new FileReader(file));

            while ((c = rd.read()) != -1)
            {
                txt += (char) c;
            }

            rd.close();
        }
        catch (Exception e)
        {
            txt = null;
        }

        return txt;
    }

    /**
     * Verschluesselt uebergebenen Text (Vector mit Strings) und gibt diesen als
     * verschluesselten String zurueck
     * 
     * @param txt
     *            Vector mit Text
     * @return String mit verschluesseltem Text
     */
    public static String cryptText(Vector txt, CarInterface ci)
    {
        String wholeText = "";
        String cryptedText = "";

        try
        {

            // System-spezifische Line-Separator
            // (z.B. am Arbeitsplatz '\r\n')
            String lf = System.getProperty("line.separator");

            // Text-Teile des Vector als gesamten String verketten
            for (int i = 0; i < txt.size(); i++)
            {
                wholeText += txt.get(i).toString() + lf;
            }
            // cryptText and decryptText must start from the same seed and chain on the encrypted
            // char. Each step depends on the previous output and on l, so changing the length or
            // one char changes everything that follows.
            int iC = 'S';// Initialisierung mit Buchstaben 'S'
            int l = wholeText.length();// Laenge der Textes ermitteln
            // Vorgang ueber Laenge des Textes laufen
            for (int i = 0; i < l; i++)
            {
                // Index-ter Char am String wird extrahiert
                char c = wholeText.charAt(i);
                // Zeichen plus Position, XOR Position, XOR vorheriges
                // verschluesseltes Zeichen, XOR Restlaenge, auf 7 Bit
                // beschraenkt
                c = (char) ((c + i ^ i ^ iC ^ (l - i)) & 0x7f);
                // String neu aus den verschluesselten Zeichencode erstellen
                cryptedText = cryptedText + c;
                // codierter Zeichencode geht in das naechste Zeichen ein
                iC = c;
            }

            // The debug call sits inside the try, so a failing or null ci makes the method return
            // null instead of the text.
            ci.ciDebug("--- cryptedText: " + cryptedText);
        }
        catch (Exception e)
        {
            cryptedText = null;
        }

        return cryptedText;
    }

    /**
     * Entschluesselt den uebergebenen Text
     * 
     * @param txt
     *            verschluesselter Text
     * @return Vector mit entschluesseltem Text
     */
    public static Vector decryptText(String txt, CarInterface ci)
    {
        String decryptedText = "";
        String sDebug = "";
        Vector v = new Vector();

        try
        {
            int iC = 'S';// Initialisierung mit Buchstaben 'S'
            String lf = System.getProperty("line.separator");
            int l = txt.length();// Laenge der Textes ermitteln
            // Vorgang ueber Laenge des Textes laufen
            for (int i = 0; i < l; i++)
            {
                // Index-ter Char am String wird extrahiert
                char c = txt.charAt(i);

                sDebug = sDebug + c;

                // iC must take the encrypted code, not the decrypted char, to mirror cryptText.
                int iTmp = c;// verschluesselten Zeichencode behalten
                // Umkehrung von cryptText: XOR Position, XOR vorheriges
                // verschluesseltes Zeichen, XOR Restlaenge, minus Position
                c = (char) (((c ^ i ^ iC ^ (l - i)) - i) & 0x7f);
                decryptedText += c;// String mit normale Buchstaben entstehen
                iC = iTmp;// verschluesselter Zeichencode geht in das naechste
                // Zeichen ein
            }

            ci.ciDebug("--- cryptedText: " + sDebug);

            // StringTokenizer treats every char of lf as its own delimiter and drops empty tokens,
            // so blank lines from the original Vector do not come back.
            String[] lines = AdpTools.splitString(decryptedText, lf);

            for (int j = 0; j < lines.length; j++)
            {
                v.add(lines[j]);
                ci.ciDebug("--- decryptedText: " + lines[j]);
            }
            return v;
        }
        catch (Exception e)
        {
            v = null;
        }

        return v;
    }

    /**
     * Ermittelt, ob eine Datei vorhanden ist
     * 
     * @param file
     *            Dateiname
     * @return true falls die Datei vorhanden ist, ansonsten false
     */
    public static boolean fileExists(String file)
    {
        File f = new File(file);
        boolean res = false;

        if (f.exists())
        {
            res = true;
        }

        return res;
    }

    public static int ticksToMilliseconds(int ticks)
    {
        // Integer division truncates: 1 tick gives 55 ms. ticks * 1000 overflows int above about
        // 2,147,483 ticks.
        int ms = (ticks * 1000) / 18;
        return ms;
    }

    /**
     * Counts digits after '.' in Double.toString. 2.5 gives 1, 3.0 also gives 1, and 0.00001
     * prints as "1.0E-5", which gives 4.
     */
    public static int getPrecision(double value)
    {
        String s = Double.toString(value);
        int i = s.indexOf('.');
        if (i > 0)
        {
            s = s.substring(i + 1);
            return s.length();
        }
        else
        {
            return 0;
        }
    }

    public static boolean isComError(Exception ex)
    {
        if (ex instanceof AdpException)
        {
            // Only AdpException codes 1004, 1005 and 1012 count. Any other exception type returns
            // false.
            switch (((AdpException) ex).getErrCode())
            {
            case 1004:
            case 1005:
            case 1012:
                return true;
            default:
                break;
            }
        }
        return false;
    }

    public static void throwIfComError(Exception e) throws AdpException
    {
        if (AdpTools.isComError(e))
        {
            // Every matching error is rethrown with code 1012, and that code itself counts as a
            // com error for isComError.
            throw new AdpException(1012, "Communication lost");
        }
    }

    /**
     * Converts the elements of the specified String[] into a String[] that
     * contains the requested subsequence as 2-digit hex values.
     * 
     * Call:<br>
     * <code>getAnswerAsHexArray(input, "1/3-4");</code>
     * 
     * returns elements #1, #3 and #4.
     * 
     * Index of the elements are 1-based.<br>
     * 
     * @param input
     *            The array that contains the elements to be converted
     * @param subSequenceLogic
     *            The subsequence logic (see examples)
     * @return The created subsequence
     */
    public static String[] getAnswerAsHexArray(String[] input,
            String subSequenceLogic)
    {
        // Same selection grammar as getAnswerAsHex, but each hex value is a separate element.
        // Nothing is added for out-of-range indexes, so no "NA" appears and the array may be
        // empty.
        String tmpByte = "";
        ArrayList<String> result = new ArrayList<String>();

        int byte1 = -1;
        int byte2 = -1;

        boolean collect = false;

        if (subSequenceLogic.indexOf("/") > -1
                || subSequenceLogic.indexOf("-") > -1)
        {
            for (int i = 0; i < subSequenceLogic.length(); i++)
            {
                // Falls aktuelles Element kein "/" oder "-" (Trennzeichen
                // zwischen bNr_G Elementen)
                // -> dann Element zu String hinzufuegen
                if (subSequenceLogic.charAt(i) != '/'
                        && subSequenceLogic.charAt(i) != '-')
                {
                    tmpByte = tmpByte + subSequenceLogic.charAt(i);

                    // falls aktuelles Element das letzte diese ACTION ist
                    // ("subSequenceLogic" Tabelle ist meist "durch Klammern"
                    // aufgefuellt)
                    // -> dann ... String wandeln (starter/endemer)
                    if (i == subSequenceLogic.length() - 1)
                    {
                        // starter
                        if (byte1 == -1)
                        {
                            byte1 = Integer.parseInt(tmpByte.trim());
                        }
                        else
                        {
                            byte2 = Integer.parseInt(tmpByte.trim());
                        }

                        collect = true;
                    }
                }
                // dann Array mit starter und endemer befuellen
                else
                {
                    // starter
                    if (byte1 == -1)
                    {
                        byte1 = Integer.parseInt(tmpByte.trim());

                        // ggf. endemer (da Start- und Stop-Byte durch "/"
                        // getrennt ist)
                        if (subSequenceLogic.charAt(i) == '/')
                        {
                            collect = true;
                        }
                    }
                    // endemer
                    else
                    {
                        byte2 = Integer.parseInt(tmpByte.trim());

                        collect = true;
                    }

                    tmpByte = "";
                }

                if (collect)
                {
                    if (byte2 > -1)
                    {
                        // Element laeuft "rueckwaerts"
                        if (byte1 > byte2)
                        {
                            for (int j = byte1; j >= byte2; j--)
                            {
                                if (input.length > j - 1)
                                {
                                    result.add(intToHexFill(
                                            Integer.parseInt(input[j - 1]), 2));
                                }
                            }
                        }
                        // Standard-Loesung
                        else
                        {
                            for (int j = byte1; j <= byte2; j++)
                            {
                                if (input.length > j - 1)
                                {
                                    result.add(intToHexFill(
                                            Integer.parseInt(input[j - 1]), 2));
                                }
                            }
                        }
                    }
                    // nur ein Byte auslesen
                    else
                    {
                        if (input.length > byte1 - 1)
                        {
                            result.add(intToHexFill(
                                    Integer.parseInt(input[byte1 - 1]), 2));
                        }
                    }

                    byte1 = -1;
                    byte2 = -1;

                    collect = false;
                }
            }
        }
        // Falls die "bNr_G" Tabelle nicht "durch Klammern" aufgefuellt wurde
        else
        {
            // A bare index below 1 or past the end of input yields an empty array.
            byte1 = Integer.parseInt(subSequenceLogic);

            if (byte1 > 0 && input.length > byte1 - 1)
            {
                int iTmp = Integer.parseInt(input[byte1 - 1]);

                result.add(intToHexFill(iTmp, 2));
            }

        }

        return result.toArray(new String[0]);
    }
}
