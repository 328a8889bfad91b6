/*
 * getValuesForTid catches this subtype, and its subclasses, and returns empty results for it when
 * ignoreErrors is set.
 */
package wow.eobd;

import java.io.Serializable;

public class EOBDExceptionCommunicationError  extends EOBDException implements Serializable {

  public EOBDExceptionCommunicationError(int newCode, String newMessage,  String newParam) {
    super(newCode, newMessage, newParam);
  }
  
  public String toString() {
    return "EOBDExceptionCommunicationError " + code + ": " + message + " " + param;
  }

}
