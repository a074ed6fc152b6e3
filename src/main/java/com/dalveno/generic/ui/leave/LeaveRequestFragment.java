/*
 * Form for creating a new leave request or editing an existing one, as chosen by the TYPE
 * argument. On creation the edit case fills LeaveFormViewModel from the passed leave, and the
 * leave type list is requested; its reply is bound into a spinner whose first entry is a
 * please-select placeholder. The date fields open a picker that writes back into the view model.
 * Submit validates the type and dates, builds a UserLeaveDTO and sends it with UserLeaveAddTask or
 * UserLeaveUpdateTask. A successful save raises the shared cleared flag so LeaveListFragment
 * reloads, then shows a success dialog.
 */
package com.dalveno.generic.ui.leave;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.leavetype.LeaveTypeListTask;
import com.dalveno.generic.j.userleave.UserLeaveAddTask;
import com.dalveno.generic.j.userleave.UserLeaveUpdateTask;
import com.dalveno.generic.binding.LeaveFormBinding;
import com.dalveno.generic.dto.LeaveTypeDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.helper.DatePickerHelper;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Layout: leave_request_fragment.xml
 */
public class LeaveRequestFragment extends Fragment implements ResultListener {

    private LeaveFormBinding binding;
    private LeaveFormViewModel viewModel;
    private Context context;
    /**
     * Made once per fragment instance in onCreate and put on every leave this form builds, so
     * repeated submits from one screen carry the same guid.
     */
    private String guid;
    /**
     * 0 or 1 submits a new leave and 2 an update; any other value makes submit do nothing.
     */
    private int type = 0;
    private SharedLeaveFilterViewModel sharedViewModel;

    private void observeLeaveTypes(LiveData<List<LeaveTypeDTO>> leaveTypes) {
        leaveTypes.observe(
            getViewLifecycleOwner(),
            leaveTypeDTOS -> bindLeaveTypes(leaveTypeDTOS)
        );
    }

    private void observeLeaveType(LiveData<LeaveTypeDTO> leaveTypeDTOLiveData) {
        leaveTypeDTOLiveData.observe(
            getViewLifecycleOwner(),
            leaveTypeDTO -> {}
        );
    }

    private void observeStartDate(LiveData<Calendar> calendarLiveData) {
        calendarLiveData.observe(
            getViewLifecycleOwner(),
            calendar -> {}
        );
    }

    /**
     * Checks run in order and stop at the first failure, so each tap shows at most one message.
     */
    private boolean validateForm() {
        if (viewModel.getSelectedLeaveType().getValue() == null) {
            DialogUtils.showMessage(context, R.string.leave_validation_type);
            return false;
        }
        if (viewModel.getFromDate().getValue() == null) {
            DialogUtils.showMessage(context, R.string.leave_validation_start_date);
            return false;
        }
        if (viewModel.getToDate().getValue() == null) {
            DialogUtils.showMessage(context, R.string.leave_validation_end_date);
            return false;
        }
        // Both dates are cut to the start of the day, so only the calendar day counts: from the
        // 10th to the 10th passes, while from the 10th to the 9th is rejected.
        Calendar calBukTillDate = DateUtils.startOfDay(viewModel.getToDate().getValue());
        Calendar calDate = DateUtils.startOfDay(viewModel.getFromDate().getValue());
        if (calBukTillDate.before(calDate)) {
            DialogUtils.showMessage(context, R.string.leave_validation_start_end_date);
            return false;
        }
        return true;
    }

    private UserLeaveDTO buildLeave() {
        UserLeaveDTO leaveDTO = new UserLeaveDTO();
        // In edit mode populateForm stored the leave's own id through setLeaveTypeId, so this puts
        // that id back on the leave; for a new leave nothing in this file sets it.
        leaveDTO.setId(viewModel.getLeaveTypeId());
        leaveDTO.setGuid(guid);
        leaveDTO.setLeaveType(viewModel.getSelectedLeaveType().getValue());
        leaveDTO.setFromDate(DateUtils.formatDate(viewModel.getFromDate().getValue()));
        leaveDTO.setToDate(DateUtils.formatDate(viewModel.getToDate().getValue()));
        leaveDTO.setNote(viewModel.getReason().get());
        return leaveDTO;
    }

