/*
 * Drives the monthly tour plan screen. It loads the selected month's plans for the signed-in user
 * or for a field force member named in the arguments, and turns them into per-day rows. It also
 * sends submit, approve, reject and reset requests. State lives in the activity-scoped list view
 * model, whose LiveData this fragment observes to redraw the day list, summary table and approval
 * header. Presenters report back to onResult, which tells replies apart by request code. The view
 * model's loading flag triggers reloads, while the local loading flag limits day building to once
 * per response.
 */
package com.dalveno.generic.ui.tourPlan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.binding.TourPlanApprovalBindingBase;
import com.dalveno.generic.binding.TwoTextBinding;
import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.ApprovalViews;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.model.TourPlanHolder;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.presenter.plan.PlanApprovePresenter;
import com.dalveno.generic.presenter.plan.PlanApproveWithFlagPresenter;
import com.dalveno.generic.presenter.plan.TourPlanListPresenter;
import com.dalveno.generic.presenter.plan.TourPlanSubmitPresenter;
import com.dalveno.generic.response.TourPlanListOthers;
import com.dalveno.generic.response.TourPlanListResponseData;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TourPlanFragment extends Fragment implements ResultListener {

  private TourPlanApprovalBindingBase binding;
  private TourPlanListViewModel viewModel;
  private Context context;
  private TourDaysAdapter adapter;
  /**
   * Held by the fragment instance, so it survives view recreation on the back stack and stops the
   * default month and the first load from repeating.
   */
  private boolean initialized = false;
  /**
   * True from a buildDays call until the next list response or reload, so further tourPlans
   * emissions in between do not rebuild the days.
   */
  private boolean loading = false;

  private void requestPlans(final List<TourPlanDTO> tourPlans) {
    // The emitted list is not read here; the emission only signals that buildDays should rebuild
    // the days from the view model's own state.
    if (!loading) {
      this.viewModel.buildDays();
      loading = true;
    }
  }

  private void showApprovalList(final TourPlanListOthers others) {
    // Cleared first so each new value replaces the earlier approval views; a null value leaves the
    // header empty.
    binding.headerInclude.container.removeAllViews();
    if (others != null) {
      ApprovalViews.showApprovals(
          context, binding.headerInclude.container, others.getApprovalList());
    }
  }

  private void setupRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(context, layoutManager.getOrientation());
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    this.adapter = new TourDaysAdapter(this.context);
    binding.recyclerView.setAdapter(adapter);
    // Shows any days the view model already holds; emissions that arrive before this point are
    // covered by the null check in updateAdapter.
    updateAdapter(viewModel.getDays().getValue());
  }

  private void showSummaryTable(final Map<String, String> summary) {
    // Rows are rebuilt from scratch on each emission, one per key in the map's iteration order; an
    // empty or null map leaves the area blank.
    binding.buttonLayout.removeAllViews();
    if (CommonUtils.isNotEmpty(summary)) {
      for (String title : summary.keySet()) {
        TwoTextBinding dataBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.key_value_table_item,
                null,
                false);
        dataBinding.setTitle(title);
        dataBinding.setSubtitle(summary.get(title));
        binding.buttonLayout.addView(dataBinding.getRoot());
      }
    }
  }

  private void submitApproval(final Boolean approved) {
    ApprovePlanDTO dto = new ApprovePlanDTO();
    Calendar date = viewModel.getSelectedDate().getValue();
    if (date != null) {
      // Calendar.MONTH is zero-based, so a March date (2) is sent as month 3. With no selected
      // date, month and year stay unset.
      dto.setMonth(date.get(Calendar.MONTH) + 1);
      dto.setYear(date.get(Calendar.YEAR));
    }
    UserDTO userDTO = new UserDTO();
    // The field force id read from the arguments wins; without it, the request is made for the
    // signed-in user from the session.
    Long userId =
        viewModel.getTourPlanId() != null
            ? viewModel.getTourPlanId()
            : UserSession.getUserId(context);
    userDTO.setId(userId);
    dto.setUser(userDTO);
    dto.setApproved(approved);
    // onResult picks the approve or reject dialog text from the Boolean value this presenter
    // reports back.
    new PlanApproveWithFlagPresenter(context, this).approve(dto, approved);
  }

  private void showReportDialog() {
    TourPlanListPresenter presenter = new TourPlanListPresenter(context, this);
    presenter.setUserId(viewModel.getTourPlanId());
    presenter.setRangeType(2);
    presenter.setPeriod(1);
    // Asks for the plan list of the selected month for the chosen user; the reply reaches onResult
    // under TourPlanListPresenter.requestId.
    presenter.setDate(viewModel.getSelectedDate().getValue());
    presenter.onLoadMore();
  }

  private void submitTourPlans() {
    UserDTO userDTO = new UserDTO();
    Long userId =
        viewModel.getTourPlanId() != null
            ? viewModel.getTourPlanId()
            : UserSession.getUserId(context);
    userDTO.setId(userId);
    // Flattens every day's plans into one list and stamps each with its day's formatted date and
    // the owner; null days and null plans are skipped. For example, days holding 1 and 2 plans
    // give a list of 3. The stamped DTOs are the ones in the view model's days, so the stamps stay
    // on them.
    List<TourPlanDTO> totalList = new ArrayList<>();
    List<TourPlanHolder> days = this.viewModel.getDays().getValue();
    if (CommonUtils.isNotEmpty(days)) {
      for (TourPlanHolder holder : days) {
        if (holder == null) {
          continue;
        }
        List<TourPlanDTO> list = holder.getTourPlans();
        if (CommonUtils.isNotEmpty(list)) {
          for (TourPlanDTO dto : list) {
            if (dto == null) {
              continue;
            }
            dto.setTourDate(DateUtils.formatDate(holder.getDate()));
            dto.setUser(userDTO);
            totalList.add(dto);
          }
        }
      }
    }
    // Sent as one wrapper DTO; with no days the wrapped list is empty and is still submitted.
    TourPlanDTO dto = new TourPlanDTO();
    dto.setList(totalList);
    TourPlanSubmitPresenter presenter = new TourPlanSubmitPresenter(context, this);
    presenter.submit(dto);
  }

  private void sendResetRequest() {
    ApprovePlanDTO dto = new ApprovePlanDTO();
    Calendar date = viewModel.getSelectedDate().getValue();
    if (date != null) {
      dto.setMonth(date.get(Calendar.MONTH) + 1);
      dto.setYear(date.get(Calendar.YEAR));
    }
    UserDTO userDTO = new UserDTO();
    Long userId =
        viewModel.getTourPlanId() != null
            ? viewModel.getTourPlanId()
            : UserSession.getUserId(context);
    userDTO.setId(userId);
    dto.setUser(userDTO);
    // Sends month, year and user without setting the approved flag; onResult reports the reply as
    // a reset.
    PlanApprovePresenter presenter = new PlanApprovePresenter(context, this);
    presenter.approve(dto);
  }

  private void showFilterDialog() {
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    TourPlanFilterDialogFragment dialogFragment = TourPlanFilterDialogFragment.newInstance();
    // Shown through the child fragment manager under the tag filter; both the title text and the
    // menu action open it.
    dialogFragment.show(ft, "filter");
  }

  private void observeViewModel() {
    // Each observer is bound to the view lifecycle, so a recreated view registers fresh observers
    // and the old ones are dropped.
    this.observeDate(this.viewModel.getSelectedDate());
    this.observeTourPlanList(this.viewModel.getTourPlans());
    this.observeDays(this.viewModel.getDays());
    this.observeSummary(this.viewModel.getSummary());
    this.observeOthers(this.viewModel.getOthers());
    this.observeReload(this.viewModel.getLoading());
    this.observeBusy(this.viewModel.getDateValid());
  }

  private void observeDate(final LiveData<Calendar> date) {
    date.observe(getViewLifecycleOwner(), d -> {});
  }

  private void observeReload(final LiveData<Boolean> reload) {
    reload.observe(getViewLifecycleOwner(), this::onReloadChanged);
  }

  private void observeBusy(final LiveData<Boolean> reload) {
    reload.observe(getViewLifecycleOwner(), b -> {});
  }

  private void observeDays(final LiveData<List<TourPlanHolder>> days) {
    days.observe(getViewLifecycleOwner(), this::updateAdapter);
  }

  private void observeTourPlanList(final LiveData<List<TourPlanDTO>> tourPlans) {
    tourPlans.observe(getViewLifecycleOwner(), this::requestPlans);
  }

  private void observeOthers(final LiveData<TourPlanListOthers> others) {
    others.observe(getViewLifecycleOwner(), this::showApprovalList);
  }

  private void observeSummary(final LiveData<Map<String, String>> summary) {
    summary.observe(getViewLifecycleOwner(), this::showSummaryTable);
  }

  private void updateAdapter(final List<TourPlanHolder> days) {
    if (adapter != null) {
      adapter.setDays(days);
    }
  }

  private void approve() {
    this.submitApproval(true);
  }

  private void reject() {
    this.submitApproval(false);
  }

  private void resetApproval() {
    this.sendResetRequest();
  }

  private void onSubmitClicked() {
    this.submitTourPlans();
  }

  private void readArguments() {
    Long tourPlanId = null;
    Bundle arguments = getArguments();
    if (arguments != null) {
      // The status is stored whatever its value. Only 3 together with FIELD_FORCE_ID sets an id;
      // every other case stores null, so requests fall back to the session user.
      int status = arguments.getInt("TYPE", 0);
      viewModel.setStatus(status);

      // Type 3 shows the plan of a field force member given by id
      if (status == 3 && arguments.containsKey("FIELD_FORCE_ID")) {
        tourPlanId = arguments.getLong("FIELD_FORCE_ID");
      }
    }
    viewModel.setTourPlanId(tourPlanId);
  }

  /**
   * First day of the current month. Because it is only set on first creation, a month chosen in
   * the filter survives view recreation, and a re-created screen keeps it too.
   */
  private void setDefaultMonth() {
    if (!this.initialized) {
      Calendar calendar = Calendar.getInstance();
      // Day 1 of the current month, keeping the current time of day.
      calendar.set(Calendar.DAY_OF_MONTH, 1);
      viewModel.setSelectedDate(calendar);
    }
  }

  private void setupClickListeners() {
    binding.titleText.setOnClickListener(this::onFilterClicked);
    binding.saveButton.setOnClickListener(this::onSubmitButtonClicked);
    binding.actionInclude.approveButton.setOnClickListener(this::onApproveClicked);
    binding.actionInclude.rejectButton.setOnClickListener(this::onRejectClicked);
    binding.addButton.setOnClickListener(this::onResetClicked);
  }

  private void loadData() {
    // The view model is reset through clear before the selected month is requested again.
    viewModel.clear();
    this.showReportDialog();
  }

  private void onFilterClicked(final View view) {
    this.showFilterDialog();
  }

  private void onSubmitButtonClicked(final View view) {
    onSubmitClicked();
  }

  private void onApproveClicked(final View view) {
    this.approve();
  }

  private void onRejectClicked(final View view) {
    this.reject();
  }

  private void onResetClicked(final View view) {
    this.resetApproval();
  }

  private void onReloadChanged(final Boolean reload) {
    // The shared flag is reset first so the same true value cannot start a second load when the
    // observer is attached again. The local flag is cleared so the coming response can rebuild the
    // days.
    if (reload) {
      this.viewModel.setLoading(false);
      this.loading = false;
      this.loadData();
    }
  }

  @Override
  public void onResult(final Result result) {
    if (result == null) {
      return;
    }
    // Replies are told apart by the sending presenter's request code. An EmptyResult is thrown
    // into the catch, so nothing but a log follows.
    if (CommonUtils.isEqual(result.getCode(), TourPlanListPresenter.requestId)) {
      try {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        TourPlanListResponseData data = (TourPlanListResponseData) result.getValue();
        // Cleared before handleResponse so that a tourPlans emission following it can run
        // buildDays once.
        this.loading = false;
        viewModel.handleResponse(data);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.isEqual(result.getCode(), TourPlanSubmitPresenter.requestId)) {
      try {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        DialogUtils.showDialog(
            context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.isEqual(
        result.getCode(), PlanApproveWithFlagPresenter.requestId)) {
      try {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        Boolean approved = (Boolean) result.getValue();
        // True shows the approve text, false the reject text, and any other value, such as null, a
        // generic success text.
        DialogUtils.showDialog(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            CommonUtils.isTrue(approved)
                ? R.string.approve_successful
                : CommonUtils.isFalse(approved)
                    ? R.string.reject_successful
                    : R.string.operation_successful);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.isEqual(result.getCode(), PlanApprovePresenter.requestId)) {
      try {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        DialogUtils.showDialog(
            context, binding.getRoot(), R.string.dialog_title_success, R.string.reset_successful);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(requireActivity()).get(TourPlanListViewModel.class);
    binding.setTourPlan(viewModel);
    readArguments();
    // The default month is set on a fresh start or when the shared view model holds no date;
    // setDefaultMonth still skips it once this fragment instance is initialized.
    if (savedInstanceState == null || viewModel.getSelectedDate().getValue() == null) {
      setDefaultMonth();
    }
    setupClickListeners();
    observeViewModel();
    setupRecycler();
    // Loads once per fragment instance; a recreated view reuses the data already held by the
    // activity-scoped view model.
    if (!initialized) {
      this.loadData();
    }
    initialized = true;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(
      Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.tour_plan_menu, menu);
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.tour_plan_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // Needed for onCreateOptionsMenu to be called and for the filter action to appear.
    this.setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.action_filter) {
      this.showFilterDialog();
      return true;
    }
    // Other items return false so the host can handle them.
    return false;
  }

  @Override
  public void onResume() {
    // The host must be HomeActivity, since the cast below throws otherwise; the bottom nav is
    // hidden on every resume.
    super.onResume();
    ((HomeActivity) requireActivity()).hideBottomNav();
  }
}
