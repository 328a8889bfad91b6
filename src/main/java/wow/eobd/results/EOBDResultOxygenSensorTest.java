/*
 * Decodes one oxygen-sensor test result. The test id is the function number, and it decides
 * whether limits are read, by what factor the raw value and limits are multiplied, and which
 * unit-and-scaling code is recorded. Test ids up to 4 count as constant: no limits are read, both
 * limits end up 0, and testOk always returns true. The display strings are set afterwards by
 * callers and used only by toString.
 */
package wow.eobd.results;

import java.io.Serializable;

import wow.eobd.EOBDTools;

public class EOBDResultOxygenSensorTest extends EOBDResult implements Serializable {

    public int tid;
    public int o2SPos;
    public int unitAndScaling;
    public int testValue;
    public int minimumLimit;
    public int maximumLimit;
    public String testValueDisplayString = "";
    public String minimumLimitDisplayString = "";
    public String maximumLimitValueDisplayString = "";

    /**
     * Reads the value from data index 2, and the limits from indexes 3 and 4 only for non-constant
     * tests. newIndex is stored as both o2SPos and sensorIndex.
     */
    public EOBDResultOxygenSensorTest(int newEcu, int newService, int newFn,
            int newPar, int newIndex, int[] data) {
        super(newEcu, newService, newFn, newPar);

        this.tid = newFn;
        int rawValue = EOBDTools.peek8BitUnsigned(data, 2);
        int rawMinimum = 0x00;
        int rawMaximum = 0x00;
        // isConst reads tid, so tid must be assigned before this check.
        if (!this.isConst()) { // test ok,notOk, need min and max limits
            rawMinimum = EOBDTools.peek8BitUnsigned(data, 3);
            rawMaximum = EOBDTools.peek8BitUnsigned(data, 4);
        }
        // default end of table
        this.unitAndScaling = 0x01;
        // Example: tid 5 with a raw value of 200 gives testValue 800 and unit code 0x10.
        switch (this.tid) {
            // Lambda-Voltage Sensors tests UaS and testresults
            case 1:
            case 2:
            case 3:
            case 4:
                rawValue *= 5; // volt
                rawMinimum *= 5;
                rawMaximum *= 5;
                this.unitAndScaling = 0x0B;
                break;
            // Lambda-Current sensors
            case 5:
            case 6:
                rawValue *= 4; // lambda
                rawMinimum *= 4;
                rawMaximum *= 4;
                this.unitAndScaling = 0x10;
                break;
            case 7:
            case 8:
                rawValue *= 5; // volt
                rawMinimum *= 5;
                rawMaximum *= 5;
                this.unitAndScaling = 0x0B;
                break;
            case 9:
            case 10:
                rawValue *= 40; // ma
                rawMinimum *= 40;
                rawMaximum *= 40;
                this.unitAndScaling = 0x10;
                break;
            default:
                // Example: tid 0x45 with a raw value of 100 falls in the 0x41 to 0x4F range and
                // gives 500 with unit code 0x0B.
                if ((this.tid >= 0x21) && (this.tid <= 0x2F)) {
                    rawValue *= 4;
                    rawMinimum *= 4;
                    rawMaximum *= 4;
                    this.unitAndScaling = 0x10;
                } else if ((this.tid >= 0x30) && (this.tid <= 0x3F)) {
                    rawValue *= 40;
                    rawMinimum *= 40;
                    rawMaximum *= 40;
                    this.unitAndScaling = 0x10;
                } else if ((this.tid >= 0x41) && (this.tid <= 0x4F)) {
                    rawValue *= 5;
                    rawMinimum *= 5;
                    rawMaximum *= 5;
                    this.unitAndScaling = 0x0B;
                } else if ((this.tid >= 0x50) && (this.tid <= 0x5F)) {
                    rawValue *= 50;
                    rawMinimum *= 50;
                    rawMaximum *= 50;
                    this.unitAndScaling = 0x0B;
                } else if ((this.tid >= 0x61) && (this.tid <= 0x6F)) {
                    rawValue *= 100;
                    rawMinimum *= 100;
                    rawMaximum *= 100;
                    this.unitAndScaling = 0x21;
                } else if ((this.tid >= 0x70) && (this.tid <= 0x7F)) {
                    // boolean 
                    this.unitAndScaling = 0x24;
                }
                break;
        }
        this.o2SPos = newIndex;
        this.testValue = rawValue;
        // For constant tests the limits are forced to 0, whatever was computed above.
        if (this.isConst()) {
            this.minimumLimit = 0;
            this.maximumLimit = 0;
        } else {
            this.minimumLimit = rawMinimum;
            this.maximumLimit = rawMaximum;
        }
        this.sensorIndex = newIndex;
    }

    /**
     * For constant tests, " (const)" is added without a newline and no OK or FAILED result is
     * printed.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString() + "\n");
        sb.append("tid: " + this.tid + "\n");
        sb.append("o2SPos: " + this.o2SPos + "\n");
        sb.append("testValue: " + this.testValueDisplayString + "\n");
        if (this.isConst()) {
            sb.append(" (const)");
        } else {
            sb.append("minimumLimit: " + this.minimumLimitDisplayString + "\n");
            sb.append("maximumLimit: " + this.maximumLimitValueDisplayString + "\n");
            sb.append("result   : ");
            if (this.testOk()) {
                sb.append(" OK");
            } else {
                sb.append(" FAILED");
            }
        }
        return new String(sb);
    }

    /**
     * Check if test is const (built-in or no limits)
     */
    public boolean isConst() {
        // tid 0 and negative tids also count as constant.
        if (this.tid <= 0x04) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check if test is ok
     * 
     * @return True if test is ok
     */
    public boolean testOk() {
        // For non-constant tests, the scaled value is compared with both scaled limits
        // inclusively. For example, with limits 100 and 200, a value of 200 passes and 201 fails.
        if (this.isConst()) {
            // built in self tests
            // ok means tolerate it ('it alway works')
            return true;
        } else {
            // unknown if works or not, tolerance needed
            if ((this.testValue >= this.minimumLimit) && (this.testValue <= this.maximumLimit)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void setMaximumLimitValueDisplayString(String maximumLimitValueDisplayString) {
        this.maximumLimitValueDisplayString = maximumLimitValueDisplayString;
    }

    public void setMinimumLimitDisplayString(String minimumLimitDisplayString) {
        this.minimumLimitDisplayString = minimumLimitDisplayString;
    }

    public void setTestValueDisplayString(String testValueDisplayString) {
        this.testValueDisplayString = testValueDisplayString;
    }
}
