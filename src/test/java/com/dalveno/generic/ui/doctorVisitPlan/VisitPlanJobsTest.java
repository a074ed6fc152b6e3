/*
 * Robolectric tests that drive the doctor visit plan screens as a representative, using AppDriver
 * against a stub server that each test starts itself. They then check both the screens and the
 * records the server stored after the month is submitted. The static helpers build on one another.
 * openPlan waits for the calendar's days, and planTodayForFirstDoctor goes from the add button
 * through the doctor picker, the date dialog and Save, back to the calendar. openToday taps
 * today's row, and awaitListAnswer waits for a list request's progress dialog to close. Every step
 * waits with await for the screen or data it is about to touch, because each answer arrives after
 * the tap that asked for it.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.VisitPlanBindingBase;
import com.dalveno.generic.binding.DoctorVisitPlanBindingBase;
import com.dalveno.generic.binding.DoctorVisitPlanManageFragmentBindingBase;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.common.SelectionDialogFragment;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** The doctor visit plan, reached from the home screen's More menu. */
@RunWith(RobolectricTestRunner.class)
public class VisitPlanJobsTest {

    /**
     * Runs after each test, whether it passed or failed, so the server started by one test is
     * stopped before the next test calls startServer.
     */
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Opens the month calendar as the More menu's item does and waits for its days. */
    static DoctorVisitPlanFragment openPlan(HomeActivity home) throws Exception {
        // Opens the destination with no arguments and returns the fragment cast to the given
        // class.
        DoctorVisitPlanFragment plan = AppDriver.open(home, R.id.dest_doctor_visit_plan, null, DoctorVisitPlanFragment.class);
        RecyclerView days = plan.requireView().findViewById(R.id.recycler_view);
        // The days arrive after the month is loaded, so callers may only read or tap rows once the
        // adapter reports at least one item.
        await(() -> days.getAdapter().getItemCount() > 0);
        return plan;
    }

    /** Plans a visit to the first doctor for today, as the add button, the pickers and Save do. */
    static void planTodayForFirstDoctor(HomeActivity home, DoctorVisitPlanFragment plan) throws Exception {
        // Fetches the data binding attached to the fragment's root view, which gives typed access
        // to the calendar's add button.
        VisitPlanBindingBase calendar = DataBindingUtil.getBinding(plan.requireView());
        AppDriver.tapDrawn(calendar.addButton);
        // Both conditions are needed: the details screen must be shown, and it must have added its
        // doctor picker as a child fragment tagged "doctor". Otherwise the lookup on the next
        // lines would return null.
        await(() -> shown(home) instanceof DoctorVisitPlanDetailsFragment
                && shown(home).getChildFragmentManager().findFragmentByTag("doctor") != null);
        Fragment details = shown(home);
        SelectionDialogFragment picker = (SelectionDialogFragment) details.getChildFragmentManager().findFragmentByTag("doctor");
        // The picker's view is created after the fragment is added, and requireView would throw
        // before that.
        await(() -> picker.getView() != null);
        RecyclerView doctors = picker.requireView().findViewById(R.id.recycler_view);
        await(() -> doctors.getAdapter().getItemCount() > 0);
        // The rows must be laid out before getChildAt(0) can return a view instead of null.
        AppDriver.layOut(doctors);
        // a check confirms the pick at once and the dates are asked next
        doctors.getChildAt(0).performClick();
        // The date step is found as the most recent dialog, and it must be an AlertDialog that is
        // already showing before its window is searched.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        // Searches the dialog's view tree for the calendar picker and selects today. The positive
        // button then confirms that single date.
        find(dates.getWindow().getDecorView(), CalendarPickerView.class).selectDate(Calendar.getInstance().getTime());
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DoctorVisitPlanBindingBase day = DataBindingUtil.getBinding(details.requireView());
        // One doctor with one date gives exactly one row on the picked dates' screen.
        await(() -> day.recyclerView.getAdapter().getItemCount() == 1);
        // the picked dates' screen shows its list and Save, not a blank page
        AppDriver.layOut(day.recyclerView);
        String shownThere = texts(details.requireView());
        // The whole screen text is used as the failure message, so a failed check shows what was
        // actually drawn. Matching "Save\n" requires Save to be a full line of text.
        assertTrue(shownThere, shownThere.contains("Save\n") && shownThere.contains("Dr. Karim Uddin"));
        day.saveButton.performClick();
        // Save leads back to the month calendar, and the wait also covers its view being
        // recreated.
        await(() -> shown(home) instanceof DoctorVisitPlanFragment && shown(home).getView() != null);
    }

