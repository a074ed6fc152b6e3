/*
 * Binds a MarketProductSalesTargetDTO and two Boolean switches to a sales-target card that
 * contains a nested bar-chart binding. setSelected, setEnabled and setSalesTarget mark bits 1, 2
 * and 4 of mDirtyFlags, and invalidateAll marks 8. executeBindings uses masks over those bits to
 * pick which views to refresh. It also adds bit 16 or 32 to its local copy to choose between an
 * amount ratio and a quantity ratio for the chart. The nested chart binding is invalidated,
 * checked for pending work and executed along with this one.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class MarketSalesTargetBinding extends MarketSalesTargetBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout cardLayout;
    private final LinearLayout progressLayout;
    private final DoubleValueBindingBase barChart;
    private final TextView marketName;
    private final View divider;
    private final TextView productName;
    private final TextView targetAmountText;
    private final TextView targetQuantityText;
    private final TextView achievedAmountText;
    private final TextView achievedQuantityText;

    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Index 1, the progress layout, includes bar_chart_item_layout, whose binding lands in
        // slot 9 of the ten-slot array; no views are looked up by id.
        sIncludes.setIncludes(1, new String[]{"bar_chart_item_layout"}, new int[]{9}, new int[]{R.layout.bar_chart_item_layout});
        sViewsWithIds = null;
    }

    public MarketSalesTargetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MarketSalesTargetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.cardLayout = (LinearLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.progressLayout = (LinearLayout) bindings[1];
        this.progressLayout.setTag(null);
        this.barChart = (DoubleValueBindingBase) bindings[9];
        // Ties the chart binding to this one; executeBindingsOn at the end of executeBindings then
        // runs the chart's pending work in the same pass.
        setContainedBinding(this.barChart);
        this.marketName = (TextView) bindings[2];
        this.marketName.setTag(null);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        this.productName = (TextView) bindings[4];
        this.productName.setTag(null);
        this.targetAmountText = (TextView) bindings[5];
        this.targetAmountText.setTag(null);
        this.targetQuantityText = (TextView) bindings[6];
        this.targetQuantityText.setTag(null);
        this.achievedAmountText = (TextView) bindings[7];
        this.achievedAmountText.setTag(null);
        this.achievedQuantityText = (TextView) bindings[8];
        this.achievedQuantityText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Work queued only in the bar chart also counts as pending, so a caller waiting on this
        // binding also waits for the chart.
        if (this.barChart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8L;
        }

        this.barChart.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Null is accepted for the first two ids because those setters take Boolean objects; a
        // value of the wrong type fails the cast with ClassCastException.
        if (29 == variableId) {
            setSelected((Boolean) variable);
        } else if (49 == variableId) {
            setEnabled((Boolean) variable);
        } else if (67 == variableId) {
            setSalesTarget((MarketProductSalesTargetDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setSalesTarget(MarketProductSalesTargetDTO salesTarget) {
        this.salesTarget = salesTarget;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean enabled = this.enabled;
        Boolean selected = this.selected;
        MarketProductSalesTargetDTO salesTarget = this.salesTarget;
        // The chart value depends on selected, salesTarget and full invalidation (1|4|8); a null
        // selected unboxes to false, which selects the amount ratio.
        long progressFlags = dirtyFlags & 13L;
        boolean showQuantity = false;
        boolean showAmount;
        if (progressFlags != 0L) {
            showQuantity = safeUnbox(selected);
            if (progressFlags != 0L) {
                if (showQuantity) {
                    // Bit 32 asks for the quantity ratio and bit 16 for the amount ratio; these
                    // bits exist only in this local copy and are never stored back.
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            if ((dirtyFlags & 9L) != 0L) {
                // showAmount is read only in the visibility block guarded by the same mask 9, so
                // its false default elsewhere is never applied to a view.
                showAmount = !showQuantity;
            } else {
                showAmount = false;
            }
        } else {
            showAmount = false;
        }

        long enabledFlags = dirtyFlags & 10L;
        long salesTargetFlags = dirtyFlags & 12L;
        Double targetQuantity = null;
        String productName;
        String marketName;
        Double achievedQuantity;
        Double targetAmount;
        Double achievedAmount;
        // When salesTarget did not change, these values stay null and the text block below,
        // guarded by the same mask, is skipped.
        if (salesTargetFlags != 0L) {
            MarketDTO market;
            ProductDTO product;
            if (salesTarget != null) {
                achievedQuantity = salesTarget.getAchievedQuantity();
                targetAmount = salesTarget.getTargetAmount();
                market = salesTarget.getMarket();
                targetQuantity = salesTarget.getTargetQuantity();
                achievedAmount = salesTarget.getAchievedAmount();
                product = salesTarget.getProduct();
            } else {
                achievedQuantity = null;
                targetAmount = null;
                market = null;
                targetQuantity = null;
                achievedAmount = null;
                product = null;
            }

            // A missing market or product yields a null name rather than an exception.
            if (market != null) {
                marketName = market.getName();
            } else {
                marketName = null;
            }

            if (product != null) {
                productName = product.getName();
            } else {
                productName = null;
            }
        } else {
            achievedQuantity = null;
            targetAmount = null;
            achievedAmount = null;
            marketName = null;
            productName = null;
        }

        double quantityRatio;
        double amountRatio;
        // Only the chosen ratio is computed, and it re-reads its two inputs from salesTarget
        // because they are still null when salesTarget did not change in this pass.
        if ((dirtyFlags & 48L) != 0L) {
            if ((32L & dirtyFlags) != 0L) {
                if (salesTarget != null) {
                    achievedQuantity = salesTarget.getAchievedQuantity();
                    targetQuantity = salesTarget.getTargetQuantity();
                }

                // safeUnbox turns null into 0.0. For example, achieved 30 over target 120 gives
                // 0.25, while a zero or missing target makes the double division give Infinity or
                // NaN instead of throwing.
                quantityRatio = safeUnbox(achievedQuantity) / safeUnbox(targetQuantity);
            } else {
                quantityRatio = 0.0D;
            }

            if ((16L & dirtyFlags) != 0L) {
                if (salesTarget != null) {
                    targetAmount = salesTarget.getTargetAmount();
                    achievedAmount = salesTarget.getAchievedAmount();
                }

                double targetAmountValue = safeUnbox(targetAmount);
                amountRatio = safeUnbox(achievedAmount) / targetAmountValue;
            } else {
                amountRatio = 0.0D;
            }
        } else {
            quantityRatio = 0.0D;
            amountRatio = 0.0D;
        }

        double progress = 0.0D;
        if ((dirtyFlags & 13L) != 0L) {
            // Worked case: selected true plus a new salesTarget gives dirtyFlags 5, which becomes
            // 37, so the chart gets the quantity ratio; with selected false, bit 16 is set instead
            // and the amount ratio is sent.
            progress = showQuantity ? quantityRatio : amountRatio;
        }

        if ((dirtyFlags & 13L) != 0L) {
            this.barChart.setValue(progress);
        }

        if (enabledFlags != 0L) {
            // The enabled switch drives both the market name and the divider next to it.
            ViewBindingAdapters.setVisibleIf(this.marketName, enabled);
            ViewBindingAdapters.setVisibleIf(this.divider, enabled);
        }

        if (salesTargetFlags != 0L) {
            ViewBindingAdapters.setRawText(this.marketName, marketName);
            ViewBindingAdapters.setRawText(this.productName, productName);
            ViewBindingAdapters.setAmountTextAlt(this.targetAmountText, targetAmount);
            ViewBindingAdapters.setAmountText(this.targetQuantityText, targetQuantity);
            ViewBindingAdapters.setAmountTextAlt(this.achievedAmountText, achievedAmount);
            ViewBindingAdapters.setAmountText(this.achievedQuantityText, achievedQuantity);
        }

        if ((dirtyFlags & 9L) != 0L) {
            // The amount texts follow showAmount while the quantity texts take selected directly,
            // so for a non-null selected the two pairs always get opposite values.
            ViewBindingAdapters.setVisibleIf(this.targetAmountText, showAmount);
            ViewBindingAdapters.setVisibleIf(this.targetQuantityText, selected);
            ViewBindingAdapters.setVisibleIf(this.achievedAmountText, showAmount);
            ViewBindingAdapters.setVisibleIf(this.achievedQuantityText, selected);
        }

        // Runs the chart's own pending bindings, including the value set above, within this pass.
        executeBindingsOn(this.barChart);
    }

}
