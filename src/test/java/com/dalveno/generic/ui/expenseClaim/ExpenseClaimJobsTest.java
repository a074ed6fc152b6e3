package com.dalveno.generic.ui.expenseClaim;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.ExpenseClaimBinding;
import com.dalveno.generic.binding.ExpenseClaimManageFragmentBinding;
import com.dalveno.generic.binding.TextFieldBinding;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;

import com.dalveno.generic.util.DateUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import stubserver.StubServer;

/** Expense claims: the form (job 67), the lists (68), details and approval (69), the monthly summary (70). */
@RunWith(RobolectricTestRunner.class)
public class ExpenseClaimJobsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void aClaimWithItsFieldsIsSentAndListed() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        claim(home, "120", "Mirpur", "Gulshan");
        claim(home, "80", "Gulshan", "Banani");
        Bundle own = new Bundle();
        own.putInt("TYPE", 2);
        ExpenseClaimListFragment list = AppDriver.open(home, R.id.dest_expense_claim_list, own, ExpenseClaimListFragment.class);
        await(() -> texts(list.requireView()).contains("80"));
        System.out.println("LIST\n" + texts(list.requireView()));
        HomeActivity managerHome = AppDriver.home("manager", "manager1");
        Bundle pending = new Bundle();
        pending.putInt("TYPE", 5);
        ExpenseClaimListFragment team = AppDriver.open(managerHome, R.id.dest_expense_claim_list, pending, ExpenseClaimListFragment.class);
        await(() -> texts(team.requireView()).contains("80"));
        System.out.println("TEAM\n" + texts(team.requireView()));
        ViewGroup rows = team.requireView().findViewById(R.id.ll_data);
        rows.getChildAt(0).performClick();
        await(() -> shown(managerHome) instanceof ExpenseClaimDetailsFragment && texts(shown(managerHome).requireView()).contains("Gulshan"));
        System.out.println("DETAILS\n" + texts(shown(managerHome).requireView()));
        ExpenseClaimBinding d = ReflectionHelpers.getField(shown(managerHome), "binding");
        d.layoutActions.approveButton.performClick();
        AppDriver.awaitAnswer();
        System.out.println("DIALOG " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().dismiss();
        managerHome.onBackPressed();
        await(() -> shown(managerHome) instanceof ExpenseClaimListFragment);
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        System.out.println("AFTER\n" + texts(shown(managerHome).requireView()));
        ExpenseClaimListFragment again = AppDriver.open(managerHome, R.id.dest_expense_claim_list, pending, ExpenseClaimListFragment.class);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        System.out.println("REOPEN\n" + texts(again.requireView()));
    }

    @Test
    public void theMonthlySummaryShowsEachDayAndTheTotalsUnderTheirColumns() throws Exception {
        AppDriver.startServer();
        String today = DateUtils.formatDate(Calendar.getInstance());
        approved("taDaClaim", "{'ClaimDate': '" + today + "', 'Ta': 100, 'Da': 50, 'TourPlan': {'Id': 1}}");
        approved("mileageClaim", "{'ClaimDate': '" + today + "', 'Mileage': 12, 'Expense': 60}");
        approved("expenseClaim", "{'ClaimDate': '" + today + "', 'Expense': 120}");
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        ExpenseClaimSummaryFragment summary = AppDriver.open(home, R.id.dest_expense_claim_summary, null,
                ExpenseClaimSummaryFragment.class);
        AppDriver.awaitAnswer();
        String shown = texts(summary.requireView());
        // the day, then TA+DA, mileage, other expenses and the day's total; the month's row alike
        String day = DateUtils.formatDay(Calendar.getInstance());
        assertTrue(shown, shown.contains(day + "\n150\n60\n120\n330\n150\n60\n120\n330\nTotal\n330\n"));
    }

    /** A claim of rep1 that the manager approved. */
    private static void approved(String resource, String json) {
        JsonObject claim = JsonParser.parseString(json).getAsJsonObject();
        claim.add("CreatedBy", JsonParser.parseString("{'Id': 2}"));
        claim.addProperty("Status", "APPROVED");
        claim.addProperty("IsApproved", true);
        claim.addProperty("Active", true);
        StubServer.store().insert(resource, claim);
    }

    /** Fills the form as a user does: today, Conveyance, the amount and both fields; then submits. */
    static void claim(HomeActivity home, String amount, String from, String to) throws Exception {
        ExpenseClaimManageFragment form = AppDriver.open(home, R.id.dest_expense_claim_manage, null,
                ExpenseClaimManageFragment.class);
        ExpenseClaimManageFragmentBinding b = ReflectionHelpers.getField(form, "binding");
        b.dateBinding.container.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> b.expenseTypeBinding.spinner.getCount() == 3);
        b.expenseTypeBinding.spinner.setSelection(2);
        await(() -> b.containerLayout.getChildCount() == 2);
        ((EditText) ((ViewGroup) ((ViewGroup) b.getRoot()).getChildAt(0)).getChildAt(0)).setText(amount);
        ((TextFieldBinding) DataBindingUtil.getBinding(b.containerLayout.getChildAt(0))).input.setText(from);
        ((TextFieldBinding) DataBindingUtil.getBinding(b.containerLayout.getChildAt(1))).input.setText(to);
        b.submitButton.performClick();
        AppDriver.awaitAnswer();
        assertNotNull(AppDriver.withText(home.getWindow().getDecorView(), "Submitted successfully"));
        home.onBackPressed();
        await(() -> !(shown(home) instanceof ExpenseClaimManageFragment));
    }
}