    /** Waits until the list the screen asked for has come back (its progress dialog closes). */
    static void awaitListAnswer() throws InterruptedException {
        // Passes once the latest dialog is a ProgressDialog that has closed. If a newer request
        // opens another progress dialog, that one becomes the latest and is waited on instead.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search that checks the root before its children and the children in index order,
     * returning the first view of the requested type. It returns null when no view in the tree
     * matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aRepresentativePlansAVisitAndSubmitsTheMonthOnce() throws Exception {
        // Each test starts the server before logging in.
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        DoctorVisitPlanFragment plan = openPlan(home);
        VisitPlanBindingBase calendar = DataBindingUtil.getBinding(plan.requireView());
        Calendar now = Calendar.getInstance();
        // The calendar heading shows the current month's name, a space, and the year, both taken
        // from the same Calendar used for the date checks below.
        assertEquals(DateUtils.getMonthName(now) + " " + now.get(Calendar.YEAR), calendar.emptyText.getText().toString());
        // the representative may submit; approving and rejecting are the manager's
        assertEquals(View.VISIBLE, calendar.thirdButton.getVisibility());
        assertEquals(View.GONE, calendar.firstButton.getVisibility());
        assertEquals(View.GONE, calendar.secondButton.getVisibility());

        planTodayForFirstDoctor(home, plan);
        DoctorVisitPlanFragment back = (DoctorVisitPlanFragment) shown(home);
        VisitPlanBindingBase again = DataBindingUtil.getBinding(back.requireView());
        // Submitting the month sends the plan, and exactly one doctorVisitPlan record is expected
        // on the server.
        again.thirdButton.performClick();
        await(() -> AppDriver.records("doctorVisitPlan").size() == 1);
        JsonObject saved = AppDriver.records("doctorVisitPlan").get(0);
        assertEquals("Dr. Karim Uddin", saved.getAsJsonObject("Doctor").get("Name").getAsString());
        // The stored ScheduleDate must equal today as formatted by DateUtils.formatDate, which
        // matches the date selected in the picker.
        assertEquals(DateUtils.formatDate(now), saved.get("ScheduleDate").getAsString());

        // the month is read again after a submit, so a second submit edits the same plan
        awaitListAnswer();
        // The list must be laid out again after it is reloaded before its text can be read.
        AppDriver.layOut(again.recyclerView);
        assertTrue(texts(again.recyclerView).contains("Dr. Karim Uddin"));
        // each day of the calendar is named by its number
        String first = texts(again.recyclerView.getChildAt(0));
        // The first row is day one. For example, in any month it begins with "01", a line break,
        // then the month as DateUtils.formatMonth writes it.
        assertTrue(first, first.startsWith("01\n" + DateUtils.formatMonth(now) + "\n"));
        // A second submit must still leave one record, and that record gains UpdatedAt, so the
        // stored plan was changed rather than duplicated.
        again.thirdButton.performClick();
        awaitListAnswer();
        List<JsonObject> plans = AppDriver.records("doctorVisitPlan");
        assertEquals(plans.toString(), 1, plans.size());
        assertTrue(plans.toString(), plans.get(0).has("UpdatedAt"));
    }

    @Test
    public void theMonthFilterOffersTwelveMonths() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        openPlan(home);
        // The filter's first spinner lists twelve entries, one for each month.
        assertEquals(12, AppDriver.first(AppDriver.openFilter(home), Spinner.class).getCount());
    }

    /** Taps today's row of the month calendar: the day's plan opens. */
    static Fragment openToday(HomeActivity home) throws Exception {
        VisitPlanBindingBase calendar = DataBindingUtil.getBinding(shown(home).requireView());
        AppDriver.layOut(calendar.recyclerView);
        // DAY_OF_MONTH counts from 1 while adapter positions count from 0. For example, on the
        // 15th today's row is position 14, which relies on the first row being day one as the
        // submit test checks.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        // Scrolling and then laying out again makes today's view holder exist.
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        calendar.recyclerView.scrollToPosition(today);
        AppDriver.layOut(calendar.recyclerView);
        calendar.recyclerView.findViewHolderForAdapterPosition(today).itemView.performClick();
        await(() -> shown(home) instanceof DoctorVisitPlanDetailsFragment && shown(home).getView() != null);
        return shown(home);
    }

    @Test
    public void theDoctorsOfOneDayAreEditedAndSubmitted() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        openPlan(home);
        // Opens the day screen straight from the calendar, without first planning a visit through
        // the helper.
        Fragment day = openToday(home);
        DoctorVisitPlanBindingBase b = DataBindingUtil.getBinding(day.requireView());
        AppDriver.tapDrawn(b.addButton);
        await(() -> day.getChildFragmentManager().findFragmentByTag("doctor") != null
                && day.getChildFragmentManager().findFragmentByTag("doctor").getView() != null);
        SelectionDialogFragment picker = (SelectionDialogFragment) day.getChildFragmentManager().findFragmentByTag("doctor");
        RecyclerView doctors = picker.requireView().findViewById(R.id.recycler_view);
        // The picker here lists two doctors. The second is checked, and unlike in
        // planTodayForFirstDoctor, Done is tapped to confirm.
        await(() -> doctors.getAdapter().getItemCount() == 2);
        AppDriver.layOut(doctors);
        doctors.getChildAt(1).performClick();
        picker.requireView().findViewById(R.id.btn_done).performClick();
        await(() -> b.recyclerView.getAdapter().getItemCount() == 1);
        AppDriver.layOut(b.recyclerView);
        // The row's text is captured before Save so it can be compared with the name the server
        // later stores.
        String second = texts(b.recyclerView);
        assertEquals("Save", b.saveButton.getText().toString());
        b.saveButton.performClick();
        await(() -> shown(home) instanceof DoctorVisitPlanFragment && shown(home).getView() != null);

