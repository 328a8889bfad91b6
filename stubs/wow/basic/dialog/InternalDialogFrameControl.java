// Stand-in for the maker's basic library wow.basic.dialog (not available): base of a dialog that the thin
// client shows as an internal frame of the mask; reports the user's actions to its action handler.
package wow.basic.dialog;

import javax.swing.JPanel;

public class InternalDialogFrameControl extends JPanel {

	protected InternalDialogFrameControlActionHandler actionHandler;

	public void setActionHandler(InternalDialogFrameControlActionHandler actionHandler) {
		this.actionHandler = actionHandler;
	}
}
