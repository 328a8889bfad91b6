/*
 * Public-field record of one ECU and four status and flash pairs; the fields start at zero and can
 * be set directly or through the constructor that takes all of them.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDResultDM1 {
	public  int ECU;
	public  int MILStatus;
	public  int MILFlash;
	public  int RSLStatus;
	public  int RSLFlash;
	public  int AWLStatus;
	public  int AWLFlash;
	public  int PRLStatus;
	public  int PRLFlash;

        public EOBDHDResultDM1() {
        }
        
    /**
     * The parameters come in alphabetical order rather than field order, so callers pass AWLFlash
     * first and RSLStatus last; swapping two ints still compiles.
     */
    public EOBDHDResultDM1(int AWLFlash, int AWLStatus, int ECU, int MILFlash, int MILStatus, int PRLFlash, int PRLStatus,
    int RSLFlash,  int RSLStatus) {
        this.AWLFlash = AWLFlash;
        this.AWLStatus = AWLStatus;
        this.ECU = ECU;
        this.MILFlash = MILFlash;
        this.MILStatus = MILStatus;
        this.PRLFlash = PRLFlash;
        this.PRLStatus = PRLStatus;
        this.RSLFlash = RSLFlash;
        this.RSLStatus = RSLStatus;
    }
        
}
