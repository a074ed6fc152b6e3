/*
 * Exercises the prescription screens end to end under Robolectric. Each test starts the server
 * through AppDriver, some with an edited seed, then signs in and drives fragments by taps, looper
 * idling and polling waits. The static helpers chain into one submit path: form opens the manage
 * screen for a doctor and waits for its spinners, takePhoto answers the camera intent with a real
 * JPEG at the requested file, locate feeds a GPS fix to the form's callback, and submit runs these
 * in that order and checks the success dialog. Gallery answers media store queries in the
 * multiple-capture test, and stored server records are read back through AppDriver.
 */
package com.dalveno.generic.ui.prescription;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.DoctorListBinding;
import com.dalveno.generic.binding.PrescriptionBinding;
import com.dalveno.generic.binding.PrescriptionFormBindingBase;
import com.dalveno.generic.binding.PrescriptionSummaryByMarketFragmentBindingBase;
import com.dalveno.generic.binding.FilterFragmentBindingBase;
import com.dalveno.generic.database.entity.Prescription;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.doctor.DoctorJobsTest;
import com.dalveno.generic.ui.doctor.DoctorListFragment;
import com.dalveno.seliconPlus.rangs.R;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Prescriptions: photos, the form, drafts, lists, details and the market summary. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionJobsTest {

    /** The device's gallery: the images the media store lists, oldest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it holds across every query and every instance; the multiple-capture test
         * clears it before filling it. Each entry becomes one cursor row, in list order.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection and order are ignored: every call returns all paths with
            // DATA and _ID columns, the _ID being the list index plus one, so the first path added
            // gets id 1 and the fifth gets id 5.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int i = 0; i < paths.size(); i++) cursor.addRow(new Object[]{paths.get(i), i + 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns no uri, and delete and update both report zero
         * rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // a spinner tells its listener of a new selection after the layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** A real photo on the device, in the given file. */
    static String photo(File file) throws Exception {
        // Compresses an 8x8 ARGB bitmap as JPEG at quality 90 into the file, so the file decodes
        // as a real image; the stream is closed by the try block before the path is returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** A fix through the form's own location callback, as the device gives it. */
    static void locate(Fragment form) throws Exception {
        ((GoogleApiClient.ConnectionCallbacks) form).onConnected(null);
        // After onConnected, the fix is handed straight to the form's private locationCallback
        // field, read by reflection. getDeclaredField looks only in the form's own class, so
        // renaming that field or moving it to a superclass makes this throw NoSuchFieldException.
        // The coordinates 23.79 and 90.41 match the ones seeded for the prescription in the edit
        // test.
        Field field = form.getClass().getDeclaredField("locationCallback");
        field.setAccessible(true);
        Location fix = new Location("gps");
        fix.setLatitude(23.79);
        fix.setLongitude(90.41);
        ((LocationCallback) field.get(form)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    /** Opens the doctor's prescription form (the doctor menu's item) once its doctor shows. */
    static PrescriptionFormBindingBase form(HomeActivity home, long doctorId) throws Exception {
        // TYPE 1 with DOCTOR_ID opens the form for that doctor. The wait ends once the market
        // spinner has more than one entry and the chamber spinner exactly two, so the doctor's
        // data has filled both spinners before the binding is returned.
        Bundle args = new Bundle();
        args.putInt("TYPE", 1);
        args.putLong("DOCTOR_ID", doctorId);
        PrescriptionManageFragment form = AppDriver.open(home, R.id.dest_prescription_manage, args, PrescriptionManageFragment.class);
        PrescriptionFormBindingBase binding = DataBindingUtil.getBinding(form.requireView());
        await(() -> binding.spMarket.getCount() > 1 && binding.spChamber.getCount() == 2);
        return binding;
    }

    /** Opens the doctor's prescription form, takes a photo with the camera, and submits it. */
    public static void submitPrescription(HomeActivity home, long doctorId) throws Exception {
        // Goes through the same photo, location and dialog steps as the tests that open the form
        // themselves; it is public so the approval test can put a rep's prescription on the
        // server.
        submit(home, form(home, doctorId));
    }

    /** Takes a photo with the camera on the form shown: the photo's path. */
    static String takePhoto(HomeActivity home, PrescriptionFormBindingBase binding) throws Exception {
        // The camera button starts an intent carrying an EXTRA_OUTPUT uri, and its last path
        // segment names the file written in the app's external Pictures folder. The file is
        // written before RESULT_OK is delivered with no data intent, so the form finds the photo
        // at the path it asked for when it handles the result.
        AppDriver.tapDrawn(binding.btnCamera);
        Intent camera = shadowOf(home).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the photo into the file it is handed
        String path = photo(new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        return path;
    }

    /** Takes a photo with the camera on the form shown, and submits it. */
    static void submit(HomeActivity home, PrescriptionFormBindingBase binding) throws Exception {
        // The form fragment is read before the camera round trip and passed to locate afterwards.
        // The fix comes after the photo, and the looper is idled so posted work runs before the
        // dialogs are reset; the reset makes dialogMessage read the submit's dialog rather than
        // one shown earlier.
        Fragment form = shown(home);
        takePhoto(home, binding);
        locate(form);
        ShadowLooper.idleMainLooper();
        ShadowDialog.reset();
        binding.btnSubmit.performClick();
        assertEquals(home.getString(R.string.prescription_submit_successful), AppDriver.dialogMessage());
    }

    @Test
    public void twoPrescriptionsForADoctorAreTwoRecordsOfTheChosenMarket() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        // the doctor list reloaded by a tap on its count first: the doctor's one market stays one
        Bundle all = new Bundle();
        // TYPE 0 opens the doctor list. The first rows call waits for its first load, the tap on
        // the count asks for a reload, awaitAnswer waits for the server's reply, and the second
        // rows call waits for the reloaded rows.
        all.putInt("TYPE", 0);
        DoctorListFragment doctors = AppDriver.open(home, R.id.dest_doctor_list, all, DoctorListFragment.class);
        DoctorJobsTest.rows(doctors);
        AppDriver.tapDrawn(((DoctorListBinding) DataBindingUtil.getBinding(doctors.requireView())).doctorCount);
        AppDriver.awaitAnswer();
        DoctorJobsTest.rows(doctors);
        PrescriptionFormBindingBase form = form(home, 1);
        ShadowLooper.idleMainLooper();
        // Counted only after the looper runs, so entries added from the reloaded doctor data are
        // included in the two expected.
        assertEquals(2, form.spMarket.getCount());
        // the doctor's chambers are offered, not the institutes
        assertTrue(form.spChamber.isShown());
        assertFalse(form.spInstitute.isShown());
        // before a photo the preview shows its placeholder
        AppDriver.tapDrawn(form.ivImage);
        // The first record comes from this form and the second from a fresh form through
        // submitPrescription, so two records are stored for doctor 1.
        submit(home, form);
        submitPrescription(home, 1);
        // Checks every stored prescription: each must carry market id 3, the market both forms end
        // up with.
        for (JsonObject rx : AppDriver.records("prescription")) assertEquals(3, rx.getAsJsonObject("Market").get("Id").getAsLong());

        // with the doctor and a photo, the icon beside the doctor clears the doctor alone, and the
        // one beside the photo, shown once there is one, clears the photo
        PrescriptionFormBindingBase both = form(home, 1);
        // The provider is built on the shown fragment's ViewModelStore, so it returns the
        // PrescriptionCreateViewModel stored there for that fragment, which lets the test read the
        // image value the form holds.
        PrescriptionCreateViewModel model = new ViewModelProvider(shown(home)).get(PrescriptionCreateViewModel.class);
        assertFalse(AppDriver.after(both.ivImage).isShown());
        String photo = takePhoto(home, both);
        ShadowLooper.idleMainLooper();
        AppDriver.tapDrawn(AppDriver.after(both.btnSelectDoctor));
        ShadowLooper.idleMainLooper();
        // Joining both facts into one string checks them in a single assert: "false" because the
        // doctor's name is gone after its clear icon, then the photo's path, still held by the
        // model.
        assertEquals("doctor shown, photo", "false " + photo,
                texts(both.getRoot()).contains("Dr. Karim Uddin") + " " + model.getImage().getValue());
        AppDriver.tapDrawn(AppDriver.after(both.ivImage));
        ShadowLooper.idleMainLooper();
        // After the photo's clear icon, the doctor stays cleared and the model's image becomes
        // null, which the string concatenation prints as "null".
        assertEquals("doctor shown, photo", "false null",
                texts(both.getRoot()).contains("Dr. Karim Uddin") + " " + model.getImage().getValue());

        // Null arguments open the list with its default type rather than a TYPE of the test's
        // choosing.
        RecyclerView list = AppDriver.open(home, R.id.dest_prescription_list, null, PrescriptionListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        // Waits for the first row, then idles so any further rows land before the count is checked
        // against the two submissions.
        await(() -> list.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
        // the filter's start and end dates, each picked in its own field
        AppDriver.pickRange(AppDriver.openFilter(home), LocalDate.now().minusDays(7), LocalDate.now());
    }

    /** A list screen's rows, once it has some. */
    public static RecyclerView rows(RecyclerView list) throws InterruptedException {
        // Waits for an adapter with rows, then lays the list out, since a RecyclerView has no
        // child views to click until a layout pass; callers use getChildAt on the result.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        AppDriver.layOut(list);
        return list;
    }

    @Test
    public void aSavedDraftReopensWithItsDoctorChamberAndMarketAndIsSubmittedOnce() throws Exception {
        // the doctor sits in Banani too
        JsonObject seed = AppDriver.seed();
        // The seed is edited before startServer takes it, adding a DoctorMarketList entry with id
        // 3 for market 4 to the first seeded doctor.
        seed.getAsJsonObject("Records").getAsJsonArray("doctor").get(0).getAsJsonObject().getAsJsonArray("DoctorMarketList")
                .add(JsonParser.parseString("{Id: 3, Market: {Id: 4}}"));
        AppDriver.startServer(seed);
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        PrescriptionFormBindingBase draft = form(home, 1);
        PrescriptionCreateViewModel model = new ViewModelProvider(shown(home)).get(PrescriptionCreateViewModel.class);
        // Banani picked, again if the doctor's markets are listed anew before the pick takes
        await(() -> {
            // Every poll selects Banani wherever it sits in the spinner and idles the looper so
            // the listener runs. It returns true only when the view model's selected market text
            // is Banani.
            for (int i = 0; i < draft.spMarket.getCount(); i++) {
                if ("Banani".equals(draft.spMarket.getItemAtPosition(i))) draft.spMarket.setSelection(i);
            }
            ShadowLooper.idleMainLooper();
            return model.getSelectedMarket().getValue() != null && "Banani".equals(model.getSelectedMarket().getValue().getText());
        });
        assertEquals("Save Discard", draft.btnSave.getText() + " " + draft.btnDiscard.getText());
        // Idling after Save lets the work Save posts run before the saved list is opened.
        draft.btnSave.performClick();
        ShadowLooper.idleMainLooper();

        // The saved list's root view is its RecyclerView, hence the cast; rows waits for the draft
        // to appear and lays it out so row 0 can be clicked.
        RecyclerView drafts = rows((RecyclerView) AppDriver.open(home, R.id.dest_saved_prescription_list, null,
                PrescriptionSavedListFragment.class).requireView());
        drafts.getChildAt(0).performClick();
        await(() -> shown(home) instanceof PrescriptionManageFragment && shown(home).getView() != null);
        PrescriptionFormBindingBase form = DataBindingUtil.getBinding(shown(home).requireView());
        // Chambers load after the doctor, so both are awaited. The chamber selection is read only
        // after idling, and the market is awaited on its own since its selection can land later.
        await(() -> texts(form.getRoot()).contains("Dr. Karim Uddin") && form.spChamber.getCount() == 2);
        ShadowLooper.idleMainLooper();
        assertEquals("Gulshan Heart Care", form.spChamber.getSelectedItem());
        await(() -> "Banani".equals(form.spMarket.getSelectedItem()));
        submit(home, form);
        List<JsonObject> stored = AppDriver.records("prescription");
        // The newest record is the draft's. Market id 4 is the Banani entry added to the seed, and
        // its Guid equals the one the draft's first view model held, so the draft was submitted as
        // the same prescription.
        assertEquals(4, stored.get(stored.size() - 1).getAsJsonObject("Market").get("Id").getAsLong());
        assertEquals(model.getGuid(), stored.get(stored.size() - 1).get("Guid").getAsString());

        // a new form saved, then submitted, leaves no draft, nor did the submitted one
        PrescriptionFormBindingBase again = form(home, 1);
        // Saved and then submitted on the same form. Afterwards the saved list's LiveData must
        // become empty, and exactly one record must be added to the server's prescription table.
        again.btnSave.performClick();
        ShadowLooper.idleMainLooper();
        submit(home, again);
        LiveData<List<Prescription>> left = new ViewModelProvider(AppDriver.open(home, R.id.dest_saved_prescription_list, null,
                PrescriptionSavedListFragment.class)).get(PrescriptionSavedViewModel.class).getSavedPrescriptions();
        await(() -> left.getValue() != null && left.getValue().isEmpty());
        assertEquals(stored.size() + 1, AppDriver.records("prescription").size());
    }

    @Test
    public void anOwnPrescriptionIsEditedAndSubmittedWithItsStoredPhoto() throws Exception {
        // rep1's prescription of today, its photo kept on the server
        JsonObject seed = AppDriver.seed();
        // Gson parses this leniently, so unquoted keys and single-quoted strings are accepted.
        // CapturedAt is added separately as today's date at 09:30, so the record falls on today.
        JsonObject rx = JsonParser.parseString("{Id: 900, Doctor: {Id: 1}, Chamber: {Id: 1}, Market: {Id: 3},"
                + " Image: 'files/rx-900.jpg', Latitude: 23.79, Longitude: 90.41, CreatedBy: {Id: 2}, User: {Id: 2},"
                + " Status: 'PENDING', Active: true, DetailList: [{Id: 901, Product: {Id: 1}}]}").getAsJsonObject();
        rx.addProperty("CapturedAt", LocalDate.now() + " 09:30:00");
        JsonArray table = new JsonArray();
        table.add(rx);
        // Replaces the seed's prescription table with a one-record array holding it.
        seed.getAsJsonObject("Records").add("prescription", table);
        AppDriver.startServer(seed);
        HomeActivity home = AppDriver.home("rep1", "rep1pass");

        // The seeded table holds only prescription 900, so the first row opens it.
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_prescription_list, null, PrescriptionListFragment.class)
                .requireView().findViewById(R.id.recycler_view));
        list.getChildAt(0).performClick();
        await(() -> shown(home) instanceof PrescriptionDetailsFragment && shown(home).getView() != null);
        PrescriptionBinding details = DataBindingUtil.getBinding(shown(home).requireView());
        await(() -> details.manageButton.getVisibility() == View.VISIBLE);
        details.manageButton.performClick();
        await(() -> shown(home) instanceof PrescriptionManageFragment && shown(home).getView() != null);
        PrescriptionFormBindingBase form = DataBindingUtil.getBinding(shown(home).requireView());
        await(() -> texts(form.getRoot()).contains("Dr. Karim Uddin"));
        // its product unticked in the picker, which is then left with the back key: the product stays
        LiveData<?> options = new ViewModelProvider(shown(home)).get(PrescriptionCreateViewModel.class).getProductOptions();
        // The product options are awaited before the picker opens, so the picker has products to
        // list.
        await(() -> options.getValue() != null);
        AppDriver.tapDrawn(form.btnAddProduct);
        await(() -> shown(home).getChildFragmentManager().findFragmentByTag("product") != null);
        DialogFragment picker = (DialogFragment) shown(home).getChildFragmentManager().findFragmentByTag("product");
        // withText finds the row's text view, and the checkbox is looked up from its parent, the
        // row itself.
        View ticked = ((View) AppDriver.withText(rows(picker.requireView().findViewById(R.id.recycler_view)),
                "Cardiol 10mg Tab").getParent()).findViewById(R.id.checkbox);
        // Pressed marks the change as a finger's tap rather than a set state; tapShown then clicks
        // it.
        ticked.setPressed(true);
        AppDriver.tapShown(ticked);
        // The picker is left by the back key instead of its confirm button, so the untick is not
        // applied.
        picker.requireDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        // Clears earlier dialogs so dialogMessage reads the edit's result.
        ShadowDialog.reset();
        form.btnSubmit.performClick();
        assertEquals(home.getString(R.string.edit_successful), AppDriver.dialogMessage());
        // The stored detail list is compared as exact JSON: the same detail id 901 with product 1,
        // so the edit kept the original line rather than dropping it or adding a new one.
        assertEquals("[{\"Product\":{\"Id\":1},\"Id\":901}]", AppDriver.records("prescription").get(0).get("DetailList").toString());
    }

    @Test
    public void theMarketSummaryCountsTodaysPrescriptionsOfTheMarket() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        // Two prescriptions for doctor 1 today, which the summary must count.
        submitPrescription(home, 1);
        submitPrescription(home, 1);

        PrescriptionSummaryByMarketFragment summary = AppDriver.open(home, R.id.dest_prescription_summary, null,
                PrescriptionSummaryByMarketFragment.class);
        // The filter opens by a menu item handed to onOptionsItemSelected; the wait needs the
        // child fragment tagged filter and its view before the binding is read.
        summary.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        await(() -> summary.getChildFragmentManager().findFragmentByTag("filter") != null
                && summary.getChildFragmentManager().findFragmentByTag("filter").getView() != null);
        FilterFragmentBindingBase filter = DataBindingUtil.getBinding(
                summary.getChildFragmentManager().findFragmentByTag("filter").requireView());
        filter.statusLayout.spinner.setSelection(1); // pending
        ShadowLooper.idleMainLooper();
        filter.actionButtons.doneButton.performClick();
        // The rows are built into a plain container, not a RecyclerView, so its first child is the
        // first market's row.
        PrescriptionSummaryByMarketFragmentBindingBase rows = DataBindingUtil.getBinding(summary.requireView());
        await(() -> texts(rows.container).contains("Gulshan"));
        View market = rows.container.getChildAt(0);
        assertTrue(texts(market), ((TextView) market.findViewById(R.id.tv_name)).getText().toString().contains("Gulshan"));
        // Two, one for each submission at the start of this test.
        assertEquals(texts(market), "2", ((TextView) market.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void aFilterWhoseSummaryFailsToLoadNoLongerShowsThePreviousFiltersCounts() throws Exception {
        AppDriver.startServer();
        // Inserted straight into the server's store after start and before sign-in, marked
        // approved and active with today's PrescriptionDate, so the first summary already shows
        // Gulshan.
        JsonObject rx = JsonParser.parseString("{\"Market\": {\"Id\": 3}, \"User\": {\"Id\": 2}, \"CreatedBy\": {\"Id\": 2},"
                + " \"IsApproved\": true, \"Active\": true}").getAsJsonObject();
        rx.addProperty("PrescriptionDate", LocalDate.now().toString());
        StubServer.store().insert("prescription", rx);
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        PrescriptionSummaryByMarketFragmentBindingBase rows = DataBindingUtil.getBinding(AppDriver.open(home,
                R.id.dest_prescription_summary, null, PrescriptionSummaryByMarketFragment.class).requireView());
        await(() -> texts(rows.container).contains("Gulshan"));
        // the connection is lost before the next filter is applied
        StubServer.stop();
        FilterFragmentBindingBase filter = DataBindingUtil.getBinding(AppDriver.openFilter(home));
        filter.statusLayout.spinner.setSelection(1); // pending
        ShadowLooper.idleMainLooper();
        ShadowDialog.reset();
        filter.actionButtons.doneButton.performClick();
        // The dialog's message is not asserted; only the emptied container is.
        AppDriver.dialogMessage();
        ShadowLooper.idleMainLooper();
        // An empty string means the container holds no text at all, so the previous filter's
        // counts were removed rather than left in place.
        assertEquals("", texts(rows.container));
    }

    @Test
    public void theSummaryFilterOfAUserWhoseRoleHasNoMarketLevelListsEveryLevel() throws Exception {
        JsonObject seed = AppDriver.seed();
        // The second userRole in the seed loses its MarketLevel before the server starts.
        seed.getAsJsonObject("Records").getAsJsonArray("userRole").get(1).getAsJsonObject().remove("MarketLevel");
        AppDriver.startServer(seed);
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        PrescriptionSummaryByMarketFragment summary = AppDriver.open(home, R.id.dest_prescription_summary, null,
                PrescriptionSummaryByMarketFragment.class);
        summary.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        await(() -> summary.getChildFragmentManager().findFragmentByTag("filter") != null
                && summary.getChildFragmentManager().findFragmentByTag("filter").getView() != null);
        // Idles so the level spinner fills before its adapter is read.
        ShadowLooper.idleMainLooper();
        FilterFragmentBindingBase filter = DataBindingUtil.getBinding(
                summary.getChildFragmentManager().findFragmentByTag("filter").requireView());
        SpinnerAdapter levels = filter.levelLayout.spinner.getAdapter();
        // With no market level on the role, the level spinner's last entry is Territory, and a
        // Region label is shown.
        assertEquals("Territory", levels.getItem(levels.getCount() - 1));
        assertTrue(texts(filter.getRoot()), texts(filter.getRoot()).contains("Region:"));
    }

    @Test
    public void multipleCaptureSavesEveryNewPhotoAsItsOwnDraft() throws Exception {
        AppDriver.startServer();
        // Registered under the authority "media", which is the media store's, so the app's image
        // queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Gallery.paths is static, so it is cleared before this test fills it.
        Gallery.paths.clear();
        // old.jpg exists before the camera opens and must not become a draft.
        Gallery.paths.add(photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "old.jpg")));
        // A resolvable activity for the still-image camera action lets the app start that intent
        // under Robolectric.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), camera);
        HomeActivity home = AppDriver.home("rep1", "rep1pass");

        // the home grid's prescription item opens the camera at once
        Bundle type = new Bundle();
        type.putInt("TYPE", 1);
        // TYPE 1 on the option screen starts the camera straight away, so the next started
        // activity is that request.
        AppDriver.open(home, R.id.dest_prescription_option, type, PrescriptionOptionFragment.class);
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, request.getAction());
        // Four photos appear in the gallery while the camera is open, and RESULT_OK is delivered
        // afterwards with no data.
        for (int i = 1; i <= 4; i++) Gallery.paths.add(photo(new File(home.getExternalFilesDir(null), "rx" + i + ".jpg")));
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        RecyclerView list = (RecyclerView) AppDriver.open(home, R.id.dest_saved_prescription_list, null,
                PrescriptionSavedListFragment.class).requireView();
        // Waits for at least four drafts, then idles and checks there are exactly four, so old.jpg
        // did not add a fifth.
        await(() -> list.getAdapter().getItemCount() >= 4);
        ShadowLooper.idleMainLooper();
        assertEquals(4, list.getAdapter().getItemCount());
        // a photo's draft has no doctor yet: an institute is offered, not a chamber
        rows(list).getChildAt(0).performClick();
        await(() -> shown(home) instanceof PrescriptionManageFragment && shown(home).getView() != null);
        PrescriptionFormBindingBase draft = DataBindingUtil.getBinding(shown(home).requireView());
        ShadowLooper.idleMainLooper();
        assertTrue(draft.spInstitute.isShown());
        assertFalse(draft.spChamber.isShown());
    }
}
