/*
 * Public-field holder with a UASId and four values, all defaulting to zero.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDIntRow4 {
	public  int ECU;
	public  int Mode;
	public  int Id;
	public  int UASId;
	public  int Value0;
	public  int Value1;
	public  int Value2;
	public  int Value3;
}
