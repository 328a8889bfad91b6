// Stand-in for the host platform AppServer.basic (not available): logging and small conversions,
// used on the server and on the client side.
package AppServer.basic;

public class PDBasicObject {

    /**
     * Prints the message to System.out when level is at most the system property "log.level" (default 2).
     *
     * @param sessionID the session the message belongs to (0 = none)
     */
    public static void log(int sessionID, String className, String function, int level, String message) {
        if (level > Integer.getInteger("log.level", 2).intValue())
            return;
        System.out.println("[" + level + "] " + sessionID + " " + className + "." + function + ": " + message);
    }

    /** converts XML-escaped text into the plain string: resolves the entities lt, gt, quot, apos, amp and numeric references */
    public static String convertXMLtoString(String xml) {
        if (xml == null || xml.indexOf('&') < 0)
            return xml;
        StringBuilder sb = new StringBuilder(xml.length());
        int i = 0;
        while (i < xml.length()) {
            char c = xml.charAt(i);
            int end = (c == '&') ? xml.indexOf(';', i) : -1;
            String entity = (end > i) ? xml.substring(i + 1, end) : null;
            String plain = null;
            if (entity == null)
                plain = null;
            else if (entity.equals("lt"))
                plain = "<";
            else if (entity.equals("gt"))
                plain = ">";
            else if (entity.equals("quot"))
                plain = "\"";
            else if (entity.equals("apos"))
                plain = "'";
            else if (entity.equals("amp"))
                plain = "&";
            else if (entity.matches("#[0-9]+"))
                plain = String.valueOf((char) Integer.parseInt(entity.substring(1)));
            else if (entity.matches("#[xX][0-9a-fA-F]+"))
                plain = String.valueOf((char) Integer.parseInt(entity.substring(2), 16));
            if (plain != null) {
                sb.append(plain);
                i = end + 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    /** @return true for "true", "1", "yes" or "on" (any case) */
    public static boolean getBool(String value) {
        if (value == null)
            return false;
        value = value.trim();
        return value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on");
    }

    /** @return the number in the string, or 0 if there is none */
    public static int getInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
