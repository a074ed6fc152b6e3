package com.dalveno.generic.ui.order;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.FragmentOrderManageBinding;
import com.dalveno.generic.binding.OrderBindingBase;
import com.dalveno.generic.binding.ProductListBinding;
import com.dalveno.generic.database.entity.OrderEntity;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.chemist.ChemistDetailsFragment;
import com.dalveno.generic.ui.customer.ChemistListFragment;
import com.dalveno.generic.ui.product.OrderProductDialogFragment;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFilter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Chemist orders: place and draft, list, details and approval, summary. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** The home grid's chemist list, stored as it loads, then the seeded Green Pharmacy's details. */
    public static void openChemist(HomeActivity home) throws Exception {
        RecyclerView list = AppDriver.open(home, R.id.dest_customer_list, null, ChemistListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        AppDriver.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Green Pharmacy")) list.getChildAt(i).performClick();
        }
        await(() -> shown(home) instanceof ChemistDetailsFragment);
    }

    /** A chemist menu item: its dest id with the TYPE and CHEMIST_ID of the seeded Green Pharmacy. */
    public static <T extends Fragment> T chemistMenu(HomeActivity home, int destId, Class<T> type) throws Exception {
        Bundle chemist = new Bundle();
        chemist.putInt("TYPE", 1);
        chemist.putLong("CHEMIST_ID", 1);
        return AppDriver.open(home, destId, chemist, type);
    }

    /** The chemist menu's "add order", with a fix from the form's own location callback. */
    static OrderManageFragment orderForm(HomeActivity home) throws Exception {
        OrderManageFragment form = chemistMenu(home, R.id.dest_order_manage, OrderManageFragment.class);
        form.onConnected(null);
        Location fix = new Location("gps");
        fix.setLatitude(23.78);
        fix.setLongitude(90.42);
        LocationCallback callback = ReflectionHelpers.getField(form, "locationCallback");
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        // the chemist's one market is chosen for the user
        await(() -> binding(form).statusInclude.spinner.getSelectedItemPosition() == 1);
        // and the products it may order are read
        OrderFormViewModel model = new ViewModelProvider(form).get(OrderFormViewModel.class);
        await(() -> model.getProductLines().getValue() != null && !model.getProductLines().getValue().isEmpty());
        return form;
    }

    static FragmentOrderManageBinding binding(OrderManageFragment form) {
        return ReflectionHelpers.getField(form, "binding");
    }

    /** Types the text into the dialog the screen shows and presses OK. */
    static void answer(String text) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.first(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The add-product button, then a quantity for each listed product in turn, then OK. */
    static void addProducts(OrderManageFragment form, String... quantities) throws Exception {
        // on the seed's settings (no adjustment) the form shows the product search and the add button
        assertTrue("product search not shown", binding(form).dateInclude.productSearch.isShown());
        AppDriver.tapDrawn(binding(form).dateInclude.clearButton);
        ShadowLooper.idleMainLooper();
        OrderProductDialogFragment dialog = (OrderProductDialogFragment) form.getChildFragmentManager().findFragmentByTag("product");
        ProductListBinding products = ReflectionHelpers.getField(dialog, "binding");
        assertEquals("Cancel Refresh", products.btnFirst.getText() + " " + products.btnThird.getText());
        RecyclerView list = products.recyclerView;
        AppDriver.layOut(list);
        for (int i = 0; i < quantities.length; i++) {
            AppDriver.layOut(list);
            list.getChildAt(i).performClick();
            answer(quantities[i]);
        }
        products.btnSecond.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types a product's name into the form's search, taps its suggestion and answers the quantity. */
    static void searchProduct(OrderManageFragment form, String name, String quantity) throws Exception {
        AutoCompleteTextView search = binding(form).dateInclude.productSearch;
        assertEquals("Search", String.valueOf(search.getHint()));
        AppDriver.tapShown(search);
        search.setText(name);
        await(() -> {
            ShadowLooper.idleMainLooper();
            return search.getAdapter().getCount() == 1;
        });
        // the filter opens its list where the window shows, which Robolectric's does not report
        search.showDropDown();
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).getListView();
        AppDriver.layOut(list);
        assertTrue(texts(list), texts(list).startsWith(name));
        Dialog before = ShadowDialog.getLatestDialog();
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // the quantity dialog opens once the product is read
        await(() -> {
            ShadowLooper.idleMainLooper();
            return ShadowDialog.getLatestDialog() != before;
        });
        answer(quantity);
    }

    /**
     * A filter that publishes its results after the caller returns, as a device's does (on its own
     * thread); Robolectric's publishes them at once, so a screen that reads its list after changing
     * the text reads the list for the new text.
     */
    @Implements(Filter.class)
    public static class PostedFilter extends ShadowFilter {
        @Implementation
        @Override
        protected void filter(CharSequence constraint, Filter.FilterListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> super.filter(constraint, listener));
        }
    }

    /** From the chemist's menu: an order form with these quantities, submitted and stored. */
    static void placeOrder(HomeActivity home, String... quantities) throws Exception {
        openChemist(home);
        OrderManageFragment form = orderForm(home);
        addProducts(form, quantities);
        AppDriver.tapShown(binding(form).fourthButton);
        await(() -> orders().size() == 1);
    }

    static List<JsonObject> orders() {
        return StubServer.store().all("order");
    }

    @Test
    // the form reads Robolectric's clock, which stands still while the test runs the form's code: the
    // campaign dialog's options are built in one millisecond, as on a device
    @Config(instrumentedPackages = "com.dalveno.generic.ui.order.OrderManageFragment", shadows = OrderJobsTest.PostedFilter.class)
    public void twoOrdersAreStoredWithTheQuantitiesTypedAndTheMarketsId() throws Exception {
        // two more campaigns: 80 or more Cardiol 10mg give 12 free, 5 or more Gastrin give 1 free
        JsonObject seed = AppDriver.seed();
        JsonArray campaigns = seed.getAsJsonObject("Records").getAsJsonArray("campaign");
        String offer = "\"ConditionType\": \"PRODUCT_QUANTITY_SALES_CAMPAIGN\", \"Active\": true, \"OfferList\": [{\"OfferType\": \"PRODUCT_QUANTITY_OFFER\", ";
        campaigns.add(JsonParser.parseString("{\"Id\": 2, \"Product\": {\"Id\": 1}, \"Quantity\": 80, " + offer + "\"Product\": {\"Id\": 1}, \"Quantity\": 12}]}"));
        campaigns.add(JsonParser.parseString("{\"Id\": 3, \"Product\": {\"Id\": 3}, \"Quantity\": 5, " + offer + "\"Product\": {\"Id\": 3}, \"Quantity\": 1}]}"));
        AppDriver.startServer(seed);
        // Cardiol 10mg Tab carries a default discount of 5 %
        StubServer.store().get("product", 1L).addProperty("DefaultDiscount", 5.0);
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        openChemist(home);
        OrderManageFragment form = orderForm(home);
        // the payment types, CASH and CREDIT to the form, are labelled
        assertEquals("Cash Credit", binding(form).radioYes.getText() + " " + binding(form).radioNo.getText());
        AppDriver.tapDrawn(binding(form).dateInclude.clearButton);
        ShadowLooper.idleMainLooper();
        // the product dialog shows the stock the stand-in holds for the chemist's depot
        RecyclerView stock = ((ProductListBinding) ReflectionHelpers.getField(
                form.getChildFragmentManager().findFragmentByTag("product"), "binding")).recyclerView;
        await(() -> {
            AppDriver.layOut(stock);
            return texts(stock).contains("500");
        });
        ((OrderProductDialogFragment) form.getChildFragmentManager().findFragmentByTag("product")).dismiss();
        addProducts(form, "10", "4");
        // a quantity changed in the dialog, then cancelled, leaves the form's line as it was
        AppDriver.tapDrawn(binding(form).dateInclude.clearButton);
        ShadowLooper.idleMainLooper();
        ProductListBinding again = ReflectionHelpers.getField(form.getChildFragmentManager().findFragmentByTag("product"), "binding");
        AppDriver.layOut(again.recyclerView);
        again.recyclerView.getChildAt(0).performClick();
        answer("30");
        again.btnFirst.performClick();
        ShadowLooper.idleMainLooper();
        String headings = texts(binding(form).dateInclude.getRoot());
        assertTrue(headings, headings.startsWith("Order\nProduct\nUnit price\nQuantity\nTotal\nPrice\n"));
        // a line's quantity retyped on the form
        await(() -> binding(form).dateInclude.resultLayout.getChildCount() == 2);
        EditText quantity = AppDriver.first(binding(form).dateInclude.resultLayout.getChildAt(1), EditText.class);
        AppDriver.tapShown(quantity);
        quantity.setText("6");
        // its row redrawn as the line binds: 6 x 5.00, 34.50 with VAT, 30.00 without
        String row = texts(binding(form).dateInclude.resultLayout.getChildAt(1));
        assertTrue(row, row.endsWith("5.00\n6\n34.50\n30.00\n"));
        // the form's net (85 + 12.75 VAT - 4.25 discount + 34.50), the preview's and the stored order's agree
        ShadowLooper.idleMainLooper();
        String totals = texts(binding(form).dateInclude.totalCard.getRoot());
        assertTrue(totals, totals.contains("Sub total\n115\nVAT\n17.25\nTotal\n128\n"));
        // the delivery and the collection date, each picked in its own field and shown after its label
        LocalDate delivery = LocalDate.now().plusDays(5);
        LocalDate collection = LocalDate.now().plusDays(2);
        AppDriver.pickDate(binding(form).infoInclude.container, delivery);
        AppDriver.pickDate(binding(form).titleText, collection);
        String dates = texts(binding(form).getRoot());
        assertTrue(dates, dates.contains("Delivery date\n" + delivery + "\n") && dates.contains("Collection date\n" + collection + "\n"));
        binding(form).thirdButton.performClick();
        OrderFormViewModel model = new ViewModelProvider(form).get(OrderFormViewModel.class);
        await(() -> model.getOrder().getValue() != null);
        assertEquals(128.0, model.getOrder().getValue().getTotalAmount(), 0.001);
        // the preview's figures, each after its label
        ShadowLooper.idleMainLooper();
        String summary = texts(binding(form).getRoot());
        assertTrue(summary, summary.startsWith("Select campaign\nSub total\n115\nVAT\n17.25\nOrder total\n128\nCampaign discount\n0\nTotal\n128\n"));
        AppDriver.tapShown(binding(form).fourthButton);
        await(() -> orders().size() == 1);
        assertEquals(128.0, orders().get(0).get("TotalAmount").getAsDouble(), 0.001);
        assertEquals(delivery + " " + collection, orders().get(0).get("DeliveryDate").getAsString()
                + " " + orders().get(0).get("CollectionDate").getAsString());

        // back to the chemist's menu for the next order
        home.onBackPressed();
        await(() -> shown(home) instanceof ChemistDetailsFragment);
        OrderManageFragment second = orderForm(home);
        addProducts(second, "120", "1");
        // Gastrin picked from the search's suggestion, at its price
        searchProduct(second, "Gastrin", "7");
        String picked = texts(binding(second).dateInclude.resultLayout);
        assertTrue(picked, picked.contains("Gastrin 20mg Cap\n6.00\n7\n"));
        // 120 Cardiol 10mg meet campaigns 1 (100 or more give 10 free) and 2, 7 Gastrin campaign 3:
        // the first group's second option and the second group's one picked, shown, stored
        binding(second).thirdButton.performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_campaign) != null);
        Dialog select = ShadowDialog.getLatestDialog();
        assertTrue(texts(select.getWindow().getDecorView()), texts(select.getWindow().getDecorView())
                .contains("Cardiol 10mg Tab: 10.0 free x 1.0 = 10.0"));
        ViewGroup groups = select.findViewById(R.id.ll_campaign);
        AppDriver.tapShown(AppDriver.first(((ViewGroup) groups.getChildAt(0)).getChildAt(1), RadioButton.class));
        AppDriver.tapShown(AppDriver.first(groups.getChildAt(2), RadioButton.class));
        AppDriver.tapShown(select.findViewById(R.id.btn_done));
        OrderFormViewModel secondModel = new ViewModelProvider(second).get(OrderFormViewModel.class);
        // the preview with the choice carries the offers, which the form lists: product, amount, free quantity, discount
        await(() -> secondModel.getOrder().getValue() != null && secondModel.getOrder().getValue().getOrderOfferList() != null
                && secondModel.getOrder().getValue().getOrderOfferList().size() == 2);
        assertEquals(0.0, secondModel.getOrder().getValue().getTotalDiscountFromCampaign(), 0.001);
        String offered = texts(binding(second).contentLayout);
        assertTrue(offered, offered.startsWith("Product\nCardiol 10mg Tab\nPercentage\n-\nQuantity\n12.00\n"));
        AppDriver.tapShown(binding(second).fourthButton);
        await(() -> orders().size() == 2);
        assertEquals("[2, 3]", campaigns(orders().get(1)));

        JsonObject first = orders().get(0);
        assertEquals(3, first.getAsJsonObject("Market").get("Id").getAsLong());
        assertEquals("[10.0, 6.0]", quantities(first));
        assertEquals("[120.0, 1.0, 7.0]", quantities(orders().get(1)));
        JsonObject gastrin = orders().get(1).getAsJsonArray("DetailList").get(2).getAsJsonObject();
        assertEquals(3, gastrin.getAsJsonObject("Product").get("Id").getAsLong());
        assertEquals(6.0, gastrin.get("Price").getAsDouble(), 0.001);
        assertNotEquals(first.get("Guid"), orders().get(1).get("Guid"));
        // the second order's details list its offer
        RecyclerView mine = rows(AppDriver.open(home, R.id.dest_order_list, type(2), OrderListFragment.class), 2);
        // the list marks the order that took a campaign's offers, and only it
        for (int i = 0; i < 2; i++) {
            String listed = texts(mine.getChildAt(i));
            assertEquals(listed, !listed.contains("128"), listed.contains("Campaign"));
        }
        for (int i = 0; i < 2; i++) if (!texts(mine.getChildAt(i)).contains("128")) mine.getChildAt(i).performClick();
        await(() -> shown(home) instanceof OrderDetailsFragment && texts(((OrderBindingBase) ReflectionHelpers.getField(
                shown(home), "binding")).campaignListLayout).contains("Product\nCardiol 10mg Tab\n"));
        // each figure beside its label, each line's too; the adjustment (off in the seed) not shown
        String details = texts(shown(home).requireView());
        assertTrue(details, details.contains("Sub total\n1067\nVAT\n153.75\nOrder total\n1169.75\nTotal\n1169.75\n")
                && !details.contains("Adjustment"));
        assertTrue(details, details.contains("Product\nGastrin 20mg Cap\nUnit price\n6\nQuantity\n7.00\nSub total\n42\nTotal\n42\n"));
        // edited to 50 Cardiol 10mg (no campaign 1 or 2 met) without reselecting: the Gastrin pick stays
        AppDriver.tapShown(((OrderBindingBase) ReflectionHelpers.getField(shown(home), "binding")).manageButton);
        await(() -> shown(home) instanceof OrderManageFragment
                && binding((OrderManageFragment) shown(home)).dateInclude.resultLayout.getChildCount() == 3);
        OrderManageFragment edit = (OrderManageFragment) shown(home);
        AppDriver.first(binding(edit).dateInclude.resultLayout.getChildAt(0), EditText.class).setText("50");
        AppDriver.tapShown(binding(edit).fourthButton);
        await(() -> quantities(orders().get(1)).equals("[50.0, 1.0, 7.0]"));
        assertEquals("[3]", campaigns(orders().get(1)));
    }

    /** The list a screen shows, laid out once it has the given number of rows. */
    public static RecyclerView rows(Fragment screen, int count) throws InterruptedException {
        await(() -> {
            RecyclerView list = AppDriver.first(screen.requireView(), RecyclerView.class);
            AppDriver.layOut(list);
            return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        return AppDriver.first(screen.requireView(), RecyclerView.class);
    }

    public static Bundle type(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        return bundle;
    }

    @Test
    public void aDraftIsSavedListedAndReopenedWithItsLines() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        openChemist(home);
        OrderManageFragment form = orderForm(home);
        addProducts(form, "10");
        // 10 x 8.50 with 15 % VAT
        String totals = texts(binding(form).dateInclude.totalCard.getRoot());
        assertTrue(totals, totals.contains("Sub total\n85\nVAT\n12.75\nTotal\n97.75"));
        AppDriver.tapShown(binding(form).secondaryButton);

        // the saved-info menu's order list
        RecyclerView drafts = rows(AppDriver.open(home, R.id.dest_saved_order_list, null, SavedOrderListFragment.class), 1);
        assertTrue(texts(drafts), texts(drafts).contains("Green Pharmacy") && texts(drafts).contains("97.75"));
        drafts.getChildAt(0).performClick();
        await(() -> shown(home) instanceof OrderManageFragment && shown(home) != form
                && binding((OrderManageFragment) shown(home)).dateInclude.resultLayout.getChildCount() == 1);
        assertTrue(binding((OrderManageFragment) shown(home)).dateInclude.resultLayout.isShown());
        String line = texts(binding((OrderManageFragment) shown(home)).dateInclude.resultLayout);
        assertTrue(line, line.contains("Cardiol 10mg Tab") && line.contains("10"));
        assertTrue(orders().isEmpty());

        // a new form saved, then submitted, leaves only the first draft
        OrderManageFragment again = orderForm(home);
        addProducts(again, "2");
        AppDriver.tapShown(binding(again).secondaryButton);
        ShadowLooper.idleMainLooper();
        AppDriver.tapShown(binding(again).fourthButton);
        await(() -> orders().size() == 1);
        LiveData<List<OrderEntity>> left = new ViewModelProvider(AppDriver.open(home, R.id.dest_saved_order_list, null,
                SavedOrderListFragment.class)).get(SavedOrderListViewModel.class).getOrderList();
        await(() -> left.getValue() != null && left.getValue().size() == 1);
    }

    @Test
    public void theManagerFindsTheTeamsOrderAndApprovesIt() throws Exception {
        AppDriver.startServer();
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        placeOrder(rep, "10", "4");
        // the representative's own list (Report menu)
        RecyclerView mine = rows(AppDriver.open(rep, R.id.dest_order_list, type(2), OrderListFragment.class), 1);
        assertTrue(texts(mine).contains("Green Pharmacy"));
        // the filter's start and end dates, each picked in its own field
        AppDriver.pickRange(AppDriver.openFilter(rep), LocalDate.now().minusDays(7), LocalDate.now());
        // its details' Edit opens the form with the order's lines, where a product can be added
        mine.getChildAt(0).performClick();
        await(() -> shown(rep) instanceof OrderDetailsFragment && texts(shown(rep).requireView()).contains("Cardiol 5mg Tab"));
        AppDriver.tapShown(((OrderBindingBase) ReflectionHelpers.getField(shown(rep), "binding")).manageButton);
        await(() -> shown(rep) instanceof OrderManageFragment
                && binding((OrderManageFragment) shown(rep)).dateInclude.resultLayout.getChildCount() == 2);
        assertTrue(binding((OrderManageFragment) shown(rep)).dateInclude.resultLayout.isShown());
        AppDriver.tapDrawn(binding((OrderManageFragment) shown(rep)).dateInclude.clearButton);

        HomeActivity manager = AppDriver.home("manager", "manager1");
        RecyclerView team = rows(AppDriver.open(manager, R.id.dest_order_list, type(4), OrderListFragment.class), 1);
        team.getChildAt(0).performClick();
        await(() -> shown(manager) instanceof OrderDetailsFragment && texts(shown(manager).requireView()).contains("Cardiol 5mg Tab"));
        OrderBindingBase details = ReflectionHelpers.getField(shown(manager), "binding");
        assertEquals("Edit", details.manageButton.getText().toString());
        details.approvalLayout.approveButton.performClick();
        await(() -> "APPROVED".equals(stubserver.Store.status(orders().get(0))));
    }

    @Test
    public void theOrderSummaryCountsTheStoredOrderByChemistAndByProduct() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        placeOrder(home, "10", "4");
        double total = orders().get(0).get("TotalAmount").getAsDouble();
        // the summary counts approved orders (its default filter)
        orders().get(0).addProperty("Status", "APPROVED");

        // the Summary menu's order item
        OrderSummaryFragment summary = AppDriver.open(home, R.id.dest_order_summary, type(0), OrderSummaryFragment.class);
        await(() -> {
            AppDriver.layOut(summary.requireView());
            String shownText = texts(summary.requireView());
            return shownText.contains("Green Pharmacy") && shownText.contains(String.format(java.util.Locale.US, "%.2f", total));
        });
        // a range picked in its filter shows on the by-chemist tab, each date after its label
        LocalDate start = LocalDate.now().minusDays(7);
        LocalDate end = LocalDate.now().plusDays(1);
        View filter = AppDriver.openFilter(home);
        AppDriver.pickRange(filter, start, end);
        AppDriver.tap(filter, "Done");
        await(() -> texts(summary.requireView()).contains(AppDriver.range(start, end)));
    }

    @Test
    public void theMoreMenusCampaignsListTheRunningOffer() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("manager", "manager1");
        RecyclerView campaigns = rows(AppDriver.open(home, R.id.dest_campaign_list, null,
                com.dalveno.generic.ui.campaign.CampaignListFragment.class), 1);
        assertTrue(texts(campaigns), texts(campaigns).contains("Cardiol offer"));
    }

    /** The campaigns of the order's offers. */
    static String campaigns(JsonObject order) {
        List<Long> ids = new java.util.ArrayList<>();
        order.getAsJsonArray("OrderOfferList").forEach(o -> ids.add(o.getAsJsonObject().getAsJsonObject("Campaign").get("Id").getAsLong()));
        return ids.toString();
    }

    static String quantities(JsonObject order) {
        StringBuilder out = new StringBuilder();
        for (JsonElement line : order.getAsJsonArray("DetailList")) {
            out.append(out.length() == 0 ? "[" : ", ").append(line.getAsJsonObject().get("Quantity").getAsDouble());
        }
        return out.append("]").toString();
    }
}
