/*
 * Pins down through assertions how DateUtils, AmountUtils and CommonUtils format and parse server
 * dates, build whole-day and whole-month filter bounds, show and round amounts, and compare
 * numbers across boxed types; each test builds its calendars with day.
 */
package com.dalveno.generic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** The date, amount and comparison rules the lists, filters and forms rely on. */
public class DisplayFormatsTest {

    /**
     * Takes a one-based month and subtracts one for Calendar; clear() first zeroes milliseconds
     * and other fields, so equal inputs give equal millis, which the parse check relies on.
     */
    private static Calendar day(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar;
    }

    @Test
    public void datesGoToTheServerAndBack() {
        Calendar visit = day(2024, 3, 5, 14, 30);
        assertEquals("2024-03-05", DateUtils.formatDate(visit));
        assertEquals("2024-03-05 14:30:00", DateUtils.formatDateTime(visit));
        assertEquals(visit.getTimeInMillis(), DateUtils.parseDate("2024-03-05T14:30:00").getTimeInMillis());
        assertEquals("2024-03-05", DateUtils.formatDate("2024-03-05 14:30:00"));
        assertEquals("05 Mar 2024", DateUtils.formatDisplayDate("2024-03-05 14:30:00"));
        // Unparseable text is expected to give an empty string rather than an exception.
        assertEquals("", DateUtils.formatDate("not a date"));
        assertNull(DateUtils.parseDate(null));
    }

    @Test
    public void filterRangesCoverWholeDaysAndMonths() {
        Calendar feb = day(2024, 2, 10, 9, 0);
        assertEquals("2024-02-10 00:00:00", DateUtils.toStartDateTime(feb));
        assertEquals("2024-02-10 23:59:59", DateUtils.toEndDateTime(feb));
        assertEquals("2024-02-01", DateUtils.formatDate(DateUtils.startOfMonth(feb)));
        // 2024 is a leap year, so February must end on the 29th.
        assertEquals("2024-02-29", DateUtils.formatDate(DateUtils.endOfMonth(feb)));
        // The 5th through the 7th is expected to count as 3 days, whatever the hours.
        assertEquals(3, DateUtils.daysBetween(day(2024, 3, 5, 0, 0), day(2024, 3, 7, 23, 0)));
        assertTrue(DateUtils.isSameDay(feb, day(2024, 2, 10, 23, 59)));
    }

    @Test
    public void amountsShowTwoDecimalsRoundedHalfUp() {
        assertEquals("1,234.50", AmountUtils.format(1234.5));
        assertEquals("0.00", AmountUtils.format(null));
        // Half-up: 2.345 must give 2.35, and the zero delta demands that exact double.
        assertEquals(2.35, AmountUtils.round(2.345), 0);
        // Unlike format, formatNumber drops the trailing zero.
        assertEquals("12.5", CommonUtils.formatNumber(12.50));
    }

    @Test
    public void resultCodesMatchWhateverBoxTheyCome() {
        assertTrue(CommonUtils.isEqual(Integer.valueOf(42), Long.valueOf(42)));
        assertTrue(CommonUtils.isEqual("42", 42));
        assertTrue(CommonUtils.isEqual(0.0, 0));
        // Null equals only null, never zero.
        assertFalse(CommonUtils.isEqual(null, 0));
        assertTrue(CommonUtils.isEqual(null, null));
    }
}
