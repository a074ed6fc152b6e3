/*
 * Holds the state of the attendance screen and derives check-in/check-out availability. The
 * constructor reads the permission flags and image-requirement settings once, formats the current
 * date and time, loads the last-attendance text and obtains the shift list as LiveData from the
 * repository. The owner supplies the attendance records through setAttendanceList before calling
 * updateCheckAvailability, which matches approved records against the shift selected in the
 * spinner. cacheAttendanceList persists the records and refreshes shiftText. Location, status and
 * photo values are plain holders, set and read by the owner.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.ProductItem;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.enums.AttendanceType;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.AttendanceHelper;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.repository.DailyShiftRepository;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AttendanceViewModel extends AndroidViewModel {

  /**
   * Comes from the repository, not from this class, so its value stays null until the repository
   * delivers rows.
   */
  private LiveData<List<ProductItem>> shiftList;
  private MutableLiveData<String> yearText = new MutableLiveData<>();
  private MutableLiveData<String> dateText = new MutableLiveData<>();
  private MutableLiveData<String> timeText = new MutableLiveData<>();
  private MutableLiveData<String> dayText = new MutableLiveData<>();
  private MutableLiveData<String> shiftText = new MutableLiveData<>();
  private MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();
  private MutableLiveData<Boolean> canCheckIn = new MutableLiveData<>();
  private MutableLiveData<Boolean> canCheckOut = new MutableLiveData<>();

  // User Accessibility
  private boolean submitPermitted;
  private boolean viewPermitted;

  // Image Requirements
  private boolean imageRequiredIn;
  private boolean imageRequiredOut;

  private MutableLiveData<List<UserAttendanceDTO>> attendanceList = new MutableLiveData<>();
  /**
   * Mirrors the list posted to attendanceList. postValue applies its value later on the main
   * thread, so reading the LiveData right after posting could return the old list. This volatile
   * field is visible to any thread at once, and updateCheckAvailability reads it.
   */
  private volatile List<UserAttendanceDTO> currentAttendanceList;

  // Location
  private Double latitude;
  private Double longitude;
  private String locationText;

  // Status
  private String statusText;
  private String photoPath;
  private Calendar calendar;


  public AttendanceViewModel(Application application) {
    super(application);

    // Flags, date texts and shift text are all filled before the LiveData flags below are reset.
    // The three false posts mean observers see check-in, check-out and submit disabled until
    // updateCheckAvailability or setSubmitEnabled runs.
    loadPermissions(application.getApplicationContext());
    loadImageRequirements(application.getApplicationContext());
    initDateTime();
    loadShiftText(application.getApplicationContext());
    shiftList = DailyShiftRepository.getInstance(
        ((DalveNoApplication) application).getDatabase()).getAll();

    submitEnabled.postValue(false);
    canCheckIn.postValue(false);
    canCheckOut.postValue(false);
  }

  /**
   * Update day, year, date, and time
   */
  private void initDateTime() {
    // setValue, unlike the postValue calls elsewhere, must run on the main thread. The values are
    // read once at construction, so they show the time the view model was created and are not
    // refreshed.
    calendar = Calendar.getInstance();
    dayText.setValue(String.format("%s %s", DateUtils.getDayName(calendar),
        calendar.get(Calendar.DAY_OF_MONTH)));
    // Locale.US keeps the year in ASCII digits. The other format calls use the default locale.
    yearText.setValue(String.format(Locale.US, "%d", calendar.get(Calendar.YEAR)));
    timeText.setValue(String.format("%s:%s", DateUtils.getHour(calendar), DateUtils.getMinute(calendar)));
    dateText.setValue(String.format("%s", DateUtils.formatDate(calendar)));
  }

  /**
   * Load shift text
   */
  private void loadShiftText(Context context) {
    // Goes through postValue, so it is safe from the background thread that may call
    // cacheAttendanceList.
    String shiftText = AttendanceHelper.getLastAttendanceText(context);
    this.shiftText.postValue(shiftText);
  }

  /**
   * Loads image requirements for attendance
   */
  private void loadImageRequirements(Context context) {
    imageRequiredIn =
        SettingsHelper.getBooleanSetting(context, ConfigKey.IMAGE_REQUIRED_FOR_ATTENDANCE_IN);
    imageRequiredOut =
        SettingsHelper.getBooleanSetting(context, ConfigKey.IMAGE_REQUIRED_FOR_ATTENDANCE_OUT);
  }

  /**
   * Load permissions
   */
  private void loadPermissions(Context context) {
    submitPermitted = PermissionUtil.hasPermission(context, Permission.SUBMIT_ATTENDANCE);
    viewPermitted = PermissionUtil.hasPermission(context, Permission.VIEW_ATTENDANCE);
  }

  /**
   * Cache the attendance list
   *
   * @param attendanceList Attendance list
   */
  public void cacheAttendanceList(List<UserAttendanceDTO> attendanceList) {
    // Saving must come before reloading, because loadShiftText reads the text that this call
    // stores.
    AttendanceHelper.saveLastAttendanceFromList(getApplication().getApplicationContext(), attendanceList);
    loadShiftText(getApplication().getApplicationContext());
  }

  /**
   * Update Check In/Out Availability
   *
   * @param spinnerPos Position of the spinner
   */
  public void updateCheckAvailability(int spinnerPos) {
    // If the shift list has not loaded, or spinnerPos is out of range, the lookup fails and
    // selectedShift stays null. The loop is then skipped, so the result is check-in allowed and
    // check-out not.
    ProductItem selectedShift = null;
    if (shiftList.getValue() != null) {
      try {
        selectedShift = shiftList.getValue().get(spinnerPos);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    boolean foundIn = false;
    boolean foundOut = false;
    // Takes one snapshot of the volatile list, so a concurrent setAttendanceList cannot swap it
    // mid-loop.
    List<UserAttendanceDTO> attendanceList = currentAttendanceList;
    if (selectedShift != null && CommonUtils.isNotEmpty(attendanceList)) {
      for (UserAttendanceDTO attendance : attendanceList) {
        // Only approved, non-null records whose shift id equals the selected item's category id
        // count. Unapproved or unrelated records are ignored, and a type matching neither IN nor
        // OUT sets nothing.
        if (attendance != null && CommonUtils.isTrue(attendance.getIsApproved())
            && attendance.getShift() != null
            && CommonUtils.isEqual(attendance.getShift().getId(), selectedShift.getCategoryId())) {
          if (CommonUtils.isEqual(AttendanceType.IN.getName(), attendance.getAttendanceType())) {
            foundIn = true;
          } else if (CommonUtils.isEqual(AttendanceType.OUT.getName(), attendance.getAttendanceType())) {
            foundOut = true;
          }
        }
      }
    }
    boolean canIn = false;
    boolean canOut = false;

    // Example: no approved record gives in=true, out=false. Only an IN gives in=false, out=true.
    // Both IN and OUT give both false. An OUT alone also gives both false.
    if (!foundIn && !foundOut) {
      canIn = true;
    } else if (foundIn && !foundOut) {
      canOut = true;
    }
    canCheckIn.postValue(canIn);
    canCheckOut.postValue(canOut);
  }

  /**
   * Set attendance list
   *
   * @param attendanceList Attendance list
   */
  public void setAttendanceList(List<UserAttendanceDTO> attendanceList) {
    // Assign before posting so that a following updateCheckAvailability sees the new list at once.
    currentAttendanceList = attendanceList;
    this.attendanceList.postValue(attendanceList);
  }

  /**
   * Setter for submitEnabled
   */
  public void setSubmitEnabled(boolean submitEnabled) {
    this.submitEnabled.postValue(submitEnabled);
  }

  /**
   * Setter for photoPath
   */
  public void setPhotoPath(String photoPath) {
    this.photoPath = photoPath;
  }

  /**
   * Setter for latitude
   */
  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  /**
   * Setter for longitude
   */
  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  /**
   * Setter for locationText
   */
  public void setLocationText(String locationText) {
    this.locationText = locationText;
  }

  /**
   * Setter for statusText
   */
  public void setStatusText(String statusText) {
    this.statusText = statusText;
  }

  /**
   * Getter for dateText
   */
  public MutableLiveData<String> getDateText() {
    return dateText;
  }

  /**
   * Getter for submitEnabled
   */
  public LiveData<Boolean> getSubmitEnabled() {
    return submitEnabled;
  }

  /**
   * Getter for photoPath
   */
  public String getPhotoPath() {
    return photoPath;
  }

  /**
   * Getter for shiftList
   */
  public LiveData<List<ProductItem>> getShiftList() {
    return shiftList;
  }

  /**
   * Getter for canCheckIn
   */
  public LiveData<Boolean> getCanCheckIn() {
    return canCheckIn;
  }

  /**
   * Getter for canCheckOut
   */
  public LiveData<Boolean> getCanCheckOut() {
    return canCheckOut;
  }

  /**
   * Getter for timeText
   */
  public MutableLiveData<String> getTimeText() {
    return timeText;
  }

  /**
   * Getter for shiftText
   */
  public MutableLiveData<String> getShiftText() {
    return shiftText;
  }

  /**
   * Getter for latitude
   */
  public Double getLatitude() {
    return latitude;
  }

  /**
   * Getter for longitude
   */
  public Double getLongitude() {
    return longitude;
  }

  /**
   * Getter for dayText
   */
  public MutableLiveData<String> getDayText() {
    return dayText;
  }

  /**
   * Getter for locationText
   */
  public String getLocationText() {
    return locationText;
  }

  /**
   * Getter for statusText
   */
  public String getStatusText() {
    return statusText;
  }

  /**
   * Getter for yearText
   */
  public MutableLiveData<String> getYearText() {
    return yearText;
  }

  /**
   * Getter for submitPermitted
   */
  public boolean isSubmitPermitted() {
    return submitPermitted;
  }

  /**
   * Getter for viewPermitted
   */
  public boolean isViewPermitted() {
    return viewPermitted;
  }

  /**
   * Getter for imageRequiredIn
   */
  public boolean isImageRequiredIn() {
    return imageRequiredIn;
  }

  /**
   * Getter for imageRequiredOut
   */
  public boolean isImageRequiredOut() {
    return imageRequiredOut;
  }
}
