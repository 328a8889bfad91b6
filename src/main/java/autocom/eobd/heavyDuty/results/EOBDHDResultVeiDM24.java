/*
 * Record of ECU, SPN and support type, which can be set field by field or all at once through the
 * three-argument constructor.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDResultVeiDM24 {
    public  int ECU;
    public  int SPN;
    public  int SupportType;
    
    public EOBDHDResultVeiDM24() {
    }

    public EOBDHDResultVeiDM24(int ECU, int SPN, int SupportType) {
        this.ECU = ECU;
        this.SPN = SPN;
        this.SupportType = SupportType;
    }
    
}
