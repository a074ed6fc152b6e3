package com.dalveno.generic.ui.dashboard;

import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.openRoot;
import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.start;
import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.tapRow;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderAddActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDateTime;
import java.util.List;

import stubserver.StubServer;

/** Orders, invoices, deliveries, returns and stock of the Activity-based distribution module. */
@RunWith(RobolectricTestRunner.class)
public class DistributionOrdersTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Taps the menu row of a details screen that shows the text and returns the screen it starts. */
    static Activity tapMenu(Activity details, int title) {
        View row = AppDriver.withText(details.getWindow().getDecorView(), details.getString(title));
        ((View) row.getParent()).performClick();
        return start(shadowOf(details).getNextStartedActivity());
    }

    /** The first view of the type under root, or null. */
    static View first(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest of its parents that listens for clicks. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Picks the product in the order form's product screen and types its quantity. */
    static void addProduct(Activity form, String name, int quantity) {
        AppDriver.tapDrawn(form.findViewById(R.id.iv_add_item));
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity products = start(pick);
        ListView sections = products.findViewById(R.id.list2);
        AppDriver.layOut(sections);
        for (int i = 0; i < sections.getChildCount(); i++) {
            tap(((ViewGroup) sections.getChildAt(i)).getChildAt(0));
        }
        AppDriver.layOut(sections);
        tap(AppDriver.withText(sections, name));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) first(dialog.getWindow().getDecorView(), EditText.class)).setText(String.valueOf(quantity));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types into the given cell of the form's first product row (a quantity or a discount percent). */
    static void typeInFirstRow(Activity form, int cell, String text) {
        ViewGroup row = (ViewGroup) ((ViewGroup) form.findViewById(R.id.ll_product_list)).getChildAt(0);
        ((EditText) first(row.getChildAt(cell), EditText.class)).setText(text);
    }

    /** The campaign dialog the form's preview button opens. */
    static Dialog campaigns(Activity form) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_campaign_preview).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.btn_campaign_selection_done) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The order's or invoice's free lines: those that carry a campaign. */
    static List<JsonObject> free(JsonObject rec, String list) {
        List<JsonObject> out = new java.util.ArrayList<>();
        rec.getAsJsonArray(list).forEach(l -> {
            if (l.getAsJsonObject().has("Campaign")) out.add(l.getAsJsonObject());
        });
        return out;
    }

    /** The text the form shows in the view. */
    static String shown(Activity form, int view) {
        return ((TextView) form.findViewById(view)).getText().toString();
    }

    /** A primary order of two products, priced on the form as the server prices it. */
    @Test
    public void aPrimaryOrderOfTwoProductsReachesTheServerWithTheQuantitiesTyped() throws Exception {
        HomeActivity home = AppDriver.home("manager", "manager1");
        Activity distributors = openRoot(home, 1);
        Activity distributor = tapRow(distributors, distributors.findViewById(R.id.list), "Dhaka Distribution");
        await(() -> AppDriver.texts(distributor.getWindow().getDecorView()).contains("Plot 4, Tejgaon"));

        OrderAddActivity form = (OrderAddActivity) tapMenu(distributor, R.string.distributor_menu_add_order);
        Location fix = new Location("gps");
        fix.setLatitude(23.79);
        fix.setLongitude(90.41);
        form.onLocationChanged(fix);
        addProduct(form, "Cardiol 10mg Tab", 10);
        addProduct(form, "Gastrin 20mg Cap", 4);
        // 10 x 8.50 + 15% VAT, and 4 x 6.00
        assertEquals("121.75", ((TextView) form.findViewById(R.id.tv_total_price)).getText().toString());
        // the primary order's adjustment is on: 1.75 comes off
        ((EditText) form.findViewById(R.id.et_adjustment)).setText("1.75");
        assertEquals("120.00", shown(form, R.id.tv_net_payable));

        form.findViewById(R.id.btn_submit).performClick();
        await(() -> !StubServer.store().all("primaryOrder").isEmpty());
        JsonObject order = StubServer.store().all("primaryOrder").get(0);
        assertEquals(1, order.getAsJsonObject("Distributor").get("Id").getAsLong());
        List<?> lines = new com.google.gson.Gson().fromJson(order.get("PrimaryOrderDetailList"), List.class);
        assertEquals(2, lines.size());
        assertEquals(120, order.get("TotalAmount").getAsDouble(), 0.001);
    }

    /** Answers the dialog the screen shows last with its positive button, once the answer it waits for has come. */
    static void confirm() throws InterruptedException {
        await(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Stores a record on the stand-in as the app's submission would have left it; returns its id. */
    static long seed(String resource, String json) {
        JsonObject rec = JsonParser.parseString(json).getAsJsonObject();
        rec.addProperty("CreatedAt", LocalDateTime.now().withNano(0).toString());
        return StubServer.store().insert(resource, rec);
    }

    /** A primary order the manager placed for Dhaka Distribution: 10 x Cardiol 10mg (8.50 + 15% VAT). */
    static long seedPrimaryOrder(String status) {
        return seed("primaryOrder", "{\"Distributor\": {\"Id\": 1}, \"User\": {\"Id\": 1}, \"CreatedBy\": {\"Id\": 1},"
                + " \"OrderType\": \"ORDER\", \"Status\": \"" + status + "\"" + (status.equals("APPROVED") ? ", \"IsApproved\": true" : "")
                + ", \"PrimaryOrderDetailList\": [{\"Id\": 901, \"Product\": {\"Id\": 1}, \"Quantity\": 10,"
                + " \"Price\": 8.5, \"Discount\": 0, \"Vat\": 15, \"SubTotal\": 85, \"VatTotal\": 12.75, \"TotalAmount\": 97.75}],"
                + " \"SubTotal\": 85, \"VatTotal\": 12.75, \"AdditionalDiscount\": 0, \"Adjustment\": 0, \"TotalAmount\": 97.75, \"Active\": true}");
    }

    /** A secondary order the manager placed for Corner Store through Dhaka Distribution: 5 x Gastrin 20mg (6.00, no VAT), an adjustment of 2 not applied. */
    static long seedSecondaryOrder(String status) {
        return seed("secondaryOrder", "{\"Customer\": {\"Id\": 1}, \"Distributor\": {\"Id\": 1}, \"User\": {\"Id\": 1}, \"CreatedBy\": {\"Id\": 1},"
                + " \"Status\": \"" + status + "\"" + (status.equals("APPROVED") ? ", \"IsApproved\": true" : "")
                + ", \"SecondaryOrderDetailList\": [{\"Id\": 902, \"Product\": {\"Id\": 3},"
                + " \"Quantity\": 5, \"Price\": 6, \"Discount\": 0, \"Vat\": 0, \"SubTotal\": 30, \"VatTotal\": 0, \"TotalAmount\": 30}],"
                + " \"SubTotal\": 30, \"AdditionalDiscount\": 0, \"Adjustment\": 2, \"TotalAmount\": 30, \"Active\": true}");
    }

    /** The order list behind one of the order kind screen's buttons, and the order its row opens. */
    static Activity openOrder(HomeActivity home, int button) throws InterruptedException {
        return openOrder(home, 2, button);
    }

    /** As above, from the primary (2) or secondary (3) order kinds of the dashboard's grid. */
    static Activity openOrder(HomeActivity home, int position, int button) throws InterruptedException {
        Activity kinds = openRoot(home, position);
        kinds.findViewById(button).performClick();
        Activity list = start(shadowOf(kinds).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return tapRow(list, rows, "Dhaka Distribution");
    }

    /** Hands the saved edit form's result to the order's details and opens the form again once the details show the text. */
    static Activity editAgain(Activity details, Activity edit, String shows) throws InterruptedException {
        confirm();
        shadowOf(details).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        await(() -> AppDriver.texts(details.getWindow().getDecorView()).contains(shows));
        details.findViewById(R.id.btn_order_edit).performClick();
        return start(shadowOf(details).getNextStartedActivity());
    }

    /**
     * The organisation user finds the manager's pending order, edits it (a
     * product added, a 5% line discount) and approves it.
     */
    @Test
    public void aPendingPrimaryOrderIsListedEditedAndApprovedByTheOrganisationUser() throws Exception {
        long id = seedPrimaryOrder("PENDING");
        HomeActivity home = AppDriver.home("office", "office1");
        Activity details = openOrder(home, R.id.btn_order_pending);
        await(() -> AppDriver.texts(details.getWindow().getDecorView()).contains("97.75"));
        assertEquals("Edit order, Add invoice, Add delivery, Add invoice and delivery, Close order",
                String.join(", ", shown(details, R.id.btn_order_edit), shown(details, R.id.btn_invoice_add), shown(details, R.id.btn_delivery_add),
                        shown(details, R.id.btn_invoice_and_delivery_add), shown(details, R.id.btn_order_close)));
        details.findViewById(R.id.btn_order_edit).performClick();
        Intent editing = shadowOf(details).getNextStartedActivity();
        Activity edit = start(editing);
        addProduct(edit, "Cardiol 5mg Tab", 2);
        // the first line's discount cell: 85.00 less 5%, + 15% VAT on that; 2 x 5.00 + 15% VAT
        typeInFirstRow(edit, 3, "5");
        assertEquals("104.36", shown(edit, R.id.tv_total_price));
        // the primary order's additional discount is on: 2% of the sub-totals (95.00) comes off, and an adjustment of 2.46
        ((EditText) edit.findViewById(R.id.et_additional_discount)).setText("2");
        ((EditText) edit.findViewById(R.id.et_adjustment)).setText("2.46");
        assertEquals("100.00", shown(edit, R.id.tv_net_payable));
        // the Cardiol offer its 10 Cardiol 10mg Tab meet: one free, stored as a line left out of the total
        Dialog offers = campaigns(edit);
        first(offers.findViewById(R.id.ll_campaign_select), RadioButton.class).performClick();
        assertEquals("Done", ((TextView) offers.findViewById(R.id.btn_campaign_selection_done)).getText().toString());
        offers.findViewById(R.id.btn_campaign_selection_done).performClick();
        edit.findViewById(R.id.btn_submit).performClick();
        await(() -> StubServer.store().get("primaryOrder", id).has("LastTimestamp"));
        assertEquals(100.0025, StubServer.store().get("primaryOrder", id).get("TotalAmount").getAsDouble(), 0.0001);
        // edited again, the form shows the free goods; the offer chosen again replaces its line
        confirm();
        shadowOf(details).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        await(() -> AppDriver.texts(details.getWindow().getDecorView()).contains("Cardiol 5mg Tab"));
        details.findViewById(R.id.btn_order_edit).performClick();
        Activity again = start(shadowOf(details).getNextStartedActivity());
        assertEquals("Cardiol 10mg Tab\n1\n", AppDriver.texts(again.findViewById(R.id.ll_campaign_product_list)));
        campaigns(again).findViewById(R.id.btn_campaign_selection_done).performClick();
        ((EditText) again.findViewById(R.id.et_additional_discount)).setText("3");
        again.findViewById(R.id.btn_submit).performClick();
        await(() -> StubServer.store().get("primaryOrder", id).get("TotalAmount").getAsDouble() < 100);
        JsonObject edited = StubServer.store().get("primaryOrder", id);
        assertEquals(99.0525, edited.get("TotalAmount").getAsDouble(), 0.0001);
        assertEquals(1, free(edited, "PrimaryOrderDetailList").size());
        assertEquals(1, free(edited, "PrimaryOrderDetailList").get(0).get("Quantity").getAsDouble(), 0);
        // raised to 20, then lowered below the offer's 10, without the preview reopened (a quantity
        // typed empties the form's campaign section, so no selection is sent): the free line follows
        Activity raised = editAgain(details, again, "(3.0%)");
        typeInFirstRow(raised, 2, "20");
        raised.findViewById(R.id.btn_submit).performClick();
        Activity lowered = editAgain(details, raised, "\n20\n");
        assertEquals("Cardiol 10mg Tab\n2\n", AppDriver.texts(lowered.findViewById(R.id.ll_campaign_product_list)));
        typeInFirstRow(lowered, 2, "9");
        lowered.findViewById(R.id.btn_submit).performClick();
        Activity emptied = editAgain(details, lowered, "\n9\n");
        assertTrue(free(StubServer.store().get("primaryOrder", id), "PrimaryOrderDetailList").isEmpty());
        assertEquals("", AppDriver.texts(emptied.findViewById(R.id.ll_campaign_product_list)));
        // back to 10 with the offer picked, for the invoice below
        typeInFirstRow(emptied, 2, "10");
        offers = campaigns(emptied);
        first(offers.findViewById(R.id.ll_campaign_select), RadioButton.class).performClick();
        offers.findViewById(R.id.btn_campaign_selection_done).performClick();
        emptied.findViewById(R.id.btn_submit).performClick();
        confirm();

        details.findViewById(R.id.btn_approve).performClick();
        await(() -> "APPROVED".equals(StubServer.store().get("primaryOrder", id).get("Status").getAsString()));
        assertEquals(4, StubServer.store().get("primaryOrder", id).getAsJsonObject("ApprovedBy").get("Id").getAsLong());
        String stamp = StubServer.store().get("primaryOrder", id).get("LastTimestamp").getAsString();
        Activity approved = openOrder(home, R.id.btn_order_approved);
        await(() -> AppDriver.texts(approved.getWindow().getDecorView()).contains(approved.getString(R.string.order_approved_at, stamp)));
        // its invoice's campaign dialog starts with the order's offer checked
        approved.findViewById(R.id.btn_invoice_add).performClick();
        Activity invoice = start(shadowOf(approved).getNextStartedActivity());
        assertTrue(((RadioButton) first(campaigns(invoice).findViewById(R.id.ll_campaign_select), RadioButton.class)).isChecked());
    }

    /**
     * For a customer's order: the organisation user edits the manager's pending
     * secondary order, its line discount held to the product's limit, approves it and invoices 4 of
     * its 5 with a line discount, the organisation delivering each customer invoice with it; the order's
     * adjustment is off, and the customer invoice's additional discount and adjustment, on screen
     * and server. Closed early, the order offers no more invoices or deliveries.
     */
    @Test
    public void aPendingSecondaryOrderIsEditedWithinTheProductsDiscountLimitApprovedInvoicedWithItsDeliveryAndClosed() throws Exception {
        long id = seedSecondaryOrder("PENDING");
        // the seed's setting is off: on, a customer invoice is delivered with it
        StubServer.store().get("organizationSettings", 2L).getAsJsonArray("ModularSettings")
                .add(JsonParser.parseString("{Name: 'AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE', Value: 'true', ValueType: 'BOOLEAN'}"));
        HomeActivity home = AppDriver.home("office", "office1");
        Activity details = openOrder(home, 3, R.id.btn_order_pending);
        await(() -> details.findViewById(R.id.btn_order_edit).isShown());
        details.findViewById(R.id.btn_order_edit).performClick();
        Activity edit = start(shadowOf(details).getNextStartedActivity());
        // the order's adjustment of 2 is hidden and left out; 15% typed is held at Gastrin's 10%
        // limit: 30.00 less 3.00; then 5% of the sub-total, 1.50
        assertFalse(edit.findViewById(R.id.et_adjustment).isShown());
        typeInFirstRow(edit, 3, "15");
        ((EditText) edit.findViewById(R.id.et_additional_discount)).setText("5");
        assertEquals("25.50", shown(edit, R.id.tv_net_payable));
        edit.findViewById(R.id.btn_submit).performClick();
        await(() -> StubServer.store().get("secondaryOrder", id).has("LastTimestamp"));
        assertEquals(25.5, StubServer.store().get("secondaryOrder", id).get("TotalAmount").getAsDouble(), 0.0001);
        details.findViewById(R.id.btn_approve).performClick();
        await(() -> "APPROVED".equals(StubServer.store().get("secondaryOrder", id).get("Status").getAsString()));

        Activity approved = openOrder(home, 3, R.id.btn_order_approved);
        await(() -> approved.findViewById(R.id.btn_invoice_and_delivery_add).isShown());
        assertFalse(approved.findViewById(R.id.btn_invoice_add).isShown());
        approved.findViewById(R.id.btn_invoice_and_delivery_add).performClick();
        Intent invoicing = shadowOf(approved).getNextStartedActivity();
        Activity invoice = start(invoicing);
        for (int hidden : new int[] {R.id.et_additional_discount, R.id.tv_additional_discount, R.id.et_adjustment}) {
            assertFalse(invoice.findViewById(hidden).isShown());
        }
        // 4 of the 5, the line's discount retyped as 4%: 24.00 less 0.96, and the order's 5% and 2 left out
        typeInFirstRow(invoice, 2, "4");
        typeInFirstRow(invoice, 3, "4");
        assertEquals("23.04", shown(invoice, R.id.tv_net_payable));
        invoice.findViewById(R.id.btn_submit).performClick();
        await(() -> !StubServer.store().all("customerDelivery").isEmpty());
        JsonObject made = StubServer.store().all("customerInvoice").get(0);
        assertEquals(23.04, made.get("TotalAmount").getAsDouble(), 0.0001);
        // its delivery: the invoice's 4 Gastrin 20mg at the invoice's price
        JsonObject delivered = StubServer.store().all("customerDelivery").get(0);
        assertEquals(made.get("Id"), delivered.getAsJsonArray("InvoiceList").get(0).getAsJsonObject().get("Id"));
        assertEquals(4, delivered.getAsJsonArray("DetailList").get(0).getAsJsonObject().get("Quantity").getAsDouble(), 0);
        assertEquals(23.04, delivered.get("TotalAmount").getAsDouble(), 0.0001);

        confirm();
        shadowOf(approved).receiveResult(invoicing, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        await(() -> approved.findViewById(R.id.btn_order_close).isShown());
        AppDriver.tapShown(approved.findViewById(R.id.btn_order_close));
        await(() -> "CLOSED".equals(StubServer.store().get("secondaryOrder", id).get("Status").getAsString()));
        // closed and reopened from History: nothing more to invoice, deliver or close
        Activity closed = openOrder(home, 3, R.id.btn_order_history);
        await(() -> AppDriver.texts(closed.getWindow().getDecorView()).contains("23.04"));
        for (int gone : new int[] {R.id.btn_invoice_add, R.id.btn_delivery_add, R.id.btn_invoice_and_delivery_add, R.id.btn_order_close}) {
            assertFalse(closed.findViewById(gone).isShown());
        }
    }

    /**
     * An approved order is invoiced in full, with a line discount and the free
     * goods of the campaign its quantity meets, then its invoice delivered at the invoice's price;
     * another order's invoice is not among its own. Invoiced in full, the order takes no more
     * invoices; delivered in full, its invoice is COMPLETED and takes no more deliveries.
     */
    @Test
    public void anApprovedOrderIsInvoicedAndTheInvoiceDelivered() throws Exception {
        long id = seedPrimaryOrder("APPROVED");
        long other = seedPrimaryOrder("APPROVED");
        seed("distributorInvoice", "{\"PrimaryOrderId\": " + other + ", \"Distributor\": {\"Id\": 1}, \"User\": {\"Id\": 1}, \"Status\": \"CREATED\","
                + " \"InvoiceDetailList\": [{\"Product\": {\"Id\": 3}, \"Quantity\": 5, \"Price\": 6, \"TotalAmount\": 30}], \"TotalAmount\": 30}");
        HomeActivity home = AppDriver.home("manager", "manager1");
        Activity details = openOrder(home, R.id.btn_order_approved);
        await(() -> details.findViewById(R.id.btn_invoice_add).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.btn_invoice_add).performClick();
        Intent invoicing = shadowOf(details).getNextStartedActivity();
        Activity invoice = start(invoicing);
        // priced as the server prices it: VAT on the discounted price, as the settings say
        assertEquals("97.75", ((TextView) invoice.findViewById(R.id.tv_total_price)).getText().toString());
        // a 5% line discount: 85.00 less 4.25, + 15% VAT on that
        ViewGroup row = (ViewGroup) ((ViewGroup) invoice.findViewById(R.id.ll_product_list)).getChildAt(0);
        ((EditText) first(row.getChildAt(3), EditText.class)).setText("5");
        assertEquals("92.86", ((TextView) invoice.findViewById(R.id.tv_total_price)).getText().toString());
        // the distributor invoice's adjustment is on: 2.86 comes off
        ((EditText) invoice.findViewById(R.id.et_adjustment)).setText("2.86");
        assertEquals("90.00", shown(invoice, R.id.tv_net_payable));
        // the Cardiol offer, one free for each 10, which its 10 Cardiol 10mg Tab meet once
        Dialog offers = campaigns(invoice);
        first(offers.findViewById(R.id.ll_campaign_select), RadioButton.class).performClick();
        offers.findViewById(R.id.btn_campaign_selection_done).performClick();
        assertEquals("Cardiol 10mg Tab\n1\n", AppDriver.texts(invoice.findViewById(R.id.ll_campaign_product_list)));
        invoice.findViewById(R.id.btn_submit).performClick();
        await(() -> StubServer.store().all("distributorInvoice").size() == 2);
        JsonObject made = StubServer.store().all("distributorInvoice").get(1);
        assertEquals(id, made.get("PrimaryOrderId").getAsLong());
        assertEquals(90.0025, made.get("TotalAmount").getAsDouble(), 0.0001);
        assertEquals(1, made.getAsJsonArray("SelectedCampaignList").get(0).getAsJsonObject().get("Id").getAsLong());
        // the free goods: a line of one Cardiol 10mg Tab that carries the campaign, at no charge
        JsonObject gift = free(made, "InvoiceDetailList").get(0);
        assertEquals(1, gift.getAsJsonObject("Product").get("Id").getAsLong());
        assertEquals(1, gift.get("Quantity").getAsDouble(), 0);
        assertEquals(0, gift.get("TotalAmount").getAsDouble(), 0);

        confirm();
        shadowOf(details).receiveResult(invoicing, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        // its own invoice only, and invoiced in full it offers no more
        ViewGroup invoices = details.findViewById(R.id.ll_invoice_list);
        await(() -> AppDriver.texts(invoices).contains("90.00"));
        assertEquals(AppDriver.texts(invoices), 1, invoices.getChildCount());
        assertFalse(details.findViewById(R.id.btn_invoice_add).isShown());
        AppDriver.tapShown(details.findViewById(R.id.btn_delivery_add));
        Activity delivery = start(shadowOf(details).getNextStartedActivity());
        // the advice's lines: what the invoices hold to deliver
        await(() -> AppDriver.texts(delivery.findViewById(R.id.ll_product_list)).contains("Cardiol 10mg Tab"));
        // the free goods among them
        assertEquals("Cardiol 10mg Tab\n10\n10\nCardiol 10mg Tab\n1\n1\n", AppDriver.texts(delivery.findViewById(R.id.ll_product_list)));
        delivery.findViewById(R.id.btn_submit).performClick();
        await(() -> !StubServer.store().all("distributorDelivery").isEmpty());
        JsonObject delivered = StubServer.store().all("distributorDelivery").get(0);
        assertEquals(1, delivered.getAsJsonArray("InvoiceList").size());
        assertEquals(made.get("Id").getAsLong(), delivered.getAsJsonArray("InvoiceList").get(0).getAsJsonObject().get("Id").getAsLong());
        // the invoice's line, delivered in full
        JsonObject line = delivered.getAsJsonArray("DetailList").get(0).getAsJsonObject();
        assertEquals(1, line.getAsJsonObject("Product").get("Id").getAsLong());
        assertEquals(10, line.get("Quantity").getAsDouble(), 0);
        // at the invoice's price, its line discount and adjustment included
        assertEquals(90.0025, delivered.get("TotalAmount").getAsDouble(), 0.0001);
        // delivered in full: the invoice is COMPLETED, and its order offers no more delivery
        assertTrue(invoiceRows(home, R.id.btn_distributor_invoice).contains("COMPLETED"));
        Activity reopened = openOrder(home, R.id.btn_order_approved);
        await(() -> AppDriver.texts(reopened.findViewById(R.id.ll_invoice_list)).contains("90.00"));
        assertFalse(reopened.findViewById(R.id.btn_delivery_add).isShown());
    }

    /**
     * For a partly invoiced order: a line deleted on its invoice leaves the quantity still to
     * invoice and the adjustment typed as they were, and the deleted line is not sent; a product added
     * there is priced and sent.
     */
    @Test
    public void aPartlyInvoicedOrdersInvoiceKeepsItsQuantityAndAdjustmentWhenALineIsDeleted() throws Exception {
        long id = seedPrimaryOrder("APPROVED");
        // 4 of its 10 invoiced already, and a second line of 2 x Gastrin 20mg
        com.google.gson.JsonArray lines = StubServer.store().get("primaryOrder", id).getAsJsonArray("PrimaryOrderDetailList");
        lines.get(0).getAsJsonObject().addProperty("InvoicedQuantity", 4);
        lines.add(JsonParser.parseString("{Id: 903, Product: {Id: 3}, Quantity: 2, Price: 6, Discount: 0, Vat: 0, SubTotal: 12, VatTotal: 0, TotalAmount: 12}"));
        Activity details = openOrder(AppDriver.home("manager", "manager1"), R.id.btn_order_approved);
        await(() -> details.findViewById(R.id.btn_invoice_add).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.btn_invoice_add).performClick();
        Activity invoice = start(shadowOf(details).getNextStartedActivity());
        ((EditText) invoice.findViewById(R.id.et_adjustment)).setText("1.50");
        ((ViewGroup) invoice.findViewById(R.id.ll_product_list)).getChildAt(1).performLongClick();
        confirm();
        ViewGroup row = (ViewGroup) ((ViewGroup) invoice.findViewById(R.id.ll_product_list)).getChildAt(0);
        assertEquals("6", ((EditText) first(row.getChildAt(2), EditText.class)).getText().toString());
        assertEquals("1.50", ((EditText) invoice.findViewById(R.id.et_adjustment)).getText().toString());
        // a product added on the invoice is priced as the order form prices it: 2 x 5.00 + 15% VAT
        addProduct(invoice, "Cardiol 5mg Tab", 2);
        assertEquals("11.50", ((TextView) ((ViewGroup) ((ViewGroup) invoice.findViewById(R.id.ll_product_list)).getChildAt(1)).getChildAt(4)).getText().toString());
        assertEquals("68.65", shown(invoice, R.id.tv_net_payable));
        invoice.findViewById(R.id.btn_submit).performClick();
        await(() -> !StubServer.store().all("distributorInvoice").isEmpty());
        JsonObject made = StubServer.store().all("distributorInvoice").get(0);
        assertEquals(2, made.getAsJsonArray("InvoiceDetailList").size());
        assertEquals(11.5, made.getAsJsonArray("InvoiceDetailList").get(1).getAsJsonObject().get("TotalAmount").getAsDouble(), 0.0001);
        assertEquals(6, made.getAsJsonArray("InvoiceDetailList").get(0).getAsJsonObject().get("Quantity").getAsDouble(), 0);
        assertEquals(1.5, made.get("Adjustment").getAsDouble(), 0);
    }

    /** The rows of the invoice list behind the invoice kind screen's button, as shown. */
    static String invoiceRows(HomeActivity home, int button) throws InterruptedException {
        ListView rows = invoiceList(home, button).findViewById(R.id.list);
        AppDriver.layOut(rows);
        return AppDriver.texts(rows);
    }

    /** The invoice list behind the invoice kind screen's button, once it shows its rows. */
    static Activity invoiceList(HomeActivity home, int button) throws InterruptedException {
        Activity kinds = openRoot(home, 4);
        kinds.findViewById(button).performClick();
        Activity list = start(shadowOf(kinds).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    /** Invoices made from their orders are listed with the order's customer and distributor. */
    @Test
    public void invoicesAreListedWithTheirOrdersCustomerAndDistributor() throws Exception {
        seedPrimaryOrder("APPROVED");
        seedSecondaryOrder("APPROVED");
        HomeActivity home = AppDriver.home("manager", "manager1");
        for (int kind = 2; kind <= 3; kind++) {
            Activity details = openOrder(home, kind, R.id.btn_order_approved);
            await(() -> details.findViewById(R.id.btn_invoice_add).getVisibility() == View.VISIBLE);
            details.findViewById(R.id.btn_invoice_add).performClick();
            start(shadowOf(details).getNextStartedActivity()).findViewById(R.id.btn_submit).performClick();
        }
        await(() -> StubServer.store().all("distributorInvoice").size() + StubServer.store().all("customerInvoice").size() == 2);
        for (int button : new int[] {R.id.btn_distributor_invoice, R.id.btn_customer_invoice}) {
            String shown = invoiceRows(home, button);
            assertTrue(shown, shown.contains("Dhaka Distribution") && shown.contains(button == R.id.btn_customer_invoice ? "Corner Store" : "97.75"));
        }
    }

    /** Each status the invoice lists' filter offers lists exactly the invoices in that state. */
    @Test
    public void theInvoiceListsStatusFilterListsTheInvoicesInThatState() throws Exception {
        for (String status : new String[] {"CREATED", "PARTIALLY_DELIVERED", "COMPLETED", "CANCELED"}) {
            for (String kind : new String[] {"distributorInvoice", "customerInvoice"}) {
                seed(kind, "{\"Customer\": {\"Id\": 1}, \"Distributor\": {\"Id\": 1}, \"User\": {\"Id\": 1}, \"Status\": \"" + status + "\", \"TotalAmount\": 30}");
            }
        }
        // each label as shown, and the statuses of the rows it lists
        String[][] picks = {{"None", "CREATED PARTIALLY_DELIVERED COMPLETED CANCELED"}, {"Created", "CREATED"},
                {"Partially delivered", "PARTIALLY_DELIVERED"}, {"Created and partially delivered", "CREATED PARTIALLY_DELIVERED"},
                {"Completed", "COMPLETED"}, {"Canceled", "CANCELED"}};
        HomeActivity home = AppDriver.home("manager", "manager1");
        for (int button : new int[] {R.id.btn_distributor_invoice, R.id.btn_customer_invoice}) {
            Activity list = invoiceList(home, button);
            ListView rows = list.findViewById(R.id.list);
            String picked = "None";
            for (String[] pick : picks) {
                AppDriver.tapDrawn(list.findViewById(R.id.iv_filter));
                Intent filtering = shadowOf(list).getNextStartedActivity();
                Activity filter = start(filtering);
                Spinner statuses = filter.findViewById(R.id.spinner_status);
                // reopened, the filter shows the label picked last
                assertEquals(picked, statuses.getSelectedItem());
                for (int i = 0; i < statuses.getCount(); i++) {
                    if (pick[0].equals(statuses.getItemAtPosition(i))) statuses.setSelection(i);
                }
                picked = pick[0];
                AppDriver.tapShown(filter.findViewById(R.id.btn_done));
                ListAdapter before = rows.getAdapter();
                shadowOf(list).receiveResult(filtering, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
                await(() -> rows.getAdapter() != before);
                AppDriver.layOut(rows);
                StringBuilder shown = new StringBuilder();
                for (int r = 0; r < rows.getChildCount(); r++) {
                    shown.append(' ').append(((TextView) rows.getChildAt(r).findViewById(R.id.tv_status)).getText().toString().replace("Status: ", ""));
                }
                assertEquals(picked, pick[1], shown.toString().trim());
            }
        }
    }

    /** The order form of the customer's menu, with a fix and the customer's distributor picked. */
    static OrderAddActivity customerOrderForm(HomeActivity home) throws InterruptedException {
        Activity customers = openRoot(home, 0);
        Activity customer = tapRow(customers, customers.findViewById(R.id.list), "Corner Store");
        await(() -> AppDriver.texts(customer.getWindow().getDecorView()).contains("Road 11, Gulshan"));
        OrderAddActivity form = (OrderAddActivity) tapMenu(customer, R.string.customer_menu_add_order);
        form.onLocationChanged(DistributionModuleTest.fix());
        DistributionReturnsTest.pick(form, R.id.iv_distributor_add, "Dhaka Distribution");
        return form;
    }

    /**
     * A secondary order of three products for a customer, through its distributor, with
     * discounts and a campaign offer for each line, chosen in a dialog that holds more offers than the screen.
     */
    @Test
    public void aSecondaryOrderOfThreeProductsReachesTheServerForTheCustomerWithACampaignOfferForEach() throws Exception {
        OrderAddActivity form = customerOrderForm(AppDriver.home("manager", "manager1"));
        // the picked distributor's remove icon clears it: its part hides and the add icon shows
        AppDriver.tapDrawn(form.findViewById(R.id.iv_distributor_remove));
        assertFalse(AppDriver.texts(form.getWindow().getDecorView()).contains("Dhaka Distribution"));
        assertTrue(form.findViewById(R.id.iv_distributor_add).isShown());
        DistributionReturnsTest.pick(form, R.id.iv_distributor_add, "Dhaka Distribution");
        addProduct(form, "Cardiol 5mg Tab", 6);
        addProduct(form, "Gastrin 20mg Cap", 5);
        // 6 x 5.00 + 15% VAT, and 5 x 6.00
        assertEquals("64.50", shown(form, R.id.tv_total_price));
        // 10% off the first line (27.00 + 15% VAT), then the additional 5% of the sub-totals (60.00)
        typeInFirstRow(form, 2, "10");
        ((EditText) form.findViewById(R.id.et_additional_discount)).setText("5");
        assertEquals("58.05", shown(form, R.id.tv_net_payable));
        assertFalse(form.findViewById(R.id.et_adjustment).isShown());
        // with 10 Cardiol 10mg Tab each line meets three offers, the seed's Cardiol offer one of them:
        // three groups of three, more than the default screen holds; the last of each is picked
        List<Long> made = new java.util.ArrayList<>();
        for (int[] offer : new int[][] {{2, 3}, {2, 4}, {2, 6}, {3, 5}, {3, 1}, {3, 2}, {1, 5}, {1, 2}}) {
            made.add(seed("productCampaign", "{\"Name\": \"Offer\", \"ApplicableForCustomer\": true, \"Product\": {\"Id\": " + offer[0]
                    + "}, \"Quantity\": " + offer[1] + ", \"OfferProductList\": [{\"Product\": {\"Id\": " + offer[0] + "}, \"Quantity\": 1}], \"Active\": true}"));
        }
        addProduct(form, "Cardiol 10mg Tab", 10);
        Dialog offers = campaigns(form);
        ViewGroup groups = offers.findViewById(R.id.ll_campaign_select);
        for (int i = 0; i < groups.getChildCount(); i += 2) {
            ViewGroup group = (ViewGroup) groups.getChildAt(i);
            ((ViewGroup) group.getChildAt(group.getChildCount() - 1)).getChildAt(0).performClick();
        }
        // the offers scroll, and Done keeps its height below them
        ShadowLooper.idleMainLooper();
        AppDriver.tapShown(offers.findViewById(R.id.btn_campaign_selection_done));
        form.findViewById(R.id.btn_submit).performClick();
        await(() -> !StubServer.store().all("secondaryOrder").isEmpty());
        JsonObject order = StubServer.store().all("secondaryOrder").get(0);
        assertEquals(1, order.getAsJsonObject("Customer").get("Id").getAsLong());
        assertEquals(1, order.getAsJsonObject("Distributor").get("Id").getAsLong());
        List<Long> taken = new java.util.ArrayList<>();
        free(order, "SecondaryOrderDetailList").forEach(line -> taken.add(line.getAsJsonObject("Campaign").get("Id").getAsLong()));
        assertEquals(List.of(made.get(2), made.get(5), made.get(7)), taken);
        assertEquals(6, order.getAsJsonArray("SecondaryOrderDetailList").size());
        // the added line keeps the additional discount: 61.05 and 10 x 8.50 + 15% VAT, less 5% of the sub-totals (145.00)
        assertEquals(151.55, order.get("TotalAmount").getAsDouble(), 0.001);
    }

    /** Of two saved orders, the one a search leaves listed opens when its row is tapped. */
    @Test
    public void theSavedOrderASearchListsOpensWhenTapped() throws Exception {
        StubServer.store().insert("distributor", JsonParser.parseString(
                "{Code: 'DB-02', Name: 'Gulshan Traders', Address: 'Road 9, Gulshan', Market: {Id: 2}, Active: true}").getAsJsonObject());
        HomeActivity home = AppDriver.home("manager", "manager1");
        for (String name : new String[] {"Dhaka Distribution", "Gulshan Traders"}) {
            Activity distributors = openRoot(home, 1);
            Activity distributor = tapRow(distributors, distributors.findViewById(R.id.list), name);
            OrderAddActivity form = (OrderAddActivity) tapMenu(distributor, R.string.distributor_menu_add_order);
            form.onLocationChanged(DistributionModuleTest.fix());
            addProduct(form, "Gastrin 20mg Cap", 3);
            form.findViewById(R.id.btn_save).performClick();
            confirm();
        }
        Activity kinds = openRoot(home, 2);
        kinds.findViewById(R.id.btn_saved_order).performClick();
        Activity saved = start(shadowOf(kinds).getNextStartedActivity());
        ListView rows = saved.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        ((EditText) saved.findViewById(R.id.et_search)).setText("Gulshan");
        await(() -> rows.getAdapter().getCount() == 1);
        Activity opened = tapRow(saved, rows, "Gulshan Traders");
        assertTrue(AppDriver.texts(opened.getWindow().getDecorView()).contains("Gulshan Traders"));
    }

    /** A secondary order saved on the device is submitted from the saved orders of its kind. */
    @Test
    public void aSavedSecondaryOrderIsSubmittedFromTheSavedOrders() throws Exception {
        HomeActivity home = AppDriver.home("manager", "manager1");
        OrderAddActivity form = customerOrderForm(home);
        addProduct(form, "Gastrin 20mg Cap", 7);
        form.findViewById(R.id.btn_save).performClick();
        confirm();
        Activity kinds = openRoot(home, 3);
        assertTrue(kinds.findViewById(R.id.btn_saved_order).isShown());
        kinds.findViewById(R.id.btn_saved_order).performClick();
        Activity saved = start(shadowOf(kinds).getNextStartedActivity());
        CheckBox all = saved.findViewById(R.id.cb_select_all);
        // a tap: the box is pressed while it clicks
        all.setPressed(true);
        all.performClick();
        saved.findViewById(R.id.btn_submit).performClick();
        await(() -> !StubServer.store().all("secondaryOrder").isEmpty());
        JsonObject order = StubServer.store().all("secondaryOrder").get(0);
        assertEquals(1, order.getAsJsonObject("Customer").get("Id").getAsLong());
        assertEquals(42, order.get("TotalAmount").getAsDouble(), 0.001);
    }

    /** A saved order whose only product is taken out and saved again keeps no product. */
    @Test
    public void aSavedOrderSavedAgainWithoutItsProductKeepsNone() throws Exception {
        HomeActivity home = AppDriver.home("manager", "manager1");
        OrderAddActivity form = customerOrderForm(home);
        addProduct(form, "Gastrin 20mg Cap", 7);
        form.findViewById(R.id.btn_save).performClick();
        confirm();
        OrderAddActivity draft = savedOrder(home);
        ((ViewGroup) draft.findViewById(R.id.ll_product_list)).getChildAt(0).performLongClick();
        confirm();
        draft.findViewById(R.id.btn_save).performClick();
        confirm();
        assertEquals(0, ((ViewGroup) savedOrder(home).findViewById(R.id.ll_product_list)).getChildCount());
    }

    /** Opens the first of the secondary orders saved on the device. */
    static OrderAddActivity savedOrder(HomeActivity home) {
        Activity kinds = openRoot(home, 3);
        kinds.findViewById(R.id.btn_saved_order).performClick();
        Activity saved = start(shadowOf(kinds).getNextStartedActivity());
        ListView list = saved.findViewById(R.id.list);
        AppDriver.layOut(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return (OrderAddActivity) start(shadowOf(saved).getNextStartedActivity());
    }
}
