// Stand-in for the maker's basic library wow.tools (not available): input/value checks.
package wow.tools;

public class Validation {

	/** @return true if both strings are null or equal */
	public static boolean stringsEqual(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}
}
