/*
 * Subtype of AdpException with the same code and message, told apart by its type.
 */
package autocom.adpinterface;

public class AdpSimulationException extends AdpException {
  /** Konstruktor */
  public AdpSimulationException(int errCode, String errMessage){
    super(errCode, errMessage);
  }
}
