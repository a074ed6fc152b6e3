/*
 * Holds the state of the monthly visit plan calendar screen and turns a loaded list of visit plans
 * into one entry per day of the selected month. Permissions and settings are read once in the
 * constructor and exposed as LiveData flags. Callers set the month, filter type and plan list,
 * then call buildCalendarDays. That method files each plan under its day, drops empty days for
 * filter types other than 0 and 2, and recomputes the manage, approve and unapprove button flags.
 * The filter dialog gets this same instance through the activity scope and writes the chosen month
 * and the filterApplied flag into it.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.model.DailyVisitPlan;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * ViewModel for the monthly doctor visit plan calendar.
 */
public class DoctorVisitPlanCalendarViewModel extends AndroidViewModel {
    // Selected items
    private Long selectedDoctorId;

    // Permissions and Settings
    private Long userId;
    private boolean allowBrand;
    private boolean allowGift;
    private boolean allowSample;
    private boolean canManage;
    private boolean canApprove;
    /**
     * LiveData copies of the settings and permission booleans for binding. The three allowed flags
     * are set once in the constructor, while the visible flags are rewritten on every
     * buildCalendarDays call or through their setters.
     */
    private MutableLiveData<Boolean> brandAllowed = new MutableLiveData<>();
    private MutableLiveData<Boolean> giftAllowed = new MutableLiveData<>();
    private MutableLiveData<Boolean> sampleAllowed = new MutableLiveData<>();
    private MutableLiveData<Boolean> manageVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> approveVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> unapproveVisible = new MutableLiveData<>();


    // Calendar Data
    private MutableLiveData<Calendar> selectedMonth = new MutableLiveData<>();
    private MutableLiveData<List<DoctorVisitPlanDTO>> visitPlans = new MutableLiveData<>();
    private LiveData<List<Outlet>> doctorOptions;
    /**
     * True when the selected month is the current month or later. Both sides pass through
     * DateUtils.startOfMonth before compareTo, so the comparison is made month against month. A
     * null month maps to false.
     */
    private LiveData<Boolean> futureDate = Transformations.map(selectedMonth, selectedMonth -> {
        if (selectedMonth != null) {
            Calendar today = DateUtils.startOfMonth(Calendar.getInstance());
            Calendar selectedMonthOnly = DateUtils.startOfMonth(selectedMonth);
            return selectedMonthOnly.compareTo(today) >= 0;
        }
        return Boolean.FALSE;
    });
    private MutableLiveData<List<DailyVisitPlan>> calendarDays = new MutableLiveData<>();
    private MutableLiveData<Boolean> filterApplied = new MutableLiveData<>();
    /**
     * Recomputed in buildCalendarDays from filterType; only filter types 0 and 2 count as
     * editable.
     */
    private boolean editable = true;
    /**
     * Filter types 0 and 2 keep the full month grid and allow the manage action; type 2 also
     * enables approve and unapprove. Any other value hides days without plans.
     */
    private int filterType = 0;

    /**
     * Permissions and settings must load before the allowed flags are published, because those
     * flags copy the plain booleans. The month starts at the current date, and the doctor list is
     * the repository's LiveData as returned.
     */
    public DoctorVisitPlanCalendarViewModel(@NonNull Application application) {
        super(application);
        Context context = application.getApplicationContext();
        loadPermissions(context);
        loadSettings(context);
        this.brandAllowed.setValue(allowBrand);
        this.sampleAllowed.setValue(allowSample);
        this.giftAllowed.setValue(allowGift);
        this.selectedMonth.setValue(Calendar.getInstance());
        // postValue applies the null on a later main-thread pass, after any setValue made in the
        // meantime.
        this.visitPlans.postValue(null);
        doctorOptions = DoctorRepository.getInstance(
                        ((DalveNoApplication) application).getDatabase()).getDoctors();
    }

    /**
     * Reads the brand, sample and gift options of the visit plan form from stored settings.
     */
    private void loadSettings(Context context) {
        allowBrand = SettingsHelper.getBooleanSetting(context, ConfigKey.DOCTOR_VISIT_PLAN_ALLOW_BRAND);
        allowSample = SettingsHelper.getBooleanSetting(context, ConfigKey.DOCTOR_VISIT_PLAN_ALLOW_SAMPLE);
        allowGift = SettingsHelper.getBooleanSetting(context, ConfigKey.DOCTOR_VISIT_PLAN_ALLOW_GIFT);
        boolean allowAllBrandsToBePromoted = SettingsHelper.getBooleanSetting(context, ConfigKey.ALLOW_ALL_BRANDS_TO_BE_PROMOTED);
    }

    /**
     * Reads only the manage and approve permissions; they gate the button flags computed in
     * buildCalendarDays.
     */
    private void loadPermissions(Context context) {
        canManage = PermissionUtil.hasPermission(context, Permission.MANAGE_DOCTOR_VISIT_PLAN);
        canApprove = PermissionUtil.hasPermission(context, Permission.APPROVE_DOCTOR_VISIT_PLAN);
    }

    public void clearVisitPlans() {
        setVisitPlans(null);
    }

    public void setSelectedMonth(Calendar selectedMonth) {
        this.selectedMonth.setValue(selectedMonth);
    }

    public void setApproveVisible(Boolean approveVisible) {
        this.approveVisible.setValue(approveVisible);
    }

    public void setManageVisible(Boolean manageVisible) {
        this.manageVisible.setValue(manageVisible);
    }

