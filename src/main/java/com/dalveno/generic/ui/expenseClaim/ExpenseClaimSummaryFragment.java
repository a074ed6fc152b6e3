/*
 * Shows a monthly expense claim summary, fetched through ExpenseClaimSummary and drawn as rows of
 * inflated layouts. The filter lives in an activity-scoped shared view model: on the first
 * creation it is set to approved claims from the start of the current month, and the summary is
 * fetched with it and with the TYPE argument. Results arrive in onResponse, are stored in this
 * fragment's view model, and reach renderSummary through LiveData. Shared filterApplied and
 * refreshRequested flags each trigger a refetch and are reset to false after use, and the options
 * menu opens the filter dialog.
 */
package com.dalveno.generic.ui.expenseClaim;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.ReminderFilter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.expenseclaim.ExpenseClaimSummary;
import com.dalveno.generic.dto.DailyTaDaAndMonthlyExpenseDTO;
import com.dalveno.generic.dto.MonthlyAllowanceDTO;
import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;
import com.dalveno.generic.binding.DailyTaDaBinding;
import com.dalveno.generic.binding.MonthlySummaryBinding;
import com.dalveno.generic.binding.ExpenseClaimSummaryFragmentBinding;
import com.dalveno.generic.binding.MonthlyAllowanceBinding;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class ExpenseClaimSummaryFragment extends Fragment
    implements ResultListener
{

    private Context context;
    private ExpenseClaimSummaryViewModel viewModel;
    private ExpenseClaimSummarySharedViewModel sharedViewModel;

    private ExpenseClaimSummaryFragmentBinding binding;
    /**
     * False for a new instance and set true at the end of onActivityCreated. When the same
     * instance builds a new view, the default filter and the fetch are skipped, and the observer
     * redraws the summary already held in the view model.
     */
    private boolean created = false;

    /**
     * Read fragment arguments
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int selectedIndex = bundle.getInt("TYPE", 0);
            // Without arguments the view model keeps its current index; fetchSummary passes this
            // index to loadSummary.
            viewModel.setSelectedIndex(selectedIndex);
        }
    }

    /**
     * Load approved claims only
     */
    private void loadApprovedClaims()
    {
        // Keeps a filter chosen earlier from being reset to the default when this instance builds
        // a new view.
        if (created) return;
        // Set default filter
        ReminderFilter filter = new ReminderFilter();
        filter.setKeyword(ApprovalStatus.APPROVED.getName());
        filter.setStartDate(DateUtils.startOfMonth(Calendar.getInstance()));
        // Only keyword and start date are set. fetchSummary reads this filter back from the shared
        // view model, so it has to be stored before the first fetch.
        sharedViewModel.setSelectedSummaryFilter(filter);
    }

    /**
     * Fetch summary only if not created previously
     */
    private void reloadIfNotCreated() {
        if (created) return;
        fetchSummary();
    }

    /**
     * Load summary after refresh
     *
     * @param needRefresh if true, the summary is fetched again
     */
    private void onRefreshRequested(Boolean needRefresh) {
        // LiveData replays its last value to a new observer, so a flag left true would make every
        // new view fetch again. Resetting it prevents that, and the false value that then arrives
        // is ignored.
        if (needRefresh) {
            fetchSummary();
            sharedViewModel.setRefreshRequested(false);
        }
    }

    /**
     * Load summary again when requested
     *
     * @param filterApplied if true, the summary is fetched again
     */
    private void onFilterApplied(Boolean filterApplied) {
        // Same reset as for refresh, so an applied filter causes exactly one fetch rather than one
        // per new view.
        if (filterApplied) {
            fetchSummary();
            sharedViewModel.setFilterApplied(false);
        }
    }

    /**
     * Render summary
     *
     * @param summary summary
     */
    private void renderSummary(MonthlyTaDaAndMileageSummaryDTO summary)
    {
        // Removing the old rows first makes each new summary replace the list rather than extend
        // it; a null summary, stored after an EmptyResult, leaves the layout empty.
        binding.layout.removeAllViews();
        if (summary == null) return;
        // Daily view
        List<DailyTaDaAndMonthlyExpenseDTO> dailyList = summary.getDailyList();
        if (CommonUtils.isNotEmpty(dailyList))
        {
            for (DailyTaDaAndMonthlyExpenseDTO daily : dailyList)
            {
                DailyTaDaBinding dailyTaDaBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.expense_claim_summary_daily_item,
                    null,
                    false
                );
                dailyTaDaBinding.setData(daily);
                View view = dailyTaDaBinding.getRoot();
                binding.layout.addView(view);
            }
        }
        // Get summary view
        MonthlySummaryBinding totalDailyBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.expense_claim_summary_daily_total,
            null,
            false
        );
        // The daily total row is added even when the daily list is empty.
        totalDailyBinding.setSummary(summary);
        View totalDailyView = totalDailyBinding.getRoot();
        binding.layout.addView(totalDailyView);
        // Monthly allowance
        List<MonthlyAllowanceDTO> monthlyAllowanceList = summary.getMonthlyAllowanceList();
        if (CommonUtils.isNotEmpty(monthlyAllowanceList))
        {
            MonthlyAllowanceBinding monthlyAllowanceBinding;
            View v;
            for (MonthlyAllowanceDTO e : monthlyAllowanceList)
            {
                monthlyAllowanceBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.expense_claim_summary_monthly_item,
                    null,
                    false
                );
                monthlyAllowanceBinding.setMonthlyAllowance(e);
                v = monthlyAllowanceBinding.getRoot();
                binding.layout.addView(v);
            }
        }
        //Total to show "Total: <value> below the monthly allowance"
        MonthlyAllowanceDTO grandTotal = new MonthlyAllowanceDTO();
        // The grand total reuses the monthly item layout with a locally built MonthlyAllowanceDTO
        // holding summary.getTotalAmount(). Both text views are then bolded to set it apart from
        // the allowance rows.
        grandTotal.setName(context.getString(R.string.common_total));
        grandTotal.setAllowance(summary.getTotalAmount());
        MonthlyAllowanceBinding totalBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.expense_claim_summary_monthly_item,
            null,
            false
        );
        totalBinding.setMonthlyAllowance(grandTotal);
        // Change appearance of grand total
        totalBinding.allowanceText.setTypeface(totalBinding.allowanceText.getTypeface(), Typeface.BOLD);
        totalBinding.nameText.setTypeface(totalBinding.nameText.getTypeface(), Typeface.BOLD);
        // Add to totalBinding to layout
        View totalMonthlyView = totalBinding.getRoot();
        binding.layout.addView(totalMonthlyView);
    }

    /**
     * Fetch daily summary
     */
    private void fetchSummary() {
        // Each fetch uses a new ExpenseClaimSummary with this fragment as the listener, so every
        // result comes back through onResponse.
        ExpenseClaimSummary summary = new ExpenseClaimSummary(context, this);
        // Uses whatever filter the shared view model holds at call time, which is why
        // onActivityCreated sets the default filter before the first fetch.
        summary.setFilter(sharedViewModel.getSelectedSummaryFilter().getValue());
        summary.loadSummary(viewModel.getSelectedIndex());
    }

    /**
     * Show filter dialog for summary
     */
    private void showFilterDialog()
    {
        // The child fragment manager attaches the dialog to this fragment, under the tag "filter".
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        ExpenseClaimSummaryFilterDialog dialogFragment = ExpenseClaimSummaryFilterDialog.newInstance();
        dialogFragment.show(transaction, "filter");
    }

    /**
     * Observe view model data
     */
    private void observeData()
    {
        // Registered after the first fetch. Because these are LiveData, a result that arrives
        // later still reaches renderSummary, and a value already stored is delivered as soon as
        // the observer is added.
        observeSummary(viewModel.getSummary());
        observeFilterApplied(sharedViewModel.getFilterApplied());
        observeRefresh(sharedViewModel.getRefreshRequested());
    }

    private void observeRefresh(LiveData<Boolean> needRefresh) {
        needRefresh.observe(getViewLifecycleOwner(), this::onRefreshRequested);
    }

    private void observeFilterApplied(LiveData<Boolean> filterApplied) {
        filterApplied.observe(getViewLifecycleOwner(), this::onFilterApplied);
    }

    private void observeSummary(LiveData<MonthlyTaDaAndMileageSummaryDTO> summary) {
        summary.observe(getViewLifecycleOwner(), this::renderSummary);
    }

    @Override
    public void onResponse(Result result)
    {
        if (result == null) return;
        try {
            // Only summary results are handled. An EmptyResult clears the previous summary.
            if (CommonUtils.isEqual(result.getCode(), ExpenseClaimSummary.requestCode)) {
                if (result.getValue() instanceof EmptyResult) {
                    viewModel.setSummary(null);
                }
                else if (result.getValue() instanceof MonthlyTaDaAndMileageSummaryDTO)
                {
                    MonthlyTaDaAndMileageSummaryDTO summary = (MonthlyTaDaAndMileageSummaryDTO) result.getValue();
                    viewModel.setSummary(summary);
                }
            }
        }
        catch (Exception exception) { exception.printStackTrace(); }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View model
        viewModel = new ViewModelProvider(this).get(ExpenseClaimSummaryViewModel.class);
        // Shared view model instance
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ExpenseClaimSummarySharedViewModel.class);
        // Set values to xml objects
        binding.setClaim(viewModel);
        binding.setExpense(sharedViewModel);
        // Read arguments
        readArguments();
        // The default filter is set on a fresh start, or after restoration when the shared filter
        // is missing; loadApprovedClaims itself still returns early once created is true.
        if (savedInstanceState == null || sharedViewModel.getSelectedSummaryFilter().getValue() == null) {
            loadApprovedClaims();
        }
        reloadIfNotCreated();
        // Observe view model
        observeData();
        // Set last, so both guards above still see false during the first pass.
        created = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        inflater.inflate(R.menu.expense_claim_summary_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.expense_claim_summary_fragment,
                container,
                false
        );
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this, onCreateOptionsMenu would not be called and the filter action would not
        // appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_filter:
            {
                showFilterDialog();
                return true;
            }
            default:
            {
                // Returning false leaves other menu items to the host activity or other fragments.
                return false;
            }
        }
    }

}
