/*
 * Drives the attendance screens through Robolectric as a representative and as a manager, against
 * StubServer, whose attendance records the tests seed with attendanceOfRep1 or read back.
 * attendanceScreen opens the check-in screen and feeds it a fixed gps fix through its own location
 * callback, then waits until the view model enables submitting. pickShift then selects a shift and
 * returns the screen's buttons, which the tests treat as check-in first and check-out second.
 * MonthlyReportFragment takes a TYPE argument: the tests pass 4 for the manager's pending list and
 * 2 for the representative's own report, and rows finds the list it shows. Each test starts the
 * server itself; tearDown only stops it.
 */
package com.dalveno.generic.ui.attendance;

import static com.dalveno.generic.AppDriver.pickDate;
import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.AppDriver.withText;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.AttendanceBinding;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.map.MapFragment;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Attendance: check-in and check-out, the report and its filter, approval. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** The dashboard's attendance card; the fix reaches the screen through its own location callback. */
    private static AttendanceAddFragment attendanceScreen(HomeActivity home) throws Exception {
        // onConnected is called by hand with null, in place of a location client.
        AttendanceAddFragment screen = AppDriver.open(home, R.id.action_dashboard_to_attendance_add, null,
                AttendanceAddFragment.class);
        screen.onConnected(null);
        Location fix = new Location("gps");
        fix.setLatitude(23.78);
        fix.setLongitude(90.41);
        // The callback is read by reflection from the field named locationCallback, so renaming
        // that field breaks this helper.
        LocationCallback callback = ReflectionHelpers.getField(screen, "locationCallback");
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        // The provider is scoped to the fragment, as the screen's own model must be for this wait
        // to work; submit turning enabled shows the fix has been taken in.
        AttendanceViewModel model = new ViewModelProvider(screen).get(AttendanceViewModel.class);
        await(() -> Boolean.TRUE.equals(model.getSubmitEnabled().getValue()));
        return screen;
    }

    /**
     * Depth-first walk that keeps the root and every descendant of the type, root first and
     * children in index order, so index 0 is the first match in layout order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** Picks the shift; returns the check-in and check-out buttons. */
    private static List<Button> pickShift(AttendanceAddFragment screen, int position) {
        ((Spinner) screen.requireView().findViewById(R.id.spinner_shift)).setSelection(position);
        // Idling lets the spinner's selection listener run. executePendingBindings then applies
        // the bound enabled states before the buttons are read.
        ShadowLooper.idleMainLooper();
        DataBindingUtil.getBinding(screen.requireView()).executePendingBindings();
        return views(screen.requireView(), Button.class);
    }

    private static List<JsonObject> attendances() {
        return StubServer.store().all("attendance");
    }

    @Test
    public void aRepresentativeChecksInAndChecksOutOnceTheManagerApprovedTheCheckIn() throws Exception {
        AppDriver.startServer();
        AttendanceAddFragment screen = attendanceScreen(AppDriver.home("rep1", "rep1pass"));
        // Shift position 1 is sent as shift Id 1, as the record check below shows.
        List<Button> buttons = pickShift(screen, 1);
        assertTrue(buttons.get(0).isEnabled());
        assertFalse(buttons.get(1).isEnabled());
        buttons.get(0).performClick();
        // The check-in must reach the server with type IN, shift Id 1 and the fix's latitude
        // 23.78.
        await(() -> attendances().size() == 1);
        JsonObject in = attendances().get(0);
        assertEquals("IN", in.get("AttendanceType").getAsString());
        assertEquals(1, in.getAsJsonObject("Shift").get("Id").getAsLong());
        assertEquals(23.78, in.get("Latitude").getAsDouble(), 1e-9);
        // today's list under the buttons shows the check-in at once
        await(() -> views(screen.requireView(), RecyclerView.class).get(0).getAdapter().getItemCount() == 1);
        // the header tells the last check-in with its shift
        DataBindingUtil.getBinding(screen.requireView()).executePendingBindings();
        assertTrue(texts(screen.requireView()).contains("Last attendance (Morning): In at "));

        // the manager's pending attendance, opened from its row, shows the approve/reject pair
        HomeActivity manager = AppDriver.home("manager", "manager1");
        Bundle pending = new Bundle();
        // TYPE 4 opens the manager's pending list, where rep1's unapproved check-in is the only
        // row.
        pending.putInt("TYPE", 4);
        AppDriver.open(manager, R.id.dest_attendance_monthly_report, pending, MonthlyReportFragment.class);
        await(() -> rows(manager).getAdapter().getItemCount() == 1);
        // Laid out so the row view exists before it is clicked.
        AppDriver.layOut(rows(manager));
        rows(manager).getChildAt(0).performClick();
        await(() -> shown(manager) instanceof AttendanceDetailsFragment);
        assertNotNull(withText(shown(manager).requireView(), "Reject"));
        withText(shown(manager).requireView(), "Approve").performClick();
        // has is checked before reading, since the record has no IsApproved field until it is
        // approved.
        await(() -> attendances().get(0).has("IsApproved") && attendances().get(0).get("IsApproved").getAsBoolean());
        // its location opens on the map
        AppDriver.tapDrawn(DataBindingUtil.<AttendanceBinding>getBinding(shown(manager).requireView()).imageEnd);
        await(() -> shown(manager) instanceof MapFragment);

        // back at the representative's screen the approved check-in opens the check-out
        AttendanceAddFragment again = attendanceScreen(AppDriver.home("rep1", "rep1pass"));
        buttons = pickShift(again, 1);
        assertFalse(buttons.get(0).isEnabled());
        assertTrue(buttons.get(1).isEnabled());
        buttons.get(1).performClick();
        await(() -> attendances().size() == 2);
        assertEquals("OUT", attendances().get(1).get("AttendanceType").getAsString());
        // the header now tells the check-out, the latest of the day
        await(() -> {
            // Bindings are run inside the wait because the header updates only after the check-out
            // has been sent and answered.
            DataBindingUtil.getBinding(again.requireView()).executePendingBindings();
            return texts(again.requireView()).contains("Last attendance (Morning): Out at ");
        });
    }

    @Test
    public void aCheckInWithoutAShiftIsToldWithoutOne() throws Exception {
        AppDriver.startServer();
        // The seeded check-in has no Shift, so the header must omit the shift name in parentheses.
        attendanceOfRep1(LocalDate.now());
        AttendanceAddFragment screen = attendanceScreen(AppDriver.home("rep1", "rep1pass"));
        await(() -> {
            DataBindingUtil.getBinding(screen.requireView()).executePendingBindings();
            return texts(screen.requireView()).contains("Last attendance: In at ");
        });
    }

    @Test
    public void theOwnReportKeepsTheRangePickedInItsFilterAndHidesTheApprovalPairFromTheOwner() throws Exception {
        AppDriver.startServer();
        LocalDate today = LocalDate.now();
        // One check-in 40 days back and one today; the default range shows only today's, hence one
        // row.
        attendanceOfRep1(today.minusDays(40));
        attendanceOfRep1(today);
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        Bundle own = new Bundle();
        own.putInt("TYPE", 2);
        AppDriver.open(rep, R.id.dest_attendance_monthly_report, own, MonthlyReportFragment.class);
        await(() -> rows(rep).getAdapter().getItemCount() == 1);

        // The filter opens as a child fragment tagged filter. A range from 45 to 35 days back
        // covers only the older record.
        shadowOf(rep).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        View filter = shown(rep).getChildFragmentManager().findFragmentByTag("filter").requireView();
        pickDate(filter.findViewById(R.id.tv_start_date), today.minusDays(45));
        pickDate(filter.findViewById(R.id.tv_end_date), today.minusDays(35));
        filter.findViewById(R.id.btn_done).performClick();
        String old = today.minusDays(40).toString();
        await(() -> {
            AppDriver.layOut(rows(rep));
            return texts(rows(rep)).contains(old);
        });
        // Exactly one row must remain, the older check-in.
        assertEquals(1, rows(rep).getAdapter().getItemCount());
        // the header above the list reads the applied range, each date after its label
        String header = texts(shown(rep).requireView());
        assertTrue(header, header.contains(AppDriver.range(today.minusDays(45), today.minusDays(35))));

        rows(rep).getChildAt(0).performClick();
        await(() -> shown(rep) instanceof AttendanceDetailsFragment);
        // Opened by its owner, the details screen offers no Approve button.
        assertNull(withText(shown(rep).requireView(), "Approve"));
    }

    /** A check-in of rep1 (user 2) kept by the server for the given day. */
    private static void attendanceOfRep1(LocalDate day) {
        // Both times read as the ISO date from LocalDate's toString followed by 09:00:00.
        // CreatedBy Id 2 ties the record to rep1, and no Shift is set.
        JsonObject rec = new JsonObject();
        rec.addProperty("AttendanceType", "IN");
        rec.addProperty("AttendanceTime", day + " 09:00:00");
        JsonObject user = new JsonObject();
        user.addProperty("Id", 2);
        rec.add("CreatedBy", user);
        rec.addProperty("CreatedAt", day + " 09:00:00");
        StubServer.store().insert("attendance", rec);
    }

    /** The list the shown report holds. */
    private static RecyclerView rows(HomeActivity home) {
        // The first RecyclerView in the shown fragment's view; get(0) throws if the fragment has
        // none.
        return views(shown(home).requireView(), RecyclerView.class).get(0);
    }
}
