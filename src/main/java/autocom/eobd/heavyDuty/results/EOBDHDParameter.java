/*
 * Name, unit and int value of one parameter; both strings start as null.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDParameter {
	public  String Name;
	public  String Unit;
	public  int Value;
}
