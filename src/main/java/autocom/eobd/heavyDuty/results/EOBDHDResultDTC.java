/*
 * Mutable record for one trouble code, holding its numeric SPN and FMI together with their text.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDResultDTC {
	public  int ECU;
	public  int SPN;
	public  String SPNDescr;
	public  int FMI;
	public  String FMIDescr;
	public  int OC;
	public  String Lamp;
        
        public EOBDHDResultDTC() {
        }
        
    /**
     * The arguments come in alphabetical order (ECU, FMI, FMIDescr, Lamp, OC, SPN, SPNDescr), so
     * same-typed arguments can be swapped without a compile error.
     */
    public EOBDHDResultDTC(int ECU, int FMI, String FMIDescr, String Lamp, int OC, int SPN, String SPNDescr) {
        this.ECU = ECU;
        this.FMI = FMI;
        this.FMIDescr = FMIDescr;
        this.Lamp = Lamp;
        this.OC = OC;
        this.SPN = SPN;
        this.SPNDescr = SPNDescr;
    }
}
