package wow.eobd;

import autocom.adpinterface.CarInterfaceCallback;
import autocom.eobd.heavyDuty.EOBDAnswerHD;

import wow.basic.communication.SerialPortInfo;

/**
 * The interface defines all EOBD services as well as the supported protocols and status information.
 * <p/>
 * 
 */
public interface EOBDHardware {
    /**
     * Pseudo service, used for raw request and answer data.
     * */
    public static final int SERVICE_RAW = 0;
    /**
     * Show live data.
     * */
    public static final int SERVICE_1 = 1;
    /**
     * Show EOBD freeze data.
     * */
    public static final int SERVICE_2 = 2;
    /**
     * Get emission related diagnostic trouble codes.
     * */
    public static final int SERVICE_3 = 3;
    /**
     * Clear emission related diagnostic trouble codes.
     * */
    public static final int SERVICE_4 = 4;
    /**
     * Oxygen sensor monitoring test results.
     * */
    public static final int SERVICE_5 = 5;
    /**
     * Get Test results for other components not continuously monitored.
     * */
    public static final int SERVICE_6 = 6;
    /**
     * Force the on board diagnostic system to run the on board diagnostic service.
     * */
    public static final int SERVICE_7 = 7;
    /**
     * Request control for functional test for on board diagnostic.
     * */
    public static final int SERVICE_8 = 8;
    /**
     * Get vehicle information.
     * */
    public static final int SERVICE_9 = 9;
    /**
     * Multi purpose service, see serviceX.
     * */
    public static final int SERVICE_X = 98;
    /**
     * Used for communication related requests.
     * */
    public static final int SERVICE_COMMUNICATION = 99;
    /**
     * Protocol not recognized or no connection established.
     * */
    public static final int PROTOCOL_UNKNOWN = 0; // Communication not started or unknown EOBD-Protocol active
    /**
     * J1850 PWM.
     * */
    public static final int PROTOCOL_PWM = 1;
    /**
     * J1850 VPW.
     * */
    public static final int PROTOCOL_VPW = 2;
    /**
     * ISO.
     * */
    public static final int PROTOCOL_ISO = 3;
    /**
     * KWP2000.
     * */
    public static final int PROTOCOL_KW2000 = 4;
    /**
     * CAN, 11 bit identifier, 250 kBaud.
     * */
    public static final int PROTOCOL_CAN_11_250 = 5;
    /**
     * CAN, 11 bit identifier, 500 kBaud.
     * */
    public static final int PROTOCOL_CAN_11_500 = 6;
    /**
     * CAN, 29 bit identifier, 500 kBaud.
     * */
    public static final int PROTOCOL_CAN_29_500 = 7;
    /**
     * CAN, 29 bit identifier, 250 kBaud.
     * */
    public static final int PROTOCOL_CAN_29_250 = 8;
    /**
     * Trucks & busses.
     * */
    public static final int PROTOCOL_J1939 = 9; // Trucks & busses
    /**
     * Scan according to ISO 15765-4.
     * */
    public static final int PROTOCOL_Scan_ISO_15765_4 = 10;
    /**
     * Not initialized or error occurred.
     * */
    public static final int STATUS_OFFLINE = 0; // Not initialized or error occurred
    /**
     * Started.
     * */
    public static final int STATUS_OPEN_COMMUNICATION = 1; // Started
    /**
     * Connected to EOBD system.
     * */
    public static final int STATUS_INIT_EOBD = 2; // Connected to EOBD system
    /**
     * The exact EOBD protocol determined.
     * */
    public static final int STATUS_INIT_PROTOCOLS = 3; // The exact EOBD protocol determined
    /**
     * Running in scan messages mode.
     * */
    public static final int STATUS_RUN = 4; // Running in scan messages mode
    /**
     * Communication error.
     * */
    public static final int STATUS_ERROR = 5; // Communication error
    /**
     * The connection to EOBD system established.
     * */
    public static final int STATUS_OPEN = 6; // The connection to EOBD system established

    /**
     * Reports whether heavy duty mode is active. In that mode, rawServiceHD is the exchange named
     * for it, and it answers with EOBDAnswerHD entries instead of EOBDAnswer. The snapshot
     * implementation always answers false and ignores setHeavyDuty.
     */
    boolean isHeavyDuty();

    /**
     * Enable/disable the usage of heavy duty mode
     */
    void setHeavyDuty(boolean set);

