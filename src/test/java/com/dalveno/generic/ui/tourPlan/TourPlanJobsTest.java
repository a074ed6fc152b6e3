/*
 * Drives the tour plan screens under Robolectric through AppDriver against StubServer: a
 * representative fills two days of the month and submits them, then a manager opens that member's
 * month to approve, reject and reset it. planDay walks from the month to a day's details, to the
 * manage form and back, waiting after each tap until the next fragment is the one shown. Results
 * are checked against the server's tourPlan records, read afresh on every call of plans(), so each
 * wait polls the stored state rather than the screen.
 */
package com.dalveno.generic.ui.tourPlan;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.AppDriver.withText;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.TourPlanApprovalBindingBase;
import com.dalveno.generic.binding.SalesTourPlanBindingBase;
import com.dalveno.generic.binding.TourPlanListBinding;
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

/** Tour plan: the month, a day, a plan of the day. */
@RunWith(RobolectricTestRunner.class)
public class TourPlanJobsTest {

    @After
    public void tearDown() {
        // The test starts the server itself, so it is stopped here even when an assertion fails.
        AppDriver.stopServer();
    }

    /**
     * Reading the store on each call lets the awaits below see status changes as soon as the
     * server records them.
     */
    private static List<JsonObject> plans() {
        return StubServer.store().all("tourPlan");
    }

    /** Plans one day of the shown month: the day's row, its add button, the plan's choices, save, confirm. */
    private static void planDay(HomeActivity rep, int day, int choice) throws Exception {
        TourPlanApprovalBindingBase month = DataBindingUtil.getBinding(shown(rep).requireView());
        // The RecyclerView is laid out first because an unlaid list has no child views to click;
        // day is a 0-based row index.
        AppDriver.layOut(month.recyclerView);
        month.recyclerView.getChildAt(day).performClick();
        await(() -> shown(rep) instanceof TourPlanDetailsFragment);
        TourPlanListBinding details = DataBindingUtil.getBinding(shown(rep).requireView());
        // The item count before adding lets the check after saving prove exactly one plan was
        // added to the day.
        int before = details.tourPlanList.getAdapter().getItemCount();
        AppDriver.tapDrawn(details.addFab);
        // Being the shown fragment is not enough: the wait also needs its view built and holding
        // the market spinner before the binding is read.
        await(() -> shown(rep) instanceof TourPlanManageFragment && shown(rep).getView() != null
                && shown(rep).requireView().findViewById(R.id.spinner_market) != null);
        SalesTourPlanBindingBase plan = DataBindingUtil.getBinding(shown(rep).requireView());
        Spinner market = shown(rep).requireView().findViewById(R.id.spinner_market);
        // Every spinner must hold its three entries before a selection is set; choice is the
        // position picked in each of them.
        await(() -> plan.firstPlanItem.spinner.getCount() == 3 && market.getCount() == 3);
        plan.firstPlanItem.spinner.setSelection(choice);
        plan.secondPlanItem.spinner.setSelection(choice);
        plan.thirdPlanItem.spinner.setSelection(choice);
        market.setSelection(choice);
        // Idling the main looper lets the selection listeners run before the form is submitted.
        ShadowLooper.idleMainLooper();
        AppDriver.tapShown(plan.submitButton);
        await(() -> shown(rep) instanceof TourPlanDetailsFragment);
        TourPlanListBinding dayPlans = DataBindingUtil.getBinding(shown(rep).requireView());
        assertEquals(before + 1, dayPlans.tourPlanList.getAdapter().getItemCount());
        AppDriver.layOut(dayPlans.tourPlanList);
        // The new plan's row offers Edit, and the day's button now reads Save.
        assertEquals("Edit", AppDriver.first(dayPlans.tourPlanList, Button.class).getText().toString());
        assertEquals("Save", dayPlans.addButton.getText().toString());
        // Saving the day returns to the month fragment, which the next planDay call or the test
        // expects to be shown.
        AppDriver.tapShown(dayPlans.addButton);
        await(() -> shown(rep) instanceof TourPlanFragment);
    }

