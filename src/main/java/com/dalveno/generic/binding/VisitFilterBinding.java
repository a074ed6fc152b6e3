/*
 * Binding for a scrollable filter screen with a top bar layout, a status layout, a date range
 * layout and a fragment container. It watches the summary view model's LiveData of ClaimFilter and
 * the ClaimFilter object, and hands the filter's start and end dates to firstTab. onFieldChange
 * handlers set dirty bits; executeBindings consumes them, forwards the dates and then executes the
 * included bindings. Lifecycle owner, pending checks and invalidation are passed on to all three
 * included bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.ClaimFilter;
import com.dalveno.generic.ui.doctorVisit.DoctorVisitSummaryFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

/**
 * Filter screen binding that passes the filter's dates to the included date range layout.
 */
public class VisitFilterBinding extends VisitTabsBinding {

  // includes
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  static {
    // Six slots in total. Slot 1, the LinearLayout, holds the three included layouts, which occupy
    // slots 2, 3 and 4 and come back from mapBindings as bindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(
        1,
        new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout"},
        new int[]{2, 3, 4},
        new int[]{
            R.layout.filter_top_layout,
            R.layout.filter_status_layout,
            R.layout.filter_date_range_layout
        });
  }

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The fragment container carries an id instead of a binding tag, so it is located by that id
    // and stored in slot 5.
    sViewsWithIds.put(R.id.market_fragment_container, 5);
  }

  // views
  private final NestedScrollView scrollView;
  private final LinearLayout rootLayout;
  /**
   * Bit layout: 0x1 top layout, 0x2 status layout, 0x4 filter LiveData, 0x8 date range layout,
   * 0x10 filter object, 0x20 view model, 0x40 start date, 0x80 end date, 0x100 full invalidation.
   */
  private long mDirtyFlags = -1L;

  public VisitFilterBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private VisitFilterBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        5,
        (DateRangeBaseBinding) bindings[4],
        (ApprovalStatusBindingBase) bindings[3],
        (FilterTopBinding) bindings[2],
        (FragmentContainerView) bindings[5]);
    // As contained bindings, the included layouts send their rebind requests through this binding
    // and are executed at the end of its own pass.
    this.setContainedBinding(this.firstTab);
    this.setContainedBinding(this.secondTab);
    this.setContainedBinding(this.thirdTab);
    this.scrollView = (NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[1];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 2 and 4 are the ones registered for the LiveData and the filter object in
    // executeBindings. Returning true for a recognised field id is what schedules a rebind; an
    // unknown id returns false and nothing happens.
    switch (localFieldId) {
      case 0:
        return onChangeFilterTopLayout((FilterTopBinding) object, fieldId);
      case 1:
        return onChangeFilterStatusLayout((ApprovalStatusBindingBase) object, fieldId);
      case 2:
        return onChangeSummaryData((LiveData<ClaimFilter>) object, fieldId);
      case 3:
        return onChangeFilterDateRangeLayout((DateRangeBaseBinding) object, fieldId);
      case 4:
        return onChangeSummaryItem((ClaimFilter) object, fieldId);
    }
    return false;
  }

  private boolean onChangeFilterTopLayout(FilterTopBinding FilterTopLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFilterStatusLayout(ApprovalStatusBindingBase FilterStatusLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSummaryData(LiveData<ClaimFilter> SummaryData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFilterDateRangeLayout(
      DateRangeBaseBinding FilterDateRangeLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSummaryItem(ClaimFilter SummaryItem, int fieldId) {
    // fieldId 0 flags the whole filter object. The date branches flag one date only, so just that
    // side is pushed to firstTab.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    } else if (fieldId == 58) {
      // the filter's start date changed
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    } else if (fieldId == 16) {
      // the filter's end date changed
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.thirdTab.setLifecycleOwner(lifecycleOwner);
    this.secondTab.setLifecycleOwner(lifecycleOwner);
    this.firstTab.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (67 == variableId) {
      setViewModel((DoctorVisitSummaryFilterViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DoctorVisitSummaryFilterViewModel viewModel) {
    this.visitViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DoctorVisitSummaryFilterViewModel ViewModel = this.visitViewModel;
    Calendar filterEndDate = null;
    LiveData<ClaimFilter> summaryData = null;
    ClaimFilter campaign = null;
    Calendar bindingFirstTabEndDate = null;
    Calendar bindingFirstTabStartDate = null;
    // 0x1F4 is the union of 0x4, 0x10, 0x20, 0x40, 0x80 and 0x100, every change that can move the
    // dates. Changes flagged by 0x1, 0x2 or 0x8 miss this block and only lead to the
    // executeBindingsOn calls.
    if ((dirtyFlags & 0x1F4L) != 0) {
      if (ViewModel != null) {
        // read visitViewModel.getFilter()
        summaryData = ViewModel.getFilter();
      }
      // Each pass registers again, so the observer follows the current view model's LiveData, or
      // is removed when that is null. Registration 4 does the same for the ClaimFilter, whose date
      // changes then reach onChangeSummaryItem.
      updateLiveDataRegistration(2, summaryData);
      if (summaryData != null) {
        // read visitViewModel.getFilter().getValue()
        campaign = summaryData.getValue();
      }
      updateRegistration(4, campaign);
      // 0x174 omits the end date bit and 0x1B4 omits the start date bit. Example: a start date
      // change alone sets 0x40; 0x40 & 0x174 is nonzero, so setStartDate runs, while 0x40 & 0x1B4
      // is 0, so the end date is not pushed.
      if ((dirtyFlags & 0x174L) != 0) {
        if (campaign != null) {
          // read visitViewModel.getFilter().getValue().getStartDate()
          bindingFirstTabEndDate = campaign.getStartDate();
        }
      }
      if ((dirtyFlags & 0x1B4L) != 0) {
        if (campaign != null) {
          // read visitViewModel.getFilter().getValue().getEndDate()
          filterEndDate = campaign.getEndDate();
        }
      }
        // Carries the start date read above to the setStartDate call. A null view model, LiveData
        // value or filter leaves it null, and firstTab then receives null.
        bindingFirstTabStartDate = bindingFirstTabEndDate;
    }
    if ((dirtyFlags & 0x174L) != 0) {
      this.firstTab.setStartDate(bindingFirstTabStartDate);
    }
    if ((dirtyFlags & 0x1B4L) != 0) {
      this.firstTab.setEndDate(filterEndDate);
    }
    // Runs after both dates are handed over, so the included bindings apply them in this same
    // pass.
    ViewDataBinding.executeBindingsOn(this.thirdTab);
    ViewDataBinding.executeBindingsOn(this.secondTab);
    ViewDataBinding.executeBindingsOn(this.firstTab);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (this.thirdTab.hasPendingBindings()) {
      return true;
    }
    if (this.secondTab.hasPendingBindings()) {
      return true;
    }
    if (this.firstTab.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only 0x100 is set, and it falls inside all three date masks. Each included binding is
      // invalidated too before the rebind request.
      mDirtyFlags = 0x100L;
    }
    this.thirdTab.invalidateAll();
    this.secondTab.invalidateAll();
    this.firstTab.invalidateAll();
    requestRebind();
  }
}
