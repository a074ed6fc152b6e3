/*
 * Holds the leave shown on a detail screen and derives its length in days. The day count is
 * computed by DateUtils from the leave's from and to date strings and recomputes whenever a new
 * leave is set.
 */
package com.dalveno.generic.ui.leave;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.util.DateUtils;

public class LeaveDetailViewModel extends AndroidViewModel {

    private MutableLiveData<UserLeaveDTO> selectedLeave = new MutableLiveData<>();
    /**
     * Transformations.map recomputes only while the result has an active observer, so the count
     * stays current as long as the screen watches it.
     */
    private LiveData<Integer> leaveDays = Transformations.map(this.selectedLeave, leave -> leave != null
            ? DateUtils.daysBetween(DateUtils.parseDate(leave.getFromDate()), DateUtils.parseDate(leave.getToDate()))
            : 0);

    public LeaveDetailViewModel(Application application) {
        super(application);
    }

    public LiveData<Integer> getLeaveDays() {
        return this.leaveDays;
    }

    public LiveData<UserLeaveDTO> getSelectedLeave() {
        return this.selectedLeave;
    }

    public void setSelectedLeave(UserLeaveDTO selectedLeave) {
        // A null argument is replaced with an empty DTO, so observers receive an object rather
        // than null.
        selectedLeave = selectedLeave != null ? selectedLeave : new UserLeaveDTO();
        this.selectedLeave.setValue(selectedLeave);
    }

}