    @Test
    public void aRepresentativePlansTwoDaysAndTheManagerApprovesRejectsAndResetsTheMonth() throws Exception {
        AppDriver.startServer();
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        TourPlanFragment month = AppDriver.open(rep, R.id.dest_tour_plan, null, TourPlanFragment.class);
        TourPlanApprovalBindingBase monthView = DataBindingUtil.getBinding(month.requireView());
        // At least 28 rows means the month's days have loaded, 28 being the length of the shortest
        // month.
        await(() -> monthView.recyclerView.getAdapter().getItemCount() >= 28);
        // the screen shows this month and hides add and save on its past days: plan today and the
        // next day, or today again on the month's last day
        LocalDate today = LocalDate.now();
        planDay(rep, today.getDayOfMonth() - 1, 1);
        // On the 15th this plans row 15, the 16th; on the 31st of a 31-day month min(31, 30) gives
        // row 30, today again.
        planDay(rep, Math.min(today.getDayOfMonth(), today.lengthOfMonth() - 1), 2);
        TourPlanApprovalBindingBase filled = DataBindingUtil.getBinding(shown(rep).requireView());
        AppDriver.layOut(filled.recyclerView);
        String days = texts(filled.recyclerView);
        // Choice 1 shows as Banani (Field work) and choice 2 as Gulshan (Meeting).
        assertTrue(days, days.contains("Banani (Field work)") && days.contains("Gulshan (Meeting)"));
        // Pending bindings are run so the save button's text reflects the filled month before it
        // is read.
        filled.executePendingBindings();
        assertEquals("Submit", filled.saveButton.getText().toString());
        AppDriver.tapShown(filled.saveButton);
        // Submitting the month stores one record per planned day.
        await(() -> plans().size() == 2);
        JsonObject first = plans().get(0);
        // The first stored plan carries today's date and the ids of the choices made at position
        // 1.
        assertEquals(today.toString(), first.get("TourDate").getAsString());
        assertEquals(4, first.getAsJsonObject("Market").get("Id").getAsLong());
        assertEquals(1, first.getAsJsonObject("TourType").get("Id").getAsLong());
        assertEquals(1, first.getAsJsonObject("TourPurpose").get("Id").getAsLong());
        assertEquals(1, first.getAsJsonObject("Shift").get("Id").getAsLong());

        // the manager opens the member's month from the member's menu
        HomeActivity manager = AppDriver.home("manager", "manager1");
        TourPlanApprovalBindingBase team = memberMonth(manager);
        // The approve button becomes visible only once the member's month has loaded its actions.
        await(() -> team.actionInclude.approveButton.getVisibility() == View.VISIBLE);
        team.actionInclude.approveButton.performClick();
        // Approval changes the status of every plan of the month, not just one.
        await(() -> plans().stream().allMatch(p -> "APPROVED".equals(p.get("Status").getAsString())));
        team.actionInclude.rejectButton.performClick();
        await(() -> plans().stream().allMatch(p -> "REJECTED".equals(p.get("Status").getAsString())));
        // back, and in again: the month shows the rejection and offers the reset
        manager.onBackPressed();
        // Idling lets the back navigation finish before the member's month is opened again.
        ShadowLooper.idleMainLooper();
        TourPlanApprovalBindingBase again = memberMonth(manager);
        // Reopening is needed for the rejected month to offer its Reset button.
        await(() -> withText(again.getRoot(), "Reset") != null);
        withText(again.getRoot(), "Reset").performClick();
        // Resetting returns every plan to PENDING.
        await(() -> plans().stream().allMatch(p -> "PENDING".equals(p.get("Status").getAsString())));
    }

    /** The tour plan item of rep1's menu in the team list. */
    private static TourPlanApprovalBindingBase memberMonth(HomeActivity manager) throws Exception {
        Bundle member = new Bundle();
        member.putInt("TYPE", 3);
        member.putLong("FIELD_FORCE_ID", 2);
        TourPlanFragment month = AppDriver.open(manager, R.id.dest_tour_plan, member, TourPlanFragment.class);
        TourPlanApprovalBindingBase view = DataBindingUtil.getBinding(month.requireView());
        // The same 28-row wait as for the representative's own month.
        await(() -> view.recyclerView.getAdapter().getItemCount() >= 28);
        return view;
    }
}
