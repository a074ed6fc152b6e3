/*
 * Drives the app's chemist screens under Robolectric against the stub server that AppDriver starts
 * in each test. Each test signs in as a rep or a manager and opens its screen through a navigation
 * destination on the home shell. The tests act only through views, reflected bindings and the main
 * looper. They then read the outcome back from the server's store through chemistNamed,
 * server().get or Store.status, polling with await because saving finishes after the clicks
 * return. The list, form and spinner helpers come from DoctorJobsTest, while chemistNamed and
 * pickFirst are package-visible statics.
 */
package com.dalveno.generic.ui.customer;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.doctor.DoctorJobsTest.editTexts;
import static com.dalveno.generic.ui.doctor.DoctorJobsTest.fix;
import static com.dalveno.generic.ui.doctor.DoctorJobsTest.rows;
import static com.dalveno.generic.ui.doctor.DoctorJobsTest.select;
import static com.dalveno.generic.ui.doctor.DoctorJobsTest.server;
import static com.dalveno.generic.ui.doctor.DoctorJobsTest.spinners;
import static com.dalveno.generic.ui.doctor.DoctorJobsTest.type;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.ChemistBinding;
import com.dalveno.generic.binding.ChemistBindingBase;
import com.dalveno.generic.binding.MarketListItemBinding;
import com.dalveno.generic.binding.ImageTextBindingBase;
import com.dalveno.generic.binding.TitleListBinding;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.chemist.ChemistDetailsFragment;
import com.dalveno.generic.ui.chemist.ChemistManageFragment;
import com.dalveno.generic.ui.chemist.ChemistSubSegmentManageFragment;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.Store;

