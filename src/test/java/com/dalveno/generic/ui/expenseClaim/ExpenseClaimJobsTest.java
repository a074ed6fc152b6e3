package com.dalveno.generic.ui.expenseClaim;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.ExpenseClaimBinding;
import com.dalveno.generic.binding.ExpenseClaimManageFragmentBinding;
import com.dalveno.generic.binding.TextFieldBinding;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** Expense claims: the form, the lists, details and approval, the monthly summary. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseClaimJobsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void twoClaimsAreSentListedApprovedAndCounted() throws Exception {
        AppDriver.startServer();
        HomeActivity rep = AppDriver.home("rep1", "rep1pass");
        claim(rep, "120", "Mirpur", "Gulshan");
        claim(rep, "80", "Gulshan", "Banani");
        String own = rows(rep, 2);
        assertTrue(own, own.contains("Conveyance\nPending\n120\n") && own.contains("Conveyance\nPending\n80\n"));
        editFirst(rep, "150");

        HomeActivity manager = AppDriver.home("manager", "manager1");
        String details = approveFirst(manager, 1) + approveFirst(manager, 0);
        // each claim keeps its own From and To
        assertTrue(details, details.contains("From: Mirpur\nTo: Gulshan\n") && details.contains("From: Gulshan\nTo: Banani\n"));
        assertEquals("", rows(manager, 5));

        rep = AppDriver.home("rep1", "rep1pass");
        own = rows(rep, 2);
        assertTrue(own, own.contains("Conveyance\nApproved\n150\n") && own.contains("Conveyance\nApproved\n80\n"));
        // TA+DA, mileage, other expenses, total; then the month's total
        assertTrue(summary(rep), summary(rep).endsWith("\n0\n0\n230\n230\nTotal\n230\n"));
    }

    /** The rows of an expense claim list of the type (2 own, 5 waiting for my approval). */
    private static String rows(HomeActivity home, int type) throws Exception {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        ExpenseClaimListFragment list = AppDriver.open(home, R.id.dest_expense_claim_list, args, ExpenseClaimListFragment.class);
        AppDriver.awaitAnswer();
        String rows = texts(list.requireView().findViewById(R.id.ll_data));
        home.onBackPressed();
        await(() -> !(shown(home) instanceof ExpenseClaimListFragment));
        return rows;
    }

    /** Opens the user's first claim (the one from Mirpur), edits its amount and sends it. */
    private static void editFirst(HomeActivity rep, String amount) throws Exception {
        Bundle args = new Bundle();
        args.putInt("TYPE", 2);
        ExpenseClaimListFragment list = AppDriver.open(rep, R.id.dest_expense_claim_list, args, ExpenseClaimListFragment.class);
        AppDriver.awaitAnswer();
        ((ViewGroup) list.requireView().findViewById(R.id.ll_data)).getChildAt(0).performClick();
        await(() -> shown(rep) instanceof ExpenseClaimDetailsFragment);
        AppDriver.awaitAnswer();
        ExpenseClaimBinding details = ReflectionHelpers.getField(shown(rep), "binding");
        assertEquals("Edit", details.btnEdit.getText().toString());
        details.btnEdit.performClick();
        await(() -> shown(rep) instanceof ExpenseClaimManageFragment);
        ExpenseClaimManageFragmentBinding b = ReflectionHelpers.getField(shown(rep), "binding");
        await(() -> b.containerLayout.getChildCount() == 2);
        assertEquals("Mirpur", ((TextFieldBinding) DataBindingUtil.getBinding(b.containerLayout.getChildAt(0))).input.getText().toString());
        assertEquals("Gulshan", ((TextFieldBinding) DataBindingUtil.getBinding(b.containerLayout.getChildAt(1))).input.getText().toString());
        ((EditText) ((ViewGroup) ((ViewGroup) b.getRoot()).getChildAt(0)).getChildAt(0)).setText(amount);
        assertEquals("Edited successfully", submit(rep, b.submitButton));
        rep.onBackPressed();
        await(() -> shown(rep) instanceof ExpenseClaimDetailsFragment);
        rep.onBackPressed();
        await(() -> shown(rep) instanceof ExpenseClaimListFragment);
        rep.onBackPressed();
        await(() -> !(shown(rep) instanceof ExpenseClaimListFragment));
    }

    /**
     * Taps the form's submit, a few seconds after the form opened as a user takes, and returns the
     * message of the bar its answer shows. An earlier answer's bar has timed out by then: a bar
     * queued behind another is held only weakly and can be lost. The bar is read as it is added,
     * since frames that move the clock on can show it and time it out within one idle.
     */
    private static String submit(HomeActivity home, View submitButton) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        List<String> bars = new ArrayList<>();
        ((ViewGroup) home.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView text = child.findViewById(com.google.android.material.R.id.snackbar_text);
                if (text != null) bars.add(text.getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        submitButton.performClick();
        AppDriver.awaitAnswer();
        await(() -> !bars.isEmpty());
        return bars.get(0);
    }

    /**
     * Opens the first claim waiting for approval, approves it, sees the Pending list (from the menu)
     * show the claims left once each, and goes back; returns its details.
     */
    private static String approveFirst(HomeActivity manager, int left) throws Exception {
        Bundle args = new Bundle();
        args.putInt("TYPE", 5);
        ExpenseClaimListFragment list = AppDriver.open(manager, R.id.dest_expense_claim_list, args, ExpenseClaimListFragment.class);
        AppDriver.awaitAnswer();
        ((ViewGroup) list.requireView().findViewById(R.id.ll_data)).getChildAt(0).performClick();
        await(() -> shown(manager) instanceof ExpenseClaimDetailsFragment);
        AppDriver.awaitAnswer();
        String details = texts(shown(manager).requireView());
        ExpenseClaimBinding b = ReflectionHelpers.getField(shown(manager), "binding");
        b.layoutActions.approveButton.performClick();
        AppDriver.awaitAnswer();
        assertNotNull(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Approved successfully"));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        list = AppDriver.open(manager, R.id.dest_expense_claim_list, args, ExpenseClaimListFragment.class);
        AppDriver.awaitAnswer();
        String pending = texts(list.requireView().findViewById(R.id.ll_data));
        assertEquals(pending, left, pending.split("Conveyance\nPending\n", -1).length - 1);
        // it asked the server once
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
        manager.onBackPressed();
        await(() -> shown(manager) instanceof ExpenseClaimDetailsFragment);
        manager.onBackPressed();
        await(() -> shown(manager) instanceof ExpenseClaimListFragment);
        manager.onBackPressed();
        await(() -> !(shown(manager) instanceof ExpenseClaimListFragment));
        return details;
    }

    /** The monthly summary of the user, from the Summary menu. */
    public static String summary(HomeActivity home) throws Exception {
        ExpenseClaimSummaryFragment summary = AppDriver.open(home, R.id.dest_expense_claim_summary, null,
                ExpenseClaimSummaryFragment.class);
        AppDriver.awaitAnswer();
        String shown = texts(summary.requireView());
        home.onBackPressed();
        await(() -> !(shown(home) instanceof ExpenseClaimSummaryFragment));
        return shown;
    }

    @Test
    public void theMonthlySummaryShowsEachDayAndTheTotalsUnderTheirColumns() throws Exception {
        AppDriver.startServer();
        String today = DateUtils.formatDate(Calendar.getInstance());
        approved("taDaClaim", "{'ClaimDate': '" + today + "', 'Ta': 100, 'Da': 50, 'TourPlan': {'Id': 1}}");
        approved("mileageClaim", "{'ClaimDate': '" + today + "', 'Mileage': 12, 'Expense': 60}");
        approved("expenseClaim", "{'ClaimDate': '" + today + "', 'Expense': 120}");
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        String shown = summary(home);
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
        AppDriver.tapDrawn(b.dateBinding.container);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> b.expenseTypeBinding.spinner.getCount() == 3);
        b.expenseTypeBinding.spinner.setSelection(2);
        await(() -> b.containerLayout.getChildCount() == 2);
        ((EditText) ((ViewGroup) ((ViewGroup) b.getRoot()).getChildAt(0)).getChildAt(0)).setText(amount);
        TextFieldBinding fromField = DataBindingUtil.getBinding(b.containerLayout.getChildAt(0));
        // the field's name is its label; its box starts empty
        assertEquals("From", String.valueOf(fromField.input.getHint()));
        assertEquals("", fromField.input.getText().toString());
        fromField.input.setText(from);
        ((TextFieldBinding) DataBindingUtil.getBinding(b.containerLayout.getChildAt(1))).input.setText(to);
        assertEquals("Submitted successfully", submit(home, b.submitButton));
        home.onBackPressed();
        await(() -> !(shown(home) instanceof ExpenseClaimManageFragment));
    }
}
