/*
 * Callback contract for a heavy-duty diagnostic session. An implementer is handed communication
 * status, DM1, DM5 and DM21 records, trouble codes and the result of clearing them, blocks of live
 * data, identification results, freeze frames and errors, mostly as arrays of the classes in the
 * results package. Because it extends ACDialogInterface, an implementer must also meet that
 * interface's contract.
 */
package autocom.eobd.heavyDuty;

import autocom.dialog.ACDialogInterface;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM1;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM21;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM5;
import autocom.eobd.heavyDuty.results.EOBDHDResultDTC;
import autocom.eobd.heavyDuty.results.EOBDHDResultFFP;
import autocom.eobd.heavyDuty.results.EOBDHDResultRTD;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiDM19;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiDM24;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiVIN;

public interface EobdInterfaceHDCallback extends ACDialogInterface {

    /**
     * Fields in an interface are implicitly public static final, so these are shared compile-time
     * constants written in decimal; for example 61443 is 0xF003 and 65265 is 0xFEF1.
     */
    final int DEC_EEC2 = 61443;
    final int DEC_EEC1 = 61444;
    final int DEC_SCR1 = 64878;
    final int DEC_IT6 = 65159;
    final int DEC_ET1 = 65262;                    
    final int DEC_CCVS = 65265;                   
    final int DEC_IC1 = 65270;                                                  
    
    void onCommunicationStatus(int WarningStatus);
    
    void onDM1(EOBDHDResultDM1[] p1);
    
    void onDM5(EOBDHDResultDM5[] p1);
    
    void onDM21(EOBDHDResultDM21[] p1);
    
    void onDTCs(int p1, EOBDHDResultDTC[] p2);

    void onClearDTCs(boolean status);
    
    void onEEC2(EOBDHDResultRTD[] p1);
    
    void onEEC1(EOBDHDResultRTD[] p1);
    
    void onSCR1(EOBDHDResultRTD[] p1);
    
    void onIT6(EOBDHDResultRTD[] p1);
    
    void onET1(EOBDHDResultRTD[] p1);
    
    void onCCVS(EOBDHDResultRTD[] p1);
    
    void onIC1(EOBDHDResultRTD[] p1);
    
    void onVeiFromDM19(EOBDHDResultVeiDM19[] p1);
    
    void onVeiFromVIN(EOBDHDResultVeiVIN[] p1);
    
    void onVeiFromDM24(EOBDHDResultVeiDM24[] p1);
    
    void onFreezeFrameData(EOBDHDResultFFP[] p1);
    
    void onError(int p1, java.lang.String p2);
    
    /**
     * Unlike the per-message callbacks above, this one receives a single EOBDHDResultRTD rather
     * than an array.
     */
    void onDataListValues(EOBDHDResultRTD p1);
    
    void onDataListsStarted();
    
    void setISO15765();
    
    
    
}
