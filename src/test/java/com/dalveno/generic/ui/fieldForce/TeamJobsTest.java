/*
 * Robolectric tests that log in as the manager against a stub server and drive the team screens:
 * the member list with its search, the market and territory filter, a member's menu leading to
 * their tour plan, and the last-location screen. The team helper opens the list and returns it
 * only once rows are loaded and laid out. The spinners helper collects every Spinner under a view
 * so the filter dialog's spinners can be addressed by index. Waits guard each step, because
 * queries and server answers land after the action that caused them.
 */
package com.dalveno.generic.ui.fieldForce;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.AppDriver.withText;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import android.widget.Spinner;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.bindable.TargetFilter;
import com.dalveno.generic.dto.LastLocationDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.tourPlan.TourPlanFragment;
import com.dalveno.generic.ui.tourPlan.TourPlanListViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Team: the member list and its search, last locations, a member's menu. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Returns the list only after it has rows and has been laid out, so callers can read its text
     * and its child views at once.
     */
    private static RecyclerView team(HomeActivity home) throws InterruptedException {
        RecyclerView list = AppDriver.open(home, R.id.dest_field_force_list, null, FieldForceListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        AppDriver.layOut(list);
        return list;
    }

    @Test
    public void theManagerFindsAMemberAndOpensTheirTourPlanFromTheirMenu() throws Exception {
        AppDriver.startServer();
        HomeActivity manager = AppDriver.home("manager", "manager1");
        RecyclerView list = team(manager);
        String rows = texts(list);
        assertTrue(rows, rows.contains("Babul Hossain") && rows.contains("Chaity Akter"));
        // The full count is kept so that clearing the search can be checked against it.
        int all = list.getAdapter().getItemCount();

        // the search in the list's menu keeps the members whose name holds the words
        MenuBuilder menu = new MenuBuilder(manager);
        // The shown fragment builds its options menu into a MenuBuilder the test holds, which
        // makes the search view reachable directly.
        shown(manager).onCreateOptionsMenu(menu, manager.getMenuInflater());
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("Chaity", true);
        // Submitting "Chaity" leaves exactly one member.
        await(() -> list.getAdapter().getItemCount() == 1);
        AppDriver.layOut(list);
        assertFalse(texts(list).contains("Babul Hossain"));
        // clearing the search brings every member back
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("", false);
        await(() -> list.getAdapter().getItemCount() == all);

        // the filter's market keeps the members of that market
        shadowOf(manager).clickMenuItem(R.id.action_filter);
        // Idling the main looper lets the filter dialog fragment be added before it is looked up
        // by its "filter" tag.
        ShadowLooper.idleMainLooper();
        Fragment dialog = shown(manager).getChildFragmentManager().findFragmentByTag("filter");
        View filter = dialog.requireView();
        // The filter has three spinners in view order. The market spinner (index 1) holds 2
        // entries and the territory spinner (index 2) holds 3 before anything is picked.
        await(() -> spinners(filter).size() == 3 && spinners(filter).get(1).getCount() == 2
                && spinners(filter).get(2).getCount() == 3);
        // The territory adapter is kept so the wait below can tell when a market pick has replaced
        // it.
        Object allTerritories = spinners(filter).get(2).getAdapter();
        spinners(filter).get(1).setSelection(1);
        // the territories of Dhaka North come in place of all: its markets are stored with it as parent
        await(() -> spinners(filter).get(2).getAdapter() != allTerritories && spinners(filter).get(2).getCount() == 3);
        // the market spinner may report its choice twice, and each report refills the territories: the last
        // refill would put back "Select" (the draft's territory Dhaka North) after Gulshan is picked
        AppDriver.awaitQueries();
        Spinner territory = spinners(filter).get(2);
        // Gulshan is chosen by matching the item text, so its position in the list does not
        // matter.
        for (int i = 0; i < territory.getCount(); i++) {
            if ("Gulshan".equals(territory.getItemAtPosition(i))) territory.setSelection(i);
        }
        FieldForceFilterDialogViewModel draft = new ViewModelProvider(dialog).get(FieldForceFilterDialogViewModel.class);
        // Done must not be tapped until the dialog's draft filter holds Gulshan as its territory.
        // Otherwise the filter applied would lack it.
        await(() -> {
            TargetFilter picked = draft.getFilterData().getValue();
            return picked != null && picked.getTerritory() != null && "Gulshan".equals(picked.getTerritory().getName());
        });
        filter.findViewById(R.id.btn_done).performClick();
        await(() -> {
            // Laying out inside the wait keeps the row text in step with the rows the filter's
            // answer brings.
            AppDriver.layOut(list);
            return list.getAdapter().getItemCount() == 1 && texts(list).contains("Babul Hossain");
        });

        list.getChildAt(0).performClick();
        await(() -> shown(manager) instanceof FieldForceDetailsFragment
                && withText(shown(manager).requireView(), "Tour plan") != null);
        // the menu is built at once, the member's name comes with its row from the database
        AppDriver.awaitQueries();
        assertTrue(texts(shown(manager).requireView()).contains("Babul Hossain"));
        AppDriver.tap(shown(manager).requireView(), "Tour plan");
        await(() -> shown(manager) instanceof TourPlanFragment);
        // Opening the tour plan puts the member's id, 2, into the activity-scoped tour plan view
        // model. The location test shows that id 2 is Babul Hossain.
        assertEquals(Long.valueOf(2), new ViewModelProvider(manager).get(TourPlanListViewModel.class).getTourPlanId());
    }

    @Test
    public void theManagerSeesTheLastKnownLocationOfEachMember() throws Exception {
        AppDriver.startServer();
        // The location record points at the user with Id 2 and gives a latitude, a longitude and a
        // time.
        JsonObject fix = new JsonObject();
        JsonObject rep1 = new JsonObject();
        rep1.addProperty("Id", 2);
        fix.add("User", rep1);
        fix.addProperty("Latitude", 23.78);
        fix.addProperty("Longitude", 90.41);
        fix.addProperty("LocationTime", "2026-01-05 10:00:00");
        // The record is stored before login so that it is already on the server when the location
        // screen asks for it.
        StubServer.store().insert("location", fix);
        HomeActivity manager = AppDriver.home("manager", "manager1");
        team(manager);

        shadowOf(manager).clickMenuItem(R.id.action_location);
        await(() -> shown(manager) instanceof FieldForceLastLocationFragment);
        FieldForceLastLocationViewModel locations =
                new ViewModelProvider(shown(manager)).get(FieldForceLastLocationViewModel.class);
        // The locations arrive later. Reading them before they are set would give null.
        await(() -> locations.getLocations().getValue() != null);
        List<LastLocationDTO> last = locations.getLocations().getValue();
        // One stored record yields one entry, named after its user, and the latitude must match
        // within 1e-9.
        assertEquals(1, last.size());
        assertEquals("Babul Hossain", last.get(0).getName());
        assertEquals(23.78, last.get(0).getLatitude(), 1e-9);
    }

    /**
     * Depth-first, with the root before its children and the children in index order, so the same
     * layout always gives the same spinner indexes.
     */
    private static List<Spinner> spinners(View root) {
        List<Spinner> out = new ArrayList<>();
        if (root instanceof Spinner) out.add((Spinner) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(spinners(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
