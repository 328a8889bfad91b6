/*
 * Presents one snooper controller as an RPM device, a temperature device and a serial diagnosis
 * device to the rest of the application. Request methods forward to the SnooperControl built in
 * the constructor, put its return value into the XML container and switch the container to
 * value-update drawing. Results come back through the SnooperControlCallback methods, because the
 * controller is given this instance as its callback. Each callback method hands its result on to
 * the listeners in one of three Vectors: RPM, temperature or serial diagnosis. The myApp field is
 * assigned only in show, and the generic RPM and temperature events and the version callback
 * dereference it, so show must run before those paths are reached.
 */
package teldelix.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDeviceRPMEventInterface;
import AppServer.interface_logic.InternalDeviceRPMFeatures;
import AppServer.interface_logic.InternalDeviceRPMRequestInterface;
import AppServer.interface_logic.InternalDeviceSerialDiagnosisEventInterface;
import AppServer.interface_logic.InternalDeviceSerialDiagnosisRequestInterface;
import AppServer.interface_logic.InternalDeviceTempEventInterface;
import AppServer.interface_logic.InternalDeviceTempFeatures;
import AppServer.interface_logic.InternalDeviceTempRequestInterface;
import AppServer.interface_logic.TemperatureSourceDataObject;
import AppServer.interface_logic.TriggerSourceDataObject;
import AppServer.interface_logic.enums.DeviceMode;
import AppServer.interface_logic.enums.DeviceRPMEventSource;
import AppServer.interface_logic.enums.DeviceStateSerialDiagnosis;
import AppServer.interface_logic.enums.DeviceTempEventSource;
import AppServer.interface_logic.enums.StatusColor;
import AppServer.interface_logic.structures.SystemInformationSerialDiagnosis;

import ac_diagnosis_module.application.ACDiagnosisModuleApplication;

import teldelix.application.DeviceSnooperModuleApplication;

import velnelia.common.SnooperConsts;
import velnelia.common.SnooperDeviceState;
import velnelia.common.SnooperVirtualDeviceState;
import velnelia.serverside.SnooperControl;
import velnelia.serverside.SnooperControlCallback;
import velnelia.serverside.SnooperControlInfo;

import java.util.Hashtable;
import java.util.Vector;

import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;

public class Mask_snooper_maskImpl extends Mask_snooper_maskStub implements SnooperControlCallback, InternalDeviceRPMRequestInterface, InternalDeviceTempRequestInterface, InternalDeviceSerialDiagnosisRequestInterface  {
	
	/**
	 * The single controller that every forwarding request method talks to; it is created once per
	 * mask instance in the constructor and never reassigned in this class.
	 */
	private SnooperControl snooper;

	/**
	 * Assigned only in show. Until then it is null, so createCallbackEventsRPM,
	 * createCallbackEventsTemp (when at least one listener is registered) and a successful
	 * onGetVersionAndTypeDone would throw a NullPointerException.
	 */
	private DeviceSnooperModuleApplication myApp;

	/**
	 * Listener lists, one per interface. Vector accepts the same listener twice; such a listener
	 * then receives every event twice, and one remove call drops only one of its registrations.
	 */
	private Vector<InternalDeviceRPMEventInterface> rpmEventCallbacks = new Vector<InternalDeviceRPMEventInterface>();
	private Vector<InternalDeviceTempEventInterface> tempEventCallbacks = new Vector<InternalDeviceTempEventInterface>();
	private Vector<InternalDeviceSerialDiagnosisEventInterface> serialEventCallbacks = new Vector<InternalDeviceSerialDiagnosisEventInterface>();
	
	/**
	 * The session and mask instance ID go to the stub superclass before the controller is built,
	 * because the controller needs this mask as its owner.
	 */
	public Mask_snooper_maskImpl(Session session, String maskInstanceID) throws PDAppServerException {
		super(session, maskInstanceID);
		// Passes this twice: once inside the info object together with the name "snooperControl"
		// and the session's realSessionID, and once as the callback. Every on...Done method below
		// is therefore reached through this controller.
		snooper = new SnooperControl(new SnooperControlInfo(this, "snooperControl", session.realSessionID), this);
	}

