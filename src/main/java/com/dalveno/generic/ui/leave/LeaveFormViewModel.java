/*
 * Holds the state of a leave request form: the available leave types, the chosen type and its id,
 * the from and to dates, and the reason. LiveData setters use postValue, so they can be called
 * from any thread.
 */
package com.dalveno.generic.ui.leave;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.LeaveTypeDTO;

import java.util.Calendar;
import java.util.List;

public class LeaveFormViewModel extends ViewModel {

    private MutableLiveData<List<LeaveTypeDTO>> leaveTypes = new MutableLiveData<>();
    /**
     * Plain field with no observers, so screens bound to the form are not told when it changes.
     */
    private Long leaveTypeId;
    private MutableLiveData<LeaveTypeDTO> selectedLeaveType = new MutableLiveData<>();
    private MutableLiveData<Calendar> fromDate = new MutableLiveData<>();
    private MutableLiveData<Calendar> toDate = new MutableLiveData<>();
    /**
     * ObservableField supports two-way data binding for the reason text, and set updates it
     * immediately.
     */
    private final ObservableField<String> reason = new ObservableField<>();

    public Long getLeaveTypeId() {
        return this.leaveTypeId;
    }

    public void setLeaveTypeId(Long leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public LiveData<List<LeaveTypeDTO>> getLeaveTypes() {
        return this.leaveTypes;
    }

    public void setLeaveTypes(List<LeaveTypeDTO> leaveTypes) {
        // postValue applies the list later on the main thread, so getValue right after this call
        // may still return the old list.
        this.leaveTypes.postValue(leaveTypes);
    }

    public ObservableField<String> getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason.set(reason);
    }

    public LiveData<LeaveTypeDTO> getSelectedLeaveType() {
        return this.selectedLeaveType;
    }

    public void setSelectedLeaveType(LeaveTypeDTO selectedLeaveType) {
        this.selectedLeaveType.postValue(selectedLeaveType);
    }

    public LiveData<Calendar> getFromDate() {
        return this.fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate.postValue(fromDate);
    }

    public LiveData<Calendar> getToDate() {
        return this.toDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate.postValue(toDate);
    }
}
