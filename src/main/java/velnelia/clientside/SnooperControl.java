/*
 * Receives analyser function calls as XML, turns each into a job, and reports results to the
 * parent mask as serialized actions. Calls that change device state are queued on deviceQueue and
 * run in arrival order by a DeviceDispatcher thread, while state queries run at once on the
 * parsing thread. RPM and temperature share one MeasuringLoop thread that polls an OBD adapter
 * while either virtual device is Running. Serial diagnosis goes through an AdpInterface whose
 * callbacks land in AdpInterfaceAdapter. Both sides drive wizard dialogs keyed by a running
 * counter, and the status-panel methods resend a state only when its color or text changed.
 */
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
import velnelia.common.SnooperConsts;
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
import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import wow.tools.Validation;

import AppServer.basic.PDBasicObject;
import AppServer.interface_logic.TemperatureSourceDataObject;
import AppServer.interface_logic.structures.SystemInformationSerialDiagnosis;
import ac_diagnosis_module_comp.clientside.ACDialogActionHandler;
import ac_diagnosis_module_comp.clientside.ACDialogFunctionControl;
import autocom.adpinterface.AdpException;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.flightrecorder.FlightRecorderCurve;
import autocom.basic.AdpInterfaceCallback;
import autocom.basic.DeviceInformation;
import autocom.dialog.TrailerConfigurationDialog;
import autocom.eobd.EOBDHardwareADP;
import autocom.obd.ISSResults;
import autocom.obd.LookupCode;
import autocom.obd.LookupTable;
import autocom.objects.AutocomVehicleSelection;
import autocom.objects.AutocomVehicleSelectionResult;
import autocom.objects.OBDProtocol;
import autocom.objects.ScanSystemResult;
import autocom.objects.StateTask;
import autocom.objects.Status;
import autocom.objects.SystemStatus;
import autocom.objects.TurboChargerStatus;
import autocom.objects.TurboChargerTestResult;
import de.avetana.bluetooth.stack.BlueZ;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.List;
import javax.bluetooth.LocalDevice;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import pdthinclient.basic.BasicObject;
import pdthinclient.displayplugin.MaskControlObject;
import pdthinclient.interfaces.EmissionValueInterface;
import pdthinclient.interfaces.TriggerSourceValueInterface;
import pdthinclient.interfaces.ValueInterface;
import se.autocom.vinlink.entity.BrandCodeType;
import se.autocom.vinlink.entity.Engine;
import se.autocom.vinlink.entity.ModelCode;
import se.autocom.vinlink.entity.ModelCodesMapper;
import se.autocom.vinlink.entity.RegBrand;
import velnelia.common.SnooperCommand;
import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ParallelDataList;
import wow.basic.diagnosis.SerialDataList;
import wow.bluesoleil.BlueSoleilCommunicationDriver;
import wow.communication.BluetoothCommunicationDriver;
import wow.communication.PCSerialCommunicationDriver;
import wow.communication.PCSerialCommunicationDriverJavaComm;
import wow.eobd.EOBDInterface;
import wow.eobd.results.EOBDResultDouble;
import wow.ftdi.FtdiCommunicationDriver;
import wow.mobile.db.files.FileArchive;

/**
 * Every inbound request enters through addChild or updateValue, and every outbound message leaves
 * through sendAction. The fields below are shared by the job threads, the measuring thread and the
 * dialog code, so a state change made by one job is what the next job the dispatcher takes will
 * see.
 */
public class SnooperControl extends DisplayObject implements DeviceSnooperDialogActionHandler, InternalObjectSerializationInterface {

	/**
	 * Single consumer of deviceQueue: it takes jobs from the front in arrival order, so start,
	 * stop and measurement requests are applied in the order they were queued. The thread ends
	 * once StopDeviceDispatcher has set deviceQueue to null.
	 */
	private class DeviceDispatcher implements Runnable {

		public void run() {
			// The null check and the removal happen under the same lock that addToDeviceQueue and
			// StopDeviceDispatcher use, so a job added at the same moment is either taken on this
			// pass or on a later one, never lost between them.
			while (true) {
				long next_wait = 100;
				SnooperJobRunner job = null;
				synchronized (sync_device_dispatcher) {
					if (deviceQueue == null) {
						return;
					} else if (!deviceQueue.isEmpty()) {
						job = deviceQueue.remove(0);
					}

					// The pause depends on what is left after the removal: with three jobs queued,
					// the first is taken, two remain, and the thread sleeps only 10 ms; once the
					// queue is empty it falls back to polling every 100 ms.
					if (deviceQueue.isEmpty()) {
						next_wait = 100;
					} else {
						next_wait = 10;
					}
				}

				// run job -> this is blocking!
				if (job != null) {
					// The job runs outside the lock, so producers can keep adding jobs while it
					// executes.
					job.runJob();
				}

				delay(next_wait);
			}
		}
	}

	/**
	 * Prefix of the registry key of every dialog this class opens; the suffix is the
	 * visibleControls count, so the second open dialog is registered as deviceSnooperDialog_2.
	 */
	private static final String DIALOG_BaseName = "deviceSnooperDialog_";

	/**
	 * Virtual device states for RPM and temperature: Off until a StartDevice job, Initialized
	 * after it, Running while measurement is requested. The measuring thread keeps looping as long
	 * as either of them is Running.
	 */
	private SnooperVirtualDeviceState deviceRpmState = SnooperVirtualDeviceState.Off;
	private SnooperVirtualDeviceState deviceTempState = SnooperVirtualDeviceState.Off;
	/* Serial Diagnosis Variables */
	// connection
	private SnooperDeviceState deviceSerialDiagnosisState = SnooperDeviceState.OFF;
	/**
	 * Hardware state as seen by MeasuringLoop: Off, Connecting or Measuring. The RPM and
	 * temperature panel texts combine it with the virtual state, and the StopDevice jobs wait for
	 * it to reach Off. The serial diagnosis state just above is separate and changes only through
	 * the serial jobs and the adapter callbacks.
	 */
	private SnooperHardwareState deviceState = SnooperHardwareState.Off;
	/**
	 * Pending device jobs; null means no dispatcher thread exists. addToDeviceQueue creates the
	 * vector together with a new dispatcher, and StopDeviceDispatcher sets it back to null.
	 */
	private Vector<SnooperJobRunner> deviceQueue = null;
	// internal
	private Object sync_device_dispatcher = new Object();
	/**
	 * Each status panel has its own lock, so computing its color and text and updating its
	 * last-sent cache happen as one step per panel even when several threads request updates.
	 */
	private Object sync_status_panel_update_temp = new Object();
	private Object sync_status_panel_update_rpm = new Object();
	private Object sync_status_panel_update_serialDiagnosis = new Object();

	/**
	 * Panel texts sent with the OnUpdateStatusPanel actions; they are used as plain strings, not
	 * looked up as labels.
	 */
	private String labelOff = "OFF";
	private String labelError = "ERROR";
	private String labelConnecting = "CONNECTING";
	private String labelMeasuring = "MEASURING";
	/**
	 * Last color and text sent per panel, used to suppress repeats when only changes are wanted.
	 * The start jobs reset the RPM or temperature pair to null, which makes the next computed
	 * state differ and be sent.
	 */
	private StatusColor lastColor_Temp = null;
	private StatusColor lastColor_RPM = null;
	private StatusColor lastColor_SerialDiagnosis = null;
	private String lastText_Temp = null;
	private String lastText_RPM = null;
	private String lastText_SerialDiagnosis = null;
	

	/**
	 * Queued behind every StopDevice job so the dispatcher can shut itself down once nothing needs
	 * it.
	 */
	private class StopDeviceDispatcher extends SnooperJobRunner {

		public StopDeviceDispatcher() {
			super(null, "StopDeviceDispatcher");
		}

		public void run() {
			// This runs as a queued job and has already been removed, so an empty queue here means
			// no job arrived after the stop. The serial diagnosis state is not part of the check,
			// so the dispatcher can end while serial diagnosis is open; the next addToDeviceQueue
			// call starts a fresh one.
			synchronized (sync_device_dispatcher) {
				// the dispatcher ends once both virtual devices are off and no job is pending
				if ((deviceRpmState == SnooperVirtualDeviceState.Off) && (deviceTempState == SnooperVirtualDeviceState.Off) && (deviceQueue.isEmpty())) {
					deviceQueue = null;
				}
			}
		}
	}


	/**
	 * Guards current_rpm, which MeasuringLoop writes and ReadRPM reads from different threads.
	 */
	private Object sync_rpm = new Object();
	/**
	 * Last RPM read. Double.MIN_VALUE serves as the marker for no valid reading, both where
	 * MeasuringLoop writes it and where ReadRPM tests it.
	 */
	private double current_rpm = 0;
	/**
	 * Trigger source handed to every TriggerSourceValueInterface control with each RPM value; set
	 * by StartMeasurementRPM and SetTriggerSourceRPM.
	 */
	private TriggerSourceDataObject selectedTriggerSource;
	/**
	 * Set by a running MeasuringLoop to itself and cleared in its finally block; the
	 * StartMeasurement jobs spawn a loop only while it is null, and the StopMeasurement jobs wait
	 * for it to become null.
	 */
	private MeasuringLoop measuringLoop = null;

	/**
	 * Ports that the measuring loop and the adapter interface open. StartDeviceRpm,
	 * StartDeviceTemp and StartDeviceSerialDiagnosis all overwrite it, so the most recent start
	 * request decides which ports are used.
	 */
	private SerialPortInfo[] snooper_ports;
	// autocom interface
	private int device = SnooperConsts.SNOOPER_DEVICE_ID;
	/**
	 * When true, every showDialog method returns an all-zero result without opening anything.
	 */
	private boolean disposing = false;
	//interface to AutoCom content
	private AdpInterface adpInterface ;
	/**
	 * adpInterface above stays null until StartDeviceSerialDiagnosis creates it, so configureAdp,
	 * customizeWizardHtml, getImageURL and the serial jobs depend on that start having run. This
	 * adapter is the callback object handed to it and exists once per control.
	 */
	private AdpInterfaceAdapter adpInterfaceAdapter = new AdpInterfaceAdapter();
	/**
	 * Passed as the user-interaction flag to the AdpInterface calls; this class never assigns it
	 * another value.
	 */
	private boolean userInteraction = false;
	/**
	 * Protocol chosen for the connected ECU; set by StartCommunicationSerialDiagnosis or the
	 * refine callbacks, read by RequestSystemInformationSerialDiagnosis, and cleared by
	 * StopCommunicationSerialDiagnosis.
	 */
	private OBD1ProtocolGUI obdProtocolGUI;
	/**
	 * Number of dialogs this class has opened and not yet hidden; the topmost dialog is the one
	 * registered under DIALOG_BaseName plus this number, and every dialog method here acts on it.
	 */
	private int visibleControls = 0;

	/**
	 * Lookup databases shared by all instances through static fields and opened lazily by the get
	 * methods below, from folders under root_dir.
	 */
	protected static ResourcesDB 			_resources;
	protected static ProtocolsDB 			_protocols;
	protected static LookupTablesDB 		_lookup_tables;
	protected static LookupDTCsDB 			_lookup_dtcs;
	protected static ConfirmsDB 			_confirms;

	/**
	 * Read from the root_dir system property when serial diagnosis starts from OFF.
	 */
	protected static String root_dir;

	/**
	 * Connection-type values; customizeWizardHtml treats 1, the USB value, as a request for the
	 * wired image variant, and any other value for the wireless one.
	 */
	public static final int CONNECTION_TYPE_USB = 1;
	public static final int CONNECTION_TYPE_BT = 2;

	private int tempEOBDDevice = -1;
	private boolean useTempEOBDDevice = false;

	/**
	 * Constructor
	 */
	public SnooperControl() {
		// Without a parent, sendAction can only log that its messages are dropped.
		super(null, null);
		log2("constructor", "without params");
	}

	/**
	 * Constructor
	 */
	public SnooperControl(DisplayObject parent, MainContainerInterface topFrame) {
		// parent must not be null here, since its instanceName is read for the log line.
		super(parent, topFrame);
		log2("constructor", new StringBuilder("with 2 params. parent=").append(parent.instanceName).toString());
	}

	public void resize(double xFactor, double yFactor) {
	}

