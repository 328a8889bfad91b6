/*
 * Mutable record holding an ECU number, an int CVN and a CalId string.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDResultVeiDM19 {
	public  int ECU;
	public  int CVN;
	public  String CalId;
}
