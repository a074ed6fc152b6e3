/*
 * Drives the site screens of HomeActivity under Robolectric, logged in as rep1, against the server
 * each test starts through AppDriver. Each test reaches its screen through openSiteList or
 * openAddForm and waits on the list adapter or the shown fragment with await. It then acts on
 * views found through data bindings or editTexts, and checks either the rendered text or the JSON
 * records the server holds. Records are read back by index, so the tests rely on the one site that
 * exists before a test being record 0; the search test's single row and the save test's count of 2
 * both bear this out.
 */
package com.dalveno.generic.ui.site;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.ButtonFrameBindingBase;
import com.dalveno.generic.binding.MarketFilterBinding;
import com.dalveno.generic.binding.SiteAddFragmentBindingBase;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.common.SelectionDialogFragment;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Sites: the list with its filter, the add form, the details and the location update. */
@RunWith(RobolectricTestRunner.class)
public class SiteJobsTest {

    /**
     * Runs after every test, including one whose assertion failed, so each test's own startServer
     * call is always paired with a stop.
     */
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Waits until the adapter has at least one row, then lays the RecyclerView out. A RecyclerView
     * creates child views only on layout, so callers that use getChildAt or read row text depend
     * on both steps. openAddForm calls it only for its side effect and ignores the result.
     */
    static RecyclerView openSiteList(HomeActivity home) throws Exception {
        RecyclerView list = AppDriver.open(home, R.id.dest_site_list, null, SiteListFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        AppDriver.layOut(list);
        return list;
    }

    /** The add form, opened from the site list's menu. */
    private static SiteAddFragment openAddForm(HomeActivity home) throws Exception {
        // The add action lives in the site list's menu, so the list has to be shown first. The
        // wait also covers the form's view, since callers read bindings from requireView.
        openSiteList(home);
        shadowOf(home).clickMenuItem(R.id.action_add);
        await(() -> shown(home) instanceof SiteAddFragment && shown(home).getView() != null);
        return (SiteAddFragment) shown(home);
    }

    /**
     * Collects every EditText under root, root included, in depth-first pre-order, which is the
     * order the fields appear in the layout tree. The add test pairs this order with its labels
     * array by index. The same list is filled and returned, so a caller can pass a new empty one
     * inline.
     */
    static List<EditText> editTexts(View root, List<EditText> out) {
        if (root instanceof EditText) out.add((EditText) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) editTexts(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    /**
     * The one existing site, City Hospital of type Hospital, is checked in the rows, then narrowed
     * by search and by type, and the type choice must survive a rotation.
     */
    @Test
    public void theSitesAreListedWithTheirTypeAndTheTypeFilterNamesTheTypes() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        RecyclerView list = openSiteList(home);
        String rows = texts(list);
        assertTrue(rows, rows.contains("City Hospital") && rows.contains("Hospital\n") && rows.contains("S-001"));
        // a search that matches no site empties the list; clearing it brings the sites back
        MenuBuilder menu = new MenuBuilder(home);
        // The list fragment's menu is built into a standalone MenuBuilder so the SearchView action
        // view can be reached and driven directly.
        shown(home).onCreateOptionsMenu(menu, home.getMenuInflater());
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Submitting "Nowhere" matches no site, so the count drops to 0. Setting the query back to
        // empty without submitting restores the single row, so the list follows query text changes
        // and not only submissions.
        search.setQuery("Nowhere", true);
        await(() -> list.getAdapter().getItemCount() == 0);
        search.setQuery("", false);
        await(() -> list.getAdapter().getItemCount() == 1);

        shadowOf(home).clickMenuItem(R.id.action_filter);
        await(() -> shown(home).getChildFragmentManager().findFragmentByTag("filter") != null
                && shown(home).getChildFragmentManager().findFragmentByTag("filter").getView() != null);
        SiteFilterDialogFragment filter = (SiteFilterDialogFragment) shown(home).getChildFragmentManager().findFragmentByTag("filter");
        MarketFilterBinding dialog = DataBindingUtil.getBinding(filter.requireView());
        Spinner types = dialog.filterSecond.spinner;
        // The filter dialog's type spinner is waited on until it holds three entries, with Clinic
        // at position 2.
        await(() -> types.getCount() == 3);
        assertEquals("Clinic", types.getItemAtPosition(2));
        types.setSelection(2);
        dialog.filterSpinner.apply.performClick();
        // Position 2 is Clinic and the only site is a Hospital, so applying the filter leaves 0
        // rows.
        await(() -> list.getAdapter().getItemCount() == 0);
        // a rotation keeps the chosen type
        HomeActivity turned = AppDriver.turn();
        await(() -> shown(turned) instanceof SiteListFragment && shown(turned).getView() != null);
        // Once the recreated activity shows the list again, pending queries are let finish before
        // counting. A count of 0 then reflects the kept Clinic choice, not a list still loading.
        AppDriver.awaitQueries();
        assertEquals(0, ((RecyclerView) shown(turned).requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aSiteIsAddedWithItsTypeMarketProductLinePhotoAndLocation() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        SiteAddFragment form = openAddForm(home);
        SiteAddFragmentBindingBase b = DataBindingUtil.getBinding(form.requireView());
        // The seven values go into the first seven EditTexts in layout order, and each field's
        // hint must match the label at the same index. A reordered layout therefore fails on the
        // hint instead of quietly mixing values between fields.
        String[] values = {"Lake Clinic", "S-002", "House 9, Banani", "01711000001", "Rahim", "rahim@example.com", "01711000002"};
        String[] labels = {"Name", "Code", "Address", "Mobile", "Owner name", "Owner email", "Owner mobile"};
        List<EditText> fields = editTexts(form.requireView(), new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            // each field shows the word for what submitSite stores from it
            assertEquals(labels[i], String.valueOf(fields.get(i).getHint()));
            fields.get(i).setText(values[i]);
        }
        // Both spinners fill after the view appears. Type position 2 is Clinic, which the saved
        // record holds as SiteType Id 2, and product position 1 is chosen.
        await(() -> b.groupSpinner.spinner.getCount() == 3 && b.productSpinner.spinner.getCount() == 3);
        assertEquals("Clinic", b.groupSpinner.spinner.getItemAtPosition(2));
        b.groupSpinner.spinner.setSelection(2);
        b.productSpinner.spinner.setSelection(1);
        Spinner market = form.requireView().findViewById(R.id.spinner_market);
        // The market spinner is waited on in two steps, first for more than one entry and then for
        // more than two, before position 2 is selected. Gulshan at position 2 ends up as Market Id
        // 3 in SiteMarketList.
        await(() -> market.getCount() > 1);
        await(() -> market.getCount() > 2);
        market.setSelection(2);
        assertEquals("Gulshan", market.getSelectedItem());

        AppDriver.tapDrawn(b.flagText.imageView);
        await(() -> form.getChildFragmentManager().findFragmentByTag("product_line") != null
                && form.getChildFragmentManager().findFragmentByTag("product_line").getView() != null);
        SelectionDialogFragment lines = (SelectionDialogFragment) form.getChildFragmentManager().findFragmentByTag("product_line");
        RecyclerView options = lines.requireView().findViewById(R.id.recycler_view);
        await(() -> options.getAdapter().getItemCount() > 0);
        AppDriver.layOut(options);
        // The product_line dialog's list is laid out so its first row exists as a child view.
        // Tapping it and then Done picks one line, which the saved record holds as a one-element
        // SiteProductLineList.
        options.getChildAt(0).performClick();
        lines.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        // the chosen line is named on the form
        assertEquals("Cardiovascular\n", texts(b.flagText.container));

        // the camera is offered beside the gallery
        assertTrue(b.imageToggle.ivSecond.isShown());
        // The photo comes from tapping ivThird and letting pickPhoto answer on the home activity;
        // the saved record must then have an Image key.
        AppDriver.tapDrawn(b.imageToggle.ivThird);
        AppDriver.pickPhoto(home);
        AppDriver.feedLocation(form, 23.7806, 90.4193);
        b.saveButton.performClick();
        // Saving appends a second site record, so the new site is at index 1 and the existing one
        // stays at index 0. The coordinates given to feedLocation must come back within 1e-9, in
        // effect unchanged.
        await(() -> AppDriver.records("site").size() == 2);
        JsonObject site = AppDriver.records("site").get(1);
        assertEquals("Lake Clinic", site.get("Name").getAsString());
        assertTrue(site.toString(), site.has("Image"));
        assertEquals(2, site.getAsJsonObject("SiteType").get("Id").getAsLong());
        assertEquals(23.7806, site.get("Latitude").getAsDouble(), 1e-9);
        assertEquals(90.4193, site.get("Longitude").getAsDouble(), 1e-9);
        assertEquals(1, site.getAsJsonArray("SiteProductLineList").size());
        assertEquals(3, site.getAsJsonArray("SiteMarketList").get(0).getAsJsonObject().getAsJsonObject("Market").get("Id").getAsLong());
    }

    @Test
    public void aSiteNeedsNoCodeWhenCodesAreGenerated() throws Exception {
        // the seed turns SITE_AUTO_GENERATE_CODE on: a blank code passes and the next check, the address, speaks
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        SiteAddFragment form = openAddForm(home);
        editTexts(form.requireView(), new ArrayList<>()).get(0).setText("Lake Clinic");
        // Earlier dialogs are cleared so that dialogMessage reports the one raised by this save
        // click; only the first field, the name, is filled before it.
        ShadowDialog.reset();
        DataBindingUtil.<SiteAddFragmentBindingBase>getBinding(form.requireView()).saveButton.performClick();
        assertEquals(home.getString(R.string.address_select_warning), AppDriver.dialogMessage());
    }

    @Test
    public void aSitesDetailsShowItsAddressAndCodeAndItsLocationIsUpdated() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        // The first row is City Hospital. Its details are awaited until their text includes that
        // name, so the text read next is the loaded one.
        openSiteList(home).getChildAt(0).performClick();
        await(() -> shown(home) instanceof SiteDetailsFragment && texts(shown(home).requireView()).contains("City Hospital"));
        String details = texts(shown(home).requireView());
        assertTrue(details, details.contains("Road 5, Gulshan") && details.contains("S-001"));

        AppDriver.tap(shown(home).requireView(), home.getString(R.string.menu_site_update_location));
        await(() -> shown(home) instanceof SiteUpdateLocationFragment && shown(home).getView() != null);
        SiteUpdateLocationFragment screen = (SiteUpdateLocationFragment) shown(home);
        ButtonFrameBindingBase b = DataBindingUtil.getBinding(screen.requireView());
        AppDriver.tapDrawn(b.imageLayout.ivThird);
        AppDriver.pickPhoto(home);
        AppDriver.feedLocation(screen, 23.7925, 90.4078);
        b.submitButton.performClick();
        // The update changes record 0 in place instead of adding a site. The test waits for that
        // record to gain UpdatedAt, then checks that its coordinates are the ones fed in.
        await(() -> AppDriver.records("site").get(0).has("UpdatedAt"));
        JsonObject site = AppDriver.records("site").get(0);
        assertEquals(23.7925, site.get("Latitude").getAsDouble(), 1e-9);
        assertEquals(90.4078, site.get("Longitude").getAsDouble(), 1e-9);
    }
}
