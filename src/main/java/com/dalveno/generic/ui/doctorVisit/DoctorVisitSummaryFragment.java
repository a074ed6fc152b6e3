/*
 * Loads two summaries of doctor visits, one by doctor and one by product, and shows them in a tab
 * pager whose tabs come from the shared view model. Both use the same activity-scoped filter,
 * which defaults to approved visits for today. Both are fetched page by page: each result is added
 * to the view model, and while the server reports that it was not the last page, the next page is
 * requested. A true value on the summary-loading LiveData clears both summaries and reloads them
 * with fresh tasks and the current filter.
 */
package com.dalveno.generic.ui.doctorVisit;

import android.content.Context;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.bindable.ClaimFilter;
import com.dalveno.generic.binding.TabPagerBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.visit.DoctorVisitSummaryPresenter;
import com.dalveno.generic.j.visit.DoctorVisitSummaryTask;
import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;
import com.dalveno.generic.dto.DcrSummaryByProductDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.response.DoctorVisitSummaryByDoctorResponseData;
import com.dalveno.generic.response.DoctorVisitSummaryByProductResponseData;
import com.dalveno.generic.ui.pager.ViewPagerAdapter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class DoctorVisitSummaryFragment extends Fragment implements ResultListener {

  private Context context;
  private TabPagerBinding binding;
  private DoctorVisitSharedViewModel viewModel;
  private ViewPagerAdapter pagerAdapter;
  /**
   * Guards loadSummaries so both page chains start only once; a reset and each new view set it
   * back to false.
   */
  private boolean initialized = false;
  /**
   * Kept as a field because onResult2 moves this same task on to its next page.
   */
  private DoctorVisitSummaryTask productSummaryTask;
  private DoctorVisitSummaryPresenter doctorSummaryTask;

  /**
   * Replaces the shared filter with approved visits for today, except when the view is recreated
   * while the shared filter is kept.
   */
  private void applyDefaultFilter() {
    // Start and end are both now, so the default range is the current day.
    final Calendar startDate = Calendar.getInstance();
    final Calendar endDate = Calendar.getInstance();
    ClaimFilter filter = new ClaimFilter();
    filter.setKeyword(ApprovalStatus.APPROVED.getName());
    filter.setStartDate(startDate);
    filter.setEndDate(endDate);
    viewModel.setFilter(filter);
  }

  private void loadSummaries() {
    if (initialized) return;
    createTasks();
    loadDoctorSummary();
    loadProductSummary();
    initialized = true;
  }

  /**
   * Each task captures the filter value present when it is created, so a later filter change takes
   * effect only through a reset, which recreates both tasks.
   */
  private void createTasks() {
    doctorSummaryTask = new DoctorVisitSummaryPresenter(context, this);
    doctorSummaryTask.setFilter(viewModel.getFilter().getValue());
    // Starts at -1 because nextPage is called before every request, so even the first request has
    // already advanced once.
    doctorSummaryTask.setPageNumber(-1);
    doctorSummaryTask.setRecordsPerPage(100);

    productSummaryTask = new DoctorVisitSummaryTask(context, this);
    productSummaryTask.setFilter(viewModel.getFilter().getValue());
    productSummaryTask.setPageNumber(-1);
    productSummaryTask.setRecordsPerPage(100);
  }

  private void onResetRequested(Boolean requested) {
    if (requested) {
      // Must be cleared first, or loadSummaries would return without reloading.
      initialized = false;
      viewModel.clearSummaries();
      loadSummaries();
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.doctor_visit_summary_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitSharedViewModel.class);
    // Every new view starts from empty summaries, and initialized is reset so the loads below run
    // again.
    clearSummaries();
    initialized = false;
    if (savedInstanceState == null || viewModel.getFilter().getValue() == null) applyDefaultFilter();
    setupPager();
    loadSummaries();
    observeReset(viewModel.getSummaryLoading());
  }

  private void setupPager() {
    pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), viewModel.getSummaryTabs());
    binding.viewPager.setAdapter(pagerAdapter);
    binding.tabLayout.setupWithViewPager(binding.viewPager);
  }

  private void loadDoctorSummary() {
    // A disabled summary is never requested, so its page chain never starts.
    if (!viewModel.isDoctorSummaryEnabled()) return;
    doctorSummaryTask.nextPage();
    doctorSummaryTask.onLoadMore();
  }

  private void loadProductSummary() {
    if (!viewModel.isProductSummaryEnabled()) return;
    productSummaryTask.nextPage();
    productSummaryTask.onLoadMore();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.doctor_visit_summary_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_filter) {
      showFilterDialog();
      return true;
    }
    return false;
  }

  private void clearSummaries() {
    viewModel.clearSummaries();
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) return;
    try {
      if (CommonUtils.isEqual(result.getCode(), DoctorVisitSummaryPresenter.requestCode)) {
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        // The instanceof check also drops any value of another type under this request code.
        if (result.getValue() instanceof DoctorVisitSummaryByDoctorResponseData) {
          DoctorVisitSummaryByDoctorResponseData data =
              (DoctorVisitSummaryByDoctorResponseData) result.getValue();
          if (data != null) {
            List<DcrSummaryByDoctorDTO> summaries = data.getContent();
            viewModel.addDoctorSummaries(summaries);
            Boolean last = data.getLast();
            // Pages chain here: each result asks for the next page until the server reports the
            // last one. Example: with 250 rows and 100 per page, three requests run if the third
            // reports last.
            if (CommonUtils.isFalse(last)) loadDoctorSummary();
          }
        }
      } else if (CommonUtils.isEqual(result.getCode(), DoctorVisitSummaryTask.requestCode)) {
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        if (result.getValue() instanceof DoctorVisitSummaryByProductResponseData) {
          DoctorVisitSummaryByProductResponseData data =
              (DoctorVisitSummaryByProductResponseData) result.getValue();
          if (data != null) {
            List<DcrSummaryByProductDTO> summaries = data.getContent();
            viewModel.addProductSummaries(summaries);
            Boolean last = data.getLast();
            // Same paging chain as for the doctor summary.
            if (CommonUtils.isFalse(last)) loadProductSummary();
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void showFilterDialog() {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    DoctorVisitFilterDialogFragment filter = DoctorVisitFilterDialogFragment.newInstance();
    filter.show(transaction, "filter");
  }

  private void observeReset(LiveData<Boolean> reset) {
    // Acts on every true value; false values do nothing.
    reset.observe(getViewLifecycleOwner(), this::onResetRequested);
  }
}
