package com.dalveno.generic.ui.attendance;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.dto.UserAttendanceDTO;

import java.util.List;

/**
 * Holds the attendances of one list. The type follows AttendanceListTask: 1 the user's own for
 * today, 2 the user's own report, 3 the team report, 4 the team's waiting for approval.
 */
public class AttendanceListViewModel extends ViewModel {
    private final int type;
    private final MutableLiveData<List<UserAttendanceDTO>> attendanceList = new MutableLiveData<>();

    public AttendanceListViewModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public LiveData<List<UserAttendanceDTO>> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(List<UserAttendanceDTO> attendanceList) {
        this.attendanceList.setValue(attendanceList);
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final int type;

        public Factory(int type) {
            this.type = type;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new AttendanceListViewModel(type);
        }
    }
}
