package com.dalveno.generic.ui.dashboard;

import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import androidx.navigation.Navigation;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.order.OrderTypeActivity;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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

    /** Job 96: More, Distribution opens the legacy dashboard, whose grid starts the module's roots. */
    @Test
    public void theMoreMenuOpensTheLegacyDashboardWhoseGridStartsTheModulesScreens() throws Exception {
        HomeActivity home = AppDriver.home("manager", "manager1");
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_legacy_dashboard);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), started.getComponent().getClassName());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        GridView grid = dashboard.findViewById(R.id.gridView);
        AppDriver.layOut(grid);
        assertEquals(6, grid.getAdapter().getCount());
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
        assertEquals(false, orders.getBooleanExtra("IS_PRIMARY_ORDER", true));
    }

    /** The legacy dashboard's screen at the given grid position, started as its tap starts it. */
    static Activity openRoot(HomeActivity home, int position) {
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
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the list's row that shows the text and returns the screen it starts. */
    static Activity tapRow(Activity activity, ListView list, String text) {
        AppDriver.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return start(shadowOf(activity).getNextStartedActivity());
            }
        }
        throw new AssertionError(text + " not in " + AppDriver.texts(list));
    }

    /** Jobs 101 and 104: a synced customer and distributor open with their details and menus. */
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
}
