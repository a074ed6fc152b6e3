/*
 * Binds one row of the order summary grouped by chemist: setSummary stores the DTO, marks bit 0x1
 * and requests a rebind, and executeBindings writes the order amount, the order count and the
 * chemist name into three text views held by the base class. Nothing is observed; invalidateAll
 * sets bit 0x2 for a full pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.OrderSummaryByChemistDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class OrderSummaryItemBindingImpl extends OrderSummaryByChemistListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final android.widget.LinearLayout container;
    private long mDirtyFlags = -1L;

    public OrderSummaryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots: the container root in slot 0 and three text views in slots
        // 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OrderSummaryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives slots 3, 2 and 1 in that order, with 0 observable local fields.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        // Clears the tags that mapBindings read on the views owned by the base class.
        this.tvOrderAmount.setTag(null);
        this.tvOrderCount.setTag(null);
        this.tvChemistName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 67 stores the summary; any other id returns false.
        if (67 == variableId) {
            setSummary((OrderSummaryByChemistDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummary(OrderSummaryByChemistDTO OrderSummary) {
        this.orderSummary = OrderSummary;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        java.lang.Double orderSummaryOrderAmount = null;
        java.lang.String orderSummaryChemistName = null;
        ChemistDTO roomManagerChemist = null;
        OrderSummaryByChemistDTO orderSummary = this.orderSummary;
        java.lang.Integer orderSummaryOrderCount = null;

        // 0x3 covers the setter bit and the full-rebind bit; a null summary or a null chemist
        // leaves the matching values null, and the adapters receive those nulls.
        if ((dirtyFlags & 0x3L) != 0) {
            if (orderSummary != null) {
                // read orderSummary.orderCount
                orderSummaryOrderCount = orderSummary.getOrderCount();
                // read orderSummary.chemist
                roomManagerChemist = orderSummary.getChemist();
                // read orderSummary.orderAmount
                orderSummaryOrderAmount = orderSummary.getOrderAmount();
            }

            if (roomManagerChemist != null) {
                // read orderSummary.chemist.name
                orderSummaryChemistName = roomManagerChemist.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setAmountTextAlt(this.tvOrderAmount, orderSummaryOrderAmount);
            ViewBindingAdapters.setCountText(this.tvOrderCount, orderSummaryOrderCount);
            // The amount goes through setAmountTextAlt, the count through setCountText, and the
            // chemist name through the data binding library's TextViewBindingAdapter.setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChemistName, orderSummaryChemistName);
        }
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
            // 0x2 is inside the 0x3 mask, so the constructor's call writes every view once even
            // before a summary is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
