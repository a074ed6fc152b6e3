package com.dalveno.generic.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
}
