/*
 * Robolectric tests open doctor, chamber and seen-Rx Fragments inside a HomeActivity, fill them,
 * and check what the StubServer store holds after submitting. They find widgets by walking the
 * view tree in layout order and reach private bindings, callbacks and view models through
 * ReflectionHelpers. Each test starts the server itself and sets home by logging in, and tearDown
 * stops the server. List destinations are opened with a Bundle holding an int under "TYPE".
 * Submits finish asynchronously, so results are polled with await, with ShadowLooper idled
 * wherever a click posts work to the main thread. The public static helpers are shared with other
 * tests.
 */
package com.dalveno.generic.ui.doctor;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.ChamberBinding;
import com.dalveno.generic.binding.DoctorBinding;
import com.dalveno.generic.binding.DoctorFormFragmentBindingBase;
import com.dalveno.generic.binding.ImageTextPairBindingBase;
import com.dalveno.generic.binding.ImageToggleBinding;
import com.dalveno.generic.binding.TitleSwitchBinding;
import com.dalveno.generic.binding.DoctorFragmentBindingBase;
import com.dalveno.generic.binding.SeenRxBindingBase;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.doctor.chamber.ChamberCreateFragment;
import com.dalveno.generic.ui.doctor.chamber.ChamberDetailsFragment;
import com.dalveno.generic.ui.doctor.chamber.ChamberListFragment;
import com.dalveno.generic.ui.doctor.chamber.UpdateLocationAndImageFragment;
import com.dalveno.generic.ui.seenRx.SeenRxAddFragment;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** Doctors and their chambers, each reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class DoctorJobsTest {

    /**
     * The logged-in shell of the running test; chamberForm reads it, so each test sets it before
     * calling that helper.
     */
    private HomeActivity home;

    @After
    public void tearDown() {
        // ends the test's home shell too, so its screens stop observing the database
        AppDriver.stopServer();
    }

    /**
     * Shortcut to the stub server's store, read by the lookups below.
     */
    public static Store server() {
        return StubServer.store();
    }

    /** The message of the dialog shown last. */
    public static String lastMessage() {
        // Null when no alert dialog has been shown yet; otherwise its CharSequence message is
        // turned into a String for equality checks.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The list's rows once they exist, laid out. */
    public static RecyclerView rows(Fragment screen) throws InterruptedException {
        // Finds the first RecyclerView under the screen's view, in pre-order.
        RecyclerView list = firstList(screen.requireView());
        // Returns only after the adapter holds at least one item; the list may fill after the
        // screen opens.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Laying the list out creates the row views that callers read with getChildAt and texts.
        AppDriver.layOut(list);
        return list;
    }

    /** A location fix through the screen's own callback, as the fused provider delivers it. */
    public static void fix(Fragment screen, double latitude, double longitude) {
        // Calls the screen's private onConnected with a null Bundle, as the connection step before
        // any fix arrives.
        ReflectionHelpers.callInstanceMethod(screen, "onConnected", ReflectionHelpers.ClassParameter.from(Bundle.class, null));
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The screen's private LocationCallback gets a result holding one "fused" location;
        // fix(form, 23.79, 90.41) delivers exactly those coordinates.
        LocationCallback callback = ReflectionHelpers.getField(screen, "locationCallback");
        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /** Answers the screen's gallery request with a real picture. */
    public static void pickFromGallery(Activity activity, boolean chooser) throws Exception {
        // When the screen first offers a chooser, the item at index 1 of the latest alert dialog
        // is clicked before the request is read.
        if (chooser) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The intent that the screen started for a result is passed back unchanged to
        // receiveResult, so the answer matches its request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Writes a 4x4 ARGB PNG to photo.png in the cache directory, replacing any earlier one, so
        // the screen receives a picture it can decode.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers with RESULT_OK and a file URI to the picture as the intent's data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Depth-first, pre-order search: the view itself is checked first, then each child subtree in
     * index order; null when none holds a RecyclerView.
     */
    public static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The text fields under the view, in layout order. */
    public static List<EditText> editTexts(View view) {
        // Collected in pre-order, so get(0) is the first field in the layout; the tests fill and
        // read fields by this index.
        List<EditText> out = new ArrayList<>();
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The server's chamber of that name of the doctor, or null. */
    public static JsonObject chamber(long doctorId, String name) {
        // Scans the doctor's ChamberList; entries without a Name are skipped, and the first whose
        // Name matches is returned.
        for (JsonElement chamber : server().get("doctor", doctorId).getAsJsonArray("ChamberList")) {
            if (chamber.getAsJsonObject().has("Name") && name.equals(chamber.getAsJsonObject().get("Name").getAsString())) {
                return chamber.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Same pre-order walk as editTexts, collecting Spinners, so index 0 is the first spinner in
     * the layout.
     */
    public static List<Spinner> spinners(View view) {
        List<Spinner> out = new ArrayList<>();
        if (view instanceof Spinner) out.add((Spinner) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(spinners(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Taps the row of that text in the parent's selection dialog of that tag, then Done. */
    public static void choose(Fragment parent, String tag, String text) throws InterruptedException {
        // The selection dialog is added to the parent's child fragment manager after the tap, so
        // the test waits for its tag.
        await(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = parent.getChildFragmentManager().findFragmentByTag(tag);
        RecyclerView list = rows(dialog);
        // Every row whose texts contain the text is clicked, so duplicate matches are all
        // selected.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) list.getChildAt(i).performClick();
        }
        // A row click may already close the dialog; Done, read from its private binding, is
        // clicked only while the dialog is still added.
        if (dialog.isAdded()) {
            ReflectionHelpers.<View>getField(ReflectionHelpers.getField(dialog, "binding"), "doneButton").performClick();
        }
        // Runs the work posted by the clicks, so the parent shows the choice when this returns.
        ShadowLooper.idleMainLooper();
    }

    /**
     * First stored doctor whose Name matches, or null, which lets tests check both creation and
     * absence.
     */
    public static JsonObject doctorNamed(String name) {
        for (JsonObject doctor : server().all("doctor")) {
            if (doctor.has("Name") && name.equals(doctor.get("Name").getAsString())) return doctor;
        }
        return null;
    }

    /**
     * Wraps the list mode in the "TYPE" argument that the list destinations are opened with.
     */
    public static Bundle type(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        return bundle;
    }

    @Test
    public void theSyncedDoctorsAreListed() throws Exception {
        AppDriver.startServer();
        home = AppDriver.home("rep1", "rep1pass");
        // The rep's list of TYPE 0 must hold the synced doctor; the joined row texts are the
        // failure message.
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_doctor_list, type(0), DoctorListFragment.class));
        String rows = texts(list);
        assertTrue(rows, rows.contains("Dr. Karim Uddin"));
    }

    @Test
    public void aRepCreatesADoctorAndEditsIt() throws Exception {
        AppDriver.startServer();
        home = AppDriver.home("rep1", "rep1pass");
        DoctorManageFragment form = AppDriver.open(home, R.id.dest_doctor_manage, null, DoctorManageFragment.class);
        // The first six fields in layout order take the values below, in the same order.
        List<EditText> fields = editTexts(form.requireView());
        String[] values = {"Dr. New", "House 5, Gulshan", "Dhaka", "Gulshan", "Ward 19", "Dhaka Division"};
        for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
        DoctorFormFragmentBindingBase binding = ReflectionHelpers.getField(form, "binding");
        // Waits until the chamber-type spinner offers more than one entry, so index 1 exists when
        // it is selected.
        await(() -> binding.spChamberType.getCount() > 1);
        binding.spChamberType.setSelection(1);
        // A location fix is delivered before submitting, through the form's own callback.
        fix(form, 23.79, 90.41);
        AppDriver.tapDrawn(binding.layoutDegree.imageView);
        choose(form, "degree", "MBBS");
        AppDriver.tapDrawn(binding.layoutDesignation.imageView);
        choose(form, "doctor_designation", "Professor");
        // two markets with their category, picked in the market dialog
        Fragment markets = form.getChildFragmentManager().findFragmentById(R.id.market_fragment_container);
        TitleSwitchBinding marketList = ReflectionHelpers.getField(markets, "binding");
        // Each round opens the market dialog, selects the market and then category "A" in its
        // spinners, and confirms with btnSelect.
        for (String market : new String[] {"Gulshan", "Banani"}) {
            AppDriver.tapDrawn(marketList.titleList.imageView);
            await(() -> markets.getChildFragmentManager().findFragmentByTag("market_dialog") != null);
            Fragment dialog = markets.getChildFragmentManager().findFragmentByTag("market_dialog");
            // select is retried inside await because the dialog's spinner items arrive after it
            // opens.
            await(() -> select(dialog.requireView(), market));
            // Idling lets the selection listener run, which the category step depends on.
            ShadowLooper.idleMainLooper();
            await(() -> select(dialog.requireView(), "A"));
            ShadowLooper.idleMainLooper();
            ReflectionHelpers.<View>getField(ReflectionHelpers.getField(dialog, "binding"), "btnSelect").performClick();
            ShadowLooper.idleMainLooper();
        }
        // the doctor segment's sub-segment
        Fragment segments = form.getChildFragmentManager().findFragmentById(R.id.segment_sub_segment_fragment_container);
        // The sub-segment spinner fills after the segments load, so the test waits until it has
        // more than one entry before choosing index 1.
        await(() -> spinners(segments.requireView()).size() > 0 && spinners(segments.requireView()).get(0).getCount() > 1);
        spinners(segments.requireView()).get(0).setSelection(1);
        ShadowLooper.idleMainLooper();
        // the Profile photo is required: no doctor is saved without it
        await(() -> binding.llImages.getChildCount() > 0);
        // The first submit has no photo, so the dialog names the missing image and no doctor is
        // stored.
        binding.btnSubmit.performClick();
        assertEquals("Please select an image: Profile", lastMessage());
        assertNull(doctorNamed("Dr. New"));
        // The first image row is the Profile one; its ivSecond opens the chooser answered by
        // pickFromGallery.
        AppDriver.tapDrawn(DataBindingUtil.<ImageToggleBinding>getBinding(binding.llImages.getChildAt(0)).ivSecond);
        pickFromGallery(home, true);
        ShadowLooper.idleMainLooper();
        binding.btnSubmit.performClick();
        // The second submit, with the photo, stores the doctor under the typed name.
        await(() -> doctorNamed("Dr. New") != null);
        JsonObject created = doctorNamed("Dr. New");
        // The stored JSON is the failure message, so a missing market list shows what was stored.
        assertTrue(created.toString(), created.has("DoctorMarketList"));
        // the synced degree and designation, as the server knows them
        assertEquals(1, created.getAsJsonArray("DoctorDegreeList").get(0).getAsJsonObject()
                .getAsJsonObject("Degree").get("Id").getAsLong());
        // Degree and designation were chosen by name but are stored by id; both are expected to be
        // 1.
        assertEquals(1, created.getAsJsonObject("DoctorDesignation").get("Id").getAsLong());
        // the doctors' segment offers its own sub-segment
        assertEquals("Private practice", created.getAsJsonArray("DoctorSubSegmentList").get(0).getAsJsonObject()
                .getAsJsonObject("SubSegment").get("Name").getAsString());
        // waiting for approval, and opened for editing from its details
        RecyclerView pending = rows(AppDriver.open(home, R.id.dest_doctor_list, type(4), DoctorListFragment.class));
        // The new doctor is expected to be the list's only or first row, which the click below
        // opens.
        assertTrue(texts(pending), texts(pending).contains("Dr. New"));
        pending.getChildAt(0).performClick();
        // Details load after navigation, so the test waits until the shown fragment is
        // DoctorDetailsFragment with the name drawn.
        await(() -> shown(home) instanceof DoctorDetailsFragment && texts(shown(home).requireView()).contains("Dr. New"));
        // the degree sent by its id is answered with its name
        assertTrue(texts(shown(home).requireView()), texts(shown(home).requireView()).contains("MBBS"));
        // The details' submit button leads to the edit form, a new DoctorManageFragment.
        ReflectionHelpers.<DoctorFragmentBindingBase>getField(shown(home), "binding").submitButton.performClick();
        // Waits for a form other than the create form whose first field already holds the fetched
        // name; contentEquals compares the Editable's text.
        await(() -> shown(home) instanceof DoctorManageFragment && shown(home) != form
                && "Dr. New".contentEquals(editTexts(shown(home).requireView()).get(0).getText()));
        DoctorManageFragment edit = (DoctorManageFragment) shown(home);
        // the doctor fetched on opening is shown before the user types
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // with its sub-segment, restored once the segments load
        DoctorEditViewModel model = ReflectionHelpers.getField(edit, "doctorViewModel");
        // Waits until the view model's first sub-segment carries an assignee id, which the test
        // takes as the doctor's saved sub-segment being restored.
        await(() -> model.getSubSegments().getValue() != null && !model.getSubSegments().getValue().isEmpty()
                && model.getSubSegments().getValue().get(0) != null
                && model.getSubSegments().getValue().get(0).getAssigneeId() != null);
        // Runs the posted restore work before the name is overwritten.
        ShadowLooper.idleMainLooper();
        // The first field is renamed; the new name later locates the updated record.
        editTexts(edit.requireView()).get(0).setText("Dr. Newly Named");
        // the required Profile photo is picked anew
        DoctorFormFragmentBindingBase editBinding = ReflectionHelpers.getField(edit, "binding");
        // The edit form also needs a Profile photo, picked again through the same chooser.
        AppDriver.tapDrawn(DataBindingUtil.<ImageToggleBinding>getBinding(editBinding.llImages.getChildAt(0)).ivSecond);
        pickFromGallery(home, true);
        ShadowLooper.idleMainLooper();
        // Gulshan, removed through its drawn remove icon and OK, leaves the form
        await(() -> marketRows(edit).getChildCount() == 2);
        // Row 0 is Gulshan; its remove icon asks for confirmation, answered with the positive
        // button.
        AppDriver.tapDrawn(DataBindingUtil.<ImageTextPairBindingBase>getBinding(marketRows(edit).getChildAt(0)).removeButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Each market row reads as name with code, newline, category, newline; only Banani
        // remains.
        assertEquals("Banani (T-BAN)\nA\n", texts(marketRows(edit)));
        // The container object is kept so a later check can tell when the form has been redrawn.
        ViewGroup rowsBefore = marketRows(edit);
        editBinding.btnSubmit.performClick();
        await(() -> doctorNamed("Dr. Newly Named") != null);
        // and replaces the one the doctor has; Banani alone is stored, and the form redrawn from the answer shows it
        assertEquals(1, doctorNamed("Dr. Newly Named").getAsJsonArray("DoctorImageList").size());
        JsonArray kept = doctorNamed("Dr. Newly Named").getAsJsonArray("DoctorMarketList");
        assertEquals(kept.toString(), 1, kept.size());
        // Only Banani's market, expected as id 4, remains stored.
        assertEquals(kept.toString(), 4, kept.get(0).getAsJsonObject().getAsJsonObject("Market").get("Id").getAsLong());
        // The redraw from the server's answer gives a new container object, which must still show
        // Banani alone.
        await(() -> marketRows(edit) != rowsBefore && "Banani (T-BAN)\nA\n".equals(texts(marketRows(edit))));

        // the manager's pending doctors of the Area Dhaka North hold the edited doctor
        HomeActivity manager = AppDriver.home("manager", "manager1");
        // The manager's own session opens the TYPE 0 list before filtering.
        RecyclerView doctors = rows(AppDriver.open(manager, R.id.dest_doctor_list, type(0), DoctorListFragment.class));
        // The filter menu item opens a dialog under the tag "filter" in the shown fragment.
        shadowOf(manager).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        Fragment filterDialog = shown(manager).getChildFragmentManager().findFragmentByTag("filter");
        DoctorBinding filter = ReflectionHelpers.getField(filterDialog, "binding");
        // The status spinner is set to index 1 and the area to Dhaka North before Done applies the
        // filter.
        filter.filterStatusBinding.spinner.setSelection(1);
        await(() -> select(filterDialog.requireView(), "Dhaka North"));
        ShadowLooper.idleMainLooper();
        filter.filterDateBinding.doneButton.performClick();
        // The list refreshes after filtering, so it is laid out again on every poll before its
        // texts are read.
        await(() -> {
            AppDriver.layOut(doctors);
            return texts(doctors).contains("Dr. Newly Named");
        });
    }

    /** The rows of the doctor form's market list. */
    static ViewGroup marketRows(Fragment form) {
        // The market list lives in a child fragment; the rows sit in its binding's
        // titleList.container.
        Fragment markets = form.getChildFragmentManager().findFragmentById(R.id.market_fragment_container);
        return ReflectionHelpers.<TitleSwitchBinding>getField(markets, "binding").titleList.container;
    }

    /** Selects the item of that text in the first spinner under the view that offers it. */
    public static boolean select(View view, String item) {
        // Spinners are tried in pre-order; equals against the item object matches only String
        // items equal to the text.
        for (Spinner spinner : spinners(view)) {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (item.equals(spinner.getItemAtPosition(i))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
        }
        // False when no spinner offers the item yet, so a caller inside await keeps polling.
        return false;
    }

    @Test
    public void aManagerApprovesAPendingDoctorFromItsDetails() throws Exception {
        AppDriver.startServer();
        // Inserts a doctor created by user 2 in market 3, marked Active and with no Status,
        // straight into the store.
        long id = server().insert("doctor", JsonParser.parseString("{\"Code\":\"D-9\",\"Name\":\"Dr. Pending\","
                + "\"DoctorMarketList\":[{\"Market\":{\"Id\":3}}],\"CreatedBy\":{\"Id\":2},\"Active\":true}").getAsJsonObject());
        home = AppDriver.home("manager", "manager1");
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_doctor_list, type(4), DoctorListFragment.class));
        // The manager's TYPE 4 list must hold exactly this one doctor.
        assertEquals(texts(list), 1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        await(() -> shown(home) instanceof DoctorDetailsFragment
                && texts(shown(home).requireView()).contains("Dr. Pending"));
        DoctorFragmentBindingBase binding = ReflectionHelpers.getField(shown(home), "binding");
        // A pending doctor's details show the submit button as "Edit"; approval goes through the
        // toolbar button instead.
        assertEquals("Edit", binding.submitButton.getText().toString());
        binding.toolbar.approveButton.performClick();
        // Approval is checked through Store.status on the stored record.
        await(() -> "APPROVED".equals(Store.status(server().get("doctor", id))));
    }

    @Test
    public void theDoctorPickerHandsTheTappedDoctorToTheForm() throws Exception {
        AppDriver.startServer();
        home = AppDriver.home("rep1", "rep1pass");
        // The seen-Rx form, opened with TYPE 3, owns the doctor picker as a child dialog tagged
        // "doctor".
        SeenRxAddFragment form = AppDriver.open(home, R.id.dest_seen_rx_add, type(3), SeenRxAddFragment.class);
        AppDriver.tapDrawn(ReflectionHelpers.<SeenRxBindingBase>getField(form, "binding").selectDoctorButton);
        await(() -> form.getChildFragmentManager().findFragmentByTag("doctor") != null);
        DoctorListDialogFragment picker = (DoctorListDialogFragment) form.getChildFragmentManager().findFragmentByTag("doctor");
        // The picker shows its list in a child fragment of its own, which must exist before its
        // rows are read.
        await(() -> picker.getChildFragmentManager().getFragments().size() > 0);
        RecyclerView list = rows(picker.getChildFragmentManager().getFragments().get(0));
        list.getChildAt(0).performClick();
        // The first row is expected to be Dr. Karim Uddin, whose name the form then shows.
        await(() -> texts(form.requireView()).contains("Dr. Karim Uddin"));
    }

    /** From the doctor list through the doctor's details to its chamber list. */
    static RecyclerView chambersOfTheFirstDoctor(HomeActivity home) throws InterruptedException {
        RecyclerView doctors = rows(AppDriver.open(home, R.id.dest_doctor_list, type(0), DoctorListFragment.class));
        // The first doctor's details are opened; tapping the binding's emailText view leads to its
        // chamber list.
        doctors.getChildAt(0).performClick();
        await(() -> shown(home) instanceof DoctorDetailsFragment);
        AppDriver.tapDrawn(ReflectionHelpers.<DoctorFragmentBindingBase>getField(shown(home), "binding").emailText);
        // Waits until the chamber list both is shown and has its view, since rows needs
        // requireView.
        await(() -> shown(home) instanceof ChamberListFragment && shown(home).getView() != null);
        return rows(shown(home));
    }

    @Test
    public void aDoctorsChambersAreListedAndOneOpens() throws Exception {
        AppDriver.startServer();
        home = AppDriver.home("rep1", "rep1pass");
        RecyclerView chambers = chambersOfTheFirstDoctor(home);
        assertTrue(texts(chambers), texts(chambers).contains("Gulshan Heart Care"));
        // The first chamber row opens its details, which offer the location-and-image update.
        chambers.getChildAt(0).performClick();
        await(() -> shown(home) instanceof ChamberDetailsFragment && shown(home).getView() != null);
        String details = texts(shown(home).requireView());
        assertTrue(details, details.contains("Update location and image"));
    }

    @Test
    public void aChambersLocationAndPhotoAreUpdated() throws Exception {
        AppDriver.startServer();
        home = AppDriver.home("rep1", "rep1pass");
        chambersOfTheFirstDoctor(home).getChildAt(0).performClick();
        await(() -> shown(home) instanceof ChamberDetailsFragment && shown(home).getView() != null);
        // withText finds the view showing that text, and the click opens the update form.
        AppDriver.withText(shown(home).requireView(), "Update location and image").performClick();
        await(() -> shown(home) instanceof UpdateLocationAndImageFragment && shown(home).getView() != null);
        Fragment form = shown(home);
        // The new fix is delivered before the photo, and the check below waits for this latitude.
        fix(form, 23.80, 90.43);
        // Reaches ivThird through the form's private binding and its imageLayout.
        AppDriver.tapDrawn(ReflectionHelpers.<View>getField(ReflectionHelpers.getField(ReflectionHelpers.getField(form, "binding"),
                "imageLayout"), "ivThird"));
        // This form starts the picture request without a chooser, so pickFromGallery skips the
        // dialog click.
        pickFromGallery(home, false);
        ShadowLooper.idleMainLooper();
        form.requireView().findViewById(R.id.btn_submit).performClick();
        // Waits until the stored chamber's Latitude equals the value sent, then checks that an
        // Image was saved too.
        await(() -> chamber(1L, "Gulshan Heart Care").get("Latitude").getAsDouble() == 23.80);
        assertTrue(chamber(1L, "Gulshan Heart Care").has("Image"));
    }

    /** The chamber form reached from the first doctor's chamber list, filled with a photo and the fix. */
    ChamberBinding chamberForm(String name, double latitude, double longitude) throws Exception {
        // Needs home set beforehand; the returned list is not needed, only the navigation.
        chambersOfTheFirstDoctor(home);
        // The add action is sent straight to the chamber list fragment's onOptionsItemSelected.
        shown(home).onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        await(() -> shown(home) instanceof ChamberCreateFragment && shown(home).getView() != null);
        Fragment form = shown(home);
        // The first field in layout order takes the chamber name.
        editTexts(form.requireView()).get(0).setText(name);
        ChamberBinding binding = ReflectionHelpers.getField(form, "binding");
        // Waits for chamber types to load, so index 1 exists when it is selected.
        await(() -> binding.chamberTypeLayout.spinner.getCount() > 1);
        binding.chamberTypeLayout.spinner.setSelection(1);
        // The photo goes through the chooser here, unlike the update form.
        AppDriver.tapDrawn(binding.imageLayout.ivThird);
        pickFromGallery(home, true);
        // The fix comes after the photo so that both are set before the caller submits.
        fix(form, latitude, longitude);
        // Runs posted work, so the binding returned is ready to submit.
        ShadowLooper.idleMainLooper();
        return binding;
    }

    @Test
    public void aChamberWithAGalleryPhotoIsAdded() throws Exception {
        AppDriver.startServer();
        home = AppDriver.home("rep1", "rep1pass");
        // Submits the filled form; the chamber then appears on the first doctor, id 1.
        chamberForm("Uttara Clinic", 23.87, 90.40).submitButton.performClick();
        await(() -> chamber(1L, "Uttara Clinic") != null);
        JsonObject chamber = chamber(1L, "Uttara Clinic");
        // The stored latitude must equal 23.87 within 1e-9, and the record must hold both a
        // ChamberType and an Image.
        assertEquals(23.87, chamber.get("Latitude").getAsDouble(), 1e-9);
        assertTrue(chamber.toString(), chamber.has("ChamberType") && chamber.has("Image"));
    }
}
