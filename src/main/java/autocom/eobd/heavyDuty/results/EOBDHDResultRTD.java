/*
 * Live-data record whose readings all start at -1, so a reading that was never filled can be told
 * apart from a real zero; only ECU defaults to 0.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDResultRTD {
	public  int ECU;
	public  int AcceleratorPedalPosition1 = -1;
	public  int EnginePercentLoadAtCurrentSpeed = -1;
	public  int ActualEnginePercentTorque = -1;
	public  int EngineSpeed = -1;
	public  int AverageCatalystReagentConsumption = -1;
	public  int CommandedCatalystReagentConsumption = -1;
	public  int EngineActualIgnitionTiming = -1;	 	
	public  int EngineCoolantTemperature = -1;
	public  int WheelBasedVehicleSpeed = -1;
	public  int EngineTurbochargerBoostPressure = -1;
	public  int EngineIntakeManifold1Temperature = -1;
}