        VisitPlanBindingBase calendar = DataBindingUtil.getBinding(shown(home).requireView());
        calendar.thirdButton.performClick();
        await(() -> AppDriver.records("doctorVisitPlan").size() == 1);
        String name = AppDriver.records("doctorVisitPlan").get(0).getAsJsonObject("Doctor").get("Name").getAsString();
        // The stored doctor name must contain no parenthesis and must appear as a full line in the
        // day's row.
        assertTrue(second + " / " + name, !name.contains("(") && second.contains(name + "\n"));
    }

    @Test
    public void aPlannedVisitsBrandIsPickedInItsBrandSection() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        // A visit for today must already exist so that today's day screen has a row to open.
        planTodayForFirstDoctor(home, openPlan(home));
        Fragment day = openToday(home);
        DoctorVisitPlanBindingBase b = DataBindingUtil.getBinding(day.requireView());
        await(() -> b.recyclerView.getAdapter().getItemCount() == 1);
        AppDriver.layOut(b.recyclerView);
        // Tapping the planned visit opens its manage screen, which has a brand section and a gift
        // section.
        b.recyclerView.getChildAt(0).performClick();
        await(() -> shown(home) instanceof DoctorVisitPlanManageFragment && shown(home).getView() != null);
        Fragment visit = shown(home);
        DoctorVisitPlanManageFragmentBindingBase manage = DataBindingUtil.getBinding(visit.requireView());
        assertTrue(texts(manage.layoutBrand.getRoot()), texts(manage.layoutBrand.getRoot()).startsWith("Product brand\n"));
        assertTrue(texts(manage.layoutGift.getRoot()), texts(manage.layoutGift.getRoot()).startsWith("Gift\n"));

        // the brand options have loaded when the user taps the section's add icon
        DoctorVisitPlanViewModel options = new ViewModelProvider(visit).get(DoctorVisitPlanViewModel.class);
        await(() -> options.getBrands().getValue() != null);
        // Tapping before the brands arrive would open the section without options, which is why
        // the wait on the previous line is needed.
        AppDriver.tapDrawn(manage.layoutBrand.imageView);
        await(() -> visit.getChildFragmentManager().findFragmentByTag("product_brand") != null
                && visit.getChildFragmentManager().findFragmentByTag("product_brand").getView() != null);
        Fragment brands = visit.getChildFragmentManager().findFragmentByTag("product_brand");
        RecyclerView list = brands.requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        AppDriver.layOut(list);
        // only the planned doctor's own brand is offered, not every brand
        String offered = texts(list);
        // Cardiol must be offered and Gastrin must not, which shows the list is narrowed to the
        // planned doctor's brand.
        assertTrue(offered, offered.contains("Cardiol") && !offered.contains("Gastrin"));
        CheckBox first = list.getChildAt(0).findViewById(R.id.checkbox);
        first.setPressed(true);
        first.performClick();
        // Done closes the brand dialog, and the section then lists the checked brand.
        brands.requireView().findViewById(R.id.btn_done).performClick();
        await(() -> texts(manage.layoutBrand.getRoot()).contains("Cardiol"));
        // The manage screen's Save returns to the day screen, whose own Save returns to the
        // calendar. Only the calendar's submit sends the plan.
        manage.btnSave.performClick();
        await(() -> shown(home) instanceof DoctorVisitPlanDetailsFragment && shown(home).getView() != null);
        DoctorVisitPlanBindingBase back = DataBindingUtil.getBinding(shown(home).requireView());
        back.saveButton.performClick();
        await(() -> shown(home) instanceof DoctorVisitPlanFragment && shown(home).getView() != null);
        VisitPlanBindingBase calendar = DataBindingUtil.getBinding(shown(home).requireView());
        calendar.thirdButton.performClick();
        await(() -> AppDriver.records("doctorVisitPlan").size() == 1);
        JsonObject plan = AppDriver.records("doctorVisitPlan").get(0);
        // The first entry of the submitted plan's brand list must be the brand with Id 1.
        assertEquals(1, plan.getAsJsonArray("VisitPlanBrandList").get(0).getAsJsonObject().getAsJsonObject("Brand").get("Id").getAsLong());
    }
}
