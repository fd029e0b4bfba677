/*
 * Compares and steps dates by calendar day, using Calendar.getInstance, so the device's default
 * zone decides where one day ends and the next begins.
 */
package com.prisavo.prisavo.helper;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic in the device's time zone.
 */
public class TimeUtil {

    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Year and day of year must both match: day 40 of one year against day 40 of the next
        // gives false.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static Date getNextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH carries into the next month and year, so the last day of a month
        // moves to the 1st; the time of day is kept.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }
}
