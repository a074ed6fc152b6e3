/*
 * Robolectric tests that drive the doctor-visit screens of the home activity through AppDriver
 * against a stub server, then check both what the screens show and the records the server
 * receives. Each test starts the server itself, sometimes seeding the store first, and logs in
 * through AppDriver.home; tearDown stops the server after every test. The static helpers build on
 * one another: openVisitForm navigates to the form, fillVisit sets its spinners, and tapBrand and
 * recordVisitWith open product pickers found by tag through child. Submitted visits are read back
 * with AppDriver.records("doctorVisit"), and the summary tests seed or edit those records before
 * opening their screen.
 */
package com.dalveno.generic.ui.doctorVisit;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.DialogInputBinding;
import com.dalveno.generic.binding.DoctorVisitDetailsFragmentBindingBase;
import com.dalveno.generic.binding.DoctorVisitDetailBinding;
import com.dalveno.generic.binding.TaskListBinding;
import com.dalveno.generic.binding.TodaysTaskDoctorVisitPlanItemBinding;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.dalveno.generic.ui.task.TodaysTaskFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.Calendar;

import stubserver.StubServer;

/** Doctor visits: today's task, the visit form and drafts, the lists, details and summary. */
@RunWith(RobolectricTestRunner.class)
public class DoctorVisitJobsTest {

    @After
    public void tearDown() {
        // Every test starts its own stub server, so stopping it here keeps one test's server and
        // store from reaching into the next.
        AppDriver.stopServer();
    }

    /** The doctor menu's "add visit" item: the form for the seeded doctor. */
    static DoctorVisitCreateFragment openVisitForm(HomeActivity home) throws Exception {
        Bundle args = new Bundle();
        // Doctor id 1 is the one the tests later expect in the submitted visit's Doctor.Id.
        args.putInt("TYPE", 1);
        args.putLong("DOCTOR_ID", 1);
        // The fragment shown before navigating is kept so the wait below can tell when a new one
        // has replaced it; the form that open returns is not used, and the freshly shown fragment
        // is returned instead.
        Fragment before = shown(home);
        DoctorVisitCreateFragment form = AppDriver.open(home, R.id.dest_doctor_visit_create, args, DoctorVisitCreateFragment.class);
        await(() -> shown(home) != before && shown(home).getView() != null);
        return (DoctorVisitCreateFragment) shown(home);
    }

