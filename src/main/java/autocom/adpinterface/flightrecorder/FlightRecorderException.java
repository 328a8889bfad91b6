/*
 * A checked exception that carries only a message, used for flight recorder errors.
 */
package autocom.adpinterface.flightrecorder;

public class FlightRecorderException extends Exception
{
  private static final long serialVersionUID = -2536259870953871874L;

  public FlightRecorderException(String message)
  {
    super(message);
  }
}
