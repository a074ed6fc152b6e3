/*
 * Concrete data binding for an order totals layout. It observes three Double LiveData values from
 * an OrderFormViewModel and writes each, formatted by ViewBindingAdapters.setAmountTextAlt, into
 * its own text view. Setters and LiveData callbacks set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears the mask, rereads only the totals whose bits are set,
 * re-registers their observers and updates only those views. Bits: 0x1 discount, 0x2 total, 0x4
 * subtotal, 0x8 new model, 0x10 full refresh.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class OrderTotalsBinding extends OrderTotalsBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views with ids but no expressions, at slots 4 to 6 of the 7-slot bindings array; slot 0 is the
   * root and slots 1 to 3 are the bound text views.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.total_tp_tv, 4);
    sViewsWithIds.put(R.id.total_vat_tv, 5);
    sViewsWithIds.put(R.id.grand_total_tv, 6);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  private long dirtyFlags = -1L;

  public OrderTotalsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private OrderTotalsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 is the number of observed LiveData slots, matching cases 0 to 2 in onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
    );
    this.nameText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.priceText.setTag(null);
    this.totalText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 lies in all three masks tested in executeBindings (0x19, 0x1a, 0x1c), so a full
      // invalidation rewrites every total.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the discount amount, 1 the total amount and 2 the subtotal, matching the
    // updateLiveDataRegistration calls; only fieldId 0 marks a change.
    switch (localFieldId) {
      case 0:
        return onChangeFirstTotal((LiveData<Double>) object, fieldId);
      case 1:
        return onChangeSecondTotal((LiveData<Double>) object, fieldId);
      case 2:
        return onChangeThirdTotal((LiveData<Double>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeFirstTotal(LiveData<Double> FirstTotal, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSecondTotal(LiveData<Double> SecondTotal, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeThirdTotal(LiveData<Double> ThirdTotal, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 67 is the only variable id accepted; a value of the wrong type fails at the cast.
    if (67 == variableId) {
      setViewModel((com.dalveno.generic.ui.order.OrderFormViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      com.dalveno.generic.ui.order.OrderFormViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // Bit 0x8 is in all three field masks, so a new model makes every getter run again and every
      // observer re-register.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The mask is copied and cleared under the lock, so a change that lands mid-pass sets a new
      // bit for the next rebind.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<Double> viewModelTotalAmount = null;
    androidx.lifecycle.LiveData<Double> viewModelDiscountAmount = null;
    java.lang.Double viewModelTotalAmountD = null;
    com.dalveno.generic.ui.order.OrderFormViewModel viewModel = this.viewModel;
    androidx.lifecycle.LiveData<Double> viewModelSubTotal = null;
    java.lang.Double viewModelDiscountAmountD = null;
    java.lang.Double viewModelSubTotalD = null;

    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x19 is a discount change, a new model or a full refresh. A null model registers null,
      // which drops slot 0's observer, and leaves the value null.
      if ((dirtyFlags & 0x19L) != 0) {
        if (viewModel != null) {
          // read viewModel.discountAmount
          viewModelDiscountAmount = viewModel.getDiscountAmount();
        }
        updateLiveDataRegistration(0, viewModelDiscountAmount);


        if (viewModelDiscountAmount != null) {
          // read viewModel.discountAmount.getValue()
          viewModelDiscountAmountD = viewModelDiscountAmount.getValue();
        }
      }
      // 0x1a covers the total amount through bit 0x2, plus a new model or a full refresh.
      if ((dirtyFlags & 0x1aL) != 0) {

        if (viewModel != null) {
        // read viewModel.totalAmount
        viewModelTotalAmount = viewModel.getTotalAmount();
      }
      updateLiveDataRegistration(1, viewModelTotalAmount);


      if (viewModelTotalAmount != null) {
        // read viewModel.totalAmount.getValue()
        viewModelTotalAmountD = viewModelTotalAmount.getValue();
      }
    }
      // 0x1c covers the subtotal through bit 0x4.
      if ((dirtyFlags & 0x1cL) != 0) {

        if (viewModel != null) {
        // read viewModel.subTotal
        viewModelSubTotal = viewModel.getSubTotal();
      }
      updateLiveDataRegistration(2, viewModelSubTotal);


      if (viewModelSubTotal != null) {
        // read viewModel.subTotal.getValue()
        viewModelSubTotalD = viewModelSubTotal.getValue();
      }
    }
  }
    // The total amount goes to nameText, the subtotal to priceText and the discount to totalText,
    // with a null Double passed through as is. Example: only the discount changes, giving mask
    // 0x1, so only totalText is rewritten.
    if ((dirtyFlags & 0x1aL) != 0) {
      ViewBindingAdapters.setAmountTextAlt(this.nameText, viewModelTotalAmountD);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      ViewBindingAdapters.setAmountTextAlt(this.priceText, viewModelSubTotalD);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      ViewBindingAdapters.setAmountTextAlt(this.totalText, viewModelDiscountAmountD);
    }
  }
}
