/*
 * Binds a date view model and a calendar view model to a visit-plan screen. The date row's
 * visibility follows the approved LiveData, and the date and day texts follow the calendar day's
 * date. Two buttons receive true only when editable, manageVisible and futureDate are all true.
 * Setters and LiveData callbacks set stored dirty bits. executeBindings snapshots them, evaluates
 * the button condition lazily (observing each later LiveData only once the earlier ones are true),
 * and updates only the views whose inputs changed.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.model.DailyVisitPlan;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanCalendarViewModel;
import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanDateViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class DoctorVisitPlanBinding extends DoctorVisitPlanBindingBase {
  @Nullable private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    VIEW_IDS = new SparseIntArray();
    // Slots 0 to 5 are tagged views (the root, date row, date text, day text and two buttons),
    // while slots 6 and 7 are found by these ids.
    VIEW_IDS.put(R.id.scroll_view, 6);
    VIEW_IDS.put(R.id.recycler_view, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout dateLayout;
  @NonNull
  private final TextView dateText;
  @NonNull
  private final TextView dayText;
  // variables
  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout rootLayout;

  public DoctorVisitPlanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
  }
  private DoctorVisitPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observable local fields: slot 0 approved, 1 manageVisible, 2 editable
    // and 3 futureDate, each registered in executeBindings.
    super(bindingComponent, root, 4
        , (android.widget.Button) bindings[4]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        );
    this.saveButton.setTag(null);
    this.addButton.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.dateLayout = (android.widget.LinearLayout) bindings[1];
    this.dateLayout.setTag(null);
    this.dateText = (TextView) bindings[2];
    this.dateText.setTag(null);
    this.dayText = (TextView) bindings[3];
    this.dayText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 is full invalidation; it is part of every mask executeBindings tests, so all views
      // are rebound.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 37 takes the calendar view model and id 67 the date view model; other ids return false,
    // and a value of the wrong type throws ClassCastException.
    if (37 == variableId) {
      setCalendarViewModel((DoctorVisitPlanCalendarViewModel) variable);
    } else if (67 == variableId) {
      setDateViewModel((DoctorVisitPlanDateViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCalendarViewModel(@Nullable DoctorVisitPlanCalendarViewModel calendarViewModel) {
    this.calendarViewModel = calendarViewModel;
    synchronized(this) {
      // 0x20 lies in 0x7e but not in 0x51 or 0x50, so a new calendar view model re-evaluates only
      // the two buttons.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public void setDateViewModel(@Nullable DoctorVisitPlanDateViewModel dateViewModel) {
    this.dateViewModel = dateViewModel;
    synchronized(this) {
      // 0x10 is in every mask, so a new date view model rebinds the date row, both texts and both
      // buttons.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0 to 3 map to bits 0x1, 0x2, 0x4 and 0x8, and only fieldId 0 marks them
    // dirty.
    switch (localFieldId) {
      case 0 :
        return onChangeFlagZero((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeFlagOne((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeFlagTwo((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeFlagThree((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFlagZero(androidx.lifecycle.LiveData<java.lang.Boolean> FlagZero, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
              mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeFlagOne(androidx.lifecycle.LiveData<java.lang.Boolean> FlagOne, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
              mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeFlagTwo(androidx.lifecycle.LiveData<java.lang.Boolean> FlagTwo, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
              mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeFlagThree(androidx.lifecycle.LiveData<java.lang.Boolean> FlagThree, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
              mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and clear work as in the other bindings. Branch bits 0x80 to 0x400 are added
    // only to this local copy, never to mDirtyFlags.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DoctorVisitPlanDateViewModel dateViewModel = this.dateViewModel;
    DoctorVisitPlanCalendarViewModel calendarViewModel = this.calendarViewModel;
    java.lang.Boolean dateViewModelApprovedValue = null;
    Calendar dateViewModelCalendarDayDate = null;
    boolean dateViewModelEditableBoolean = false;
    boolean calendarViewModelManageVisibleBoolean = false;
    boolean calendarViewModelFutureDateBoolean = false;

    // 0x7f covers every stored bit, so this block is skipped when nothing is dirty, and branch bit
    // 0x400 can then never be set.
    if ((dirtyFlags & 0x7fL) != 0) {
        // 0x51 means the approved value is re-read after a new date view model, a change of the
        // approved LiveData, or full invalidation.
        if ((dirtyFlags & 0x51L) != 0) {
          LiveData<java.lang.Boolean> dateViewModelApproved = null;
          if (dateViewModel != null) {
            // read dateViewModel.approved
            dateViewModelApproved = dateViewModel.getApproved();
          }
          // Registering a null LiveData here drops the previous observer in slot 0.
          updateLiveDataRegistration(0, dateViewModelApproved);

          if (dateViewModelApproved != null) {
            // read dateViewModel.approved.getValue()
            dateViewModelApprovedValue = dateViewModelApproved.getValue();
          }
        }

        // calendarDay is read directly and not observed, so the date texts change only with a new
        // date view model or full invalidation.
        if ((dirtyFlags & 0x50L) != 0) {
          DailyVisitPlan dateViewModelCalendarDay = null;
          if (dateViewModel != null) {
            // read dateViewModel.calendarDay
            dateViewModelCalendarDay = dateViewModel.getCalendarDay();
          }

          if (dateViewModelCalendarDay != null) {
            // read dateViewModel.calendarDay.date
            dateViewModelCalendarDayDate = dateViewModelCalendarDay.getDate();
          }
        }

        // 0x7e is every stored bit except approved, which covers all inputs to the saveButton
        // visibility chain.
        if ((dirtyFlags & 0x7eL) != 0) {
          LiveData<java.lang.Boolean> dateViewModelEditable = null;
          if (dateViewModel != null) {
            // read dateViewModel.editable
            dateViewModelEditable = dateViewModel.getEditable();
          }
          updateLiveDataRegistration(2, dateViewModelEditable);

          // A missing view model, a missing LiveData or a null value all unbox to false.
          dateViewModelEditableBoolean = ViewDataBinding.safeUnbox(dateViewModelEditable != null ? dateViewModelEditable.getValue() : null);
          // bits 0x200/0x400 record which branch of the editable check applies
          if (dateViewModelEditableBoolean) {
                  dirtyFlags |= 0x400L;
          }
          else {
                  dirtyFlags |= 0x200L;
          }
        }
    }

    // manageVisible is read and observed only when editable was true, so with editable false the
    // calendar view model is never touched.
    if ((dirtyFlags & 0x400L) != 0) {
        LiveData<java.lang.Boolean> calendarViewModelManageVisible = null;
        if (calendarViewModel != null) {
          // read calendarViewModel.manageVisible
          calendarViewModelManageVisible = calendarViewModel.getManageVisible();
        }
        updateLiveDataRegistration(1, calendarViewModelManageVisible);

        calendarViewModelManageVisibleBoolean = ViewDataBinding.safeUnbox(calendarViewModelManageVisible != null ? calendarViewModelManageVisible.getValue() : null);
    }

    if ((dirtyFlags & 0x7eL) != 0) {
        // The result is forced to false when editable is false, because manageVisible was not read
        // in that case.
        if (!dateViewModelEditableBoolean) {
          calendarViewModelManageVisibleBoolean = false;
        }
        // bits 0x80/0x100 record whether the future date check is needed
        if (calendarViewModelManageVisibleBoolean) {
                dirtyFlags |= 0x100L;
        }
        else {
                dirtyFlags |= 0x80L;
        }
    }
    else {
        // With no 0x7e bit set, the button chain is not re-evaluated and its result stays false.
        calendarViewModelManageVisibleBoolean = false;
    }

    // futureDate is read and observed in slot 3 only when editable and manageVisible were both
    // true.
    if ((dirtyFlags & 0x100L) != 0) {
        LiveData<java.lang.Boolean> calendarViewModelFutureDate = null;
        if (calendarViewModel != null) {
          // read calendarViewModel.futureDate
          calendarViewModelFutureDate = calendarViewModel.getFutureDate();
        }
        updateLiveDataRegistration(3, calendarViewModelFutureDate);

        calendarViewModelFutureDateBoolean = ViewDataBinding.safeUnbox(calendarViewModelFutureDate != null ? calendarViewModelFutureDate.getValue() : null);
    }

    // The result is cleared unless both earlier conditions held. Example: editable true,
    // manageVisible true and futureDate null give false; all three true give true.
    if ((dirtyFlags & 0x7eL) == 0 || !calendarViewModelManageVisibleBoolean) {
        calendarViewModelFutureDateBoolean = false;
    }

    if ((dirtyFlags & 0x7eL) != 0) {
      // Both buttons receive the same computed value.
      ViewBindingAdapters.setVisibleIf(this.saveButton, calendarViewModelFutureDateBoolean);
      ViewBindingAdapters.setVisibleIf(this.addButton, calendarViewModelFutureDateBoolean);
    }
    if ((dirtyFlags & 0x51L) != 0) {
      // Only an approved change, a new date view model or full invalidation updates the date row;
      // editable or calendar changes leave it untouched.
      ViewBindingAdapters.setVisibleIf(this.dateLayout, dateViewModelApprovedValue);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      // Both texts take the same Calendar, which is null when the date view model or its calendar
      // day is missing.
      ViewBindingAdapters.setDateTextAlt(this.dateText, dateViewModelCalendarDayDate);
      ViewBindingAdapters.setDayText(this.dayText, dateViewModelCalendarDayDate);
    }
  }
}
