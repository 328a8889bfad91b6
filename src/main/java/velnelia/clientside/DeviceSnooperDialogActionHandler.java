/*
 * Callback contract for dialog button press and release events, keyed by button ID.
 */
package velnelia.clientside;

import wow.basic.dialog.InternalDialogFrameControlActionHandler;

public interface DeviceSnooperDialogActionHandler extends InternalDialogFrameControlActionHandler {

	void onDialogButtonPressed(int buttonID);
	void onDialogButtonReleased(int buttonID);
	
}
