// Stand-in for the client part of the sibling module ac_diagnosis_module (not available): the dialog of the
// autocom library (wizards, messages, inputs, progress) shown by the thin client as an internal frame: a title
// with icon, an HTML or plain text, an input (Input type 1 edit, 2 combo box, 3 progress bar) and up to four
// buttons. The host adds it to a visible container on the server's ShowDialog and removes it on HideDialog;
// waitForShow()/waitForHide() wait for that (AncestorListener). Button clicks go to the ACDialogActionHandler.
package ac_diagnosis_module_comp.clientside;

import AppServer.basic.PDBasicObject;
import autocom.dialog.Button;
import autocom.dialog.Input;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import pdthinclient.displayplugin.DisplayObject;

public class ACDialogFunctionControl extends JPanel {

	private ACDialogActionHandler actionHandler;
	private volatile boolean isShown = false;
	private volatile int lastClickedButton = 0;
	private boolean blocking = false;

	// what is shown (set from any thread, drawn in the event dispatch thread)
	private String title = null;
	private URL icon = null;
	private String html = null;
	private String message = null;
	private volatile Input input = null;
	private String[] buttonTexts = new String[4]; // null = no button
	private int[] buttonStatus = new int[4];
	private boolean indeterminate = false;
	private volatile int intervalRun = 0; // a running interval thread ends when this changes
	private volatile boolean autoClickOnMax = false;
	private volatile int autoClickButton = -1;

	private JLabel titleLabel = new JLabel();
	private JEditorPane textPane = new JEditorPane();
	private JPanel inputPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	private JTextField inputEdit = new JTextField(30);
	private JComboBox<String> inputCombo = new JComboBox<String>();
	private JProgressBar progressBar = new JProgressBar();
	private JButton[] buttons = new JButton[4];

