package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Interpreter for interpreterID=999. Its logic is not in this source: getResult() throws.
 */
public class interpreter_999 extends AbstractInterpreter
{
  /**
   * Keeps no state of its own: the row and the car interface are passed on to AbstractInterpreter
   * as given.
   */
  public interpreter_999(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  public String[] getResult() throws AdpException
  {
    throw new AdpException(AdpException.ERR_NOT_IMPLEMENTED, "Interpreter 999 not implemented");
  }
}
