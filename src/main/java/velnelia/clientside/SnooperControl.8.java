package velnelia.clientside;
import AppServer.interface_logic.InternalObjectSerializationInterface;
import AppServer.interface_logic.TriggerSourceDataObject;
import AppServer.interface_logic.enums.StatusColor;
import ac_diagnosis_module_comp.clientside.ProtocolsDB;
import autocom.basic.AdpInterface;
import autocom.obd.OBD1ProtocolGUI;

import velnelia.common.SnooperCommand;
import velnelia.common.SnooperDeviceState;
import velnelia.common.SnooperFunction;
import velnelia.common.SnooperJobRunner;
import velnelia.common.SnooperVirtualDeviceState;
import java.text.DecimalFormatSymbols;
import pdthinclient.displayplugin.DisplayObject;
import wow.basic.communication.SerialPortInfo;
import wow.communication.PCSerialCommunicationDriver;

public class SnooperControl extends DisplayObject implements DeviceSnooperDialogActionHandler, InternalObjectSerializationInterface {

	private SnooperVirtualDeviceState deviceRpmState = SnooperVirtualDeviceState.Off;
	private SnooperVirtualDeviceState deviceTempState = SnooperVirtualDeviceState.Off;
	private SnooperDeviceState deviceSerialDiagnosisState = SnooperDeviceState.OFF;

	private StatusColor lastColor_Temp = null;
	private StatusColor lastColor_RPM = null;
	private String lastText_Temp = null;
	private String lastText_RPM = null;
	
	
	private TriggerSourceDataObject selectedTriggerSource;
	private MeasuringLoop measuringLoop = null;
	private SerialPortInfo[] snooper_ports;
	private int device = 200;

	private AdpInterface adpInterface;
	private AdpInterfaceAdapter adpInterfaceAdapter = new AdpInterfaceAdapter();

	private boolean userInteraction = false;

	private OBD1ProtocolGUI obdProtocolGUI;
	
	
	protected static String root_dir;
	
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

	
	private class StartDeviceSerialDiagnosis extends SnooperJobRunner {

		private SerialPortInfo[] ports;
		private int device = 200;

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
				adpInterface = new AdpInterface(adpInterfaceAdapter, device,
						root_dir+"/ac_diagnosis_module", false,DecimalFormatSymbols.getInstance().getDecimalSeparator());

				if (device == 999) {
					SerialPortInfo p = new SerialPortInfo(16, "Simulator", null, PCSerialCommunicationDriver.class);
							
					ports = new SerialPortInfo[] { p };
				} else {
					// check if some serial com ports are configured -> if not configure them now
				
					if (ports.length == 0) {
						ports = configureAdp(true);
						adpConfiguration(ports);
					}
				}

				adpInterface.setCommunicationPorts(ports);
				adpInterface.openAdp(userInteraction, false);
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
			
			if(!noCallback) {
				sendAction(SnooperFunction.OnStartDeviceSerialDiagnosisDone, success);
				
				requestStatusPanelUpdates();
				log2("StartDeviceSerialDiagnosis", "DONE success="+success);
			}

		}

	}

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
					runJob(runner, "MeasuringLoop");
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

}