    private void submit() {
        if (
            type == 0 ||
                type == 1
        ) {
            if (validateForm()) {
                saveNewLeave();
            }
        } else if (type == 2) {
            if (validateForm()) {
                saveEditedLeave();
            }
        }
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("TYPE", 0);
            // type 2 edits an existing leave
            if (type == 2) {
                UserLeaveDTO userLeave =
                    (UserLeaveDTO) bundle.getSerializable(
                        "USER_LEAVE_DETAILS"
                    );
                // Runs before the observers and the leave type request, so the selected type is
                // already set when bindLeaveTypes looks up its position.
                populateForm(userLeave);
            }
        }
    }

    private void setListeners() {
        binding.startDateInput.container.setOnClickListener(this::pickStartDate);
        binding.endDateInput.container.setOnClickListener(this::pickEndDate);
        binding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void loadData() {
        fetchLeaveTypes();
    }

    private void pickStartDate(View view) {
        DatePickerHelper.showDatePicker(
            context,
            viewModel.getFromDate().getValue(),
            calendar -> viewModel.setFromDate(calendar)
        );
    }

    private void pickEndDate(View view) {
        DatePickerHelper.showDatePicker(
            context,
            viewModel.getToDate().getValue(),
            calendar -> viewModel.setToDate(calendar)
        );
    }

    private void onSubmitClicked(View view) {
        submit();
    }

    private void populateForm(UserLeaveDTO userLeave) {
        if (userLeave == null) {
            return;
        }
        // All five setters share one try block: if a date fails to parse, the setters after it are
        // skipped; an unparsable from date, for instance, keeps the id and type but leaves the to
        // date and reason unfilled.
        try {
            viewModel.setLeaveTypeId(userLeave.getId());
            viewModel.setSelectedLeaveType(userLeave.getLeaveType());
            viewModel.setFromDate(DateUtils.parseDate(userLeave.getFromDate()));
            viewModel.setToDate(DateUtils.parseDate(userLeave.getToDate()));
            viewModel.setReason(userLeave.getNote());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindLeaveTypes(List<LeaveTypeDTO> leaveTypeDTOS) {
        // The list passed in is changed in place, and it is the value held by the view model's
        // LiveData.
        if (leaveTypeDTOS == null) {
            leaveTypeDTOS = new ArrayList<>();
        }
        // a leading null entry stands for the "please select" item
        if (
            leaveTypeDTOS.isEmpty() ||
                (leaveTypeDTOS.size() >= 1 && leaveTypeDTOS.get(0) != null)
        ) {
            // Skipped when the list already starts with null, so binding the same list again adds
            // no second placeholder; an empty reply becomes just the placeholder.
            leaveTypeDTOS.add(0, null);
        }

        // nameList lines up with leaveTypeDTOS index for index, which the spinner listener relies
        // on when it maps a position back to a type.
        List<String> nameList = new ArrayList<>();
        for (LeaveTypeDTO leaveTypeDTO : leaveTypeDTOS) {
            nameList.add(
                (leaveTypeDTO == null)
                    ? getResources().getString(R.string.common_please_select)
                    : DialogUtils.getDisplayText(context, leaveTypeDTO.getName())
            );
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            nameList
        );
        binding.leaveTypeInput.spinner.setAdapter(arrayAdapter);
        int pos = 0;
        if (viewModel.getSelectedLeaveType().getValue() != null) {
            // Looks up the current selection by name, which in edit mode puts the spinner on the
            // leave's saved type.
            pos = DialogUtils.indexOf(nameList, viewModel.getSelectedLeaveType().getValue().getName());
        }
        // with a single leave type it is preselected
        if (leaveTypeDTOS.size() == 2) {
            // Example: a reply with one type, [Sick], becomes [null, Sick]; a size of 2 sets
            // position 1 and overrides any position found above.
            pos = 1;
        }
        binding.leaveTypeInput.spinner.setSelection(pos);

        // A separate variable is needed because the parameter was reassigned and so cannot be
        // captured by the anonymous listener.
        List<LeaveTypeDTO> finalLeaveTypeDTOS = leaveTypeDTOS;

        binding.leaveTypeInput.spinner.setOnItemSelectedListener(
            new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(
                    android.widget.AdapterView<?> parent,
                    View view,
                    int position,
                    long id
                ) {
                    // Choosing the placeholder at position 0 sets the selected type to null, which
                    // validateForm then rejects.
                    viewModel.setSelectedLeaveType(finalLeaveTypeDTOS.get(position));
                }

                @Override
                public void onNothingSelected(android.widget.AdapterView<?> parent) {}
            }
        );
    }

    private void setupPlaceholder() {}

    private void fetchLeaveTypes() {
        LeaveTypeListTask leaveTypeListTask = new LeaveTypeListTask(context, this);
        // The reply comes back through onResult under LeaveTypeListTask.requestId.
        leaveTypeListTask.onLoadMore();
    }

    /**
     * Both save paths build the same DTO and differ only in the task; onResult matches each reply
     * by that task's callbackId.
     */
    private void saveNewLeave() {
        UserLeaveDTO leave = buildLeave();
        UserLeaveAddTask addTask = new UserLeaveAddTask(context, this);
        addTask.add(leave);
    }

    private void saveEditedLeave() {
        UserLeaveDTO leave = buildLeave();
        UserLeaveUpdateTask updateTask = new UserLeaveUpdateTask(context, this);
        updateTask.update(leave);
    }

    private void observeAll() {
        observeLeaveTypes(viewModel.getLeaveTypes());
        observeLeaveType(viewModel.getSelectedLeaveType());
        observeStartDate(viewModel.getFromDate());
        observeEndDate(viewModel.getToDate());
    }

    private void observeEndDate(LiveData<Calendar> calendarLiveData) {
        calendarLiveData.observe(
            getViewLifecycleOwner(),
            calendar -> {}
        );
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        Integer code = result.getCode();
        if (CommonUtils.isEqual(code, LeaveTypeListTask.requestId)) {
            try {
                // an EmptyResult is handled as a failed request
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<LeaveTypeDTO> dtoList = (List<LeaveTypeDTO>) result.getValue();
                // Setting the list fires the observer added in observeLeaveTypes, which rebuilds
                // the spinner.
                viewModel.setLeaveTypes(dtoList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.isEqual(code, UserLeaveAddTask.callbackId)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                // LeaveListFragment observes this flag, reloads its list and resets the flag.
                sharedViewModel.setCleared(true);
                DialogUtils.showDialog(
                    context,
                    binding.getRoot(),
                    R.string.dialog_title_success,
                    R.string.leave_add_successful
                );
            } catch (Exception e) {
                // A failed save is only logged; the form keeps its values and no message is shown.
                e.printStackTrace();
            }
        } else if (CommonUtils.isEqual(code, UserLeaveUpdateTask.callbackId)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                sharedViewModel.setCleared(true);
                DialogUtils.showDialog(
                    context,
                    binding.getRoot(),
                    R.string.dialog_title_success,
                    R.string.edit_successful
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LeaveFormViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel =
            new ViewModelProvider(requireActivity()).get(SharedLeaveFilterViewModel.class);
        // Must follow the view model lookup, since populateForm writes into the view model.
        loadArguments();
        setListeners();
        setupPlaceholder();
        observeAll();
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having set context, which Android runs before onCreate.
        guid = CommonUtils.generateGuid(context);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding =
            (LeaveFormBinding) DataBindingUtil.inflate(
                inflater,
                R.layout.leave_request_fragment,
                container,
                false
            );
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // After the base call, reports a form screen to HomeActivity, unlike the list and details
        // screens, which call onContentScreenResumed; any other host activity fails the cast.
        super.onResume();
        ((HomeActivity) requireActivity()).onFormScreenResumed();
    }
}
