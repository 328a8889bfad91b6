package autocom.util;

import autocom.adpinterface.AdpTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil
{
//  ##### CONSTANTS #####
  public static final String yyMMdd = "yyMMdd";
  public static final String yyyyMMdd = "yyyyMMdd";
	
//  ##### STATIC METHODS #####
  /**
   * Returns current time formatted by a given pattern
   * @param pattern Format of the returned date
   * @return Current time as a string
   */  
	public static String getCurrentDateFormatted(String pattern)
  {
		// An invalid pattern makes this constructor throw IllegalArgumentException. getMbDate2
		// catches it; the other callers let it propagate.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		Date date = Calendar.getInstance().getTime();
		return simpledateFormatOrSelf(simpleDateFormat, date);
  }  

	private static String simpledateFormatOrSelf(SimpleDateFormat simpleDateFormat, Date date)
	{
		return simpleDateFormat.format(date);
	}
	
	/**
	 * MB date format 2
	 *
	 * @return the current date as yyMMdd, or "FFFFFF" on failure
	 */
	public static String getMbDate2()
	{
		try
		{
			return getCurrentDateFormatted(yyMMdd);
    } 
		catch (Exception e)
		{
			// Any exception while formatting yields this fixed six-character fallback instead of
			// propagating.
			return "FFFFFF";
		}
	}
	
	/**
	 * Volvo date 1
	 *
	 * @return day * 4, month and years since 1985 as 6 hex digits
	 */
	public static String getVolvoDate1()
	{
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so the increment makes January 1 and December 12.
		month++;
		int day = now.get(Calendar.DAY_OF_MONTH);
		int time = 0;
		// Day times 4 goes in the top byte (31 * 4 = 124 still fits), month in the middle byte and
		// years since 1985 in the low byte. Example: 15 March 2024 gives 0x3C, 0x03 and 0x27, so
		// the packed value is 0x3C0327.
		time = ((day * 4) & 0xFF) << 16 | time;
		time = ((month) & 0xFF) << 8 | time;
		time = ((year - 1985) & 0xFF) | time;
		return AdpTools.intToHex(time, 6);
	}
	
	/**
	 * MB date 1.
	 *
	 * @return the MB date 1 packed into 4 hex digits
	 */
	public static String getMbDate1()
	{
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		month++;
		int day = now.get(Calendar.DAY_OF_MONTH);
		int time = 0;
		// Bits 0-2 hold twice the decades since 1990, masked to 3 bits, so a product of 8 or more
		// loses its high bit. For 2024 this is (34 / 10) * 2 = 6.
		time = (((year - 1990) / 10) * 2) & 0x7;
		// Day sits in bits 3-7, month in bits 8-11 and the last year digit in bits 12-15. Example:
		// 15 March 2024 packs to 6 | 0x78 | 0x300 | 0x4000 = 0x437E.
		time = ((day * 8) & 0xF8) | time;
		time = ((month * 256) & 0xF00) | time;
		time = ((year % 10) * 4096) | time;
		return AdpTools.intToHex(time, 4);
	}
	
	/**
	 * Volvo date 2
	 *
	 * @return day, month and years since 2000 as 6 hex digits
	 */
	public static String getVolvoDate2()
	{
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		month++;
		int day = now.get(Calendar.DAY_OF_MONTH);
		int time = 0;
		// Same layout as getVolvoDate1, but the day is not scaled and the year is counted from
		// 2000. Example: 15 March 2024 gives 0x0F0318.
		time = ((day) & 0xFF) << 16 | time;
		time = ((month) & 0xFF) << 8 | time;
		time = ((year - 2000) & 0xFF) | time;
		return AdpTools.intToHex(time, 6);
	}
	
	/**
	 * Daf date
	 *
	 * @return the current date as yyyyMMdd
	 */
	public static String getDafEcas4Date1()
	{
		return getCurrentDateFormatted(yyyyMMdd);
	}
	
	/**
	 * Scania date 1.
	 *
	 * @param year  the year
	 * @param month the month
	 * @param day   the day
	 * @return the scania date 1
	 */
	public static String getScaniaDate1(Integer year, Integer month, Integer day)
	{
		Calendar now = Calendar.getInstance();
		int _year = now.get(Calendar.YEAR);
		int _month = now.get(Calendar.MONTH);
		_month++;
		int _day = now.get(Calendar.DAY_OF_MONTH);

    // day etc parameters given by user
		if (year != null && month != null && day != null)
		{
			// Caller values replace the current date only when all three are non-null. A caller
			// month is used as given, so it must already be 1-based to match the default path.
			_year = year;
			_month = month;
			_day = day;
		}
		int time = 0;
		// The byte order here is year, month, day, the reverse of the Volvo formats. Example:
		// 2024-03-15 gives 0x180315.
		time = ((_year - 2000) & 0xff) << 16 | time;
		time = ((_month) & 0xFF) << 8 | time;
		time = ((_day) & 0xFF) | time;
		return AdpTools.intToHex(time, 6);
	}
	
	/**
	 * Daf dmci date 1
	 *
	 * @return day, month and full year as 8 hex digits
	 */
	public static String getDafDmciDate1()
	{
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		month++;
		int day = now.get(Calendar.DAY_OF_MONTH);
		int time = 0;
		time = ((day) & 0xFF) << 24 | time;
		time = ((month) & 0xFF) << 16 | time;
		// The full year fills the low 16 bits. Example: 15 March 2024 gives 0x0F0307E8.
		time = ((year) & 0xFFFF) | time;
		return AdpTools.intToHex(time, 8);
	}
	
	/**
	 * Iveco date 1.
	 *
	 * @return the iveco date 1
	 */
	public static String getIvecoDate1()
	{
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		month++;
		int day = now.get(Calendar.DAY_OF_MONTH);
		int time = 0;
		time = ((day) & 0xFF) << 16 | time;
		time = ((month) & 0xFF) << 8 | time;
		// Example: 2024 - 1900 = 124 = 0x7C.
		time = ((year - 1900) & 0xFF) | time;
		return AdpTools.intToHex(time, 6);
	}
	
	/**
	 * Daf date 1.
	 *
	 * @return the Daf date 1
	 */
	public static String getDafDate1()
	{
		// DD MM YY hh mm
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int min = now.get(Calendar.MINUTE);
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		month++;
		// day is a long because Java masks an int shift count to 5 bits, so an int shifted left by
		// 32 would not move at all.
		long day = now.get(Calendar.DAY_OF_MONTH);
		long time = 0;
		time = ((day) & 0xFFL) << 32 | time;
		time = ((month) & 0xFF) << 24 | time;
		time = ((year - 2000) & 0xFF) << 16 | time;
		time = ((hour) & 0xFF) << 8 | time;
		time = ((min) & 0xFF) | time;
		// Five bytes (day, month, year-2000, hour, minute) make 10 hex digits.
		return AdpTools.longToHex(time, 10);
	}
	
	/**
	 * Daf date 2.
	 *
	 * @param year  the year
	 * @param month the month
	 * @param day   the day
	 * @return the Daf date 2
	 */
	public static String getDafDate2(int year, int month, int day)
	{
    Calendar cal = Calendar.getInstance();
    // Calendar.set takes a zero-based month here and changes only the date fields, so the current
    // time of day is kept.
    cal.set(year,month,day);

		long realtime = cal.getTimeInMillis();
		// 0x2265C00 ms is 36,000,000 ms, which is 10 hours.
		realtime += 0x2265C00;
		// Only the low 48 bits are kept, which is 12 hex digits.
		realtime = realtime & 0xffffffffffffL;
		return AdpTools.longToHex(realtime, 12);
	}
	
	/**
	 * getWabcoDate1
	 *
	 * @return the current date as yyyyMMdd
	 */
	public static String getWabcoDate1()
	{
		return getCurrentDateFormatted(yyyyMMdd);
	}
	
	/**
	 * Iveco date 2.
	 *
	 * @return the Iveco date 2
	 */
	public static String getIvecoDate2()
	{
		// DDDDDMMMMYYYYYYY
		Calendar cal = Calendar.getInstance();
		// Day is in bits 11-15, month in bits 7-10 and years since 2000 in bits 0-6. Example: 15
		// March 2024 gives 0x7800 | 0x180 | 0x18 = 0x7998.
		int time = (cal.get(Calendar.DAY_OF_MONTH) << 11) | ((cal.get(Calendar.MONTH) + 1) << 7) | ((cal.get(Calendar.YEAR) - 2000) & 0x7f);
		return AdpTools.intToHex(time, 4);
	}
	
	/**
	 * Get the time for DAF parameter ECAS 4
	 *
	 * @return hours and minutes as 4 hex digits, or "" on failure
	 */
	public static String getDafEcas4HoursAndMinutes()
	{
		String ret_val = "";
		try
		{
			Calendar cal = Calendar.getInstance();
			int time = 0;
			// Hour goes in the high byte and minute in the low byte. Example: 14:05 gives 0x0E05.
			time = ((cal.get(Calendar.HOUR_OF_DAY) & 0xFF) << 8) | time;
			time = cal.get(Calendar.MINUTE) & 0xFF | time;
			ret_val = AdpTools.intToHex(time, 4);
		}
		catch (Exception ex)
		{
			return "";
		}
		return ret_val;
	}
}