    public void setUnapproveVisible(Boolean unapproveVisible) {
        this.unapproveVisible.setValue(unapproveVisible);
    }

    public void setSelectedDoctorId(Long selectedDoctorId) {
        this.selectedDoctorId = selectedDoctorId;
    }

    public void setVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        this.visitPlans.setValue(visitPlans);
    }

    public void setFilterApplied(Boolean filterApplied) {
        this.filterApplied.setValue(filterApplied);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Merges the new plans into the current list through CommonUtils.mergeLists and republishes
     * the result. calendarDays is not touched, so buildCalendarDays must run afterwards to refresh
     * the grid.
     */
    public void appendVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        this.setVisitPlans(CommonUtils.mergeLists(this.visitPlans.getValue(), visitPlans));
    }


    /**
     * Returns the mutable holder itself, so callers can also change the Calendar inside it; the
     * filter dialog edits that Calendar and then sets it back.
     */
    public MutableLiveData<Calendar> getSelectedMonth() {
        return selectedMonth;
    }

    public LiveData<Boolean> getApproveVisible() {
        return approveVisible;
    }

    public LiveData<Boolean> getManageVisible() {
        return manageVisible;
    }

    public LiveData<Boolean> getUnapproveVisible() {
        return unapproveVisible;
    }

    public Long getSelectedDoctorId() {
        return selectedDoctorId;
    }

    public LiveData<List<Outlet>> getDoctorOptions() {
        return doctorOptions;
    }

    public LiveData<List<DoctorVisitPlanDTO>> getVisitPlans() {
        return visitPlans;
    }

    public LiveData<Boolean> getFilterApplied() {
        return filterApplied;
    }

    public LiveData<Boolean> getFutureDate() {
        return futureDate;
    }

    public LiveData<List<DailyVisitPlan>> getCalendarDays() {
        return calendarDays;
    }

    public LiveData<Boolean> getGiftAllowed() {
        return giftAllowed;
    }

    public LiveData<Boolean> getBrandAllowed() {
        return brandAllowed;
    }

    public LiveData<Boolean> getSampleAllowed() {
        return sampleAllowed;
    }

    public int getFilterType() {
        return filterType;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Method to rebuild the calendar days based on the loaded visit plans
     */
    public void buildCalendarDays() {
        // The days are built on a clone, so moving the day field does not alter the Calendar held
        // in selectedMonth. A 30-day month yields 30 entries, with index 0 for day 1.
        List<DailyVisitPlan> calendarDays = new ArrayList<>();
        Calendar calendar = selectedMonth.getValue() != null
                ? (Calendar) selectedMonth.getValue().clone() : Calendar.getInstance();
        int maxDays = calendar.getActualMaximum(Calendar.DATE);
        for (int i = 1; i <= maxDays; i++) {
            calendar.set(Calendar.DATE, i);
            calendarDays.add(new DailyVisitPlan(calendar));
        }
        // Ends up holding the approval value of the last non-null plan in the list, and that one
        // value decides which buttons show for the whole month.
        Boolean isApprovedProxy = null;
        boolean hasPending = false;
        List<DoctorVisitPlanDTO> visitPlans = this.visitPlans.getValue();
        if (CommonUtils.isNotEmpty(visitPlans)) {
            for (DoctorVisitPlanDTO visitPlan : visitPlans) {
                if (visitPlan == null) continue;
                isApprovedProxy = visitPlan.getIsApproved();
                Calendar visitPlanDate = DateUtils.parseDate(visitPlan.getScheduleDate());
                if (visitPlanDate != null) {
                    // The plan's day of month picks its slot: day 1 goes to index 0 and day 15 to
                    // index 14.
                    int index = visitPlanDate.get(Calendar.DATE) - 1;
                    // A day past the month's length throws IndexOutOfBoundsException, which is
                    // printed here; that plan is left off the grid. For example, the 31st when the
                    // selected month has 30 days gives index 30 against a 30-entry list.
                    try {
                        calendarDays.get(index).getVisitPlans().add(visitPlan);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Set whenever the list had any entries, whatever their approval state.
            hasPending = true;
        }
        editable = filterType == 0 || filterType == 2;
        if (!editable) {
            // For filter types other than 0 and 2, only days holding at least one plan stay. The
            // iterator's remove is used because removing from the list inside a for-each loop
            // would throw ConcurrentModificationException.
            for (Iterator<DailyVisitPlan> it = calendarDays.iterator(); it.hasNext(); ) {
                DailyVisitPlan dp = it.next();
                if (dp == null) continue;
                List<DoctorVisitPlanDTO> visitPlanList = dp.getVisitPlans();
                if (CommonUtils.isEmpty(visitPlanList)) {
                    it.remove();
                }
            }
        }
        // Manage shows only for filter types 0 and 2, with the permission, and when the approval
        // value is null. The value is also null when no plans are loaded.
        setManageVisible(
                (filterType == 0 || filterType == 2)
                        && canManage && isApprovedProxy == null);
        boolean isApproveFilterOn = filterType == 2;
        // Approve needs filter type 2, the permission, a null approval value and a non-empty plan
        // list. Unapprove needs filter type 2, the permission and an approval value of true.
        setApproveVisible(
                canApprove && isApproveFilterOn && isApprovedProxy == null && hasPending);
        setUnapproveVisible(
                canApprove && isApproveFilterOn && CommonUtils.isTrue(isApprovedProxy));
        // The day list is posted, so observers receive it on a later main-thread pass, after the
        // button flags set just above.
        this.calendarDays.postValue(calendarDays);
    }


}
