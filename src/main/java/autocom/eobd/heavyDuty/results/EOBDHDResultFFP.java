/*
 * Freeze-frame record of one code plus int readings; ManParamCount is a separate field beside the
 * ManParameters array and is not derived from its length.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDResultFFP {
	public  int ECU;
	public  int SPN;
	public  String SPNDescr;
	public  int FMI;
	public  String FMIDescr;
	public  int OC;
	public  int EngineTorqueMode;
	public  int Boost;
	public  int EngineSpeed;
	public  int EngineLoad;
	public  int EngineCoolantTemp;
	public  int VehicleSpeed;
	public  int ManParamCount;
	public  EOBDHDParameter[] ManParameters;
}
