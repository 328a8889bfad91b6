/*
 * Runs a vehicle diagnostic scan through an adapter interface and reports progress and results
 * through a callback. isScanSupported says, for each requested task, whether it can run for a
 * vehicle selection. startScan runs the requested tasks on a new thread in a fixed order: system
 * list read, then vehicle identification, then fault code reading, and it ends with one
 * onScanFinished call. The system list read fills a vector of SystemStatus that the fault code
 * reader then walks; without that step, fault codes are read through ScanISS. A volatile flag set
 * by startScan and cleared by stopScan lets the worker stop between steps and between systems.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.adjustment.AdjustmentAutoIdResult;
import autocom.objects.AutocomVehicleSelection;
import autocom.objects.AutocomVehicleSelectionResult;
import autocom.objects.OBDProtocol;
import autocom.objects.ScanConfiguration;
import autocom.objects.ScanSystemResult;
import autocom.objects.ScanTask;
import autocom.objects.State;
import autocom.objects.StateTask;
import autocom.objects.Status;
import autocom.objects.SystemStatus;
import autocom.objects.SystemType;
import autocom.objects.VehicleProperty;
import autocom.objects.VehiclePropertyType;

import java.util.ArrayList;
import java.util.Vector;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ResourceIdentifier;

public class Scan {
	private AdpInterface adpInterface;
	private AdpInterfaceCallback callbackAdapter;
	/**
	 * Volatile because stopScan writes it from the caller's thread while the worker thread reads
	 * it. It is only checked before each step and each system, so a stop takes effect at those
	 * points and never in the middle of an adapter call.
	 */
	private volatile boolean scan_running = false;

	public Scan(AdpInterface adp, AdpInterfaceCallback callback) {
		adpInterface = adp;
		callbackAdapter = callback;
	}
	
	/**
	 * Checks which of the given scan tasks are supported for the vehicle selection.
	 * The returned array holds the Status of each scan task at the same index.
	 * */
	public Status[] isScanSupported(AutocomVehicleSelection vehicleSelection, ScanTask [] scanTasks)
	{	
		// A null task array gives a one-element WRONG_INPUT array rather than one entry per task.
		if(scanTasks == null)
			return new Status[]{Status.WRONG_INPUT};
				
		// One status per requested task, at the same index, so duplicate tasks get duplicate
		// entries.
		Status [] status = new Status[scanTasks.length];
		
		for(int i = 0; i < scanTasks.length; i++){		
			switch(scanTasks[i]){
				case VEHICLE_IDENTIFICATION:
				{
					// An invalid selection is reported as WRONG_INPUT before the callback is
					// asked, so the callback never sees a selection missing its year, manufacturer
					// or model.
					if(false == isVehicleSelectionValid(vehicleSelection))
						status[i] = Status.WRONG_INPUT;
					else if(true == callbackAdapter.isScanUsingVehicleIdentificationSupported(vehicleSelection.getYearModelId()))
						status[i] = Status.NO_ERROR;
					else
						status[i] = Status.NOT_SUPPORTED;
					break;
				}
				case READ_SYSTEM_STATUS:
				{			
					status[i] = isReadSystemStatusSupported(vehicleSelection);
					break;
				}
				case READ_FAULTCODES:
				{					
					// Because && binds tighter than ||, the condition reads as (READ_SYSTEM_STATUS
					// requested in the same call and supported) or ISS supported. For example,
					// with tasks {READ_FAULTCODES} alone and ISS unsupported, the result is
					// NOT_SUPPORTED even when automatic identification works, because startScan
					// would then take the ISS path.
					if(false == isVehicleSelectionValid(vehicleSelection))
						status[i] = Status.WRONG_INPUT;					
					else if(true == containsScanTask(ScanTask.READ_SYSTEM_STATUS, scanTasks) && Status.NO_ERROR == isReadSystemStatusSupported(vehicleSelection) || isISSSupported(vehicleSelection))
						status[i] = Status.NO_ERROR;
					else
						status[i] = Status.NOT_SUPPORTED;
					break;
				}
				// Any other task value is reported as NOT_SUPPORTED.
				default:
					status[i] = Status.NOT_SUPPORTED;
				}		
		}
		
		return status;
	}
	
	/**Runs the configured scan tasks on a background thread: first the automatic identification
	 * (list of systems) and/or the vehicle identification, then the fault code reading.
	 * The result is reported through onScanFinished().
	 * */
	public void startScan(final AutocomVehicleSelection vehicleSelection, final ScanConfiguration scanConfiguration) {

		// Set on the caller's thread before the worker starts, so a stopScan issued after
		// startScan returns is never overwritten by the worker.
		scan_running = true;
		Thread t = new Thread() {

			@Override
			public void run() {
				Status status = Status.NO_ERROR;
				Vector<SystemStatus> systemStatus = new Vector<SystemStatus>();
				AutocomVehicleSelectionResult result = new AutocomVehicleSelectionResult();
				// Null inputs still end in onScanFinished, with WRONG_INPUT and an empty result.
				if (vehicleSelection == null || scanConfiguration == null) {
					status = Status.WRONG_INPUT;
				} else {
					status = Status.NO_ERROR;
					// The result is prefilled from the selection so it carries manufacturer, model
					// and year even if identification fails; the identification steps may later
					// replace the year.
					result.setManufacturerId(vehicleSelection
							.getManufacturerId());
					result.setModelId(vehicleSelection.getModelId());
					result.setYear(vehicleSelection.getYear());
					if (scan_running
							&& containsScanTask(ScanTask.READ_SYSTEM_STATUS,
									scanConfiguration.getScanTasks())) {
						status = performAutomaticIdentification(
								vehicleSelection, systemStatus, result);
					}
					if (scan_running
							&& containsScanTask(ScanTask.VEHICLE_IDENTIFICATION,
									scanConfiguration.getScanTasks())) {
						Status vehicleIdStatus = performVehicleIdentification(vehicleSelection, result);
						// The vehicle identification status replaces the running status only if
						// the earlier step left NO_ERROR, and its NOT_SUPPORTED is ignored when
						// the system list read was requested. Example: both tasks requested,
						// system read NO_ERROR, vehicle identification NOT_SUPPORTED, so status
						// stays NO_ERROR and fault codes are still read; with
						// VEHICLE_IDENTIFICATION alone, status becomes NOT_SUPPORTED and fault
						// reading is skipped.
						if (status == Status.NO_ERROR
								&& (vehicleIdStatus != Status.NOT_SUPPORTED
								|| !containsScanTask(ScanTask.READ_SYSTEM_STATUS,
										scanConfiguration.getScanTasks())))
							status = vehicleIdStatus;
					}

					if (scan_running && status == Status.NO_ERROR
							&& containsScanTask(ScanTask.READ_FAULTCODES,
									scanConfiguration.getScanTasks())) {
						// With the system list available, faults are read per listed system;
						// otherwise the ISS path is used, which needs no system list.
						if (containsScanTask(ScanTask.READ_SYSTEM_STATUS,
								scanConfiguration.getScanTasks())) {
							status = readFaultcodes(vehicleSelection,
									systemStatus, scanConfiguration);
						} else {
							status = readFaultcodesWithISS(vehicleSelection,
									scanConfiguration);
						}
					}
					// A stop maps to CANCELLED_BY_USER only when no error was recorded; an earlier
					// error status takes precedence.
					if (status == Status.NO_ERROR && !scan_running) {
						status = Status.CANCELLED_BY_USER;
					}
				}
				// Cleared before the callback, so the flag already reads false when onScanFinished
				// runs.
				scan_running = false;
				callbackAdapter.onScanFinished(status, result);
			}
		};
		t.start();
	}
	
	public void stopScan() {
		scan_running = false;
	}
	
	/**Reads out the list of systems of the vehicle using the automatic identification protocol.
	 * This method must be called BEFORE readFaultcodes(systems)*/
	private Status performAutomaticIdentification(final AutocomVehicleSelection vehicleSelection,  Vector<SystemStatus> systemStatusVector, AutocomVehicleSelectionResult vehicleSelectionResult)
	{
		// These early returns send no ONGOING or FINISHED state events, because they happen before
		// the ONGOING event.
		if(false == isVehicleSelectionValid(vehicleSelection))
			return Status.WRONG_INPUT;
		else if(false == callbackAdapter.isScanUsingAutomaticIdentificationSupported(vehicleSelection.getYearModelId()))
			return Status.NOT_SUPPORTED;
		callbackAdapter.onScanStateChanged(new StateTask(ScanTask.READ_SYSTEM_STATUS, State.ONGOING));

		
		Status returnStatus = Status.NO_ERROR;
		try{						
			// The protocol is chosen by manufacturer; if either the name or its data is missing,
			// the adapter is never touched and WRONG_INPUT is returned.
			String protocolName =  callbackAdapter.getAutomaticIdentificationProtocol(vehicleSelection.getManufacturerId());			
			OBDProtocol protocol = null;
			if(protocolName != null)
				protocol = callbackAdapter.getProtocolData(protocolName);
			if(protocolName != null && protocol != null){				
				adpInterface.setOBDProtocol(protocol.getName(), protocol.getData(), false, false, false);
			
				if(false == adpInterface.getCarInterface().getAdpIsOpen())
					adpInterface.openAdp(false, true);
				
				// Re-checked after openAdp; throwing here routes the failure through the catch
				// block, which closes the adapter and maps the error.
				if(false == adpInterface.getCarInterface().getAdpIsOpen())
					throw new AdpException(1000, "ADP is not open");
				if(false == adpInterface.openSerialCommunication(false, false, true, false))
					throw new AdpException(1012, "Communication lost");
				
				// The automatic identification command resource depends on the adapter's
				// successful sim value, so the protocol must be set and the link open first.
				ResourceIdentifier resAutoId = adpInterface.getOBD1ProtocolContainer2().getAIGroupCmdsAll(adpInterface.getSuccessfulSim());				
				AdjustmentAutoIdResult autoIdResult = adpInterface.getCarInterface().getAutoIdResult(resAutoId.sResources);
				
				if(autoIdResult.getStatus() == true)
				{
					// When the adapter gives an article number but no engine code, the engine code
					// is looked up by model and article number and only the first match is used.
					if(autoIdResult.getArticleNumber() != null && autoIdResult.getEngineCode() == null)
					{
						String [] EngineCodeVWArr = callbackAdapter.getEngineCodes(vehicleSelection.getModelId(), autoIdResult.getArticleNumber());
						if(EngineCodeVWArr != null && EngineCodeVWArr.length > 0)
							vehicleSelectionResult.addProperty(new VehicleProperty(VehiclePropertyType.ENGINE_CODE, EngineCodeVWArr[0]));
					}
					vehicleSelectionResult.setVin(autoIdResult.getVehicleIdentificationNumber());
					if(autoIdResult.getEngineCode() != null)
						vehicleSelectionResult.addProperty(new VehicleProperty(VehiclePropertyType.ENGINE_CODE, autoIdResult.getEngineCode()));
					// The year is only replaced when the adapter reports a non-null, non-zero year
					// model.
					if(autoIdResult.getYearModel() != null && autoIdResult.getYearModel() != 0)
						vehicleSelectionResult.setYear(autoIdResult.getYearModel());
					// Each reported system becomes a SystemStatus carrying its scan protocol name,
					// which readFaultcodes later uses to load protocol data for that system.
					for(int i = 0; i<autoIdResult.getSystemArr().length; i++)
					{
						AdjustmentAutoIdResult.System currentAutoIDSystem = autoIdResult.getSystemArr()[i];
						SystemStatus systemStatus = new SystemStatus();
						systemStatus.setEcuProvidedSystemName(currentAutoIDSystem.getSystemName());
						systemStatus.setFaultcodesPresent(currentAutoIDSystem.isFaultCodePresent());
						systemStatus.setScanProtocolName(callbackAdapter.getScanProtocol(currentAutoIDSystem.getSystemId()));
						systemStatus.setSystemId(currentAutoIDSystem.getSystemId());
						String engineCodeId = null;
						// The engine code is passed to the protocol lookup only for systems
						// classified as ENGINE; other systems get null.
						if(SystemType.ENGINE== getSystemType(currentAutoIDSystem.getSystemId()))
							engineCodeId = autoIdResult.getEngineCode();
						systemStatus.setProtocols(callbackAdapter.getProtocolsBySystemId(vehicleSelection, AdpTools.intToHex(currentAutoIDSystem.getSystemId(),2), engineCodeId));
						systemStatusVector.add(systemStatus);
					}
					
					SystemStatus [] systemStatusArray = systemStatusVector.toArray(new SystemStatus[systemStatusVector.size()]);
					// The system list is reported once, after every system has been added to the
					// shared vector.
					callbackAdapter.onScanSystemList(systemStatusArray);
				}
				else{
					// A failed identification leaves the vector empty and the status not NO_ERROR,
					// so startScan skips fault reading.
					returnStatus = Status.UNKNOWN_ERROR;
				}
				adpInterface.closeAdp(true, true);	
			}
			else{		
				returnStatus = Status.WRONG_INPUT;
			}
		}
		catch(Exception ex){
			// On any exception the adapter is closed, the error is recorded, and communication
			// errors are told apart from other failures.
			adpInterface.closeAdp(true, true);	
			adpInterface.setError("automaticIdentification: error", ex, true);
			if(adpInterface.isComError(ex))
				returnStatus = Status.COMMUNICATION_ERROR; 
			else
				returnStatus = Status.UNKNOWN_ERROR;
		}
		finally{
			// Runs on every path after ONGOING was sent, so each ONGOING event is paired with
			// FINISHED.
			callbackAdapter.onScanStateChanged(new StateTask(ScanTask.READ_SYSTEM_STATUS, State.FINISHED));	
		}
			
		return returnStatus;
	}

	private Status performVehicleIdentification(AutocomVehicleSelection vehicleSelection,  AutocomVehicleSelectionResult vehicleSelectionResult)
	{
		if(false == isVehicleSelectionValid(vehicleSelection))
			return Status.WRONG_INPUT;
		else if(false == callbackAdapter.isScanUsingVehicleIdentificationSupported(vehicleSelection.getYearModelId()))
			return Status.NOT_SUPPORTED;

		callbackAdapter.onScanStateChanged(new StateTask(ScanTask.VEHICLE_IDENTIFICATION, State.ONGOING));
		
		Status returnStatus = Status.NO_ERROR;
		try{
			// Repeats the prefill done in startScan, so the result is complete even when this step
			// runs without the system list read.
			vehicleSelectionResult.setManufacturerId(vehicleSelection.getManufacturerId());
			vehicleSelectionResult.setModelId(vehicleSelection.getModelId());
			vehicleSelectionResult.setYear(vehicleSelection.getYear());
			
			String protocolName =  callbackAdapter.getAutomaticIdentificationProtocol(vehicleSelection.getManufacturerId());			
			OBDProtocol protocol = null;
			if(protocolName != null)
				protocol = callbackAdapter.getProtocolData(protocolName);
			if(protocolName != null && protocol != null){				
				adpInterface.setOBDProtocol(protocol.getName(), protocol.getData(), false, false, false);
			
				if(false == adpInterface.getCarInterface().getAdpIsOpen())
					adpInterface.openAdp(false, true);
				
				if(adpInterface.getCarInterface().getAdpIsOpen())
				{
					if(false == adpInterface.openSerialCommunication(false, false, true, false))
						throw new AdpException(1012, "Communication lost");
				}
				ResourceIdentifier resAutoId = adpInterface.getOBD1ProtocolContainer2().getAIGroupCmdsAll(adpInterface.getSuccessfulSim());				
				AdjustmentAutoIdResult autoIdResult = adpInterface.getCarInterface().getAutoIdResult(resAutoId.sResources);
				
				if(autoIdResult.getStatus() == true)
				{
					vehicleSelectionResult.setVin(autoIdResult.getVehicleIdentificationNumber());
					if(autoIdResult.getArticleNumber() != null && autoIdResult.getEngineCode() == null)
					{
						String [] EngineCodeVWArr = callbackAdapter.getEngineCodes(vehicleSelection.getModelId(), autoIdResult.getArticleNumber());
						if(EngineCodeVWArr != null && EngineCodeVWArr.length > 0)
						{
							vehicleSelectionResult.addProperty(new VehicleProperty(VehiclePropertyType.ENGINE_CODE, EngineCodeVWArr[0]));
							// The engine code is also written into the caller's selection, so
							// later steps that receive the same selection object, such as the ISS
							// fault reading, see it.
							vehicleSelection.setEngineCodeId(EngineCodeVWArr[0]);
						}
					}
					// Exclusive with the lookup branch above, which only runs when the adapter
					// gave no engine code.
					if(autoIdResult.getEngineCode() != null)
					{
						vehicleSelectionResult.addProperty(new VehicleProperty(VehiclePropertyType.ENGINE_CODE, autoIdResult.getEngineCode()));
						vehicleSelection.setEngineCodeId(autoIdResult.getEngineCode());
					}
					if(autoIdResult.getYearModel() != null && autoIdResult.getYearModel() != 0)
						vehicleSelectionResult.setYear(autoIdResult.getYearModel());
				}
				else{
					returnStatus = Status.UNKNOWN_ERROR;
				}
				adpInterface.closeAdp(true, true);	
			}
			else{		
				returnStatus = Status.WRONG_INPUT;
			}
		}
		catch(Exception ex){
			adpInterface.closeAdp(true, true);	
			adpInterface.setError("automaticIdentification: error", ex, true);
			if(adpInterface.isComError(ex))
				returnStatus = Status.COMMUNICATION_ERROR; 
			else
				returnStatus = Status.UNKNOWN_ERROR;
		}
		finally{
			// The identification result is reported on every path past the support checks,
			// exceptions included, and before the FINISHED state event.
			callbackAdapter.onVehicleIdentificationResult(returnStatus, vehicleSelectionResult);			
			callbackAdapter.onScanStateChanged(new StateTask(ScanTask.VEHICLE_IDENTIFICATION, State.FINISHED));	
		}
			
		return returnStatus;
	}
	
	/**For each System in the list of supported systems reads the fault codes. This method
	 * must be called AFTER performAutomaticIdentification()*/
	private Status readFaultcodes(AutocomVehicleSelection vehicleSelection, Vector<SystemStatus> systems, ScanConfiguration scanConfiguration)	
	{
		Status returnStatus = Status.NO_ERROR;
		callbackAdapter.onScanStateChanged(new StateTask(ScanTask.READ_FAULTCODES, State.ONGOING));

		
		try{
			// The loop stops at the first error or at a stop request; systems after that point get
			// neither onScanStart nor onScanResult.
			for(int i = 0; i < systems.size() && returnStatus == Status.NO_ERROR && scan_running; i++) {
				SystemStatus currentSystem = systems.get(i);

				// A null system type filter means every system is scanned; otherwise systems whose
				// derived type is not in the filter are skipped silently.
				if(scanConfiguration.getSystemTypes() != null && false == containsSystemType(scanConfiguration.getSystemTypes(), getSystemType(currentSystem.getSystemId())))
					continue;
							
				OBDProtocol protocol = null;
				if(currentSystem.getScanProtocolName() != null)
					protocol = callbackAdapter.getProtocolData(currentSystem.getScanProtocolName());				
				ScanSystemResult scanSystemResult = new ScanSystemResult();
				scanSystemResult.setEcuProvidedSystemName(currentSystem.getEcuProvidedSystemName());
				// The result carries the converted system id from the callback's type string, not
				// the raw id from the adapter.
				scanSystemResult.setSystemId(convertSystemTypeToAutocom(currentSystem.getSystemId()));
				scanSystemResult.setProtocol(protocol);	
				scanSystemResult.setStatus(Status.NO_ERROR);
				scanSystemResult.setType(getSystemType(currentSystem.getSystemId()));
				// Each scanned system gets onScanStart now and onScanResult after its faults are
				// read, in that order.
				callbackAdapter.onScanStart(scanSystemResult);
				// The adapter is only used when protocol data was found and the system flagged
				// fault codes; a system without flagged codes is reported with NO_ERROR and no
				// codes set.
				if(protocol != null && currentSystem.isFaultcodesPresent())
				{							
					adpInterface.setOBDProtocol(protocol.getName(), protocol.getData(), false, false, false);
					
					if(false == adpInterface.getCarInterface().getAdpIsOpen())
						adpInterface.openAdp(false, true);
					if(adpInterface.getCarInterface().getAdpIsOpen())
					{
						if(false == adpInterface.openSerialCommunication(false, false, true, false))
							throw new AdpException(1012, "Communication lost");	
					}
					boolean allowGeneralDtcClear = false;
					// General fault code clearing is explicitly turned off for a read-only scan.
					Code [] DTCarray = adpInterface._getFaultCodes(callbackAdapter, allowGeneralDtcClear);
					// The filter is applied only to manufacturer ids that vehicleIsVag accepts.
					if (DTCarray != null && vehicleIsVag(vehicleSelection.getManufacturerId()))
						DTCarray = removeFakeVagDtc(DTCarray);
					scanSystemResult.setFaultCodes(DTCarray);
					// The adapter is closed after each system, so the next system sets its own
					// protocol and reopens it.
					adpInterface.closeAdp(true, true);
				}
				else if(currentSystem.isFaultcodesPresent()){ 
				//scan protocol not found
					scanSystemResult.setStatus(Status.NOT_SUPPORTED);
				}
				callbackAdapter.onScanResult(scanSystemResult);
			}
		}
		catch(Exception ex){
			// An exception ends the loop; the failing system gets no onScanResult, and the mapped
			// error becomes the step's status.
			adpInterface.closeAdp(true, true);	
			adpInterface.setError("readFaultcodes: error", ex, true);
			if(adpInterface.isComError(ex))
				returnStatus = Status.COMMUNICATION_ERROR; 
			else
				returnStatus = Status.UNKNOWN_ERROR;
		}
		finally{
			callbackAdapter.onScanStateChanged(new StateTask(ScanTask.READ_FAULTCODES, State.FINISHED));
		}

		return returnStatus;	
	}
	
	/**Reads the fault codes through ISS. May be called 
	 * without performAutomaticIdentification()*/
	private Status readFaultcodesWithISS(AutocomVehicleSelection vehicleSelection, ScanConfiguration scanConfiguration)	
	{
		Status returnStatus = Status.NO_ERROR;
		callbackAdapter.onScanStateChanged(new StateTask(ScanTask.READ_FAULTCODES, State.ONGOING));

		try{
			// An invalid selection or one the callback rejects gives NOT_SUPPORTED without
			// creating a ScanISS.
			if(true == isISSSupported(vehicleSelection))
			{
				ScanISS scanISS = new ScanISS(adpInterface, callbackAdapter);
				scanISS.performTask(vehicleSelection, scanConfiguration);
			}
			else
				returnStatus = Status.NOT_SUPPORTED; 
		}
		finally{
			// The FINISHED state event is sent after ScanISS returns, or after it throws, because
			// it sits in the finally block.
			callbackAdapter.onScanStateChanged(new StateTask(ScanTask.READ_FAULTCODES, State.FINISHED));
		}
			
		return returnStatus;
	}
	
	
	/**
	 * A null array counts as not containing the task.
	 */
	private boolean containsScanTask(ScanTask scanTask, ScanTask[] scanTasks)
	{
		if(scanTasks != null){
			for(int i = 0; i < scanTasks.length; i++)
				if(scanTasks[i] == scanTask)
					return true;
			return false;
		}
		else
			return false;
	}
	
	private SystemType getSystemType(Integer systemTypeId){
		// The id is first converted through the callback's type string; the number found there,
		// not the raw id, selects the type. Example: a type string starting with "5," gives 5,
		// which maps to BRAKE, and any number outside 1 to 10 gives MULTIFUNCTION.
		int convertedSystemId = convertSystemTypeToAutocom(systemTypeId);
		try{
		switch(convertedSystemId){
			case 1: case 2:  case 3: case  4: return SystemType.ENGINE;
			case 5: return SystemType.BRAKE;
			case 6: return SystemType.INSTRUMENT;
			case 7: return SystemType.AIRCONDITIONING;
			case 8: return SystemType.GEARBOX;
			case 9: return SystemType.IMMOBILIZER;
			case 10: return SystemType.AIRBAG;
			default: return SystemType.MULTIFUNCTION;
		}
		}
		catch(Exception ex){
			return SystemType.UNKNOWN;
		}

	}
	
	private int convertSystemTypeToAutocom(Integer systemTypeId){
		// Keeps the text before the first comma and parses it as an int, e.g. "8,abc" gives 8. A
		// null string throws NullPointerException and non-numeric text throws
		// NumberFormatException.
		String typeByName = callbackAdapter.getSystemType(systemTypeId);
		String[] splitType = typeByName.split(",");
		return Integer.parseInt(splitType[0]);
	}

