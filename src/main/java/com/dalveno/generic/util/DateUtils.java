package com.dalveno.generic.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates between the server, the database and the screens. The server reads and writes dates as
 * "yyyy-MM-dd" and times as "yyyy-MM-dd HH:mm:ss"; screens that only show a date use
 * "dd MMM yyyy". A null or unreadable value gives null (or "" where text is shown).
 */
public final class DateUtils {
    public static final String SERVER_DATE = "yyyy-MM-dd";
    public static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DISPLAY_DATE = "dd MMM yyyy";
    public static final String DISPLAY_DATE_TIME = "dd MMM yyyy hh:mm a";
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "dd/MM/yyyy"};

    private DateUtils() {
    }

    private static String format(Calendar calendar, String pattern) {
        if (calendar == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    // ---- parsing ----

    /** Reads a server date or date-time (with or without a 'T'), or epoch milliseconds. */
    public static Calendar parseDate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        if (value.matches("\\d{9,}")) {
            return toCalendar(Long.parseLong(value));
        }
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(value));
                return calendar;
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    public static Calendar toCalendar(Long millis) {
        if (millis == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static Long toLong(Calendar calendar) {
        return calendar == null ? null : calendar.getTimeInMillis();
    }

    public static long toMillis(Calendar calendar) {
        return calendar == null ? 0 : calendar.getTimeInMillis();
    }

    // ---- server text ----

    /** The server's date form, e.g. "2024-03-05". */
    public static String formatDate(Calendar calendar) {
        return format(calendar, SERVER_DATE);
    }

    /** The date part of a server date or date-time, e.g. "2024-03-05 10:15:00" gives "2024-03-05". */
    public static String formatDate(String text) {
        return orEmpty(formatDate(parseDate(text)));
    }

    /** The server's date-time form, e.g. "2024-03-05 14:30:00". */
    public static String formatDateTime(Calendar calendar) {
        return format(calendar, SERVER_DATE_TIME);
    }

    public static String formatDateTime(String text) {
        return orEmpty(formatDateTime(parseDate(text)));
    }

    public static String formatDateTime(Long millis) {
        return orEmpty(formatDateTime(toCalendar(millis)));
    }

    /** The first moment of the day, e.g. "2024-03-05 00:00:00". */
    public static String toStartDateTime(Calendar calendar) {
        return formatDateTime(startOfDay(calendar));
    }

    /** The last second of the day, e.g. "2024-03-05 23:59:59". */
    public static String toEndDateTime(Calendar calendar) {
        return formatDateTime(endOfDay(calendar));
    }

    public static String getCurrentDateTime() {
        return formatDateTime(Calendar.getInstance());
    }

    /** A compact stamp for file names, e.g. "20240305_143000". */
    public static String getTimestamp() {
        return format(Calendar.getInstance(), "yyyyMMdd_HHmmss");
    }

    // ---- screen text ----

    /** e.g. "05 Mar 2024". */
    public static String formatDisplayDate(String text) {
        return orEmpty(format(parseDate(text), DISPLAY_DATE));
    }

    public static String formatCalendar(Calendar calendar) {
        return orEmpty(format(calendar, DISPLAY_DATE));
    }

    /** e.g. "05 Mar 2024 02:30 PM". */
    public static String formatDateTimeText(String text) {
        return orEmpty(format(parseDate(text), DISPLAY_DATE_TIME));
    }

    /** A time stored as epoch milliseconds in text, shown as date and time. */
    public static String formatTimestamp(String millis) {
        return orEmpty(format(toCalendar(Long.valueOf(millis.trim())), DISPLAY_DATE_TIME));
    }

    public static String formatDateShort(Calendar calendar) {
        return orEmpty(format(calendar, "dd MMM"));
    }

    public static String formatTime(Calendar calendar) {
        return orEmpty(format(calendar, "hh:mm a"));
    }

    public static String formatDay(Calendar calendar) {
        return orEmpty(format(calendar, "dd"));
    }

    public static String formatMonth(Calendar calendar) {
        return orEmpty(format(calendar, "MMM"));
    }

    public static String formatYear(Calendar calendar) {
        return orEmpty(format(calendar, "yyyy"));
    }

    public static String getMonthName(Calendar calendar) {
        return orEmpty(format(calendar, "MMMM"));
    }

    public static String getDayName(Calendar calendar) {
        return orEmpty(format(calendar, "EEEE"));
    }

    public static String getAmPm(Calendar calendar) {
        return orEmpty(format(calendar, "a"));
    }

    /** The hour of the day as two digits, e.g. "09". */
    public static String getHour(Calendar calendar) {
        return orEmpty(format(calendar, "HH"));
    }

    public static String getMinute(Calendar calendar) {
        return orEmpty(format(calendar, "mm"));
    }

    // ---- calendar arithmetic ----

    /** A copy set to 00:00:00.000 of the same day. */
    public static Calendar startOfDay(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        Calendar copy = (Calendar) calendar.clone();
        copy.set(Calendar.HOUR_OF_DAY, 0);
        copy.set(Calendar.MINUTE, 0);
        copy.set(Calendar.SECOND, 0);
        copy.set(Calendar.MILLISECOND, 0);
        return copy;
    }

    /** A copy set to 23:59:59.999 of the same day. */
    public static Calendar endOfDay(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        Calendar copy = startOfDay(calendar);
        copy.add(Calendar.DAY_OF_MONTH, 1);
        copy.add(Calendar.MILLISECOND, -1);
        return copy;
    }

    /** The first day of the month at 00:00. */
    public static Calendar startOfMonth(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        Calendar copy = startOfDay(calendar);
        copy.set(Calendar.DAY_OF_MONTH, 1);
        return copy;
    }

    /** The last day of the month at 23:59:59.999. */
    public static Calendar endOfMonth(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        Calendar copy = startOfMonth(calendar);
        copy.add(Calendar.MONTH, 1);
        copy.add(Calendar.MILLISECOND, -1);
        return copy;
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first != null && second != null
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** True for a day before today; the time of day does not count. */
    public static boolean isPastDate(Calendar calendar) {
        return calendar != null && startOfDay(calendar).before(startOfDay(Calendar.getInstance()));
    }

    /** True when the date is the given day or later. */
    public static boolean isDateAllowed(Calendar date, Calendar today) {
        return date != null && today != null && !startOfDay(date).before(startOfDay(today));
    }

    /** Days from the first date to the second, both counted: 5 Mar to 7 Mar gives 3. */
    public static int daysBetween(Calendar from, Calendar to) {
        if (from == null || to == null) {
            return 0;
        }
        long start = startOfDay(from).getTimeInMillis();
        long end = startOfDay(to).getTimeInMillis();
        return (int) Math.round((end - start) / 86400000.0) + 1;
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
