package autocom.basic;

/**
 * Fields are implicitly public static final. The groups reuse values: 2 means not connected in
 * STATUS_ but unknown protocol in STATUS_EOBD_, and 3 is both a log level and an adjustment type.
 * Read a value only together with its group. ADJUSTMENT_NONE is -1, and the adjustment results
 * start at 10, apart from the types 0 to 3.
 */
public interface AdpConstants
{
	// STATUS

	/** not connected */
	public int STATUS_NOT_CONNECTED = 2;
	/** interface connected */
	public int STATUS_CONNECTED = 1;
	/** connected interface has unknown serial number */
	public int STATUS_WRONG_SERIALNUMBER = 3;
	/** connected interface has wrong firmware */
	public int STATUS_WRONG_FIRMWARE = 4;
	/** connected interface is successful reprogrammed */
	public int STATUS_FIRMWARE_UPLOAD_SUCCESS = 5;
	/** connected interface reprogram failed */
	public int STATUS_FIRMWARE_UPLOAD_FAILED = 6;
	/** connect cancelled */
	public int STATUS_CONNECT_CANCEL = 7;

	// STATUS_EOBD

	/** EOBD communication running */
	public int STATUS_EOBD_RUN = 0;
	/** EOBD communication ERROR */
	public int STATUS_EOBD_ERROR = 1;
	/** unknown protocol */
	public int STATUS_EOBD_UNKNOWN_PROTOCOL = 2;
	/** lost communication */
	public int STATUS_EOBD_COMMUNICATION_LOST = 3;
	/** no interface found */
	public int STATUS_EOBD_HARDWARE_NOT_FOUND = 4;
	/** communication cancelled by user */
	public int STATUS_EOBD_CONNECT_CANCEL = 5;
	/** interface not connected */
	public int STATUS_EOBD_NOT_CONNECTED = 6;

	// LOG Level

	/** no logging */
	public int LOG_LEVEL_NONE = 0;
	/** low logging */
	public int LOG_LEVEL_LOW = 1;
	/** normal logging */
	public int LOG_LEVEL_NORMAL = 2;
	/** high logging */
	public int LOG_LEVEL_HIGH = 3;
	/** extreme logging */
	public int LOG_LEVEL_EXTREME = 4;

	/** adjustment type 0 */
	public int ADJUSTMENT_TYPE0 = 0;
	/** adjustment type 1 */
	public int ADJUSTMENT_TYPE1 = 1;
	/** adjustment type 2 */
	public int ADJUSTMENT_TYPE2 = 2;
	/** adjustment type 3 */
	public int ADJUSTMENT_TYPE3 = 3;
	/** no adjustment selected */
	public int ADJUSTMENT_NONE = -1;
	/** adjustment received FC result */
	public int ADJUSTMENT_RESULT_DISPLAY_FC = 10;
	/** adjustment OK result */
	public int ADJUSTMENT_RESULT_OK = 11;
	/** adjustment NOT OK result */
	public int ADJUSTMENT_RESULT_NOT_OK = 12;

	/** MSG ERROR SERIAL COMMUNICATION */
	public int MSG_ERROR_SERIAL_COMMUNICATION = 10003;
	/** MSG ERROR */
	public int MSG_ERROR_ = 10004;

	/** RUN button */
	public int BUTTON_RUN = 1;
	/** GET button */
	public int BUTTON_GET = 2;
	/** STOP button */
	public int BUTTON_STOP = 3;

}