    /** Picks the visit type and the shift, as a user does on the form; the doctor's brand comes ticked. */
    static void fillVisit(DoctorVisitCreateFragment form) throws Exception {
        View root = form.requireView();
        Spinner type = root.findViewById(R.id.spinner_visit_type);
        Spinner shift = root.findViewById(R.id.spinner_shift);
        Spinner market = root.findViewById(R.id.spinner_market);
        // The spinners fill asynchronously, and selecting index 1 before the options arrive would
        // fall outside their range; the form is ready once there are 3 types, 3 shifts and 2
        // markets.
        await(() -> type.getCount() == 3 && shift.getCount() == 3 && market.getCount() == 2);
        type.setSelection(1);
        // Index 1 is picked for both spinners; the recording test later expects Shift.Id 1 in the
        // submitted visit.
        shift.setSelection(1);
        DoctorVisitDetailBinding b = DataBindingUtil.getBinding(root);
        // The exact text "Cardiol\n" in layoutTwo shows the doctor's brand is already ticked when
        // the form loads.
        await(() -> texts(b.layoutTwo).equals("Cardiol\n"));
        // Runs the main-thread work still posted by the selections, so callers see a settled form.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the brand picker, taps the box of the doctor's brand (Cardiol) and confirms. */
    static void tapBrand(DoctorVisitCreateFragment form) throws Exception {
        // the brand options have loaded when the user taps the brand icon
        DoctorVisitFormViewModel options = new ViewModelProvider(form).get(DoctorVisitFormViewModel.class);
        // Tapping the brand icon before the options exist would open a picker with nothing to
        // tick.
        await(() -> CommonUtils.isNotEmpty(options.getBrandList().getValue()));
        AppDriver.tapDrawn(form.requireView().findViewById(R.id.iv_add_item));
        // The picker is a child fragment tagged "product_brand"; child waits until it exists and
        // has a view.
        Fragment brands = child(form, "product_brand");
        RecyclerView list = brands.requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        // The rows are laid out so getChildAt(0) returns a real row and texts can read it.
        AppDriver.layOut(list);
        assertTrue(texts(list), texts(list).contains("Cardiol\n"));
        CheckBox box = list.getChildAt(0).findViewById(R.id.checkbox);
        // The box is marked pressed before the click, as it is during a real touch;
        // recordVisitWith does the same.
        box.setPressed(true);
        box.performClick();
        // Done confirms the picker, and idling the looper applies the choice to the form before
        // the caller asserts.
        brands.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Fragment child(Fragment parent, String tag) throws InterruptedException {
        // Both checks are needed: the fragment can be found by its tag before its view has been
        // created.
        await(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null
                && parent.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The representative's plan for today, approved by the manager. */
    private static void startServerWithTodaysPlan() throws Exception {
        AppDriver.startServer();
        // An approved, active plan for doctor 1 owned and created by user 2.
        JsonObject plan = JsonParser.parseString("{\"Doctor\": {\"Id\": 1}, \"User\": {\"Id\": 2}, \"CreatedBy\": {\"Id\": 2},"
                + " \"IsApproved\": true, \"Status\": \"APPROVED\", \"Active\": true}").getAsJsonObject();
        // The schedule date is today, formatted the way DateUtils formats it, so the plan falls on
        // today's task list.
        plan.addProperty("ScheduleDate", DateUtils.formatDate(Calendar.getInstance()));
        StubServer.store().insert("doctorVisitPlan", plan);
    }

    @Test
    public void aVisitStartedFromTodaysTaskIsSubmittedWithTheDevicesLocation() throws Exception {
        startServerWithTodaysPlan();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        TaskListBinding today = DataBindingUtil.getBinding(
                AppDriver.open(home, R.id.dest_todays_task, null, TodaysTaskFragment.class).requireView());
        RecyclerView tasks = today.taskRecyclerView;
        // the list shows when its icon is tapped
        assertEquals(View.GONE, tasks.getVisibility());
        AppDriver.tapDrawn(today.imageViewSecond);
        // Exactly one row is expected, the plan that was seeded.
        await(() -> tasks.getVisibility() == View.VISIBLE && tasks.getAdapter().getItemCount() == 1);
        AppDriver.layOut(tasks);
        assertTrue(texts(tasks), texts(tasks).contains("Dr. Karim Uddin"));
        TodaysTaskDoctorVisitPlanItemBinding row = DataBindingUtil.getBinding(tasks.getChildAt(0));
        // The row's create button leads straight to the visit form, with no doctor chosen in
        // advance.
        AppDriver.tapDrawn(row.createButton);
        await(() -> shown(home) instanceof DoctorVisitCreateFragment && shown(home).getView() != null);
        DoctorVisitCreateFragment form = (DoctorVisitCreateFragment) shown(home);
        fillVisit(form);
        // Gives the form a device location; the submitted record must carry it, as the longitude
        // check shows.
        AppDriver.feedLocation(form, 23.7806, 90.4193);
        form.requireView().findViewById(R.id.btn_submit).performClick();
        await(() -> AppDriver.records("doctorVisit").size() == 1);
        JsonObject visit = AppDriver.records("doctorVisit").get(0);
        assertEquals(1, visit.getAsJsonObject("Doctor").get("Id").getAsLong());
        assertEquals(90.4193, visit.get("Longitude").getAsDouble(), 1e-9);
        // the visited plan no longer offers "create visit"
        TaskListBinding after = DataBindingUtil.getBinding(
                AppDriver.open(home, R.id.dest_todays_task, null, TodaysTaskFragment.class).requireView());
        AppDriver.tapDrawn(after.imageViewSecond);
        await(() -> after.taskRecyclerView.getVisibility() == View.VISIBLE && after.taskRecyclerView.getAdapter().getItemCount() == 1);
        AppDriver.layOut(after.taskRecyclerView);
        TodaysTaskDoctorVisitPlanItemBinding visited = DataBindingUtil.getBinding(after.taskRecyclerView.getChildAt(0));
        assertEquals(View.GONE, visited.createButton.getVisibility());
    }

    @Test
    public void turningTheScreenWhileTodaysPlansLoadListsEachPlanOnce() throws Exception {
        startServerWithTodaysPlan();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        Dialog firstLoad;
        HomeActivity turned;
        // the server is slow: the plans are still on their way when the screen turns
        synchronized (StubServer.store()) {
            AppDriver.open(home, R.id.dest_todays_task, null, TodaysTaskFragment.class);
            firstLoad = ShadowDialog.getLatestDialog();
            turned = AppDriver.turn();
        }
        // Both the first load's dialog and the latest one must be gone before the list can be
        // counted.
        await(() -> !firstLoad.isShowing() && !ShadowDialog.getLatestDialog().isShowing());
        // The turned activity shows a new fragment, so its binding is read from that activity, not
        // from home.
        TaskListBinding today = DataBindingUtil.getBinding(shown(turned).requireView());
        AppDriver.tapDrawn(today.imageViewSecond);
        ShadowLooper.idleMainLooper();
        // One seeded plan must give one row even though loading began before the turn and may run
        // again after it.
        assertEquals(1, today.taskRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aVisitIsRecordedWithItsTypeShiftBrandAndLocation() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        DoctorVisitCreateFragment form = openVisitForm(home);
        fillVisit(form);
        // the user unticks the doctor's brand, then ticks it again
        tapBrand(form);
        // After the first tap the ticked brand is removed, so layoutTwo is empty; the second tap
        // adds it back.
        assertEquals("", texts(((DoctorVisitDetailBinding) DataBindingUtil.getBinding(form.requireView())).layoutTwo));
        tapBrand(form);
        AppDriver.feedLocation(form, 23.7806, 90.4193);
        form.requireView().findViewById(R.id.btn_submit).performClick();
        await(() -> AppDriver.records("doctorVisit").size() == 1);
        JsonObject visit = AppDriver.records("doctorVisit").get(0);
        assertEquals(1, visit.getAsJsonObject("Doctor").get("Id").getAsLong());
        assertEquals(1, visit.getAsJsonObject("Shift").get("Id").getAsLong());
        // The visit text is the failure message, so a wrong detail count shows the whole record.
        assertEquals(visit.toString(), 1, visit.getAsJsonArray("DetailList").size());
        assertEquals(23.7806, visit.get("Latitude").getAsDouble(), 1e-9);
        JsonObject detail = visit.getAsJsonArray("DetailList").get(0).getAsJsonObject();
        assertEquals("PROMO", detail.get("PromotionType").getAsString());
        assertEquals(1, detail.getAsJsonObject("Brand").get("Id").getAsLong());
    }

    @Test
    public void aVisitSavedAsDraftIsListedWithItsDoctorAndDateAndCanBeDiscarded() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        DoctorVisitCreateFragment form = openVisitForm(home);
        fillVisit(form);
        AppDriver.feedLocation(form, 23.7806, 90.4193);
        // Save keeps the visit as a draft instead of submitting it.
        form.requireView().findViewById(R.id.btn_save).performClick();

        RecyclerView drafts = AppDriver.open(home, R.id.dest_saved_doctor_visit_list, null, SavedDoctorVisitListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        await(() -> drafts.getAdapter().getItemCount() == 1);
        AppDriver.layOut(drafts);
        String row = texts(drafts);
        // The draft row shows the doctor's name and today's date in DateUtils' format.
        assertTrue(row, row.contains("Dr. Karim Uddin\n") && row.contains(DateUtils.formatDate(Calendar.getInstance())));

        drafts.getChildAt(0).performClick();
        await(() -> shown(home) instanceof DoctorVisitCreateFragment && shown(home).getView() != null);
        DoctorVisitDetailBinding draft = DataBindingUtil.getBinding(shown(home).requireView());
        // A draft opens in the form with its add button labelled Discard.
        assertEquals("Discard", draft.addButton.getText().toString());
        draft.addButton.performClick();
        RecyclerView left = AppDriver.open(home, R.id.dest_saved_doctor_visit_list, null, SavedDoctorVisitListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        // An empty list is also what the screen shows before it loads, so waiting for zero would
        // prove nothing; the fixed pause lets the load finish first.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, left.getAdapter().getItemCount());
        // The stub server holds no visit record either.
        assertEquals(0, AppDriver.records("doctorVisit").size());
    }

    /** Records a visit to the seeded doctor with the first product of the gift or sample dialog. */
    static void recordVisitWith(HomeActivity home, int icon, String dialog) throws Exception {
        DoctorVisitCreateFragment form = openVisitForm(home);
        fillVisit(form);
        // The icon is R.id.iv_add_gift or R.id.iv_add_sample, and dialog is the matching picker's
        // tag.
        AppDriver.tapDrawn(form.requireView().findViewById(icon));
        Fragment gifts = child(form, dialog);
        RecyclerView list = gifts.requireView().findViewById(R.id.recycler_view);
        // The picker is expected to offer one product, the first and only row ticked below.
        await(() -> list.getAdapter().getItemCount() == 1);
        AppDriver.layOut(list);
        CheckBox box = list.getChildAt(0).findViewById(R.id.checkbox);
        box.setPressed(true);
        box.performClick();
        gifts.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        // the product's quantity row: decrease, the quantity, increase
        DoctorVisitDetailBinding b = DataBindingUtil.getBinding(form.requireView());
        // Gift rows sit in layoutOne and sample rows in layoutThree.
        DialogInputBinding row = DataBindingUtil.getBinding((icon == R.id.iv_add_gift ? b.layoutOne : b.layoutThree).getChildAt(0));
        // The row's positiveButton shows "-" and its negativeButton "+", matching the decrease,
        // quantity, increase order.
        assertEquals("- +", row.positiveButton.getText() + " " + row.negativeButton.getText());
        AppDriver.feedLocation(form, 23.7806, 90.4193);
        // The count before submitting lets the helper be called more than once in a test.
        int before = AppDriver.records("doctorVisit").size();
        form.requireView().findViewById(R.id.btn_submit).performClick();
        await(() -> AppDriver.records("doctorVisit").size() == before + 1);
    }

    @Test
    public void twoVisitsWithDifferentProductsAreCountedByDoctorAndByProduct() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        recordVisitWith(home, R.id.iv_add_sample, "sample_product");
        recordVisitWith(home, R.id.iv_add_gift, "gifted_product");

        // the summary shows approved visits: the manager has approved both
        for (JsonObject visit : AppDriver.records("doctorVisit")) {
            // Each recorded visit is marked approved in the store before the summary opens.
            visit.addProperty("Status", "APPROVED");
            visit.addProperty("IsApproved", true);
        }
        DoctorVisitSummaryFragment summary = AppDriver.open(home, R.id.dest_doctor_visit_summary, null, DoctorVisitSummaryFragment.class);
        // The summary holds two tabs, the by-doctor list first and the by-product list second.
        await(() -> summary.getChildFragmentManager().getFragments().size() == 2);
        View byDoctor = summary.getChildFragmentManager().getFragments().get(0).requireView();
        View byProduct = summary.getChildFragmentManager().getFragments().get(1).requireView();
        await(() -> texts(byDoctor).contains("Dr. Karim Uddin") && texts(byProduct).contains("Cardiol Desk Calendar"));
        // "2" after the name counts both visits to the one doctor.
        assertTrue(texts(byDoctor), texts(byDoctor).contains("Dr. Karim Uddin\n2\n"));
        String products = texts(byProduct);
        // Each product was given once, so each total reads 1.00.
        assertTrue(products, products.contains("Cardiol 10mg Physician Sample\n1.00\n") && products.contains("Cardiol Desk Calendar\n1.00\n"));
        assertFalse(products, products.contains("No data"));
        // a range picked in its filter, each date in its own field, then shown after its label
        LocalDate start = LocalDate.now().minusDays(7);
        View filter = AppDriver.openFilter(home);
        AppDriver.pickRange(filter, start, LocalDate.now());
        AppDriver.tap(filter, "Done");
        await(() -> texts(byDoctor).contains(AppDriver.range(start, LocalDate.now())));
    }

    @Test
    public void theProductTotalKeepsHalfUnitsAndBothTabsReloadWhenTheUserComesBack() throws Exception {
        AppDriver.startServer();
        // Two approved visits by user 2 to doctor 1, with quantities 2.5 and 1.5.
        for (String detail : new String[] {"{'Product': {'Id': 4}, 'Quantity': 2.5}", "{'Product': {'Id': 5}, 'Quantity': 1.5}"}) {
            StubServer.store().insert("doctorVisit", JsonParser.parseString("{'Doctor': {'Id': 1}, 'CreatedBy': {'Id': 2},"
                    + " 'Status': 'APPROVED', 'IsApproved': true, 'Active': true, 'DetailList': [" + detail + "]}").getAsJsonObject());
        }
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        DoctorVisitSummaryFragment summary = AppDriver.open(home, R.id.dest_doctor_visit_summary, null, DoctorVisitSummaryFragment.class);
        await(() -> summary.getChildFragmentManager().getFragments().size() == 2);
        View byProduct = summary.getChildFragmentManager().getFragments().get(1).requireView();
        await(() -> texts(byProduct).contains("Total"));
        // 2.5 + 1.5 = 4.0, shown as "4.00"; dropping the halves would give 2 + 1 = 3.
        assertTrue(texts(byProduct), texts(byProduct).contains("4.00"));
        // another screen, then back: the summary's view is made again and both tabs fill again
        AppDriver.open(home, R.id.dest_saved_doctor_visit_list, null, SavedDoctorVisitListFragment.class);
        home.onBackPressed();
        // Going back shows the same summary instance with a newly made view.
        await(() -> shown(home) == summary && summary.getView() != null);
        // The tab views are looked up again because the earlier ones belonged to the old view.
        View doctors = summary.getChildFragmentManager().getFragments().get(0).requireView();
        View products = summary.getChildFragmentManager().getFragments().get(1).requireView();
        // Both tabs must fill again: the doctor count of 2 and the product total of 4.00.
        await(() -> texts(doctors).contains("Dr. Karim Uddin\n2\n") && texts(products).contains("4.00"));
    }

    @Test
    public void theRepresentativesVisitsListNamesWhoRecordedThem() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        recordVisitWith(home, R.id.iv_add_sample, "sample_product");
        RecyclerView visits = AppDriver.open(home, R.id.dest_doctor_visit_list, null, DoctorVisitListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        await(() -> visits.getAdapter().getItemCount() == 1);
        AppDriver.layOut(visits);
        String row = texts(visits);
        // The row names the doctor and the representative who recorded the visit, with the code in
        // brackets.
        assertTrue(row, row.contains("Dr. Karim Uddin") && row.contains("Babul Hossain (MPO-01)"));
        // the filter's start and end dates, each picked in its own field
        AppDriver.pickRange(AppDriver.openFilter(home), LocalDate.now().minusDays(7), LocalDate.now());
    }

    @Test
    public void theManagerSeesAVisitsShiftAndChamberAndApprovesIt() throws Exception {
        AppDriver.startServer();
        // The visit is recorded as the representative, then the manager logs in on a separate home
        // activity.
        recordVisitWith(AppDriver.home("rep1", "rep1pass"), R.id.iv_add_sample, "sample_product");
        HomeActivity home = AppDriver.home("manager", "manager1");
        Bundle approvals = new Bundle();
        // The list gets TYPE 5 here, while the representative's list test opens it with no
        // arguments.
        approvals.putInt("TYPE", 5);
        RecyclerView visits = AppDriver.open(home, R.id.dest_doctor_visit_list, approvals, DoctorVisitListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        await(() -> visits.getAdapter().getItemCount() == 1);
        AppDriver.layOut(visits);
        visits.getChildAt(0).performClick();
        // "Morning" appearing in the details is how the test knows the shift has loaded.
        await(() -> shown(home) instanceof DoctorVisitDetailsFragment && texts(shown(home).requireView()).contains("Morning"));
        String details = texts(shown(home).requireView());
        // The details show the chamber, the recording representative and the sampled product.
        assertTrue(details, details.contains("Gulshan Heart Care") && details.contains("Babul Hossain (MPO-01)")
                && details.contains("Cardiol 10mg Physician Sample"));
        DoctorVisitDetailsFragmentBindingBase b = DataBindingUtil.getBinding(shown(home).requireView());
        AppDriver.tapShown(b.btnApprove);
        // Approving must reach the stored record and set its Status to APPROVED.
        await(() -> "APPROVED".equals(AppDriver.records("doctorVisit").get(0).get("Status").getAsString()));
    }
}
