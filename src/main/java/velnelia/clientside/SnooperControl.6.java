package velnelia.clientside;
import AppServer.interface_logic.InternalObjectSerializationInterface;

import ac_diagnosis_module_comp.clientside.ACDialogActionHandler;
import ac_diagnosis_module_comp.clientside.ACDialogFunctionControl;
import autocom.adpinterface.flightrecorder.FlightRecorderCurve;
import autocom.basic.AdpInterface;
import autocom.basic.AdpInterfaceCallback;
import autocom.dialog.TrailerConfigurationDialog;
import autocom.obd.ISSResults;
import autocom.objects.AutocomVehicleSelection;
import autocom.objects.AutocomVehicleSelectionResult;
import autocom.objects.OBDProtocol;
import autocom.objects.ScanSystemResult;
import autocom.objects.StateTask;
import autocom.objects.Status;
import autocom.objects.SystemStatus;
import autocom.objects.TurboChargerStatus;
import autocom.objects.TurboChargerTestResult;

import velnelia.common.SnooperCommand;
import velnelia.common.SnooperDeviceState;
import velnelia.common.SnooperFunction;
import velnelia.common.SnooperJobRunner;
import java.util.List;
import java.util.Vector;
import pdthinclient.displayplugin.DisplayObject;

import se.autocom.vinlink.entity.BrandCodeType;
import se.autocom.vinlink.entity.Engine;
import se.autocom.vinlink.entity.ModelCode;
import se.autocom.vinlink.entity.ModelCodesMapper;
import se.autocom.vinlink.entity.RegBrand;
import wow.basic.diagnosis.Code;

public class SnooperControl extends DisplayObject implements
		DeviceSnooperDialogActionHandler,
		InternalObjectSerializationInterface {
	private class AdpInterfaceAdapter implements AdpInterfaceCallback, ACDialogActionHandler {
		private int visibleControls = 0;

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
			return device;
		}

		@Override
		public FlightRecorderCurve getNewFlightRecorderCurve(String title,
				double[] x, double[] y, double[] y_axis_values) {
			return null;
		}

		@Override
		public String getResource(int id, String text) {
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

	private class DeviceDispatcher implements Runnable {
		public void run() {
			SnooperJobRunner job;
			long next_wait;
			while (true) {
				job = null;
				next_wait = 100;

				// get next job
				synchronized (sync_device_dispatcher) {
					if (deviceQueue == null) {
						break;
					}
					if (!deviceQueue.isEmpty()) {
						job = deviceQueue.remove(0);
					}
					if (deviceQueue.isEmpty()) {
						next_wait = 100;
					} else {
						next_wait = 10;
					}

				}

				// run job
				if (job != null) {
					job.runJob();
				}

				delay(next_wait);
			}

		}
	}

	private class EraseSerialDiagnosisDTC extends SnooperJobRunner {
		public EraseSerialDiagnosisDTC() {
			super(SnooperCommand.EraseSerialDiagnosisDTC, 0);
		}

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

	// connection
	private SnooperDeviceState deviceSerialDiagnosisState = SnooperDeviceState.OFF;

	private Vector<SnooperJobRunner> deviceQueue = null;

	// internal
	private Object sync_device_dispatcher = new Object();

	// autocom interface
	private int device = 200;

	
	private AdpInterface adpInterface;
	
	
	private boolean userInteraction = false;

	

	private int visibleControls = 0;

	
}
