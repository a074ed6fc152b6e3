/*
 * Robolectric tests drive the distribution module's Activities by taps and check the records that
 * the stub server stores after each form is submitted. Each test logs in through AppDriver.home,
 * moves between screens with the shared helpers from DistributionModuleTest and
 * DistributionOrdersTest, then polls StubServer.store() with await, because submitting returns
 * before the record is written. Records that a test needs beforehand are seeded before the home
 * screen is opened. The static helpers pick, distributor and openReturn are package-visible, so
 * other tests in this package can reuse them.
 */
package com.dalveno.generic.ui.dashboard;

import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.openRoot;
import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.start;
import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.tapRow;
import static com.dalveno.generic.ui.dashboard.DistributionOrdersTest.addProduct;
import static com.dalveno.generic.ui.dashboard.DistributionOrdersTest.seed;
import static com.dalveno.generic.ui.dashboard.DistributionOrdersTest.tapMenu;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Returns and distributor stock of the Activity-based distribution module. */
@RunWith(RobolectricTestRunner.class)
public class DistributionReturnsTest {

    /**
     * Starts the stub server before every test; the tests here seed and read its store.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Stops the server after every test, so the next test's startServer finds none still running.
     */
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Opens the picker the view starts, taps its row that shows the text and hands the pick back. */
    static void pick(Activity form, int trigger, String text) throws InterruptedException {
        // Tapping the trigger view is expected to start the picker Activity, whose intent is then
        // taken from the form's shadow.
        AppDriver.tapDrawn(form.findViewById(trigger));
        Intent request = shadowOf(form).getNextStartedActivity();
        // The picker is built from this same intent object, so receiveResult below answers the
        // request that the form actually made.
        Activity picker = start(request);
        ListView rows = picker.findViewById(R.id.list);
        // The adapter can be set before its rows exist; laidOut lays the list out first, so the
        // rows' texts can be read.
        await(() -> rows.getAdapter() != null && AppDriver.texts(laidOut(rows)).contains(text));
        // Every laid-out row that shows the text is clicked, so duplicate rows are all clicked;
        // position and id are both passed as i.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.texts(rows.getChildAt(i)).contains(text)) rows.performItemClick(rows.getChildAt(i), i, i);
        }
        // Robolectric does not pass a result between Activities by itself, so the picker's result
        // intent is handed to the form with RESULT_OK.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Runs the work posted while the form handled the result, so the caller sees the pick
        // applied.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the same list after layout, so the layout step can run inside the await condition.
     */
    private static ListView laidOut(ListView rows) {
        AppDriver.layOut(rows);
        return rows;
    }

    /** The distributor's screen, opened from the dashboard's distributor list. */
    static Activity distributor(HomeActivity home) throws InterruptedException {
        // Opens root entry 1 of the dashboard, which the doc comment names the distributor list.
        Activity distributors = openRoot(home, 1);
        Activity distributor = tapRow(distributors, distributors.findViewById(R.id.list), "Dhaka Distribution");
        // The distributor screen loads its details after opening; this text is waited for as the
        // sign that they are shown.
        await(() -> AppDriver.texts(distributor.getWindow().getDecorView()).contains("Plot 4, Tejgaon"));
        return distributor;
    }

    /** A customer returns a product through a distributor, from the customer's menu. */
    @Test
    public void aCustomerReturnReachesTheServerWithTheQuantityTyped() throws Exception {
        // Logs in as the manager; the customer is reached from root entry 0.
        HomeActivity home = AppDriver.home("manager", "manager1");
        Activity customers = openRoot(home, 0);
        Activity customer = tapRow(customers, customers.findViewById(R.id.list), "Corner Store");
        await(() -> AppDriver.texts(customer.getWindow().getDecorView()).contains("Road 11, Gulshan"));
        Activity form = tapMenu(customer, R.string.customer_menu_return);
        pick(form, R.id.iv_distributor_add, "Dhaka Distribution");
        addProduct(form, "Cardiol 10mg Tab", 3);
        ((Spinner) form.findViewById(R.id.spinner_return_reason)).setSelection(1);
        // The return reason spinner is set to index 1 just before submitting.
        form.findViewById(R.id.btn_submit).performClick();
        // The submit finishes after the click returns, so the store is polled until the return
        // record appears.
        await(() -> !StubServer.store().all("customerReturn").isEmpty());
        JsonObject made = StubServer.store().all("customerReturn").get(0);
        // Every picked entry (customer, distributor, product) is expected to carry id 1; Quantity
        // is compared as a double with delta 0, so 3 must match exactly.
        assertEquals(1, made.getAsJsonObject("Customer").get("Id").getAsLong());
        assertEquals(1, made.getAsJsonObject("Distributor").get("Id").getAsLong());
        assertEquals(1, made.getAsJsonObject("Product").get("Id").getAsLong());
        assertEquals(3, made.get("Quantity").getAsDouble(), 0);
    }

