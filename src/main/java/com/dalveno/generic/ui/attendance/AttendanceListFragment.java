/*
 * loadAttendances configures an AttendanceListTask and starts it. The task answers through
 * onResult2, which stores the list in the fragment-scoped AttendanceListViewModel, and that
 * LiveData feeds the adapter. The view model outlives the view, so a reload only happens when no
 * list is held yet or when a filter event arrives. The filter's applied and refresh events are
 * one-shot booleans, and this fragment resets both to false before reloading.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.bindable.DateRangeFilter;
import com.dalveno.generic.binding.AttendanceBindingBase;
import com.dalveno.generic.binding.AttendanceListBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.j.attendance.AttendanceListTask;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists attendances of the type given in "TYPE" (see AttendanceListViewModel). Type 1 shows the
 * user's attendances of today inside the attendance screen; the report types read the range and
 * status from the activity-scoped AttendanceFilter, reload when it is applied or after an
 * approval, and open an attendance's details on tap.
 */
public class AttendanceListFragment extends Fragment implements ResultListener {
    private Context context;
    private AttendanceListBindingBase binding;
    private AttendanceListViewModel viewModel;
    private AttendanceFilter filter;
    /**
     * Created once per fragment instance and attached to each new RecyclerView in onCreateView.
     */
    private final Adapter adapter = new Adapter();

    public static AttendanceListFragment newInstance(int type) {
        AttendanceListFragment fragment = new AttendanceListFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.attendance_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvList.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments or a missing key fall back to type 1, today's own list.
        int type = getArguments() != null ? getArguments().getInt("TYPE", 1) : 1;
        // The factory is only used when this fragment has no view model yet. Later calls return
        // the existing one, so the type stays fixed for its life.
        viewModel = new ViewModelProvider(this, new AttendanceListViewModel.Factory(type))
                .get(AttendanceListViewModel.class);
        binding.setAdapterHolder(viewModel);
        viewModel.getAttendanceList().observe(getViewLifecycleOwner(), adapter::setItems);
        // Only the report types share the activity's AttendanceFilter. For type 1 the filter stays
        // null, and loadAttendances uses that null to pick today's bounds.
        if (type != 1) {
            filter = new ViewModelProvider(requireActivity()).get(AttendanceFilter.class);
            filter.getApplied().observe(getViewLifecycleOwner(), this::onFilterEvent);
            filter.getRefreshRequired().observe(getViewLifecycleOwner(), this::onFilterEvent);
        }
        // A held list means the view was recreated, for example after rotation, so the network
        // load is skipped.
        if (viewModel.getAttendanceList().getValue() == null) {
            loadAttendances();
        }
    }

    /**
     * Resetting to false matters because LiveData replays its last value to new observers. Without
     * the reset, every recreated view would reload again. The setValue(false) calls re-enter this
     * method with false, which is ignored.
     */
    private void onFilterEvent(Boolean raised) {
        if (CommonUtils.isTrue(raised)) {
            filter.setApplied(false);
            filter.setRefreshRequired(false);
            loadAttendances();
        }
    }

    private void loadAttendances() {
        AttendanceListTask task = new AttendanceListTask(context, this);
        task.setType(viewModel.getType());
        if (filter == null) {
            task.setFromDate(DateUtils.startOfDay(Calendar.getInstance()));
            task.setToDate(DateUtils.endOfDay(Calendar.getInstance()));
        } else {
            DateRangeFilter range = filter.getDateRange();
            task.setFromDate(range.getStartDate());
            task.setToDate(range.getEndDate());
            // Type 4 always asks for waiting-for-approval and ignores any keyword picked in the
            // filter.
            task.setApproveFilter(viewModel.getType() == 4
                    ? ApprovalStatus.WAITING_FOR_APPROVAL.getName() : range.getKeyword());
        }
        // The flag is cleared in onResult2, but only when a result with the matching request code
        // arrives.
        binding.setIsLoading(true);
        task.onLoadMore();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult2(Result result) {
        // Results of other requests carry a different code and are ignored.
        if (result == null || !CommonUtils.isEqual(result.getCode(), AttendanceListTask.requestId)) {
            return;
        }
        binding.setIsLoading(false);
        // An EmptyResult value becomes an empty list, so the adapter shows no rows instead of
        // failing the cast.
        viewModel.setAttendanceList(result.getValue() instanceof EmptyResult
                ? new ArrayList<>() : (List<UserAttendanceDTO>) result.getValue());
    }

    private void openDetails(UserAttendanceDTO attendance) {
        // Today's list rows still get a click listener, but tapping them does nothing.
        if (viewModel.getType() == 1) {
            return;
        }
        Bundle bundle = new Bundle();
        // The details destination receives the attendance under "ATTENDANCE_KEY".
        bundle.putSerializable("ATTENDANCE_KEY", attendance);
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_attendance_details, bundle);
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private List<UserAttendanceDTO> items = new ArrayList<>();

        void setItems(List<UserAttendanceDTO> items) {
            // A null list becomes empty so that getItemCount never fails.
            this.items = items != null ? items : new ArrayList<>();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AttendanceBindingBase itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.attendance_list_item, parent, false);
            return new Holder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            UserAttendanceDTO attendance = items.get(position);
            holder.binding.setAttendance(attendance);
            holder.binding.setFlagOne(true);
            // The user is named only in the team lists.
            holder.binding.setFlagTwo(viewModel.getType() >= 3);
            holder.binding.executePendingBindings();
            // The listener is rebound on every bind, so a recycled row opens the attendance it now
            // shows.
            holder.itemView.setOnClickListener(v -> openDetails(attendance));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final AttendanceBindingBase binding;

            Holder(AttendanceBindingBase binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
