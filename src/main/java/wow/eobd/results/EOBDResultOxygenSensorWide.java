/*
 * Holds a wide-range oxygen sensor reading, lambda and sensor voltage, either decoded from raw
 * response values or given ready-scaled, and extends the base result's text with both values.
 */
package wow.eobd.results;

import java.io.Serializable;

import wow.eobd.EOBDTools;

public class EOBDResultOxygenSensorWide extends EOBDResult implements Serializable {

    public double   sensorVoltage;
    public double   lambda;

    public EOBDResultOxygenSensorWide(int newEcu, int newService, int newFn,
            int newPar, int newIndex, int[] data, boolean freezed) {
        super(newEcu, newService, newFn, newPar);
        this.sensorIndex = newIndex;
        // With freezed set, both 16-bit reads start one position later, so lambda comes from
        // data[2] instead of data[1] and voltage from data[4] instead of data[3].
        int offset = 0;
        if(freezed)
			offset = 1;
        // unit 0.0000305
        this.lambda = EOBDTools.peek16BitUnsignedMultiplied(data,
                (1+offset), 3.05e-05);
        // unit 0.000122
        this.sensorVoltage = EOBDTools.peek16BitUnsignedMultiplied(data,
                (3+offset), 0.000122);
    }
    
    /**
     * Takes values already scaled, so no offset or unit factor is applied.
     */
    public EOBDResultOxygenSensorWide(int newEcu, int newService, int newFn,
            int newPar, int newIndex, double newVoltage, double newLambda) {
        super(newEcu, newService, newFn, newPar);
        this.sensorIndex = newIndex;
        this.sensorVoltage = newVoltage;
        this.lambda = newLambda;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" sensorVoltage:");
        sb.append(this.sensorVoltage);
        sb.append(" lambda: ");
        sb.append(this.lambda);
        return new String(sb);
    }

}
