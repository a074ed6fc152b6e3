/*
 * Tests the seen Rx screens. recordSeenRx starts the server itself, has rep1 fill a count of 3 for
 * doctor 1, pick the first product in the picker and submit. The list test reads the record back
 * from the own list, and the manager test approves it from the team list. The doctor test checks
 * that a cleared doctor stays cleared after the doctor picker reloads its doctors. Waits poll for
 * fragments by tag and for views to fill, and the looper is idled so posted work runs before
 * checks.
 */
package com.dalveno.generic.ui.seenRx;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.DoctorListBinding;
import com.dalveno.generic.binding.SearchListBindingBase;
import com.dalveno.generic.binding.SeenRxBindingBase;
import com.dalveno.generic.binding.SeenRxDetailsFragmentBindingBase;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.doctor.DoctorJobsTest;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.time.LocalDate;

/** Seen Rx: recorded for a doctor, listed, and approved by the manager. */
@RunWith(RobolectricTestRunner.class)
public class SeenRxJobsTest {

    @Before
    public void setUp() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Searches depth-first in child order: returns the view itself if it is a CheckBox, otherwise
     * the first CheckBox found in its children's subtrees, or null if there is none. Inside a
     * laid-out list, that is the first row's checkbox.
     */
    static CheckBox firstCheckBox(View view) {
        if (view instanceof CheckBox) return (CheckBox) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = firstCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The seen Rx form for doctor 1 (the doctor menu's item), once it names him. */
    private static SeenRxAddFragment openForm(HomeActivity home) throws Exception {
        // TYPE 1 with DOCTOR_ID 1 opens the form for doctor 1; the wait ends when the form shows
        // his name.
        Bundle args = new Bundle();
        args.putInt("TYPE", 1);
        args.putLong("DOCTOR_ID", 1);
        SeenRxAddFragment add = AppDriver.open(home, R.id.dest_seen_rx_add, args, SeenRxAddFragment.class);
        await(() -> texts(add.requireView()).contains("Dr. Karim Uddin"));
        return add;
    }

    /** rep1 records a seen Rx of 3 with the first product for the doctor (the doctor menu's item). */
    static HomeActivity recordSeenRx() throws Exception {
        // Starts the server itself, so callers must not start one first; the manager test signs in
        // on this same server afterwards.
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        SeenRxAddFragment add = openForm(home);
        SeenRxBindingBase form = DataBindingUtil.getBinding(add.requireView());
        form.layoutRxCount.input.setText("3");
        AppDriver.tapDrawn(form.addProductButton);
        // The picker is the child fragment tagged product, awaited together with its view before
        // its binding is read.
        await(() -> add.getChildFragmentManager().findFragmentByTag("product") != null
                && add.getChildFragmentManager().findFragmentByTag("product").getView() != null);
        Fragment picker = add.getChildFragmentManager().findFragmentByTag("product");
        SearchListBindingBase products = DataBindingUtil.getBinding(picker.requireView());
        await(() -> products.recyclerView.getAdapter().getItemCount() > 0);
        AppDriver.layOut(products.recyclerView);
        // Searched only after layout, since the list has no child views before it; a null result
        // would fail at the next line.
        CheckBox product = firstCheckBox(products.recyclerView);
        product.setPressed(true); // a finger's tap, which the list tells from a set state
        product.performClick();
        // Confirms the pick, then idles so the form takes the product. The dialog reset makes the
        // message read afterwards the submit's.
        products.btnSecond.performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.reset();
        form.submitButton.performClick();
        assertEquals(home.getString(R.string.submit_successful), AppDriver.dialogMessage());
        return home;
    }

    /**
     * Waits for rows, then lays out so children can be clicked. The view passed must be a
     * RecyclerView, or the cast throws ClassCastException.
     */
    static RecyclerView rows(View list) throws InterruptedException {
        RecyclerView recycler = (RecyclerView) list;
        await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        AppDriver.layOut(recycler);
        return recycler;
    }

    @Test
    public void aSeenRxRecordedForADoctorIsInTheOwnList() throws Exception {
        HomeActivity home = recordSeenRx();
        Bundle own = new Bundle();
        // TYPE 2 opens the own list, where exactly the one seen Rx just recorded is expected.
        own.putInt("TYPE", 2);
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_seen_rx_list, own, SeenRxListFragment.class).requireView());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list), texts(list).contains("Babul Hossain"));
        // the filter's start and end dates, each picked in its own field
        AppDriver.pickRange(AppDriver.openFilter(home), LocalDate.now().minusDays(7), LocalDate.now());
    }

    @Test
    public void aClearedDoctorStaysClearedWhenThePickerReloadsTheDoctors() throws Exception {
        AppDriver.startServer();
        SeenRxAddFragment add = openForm(AppDriver.home("rep1", "rep1pass"));
        SeenRxBindingBase form = DataBindingUtil.getBinding(add.requireView());
        // Clears the doctor and waits until the name leaves the form before opening the picker.
        AppDriver.tapDrawn(form.clearDoctorButton);
        await(() -> !texts(form.getRoot()).contains("Dr. Karim Uddin"));
        AppDriver.tapDrawn(form.selectDoctorButton);
        await(() -> add.getChildFragmentManager().findFragmentByTag("doctor") != null);
        Fragment picker = add.getChildFragmentManager().findFragmentByTag("doctor");
        // The doctor picker hosts the doctor list as its first child fragment, so the wait covers
        // that child being added.
        await(() -> picker.getChildFragmentManager().getFragments().size() > 0);
        Fragment doctors = picker.getChildFragmentManager().getFragments().get(0);
        DoctorJobsTest.rows(doctors);
        // Tapping the count reloads the doctors; the loading field, read by reflection, turning
        // false marks the end of the reload.
        AppDriver.tapDrawn(((DoctorListBinding) DataBindingUtil.getBinding(doctors.requireView())).doctorCount);
        await(() -> !ReflectionHelpers.<Boolean>getField(doctors, "loading"));
        // the doctors are stored one after another; a store queued after them sees them all
        Completable.complete().subscribeOn(Schedulers.io()).blockingAwait();
        // awaitQueries lets pending queries finish, so the form has seen every stored doctor
        // before the check.
        AppDriver.awaitQueries();
        assertFalse(texts(form.getRoot()).contains("Dr. Karim Uddin"));
    }

    @Test
    public void theManagerApprovesATeamSeenRx() throws Exception {
        recordSeenRx();
        HomeActivity home = AppDriver.home("manager", "manager1");
        Bundle team = new Bundle();
        // TYPE 4 opens the team list, where the rep's seen Rx appears for the manager.
        team.putInt("TYPE", 4);
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_seen_rx_list, team, SeenRxListFragment.class).requireView());
        list.getChildAt(0).performClick();
        await(() -> shown(home) instanceof SeenRxDetailsFragment && shown(home).getView() != null);
        SeenRxDetailsFragmentBindingBase details = DataBindingUtil.getBinding(shown(home).requireView());
        // The approve button is awaited until shown, then dialogs are reset so dialogMessage reads
        // the approval's message.
        await(() -> details.actionBinding.approveButton.isShown());
        ShadowDialog.reset();
        details.actionBinding.approveButton.performClick();
        assertEquals(home.getString(R.string.approve_successful), AppDriver.dialogMessage());
    }
}
