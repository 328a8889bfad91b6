/*
 * Holds one oxygen-sensor reading, an output voltage and a fuel trim with a flag for whether the
 * trim is in use. The reading is either decoded from a raw answer, where frozen data is shifted by
 * one byte, or built from values that are already decoded.
 */
package wow.eobd.results;

import java.io.Serializable;

import wow.eobd.EOBDTools;

public class EOBDResultOxygenSensor extends EOBDResult implements Serializable {

    public double   outputVoltage;
    public double   fuelTrim;
    public boolean  fuelTrimUsed;

    public EOBDResultOxygenSensor(int newEcu, int newService, int newFn,
            int newPar, int newIndex, int[] data, boolean freezed) {
        super(newEcu, newService, newFn, newPar);
        this.sensorIndex = newIndex;
        int offset = 0;
        // With freezed set, the voltage is read from byte 2 and the trim from byte 3 instead of
        // bytes 1 and 2.
        if(freezed)
			offset = 1;
        // unit 0.005V/bit
        this.outputVoltage = EOBDTools.peek8BitUnsignedMultiplied(data,
                (1+offset), 0.005);
        // percent with offset, if val==255 then notUsed
        if(data[(2+offset)] == 255)
        {
            this.fuelTrim = 0.0;
            this.fuelTrimUsed = false;
        }
        else
        {
            this.fuelTrim = EOBDTools.peekPercentOffsetByte(data, (2+offset));
            this.fuelTrimUsed = true;
        }
    }
    
    /**
     * Takes already-decoded values as given, without any range check.
     */
    public EOBDResultOxygenSensor(int newEcu, int newService, int newFn,
            int newPar, int newIndex, double voltage, boolean trimUsed, double trim) {
        super(newEcu, newService, newFn, newPar);
        this.sensorIndex = newIndex;
        this.outputVoltage = voltage;
        this.fuelTrim = trim;
        this.fuelTrimUsed = trimUsed;
    }    

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" outputVoltage:");
        sb.append(this.outputVoltage);
        sb.append(" fuelTrimUsed: ");
        sb.append(this.fuelTrimUsed);
        sb.append(" fuelTrim: ");
        sb.append(this.fuelTrim);
        return new String(sb);
    }
    
}
