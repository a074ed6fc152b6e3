/*
 * Binds a SeenRxDetailDTO to a row showing the product name and the quantity. setSeenRxDetail
 * stores the DTO, sets dirty bit 1 and schedules a rebind. executeBindings takes and clears the
 * flags under the object lock. When bit 1 or the full-refresh bit 2 is set, it writes the name as
 * raw text and the quantity through the amount formatter. No fields are observed, so nothing
 * changes unless the DTO is set again or all bindings are invalidated.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SeenRxDetailDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class RxProductItemBinding extends RxProductItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView quantityText;
    private long mDirtyFlags = -1L;

    public RxProductItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root layout and the two text views, all found through binding tags
        // because no view is looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RxProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.quantityText = (TextView) bindings[2];
        this.quantityText.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit; it replaces any pending bit 1 because executeBindings
            // tests both through mask 3.
            mDirtyFlags = 2L;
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
        if (67 == variableId) {
            setSeenRxDetail((SeenRxDetailDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSeenRxDetail(SeenRxDetailDTO dto) {
        this.dto = dto;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SeenRxDetailDTO dto = this.dto;
        // Example: after construction the flags are 2, and 2 & 3 = 2, so both views are written,
        // with nulls while no DTO is set.
        long dtoDirty = dirtyFlags & 3L;
        java.lang.String dtoProductName = null;
        java.lang.Double dtoQuantity;

        if (dtoDirty != 0L) {
            ProductDTO dtoProduct;
            if (dto != null) {
                dtoProduct = dto.getProduct();
                dtoQuantity = dto.getQuantity();
            } else {
                dtoQuantity = null;
                dtoProduct = null;
            }
            // A DTO without a product leaves the name null while the quantity is still shown.
            if (dtoProduct != null) {
                dtoProductName = dtoProduct.getName();
            }
        } else {
            dtoQuantity = null;
        }
        if (dtoDirty != 0L) {
            ViewBindingAdapters.setRawText(this.nameText, dtoProductName);
            ViewBindingAdapters.setAmountText(this.quantityText, dtoQuantity);
        }
    }
}
