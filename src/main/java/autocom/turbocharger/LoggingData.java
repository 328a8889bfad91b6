package autocom.turbocharger;

import autocom.adpinterface.AdpTools;
import autocom.basic.AdpInterfaceCallback;

import java.util.ArrayList;

public class LoggingData {

    /**
     * callback used for debug output
     */
    private AdpInterfaceCallback callbackAdapter = null;

    private ArrayList<Double> AverageData = new ArrayList<Double>();

    /**
     * true once logging data has been saved
     */
    private boolean logged = false;
    // datalistValues[2] : MAP
    // datalistValues[3] : MAF
    // datalistValues[4] : EGR
    // datalistValues[5] : VGT WG
    // -------------------------------------------------
    double sumMAP = 0;
    double sumMAF = 0;
    double sumEGR = 0;
    double sumVGT_WG = 0;

    /**
     * Save the logging data: MAP, MAF, EGR and VGT WG
     *
     * @param callbackAdapter
     * @param datalistValues
     */
    public void saveLoggingData(AdpInterfaceCallback callbackAdapter, String[] datalistValues) {

        // Only the first non-null callback is kept. Later ones are ignored.
        if (this.callbackAdapter == null) {
            this.callbackAdapter = callbackAdapter;
        }

        logged = true;

        // Entries 0 and 1 are unused, so the array needs at least five entries.
        sumMAP += AdpTools.strToDouble(datalistValues[2]);
        sumMAF += AdpTools.strToDouble(datalistValues[3]);
        sumEGR += AdpTools.strToDouble(datalistValues[4]);

        if (datalistValues.length > 5) { // VGT WG only if present
            sumVGT_WG += AdpTools.strToDouble(datalistValues[5]);
        }
    }

    /**
     * Divides the running sums by the caller's count. A count of 0 gives NaN or infinity, not an
     * exception. It needs a prior saveLoggingData to set the callback. Each call appends four more
     * entries to the same list. Example: sumMAP 300 over 3 adds 100.0.
     */
    public ArrayList<Double> getAverageValues(int numberOfValues) {
        // calculate the average values: MAP, MAF, EGR and VGT WG

        AverageData.add(sumMAP / numberOfValues);
        this.callbackAdapter.debugMessage("AverageData MAP: " + (sumMAP / numberOfValues));

        AverageData.add(sumMAF / numberOfValues);
        this.callbackAdapter.debugMessage("AverageData MAF: " + (sumMAF / numberOfValues));

        AverageData.add(sumEGR / numberOfValues);
        this.callbackAdapter.debugMessage("AverageData EGR: " + (sumEGR / numberOfValues));

        AverageData.add(sumVGT_WG / numberOfValues);
        this.callbackAdapter.debugMessage("AverageData VGT_WG: " + (sumVGT_WG / numberOfValues));

        return AverageData;
    }

    public boolean isLogged() {
        return logged;
    }

    /**
     * Clears only the flag. The sums keep accumulating.
     */
    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    /**
     * Raw sums, not averages, in the fixed order MAP, MAF, EGR, VGT WG.
     */
    public double[] getSaveLoggingDataResult() {
        double[] saveLoggingDataResult = {sumMAP, sumMAF, sumEGR, sumVGT_WG}; // keep order!
        return saveLoggingDataResult;
    }
}
