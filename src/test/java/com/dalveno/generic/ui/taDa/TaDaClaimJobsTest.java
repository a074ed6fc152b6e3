package com.dalveno.generic.ui.taDa;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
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

/** TA/DA: a claim by tour plan (job 71), the lists (72), details and approval (73). */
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
        claim(rep, 0, "Field day");
        TaDaClaimFragment form = AppDriver.open(rep, R.id.dest_ta_da_claim, null, TaDaClaimFragment.class);
        AppDriver.awaitAnswer();
        System.out.println("FORM AGAIN\n" + texts(form.requireView()));

        HomeActivity manager = AppDriver.home("manager", "manager1");
        Bundle pending = new Bundle();
        pending.putInt("TYPE", 5);
        TaDaClaimListFragment list = AppDriver.open(manager, R.id.dest_ta_da_claim_list, pending, TaDaClaimListFragment.class);
        AppDriver.awaitAnswer();
        ViewGroup rows = list.requireView().findViewById(R.id.ll_data);
        System.out.println("PENDING\n" + texts(rows));
        rows.getChildAt(0).performClick();
        await(() -> shown(manager) instanceof TaDaClaimDetailsFragment);
        AppDriver.awaitAnswer();
        System.out.println("DETAILS\n" + texts(shown(manager).requireView()));
        TaDaBinding details = ReflectionHelpers.getField(shown(manager), "binding");
        details.approvalButtons.approveButton.performClick();
        AppDriver.awaitAnswer();
        System.out.println("DIALOG " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        rep = AppDriver.home("rep1", "rep1pass");
        claim(rep, 1, "Meeting day");
        Bundle own = new Bundle();
        own.putInt("TYPE", 2);
        TaDaClaimListFragment mine = AppDriver.open(rep, R.id.dest_ta_da_claim_list, own, TaDaClaimListFragment.class);
        AppDriver.awaitAnswer();
        System.out.println("MINE\n" + texts(mine.requireView()));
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

    /** The form from the More menu: the plan at the position, a note, submit. */
    private static void claim(HomeActivity rep, int plan, String note) throws Exception {
        TaDaClaimFragment form = AppDriver.open(rep, R.id.dest_ta_da_claim, null, TaDaClaimFragment.class);
        AppDriver.awaitAnswer();
        TaDaFormBinding b = ReflectionHelpers.getField(form, "binding");
        System.out.println("FORM\n" + texts(form.requireView()));
        ((ViewGroup) b.itemContainer.getChildAt(plan)).getChildAt(0).performClick();
        b.amountInput.setText(note);
        b.submitButton.performClick();
        AppDriver.awaitAnswer();
        assertNotNull(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Submitted successfully"));
        ShadowDialog.getLatestDialog().dismiss();
        rep.onBackPressed();
        await(() -> !(shown(rep) instanceof TaDaClaimFragment));
    }
}
