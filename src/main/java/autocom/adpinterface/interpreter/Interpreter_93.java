package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Interpreter for interpreterID=93. Its logic is not in this source: getResult() throws.
 */
public class Interpreter_93 extends AbstractInterpreter
{
  /**
   * Keeps no state of its own: the row and the car interface are passed on to AbstractInterpreter
   * as given.
   */
  public Interpreter_93(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  public String[] getResult() throws AdpException
  {
    throw new AdpException(AdpException.ERR_NOT_IMPLEMENTED, "Interpreter 93 not implemented");
  }
}