	/**
	 * Sends one generic RPM event with the given source to every RPM listener. The device ID is
	 * fetched from myApp inside the loop, once per listener. With no listeners registered,
	 * getDeviceID is never called, and a null myApp does not fail here.
	 */
	private void createCallbackEventsRPM(boolean success, DeviceRPMEventSource eventSource, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// toArray(new ...[0]) copies the current listeners into a fresh array first. A listener
		// that removes itself or adds another during dispatch does not disturb this loop, and a
		// newly added listener only gets later events. An exception from one listener ends the
		// loop and propagates, so the listeners after it are skipped.
		for(InternalDeviceRPMEventInterface rpmCallback : rpmEventCallbacks.toArray(new InternalDeviceRPMEventInterface[0])) {
			rpmCallback.eventDeviceRPM(success, eventSource, myApp.getDeviceID(session, params, xmlContainer), session, params, xmlContainer);
		}		
	}

	/**
	 * The temperature counterpart of createCallbackEventsRPM, with the same per-listener device ID
	 * lookup, the same snapshot iteration and the same behaviour when a listener throws.
	 */
	private void createCallbackEventsTemp(boolean success, DeviceTempEventSource eventSource, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		for(InternalDeviceTempEventInterface tempCallback : tempEventCallbacks.toArray(new InternalDeviceTempEventInterface[0])) {
			tempCallback.eventDeviceTemp(success, eventSource, myApp.getDeviceID(session, params, xmlContainer), session, params, xmlContainer);
		}		
	}

	@Override
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Looks the module application up under "teldelix" and casts it. A registered object of
		// another type fails here with a ClassCastException, before anything is displayed.
		myApp = (DeviceSnooperModuleApplication)application.getRegisteredModuleApplication("teldelix");
		
		// Sets the display status before the mask layout is inserted, so both changes go into the
		// same container for this request.
		myApp.setDisplayStatus("Test", session, params, xmlContainer);
		
