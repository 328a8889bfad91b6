package velnelia.clientside;

import AppServer.interface_logic.InternalObjectSerializationInterface;
import AppServer.interface_logic.TriggerSourceDataObject;
import AppServer.interface_logic.enums.StatusColor;
import ac_diagnosis_module_comp.clientside.ConfirmsDB;
import ac_diagnosis_module_comp.clientside.LookupDTCsDB;
import ac_diagnosis_module_comp.clientside.LookupTablesDB;
import ac_diagnosis_module_comp.clientside.ProtocolsDB;
import ac_diagnosis_module_comp.clientside.ResourcesDB;
import autocom.basic.AdpInterface;
import autocom.obd.OBD1ProtocolGUI;
import velnelia.common.SnooperDeviceState;
import velnelia.common.SnooperFunction;
import velnelia.common.SnooperHardwareState;
import velnelia.common.SnooperJobRunner;
import velnelia.common.SnooperVirtualDeviceState;

import java.awt.Component;
import java.util.Vector;
import javax.swing.SwingUtilities;
import org.w3c.dom.Node;

import pdthinclient.PDThinClient;
import pdthinclient.displayplugin.DisplayObject;
import pdthinclient.displayplugin.MainContainerInterface;
import pdthinclient.displayplugin.MaskObject;
import wow.basic.communication.SerialPortInfo;
import wow.basic.dialog.Button;
import wow.basic.dialog.Input;
import wow.basic.dialog.InputResult;
import wow.tools.Validation;

public class SnooperControl extends DisplayObject implements DeviceSnooperDialogActionHandler, InternalObjectSerializationInterface {

	private class DeviceDispatcher implements Runnable {

		public void run() {
			while (true) {
				long next_wait = 100;
				SnooperJobRunner job = null;
				synchronized (sync_device_dispatcher) {
					if (deviceQueue == null) {
						return;
					} else if (!deviceQueue.isEmpty()) {
						job = deviceQueue.remove(0);
					}

					if (deviceQueue.isEmpty()) {
						next_wait = 100;
					} else {
						next_wait = 10;
					}
				}

				// run job -> this is blocking!
				if (job != null) {
					job.runJob();
				}

				delay(next_wait);
			}
		}
	}

	private static final String DIALOG_BaseName = "deviceSnooperDialog_";

	private SnooperVirtualDeviceState deviceRpmState = SnooperVirtualDeviceState.Off;
	private SnooperVirtualDeviceState deviceTempState = SnooperVirtualDeviceState.Off;
	private SnooperDeviceState deviceSerialDiagnosisState = SnooperDeviceState.OFF;
	private SnooperHardwareState deviceState = SnooperHardwareState.Off;
	private Vector<SnooperJobRunner> deviceQueue = null;
	private Object sync_device_dispatcher = new Object();
	private Object sync_status_panel_update_temp = new Object();
	private Object sync_status_panel_update_rpm = new Object();
	private Object sync_status_panel_update_serialDiagnosis = new Object();

	private String labelOff = "OFF";
	private String labelError = "ERROR";
	private String labelConnecting = "CONNECTING";
	private String labelMeasuring = "MEASURING";
	private StatusColor lastColor_Temp = null;
	private StatusColor lastColor_RPM = null;
	private StatusColor lastColor_SerialDiagnosis = null;
	private String lastText_Temp = null;
	private String lastText_RPM = null;
	private String lastText_SerialDiagnosis = null;
	

	private class StopDeviceDispatcher extends SnooperJobRunner {

		public StopDeviceDispatcher() {
			super(null, "StopDeviceDispatcher");
		}

		public void run() {
			synchronized (sync_device_dispatcher) {
				// the dispatcher ends once both virtual devices are off and no job is pending
				if ((deviceRpmState == SnooperVirtualDeviceState.Off) && (deviceTempState == SnooperVirtualDeviceState.Off) && (deviceQueue.isEmpty())) {
					deviceQueue = null;
				}
			}
		}
	}


