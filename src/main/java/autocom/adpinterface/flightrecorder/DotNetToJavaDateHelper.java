/*
 * Returns one Calendar field, such as Calendar.YEAR, of a Date in the default time zone.
 */
package autocom.adpinterface.flightrecorder;

import java.util.Calendar;
import java.util.Date;

public final class DotNetToJavaDateHelper
{
  public static int DatePart(int calendarDatePart, Date date)
  {
    Calendar c = Calendar.getInstance();
    c.setTime(date);

    return c.get(calendarDatePart);
  }
}
