// Stand-in for the host's thin client pdthinclient.displayplugin (not available): the client's focus manager.
// While a modal dialog has registered its tab components, the dialog's focus component is focused instead of
// the mask's.
package pdthinclient.displayplugin;

import java.util.Vector;

import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class MyFocusManager extends DefaultFocusManager {

	private Vector<JComponent> modalTabs = null;
	private JComponent focus = null;
	private JComponent modalFocus = null;

	/** @return the current focus manager; installs a MyFocusManager first if another one is current */
	public static synchronized FocusManager getCurrentManager() {
		if (!(FocusManager.getCurrentManager() instanceof MyFocusManager))
			FocusManager.setCurrentManager(new MyFocusManager());
		return FocusManager.getCurrentManager();
	}

	/** a modal dialog is shown: these are its tab components */
	public synchronized void registerModalTabs(Vector<JComponent> tabs) {
		modalTabs = tabs;
	}

	/** the modal dialog with these tab components is gone */
	public synchronized void unregisterModalTabs(Vector<JComponent> tabs) {
		if (modalTabs == tabs) {
			modalTabs = null;
			modalFocus = null;
		}
	}

	public synchronized void registerFocus(JComponent comp) {
		focus = comp;
	}

	public synchronized void registerModalFocus(JComponent comp) {
		modalFocus = comp;
	}

	/** focuses the modal dialog's focus component, or the registered one if no modal dialog is shown */
	public synchronized void focusComponent() {
		final JComponent comp = (modalTabs != null && modalFocus != null) ? modalFocus : focus;
		if (comp != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					comp.requestFocusInWindow();
				}
			});
		}
	}
}
