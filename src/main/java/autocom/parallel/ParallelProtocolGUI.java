/*
 * Serializable holder exposing an array of ParallelDataList drive-test lists; it is constructed
 * with a ParallelProtocolContainer2.
 */
package autocom.parallel;

import java.io.Serializable;

import wow.basic.diagnosis.ParallelDataList;

public class ParallelProtocolGUI implements Serializable {

    private ParallelDataList[] drivetestDatalists;

    public ParallelProtocolGUI(ParallelProtocolContainer2 container) {
    }

    public ParallelDataList[] getDriveTestDatalists() {
        return drivetestDatalists;
    }
}
