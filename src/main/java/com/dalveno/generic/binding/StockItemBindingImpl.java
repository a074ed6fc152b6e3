/*
 * Binds one StockDTO into a stock row. The product name comes from ProductHelper.getProductLabel
 * given the stock's product, and the quantity goes through setAmountText. setStock sets bit 0x1
 * and invalidateAll sets 0x2; either bit rewrites both texts. No observable is registered, so
 * later changes inside the DTO appear only after setStock or invalidateAll runs again.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.helper.ProductHelper;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class StockItemBindingImpl extends StockItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private final TextView productName;
    public StockItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the row container, 1 the product name and 2 the stock text that the
        // base class holds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StockItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing inside the stock object is observed.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.productName = (TextView) bindings[1];
        this.productName.setTag(null);
        this.stockText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 0x2 alone is enough, since either bit in mask 0x3 rewrites
            // both views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables this is never asked to handle a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setStock((com.dalveno.generic.dto.StockDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStock(com.dalveno.generic.dto.StockDTO Stock) {
        this.mStock = Stock;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Double StockQuantity = null;
        com.dalveno.generic.dto.ProductDTO StockProduct = null;
        com.dalveno.generic.dto.StockDTO Stock = mStock;
        java.lang.String productNameText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null stock leaves product and quantity null; getProductLabel is still called,
                // with a null product.
                if (Stock != null) {
                    // read Stock.product
                    StockProduct = Stock.getProduct();
                    // read Stock.quantity
                    StockQuantity = Stock.getQuantity();
                }


                // read ProductHelper.getProductLabel(getRoot().getContext(),Stock.product)
                productNameText = ProductHelper.getProductLabel(getRoot().getContext(), StockProduct);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written together on every pass, so a null stock also clears the
            // quantity text.
            ViewBindingAdapters.setRawText(this.productName, productNameText);
            ViewBindingAdapters.setAmountText(this.stockText, StockQuantity);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): Stock
        flag 1 (0x2L): null
    flag mapping end*/
}
