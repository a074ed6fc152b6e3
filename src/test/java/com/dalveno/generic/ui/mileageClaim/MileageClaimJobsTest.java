/*
 * Robolectric test of mileage claims against StubServer: a representative submits two claims with
 * meter photos, a manager approves them one at a time, and the lists and the monthly summary are
 * checked afterwards. claim fills the add form through its binding and child positions and feeds a
 * generated JPEG in as a gallery result. rows opens a list fragment by TYPE and returns its text
 * once the server has answered, and approveFirst opens the top row of the shown list and approves
 * it. Each fragment's binding is read by reflection from its binding field.
 */
package com.dalveno.generic.ui.mileageClaim;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.MileageClaimBindingBase;
import com.dalveno.generic.binding.MileageClaimDetailBindingBase;
import com.dalveno.generic.binding.PageContainerBinding;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimJobsTest;
import com.dalveno.seliconPlus.rangs.R;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import stubserver.StubServer;

/** Mileage claims: the form, the lists, details and approval. */
@RunWith(RobolectricTestRunner.class)
public class MileageClaimJobsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void twoClaimsWithAMeterPhotoAreSentListedApprovedOnceAndCounted() throws Exception {
        AppDriver.startServer();
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        claim(rep, "12", "10450");
        claim(rep, "30", "10480");
        // each claim names the meter photo it uploaded
        for (JsonObject c : StubServer.store().all("mileageClaim")) {
            // MeterImage holds the id of an uploaded file record; get returns null when no such
            // file was stored.
            assertNotNull(c.toString(), StubServer.store().get("file", c.get("MeterImage").getAsLong()));
        }
        String own = rows(rep, 2);
        // texts joins each row's texts with newlines, in order: transport, km, market, status.
        assertTrue(own, own.contains("Bus\n12\nBanani\nPending") && own.contains("Bus\n30\nBanani\nPending"));

