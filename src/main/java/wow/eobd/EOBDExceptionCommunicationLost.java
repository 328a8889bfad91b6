/*
 * A subtype of EOBDException that adds only a toString labelled with its own class name, so
 * callers can catch it separately.
 */
package wow.eobd;

import java.io.Serializable;

public class EOBDExceptionCommunicationLost  extends EOBDException implements Serializable {

  public EOBDExceptionCommunicationLost(int newCode, String newMessage,  String newParam) {
    super(newCode, newMessage, newParam);
  }
  
  public String toString() {
    return "EOBDExceptionCommunicationLost "+code + ": "+message+" "+param;
  }

}
