package com.dalveno.generic.ui.dashboard;

import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.openRoot;
import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.start;
import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.tapRow;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderAddActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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
        form.findViewById(R.id.iv_add_item).performClick();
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

    /** Job 105: a primary order of two products, priced on the form as the server prices it. */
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

        form.findViewById(R.id.btn_submit).performClick();
        await(() -> !StubServer.store().all("primaryOrder").isEmpty());
        JsonObject order = StubServer.store().all("primaryOrder").get(0);
        assertEquals(1, order.getAsJsonObject("Distributor").get("Id").getAsLong());
        List<?> lines = new com.google.gson.Gson().fromJson(order.get("PrimaryOrderDetailList"), List.class);
        assertEquals(2, lines.size());
        assertEquals(121.75, order.get("TotalAmount").getAsDouble(), 0.001);
    }
}
