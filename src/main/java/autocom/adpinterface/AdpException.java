/*
 * Bundles a numeric error code with a message for adapter and serial failures. The code goes to
 * the SerialCommunicationException constructor and is also kept in err, which getErrCode()
 * returns. Codes fall into bands: a low block from 0 to 19, then blocks starting at 1000, 2000,
 * 3000, 4000, 5000, 6000, 9000 and 10000.
 */
package autocom.adpinterface;

import wow.basic.communication.SerialCommunicationException;

/** Ausnahme-Objekt für SerialCommunication */
public class AdpException extends SerialCommunicationException {
  /**
   * These are plain ints, not an enum, so the constructor accepts any int, including values that
   * match no constant here.
   */
  public static final int ERR_NO_ERR=0;
  public static final int ERR_WRONG_PARAMETER_SIZE=1;
  public static final int ERR_WRONG_PARAMETER_VALUE=2;
  public static final int ERR_EXE_START=3;
  public static final int ERR_EXE_UNKNOWN=4;
  public static final int ERR_EXE_UPLOAD=5;
  public static final int ERR_EXE_PARAMETER=6;
  public static final int ERR_ADAPTER_CALL=7;
  public static final int ERR_ADP_IS_OPEN=8;
  /**
   * The low block skips 9 and 10, so no constant in this class has either value.
   */
  public static final int ERR_SERIAL_IS_OPEN=11;
  public static final int ERR_SERIAL_COMMUNICATION=12;
  public static final int ERR_READFILE_FIRMWARE=13;
  public static final int ERR_INTERPRETER=14;  
  public static final int ERR_NOT_ENOUGH_DATA_BYTES=15;
  public static final int ERR_NOT_IMPLEMENTED=16;
  public static final int ERR_PARALLEL=17;
  public static final int ERR_OSCILLOSCOPE=18;
  public static final int ERR_ADJUST=19;
  /**
   * Nothing checks that values are unique, so a new constant must pick an unused number inside its
   * block.
   */
  public static final int ERR_NOT_CONNECTED=1000;
  public static final int ERR_NO_POWER=1001;
  public static final int ERR_IF_BUSY=1002;
  public static final int ERR_UNKNOWN_ANSWER=1003;
  public static final int ERR_NO_COMMUNICATION_ANSWER=1004;
  public static final int ERR_COMMUNICATION_TIMEOUT=1005;
  public static final int ERR_WRONG_BOOT_ANSWER=1006;
  public static final int ERR_WRONG_ECU_ANSWER=1007;
  public static final int ERR_EOBD_COMMUNICATION_LOST=1008;
  public static final int ERR_UNABLE_TO_INITIALIZE_EOBD=1009;
  public static final int ERR_UNABLE_TO_INITIALIZE_FIRMWARE_615=1010;
  public static final int ERR_WHILE_UPLOADING_FIRMWARE=1011;
  public static final int ERR_COMMUNICATION_LOST=1012;
  public static final int ERR_UNABLE_TO_INITIALIZE_BOOT=1013;
  public static final int ERR_IF_HAS_NO_POWER=2000;
  public static final int ERR_IN_FILE_1LEV=2001;
  public static final int ERR_UNKNOWN_INTERPRETER=3000;
  public static final int ERR_INTERPRETER_HIGHLOW=3001;
  public static final int ERR_WRONG_CONFIRMATION_CODE=3002;
  public static final int ERR_WRONG_DATA_ANSWER=3003;
  public static final int ERR_MANUAL_RESET_REQUIRED=3004;
  public static final int ERR_UNABLE_TO_INITIALIZE_OBD=3005;
  public static final int ERR_INVALID_SESSION_INDEX=3006;
  public static final int ERR_WITH_PROTOCOL_DEFINED_MSG=3007;
  public static final int ERR_WRONG_CORRECTION=4000;
  public static final int ERR_UNKNOWN_MEASURE_FUNCTION=4001;
  public static final int ERR_WRONG_RANGE=4002;
  public static final int ERR_DRIVE_TEST_NOT_FOUND=4003;
  public static final int ERR_OSC_PROBE_NOT_CONNECTED=4004;
  public static final int ERR_RECEIVING_OSC_DATA_FAILED=4005;  
  public static final int ERR_CHANGING_BAUDRATE=4006;
  public static final int ERR_WRONG_RANGE_WITH_INFO=5000;
  public static final int ERR_WRONG_INPUT=5001;
  public static final int ERR_WRONG_ANSWER_AFTER_LOADING_1LEV=5002;
  public static final int ERR_WRONG_ANSWER_AFTER_LOADING_FLASH=5003;
  public static final int ERR_WRONG_ANSWER_AFTER_RUNNING_FLASH=5004;
  public static final int ERR_WRONG_ANSWER_AFTER_LOADING_FIRM=5005;
  public static final int ERR_ADP_IS_NOT_OPEN=5006;
  public static final int ERR_SERIAL_IS_NOT_OPEN=5007;
  public static final int ERR_UNABLE_TO_READ_HWTYPE=5008;
  public static final int ERR_WRONG_FIRMWARE=6000;
  public static final int ERR_WRONG_SERIALNUMBER=6001;
  public static final int ERR_SIMULATION_WRITENOTFOUND=9000;
  public static final int ERR_SIMULATION_READNOTAVAILABLE=9001;  
  public static final int ERR_INTERNAL=10000;
  
  /**
   * Package-private, so code in autocom.adpinterface can change it after construction, and
   * getErrCode() then reports the changed value.
   */
  int err;

  /**
   * Reads only err, not anything held by the superclass.
   */
  public int getErrCode(){
    return err;
  }
  
  /** Konstruktor */
  public AdpException(int errCode, String errMessage){
    super(errCode, errMessage);
    // getErrCode() reads this copy, so it must be set along with the value passed to super.
    err=errCode;
  }
}
