/*
 * Binds one market's sales target row: the market name, the target and achieved amounts, and an
 * included bar chart. Two inputs, a selection flag and the target DTO, each set a dirty bit and
 * request a rebind. Bit 0x1 is selected, 0x2 the target and 0x4 a full rebind. executeBindings
 * snapshots and clears the mask, updates the texts and the bar under 0x6 and the visibilities
 * under 0x5, then always runs the bar chart's own bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketSalesTargetDTO;
import com.dalveno.generic.dto.TargetAchievementBaseDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class MarketTargetBinding extends SalesTargetBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes.setIncludes(
        1, new String[] {"bar_chart_item_layout"}, new int[] {6}, new int[] {R.layout.bar_chart_item_layout});
    sViewsWithIds = null;
  }

  private final LinearLayout mRoot;
  private final LinearLayout mTopRow;
  private final DoubleValueBindingBase mBarChartItem;
  private final TextView mMarketName;
  private final View mDivider;
  private final TextView mAmount;
  private long mDirtyFlags = -1L;

  public MarketTargetBinding(DataBindingComponent bindingComponent, View root) {
    // The slots are 0 root, 1 top row, 2 market name, 3 divider, 4 amount, 5 the achievedText
    // passed to the parent, and 6 the bar chart binding.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private MarketTargetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (TextView) bindings[5]);
    mRoot = (LinearLayout) bindings[0];
    mRoot.setTag(null);
    mTopRow = (LinearLayout) bindings[1];
    mTopRow.setTag(null);
    mBarChartItem = (DoubleValueBindingBase) bindings[6];
    // The bar chart is a contained binding, so it rebinds through this binding and needs no tag
    // clearing.
    setContainedBinding(mBarChartItem);
    mMarketName = (TextView) bindings[2];
    mMarketName.setTag(null);
    mDivider = (View) bindings[3];
    mDivider.setTag(null);
    mAmount = (TextView) bindings[4];
    mAmount.setTag(null);
    achievedText.setTag(null);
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
    if (mBarChartItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4L;
    }
    // The bar chart is invalidated too, so a full rebind redraws it.
    mBarChartItem.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 67 must hold a MarketSalesTargetDTO; any other type throws ClassCastException.
    if (49 == variableId) {
      setSelected((Boolean) variable);
    } else if (67 == variableId) {
      setSalesTarget((MarketSalesTargetDTO) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelected(Boolean selected) {
    this.isSelected = selected;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(49);
    super.requestRebind();
  }

  @Override
  public void setSalesTarget(MarketSalesTargetDTO salesTarget) {
    this.salesTarget = salesTarget;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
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
    Boolean selected = this.isSelected;
    double targetAmount = 0.0;
    double valAchievedAmount = 0.0;
    String marketName = null;
    TargetAchievementBaseDTO salesTarget = this.salesTarget;
    Double achievedAmount = null, targetAmount1 = null;

    if ((dirtyFlags & 0x6L) != 0) {
      if (salesTarget != null) {
        // read salesTarget.targetAmount
        achievedAmount = salesTarget.getTargetAmount();
        MarketDTO market = salesTarget.getMarket();
        // read salesTarget.achievedAmount
        targetAmount1 = salesTarget.getAchievedAmount();
        if (market != null) {
          // read salesTarget.market.name
          marketName = market.getName();
        }
      }
      // read ViewDataBinding.safeUnbox(salesTarget.targetAmount)
      targetAmount = ViewDataBinding.safeUnbox(achievedAmount);
      // read ViewDataBinding.safeUnbox(salesTarget.achievedAmount)
      valAchievedAmount = ViewDataBinding.safeUnbox(targetAmount1);
    }

    if ((dirtyFlags & 0x6L) != 0) {
      // bar length is the achieved share of the target
      mBarChartItem.setValue(valAchievedAmount / targetAmount);
      ViewBindingAdapters.setRawText(this.mMarketName, marketName);
      // mAmount shows the target amount and achievedText the achieved amount, both as boxed values
      // that can be null.
      ViewBindingAdapters.setAmountTextAlt(this.mAmount, achievedAmount);
      ViewBindingAdapters.setAmountTextAlt(this.achievedText, targetAmount1);
    }
    // Mask 0x5 means the selection changed or a full rebind is due; the market name and the
    // divider follow the selection together.
    if ((dirtyFlags & 0x5L) != 0) {
      ViewBindingAdapters.setVisibleIf(this.mMarketName, selected);
      ViewBindingAdapters.setVisibleIf(this.mDivider, selected);
    }
    // This runs on every pass, so the value set above reaches the bar in the same frame.
    ViewDataBinding.executeBindingsOn(mBarChartItem);
  }
}
