/*
 * Opens the seen Rx add form with TYPE 3 as rep1 and opens its product picker. The test narrows
 * the list by a search and clears it, ticks two rows and confirms, then checks that exactly the
 * ticked products reach the form's product list. Both fragments' bindings are read from their
 * private binding fields by reflection, and the picker is found as the child fragment tagged
 * product.
 */
package com.dalveno.generic.ui.product;

import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.SearchListBindingBase;
import com.dalveno.generic.binding.SeenRxBindingBase;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.seenRx.SeenRxAddFragment;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The shared product picker, opened from a form that uses it. */
@RunWith(RobolectricTestRunner.class)
public class ProductPickerJobTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void productsPickedInTheSharedPickerReachTheForm() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        Bundle args = new Bundle();
        args.putInt("TYPE", 3);
        SeenRxAddFragment form = AppDriver.open(home, R.id.dest_seen_rx_add, args, SeenRxAddFragment.class);
        // Reads the form's private binding field by reflection, so the test depends on that field
        // name.
        SeenRxBindingBase b = ReflectionHelpers.getField(form, "binding");
        AppDriver.tapDrawn(b.addProductButton);
        await(() -> form.getChildFragmentManager().findFragmentByTag("product") != null
                && form.getChildFragmentManager().findFragmentByTag("product").getView() != null);
        ProductQuantityDialogFragment dialog = (ProductQuantityDialogFragment) form.getChildFragmentManager().findFragmentByTag("product");
        SearchListBindingBase d = ReflectionHelpers.getField(dialog, "binding");
        RecyclerView list = d.recyclerView;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // a submitted search narrows the list; clearing its text lists every product again
        int all = list.getAdapter().getItemCount();
        d.searchView.setQuery("Gastrin", true);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Clearing sets the text without submitting, which must still bring back every product.
        d.searchView.setQuery("", false);
        await(() -> list.getAdapter().getItemCount() == all);
        // Laid out again after the search changed the rows, so getChildAt(0) and getChildAt(2) are
        // the first and third products of the full list.
        AppDriver.layOut(list);
        tap(list.getChildAt(0).findViewById(R.id.checkbox));
        tap(list.getChildAt(2).findViewById(R.id.checkbox));
        // btnSecond confirms the picks; the wait needs the dialog's view gone and exactly two rows
        // in the form's product list.
        d.btnSecond.performClick();
        await(() -> dialog.getView() == null && b.productListLayout.getChildCount() == 2);
        String picked = texts(b.productListLayout);
        // The row left unticked must not come through.
        assertTrue(picked, picked.contains("Cardiol 10mg Tab") && picked.contains("Gastrin 20mg Cap")
                && !picked.contains("Cardiol 5mg Tab"));
    }

    /** A finger's tap: pressed while it clicks. */
    private static void tap(View view) {
        // Pressed is set before the click and cleared after it, so code that checks isPressed
        // during the click sees a finger's tap.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }
}
