/*
 * A checked exception that carries a numeric code from the constants below, a message and an extra
 * parameter string. The other exception classes in this package differ from it only in the class
 * name their toString prints.
 */
package wow.eobd;

import java.io.Serializable;

public class EOBDException extends java.lang.Exception  implements Serializable {

  public static final int VAR_NOT_INITIALIZED = 0x0001;
  public static final int ILLEGAL_TYPE = 0x0002;
  public static final int NOT_IMPLEMENTED = 0x0003;
  public static final int COMM_PROTOCOLL_ERROR = 0x004; 
  public static final int COMM_CHECKSUM_ERROR = 0x005; 
  public static final int COMM_READ_ERROR = 0x006; 
  public static final int COMM_WRITE_ERROR = 0x007; 
  public static final int EOBD_NACK = 0x008; 
  public static final int COMM_ERROR = 0x009; 
  public static final int UNEXPECTED_MULTIPLE_ANSWER = 0x000A; 
  public static final int ILLEGAL_SENSOR_NUMBER  = 0x000B;  
  public static final int UNEXPECTED_MESSAGE_COUNT = 0x000C; 
  public static final int UNEXPECTED_ANSWER = 0x000D;
  public static final int COMM_TIMEOUT = 0x000E;
  public static final int VALUE_NOT_EXISTING = 0x000F;
  public static final int VALUE_NOT_SUPPORTED = 0x0010;
  public static final int ILLEGAL_PARAMETER = 0x0011;
  public static final int EXTERNAL_ERROR = 0x0012;
  public static final int UNEXPECTED_MESSAGE_LENGTH = 0x0013;
  public static final int NOT_AVAILABLE_FOR_PROTOCOL = 0x0014;

  /**
   * These public fields hold the values passed to the constructor; message is also handed to the
   * superclass.
   */
  public int  code;
  public String  message;
  public String  param;
  
  public EOBDException(int newCode, String newMessage, String newParam) {
    super(newMessage);
    code = newCode;
    message = newMessage;
    param = newParam;
  }
  
  public int getErrorCode() {
    return code; 
  }
    
  public String toString() {
    String  s;
    // The code is printed in decimal, so code 0x0E with message "timeout" and param "p" gives
    // "EOBDException 14: timeout p", and a null param prints as "null".
    s = "EOBDException " + code + ": " + message+" "+param;
    return s; 
  }
}
