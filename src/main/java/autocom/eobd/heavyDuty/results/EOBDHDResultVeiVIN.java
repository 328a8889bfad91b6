/*
 * Mutable record pairing an ECU number with a VIN string.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDResultVeiVIN {
	public  int ECU;
	public  String VIN;
}
