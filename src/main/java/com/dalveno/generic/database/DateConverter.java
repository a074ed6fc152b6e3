package com.dalveno.generic.database;

import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;

/**
 * DateConverter
 */
public class DateConverter {

    /**
     * @param value Calendar
     * @return Long
     */
    public static Long calendarToLong(Calendar value) {
        // The two converters must stay inverses of each other so stored dates read back as the
        // same Calendar time.
        return DateUtils.toLong(value);
    }

    /**
     * @param value Long
     * @return Calendar
     */
    public static Calendar longToCalendar(Long value) {
        return DateUtils.toCalendar(value);
    }
}
