/*
 * A subtype of EOBDException that adds only a toString labelled with its own class name, so
 * callers can catch it separately by type.
 */
package wow.eobd;

import java.io.Serializable;

public class EOBDExceptionUnknownProtocol  extends EOBDException implements Serializable {

  public EOBDExceptionUnknownProtocol(int newCode, String newMessage,  String newParam) {
    super(newCode, newMessage, newParam);
  }
  
  public String toString() {
    return "EOBDExceptionUnknownProtocol "+code + ": "+message+" "+param;
  }

}
