/*
 * A subtype of EOBDException that only overrides toString to print its own class label before
 * code, message and param.
 */
package wow.eobd;

import java.io.Serializable;

public class EOBDExceptionUndefined  extends EOBDException implements Serializable {

  public EOBDExceptionUndefined(int newCode, String newMessage,  String newParam) {
    super(newCode, newMessage, newParam);
  }
  
  public String toString() {
    return "EOBDExceptionUndefined "+code + ": "+message + " " + param;
  }

}