		xmlContainer.insertMask(this.getMaskLayout());
		
	}

	@Override
	public void hideDialog(String iFrameReference, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Dialog show and hide requests go only to the serial diagnosis listeners; RPM and
		// temperature listeners are not told.
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventHideDialog(iFrameReference, session, params, xmlContainer);
		}
	}

	@Override
	public void showDialog(String iFrameReference, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventShowDialog(iFrameReference, session, params, xmlContainer);
		}
	}

	/**
	 * registers the callback which will be invoked for RPM events
	 * @param rpmEventInterface
	 */
	public void addRPMEventCallback(InternalDeviceRPMEventInterface rpmEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
		// Adds without a duplicate check; see the note on the listener fields.
		rpmEventCallbacks.add(rpmEventInterface);
	}


	public void removeRPMEventCallback(InternalDeviceRPMEventInterface rpmEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
		// Vector.remove drops the first element equal to the argument. An unregistered listener
		// leaves the list unchanged, and no error is raised.
		rpmEventCallbacks.remove(rpmEventInterface);
	}


	public InternalDeviceRPMFeatures getDeviceFeaturesRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// This local variable named snooper shadows the controller field. The method only builds
		// and returns a features object and makes no call to the controller.
		InternalDeviceRPMFeatures snooper = new InternalDeviceRPMFeatures();
		snooper.isSimpleDevice = true;
		snooper.hasRealTriggerSourceDetection = false;
		snooper.triggerSources = new TriggerSourceDataObject[1];
		// Exactly one trigger source is offered. Because hasRealTriggerSourceDetection is false,
		// this fixed entry is what callers get as the features list. The display name comes from
		// application.getLabel with the given key.
		snooper.triggerSources[0] = new TriggerSourceDataObject(SnooperConsts._DEVICE_SNOOPER, 1300, 1, 0, application.getLabel("#DEVICE_NAME_CDP#"), true, true, false, true);
		return snooper;
	}


	public void requestStatusPanelUpdateRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The controller's return value is inserted as a value, and then the container is switched
		// to value-update drawing. Every forwarding request method below ends with these same two
		// steps.
		xmlContainer.insertValue(snooper.requestStatusPanelUpdateRPM());
		xmlContainer.setDrawModeValueupdate();
	}


	public void getDeviceStateRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("getDeviceStateRPM", "-");
		xmlContainer.insertValue(snooper.requestDeviceStateRPM());
		xmlContainer.setDrawModeValueupdate();
	}


	/**
	 * reads the RPM value
	 */
	public void readRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertValue(snooper.readRPM());
		xmlContainer.setDrawModeValueupdate();
	}


	public void getMeasurementSourcesRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Logs under the tag "getTriggerSourceObjects", not the method name, so log searches have
		// to use that tag.
		log2("getTriggerSourceObjects", "-");
		xmlContainer.insertValue(snooper.requestTriggerSourcesRPM());
		xmlContainer.setDrawModeValueupdate();
	}

	public void setMeasurementSourceRPM(TriggerSourceDataObject selectedTriggerSourceDataObject, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// The selection goes to the controller unchanged. Its completion arrives in
		// onSetTriggerSourceRPMDone, whose body is empty, so RPM listeners get no event for this
		// step.
		xmlContainer.insertValue(snooper.setTriggerSourceRPM(selectedTriggerSourceDataObject));
		xmlContainer.setDrawModeValueupdate();
	}

	public void setImpulsesRPM(int impulses, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Only writes a level 2 log entry. The impulses argument is not used, nothing is inserted
		// into the container and the draw mode is not changed.
		log2("setImpulsesRPM", "WARNING ignored because not available in Snooper");
	}

	public SerialPortInfo[] getSnooperPorts(Session session) {
		// The port list comes from the module application registered as "ac_diagnosis_module". A
		// registered object of another type throws a ClassCastException at the cast.
		ACDiagnosisModuleApplication app = (ACDiagnosisModuleApplication) application.getRegisteredModuleApplication("ac_diagnosis_module");
		return app.getADPPorts(session);
	}

	public int getSnooperDevice(Session session) {
		ACDiagnosisModuleApplication app = (ACDiagnosisModuleApplication) application.getRegisteredModuleApplication("ac_diagnosis_module");
		// Returns that module's device number as an int; it is passed on to the serial diagnosis
		// start.
		return app.getADPDevice(session);
	}

	public void startDeviceRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("startDeviceRPM", "-");
		// The ports are fetched again on every start call, so the module's current list is used
		// rather than one captured earlier.
		SerialPortInfo[] portInfos = getSnooperPorts(session);
		xmlContainer.insertValue(snooper.startDeviceRPM(portInfos));
		xmlContainer.setDrawModeValueupdate();
	}


	public void startMeasurementRPM(TriggerSourceDataObject triggerSource, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The trigger source is passed to the controller as given; it need not match the single
		// source listed by getDeviceFeaturesRPM.
		xmlContainer.insertValue(snooper.startMeasurementRPM(triggerSource));
		xmlContainer.setDrawModeValueupdate();
	}


	public void stopDeviceRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("stopDeviceRPM", "-");
		xmlContainer.insertValue(snooper.stopDeviceRPM());
		xmlContainer.setDrawModeValueupdate();
	}


	public void stopMeasurementRPM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("stopMeasurementRPM", "-");
		xmlContainer.insertValue(snooper.stopMeasurementRPM());
		xmlContainer.setDrawModeValueupdate();
	}

	public void addTempEventCallback(InternalDeviceTempEventInterface tempEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
		// As with RPM listeners, duplicates are kept and each copy is notified.
		tempEventCallbacks.add(tempEventInterface);
	}

	public void removeTempEventCallback(InternalDeviceTempEventInterface tempEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
		// Removes only the first equal registration; an unknown listener is ignored.
		tempEventCallbacks.remove(tempEventInterface);
	}

	public InternalDeviceTempFeatures getDeviceFeaturesTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		InternalDeviceTempFeatures temp = new InternalDeviceTempFeatures();
		temp.isSimpleDevice=true;
		temp.hasRealTemperatureSourceDetection=false;
		temp.temperatureSources = new TemperatureSourceDataObject[1];
		// The display name joins two label lookups with " - " between them, so it differs from the
		// RPM source name, which uses only the first label.
		temp.temperatureSources[0] = new TemperatureSourceDataObject(SnooperConsts._DEVICE_SNOOPER, 0, application.getLabel("#DEVICE_NAME_CDP#") + " - " + application.getLabel("#OBD-TOOL#"),  true);
		return temp;
	}

	public void requestStatusPanelUpdateTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertValue(snooper.requestStatusPanelUpdateTemp());
		xmlContainer.setDrawModeValueupdate();
	}

	public void getDeviceStateTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("getDeviceStateTemp", "-");
		xmlContainer.insertValue(snooper.requestDeviceStateTemp());
		xmlContainer.setDrawModeValueupdate();
	}

	public void getMeasurementSourcesTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Logs under "getTemperatureSourceObjects", not the method name.
		log2("getTemperatureSourceObjects", "-");
		xmlContainer.insertValue(snooper.requestTemperatureSources());
		xmlContainer.setDrawModeValueupdate();
	}

	public void setMeasurementSourceTemp(TemperatureSourceDataObject selectedTemperatureSourceDataObject, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The completion arrives in onSetTemperatureSourceDone, whose body is empty, so
		// temperature listeners get no event for this step.
		xmlContainer.insertValue(snooper.setTemperatureSource(selectedTemperatureSourceDataObject));
		xmlContainer.setDrawModeValueupdate();
	}


	public void startDeviceTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("startDeviceTemp", "-");
		// Uses the same port lookup as startDeviceRPM; both device kinds are started on ports from
		// the same module.
		SerialPortInfo[] portInfos = getSnooperPorts(session);
		xmlContainer.insertValue(snooper.startDeviceTemp(portInfos));
		xmlContainer.setDrawModeValueupdate();
	}


	public void startMeasurementTemp(TemperatureSourceDataObject temperatureSourceDataObject, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertValue(snooper.startMeasurementTemp(temperatureSourceDataObject));
		xmlContainer.setDrawModeValueupdate();
	}


	public void stopDeviceTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("stopDeviceTemp", "-");
		xmlContainer.insertValue(snooper.stopDeviceTemp());
		xmlContainer.setDrawModeValueupdate();
	}


	public void stopMeasurementTemp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("stopMeasurementTemp", "-");
		xmlContainer.insertValue(snooper.stopMeasurementTemp());
		xmlContainer.setDrawModeValueupdate();
	}
	
	
	/**
	 * The error code in snooper_error is not inspected: every error becomes a failed event with
	 * source Error. Temperature listeners are notified before RPM listeners, so if a temperature
	 * listener throws, the RPM listeners do not hear of the error. Serial diagnosis listeners are
	 * not notified here.
	 */
	@Override
	/**
	 * SnooperControlCallbacks....
	 */
	public void onError(int snooper_error, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		//send error event to both sides
		createCallbackEventsTemp(false, DeviceTempEventSource.Error, session, params, xmlContainer);
		createCallbackEventsRPM(false, DeviceRPMEventSource.Error, session, params, xmlContainer);
	}	


	@Override
	public void onRequestDeviceStateRPMDone(boolean success, SnooperVirtualDeviceState status, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Converts the snooper state before the loop, so every listener gets the same DeviceMode;
		// a null status throws inside the conversion before any listener is called.
		DeviceMode deviceMode = snooperStateToDeviceMode(status);
		for(InternalDeviceRPMEventInterface rpmCallback : rpmEventCallbacks.toArray(new InternalDeviceRPMEventInterface[0])) {
			rpmCallback.eventDeviceRPMMode(success, deviceMode, session, params, xmlContainer);
		}
	}


	@Override
	public void onReadRPMDone(boolean success, double rpm, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		for(InternalDeviceRPMEventInterface rpmCallback : rpmEventCallbacks.toArray(new InternalDeviceRPMEventInterface[0])) {
			rpmCallback.eventDeviceRPMReadRPM(success, rpm, session, params, xmlContainer);
		}
	}


	@Override
	public void onRequestDeviceStateTempDone(boolean success, SnooperVirtualDeviceState status, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Uses the same state conversion as the RPM path; for example, Initialized reaches
		// temperature listeners as IDLE.
		DeviceMode deviceMode = snooperStateToDeviceMode(status);
		for(InternalDeviceTempEventInterface tempCallback : tempEventCallbacks.toArray(new InternalDeviceTempEventInterface[0])) {
			tempCallback.eventDeviceTempMode(success, deviceMode, session, params, xmlContainer);
		}			
	}


	@Override
	public void onRequestTemperatureSourcesDone(boolean success, TemperatureSourceDataObject[] temperature_sources, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The same array reference goes to every listener without a copy, so changes one listener
		// makes to its elements are visible to the listeners after it.
		for(InternalDeviceTempEventInterface tempCallback : tempEventCallbacks.toArray(new InternalDeviceTempEventInterface[0])) {
			tempCallback.eventDeviceTempSources(success, temperature_sources, session, params, xmlContainer);
		}		
	}


	@Override
	public void onRequestTriggerSourcesRPMDone(boolean success, TriggerSourceDataObject[] triggerSources, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// As with temperature sources, one shared array instance is handed to each RPM listener in
		// turn.
		for(InternalDeviceRPMEventInterface rpmCallback : rpmEventCallbacks.toArray(new InternalDeviceRPMEventInterface[0])) {
			rpmCallback.eventDeviceRPMSources(success, triggerSources, session, params, xmlContainer);
		}
	}


	@Override
	public void onSetTemperatureSourceDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	}


	@Override
	public void onSetTriggerSourceRPMDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {		
	}


	@Override
	public void onStartDeviceRPMDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Each RPM completion callback passes its success flag through and adds the matching
		// DeviceRPMEventSource, so listeners can tell which request finished from the source
		// alone.
		createCallbackEventsRPM(success, DeviceRPMEventSource.StartDeviceRPM, session, params, xmlContainer);
	}


	@Override
	public void onStartDeviceTempDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The temperature completions follow the same pattern, each with its own
		// DeviceTempEventSource constant.
		createCallbackEventsTemp(success, DeviceTempEventSource.StartDeviceTemp, session, params, xmlContainer);
	}


	@Override
	public void onStartMeasurementRPMDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		createCallbackEventsRPM(success, DeviceRPMEventSource.StartMeasurementRPM, session, params, xmlContainer);
	}


	@Override
	public void onStartMeasurementTempDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		createCallbackEventsTemp(success, DeviceTempEventSource.StartMeasurementTemp, session, params, xmlContainer);
	}


	@Override
	public void onStopDeviceRPMDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		createCallbackEventsRPM(success, DeviceRPMEventSource.StopDeviceRPM, session, params, xmlContainer);
	}


	@Override
	public void onStopDeviceTempDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		createCallbackEventsTemp(success, DeviceTempEventSource.StopDeviceTemp, session, params, xmlContainer);		
	}


	@Override
	public void onStopMeasurementRPMDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		createCallbackEventsRPM(success, DeviceRPMEventSource.StopMeasurementRPM, session, params, xmlContainer);
	}


	@Override
	public void onStopMeasurementTempDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		createCallbackEventsTemp(success, DeviceTempEventSource.StopMeasurementTemp, session, params, xmlContainer);
	}


	@Override
	public void onUserBreak(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// A user break is reported as failed to both device kinds, temperature first and then RPM,
		// just as onError orders them. Serial diagnosis listeners are not included.
		createCallbackEventsTemp(false, DeviceTempEventSource.UserBreak, session, params, xmlContainer);
		createCallbackEventsRPM(false, DeviceRPMEventSource.UserBreak, session, params, xmlContainer);		
	}

	@Override
	public void onGetVersionAndTypeDone(boolean success, String firmwareVersion, String firmwareVersionEOBD, String dllVersion, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// On failure nothing is written, so any versions and the snooper_version_ok flag from an
		// earlier successful call stay as they were.
		if(success) {
			myApp.firmwareVersion = firmwareVersion;
			myApp.firmwareVersionEOBD = firmwareVersionEOBD;
			myApp.dllVersion = dllVersion;
			// The flag is set only after all three version strings are stored, and the
			// configuration is written after that, so the values being persisted are already in
			// myApp.
			myApp.snooper_version_ok = true;
			//Store values in configuration
			myApp.writeVersionToConfiguration(session);
		}		
	}

	@Override
	public void onUpdateStatusPanelRPM(StatusColor status_color,  String text, String tooltipText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The log line calls getRgbBackground on status_color, so a null color throws before any
		// listener is called.
		log4("onUpdateStatusPanelRPM", "color=" + status_color.getRgbBackground() + " text=" + text + " tooltipText="+ tooltipText);
		for(InternalDeviceRPMEventInterface rpmCallback : rpmEventCallbacks.toArray(new InternalDeviceRPMEventInterface[0])) {
			rpmCallback.eventDeviceRPMUpdateStatusDisplay(status_color, text, tooltipText, session, params, xmlContainer);
		}
	}

	@Override
	public void onUpdateStatuspanelTemp(StatusColor status_color,  String text, String tooltipText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Same order as the RPM variant: log first, and a null color stops dispatch.
		log4("onUpdateStatuspanelTemp", "color=" + status_color.getRgbBackground() + " text=" + text + " tooltipText="+ tooltipText);
		for(InternalDeviceTempEventInterface tempCallback : tempEventCallbacks.toArray(new InternalDeviceTempEventInterface[0])) {
			tempCallback.eventDeviceTempUpdateStatusDisplay(status_color, text, tooltipText, session, params, xmlContainer);
		}
	}
	

	/**
	 * converts Snooper state to DeviceMode
	 * @param snooperState Device state
	 */
	private DeviceMode snooperStateToDeviceMode(SnooperVirtualDeviceState snooperState) {
		// The initial OFF is overwritten in every branch of the switch; it only gives the variable
		// a definite value.
		DeviceMode mode = DeviceMode.OFF;
		
		// Switching on a null enum throws a NullPointerException, so a null state never reaches
		// the default branch.
		switch(snooperState) {
		case Off:
			mode = DeviceMode.OFF;
			break;
		case Initialized:
			mode = DeviceMode.IDLE;
			break;
		// For example, a Running snooper maps to MEASUREMENT, which listeners receive through
		// eventDeviceRPMMode or eventDeviceTempMode.
		case Running:
			mode = DeviceMode.MEASUREMENT;
			break;
		// Any other snooper state, including constants added later, falls back to OFF without a
		// log entry, unlike the serial diagnosis mapping further down.
		default:
			mode = DeviceMode.OFF;
			break;
		}
		
		return mode;
	}

	public void startDeviceSerialDiagnosis(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("startDeviceSerialDiagnosis", "-");
		// Unlike the RPM and temperature starts, this one also needs the device number from the
		// diagnosis module, and both values are fetched fresh on each call.
		SerialPortInfo[] portInfos = getSnooperPorts(session);
		int deviceInfos = getSnooperDevice(session);
		xmlContainer.insertValue(snooper.startDeviceSerialDiagnosis(portInfos, deviceInfos));
		xmlContainer.setDrawModeValueupdate();
	}

	public void stopDeviceSerialDiagnosis(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("stopDeviceSerialDiagnosis", "-");
		xmlContainer.insertValue(snooper.stopDeviceSerialDiagnosis());
		xmlContainer.setDrawModeValueupdate();
	}

	public void addSerialDiagnosisEventCallback(InternalDeviceSerialDiagnosisEventInterface obdEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
		// Serial diagnosis listeners also receive the showDialog and hideDialog events, not only
		// the completion callbacks.
		serialEventCallbacks.add(obdEventInterface);
	}

	public void removeSerialDiagnosisEventCallback(InternalDeviceSerialDiagnosisEventInterface obdEventInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
		serialEventCallbacks.remove(obdEventInterface);
	}

	public void startCommunicationSerialDiagnosis(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("startCommunicationSerialDiagnosis", "-");
		// Only the document's link is passed to the controller; a null document throws here before
		// anything is inserted.
		xmlContainer.insertValue(snooper.startCommunicationSerialDiagnosis(document.getLink()));
		xmlContainer.setDrawModeValueupdate();
	}

	public void stopCommunicationSerialDiagnosis(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("stopCommunicationSerialDiagnosis", "-");
		xmlContainer.insertValue(snooper.stopCommunicationSerialDiagnosis());
		xmlContainer.setDrawModeValueupdate();
	}

	public void getDeviceStateSerialDiagnosis(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("getDeviceStateSerialDiagnosis", "-");
		// The result comes back through onRequestDeviceStateSerialDiagnosisDone, which translates
		// the SnooperDeviceState for listeners.
		xmlContainer.insertValue(snooper.requestDeviceStateSerialDiagnosis());
		xmlContainer.setDrawModeValueupdate();
	}

	public void readSerialDiagnosisDTC(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("readSerialDiagnosisDTC", "-");
		// The read codes arrive later in onReadSerialDiagnosisDTCDone as a Code array.
		xmlContainer.insertValue(snooper.readSerialDiagnosisDTC());
		xmlContainer.setDrawModeValueupdate();
	}

	public void eraseSerialDiagnosisDTC(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("eraseSerialDiagnosisDTC", "-");
		xmlContainer.insertValue(snooper.eraseSerialDiagnosisDTC());
		xmlContainer.setDrawModeValueupdate();
	}

	public void getSerialDiagnosisRTDValues(SerialDataList[] rtds, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		//TODO implement
	}

	public void getSerialDiagnosisSystemInformation(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("getSerialDiagnosisSystemInformation", "-");
		// Its completion is onRequestSystemInformationSerialDiagnosisDone, which forwards the
		// SystemInformationSerialDiagnosis object unchanged.
		xmlContainer.insertValue(snooper.getSerialDiagnosisSystemInformation());
		xmlContainer.setDrawModeValueupdate();
	}

	public void requestStatusPanelUpdateSerialDiagnosis(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("requestStatusPanelUpdateSerialDiagnosis", "-");
		xmlContainer.insertValue(snooper.requestStatusPanelUpdateSerialDiagnosis());
		xmlContainer.setDrawModeValueupdate();
	}

	public void startSerialDiagnosisRTD(SerialDataList[] rtds, int requestedInterval, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		//TODO implement
	}

	public void stopSerialDiagnosisRTD(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		//TODO implement
	}
	
	/**
	 * Callbacks for the serial diagnosis interface
	 */
	
	@Override
	public void onStartDeviceSerialDiagnosisDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Start and stop of the serial device are logged at level 4, while communication start and
		// stop below are logged at level 2.
		log4("onStartDeviceSerialDiagnosisDone", "success=" + success);
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventDeviceSerialDiagnosisStart(success, session, params, xmlContainer);
		}
	}

	@Override
	public void onStopDeviceSerialDiagnosisDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log4("onStopDeviceSerialDiagnosisDone", "success=" + success);
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventDeviceSerialDiagnosisStop(success, session, params, xmlContainer);
		}
	}

	@Override
	public void onStartCommunicationSerialDiagnosisDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Uses level 2, so this entry shows up under the same log setting as the request-side
		// entries.
		log2("onStartCommunicationSerialDiagnosisDone", "success=" + success);
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventDeviceStartCommunicationSerialDiagnosis(success, session, params, xmlContainer);
		}
	}

	@Override
	public void onStopCommunicationSerialDiagnosisDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log2("onStopCommunicationSerialDiagnosisDone", "success=" + success);
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventDeviceStopCommunicationSerialDiagnosis(success, session, params, xmlContainer);
		}
	}

	@Override
	public void onReadSerialDiagnosisDTCDone(boolean success, Code[] codes, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Only the success flag is logged, not the codes. The codes array is passed by reference
		// to each listener in turn.
		log4("onReadSerialDiagnosisDTCDone", "success=" + success);
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventDeviceReadSerialDiagnosisDTC(success, codes, session, params, xmlContainer);
		}
	}

	@Override
	public void onEraseSerialDiagnosisDTCDone(boolean success, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		log4("onEraseSerialDiagnosisDTCDone", "success=" + success);
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventDeviceEraseSerialDiagnosisDTC(success, session, params, xmlContainer);
		}
	}

	@Override
	public void onUpdateStatusPanelSerialDiagnosis(StatusColor status_color, String text, String tooltipText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// As with the other status panel callbacks, a null status_color throws in the log call
		// before any listener runs.
		log4("onUpdateStatusPanelSerialDiagnosis", "color=" + status_color.getRgbBackground() + " text=" + text + " tooltipText="+ tooltipText);
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventDeviceSerialDiagnosisUpdateStatusDisplay(status_color, text, tooltipText, session, params, xmlContainer);
		}
	}

	@Override
	public void onRequestDeviceStateSerialDiagnosisDone(boolean success, SnooperDeviceState status, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// The default of OFF is replaced in every branch; the names map one to one, for example
		// BOOTING to BOOTING.
		DeviceStateSerialDiagnosis deviceState = DeviceStateSerialDiagnosis.OFF;
		switch(status) {
		case OFF:
			deviceState = DeviceStateSerialDiagnosis.OFF;
			break;
		case BOOTING:
			deviceState = DeviceStateSerialDiagnosis.BOOTING;
			break;
		case IDLE:
			deviceState = DeviceStateSerialDiagnosis.IDLE;
			break;
		case CONNECTED:
			deviceState = DeviceStateSerialDiagnosis.CONNECTED;
			break;
		case MEASUREMENT:
			deviceState = DeviceStateSerialDiagnosis.MEASUREMENT;
			break;
		// An unrecognised state is logged as an error and reported as OFF, so listeners still get
		// an event rather than none.
		default:
			log2("onRequestDeviceStateSerialDiagnosisDone", "ERROR unknown device state: " + status);
			deviceState = DeviceStateSerialDiagnosis.OFF;
			break;
		}

		// Dispatch happens after the switch, so every listener receives the same translated state.
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventDeviceSerialDiagnosisState(success, deviceState, session, params, xmlContainer);
		}
	}

	@Override
	public void onRequestSystemInformationSerialDiagnosisDone(boolean success, SystemInformationSerialDiagnosis systemInformation, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The system information object is not inspected or copied; a failed request still passes
		// on whatever object the controller supplied.
		for(InternalDeviceSerialDiagnosisEventInterface obdCallback : serialEventCallbacks.toArray(new InternalDeviceSerialDiagnosisEventInterface[0])) {
			obdCallback.eventDeviceSerialDiagnosisSystemInformation(success, systemInformation, session, params, xmlContainer);
		}
	}
	
	private void log2(String info, String meldung) {
		// getSimpleName reads the runtime class, so a subclass logs under its own name. This
		// helper passes 2 as the level argument.
		PDBasicObject.log(0, getClass().getSimpleName(), info, 2, meldung);
	}

	private void log4(String info, String meldung) {
		// The same as log2, except that it passes 4 as the level argument.
		PDBasicObject.log(0, getClass().getSimpleName(), info, 4, meldung);
	}
	

	@Override
	public void blockUserInput(boolean block, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	    // Only delegates to the superclass, so blocking user input behaves the same as in the
	    // stub.
	    super.blockUserInput(block, session, params, xmlContainer);
	}
	
}
