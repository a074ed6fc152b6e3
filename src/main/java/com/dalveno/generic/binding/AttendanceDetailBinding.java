/*
 * Binds an attendance detail screen to an AttendanceDetailsViewModel and to the binding of an
 * included layout, held as header. setAttendance, invalidateAll and header field changes each set
 * a bit in mDirtyFlags under the instance lock and request a rebind. executeBindings then takes
 * and clears those bits, reads the attendance DTO once, and derives display strings and visibility
 * flags before pushing them to the views. Every pass ends by running the header's own pending
 * bindings, so the busy flag set here reaches its views in the same pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.attendance.AttendanceDetailsViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class AttendanceDetailBinding extends AttendanceBinding {

  /**
   * Sixteen bound slots in all; the static block declares one include inside slot 1, and its
   * binding lands in slot 15 and is handed to the superclass as header.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES =
      new ViewDataBinding.IncludedLayouts(16);
  private static final SparseIntArray VIEWS_WITH_IDS =
      null;
  // views
  private final ScrollView scrollView;
  private final LinearLayout container;
  private final TextView timeText;
  private final TextView locationText;
  private final TextView typeText;
  private final TextView shiftText;
  private final TextView approvedByText;
  private final TextView rejectedByText;
  private final TextView approvedByLabel;
  private final TextView approvedAtText;
  private final TextView rejectedByLabel;
  private final TextView rejectedAtText;

  /**
   * Bit 0x1 means the header reported a change, 0x2 means a new view model was set, and 0x4 means
   * everything must be rebound; bits 0x8 to 0x40 are only added inside executeBindings to steer
   * the coordinate branches. The all-ones start value is overwritten by invalidateAll in the
   * constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  static {
    INCLUDES.setIncludes(1, new String[]{"approve_layout"}, new int[]{15}, new int[]{R.layout.approve_layout});
  }

  public AttendanceDetailBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills an array of 16 slots from the view tree under root; the private
    // constructor casts slots by index, so the indices must match the layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
  }

  private AttendanceDetailBinding(DataBindingComponent bindingComponent,
                                  View root, Object[] bindings) {
    // One local field is declared for observation; slot 15 becomes header, slots 14 and 12 the two
    // images and slot 10 the label.
    super(bindingComponent, root, 1, (DualButtonBinding) bindings[15], (ImageView) bindings[14], (ImageView) bindings[12], (TextView) bindings[10]);
    // Makes the included binding a child of this one, so its rebind requests go through this
    // binding.
    this.setContainedBinding(this.header);
    // Mapping tags are only needed to find the views, so each mapped view has its tag cleared.
    this.imageStart.setTag(null);
    this.imageEnd.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.container = (LinearLayout) bindings[1];
    this.container.setTag(null);
    this.timeText = (TextView) bindings[11];
    this.timeText.setTag(null);
    this.locationText = (TextView) bindings[13];
    this.locationText.setTag(null);
    this.typeText = (TextView) bindings[2];
    this.typeText.setTag(null);
    this.shiftText = (TextView) bindings[3];
    this.shiftText.setTag(null);
    this.approvedByText = (TextView) bindings[4];
    this.approvedByText.setTag(null);
    this.rejectedByText = (TextView) bindings[5];
    this.rejectedByText.setTag(null);
    this.approvedByLabel = (TextView) bindings[6];
    this.approvedByLabel.setTag(null);
    this.approvedAtText = (TextView) bindings[7];
    this.approvedAtText.setTag(null);
    this.rejectedByLabel = (TextView) bindings[8];
    this.rejectedByLabel.setTag(null);
    this.rejectedAtText = (TextView) bindings[9];
    this.rejectedAtText.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    // Schedules a first full bind, so the views show values, possibly null ones, before any view
    // model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The bits are assigned rather than or-ed, because 0x4 alone satisfies the 0x6 mask in
      // executeBindings, and a header bit would add nothing since the header is rebound at the end
      // of every pass anyway.
      this.mDirtyFlags = 0x4L;
    }
    // The included binding keeps its own flags, so it has to be invalidated separately.
    this.header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here too.
    if (this.header.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included binding observes with the same lifecycle owner.
    this.header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the included binding, is observed; any other id returns false and
    // requests no rebind.
    if (localFieldId != 0) {
      return false;
    }
    return onApproveChanged((DualButtonBinding) object, fieldId);
  }

  private boolean onApproveChanged(DualButtonBinding Approve, int fieldId) {
    // Only field id 0 marks this binding dirty. Bit 0x1 alone skips every read and view write in
    // executeBindings, leaving only the header's own rebind.
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The flags are copied and cleared under the lock, so a setter running during this pass sets
    // fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    UserAttendanceDTO attendanceDto = null;
    Boolean isApproved = null;
    String attendanceTime = null;
    DailyShiftDTO shiftDto = null;
    String shiftName = null;
    UserDTO approvedByDto = null;
    String approvedByName = null;
    Double latitude = null;
    Double longitude = null;
    UserDTO createdByDto = null;
    String approvedAt = null;
    String selfieImage = null;
    String attendanceType = null;
    Calendar attendanceTimeDateTime = null;
    // booleans
    boolean imageVisibility = false;
    boolean noLatitude = false;
    boolean hasLatitude = false;
    boolean locationVisibility = false;
    boolean noLongitude = false;
    boolean hasLongitude = false;
    boolean locationMissing = false;
    boolean hasLocation = false;
    boolean isApprovedVisibility = false;
    boolean isRejectedVisibility = false;
    boolean isBusy = false;
    // variables
    AttendanceDetailsViewModel attendance = this.attendance;
    String createdByNameString = null;
    String attendanceTypeString = null;
    String attendanceTimeString = null;
    String approvedAtString = null;
    String shiftNameString = null;
    String approvedByNameString = null;
    String approvedByLabelString = null;
    String approvedAtLabelString = null;
    String rejectedByLabelString = null;
    String rejectedAtLabelString = null;
    String attendanceTypeTextString = null;
    String shiftTextString = null;
    // Runs when the view model was replaced (0x2) or everything was invalidated (0x4). With a null
    // view model or DTO, every value stays null and the formatters below receive nulls.
    if ((dirtyFlags & 6L) != 0) {
      if (attendance != null) {
        // read AttendanceDetailsViewModel.attendanceDto
        attendanceDto = attendance.getAttendance();
        // read AttendanceDetailsViewModel.isBusy
        isBusy = attendance.isBusy();
      }
      if (attendanceDto != null) {
        // read UserAttendanceDTO.approvedBy
        approvedByDto = attendanceDto.getApprovedBy();
        // read UserAttendanceDTO.shift
        shiftDto = attendanceDto.getShift();
        // read UserAttendanceDTO.approvedAt
        approvedAt = attendanceDto.getApprovedAt();
        // read UserAttendanceDTO.createdBy
        createdByDto = attendanceDto.getCreatedBy();
        // read UserAttendanceDTO.latitude
        latitude = attendanceDto.getLatitude();
        // read UserAttendanceDTO.isApproved
        isApproved = attendanceDto.getIsApproved();
        // read UserAttendanceDTO.attendanceTime
        attendanceTime = attendanceDto.getAttendanceTime();
        // read UserAttendanceDTO.selfieImage
        selfieImage = attendanceDto.getSelfieImage();
        // read UserAttendanceDTO.attendanceType
        attendanceType = attendanceDto.getAttendanceType();
      }
      if (approvedByDto != null) {
        // read UserDTO.name
        approvedByName = approvedByDto.getName();
      }
      if (shiftDto != null) {
        // read DailyShiftDTO.name
        shiftName = shiftDto.getName();
      }
      // Formatted once and reused by both the approved-at and the rejected-at strings.
      approvedAtString = DialogUtils.getDisplayText(getRoot().getContext(), approvedAt);
      createdByNameString = UserSession.formatUserTitle(getRoot().getContext(), createdByDto);
      noLatitude = latitude == null;
      hasLatitude = latitude != null;
      // The approved pair of views follows CommonUtils.isTrue and the rejected pair follows
      // CommonUtils.isFalse, both on the same nullable Boolean.
      isApprovedVisibility = CommonUtils.isTrue(isApproved);
      isRejectedVisibility = CommonUtils.isFalse(isApproved);
      attendanceTimeDateTime = DateUtils.parseDate(attendanceTime);
      // imageStart and locationText get opposite visibilities from selfieImage: imageStart is
      // shown when the image is non-empty, and locationText when it is empty.
      imageVisibility = CommonUtils.isNotEmpty(selfieImage);
      locationVisibility = CommonUtils.isEmpty(selfieImage);
      attendanceTypeString = DialogUtils.getDisplayText(getRoot().getContext(), attendanceType);
      if ((dirtyFlags & 6) != 0) {
        // Records the latitude branch as extra bits: 0x8 when a latitude exists, 0x10 when it is
        // missing; the next step adds 0x40 or 0x20 the same way. For example, latitude 23.8 adds
        // 0x8 and 0x40, which hits the later mask 72 (0x48), so the longitude is read.
        dirtyFlags = noLatitude ? dirtyFlags | 0x10 : dirtyFlags | 0x8;
      }
      if ((dirtyFlags & 6) != 0) {
        dirtyFlags = hasLatitude ? dirtyFlags | 0x40 : dirtyFlags | 0x20;
      }
      approvedByNameString = DialogUtils.getDisplayText(getRoot().getContext(), approvedByName);
      shiftNameString = DialogUtils.getDisplayText(getRoot().getContext(), shiftName);
      // Each string resource takes one format argument, the display text built above.
      approvedAtLabelString = this.approvedAtText.getResources().getString(R.string.approved_at_tv, new Object[]{approvedAtString});
      // Uses approvedAtString, so the rejected line shows the same timestamp field as the approved
      // line.
      rejectedAtLabelString = this.rejectedAtText.getResources().getString(R.string.rejected_at_tv, new Object[]{approvedAtString});
      attendanceTimeString = DateUtils.formatDateTime(attendanceTimeDateTime);
      attendanceTypeTextString = this.rejectedByText.getResources().getString(R.string.type_tv, new Object[]{attendanceTypeString});
      approvedByLabelString = this.approvedByLabel.getResources().getString(R.string.approved_by_tv, new Object[]{approvedByNameString});
      rejectedByLabelString = this.rejectedByLabel.getResources().getString(R.string.rejected_by_tv, new Object[]{approvedByNameString});
      shiftTextString = this.approvedByText.getResources().getString(R.string.shift_tv, new Object[]{shiftNameString});
    }
    // flags 0x8 and 0x40 are only set when a latitude exists, so the longitude is read only then
    if ((dirtyFlags & 72) != 0) {
      if (attendanceDto != null) {
        // read UserAttendanceDTO.longitude
        longitude = attendanceDto.getLongitude();
      }
      if ((dirtyFlags & 8) != 0) {
        // Only the flag of the branch taken is computed; the other stays false.
        noLongitude = longitude == null;
      }
      if ((dirtyFlags & 64) != 0) {
        hasLongitude = longitude != null;
      }
    }
    if ((dirtyFlags & 6) != 0) {
      // Worked cases: a null latitude gives locationMissing true and hasLocation false; latitude
      // 23.8 with a null longitude gives locationMissing true; both coordinates present give
      // locationMissing false and hasLocation true.
      locationMissing = noLatitude ? true : noLongitude;
      if (hasLatitude) {
        hasLocation = hasLongitude;
      }
    }
    if ((dirtyFlags & 6) != 0) {
      // All view writes sit under the same mask as the reads, so a header-only change leaves these
      // views untouched.
      this.header.setBusy(isBusy);
      ViewBindingAdapters.setVisibleIf(this.imageStart, imageVisibility);
      // imageEnd is shown only when both coordinates exist, while the view in timeText is shown
      // when either one is missing.
      ViewBindingAdapters.setVisibleIf(this.imageEnd, hasLocation);
      ViewBindingAdapters.setVisibleIf(this.timeText, locationMissing);
      ViewBindingAdapters.setVisibleIf(this.locationText, locationVisibility);
      // typeText gets the creator's title, shiftText the formatted attendance time, approvedByText
      // the shift line and rejectedByText the type line.
      ViewBindingAdapters.setRawText(this.typeText, createdByNameString);
      ViewBindingAdapters.setRawText(this.shiftText, attendanceTimeString);
      ViewBindingAdapters.setRawText(this.approvedByText, shiftTextString);
      ViewBindingAdapters.setRawText(this.rejectedByText, attendanceTypeTextString);
      ViewBindingAdapters.setVisibleIf(this.approvedByLabel, isApprovedVisibility);
      ViewBindingAdapters.setRawText(this.approvedByLabel, approvedByLabelString);
      ViewBindingAdapters.setVisibleIf(this.approvedAtText, isApprovedVisibility);
      TextViewBindingAdapter.setText(this.approvedAtText, approvedAtLabelString);
      ViewBindingAdapters.setVisibleIf(this.rejectedByLabel, isRejectedVisibility);
      ViewBindingAdapters.setRawText(this.rejectedByLabel, rejectedByLabelString);
      ViewBindingAdapters.setVisibleIf(this.rejectedAtText, isRejectedVisibility);
      TextViewBindingAdapter.setText(this.rejectedAtText, rejectedAtLabelString);
      ViewBindingAdapters.setApprovalStatus(this.label, isApproved);
    }
    // Runs on every pass, so the included binding applies the busy flag and its own changes
    // together with this binding.
    ViewDataBinding.executeBindingsOn(this.header);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 67 is handled; any other id returns false so the caller knows it was not applied.
    if (67 == variableId) {
      setAttendance((AttendanceDetailsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAttendance(AttendanceDetailsViewModel attendance) {
    this.attendance = attendance;
    synchronized(this) {
      // Bit 0x2 makes the next pass re-read everything from the new view model.
      this.mDirtyFlags |= 0x2L;
    }
    this.notifyPropertyChanged(67);
    super.requestRebind();
  }
}
