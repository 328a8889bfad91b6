// Stand-in for the client part of the sibling module ac_diagnosis_module (not available): receives the
// user's actions on an ACDialogFunctionControl.
package ac_diagnosis_module_comp.clientside;

public interface ACDialogActionHandler {

	/** @param button the button pressed down, 1..4 */
	void onDialogButtonPressed(int button);

	/** @param button the button let go, 1..4 (after onDialogButtonClicked) */
	void onDialogButtonReleased(int button);

	/** @param index the clicked button, 1..4 */
	void onDialogButtonClicked(int index);
}
