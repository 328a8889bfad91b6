/*
 * Holds up to 16 performance-tracking counters, which are passed in as already-parsed integers.
 * The counters are copied into an array and then into the named fields, both placed by the index
 * constants. Input counter n lands at index n, missing counters stay 0, and any counters beyond 16
 * are dropped. toString prints the array, not the named fields.
 */
package wow.eobd.results;

import java.io.Serializable;

public class EOBDResultPerformanceTracking extends EOBDResult implements Serializable {

    /* service 09 performance tracking counters */
    public int counterOBDCOND = 0;
    public int counterIGNCNTR = 0;
    public int counterCATCOMP1 = 0;
    public int counterCATCOND1 = 0;
    public int counterCATCOMP2 = 0;
    public int counterCATCOND2 = 0;
    public int counterO2SCOMP1 = 0;
    public int counterO2SCOND1 = 0;
    public int counterO2SCOMP2 = 0;
    public int counterO2SCOND2 = 0;
    public int counterEGRCOMP = 0;
    public int counterEGRCOND = 0;
    public int counterAIRCOMP = 0;
    public int counterAIRCOND = 0;
    public int counterEVAPCOMP = 0;
    public int counterEVAPCOND = 0;

    /**
     * Slot order follows the constants below.
     */
    public int[] performanceCounters = new int[16];
    public static final int OBDCOND = (0);
    public static final int IGNCNTR = (1);
    public static final int CATCOMP1 = (2);
    public static final int CATCOND1 = (3);
    public static final int CATCOMP2 = (4);
    public static final int CATCOND2 = (5);
    public static final int O2SCOMP1 = (6);
    public static final int O2SCOND1 = (7);
    public static final int O2SCOMP2 = (8);
    public static final int O2SCOND2 = (9);
    public static final int EGRCOMP = (10);
    public static final int EGRCOND = (11);
    public static final int AIRCOMP = (12);
    public static final int AIRCOND = (13);
    public static final int EVAPCOMP = (14);
    public static final int EVAPCOND = (15);

    /**
     * counterValues must not be null, because its length is read. Example: four values fill
     * OBDCOND, IGNCNTR, CATCOMP1 and CATCOND1, and leave the other 12 counters at 0.
     */
    public EOBDResultPerformanceTracking(
            int newEcu, int newService, int newFn, int newPar, int[] counterValues) {
        super(newEcu, newService, newFn, newPar);
        // Makes sure that slots not covered by a short input read as 0.
        for (int n = 0; n < 16; n++) {
            this.performanceCounters[n] = 0;
        }
        int count = counterValues.length;
        // Without this cap, arraycopy would throw for inputs longer than 16. For example, 18
        // values keep the first 16.
        if (count > 16) {
            count = 16;
        }
        // copy at most 16 counter values
        System.arraycopy(counterValues, 0, this.performanceCounters, 0, count);

        // This must follow the copy so that the named fields match the array.
        this.copyArrayToValues();
    }

    /**
     * The copy goes one way only: changing a named field afterwards does not change the array that
     * toString prints.
     */
    protected void copyArrayToValues() {
        this.counterOBDCOND = this.performanceCounters[OBDCOND];
        this.counterIGNCNTR = this.performanceCounters[IGNCNTR];
        this.counterCATCOMP1 = this.performanceCounters[CATCOMP1];
        this.counterCATCOND1 = this.performanceCounters[CATCOND1];
        this.counterCATCOMP2 = this.performanceCounters[CATCOMP2];
        this.counterCATCOND2 = this.performanceCounters[CATCOND2];
        this.counterO2SCOMP1 = this.performanceCounters[O2SCOMP1];
        this.counterO2SCOND1 = this.performanceCounters[O2SCOND1];
        this.counterO2SCOMP2 = this.performanceCounters[O2SCOMP2];
        this.counterO2SCOND2 = this.performanceCounters[O2SCOND2];
        this.counterEGRCOMP = this.performanceCounters[EGRCOMP];
        this.counterEGRCOND = this.performanceCounters[EGRCOND];
        this.counterAIRCOMP = this.performanceCounters[AIRCOMP];
        this.counterAIRCOND = this.performanceCounters[AIRCOND];
        this.counterEVAPCOMP = this.performanceCounters[EVAPCOMP];
        this.counterEVAPCOND = this.performanceCounters[EVAPCOND];
    }

    /**
     * Prints all 16 array slots, separated by commas, in index order.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" performanceCounters[]:");
        for (int n = 0; n < 16; n++) {
            if (n > 0) {
                sb.append(',');
            }
            sb.append(this.performanceCounters[n]);
        }
        return new String(sb);
    }
}
