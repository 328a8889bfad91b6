/*
 * Holds one current-type oxygen-sensor reading, a lambda value and a signed current. Both are
 * decoded from two 16-bit words of a raw answer, with frozen data shifted by one byte, or both are
 * taken as already-decoded values.
 */
package wow.eobd.results;

import java.io.Serializable;

import wow.eobd.EOBDTools;

public class EOBDResultOxygenSensorCurrent extends EOBDResult implements Serializable {

    public double   lambda;
    public double   current;

    public EOBDResultOxygenSensorCurrent(int newEcu, int newService, int newFn,
            int newPar, int newIndex, int[] data, boolean freezed) {
        super(newEcu, newService, newFn, newPar);
        this.sensorIndex = newIndex;
        int offset = 0;
        if(freezed)
			offset = 1;
        // unit 0.0000305
        this.lambda = EOBDTools.peek16BitUnsignedMultiplied(data, (1+offset),
                3.05e-05);
        // unit 0.00390625(I) mA, offset 32768
        this.current = (EOBDTools.peek16BitUnsigned(data, (3+offset)) -
                32768) * (1.0D / 256.0D);
    }
    
    /**
     * Stores the given lambda and current unchanged.
     */
    public EOBDResultOxygenSensorCurrent(int newEcu, int newService, int newFn,
            int newPar, int newIndex, double newLambda, double newCurrent) {
        super(newEcu, newService, newFn, newPar);
        this.sensorIndex = newIndex;
        this.lambda = newLambda;
        this.current = newCurrent;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" lambda:");
        sb.append(this.lambda);
        sb.append(" current: ");
        sb.append(this.current);
        return new String(sb);
    }
}
