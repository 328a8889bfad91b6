package autocom.basic;

import autocom.objects.AutocomVehicleSelection;
import autocom.objects.AutocomVehicleSelectionResult;
import autocom.objects.OBDProtocol;
import autocom.objects.ScanSystemResult;
import autocom.objects.StateTask;
import autocom.objects.Status;
import autocom.objects.SystemStatus;

/**
 * Calls from a scan to its host: it supplies vehicle, system and protocol data and receives
 * progress and results. For each system, onScanStart comes before onScanResult with the same
 * result object. getProtocolsBySystemId takes a two-digit hex system id and expects an engine code
 * only for engine systems, otherwise null.
 */
public interface ScanInterfaceCallback {
	/**
	 * Callback for every changed of 'stateTask'
	 * @param stateTask
	 */
	public boolean onScanStateChanged(StateTask stateTask);
	
	/**
	 * Is scanning for systems using automatic identification supported
	 * @param protocolName
	 * @return
	 */
	public boolean isScanUsingAutomaticIdentificationSupported(String protocolName);

	/**
	 * Is scanning for systems using vehicle identification supported
	 * @param protocolName
	 * @return
	 */
	public boolean isScanUsingVehicleIdentificationSupported(String protocolName);
	
	/**
	 * Is Immediate System Scan supported for this vehicle
	 * @param vehicle
	 * @return
	 */
	public boolean isISSSupported(AutocomVehicleSelection vehicle);
    
    /**
     * Get OBD Protocol of scanned vehicle
     * @param protocolName Protocol Name
     * @return Vehicle-OBDProtocol
     */
    public OBDProtocol getProtocolData(String protocolName);
    
    /**
     * Get Protoclname for searching vehicle protoclls (automatic vehicle identification) 
     * @param protocolName Vehicle Protokoll Name
     * @return Protoclls name fot search vehicleprotoclls 
     */
    public String getAutomaticIdentificationProtocol(String protocolName);
    
	/**
	 * Return a scan protclname for systemId (Scan OBD 1)
	 * @param systemId
	 * @return
	 */
	public String getScanProtocol(Integer systemId);
	
	/**
	 * Return the OBD 1 System type of 'systemId'
	 * @param systemId
	 * @return
	 */
	public String getSystemType(Integer systemId);
	
	/**
	 * Return all available EngineCodes for vehicle
	 * @param ManufacturerId
	 * @param ModelId
	 * @return
	 */
	public String[] getEngineCodes(String ManufacturerId, String ModelId);
	
	/**
	 * Return the names of the protocols for a system of the vehicle
	 * @param vehicle
	 * @param systemIdHex system id (2 hex digits)
	 * @param engineCodeId engine code (engine systems only), else null
	 * @return
	 */
	public String[] getProtocolsBySystemId(AutocomVehicleSelection vehicle, String systemIdHex, String engineCodeId);
	
	/**
	 * Return all Systems for vehicle
	 * @param vehicle
	 * @return
	 */
    public autocom.objects.System[] getSystemsByVehicleSelection(AutocomVehicleSelection vehicle);
    
	/**
	 * Start Scancallback Methode for identified vehicle
	 * @param status
	 * @param result
	 */
    public void onVehicleIdentificationResult(Status status, AutocomVehicleSelectionResult result);
    
	/**
	 * Start Scancallback Methode for systems list
	 * @param systems
	 */
    public void onScanSystemList(SystemStatus[] systems);
    
	/**
	 * Start Scancallback Methode
	 * @param result
	 */
	public void onScanStart(ScanSystemResult result);

	/**
	 * Scancallback Methode fot system
	 * @param result
	 */
	public void onScanResult(ScanSystemResult result);

	/**
	 * Scan finished callback for status and result
	 * @param status
	 * @param result
	 */
	public void onScanFinished(Status status, AutocomVehicleSelectionResult result);
}