/** Chemists, each reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ChemistJobsTest {

    /**
     * Home shell of the running test, assigned right after login and read only by that same test.
     */
    private HomeActivity home;

    /**
     * JUnit runs this after every test, failed ones included, so the server a test started is
     * stopped before the next test begins.
     */
    @After
    public void tearDown() {
        // ends the test's home shell too, so its screens stop observing the database
        AppDriver.stopServer();
    }

    /**
     * Scans the stored chemists in order and returns the first whose Name equals the given one
     * exactly; records lacking Name are skipped rather than failing in getAsString. Returns null
     * when none matches, and the tests use that inside await as the sign that the record is not
     * saved yet.
     */
    static JsonObject chemistNamed(String name) {
        for (JsonObject chemist : server().all("chemist")) {
            if (chemist.has("Name") && name.equals(chemist.get("Name").getAsString())) return chemist;
        }
        return null;
    }

    /** Picks the first entry of each spinner under the view that offers one. */
    static void pickFirst(View view) {
        // Only spinners with at least two entries that still sit at position 0 are moved, and
        // always to position 1; a spinner already moved, or with a single entry, is left alone. A
        // second call therefore sets just the spinners that are still, or again, at position 0
        // after the first round of picks.
        for (Spinner spinner : spinners(view)) {
            if (spinner.getCount() > 1 && spinner.getSelectedItemPosition() == 0) {
                spinner.setSelection(1);
                // Lets the selection listener run before the next spinner is looked at, so any
                // change a pick makes to later spinners is in place when the loop reaches them.
                ShadowLooper.idleMainLooper();
            }
        }
    }

    @Test
    public void theSyncedChemistsAreListed() throws Exception {
        AppDriver.startServer();
        home = AppDriver.home("rep1", "rep1pass");
        // type(0) is passed as the list's arguments; the synced chemist Green Pharmacy must be
        // among the list's texts, which also serve as the failure message.
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_customer_list, type(0), ChemistListFragment.class));
        assertTrue(texts(list), texts(list).contains("Green Pharmacy"));
    }

    @Test
    public void aRepCreatesAChemistWithItsLocationRouteAndSubSegment() throws Exception {
        AppDriver.startServer();
        home = AppDriver.home("rep1", "rep1pass");
        // Opened without arguments, the form is filled below as a new chemist.
        ChemistManageFragment form = AppDriver.open(home, R.id.dest_chemist_manage, null, ChemistManageFragment.class);
        List<EditText> fields = editTexts(form.requireView());
        // Twelve values, set in the order the text fields appear; the loop indexes them by field
        // position, so the form may hold at most twelve fields or values[i] overflows.
        String[] values = {"New Pharmacy", "C-9", "Road 2, Gulshan", "029800000", "01711111111", "Rahim",
                "Dhaka Division", "Dhaka", "Gulshan", "Ward 19", "5000", "5000"};
        for (int i = 0; i < fields.size(); i++) fields.get(i).setText(values[i]);
        // The location the form records; its latitude 23.78 is read back from the stored record
        // below.
        fix(form, 23.78, 90.42);
        // two markets, picked in the market dialog
        Fragment markets = form.getChildFragmentManager().findFragmentById(R.id.market_fragment_container);
        // The market child fragment's binding is private, so it is read by reflection; its
        // layoutMarkets row carries the icon that opens the market dialog.
        ImageTextBindingBase marketList = ReflectionHelpers.<TitleListBinding>getField(markets, "binding").layoutMarkets;
        for (String market : new String[] {"Gulshan", "Banani"}) {
            AppDriver.tapDrawn(marketList.imageView);
            // The dialog is added through a fragment transaction, so it is awaited before it is
            // looked up, and its list is then awaited until select finds the market by name.
            await(() -> markets.getChildFragmentManager().findFragmentByTag("market_dialog") != null);
            Fragment dialog = markets.getChildFragmentManager().findFragmentByTag("market_dialog");
            await(() -> select(dialog.requireView(), market));
            ShadowLooper.idleMainLooper();
            // Done is reached through the dialog's reflected binding; idling afterwards lets the
            // choice reach the form before the next market is picked.
            ReflectionHelpers.<View>getField(ReflectionHelpers.getField(dialog, "binding"), "doneButton").performClick();
            ShadowLooper.idleMainLooper();
        }
        // the sales center, then the route of the market and the sub-segment
        await(() -> spinners(form.requireView()).stream().allMatch(spinner -> spinner.getCount() > 1));
        pickFirst(form.requireView());
        pickFirst(form.requireView());
        form.requireView().findViewById(R.id.btn_submit).performClick();
        // Submitting saves asynchronously, so the test waits for the record to reach the server's
        // store; each assertion below prints the whole record on failure.
        await(() -> chemistNamed("New Pharmacy") != null);
        JsonObject created = chemistNamed("New Pharmacy");
        assertEquals(created.toString(), 23.78, created.get("Latitude").getAsDouble(), 1e-9);
        // The sales center at spinner position 1 is expected to be id 1, and ChemistMarketList
        // must hold both markets picked in the dialog.
        assertEquals(created.toString(), 1, created.getAsJsonObject("SalesCenter").get("Id").getAsLong());
        assertTrue(created.toString(), created.has("DistributionRoute") && created.has("ChemistSubSegmentList"));
        assertEquals(created.toString(), 2, created.getAsJsonArray("ChemistMarketList").size());
        AppDriver.awaitAnswer();
        // waiting for approval, and opened for editing from its details: both markets are shown
        RecyclerView pending = rows(AppDriver.open(home, R.id.dest_customer_list, type(3), ChemistListFragment.class));
        pending.getChildAt(0).performClick();
        await(() -> shown(home) instanceof ChemistDetailsFragment && texts(shown(home).requireView()).contains("New Pharmacy"));
        AppDriver.tapDrawn(ReflectionHelpers.<ChemistBindingBase>getField(shown(home), "binding").manageButton);
        // Waits for a second manage form, not the creation form still held in form, whose first
        // field already shows the stored name, meaning the existing chemist was loaded into it.
        await(() -> shown(home) instanceof ChemistManageFragment && shown(home) != form
                && "New Pharmacy".contentEquals(editTexts(shown(home).requireView()).get(0).getText()));
        ChemistManageFragment edit = (ChemistManageFragment) shown(home);
        // Idles so the loaded markets are added to the market container before it is read.
        ShadowLooper.idleMainLooper();
        ImageTextBindingBase editMarkets = ReflectionHelpers.<TitleListBinding>getField(edit.getChildFragmentManager()
                .findFragmentById(R.id.market_fragment_container), "binding").layoutMarkets;
        // Each market is drawn as its name with its code in brackets, one per line, in the order
        // the markets were picked.
        assertEquals("Gulshan (T-GUL)\nBanani (T-BAN)\n", texts(editMarkets.container));
        // Banani removed through its drawn remove icon and OK: the stored chemist holds Gulshan alone
        AppDriver.tapDrawn(DataBindingUtil.<MarketListItemBinding>getBinding(editMarkets.container.getChildAt(1)).imageView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the removal is applied to the container before the row texts are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Gulshan (T-GUL)\n", texts(editMarkets.container));
        edit.requireView().findViewById(R.id.btn_submit).performClick();
        await(() -> chemistNamed("New Pharmacy").getAsJsonArray("ChemistMarketList").size() == 1);
        // The one market left, Gulshan, is expected to carry id 3 in the stored record.
        assertEquals(3, chemistNamed("New Pharmacy").getAsJsonArray("ChemistMarketList").get(0).getAsJsonObject()
                .getAsJsonObject("Market").get("Id").getAsLong());
    }

    @Test
    public void theFilteredMarketLeavesOutAChemistOfAMarketWhoseIdOnlyHoldsItsDigits() throws Exception {
        // a chemist of the region Chattogram, market 12: its id holds the digits of Dhaka North's 2
        JsonObject seed = AppDriver.seed();
        // The seed's records are edited before the server starts with it, so the added market and
        // chemist are present from the start.
        JsonObject records = seed.getAsJsonObject("Records");
        records.getAsJsonArray("market").add(JsonParser.parseString("{\"Id\":12,\"Code\":\"R-CTG\",\"Name\":\"Chattogram\","
                + "\"MarketLevel\":{\"Id\":1,\"Name\":\"Region\",\"Rank\":1},\"Active\":true}"));
        records.getAsJsonArray("chemist").add(JsonParser.parseString("{\"Id\":12,\"Code\":\"C-012\",\"Name\":\"Port Pharmacy\","
                + "\"ChemistType\":{\"Id\":1},\"ChemistMarketList\":[{\"Id\":12,\"Market\":{\"Id\":12}}],"
                + "\"IsApproved\":true,\"Status\":\"APPROVED\",\"Active\":true}"));
        AppDriver.startServer(seed);
        // The manager's unfiltered list is expected to include chemists of both regions.
        home = AppDriver.home("manager", "manager1");
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_customer_list, type(0), ChemistListFragment.class));
        // RecyclerView rows exist only after a layout pass, so each poll lays the list out again
        // before reading its texts.
        await(() -> {
            AppDriver.layOut(list);
            return texts(list).contains("Lazz Pharma");
        });
        assertTrue(texts(list), texts(list).contains("Port Pharmacy"));
        // The filter menu item adds a fragment tagged filter to the shown screen's child fragment
        // manager; idling lets that transaction run.
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        Fragment filter = shown(home).getChildFragmentManager().findFragmentByTag("filter");
        await(() -> select(filter.requireView(), "Dhaka North"));
        ShadowLooper.idleMainLooper();
        // Done sits in the filter's reflected binding; after it, the list must keep the Dhaka
        // North chemists and drop Port Pharmacy.
        ReflectionHelpers.<ChemistBinding>getField(filter, "binding").filterDateBinding.doneButton.performClick();
        await(() -> {
            AppDriver.layOut(list);
            String shown = texts(list);
            return shown.contains("Green Pharmacy") && shown.contains("Lazz Pharma") && !shown.contains("Port Pharmacy");
        });
    }

    @Test
    public void aManagerApprovesAPendingChemistFromItsDetails() throws Exception {
        AppDriver.startServer();
        // A chemist stored with no approval fields, created by user 2 in market 3; insert returns
        // its id so its status can be read back later.
        long id = server().insert("chemist", JsonParser.parseString("{\"Code\":\"C-9\",\"Name\":\"Pending Pharmacy\","
                + "\"ChemistMarketList\":[{\"Market\":{\"Id\":3}}],\"CreatedBy\":{\"Id\":2},\"Active\":true}").getAsJsonObject());
        home = AppDriver.home("manager", "manager1");
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_customer_list, type(3), ChemistListFragment.class));
        // The manager's waiting list must hold this chemist alone, so its first row is the one
        // clicked.
        assertEquals(texts(list), 1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        await(() -> shown(home) instanceof ChemistDetailsFragment
                && texts(shown(home).requireView()).contains("Pending Pharmacy"));
        ChemistBindingBase binding = ReflectionHelpers.getField(shown(home), "binding");
        // On a pending chemist the manage button reads Edit.
        assertEquals("Edit", binding.manageButton.getText().toString());
        binding.approvalButtons.approveButton.performClick();
        // Approval is sent in the background, so the stored status is polled until Store.status
        // reads APPROVED.
        await(() -> "APPROVED".equals(Store.status(server().get("chemist", id))));
    }

    @Test
    public void theWaitingListHoldsEveryPageTheServerSends() throws Exception {
        AppDriver.startServer();
        // Each inserted chemist carries its index in Code and Name, so all 101 are distinct
        // records.
        for (int i = 0; i < 101; i++) {
            server().insert("chemist", JsonParser.parseString("{\"Code\":\"P-" + i + "\",\"Name\":\"Pending " + i + "\","
                    + "\"ChemistMarketList\":[{\"Market\":{\"Id\":3}}],\"CreatedBy\":{\"Id\":2},\"Active\":true}").getAsJsonObject());
        }
        home = AppDriver.home("manager", "manager1");
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_customer_list, type(3), ChemistListFragment.class));
        // two pages of 100: the list holds the first page's chemists beside the second's
        await(() -> list.getAdapter().getItemCount() == 101);
    }

    @Test
    public void aChemistsSubSegmentIsChangedFromItsMenu() throws Exception {
        AppDriver.startServer();
        // A further sub-segment of segment 1, named Counter; its returned id is what the chemist
        // must end up with.
        long counter = server().insert("subSegment", JsonParser.parseString(
                "{\"Name\":\"Counter\",\"Segment\":{\"Id\":1},\"Active\":true}").getAsJsonObject());
        home = AppDriver.home("rep1", "rep1pass");
        // The form finds its chemist through the CHEMIST_ID argument, here chemist 1.
        Bundle chemist = new Bundle();
        chemist.putLong("CHEMIST_ID", 1L);
        ChemistSubSegmentManageFragment form = AppDriver.open(home, R.id.dest_chemist_sub_segment_manage, chemist,
                ChemistSubSegmentManageFragment.class);
        // Waits until the form shows one spinner with three entries before reading it.
        await(() -> spinners(form.requireView()).size() == 1 && spinners(form.requireView()).get(0).getCount() == 3);
        Spinner subSegments = spinners(form.requireView()).get(0);
        // the chemist's own sub-segment is shown chosen
        assertEquals("Pharmacy", subSegments.getSelectedItem());
        // Counter is chosen by its text rather than by a fixed position; if several entries
        // matched, the last one would win.
        for (int i = 0; i < subSegments.getCount(); i++) if ("Counter".equals(subSegments.getItemAtPosition(i))) subSegments.setSelection(i);
        ShadowLooper.idleMainLooper();
        form.requireView().findViewById(R.id.btn_submit).performClick();
        // Waits until chemist 1's first stored sub-segment has Counter's id.
        await(() -> server().get("chemist", 1L).getAsJsonArray("ChemistSubSegmentList").get(0).getAsJsonObject()
                .getAsJsonObject("SubSegment").get("Id").getAsLong() == counter);
    }
}
