/*
 * Shows the visit plans for one chosen date in a list and lets the user pick another date. The
 * ViewModel holds all state; this fragment observes it and pushes each value into the adapter. A
 * date change, whether from the picker or the first delivery of the stored date, clears the list
 * and starts a DoctorVisitPlanListTask, whose result is merged into the ViewModel and so reaches
 * the adapter. Setup runs in order: onAttach stores the context, onCreateView inflates the
 * binding, and onActivityCreated wires the ViewModel, listeners, observers and list.
 */
package com.dalveno.generic.ui.task;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.TaskListBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.visitplan.DoctorVisitPlanListTask;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class TodaysTaskFragment extends Fragment implements ResultListener {
    private TaskListBinding binding;
    private TaskViewModel viewModel;
    private VisitPlanAdapter adapter;
    /**
     * Host context saved in onAttach and used for the task, the dialogs and the adapter, so none
     * of them can be created before attach.
     */
    private Context context;

    private void initialize() {
        setupRecyclerView();
    }

    // Requests the visit plans of the selected date
    private void showCalendarDialog() {
        DoctorVisitPlanListTask task = new DoctorVisitPlanListTask(context, this);
        task.setDate(viewModel.getSelectedDate().getValue());
        task.setFilterMode(2);
        // Results come back through onResult2, matched by DoctorVisitPlanListTask.requestCode.
        task.onLoadMore();
    }

    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Starts from the current time, so hour and minutes carry over. Calendar.set only
                // marks fields, so setting year, month and day before any read resolves to the
                // chosen day even if today's day number does not exist in the chosen month. The
                // picker's month is zero-based, like Calendar.MONTH.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, dayOfMonth);
                // Sets the date even when it equals the stored one; LiveData does not skip equal
                // values, so every confirmed pick reloads the list.
                viewModel.setSelectedDate(calendar);
            }
        };
        // Falls back to now when no date is stored, so the dialog always opens on a real day.
        Calendar calendar = viewModel.getSelectedDate().getValue();
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Registered before the adapter exists. LiveData delivers only once the view lifecycle has
     * started, and each update helper skips its work while the adapter is still null.
     */
    private void observeViewModel() {
        observeBrandAllowed(viewModel.getBrandAllowed());
        observeGiftAllowed(viewModel.getGiftAllowed());
        observeSampleAllowed(viewModel.getSampleAllowed());
        observeSelectedDate(viewModel.getSelectedDate());
        observeCreateAllowed(viewModel.getCreateAllowed());
        observeVisitPlans(viewModel.getVisitPlans());
        observeRefreshing(viewModel.getRefreshing());
    }

    private void observeSelectedDate(LiveData<Calendar> selectedDate) {
        // Fires on the first delivery after the view starts and on every later set, so each new
        // view triggers a fresh load.
        selectedDate.observe(getViewLifecycleOwner(), date -> {
            onDateChanged(date);
        });
    }

    private void observeVisitPlans(LiveData<List<DoctorVisitPlanDTO>> visitPlans) {
        visitPlans.observe(getViewLifecycleOwner(), visitPlanList -> updateTasks(visitPlanList));
    }

    private void observeRefreshing(LiveData<Boolean> refreshing) {
        refreshing.observe(getViewLifecycleOwner(), r -> {

        });
    }

    private void observeBrandAllowed(LiveData<Boolean> brandAllowedLive) {
        brandAllowedLive.observe(getViewLifecycleOwner(), allowed -> updateBrandAllowed(allowed));
    }

    private void observeCreateAllowed(LiveData<Boolean> createAllowedLive) {
        createAllowedLive.observe(getViewLifecycleOwner(), createAllowed -> updateCreateAllowed(createAllowed));
    }

    private void observeGiftAllowed(LiveData<Boolean> giftAllowedLive) {
        giftAllowedLive.observe(getViewLifecycleOwner(), allowed -> updateGiftAllowed(allowed));
    }

    private void observeSampleAllowed(LiveData<Boolean> sampleAllowedLive) {
        sampleAllowedLive.observe(getViewLifecycleOwner(), allowed -> updateSampleAllowed(allowed));
    }

    private void updateTasks(List<DoctorVisitPlanDTO> visitPlans) {
        if (adapter != null) {
            adapter.setVisitPlans(visitPlans);
        }
    }

    private void bindClickListeners() {
        binding.textViewSecond.setOnClickListener(view -> onDatePickClick(view));
        binding.textViewThird.setOnClickListener(view -> onFilterDateClick(view));
        binding.imageViewSecond.setOnClickListener(view -> onAllFilterClick(view));
        binding.imageViewFirst.setOnClickListener(view -> onPendingFilterClick(view));
    }

    private void reloadTasks() {
        // Clearing comes first because results are merged into the current list; without it, the
        // previous date's plans would stay in view.
        viewModel.clearFilter();
        showCalendarDialog();
    }

    private void onDatePickClick(View view) {
        showDatePicker();
    }

    private void onFilterDateClick(View view) {
        showDatePicker();
    }

    private void onAllFilterClick(View view) {
        viewModel.setRefreshing(true);
    }

    private void onPendingFilterClick(View view) {
        viewModel.setRefreshing(false);
    }

    private void onDateChanged(Calendar date) {
        reloadTasks();
    }

    private void updateBrandAllowed(Boolean allowed) {
        if (adapter != null) {
            adapter.setBrandAllowed(allowed);
        }
    }

    private void updateCreateAllowed(Boolean createAllowed) {
        if (adapter != null) {
            adapter.setCreateAllowed(createAllowed);
        }
    }

    private void updateGiftAllowed(Boolean allowed) {
        if (adapter != null) {
            adapter.setGiftAllowed(allowed);
        }
    }

    private void updateSampleAllowed(Boolean allowed) {
        if (adapter != null) {
            adapter.setSampleAllowed(allowed);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.taskRecyclerView.setLayoutManager(layoutManager);
        binding.taskRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new VisitPlanAdapter(context);
        binding.taskRecyclerView.setAdapter(adapter);
        // Applies any plans the ViewModel already holds, since the observer has not delivered them
        // yet at this point.
        updateTasks(viewModel.getVisitPlans().getValue());
    }

    @Override
    public void onResult2(Result result) {
        // Null results are ignored, as are those that arrive once this view is gone (after a turn
        // the new view has cleared the list and reloads it), and only results from
        // DoctorVisitPlanListTask are handled.
        if (result == null || getView() == null) {
            return;
        }
        if (CommonUtils.isEqual(result.getCode(), DoctorVisitPlanListTask.requestCode)) {
            try {
                // An EmptyResult is routed into the catch, leaving the shown list unchanged, as
                // does a value that is not a List; the generic cast does not check element types.
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<DoctorVisitPlanDTO> list = (List<DoctorVisitPlanDTO>) result.getValue();
                viewModel.filterVisitPlans(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TaskViewModel.class);
        // binding was set in onCreateView, which runs before this method, so it is not null here.
        binding.setTaskHandler(viewModel);
        bindClickListeners();
        observeViewModel();
        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.todays_task_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.todays_task_fragment, container, false);
        binding.setFragment(this);
        // Without this call, onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showDatePicker();
            return true;
        }
        // Returning false lets the host or other fragments handle items this menu does not own.
        return false;
    }

    /**
     * Runs on every resume and casts the host, so this fragment works only inside HomeActivity;
     * any other host throws ClassCastException here.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}
