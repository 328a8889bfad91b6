/*
 * Mutable record holding an ECU with two distance and two time counters.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDResultDM21 {
	public  int ECU;
	public  int MILDistance;
	public  int MILTime;
	public  int DTCDistance;
	public  int DTCTime;
}