	private Object sync_rpm = new Object();
	private double current_rpm = 0;
	private TriggerSourceDataObject selectedTriggerSource;
	private MeasuringLoop measuringLoop = null;

	private SerialPortInfo[] snooper_ports;
	private int device = 200;
	private boolean disposing = false;
	private AdpInterface adpInterface ;
	private AdpInterfaceAdapter adpInterfaceAdapter = new AdpInterfaceAdapter();
	private boolean userInteraction = false;
	private OBD1ProtocolGUI obdProtocolGUI;
	private int visibleControls = 0;

	protected static ResourcesDB 			_resources;
	protected static ProtocolsDB 			_protocols;
	protected static LookupTablesDB 		_lookup_tables;
	protected static LookupDTCsDB 			_lookup_dtcs;
	protected static ConfirmsDB 			_confirms;

	protected static String root_dir;

	public static final int CONNECTION_TYPE_USB = 1;
	public static final int CONNECTION_TYPE_BT = 2;

	private int tempEOBDDevice = -1;
	private boolean useTempEOBDDevice = false;

	/**
	 * Constructor
	 */
	public SnooperControl() {
		super(null, null);
		log2("constructor", "without params");
	}

	/**
	 * Constructor
	 */
	public SnooperControl(DisplayObject parent, MainContainerInterface topFrame) {
		super(parent, topFrame);
		log2("constructor", new StringBuilder("with 2 params. parent=").append(parent.instanceName).toString());
	}

	public void resize(double xFactor, double yFactor) {
	}

