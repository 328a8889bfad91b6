/*
 * Pair of ints: a test number and its completion value.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDResultSystem {
	public  int TestNr;
	public  int Completed;
}
