/*
 * Records chemist and site visits through the visit form under Robolectric, then checks what
 * StubServer stored in its visit records as well as the report lists, the details screen, an edit
 * and a manager's approval. visitForm is the shared entry point: it opens the form, feeds a GPS
 * fix through the fragment's own location callback, waits for the single visit type to be chosen
 * and starts the visit. recordChemistVisit and recordSiteVisit build on it, and fieldValues
 * flattens a stored visit's fields into one string for matching. Each test starts the server
 * itself and tearDown stops it.
 */
package com.dalveno.generic.ui.visit;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static com.dalveno.generic.ui.order.OrderJobsTest.openChemist;
import static com.dalveno.generic.ui.order.OrderJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.ImageToggleBinding;
import com.dalveno.generic.binding.VisitBinding;
import com.dalveno.generic.binding.VisitManageFragmentBindingBase;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Chemist and site visits: record and edit, lists, details and approval. */
@RunWith(RobolectricTestRunner.class)
public class VisitJobsTest {

    @After
    public void tearDown() {
        // Stops the server each test started, even after a failed assertion.
        AppDriver.stopServer();
    }

    /**
     * Reads the store afresh on each call, so the awaits below poll the latest stored visits.
     */
    static List<JsonObject> visits() {
        return StubServer.store().all("visit");
    }

