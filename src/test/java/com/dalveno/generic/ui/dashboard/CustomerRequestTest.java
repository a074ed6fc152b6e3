/*
 * Drives the customer request screen of the Activity-based distribution module. A manager opens
 * the first dashboard root, and its first menu item starts the request form, which each test works
 * through views and the stub server's store. setUp starts the default server, and a test that
 * needs other seed data stops it and starts it again with an edited seed. Tests set the
 * robolectric.useRealSpinnerSelection system property, and tearDown clears it as well as stopping
 * the server, so it does not carry into later tests in the same JVM.
 */
package com.dalveno.generic.ui.dashboard;

import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.fix;
import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.openRoot;
import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.photo;
import static com.dalveno.generic.ui.dashboard.DistributionModuleTest.start;
import static com.dalveno.generic.ui.dashboard.DistributionReturnsTest.pick;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerRequestActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * A new customer requested in the distribution module. In a class of its own: the camera's
 * FileProvider keeps the folders of the first test that shares a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerRequestTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A user whose role names no market level gets the market rows from the top level. */
    @Test
    public void aUserWithoutAMarketLevelRequestsFromTheTopLevel() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The server started in setUp is stopped so it can start again with the edited seed.
        AppDriver.stopServer();
        JsonObject seed = AppDriver.seed();
        // Only the first userRole record loses MarketLevel; the manager is expected to hold that
        // role.
        seed.getAsJsonObject("Records").getAsJsonArray("userRole").get(0).getAsJsonObject().remove("MarketLevel");
        AppDriver.startServer(seed);
        HomeActivity home = AppDriver.home("manager", "manager1");
        Activity customers = openRoot(home, 0);
        shadowOf(customers).clickMenuItem(0);
        CustomerRequestActivity form = (CustomerRequestActivity) start(shadowOf(customers).getNextStartedActivity());
        Spinner regions = DistributionModuleTest.first(form.findViewById(R.id.ll_market), Spinner.class);
        // Passes once the first spinner under the market area has an adapter with more than one
        // entry.
        await(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 1);
    }

    /** A new customer requested from the customer list, in a market, with a distributor and a shop photo. */
    @Test
    public void aNewCustomerIsRequestedWithItsMarketDistributorAndShopPhoto() throws Exception {
        // a Spinner as on a device: the listener hears a change of position after the layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        HomeActivity home = AppDriver.home("manager", "manager1");
        Activity customers = openRoot(home, 0);
        shadowOf(customers).clickMenuItem(0);
        CustomerRequestActivity form = (CustomerRequestActivity) start(shadowOf(customers).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.et_customer_request_shop_name)).setText("Lake View Pharmacy");
        ((EditText) form.findViewById(R.id.et_owner_name)).setText("Rafiq Islam");
        ((EditText) form.findViewById(R.id.et_customer_request_address)).setText("House 9, Banani");
        ((EditText) form.findViewById(R.id.et_customer_request_mobile)).setText("01711000111");
        Spinner types = form.findViewById(R.id.spinner_shop_type);
        // The shop types load after the form starts, so the adapter is awaited before position 1
        // is chosen; the stored CustomerType id 1 checked below follows from that pick.
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() > 1);
        types.setSelection(1);
        Spinner areas = DistributionModuleTest.first(form.findViewById(R.id.ll_market), Spinner.class);
        await(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 1);
        areas.setSelection(1);
        // Idles so the selection listeners run before the location and the distributor are given.
        ShadowLooper.idleMainLooper();
        // Delivers the fix from DistributionModuleTest as if it came from the location listener.
        form.onLocationChanged(fix());
        pick(form, R.id.iv_distributor_add, "Dhaka Distribution");
        photo(form, R.id.iv_customer_request_shop_capture);
        assertEquals("Submit", DistributionOrdersTest.shown(form, R.id.btn_customer_request_submit));
        form.findViewById(R.id.btn_customer_request_submit).performClick();
        // The new record is taken to be the second stored customer, so the seed is expected to
        // hold exactly one customer before the submit.
        await(() -> StubServer.store().all("customer").size() > 1);
        JsonObject made = StubServer.store().all("customer").get(1);
        assertEquals("Lake View Pharmacy", made.get("CustomerName").getAsString());
        // Market 2 is expected from position 1 of the first market spinner, and distributor 1 from
        // Dhaka Distribution.
        assertEquals(2, made.getAsJsonArray("CustomerMarketList").get(0).getAsJsonObject().getAsJsonObject("Market").get("Id").getAsLong());
        assertEquals(1, made.getAsJsonArray("CustomerDistributorList").get(0).getAsJsonObject().getAsJsonObject("Distributor").get("Id").getAsLong());
        assertEquals(1, made.getAsJsonObject("CustomerType").get("Id").getAsLong());
    }
}
