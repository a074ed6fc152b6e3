/*
 * onPreSetup reads the attendance list from the intent extras, and initContent supplies the
 * layout. When MapActivity reports the map ready, onMapLoaded clears it, adds one marker per
 * attendance with both coordinates, and fits the camera to those points with computeBounds.
 */
package com.dalveno.generic.ui.attendance;

import android.os.Bundle;

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.ui.MapActivity;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks on a map where each attendance in "ATTENDANCE_LIST_KEY" was given, titled with its type
 * and time. Attendances without both coordinates are left out.
 */
public class AttendanceMapActivity extends MapActivity {
    private List<UserAttendanceDTO> attendanceList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onPreSetup() {
        super.onPreSetup();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key leaves the list null, and onMapLoaded then draws nothing.
            attendanceList = (List<UserAttendanceDTO>) extras.getSerializable("ATTENDANCE_LIST_KEY");
        }
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_tracking_map);
    }

    @Override
    protected void onMapLoaded() {
        if (googleMap == null || attendanceList == null) {
            return;
        }
        // Clearing first keeps a repeated call from stacking duplicate markers.
        googleMap.clear();
        List<LatLng> points = new ArrayList<>();
        for (UserAttendanceDTO attendance : attendanceList) {
            if (attendance == null || attendance.getLatitude() == null || attendance.getLongitude() == null) {
                continue;
            }
            LatLng point = new LatLng(attendance.getLatitude(), attendance.getLongitude());
            points.add(point);
            googleMap.addMarker(new MarkerOptions().position(point).title(String.format("%s %s",
                    attendance.getAttendanceType(), DateUtils.formatDateTime(attendance.getAttendanceTime()))));
        }
        // The camera is only moved when at least one marker was placed. Otherwise it stays where
        // it was.
        if (!points.isEmpty()) {
            // The number is padding in pixels around the markers.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(computeBounds(points), 8));
        }
    }
}
