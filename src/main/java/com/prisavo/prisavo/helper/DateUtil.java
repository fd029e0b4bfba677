/*
 * Converts between date-time strings in several layouts, epoch milliseconds and display labels,
 * building a fresh SimpleDateFormat on each call and going through a Calendar. The today-based
 * methods read the clock in GMT+8 and write its parts into the shared static year, month and day
 * fields before joining them. The offset methods and parsers use the device's default zone
 * instead. Parse failures never reach the caller: their stack trace is printed, and the
 * method returns its input, 0, an empty string or a label for the current day.
 */
package com.prisavo.prisavo.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	/**
	 * Scratch fields shared by getToday, getYearMonth and getTodayDotted; every call overwrites
	 * them, so they hold whatever the last of those calls computed.
	 */
	private static String year;
	private static String month;
	private static String day;
	
	/**
	 * Picks the input pattern from the string's length and, for lengths 10, 16 and 19, from
	 * whether it contains "-" or not, then reformats the parsed date into format. For example, 16
	 * characters with "-" are read as yyyy-MM-dd HH:mm. Any other length keeps the yyyyMMddHHmmss
	 * default. Null and empty input come back unchanged.
	 */
	public static String formatDate(String dateStr, String format){
		if(!"".equals(dateStr) && dateStr != null){
			String formatStr = "yyyyMMddHHmmss";
			if (dateStr.length()==8) {
				formatStr = "yyyyMMdd";
			} else if (dateStr.length()==10) {
				if (dateStr.contains("-")) {
					formatStr = "yyyy-MM-dd";
				} else {
					formatStr = "yyyy/MM/dd";
				}
			} else if (dateStr.length()==12) {
				formatStr = "yyyyMMddHHmm";
			} else if (dateStr.length()==14) {
				formatStr = "yyyyMMddHHmmss";
			} else if (dateStr.length()==16) {
				if (dateStr.contains("-")) {
					formatStr = "yyyy-MM-dd HH:mm";
				} else {
					formatStr = "yyyy/MM/dd HH:mm";
				}
			} else if (dateStr.length()==17) {
				formatStr = "yyyyMMddHHmmssSSS";
			} else if (dateStr.length()==19) {
				if (dateStr.contains("-")) {
					formatStr = "yyyy-MM-dd HH:mm:ss";
				} else {
					formatStr = "yyyy/MM/dd HH:mm:ss";
				}
			}
			// Built outside the try, so an invalid output pattern throws IllegalArgumentException
			// to the caller instead of being caught.
			SimpleDateFormat sdff = new SimpleDateFormat(format);
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
				Date d = sdf.parse(dateStr);
				dateStr = sdff.format(d);
			} catch (Exception e) {
				// dateStr is only reassigned after a successful parse, so on failure the original
				// string is returned.
				e.printStackTrace();
			}
		}
		
		return dateStr;
	}
	
	/**
	 * Accepts only the yyyy-MM-dd HH:mm:ss layout, read in the device's default zone; text that
	 * fails to parse yields 0.
	 */
	public static long parseTimeMillis(String dateString){
		long time = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
		try {
			date = formatter.parse(dateString);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        return time;
	}
	
	public static String getToday(){
		Calendar calendar = Calendar.getInstance();
		// Changing the zone makes the field reads below report the calendar date in GMT+8,
		// whatever the device zone is.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		year = String.valueOf(calendar.get(Calendar.YEAR));
		month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

		if (Integer.parseInt(day) > getMaxDayOfMonth(Integer.parseInt(year), Integer.parseInt(month))) {
			day = String.valueOf(getMaxDayOfMonth(Integer.parseInt(year), Integer.parseInt(month)));
		} 
		// Pads month and day to two digits, so month 3 becomes 03 and the result reads yyyy-MM-dd.
		return year + "-" + ((month.length() == 1) ? "0" + month : month) + "-" + ((day.length() == 1) ? "0" + day : day);
	}
	
	public static String getYearMonth(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		year = String.valueOf(calendar.get(Calendar.YEAR));
		month = String.valueOf(calendar.get(Calendar.MONTH) + 1);

		return year + "." + month;
	}
	
	public static String getTodayDotted(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		year = String.valueOf(calendar.get(Calendar.YEAR));
		month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

		if (Integer.parseInt(day) > getMaxDayOfMonth(Integer.parseInt(year), Integer.parseInt(month))) {
			day = String.valueOf(getMaxDayOfMonth(Integer.parseInt(year), Integer.parseInt(month)));
		} 
		// Unlike getToday, month and day stay unpadded here.
		return year + "." + month + "." + day;
	}
	
	//星期几
	public static String getWeekday(String date){
    	// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and exactly one branch
    	// below matches. If the yyyy-MM-dd parse fails, the calendar keeps the current time, so
    	// today's weekday label is returned.
    	String weekday = "";
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
			calendar.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}  
        if(calendar.get(Calendar.DAY_OF_WEEK) == 1)   
        	weekday += "周日";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 2)   
        	weekday += "周一";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 3)   
        	weekday += "周二";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 4)   
        	weekday += "周三";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 5)   
        	weekday += "周四";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 6)   
        	weekday += "周五";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 7)   
        	weekday += "周六";
		return weekday;
	}
	
	/**
	 * Starts from the same weekday label as getWeekday. It then replaces it with 今天 when
	 * TimeUtil.isSameDay matches the parsed date with the current moment, or with 明天 when it
	 * matches TimeUtil.getNextDay of that moment.
	 */
	public static String getDayLabel(String date){
    	String day = "";
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
			calendar.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}  
        if(calendar.get(Calendar.DAY_OF_WEEK) == 1)   
        	day += "周日";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 2)   
        	day += "周一";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 3)   
        	day += "周二";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 4)   
        	day += "周三";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 5)   
        	day += "周四";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 6)   
        	day += "周五";
        if(calendar.get(Calendar.DAY_OF_WEEK) == 7)   
        	day += "周六";
        
        Date date2=new Date();
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
        try {
			if (TimeUtil.isSameDay(date2, sdf2.parse(date))) {
				day = "今天";
			} else {
				Date date3 = TimeUtil.getNextDay(date2);
				if (TimeUtil.isSameDay(date3, sdf2.parse(date))) {
					day = "明天";
				}
			}
		} catch (Exception e) {
			// For unparsable input, the second parse throws here and the weekday label is kept.
			e.printStackTrace();
		}
		return day;
	}
	
	/**
	 * Converts the 1-based month to Calendar's 0-based field. clear() first removes the current
	 * day and time, so only year and month decide the answer: month 2 of a leap year gives 29,
	 * month 4 gives 30.
	 */
	public static int getMaxDayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Steps back through DAY_OF_YEAR and keeps the time of day. The lenient Calendar carries
	 * results below 1 into the previous year: day-of-year 3 minus 5 gives -2, which lands in late
	 * December of the year before.
	 */
	public static String getDateDaysAgo(int days){
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_YEAR);
		c.set(Calendar.DAY_OF_YEAR, (day - days));
		Date date = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	
	public static String getDotYearMonthAfter(int days){
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_YEAR);
		c.set(Calendar.DAY_OF_YEAR, (day + days));
		Date date = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M");
		return sdf.format(date);
	}
	
	/**
	 * Values past the year's end roll into the next year in the same lenient way, and negative
	 * days move backwards.
	 */
	public static String getDateDaysAfter(int days){
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_YEAR);
		c.set(Calendar.DAY_OF_YEAR, (day + days));
		Date date = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	
	public static String getDotDateDaysAfter(int days){
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_YEAR);
		c.set(Calendar.DAY_OF_YEAR, (day + days));
		Date date = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");
		return sdf.format(date);
	}
	
	/**
	 * The dot is escaped because split takes a regex, where a bare dot matches any character. For
	 * example, "10.2" gives {10, 2}, while an empty or non-numeric piece throws
	 * NumberFormatException.
	 */
	public static int[] splitDotToInts(String value){
		String[] temp = value.split("\\.");
        int[] result = new int[temp.length];
        for(int i = 0; i < temp.length; i++){
            result[i] = Integer.parseInt(temp[i]);
        }
        return result;
	}
	
	public static int[] splitDashToInts(String value){
		String[] temp = value.split("\\-");
        int[] result = new int[temp.length];
        for(int i = 0; i < temp.length; i++){
            result[i] = Integer.parseInt(temp[i]);
        }
        return result;
	}
	
	/**
	 * Zero-pads the second and third dash-separated parts and leaves the first untouched, so
	 * "x-3-7" becomes "x-03-07". Fewer than three parts throws ArrayIndexOutOfBoundsException, and
	 * parts after the third are dropped.
	 */
	public static String padDate(String value){
		String[] temp = value.split("\\-");
		String year = temp[0];
		String month = temp[1];
		String day = temp[2];
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (day.length() == 1) {
			day = "0" + day;
		}
        return year + "-" + month + "-" + day;
	}
	/**
	 * Pins the time to midnight and steps back one day with add, which carries across month and
	 * year boundaries, so the first of a month gives the previous month's last day. Unparsable
	 * input yields an empty string.
	 */
	public static String getPreviousDay(String currentDate)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(currentDate));
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.DAY_OF_MONTH, -1);
			return sdf.format(cal.getTime());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Mirrors getPreviousDay one day forward: a month's last day rolls to the first of the next
	 * month.
	 */
	public static String getNextDay(String currentDate)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(currentDate));
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.DAY_OF_MONTH, 1);
			return sdf.format(cal.getTime());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
