/*
 * Stores and reads the user's last attendance as one comma-joined string in AttendanceCache, in
 * the order timestamp in millis, type display name, shift name. saveLastAttendance and
 * saveLastAttendanceFromList write that string; getLastAttendanceText and isLastAttendanceToday
 * split it on commas and read fields by position, so the order written here must match the indices
 * read back.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.enums.AttendanceType;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class AttendanceHelper {

    /**
     * Starts from a placeholder time and shift and a generic type label, then replaces each with
     * the cached field at its position when that field exists.
     */
    public static String getLastAttendanceText(Context context) {
        String lastAttendance = AttendanceCache.getLastAttendanceData(context);
        String time = context.getResources().getString(R.string.dummy_string);
        String type = context.getResources().getString(R.string.attendance);
        String shift = context.getResources().getString(R.string.dummy_string);
        if (lastAttendance != null) {
            try {
                String[] array = lastAttendance.split(",");
                try {
                    if (array.length > 0) time = DateUtils.formatTimestamp(array[0]);
                    if (array.length > 1) type = array[1];
                    if (array.length > 2) shift = array[2];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A shift equal to the dummy string, whether from an empty cache or from a null shift at
        // save time, selects the template without a shift, which takes only type and time.
        boolean isShiftBlank = CommonUtils.isEqual(shift, context.getResources().getString(R.string.dummy_string));
        return isShiftBlank
                ? String.format(context.getResources().getString(R.string.user_attendance_last_time_without_shift),
                type, time)
                : String.format(context.getResources().getString(R.string.user_attendance_last_time),
                shift, type, time);
    }

    /**
     * Only the first cached field, the timestamp, is used to decide whether the last attendance
     * falls on the current calendar day.
     */
    public static boolean isLastAttendanceToday(Context context) {
        String lastAttendance = AttendanceCache.getLastAttendanceData(context);
        long timestamp = 0L;
        if (lastAttendance != null) {
            try {
                String[] array = lastAttendance.split(",");
                try {
                    timestamp = Long.valueOf(array[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no cache or an unparsable first field the timestamp stays 0, the epoch, which is
        // then compared against today and normally gives false.
        Calendar calAttendanceTime = DateUtils.toCalendar(timestamp);
        Calendar calToday = Calendar.getInstance();
        return DateUtils.isSameDay(calToday, calAttendanceTime);
    }

    public static void saveLastAttendance(Context context, long timestampInMillis, String attendanceType,
                                          String shift) {
        // The attendance type is looked up by name, and its display name rather than the raw name
        // is cached and later shown.
        AttendanceType attType = AttendanceType.findByName(attendanceType);
        StringBuilder sb = new StringBuilder();
        sb.append(timestampInMillis);
        sb.append(",");
        sb.append(attType.getDisplayName());
        sb.append(",");
        // A null shift is written as the dummy string.
        sb.append(shift != null ? shift : context.getResources().getString(R.string.dummy_string));
        AttendanceCache.setLastAttendanceData(context, sb.toString());
    }

    public static void saveLastAttendanceFromList(Context context, List<UserAttendanceDTO> attendances) {
        if (!CommonUtils.isNotEmpty(attendances)) return;
        // Only the final element of the list is saved; a null final element leaves the cache
        // unchanged.
        UserAttendanceDTO lastAttendance = attendances.get(attendances.size() - 1);
        if (lastAttendance == null) return;
        // The attendance time string is parsed to a Calendar and converted to millis to match the
        // stored timestamp field.
        Calendar cal = DateUtils.parseDate(lastAttendance.getAttendanceTime());
        long timestampInMillis = DateUtils.toMillis(cal);
        DailyShiftDTO shift = lastAttendance.getShift();
        String shiftText = shift != null ? shift.getName() : null;
        AttendanceHelper.saveLastAttendance(context, timestampInMillis, lastAttendance.getAttendanceType(), shiftText);
    }
}
