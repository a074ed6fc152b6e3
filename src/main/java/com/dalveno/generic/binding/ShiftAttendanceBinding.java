/*
 * Drives the shift attendance screen from an AttendanceViewModel and two booleans, showCheckIn and
 * showCheckOut. The view model's LiveData objects are registered as local fields 0 to 7 inside
 * executeBindings, so a later change arrives through onFieldChange, sets that field's dirty bit
 * and schedules a pass. executeBindings copies the flags and then works in stages: button-section
 * visibility, the five texts and advance mode, card visibility and submit readiness, and finally
 * the two buttons' enabled states. Each stage records its decision as a high bit on the local
 * copy, which later stages test instead of recomputing.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.attendance.AttendanceViewModel;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Binds an AttendanceViewModel and two check-in/check-out flags to the shift attendance layout.
 * Bits in dirtyFlags: 0x1 title, 0x2 label, 0x4 value, 0x8 first-button-enabled data, 0x10
 * subtitle, 0x20 hint, 0x40 show-button data, 0x80 second-button-enabled data, 0x100 showCheckOut,
 * 0x200 showCheckIn, 0x400 attendance, and 0x800 full rebind. Bits from 0x1000 up are set only on
 * the local copy inside executeBindings() to record branch results.
 */
public class ShiftAttendanceBinding extends AttendanceFilterBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * These views are found by id rather than by binding tag, and fill slots 11 to 14 of the 15 that
   * the constructor maps.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private final CardView cardView;
  
  /**
   * All bits start set, but the constructor's invalidateAll() call replaces them with 0x800 before any pass
   * runs.
   */
  private long dirtyFlags = -1L;
  
  private final LinearLayout buttonSection;
  
  private final ScrollView scrollView;
  
  static {
    sViewsWithIds.put(R.id.ll_shift, 11);
    sViewsWithIds.put(R.id.spinner_shift, 12);
    sViewsWithIds.put(R.id.ll_attendance_button_section, 13);
    sViewsWithIds.put(R.id.attendance_list_container, 14);
  }
  
  public ShiftAttendanceBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  
  private ShiftAttendanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 8 local fields, matching ids 0 to 7 handled in onFieldChange().
    super(bindingComponent, root, 8, (FrameLayout)bindings[14], (Button)bindings[8], (Button)bindings[9], (CardView)bindings[6], (LinearLayout)bindings[13], (LinearLayout)bindings[11], (Spinner)bindings[12], (TextView)bindings[4], (TextView)bindings[1], (TextView)bindings[3], (TextView)bindings[5], (TextView)bindings[2]);
    // setTag(null) removes the layout's binding tag from each view that this class writes to.
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.card.setTag(null);
    // Slot 0 is the ScrollView root. Slots 7 and 10 are the button section and a second card,
    // which are held only in this class.
    this.scrollView = (ScrollView)bindings[0];
    this.scrollView.setTag(null);
    this.cardView = (CardView)bindings[10];
    this.cardView.setTag(null);
    this.buttonSection = (LinearLayout)bindings[7];
    this.buttonSection.setTag(null);
    this.firstText.setTag(null);
    this.secondText.setTag(null);
    this.thirdText.setTag(null);
    this.fourthText.setTag(null);
    this.fifthText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  private boolean onChangeViewModelFlagB(LiveData<Boolean> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x8L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelFlagC(LiveData<Boolean> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x80L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelHint(MutableLiveData<String> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x20L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelLabel(MutableLiveData<String> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelShowButton(LiveData<Boolean> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x40L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelSubtitle(MutableLiveData<String> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x10L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelTitle(MutableLiveData<String> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelValue(MutableLiveData<String> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x4L;
        return true;
      } 
    } 
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids follow the registration order in executeBindings(): 0 day, 1 shift, 2 date,
    // 3 can-check-in, 4 time, 5 year, 6 submit-enabled and 7 can-check-out LiveData.
    switch (localFieldId) {
      default:
        return false;
      case 7:
        return onChangeViewModelFlagC((LiveData<Boolean>)object, fieldId);
      case 6:
        return onChangeViewModelShowButton((LiveData<Boolean>)object, fieldId);
      case 5:
        return onChangeViewModelHint((MutableLiveData<String>)object, fieldId);
      case 4:
        return onChangeViewModelSubtitle((MutableLiveData<String>)object, fieldId);
      case 3:
        return onChangeViewModelFlagB((LiveData<Boolean>)object, fieldId);
      case 2:
        return onChangeViewModelValue((MutableLiveData<String>)object, fieldId);
      case 1:
        return onChangeViewModelLabel((MutableLiveData<String>)object, fieldId);
      case 0:
        break;
    } 
    return onChangeViewModelTitle((MutableLiveData<String>)object, fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 67, 21 and 38 select attendance, showCheckIn and showCheckOut. A null Boolean for 21 or
    // 38 throws when it is unboxed into the boolean setter.
    if (67 == variableId) {
      setAttendance((AttendanceViewModel) variable);
    } else if (21 == variableId) {
      setShowCheckIn((Boolean) variable);
    } else if (38 == variableId) {
      setShowCheckOut((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAttendance(AttendanceViewModel attendance) {
    this.attendance = attendance;
    synchronized (this) {
      // 0x400 is part of the text, mode and button masks, so a new view model refreshes those
      // views and re-registers its LiveData.
      this.dirtyFlags |= 0x400L;
    } 
    notifyPropertyChanged(67);
    super.requestRebind();
  }
  
  @Override
  public void setShowCheckIn(boolean showCheckIn) {
    this.showCheckIn = showCheckIn;
    synchronized (this) {
      this.dirtyFlags |= 0x200L;
    } 
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  
  @Override
  public void setShowCheckOut(boolean showCheckOut) {
    this.showCheckOut = showCheckOut;
    synchronized (this) {
      this.dirtyFlags |= 0x100L;
    } 
    notifyPropertyChanged(38);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings() {
    long dirty;
    synchronized (this) {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    boolean showCheckOut = this.showCheckOut;
    boolean showCheckIn = this.showCheckIn;
    AttendanceViewModel attendanceViewModel = this.attendance;
    // 0xFC8 covers every input of the button logic: the can-check-in bit 0x8, bits 0x40 and 0x80,
    // both booleans, the view model and a full rebind.
    long checkInDirty = dirty & 0xFC8L;
    boolean showButtonSection;
    if (checkInDirty != 0L) {
      if (checkInDirty != 0L)
        if (showCheckIn) {
          // 0x200000 later decides whether getSubmitEnabled() is read at all.
          dirty |= 0x200000L;
        } else {
          dirty |= 0x100000L;
        }  
      if ((dirty & 0xA00L) != 0L) {
        // The section is recomputed only when showCheckIn or a full rebind changed, and it is
        // visible exactly when showCheckIn is false.
        showButtonSection = !showCheckIn;
      } else {
        showButtonSection = false;
      } 
    } else {
      showButtonSection = false;
    } 
    boolean advanceMode;
    String title;
    String label;
    String value;
    String subtitle;
    String hint;
    if ((0xC37L & dirty) != 0L) {
      long modeDirty = dirty & 0xC00L;
      if (modeDirty != 0L) {
        if (attendanceViewModel != null) {
          // A null view model means advance mode is off.
          advanceMode = attendanceViewModel.isSubmitPermitted();
        } else {
          advanceMode = false;
        } 
        if (modeDirty != 0L)
          if (advanceMode) {
            // 0x20000 allows the card stage to read isViewPermitted().
            dirty |= 0x20000L;
          } else {
            dirty |= 0x10000L;
          }  
      } else {
        advanceMode = false;
      } 
      if ((dirty & 0xC01L) != 0L) {
        LiveData<String> liveData = (attendanceViewModel != null) ? attendanceViewModel.getDayText() : null;
        // Each text branch re-registers its LiveData under a fixed local id before reading it, so
        // the next change to that LiveData reaches onFieldChange(). A null view model drops the
        // registration and yields null text.
        updateLiveDataRegistration(0, liveData);
        title = (liveData != null) ? liveData.getValue() : null;
      } else {
        title = null;
      } 
      if ((dirty & 0xC02L) != 0L) {
        LiveData<String> liveData = (attendanceViewModel != null) ? attendanceViewModel.getShiftText() : null;
        updateLiveDataRegistration(1, liveData);
        label = (liveData != null) ? liveData.getValue() : null;
      } else {
        label = null;
      } 
      if ((dirty & 0xC04L) != 0L) {
        LiveData<String> liveData = (attendanceViewModel != null) ? attendanceViewModel.getDateText() : null;
        updateLiveDataRegistration(2, liveData);
        value = (liveData != null) ? liveData.getValue() : null;
      } else {
        value = null;
      } 
      if ((dirty & 0xC10L) != 0L) {
        LiveData<String> liveData = (attendanceViewModel != null) ? attendanceViewModel.getTimeText() : null;
        updateLiveDataRegistration(4, liveData);
        subtitle = (liveData != null) ? liveData.getValue() : null;
      } else {
        subtitle = null;
      } 
      if ((dirty & 0xC20L) != 0L) {
        LiveData<String> liveData = (attendanceViewModel != null) ? attendanceViewModel.getYearText() : null;
        updateLiveDataRegistration(5, liveData);
        hint = (liveData != null) ? liveData.getValue() : null;
      } else {
        hint = null;
      } 
    } else {
      label = null;
      title = null;
      value = null;
      hint = null;
      subtitle = null;
      advanceMode = false;
    } 
    boolean showCard;
    boolean checkInReady;
    // 0x20000 is set when advance mode is on, 0x200000 when check-in is shown
    if ((dirty & 0x220000L) != 0L) {
      // The second card needs advance mode and isViewPermitted() both true.
      showCard = ((dirty & 0x20000L) != 0L && attendanceViewModel != null) ? attendanceViewModel.isViewPermitted() : false;
      if ((dirty & 0x200000L) != 0L) {
        LiveData<Boolean> liveData = (attendanceViewModel != null) ? attendanceViewModel.getSubmitEnabled() : null;
        updateLiveDataRegistration(6, liveData);
        // safeUnbox turns a null or unset value into false, so checkInReady stays false until the
        // LiveData holds true.
        checkInReady = ViewDataBinding.safeUnbox((liveData != null) ? liveData.getValue() : null);
      } else {
        checkInReady = false;
      } 
    } else {
      checkInReady = false;
      showCard = false;
    } 
    if ((dirty & 0xC00L) == 0L || !advanceMode)
      showCard = false; 
    long buttonsDirty = dirty & 0xFC8L;
    if (buttonsDirty != 0L) {
      // Submit readiness only counts while check-in is shown.
      if (!showCheckIn)
        checkInReady = false; 
      if (buttonsDirty != 0L)
        dirty |= checkInReady ? 8192L : 4096L; 
    } else {
      checkInReady = false;
    } 
    boolean buttonsActive = showCheckOut;
    // Here buttonsActive becomes showCheckOut && checkInReady. For example, showCheckIn true,
    // showCheckOut true and submit enabled true give true, while showCheckOut false gives false
    // whatever the LiveData holds.
    if ((0xFC8L & dirty) != 0L) {
      if (!checkInReady)
        buttonsActive = false; 
      // These marks decide below whether each button's LiveData is read: 0x8000 for check-out and
      // 0x80000 for check-in.
      if ((dirty & 0xFC0L) != 0L)
        if (buttonsActive) {
          dirty |= 0x8000L;
        } else {
          dirty |= 0x4000L;
        }  
      if ((dirty & 0xF48L) != 0L)
        if (buttonsActive) {
          dirty |= 0x80000L;
        } else {
          dirty |= 0x40000L;
        }  
    } else {
      buttonsActive = false;
    } 
    boolean firstButtonEnabled;
    boolean secondButtonEnabled;
    // When buttonsActive is false, neither LiveData is read, so fields 3 and 7 are not
    // re-registered in that pass.
    if ((0x88000L & dirty) != 0L) {
      if ((dirty & 0x80000L) != 0L) {
        LiveData<Boolean> liveData = (attendanceViewModel != null) ? attendanceViewModel.getCanCheckIn() : null;
        updateLiveDataRegistration(3, liveData);
        firstButtonEnabled = ViewDataBinding.safeUnbox((liveData != null) ? liveData.getValue() : null);
      } else {
        firstButtonEnabled = false;
      } 
      if ((dirty & 0x8000L) != 0L) {
        LiveData<Boolean> liveData = (attendanceViewModel != null) ? attendanceViewModel.getCanCheckOut() : null;
        updateLiveDataRegistration(7, liveData);
        secondButtonEnabled = ViewDataBinding.safeUnbox((liveData != null) ? liveData.getValue() : null);
      } else {
        secondButtonEnabled = false;
      } 
    } else {
      firstButtonEnabled = false;
      secondButtonEnabled = false;
    } 
    long secondButtonDirty = dirty & 0xFC0L;
    // The second button's mask 0xFC0 has no 0x8 bit, so a change in the can-check-in LiveData
    // alone leaves it untouched. Likewise the first button's mask 0xF48 leaves out 0x80.
    if (secondButtonDirty == 0L || !buttonsActive)
      secondButtonEnabled = false; 
    long firstButtonDirty = dirty & 0xF48L;
    // Example: a full rebind with showCheckIn and showCheckOut true, submit enabled true,
    // can-check-in true and can-check-out false enables the first button and disables the second.
    boolean enableFirstButton = (firstButtonDirty != 0L) ? (buttonsActive ? firstButtonEnabled : false) : false;
    if (firstButtonDirty != 0L)
      this.firstButton.setEnabled(enableFirstButton); 
    if (secondButtonDirty != 0L)
      this.secondButton.setEnabled(secondButtonEnabled); 
    // card and fourthText follow advance mode directly. cardView additionally needs isViewPermitted().
    if ((dirty & 0xC00L) != 0L) {
      ViewBindingAdapters.setVisibleIf(this.card, advanceMode);
      ViewBindingAdapters.setVisibleIf(this.cardView, showCard);
      ViewBindingAdapters.setVisibleIf(this.fourthText, advanceMode);
    } 
    // A new view model alone does not refresh the button section, because 0xA00 has no 0x400 bit.
    if ((0xA00L & dirty) != 0L)
      ViewBindingAdapters.setVisibleIf(this.buttonSection, showButtonSection); 
    // Each text is written only when its own LiveData bit, the view model bit or the full-rebind
    // bit is set.
    if ((dirty & 0xC01L) != 0L)
      TextViewBindingAdapter.setText(this.firstText, title); 
    if ((dirty & 0xC20L) != 0L)
      TextViewBindingAdapter.setText(this.secondText, hint); 
    if ((dirty & 0xC10L) != 0L)
      TextViewBindingAdapter.setText(this.thirdText, subtitle); 
    if ((dirty & 0xC02L) != 0L)
      TextViewBindingAdapter.setText(this.fourthText, label); 
    if ((dirty & 0xC04L) != 0L)
      TextViewBindingAdapter.setText(this.fifthText, value); 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x800 is part of every mask in executeBindings(), so this forces every view to be rebound.
      this.dirtyFlags = 2048L;
    } 
    requestRebind();
  }
}
