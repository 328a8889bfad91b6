package velnelia.clientside;
import AppServer.interface_logic.InternalObjectSerializationInterface;

import ac_diagnosis_module_comp.clientside.ACDialogActionHandler;
import ac_diagnosis_module_comp.clientside.ACDialogFunctionControl;
import autocom.basic.AdpInterface;
import autocom.basic.AdpInterfaceCallback;
import autocom.basic.DeviceInformation;
import autocom.obd.LookupCode;
import autocom.obd.LookupTable;
import autocom.obd.OBD1ProtocolGUI;
import velnelia.common.SnooperDeviceState;
import velnelia.common.SnooperFunction;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import pdthinclient.displayplugin.DisplayObject;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ParallelDataList;
import wow.basic.diagnosis.SerialDataList;
import wow.mobile.db.files.FileArchive;

public class SnooperControl extends DisplayObject implements DeviceSnooperDialogActionHandler, InternalObjectSerializationInterface {

	/* Serial Diagnosis Variables */
	private SnooperDeviceState deviceSerialDiagnosisState = SnooperDeviceState.OFF;
	private SerialPortInfo[] snooper_ports;
	private AdpInterface adpInterface;
	private OBD1ProtocolGUI obdProtocolGUI;
	private int visibleControls = 0;

	protected static String root_dir;
	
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

	private class AdpInterfaceAdapter implements AdpInterfaceCallback, ACDialogActionHandler {

		private String value = "";
		public String datalistHeader = "";
		// dialog counter of this adapter; shadows the outer field
		private int visibleControls = 0;

		public AdpInterfaceAdapter() {}

		@Override
		public String getLabelText(String labelname) {
			return getLabel(labelname);
		}

		@Override
		public void onDeviceInformation(DeviceInformation devInfo) {}

		@Override
		public void setStatus(int newStatus) {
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
			sendAction(SnooperFunction.OnStartDeviceSerialDiagnosisDone, status);
			requestStatusPanelUpdates();
		}

		@Override
		public String getResource(int resID) {
			return getResources().getResource(resID);
		}

		@Override
		public void requestUploadFirmware() {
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
			deviceSerialDiagnosisState = SnooperDeviceState.CONNECTED;
			String protocol_file = getProtocols().getProtocol(system_name);
			if (protocol_file != null && !"".equals(protocol_file)) {
				adpInterface.setOBDProtocol(system_name, protocol_file, true, true, false);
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
	}
}