        HomeActivity manager = AppDriver.home("manager", "manager1");
        String pending = rows(manager, 5);
        // the filter opens on the list's own (waiting for approval, this month), and Done unchanged keeps the rows
        shadowOf(manager).clickMenuItem(R.id.action_filter);
        await(() -> shown(manager).getChildFragmentManager().findFragmentByTag("filter") != null
                && shown(manager).getChildFragmentManager().findFragmentByTag("filter").getView() != null);
        // The filter's binding is read by reflection because the dialog exposes no accessor for
        // it.
        PageContainerBinding filter = ReflectionHelpers.getField(shown(manager).getChildFragmentManager().findFragmentByTag("filter"), "binding");
        Calendar now = Calendar.getInstance();
        assertEquals("Waiting for approval", filter.layoutStatus.spinner.getSelectedItem());
        // The spinner's month is matched against the locale's month names, indexed by the
        // zero-based Calendar.MONTH.
        assertEquals(new DateFormatSymbols().getMonths()[now.get(Calendar.MONTH)], filter.layoutDate.firstSection.spinner.getSelectedItem());
        // the twelve months, with no blank thirteenth
        assertEquals(12, filter.layoutDate.firstSection.spinner.getCount());
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), filter.layoutDate.secondSection.spinner.getSelectedItem());
        filter.layoutButtons.btnApply.performClick();
        AppDriver.awaitAnswer();
        // Applying the unchanged filter must reproduce the pending rows exactly, character for
        // character.
        assertEquals(pending, texts(shown(manager).requireView().findViewById(R.id.ll_data)));
        approveFirst(manager);
        // the pending list opened again from its menu item shows the other claim once
        String again = rows(manager, 5);
        // Counts the occurrences of Pending: "a\nPending\n" splits into ["a\n", "\n"], length 2,
        // so 1; this relies on a newline following the last Pending, since split drops trailing
        // empty strings.
        assertEquals(again, 1, again.split("Pending").length - 1);
        approveFirst(manager);
        // each list opened next uses its own filter: the team's shows both claims, then Pending none
        String team = rows(manager, 4);
        assertTrue(team, team.contains("Bus\n12\nBanani\nApproved") && team.contains("Bus\n30\nBanani\nApproved"));
        assertEquals("", rows(manager, 5));

        // Both the representative and the summary are reloaded through a fresh login after the
        // approvals.
        rep = AppDriver.home("rep1", "rep1pass");
        own = rows(rep, 2);
        assertTrue(own, own.contains("Bus\n12\nBanani\nApproved") && own.contains("Bus\n30\nBanani\nApproved"));
        // 42 km by bus at 5 a km: TA+DA, mileage, other expenses, total; then the month's total
        String summary = ExpenseClaimJobsTest.summary(rep);
        // The km add up as 12 + 30 = 42, and 42 × 5 = 210, so mileage and the total are 210 while
        // the other two figures are 0.
        assertTrue(summary, summary.endsWith("\n0\n210\n0\n210\nTotal\n210\n"));
    }

    /** Opens the first claim of the list shown and approves it. */
    private static void approveFirst(HomeActivity manager) throws Exception {
        ((ViewGroup) shown(manager).requireView().findViewById(R.id.ll_data)).getChildAt(0).performClick();
        await(() -> shown(manager) instanceof MileageClaimDetailsFragment);
        MileageClaimDetailBindingBase details = ReflectionHelpers.getField(shown(manager), "binding");
        details.layoutActions.approveButton.performClick();
        AppDriver.awaitAnswer();
        // The success text is searched in the dialog's decor view, and the dialog is dismissed
        // before the next step.
        assertNotNull(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Approved successfully"));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * TYPE picks the list: 2 is the representative's own, 4 the team's and 5 the pending claims.
     */
    private static MileageClaimListFragment open(HomeActivity home, int type) throws Exception {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        return AppDriver.open(home, R.id.dest_mileage_claim_list, args, MileageClaimListFragment.class);
    }

    /** The rows of a mileage claim list of the type, once its answers are in. */
    private static String rows(HomeActivity home, int type) throws Exception {
        MileageClaimListFragment list = open(home, type);
        // awaitAnswer lets the list's server call finish before its rows are read.
        AppDriver.awaitAnswer();
        return texts(list.requireView().findViewById(R.id.ll_data));
    }

    /** Fills the form as a user does: transport, km, meter reading, a meter photo from the gallery, the market. */
    private static void claim(HomeActivity home, String km, String meter) throws Exception {
        MileageClaimAddFragment form = AppDriver.open(home, R.id.dest_mileage_claim_add, null, MileageClaimAddFragment.class);
        MileageClaimBindingBase b = ReflectionHelpers.getField(form, "binding");
        // The form's fields are the children of the root's first child; positions 2 and 3 are the
        // km and meter inputs, so a change in their layout order breaks this helper.
        ViewGroup fields = (ViewGroup) ((ViewGroup) b.getRoot()).getChildAt(0);
        // Three entries means the transport list has loaded; position 1 is the transport the rows
        // later show as Bus.
        await(() -> b.layoutTransport.spinner.getCount() == 3);
        b.layoutTransport.spinner.setSelection(1);
        ((EditText) fields.getChildAt(2)).setText(km);
        ((EditText) fields.getChildAt(3)).setText(meter);
        File photo = File.createTempFile("meter", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40 × 30 bitmap, compressed to JPEG at quality 90, is enough for a real image
            // file to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        b.layoutMeterImage.ivThird.performClick();
        // Clicking the photo view starts an activity for a result; the shadow hands back that
        // intent, and receiveResult delivers RESULT_OK with the file's URI as a gallery pick
        // would.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Spinner market = form.requireView().findViewById(R.id.spinner_market);
        // The market spinner has to hold more than one entry before position 1 can be selected.
        await(() -> market.getCount() > 1);
        market.setSelection(1);
        // Idling runs the selection callbacks before the submit reads the form.
        ShadowLooper.idleMainLooper();
        b.btnSubmit.performClick();
        AppDriver.awaitAnswer();
        assertNotNull(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Submitted successfully"));
        ShadowDialog.getLatestDialog().dismiss();
        home.onBackPressed();
        // Waiting until the add form is gone keeps the next claim from reusing the old form.
        await(() -> !(shown(home) instanceof MileageClaimAddFragment));
    }
}
