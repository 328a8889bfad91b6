package autocom.basic;

import autocom.dialog.ACDialogInterface;
import autocom.obd.ISSResults;
import autocom.obd.LookupCode;
import autocom.obd.LookupTable;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ParallelDataList;
import wow.basic.diagnosis.SerialDataList;

/**
 * One callback that also carries the dialog, flight recorder, VIN decoder, scan and turbocharger
 * callbacks, so an implementor must supply all of them.
 */
public interface AdpInterfaceCallback
	extends ACDialogInterface, FlightRecorderInterfaceCallback,
		VinDecoderInterfaceCallback, ScanInterfaceCallback, TurboChargerInterfaceCallback
{

	/**
	 * Receives the identification data of the connected interface.
	 */
	public void onDeviceInformation(DeviceInformation deviceinformation);

	/**
	 * Takes a plain int status code.
	 */
	public void setStatus(int status);

	/**
	 * Looks up display text by a string id, unlike getResource, which takes an int message id.
	 */
	public String getLabelText(String id);

	/** Debug message **/
	public void debugMessage(String message);

	/** Debug message with level **/
	public void debugMessage(String message, int level);

	/** Clear debug messages **/
	public void clearDebugMessage();

	/** Write the error log **/
	public void writeErrorLog();

	/**
	 * Get a ressource string by the message id
	 *
	 * @param msgid The message id
	 * @return String the ressource text
	 */
	public String getResource(int msgid);

	/**
	 * Get a ressource string by the message id
	 *
	 * @param msgid The message id
	 * @param param The message parameter
	 * @return String the ressource text
	 */
	public String getResource(int msgid, String param);

	/**
	 * Check if the serialnumber is a special case
	 *
	 * @param serial The serialnumber
	 * @return boolean the result
	 */
	public boolean checkIfSerialNumberIsSpecialCase(String serial);

	/** Upload the firmware **/
	public void requestUploadFirmware();

	/** Refine Protocol by ISI byte **/
	public boolean refineProtocolByISI(boolean setprotocol, String isi);

	/**
	 * Refines the protocol from a system type string.
	 */
	public void refineProtocolBySystem(String systemtype);

	/**
	 * Result of reading blink fault codes, with a success flag.
	 */
	public void onBlinkFaultCodes(boolean success, Code[] faultcodes);

	/**
	 * Result of erasing blink fault codes, with a success flag and a code array.
	 */
	public void onBlinkFaultCodesErase(boolean success, Code[] faultcodes);

	/** Serial fault codes **/
	public void onSerialFaultCodes(boolean success, Code[] faultcodes);

	/** Scan system result */
	public void onScanSystemResult(boolean success, Code[] faultcodes, SerialDataList[] datalistInfo);

	/** Prepared serial datalists **/
	public void onPreparedDatalists();

	/** Serial datalist preparated **/
	public void onPrepareDatalist(boolean success, int grouped_datalist, String text);

	/** Set the serial datalist values **/
	public void onDatalistValues(SerialDataList[] serialdata);

	/** Datalist stopped **/
	public void onDatalistStopped();

	/**
	 * Reports three separate flags: testable, complete and ok.
	 */
	public void onPreparedActivation(boolean istestable, boolean complete, boolean ok);

	/** Activation result **/
	public void onActivatedComponent(boolean success);

	/** Activation result **/
	public void onActivatedVAGComponent(boolean success, Code fc, boolean hasDatalist, int datalist_idx);

	/** Deactivation result **/
	public void onDeactivatedComponent();

	/** Prepared adjustment **/
	public void onPreparedAdjustment(int adjustment_mode, int mode_idx);

	/** Adjustment values **/
	public void onAdjustmentValues(SerialDataList[] serialdata);

	/** Adjustment result **/
	public void onAdjustmentResult(int result);

	/** Write result **/
	public void onWriteToECUResult(boolean result);

	/** Set the communication indicator **/
	public void onSetCommunicationIndicator(boolean communicates);

	/** Communication broken */
	public void onCommunicationBroken();

	/** Communication restored **/
	public void onCommunicationRestored();

	/** Perform lookup request of obd codes */
	public LookupCode[] getLookupOBDCodes(String selected_systems, String[] requested_codes);

	/** Perform lookup request of specific key */
	public LookupTable getLookupTable(String id);

	/**
	 * Asks the user to confirm, offering the buttons in button_list, and returns the answer as a
	 * string.
	 */
	public String getConfirm(String confirm, String button_list);

	/**
	 * Returns the vehicle selection as a string array.
	 */
	public String[] getVehicleSelection();

	/** Display result form DriveTest */
	public void setDriveTestResult(ParallelDataList[] values);

	/**
	 * Replaces the status label text.
	 */
	public void setStatusLabel(String s);

	/**
	 * Replaces the info label text.
	 */
	public void setInfoLabel(String s);

	/**
	 * Delivers one parallel datalist value.
	 */
	public void setParallelDatalistValue(ParallelDataList paralleldl);

	/**
	 * Reports the parallel result flag for the given datalist.
	 */
	public void setParallelResult(boolean r, int datalist);

	/** Single measurement value **/
	public void setMesurementSingleValue(int id, double value, double min, double max);

	/** Stream measurement values **/
	public void setMesurementStreamValues(int id, int steps, int[] values);

	/** Display oscilloscope **/
	public void requestOscilloscope(int[] channels, String[] channelNames, boolean selection, boolean testmode);

	/** Breakoutbox deactivated **/
	public void onBreakOutBoxDeactivated();

	/** ISS Result **/
	public void onISSPerformed(ISSResults result);

	/** Id of the installed device **/
	public int getInstalledDeviceId();
	
	/**
	 * Battery status of the given type with value v.
	 */
	public void onBatteryStatus(int type, double v);
}
