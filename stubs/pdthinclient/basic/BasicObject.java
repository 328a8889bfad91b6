// Stand-in for the host's thin client pdthinclient.basic (not available): base of the client objects.
package pdthinclient.basic;

public class BasicObject {

	/** @return the log level of the client: system property "log.level" (default 2; 4 = extreme) */
	public static int getLogLevel() {
		return Integer.getInteger("log.level", 2).intValue();
	}
}
