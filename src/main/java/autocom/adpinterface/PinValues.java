/*
 * Keeps the current and previous string value for each pin number in a fixed array of 200 entries,
 * searched linearly; lookups of pins never stored return an empty string.
 */
package autocom.adpinterface;

public class PinValues
{
  private PinValue[] pinData = new PinValue[200];
  int count = 0;

  public String findValue(int pin)
  {
    for (int i = 0; i < count; i++)
    {
      if (pinData[i].pinNo == pin)
      {
        return pinData[i].pinValue;
      }
    }
    return "";
  }

  public String findPrevValue(int pin)
  {
    for (int i = 0; i < count; i++)
    {
      if (pinData[i].pinNo == pin)
      {
        return pinData[i].pinValuePrev;
      }
    }
    return "";
  }

  /**
   * A known pin moves its current value into the previous slot and then takes the new one; an
   * unknown pin is appended at count, which then grows by one.
   */
  public void storeValue(int pin, String value)
  {
    int i;
    boolean found = false;
    int foundNo = 0;
    for (i = 0; i < count; i++)
    {
      if (pinData[i].pinNo == pin)
      {
        found = true;
        foundNo = i;
      }
    }
    if (found)
    {
      pinData[foundNo].pinNo = pin;
      pinData[foundNo].pinValuePrev = pinData[foundNo].pinValue;
      pinData[foundNo].pinValue = value;
    }
    else
    {
      pinData[count] = new PinValue(pin, value);
      count++;
    }
  }
}
