/*
 * Holds one monitor test result: the function number as the monitor id, a unit-and-scaling byte,
 * and a test value with minimum and maximum limits, each read as an unsigned 16-bit value from the
 * answer. The display strings start empty and are set by callers through the setters; toString
 * prints only those strings, so it shows blank values until they are set.
 */
package wow.eobd.results;

import java.io.Serializable;

import wow.eobd.EOBDAnswer;
import wow.eobd.EOBDTools;

public class EOBDResultMonitorTest extends EOBDResult implements Serializable {

    public int obdmid;
    public int unitAndScaling;
    public int testValue;
    public int minimumTestLimit;
    public int maximumTestLimit;
    public String testValueDisplayString = "";
    public String minimumTestLimitDisplayString = "";
    public String maximumTestLimitDisplayString = "";

    public EOBDResultMonitorTest(
            int newEcu, int newService, int newFn, int newPar, EOBDAnswer data) {
        super(newEcu, newService, newFn, newPar);
        this.obdmid = newFn;
        // Byte 2 holds the unit id, and the three 16-bit values start at bytes 3, 5 and 7, so the
        // answer must reach at least byte 8.
        this.unitAndScaling = data.getDataByte(2);
        this.testValue = EOBDTools.peek16BitUnsigned(data.getData(), 3);
        this.minimumTestLimit = EOBDTools.peek16BitUnsigned(data.getData(), 5);
        this.maximumTestLimit = EOBDTools.peek16BitUnsigned(data.getData(), 7);
    }

    /**
     * Prints the display strings rather than the raw numbers.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString() + "\n");
        sb.append("obdmid: " + this.obdmid + "\n");
        sb.append("testValue: " + this.testValueDisplayString + "\n");
        sb.append("minimumTestLimit: " + this.minimumTestLimitDisplayString + "\n");
        sb.append("maximumTestLimit: " + this.maximumTestLimitDisplayString + "\n");
        return new String(sb);
    }

    public void setMaximumTestLimitDisplayString(String maximumTestLimitDisplayString) {
        this.maximumTestLimitDisplayString = maximumTestLimitDisplayString;
    }

    public void setMinimumTestLimitDisplayString(String minimumTestLimitDisplayString) {
        this.minimumTestLimitDisplayString = minimumTestLimitDisplayString;
    }

    public void setTestValueDisplayString(String testValueDisplayString) {
        this.testValueDisplayString = testValueDisplayString;
    }
}
