/*
 * Assembles a view from three included layouts inside one LinearLayout plus a fragment container,
 * with no variables of its own. It only coordinates: invalidation, the lifecycle owner and
 * pending-binding checks are forwarded to each child. executeBindings clears its own flags and
 * then runs the children's bindings in the order layoutButtons, layoutStatus, layoutMonthYear.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.rangs.R;

public class FilterBinding extends ThreeTabBindingBase {
  @Nullable private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable private static final SparseIntArray VIEW_IDS;

  static {
    // There are six slots: slot 0 is the root scroll view, slot 1 the LinearLayout hosting the
    // included layouts in slots 2, 3 and 4, and slot 5 the fragment container found by id.
    INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    INCLUDES.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_month_year_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_month_year_layout});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.market_fragment_container, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout filterLayout;
  @NonNull
  private final androidx.core.widget.NestedScrollView scrollView;
  // variables
  private long mDirtyFlags = -1L;

  public FilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }
  private FilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of local fields, matching the ids 0 to 2 handled by onFieldChange.
    super(bindingComponent, root, 3
        , (ExpenseTabsBinding) bindings[4]
        , (ApprovalStatusBindingBase) bindings[3]
        , (FilterTopBinding) bindings[2]
        , (androidx.fragment.app.FragmentContainerView) bindings[5]
        );
    // Contained registration lets the three child bindings schedule their rebinds through this
    // binding.
    setContainedBinding(layoutMonthYear);
    setContainedBinding(layoutStatus);
    setContainedBinding(layoutButtons);
    this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.filterLayout = (android.widget.LinearLayout) bindings[1];
    this.filterLayout.setTag(null);
    setRootTag(root);
    // This runs after all fields are set, because invalidateAll reaches into the children.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 marks full invalidation; no code here tests individual bits, so any nonzero value only
      // means work is pending.
      mDirtyFlags = 0x8L;
    }
    layoutButtons.invalidateAll();
    layoutStatus.invalidateAll();
    layoutMonthYear.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Any child with pending work makes this binding report pending as well.
    if (layoutButtons.hasPendingBindings()) {
      return true;
    }
    if (layoutStatus.hasPendingBindings()) {
      return true;
    }
    if (layoutMonthYear.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The children get the same owner so their LiveData is observed under the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    layoutButtons.setLifecycleOwner(lifecycleOwner);
    layoutStatus.setLifecycleOwner(lifecycleOwner);
    layoutMonthYear.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0, 1 and 2 set bits 0x1, 0x2 and 0x4 on fieldId 0. These bits only influence
    // hasPendingBindings, since executeBindings never tests them.
    switch (localFieldId) {
      case 0 :
        return onChangeTopFilter((FilterTopBinding) object, fieldId);
      case 1 :
        return onChangeStatusFilter((ApprovalStatusBindingBase) object, fieldId);
      case 2 :
        return onChangeMonthYearFilter((MonthYearFilterBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTopFilter(FilterTopBinding TopFilter, int fieldId) {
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
  private boolean onChangeStatusFilter(ApprovalStatusBindingBase StatusFilter, int fieldId) {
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
  private boolean onChangeMonthYearFilter(MonthYearFilterBinding MonthYearFilter, int fieldId) {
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

  @Override
  protected void executeBindings() {
    // With no variables of its own, binding only clears the flags and then runs each child's
    // pending bindings.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(this.layoutButtons);
    ViewDataBinding.executeBindingsOn(this.layoutStatus);
    ViewDataBinding.executeBindingsOn(this.layoutMonthYear);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
