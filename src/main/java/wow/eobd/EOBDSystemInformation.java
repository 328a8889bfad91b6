package wow.eobd;

import java.io.Serializable;

import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultMonitorStatus;

/**
 * Data class providing information about the configuration of an EOBD system 
 * 
 */
public class EOBDSystemInformation implements Serializable {
    /**
     * Sensor type {@value}: no 2 bank sensor
     */
    public static final int SENSOR_TYPE_NONE = 0;
    /**
     * Sensor type {@value}: standard 0-1V sensor
     */
    public static final int SENSOR_TYPE_STANDARD = 1;
    /**
     * Sensor type {@value}:wide range sensor
     */
    public static final int SENSOR_TYPE_WIDERANGE = 2;
    /**
     * Sensor type {@value}: current sensor
     */
    public static final int SENSOR_TYPE_CURRENT = 3;
    /**
     * Sensor status {@value}: used in bank calculations
     */
    public static final int SENSOR_STATUS_OK = 0;
    /**
     * Sensor status {@value}: sensor location is invalid
     */
    public static final int SENSOR_STATUS_NO_POSITION = 1;
    /**
     * Sensor status {@value}: sensor data is invalid
     */
    public static final int SENSOR_STATUS_NO_DATA = 2;
    /**
     * Sensor status {@value}: sensor data was already read
     */
    public static final int SENSOR_STATUS_DOUBLE_DATA = 3; // used in bank calculations
    // data
    /**
     * Actual OBD protocol
     */
    public int protocol;
    /**
     * Number of O2/lambda sensor banks
     */
    public int numberOfBanks;
    /**
     * Maximum number of supported sensors in a bank
     */
    public int maxNumberOfSensorsInBank;
    /**
     * OBD monitor information data
     */
    public EOBDResultMonitorStatus monitorStatus;
    /**
     * Common OBD values support
     */
    public EOBDResultInt[] eobdSupport;
    /**
     * See the constants beginning with SENSOR_TYPE_...
     */
    public int[] sensorTypes;
    /**
     * See the constants beginning with SENSOR_STATUS_...
     */
    public int[] sensorStatus;

    /**
     * Create class, see the descriptions of the members for default values.
     */
    public EOBDSystemInformation() {
        // The zero defaults mean SENSOR_TYPE_NONE and SENSOR_STATUS_OK for every sensor slot.
        protocol = 0;
        numberOfBanks = 0;
        maxNumberOfSensorsInBank = 0;
        // Eight slots, one per sensor position. toString reads exactly eight, so an array assigned
        // in place of these must keep at least that length.
        sensorTypes = new int[8];
        for (int n = 0; n < 8; n++) sensorTypes[n] = 0;
        sensorStatus = new int[8];
        for (int n = 0; n < 8; n++) sensorStatus[n] = 0;
        eobdSupport = null;
        monitorStatus = null;
    }

    /**
     * Return a name for a sensor type.
     * 
     * @param type the type, e.g. SENSOR_TYPE_WIDERANGE
     * @return "UNKNOWN/ERROR" for an invalid type
     */
    private String sensorTypeName( int type) {
        // Unknown values get a fallback name instead of an exception, so toString never fails on a
        // bad type.
        switch (type) {
            case SENSOR_TYPE_NONE:
                return "NONE";
            case SENSOR_TYPE_STANDARD:
                return "STANDARD";
            case SENSOR_TYPE_WIDERANGE:
                return "WIDE";
            case SENSOR_TYPE_CURRENT:
                return "CURRENT";
            default:
                return "UNKNOWN/ERROR";
        }
    }

    /**
     * Return a name for a sensor status.
     * 
     * @param no the status
     * @return "STATUS UNKNOWN" for an invalid status
     */
    private String sensorStatusName( int no) {
        // Same fallback rule as sensorTypeName, for status values.
        switch (no) {
            case SENSOR_STATUS_OK:
                return "OK"; // used in bank calculations
            case SENSOR_STATUS_NO_POSITION:
                return "NO_POSITION";
            case SENSOR_STATUS_NO_DATA:
                return "NO_DATA";
            case SENSOR_STATUS_DOUBLE_DATA:
                return "DOUBLE_DATA"; // used in bank calculations
            default:
                return "STATUS UNKNOWN";
        }
    }

    /**
     * Return all data as string. Intended mainly for debugging purposes.
     * @return the data formatted in a string
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append( "protocol: " );
        sb.append( protocol );
        sb.append( "\nnumberOfBanks: " );
        sb.append( numberOfBanks );
        sb.append( "\nmaxNumberOfSensorsInBank: " );
        sb.append( maxNumberOfSensorsInBank );
        sb.append( "\nmonitorstatus: " );
        if (monitorStatus != null) {
            sb.append( monitorStatus.toString() );
        } else {
            sb.append( "[null]" );
        }
        sb.append( "\neobdSupport: " );
        // Only the array is checked for null; each entry must be non-null or toString throws.
        if (eobdSupport != null) { 
            for (int n=0; n<eobdSupport.length; n++) {
                sb.append( "\n  " );
                sb.append( eobdSupport[n].toString() );            
            }
        } else {
            sb.append( "[null]" );            
        }
        for (int n = 0; n < 8; n++) {
            sb.append( "\nsensorTypes[" + n + "]: " );
            sb.append( sensorTypeName( sensorTypes[n] ) );
            sb.append( " sensorStatus: " );
            sb.append( sensorStatusName( sensorStatus[n] ) );
        }
        return new String( sb );
    }
}
