/*
 * Shows prescription counts per market for the shared filter, followed by a bold total row. On the
 * first onActivityCreated for an instance it installs a default filter and fetches once. The fetch
 * asks a new PrescriptionMarketRxCalendarPresenter to load, and the result comes back through
 * onResult2 into PrescriptionSummaryViewModel. The fragment then observes the summaries and
 * redraws the rows whenever they change. Applying the filter dialog raises the shared refresh
 * flag, which triggers another fetch and resets the flag.
 */
package com.dalveno.generic.ui.prescription;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.bindable.MarketFilter;
import com.dalveno.generic.binding.PrescriptionSummaryByMarketFragmentBindingBase;
import com.dalveno.generic.binding.RxCalendarBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.prescription.PrescriptionMarketRxCalendarPresenter;
import com.dalveno.generic.dto.MarketRxCalendarDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PrescriptionSummaryByMarketFragment extends Fragment implements ResultListener {
    private PrescriptionSummaryByMarketFragmentBindingBase binding;
    private Context context;
    private PrescriptionSummaryViewModel summaryViewModel;
    private PrescriptionSharedViewModel filterViewModel;
    /**
     * Instance state that becomes true after the first onActivityCreated. A later view recreation
     * on the same instance then skips the default filter and the initial fetch.
     */
    private boolean initialized = false;

    /**
     * The default is APPROVED status, today as both start and end, and the root market level. The
     * two getInstance calls give separate start and end Calendar objects.
     */
    private void setDefaultFilter() {
        if (!initialized) {
            MarketFilter filter = new MarketFilter();
            filter.setKeyword(ApprovalStatus.APPROVED.getName());
            filter.setStartDate(Calendar.getInstance());
            filter.setEndDate(Calendar.getInstance());
            filter.setMarket(filterViewModel.getRootMarketLevel());
            filterViewModel.setFilter(filter);
        }
    }

    private void requestSummary() {
        if (!initialized) {
            fetchSummary();
        }
    }

    /**
     * Resetting the flag to false means a re-created view, which receives the latest flag value
     * when it observes, does not fetch again.
     */
    private void handleRefresh(Boolean refresh) {
        if (refresh) {
            fetchSummary();
            filterViewModel.setRefreshRequested(false);
        }
    }

    /**
     * Rows are rebuilt from scratch each time. A null or empty list leaves the container empty
     * with no total row. Null entries and null counts are skipped, so counts 3, null and 5 give a
     * total of 8.
     */
    private void renderSummary(List<MarketRxCalendarDTO> summaries) {
        binding.container.removeAllViews();
        if (CommonUtils.isNotEmpty(summaries)) {
            int totalRx = 0;
            for (MarketRxCalendarDTO summary : summaries) {
                if (summary != null) {
                    RxCalendarBinding calendarBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.prescription_summary_by_market_list_item,
                            null,
                            false
                    );
                    calendarBinding.setCalendar(summary);
                    binding.container.addView(calendarBinding.getRoot());
                    if (summary.getTotalRxCount() != null) {
                        totalRx += summary.getTotalRxCount();
                    }
                }
            }
            // Trailing row with the total count
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.prescription_summary_by_market_list_item, null);
            TextView nameTextView = layout.findViewById(R.id.tv_name);
            TextView levelTextView = layout.findViewById(R.id.tv_market_level);
            TextView countTextView = layout.findViewById(R.id.tv_count);
            nameTextView.setText(R.string.common_total);
            levelTextView.setText(R.string.dummy_string);
            // Locale.US keeps the digits ASCII whatever the device locale.
            countTextView.setText(String.format(Locale.US, "%d", totalRx));
            nameTextView.setTypeface(nameTextView.getTypeface(), Typeface.BOLD);
            countTextView.setTypeface(countTextView.getTypeface(), Typeface.BOLD);
            binding.container.addView(layout);
        }
    }

    /**
     * A new presenter is created for each fetch. It reads the filter's value at the moment of the
     * call, with this fragment as its result listener.
     */
    private void fetchSummary() {
        PrescriptionMarketRxCalendarPresenter presenter = new PrescriptionMarketRxCalendarPresenter(context, this);
        MarketFilter filter = filterViewModel.getFilterLiveData().getValue();
        presenter.setFilter(filter);
        presenter.onLoadMore();
    }

    /**
     * Shown through the child fragment manager under the tag "filter".
     */
    private void showFilterDialog() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        PrescriptionFilterDialogFragment dialogFragment = PrescriptionFilterDialogFragment.newInstance();
        dialogFragment.show(fragmentTransaction, "filter");
    }

    private void observeViewModels() {
        observeSummaryList(summaryViewModel.getSummaries());
        observeFilterRefresh(filterViewModel.getRefreshRequested());
    }

    /**
     * Both observers use the view lifecycle, so they are removed when the view is destroyed.
     */
    private void observeFilterRefresh(LiveData<Boolean> liveData) {
        liveData.observe(this.getViewLifecycleOwner(), this::handleRefresh);
    }

    private void observeSummaryList(LiveData<List<MarketRxCalendarDTO>> liveData) {
        liveData.observe(this.getViewLifecycleOwner(), this::renderSummary);
    }

    /**
     * Only results carrying the presenter's request code are handled. An EmptyResult, or a value
     * that is not a List, ends in the catch, which clears the previous filter's summaries.
     */
    @Override
    public void onResult2(Result result) {
        if (result == null) return;
        if (CommonUtils.isEqual(result.getCode(), PrescriptionMarketRxCalendarPresenter.requestCode)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                @SuppressWarnings("unchecked")
                List<MarketRxCalendarDTO> summaries = (List<MarketRxCalendarDTO>) result.getValue();
                summaryViewModel.setSummaries(summaries);
            } catch (Exception e) {
                summaryViewModel.setSummaries(null);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The summaries are scoped to this fragment, and the filter state is shared through the
        // activity with the dialog.
        summaryViewModel = new ViewModelProvider(this).get(PrescriptionSummaryViewModel.class);
        filterViewModel = new ViewModelProvider(requireActivity()).get(PrescriptionSharedViewModel.class);
        binding.setViewModel(summaryViewModel);
        binding.setListener(filterViewModel);
        // The default is installed on a fresh start, or when the shared filter was lost, and
        // setDefaultFilter still skips it once this instance is initialized.
        if (savedInstanceState == null || filterViewModel.getFilterLiveData().getValue() == null) setDefaultFilter();
        requestSummary();
        observeViewModels();
        initialized = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.prescription_summary_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.prescription_summary_by_market_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The filter action opens the dialog and consumes the event. Any other item returns false.
        if (itemId == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }
}