	public ACDialogFunctionControl() {
		super(new BorderLayout());
		setBackground(Color.WHITE);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 16f));
		textPane.setEditable(false);
		progressBar.setStringPainted(true);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));
		for (int i = 0; i < buttons.length; i++) {
			final int index = i + 1;
			buttons[i] = new JButton();
			buttons[i].setVisible(false);
			buttons[i].addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					if (e.getComponent().isEnabled())
						onButtonPressed(index);
				}
			});
			buttons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onButtonClicked(index);
				}
			});
			buttonPanel.add(buttons[i]);
		}
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(inputPanel, BorderLayout.NORTH);
		bottom.add(buttonPanel, BorderLayout.SOUTH);
		add(titleLabel, BorderLayout.NORTH);
		add(new JScrollPane(textPane), BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent event) {
				isShown = true;
			}

			public void ancestorMoved(AncestorEvent event) {
			}

			public void ancestorRemoved(AncestorEvent event) {
				isShown = false;
			}
		});
	}

	public void setActionHandler(ACDialogActionHandler actionHandler) {
		this.actionHandler = actionHandler;
	}

	public void resetValues() {
		stopProgressBar();
		lastClickedButton = 0;
		title = null;
		icon = null;
		html = null;
		message = null;
		input = null;
		indeterminate = false;
		autoClickOnMax = false;
		refresh();
	}

	/** @param buttons the buttons 1..4; null = no button; status Button.STATUS_DISABLED / STATUS_HIDDEN */
	public void setProcessControl(Button[] buttons) {
		lastClickedButton = 0;
		for (int i = 0; i < buttonTexts.length; i++) {
			Button button = (i < buttons.length) ? buttons[i] : null;
			buttonTexts[i] = (button == null) ? null : text(button.text);
			buttonStatus[i] = (button == null) ? Button.STATUS_ENABLED : button.status;
		}
		refresh();
	}

	/** changes the text (if not empty) and the status (unless STATUS_PREVIOUS) of button btnNr (1..4) */
	public void updateProcessControl(int btnNr, Button button) {
		if (btnNr < 1 || btnNr > buttonTexts.length || button == null)
			return;
		if (button.text != null && button.text.length() > 0)
			buttonTexts[btnNr - 1] = text(button.text);
		else if (buttonTexts[btnNr - 1] == null)
			buttonTexts[btnNr - 1] = "";
		if (button.status != Button.STATUS_PREVIOUS)
			buttonStatus[btnNr - 1] = button.status;
		refresh();
	}

	/** @param input null = none; type 1 edit (values[defaultIndex]), 2 combo box, 3 progress bar (runs by itself if interval &gt; 0) */
	public void setInput(final Input input) {
		intervalRun++;
		this.input = input;
		onEventThread(new Runnable() {
			public void run() {
				if (input != null && input.type == Input.TYPE_EDIT) {
					inputEdit.setText(value(input, input.defaultIndex));
				} else if (input != null && input.type == Input.TYPE_COMBOBOX) {
					inputCombo.removeAllItems();
					for (int i = 0; input.values != null && i < input.values.length; i++)
						inputCombo.addItem(text(input.values[i]));
					if (input.defaultIndex >= 0 && input.defaultIndex < inputCombo.getItemCount())
						inputCombo.setSelectedIndex(input.defaultIndex);
				}
				updateContent();
			}
		});
		if (input != null && input.type == Input.TYPE_PROGRESSBAR && input.interval > 0)
			startInterval(input);
	}

	public void setTitle(String title) {
		this.title = title;
		refresh();
	}

	public void setIcon(URL icon) {
		this.icon = icon;
		refresh();
	}

	public void setHTML(String html) {
		this.html = html;
		this.message = null;
		refresh();
	}

	public void setMessage(String message) {
		this.message = message;
		this.html = null;
		refresh();
	}

	/** @param blocking the caller waits until a button is clicked */
	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public void setProgressBarIndeterminate(boolean indeterminate) {
		this.indeterminate = indeterminate;
		refresh();
	}

	/** draws the dialog; call it when everything is set, before the host shows it */
	public void display() {
		refresh();
	}

	/** waits until the host has shown the dialog */
	public void waitForShow() {
		while (!isShown)
			delay(50);
	}

	/** waits until the host has removed the dialog */
	public void waitForHide() {
		while (isShown)
			delay(50);
	}

	/** @return the last clicked button 1..4, 0 = none since the buttons were set */
	public int getLastClickedButton() {
		return lastClickedButton;
	}

	/** @return the selected index of the combo box, -1 if there is none */
	public int getSelectedIndex() {
		Input in = input;
		return (in != null && in.type == Input.TYPE_COMBOBOX) ? inputCombo.getSelectedIndex() : -1;
	}

	/** @return the text of the edit or of the combo box selection, "" if there is no input */
	public String getSelectedValue() {
		Input in = input;
		if (in != null && in.type == Input.TYPE_EDIT)
			return inputEdit.getText();
		if (in != null && in.type == Input.TYPE_COMBOBOX && inputCombo.getSelectedItem() != null)
			return inputCombo.getSelectedItem().toString();
		return "";
	}

	/** @return the selected step; this dialog has no step (radio button) controls: -1 */
	public int getSelectedStep() {
		return -1;
	}

	/** shows a progress bar from min to max that advances by step every interval ms */
	public void startProgressBar(int interval, int step, int min, int max) {
		setInput(new Input(Input.TYPE_PROGRESSBAR, min, max, min, interval, step));
	}

	public void stepProgressBar() {
		Input in = input;
		if (in != null && in.type == Input.TYPE_PROGRESSBAR) {
			in.value = Math.min(in.max, in.value + in.step);
			refresh();
		}
	}

	/** stops the advancing of the progress bar and fills it */
	public void stopProgressBar() {
		intervalRun++;
		Input in = input;
		if (in != null && in.type == Input.TYPE_PROGRESSBAR) {
			in.value = in.max;
			refresh();
		}
	}

	/** @param progressBar the progress bar input (min, max, value) to show from now on */
	public void updateDialogProgressBar(Input progressBar) {
		input = progressBar;
		refresh();
	}

	public void updateDialogProgressBar(int value) {
		Input in = input;
		if (in != null && in.type == Input.TYPE_PROGRESSBAR) {
			in.value = value;
			refresh();
		}
	}

	/** @param button the button (1..4) clicked when the advancing progress bar reaches its max */
	public void enableAutomaticButtonClickAtProgressbarMax(boolean enable, int button) {
		autoClickOnMax = enable;
		autoClickButton = button;
	}

	/** @return the path of the chosen file, "" if none; with checkPathExists only an existing file */
	public String showOpenFileDialog(String title, String directory, String filter, String extension, boolean checkPathExists) {
		File file = chooseFile(title, directory, null, filter, extension, false);
		return (file == null || (checkPathExists && !file.isFile())) ? "" : file.getPath();
	}

	/** @return the path of the chosen file (extension added if it has none), "" if none; with checkPathExists only in an existing directory */
	public String showSaveFileDialog(String title, String directory, String fileName, String filter, String extension, boolean checkPathExists) {
		File file = chooseFile(title, directory, fileName, filter, extension, true);
		if (file == null || (checkPathExists && file.getAbsoluteFile().getParentFile() != null && !file.getAbsoluteFile().getParentFile().isDirectory()))
			return "";
		if (extension != null && extension.length() > 0 && file.getName().indexOf('.') < 0)
			return file.getPath() + "." + extension;
		return file.getPath();
	}

	/** the user clicked button index (1..4): reported to the action handler outside the event thread */
	public void onButtonClicked(final int index) {
		new Thread(new Runnable() {
			public void run() {
				lastClickedButton = index;
				if (actionHandler != null) {
					actionHandler.onDialogButtonClicked(index);
					actionHandler.onDialogButtonReleased(index);
				}
			}
		}, "ACDialog.buttonClicked").start();
	}

	private void onButtonPressed(final int index) {
		new Thread(new Runnable() {
			public void run() {
				if (actionHandler != null)
					actionHandler.onDialogButtonPressed(index);
			}
		}, "ACDialog.buttonPressed").start();
	}

	private void startInterval(final Input in) {
		final int run = intervalRun;
		new Thread(new Runnable() {
			public void run() {
				while (run == intervalRun && in.value < in.max) {
					delay(in.interval);
					in.value = Math.min(in.max, in.value + in.step);
					refresh();
				}
				if (run == intervalRun && (autoClickOnMax || in.onMax > 0))
					onButtonClicked(autoClickOnMax ? autoClickButton : in.onMax);
			}
		}, "ACDialog.progressBar").start();
	}

	private void refresh() {
		onEventThread(new Runnable() {
			public void run() {
				updateContent();
			}
		});
	}

	/** draws the current values; event dispatch thread only */
	private void updateContent() {
		titleLabel.setText((title == null || title.length() == 0) ? "" : " " + text(title));
		titleLabel.setIcon((icon == null) ? null : new ImageIcon(icon));
		titleLabel.setVisible(titleLabel.getText().length() > 0 || icon != null);
		textPane.setContentType((html != null) ? "text/html" : "text/plain");
		textPane.setText((html != null) ? html : (message == null) ? "" : text(message));
		inputPanel.removeAll();
		Input in = input;
		if (in != null && in.type == Input.TYPE_EDIT) {
			inputPanel.add(inputEdit);
		} else if (in != null && in.type == Input.TYPE_COMBOBOX) {
			inputPanel.add(inputCombo);
		} else if (in != null && in.type == Input.TYPE_PROGRESSBAR) {
			progressBar.setMinimum(in.min);
			progressBar.setMaximum(in.max);
			progressBar.setValue(in.value);
			progressBar.setString((int) (100 * progressBar.getPercentComplete()) + "%");
			inputPanel.add(progressBar);
		}
		progressBar.setIndeterminate(indeterminate);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setText((buttonTexts[i] == null) ? "" : buttonTexts[i]);
			buttons[i].setVisible(buttonTexts[i] != null && buttonStatus[i] != Button.STATUS_HIDDEN);
			buttons[i].setEnabled(buttonStatus[i] != Button.STATUS_DISABLED);
		}
		revalidate();
		repaint();
	}

	private File chooseFile(final String title, final String directory, final String fileName, final String filter, final String extension, final boolean save) {
		final File[] chosen = new File[1];
		Runnable dialog = new Runnable() {
			public void run() {
				JFileChooser chooser = new JFileChooser((directory == null || directory.length() == 0) ? null : directory);
				chooser.setDialogTitle(title);
				if (extension != null && extension.length() > 0)
					chooser.setFileFilter(new FileNameExtensionFilter((filter == null || filter.length() == 0) ? "*." + extension : filter, extension));
				if (fileName != null && fileName.length() > 0)
					chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), fileName));
				int answer = save ? chooser.showSaveDialog(ACDialogFunctionControl.this) : chooser.showOpenDialog(ACDialogFunctionControl.this);
				if (answer == JFileChooser.APPROVE_OPTION)
					chosen[0] = chooser.getSelectedFile();
			}
		};
		try {
			if (SwingUtilities.isEventDispatchThread())
				dialog.run();
			else
				SwingUtilities.invokeAndWait(dialog);
		} catch (Exception ex) {
			PDBasicObject.log(0, "ACDialogFunctionControl-client", "chooseFile", 2, "ERROR " + ex);
		}
		return chosen[0];
	}

	private static void onEventThread(Runnable r) {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeLater(r);
	}

	/** label keys ("#OK#") become their text; XML entities are resolved */
	private static String text(String s) {
		if (s == null)
			return "";
		return DisplayObject.convertXMLtoString(s.startsWith("#") ? DisplayObject.getLabel(s) : s);
	}

	private static String value(Input in, int index) {
		return (in.values != null && index >= 0 && index < in.values.length && in.values[index] != null) ? in.values[index] : "";
	}

	private static void delay(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ex) {
		}
	}
}
