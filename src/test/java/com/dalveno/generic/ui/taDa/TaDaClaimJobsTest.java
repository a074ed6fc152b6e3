package com.dalveno.generic.ui.taDa;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.TaDaBinding;
import com.dalveno.generic.binding.TaDaFormBinding;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.generic.presenter.plan.TourPlanSubmitPresenter;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimJobsTest;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** TA/DA: a claim by tour plan, the lists, details and approval. */
@RunWith(RobolectricTestRunner.class)
public class TaDaClaimJobsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void aSecondClaimByTourPlanIsOfferedOnceTheFirstIsApproved() throws Exception {
        AppDriver.startServer();
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        plan(rep);
        claim(rep, 0, "Field day", "Submitted successfully");
        // while that claim waits for approval the form offers no plan
        TaDaFormBinding waiting = plans(rep);
        assertEquals(0, waiting.itemContainer.getChildCount());
        assertTrue(texts(waiting.getRoot()).contains("Your last TA/DA claim is waiting for approval"));
        assertFalse(waiting.amountInput.isShown() || waiting.submitButton.isShown());

        HomeActivity manager = AppDriver.home("manager", "manager1");
        String details = approveFirst(manager);
        assertTrue(details, details.contains("Market: Banani\nTour plan type: Field work\nTA: 200.00\nDA: 350.00\nComment: Field day\n"));
        // the user's counts of the day, each after its label
        assertTrue(details, details.contains("\nDoctor visits\n0\nPrescriptions\n0\nOrders\n0\nOrder amount\n0\n"));
        // the team's list, opened after the approval (Report menu), shows the claim once
        String team = rows(manager, 4);
        assertEquals(team, team.indexOf("Field work\n200\n350"), team.lastIndexOf("Field work\n200\n350"));
        assertTrue(team, team.contains("Field work\n200\n350"));

        rep = AppDriver.home("rep1", "rep1pass");
        // the claimed plan is refused a second claim
        claim(rep, 0, "Field day again", "Response [400:Bad Request]: null");
        claim(rep, 1, "Meeting day", "Submitted successfully");
        String own = rows(rep, 2);
        assertTrue(own, own.contains("Meeting\n100\n250\nBanani\nPending") && own.contains("Field work\n200\n350\nBanani\nApproved"));

        approveFirst(AppDriver.home("manager", "manager1"));
        rep = AppDriver.home("rep1", "rep1pass");
        // both claims' TA+DA, no mileage or other expenses; then the month's total
        String summary = ExpenseClaimJobsTest.summary(rep);
        assertTrue(summary, summary.endsWith("\n900\n0\n0\n900\nTotal\n900\n"));
    }

    /** Opens the first claim waiting for the manager's approval and approves it; returns its details. */
    private static String approveFirst(HomeActivity manager) throws Exception {
        String pending = rows(manager, 5);
        assertTrue(pending, pending.contains("Babul Hossain (MPO-01)\n") && pending.contains("Pending"));
        ((ViewGroup) shown(manager).requireView().findViewById(R.id.ll_data)).getChildAt(0).performClick();
        await(() -> shown(manager) instanceof TaDaClaimDetailsFragment);
        AppDriver.awaitAnswer();
        String details = texts(shown(manager).requireView());
        TaDaBinding b = ReflectionHelpers.getField(shown(manager), "binding");
        b.approvalButtons.approveButton.performClick();
        AppDriver.awaitAnswer();
        assertNotNull(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Approved successfully"));
        return details;
    }

    /** The claim form from the More menu, once it has asked for the user's claims and plans. */
    private static TaDaFormBinding plans(HomeActivity rep) throws Exception {
        TaDaClaimFragment form = AppDriver.open(rep, R.id.dest_ta_da_claim, null, TaDaClaimFragment.class);
        AppDriver.awaitAnswer();
        return ReflectionHelpers.getField(form, "binding");
    }

    /** The rows of a TA/DA claim list of the type (2 own, 5 waiting for my approval). */
    private static String rows(HomeActivity home, int type) throws Exception {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        TaDaClaimListFragment list = AppDriver.open(home, R.id.dest_ta_da_claim_list, args, TaDaClaimListFragment.class);
        AppDriver.awaitAnswer();
        return texts(list.requireView().findViewById(R.id.ll_data));
    }

    /** Two plans of the day, as the tour plan screen sends them. */
    private static void plan(HomeActivity rep) throws Exception {
        List<TourPlanDTO> plans = new ArrayList<>();
        for (long type = 1; type <= 2; type++) {
            TourPlanDTO p = new TourPlanDTO();
            p.setTourDate(DateUtils.formatDate(Calendar.getInstance()));
            MarketDTO market = new MarketDTO();
            market.setId(4L);
            p.setMarket(market);
            TourTypeDTO tourType = new TourTypeDTO();
            tourType.setId(type);
            p.setTourType(tourType);
            plans.add(p);
        }
        TourPlanDTO month = new TourPlanDTO();
        month.setList(plans);
        new TourPlanSubmitPresenter(rep, null).submit(month);
        AppDriver.awaitAnswer();
    }

    /** The form from the More menu: the plan at the position, a note, submit; the answer's message. */
    private static void claim(HomeActivity rep, int plan, String note, String message) throws Exception {
        TaDaFormBinding b = plans(rep);
        assertEquals(2, b.itemContainer.getChildCount());
        ((ViewGroup) b.itemContainer.getChildAt(plan)).getChildAt(0).performClick();
        b.amountInput.setText(note);
        b.submitButton.performClick();
        AppDriver.awaitAnswer();
        assertNotNull(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message));
        ShadowDialog.getLatestDialog().dismiss();
        rep.onBackPressed();
        await(() -> !(shown(rep) instanceof TaDaClaimFragment));
    }
}
