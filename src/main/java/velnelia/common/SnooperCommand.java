package velnelia.common;

import java.util.HashMap;

public enum SnooperCommand {

	// RPM-Commands
	StartDeviceRPM,				// Start the connected Snooper-Device
	StopDeviceRPM,				// Stop the connected Snooper-Device
	StartMeasurementRPM,		// Start Measurement from the connected Snooper-Device
	StopMeasurementRPM,			// Stop Measurement from the connected Snooper-Device
	RequestDeviceStateRPM,			// Request Current-Device-State from the connected Snooper-Device
	ReadRPM,
	RequestStatusPanelUpdateRPM,
	SetTriggerSourceRPM,
	RequestTriggerSourcesRPM,	// Request Trigger-Sources

	
	// Temperatur-Commands
	StartDeviceTemp,				// Start the connected Snooper-Device
	StopDeviceTemp,					// Stop the connected Snooper-Device
	StartMeasurementTemp,			// Start Measurement from the connected Snooper-Device
	StopMeasurementTemp,			// Stop Measurement from the connected Snooper-Device
	RequestDeviceStateTemp,			// Request Current-Device-State from the connected Snooper-Device
	RequestStatusPanelUpdateTemp,
	SetTemperatureSource,
	RequestTemperatureSources,	// Request Temperature Source


	// General commands
	SetStartMeasurementDialogVisible,
	
	// SerialSeriesDiagnosis commands
	StartDeviceSerialDiagnosis,
	StopDeviceSerialDiagnosis,
	StartCommunicationSerialDiagnosis,
	StopCommunicationSerialDiagnosis,
	ReadSerialDiagnosisDTC,
	EraseSerialDiagnosisDTC,
	RequestStatusPanelUpdateSerialDiagnosis,
	RequestDeviceStateSerialDiagnosis,
	RequestSystemInformationSerialDiagnosis;	
	
	/**
	 * Both maps are filled lazily on the first lookup.
	 */
	private static HashMap<Integer, SnooperCommand> id_hash = null;
	private static HashMap<String, SnooperCommand> function_hash = null;
	
	

	
	
	/**
	 * IDs are the ordinal plus one, so StartDeviceRPM is 1 and no command has ID 0. Inserting or
	 * reordering constants shifts every later ID.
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
	 * Returns null for an ID outside 1 to values().length.
	 */
	public static SnooperCommand getItem(int id)
	{
		fillHashTable();
		return id_hash.get(id);
	}
	
	
	/**
	 * Needs the exact constant name; null or unknown names return null.
	 */
	public static SnooperCommand getItem(String function)
	{
		if(function==null) return null;
		
		fillHashTable();
		return function_hash.get(function);
	}
	
	

	
	
	/**
	 * Synchronized so concurrent first lookups build each map only once. Keys must match getID()
	 * and name().
	 */
	private synchronized static void fillHashTable() {
		if(id_hash==null)
		{
			id_hash = new HashMap<Integer, SnooperCommand>();
			
			SnooperCommand fn;
			
			for(SnooperCommand fmEnum : SnooperCommand.values())
			{
				fn = fmEnum;
				id_hash.put( 1+fn.ordinal(), fn );
			} 
		}

		
		
		if(function_hash==null)
		{
			function_hash = new HashMap<String, SnooperCommand>();
			
			SnooperCommand fn;
			
			for(SnooperCommand fmEnum : SnooperCommand.values())
			{
				fn = fmEnum;
				function_hash.put( fn.name(), fn );
			} 
		}
	}
	
}
