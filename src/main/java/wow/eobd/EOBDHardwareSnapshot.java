package wow.eobd;

import autocom.adpinterface.CarInterfaceCallback;
import autocom.eobd.heavyDuty.EOBDAnswerHD;

import java.io.IOException;

import wow.basic.communication.SerialPortInfo;
import wow.eobd.dummy.EOBDSnapshot;
import wow.eobd.dummy.EOBDSnapshotAnswer;

/**
 * DUMMY VERSION. Answers the EOBD services from the data of a snapshot file.
 * <p/>
 * 
 */
public class EOBDHardwareSnapshot implements EOBDHardware {
    // values
    String snapshotFile;
    /**
     * Created empty by each constructor and filled by open; the service methods read its tables
     * directly.
     */
    EOBDSnapshot snapshot;
    /**
     * One of the STATUS_... constants; this class only ever sets OFFLINE or RUN.
     */
    int status;

    /**
     * Constructor. The following parameter can be set.
     * <ul>
     * <li>String[0]: the snapshot file name, imported on open</li>
     * </ul>
     * @param parm the parameters
     */
    public EOBDHardwareSnapshot( Object parm ) {
        // parm must be a String array with at least one element, otherwise construction fails with
        // a runtime exception.
        String[] strDummy = (String[]) parm;
        status = EOBDHardware.STATUS_OFFLINE;
        // A null name and an empty name both leave snapshotFile null, so open falls back to
        // default.eobd.txt.
        if (strDummy[0] != null) {
            if (strDummy[0].length() == 0) {
                snapshotFile = null;
            } else {
                snapshotFile = strDummy[0];
            }
        } else {
            snapshotFile = null;
        }
        snapshot = new EOBDSnapshot();
    }
    
    /**
     * Constructor. The default snapshot file is used.
     */
    public EOBDHardwareSnapshot() {
        status = EOBDHardware.STATUS_OFFLINE;
        snapshotFile = null;
        snapshot = new EOBDSnapshot();
    }

    /**
     * Connection with the EOBD system. Has no effect for snapshot.
     * 
     * @param uiCallback the user interface
     * @throws EOBDException a problem occurred
     */
    public void create( CarInterfaceCallback uiCallback) throws EOBDException {
    }

    /**
     * Destroy the complete hardware. Has no effect for snapshot.
     * 
     * @throws EOBDException a problem occurred
     */
    public void destroy() throws EOBDException {
    }

    /**
     * Get the EOBD protocol of the connected system. Will always return the protocol set with the set snapshot file.
     * 
     * @return One of the PROTOCOL_... constants
     */
    public int getProtocol() {
        // The recorded protocol is only reported between a successful open and close; before that,
        // or after a failed load, PROTOCOL_UNKNOWN is returned.
        if (status == EOBDHardware.STATUS_RUN) {
            return snapshot.protocol;
        }
        return EOBDHardware.PROTOCOL_UNKNOWN;
    }

    /**
     * Get the initialisation status of the EOBD system.
     * 
     * @return One of the STATUS_... constants
     */
    public int getInitialisationStatus() {
        return status;
    }

    /**
     * Check service support, raw service not implemented
     * 
     * @param serviceNo One of the SERVICE_... constants
     * @return support
     */
    public boolean isServiceSupported( int serviceNo) {
        // Only services 1-9 are answered from snapshot tables. RAW, X and COMMUNICATION are
        // reported unsupported, matching rawService and serviceX, which always throw.
        switch (serviceNo) {
            case EOBDHardware.SERVICE_1:
            case EOBDHardware.SERVICE_2:
            case EOBDHardware.SERVICE_3:
            case EOBDHardware.SERVICE_4:
            case EOBDHardware.SERVICE_5:
            case EOBDHardware.SERVICE_6:
            case EOBDHardware.SERVICE_7:
            case EOBDHardware.SERVICE_8:
            case EOBDHardware.SERVICE_9:
                return true;
            case EOBDHardware.SERVICE_RAW:
            case EOBDHardware.SERVICE_X:
            case EOBDHardware.SERVICE_COMMUNICATION:
            default:
                return false;
        }
    }

    /**
     * Set the order in which the protocols are checked (optional). Has no effect for snapshot
     * 
     * @param order the protocol order
     * @throws EOBDException a problem occurred
     */
    public void setInitializationOrder( int[] order) throws EOBDException {
    }

