/*
 * A subtype of EOBDException that only overrides toString to print its own class label before
 * code, message and param.
 */
package wow.eobd;

import java.io.Serializable;

public class EOBDExceptionHardwareNotFound  extends EOBDException implements Serializable {

  public EOBDExceptionHardwareNotFound(int newCode, String newMessage,  String newParam) {
    super(newCode, newMessage, newParam);
  }
  
  public String toString() {
    return "EOBDExceptionHardwareNotFound "+code+": "+ message+" "+param;
  }

}
