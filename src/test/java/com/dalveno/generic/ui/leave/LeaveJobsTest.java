/*
 * Robolectric tests that drive the leave screens against StubServer and check the records the
 * server stored, not only what the screens show. Each test starts the server itself and tearDown
 * stops it afterwards. The list helper opens the leave list with a TYPE argument and returns its
 * RecyclerView, and leaves reads the stored userLeave records. The first test runs a request, an
 * edit and an approval across two logins in one run. The second inserts records directly and
 * checks that the list follows the date range picked in its filter.
 */
package com.dalveno.generic.ui.leave;

import static com.dalveno.generic.AppDriver.pickDate;
import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.AppDriver.withText;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.ButtonBarBindingBase;
import com.dalveno.generic.binding.LeaveFormBinding;
import com.dalveno.generic.binding.LeaveListBinding;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** Leave: the list and its filter, request and edit, approve. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Opens the leave list with TYPE in its arguments and returns its list view; these tests use 1
     * for the list a request starts from, 2 for the representative's own list and 5 for the
     * manager's pending list.
     */
    private static RecyclerView list(HomeActivity home, int type) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        return AppDriver.open(home, R.id.dest_leave_list, bundle, LeaveListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
    }

    /**
     * Reads the server's userLeave table directly, so assertions see what the submit actually
     * stored.
     */
    private static List<JsonObject> leaves() {
        return StubServer.store().all("userLeave");
    }

    @Test
    public void aRepresentativeRequestsAndEditsALeaveThatTheManagerThenApproves() throws Exception {
        AppDriver.startServer();
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        list(rep, 1);
        AppDriver.tapDrawn(DataBindingUtil.<LeaveListBinding>getBinding(shown(rep).requireView()).addButton);
        await(() -> shown(rep) instanceof LeaveRequestFragment && shown(rep).getView() != null);
        LeaveFormBinding form = DataBindingUtil.getBinding(shown(rep).requireView());
        // The leave type spinner fills asynchronously; waiting for its three entries keeps
        // setSelection(2) from landing on an empty adapter, and position 2 is the type the stored
        // record later names as Sick.
        await(() -> form.leaveTypeInput.spinner.getCount() == 3);
        form.leaveTypeInput.spinner.setSelection(2);
        LocalDate today = LocalDate.now();
        // each date picked in the field after its label, and shown there
        AppDriver.pickRange(form.getRoot(), today, today.plusDays(1));
        form.typeInput.setText("family visit");
        form.submitButton.performClick();
        // The submit reaches the server asynchronously, so the record is awaited rather than read
        // at once.
        await(() -> leaves().size() == 1);
        JsonObject leave = leaves().get(0);
        assertEquals("Sick", leave.getAsJsonObject("LeaveType").get("Name").getAsString());
        // Only the first 10 characters are compared, the length of LocalDate.toString(), so any
        // time part the server adds after the date is ignored.
        assertEquals(today.toString(), leave.get("FromDate").getAsString().substring(0, 10));
        assertEquals(today.plusDays(1).toString(), leave.get("ToDate").getAsString().substring(0, 10));
        assertEquals("family visit", leave.get("Note").getAsString());

        // the request, opened from today's list, is edited in place
        RecyclerView again = list(rep, 1);
        // Waiting for the adapter count is not enough: a RecyclerView has no child views until it
        // is laid out, which getChildAt(0) below needs.
        await(() -> again.getAdapter().getItemCount() == 1);
        AppDriver.layOut(again);
        again.getChildAt(0).performClick();
        await(() -> shown(rep) instanceof LeaveDetailsFragment);
        ButtonBarBindingBase details = DataBindingUtil.getBinding(shown(rep).requireView());
        await(() -> details.editButton.getVisibility() == View.VISIBLE);
        assertEquals("Edit", details.editButton.getText().toString());
        details.editButton.performClick();
        await(() -> shown(rep) instanceof LeaveRequestFragment && shown(rep).getView() != null);
        LeaveFormBinding edit = DataBindingUtil.getBinding(shown(rep).requireView());
        AppDriver.pickRange(edit.getRoot(), today, today.plusDays(2));
        edit.submitButton.performClick();
        // The wait is on ToDate reaching the new end date; the FromDate and size checks that
        // follow show that the edit updated the same record instead of adding a second one.
        await(() -> leaves().get(0).get("ToDate").getAsString().startsWith(today.plusDays(2).toString()));
        assertEquals(today.toString(), leaves().get(0).get("FromDate").getAsString().substring(0, 10));
        assertEquals(1, leaves().size());

        // the manager approves it from the pending leaves
        HomeActivity manager = AppDriver.home("manager", "manager1");
        RecyclerView pending = list(manager, 5);
        await(() -> pending.getAdapter().getItemCount() == 1);
        AppDriver.layOut(pending);
        // The joined row text doubles as the assertion message, so a failure shows what the row
        // did contain.
        String row = texts(pending);
        assertTrue(row, row.contains("Babul Hossain"));
        pending.getChildAt(0).performClick();
        await(() -> shown(manager) instanceof LeaveDetailsFragment
                && withText(shown(manager).requireView(), "Approve") != null);
        withText(shown(manager).requireView(), "Approve").performClick();
        // has() comes first because IsApproved may be absent before approval, and calling
        // getAsBoolean on the null from get would throw instead of letting the wait continue.
        await(() -> leaves().get(0).has("IsApproved") && leaves().get(0).get("IsApproved").getAsBoolean());
    }

    @Test
    public void theLeaveListKeepsTheRangePickedInItsFilter() throws Exception {
        AppDriver.startServer();
        LocalDate today = LocalDate.now();
        // Two records 40 days apart: the list's opening range shows only one of them, and the
        // range 45 to 35 days back picked below holds only the older one, so the count stays 1
        // while the shown date changes.
        leaveOfRep1(today.minusDays(40));
        leaveOfRep1(today);
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        RecyclerView own = list(rep, 2);
        await(() -> own.getAdapter().getItemCount() == 1);

        shadowOf(rep).clickMenuItem(R.id.action_filter);
        // Idling the looper lets the menu's fragment transaction commit, so the "filter" tag can
        // be found.
        ShadowLooper.idleMainLooper();
        View filter = shown(rep).getChildFragmentManager().findFragmentByTag("filter").requireView();
        pickDate(filter.findViewById(R.id.tv_start_date), today.minusDays(45));
        pickDate(filter.findViewById(R.id.tv_end_date), today.minusDays(35));
        filter.findViewById(R.id.btn_done).performClick();
        String old = today.minusDays(40).toString();
        await(() -> {
            // The list is laid out inside the wait because its rows are replaced after Done, and
            // texts reads only laid-out children.
            AppDriver.layOut(own);
            return own.getAdapter().getItemCount() == 1 && texts(own).contains(old);
        });
    }

    /** A pending one-day leave of rep1 (user 2) kept by the server. */
    private static void leaveOfRep1(LocalDate day) {
        JsonObject rec = new JsonObject();
        rec.addProperty("FromDate", day.toString());
        rec.addProperty("ToDate", day.toString());
        JsonObject user = new JsonObject();
        user.addProperty("Id", 2);
        rec.add("User", user);
        // One user object, Id 2, serves as both owner and creator of the record.
        rec.add("CreatedBy", user);
        // LocalDate concatenates as yyyy-MM-dd, giving a date followed by a fixed 09:00:00 time.
        rec.addProperty("CreatedAt", day + " 09:00:00");
        StubServer.store().insert("userLeave", rec);
    }
}