    /**
     * Loads a snapshot file. If no name is set, default.eobd.txt will be loaded.
     * 
     * @param comport not used for snapshot
     * @throws EOBDException the snapshot file could not be loaded
     */
    public void open( SerialPortInfo[] comport) throws EOBDException {
        // Status drops to OFFLINE first, so a failed load never leaves an earlier RUN state in
        // place.
        status = EOBDHardware.STATUS_OFFLINE;
        String fname;
        if (snapshotFile == null) {
            fname = "default.eobd.txt";
        } else {
            fname = snapshotFile;
        }
        // Only an IOException is turned into EOBDException code 18; status then stays OFFLINE.
        try {
            snapshot.importFromLog( fname );
        } catch (IOException x) {
            throw new EOBDException( 18, "Error loading snapshot file \"" + fname + "\"", "" );
        }
        // RUN is reached only after the import returned normally; getProtocol depends on this.
        status = EOBDHardware.STATUS_RUN;
        System.out.println( "EOBDHardwareSnapshot: Using snapshot file " + fname );
    }

    /**
     * Stop the connection with the EOBD system.
     * 
     * @throws EOBDException a problem occurred
     */
    public void close() throws EOBDException {
        status = EOBDHardware.STATUS_OFFLINE;
    }

    // direct communication methods (to be used carefully!)
    /**
     * Exchange data with EOBD system. Raw communication will cause an exception for Snapshot.
     * 
     * @param data the data to send
     * @return the data received
     * @throws EOBDException a problem
     */
    public byte[] rawCommunication( byte[] data) throws EOBDException {
        throw new EOBDException( 3, "rawCommunication not implemented", "" );
    }

