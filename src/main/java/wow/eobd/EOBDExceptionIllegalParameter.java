/*
 * A subtype of EOBDException that adds nothing but a toString labelled with its own class name,
 * followed by code, message and param.
 */
package wow.eobd;

import java.io.Serializable;

public class EOBDExceptionIllegalParameter  extends  EOBDException  implements Serializable {

  public EOBDExceptionIllegalParameter(int newCode, String newMessage,  String newParam) {
    super(newCode, newMessage, newParam);
  }
  
  public String toString() {
    return "EOBDExceptionIllegalParameter "+code+": "+message+" "+param;
  }

}
