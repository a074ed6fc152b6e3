/*
 * Signs in as the manager, opens the product list and waits until it has rows, then lays it out so
 * its child views exist. It checks the count and text of the synced rows, taps the first row,
 * waits until the details screen shows that product, and checks the text of the details.
 */
package com.dalveno.generic.ui.product;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The product list after the first sync, and a tap that opens a product's details. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void theSyncedCommercialProductsAreListedAndATapOpensTheirDetails() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("manager", "manager1");

        RecyclerView list = AppDriver.open(home, R.id.dest_product_list, null, ProductListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        AppDriver.layOut(list);
        // the seed's three commercial products; the physician sample is not for sale
        assertEquals(3, list.getAdapter().getItemCount());
        String rows = texts(list);
        assertTrue(rows, rows.contains("Cardiol 10mg Tab") && rows.contains("P003"));

        // The first row is Cardiol 10mg Tab, which is why the wait looks for that name on the
        // details screen.
        list.getChildAt(0).performClick();
        await(() -> shown(home) instanceof ProductDetailsFragment
                && texts(shown(home).requireView()).contains("Cardiol 10mg Tab"));
        String details = texts(shown(home).requireView());
        // Besides the code P001 and 8.5, the details must hold Cardiol followed by a line break,
        // which the full name Cardiol 10mg Tab alone does not supply.
        assertTrue(details, details.contains("P001") && details.contains("8.5") && details.contains("Cardiol\n"));
    }
}
