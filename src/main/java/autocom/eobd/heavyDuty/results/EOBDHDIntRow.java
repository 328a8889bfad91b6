/*
 * Same shape as EOBDHDInt, but it carries two values, Value0 and Value1.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDIntRow {
	public  int ECU;
	public  int Mode;
	public  int Id;
	public  int Value0;
	public  int Value1;
}
