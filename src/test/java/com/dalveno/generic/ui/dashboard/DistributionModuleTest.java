/*
 * Tests the older Activity-based distribution module. Navigating the home shell to
 * dest_legacy_dashboard starts DashboardActivity by intent, and its grid starts each root screen,
 * which start further screens in turn. Robolectric only records started intents, so each step
 * captures the next intent and builds the named activity with start. Results are handed back by
 * hand through receiveResult. openRoot, start, first, tapRow, photo and fix are package-visible
 * helpers that CustomerRequestTest also calls, and every test gets a freshly started stub server.
 */
package com.dalveno.generic.ui.dashboard;

import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.customer.UpdateLocationAndImageActivity;
import com.dalveno.generic.ui.order.OrderTypeActivity;
import com.dalveno.generic.ui.profile.ProfileInfoActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** The Activity-based distribution module, reached from the home shell's More menu. */
@RunWith(RobolectricTestRunner.class)
public class DistributionModuleTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** More, Distribution opens the legacy dashboard, whose grid starts the module's roots. */
    @Test
    public void theMoreMenuOpensTheLegacyDashboardWhoseGridStartsTheModulesScreens() throws Exception {
        HomeActivity home = AppDriver.home("manager", "manager1");
        // This destination starts an activity rather than showing a fragment, so the started
        // intent is captured and the dashboard is built from it.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_legacy_dashboard);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), started.getComponent().getClassName());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        GridView grid = dashboard.findViewById(R.id.gridView);
        // The grid has no children until it is laid out; six tiles are expected.
        AppDriver.layOut(grid);
        assertEquals(6, grid.getAdapter().getCount());
        // Position 0 starts the customer list, and position 3 starts the order type screen.
        grid.getChildAt(0).performClick();
        Intent customers = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CustomerListActivity.class.getName(), customers.getComponent().getClassName());
        // the customers the sync stored in the module's own table
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class, customers).setup().get();
        ListView rows = list.findViewById(R.id.list);
        AppDriver.layOut(rows);
        assertTrue(AppDriver.texts(rows), AppDriver.texts(rows).contains("Corner Store"));
        grid.getChildAt(3).performClick();
        Intent orders = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(OrderTypeActivity.class.getName(), orders.getComponent().getClassName());
        // The default passed is true, so the check fails both when the extra is missing and when
        // it is true.
        assertEquals(false, orders.getBooleanExtra("IS_PRIMARY_ORDER", true));
    }

    /** The dashboard's profile offers the synced shifts; an attendance in is sent for the one picked. */
    @Test
    public void theProfileOffersTheSyncedShiftsAndSendsAnAttendanceForThePickedOne() throws Exception {
        HomeActivity home = AppDriver.home("manager", "manager1");
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_legacy_dashboard);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The profile row is tapped through tapDrawn, and the profile screen is started from the
        // intent it records.
        AppDriver.tapDrawn(dashboard.findViewById(R.id.ll_profile));
        ProfileInfoActivity profile = (ProfileInfoActivity) start(shadowOf(dashboard).getNextStartedActivity());
        Spinner shifts = profile.findViewById(R.id.spinner_shift);
        assertTrue(profile.findViewById(R.id.ll_shift).isShown());
        // Entry 1 is the synced shift Morning; choosing it and giving a location are expected to
        // enable Attendance In.
        assertEquals("Morning", shifts.getAdapter().getItem(1));
        shifts.setSelection(1);
        profile.onLocationChanged(fix());
        await(() -> profile.findViewById(R.id.btn_attendance_in).isEnabled());
        profile.findViewById(R.id.btn_attendance_in).performClick();
        await(() -> !StubServer.store().all("attendance").isEmpty());
        // The attendance sent is expected to carry the picked shift, id 1.
        assertEquals(1, StubServer.store().all("attendance").get(0).getAsJsonObject("Shift").get("Id").getAsLong());
        // the day's attendance is read again: now only Out is offered
        await(() -> profile.findViewById(R.id.btn_attendance_out).isEnabled());
        // Once Out is enabled, In must be disabled.
        assertTrue(!profile.findViewById(R.id.btn_attendance_in).isEnabled());
    }

    /** The legacy dashboard's screen at the given grid position, started as its tap starts it. */
    static Activity openRoot(HomeActivity home, int position) {
        // Navigates again and builds a new DashboardActivity on every call, so a test can open
        // several roots in turn, each from its own dashboard. The grid is laid out first so the
        // child at the position exists; a position past the drawn tiles gives a null child and
        // fails on performClick.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_legacy_dashboard);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = dashboard.findViewById(R.id.gridView);
        AppDriver.layOut(grid);
        grid.getChildAt(position).performClick();
        return start(shadowOf(dashboard).getNextStartedActivity());
    }

    /** Builds and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            // Loads the class named by the intent's component and builds it with setup, which
            // takes it through create, start and resume. The cast is unchecked, and an unknown
            // class name fails the test as an AssertionError.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T first(View root, Class<T> type) {
        // Delegates the search to DistributionOrdersTest.first; the cast to T is unchecked, so a
        // view of another type surfaces as a ClassCastException where the caller uses it.
        return (T) DistributionOrdersTest.first(root, type);
    }

    /** Taps the list's row that shows the text and returns the screen it starts. */
    static Activity tapRow(Activity activity, ListView list, String text) {
        // Only rows drawn after the layout are searched, so a row outside the visible area is not
        // found. The first row whose texts contain the text is clicked, with its child index as
        // both position and id, and the screen it starts is returned. When none matches, the
        // failure lists every drawn text.
        AppDriver.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return start(shadowOf(activity).getNextStartedActivity());
            }
        }
        throw new AssertionError(text + " not in " + AppDriver.texts(list));
    }

    /** A synced customer and distributor open with their details and menus. */
    @Test
    public void customersAndDistributorsAreListedFromTheSyncedTablesAndOpen() throws Exception {
        HomeActivity home = AppDriver.home("manager", "manager1");

        Activity customers = openRoot(home, 0);
        Activity customer = tapRow(customers, customers.findViewById(R.id.list), "Corner Store");
        await(() -> AppDriver.texts(customer.getWindow().getDecorView()).contains("Road 11, Gulshan"));
        String shown = AppDriver.texts(customer.getWindow().getDecorView());
        assertTrue(shown, shown.contains(customer.getString(R.string.customer_menu_add_order)));

        Activity distributors = openRoot(home, 1);
        Activity distributor = tapRow(distributors, distributors.findViewById(R.id.list), "Dhaka Distribution");
        await(() -> AppDriver.texts(distributor.getWindow().getDecorView()).contains("Plot 4, Tejgaon"));
        shown = AppDriver.texts(distributor.getWindow().getDecorView());
        assertTrue(shown, shown.contains(distributor.getString(R.string.distributor_menu_stock_set)));
    }

    /** A customer of three markets, the first without a level: the synced table still lists it. */
    @Test
    public void aCustomerOfThreeMarketsTheFirstWithoutALevelIsListed() throws Exception {
        // The server from setUp is stopped and started again with the first customer given three
        // markets; only the first has a Name, and none of them has a level.
        AppDriver.stopServer();
        JsonObject seed = AppDriver.seed();
        seed.getAsJsonObject("Records").getAsJsonArray("customer").get(0).getAsJsonObject()
                .add("MarketList", JsonParser.parseString("[{\"Id\": 9, \"Name\": \"Gulshan 2\"}, {\"Id\": 3}, {\"Id\": 4}]"));
        AppDriver.startServer(seed);
        ListView rows = openRoot(AppDriver.home("manager", "manager1"), 0).findViewById(R.id.list);
        AppDriver.layOut(rows);
        assertTrue(AppDriver.texts(rows), AppDriver.texts(rows).contains("Corner Store"));
    }

    /** Answers the camera the view starts with a photo written where the screen asked for it. */
    static void photo(Activity screen, int trigger) throws Exception {
        // Registers a camera for ACTION_IMAGE_CAPTURE so a resolve query for that action finds a
        // handler, then taps the trigger. The output Uri in the recorded intent is mapped to a
        // file of the same last path segment directly in the screen's external files folder, and
        // an 80 by 60 JPEG at quality 90 is written there. RESULT_OK is then delivered with no
        // data intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        AppDriver.tapDrawn(screen.findViewById(trigger));
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(screen.getExternalFilesDir(null), uri.getLastPathSegment()))) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
    }

    static Location fix() {
        // A GPS fix at 23.79, 90.41; the update test expects these coordinates stored on the
        // customer.
        Location fix = new Location("gps");
        fix.setLatitude(23.79);
        fix.setLongitude(90.41);
        return fix;
    }

    /** A customer's location and shop photo updated from the customer's menu. */
    @Test
    public void aCustomersLocationAndPhotoAreUpdated() throws Exception {
        HomeActivity home = AppDriver.home("manager", "manager1");
        Activity customers = openRoot(home, 0);
        Activity customer = tapRow(customers, customers.findViewById(R.id.list), "Corner Store");
        await(() -> AppDriver.texts(customer.getWindow().getDecorView()).contains("Road 11, Gulshan"));
        // Opens the update screen from the customer's menu entry through
        // DistributionOrdersTest.tapMenu.
        UpdateLocationAndImageActivity update = (UpdateLocationAndImageActivity) DistributionOrdersTest.tapMenu(customer, R.string.customer_menu_update_location);
        update.onLocationChanged(fix());
        photo(update, R.id.iv_capture);
        assertEquals("Update", DistributionOrdersTest.shown(update, R.id.btn_update_location_image));
        update.findViewById(R.id.btn_update_location_image).performClick();
        // The upload finishes in the background, so the test waits until customer 1 has a Latitude
        // before it checks both coordinates and the image.
        await(() -> StubServer.store().get("customer", 1L).has("Latitude"));
        JsonObject edited = StubServer.store().get("customer", 1L);
        assertEquals(23.79, edited.get("Latitude").getAsDouble(), 1e-9);
        assertEquals(90.41, edited.get("Longitude").getAsDouble(), 1e-9);
        assertTrue(edited.has("Image"));
    }

    /** The order form's product search lists the products and picks one; its campaigns open. */
    @Test
    public void theOrderFormsProductListPicksAProductAndItsCampaignsOpen() throws Exception {
        HomeActivity home = AppDriver.home("manager", "manager1");
        // The order form is opened from the menu of the distributor that
        // DistributionReturnsTest.distributor reaches.
        Activity form = DistributionOrdersTest.tapMenu(DistributionReturnsTest.distributor(home), R.string.distributor_menu_add_order);
        AppDriver.tapDrawn(form.findViewById(R.id.iv_add_item));
        Intent pickProduct = shadowOf(form).getNextStartedActivity();
        Activity products = start(pickProduct);
        // Add item starts the product picker, and its search field starts the product list in
        // turn; both intents are kept so results can be returned to the right screen.
        products.findViewById(R.id.et_search).performClick();
        Intent search = shadowOf(products).getNextStartedActivity();
        Activity list = start(search);
        ListView rows = list.findViewById(R.id.list);
        AppDriver.layOut(rows);
        String shown = AppDriver.texts(rows);
        // The list must show Cardiol 5mg Tab while leaving out Physician Sample.
        assertTrue(shown, shown.contains("Cardiol 5mg Tab") && !shown.contains("Physician Sample"));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every drawn row showing Gastrin 20mg Cap is clicked, after which the list screen
            // holds its result intent.
            if (AppDriver.texts(rows.getChildAt(i)).contains("Gastrin 20mg Cap")) rows.performItemClick(rows.getChildAt(i), i, i);
        }
        // Results are passed back by hand, innermost first: the list's result goes to the picker,
        // and only after that does the picker hold a result for the form.
        shadowOf(products).receiveResult(search, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(form).receiveResult(pickProduct, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) first(dialog.getWindow().getDecorView(), EditText.class)).setText("4");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Four units must total 24.00, which means 6.00 each for the picked product.
        assertEquals("24.00", ((TextView) form.findViewById(R.id.tv_total_price)).getText().toString());

        // Menu item 0 starts the campaigns screen, whose list loads asynchronously and is awaited
        // before it is laid out.
        shadowOf(form).clickMenuItem(0);
        Activity campaigns = start(shadowOf(form).getNextStartedActivity());
        ListView offers = first(campaigns.getWindow().getDecorView(), ListView.class);
        await(() -> offers.getAdapter() != null && offers.getAdapter().getCount() > 0);
        AppDriver.layOut(offers);
        // Campaign rows show their start date after a From: prefix.
        assertTrue(AppDriver.texts(offers), AppDriver.texts(offers).contains("From: 2026-01-01"));
        Activity campaign = tapRow(campaigns, offers, "Cardiol offer");
        String details = AppDriver.texts(campaign.getWindow().getDecorView());
        assertTrue(details, details.contains("Cardiol offer") && details.contains("Cardiol 10mg Tab"));
        assertTrue(details, details.contains("End date: 2030-12-31") && details.contains("For distributor: Yes")
                && details.contains("For customer: Yes"));
        // what it offers and on what condition
        assertTrue(details, details.contains(campaign.getString(R.string.campaign_condition_tv, "10 or more Cardiol 10mg Tab in one order")));
        // The offered products area lists the product name and its quantity 1, each on its own
        // line.
        assertEquals("Cardiol 10mg Tab\n1\n", AppDriver.texts(campaign.findViewById(R.id.ll_offered_product_data)));
    }
}
