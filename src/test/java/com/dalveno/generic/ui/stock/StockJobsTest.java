/*
 * Checks the stock report screens of HomeActivity against data held by StubServer, logged in as
 * rep1. Before login the test adds a depot and a stock row of 200 units of product 1 there. It
 * then reads the all-centers stock, narrows it to one sales center through the filter dialog, and
 * finally opens the user's sample stock list.
 */
package com.dalveno.generic.ui.stock;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.TwoPanelBinding;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sampleStock.SampleStockListFragment;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Stock of all sales centers and of one, and the user's sample stock, from the Report menu. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    /**
     * Runs after every test, failed ones included, pairing the startServer call the test makes
     * with a stop.
     */
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void theStockOfAllCentersAndOfOneAndTheUsersSamplesAreShown() throws Exception {
        AppDriver.startServer();
        // a second depot that holds some of the first product too
        long depot = StubServer.store().insert("salesCenter", JsonParser.parseString("{'Name': 'Chattogram Depot', 'Active': true}").getAsJsonObject());
        // These inserts happen before the home screen opens, so the first load already counts the
        // depot's 200 units of product 1.
        StubServer.store().insert("stock", JsonParser.parseString("{'SalesCenter': {'Id': " + depot + "}, 'Product': {'Id': 1}, 'Quantity': 200}").getAsJsonObject());
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        StockListFragment stock = AppDriver.open(home, R.id.dest_stock_list, null, StockListFragment.class);
        AppDriver.awaitAnswer();
        AppDriver.layOut(stock.requireView());
        String all = texts(stock.requireView());
        // The 700.00 for P001 is the sum over all centers: the 200 inserted here plus the 500 that
        // the center chosen later shows.
        assertTrue(all, all.contains("Cardiol 10mg Tab (P001)\n700.00\n") && all.contains("Gastrin 20mg Cap (P003)\n800.00\n"));

        shadowOf(home).clickMenuItem(R.id.action_filter);
        await(() -> stock.getChildFragmentManager().findFragmentByTag("filter") != null
                && stock.getChildFragmentManager().findFragmentByTag("filter").getView() != null);
        // The filter fragment's private binding field is read with ReflectionHelpers to reach its
        // spinner and done button.
        TwoPanelBinding filter = ReflectionHelpers.getField(stock.getChildFragmentManager().findFragmentByTag("filter"), "binding");
        Spinner centers = filter.secondBinding.spinner;
        await(() -> centers.getCount() == 3);
        centers.setSelection(1);
        filter.topBinding.doneButton.performClick();
        // After done, the list reloads, so the test waits for the main looper to go idle and for
        // the server's answer before laying out and reading rows.
        await(() -> shadowOf(Looper.getMainLooper()).isIdle());
        AppDriver.awaitAnswer();
        AppDriver.layOut(stock.requireView());
        String dhaka = texts(stock.requireView());
        assertTrue(dhaka, dhaka.contains("Cardiol 10mg Tab (P001)\n500.00\n"));

        // Back leaves the stock screen, and waiting until it is no longer shown keeps the next
        // open from overlapping that navigation.
        home.onBackPressed();
        await(() -> !(shown(home) instanceof StockListFragment));
        SampleStockListFragment samples = AppDriver.open(home, R.id.dest_sample_stock_list, null, SampleStockListFragment.class);
        AppDriver.awaitAnswer();
        AppDriver.layOut(samples.requireView());
        // The whole sample stock view text is compared exactly, so it must hold this one sample
        // row with quantity 100 and nothing else.
        assertEquals("Cardiol 10mg Physician Sample (S001)\n100\n", texts(samples.requireView()));
    }
}
