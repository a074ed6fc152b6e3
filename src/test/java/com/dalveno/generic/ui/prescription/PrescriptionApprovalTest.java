/*
 * Drives the app's screens against the server AppDriver starts. rep1 signs in and submits a
 * prescription for doctor 1 through the jobs test's helper. The manager then signs in, opens the
 * prescription list with the TYPE this test keeps in its bundle named team, opens the first row's
 * details and approves it. Each step waits for the screen or view it needs before acting, and the
 * server is stopped after the test.
 */
package com.dalveno.generic.ui.prescription;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static com.dalveno.generic.ui.prescription.PrescriptionJobsTest.rows;
import static com.dalveno.generic.ui.prescription.PrescriptionJobsTest.submitPrescription;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.PrescriptionBinding;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A representative's prescription in the manager's team list, its details and approval. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionApprovalTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void aRepsPrescriptionIsInTheManagersTeamListAndApproved() throws Exception {
        // Set before the rep's form opens, so the spinners run with real selection for the whole
        // test; this class has no @Before that sets it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        AppDriver.startServer();
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        submitPrescription(rep, 1);
        HomeActivity home = AppDriver.home("manager", "manager1");

        Bundle team = new Bundle();
        team.putInt("TYPE", 4);
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_prescription_list, team, PrescriptionListFragment.class)
                .requireView().findViewById(R.id.recycler_view));
        assertTrue(texts(list), texts(list).contains("Dr. Karim Uddin"));
        list.getChildAt(0).performClick();
        // The row's click changes screens asynchronously, so the wait needs both the details
        // fragment to be shown and its view to exist before the binding can be read from that
        // view.
        await(() -> shown(home) instanceof PrescriptionDetailsFragment && shown(home).getView() != null);
        PrescriptionBinding details = DataBindingUtil.getBinding(shown(home).requireView());
        await(() -> details.approveButton.getVisibility() == View.VISIBLE);
        // each button says what it does
        assertEquals("Approve Reject Edit", details.approveButton.getText() + " " + details.rejectButton.getText()
                + " " + details.manageButton.getText());
        // Clears the dialogs recorded so far, including the submit's success dialog, so
        // dialogMessage reads the one the approve click opens.
        ShadowDialog.reset();
        details.approveButton.performClick();
        assertEquals(home.getString(R.string.prescription_approve_successful), AppDriver.dialogMessage());
    }
}
