/*
 * Holds one attendance record for the details screen. The nested Factory keeps the application and
 * the attendance and passes both to the constructor, because ViewModelProvider's default factory
 * cannot supply a constructor argument like the attendance. isBusy reads the attendance's approval
 * flag.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.util.CommonUtils;

/**
 * Holds the attendance shown on the details screen, handed in through the factory.
 */
public class AttendanceDetailsViewModel extends AndroidViewModel {
    private final UserAttendanceDTO attendance;

    public AttendanceDetailsViewModel(Application application, UserAttendanceDTO attendance) {
        super(application);
        this.attendance = attendance;
    }

    public UserAttendanceDTO getAttendance() {
        return attendance;
    }

    /** Whether this viewer may approve or reject the attendance: the server's answer for it. */
    public boolean isBusy() {
        // A null attendance gives false. Otherwise the result is CommonUtils.isTrue on
        // getCanApprove, which covers a null flag too.
        return attendance != null && CommonUtils.isTrue(attendance.getCanApprove());
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;
        private final UserAttendanceDTO attendance;

        public Factory(Application application, UserAttendanceDTO attendance) {
            this.application = application;
            this.attendance = attendance;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored and this view model is always built, so use this factory only
            // to get AttendanceDetailsViewModel. If any other class is requested, the unchecked
            // cast fails in the caller.
            return (T) new AttendanceDetailsViewModel(application, attendance);
        }
    }
}