	public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr) {
	}

	public void addChild(Node xmlElement, Node values) {

		if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
			return;

		ValueProcessor job = new ValueProcessor(values);
		runJob(job, "ValueProcessor");
	}

	private void addToDeviceQueue(SnooperJobRunner runner) {
		synchronized (sync_device_dispatcher) {
			if (deviceQueue == null) {
				deviceQueue = new Vector<SnooperJobRunner>();
				runJob(new DeviceDispatcher(), "DeviceDispatcher");
			}

			if (runner != null) {
				deviceQueue.add(runner);
			}
		}
	}

	private void stopDeviceTemp(boolean silent_mode) {
		addToDeviceQueue(new StopDeviceTemp(silent_mode));
		addToDeviceQueue(new StopDeviceDispatcher());
	}

	private void stopDeviceRpm(boolean silent_mode) {
		addToDeviceQueue(new StopDeviceRpm(silent_mode));
		addToDeviceQueue(new StopDeviceDispatcher());
	}

	private void stopDeviceSerialDiagnosis(boolean silent_mode) {
		addToDeviceQueue(new StopDeviceSerialDiagnosis(silent_mode));
		addToDeviceQueue(new StopDeviceDispatcher());
	}

	private void requestStatusPanelUpdateRPM(boolean answerOnlyForChanges) {
		synchronized (sync_status_panel_update_rpm) {
			StatusColor color = StatusColor.Normal;
			String text = "";
			String tooltipText = "";

			switch (deviceRpmState) {
				case TempGermanLabel:
				case Off:
					text = labelOff;
					color = StatusColor.Red;
					break;
				case GermanLabel:
					switch (deviceState) {
						case Off:
							text = labelError;
							color = StatusColor.Red;
							break;
						case Ready:
							text = labelConnecting;
							color = StatusColor.Yellow;
							break;
						case Measuring:
							text = labelMeasuring;
							color = StatusColor.Green;
							break;
					}
					break;
			}

			boolean sendAnswer = false;

			if (answerOnlyForChanges) {
				sendAnswer = ((color != lastColor_RPM) || (!Validation.stringsEqual(lastText_RPM, text)));
			} else {
				sendAnswer = true;
			}

			if (sendAnswer) {
				if (deviceRpmState != SnooperVirtualDeviceState.Off) {
					sendAction(SnooperFunction.OnUpdateStatusPanelRPM, color, text, tooltipText);
				} else {
					log4("requestStatusPanelUpdateRPM", "OnUpdateStatusPanelRPM not send because deviceRPMState is OFF.");
				}

				lastColor_RPM = color;
				lastText_RPM = text;
			}
		}
	}

	private void requestStatusPanelUpdates() {
		requestStatusPanelUpdateRPM(true);
		requestStatusPanelUpdateTemp(true);
	}

	private void requestStatusPanelUpdateTemp(boolean answerOnlyForChanges) {
		synchronized (sync_status_panel_update_temp) {
			StatusColor color = StatusColor.Normal;
			String text = "";
			String tooltipText = "";

			switch (deviceTempState) {
				case TempGermanLabel:
				case Off:
					text = labelOff;
					color = StatusColor.Red;
					break;
				case GermanLabel:
					switch (deviceState) {
						case Off:
							text = labelError;
							color = StatusColor.Red;
							break;
						case Ready:
							text = labelConnecting;
							color = StatusColor.Yellow;
							break;
						case Measuring:
							text = labelMeasuring;
							color = StatusColor.Green;
							break;
					}
					break;
			}

			boolean sendAnswer = false;

			if (answerOnlyForChanges) {
				sendAnswer = ((color != lastColor_Temp) || (!Validation.stringsEqual(lastText_Temp, text)));
			} else {
				sendAnswer = true;
			}

			if (sendAnswer) {
				if (deviceTempState != SnooperVirtualDeviceState.Off) {
					sendAction(SnooperFunction.OnUpdateStatusPanelTemp, color, text, tooltipText);
				} else {
					log4("requestStatusPanelUpdateTemp", "OnUpdateStatusPanelTemp not send because deviceTempState is OFF.");
				}

				lastColor_Temp = color;
				lastText_Temp = text;
			}
		}
	}

	private void requestStatusPanelUpdateSerialDiagnosis(boolean answerOnlyForChanges) {
		synchronized (sync_status_panel_update_serialDiagnosis) {
			StatusColor color = StatusColor.Normal;
			String text = "";
			String tooltipText = "";

			switch (deviceSerialDiagnosisState) {
				case OFF:
				case ERROR:
					text = labelOff;
					color = StatusColor.Off;
					break;
				case ON:
					text = labelConnecting;
					color = StatusColor.Yellow;
					break;
				case READY:
					text = labelConnecting;
					color = StatusColor.Green;
					break;
				case READ:
					text = labelMeasuring;
					color = StatusColor.Green;
					break;
			}

			boolean sendAnswer = false;

			if (answerOnlyForChanges) {
				sendAnswer = ((color != lastColor_SerialDiagnosis) || (!Validation.stringsEqual(lastText_SerialDiagnosis, text)));
			} else {
				sendAnswer = true;
			}

			if (sendAnswer) {
				if (deviceSerialDiagnosisState != SnooperDeviceState.OFF) {
					sendAction(SnooperFunction.OnUpdateStatusPanelSerialDiagnosis, color, text, tooltipText);
				} else {
					log4("requestStatusPanelUpdateSerialDiagnosis", "OnUpdateStatusPanelSerialDiagnosis not send because deviceSerialDiagnosisState is OFF.");
				}

				lastColor_SerialDiagnosis = color;
				lastText_SerialDiagnosis = text;
			}
		}
	}

	public String getValue() {
		return "";
	}

	public void removeChild(Component comp) {
	}

	public void remove() {
		log2("remove", new StringBuilder("deviceState=").append(deviceState).append(", deviceRpmState=").append(deviceRpmState).append(", deviceTempState=").append(deviceTempState).toString());

		switch (deviceTempState) {
			case GermanLabel:
			case TempGermanLabel:
				log2("remove", "ERROR device temp is running - stopping device");
				stopDeviceTemp(true);
				break;
		}

		switch (deviceRpmState) {
			case GermanLabel:
			case TempGermanLabel:
				log2("remove", "ERROR device rpm is running - stopping device");
				stopDeviceRpm(true);
				break;
		}

		this.removeChildren();

		log2("remove", "END");
	}

	public void updateValue(Node values) {
		ValueProcessor job = new ValueProcessor(values);
		runJob(job, "ValueProcessor");
	}

	private void sendAction(SnooperFunction objectAction, Object... items) {
		String value = serializeObject(this, new Object[] { objectAction.getID(), items });

		log2("sendAction", new StringBuilder("SnooperFunction:").append(objectAction.name()).toString());

		if (parent != null) {
			((MaskObject) parent).throwAction(instanceName, "FUNCTION_receiveAction", value);
		} else {
			log2("sendAction", new StringBuilder("ERROR - parent is null - message '").append(objectAction.name()).append("' not send").toString());
		}
	}

	/**
	 * Starts the given runnable in a thread
	 * 
	 * @param r the runnable to start
	 */
	private void runJob(Runnable r, String threadName) {
		try {
			Thread t = new Thread(r);

			if ((threadName != null) && (threadName.length() > 0)) {
				t.setName(new StringBuilder("Snooper.").append(threadName).toString());
			}
			t.start();
		} catch (Exception ex) {
			if (threadName == null) {
				threadName = "[not set]";
			}
			log2("run", new StringBuilder("EXCEPTION thread_name=").append(threadName).append(" exception=").append(ex.getLocalizedMessage()).toString());
			ex.printStackTrace();
		}
	}

	/**
	 * Starts the given runnable in a thread
	 * 
	 * @param r the runnable to start
	 * @param join_time the join_time that should be waited. Positive value for waiting with a timeout, zero for waiting forever, negative value for no waiting.
	 */
	private void runJob(Runnable r, String threadName, long join_time) {
		try {
			Thread t = new Thread(r);

			if ((threadName != null) && (threadName.length() > 0)) {
				t.setName(new StringBuilder("Snooper.").append(threadName).toString());
			}
			t.start();

			if (join_time > 0) {
				t.join(join_time);
			} else if (join_time == 0) {
				t.join();
			}
		} catch (Exception ex) {
			if (threadName == null) {
				threadName = "[not set]";
			}
			log2("run", new StringBuilder("EXCEPTION thread_name=").append(threadName).append(" exception=").append(ex.getLocalizedMessage()).toString());
			ex.printStackTrace();
		}
	}

	public void hideDialog() {
		if (registeredDialogFrameControls.containsKey(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString())) {
			DeviceSnooperDialogFunctionControl control = (DeviceSnooperDialogFunctionControl) registeredDialogFrameControls.get(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());

			if (!control.isVisible()) {
				PDThinClient.jFrame.hideWaitDialog(visibleControls);
				registeredDialogFrameControls.remove(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());
				visibleControls--;
				return;
			}

			sendAction(SnooperFunction.HideDialog, new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());
			control.waitForHide();
			registeredDialogFrameControls.remove(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());
			visibleControls--;
		} else {
			log2("hideDialog", new StringBuilder("ERROR could not detect ").append(DIALOG_BaseName).append(visibleControls).toString());
		}
	}

	public InputResult requestDialogStatus() {
		if (registeredDialogFrameControls.containsKey(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString())) {
			DeviceSnooperDialogFunctionControl control = (DeviceSnooperDialogFunctionControl) registeredDialogFrameControls.get(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());

			InputResult result = new InputResult(control.getLastClickedButton(), control.getSelectedIndex(), control.getSelectedValue());
			result.dependencyIndex = control.getSelectedIndex();
			return result;
		} else {
			log2("requestDialogStatus", new StringBuilder("ERROR could not detect ").append(DIALOG_BaseName).append(visibleControls).toString());
		}

		return new InputResult(0, 0, 0);
	}

	public InputResult showDialog(boolean block, boolean closeAfterUserAction, int wizard_id, Input input, Button btn1, Button btn2, Button btn3, Button btn4) {
		return new InputResult(0, 0, 0);
	}

	public InputResult showDialog(boolean block, boolean closeAfterUserAction, String html, Input input, Button btn1, Button btn2, Button btn3, Button btn4) {
		if (disposing) {
			return new InputResult(0, 0, 0);
		}

		final int controlID = ++visibleControls;
		final DeviceSnooperDialogFunctionControl control = new DeviceSnooperDialogFunctionControl();
		control.setActionHandler(this);
		registerInternalFrameControl(new StringBuilder(DIALOG_BaseName).append(controlID).toString(), control);
		control.resetValues();
		control.setProcessControl(new Button[] { btn1, btn2, btn3, btn4 });
		control.setHTML(html);
		control.setInput(input);
		control.setBlocking(block);

		final DeviceSnooperDialogFunctionControl _control = control;
		if (SwingUtilities.isEventDispatchThread()) {
			control.display();
		} else {
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					_control.display();
				}
			});
		}

		sendAction(SnooperFunction.ShowDialog, new StringBuilder(DIALOG_BaseName).append(controlID).toString());
		control.waitForShow();

		if (block) {
			waitForUserInput();
		}

		if (closeAfterUserAction && block) {
			hideDialog();
		}

		InputResult result = new InputResult(control.getLastClickedButton(), control.getSelectedIndex(), control.getSelectedValue());
		result.dependencyIndex = control.getSelectedIndex();
		return result;
	}

	public InputResult showDialog(boolean block, boolean closeAfterUserAction, String title, int image_id, String message, Input object, Button btn1, Button btn2, Button btn3, Button btn4) {
		return new InputResult(0, 0, 0);
	}

	public void updateDialogButtons(Button btn1, Button btn2, Button btn3, Button btn4) {
		if (registeredDialogFrameControls.containsKey(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString())) {
			DeviceSnooperDialogFunctionControl control = (DeviceSnooperDialogFunctionControl) registeredDialogFrameControls.get(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());
			control.setProcessControl(new Button[] { btn1, btn2, btn3, btn4 });
		} else {
			log2("updateDialogButtons", new StringBuilder("ERROR could not detect ").append(DIALOG_BaseName).append(visibleControls).toString());
		}
	}

	public void updateDialogMessage(String message) {
		if (registeredDialogFrameControls.containsKey(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString())) {
			DeviceSnooperDialogFunctionControl control = (DeviceSnooperDialogFunctionControl) registeredDialogFrameControls.get(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());
			control.setMessage(convertXMLtoString(message));
		} else {
			log2("updateDialogMessage", new StringBuilder("ERROR could not detect ").append(DIALOG_BaseName).append(visibleControls).toString());
		}
	}

	public void updateDialogProgressBar(Input progressBar) {
		if (registeredDialogFrameControls.containsKey(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString())) {
			DeviceSnooperDialogFunctionControl control = (DeviceSnooperDialogFunctionControl) registeredDialogFrameControls.get(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());
			control.updateDialogProgressBar(progressBar);
		} else {
			log2("updateDialogProgressBar", new StringBuilder("ERROR could not detect ").append(DIALOG_BaseName).append(visibleControls).toString());
		}
	}

	public void updateDialogProgressBar(int value) {
		if (registeredDialogFrameControls.containsKey(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString())) {
			DeviceSnooperDialogFunctionControl control = (DeviceSnooperDialogFunctionControl) registeredDialogFrameControls.get(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());
			control.updateDialogProgressBar(value);
		} else {
			log2("updateDialogProgressBar", new StringBuilder("ERROR could not detect ").append(DIALOG_BaseName).append(visibleControls).toString());
		}
	}

	public void updateDialogTitle(String title) {
		if (registeredDialogFrameControls.containsKey(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString())) {
			DeviceSnooperDialogFunctionControl control = (DeviceSnooperDialogFunctionControl) registeredDialogFrameControls.get(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());
			control.setTitle(convertXMLtoString(title));
		} else {
			log2("updateDialogTitle", new StringBuilder("ERROR could not detect ").append(DIALOG_BaseName).append(visibleControls).toString());
		}
	}

}
