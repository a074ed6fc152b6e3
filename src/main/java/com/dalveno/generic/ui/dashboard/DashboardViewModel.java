/*
 * Holds the dashboard's user data as LiveData for data binding: name, designation, attendance
 * status, profile image URL and today's submit result, plus the menu items and the attendance
 * permission. The constructor fills all of them once from UserSession, AttendanceHelper,
 * PermissionUtil and DashboardMenu. loadImage and loadStatus re-read their sources when the
 * fragment calls them later.
 */
package com.dalveno.generic.ui.dashboard;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.AttendanceHelper;
import com.dalveno.generic.helper.DashboardMenu;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.model.TabInfo;

import java.util.List;

public class DashboardViewModel extends AndroidViewModel {

    private MutableLiveData<String> name;
    private MutableLiveData<String> designation;
    private MutableLiveData<String> status;
    private MutableLiveData<String> image;
    private MutableLiveData<Boolean> submitResult;
    /**
     * Computed once in the constructor, so a later permission change is not seen by this instance.
     */
    private boolean attendancePermitted;
    private List<TabInfo> items;

    public DashboardViewModel(Application application) {
        super(application);
        name = new MutableLiveData<>();
        designation = new MutableLiveData<>();
        status = new MutableLiveData<>();
        image = new MutableLiveData<>();
        submitResult = new MutableLiveData<>();
        checkPermission(application.getApplicationContext());
        setName(UserSession.getUserName(application.getApplicationContext()));
        setDesignation(UserSession.getUserDesignation(application.getApplicationContext()));
        loadStatus();
        loadImage();
        // The menu list is built once per view model and then returned unchanged by getItems.
        items = DashboardMenu.getDashboardMenu(application.getApplicationContext());
    }

    /**
     * check permission
     * @param context context
     */
    private void checkPermission(Context context) {
        attendancePermitted = PermissionUtil.hasPermission(context, Permission.SUBMIT_ATTENDANCE);
    }

    public LiveData<Boolean> getSubmitResult() {
        return submitResult;
    }

    public LiveData<String> getDesignation() {
        return designation;
    }

    public LiveData<String> getImage() {
        return image;
    }

    public LiveData<String> getStatus() {
        return status;
    }

    public List<TabInfo> getItems() {
        return items;
    }

    public LiveData<String> getName() {
        return name;
    }

    public boolean isAttendancePermitted() {
        return attendancePermitted;
    }

    public void loadImage() {
        // postValue can be called off the main thread and delivers later, so observers get the URL
        // asynchronously.
        image.postValue(UserSession.getUserImageUrl(getApplication().getApplicationContext()));
    }

    public void setSubmitResult(Boolean submitResult) {
        // Posted rather than set, so the fragment's call updates observers on a later main-thread
        // pass.
        this.submitResult.postValue(submitResult);
    }

    public void setDesignation(String designation) {
        // setValue must run on the main thread and notifies observers at once; the constructor
        // uses it for name and designation.
        this.designation.setValue(designation);
    }

    public void loadStatus() {
        status.postValue(AttendanceHelper.getLastAttendanceText(getApplication().getApplicationContext()));
    }

    public void setName(String name) {
        this.name.setValue(name);
    }
}
