/*
 * Keeps the state of a daily visit plan list: the selected date, the loaded plans, a refreshing
 * flag and which plan features are allowed. The brand, sample and gift flags come from settings
 * and the create permission from a permission check, each read once in the constructor. Whether a
 * plan can be created is derived from the selected date and today's date. Newly loaded plans are
 * merged into the shown list.
 */
package com.dalveno.generic.ui.task;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class TaskViewModel extends AndroidViewModel {
    private MutableLiveData<Boolean> brandAllowedLive, giftAllowedLive, sampleAllowedLive;
    private boolean brandAllowed, giftAllowed, sampleAllowed;
    private boolean createPermitted;
    private MutableLiveData<Calendar> selectedDate;
    private MutableLiveData<List<DoctorVisitPlanDTO>> visitPlans;
    private MutableLiveData<Boolean> refreshing;
    private LiveData<Boolean> createAllowedLive;
    private Calendar today;

    public TaskViewModel(Application application) {
        super(application);
        this.brandAllowedLive = new MutableLiveData<>();
        this.giftAllowedLive = new MutableLiveData<>();
        this.sampleAllowedLive = new MutableLiveData<>();
        this.selectedDate = new MutableLiveData<>();
        this.visitPlans = new MutableLiveData<>();
        this.refreshing = new MutableLiveData<>();
        // The mapping reads today, which is assigned a few lines later; it is only evaluated once
        // an observer is active, which is after the constructor has finished.
        this.createAllowedLive = Transformations.map(selectedDate, this::isCreateAllowedOn);
        loadPermissions(application.getApplicationContext());
        loadVisitSettings(application.getApplicationContext());
        // setValue must run on the main thread, so the constructor must too.
        brandAllowedLive.setValue(brandAllowed);
        sampleAllowedLive.setValue(sampleAllowed);
        giftAllowedLive.setValue(giftAllowed);
        setSelectedDate(Calendar.getInstance());
        this.today = Calendar.getInstance();
        setVisitPlans(null);
        setRefreshing(false);
    }

    private void loadVisitSettings(Context context) {
        this.brandAllowed = SettingsHelper.getBooleanSetting(context, ConfigKey.DOCTOR_VISIT_PLAN_ALLOW_BRAND);
        this.sampleAllowed = SettingsHelper.getBooleanSetting(context, ConfigKey.DOCTOR_VISIT_PLAN_ALLOW_SAMPLE);
        this.giftAllowed = SettingsHelper.getBooleanSetting(context, ConfigKey.DOCTOR_VISIT_PLAN_ALLOW_GIFT);
    }

    private void loadPermissions(Context applicationContext) {
        this.createPermitted = PermissionUtil.hasPermission(applicationContext, Permission.CREATE_DOCTOR_VISIT);
    }

    /**
     * With the permission missing, the result is false for any date; with it granted, it is
     * whatever DateUtils.isDateAllowed gives for that date against today. today is captured once,
     * so a ViewModel kept past midnight still compares against the earlier day.
     */
    private Boolean isCreateAllowedOn(Calendar date) {
        return createPermitted && DateUtils.isDateAllowed(date, today);
    }

    // Appends the newly loaded plans to the ones already shown
    public void filterVisitPlans(List<DoctorVisitPlanDTO> list) {
        // Reads the current value synchronously, which works because setVisitPlans uses setValue;
        // after clearFilter it is null, so the plans shown before the clear are not carried into
        // the merge.
        List<DoctorVisitPlanDTO> visitPlanList = visitPlans.getValue();
        visitPlanList = CommonUtils.mergeLists(visitPlanList, list);
        setVisitPlans(visitPlanList);
    }

    public LiveData<Calendar> getSelectedDate() {
        return selectedDate;
    }

    public LiveData<List<DoctorVisitPlanDTO>> getVisitPlans() {
        return visitPlans;
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    public LiveData<Boolean> getCreateAllowed() {
        return createAllowedLive;
    }

    public LiveData<Boolean> getGiftAllowed() {
        return giftAllowedLive;
    }

    public LiveData<Boolean> getBrandAllowed() {
        return brandAllowedLive;
    }

    public LiveData<Boolean> getSampleAllowed() {
        return sampleAllowedLive;
    }

    public void clearFilter() {
        setVisitPlans(null);
    }

    public void setSelectedDate(Calendar calendar) {
        this.selectedDate.setValue(calendar);
    }

    public void setVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        this.visitPlans.setValue(visitPlans);
    }

    /**
     * Unlike the other setters this posts, so it may be called from any thread, and the value
     * arrives later.
     */
    public void setRefreshing(Boolean refreshing) {
        this.refreshing.postValue(refreshing);
    }
}
