/*
 * Names the completion, status-panel, error and dialog callbacks for snooper operations, and maps
 * each one to a numeric ID and a string. getID and getFunction derive both from the constant
 * itself. The static getItem lookups reverse that mapping through two maps that are built on first
 * use.
 */
package velnelia.common;

import java.util.HashMap;

public enum SnooperFunction {

	// RPM-Commands
	OnStartDeviceRPMDone,
	OnStopDeviceRPMDone,
	OnStartMeasurementRPMDone,
	OnStopMeasurementRPMDone,
	
	OnRequestDeviceStateRPMDone,
	OnReadRPMDone,
	OnSetTriggerSourceRPMDone,
	OnRequestTriggerSourcesRPMDone,

	// Temperatur-Commands
	OnStartDeviceTempDone,
	OnStopDeviceTempDone,
	OnStartMeasurementTempDone,
	OnStopMeasurementTempDone,
	
	OnRequestDeviceStateTempDone,
	OnSetTemperatureSourceDone,
	OnRequestTemperatureSourcesDone,


	// General commands
	OnError,
	OnUserBreak,
	ShowDialog,
	HideDialog,
	
	OnGetVersionAndTypeDone,
	OnUpdateStatusPanelRPM,
	OnUpdateStatusPanelTemp,

	// SerialSeriesDiagnosis commands
	OnStartDeviceSerialDiagnosisDone,
	OnStopDeviceSerialDiagnosisDone,

	OnUpdateStatusPanelSerialDiagnosis,

	OnStartCommunicationSerialDiagnosis,
	OnStopCommunicationSerialDiagnosis,
	OnReadCommunicationSerialDiagnosisDTC,
	OnEraseCommunicationSerialDiagnosisDTC,
	
	OnRequestDeviceStateSerialDiagnosisDone,
	OnRequestSystemInformationSerialDiagnosisDone;
	
	
	
	private static HashMap<Integer, SnooperFunction> id_hash = null;
	private static HashMap<String, SnooperFunction> function_hash = null;
	
	

	
	
	/**
	 * IDs start at 1, so OnStartDeviceRPMDone gets 1 and OnStopDeviceRPMDone gets 2; reordering or
	 * inserting constants shifts every later ID.
	 */
	public int getID()
	{
		return 1+this.ordinal();
	}

	
	public String getFunction()
	{
		return this.name();
	}

	/**
	 * Returns null for any ID with no constant, such as 0 or a value above the count of constants.
	 */
	public static SnooperFunction getItem(int id)
	{
		fillHashTable();
		return id_hash.get(id);
	}
	
	
	public static SnooperFunction getItem(String function)
	{
		if(function==null) return null;
		
		fillHashTable();
		return function_hash.get(function);
	}
	
	

	
	
	/**
	 * Synchronized so that concurrent first lookups build each map only once; because each map is
	 * filled only while it is null, later calls return at once.
	 */
	private synchronized static void fillHashTable() {
		if(id_hash==null)
		{
			id_hash = new HashMap<Integer, SnooperFunction>();
			
			SnooperFunction fn;
			
			for(SnooperFunction fmEnum : SnooperFunction.values())
			{
				fn = fmEnum;
				id_hash.put( 1+fn.ordinal(), fn );
			} 
		}

		
		
		if(function_hash==null)
		{
			function_hash = new HashMap<String, SnooperFunction>();
			
			SnooperFunction fn;
			
			for(SnooperFunction fmEnum : SnooperFunction.values())
			{
				fn = fmEnum;
				function_hash.put( fn.name(), fn );
			} 
		}
	}
	
}
