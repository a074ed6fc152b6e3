/*
 * Binds one row of an order summary by product, filling three text views from a single
 * OrderSummaryByProductDTO variable. setSummary stores the DTO, marks bit 1 and requests a rebind,
 * and invalidateAll marks bit 2. executeBindings takes and clears the bits under the lock and
 * refreshes all three views when either bit is set.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.dto.OrderSummaryByProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class OrderSummaryByProductBinding extends OrderSummaryByProductItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long dirtyFlags;

    public OrderSummaryByProductBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OrderSummaryByProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, and slots 1 to 3 are the text views, cast in the order the
        // superclass constructor takes them.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        // -1 is replaced by the full-refresh bit 2 when invalidateAll runs at the end of the
        // constructor.
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        this.quantityText.setTag(null);
        this.amountText.setTag(null);
        this.productNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, because the local field count is 0, so no change is ever
        // reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 sets the summary; any other id returns false.
        if (67 == variableId) {
            setSummary((OrderSummaryByProductDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummary(OrderSummaryByProductDTO summary) {
        this.summary = summary;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OrderSummaryByProductDTO summary = this.summary;
        String productName = null;
        Double orderQuantity = null;
        Double orderAmount = null;
        // A null summary or a null product keeps the dependent values null, so the views are bound
        // with nulls rather than skipped.
        if ((dirtyFlags & 3) != 0) {
            ProductDTO product;
            if (summary != null) {
                orderQuantity = summary.getOrderQuantity();
                product = summary.getProduct();
                orderAmount = summary.getOrderAmount();
            } else {
                product = null;
            }
            if (product != null) {
                productName = product.getName();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            ViewBindingAdapters.setAmountTextAlt(this.quantityText, orderAmount);
            ViewBindingAdapters.setAmountText(this.amountText, orderQuantity);
            // TextViewBindingAdapter.setText leaves the view untouched when the text has not
            // changed.
            TextViewBindingAdapter.setText(this.productNameText, productName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the bits; for example, after setSummary the
            // flags are 1.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
