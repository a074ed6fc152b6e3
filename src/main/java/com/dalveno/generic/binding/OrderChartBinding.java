/*
 * Binds a chart screen's date-range header to the filter held by an OrderSummaryViewModel. Setting
 * the view model marks a dirty bit and requests a rebind. executeBindings then reads the view
 * model's filter LiveData and the filter it holds, registers observers on both, and pushes the
 * start and end dates into the included date-range binding. Observer callbacks return through
 * onFieldChange, which sets narrower bits so that later passes can refresh just one date. All
 * dirty-bit access is done under the instance lock.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.ContactFilter;
import com.dalveno.generic.ui.order.OrderSummaryViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;

public class OrderChartBinding extends ChartBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The included date-range layout is inflated inside the view at index 1 and stored at index 2
    // of the four-slot bindings array.
    sIncludes.setIncludes(1, new String[]{"view_date_range_layout"}, new int[]{2}, new int[]{R.layout.view_date_range_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chart, 3);
  }

  @NonNull
  private final LinearLayout llRoot;

  @NonNull
  private final ScrollView scrollView;

  @NonNull
  private final DateRangeBinding viewDateRangeBinding;

  /**
   * Starts with every bit set, so hasPendingBindings reports true before the first pass; the
   * constructor's invalidateAll then narrows it to 0x20.
   */
  private long mDirtyFlags = -1L;

  public OrderChartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private OrderChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 gives two observable slots: slot 0 for the filter LiveData and slot 1 for the filter
    // object, matching the cases in onFieldChange.
    super(bindingComponent, root, 2, (BarChart) bindings[3]);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.llRoot = (LinearLayout) bindings[1];
    this.llRoot.setTag(null);
    this.viewDateRangeBinding = (DateRangeBinding) bindings[2];
    setContainedBinding(viewDateRangeBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (viewDateRangeBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 32L;
    }
    viewDateRangeBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDataChanged((LiveData<ContactFilter>) object, fieldId);
      case 1 :
        return onDateRangeChanged((ContactFilter) object, fieldId);
    }
    return false;
  }
  private boolean onDataChanged(LiveData<ContactFilter> Data, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  /**
   * Field id 0 touches both dates. For 58, 0x8 is set: that bit is in 0x2f but not 0x37, so only
   * the start date is rebound. For 16, 0x10 is set: that bit is in 0x37 but not 0x2f, so only the
   * end date is rebound. Any other id returns false.
   */
  private boolean onDateRangeChanged(ContactFilter DateRange, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    else if (fieldId == 58) {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    else if (fieldId == 16) {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    viewDateRangeBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (67 == variableId) {
      setChartViewModel((OrderSummaryViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChartViewModel(@Nullable OrderSummaryViewModel ChartViewModel) {
    this.chartViewModel = ChartViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshot and clear under the lock, so a change arriving mid-pass sets a fresh bit and
    // schedules another pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    OrderSummaryViewModel chartViewModel = this.chartViewModel;
    Calendar filterEndDate = null;
    Calendar filterStartDate;

    if ((dirtyFlags & 0x3fL) != 0) {
        LiveData<ContactFilter> filterData = null;
        if (chartViewModel != null) {
            filterData = chartViewModel.getFilter();
        }
        // Re-registering on each pass moves the slot-0 observer to the LiveData of the current
        // view model; passing null drops the previous source.
        updateLiveDataRegistration(0, filterData);

        ContactFilter filterDateRange = null;
        if (filterData != null) {
            filterDateRange = filterData.getValue();
        }
        updateRegistration(1, filterDateRange);

        // A null view model, LiveData or LiveData value leaves the date null, which clears the
        // header rather than leaving a stale date.
        filterStartDate = (dirtyFlags & 0x2fL) != 0 && filterDateRange != null ? filterDateRange.getStartDate() : null;
        if ((dirtyFlags & 0x37L) != 0 && filterDateRange != null) {
            filterEndDate = filterDateRange.getEndDate();
        }
    } else {
        filterStartDate = null;
    }
    if ((dirtyFlags & 0x2fL) != 0) {
        this.viewDateRangeBinding.setStartDate(filterStartDate);
    }
    if ((dirtyFlags & 0x37L) != 0) {
        this.viewDateRangeBinding.setEndDate(filterEndDate);
    }
    executeBindingsOn(viewDateRangeBinding);
  }
}
