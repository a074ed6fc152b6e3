package com.dalveno.generic.ui.stock;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sampleStock.SampleStockListFragment;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stock of the sales centers (job 89) and the user's sample stock (90), from the Report menu. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void theDepotStockAndTheUsersSamplesAreShown() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        StockListFragment stock = AppDriver.open(home, R.id.dest_stock_list, null, StockListFragment.class);
        AppDriver.awaitAnswer();
        AppDriver.layOut(stock.requireView());
        String depot = texts(stock.requireView());
        assertTrue(depot, depot.contains("Cardiol 10mg Tab (P-001)\n500.00\n") && depot.contains("Gastrin 20mg Cap (P-003)\n800.00\n"));
        home.onBackPressed();
        await(() -> !(shown(home) instanceof StockListFragment));
        SampleStockListFragment samples = AppDriver.open(home, R.id.dest_sample_stock_list, null, SampleStockListFragment.class);
        AppDriver.awaitAnswer();
        AppDriver.layOut(samples.requireView());
        assertEquals("Cardiol 10mg Physician Sample (S-001)\n100\n", texts(samples.requireView()));
    }
}
