// Stand-in for the maker's basic library wow.basic.dialog (not available): receives the user's actions
// on an InternalDialogFrameControl.
package wow.basic.dialog;

public interface InternalDialogFrameControlActionHandler {

	/** @param buttonIndex the clicked button, 1..4 */
	void onDialogButtonClicked(int buttonIndex);
}