	public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr) {
	}

	/**
	 * Ignores non-element nodes; otherwise parses the values on a new thread, so the caller is not
	 * held up by XML parsing or by the query jobs that run directly on that thread.
	 */
	public void addChild(Node xmlElement, Node values) {

		if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
			return;

		ValueProcessor job = new ValueProcessor(values);
		runJob(job, "ValueProcessor");
	}

	/**
	 * Lazily starts the dispatcher: the first job after startup, or after StopDeviceDispatcher
	 * cleared the queue, creates a new vector and a new DeviceDispatcher thread. A null runner
	 * only makes sure a dispatcher is running.
	 */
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

	/**
	 * The stop job is queued before the dispatcher-stop job, so the state it switches to Off is
	 * already in place when StopDeviceDispatcher checks it.
	 */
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

	/**
	 * Maps the RPM virtual state and the hardware state to a panel color and text. Off and
	 * Initialized both show OFF in red; Running shows ERROR in red, CONNECTING in yellow or
	 * MEASURING in green depending on deviceState. Example: Running with deviceState Connecting
	 * gives Yellow CONNECTING.
	 */
	private void requestStatusPanelUpdateRPM(boolean answerOnlyForChanges) {
		synchronized (sync_status_panel_update_rpm) {
			StatusColor color = StatusColor.Normal;
			String text = "";
			String tooltipText = "";

			switch (deviceRpmState) {
				case Initialized:
				case Off:
					text = labelOff;
					color = StatusColor.Red;
					break;
				case Running:
					switch (deviceState) {
						case Off:
							text = labelError;
							color = StatusColor.Red;
							break;
						case Connecting:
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
				// Example: cached Yellow CONNECTING and new Green MEASURING differ in color, so
				// the update is sent and cached; a second call still at Green MEASURING sends
				// nothing.
				sendAnswer = ((color != lastColor_RPM) || (!Validation.stringsEqual(lastText_RPM, text)));
			} else {
				sendAnswer = true;
			}

			// The cache is updated even when nothing is sent because the device is Off, so a later
			// change away from OFF is detected against it.
			if (sendAnswer) {
				if (deviceRpmState != SnooperVirtualDeviceState.Off) {
					// Nothing is sent while the device is Off; StopDeviceRpm sends its own ---
					// panel text instead.
					sendAction(SnooperFunction.OnUpdateStatusPanelRPM, color, text, tooltipText);
				} else {
					log4("requestStatusPanelUpdateRPM", "OnUpdateStatusPanelRPM not send because deviceRPMState is OFF.");
				}

				lastColor_RPM = color;
				lastText_RPM = text;
			}
		}
	}

	/**
	 * Only the RPM and temperature panels are refreshed here; the serial diagnosis panel updates
	 * only on an explicit request.
	 */
	private void requestStatusPanelUpdates() {
		requestStatusPanelUpdateRPM(true);
		requestStatusPanelUpdateTemp(true);
	}

	/**
	 * Same mapping and change check as the RPM version, applied to the temperature virtual state
	 * and its own cache.
	 */
	private void requestStatusPanelUpdateTemp(boolean answerOnlyForChanges) {
		synchronized (sync_status_panel_update_temp) {
			StatusColor color = StatusColor.Normal;
			String text = "";
			String tooltipText = "";

			switch (deviceTempState) {
				case Initialized:
				case Off:
					text = labelOff;
					color = StatusColor.Red;
					break;
				case Running:
					switch (deviceState) {
						case Off:
							text = labelError;
							color = StatusColor.Red;
							break;
						case Connecting:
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

	/**
	 * Uses only the serial diagnosis state: OFF and BOOTING show OFF with color Off, IDLE shows
	 * CONNECTING in yellow, CONNECTED shows CONNECTING in green, MEASUREMENT shows MEASURING in
	 * green. As in the other panels nothing is sent while the state is OFF, so BOOTING is the only
	 * state that actually sends the OFF text.
	 */
	private void requestStatusPanelUpdateSerialDiagnosis(boolean answerOnlyForChanges) {
		synchronized (sync_status_panel_update_serialDiagnosis) {
			StatusColor color = StatusColor.Normal;
			String text = "";
			String tooltipText = "";

			switch (deviceSerialDiagnosisState) {
				case OFF:
				case BOOTING:
					text = labelOff;
					color = StatusColor.Off;
					break;
				case IDLE:
					text = labelConnecting;
					color = StatusColor.Yellow;
					break;
				case CONNECTED:
					text = labelConnecting;
					color = StatusColor.Green;
					break;
				case MEASUREMENT:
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

	/**
	 * Stops the RPM and temperature devices in silent mode, so no stop replies or panel texts go
	 * out for them, then removes the children. Serial diagnosis is not stopped here.
	 */
	public void remove() {
		log2("remove", new StringBuilder("deviceState=").append(deviceState).append(", deviceRpmState=").append(deviceRpmState).append(", deviceTempState=").append(deviceTempState).toString());

		switch (deviceTempState) {
			case Running:
			case Initialized:
				log2("remove", "ERROR device temp is running - stopping device");
				stopDeviceTemp(true);
				break;
		}

		switch (deviceRpmState) {
			case Running:
			case Initialized:
				log2("remove", "ERROR device rpm is running - stopping device");
				stopDeviceRpm(true);
				break;
		}

		this.removeChildren();

		log2("remove", "END");
	}

	/**
	 * Same thread-per-call parsing as addChild, without the node type check.
	 */
	public void updateValue(Node values) {
		ValueProcessor job = new ValueProcessor(values);
		runJob(job, "ValueProcessor");
	}

	/**
	 * Packs the function ID and the argument array into one object array, serializes it, and
	 * throws it to the parent mask as FUNCTION_receiveAction under this control's instance name.
	 * The parent must be a MaskObject, since it is cast without a check.
	 */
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
		// Fire-and-forget start: the thread is named Snooper. plus the given name when one is
		// given, and a failure to start is only logged, so the caller cannot tell whether the job
		// runs.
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

			// join_time follows the javadoc: 2000 waits up to two seconds, 0 waits until the
			// thread ends, and -1 returns at once. An interrupt during the join lands in the catch
			// and is only logged.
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

	/**
	 * Hides the topmost dialog and lowers the count. If the control is no longer visible, only the
	 * client frame's wait dialog with that number is hidden and no HideDialog action is sent;
	 * otherwise the parent is told to hide it and waitForHide is called before the entry is
	 * removed.
	 */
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

	/**
	 * Reports the topmost dialog's clicked button, selected index and value without waiting; with
	 * no such dialog the result is all zeros, which updateDialog reads as no button clicked yet.
	 */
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
		return showDialog(block, closeAfterUserAction, getWizard(wizard_id), input, btn1, btn2, btn3, btn4);
	}

	/**
	 * Opens a new topmost dialog: the counter is raised first so the control is registered under
	 * its new number, e.g. with one dialog open the new one becomes deviceSnooperDialog_2. The
	 * button array always has four slots, null ones included, and slot numbers later come back as
	 * the clicked button.
	 */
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
		// display runs on the Swing event thread: directly when already on it, otherwise through
		// invokeLater.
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
		// The parent is asked to show the dialog before waitForShow, so the wait covers the remote
		// side too.
		control.waitForShow();

		// Blocking waits for a click, and only then can closeAfterUserAction close it, so a
		// non-blocking dialog stays open for later updateDialog calls.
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

	/**
	 * Replaces the four buttons of the topmost dialog; when there is none, the call is only
	 * logged.
	 */
	public void updateDialogButtons(Button btn1, Button btn2, Button btn3, Button btn4) {
		if (registeredDialogFrameControls.containsKey(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString())) {
			DeviceSnooperDialogFunctionControl control = (DeviceSnooperDialogFunctionControl) registeredDialogFrameControls.get(new StringBuilder(DIALOG_BaseName).append(visibleControls).toString());
			control.setProcessControl(new Button[] { btn1, btn2, btn3, btn4 });
		} else {
			log2("updateDialogButtons", new StringBuilder("ERROR could not detect ").append(DIALOG_BaseName).append(visibleControls).toString());
		}
	}

	/**
	 * The message and title setters pass their text through convertXMLtoString first; the progress
	 * setters below pass their values through unchanged.
	 */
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

	/**
	 * Polls every 200 ms until the topmost dialog reports a clicked button; for a non-blocking
	 * dialog it returns at once. There is no timeout, so the calling thread waits as long as the
	 * user does.
	 */
	public void waitForUserInput() {
		if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
			DeviceSnooperDialogFunctionControl control = (DeviceSnooperDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_" + visibleControls);
			if (control.isBlocking()) {				
				while(control.getLastClickedButton() == 0) {
					delay(200);
				}
			} 			
		} else {
			log2("waitForUserInput", "ERROR could not detect deviceSnooperDialog_" + visibleControls);
		}		
	}
	
	@Override
	public void onDialogButtonPressed(int button) {
		if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
		} else {
			log2("onDialogButtonPressed", "ERROR could not detect deviceSnooperDialog_" + visibleControls);
		}		
	}

	@Override
	public void onDialogButtonReleased(int button) {
		
	}

	@Override
	public void onDialogButtonClicked(int index) {
		if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
		} else {
			log2("onDialogButtonClicked", "ERROR could not detect deviceSnooperDialog_" + visibleControls);
		}
	}

	public void onDialogValueEntered(InputResult result) {
		
	}

	/**
	 * The instanceof check tells the two dialog kinds apart: if the topmost key holds a
	 * DeviceSnooperDialogFunctionControl it is updated here; otherwise, including when the key is
	 * absent, the adapter updates its own topmost ACDialogFunctionControl.
	 */
	public void updateDialogWizard(int wizard_id) {
		if (registeredDialogFrameControls.get(DIALOG_BaseName + visibleControls) instanceof DeviceSnooperDialogFunctionControl)
			((DeviceSnooperDialogFunctionControl) registeredDialogFrameControls.get(DIALOG_BaseName + visibleControls)).setHTML(getWizard(wizard_id));
		else
			adpInterfaceAdapter.updateDialogWizard(wizard_id);
	}
	
	/**
	 * Same split as updateDialogWizard; on the adapter path the Input is first rebuilt by
	 * convertInputToAC.
	 */
	public void updateDialogInput(Input input) {
		if (registeredDialogFrameControls.get(DIALOG_BaseName + visibleControls) instanceof DeviceSnooperDialogFunctionControl)
			((DeviceSnooperDialogFunctionControl) registeredDialogFrameControls.get(DIALOG_BaseName + visibleControls)).setInput(input);
		else
			adpInterfaceAdapter.updateDialogInput(adpInterfaceAdapter.convertInputToAC(input));
	}
	
	/**
	 * Reuses the open dialog instead of opening a new one: buttons, wizard page and input are
	 * replaced in place. With block true it polls the status every 200 ms until a button number
	 * other than 0 appears and returns that; with block false it returns zeros at once, which
	 * configureAdp uses to show search pages.
	 */
	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, int wizard_id, Input input, Button btn1, Button btn2, Button btn3, Button btn4) {
		updateDialogButtons(btn1, btn2, btn3, btn4);
		updateDialogWizard(wizard_id);
		updateDialogInput(input);
		if(block) {
			// poll until the user has acted on the dialog
			InputResult res = requestDialogStatus();
			while(res.input == 0) {
				delay(200);
				res = requestDialogStatus();
			}
			return res;
		} 
		return new InputResult(0, 0, 0);
	}
	
	/**
	 * Interruptions are swallowed, so the sleep may end early without any sign to the caller.
	 */
	public void delay(long millis) {
		try {
			Thread.sleep(millis);
		} catch(Exception ex) {
			
		}
	}
	
	/**
	 * Both log helpers tag entries with the runtime class name plus -client; log2 writes at level
	 * 2 and log4 at level 4.
	 */
	private void log2(String function, String message) {
		PDBasicObject.log(0, this.getClass().getSimpleName() + "-client", function, 2, message);
	}
	
	private void log4(String function, String message) {
		PDBasicObject.log(0, this.getClass().getSimpleName() + "-client", function, 4, message);
	}

	/**
	 * Standard Java object streams: each call wraps the given stream in a new object stream and
	 * leaves closing the underlying stream to the caller.
	 */
	public Object deSerializeFromStream(InputStream source) throws IOException,ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(source);
		return ois.readObject();
	}

	public void serializeToStream(Object object, OutputStream target) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(target);
		oos.writeObject(object);			
	}

	/**
	 * Each database is created on first use and then shared through its static field. root_dir
	 * must be set first, since a null root_dir would be concatenated as the text null into the
	 * path.
	 */
	private ProtocolsDB getProtocols() {
		if(_protocols==null) _protocols = new ProtocolsDB(root_dir + "/ac_diagnosis_module/data/protocols");
		return _protocols;
	}
	private ResourcesDB getResources() {
		if(_resources==null) _resources = new ResourcesDB(root_dir + "/ac_diagnosis_module/data/resources");
		return _resources;
	}
	private ConfirmsDB getConfirms() {
		if(_confirms==null) _confirms = new ConfirmsDB(root_dir + "/ac_diagnosis_module/data/confirms");
		return _confirms;
	}
	private LookupDTCsDB getLookupDTCs() {
		if(_lookup_dtcs==null) _lookup_dtcs = new LookupDTCsDB(root_dir + "/ac_diagnosis_module/data/lookup_dtc");
		return _lookup_dtcs;
	}
	private LookupTablesDB getLookupTables() {
		if(_lookup_tables==null) _lookup_tables = new LookupTablesDB(root_dir + "/ac_diagnosis_module/data/lookup_table");
		return _lookup_tables;
	}
	/**
	 * Interactive port setup that returns the ports the user accepted. The box type from
	 * adpInterface decides which wizard flows run, and several can run for one type: type 187 runs
	 * the USB flow and then, with allowBluetooth, the Bluetooth flow, and both choices collect in
	 * selected. In these dialogs input is the clicked button slot, so 3 is the third button and 4
	 * the fourth.
	 */
	public SerialPortInfo[] configureAdp(boolean allowBluetooth) {

		boolean manual_select;
		SerialPortInfo ports[];
		Vector<SerialPortInfo> selected = new Vector<SerialPortInfo>();

		int deviceID = adpInterface.getAdpBoxType();

		// Type 999 needs no port dialog and returns an empty array at once.
		if(deviceID == 999) {
			adpConfiguration(new SerialPortInfo[0]);
			return new SerialPortInfo[0];
		}
		
		// Serial flow: after the start page, a non-blocking updateDialog shows the search page
		// while ports are enumerated and tested.
		if(deviceID == 124 || deviceID == 2 ||deviceID == 3) {
			try {
				manual_select = false;
				// The start page has next in slot 3 and cancel in slot 4; anything but next skips
				// the whole serial flow.
				InputResult startChoice = showDialog(true,false, 50028, null, null, null, new Button("#next#"), new Button("#cancel#"));
				if(startChoice.input==3) {
					// Non-blocking update: it switches the open dialog to the search page and
					// returns zeros at once, so the port test runs while that page is shown.
					updateDialog(false, false, 50031, null, null, null, null, null);
					ports = testCommunication(getSerialCommunicationDriver().enumSerialPorts(2), selected);
					System.out.println("Log:... [FOUND SERIAL PORTS] " + ports.length);
					if(ports.length!=0) {
						String[] s_ports = new String[ports.length];
						for(int i=0;i<ports.length;i++) s_ports[i]=ports[i].getPortName();
						// Slot 1 asks for manual entry, slot 3 accepts the highlighted port, and
						// slot 4 cancels with nothing added.
						InputResult portChoice = updateDialog(true, false, 50037, new Input(2, s_ports, 0), new Button("#manual_value#"), null, new Button("#ok#"), new Button("#cancel#"));
						if(portChoice.input == 3) {
							InputResult baudChoice = updateDialog(true, false, 50040, new Input(2, new String[] {"9600","38400"}, 1), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(baudChoice.input == 3) {
								// The baud list preselects index 1; index 0 gives 9600 and any
								// other index 38400.
								if(baudChoice.dependencyIndex == 0) ports[portChoice.dependencyIndex].setBaudRate(9600);
								else ports[portChoice.dependencyIndex].setBaudRate(38400);
								selected.add(ports[portChoice.dependencyIndex]);
							}
						}
						else if(portChoice.input == 1) {
							manual_select = true;
						}
					} else {
						// With no ports found, slot 1 offers manual entry and slot 4 closes.
						InputResult emptyPortsChoice = updateDialog(true, false, 50034, null, new Button("#manual_value#"), null, null, new Button("#close#"));						
						if(emptyPortsChoice.input == 1){
							manual_select = true;
						}
					}				
					if(manual_select) {				
						// Manual entry is a text input prefilled with 1; its value is appended to
						// COM, so entering 3 creates port COM3 under the serial driver class,
						// after which the baud page follows.
						InputResult manualChoice = updateDialog(true, false, 50041, new Input(1, new String[] {"1"}, 0), null, null, new Button("#ok#"), new Button("#cancel#"));
						if(manualChoice.input == 3) {
							SerialPortInfo port = new SerialPortInfo(
									16,
									"COM" + manualChoice.dependencyValue, //user port name
									new String[] {"COM" + manualChoice.dependencyValue}, //port names
									//comm driver which enumerated the port 
									getSerialCommunicationDriver().getClass()
							);
							InputResult baudChoice = updateDialog(true, false, 50040, new Input(2, new String[] {"9600","38400"}, 1), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(baudChoice.input == 3) {
								if(baudChoice.dependencyIndex == 0) port.setBaudRate(9600);
								else port.setBaudRate(38400);
								selected.add(port);
							}
						}
					} 
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		// USB flow for four box types: ports from the USB driver chooser are tried first, and
		// plain serial ports only if none of them pass the test. Whatever dialog is still open is
		// hidden before the new start page is opened.
		if(deviceID == 186 ||deviceID == 187 || deviceID == 200 || deviceID == 201) {
			try {
				String cancel = "#cancel#";
				// Two of the four types get a close button in slot 4 instead of cancel.
				if(deviceID == 186 || deviceID == 200)cancel = "#close#";	
				manual_select = false;
				hideDialog();
				InputResult startChoice = showDialog(true,false, 50029, null, null, null, new Button("#next#"), new Button(cancel));
				if(startChoice.input==3) {
					while(true) {
						updateDialog(false, false, 50032, null, null, null, null, null);
						ports = testCommunication(getUSBCommunicationDriver().enumSerialPorts(4), selected); //FTDI devices
						System.out.println("Log:... [FOUND FTDI PORTS] " + ports.length);
						if(ports.length==0) {
							ports = testCommunication(getSerialCommunicationDriver().enumSerialPorts(4), selected); //Other USB devices
							System.out.println("Log:... [FOUND USB PORTS] " + ports.length);
						}
						if(ports.length!=0) {
							String[] s_ports = new String[ports.length];
							for(int i=0;i<ports.length;i++) s_ports[i]=ports[i].getPortName();
							InputResult portChoice = updateDialog(true, false, 50038, new Input(2, s_ports, 0), new Button("#search#"), new Button("#manual_value#"), new Button("#ok#"), new Button(cancel));
							// Slot 1 rescans, slot 2 switches to manual entry, slot 3 takes the
							// port, and slot 4 leaves with nothing added; any other value rescans.
							// Only reaching the manual check and the break below ends the loop.
							if(portChoice.input == 1) continue;
							else
							if(portChoice.input == 2) manual_select = true;
							else 
							if(portChoice.input == 3) {
								// USB ports are fixed at 38400 baud without a baud page.
								ports[portChoice.dependencyIndex].setBaudRate(38400);
								selected.add(ports[portChoice.dependencyIndex]);
							}
							else if(portChoice.input != 4) continue;
						} else {
							InputResult noPortsChoice = updateDialog(true, false, 50035, null, new Button("#search#"), new Button("#manual_value#"), null, new Button(cancel));
							if(noPortsChoice.input == 1) continue;
							else
							if(noPortsChoice.input == 2) manual_select = true;
							else if(noPortsChoice.input != 4) continue;
						}
						if(manual_select) {				
							InputResult manualChoice = updateDialog(true, false, 50041, new Input(1, new String[] {"1"}, 0), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(manualChoice.input == 3) {
								// This constructor variant takes the baud rate directly, so no
								// baud page follows the manual entry.
								SerialPortInfo port = new SerialPortInfo(
										16,
										"COM" + manualChoice.dependencyValue, //user port name
										38400,
										new String[] {"COM" + manualChoice.dependencyValue}, //port names
										//comm driver which enumerated the port 
										getSerialCommunicationDriver().getClass()
								);
								selected.add(port);
							}
						} 
						break;
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		// Bluetooth flow: it reuses the dialog left open by the USB flow through updateDialog
		// rather than opening a new one. Ports already chosen in the USB flow are excluded by
		// testCommunication.
		if(allowBluetooth && (deviceID == 187 || deviceID == 201)) {
			try {
				manual_select = false;
				InputResult startChoice = updateDialog(true,false, 50030, null, null, null, new Button("#next#"), new Button("#cancel#"));
				if(startChoice.input==3) {
					while(true) {
						updateDialog(false, false, 50033, null, null, null, null, null);
						ports = new SerialPortInfo[0];
						try {
							// An enumeration failure leaves ports empty, so the no-ports page is
							// shown instead of ending the flow.
							ports = testCommunication(getBluetoothCommunicationDriver().enumSerialPorts(Integer.MAX_VALUE), selected);
						} catch (SerialCommunicationException e) {
							e.printStackTrace();
						}
						System.out.println("Log:... [FOUND BT PORTS] " + ports.length);
						if(ports.length!=0) {
							String[] s_ports = new String[ports.length];
							// Preselects the first port whose lower-cased name contains the fixed
							// marker text, or the first port when none does.
							int index = -1;
							for(int i=0;i<ports.length;i++) {
								s_ports[i]=ports[i].getPortName();
								if(ports[i].getPortName().toLowerCase().indexOf("wow")!=-1 && index == -1) index = i;
							}
							InputResult portChoice = updateDialog(true, false, 50039, new Input(2, s_ports, (index==-1?0:index)), new Button("#search#"), new Button("#manual_value#"), new Button("#ok#"), new Button("#cancel#"));
							if(portChoice.input == 1) continue;
							else
							if(portChoice.input == 2) manual_select = true;
							else 
							if(portChoice.input == 3) {
								ports[portChoice.dependencyIndex].setBaudRate(38400);
								selected.add(ports[portChoice.dependencyIndex]);
								// The pairing result is not checked; the port stays selected
								// either way.
								pairDevice(ports[portChoice.dependencyIndex]);
							}
							else if(portChoice.input != 4) continue;
						} else {
							InputResult noPortsChoice = updateDialog(true, false, 50036, null, new Button("#search#"), new Button("#manual_value#"), null, new Button("#cancel#"));
							if(noPortsChoice.input == 1) continue;
							else
							if(noPortsChoice.input == 2) manual_select = true;
							else if(noPortsChoice.input != 4) continue;
						}
						if(manual_select) {				
							InputResult manualChoice = updateDialog(true, false, 50041, new Input(1, new String[] {"1"}, 0), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(manualChoice.input == 3) {
								SerialPortInfo port = new SerialPortInfo(
										16,
										"COM" + manualChoice.dependencyValue, //user port name
										38400,
										new String[] {"COM" + manualChoice.dependencyValue}, //port names
										//comm driver which enumerated the port 
										getSerialCommunicationDriver().getClass()
								);
								selected.add(port);
							}
						} 
						break;
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		// Same USB flow for two further box types, enumerating through the serial driver for both
		// attempts.
		if(deviceID == 301 || deviceID == 800) {
			try {
				String cancel = "#cancel#";
				if(deviceID == 186 || deviceID == 200)cancel = "#close#";	
				manual_select = false;
				hideDialog();
				InputResult startChoice = showDialog(true,false, 50029, null, null, null, new Button("#next#"), new Button(cancel));
				if(startChoice.input==3) {
					while(true) {
						updateDialog(false, false, 50032, null, null, null, null, null);
						ports = testCommunication(getSerialCommunicationDriver().enumSerialPorts(4), selected); //FTDI devices
						System.out.println("Log:... [FOUND FTDI PORTS] " + ports.length);
						if(ports.length==0) {
							ports = testCommunication(getSerialCommunicationDriver().enumSerialPorts(4), selected); //Other USB devices
							System.out.println("Log:... [FOUND USB PORTS] " + ports.length);
						}
						if(ports.length!=0) {
							String[] s_ports = new String[ports.length];
							for(int i=0;i<ports.length;i++) s_ports[i]=ports[i].getPortName();
							InputResult portChoice = updateDialog(true, false, 50038, new Input(2, s_ports, 0), new Button("#search#"), new Button("#manual_value#"), new Button("#ok#"), new Button(cancel));
							if(portChoice.input == 1) continue;
							else
							if(portChoice.input == 2) manual_select = true;
							else 
							if(portChoice.input == 3) {
								ports[portChoice.dependencyIndex].setBaudRate(38400);
								selected.add(ports[portChoice.dependencyIndex]);
							}
							else if(portChoice.input != 4) continue;
						} else {
							InputResult noPortsChoice = updateDialog(true, false, 50035, null, new Button("#search#"), new Button("#manual_value#"), null, new Button(cancel));
							if(noPortsChoice.input == 1) continue;
							else
							if(noPortsChoice.input == 2) manual_select = true;
							else if(noPortsChoice.input != 4) continue;
						}
						if(manual_select) {				
							InputResult manualChoice = updateDialog(true, false, 50041, new Input(1, new String[] {"1"}, 0), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(manualChoice.input == 3) {
								SerialPortInfo port = new SerialPortInfo(
										16,
										"COM" + manualChoice.dependencyValue, //user port name
										38400,
										new String[] {"COM" + manualChoice.dependencyValue}, //port names
										//comm driver which enumerated the port 
										getSerialCommunicationDriver().getClass()
								);
								selected.add(port);
							}
						} 
						break;
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		// Bluetooth flow for the same two types, enumerating through the serial driver and
		// preselecting by a different marker text; no pairing step follows the choice here.
		if(allowBluetooth && (deviceID == 301 || deviceID == 800)) {
			try {
				manual_select = false;
				InputResult startChoice = updateDialog(true,false, 50030, null, null, null, new Button("#next#"), new Button("#cancel#"));
				if(startChoice.input==3) {
					while(true) {
						updateDialog(false, false, 50033, null, null, null, null, null);
						ports = new SerialPortInfo[0];
						try {
							ports = testCommunication(getSerialCommunicationDriver().enumSerialPorts(Integer.MAX_VALUE), selected);
						} catch (SerialCommunicationException e) {
							e.printStackTrace();
						}
						System.out.println("Log:... [FOUND BT PORTS] " + ports.length);
						if(ports.length!=0) {
							String[] s_ports = new String[ports.length];
							int index = -1;
							for(int i=0;i<ports.length;i++) {
								s_ports[i]=ports[i].getPortName();
								if(ports[i].getPortName().toLowerCase().indexOf("delphi")!=-1 && index == -1) index = i;
							}
							InputResult portChoice = updateDialog(true, false, 50039, new Input(2, s_ports, (index==-1?0:index)), new Button("#search#"), new Button("#manual_value#"), new Button("#ok#"), new Button("#cancel#"));
							if(portChoice.input == 1) continue;
							else
							if(portChoice.input == 2) manual_select = true;
							else 
							if(portChoice.input == 3) {
								ports[portChoice.dependencyIndex].setBaudRate(38400);
								selected.add(ports[portChoice.dependencyIndex]);
							}
							else if(portChoice.input != 4) continue;
						} else {
							InputResult noPortsChoice = updateDialog(true, false, 50036, null, new Button("#search#"), new Button("#manual_value#"), null, new Button("#cancel#"));
							if(noPortsChoice.input == 1) continue;
							else
							if(noPortsChoice.input == 2) manual_select = true;
							else if(noPortsChoice.input != 4) continue;
						}
						if(manual_select) {				
							InputResult manualChoice = updateDialog(true, false, 50041, new Input(1, new String[] {"1"}, 0), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(manualChoice.input == 3) {
								SerialPortInfo port = new SerialPortInfo(
										16,
										"COM" + manualChoice.dependencyValue, //user port name
										38400,
										new String[] {"COM" + manualChoice.dependencyValue}, //port names
										//comm driver which enumerated the port 
										getSerialCommunicationDriver().getClass()
								);
								selected.add(port);
							}
						} 
						break;
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// Closes whatever dialog the flows left open before returning the collected ports.
		hideDialog();
		return selected.toArray(new SerialPortInfo[0]);
	}

	public void adpConfiguration(SerialPortInfo[] ports) {
	}

	/**
	 * Filters candidates: a port whose name and driver class both match an entry of excludePorts
	 * is dropped. Ports from the two Bluetooth driver classes are accepted without a test; every
	 * other port must pass adpInterface.testConnection, which needs the adapter interface to
	 * exist.
	 */
	private SerialPortInfo[] testCommunication(SerialPortInfo[] ports, Vector excludePorts) {
		Vector<SerialPortInfo> v = new Vector<SerialPortInfo>();
		for(int i=0;i<ports.length;i++) {
			boolean add = true;
			for(int j=0;j<excludePorts.size();j++) {
				SerialPortInfo exPort = (SerialPortInfo)excludePorts.get(j);
				// Driver classes are compared by identity, so a port with the same name under
				// another driver is still offered.
				if(exPort.getPortName().equals(ports[i].getPortName()) && exPort.getDriverClass() == ports[i].getDriverClass()) add = false;
			}
			if(add) {
				// Bluetooth ports are accepted without a connection test
				if(ports[i].getDriverClass() == BluetoothCommunicationDriver.class) {
					v.addElement(ports[i]);
				} else
				if(ports[i].getDriverClass() == BlueSoleilCommunicationDriver.class) {
					v.addElement(ports[i]);	
				} else
				if(adpInterface.testConnection(ports[i])) {
					v.addElement(ports[i]);
				}
			}
		}
		return v.toArray(new SerialPortInfo[0]);
	}

    /**
     * Load a serial communication driver.
     * 
     * @return SerialCommunicationDriver     
     */
    private SerialCommunicationDriver getSerialCommunicationDriver() throws AdpException {
        SerialCommunicationDriver commDriver = null;
        
        try {
            log2("getSerialCommunicationDriver", "----------------------------------------------------------------------");
            log2("getSerialCommunicationDriver", ("[OS NAME]    " + System.getProperty("os.name")));
            log2("getSerialCommunicationDriver", ("[OS ARCH]    " + System.getProperty("os.arch")));
            log2("getSerialCommunicationDriver", ("[OS VERSION] " + System.getProperty("os.version")));
            log2("getSerialCommunicationDriver", ("[OS PATCH]   " + System.getProperty("sun.os.patch.level")));
            log4("getSerialCommunicationDriver", "----------------------------------------------------------------------");
            
            // The choice rests only on the os.name property: two older Windows names get the
            // JavaComm-based driver, everything else gets PCSerialCommunicationDriver. Any failure
            // is rethrown as an AdpException with code 16.
            if (("Windows 98".equalsIgnoreCase(System.getProperty("os.name"))) || ("Windows ME".equalsIgnoreCase(System.getProperty("os.name")))) {
                commDriver = new PCSerialCommunicationDriverJavaComm();
            }
            else {
                commDriver = new PCSerialCommunicationDriver();
            }
        } catch (Exception ex) {
            throw new AdpException(16, "Com-port driver could not be loaded. Check 'serial.comm.driver=<driver_class_name>' in system properties !");
        }
        
        return commDriver;
    }
    
    /**
     * Load a bluetooth communication driver if present.
     * Otherwise fall back to a serial communication driver.
     * 
     * @return SerialCommunicationDriver     
     */
    private SerialCommunicationDriver getBluetoothCommunicationDriver() throws AdpException {
        SerialCommunicationDriver commDriver = null;
        
        try {
            log2("getBluetoothCommunicationDriver", "----------------------------------------------------------------------");
            log2("getBluetoothCommunicationDriver", ("[OS NAME]    " + System.getProperty("os.name")));
            log2("getBluetoothCommunicationDriver", ("[OS ARCH]    " + System.getProperty("os.arch")));
            log2("getBluetoothCommunicationDriver", ("[OS VERSION] " + System.getProperty("os.version")));
            log2("getBluetoothCommunicationDriver", ("[OS PATCH]   " + System.getProperty("sun.os.patch.level")));
            log4("getBluetoothCommunicationDriver", "----------------------------------------------------------------------");
            
            // On three Windows names the first Bluetooth driver whose init succeeds is used, with
            // the plain PC serial driver as the last resort; other systems take the serial driver
            // chooser.
            if (("Windows XP".equalsIgnoreCase(System.getProperty("os.name"))) || 
                ("Windows 2000".equalsIgnoreCase(System.getProperty("os.name"))) || 
                ("Windows NT".equalsIgnoreCase(System.getProperty("os.name")))) {
                if (BluetoothCommunicationDriver.init()) {
                	commDriver = new BluetoothCommunicationDriver();
                }
                else {
                	if (BlueSoleilCommunicationDriver.init()) {
                		commDriver = new BlueSoleilCommunicationDriver();
                	}    
                	else
                	{
	                    commDriver = new PCSerialCommunicationDriver();
                	}
                }
            }
            else {
                commDriver = getSerialCommunicationDriver();
            }

        } catch (Exception ex) {
            throw new AdpException(16, "Com-port driver could not be loaded. Check 'serial.comm.driver=<driver_class_name>' in system properties !");
        }
        
        return commDriver;
    }

    private SerialCommunicationDriver getUSBCommunicationDriver() throws AdpException {
        SerialCommunicationDriver commDriver = null;
        
        try {
            log2("getUSBCommunicationDriver", "----------------------------------------------------------------------");
            log2("getUSBCommunicationDriver", ("[OS NAME]    " + System.getProperty("os.name")));
            log2("getUSBCommunicationDriver", ("[OS ARCH]    " + System.getProperty("os.arch")));
            log2("getUSBCommunicationDriver", ("[OS VERSION] " + System.getProperty("os.version")));
            log2("getUSBCommunicationDriver", ("[OS PATCH]   " + System.getProperty("sun.os.patch.level")));
            log4("getUSBCommunicationDriver", "----------------------------------------------------------------------");
            
            // On the same three Windows names FtdiCommunicationDriver is used when its init
            // succeeds; otherwise, and on other systems, the serial driver chooser decides.
            if (("Windows XP".equalsIgnoreCase(System.getProperty("os.name"))) || 
                ("Windows 2000".equalsIgnoreCase(System.getProperty("os.name"))) || 
                ("Windows NT".equalsIgnoreCase(System.getProperty("os.name")))) {
                if (FtdiCommunicationDriver.init()) {
                    commDriver = new FtdiCommunicationDriver();
                }
                else {
		 			commDriver = getSerialCommunicationDriver();
		        }
            }
            else {
                commDriver = getSerialCommunicationDriver();
            }

        } catch (Exception ex) {
            throw new AdpException(16, "Com-port driver could not be loaded. Check 'serial.comm.driver=<driver_class_name>' in system properties !");
        }
        
        return commDriver;
    }
    
    /**
     * Builds a hyphen-separated device address from the first port data string: the first 8
     * characters are dropped and the next 12 are cut into six pairs, giving 17 characters. The
     * local Bluetooth device is fetched before authenticating with a fixed PIN; a positive answer
     * means success, and any Throwable, such as a too-short string, gives false.
     */
    private boolean pairDevice(SerialPortInfo port) {
        try {    
            String deviceAddr = (port.getPortData()[0]).substring(8);
            String bt_address = deviceAddr.substring(0,2)+"-"+deviceAddr.substring(2,4)+"-"+deviceAddr.substring(4,6)+"-"+deviceAddr.substring(6,8)+"-"+deviceAddr.substring(8,10)+"-"+deviceAddr.substring(10,12);
            LocalDevice.getLocalDevice();
	        if (BlueZ.authenticate(bt_address,"1234")>0) return true;
	        else return false;
        }
        catch (Throwable e) {
            e.printStackTrace();
	        return false;
        }
    }    
    

    /**
     * Returns HTML for the wizard page.
     * 
     * @param wizardID	Wizard ID
     */
    public String getWizard(int wizardID) {
        
        // Maps wizard IDs to a message resource and an image placeholder name and lets
        // customizeWizardHtml build the page. IDs 50029, 50032, 50035 and 50038 pass connection
        // type 1 and so get the wired image; e.g. 50038 becomes
        // customizeWizardHtml(getMessage(11323), IMAGE_TRANSFER_DATA, 1). Unknown IDs return fixed
        // placeholder HTML.
        switch (wizardID) {
            case 1:
            	return customizeWizardHtml(getMessage(11159),  ("IMAGE_TRANSFER_DATA"));
            case 2:
            	return customizeWizardHtml(getMessage(11160),  ("IMAGE_TRANSFER_DATA"));
            case 3:
            	return customizeWizardHtml(getMessage(11161),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 4:
            	return customizeWizardHtml(getMessage(11162),  ("IMAGE_TRANSFER_DATA"));
            case 5:
            	return customizeWizardHtml(getMessage(11163),  ("IMAGE_TRANSFER_DATA"));
            case 6:
            	return customizeWizardHtml(getMessage(11164),  ("IMAGE_TRANSFER_DATA"));
            case 11171:
            	return customizeWizardHtml(getMessage(11171),  ("IMAGE_TRANSFER_DATA"));
            case 50001:
            	return customizeWizardHtml(getMessage(11146),  ("IMAGE_TRANSFER_DATA"));
            case 50002:
            	return customizeWizardHtml(getMessage(11142),  ("IMAGE_STATUS_LIGHT"));
            case 50003:
            	return customizeWizardHtml(getMessage(11141),  ("IMAGE_TRANSFER_DATA"));
            case 50004:
            	return customizeWizardHtml(getMessage(11147),  ("IMAGE_PREPARE_FIRMWAREUPLOAD"));
            case 50005:
            	return customizeWizardHtml(getMessage(11149),  ("IMAGE_TRANSFER_DATA"));
            case 50007:
            	return customizeWizardHtml(getMessage(11136), ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50008:
            	return customizeWizardHtml(getMessage(11137), ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50009:
                return customizeWizardHtml(getMessage(11138),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50010:
                return customizeWizardHtml(getMessage(11135),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50011:
            	return customizeWizardHtml(getMessage(11152),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50012:
            	return customizeWizardHtml(getMessage(11140),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50013:   	
            	return customizeWizardHtml(getMessage(11153),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50014:
                return customizeWizardHtml(getMessage(11139),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50015:
                return customizeWizardHtml(getMessage(11134),  ("IMAGE_TRANSFER_DATA"));
            case 50016:
                return customizeWizardHtml(getMessage(11133),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50017:
                return customizeWizardHtml(getMessage(11148),  ("IMAGE_TRANSFER_DATA"));
            case 50018:
                return customizeWizardHtml(getMessage(11151),  ("IMAGE_TRANSFER_DATA"));
            case 50019:
                return customizeWizardHtml(getMessage(11150),  ("IMAGE_TRANSFER_DATA"));
            case 50020:
                return customizeWizardHtml(getMessage(11143),  ("IMAGE_ECU_OUT"));
            case 50021:
                return customizeWizardHtml(getMessage(11145),  ("IMAGE_ECU_IN"));
            case 50022:
                return customizeWizardHtml(getMessage(11144),  ("IMAGE_ECU_IN"));
            case 50023:
                return customizeWizardHtml(("<font face=\"Arial\">" + getMessage(49) + "<br><br>" + 
                        getMessage(50) + "</font>"),  ("IMAGE_ECU_IN"));
            case 50024:
                return customizeWizardHtml(("<font face=\"Arial\">" + getMessage(51) + "</font>"),  ("IMAGE_ECU_IN"));
            case 50025:
            	return customizeWizardHtml(getMessage(11165),  ("IMAGE_TRANSFER_DATA"));
            case 50026:
            	return customizeWizardHtml(getMessage(11166),  ("IMAGE_TRANSFER_DATA"));
            case 50027:
            	return customizeWizardHtml(getMessage(11187),  ("IMAGE_PREPARE_FIRMWAREUPLOAD"));
            case 50028:
                return customizeWizardHtml(getMessage(11313),("IMAGE_TRANSFER_DATA"));
            case 50029:
                return customizeWizardHtml(getMessage(11314),("IMAGE_TRANSFER_DATA"),1);
            case 50030:
                return customizeWizardHtml(getMessage(11315),("IMAGE_TRANSFER_DATA"));
            case 50031:
                return customizeWizardHtml(getMessage(11316),("IMAGE_TRANSFER_DATA"));
            case 50032:
                return customizeWizardHtml(getMessage(11317),("IMAGE_TRANSFER_DATA"),1);
            case 50033:
                return customizeWizardHtml(getMessage(11318),("IMAGE_TRANSFER_DATA"));
            case 50034:
                return customizeWizardHtml(getMessage(11319),("IMAGE_ERROR_TRANSFER_DATA"));
            case 50035:
                return customizeWizardHtml(getMessage(11320),("IMAGE_ERROR_TRANSFER_DATA"),1);
            case 50036:
                return customizeWizardHtml(getMessage(11321),("IMAGE_ERROR_TRANSFER_DATA"));
            case 50037:
                return customizeWizardHtml(getMessage(11322),("IMAGE_TRANSFER_DATA"));
            case 50038:
                return customizeWizardHtml(getMessage(11323),("IMAGE_TRANSFER_DATA"),1);
            case 50039:
                return customizeWizardHtml(getMessage(11324),("IMAGE_TRANSFER_DATA"));
            case 50040:
                return customizeWizardHtml(getMessage(11325),("IMAGE_TRANSFER_DATA"));
            case 50041:
                return customizeWizardHtml(getMessage(11326),("IMAGE_TRANSFER_DATA"));
            case 50042:                
                return customizeWizardHtml(getMessage(11369),("IMAGE_TRANSFER_DATA"));
            default:
            	return "<HTML><BODY>AUTOCOM DEFAULT</BODY></HTML>";
        }
    }
    /**
     * Public form without a connection type; -1 matches no type, so devices with two image
     * variants get the wireless one.
     */
    public String customizeWizardHtml(String html, String image) {
        return customizeWizardHtml(html,image,-1);
    }


	/**
	 * Wraps the message in a one-row table whose image cell points at a placeholder, then replaces
	 * placeholders with device-specific text and image paths and finally turns the custom message
	 * tags into HTML.
	 */
	private String customizeWizardHtml(String html, String image, int connectionType) {
	    
        int		device;
        String	deviceName;
        String	statusLEDColor;

		device = adpInterface.getAdpBoxType();
		
        StringBuffer buffer = new StringBuffer(2000);
        buffer.append("<html>");
        buffer.append("<body>");
        buffer.append("<table border=\"0\" width=\"100%\">");
        buffer.append("<tr>");
        // The image source is the placeholder itself, e.g. #IMAGE_TRANSFER_DATA#, replaced further
        // down with a real path.
        buffer.append("<td rowspan=\"2\" align=\"center\" width=\"250\"><img src=\"#" + image + "#\"></td>");
        buffer.append("<td colspan=\"2\">");
        buffer.append(html);	    
        buffer.append("</td>");
        buffer.append("</tr>");	    
        buffer.append("</table>");
        buffer.append("</body>");
        buffer.append("</html>");
        html = buffer.toString();
        
        // Get directory and filenames for images, based on device type
        String imagePath = System.getProperty("ac_diagnosis_module.image_base");
        // imagePath gets a prefix from the first image placeholder found and then a device file
        // name, e.g. IMAGE_TRANSFER_DATA on box type 187 with connection type -1 gives
        // <image_base>/buttons/TRANSFER_DATA_ADP_186_BT.gif, and with type 1
        // TRANSFER_DATA_ADP_186.gif. The checks use > 0 rather than >= 0, which works because the
        // page always starts with the html tag.
        String ecuPath	 = System.getProperty("ac_diagnosis_module.image_base");

	    deviceName = ""; 
	    statusLEDColor = "";
	    
        //Determine part1 of image-filename
        if (html.indexOf("#IMAGE_TRANSFER_DATA#") > 0) 
	    {
	    	imagePath += "/buttons/TRANSFER_DATA_";
	    } else if (html.indexOf("#IMAGE_PREPARE_FIRMWAREUPLOAD#") > 0) {
	    	imagePath += "/buttons/PREPARE_FIRMWAREUPLOAD_";
	    } else if (html.indexOf("#IMAGE_STATUS_LIGHT#") > 0) {
	    	imagePath += "/buttons/STATUS_LIGHT_";
	    } else if (html.indexOf("#IMAGE_ERROR_TRANSFER_DATA#") > 0) {
	    	imagePath += "/buttons/ERROR_TRANSFER_DATA_";
	    }
        
        //Determine device-related information
	    switch(device) {
                // Unknown box types fall to the default entry with the simulator name and the
                // ADP_186 image; types 187, 201, 800 and 900 choose between a plain and a _BT
                // image by connection type.
                case 1: 
	    	{
		    	deviceName = getLabel("#DEVICE_NAME_CAPELEC#");
		    	statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
		    	imagePath += "CAPALEC.gif";
	    	}
	    	break;
	        
                case 124: 
                {
                    deviceName = getLabel("#DEVICE_NAME_ADP_124#");
                    statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
                    imagePath += "ADP_186.gif";
                }
                break;
                case 186: 
                {
                    deviceName = getLabel("#DEVICE_NAME_ADP_186#");
                    statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
                    imagePath += "ADP_186.gif";
                }
                break;
                
                case 187:
                {
                    deviceName = getLabel("#DEVICE_NAME_ADP_186_BT#");
                    statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
                    if (connectionType == 1)	{
                        imagePath += "ADP_186.gif";
                    }
                    else {
                        imagePath += "ADP_186_BT.gif";
                    }
                }
                break;

                case 200: 
                {
                    deviceName = getLabel("#DEVICE_NAME_CDP#");
                    // Types with two LEDs join two color labels with a slash.
                    statusLEDColor = new StringBuilder(String.valueOf(getLabel("#STATUS_LED_COLOR_YELLOW#"))).append("/").append(getLabel("#STATUS_LED_COLOR_RED#")).toString();
                    imagePath += "CDP.gif";
                }
                break;

                case 201: 
                {
                    deviceName = getLabel("#DEVICE_NAME_CDP_BT#");
                    statusLEDColor = new StringBuilder(String.valueOf(getLabel("#STATUS_LED_COLOR_YELLOW#"))).append("/").append(getLabel("#STATUS_LED_COLOR_RED#")).toString();
                    if (connectionType == 1)	{
                        imagePath += "CDP.gif";
                    }
                    else {
                        imagePath += "CDP_BT.gif";
                    }
                }
                break;
	        
            case 301:
            {
                deviceName = getLabel("#DEVICE_NAME_VCI_100#");
                statusLEDColor = getLabel("#STATUS_LED_COLOR_GREEN#");
                imagePath += "VCI_100.gif";
            }
            break;

            case 800:
            {
                deviceName = getLabel("#DEVICE_NAME_VCI_800#");
                statusLEDColor = getLabel("#STATUS_LED_COLOR_RED#");
                if (connectionType == 1)	{
                    imagePath += "VCI_800.gif";
                }
                else {
                    imagePath += "VCI_800_BT.gif";
                }
            }
            break;
            
            case 900:
            {
                deviceName = "W.EASY-Box";
                statusLEDColor = getLabel("#STATUS_LED_COLOR_GREEN#");
                if (connectionType == 1)	{
                    imagePath += "WEASY.gif";
                }
                else {
                    imagePath += "WEASY_BT.gif";
                }
            }
            break;

            case 999:
            {
                deviceName = getLabel("#DEVICE_NAME_SIMULATOR#");

               // For type 999 the LED color depends on the installed_program_name property, and
               // the image file comes from a property with ADP_186.gif as fallback.
               if ("delphi".equalsIgnoreCase(System.getProperty("installed_program_name"))) {
                    	statusLEDColor = getLabel("#STATUS_LED_COLOR_RED#");
                }
                else {
                    	statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
                }
                
                imagePath += System.getProperty("ac_diagnosis_module.simulator_image","ADP_186.gif");  
            }
            break;
	        
	    	default: 
	    	{
		    	deviceName = getLabel("#DEVICE_NAME_SIMULATOR#");
		    	statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
                imagePath += "ADP_186.gif";  
	    	}
	    }
	    
	    //Replace the tags in message-string with the determined values
	    if (html.indexOf("#DEVICE_NAME#") > 0) 
	    {
	    	// Device name and LED color are filled in only where the message contains their tags;
	    	// the image placeholder is then replaced by at most one of the branches below.
	    	html = replaceString(html, "#DEVICE_NAME#", deviceName);
	    }
	    
	    if (html.indexOf("#STATUS_LED_COLOR#") > 0) 
	    {
	    	html = replaceString(html, "#STATUS_LED_COLOR#", statusLEDColor);
	    }
	    
	    if (html.indexOf("#IMAGE_TRANSFER_DATA#") > 0) 
	    {
	    	html = replaceString(html, "#IMAGE_TRANSFER_DATA#", imagePath);
	    }
        else if (html.indexOf("#IMAGE_PREPARE_FIRMWAREUPLOAD#") > 0) 
	    {
	    	html = replaceString(html, "#IMAGE_PREPARE_FIRMWAREUPLOAD#", imagePath);
	    }
	    else if (html.indexOf("#IMAGE_STATUS_LIGHT#") > 0) 
        {
            html = replaceString(html, "#IMAGE_STATUS_LIGHT#", imagePath);
        }
        else if (html.indexOf("#IMAGE_ERROR_TRANSFER_DATA#") > 0) 
	    {
	    	html = replaceString(html, "#IMAGE_ERROR_TRANSFER_DATA#", imagePath);
	    }
        else if (html.indexOf("#IMAGE_ECU_IN#") > 0) 
	    {
	    	// ECU images ignore the device and use fixed file names under the same image base.
	    	html = replaceString(html, "#IMAGE_ECU_IN#", (ecuPath+"/buttons/ECU_IN.gif"));
	    }
        else if (html.indexOf("#IMAGE_ECU_OUT#") > 0) 
	    {
	    	html = replaceString(html, "#IMAGE_ECU_OUT#", (ecuPath+"/buttons/ECU_OUT.gif"));
	    }
        else
	    {
	    	// Any other image name is used as a file name under buttons, so placeholder #X#
	    	// becomes <image_base>/buttons/X.
	    	imagePath = System.getProperty("ac_diagnosis_module.image_base");
	    	imagePath += "/buttons/";
	    	imagePath += image;
	    	
	    	html = replaceString(html, "#"+image+"#", imagePath);
	    }


	    //Replace the custom message tags with HTML
        html = replaceString(html, "<TITLE>", "<FONT face=\"Arial\" size=\"+1\"><B>");
        // The custom tags from message resources become font and list HTML; opening and closing
        // tags are replaced separately, each by its own call.
        html = replaceString(html, "</TITLE>", "</B></FONT><BR><BR>");
        html = replaceString(html, "<MESSAGE>", "<FONT face=\"Arial\">");
        html = replaceString(html, "<LIST>", "<UL>");
        html = replaceString(html, "<LIST_ELEMENT>", "<LI><FONT face=\"Arial\">");
        html = replaceString(html, "</LIST_ELEMENT>", "</FONT></LI>");
        html = replaceString(html, "</LIST>", "</UL>");
        html = replaceString(html, "</MESSAGE>", "</FONT>");
        
        //Replace the root directory placeholder
        html = replaceString(html, "%root_dir%", System.getProperty("root_dir"));
        
        // %root_dir% in the message has already been replaced with the root_dir system property at
        // this point.
        return(html);		
    }

	/**
	 * Replaces every non-overlapping occurrence from left to right, without regular expressions.
	 * Example: source a#X#b#X#, search #X#, replacement 1: a is copied, 1 appended, posEnd moves
	 * to 4, b is copied, 1 appended, and the empty tail completes a1b1. Null and empty sources
	 * come back as they are, and any exception returns the source unchanged.
	 */
	public String replaceString(String source, String searchFor, String replaceWith) {
		if (source == null) {
			return null;
		} else if ("".equals(source)) {
			return "";
		}
		try {
			StringBuffer buffer = new StringBuffer(source.length() + 2000);
			int posStart = source.indexOf(searchFor);
			int posEnd = 0;
			while (posStart >= 0) {
				buffer.append(source.substring(posEnd, posStart));
				posEnd = posStart + searchFor.length();
				buffer.append(replaceWith);
				posStart = source.indexOf(searchFor, posEnd);
			} buffer.append(source.substring(posEnd));
			source = buffer.toString();
		} catch (Exception ignore) {}
		return source;
	}
	
	/**
	 * Returns the icon URL for an image request: 0 gives null, 10 an error-transfer image and 11 a
	 * transfer image for the current box type, with the ADP_186 image for unknown types, and any
	 * other request null. A malformed URL, for instance when image_base is not a URL, is printed
	 * and gives null.
	 */
	public URL getImageURL(int request) {
		try {
			if (request == 0) {
				return null;
			}
			String base = System.getProperty("ac_diagnosis_module.image_base");
			switch (request) {
			case 10:
				switch (adpInterface.getAdpBoxType()) {
				case 124:
				case 186:
					return new URL(base += "/buttons/ERROR_TRANSFER_DATA_ADP_186.gif");
				case 187:
					return new URL(base += "/buttons/ERROR_TRANSFER_DATA_ADP_186_BT.gif");
				case 200:
					return new URL(base += "/buttons/ERROR_TRANSFER_DATA_CDP.gif");
				case 201:
					return new URL(base += "/buttons/ERROR_TRANSFER_DATA_CDP_BT.gif");
				case 301:
					return new URL(base += "/buttons/ERROR_TRANSFER_DATA_VCI_100.gif");
				case 800:
					return new URL(base += "/buttons/ERROR_TRANSFER_DATA_VCI_800.gif");
				default: // show ADP 186 by default
					return new URL(base += "/buttons/ERROR_TRANSFER_DATA_ADP_186.gif");
				}
			case 11:
				switch (adpInterface.getAdpBoxType()) {
				case 124:
				case 186:
					return new URL(base += "/buttons/TRANSFER_DATA_ADP_186.gif");
				case 187:
					return new URL(base += "/buttons/TRANSFER_DATA_ADP_186_BT.gif");
				case 200:
					return new URL(base += "/buttons/TRANSFER_DATA_CDP.gif");
				case 201:
					return new URL(base += "/buttons/TRANSFER_DATA_CDP_BT.gif");
				case 301:
					return new URL(base += "/buttons/TRANSFER_DATA_VCI_100.gif");
				case 800:
					return new URL(base += "/buttons/TRANSFER_DATA_VCI_800.gif");
				default: // show ADP 186 by default
					return new URL(base += "/buttons/TRANSFER_DATA_ADP_186.gif");
				}
			default:
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	//Adapter class to concatenate AutoComs displayed generic dialogs (plus additional custom dialogs)
	private class AdpInterfaceAdapter implements AdpInterfaceCallback, ACDialogActionHandler {

		/**
		 * The adapter is the callback object given to AdpInterface: status and protocol callbacks
		 * update deviceSerialDiagnosisState and send replies, lookups go to the lazy databases,
		 * and dialog calls manage a second stack of ACDialogFunctionControl dialogs in the same
		 * registry.
		 */
		private String value = "";
		public String datalistHeader = "";
		// dialog counter of this adapter; shadows the outer field
		private int visibleControls = 0;

		/**
		 * Both dialog counters start at 0 and build keys with the same prefix, so the outer class
		 * and the adapter can address the same registry key; the outer updateDialogWizard and
		 * updateDialogInput use an instanceof check to stay on their own kind of control.
		 */
		public AdpInterfaceAdapter() {}

		@Override
		public String getLabelText(String labelname) {
			return getLabel(labelname);
		}

		@Override
		public void onDeviceInformation(DeviceInformation devInfo) {}

		@Override
		public void setStatus(int newStatus) {
			// Carries the deferred reply of StartDeviceSerialDiagnosis, which sends nothing itself
			// after openAdp. Status 1 gives IDLE and success, 5 gives IDLE but reports failure, 4
			// gives BOOTING, 2 gives OFF, and 3, 6 and 7 give OFF and close the adapter; any other
			// value keeps the state and reports failure.
			log4("AdpInterfaceAdapter.setStatus", "status = " + newStatus);
			boolean status = false;
			switch (newStatus) {
			case 1:
				deviceSerialDiagnosisState = SnooperDeviceState.IDLE;
				status = true;
				break;
			case 2:
				deviceSerialDiagnosisState = SnooperDeviceState.OFF;
				break;
			case 3:
				deviceSerialDiagnosisState = SnooperDeviceState.OFF;
				adpInterface.closeAdp(false, true);
				break;
			case 4:
				deviceSerialDiagnosisState = SnooperDeviceState.BOOTING;
				break;
			case 5:
				deviceSerialDiagnosisState = SnooperDeviceState.IDLE;
				break;
			case 6:
				deviceSerialDiagnosisState = SnooperDeviceState.OFF;
				adpInterface.closeAdp(false, true);
				break;
			case 7:
				deviceSerialDiagnosisState = SnooperDeviceState.OFF;
				adpInterface.closeAdp(false, true);
				break;
			default:
			}
			// The reply is sent for every status callback, whatever the value, followed by the RPM
			// and temperature panel refresh.
			sendAction(SnooperFunction.OnStartDeviceSerialDiagnosisDone, status);
			requestStatusPanelUpdates();
		}

		@Override
		public String getResource(int resID) {
			return getResources().getResource(resID);
		}

		@Override
		public void requestUploadFirmware() {
			// Uploads firmware to the ports last stored in snooper_ports, from the firmware folder
			// under root_dir.
			adpInterface.uploadOBDandEOBDFirmware(snooper_ports, root_dir + "/ac_diagnosis_module/firmware");
		}

		@Override
		public LookupCode[] getLookupOBDCodes(String obd_desc_id, String[] codes) {
			return getLookupDTCs().getLookupDTCs(obd_desc_id, codes);
		}

		@Override
		public LookupTable getLookupTable(String name) {
			return getLookupTables().getLookupTable(name);
		}

		@Override
		public String getConfirm(String obd_desc_id, String code) {
			return getConfirms().getConfirmCode(obd_desc_id, code);
		}

		@Override
		public void onSerialFaultCodes(boolean status, Code[] codes) {
			// Moves the state back to CONNECTED from the MEASUREMENT that the DTC jobs set before
			// their request, then forwards the status and codes.
			deviceSerialDiagnosisState = SnooperDeviceState.CONNECTED;
			sendAction(SnooperFunction.OnReadCommunicationSerialDiagnosisDTC, status, codes);
		}

		@Override
		public void onScanSystemResult(boolean status, Code[] codes, SerialDataList[] adps) {}

		@Override
		public void onActivatedComponent(boolean activated) {}

		@Override
		public void onPreparedAdjustment(int max_adjusts, int adjust_values) {}

		@Override
		public void onAdjustmentResult(int result) {}

		@Override
		public void onAdjustmentValues(SerialDataList[] dataLists) {}

		@Override
		public void onPrepareDatalist(boolean prepared, int nr_adps, String name) {}

		@Override
		public void onDatalistValues(SerialDataList[] adps) {}

		@Override
		public void onDeactivatedComponent() {}

		@Override
		public void onWriteToECUResult(boolean succes) {}

		@Override
		public boolean refineProtocolByISI(boolean status, String errmsg) {
			// Reply path for the identifySystem call that StartCommunicationSerialDiagnosis made
			// without answering: on success the returned text is used as the protocol name, the
			// protocol file is loaded when known and the state becomes CONNECTED; on failure the
			// state falls back to IDLE. The client reply goes out in both cases, and true is
			// always returned.
			if (status) {
				System.out.println("Log:... [REFINED PROTOCOL] " + errmsg.toLowerCase());
				deviceSerialDiagnosisState = SnooperDeviceState.CONNECTED;
				String protocol_file = getProtocols().getProtocol(errmsg);
				if (protocol_file != null && !"".equals(protocol_file)) {
					obdProtocolGUI = adpInterface.setOBDProtocol(errmsg, protocol_file, true, true, false);
				}
			} else {
				System.out.println("Log:... [ERROR REFINE PROTOCOL]");
				deviceSerialDiagnosisState = SnooperDeviceState.IDLE;
			}
			sendAction(SnooperFunction.OnStartCommunicationSerialDiagnosis, status);
			requestStatusPanelUpdates();
			return true;
		}

		@Override
		public void refineProtocolBySystem(String system_name) {
			// Same reply path when the interface names the system directly; success is reported
			// even when no protocol file is found.
			deviceSerialDiagnosisState = SnooperDeviceState.CONNECTED;
			String protocol_file = getProtocols().getProtocol(system_name);
			if (protocol_file != null && !"".equals(protocol_file)) {
				obdProtocolGUI = adpInterface.setOBDProtocol(system_name, protocol_file, true, true, false);
			}
			sendAction(SnooperFunction.OnStartCommunicationSerialDiagnosis, true);
			requestStatusPanelUpdates();
		}

		@Override
		public void onBlinkFaultCodes(boolean success, Code[] faultCodes) {}

		@Override
		public void onBlinkFaultCodesErase(boolean success, Code[] faultCodes) {}

		@Override
		public void requestOscilloscope(int[] pin, String[] pinname, boolean block, boolean modal) {}

		@Override
		public void setDriveTestResult(ParallelDataList[] dataLists) {}

		@Override
		public void setInfoLabel(String text) {}

		@Override
		public void setMesurementSingleValue(int index, double value, double min, double max) {}

		@Override
		public void setMesurementStreamValues(int syncPoint, int channelNr, int[] data) {}

		@Override
		public void setParallelDatalistValue(ParallelDataList adp) {}

		@Override
		public void setParallelResult(boolean status, int result) {}

		@Override
		public void setStatusLabel(String text) {}

		@Override
		public void debugMessage(String msg) {
			log2("debugMessage", msg);
		}

		@Override
		public void debugMessage(String msg, int level) {
			// Level 4 messages go to the level 4 log, every other level to level 2.
			if (level == 4) {
				log4("debugMessage", msg);
			} else {
				log2("debugMessage", msg);
			}
		}

		@Override
		public void clearDebugMessage() {}

		@Override
		public void writeErrorLog() {}

		@Override
		public void onActivatedVAGComponent(boolean end, Code values, boolean newComponent, int buttonType) {}

		@Override
		public void onCommunicationBroken() {}

		@Override
		public void onCommunicationRestored() {}

		@Override
		public void onPreparedDatalists() {}

		@Override
		public void onDatalistStopped() {}

		@Override
		public void onPreparedActivation(boolean ok, boolean vag, boolean showStopButton) {}

		@Override
		public void onSetCommunicationIndicator(boolean busy) {}

		@Override
		public void onBreakOutBoxDeactivated() {}

		@Override
		public boolean checkIfSerialNumberIsSpecialCase(String serial_number) {
			// Reads serial_numbers.txt from the archive under the root_dir property and returns
			// true on the first non-empty line whose trimmed text equals the given number. A
			// missing file or any exception gives false; the reader and archive are closed on both
			// the match and the no-match path.
			try {
				FileArchive arc = new FileArchive();
				arc.archiveOpenIn(System.getProperty("root_dir") + "/ac_diagnosis_module/data/serial_numbers");
				InputStream stream = arc.recallFileAsStream("serial_numbers.txt");
				if (stream == null) {
					return false;
				}
				BufferedReader in = new BufferedReader(new InputStreamReader(stream));
				String val;
				while ((val = in.readLine()) != null) {
					if (!"".equals(val) && serial_number.equals(val.trim())) {
						try {
							in.close();
							arc.close();
						} catch (Exception ignore) {}
						return true;
					}
				}
				in.close();
				arc.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public void setUserInput(boolean disabled) {}

		@Override
		public void automaticButtonClickAtProgressBarMax(boolean button, int buttonIndex) {
			// The dialog helpers below act on the adapter's topmost dialog, the one registered
			// under the prefix plus the adapter's own counter, and only print a message when it is
			// missing.
			if (registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
				ACDialogFunctionControl controlProxy = (ACDialogFunctionControl) registeredDialogFrameControls
						.get("deviceSnooperDialog_" + visibleControls);
				controlProxy.enableAutomaticButtonClickAtProgressbarMax(button, buttonIndex);
			} else {
				System.out.println("Log:... [TIME] " + System.currentTimeMillis()
						+ " [FUNCTION] automaticButtonClickAtProgressBarMax [ERROR] could not detect autocomDefaultDialog_"
						+ visibleControls);
			}
		}

		@Override
		public void hideDialog() {
			// Unlike the outer hideDialog it always sends HideDialog and waits, and afterwards
			// resets the interface's dialog buttons.
			if (registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
				ACDialogFunctionControl controlProxy = (ACDialogFunctionControl) registeredDialogFrameControls
						.get("deviceSnooperDialog_" + visibleControls);
				sendAction(SnooperFunction.HideDialog, "deviceSnooperDialog_" + visibleControls);
				controlProxy.waitForHide();
				registeredDialogFrameControls.remove("deviceSnooperDialog_" + visibleControls);
				visibleControls--;
				adpInterface.resetDialogButtons();
			} else {
				System.out.println("Log:... [TIME] " + System.currentTimeMillis()
						+ " [FUNCTION] hideDialog [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
			}
		}

		@Override
		public autocom.dialog.InputResult requestDialogStatus() {
			if (registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
				ACDialogFunctionControl controlProxy = (ACDialogFunctionControl) registeredDialogFrameControls
						.get("deviceSnooperDialog_" + visibleControls);
				autocom.dialog.InputResult result = new autocom.dialog.InputResult(
						controlProxy.getLastClickedButton(), controlProxy.getSelectedIndex(),
						controlProxy.getSelectedValue());
				result.dependencyIndex = controlProxy.getSelectedIndex();
				return result;
			} else {
				System.out.println("Log:... [TIME] " + System.currentTimeMillis()
						+ " [FUNCTION] requestDialogStatus [ERROR] could not detect autocomDefaultDialog_"
						+ visibleControls);
				return new autocom.dialog.InputResult(0, 0, 0);
			}
		}

		@Override
		public void setProgressBar(int value, int min, int max) {
			if (registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
				ACDialogFunctionControl controlProxy = (ACDialogFunctionControl) registeredDialogFrameControls
						.get("deviceSnooperDialog_" + visibleControls);
				// Wraps the range and value in an input of type 3, the same type showDialog uses
				// for the indeterminate bar of wizard 50003.
				controlProxy.updateDialogProgressBar(
					new autocom.dialog.Input(3, min, max, 0, 0, value));
			} else {
				System.out.println("Log:... [TIME] " + System.currentTimeMillis()
						+ " [FUNCTION] setProgressBar [ERROR] could not detect autocomDefaultDialog_"
						+ visibleControls);
			}
		}

		@Override
		public void showAirCalibrationDialog(boolean block, boolean closeAfterUserAction, String title,
				int image_id, String message, String[] axles, autocom.dialog.Input object,
				autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
				autocom.dialog.Button btn4, int defaultButton, int help_id) {}
        
        @Override
        public autocom.dialog.InputResult showDialog(boolean block, boolean closeAfterUserAction, 
                int wizard_id, autocom.dialog.Input object, autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
                autocom.dialog.Button btn4, int defaultButton, int help_id) {
            // Opening sequence shared by the three overloads: user input is blocked, the counter
            // is raised and the new control registered under it, the interface's buttons are
            // reset, the content is set, the control is displayed on the Swing event thread, the
            // parent is asked to show it, and waitForShow is called.
            if(disposing){
                return new autocom.dialog.InputResult(0, 0, 0);
            }
            blockUserInput(instanceName, true); //make sure user input is blocked
            int controlID = ++visibleControls; //increase the control counter
            ACDialogFunctionControl control = new ACDialogFunctionControl();
            control.setActionHandler(AdpInterfaceAdapter.this);
            registerInternalFrameControl("deviceSnooperDialog_" + controlID, control);
            adpInterface.resetDialogButtons();
            control.resetValues();
            control.setProcessControl(new autocom.dialog.Button[]{btn1, btn2, btn3, btn4});
            control.setInput(object);
            control.setTitle("");
            control.setIcon(null);
            control.setHTML(getWizard(wizard_id));
            control.setBlocking(block);
            // Special Treatment for Wizard 50003 --> display indeterminate progressbar
            if(wizard_id == 50003) {
                control.setInput(new autocom.dialog.Input(3, 0, 0, 0, 0, 0));
                control.setProgressBarIndeterminate(true);
            } else {
                control.setProgressBarIndeterminate(false);
            }
            final ACDialogFunctionControl _control = control;
            if(SwingUtilities.isEventDispatchThread()){
                control.display();
            }else{
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        _control.display();
                    }
                });
            }
            sendAction(SnooperFunction.ShowDialog, "deviceSnooperDialog_" + controlID);
            control.waitForShow();
            // As in the outer class, closing after user action happens only for blocking dialogs,
            // after waitForUserInput has seen a click.
            if(block){
                waitForUserInput();
            }
            if(closeAfterUserAction && block){
                hideDialog();
            }
            autocom.dialog.InputResult result = new autocom.dialog.InputResult(
                    control.getLastClickedButton(), control.getSelectedIndex(),
                    control.getSelectedValue());
            result.dependencyIndex = control.getSelectedIndex();
            return result;
        }
        
        @Override
        public autocom.dialog.InputResult showDialog(boolean block, boolean closeAfterUserAction, String html, autocom.dialog.Input object, autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
                autocom.dialog.Button btn4, int defaultButton, int help_id) {
            if(disposing){
                return new autocom.dialog.InputResult(0, 0, 0);
            }
            blockUserInput(instanceName, true); //make sure user input is blocked
            int controlID = ++visibleControls; //increase the control counter
            ACDialogFunctionControl control = new ACDialogFunctionControl();
            control.setActionHandler(AdpInterfaceAdapter.this);
            registerInternalFrameControl("deviceSnooperDialog_" + controlID, control);
            adpInterface.resetDialogButtons();
            control.resetValues();
            control.setProcessControl(new autocom.dialog.Button[]{btn1, btn2, btn3, btn4});
            control.setInput(object);
            control.setHTML(html);
            control.setBlocking(block);
            final ACDialogFunctionControl _control = control;
            if(SwingUtilities.isEventDispatchThread()){
                control.display();
            }else{
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        _control.display();
                    }
                });
            }
            sendAction(SnooperFunction.ShowDialog, "deviceSnooperDialog_" + controlID);
            control.waitForShow();
            if(block){
                waitForUserInput();
            }
            if(closeAfterUserAction && block){
                hideDialog();
            }
            autocom.dialog.InputResult result = new autocom.dialog.InputResult(
                    control.getLastClickedButton(), control.getSelectedIndex(),
                    control.getSelectedValue());
            result.dependencyIndex = control.getSelectedIndex();
            return result;
        }

        @Override
        public autocom.dialog.InputResult showDialog(boolean block, boolean closeAfterUserAction, String title, int image_id,
                String message, autocom.dialog.Input object, autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
                autocom.dialog.Button btn4, int defaultButton, int help_id) {
            if(disposing){
                return new autocom.dialog.InputResult(0, 0, 0);
            }
            blockUserInput(instanceName, true); //make sure user input is blocked
            int controlID = ++visibleControls; //increase the control counter
            ACDialogFunctionControl control = new ACDialogFunctionControl();
            control.setActionHandler(AdpInterfaceAdapter.this);
            registerInternalFrameControl("deviceSnooperDialog_" + controlID, control);
            adpInterface.resetDialogButtons();
            control.resetValues();
            control.setProcessControl(new autocom.dialog.Button[]{btn1, btn2, btn3, btn4});
            // The image ID goes through getImageURL, so only IDs 10 and 11 can yield an icon.
            control.setIcon(getImageURL(image_id));
            control.setTitle(title);
            control.setMessage(message);
            control.setInput(object);
            control.setBlocking(block);
            final ACDialogFunctionControl _control = control;
            if(SwingUtilities.isEventDispatchThread()){
                control.display();
            }else{
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        _control.display();
                    }
                });
            }
            sendAction(SnooperFunction.ShowDialog, "deviceSnooperDialog_" + controlID);
            control.waitForShow();
            if(block){
                waitForUserInput();
            }
            if(closeAfterUserAction && block){
                hideDialog();
            }
            autocom.dialog.InputResult result = new autocom.dialog.InputResult(
                    control.getLastClickedButton(), control.getSelectedIndex(),
                    control.getSelectedValue());
            result.dependencyIndex = control.getSelectedIndex();
            return result;
        }

        @Override
        public void showGaugesCalibrationDialog(boolean block, boolean closeAfterUserAction,
                String title, int image_id, String message, autocom.dialog.Input object,
                autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
                autocom.dialog.Button btn4, int defaultButton, int help_id) {
        }

        @Override
        public void showMatrixDialog(boolean block, boolean closeAfterUserAction, String title,
                String dlgTxt, int image_id, String[][] matrix, boolean firstRowIsHeader,
                autocom.dialog.Input object, autocom.dialog.Button btn1, autocom.dialog.Button btn2,
                autocom.dialog.Button btn3, autocom.dialog.Button btn4, int defaultButton,
                int help_id) {
        }
        
        @Override
        public void startProgressBar(int interval, int step, int min, int max) {
            // The progress-bar helpers only forward to the topmost adapter dialog; without one
            // they print a message and change nothing.
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.startProgressBar(interval, step, min, max);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] startProgressBar [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void stepProgressBar() {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.stepProgressBar();
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] stepProgressBar [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        @Override
        public void stopProgressBar() {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.stopProgressBar();
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] stopProgressBar [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogButtons(autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
                autocom.dialog.Button btn4, int defaultButton) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.setProcessControl(new autocom.dialog.Button[]{btn1, btn2, btn3, btn4});
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogButtons [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogButton(int btnNr, autocom.dialog.Button button, int defaultButton) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.updateProcessControl(btnNr, button);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogButton [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogMessage(String message) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.setMessage(message);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogMessage [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogProgressBar(autocom.dialog.Input progressBar) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.updateDialogProgressBar(progressBar);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogProgressBar [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogProgressBar(int value) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.updateDialogProgressBar(value);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogProgressBar [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogTitle(String title) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.setTitle(title);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogTitle [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        public void updateDialogWizard(int wizard_id) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.setHTML(getWizard(wizard_id));
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogWizard [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }
        
        public void updateDialogInput(autocom.dialog.Input input) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.setInput(input);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogInput [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        @Override
        public autocom.dialog.InputResult updateDialog(boolean block, boolean closeAfterUserAction, int wizard_id,
            autocom.dialog.Input object, autocom.dialog.Button btn1, autocom.dialog.Button btn2,
            autocom.dialog.Button btn3, autocom.dialog.Button btn4, int defaultButton, int help_id) {
            return null;
        }

        
        /**
         * Button, Input and InputResult on both sides of these converters are the imported
         * autocom.dialog types, so each converter builds a new object of the same class and copies
         * the fields over; arrays such as values are shared by reference, not duplicated. Null
         * maps to null.
         */
        public autocom.dialog.Button convertButtonToAC(Button wowButton){
            if(wowButton == null){
                return null;
            }
            autocom.dialog.Button button = new autocom.dialog.Button(wowButton.status);
            button.status = wowButton.status;
            button.text = wowButton.text;
            return button;
        }
        
        public Button convertButtonToWoW(autocom.dialog.Button acButton){
            if(acButton == null){
                return null;
            }
            Button button = new Button(acButton.text);
            button.status = acButton.status;
            button.text = acButton.text;
            return button;
        }

        
        public autocom.dialog.Input convertInputToAC(Input wowInput){
            if(wowInput == null){
                return null;
            }
            autocom.dialog.Input input = new autocom.dialog.Input(wowInput.type, wowInput.values, wowInput.defaultIndex);
            input.defaultIndex = wowInput.defaultIndex;
            input.interval = wowInput.interval;
            input.max = wowInput.max;
            input.min = wowInput.min;
            input.onMax = wowInput.onMax;
            input.step = wowInput.step;
            input.type = wowInput.type;
            input.value = wowInput.value;
            input.values = wowInput.values;
            return input;
        }
        
        public Input convertInputToWoW(autocom.dialog.Input acInput){
            if(acInput == null){
                return null;
            }
            Input input = new Input(acInput.type, acInput.values, acInput.defaultIndex);
            input.defaultIndex = acInput.defaultIndex;
            input.interval = acInput.interval;
            input.max = acInput.max;
            input.min = acInput.min;
            input.onMax = acInput.onMax;
            input.step = acInput.step;
            input.type = acInput.type;
            input.value = acInput.value;
            input.values = acInput.values;
            return input;
        }
        
        
        
        public autocom.dialog.InputResult convertInputResultToAC(InputResult wowInput){
            if(wowInput == null){
                return null;
            }
            // The constructor's third argument receives dependencyIndex, and all four fields are
            // then assigned explicitly, so the result matches the source field by field.
            autocom.dialog.InputResult input = new autocom.dialog.InputResult(wowInput.input, wowInput.selectedIndex, wowInput.dependencyIndex);
            input.dependencyIndex = wowInput.dependencyIndex;
            input.dependencyValue = wowInput.dependencyValue;
            input.input = wowInput.input;
            input.selectedIndex = wowInput.selectedIndex;
            return input;
        }
        
        public InputResult convertInputResultToWoW(autocom.dialog.InputResult acInput){
            if(acInput == null){
                return null;
            }
            InputResult input = new InputResult(acInput.input, acInput.selectedIndex, acInput.dependencyIndex);
            input.dependencyIndex = acInput.dependencyIndex;
            input.dependencyValue = acInput.dependencyValue;
            input.input = acInput.input;
            input.selectedIndex = acInput.selectedIndex;
            return input;
        }
        
        public void onDialogButtonPressed(int button) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                // Forwards the press to the interface together with the step the dialog currently
                // shows; onDialogButtonClicked does the same with the clicked index.
                adpInterface.dialogButtonPressed(control.getSelectedStep(), button);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] onDialogButtonPressed [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
            
        }

        public void onDialogButtonReleased(int button) {
            // Release events go straight to the interface without checking for an open dialog.
            adpInterface.dialogButtonReleased(button);
        }

        public void onDialogValueEntered(InputResult result) {
        }
        
        @Override
        public void onDialogButtonClicked(int index){
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                adpInterface.dialogButtonPressed(control.getSelectedStep(), index);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] onDialogButtonClicked [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }
        
        /**
         * Same 200 ms polling as the outer waitForUserInput, against the adapter's topmost control
         * and with no timeout.
         */
        public void waitForUserInput(){
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                if (control.isBlocking()) {
                    // poll until a button has been clicked
                    while(control.getLastClickedButton() == 0){
                        try{
                            Thread.sleep(200);
                        }catch(Exception e){}                    
                    }
                }
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] waitForUserInput [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }
        
		@Override
		public autocom.dialog.InputResult updateDialog(boolean isCloseable,
				boolean isCloseAfterReply, String html, autocom.dialog.Input input,
				autocom.dialog.Button button1, autocom.dialog.Button button2,
				autocom.dialog.Button button3, autocom.dialog.Button button4,
				int timeoutSeconds, int help_id) {
			return null;
		}

		@Override
		public autocom.dialog.InputResult updateDialog(boolean isCloseable,
				boolean isCloseAfterReply, String caption, int iconId,
				String text, autocom.dialog.Input input, autocom.dialog.Button button1,
				autocom.dialog.Button button2, autocom.dialog.Button button3,
				autocom.dialog.Button button4, int timeoutSeconds, int help_id) {
			return null;
		}

		@Override
		public void onISSPerformed(ISSResults iss_Results) {
		}

		@Override
		public String[] getVehicleSelection() {
			return new String[0];
		}

		@Override
		public String showOpenFileDialog(String title, String directory_path,
				String filter, String extension, boolean bool) {
			
			// File dialogs are delegated to the topmost adapter dialog; without one an empty
			// string is returned.
			if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
				ACDialogFunctionControl dialogFrameControl = (ACDialogFunctionControl) registeredDialogFrameControls.get("deviceSnooperDialog_" + visibleControls);
				return dialogFrameControl.showOpenFileDialog(title, directory_path, filter, extension, bool);
				
			} else {
				System.out.println("Log:... [TIME] " + System.currentTimeMillis() 
						+ " [FUNCTION] onDialogButtonClicked [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
			}

			return "";
		}

		@Override
		public String showSaveFileDialog(String title, String path,
				String filename, String filter, String extension, boolean bool) {
			
			if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
				ACDialogFunctionControl dialogFrameControl = (ACDialogFunctionControl) registeredDialogFrameControls.get("deviceSnooperDialog_" + visibleControls);
				return dialogFrameControl.showSaveFileDialog(title, path, filename, filter, extension, bool);
				
			} else {
				System.out.println("Log:... [TIME] " + System.currentTimeMillis() 
						+ " [FUNCTION] onDialogButtonClicked [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
			}
			return "";
		}

		@Override
		public void showTrailerConfigurationDialog(TrailerConfigurationDialog conf) {
			
		}

		@Override
		public int getInstalledDeviceId() {
			// Reports the outer device field, the device value of the last
			// StartDeviceSerialDiagnosis request as stored by process_function, not the field of
			// that job.
			return device;
		}

		@Override
		public FlightRecorderCurve getNewFlightRecorderCurve(String title,
				double[] x, double[] y, double[] y_axis_values) {
			return null;
		}

		@Override
		public String getResource(int id, String text) {
			// Falls back to the given text when the resource is missing or empty.
			String resource = getResources().getResource(id);
			if (resource == null || "".equals(resource)) return text;
			return resource;
		}



		@Override
		public void onBatteryStatus(int iBatteryStatus, double dBatteryLevel) {
			
		}

		@Override
		public void onLoadSessionFailed() {
			
		}

		@Override
		public void onLoadSessionSucceeded() {
			
		}

		@Override
		public void onLoadTemplateFailed(int error) {
		}

		@Override
		public void onLoadTemplateInfoSucceeded() {
			
		}

		@Override
		public void onLoadTemplateSucceeded(int measurementCount) {
			
		}

		@Override
		public void onStoreTemplateFailed() {
			
		}

		@Override
		public void onStoreTemplateSucceeded() {
			
		}

		@Override
		public void onScanStart(ScanSystemResult systemResult) {
		}


		@Override
		public void onScanFinished(Status status,
				AutocomVehicleSelectionResult result) {
		}

		@Override
		public boolean onScanStateChanged(StateTask stateTask) {
			return false;
		}

		@Override
		public void onScanResult(ScanSystemResult scanSystemResult) {
			
		}

		@Override
		public void onScanSystemList(SystemStatus[] systems) {
			
		}

		@Override
		public autocom.objects.System[] getSystemsByVehicleSelection(
				AutocomVehicleSelection vehicleSelection) {
			return null;
		}

		@Override
		public boolean isISSSupported(AutocomVehicleSelection vehicleSelection) {
			return false;
		}

		@Override
		public boolean isScanUsingVehicleIdentificationSupported(String yearModelId) {
			return false;
		}

		@Override
		public String getAutomaticIdentificationProtocol(String manufacturerId) {
			return null;
		}

		@Override
		public OBDProtocol getProtocolData(String protocolName) {
			return null;
		}

		@Override
		public String getScanProtocol(Integer systemId) {
			return null;
		}

		@Override
		public String getSystemType(Integer systemId) {
			return null;
		}

		@Override
		public boolean isScanUsingAutomaticIdentificationSupported(String yearModelId) {
			return false;
		}

		@Override
		public void onVehicleIdentificationResult(Status status,
				AutocomVehicleSelectionResult result) {
		}

		@Override
		public String[] getProtocolsBySystemId(AutocomVehicleSelection vehicleSelection,
				String systemIdHex, String filter) {
			return null;
		}

		@Override
		public RegBrand findByBrandCode(BrandCodeType brandCodeType) {
			return null;
		}

		@Override
		public String getAutocomBrandIdByBrand(String brand) {
			return null;
		}

		@Override
		public List<String> getBrandCodesByWmi(String wmi) {
			return null;
		}

		@Override
		public List<String> getBrandNamesByWmi(String wmi) {
			return null;
		}

		@Override
		public List<ModelCode> getModelsByModelCodeAndBrandId(int brandCode, String modelId) {
			return null;
		}

		@Override
		public List<String> getSupportedBrandCodes() {
			return null;
		}

		@Override
		public List<String> getVariantEngineNames(String variant) {
			return null;
		}

		@Override
		public List<String> getVinEngineNames(BrandCodeType brandCodeType,
				String prefix) {
			return null;
		}

		@Override
		public void enableTurboChargerButton(boolean start, boolean stop) {
		}

		@Override
		public String[] getEngineCodes(String modelId, String yearModel) {
			return null;
		}

		@Override
		public void onTurboChargerTestFinished(TurboChargerStatus status,
				TurboChargerTestResult result) {
		}

		@Override
		public void setTurboChargerRPMBar(int numSteps, int numStepsWithinSteps, int minValue,
				int maxValue, int targetValueOne, int targetValueTwo, int value, String footerText) {
		}

		@Override
		public void setTurboChargerSequenceText(String title, String text) {
		}

		@Override
		public void setTurboChargerTEMPBar(int numSteps, int numStepsWithinSteps, int minValue,
				int maxValue, int targetValueOne, int targetValueTwo, int value, String footerText) {
		}

		@Override
		public void setTurboChargerTabTitle(String title) {
		}

		@Override
		public void setTurboChargerTimerBar(int numSteps, int numStepsWithinSteps, int minValue,
				int maxValue, int targetValue, int value, String footerText) {
		}

		@Override
		public void showTurboChargerDialog(String headertext, String message) {
		}

		@Override
		public void updateTurboChargerRPM_TEMP_Bar(int[] values) {
		}

		@Override
		public void updateTurboChargerTimerBar(int newValue) {
		}

		@Override
		public Engine getEngineForModel(Integer modelCode, String year) {
			return null;
		}

		@Override
		public List<ModelCodesMapper> getModelCodesMappers(Integer modelCode) {
			return null;
		}

	}
    
	/**
	 * Queued job that erases stored fault codes over the serial diagnosis link.
	 */
	private class EraseSerialDiagnosisDTC extends SnooperJobRunner {
		public EraseSerialDiagnosisDTC() {
			super(SnooperCommand.EraseSerialDiagnosisDTC, 0);
		}

		/**
		 * Without a connection the failure goes out with the read-DTC reply and an empty code
		 * list. From CONNECTED the state is set to MEASUREMENT before erasing; from MEASUREMENT
		 * data communication is stopped first and the state is left as it is.
		 */
		public void run() {
			log2("EraseSerialDiagnosisDTC", "deviceSerialDiagnosisState="
					+ deviceSerialDiagnosisState);
			switch (deviceSerialDiagnosisState) {
			case OFF:
			case BOOTING:
			case IDLE:
				log2("EraseSerialDiagnosisDTC", "ERROR device not connected");
				sendAction(
						SnooperFunction.OnReadCommunicationSerialDiagnosisDTC,
						false, new Code[0]);

				break;
			case CONNECTED:
				deviceSerialDiagnosisState = SnooperDeviceState.MEASUREMENT;
				adpInterface.eraseFaultCodes_new(userInteraction, false, false);
				break;
			case MEASUREMENT:
				log2("EraseSerialDiagnosisDTC",
						"WARNING device still measuring");
				adpInterface.stopDataCommunication(2000, true, true);
				adpInterface.eraseFaultCodes_new(userInteraction, false, false);
				return;
			default:
				log2("EraseSerialDiagnosisDTC",
						"ERROR invalid deviceSerialDiagnosisState "
								+ deviceSerialDiagnosisState);
			}
		}
	}

    /**
     * Polling thread behind both RPM and temperature measurement. It opens the adapter on
     * snooper_ports, reads values every 300 ms while open, retries opening every 5 s while it
     * cannot, and stops once neither virtual device is Running; deviceState mirrors these phases
     * for the status panels.
     */
    private class MeasuringLoop implements Runnable {
        private long wait;
        private EOBDHardwareADP snooper;
        private EOBDInterface eobd;
        private int counter_readValues = 0;

        public MeasuringLoop() {
        }

        /**
         * 
         * @return true to break the loop
         */
        private boolean cancelDetect() {
            // The state check takes the dispatcher lock, the same one StopDeviceDispatcher checks
            // under; true ends both the main loop and the sleep between passes.
            synchronized (sync_device_dispatcher) {
                if (!(deviceRpmState == SnooperVirtualDeviceState.Running)
                        && !(deviceTempState == SnooperVirtualDeviceState.Running)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        /**
         * Reads the EOBD firmware version and the interface version and reports them only if both
         * calls succeed; the plain firmware version is sent as an empty string.
         */
        private void readVersion(final CarInterface ci) {
            boolean success = false;
            String firmwareVersion = "";
            String firmwareVersionEOBD = "";
            String dllVersion = "";
            try {
                firmwareVersionEOBD = ci.getFirmwareVersionEx(false);
                dllVersion = ci.getAdpInterfaceVersion();

                success = true;
            } catch (Exception ex) {
                log2("readVersion", "EXCEPTION " + ex.getLocalizedMessage());
            }
            if (success) {
                log2("readVersion", "firmwareVersionEOBD=" + firmwareVersionEOBD + " dllVersion=" + dllVersion);
                sendAction(SnooperFunction.OnGetVersionAndTypeDone, success, firmwareVersion, firmwareVersionEOBD,
                        dllVersion);
            }
        }

        /**
         * opens the eobd adapter.<br>
         * on failure the eobd fields are <code>null</code>.
         */
        private void openSnooper() {
            // Clears both handles first, so a failed open leaves snooper null, which run treats as
            // not connected and retries after 5 s. The decimal separator of the default locale is
            // passed to the car interface.
            snooper = null;
            eobd = null;
            CarInterface ci = null;
            try {
                ci = CarInterface.getInstance(null, true, DecimalFormatSymbols.getInstance().getDecimalSeparator());
                snooper = new EOBDHardwareADP(ci);
                eobd = new EOBDInterface(snooper, null);
                eobd.create(null);
                // Opens whatever ports snooper_ports holds at this moment.
                eobd.open(snooper_ports);

                // read version and type of adapter
                readVersion(ci);

            } catch (Exception ex) {
                log2("MeasuringLoop.openSnooper", "ERROR Exception " + ex.getLocalizedMessage());
                if (BasicObject.getLogLevel() == 4)
                    ex.printStackTrace();
                snooper = null;
                eobd = null;
            }
        }

        /**
         * Reads RPM on every call and temperature on every third call. Example: calls 1 and 2 read
         * RPM only; call 3 reads RPM, waits 150 ms, then reads the coolant temperature. With the
         * 300 ms pause between calls this gives a temperature reading roughly once a second, plus
         * read times.
         */
        private void readValues() {
            try {
                counter_readValues++;

                // Double.MIN_VALUE stays in place when RPM is not measured or the adapter gives no
                // answer, and is what ReadRPM treats as no reading.
                double curr_rpm = Double.MIN_VALUE;
                long curr_rpm_timestamp = 0;
                if (deviceRpmState == SnooperVirtualDeviceState.Running) {
                    // read RPM
                    EOBDResultDouble[] rpm_answers = eobd.getEngineRpm();
                    if (rpm_answers.length > 0) {
                        // Only the first answer is used; it is time-stamped here and pushed to
                        // every emission and trigger-source control of this display.
                        curr_rpm = rpm_answers[0].value;
                        curr_rpm_timestamp = System.currentTimeMillis();
                        log4("MeasuringLoop.readValues", "RPM=" + curr_rpm + " timeStamp=" + curr_rpm_timestamp);

                        // set to all EmissionValueInterface(s)
                        for (ValueInterface item : getValueInterfaceControls(EmissionValueInterface.class)) {
                            EmissionValueInterface tsValue = (EmissionValueInterface) item;
                            tsValue.setRPM(curr_rpm_timestamp, curr_rpm);
                        }

                        for (ValueInterface item : getValueInterfaceControls(TriggerSourceValueInterface.class)) {
                            TriggerSourceValueInterface tsValue = (TriggerSourceValueInterface) item;
                            tsValue.setRPM(curr_rpm_timestamp, curr_rpm, selectedTriggerSource);
                        }
                    } else {
                        log4("MeasuringLoop.readValues", "rpm_answers empty");
                    }
                } else {
                    log4("MeasuringLoop.readValues", "not running. deviceRpmState=" + deviceRpmState);
                }
                // store for ReadRPM
                synchronized (sync_rpm) {
                    // Written on every call, so a pass without an RPM answer resets the stored
                    // value to the marker.
                    current_rpm = curr_rpm;
                }

                // read temperature only every third time
                if (counter_readValues % 3 != 0) {
                    return;
                }

                delay(150);

                if (deviceTempState == SnooperVirtualDeviceState.Running) {
                    // read temp
                    EOBDResultDouble[] temp_answers = eobd.getCoolantTemperature();
                    if (temp_answers.length > 0) {
                        double temp = temp_answers[0].value;
                        long timeStamp = System.currentTimeMillis();
                        log4("MeasuringLoop.readValues", "TEMP=" + temp + " timeStamp=" + timeStamp);

                        // set to all EmissionValueInterface(s)
                        for (ValueInterface item : getValueInterfaceControls(EmissionValueInterface.class)) {
                            EmissionValueInterface tsValue = (EmissionValueInterface) item;
                            tsValue.setEngineTemperature(timeStamp, temp);
                        }
                    } else {
                        log4("MeasuringLoop.readValues", "no temp_answers");
                    }
                } else {
                    log4("MeasuringLoop.readValues", "not running. deviceTempState=" + deviceTempState);
                }
            } catch (Exception ex) {
                // Any read failure drops the connection: the hardware state goes Off, the adapter
                // is closed and the handles cleared, so the next pass of run opens it again.
                log2("MeasuringLoop.readValues", "ERROR Exception " + ex.getLocalizedMessage());
                deviceState = SnooperHardwareState.Off;
                requestStatusPanelUpdates();
                if (BasicObject.getLogLevel() == 4)
                    ex.printStackTrace();
                closeSnooper();
                eobd = null;
                snooper = null;
                synchronized (sync_rpm) {
                    current_rpm = Double.MIN_VALUE;
                }
            }
        }

        /**
         * snooper being non-null is the sign of an open adapter; close errors are only logged and
         * the handles are cleared regardless.
         */
        private void closeSnooper() {
            if (snooper == null)
                return;
            try {
                eobd.close();
            } catch (Exception ex) {
                log2("MeasuringLoop.closeSnooper", "ERROR Exception " + ex.getLocalizedMessage());
            }
            snooper = null;
            eobd = null;
        }

        @Override
        public void run() {
            // Publishes itself so the start jobs do not spawn a second loop and the stop jobs can
            // wait for it to end.
            measuringLoop = this;
            snooper = null;
            // Connecting is reported before the first open attempt, so the panels change as soon
            // as the loop starts.
            deviceState = SnooperHardwareState.Connecting;
            requestStatusPanelUpdates();
            try {
                while (!cancelDetect()) {
                    if (snooper == null) {
                        deviceState = SnooperHardwareState.Connecting;
                        requestStatusPanelUpdates();
                        openSnooper();
                    }

                    if (snooper != null) {
                        deviceState = SnooperHardwareState.Measuring;
                        requestStatusPanelUpdates();

                        readValues();
                        // 300 ms between reads while connected, 5 s between open attempts while
                        // not.
                        wait = 300;
                    } else {
                        deviceState = SnooperHardwareState.Off;
                        requestStatusPanelUpdates();

                        wait = 5000;
                        synchronized (sync_rpm) {
                            current_rpm = Double.MIN_VALUE;
                        }
                    }

                    // sleep
                    long delayTo = System.currentTimeMillis() + wait;
                    // Sleeps in 50 ms slices, so a stop takes effect within about 50 ms instead of
                    // the full 300 ms or 5 s wait.
                    while (System.currentTimeMillis() < delayTo) {
                        if (cancelDetect()) {
                            break;
                        }
                        delay(50);
                    }
                }
            } finally {
                // Runs however the loop ends, including after an exception: closes the adapter,
                // sets the hardware state Off, resets the RPM to the marker and clears
                // measuringLoop, which is what the StopMeasurement and StopDevice jobs wait for.
                log2("MeasuringLoop", "loop cancelled");
                closeSnooper();
                log4("MeasuringLoop", "closeSnooper done");
                snooper = null;
                eobd = null;
                deviceState = SnooperHardwareState.Off;
                requestStatusPanelUpdates();

                synchronized (sync_rpm) {
                    current_rpm = Double.MIN_VALUE;
                }

                measuringLoop = null;
            }
        }
    }

    /**
     * Query run directly on the parsing thread. It succeeds only when RPM is Running, the hardware
     * is Measuring and the stored value is not the marker; otherwise the marker is sent with
     * success false.
     */
    private class ReadRPM extends SnooperJobRunner {

        public ReadRPM() {
            super(SnooperCommand.ReadRPM);
        }

        @Override
        public void run() {
            boolean success = false;
            double rpm = Double.MIN_VALUE;
            if (deviceRpmState == SnooperVirtualDeviceState.Running
                    && deviceState == SnooperHardwareState.Measuring) {
                synchronized (sync_rpm) {
                    rpm = current_rpm;
                }
                if (!(rpm == Double.MIN_VALUE)) {
                    success = true;
                }
            }

            // Only the log line spells the marker out by name; the reply always carries the
            // numeric value.
            String val = "Double.MIN_VALUE";
            if (!(rpm == Double.MIN_VALUE)) {
                val = Double.toString(rpm);
            }
            log2("ReadRPM", "success=" + success + " rpm=" + val);
            sendAction(SnooperFunction.OnReadRPMDone, success, rpm);
        }
    }

    private class ReadSerialDiagnosisDTC extends SnooperJobRunner {

        public ReadSerialDiagnosisDTC() {
            super(SnooperCommand.ReadSerialDiagnosisDTC, 0L);
        }

        @Override
        public void run() {
            log2("ReadSerialDiagnosisDTC", "deviceSerialDiagnosisState=" + deviceSerialDiagnosisState);
            // Same state handling as EraseSerialDiagnosisDTC: not connected answers with failure
            // and no codes, CONNECTED moves to MEASUREMENT before requesting the codes, and
            // MEASUREMENT stops data communication first and requests again.
            switch (deviceSerialDiagnosisState) {
                case OFF:
                    // FALLTHROUGH
                case BOOTING:
                    // FALLTHROUGH
                case IDLE:
                    log2("ReadSerialDiagnosisDTC", "ERROR device not connected");
                    sendAction(SnooperFunction.OnReadCommunicationSerialDiagnosisDTC, false, new Code[0]);
                    break;
                case CONNECTED:
                    deviceSerialDiagnosisState = SnooperDeviceState.MEASUREMENT;
                    adpInterface.getFaultCodes_new(userInteraction, false, false);
                    break;
                case MEASUREMENT:
                    log2("ReadSerialDiagnosisDTC", "WARNING device still measuring");
                    adpInterface.stopDataCommunication(2000, true, true);
                    adpInterface.getFaultCodes_new(userInteraction, false, false);
                    break;
                default:
                    log2("ReadSerialDiagnosisDTC", "ERROR invalid deviceSerialDiagnosisState "
                            + deviceSerialDiagnosisState);
                    break;
            }
        }

    }

    /**
     * The three state queries answer at once with the current state and success true;
     * process_function runs them directly instead of queuing them.
     */
    private class RequestDeviceStateRPM extends SnooperJobRunner {

        public RequestDeviceStateRPM() {
            super(SnooperCommand.RequestDeviceStateRPM);
        }

        @Override
        public void run() {
            sendAction(SnooperFunction.OnRequestDeviceStateRPMDone, true, deviceRpmState);
        }
    }

    private class RequestDeviceStateSerialDiagnosis extends SnooperJobRunner {

        public RequestDeviceStateSerialDiagnosis() {
            super(SnooperCommand.RequestDeviceStateSerialDiagnosis);
        }

        @Override
        public void run() {
            sendAction(SnooperFunction.OnRequestDeviceStateSerialDiagnosisDone, true, deviceSerialDiagnosisState);
        }

    }

    private class RequestDeviceStateTemp extends SnooperJobRunner {

        public RequestDeviceStateTemp() {
            super(SnooperCommand.RequestDeviceStateTemp);
        }

        @Override
        public void run() {
            sendAction(SnooperFunction.OnRequestDeviceStateTempDone, true, deviceTempState);
        }

    }

    private class RequestSystemInformationSerialDiagnosis extends SnooperJobRunner {

        public RequestSystemInformationSerialDiagnosis() {
            super(SnooperCommand.RequestSystemInformationSerialDiagnosis, 0L);
        }

        @Override
        public void run() {
            log2("RequestSystemInformationSerialDiagnosis", "deviceSerialDiagnosisState=" + deviceSerialDiagnosisState);
            // The system information is filled only while a protocol is set and the link is
            // CONNECTED or MEASUREMENT; in every other case the empty object goes out with success
            // false.
            final SystemInformationSerialDiagnosis systemInformation = new SystemInformationSerialDiagnosis();
            boolean success = false;
            switch (deviceSerialDiagnosisState) {
                case OFF:
                    // FALLTHROUGH
                case BOOTING:
                    // FALLTHROUGH
                case IDLE:
                    log2("RequestSystemInformationSerialDiagnosis", "ERROR device not connected");
                    break;
                case CONNECTED:
                    // FALLTHROUGH
                case MEASUREMENT:
                    if (obdProtocolGUI != null) {
                        systemInformation.systemName = obdProtocolGUI.getProtocolName();
                        systemInformation.canReadDTC = obdProtocolGUI.canReadFaultCodes();
                        systemInformation.canEraseDTC = obdProtocolGUI.canEraseFaultCodes();
                        systemInformation.availableRTD = obdProtocolGUI.getDataLists();
                        success = true;
                    }
                    break;
                default:
                    log2("RequestSystemInformationSerialDiagnosis", "ERROR invalid deviceSerialDiagnosisState "
                            + deviceSerialDiagnosisState);
                    break;
            }
            sendAction(SnooperFunction.OnRequestSystemInformationSerialDiagnosisDone, success,
                    systemInformation);
        }

    }

    private class RequestTemperatureSources extends SnooperJobRunner {

        public RequestTemperatureSources() {
            super(SnooperCommand.RequestTemperatureSources);
        }

        @Override
        public void run() {
            // Always offers exactly one temperature source, labelled from two label resources.
            TemperatureSourceDataObject[] temp_sources = new TemperatureSourceDataObject[1];
            temp_sources[0] = new TemperatureSourceDataObject(SnooperConsts._DEVICE_SNOOPER, 0, getLabel("#DEVICE_NAME_CDP#")
                            + " - " + getLabel("#OBD-TOOL#"), true);
            sendAction(SnooperFunction.OnRequestTemperatureSourcesDone, true, temp_sources);
        }
    }

    private class RequestTriggerSourcesRPM extends SnooperJobRunner {

        public RequestTriggerSourcesRPM() {
            super(SnooperCommand.RequestTriggerSourcesRPM);
        }

        @Override
        public void run() {
            // Always offers exactly one RPM trigger source, with its numeric arguments passed as
            // they stand.
            TriggerSourceDataObject[] trigger_sources = new TriggerSourceDataObject[1];
            trigger_sources[0] = new TriggerSourceDataObject(SnooperConsts._DEVICE_SNOOPER, 1300, 0x01, 0x0000,
                    getLabel("#DEVICE_NAME_CDP#"), true, true, false, true);
            sendAction(SnooperFunction.OnRequestTriggerSourcesRPMDone, true, trigger_sources);
        }
    }

    private class SetTemperatureSource extends SnooperJobRunner {
        private TemperatureSourceDataObject tempSource;

        public SetTemperatureSource(TemperatureSourceDataObject tempSource) {
            super(SnooperCommand.SetTemperatureSource);
            this.tempSource = tempSource;
        }

        @Override
        public void run() {
            // Success needs a non-null source and a Running temperature measurement; the finally
            // block sends the reply on every path.
            boolean success = false;
            try {
                if (tempSource != null) {
                    if (deviceTempState == SnooperVirtualDeviceState.Running) {
                        success = true;
                    } else {
                        log2("SetTemperatureSource", "ERROR temp measuring not active");
                    }
                } else {
                    log2("SetTemperatureSource", "ERROR tempSource is null");
                }
            } finally {
                sendAction(SnooperFunction.OnSetTemperatureSourceDone, success);
            }
        }
    }

	/**
	 * Start jobs for RPM and temperature only store the ports and move from Off to Initialized; no
	 * hardware is touched until a StartMeasurement job sets Running and starts the loop. Starting
	 * again while Initialized or Running still reports success.
	 */
	private class StartDeviceRpm extends SnooperJobRunner {
		private SerialPortInfo[] ports;

		public StartDeviceRpm(SerialPortInfo[] ports) {
			super(SnooperCommand.StartDeviceRPM, 0L);

			this.ports = ports;
		}

		@Override
		public void run() {
			log2("StartDeviceRpm", "deviceRpmState=" + deviceRpmState);
			boolean success = false;
			switch (deviceRpmState) {
			case Off:
				snooper_ports = ports;
				deviceRpmState = SnooperVirtualDeviceState.Initialized;
				success = true;
				break;
			case Initialized:
			case Running:
				log2("StartDeviceRpm", "WARNING already running");
				success = true;
				break;
				
			default:
				log2("StartDeviceRpm", "ERROR invalid deviceRpmState " + deviceRpmState);
			}
		
			sendAction(SnooperFunction.OnStartDeviceRPMDone,  success);
			
			// Clearing the cache forces the following panel update to be sent even if it matches
			// the last one, e.g. OFF in red for Initialized.
			lastColor_RPM =null;
			lastText_RPM =null;
			requestStatusPanelUpdates();
			log2("StartDeviceRpm", "DONE success="+success);
		}

	}
	
	private class StartDeviceTemp extends SnooperJobRunner {
		private SerialPortInfo[] ports;

		public StartDeviceTemp(SerialPortInfo[] ports) {
			super(SnooperCommand.StartDeviceTemp, 0L);

			this.ports = ports;
		}

		@Override
		public void run() {
			log2("StartDeviceTemp", "deviceTempState=" + deviceTempState);
			boolean success = false;
			switch (deviceTempState) {
			case Off:
				// Shares snooper_ports with the RPM start, so a later start with other ports
				// replaces these for both measurements.
				snooper_ports = ports;
				deviceTempState = SnooperVirtualDeviceState.Initialized;
				success = true;
				break;
			case Initialized:
			case Running:
				log2("StartDeviceTemp", "WARNING already running");
				success = true;
				break;
				
			default:
				log2("StartDeviceTemp", "ERROR invalid deviceTempState " + deviceTempState);
			}
		
			sendAction(SnooperFunction.OnStartDeviceTempDone, success);
			
			lastColor_Temp =null;
			lastText_Temp=null;
			
			requestStatusPanelUpdates();
			log2("StartDeviceTemp", "DONE success="+success);
		}

	}

	
	/**
	 * Opens the serial diagnosis adapter. From OFF the state becomes BOOTING, a new AdpInterface
	 * is built around the adapter callbacks and opened, and the reply is left to
	 * AdpInterfaceAdapter.setStatus. In BOOTING the request fails; in IDLE, CONNECTED or
	 * MEASUREMENT it succeeds without doing anything.
	 */
	private class StartDeviceSerialDiagnosis extends SnooperJobRunner {

		private SerialPortInfo[] ports;
		/**
		 * This field hides the outer device field inside the job; the outer one is set separately
		 * by process_function.
		 */
		private int device = SnooperConsts.SNOOPER_DEVICE_ID;

		public StartDeviceSerialDiagnosis(SerialPortInfo[] ports, int device) {
			super(SnooperCommand.StartDeviceSerialDiagnosis, 0L);
			
			this.ports = ports;
			this.device = device;
		}

		@Override
		public void run() {
			log2("StartDeviceSerialDiagnosis", "deviceSerialDiagnosisState=" + deviceSerialDiagnosisState);
			boolean success = false;
			boolean noCallback = false;
			
			switch (deviceSerialDiagnosisState) {
			case OFF:
				deviceSerialDiagnosisState = SnooperDeviceState.BOOTING;
				snooper_ports = ports;

				// initialize the adp interface
				root_dir = System.getProperty("root_dir");
				// The interface is created anew on every start from OFF, with root_dir read from
				// the system property just before.
				adpInterface = new AdpInterface(adpInterfaceAdapter, device,
						root_dir+"/ac_diagnosis_module", false,DecimalFormatSymbols.getInstance().getDecimalSeparator());

				// Type 999 uses a single port named Simulator instead of the given ports.
				if (device == 999) {
					SerialPortInfo p = new SerialPortInfo(16, "Simulator", null, PCSerialCommunicationDriver.class);
							
					ports = new SerialPortInfo[] { p };
				} else {
					// check if some serial com ports are configured -> if not configure them now
				
					if (ports.length == 0) {
						// An empty port list starts the interactive configureAdp wizard on the
						// thread running this job, so the job does not finish until the user has
						// gone through the dialogs.
						ports = configureAdp(true);
						adpConfiguration(ports);
					}
				}

				adpInterface.setCommunicationPorts(ports);
				adpInterface.openAdp(userInteraction, false);
				// No reply here: setStatus sends it when the interface reports its status.
				noCallback = true;
				
				break;

			case BOOTING:
				log2("StartDeviceSerialDiagnosis", "WARNING already running");
				success = false;
				break;
				
			case IDLE:
				log2("StartDeviceSerialDiagnosis", "WARNING already running");
				success = true;
				break;
				
			case CONNECTED:
				log2("StartDeviceSerialDiagnosis", "WARNING already running");
				success = true;
				break;
				
			case MEASUREMENT:
				log2("StartDeviceSerialDiagnosis", "WARNING already running");
				success = true;
				break;

			default:
				log2("StartDeviceSerialDiagnosis", "ERROR invalid deviceSerialDiagnosisState " + deviceSerialDiagnosisState);
			}
			
			// Only the branches other than OFF reply here.
			if(!noCallback) {
				sendAction(SnooperFunction.OnStartDeviceSerialDiagnosisDone, success);
				
				requestStatusPanelUpdates();
				log2("StartDeviceSerialDiagnosis", "DONE success="+success);
			}

		}

	}

	/**
	 * From Off or Initialized the RPM device becomes Running and, if no loop exists, a
	 * MeasuringLoop thread is started; from Off this skips StartDeviceRpm, so the loop uses
	 * whatever snooper_ports already holds. The trigger source is stored for the RPM pushes.
	 */
	private class StartMeasurementRPM extends SnooperJobRunner {
		TriggerSourceDataObject rpmSource;

		public StartMeasurementRPM(TriggerSourceDataObject rpmSource) {
			super(SnooperCommand.StartMeasurementRPM, 0L);
			this.rpmSource=rpmSource;
		}

		@Override
		public void run() {
			log2("StartMeasurementRPM", "deviceRpmState=" + deviceRpmState);
			boolean success = false;
			switch (deviceRpmState) {
			case Off:
			case Initialized:
				deviceRpmState = SnooperVirtualDeviceState.Running;
				

				if (measuringLoop == null) {
					Runnable runner = new MeasuringLoop();
					SnooperControl.this.runJob(runner, "MeasuringLoop");
				}
				
				selectedTriggerSource = rpmSource;
				success = true;
				break;
			case Running:
				log2("StartMeasurementRPM", "WARNING already measuring");
				success = true;
				break;
				
			default:
				log2("StartMeasurementRPM", "ERROR invalid deviceRpmState " + deviceRpmState);
			}
		
			sendAction(SnooperFunction.OnStartMeasurementRPMDone, success);
			lastColor_RPM =null;
			lastText_RPM =null;
			requestStatusPanelUpdates();
		}

	}


	
	/**
	 * Selects an ECU protocol on an IDLE adapter. The protocol data is looked up first, and a
	 * missing entry fails at once, whatever the state.
	 */
	private class StartCommunicationSerialDiagnosis  extends SnooperJobRunner {
		private String protocolName = null;

		public StartCommunicationSerialDiagnosis(String protocolName) {
			super(SnooperCommand.StartCommunicationSerialDiagnosis, 0L);
			this.protocolName = protocolName;
		}
		
		@Override
		public void run() {
			log2("StartCommunicationSerialDiagnosis", "deviceSerialDiagnosisState=" + deviceSerialDiagnosisState);
			boolean success = false;
			boolean noCallback = false;
			ProtocolsDB db=getProtocols();
			String protocolData=db.getProtocol(protocolName);
			if((protocolData==null)||("".equals(protocolData))) {
				log2("StartCommunicationSerialDiagnosis", "ERROR no protocol data for protocol found: "+protocolName);
				sendAction(SnooperFunction.OnStartCommunicationSerialDiagnosis,  false);
				requestStatusPanelUpdates();
				return;
			}
			
			switch (deviceSerialDiagnosisState) {
			case OFF:
			case BOOTING:
				log2("StartCommunicationSerialDiagnosis", "ERROR device not connected");
				success = false;
				
				break;

			case IDLE:
				obdProtocolGUI = adpInterface.setOBDProtocol(protocolName, protocolData, false, userInteraction, false);
				
				// For scan protocols on box types other than 202 the system is identified first
				// and the reply is left to refineProtocolByISI or refineProtocolBySystem;
				// otherwise the link is CONNECTED right away and answered here.
				if (adpInterface.getAdpBoxType() != 202 && obdProtocolGUI.isScanProtocol()) {
					adpInterface.identifySystem(false, userInteraction, false);

					noCallback=true;
				}
				else {
					deviceSerialDiagnosisState = SnooperDeviceState.CONNECTED;
				}
				success = true;
				
				break;

			case CONNECTED:
				// A second request for the protocol already connected succeeds; a different one
				// fails until communication is stopped.
				if(obdProtocolGUI.getProtocolName().equals(protocolName)) {
					log2("StartCommunicationSerialDiagnosis", "WARNING already connected with same ecu!");
					success = true;
				}
				else {
					log2("StartCommunicationSerialDiagnosis", "ERROR already connected with another ecu!");
					success = false;
				}
				break;
				
			case MEASUREMENT:
				log2("StartCommunicationSerialDiagnosis", "WARNING already measuring");
				success = false;
				break;
				
			default:
				log2("StartCommunicationSerialDiagnosis", "ERROR invalid deviceSerialDiagnosisState " + deviceSerialDiagnosisState);
			}
		
			if(!noCallback) {
				sendAction(SnooperFunction.OnStartCommunicationSerialDiagnosis, success);
				
				requestStatusPanelUpdates();
			}
		}

	}

	
	/**
	 * Changes the trigger source only while RPM measurement is Running; the finally block always
	 * replies.
	 */
	private class SetTriggerSourceRPM extends SnooperJobRunner {

		private TriggerSourceDataObject triggerSource;

		public SetTriggerSourceRPM(TriggerSourceDataObject triggerSource) {
			super(SnooperCommand.SetTriggerSourceRPM);
			this.triggerSource = triggerSource;
		}

		@Override
		public void run() {
			boolean success = false;
			try {
				if (triggerSource != null) {
						if(deviceRpmState==SnooperVirtualDeviceState.Running) {
							selectedTriggerSource = triggerSource;
							success = true;
						}
						else {
							log2("SetTriggerSourceRPM", "ERROR rpm measuring not active");
						}
						
						
				} else {
					log2("SetTriggerSourceRPM", "ERROR triggerSource is null");
				}
			} finally {
				sendAction(SnooperFunction.OnSetTriggerSourceRPMDone, success);
			}
		}

	}

    private class StartMeasurementTemp extends SnooperJobRunner {

        public StartMeasurementTemp(TemperatureSourceDataObject source) {
            super(SnooperCommand.StartMeasurementTemp, 0L);
        }

        @Override
        public void run() {
            log2("StartMeasurementTemp", "deviceTempState=" + deviceTempState);

            boolean result = false;
            // Same transitions as StartMeasurementRPM, for the temperature device; the shared loop
            // is started only if none is running.
            switch (deviceTempState) {
                case Off:
                case Initialized:
                    deviceTempState = SnooperVirtualDeviceState.Running;

                    if (measuringLoop == null) {
                        Runnable runner = new MeasuringLoop();
                        SnooperControl.this.runJob(runner, "MeasuringLoop");
                    }
                    result = true;
                    break;
                case Running:
                    log2("StartMeasurementTemp", "WARNING already measuring");
                    result = true;
                    break;
                default:
                    log2("StartMeasurementTemp", "ERROR invalid deviceTempState " + deviceTempState);
                    break;
            }

            sendAction(SnooperFunction.OnStartMeasurementTempDone, result);

            SnooperControl.this.lastColor_Temp = null;
            SnooperControl.this.lastText_Temp = null;

            requestStatusPanelUpdates();
        }
    }

    private class StopMeasurementTemp extends SnooperJobRunner {

        public StopMeasurementTemp() {
            super(SnooperCommand.StopMeasurementTemp, 0L);
        }

        @Override
        public void run() {
            log2("StopMeasurementTemp", "deviceTempState=" + deviceTempState);

            // Running drops back to Initialized, which keeps the ports registered. When RPM is not
            // Running either, the loop will end, and the job waits up to 10 s, checking every 100
            // ms, for measuringLoop to clear, so within that time the reply comes after the loop
            // has closed the adapter.
            if (deviceTempState == SnooperVirtualDeviceState.Running) {
                deviceTempState = SnooperVirtualDeviceState.Initialized;

                requestStatusPanelUpdates();
            } else {
                log2("StopMeasurementTemp", "ERROR invalid deviceTempState " + deviceTempState);
            }

            if (deviceRpmState != SnooperVirtualDeviceState.Running) {
                long max = System.currentTimeMillis() + 10000L; // 10 sec
                while (max > System.currentTimeMillis()
                        && measuringLoop != null) {
                    delay(100L);
                }
            }

            sendAction(SnooperFunction.OnStopMeasurementTempDone, true);
        }
    }

    private class StopMeasurementRPM extends SnooperJobRunner {

        public StopMeasurementRPM() {
            super(SnooperCommand.StopMeasurementRPM, 0L);
        }

        @Override
        public void run() {
            log2("StopMeasurementRPM", "deviceRpmState=" + deviceRpmState);

            // Same as StopMeasurementTemp with the roles of RPM and temperature swapped.
            if (deviceRpmState == SnooperVirtualDeviceState.Running) {
                deviceRpmState = SnooperVirtualDeviceState.Initialized;

                requestStatusPanelUpdates();
            } else {
                log2("StopMeasurementRpm", "ERROR invalid deviceRpmState " + deviceRpmState);
            }

            if (deviceTempState != SnooperVirtualDeviceState.Running) {
                long max = System.currentTimeMillis() + 10000L; // 10 sec
                while (max > System.currentTimeMillis()
                        && measuringLoop != null) {
                    delay(100L);
                }
            }

            sendAction(SnooperFunction.OnStopMeasurementRPMDone, true);
        }
    }

    /**
     * Whatever the state, the finally block sets the RPM device Off. A non-silent stop blanks the
     * panel with ---; if temperature is Off too, the job waits up to 5 s for the loop to report
     * the hardware Off before replying.
     */
    private class StopDeviceRpm extends SnooperJobRunner {

        private boolean silent_mode;

        public StopDeviceRpm(boolean silent_mode) {
            super(SnooperCommand.StopDeviceRPM, 0L);
            this.silent_mode = silent_mode;
        }

        @Override
        public void run() {
            log2("StopDeviceRpm", "deviceRpmState=" + deviceRpmState);

            try {
                switch (deviceRpmState) {
                    case Initialized:
                        break;
                    case Running:
                        log2("StopDeviceRpm", "WARNING measurement running");
                        break;
                    default:
                        log2("StopDeviceRpm", "ERROR invalid deviceRpmState " + deviceRpmState);
                        break;
                }

            } finally {
                deviceRpmState = SnooperVirtualDeviceState.Off;

                if (!this.silent_mode) {
                    sendAction(SnooperFunction.OnUpdateStatusPanelRPM, StatusColor.Off, "---", "");
                }

                if (deviceTempState == SnooperVirtualDeviceState.Off) {
                    long max = System.currentTimeMillis() + 5000L; // 5 sec
                    while (max > System.currentTimeMillis()
                            && deviceState != SnooperHardwareState.Off) {
                        delay(100L);
                    }
                }
                if (!this.silent_mode) {
                    sendAction(SnooperFunction.OnStopDeviceRPMDone, true);
                }
            }
        }
    }

    /**
     * Counterpart of StopDeviceRpm for the temperature device, waiting on the hardware only when
     * RPM is Off.
     */
    private class StopDeviceTemp extends SnooperJobRunner {

        private boolean silent_mode;

        public StopDeviceTemp(boolean silent_mode) {
            super(SnooperCommand.StopDeviceTemp, 0L);
            this.silent_mode = silent_mode;
        }

        @Override
        public void run() {
            log2("StopDeviceTemp", "deviceTempState=" + deviceTempState);

            try {
                switch (deviceTempState) {
                    case Initialized:
                        break;
                    case Running:
                        log2("StopDeviceTemp", "WARNING measurement running");
                        break;
                    default:
                        log2("StopDeviceTemp", "ERROR invalid deviceTempState " + deviceTempState);
                        break;
                }

            } finally {
                deviceTempState = SnooperVirtualDeviceState.Off;

                if (!this.silent_mode) {
                    sendAction(SnooperFunction.OnUpdateStatusPanelTemp, StatusColor.Off, "---", "");
                }

                if (deviceRpmState == SnooperVirtualDeviceState.Off) {
                    long max = System.currentTimeMillis() + 5000L; // 5 sec
                    while (max > System.currentTimeMillis()
                            && deviceState != SnooperHardwareState.Off) {
                        delay(100L);
                    }
                }
                if (!this.silent_mode) {
                    sendAction(SnooperFunction.OnStopDeviceTempDone, true);
                }
            }
        }
    }

    /**
     * Closes the serial diagnosis adapter from any state but OFF and ends in OFF. BOOTING logs a
     * warning and falls through to the normal close. Silent mode suppresses both the reply and the
     * panel text.
     */
    private class StopDeviceSerialDiagnosis extends SnooperJobRunner {

        private boolean silent_mode;

        public StopDeviceSerialDiagnosis(boolean silent_mode) {
            super(SnooperCommand.StopDeviceSerialDiagnosis, 0L);
            this.silent_mode = silent_mode;
        }

        @Override
        public void run() {
            boolean result = false;

            log2("StopDeviceSerialDiagnosis", "deviceSerialDiagnosisState=" + deviceSerialDiagnosisState);

            try {
                switch (deviceSerialDiagnosisState) {
                    case OFF:
                        if (!this.silent_mode) {
                            sendAction(SnooperFunction.OnStopDeviceSerialDiagnosisDone, true);

                            sendAction(SnooperFunction.OnUpdateStatusPanelSerialDiagnosis, StatusColor.Off, "---", "");
                        }
                        return;
                    case BOOTING:
                        log2("StopDeviceSerialDiagnosis", "WARNING device is booting");
                    case IDLE:
                    case CONNECTED:
                        break;
                    case MEASUREMENT:
                        log2("StopDeviceSerialDiagnosis", "WARNING measurement running");
                        break;
                    default:
                        log2("StopDeviceSerialDiagnosis", "ERROR invalid deviceSerialDiagnosisState " + deviceSerialDiagnosisState);
                        break;
                }

                // The close result becomes the reply value.
                result = adpInterface.closeAdp(true, true);
            } finally {
                deviceSerialDiagnosisState = SnooperDeviceState.OFF;

                if (!this.silent_mode) {

                    sendAction(SnooperFunction.OnStopDeviceSerialDiagnosisDone, result);

                    sendAction(SnooperFunction.OnUpdateStatusPanelSerialDiagnosis, StatusColor.Off, "---", "");
                }
            }
        }
    }

    /**
     * Drops the selected protocol and returns a CONNECTED or MEASUREMENT link to IDLE, stopping
     * data communication first when measuring. The adapter stays open and the reply is always
     * true.
     */
    private class StopCommunicationSerialDiagnosis extends SnooperJobRunner {

        public StopCommunicationSerialDiagnosis() {
            super(SnooperCommand.StopCommunicationSerialDiagnosis, 0L);
        }

        @Override
        public void run() {
            boolean result = false;

            log2("StopCommunicationSerialDiagnosis", "deviceSerialDiagnosisState=" + deviceSerialDiagnosisState);

            switch (deviceSerialDiagnosisState) {
                case OFF:
                case BOOTING:
                    log2("StopCommunicationSerialDiagnosis", "WARNING device not connected");
                    break;
                case IDLE:
                    break;
                case CONNECTED:
                    log2("StopCommunicationSerialDiagnosis", "WARNING already connected with same ecu!");
                    break;
                case MEASUREMENT:
                    log2("StopCommunicationSerialDiagnosis", "WARNING stopping communication while measuring");
                    adpInterface.stopDataCommunication(2000, true, true);
                    break;
                default:
                    log2("StopCommunicationSerialDiagnosis", "ERROR invalid deviceSerialDiagnosisState " + deviceSerialDiagnosisState);
                    break;
            }

            // The protocol is cleared in every state, even when no link was open.
            obdProtocolGUI = null;
            if (deviceSerialDiagnosisState == SnooperDeviceState.CONNECTED
                    || deviceSerialDiagnosisState == SnooperDeviceState.MEASUREMENT) {
                deviceSerialDiagnosisState = SnooperDeviceState.IDLE;
            }
            result = true;

            sendAction(SnooperFunction.OnStopCommunicationSerialDiagnosis, result);
        }
    }

	/**
	 * Parses one XML value update on its own thread and dispatches each function call it contains.
	 */
	private class ValueProcessor implements Runnable
	{

		private Node values;

		public ValueProcessor(Node values)
		{
			super();
			this.values = values;
		}

		public void run()
		{
			// Climbs parents until a MaskObject or MaskControlObject is found; that ancestor's
			// instance name and this control's name select the VALUE node meant for this control.
			DisplayObject tempparent = parent;
			// find the nearest enclosing mask (may be also mask_control!)
			
			while (!(tempparent instanceof MaskObject || tempparent instanceof MaskControlObject))
				tempparent = tempparent.parent;

			Node valueNode = getNode(values, "VALUE", new String[] {"mask_instance", tempparent.instanceName, "control", instanceName });
			
			
			if (valueNode != null)
			{
				if (valueNode.getNodeType() != Node.ELEMENT_NODE)
					return;
				NodeList nodes = valueNode.getChildNodes();
				for (int i = 0; i < nodes.getLength(); i++)
				{
					Node childNode = nodes.item(i);
					
					// Only OBJECT elements named ANALYSER_FUNCTION are read; each FUNCTION inside
					// becomes one call whose PARAM elements, name to deserialized value, form the
					// parameter table. Example: FUNCTION StartDeviceRPM with a PARAM named ports
					// yields a table whose key ports holds a SerialPortInfo array.
					if (childNode.getNodeType() == Node.ELEMENT_NODE && "OBJECT".equals(((Element) childNode).getNodeName()))
					{
						String object_name = ((Element) childNode).getAttribute("name");
						if (("ANALYSER_FUNCTION").equals(object_name))
						{
							NodeList objectNodes = childNode.getChildNodes();
							for (int j = 0; j < objectNodes.getLength(); j++)
							{
								Node objectNode = objectNodes.item(j);
								
								if (objectNode.getNodeType() == Node.ELEMENT_NODE && "FUNCTION".equals(((Element) objectNode).getNodeName()))
								{
									String function_name = ((Element) objectNode).getAttribute("name");
									Hashtable<String, Object> function_params = new Hashtable<String, Object>();
									NodeList functionNodes = objectNode.getChildNodes();
									for (int k = 0; k < functionNodes.getLength(); k++)
									{
										Node functionNode = functionNodes.item(k);
										
										if (functionNode.getNodeType() == Node.ELEMENT_NODE && "PARAM".equals(((Element) functionNode).getNodeName()))
										{
											String param_name = ((Element) functionNode).getAttribute("name");
											String param_value = ((Element) functionNode).getAttribute("value");
											// If deserialization yields null, Hashtable.put throws
											// and the rest of this update is not processed.
											function_params.put(param_name, deSerializeObject(SnooperControl.this, param_value));
										}
									}
									process_function(function_name, function_params);
								}
							}
						}
					}
				}
			}
		}

		/**
		 * Maps a function name to a command. Commands that change device state are queued so they
		 * run in order on the dispatcher; status-panel requests and the state, RPM and source
		 * queries run at once on this thread. Unknown names are logged and ignored.
		 */
		public void process_function(String function_name, Hashtable<String, Object> function_params)
		{
			SnooperCommand cmd = SnooperCommand.getItem(function_name);
			if (cmd == null)
			{
				log2("ValueProcessor.run", "ERROR unknown function "+ function_name);
				return;
			}
			SnooperJobRunner job;
			SerialPortInfo[] ports;
			TemperatureSourceDataObject tempSource;
			TriggerSourceDataObject triggerSource;
			switch (cmd)
			{
				case StartDeviceRPM:
					ports = (SerialPortInfo[]) function_params.get("ports");
					addToDeviceQueue(new StartDeviceRpm(ports));
					break;
				// Stopping queues the stop job followed by StopDeviceDispatcher.
				case StopDeviceRPM:
					stopDeviceRpm(false);
					break;
				case StartMeasurementRPM:
					triggerSource = (TriggerSourceDataObject) function_params.get("triggerSource");
					addToDeviceQueue(new StartMeasurementRPM(triggerSource));
					break;
				case StopMeasurementRPM:
					addToDeviceQueue(new StopMeasurementRPM());
					break;
				case RequestDeviceStateRPM:
					job = new RequestDeviceStateRPM();
					// Queries call runJob on the parsing thread itself instead of going through
					// the queue.
					job.runJob();
					break;
				case ReadRPM:
					job = new ReadRPM();
					job.runJob();
					break;
				case RequestStatusPanelUpdateRPM:
					requestStatusPanelUpdateRPM(false);
					break;
				case SetTriggerSourceRPM:
					triggerSource = (TriggerSourceDataObject) function_params.get("triggerSource");
					addToDeviceQueue(new SetTriggerSourceRPM(triggerSource));
					break;
				case RequestTriggerSourcesRPM:
					job = new RequestTriggerSourcesRPM();
					job.runJob();
					break;
				case StartDeviceTemp:
					ports = (SerialPortInfo[]) function_params.get("ports");
					addToDeviceQueue(new StartDeviceTemp(ports));
					break;
				case StopDeviceTemp:
					stopDeviceTemp(false);
					break;
				case StartMeasurementTemp:
					tempSource = (TemperatureSourceDataObject) function_params.get("tempSource");
					addToDeviceQueue(new StartMeasurementTemp(tempSource));
					break;
				case StopMeasurementTemp:
					addToDeviceQueue(new StopMeasurementTemp());
					break;
				case RequestDeviceStateTemp:
					job = new RequestDeviceStateTemp();
					job.runJob();
					break;
				case RequestStatusPanelUpdateTemp:
					requestStatusPanelUpdateTemp(false);
					break;
				case SetTemperatureSource:
					tempSource = (TemperatureSourceDataObject) function_params.get("tempSource");
					addToDeviceQueue(new SetTemperatureSource(tempSource));
					break;
				case RequestTemperatureSources:
					job = new RequestTemperatureSources();
					job.runJob();
					break;
				case SetStartMeasurementDialogVisible:
					// just ignore
					break;
				case StartDeviceSerialDiagnosis:
					ports = (SerialPortInfo[]) function_params.get("ports");
					// Stores the device type in the outer field, which getInstalledDeviceId
					// reports, before queuing the start.
					device = (Integer) function_params.get("device");
					addToDeviceQueue(new StartDeviceSerialDiagnosis(ports, device));
					break;
				case StopDeviceSerialDiagnosis:
					stopDeviceSerialDiagnosis(false);
					break;
				case StartCommunicationSerialDiagnosis:
					String protocolName = (String) function_params.get("protocolName");
					addToDeviceQueue(new StartCommunicationSerialDiagnosis(protocolName));
					break;
				case StopCommunicationSerialDiagnosis:
					addToDeviceQueue(new StopCommunicationSerialDiagnosis());
					break;
				case ReadSerialDiagnosisDTC:
					addToDeviceQueue(new ReadSerialDiagnosisDTC());
					break;
				case EraseSerialDiagnosisDTC:
					addToDeviceQueue(new EraseSerialDiagnosisDTC());
					break;
				case RequestStatusPanelUpdateSerialDiagnosis:
					requestStatusPanelUpdateSerialDiagnosis(false);
					break;
				case RequestDeviceStateSerialDiagnosis:
					job = new RequestDeviceStateSerialDiagnosis();
					job.runJob();
					break;
				case RequestSystemInformationSerialDiagnosis:
					addToDeviceQueue(new RequestSystemInformationSerialDiagnosis());
					break;
				default:
					log2("ValueProcessor.run", "function not supported - command:" + function_name);
			}
		}

	}

}