    /** A distributor returns a product picked from its main stock. */
    @Test
    public void aDistributorReturnPicksFromTheDistributorsStock() throws Exception {
        // Distributor 1 is given 40 of product 3 in stock before login, so the main-stock picker
        // has a row to offer.
        seed("distributorStock", "{\"Distributor\": {\"Id\": 1}, \"User\": {\"Id\": 1},"
                + " \"ProductStockList\": [{\"Product\": {\"Id\": 3}, \"Quantity\": 40}]}");
        HomeActivity home = AppDriver.home("manager", "manager1");
        Activity form = tapMenu(distributor(home), R.string.common_menu_return);
        ((RadioButton) form.findViewById(R.id.radio_main_stock)).setChecked(true);
        // Picking the product opens a quantity dialog; the latest dialog is that one.
        pick(form, R.id.iv_add_item, "Gastrin 20mg Cap");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) DistributionOrdersTest.first(dialog.getWindow().getDecorView(), EditText.class)).setText("5");
        // Confirming with the positive button posts its handling, which the idle below runs before
        // the reason is set.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((Spinner) form.findViewById(R.id.spinner_return_reason)).setSelection(1);
        form.findViewById(R.id.btn_submit).performClick();
        await(() -> !StubServer.store().all("distributorReturn").isEmpty());
        JsonObject made = StubServer.store().all("distributorReturn").get(0);
        // Product 3 is the seeded stock entry; ReturnFromMainStock follows the radio button
        // checked earlier.
        assertEquals(3, made.getAsJsonObject("Product").get("Id").getAsLong());
        assertEquals(5, made.get("Quantity").getAsDouble(), 0);
        assertTrue(made.get("ReturnFromMainStock").getAsBoolean());
    }

    /** The distributor return whose row shows the text, opened from the dashboard's returns. */
    static Activity openReturn(HomeActivity home, String text) throws InterruptedException {
        // Opens root entry 5, whose screen holds the distributor-return button.
        Activity kinds = openRoot(home, 5);
        kinds.findViewById(R.id.btn_distributor_return).performClick();
        Activity list = start(shadowOf(kinds).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.list);
        // The list fills after it opens; at least one row must exist before tapRow looks for the
        // text.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return tapRow(list, rows, text);
    }

    /**
     * The manager finds a representative's distributor return, approves and re-orders it;
     * another, already returned, is refunded.
     */
    @Test
    public void aPendingDistributorReturnIsListedApprovedReOrderedAndRefunded() throws Exception {
        // Two returns by user 2 are seeded: id is PENDING with quantity 6 of product 1; other is
        // already RETURNED and approved, with 4 of product 3.
        long id = seed("distributorReturn", "{\"Distributor\": {\"Id\": 1}, \"User\": {\"Id\": 2}, \"CreatedBy\": {\"Id\": 2},"
                + " \"Product\": {\"Id\": 1}, \"Quantity\": 6, \"ReturnReason\": \"DAMAGED\", \"Status\": \"PENDING\"}");
        long other = seed("distributorReturn", "{\"Distributor\": {\"Id\": 1}, \"User\": {\"Id\": 2}, \"CreatedBy\": {\"Id\": 2},"
                + " \"Product\": {\"Id\": 3}, \"Quantity\": 4, \"ReturnReason\": \"DAMAGED\", \"Status\": \"RETURNED\", \"IsApproved\": true}");
        HomeActivity home = AppDriver.home("manager", "manager1");
        Activity pending = openReturn(home, "Cardiol 10mg Tab");
        // The approve button appears only once the return has loaded, so the test waits for it
        // rather than clicking at once.
        await(() -> pending.findViewById(R.id.btn_approve).isShown());
        pending.findViewById(R.id.btn_approve).performClick();
        // Approving moves the pending return's status on the server to RETURNED.
        await(() -> "RETURNED".equals(StubServer.store().get("distributorReturn", id).get("Status").getAsString()));
        // approved, its goods are back: opened again, it offers re-order and refund
        Activity details = openReturn(home, "Cardiol 10mg Tab");
        assertTrue(details.findViewById(R.id.btn_replace).isShown() && details.findViewById(R.id.btn_refund).isShown());
        // Re-ordering creates a primary order of type RETURN_ORDER whose first detail carries the
        // return's quantity, 6.
        details.findViewById(R.id.btn_replace).performClick();
        await(() -> !StubServer.store().all("primaryOrder").isEmpty());
        JsonObject order = StubServer.store().all("primaryOrder").get(0);
        assertEquals("RETURN_ORDER", order.get("OrderType").getAsString());
        assertEquals(6, order.getAsJsonArray("PrimaryOrderDetailList").get(0).getAsJsonObject().get("Quantity").getAsDouble(), 0);
        // re-ordered, it offers neither again
        await(() -> "ORDERED".equals(StubServer.store().get("distributorReturn", id).get("Status").getAsString()));
        Activity ordered = openReturn(home, "Cardiol 10mg Tab");
        assertTrue(!ordered.findViewById(R.id.btn_replace).isShown() && !ordered.findViewById(R.id.btn_refund).isShown());

        Activity returned = openReturn(home, "Gastrin 20mg Cap");
        returned.findViewById(R.id.btn_refund).performClick();
        // The refund button starts its own Activity, built here from the intent it started.
        Activity refund = start(shadowOf(returned).getNextStartedActivity());
        // an amount that is no number is refused, not sent as 0
        ((EditText) refund.findViewById(R.id.et_amount)).setText("51 tk");
        // "51 tk" does not parse as a number, so the validation toast is shown and nothing is
        // sent.
        refund.findViewById(R.id.btn_submit).performClick();
        assertEquals(refund.getString(R.string.validation_amount), ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.et_amount)).setText("51");
        // With "51" the refund goes through: the other return becomes REFUNDED.
        refund.findViewById(R.id.btn_submit).performClick();
        await(() -> "REFUNDED".equals(StubServer.store().get("distributorReturn", other).get("Status").getAsString()));
        // Exactly one refund record, so the refused attempt stored nothing; its RefundAmount is
        // 51.
        assertEquals(1, StubServer.store().all("distributorReturnRefund").size());
        assertEquals(51, StubServer.store().all("distributorReturnRefund").get(0).get("RefundAmount").getAsDouble(), 0);
    }

    /** Stock set for a distributor from its menu, then listed from it. */
    @Test
    public void distributorStockIsSetAndListed() throws Exception {
        HomeActivity home = AppDriver.home("manager", "manager1");
        Activity distributor = distributor(home);
        // Two products are added, 120 of one and 35 of the other, then submitted as one stock
        // record.
        Activity form = tapMenu(distributor, R.string.distributor_menu_stock_set);
        addProduct(form, "Cardiol 10mg Tab", 120);
        addProduct(form, "Gastrin 20mg Cap", 35);
        form.findViewById(R.id.btn_submit).performClick();
        await(() -> !StubServer.store().all("distributorStock").isEmpty());
        JsonObject set = StubServer.store().all("distributorStock").get(0);
        // Both products sit in the single record's ProductStockList.
        assertEquals(2, set.getAsJsonArray("ProductStockList").size());

        // The stock list is opened from the same distributor screen as the form.
        Activity stock = tapMenu(distributor, R.string.distributor_menu_stock_list);
        ListView rows = stock.findViewById(R.id.list);
        // Waits for exactly two rows, one per product set above.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Rows are laid out so their child views exist and their texts can be read.
        AppDriver.layOut(rows);
        String shown = AppDriver.texts(rows);
        // The texts shown are the failure message, so a failed check prints what the list showed.
        assertTrue(shown, shown.contains("Cardiol 10mg Tab") && shown.contains("120") && shown.contains("35"));
    }
}