    /**
     * Exchange data with the EOBD system, using raw EOBD data format. Raw communication will cause an exception for
     * Snapshot.
     * 
     * @param request the data to send
     * @return the data received
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] rawService( EOBDRequest request) throws EOBDException {
        throw new EOBDException( 3, "rawService not implemented", "" );
    }

    //-Service 0: Raw service (raw data)
    //-Service 1: Show current data
    //-Service 2: Show freeze frame data
    //-Service 3: Show stored Diagnostic Trouble Codes
    //-Service 4: Clear/reset emission-related diagnostic information
    //-Service 5: Test results, oxygen sensor monitoring
    //-Service 6: Test results, other component/system monitoring
    //-Service 7: Show pending Diagnostic Trouble Codes (detected during current or last completed driving cycle)
    //-Service 8: Control of on-board system, test or component
    //-Service 9: Request vehicle information
    /**
     * Service 1: Show current data. Will cause an exception for an invalid PID or a PID not available.
     * 
     * @param pid The requested PID
     * @return the data to send
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] service1( int pid) throws EOBDException {
        // Out-of-range and unrecorded PIDs end in the same NACK exception (code 8), so callers
        // cannot tell them apart. The range check keeps the index within 0..255.
        if ((pid < 0) || (pid > 0xff)) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        }
        EOBDSnapshotAnswer snapshotEntry = snapshot.data1[pid];
        if (snapshotEntry == null) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        } else {
            // The stored answer array itself is returned, so changes made by the caller show up in
            // later calls.
            return snapshotEntry.data;
        }
    }

    /**
     * Service 2: Show freeze frame data. Will cause an exception for an invalid PID or frame or a PID not available.
     * 
     * @param pid The requested PID
     * @param dataFrame the dataFrame (0x00)
     * @return the data to send
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] service2( int pid, int dataFrame) throws EOBDException {
        // Only freeze frame 0 is answered; any other frame number gets the NACK exception.
        if ((pid < 0) || (pid > 0xff) || (dataFrame != 0)) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        }
        EOBDSnapshotAnswer snapshotEntry = snapshot.data2[pid];
        if (snapshotEntry == null) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        } else {
            return snapshotEntry.data;
        }
    }

    /**
     * Service 3: Show stored Diagnostic Trouble Codes (DTCs). Will cause an exception if no data is available.
     * 
     * @return the data to send
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] service3() throws EOBDException {
        // No parameters, so a missing recorded answer is the only failure.
        EOBDSnapshotAnswer snapshotEntry = snapshot.data3;
        if (snapshotEntry == null) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        } else {
            return snapshotEntry.data;
        }
    }

    /**
     * Service 4: Clear/reset emission-related diagnostic information. Will return the defined snapshot data.
     * 
     * @return the data to send
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] service4() throws EOBDException {
        // Nothing is cleared: repeated calls return the same recorded answer, and service3 keeps
        // its data.
        EOBDSnapshotAnswer snapshotEntry = snapshot.data4;
        if (snapshotEntry == null) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        } else {
            return snapshotEntry.data;
        }
    }

    /**
     * Internal routine: Transforms the sensorCode to a sensor position.
     * 
     * @param sensorCode Sensor code
     * @return sensor position, -1 for an invalid code
     */
    private int sensorCode2Pos( int sensorCode) {
        // Only single-bit codes map to a position, 0x01 -> 0 up to 0x80 -> 7, e.g. 0x10 -> 4.
        // Combined codes such as 0x03 give -1.
        switch (sensorCode) {
            case 0x01:
                return 0;
            case 0x02:
                return 1;
            case 0x04:
                return 2;
            case 0x08:
                return 3;
            case 0x10:
                return 4;
            case 0x20:
                return 5;
            case 0x40:
                return 6;
            case 0x80:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Service 5: Show test results for O2 sensor monitoring. Will cause an exception for an invalid PID or sensorCode
     * or a PID + sensorCode not available.
     * 
     * @param pid The requested PID
     * @param sensorCode sensorCode (sensor position)
     * @return the data to send
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] service5( int pid, int sensorCode) throws EOBDException {
        if ((pid < 0) || (pid > 0xff)) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        }
        // The sensor code becomes the column index 0-7 of data5; codes that are not a single bit
        // are rejected before the lookup.
        int sensorPos = sensorCode2Pos( sensorCode );
        if (sensorPos < 0) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        }
        EOBDSnapshotAnswer snapshotEntry = snapshot.data5[pid][sensorPos];
        if (snapshotEntry == null) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        } else {
            return snapshotEntry.data;
        }
    }

    /**
     * Service 6: Test results, other component/system monitoring. Will cause an exception for an invalid TID or a TID
     * not available.
     * 
     * @param tid TID (test identifier)
     * @return the data to send
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] service6( int tid) throws EOBDException {
        // TIDs outside 0..0xFF are rejected with the same NACK as a missing entry.
        if ((tid < 0) || (tid > 0xff)) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        }
        EOBDSnapshotAnswer snapshotEntry = snapshot.data6[tid];
        if (snapshotEntry == null) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        } else {
            return snapshotEntry.data;
        }
    }

    /**
     * Service 7: Show pending Diagnostic Trouble Codes (detected during current or last driving cycle). Will cause an
     * exception if no data is available.
     * 
     * @return the data to send
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] service7() throws EOBDException {
        EOBDSnapshotAnswer snapshotEntry = snapshot.data7;
        if (snapshotEntry == null) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        } else {
            return snapshotEntry.data;
        }
    }

    /**
     * Service 8: Control of on-board system, test or component. Will cause an exception for an invalid TID or a TID
     * not available.
     * 
     * @param tid TID (test identifier)
     * @return the data to send
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] service8( int tid) throws EOBDException {
        if ((tid < 0) || (tid > 0xff)) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        }
        EOBDSnapshotAnswer snapshotEntry = snapshot.data8[tid];
        if (snapshotEntry == null) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        } else {
            return snapshotEntry.data;
        }
    }

    /**
     * Service 9: Request vehicle information. Will cause an exception for an invalid information type or an
     * information type not available.
     * 
     * @param infotype the information type
     * @return the data to send
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] service9( int infotype) throws EOBDException {
        if ((infotype < 0) || (infotype > 0xff)) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        }
        EOBDSnapshotAnswer snapshotEntry = snapshot.data9[infotype];
        if (snapshotEntry == null) {
            throw new EOBDExceptionProtocol( 8, "NACK message from EOBD received", "" );
        } else {
            return snapshotEntry.data;
        }
    }

    /**
     * Not implemented for snapshot, always throws an exception.
     * 
     * @param serviceno The service number
     * @param pid Parameter ID
     * @param subpid Optional sub PID
     * @return the data to send
     * @throws EOBDException a problem
     */
    public EOBDAnswer[] serviceX( int serviceno, int pid, int subpid) throws EOBDException {
        // Always throws error code 3, like the raw methods.
        throw new EOBDException( 3, "rawCommunication not implemented", "" );
    }

    /**
     * Set the COM port. Not applicable for snapshot
     * 
     * @param comport Port
     */
    public void setComport( SerialPortInfo comport) {
        // Not part of EOBDHardware; the ports passed to open are ignored as well.
        return;
    }

    /**
     * Always returns false for snapshot
     * 
     */
    public boolean isHeavyDuty() {
        // Heavy duty mode is never reported, whatever setHeavyDuty was given.
        return false;
    }

    /**
     * Has no effect for snapshot
     * 
     */
    public void setHeavyDuty( boolean set) {
    }

    /**
     * Snapshot based heavy duty communication not implemented, always returns null
     * 
     * @param requestLine request line
     * @param message data
     * @return null
     * @throws EOBDException a problem
     */
    public EOBDAnswerHD[] rawServiceHD( String requestLine, String message) throws EOBDException {
        // Callers receive null, not an empty array or an exception.
        return null;
    }

    /**
     *  Different way to provide simulation data to the communicator. Snapshot based simulation not implemented
     * @param data the data cache
     */
    public void setSimulationData( String data) {
    }

    /**
     * Reset is not really supported, returns always <b>true</b>.
     */
    public boolean reset() {
        // Status, protocol and loaded data are left untouched.
        return true;
    }
}
