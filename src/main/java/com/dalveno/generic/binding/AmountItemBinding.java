/*
 * Binds a SalesTarget row onto a six-view layout: a check box, an amount and a total. A bit mask
 * records which inputs changed. Each setter stores its value, sets one dirty bit, reports the
 * change and asks for a rebind. executeBindings later snapshots and clears the mask, then
 * refreshes only the views whose bits are set. Bit 0x1 is checked, 0x2 amount, 0x4 total, 0x8 the
 * item, and 0x10 forces every view to refresh.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class AmountItemBinding extends CheckBoxAmountBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final LinearLayout mRoot;
  private final TextView mNameText;
  private final TextView mCodeText;
  /**
   * Starts with every bit set; the constructor's call to invalidateAll replaces this with 0x10.
   */
  private long mDirtyFlags = -1L;

  public AmountItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills six slots: 0 is the root LinearLayout, 1 the check box, 2 and 3 the two
    // texts handed to the parent, 4 mNameText and 5 mCodeText.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AmountItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (CheckBox) bindings[1],
        (TextView) bindings[3],
          (TextView) bindings[2]);
    // Clearing the tags that mapBindings matched on leaves each view's tag free afterwards.
    checkBox.setTag(null);
    mRoot = (LinearLayout) bindings[0];
    mRoot.setTag(null);
    mNameText = (TextView) bindings[4];
    mNameText.setTag(null);
    mCodeText = (TextView) bindings[5];
    mCodeText.setTag(null);
    labelText.setTag(null);
    codeValueText.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass fills every view.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // These ids match the ones each setter passes to notifyPropertyChanged, and an unknown id
    // returns false. Casting and then unboxing means a null value for id 9 throws
    // NullPointerException.
    if (9 == variableId) {
      setChecked((Boolean) variable);
    } else if (28 == variableId) {
      setAmount((Double) variable);
    } else if (59 == variableId) {
      setTotal((Double) variable);
    } else if (67 == variableId) {
      setAmountItem((SalesTarget) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChecked(boolean checked) {
    this.checked = checked;
    synchronized (this) {
      // OR keeps bits from earlier setters that are not yet bound, so two setters called before
      // one frame refresh both groups.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setAmount(Double amount) {
    this.amount = amount;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setTotal(Double total) {
    this.total = total;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  public void setAmountItem(SalesTarget amountItem) {
    this.amountItem = amountItem;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the lock means a setter running during this pass sets its bit for
    // the next pass instead of having it wiped.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean checked = this.checked;
    Double amount = this.amount;
    String amountDialogUtilsGetAmountTopVMGetContextTotal = null;
    Double total = this.total;
    String codeCommonUtilsFromHtmlLabelTextGetStringRString0 = null;
    String code = null, regionName = null;
    boolean amountItemRegionNameNull = false;
    SalesTarget amountItem = this.amountItem;

    // Mask 0x14 means the total changed or a full rebind is due. For example, after only setTotal
    // the mask is 0x4, so only this block and the bracketed total below run.
    if ((dirtyFlags & 0x14L) != 0) {
      amountDialogUtilsGetAmountTopVMGetContextTotal = DialogUtils.formatAmount(getRoot().getContext(), total);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // A null item leaves code and regionName null, so the label falls back to the placeholder
      // string below.
      if (amountItem != null) {
        // read amountItem.code
        code = amountItem.getCode();
        // read amountItem.regionName
        regionName = amountItem.getRegionName();
      }
      // read amountItem.regionName == null
      amountItemRegionNameNull = regionName == null;
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // a missing region name is shown as the placeholder string
      String regionText;
      if (amountItemRegionNameNull) {
        regionText = labelText.getResources().getString(R.string.dummy_string);
      } else {
        regionText = regionName;
      }
      codeCommonUtilsFromHtmlLabelTextGetStringRString0 =
          labelText.getResources().getString(R.string.common_code_tv, regionText);
    }
    // Mask 0x11 means checked changed or a full rebind is due. mNameText is hidden whenever the
    // box is unchecked, yet its amount text is still updated under 0x12.
    if ((dirtyFlags & 0x11L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
      ViewBindingAdapters.setVisibleIf(this.mNameText, checked);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // The total is formatted with the root view's context and passed to setPrefixedText together
      // with the bracket string resource.
      ViewBindingAdapters.setPrefixedText(
          this.mCodeText,
          mCodeText.getResources().getString(R.string.string_in_bracket),
          amountDialogUtilsGetAmountTopVMGetContextTotal);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      ViewBindingAdapters.setAmountText(this.mNameText, amount);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      TextViewBindingAdapter.setText(this.labelText, codeCommonUtilsFromHtmlLabelTextGetStringRString0);
      // labelText gets the region label string and codeValueText the raw item code, both only when
      // the item changed or on a full rebind.
      ViewBindingAdapters.setRawText(this.codeValueText, code);
    }
  }
}
