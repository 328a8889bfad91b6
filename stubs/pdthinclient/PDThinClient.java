// Stand-in for the host's thin client pdthinclient (not available): the client application object.
package pdthinclient;

public class PDThinClient {

	/** the running thin client (its main window in the real client) */
	public static PDThinClient jFrame = new PDThinClient();

	/**
	 * Hides the wait dialog the client shows while it waits for the dialog with this number.
	 * This stand-in shows no wait dialogs, so there is nothing to hide.
	 */
	public void hideWaitDialog(int dialogNr) {
	}
}
