/*
 * Binds a ProductIdViewModel to a product selection screen with a search view, a list and three
 * buttons. Two of the buttons' visibility follows the view model's selected LiveData of Boolean.
 * setViewModel marks bit 2, invalidateAll marks bit 4, and a change in the observed LiveData marks
 * bit 1 through onFieldChange. Any set bit refreshes both buttons.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class ProductSelectBinding extends ProductListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These three views are found by id and fill slots 3 to 5; slots 0 to 2 (the root layout and
    // two buttons) come from layout tags, which is why only those have their tags cleared.
    sViewsWithIds.put(R.id.btn_done, 3);
    sViewsWithIds.put(R.id.search_view, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
  }
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ProductSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ProductSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // btnFirst takes slot 1, the done button from slot 3 is passed second, and btnThird takes slot
    // 2.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.appcompat.widget.SearchView) bindings[4]
        );
    this.btnFirst.setTag(null);
    this.btnThird.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4;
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
    // Null is accepted; on the next pass it unregisters the LiveData and treats selected as false.
    if (67 == variableId) {
      setViewModel((com.dalveno.generic.ui.product.ProductIdViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.dalveno.generic.ui.product.ProductIdViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSelectedChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Every notification from the selected LiveData arrives as fieldId 0 and marks bit 1; returning
   * true makes the base class schedule a rebind.
   */
  private boolean onSelectedChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModel, int fieldId) {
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSelected = null;
    com.dalveno.generic.ui.product.ProductIdViewModel viewModel = this.viewModel;
    java.lang.Boolean viewModelSelectedGetValue = null;
    boolean btnFirstGone = false;
    java.lang.Boolean btnThirdGone = null;
    boolean viewModelSelectedInverseGetValue = false;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.selected
          viewModelSelected = viewModel.getSelected();
        }
        // Registering again on each pass keeps slot 0 watching whichever LiveData the current view
        // model returns.
        updateLiveDataRegistration(0, viewModelSelected);


        if (viewModelSelected != null) {
          // read viewModel.selected.getValue()
          viewModelSelectedGetValue = viewModelSelected.getValue();
        }

        // safeUnbox maps null to false. A missing view model or value gives btnFirst true and
        // btnThird null, and a true value gives btnFirst false and btnThird true.
        viewModelSelectedInverseGetValue = !(ViewDataBinding.safeUnbox(viewModelSelectedGetValue));


        // read !(viewModel.selected.getValue())
        btnFirstGone = viewModelSelectedInverseGetValue;
        // read viewModel.selected.getValue()
        btnThirdGone = viewModelSelectedGetValue;
    }
    if ((dirtyFlags & 0x7L) != 0) {

      ViewBindingAdapters.setVisibleIf(this.btnFirst, btnFirstGone);
      ViewBindingAdapters.setVisibleIf(this.btnThird, btnThirdGone);
    }
  }

}
