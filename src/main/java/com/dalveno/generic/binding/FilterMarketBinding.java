/*
 * Binds a scrolling filter screen made of a fragment container and two included layouts, a top
 * button bar and a spinner row. It observes both child bindings as local fields and marks itself
 * dirty when either reports a change. executeBindings sets the spinner row's text on a full rebind
 * and then always runs both children's pending bindings, so one pass rebinds the whole tree. Bit 1
 * means the spinner row changed, 2 the top bar changed, and 8 a full rebind.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.generic.ui.fieldForce.FieldForceFilterDialogViewModel;
import com.dalveno.seliconPlus.rangs.R;

public class FilterMarketBinding extends FieldForceBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
  private static final SparseIntArray sViewsWithIds;

  static {
    // Layout slot 1 includes filter_top_layout into slot 2 and filter_spinner_layout into slot 3.
    sIncludes.setIncludes(
        1,
        new String[] {"filter_top_layout", "filter_spinner_layout"},
        new int[] {2, 3},
        new int[] {R.layout.filter_top_layout, R.layout.filter_spinner_layout});
    sViewsWithIds = new SparseIntArray();
    // The fragment container is found by its id rather than by a tag, and lands in slot 4.
    sViewsWithIds.put(R.id.market_fragment_container, 4);
  }

  private final NestedScrollView mScrollView;
  private final LinearLayout mTopLayout;
  private long mDirtyFlags = -1L;

  public FilterMarketBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FilterMarketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 covers the two observed child bindings: field 0 is the spinner row
    // and field 1 the top bar.
    super(
        bindingComponent,
        root,
        2,
        (FilterTopBinding) bindings[2],
        (FragmentContainerView) bindings[4],
        (FilterSpinnerLayoutBindingBase) bindings[3]);
    // Registering the children as contained bindings lets their rebinds run through this binding's
    // pass.
    setContainedBinding(layoutButtons);
    mScrollView = (NestedScrollView) bindings[0];
    mScrollView.setTag(null);
    mTopLayout = (LinearLayout) bindings[1];
    mTopLayout.setTag(null);
    setContainedBinding(layoutDivision);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    // Pending work in either child counts as pending here too.
    if (layoutButtons.hasPendingBindings()) {
      return true;
    }
    if (layoutDivision.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 8L;
    }
    // The children are invalidated too, so a full rebind refreshes their views as well.
    layoutButtons.invalidateAll();
    layoutDivision.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeFilterSpinner((FilterSpinnerLayoutBindingBase) object, fieldId);
      case 1:
        return onChangeFilterTop((FilterTopBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeFilterSpinner(FilterSpinnerLayoutBindingBase layoutDivision, int fieldId) {
    // Only fieldId 0 marks this binding dirty and returns true; any other field id returns false.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFilterTop(FilterTopBinding layoutButtons, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner down keeps the included layouts' observers tied to the same lifecycle.
    layoutButtons.setLifecycleOwner(lifecycleOwner);
    layoutDivision.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setListener(FieldForceFilterDialogViewModel listener) {
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full rebind writes this text, so after that it is left to the child.
    if ((dirtyFlags & 8) != 0) {
      layoutDivision.setText(getRoot().getResources().getString(R.string.user_role));
    }
    // These calls run on every pass whatever the flags are, so each child's own pending changes
    // are applied.
    ViewDataBinding.executeBindingsOn(layoutButtons);
    ViewDataBinding.executeBindingsOn(layoutDivision);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is rejected.
    return false;
  }
}