    /**
     * The bundle keys the visit screens read; in this file visit_for 1 opens chemist visits and 2
     * site visits.
     */
    static Bundle visitFor(int type, int visitFor) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putInt("visit_for", visitFor);
        return bundle;
    }

    /** The visit form a menu opens, its fix fed through its own callback and its visit started. */
    static VisitManageFragmentBindingBase visitForm(HomeActivity home, Bundle args) throws Exception {
        VisitManageFragment form = AppDriver.open(home, R.id.dest_visit_manage, args, VisitManageFragment.class);
        // onConnected is called by hand and the fix goes straight into the fragment's
        // locationCallback field, so the test needs no location provider.
        form.onConnected(null);
        Location fix = new Location("gps");
        fix.setLatitude(23.79);
        // This first fix is what the rotation test later expects as the visit's check-in latitude.
        fix.setLongitude(90.41);
        LocationCallback callback = ReflectionHelpers.getField(form, "locationCallback");
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        VisitManageFragmentBindingBase binding = ReflectionHelpers.getField(form, "binding");
        // the one visit type for this kind of visit is chosen for the user, and its fields shown
        Spinner types = binding.footerInclude.spinner;
        // The wait needs two spinner entries, position 1 selected and a listener attached before
        // the selection can be reported to it.
        await(() -> types.getCount() == 2 && types.getSelectedItemPosition() == 1 && types.getOnItemSelectedListener() != null);
        // a device tells the listener of the selection once it is laid out; Robolectric did so at once
        types.getOnItemSelectedListener().onItemSelected(types, null, 1, 1);
        // The visit type's fields are added to buttonLayout only after the selection is handled.
        await(() -> binding.buttonLayout.getChildCount() > 0);
        // fileLayoutButton is the Start button; it is tapped only once the fields exist.
        AppDriver.tapDrawn(binding.fileLayoutButton);
        // Idling lets the start run before the button's visibility is checked.
        ShadowLooper.idleMainLooper();
        // the visit runs: Start is no longer offered, so a second tap cannot restart its timer
        assertFalse(binding.fileLayoutButton.isShown());
        return binding;
    }

    /** A chemist visit with its order value and a photo picked from the gallery. */
    static void recordChemistVisit(HomeActivity home) throws Exception {
        // Opening the chemist first puts its details under the form, which is where a back press
        // later lands.
        openChemist(home);
        Bundle chemist = visitFor(1, 1);
        chemist.putLong("CHEMIST_ID", 1);
        VisitManageFragmentBindingBase form = visitForm(home, chemist);
        assertEquals("Chemist visit", form.footerInclude.spinner.getSelectedItem());
        // A chemist visit keeps the photo section hidden; its photo is asked for through the field
        // rows instead.
        assertEquals(View.GONE, form.photoInclude.getRoot().getVisibility());
        EditText orderValue = AppDriver.first(form.buttonLayout.getChildAt(0), EditText.class);
        // the field shows its name as the hint, not as a value
        assertEquals("", orderValue.getText().toString());
        orderValue.setText("1500");
        // the required photo is still missing: nothing is sent
        AppDriver.tapShown(form.button);
        // The toast names the missing field, and the store stays empty.
        assertEquals("Please set Shop photo", ShadowToast.getTextOfLatestToast());
        assertTrue(visits().isEmpty());

        // Tapping the second row's image toggle starts the gallery request whose result is fed
        // back below.
        AppDriver.tapDrawn(((ImageToggleBinding) DataBindingUtil.getBinding(form.buttonLayout.getChildAt(1))).ivThird);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 JPEG written to the cache directory serves as the picked file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The request the tap started is answered with RESULT_OK and the file's URI, as a gallery
        // would return it.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        AppDriver.tapShown(form.button);
        // With the photo in place the visit is sent and exactly one record is stored.
        await(() -> visits().size() == 1);
    }

    /** The form heads with the site's card, each label with its own value, and no chemist card. */
    static void assertSiteHeader(VisitManageFragmentBindingBase form) throws InterruptedException {
        await(() -> texts(form.getRoot()).contains("Address: Road 5, Gulshan\n") && texts(form.getRoot()).contains("Code: S-001\n"));
        // The chemist card sits in the toolbar include, so its being gone shows a site visit heads
        // with the site's card alone.
        assertEquals(View.GONE, form.toolbarInclude.getRoot().getVisibility());
    }

    /** A site visit with the persons met, from the site menu. */
    static void recordSiteVisit(HomeActivity home) throws Exception {
        Bundle site = visitFor(1, 2);
        site.putLong("site_id", 1);
        VisitManageFragmentBindingBase form = visitForm(home, site);
        assertEquals("Site visit", form.footerInclude.spinner.getSelectedItem());
        assertSiteHeader(form);
        // The first field row is Persons met; 3 is the count saved.
        AppDriver.first(form.buttonLayout.getChildAt(0), EditText.class).setText("3");
        // Counting first keeps the wait right when a chemist visit is already stored.
        int before = visits().size();
        AppDriver.tapShown(form.button);
        await(() -> visits().size() == before + 1);
    }

    static String fieldValues(JsonObject visit) {
        StringBuilder out = new StringBuilder();
        // Each field becomes DataType=Value followed by a space, e.g. a double of 1500 and an
        // image of 7 give "DOUBLE=1500 IMAGE=7" once the trailing space is trimmed.
        for (JsonElement field : visit.getAsJsonArray("FieldList")) {
            JsonObject f = field.getAsJsonObject();
            out.append(f.getAsJsonObject("Field").get("DataType").getAsString()).append('=')
                    .append(f.get("Value").getAsString()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void aChemistVisitIsRecordedWithItsFieldsAndItsUploadedPhoto() throws Exception {
        AppDriver.startServer();
        recordChemistVisit(AppDriver.home("rep1", "rep1pass"));
        JsonObject visit = visits().get(0);
        assertEquals(1, visit.getAsJsonObject("Chemist").get("Id").getAsLong());
        assertEquals(1, visit.getAsJsonObject("VisitType").get("Id").getAsLong());
        // IMAGE followed by digits shows the photo was uploaded and the field keeps a numeric id
        // rather than the file.
        assertTrue(fieldValues(visit), fieldValues(visit).matches("DOUBLE=1500 IMAGE=\\d+"));
    }

    @Test
    public void aSiteVisitIsRecordedThenEditedInPlaceFromItsDetails() throws Exception {
        JsonObject seed = AppDriver.seed();
        // Marks the first field of the seed's second visit type as required before the server
        // starts; the edit below relies on it to refuse a blank Persons met.
        seed.getAsJsonObject("Records").getAsJsonArray("visitType").get(1).getAsJsonObject()
                .getAsJsonArray("FieldList").get(0).getAsJsonObject().addProperty("Required", true);
        AppDriver.startServer(seed);
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        recordSiteVisit(home);
        assertEquals(1, visits().get(0).getAsJsonObject("Site").get("Id").getAsLong());

        // the Report menu's site visits, the row, then the details' edit button
        rows(AppDriver.open(home, R.id.dest_visit_list, visitFor(2, 2), VisitListFragment.class), 1).getChildAt(0).performClick();
        await(() -> shown(home) instanceof VisitDetailsFragment && texts(shown(home).requireView()).contains("Persons met"));
        // the times the start and stop positions came in
        String details = texts(shown(home).requireView());
        String today = DateUtils.formatCalendar(Calendar.getInstance());
        // The check-in and check-out times both carry today's date, formatted as the details
        // screen shows it.
        assertTrue(details, details.contains("Check-in time: " + today) && details.contains("Check-out time: " + today));
        Button edit = ((VisitBinding) ReflectionHelpers.getField(shown(home), "binding")).actionButton;
        assertEquals("Edit", edit.getText().toString());
        edit.performClick();
        await(() -> shown(home) instanceof VisitManageFragment);
        VisitManageFragmentBindingBase form = ReflectionHelpers.getField(shown(home), "binding");
        assertSiteHeader(form);
        // The edit form loads the saved value 3 into its single field before it is changed.
        await(() -> form.buttonLayout.getChildCount() == 1
                && "3".equals(AppDriver.first(form.buttonLayout, EditText.class).getText().toString()));
        // the required persons met, cleared, are not saved as blank
        AppDriver.first(form.buttonLayout, EditText.class).setText("");
        AppDriver.tapShown(form.button);
        // The cleared required field is refused with a toast instead of being saved blank.
        assertEquals("Please set Persons met", ShadowToast.getTextOfLatestToast());
        AppDriver.first(form.buttonLayout, EditText.class).setText("5");
        AppDriver.tapShown(form.button);
        await(() -> fieldValues(visits().get(0)).equals("LONG=5"));
        // The edit rewrote the same record in place: still one visit, now with LONG=5.
        assertEquals(1, visits().size());
    }

    @Test
    public void aStartedVisitKeepsItsCheckInAndItsTimeWhenTheScreenTurns() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        Bundle site = visitFor(1, 2);
        site.putLong("site_id", 1);
        visitForm(home, site);
        // Ninety seconds pass on the main looper while the visit runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        // the rep walks on before the screen turns
        AppDriver.feedLocation(shown(home), 23.80, 90.42);
        // turn() recreates the activity, so the binding is read from the fragment shown
        // afterwards.
        VisitManageFragmentBindingBase form = ReflectionHelpers.getField(shown(AppDriver.turn()), "binding");
        await(() -> form.buttonLayout.getChildCount() > 0);
        AppDriver.first(form.buttonLayout.getChildAt(0), EditText.class).setText("3");
        AppDriver.tapShown(form.button);
        await(() -> visits().size() == 1);
        // The check-in keeps the first fix, 23.79, not the later 23.80 sent before the turn.
        assertEquals(23.79, visits().get(0).get("CheckInLatitude").getAsDouble(), 1e-9);
        // A duration of at least 90 seconds shows the timer survived the recreation.
        assertTrue(visits().get(0).toString(), visits().get(0).get("Duration").getAsInt() >= 90);
    }

    @Test
    public void chemistAndSiteVisitsAreListedApartAndTheManagerApprovesOne() throws Exception {
        AppDriver.startServer();
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        recordChemistVisit(rep);
        rep.onBackPressed();
        // Back from the chemist visit form lands on the chemist details that openChemist showed.
        await(() -> shown(rep) instanceof com.dalveno.generic.ui.chemist.ChemistDetailsFragment);
        recordSiteVisit(rep);
        String chemistVisits = texts(rows(AppDriver.open(rep, R.id.dest_visit_list, visitFor(2, 1), VisitListFragment.class), 1));
        // visit_for 1 lists only chemist visits, so the site visit's City Hospital is absent.
        assertTrue(chemistVisits, chemistVisits.contains("Green Pharmacy") && !chemistVisits.contains("City Hospital"));
        rep.onBackPressed();
        // Waiting for the list to leave keeps the next open from stacking on top of it.
        await(() -> !(shown(rep) instanceof VisitListFragment));
        String siteVisits = texts(rows(AppDriver.open(rep, R.id.dest_visit_list, visitFor(2, 2), VisitListFragment.class), 1));
        assertTrue(siteVisits, siteVisits.contains("City Hospital") && !siteVisits.contains("Green Pharmacy"));

        HomeActivity manager = AppDriver.home("manager", "manager1");
        // The manager's list of chemist visits; its first row is the visit just recorded.
        rows(AppDriver.open(manager, R.id.dest_visit_list, visitFor(4, 1), VisitListFragment.class), 1).getChildAt(0).performClick();
        await(() -> shown(manager) instanceof VisitDetailsFragment && texts(shown(manager).requireView()).contains("Shop photo"));
        // the photo shows as an image, not as its file id
        String details = texts(shown(manager).requireView());
        // With DOTALL the pattern matches only if the label is followed by a line of digits alone,
        // which would mean the file id was printed.
        assertTrue(details, !details.matches("(?s).*Shop photo\\s*\\n\\d+\\n.*"));
        ((VisitBinding) ReflectionHelpers.getField(shown(manager), "binding")).aBinding.approveButton.performClick();
        // Store.status reads the recorded visit's status, which becomes APPROVED after the
        // manager's tap.
        await(() -> "APPROVED".equals(stubserver.Store.status(visits().get(0))));
    }
}