//**************************************************************************************
//***** HELPER METHODS *****************************************************************
//**************************************************************************************
	
	private Status isReadSystemStatusSupported(AutocomVehicleSelection vehicleSelection)
	{
		// Returns WRONG_INPUT for an invalid selection, otherwise NO_ERROR or NOT_SUPPORTED as the
		// callback says.
		Status returnValue = Status.NOT_SUPPORTED;
		if(false == isVehicleSelectionValid(vehicleSelection))
			returnValue = Status.WRONG_INPUT;			
		else if(true == callbackAdapter.isScanUsingAutomaticIdentificationSupported(vehicleSelection.getYearModelId()))
			returnValue = Status.NO_ERROR;
		else
			returnValue = Status.NOT_SUPPORTED;
		return returnValue;
	}
	
	/**
	 * An invalid selection gives false without asking the callback.
	 */
	private boolean isISSSupported(AutocomVehicleSelection vehicleSelection){
		boolean returnValue = false;
		if(isVehicleSelectionValid(vehicleSelection))
			returnValue = callbackAdapter.isISSSupported(vehicleSelection);
		return returnValue;
	}
	
	private boolean isVehicleSelectionValid(AutocomVehicleSelection vehicleSelection){
		boolean valid = false;
		// Valid means a non-null year and non-empty manufacturer and model ids; the year model id
		// passed to the callback support checks is not checked here.
		if(vehicleSelection != null && vehicleSelection.getYear() != null 
				&& vehicleSelection.getManufacturerId() != null && vehicleSelection.getManufacturerId().isEmpty() == false
				&& vehicleSelection.getModelId() != null && vehicleSelection.getModelId().isEmpty() == false)
			valid = true;
		else 
			valid = false;
		return valid;
	}
	
	/**
	 * Either argument being null gives false; matching is by identity, which is how enum constants
	 * compare.
	 */
	public static boolean containsSystemType(SystemType[] systemTypes, SystemType systemType)
	{
		if(systemTypes != null && systemType != null){
			for(SystemType system : systemTypes)
				if(system == systemType)
					return true;
			return false;
		}
		else {
			return false;
		}
	}
	
	protected static boolean vehicleIsVag(String brandId) {
		// The brand id must be a decimal integer string, or parseInt throws NumberFormatException;
		// only the four listed ids return true.
		int mark = Integer.parseInt(brandId);
		switch (mark) {
		case 2:
		case 15:
		case 17:
		case 22:
			return true;
		default:
			return false;
		}

	}
	
	/**
	 * Removes excessive VAG fault codes (code "65535" or resource 0x20E6) from the array.
	 */
	protected static Code[] removeFakeVagDtc(Code[] faultcodes) {

		// Null or empty input is returned unchanged; otherwise a new, possibly shorter array is
		// built.
		if (faultcodes != null && faultcodes.length > 0) {
			ArrayList<Code> faultCodesList = new ArrayList<Code>();

			for (int i = 0; i < faultcodes.length; i++)
				if (!faultcodes[i].faultcode.equalsIgnoreCase("65535") && faultcodes[i].part.iResource != 0x20E6) {
					faultCodesList.add(faultcodes[i]);
				}

			faultcodes = faultCodesList.toArray(new Code[faultCodesList.size()]);

		}
		return faultcodes;

	}
}
