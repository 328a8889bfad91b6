/*
 * Holds the unit text and alternative values for one recorded curve.
 */
package autocom.adpinterface.flightrecorder;

public interface FlightRecorderCurve
{
  public String getUnit();
  public void setUnit(String unit);
  public void setAlternativeValues(String[] values);
}
