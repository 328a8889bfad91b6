/*
 * Public-field holder like EOBDHDIntRow, extended to three values, Value0 through Value2.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDIntRow3 {
	public  int ECU;
	public  int Mode;
	public  int Id;
	public  int Value0;
	public  int Value1;
	public  int Value2;
}
