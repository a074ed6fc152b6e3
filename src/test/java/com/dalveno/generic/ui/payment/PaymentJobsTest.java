/*
 * Robolectric tests drive the app against a stub server and check what it stored under "payment".
 * A representative logs in, opens a chemist and records a payment through the manage form in
 * recordPayment. The first test then edits that cheque to cash from the report list and details
 * screens. The second test has a manager search the team's list, open the payment and approve it.
 * Each test starts the server itself, and tearDown stops it after every test.
 */
package com.dalveno.generic.ui.payment;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static com.dalveno.generic.ui.order.OrderJobsTest.chemistMenu;
import static com.dalveno.generic.ui.order.OrderJobsTest.openChemist;
import static com.dalveno.generic.ui.order.OrderJobsTest.rows;
import static com.dalveno.generic.ui.order.OrderJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.PaymentLayoutBinding;
import com.dalveno.generic.binding.PaymentManageFragmentBinding;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.doctor.DoctorJobsTest;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** Chemist payments: record, list, details and approval. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Stops the stub server each test started, so the next test begins with a fresh server and
     * store.
     */
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Reads the stub store on every call, so the awaits below see records as the app submits them.
     */
    static List<JsonObject> payments() {
        return StubServer.store().all("payment");
    }

    /** The chemist menu's "add payment": the method picked (a cheque's bank account too), the amount typed, then submit. */
    static void recordPayment(HomeActivity home, int method, String amount) throws Exception {
        // Opens the form from the chemist menu, so the caller must already have opened a chemist.
        PaymentManageFragment form = chemistMenu(home, R.id.dest_payment_manage, PaymentManageFragment.class);
        PaymentManageFragmentBinding binding = ReflectionHelpers.getField(form, "binding");
        // Waits for the method spinner to hold its three entries and the first spinner to reach
        // position 1 before a method is chosen.
        await(() -> binding.includeSecond.spinner.getCount() == 3 && binding.includeFirst.spinner.getSelectedItemPosition() == 1);
        binding.includeSecond.spinner.setSelection(method);
        // Index 2 is cheque and index 1 is cash, as the CHEQUE and CASH assertions below show, and
        // only a cheque takes a bank account.
        if (method == 2) {
            // Lets the selection settle so the bank account icon is drawn before it is tapped.
            ShadowLooper.idleMainLooper();
            AppDriver.tapDrawn(binding.ivFirst);
            DoctorJobsTest.choose(form, "bank_account", "Sonali Bank, Gulshan, 0001-2345");
            // cash needs no bank account: the one picked leaves the screen with its card
            binding.includeSecond.spinner.setSelection(1);
            ShadowLooper.idleMainLooper();
            assertFalse(texts(binding.getRoot()).contains("Sonali Bank"));
            binding.includeSecond.spinner.setSelection(method);
        }
        ShadowLooper.idleMainLooper();
        // The icons are visible only for a cheque, so for method 1 neither may be shown.
        assertEquals(method == 2, binding.ivFirst.isShown() || binding.ivSecond.isShown());
        binding.etAmount.setText(amount);
        ShadowLooper.idleMainLooper();
        // Submitting is not awaited here, so callers await payments().size().
        binding.btnSubmit.performClick();
    }

    @Test
    public void aPaymentIsRecordedForTheChemistsMarket() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        openChemist(home);
        recordPayment(home, 2, "2300.5");
        await(() -> payments().size() == 1);
        JsonObject payment = payments().get(0);
        // The market and chemist ids come from the chemist that openChemist opened.
        assertEquals(3, payment.getAsJsonObject("Market").get("Id").getAsLong());
        assertEquals(1, payment.getAsJsonObject("Chemist").get("Id").getAsLong());
        assertEquals("CHEQUE", payment.getAsJsonObject("PaymentMethod").get("Name").getAsString());
        assertEquals(1, payment.getAsJsonObject("BankAccount").get("Id").getAsLong());
        // The tolerance of 1e-9 only absorbs double rounding, so 2300.5 must arrive as typed.
        assertEquals(2300.5, payment.get("Amount").getAsDouble(), 1e-9);

        // edited to cash from its details (Report menu): the record and its details keep no bank account
        rows(AppDriver.open(home, R.id.dest_payment_list, type(2), PaymentListFragment.class), 1).getChildAt(0).performClick();
        // Seeing the bank name confirms that the cheque record has loaded.
        await(() -> shown(home) instanceof PaymentDetailsFragment && texts(shown(home).requireView()).contains("Sonali Bank"));
        ((PaymentLayoutBinding) ReflectionHelpers.getField(shown(home), "binding")).btnManage.performClick();
        await(() -> shown(home) instanceof PaymentManageFragment);
        PaymentManageFragmentBinding form = ReflectionHelpers.getField(shown(home), "binding");
        // Waits until the form preselects cheque (2) from the record, so that switching to cash
        // afterwards is not undone.
        await(() -> form.includeSecond.spinner.getCount() == 3 && form.includeSecond.spinner.getSelectedItemPosition() == 2);
        form.includeSecond.spinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        // Clears earlier dialogs so dialogMessage reads the one this submit shows.
        ShadowDialog.reset();
        form.btnSubmit.performClick();
        // The message and the stored record are checked right after the click, with no await.
        assertEquals("Edited successfully", AppDriver.dialogMessage());
        assertEquals("CASH", payments().get(0).getAsJsonObject("PaymentMethod").get("Name").getAsString());
        // The record's JSON is the failure message.
        assertFalse(payments().get(0).toString(), payments().get(0).has("BankAccount"));
        // Going back must reload the details, which then show CASH.
        home.onBackPressed();
        await(() -> shown(home) instanceof PaymentDetailsFragment && texts(shown(home).requireView()).contains("CASH"));
        assertFalse(texts(shown(home).requireView()), texts(shown(home).requireView()).contains("Sonali Bank"));
    }

    @Test
    public void theManagerListsTheTeamsPaymentsAndApprovesOne() throws Exception {
        AppDriver.startServer();
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        openChemist(rep);
        recordPayment(rep, 1, "2300.5");
        await(() -> payments().size() == 1);
        // the representative's own list (Report menu), its sums read as amounts
        RecyclerView own = rows(AppDriver.open(rep, R.id.dest_payment_list, type(2), PaymentListFragment.class), 1);
        // The list's text is the failure message.
        assertTrue(texts(own), texts(own).contains("Green Pharmacy"));
        // the filter's start and end dates, each picked in its own field
        AppDriver.pickRange(AppDriver.openFilter(rep), LocalDate.now().minusDays(7), LocalDate.now());

        HomeActivity manager = AppDriver.home("manager", "manager1");
        // type(4) opens the team's list for the manager.
        PaymentListFragment teamList = AppDriver.open(manager, R.id.dest_payment_list, type(4), PaymentListFragment.class);
        RecyclerView team = rows(teamList, 1);
        // a search that finds nothing empties the list, and clearing it shows every payment again
        MenuBuilder menu = new MenuBuilder(manager);
        teamList.onCreateOptionsMenu(menu, manager.getMenuInflater());
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Submitting "Lazz" matches no payment, so the list drops to zero rows.
        search.setQuery("Lazz", true);
        await(() -> team.getAdapter().getItemCount() == 0);
        // An empty query is set without submitting, which restores every row.
        search.setQuery("", false);
        rows(teamList, 1).getChildAt(0).performClick();
        // The details show 2300.5 grouped and with two decimals, as 2,300.50.
        await(() -> shown(manager) instanceof PaymentDetailsFragment && texts(shown(manager).requireView()).contains("2,300.50"));
        PaymentLayoutBinding details = ReflectionHelpers.getField(shown(manager), "binding");
        // The manager's manage button reads "Edit".
        assertEquals("Edit", details.btnManage.getText().toString());
        details.layoutApproveReject.approveButton.performClick();
        // Approval reaches the server asynchronously, so the test waits for the record's status to
        // become APPROVED.
        await(() -> "APPROVED".equals(stubserver.Store.status(payments().get(0))));
    }
}
