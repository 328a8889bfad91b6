/*
 * Plain mutable holder of four public int fields, each defaulting to zero.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDInt {
	public  int ECU;
	public  int Mode;
	public  int Id;
	public  int Value;
}
