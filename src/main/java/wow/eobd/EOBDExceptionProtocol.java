/*
 * Because it extends EOBDExceptionCommunicationError, the handlers in getValuesForTid also catch
 * it and can suppress it when ignoreErrors is set.
 */
package wow.eobd;

import java.io.Serializable;

public class EOBDExceptionProtocol  extends EOBDExceptionCommunicationError implements Serializable {

  public EOBDExceptionProtocol(int newCode, String newMessage,  String newParam) {
    super(newCode, newMessage, newParam);
  }
  
  public String toString() {
    return "EOBDExceptionProtocol "+code + ": "+message+" "+param;
  }

}
