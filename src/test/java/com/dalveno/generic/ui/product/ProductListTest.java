package com.dalveno.generic.ui.product;

import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static com.dalveno.generic.ui.login.LoginActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/** The product list after the first sync, and a tap that opens a product's details. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("dalveno.server.url");
        RxJavaPlugins.reset();
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theSyncedCommercialProductsAreListedAndATapOpensTheirDetails() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        System.setProperty("dalveno.server.url", StubServer.start(0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Activity login = logIn("manager", "manager1");
        await(login::isFinishing);
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        await(sync::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(sync).getNextStartedActivity()).setup().get();

        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_product_list);
        await(() -> shown(home) instanceof ProductListFragment);
        RecyclerView list = shown(home).requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // the seed's three commercial products; the physician sample is not for sale
        assertEquals(3, list.getAdapter().getItemCount());
        String rows = texts(list);
        assertTrue(rows, rows.contains("Cardiol 10mg Tab") && rows.contains("P-003"));

        list.getChildAt(0).performClick();
        await(() -> shown(home) instanceof ProductDetailsFragment
                && texts(shown(home).requireView()).contains("Cardiol 10mg Tab"));
        String details = texts(shown(home).requireView());
        assertTrue(details, details.contains("P-001") && details.contains("8.5") && details.contains("Cardiol\n"));
    }
}