    /**
     * Check service support
     * 
     * @param serviceNo
     *            One of the SERVICE_... constants
     * @return support
     * */
    public boolean isServiceSupported(int serviceNo);

    /**
     * Connection with the EOBD system.
     * 
     * @param uiCallback
     *            the user interface
     * @throws EOBDException
     *             a problem occurred
     * */
    public void create(CarInterfaceCallback uiCallback) throws EOBDException;

    /**
     * Set the order in which the protocols are checked (optional)
     * 
     * @param order
     *            the protocol order
     * @throws EOBDException
     *             a problem occurred
     * */
    public void setInitializationOrder(int[] order) throws EOBDException;

    /**
     * Start a connection with the EOBD system.
     * 
     * @param comport
     *            The ports to use
     * @throws EOBDException
     *             a problem occurred
     * */
    public void open(SerialPortInfo[] comport) throws EOBDException;

    /**
     * Stop the connection with the EOBD system.
     * 
     * @throws EOBDException
     *             a problem occurred
     * */
    public void close() throws EOBDException;

    /**
     * Terminate the EOBD system
     * 
     * @throws EOBDException
     *             a problem occurred
     * */
    public void destroy() throws EOBDException;

    /**
     * Reset the EOBD system and restart the initialisation process.
     *
     * @return <b>true</b> if successfull
     */
    public boolean reset() throws EOBDException;

    /**
     * Get the EOBD protocol of the connected system.
     * 
     * @return One of the PROTOCOL_... constants
     * */
    public int getProtocol();

    /**
     * Get the initialisation status of the EOBD system.
     * 
     * @return One of the STATUS_... constants
     * */
    public int getInitialisationStatus();

    // direct communication methods (to be used carefully!)
    /**
     * Exchange data with EOBD system.
     * 
     * @param data
     *            the data to send
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public byte[] rawCommunication(byte[] data) throws EOBDException;

    /**
     * Exchange data with the EOBD system, using raw EOBD data format.
     * 
     * @param request
     *            the request to send
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] rawService(EOBDRequest request) throws EOBDException;

    /**
     * Request for data, using an EOBD compliant format.
     * 
     * @param pid
     *            the service PID to send
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] service1(int pid) throws EOBDException;

    /**
     * Get live data from freeze frame memory.
     * 
     * @param pid
     *            the service PID to send
     * @param frame
     *            the frame number
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] service2(int pid, int frame) throws EOBDException;

    /**
     * Delivers the list of the recent DTCs.
     * 
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] service3() throws EOBDException;

    /**
     * Clears the list of the recent DTCs and resets the status bits of the Monitors.
     * 
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] service4() throws EOBDException;

    /**
     * Show the results of onboard O2 sensor monitoring tests.
     * 
     * @param tid
     *            the test id to send
     * @param sensorCode
     *            the sensor code: 01, 02, 04, 08, 10, 20, 40, 80
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] service5(int tid, int sensorCode) throws EOBDException;

    /**
     * Show results of onboard monitoring tests for components not included in the O2 sensor monitoring.
     * 
     * @param tid
     *            the test id to send
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] service6(int tid) throws EOBDException;

    /**
     * Shows recent DTCs detected during current or last completed driving cycle.
     * 
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] service7() throws EOBDException;

    /**
     * Bidirectional control of vehicle for testing purposes.
     * 
     * @param tid
     *            the test id to send
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] service8(int tid) throws EOBDException;

    /**
     * Returns vehicle specific data.
     * 
     * @param infotype
     *            Information type
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] service9(int infotype) throws EOBDException;

    /**
     * Various multi purpose OBD methods.
     * 
     * @param serviceno
     *            The service number
     * @param pid
     *            Parameter ID
     * @param subpid
     *            Optional sub PID
     * @return the data received
     * @throws EOBDException
     *             a problem
     * */
    public EOBDAnswer[] serviceX(int serviceno, int pid, int subpid) throws EOBDException;

    /**
     * Different way to provide simulation data to the communicator.
     * 
     * @param data
     *            simulation data
     * */
    public void setSimulationData(String data);

    /**
     * Exchange data with EOBD system in heavy duty mode
     *
     * @param command the command to send
     * @param message    the data to send
     * @return the data received
     * @throws EOBDException a problem
     */
    public EOBDAnswerHD[] rawServiceHD(String command, String message) throws EOBDException;
}
