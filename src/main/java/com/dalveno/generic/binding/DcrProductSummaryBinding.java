/*
 * Binds a product summary row. setDcrSummary or setVariable stores the summary DTO, sets a dirty
 * bit and schedules a rebind, and executeBindings later reads the quantity and product name off
 * the DTO into two text views. The dirty-flag word is guarded by this object's monitor because
 * setters and the binding pass can run at different times, so executeBindings takes a snapshot of
 * it and clears it. invalidateAll, called from the constructor, forces the first full bind.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class DcrProductSummaryBinding extends DcrProductSummaryBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;

    public DcrProductSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated hierarchy and returns a three-slot array of views by
        // binding index; no ids or included layouts are mapped, so both static tables are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
    }
    private DcrProductSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags after mapping stops later lookups from treating these views as still
        // unbound.
        this.mboundView0.setTag(null);
        this.productNameText.setTag(null);
        this.productValueText.setTag(null);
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
        // Only variable id 67 is accepted; any other id returns false, so callers know the
        // variable does not belong to this binding.
        if (67 == variableId) {
            setDcrSummary((com.dalveno.generic.dto.DcrSummaryByProductDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDcrSummary(com.dalveno.generic.dto.DcrSummaryByProductDTO DcrSummary) {
        this.dcrSummary = DcrSummary;
        synchronized(this) {
            // Bit 0x1 records that the summary changed; it is ORed in so a pending invalidate bit
            // is kept.
            mDirtyFlags |= 0x1L;
        }
        // generated BR id of this variable
        notifyPropertyChanged(67);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Double dcrSummaryQuantity = null;
        java.lang.String dcrSummaryProductName = null;
        com.dalveno.generic.dto.DcrSummaryByProductDTO dcrSummary = this.dcrSummary;
        com.dalveno.generic.dto.ProductDTO dcrSummaryProduct = null;

        // The 0x3 mask covers both the summary bit and the invalidate bit, so either one triggers
        // the reads; with a null summary or a null product the reads are skipped and nulls reach
        // the views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (dcrSummary != null) {
                    // read dcrSummary.product
                    dcrSummaryProduct = dcrSummary.getProduct();
                    // read dcrSummary.quantity
                    dcrSummaryQuantity = dcrSummary.getQuantity();
                }


                if (dcrSummaryProduct != null) {
                    // read dcrSummary.product.name
                    dcrSummaryProductName = dcrSummaryProduct.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Quantity goes as a possibly null Double to the amount adapter on productNameText,
            // and the product name goes to productValueText.
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountText(this.productNameText, dcrSummaryQuantity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productValueText, dcrSummaryProductName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 rather than ORing it in; the 0x3 mask in executeBindings still matches
            // it, so a full bind re-reads the current summary.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dcrSummary
        flag 1 (0x2L): null
    flag mapping end*/
}
