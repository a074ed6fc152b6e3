/*
 * Binds a task list fragment to a TaskViewModel handler through three LiveData. The visit plan
 * list feeds the count text, the selected date feeds two date texts, and the refreshing flag
 * drives the two icons, the recycler view and the included no data layout. Observers and the
 * handler setter set bits in mDirtyFlags. executeBindings takes a snapshot of them, adds derived
 * bits 0x20 to 0x100 inside the pass, and redraws only the sections whose mask is hit. The no data
 * layout is a contained binding that shares the lifecycle owner and is executed after each pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.task.TaskViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class TodaysTaskFragmentBinding extends TaskListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eleven slots: slot 3 includes the no data layout at slot 8, and the views with ids tv_title
    // and ll_icon are found by id into slots 9 and 10.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(3, new String[]{"no_data_layout"}, new int[]{8}, new int[]{R.layout.no_data_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 9);
    sViewsWithIds.put(R.id.ll_icon, 10);
  }

  /**
   * Bits: 0x1 visit plans, 0x2 selected date, 0x4 refreshing, 0x8 handler, 0x10 full invalidation;
   * bits 0x20 to 0x100 exist only in the local copy inside executeBindings. invalidateAll in the
   * constructor replaces the -1 with 0x10.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout containerLayout;
  private final NestedScrollView scrollRoot;
  private final NoDataLayoutBinding noDataLayout;

  public TodaysTaskFragmentBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private TodaysTaskFragmentBinding(DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // The 3 is the number of local observable fields, matching ids 0 to 2 in onFieldChange; the
    // other slots go to the base class, slot 10 and slot 9 being the id-mapped views.
    super(bindingComponent, root, 3, (ImageView) bindings[6],
        (ImageView) bindings[5],
        (LinearLayout) bindings[10],
        (RecyclerView) bindings[7],
        (TextView) bindings[4],
        (TextView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[9]);
    this.imageViewSecond.setTag(null);
    this.imageViewFirst.setTag(null);
    this.scrollRoot = (NestedScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    this.containerLayout = (LinearLayout) bindings[3];
    this.containerLayout.setTag(null);
    this.noDataLayout = (NoDataLayoutBinding) bindings[8];
    // Contained so rebind requests from the no data layout go through this binding.
    this.setContainedBinding(noDataLayout);
    this.taskRecyclerView.setTag(null);
    this.tvCount.setTag(null);
    this.textViewSecond.setTag(null);
    this.textViewThird.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (noDataLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // 0x10 is in every section mask, so the next pass recomputes and redraws everything.
    synchronized (this) {
      mDirtyFlags = 16L;
    }
    this.noDataLayout.invalidateAll();
    requestRebind();
  }

  private boolean onChangeCalendar(LiveData<Calendar> calendar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      default:
        return false;
    }
  }

  private boolean onChangeDoctorVisitPlans(LiveData<List<DoctorVisitPlanDTO>> doctorVisitPlans,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      default:
        return false;
    }
  }

  /**
   * Though named isEmpty, this LiveData is the handler's refreshing value registered as field 2;
   * 0x4 reruns the refreshing sections.
   */
  private boolean onChangeIsEmpty(LiveData<Boolean> isEmpty, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      default:
        return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeDoctorVisitPlans(
            (LiveData<List<DoctorVisitPlanDTO>>) object, fieldId);
      case 1:
        return onChangeCalendar((LiveData<Calendar>) object,
            fieldId);
      case 2:
        return onChangeIsEmpty((LiveData<Boolean>) object,
            fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.noDataLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 67 is the only accepted variable id; any other id returns false.
    if (67 == variableId) {
      setTaskHandler((TaskViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTaskHandler(@Nullable TaskViewModel TaskHandler) {
    // 0x8 is part of masks 0x19, 0x1a, 0x1c and 0x1d, so a new handler re-reads all three
    // LiveData.
    this.mTaskHandler = TaskHandler;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Bits set during the pass go to the next one; the derived bits below are added only to this
    // local copy.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Calendar> calendar = null;
    Calendar calendarGetValue = null;
    LiveData<Boolean> isEmpty = null;
    Boolean isEmptyGetValue = null;
    boolean isRefreshing = false;
    boolean notRefreshing = false;
    boolean showNoData = false;
    LiveData<List<DoctorVisitPlanDTO>> doctorVisitPlans = null;
    TaskViewModel taskHandler = mTaskHandler;
    List<DoctorVisitPlanDTO> doctorVisitPlansGetValue = null;
    int doctorVisitPlansGetValueSize = 0;
    int visitPlanCount = 0;
    boolean isEmptyI = false;

    if ((dirtyFlags & 0x1fL) != 0) {

      // 0x19 covers plans, handler and invalidation, the inputs of the count text.
      if ((dirtyFlags & 0x19L) != 0) {
        if (taskHandler != null) {
          // read taskHandler.doctorVisitPlans
          doctorVisitPlans = taskHandler.getVisitPlans();
        }
        updateLiveDataRegistration(0, doctorVisitPlans);

        if (doctorVisitPlans != null) {
          // read taskHandler.doctorVisitPlans.getValue()
          doctorVisitPlansGetValue = doctorVisitPlans.getValue();
        }

        // read CommonUtils.isEmpty(taskHandler.doctorVisitPlans.getValue())
        isEmptyI = CommonUtils.isEmpty(doctorVisitPlansGetValue);
        // 0x100 marks an empty list, 0x80 a list whose size is needed
        if ((dirtyFlags & 0x19L) != 0) {
          if (isEmptyI) {
            dirtyFlags |= 0x100L;
          } else {
            dirtyFlags |= 0x80L;
          }
        }
      }

      // 0x1a covers the date, handler and invalidation, the inputs of the two date texts.
      if ((dirtyFlags & 0x1aL) != 0) {
        if (taskHandler != null) {
          // read taskHandler.selectedDate
          calendar = taskHandler.getSelectedDate();
        }
        updateLiveDataRegistration(1, calendar);

        if (calendar != null) {
          // read taskHandler.selectedDate.getValue()
          calendarGetValue = calendar.getValue();
        }
      }
      // 0x1d includes the plans bit so a list change also recomputes the no data flag, which needs
      // both the list and the refreshing value.
      if ((dirtyFlags & 0x1dL) != 0) {
        if (taskHandler != null) {
          // read taskHandler.refreshing
          isEmpty = taskHandler.getRefreshing();
        }
        updateLiveDataRegistration(2, isEmpty);

        if (isEmpty != null) {
          // read taskHandler.refreshing.getValue()
          isEmptyGetValue = isEmpty.getValue();
        }

        // safeUnbox maps a null refreshing value to false.
        isRefreshing = ViewDataBinding.safeUnbox(isEmptyGetValue);
        // 0x40 means the list has to be read again for the no data layout
        if ((dirtyFlags & 0x1dL) != 0) {
          if (isRefreshing) {
            dirtyFlags |= 0x40L;
          } else {
            dirtyFlags |= 0x20L;
          }
        }
        // notRefreshing is only used by the 0x1c render block, so it is computed under the same
        // mask.
        if ((dirtyFlags & 0x1cL) != 0) {
          notRefreshing = !isRefreshing;
        }
      }
    }
    // Example: only refreshing changed, to true, so dirtyFlags is 0x44 and the 0x19 block was
    // skipped; this block reads the list for showNoData, and the 0x19 test inside fails, so no
    // size bit is set.
    if ((dirtyFlags & 0x40L) != 0) {
      if (taskHandler != null) {
        // read taskHandler.doctorVisitPlans
        doctorVisitPlans = taskHandler.getVisitPlans();
      }
      updateLiveDataRegistration(0, doctorVisitPlans);

      if (doctorVisitPlans != null) {
        // read taskHandler.doctorVisitPlans.getValue()
        doctorVisitPlansGetValue = doctorVisitPlans.getValue();
      }

      // read CommonUtils.isEmpty(taskHandler.doctorVisitPlans.getValue())
      isEmptyI = CommonUtils.isEmpty(doctorVisitPlansGetValue);
      if ((dirtyFlags & 0x19L) != 0) {
        if (isEmptyI) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
    }
    if ((dirtyFlags & 0x1dL) != 0) {
      // No data is shown only while refreshing and the list is empty; when not refreshing it is
      // false without reading the list.
      showNoData = isRefreshing ? isEmptyI : false;
    }
    // The size is read only when the list was found non-empty.
    if ((dirtyFlags & 0x80L) != 0) {
      if (doctorVisitPlansGetValue != null) {
        // read taskHandler.doctorVisitPlans.getValue().size()
        doctorVisitPlansGetValueSize = doctorVisitPlansGetValue.size();
      }
    }
    // Example: three plans give isEmptyI false, bit 0x80, size 3 and a count of 3; an empty list
    // gives 0 without calling size().
    if ((dirtyFlags & 0x19L) != 0) {
      // read !CommonUtils.isEmpty(taskHandler.doctorVisitPlans.getValue()) ? taskHandler.doctorVisitPlans.getValue().size() : 0
      visitPlanCount = isEmptyI ? 0 : doctorVisitPlansGetValueSize;
    }

    // The first icon and the recycler view take the raw refreshing Boolean, while the second icon
    // takes the unboxed negation.
    if ((dirtyFlags & 0x1cL) != 0) {
      ViewBindingAdapters.setVisibleIf(imageViewFirst, isEmptyGetValue);
      ViewBindingAdapters.setVisibleIf(imageViewSecond, notRefreshing);
      ViewBindingAdapters.setVisibleIf(taskRecyclerView, isEmptyGetValue);
    }
    if ((dirtyFlags & 0x1dL) != 0) {
      noDataLayout.setEmpty(showNoData);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      ViewBindingAdapters.setCountText(tvCount, visitPlanCount);
    }
    // Both date texts get the same Calendar value, which is null when there is no handler or no
    // value yet.
    if ((dirtyFlags & 0x1aL) != 0) {
      ViewBindingAdapters.setDateTextAlt(textViewSecond, calendarGetValue);
      ViewBindingAdapters.setDayText(textViewThird, calendarGetValue);
    }
    // The no data layout runs after this binding's own views on every pass.
    ViewDataBinding.executeBindingsOn(noDataLayout);
  }
}
