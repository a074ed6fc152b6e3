/*
 * Shows a month of doctor visit plans from the activity-scoped calendar view model and lets the
 * user filter, open the multi-date details screen, submit the month, or approve or reject it.
 * Loading flows from refreshData to DoctorVisitPlanListTask, then to onResult2, which stores the
 * list with setVisitPlans. The plans observer then builds the calendar days once, and the
 * calendar-days observer feeds the adapter. Submitting flattens every day's plans, stamped with
 * their day's date and the user, into one request, and a successful submit triggers a reload. Two
 * flags keep the default month and the first download to the first setup, and limit building to
 * once per loaded list.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import com.dalveno.generic.helper.UserSession;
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
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.binding.VisitPlanBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.visitplan.ApprovePlanTask;
import com.dalveno.generic.j.visitplan.DoctorVisitPlanListTask;
import com.dalveno.generic.j.visitplan.DoctorVisitPlanSubmitTask;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.model.DailyVisitPlan;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoctorVisitPlanFragment extends Fragment implements ResultListener {

    private Context context;
    private DoctorVisitPlanCalendarViewModel viewModel;
    private VisitPlanBindingBase binding;
    private DoctorVisitPlanAdapter adapter;
    /**
     * Becomes true at the end of the first onActivityCreated, so a recreated view neither resets
     * the month nor downloads again.
     */
    private boolean defaultDateSet = false;
    /**
     * Gates onPlansLoaded; false means the next plan list still has to be turned into calendar
     * days.
     */
    private boolean plansLoaded = false;

    private void setShowBrands(Boolean value) {
        if(adapter!=null) adapter.setShowBrands(value);
    }

    private void setShowGifts(Boolean value) {
        if(adapter!=null) adapter.setShowGifts(value);
    }

    private void setShowSamples(Boolean value) {
        if(adapter!=null) adapter.setShowSamples(value);
    }


    /**
     * Runs after observeViewModel, and seeds the adapter with the calendar days already held by
     * the shared model.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItem = new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItem);
        adapter = new DoctorVisitPlanAdapter(context);
        adapter.setMode(viewModel.getFilterType());
        binding.recyclerView.setAdapter(adapter);
        setCycles(viewModel.getCalendarDays().getValue());
    }

    /**
     * Calendar.MONTH is zero-based, so March (2) is sent as 3. With no selected month, the month
     * and year stay unset. TRUE approves and FALSE rejects; the same value is also passed to
     * approve.
     */
    private void submitApproval(Boolean value) {
        ApprovePlanDTO dto = new ApprovePlanDTO();
        Calendar calendar = viewModel.getSelectedMonth().getValue();
        if(calendar!=null) {
            dto.setMonth(calendar.get(Calendar.MONTH) + 1);
            dto.setYear(calendar.get(Calendar.YEAR));
        }
        UserDTO userDTO = new UserDTO();
        // Falls back to UserSession.getUserId when no field force id was passed.
        userDTO.setId(viewModel.getUserId()!=null?viewModel.getUserId():UserSession.getUserId(context));
        dto.setUser(userDTO);
        dto.setApproved(value);
        new ApprovePlanTask(context, this).approve(dto,value);
    }

    /**
     * The user id is null unless a field force id was passed. The doctor id and month come from
     * the shared model, and the filter mode is fixed at 1. The result comes back to onResult2
     * under DoctorVisitPlanListTask.requestCode.
     */
    private void downloadPlanReport() {
        DoctorVisitPlanListTask task = new DoctorVisitPlanListTask(context, this);
        task.setUserId(viewModel.getUserId());
        task.setDoctorId(viewModel.getSelectedDoctorId());
        task.setDate(viewModel.getSelectedMonth().getValue());
        task.setFilterMode(1);
        task.onLoadMore();
    }

    /**
     * Each plan's schedule date is overwritten with the date of the day list it sits in, so moving
     * a plan between days changes its date. Every plan also gets the same UserDTO. The shared DTOs
     * are changed in place.
     */
    private void sendPlanList() {
        UserDTO user = new UserDTO();
        user.setId(viewModel.getUserId()!=null?viewModel.getUserId():UserSession.getUserId(context));
        List<DoctorVisitPlanDTO> planList = new ArrayList<>();
        List<DailyVisitPlan> cycles = viewModel.getCalendarDays().getValue();
        if(CommonUtils.isNotEmpty(cycles)) {
            for(DailyVisitPlan cycle : cycles) {
                if(cycle==null) continue;
                List<DoctorVisitPlanDTO> visitPlans = cycle.getVisitPlans();
                if(CommonUtils.isNotEmpty(visitPlans)) {
                    for(DoctorVisitPlanDTO visitPlan : visitPlans) {
                        if(visitPlan==null) continue;
                        visitPlan.setScheduleDate(DateUtils.formatDate(cycle.getDate()));
                        visitPlan.setUser(user);
                        planList.add(visitPlan);
                    }
                }
            }
        }
        DoctorVisitPlanDTO dto = new DoctorVisitPlanDTO();
        dto.setPlanList(planList);
        DoctorVisitPlanSubmitTask task = new DoctorVisitPlanSubmitTask(context, this);
        task.submit(dto);
    }

    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Shown through the child fragment manager. A filter change comes back through the
        // filterApplied observer.
        DoctorVisitPlanFilterDialog dialog = DoctorVisitPlanFilterDialog.newInstance();
        dialog.show(ft, "filter");
    }

    /**
     * getBrandAllowed toggles the adapter's brands, getGiftAllowed its gifts, and getSampleAllowed its
     * samples.
     */
    private void observeViewModel() {
        observeBrandAllowed(viewModel.getBrandAllowed());
        observeGiftAllowed(viewModel.getGiftAllowed());
        observeSampleAllowed(viewModel.getSampleAllowed());
        observeMonth(viewModel.getSelectedMonth());
        observePlans(viewModel.getVisitPlans());
        observeCycles(viewModel.getCalendarDays());
        observeFilterItems(viewModel.getDoctorOptions());
        observeFilterApplied(viewModel.getFilterApplied());
        observeFutureDate(viewModel.getFutureDate());
    }

    private void observeMonth(MutableLiveData<Calendar> liveData) {
        liveData.observe(getViewLifecycleOwner(), calendar -> {

        });
    }

    private void observeFilterItems(LiveData<List<Outlet>> liveData) {
        liveData.observe(getViewLifecycleOwner(), filterItems -> {

        });
    }

    private void observePlans(LiveData<List<DoctorVisitPlanDTO>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onPlansLoaded);
    }

    private void observeFilterApplied(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onFilterApplied);
    }

    private void observeFutureDate(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), futureMonth -> {

        });
    }

    private void observeCycles(LiveData<List<DailyVisitPlan>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::setCycles);
    }


    private void observeBrandAllowed(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::setShowBrands);
    }


    private void observeGiftAllowed(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::setShowGifts);
    }


    private void observeSampleAllowed(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::setShowSamples);
    }


    private void setCycles(List<DailyVisitPlan> planList) {
        if(adapter!=null) adapter.setItems(planList);
    }

    /**
     * Passes TYPE 2 and no "POSITION_KEY", so the details screen opens in multi-date mode with no
     * day loaded.
     */
    private void openDetails() {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE",2);
        Navigation.findNavController(binding.getRoot())
                .navigate(R.id.dest_doctor_visit_plan_details,bundle);
    }

    private void approve() {
        submitApproval(Boolean.TRUE);
    }

    private void reject() {
        submitApproval(Boolean.FALSE);
    }

    private void submitPlanList() {
        sendPlanList();
    }

    private void setDefaultMonth() {
        if(!defaultDateSet) {
            // Day 1 of the current month; the other fields keep the current time.
            Calendar defaultCalendar = Calendar.getInstance();
            defaultCalendar.set(Calendar.DAY_OF_MONTH,1);
            viewModel.setSelectedMonth(defaultCalendar);
        }
    }

    private void bindClickListeners() {
        // Tapping the empty-state text also opens the filter.
        binding.emptyText.setOnClickListener(this::onFilterClicked);
        binding.addButton.setOnClickListener(this::onDetailsClicked);
        binding.thirdButton.setOnClickListener(this::onSubmitClicked);
        binding.firstButton.setOnClickListener(this::onApproveClicked);
        binding.secondButton.setOnClickListener(this::onRejectClicked);
    }

    /**
     * Clears the shared plans, then requests the month again.
     */
    private void refreshData() {
        viewModel.clearVisitPlans();
        downloadPlanReport();
    }

    private void onFilterClicked(View view) {
        showFilterDialog();
    }

    private void onDetailsClicked(View view) {
        openDetails();
    }

    private void onSubmitClicked(View view) {
        submitPlanList();
    }

    private void onApproveClicked(View view) {
        approve();
    }

    private void onRejectClicked(View view) {
        reject();
    }

    private void onPlansLoaded(List<DoctorVisitPlanDTO> list) {
        // Builds the daily plans once per loaded list. The flag is reset before each new list and
        // after a filter is applied, so the next list gets built.
        if(!plansLoaded) {
            viewModel.buildCalendarDays();
            plansLoaded = true;
        }
    }

    /**
     * Sets the flag back to FALSE first, so the event is used once. LiveData delivers its last
     * value to a new observer, and a stale TRUE would otherwise reload again when the view is
     * recreated.
     */
    private void onFilterApplied(Boolean value) {
        if(value){
            viewModel.setFilterApplied(Boolean.FALSE);
            plansLoaded = false;
            refreshData();
        }
    }

    /**
     * Results are told apart by request code. An EmptyResult is thrown into the catch, which only
     * prints, so a failed call shows no dialog.
     */
    @Override
    public void onResult2(Result result) {
        if (result == null) return;
        try {
            if (CommonUtils.isEqual(result.getCode(), DoctorVisitPlanSubmitTask.requestCode)) {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                DialogUtils.showDialog(context,binding.getRoot(),R.string.dialog_title_success,R.string.doctor_visit_plan_submit_successful);
                // The reloaded plans carry their ids, so a later submit edits them.
                refreshData();
            } else if (CommonUtils.isEqual(result.getCode(), DoctorVisitPlanListTask.requestCode)) {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                List<DoctorVisitPlanDTO> planList = (List<DoctorVisitPlanDTO>) result.getValue();
                // Reset before setVisitPlans so the observer rebuilds the daily plans for the new
                // list.
                plansLoaded = false;
                viewModel.setVisitPlans(planList);

            } else if (CommonUtils.isEqual(result.getCode(), ApprovePlanTask.requestCode)) {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                Boolean approved = (Boolean) result.getValue();
                // TRUE shows the approve message, FALSE the reject message, and null a generic
                // success message.
                DialogUtils.showDialog(context,binding.getRoot(),R.string.dialog_title_success,CommonUtils.isTrue(approved)?R.string.approve_successful:CommonUtils.isFalse(approved)?R.string.reject_successful:R.string.operation_successful);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        Long userId = null;
        Long fieldForceId = null;
        int type = 0;
        if(bundle!=null) {
            type = bundle.getInt("TYPE",0);
            if(type == 1) {
                if(bundle.containsKey("DOCTOR_ID")) {
                    userId = bundle.getLong("DOCTOR_ID");
                }
            }
            else if(type == 2) {
                if(bundle.containsKey("FIELD_FORCE_ID")) {
                    fieldForceId = bundle.getLong("FIELD_FORCE_ID");
                }
            }
        }
        viewModel = new ViewModelProvider(this.requireActivity()).get(DoctorVisitPlanCalendarViewModel.class);
        binding.setVisitPlanHandler(viewModel);
        viewModel.setFilterType(type);
        viewModel.setSelectedDoctorId(userId);
        viewModel.setUserId(fieldForceId);
        // The default month is set for a fresh start, or when the shared model has lost its month,
        // and only while defaultDateSet is false.
        if(savedInstanceState == null || viewModel.getSelectedMonth().getValue() == null) setDefaultMonth();
        bindClickListeners();
        observeViewModel();
        setupRecyclerView();
        // Downloads only on the first setup. When the view is rebuilt on the same fragment
        // instance, for example on return from the details screen, the shared calendar days with
        // their unsent edits are kept instead of being reloaded.
        if(!defaultDateSet) {
            refreshData();
        }
        defaultDateSet = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.doctor_visit_plan_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_visit_plan_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this, the fragment's options menu callbacks are not called.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item is consumed. Other items return false so other handlers can take
        // them.
        if(item.getItemId() == R.id.action_filter) {
            showFilterDialog();
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // Hides the bottom navigation on every resume, assuming a HomeActivity host.
        super.onResume();
        ((HomeActivity)requireActivity()).hideBottomNav();
    }
}
