/*
 * Binds one product list row from a SalesTarget: setProduct stores it, marks bit 0x1 and requests
 * a rebind, and executeBindings writes the region name and the code into two text views held by
 * the base class. Nothing is observed, and invalidateAll sets bit 0x2 for a full pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class ProductItemBindingImpl extends ProductListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image view is captured by its id into slot 3 and handed to the base class; no
        // expression here writes to it.
        sViewsWithIds.put(R.id.iv_product, 3);
    }

    private final android.widget.LinearLayout container;
    private long mDirtyFlags = -1L;

    public ProductItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the image from slot 3 and the text views from slots 2 and 1,
        // with 0 observable local fields.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.codeLabel.setTag(null);
        this.codeText.setTag(null);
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
        // Variable id 67 takes a SalesTarget; any other id returns false.
        if (67 == variableId) {
            setProduct((com.dalveno.generic.database.entity.SalesTarget) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProduct(com.dalveno.generic.database.entity.SalesTarget Product) {
        this.product = Product;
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
        com.dalveno.generic.database.entity.SalesTarget product = this.product;
        java.lang.String productRegionName = null;
        java.lang.String productCode = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // 0x3 covers the setter bit and the full-rebind bit; a null product leaves both values
            // null.
            if (product != null) {
                // read product.code
                productCode = product.getCode();
                // read product.regionName
                productRegionName = product.getRegionName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // codeLabel gets the common_code_tv string as prefix together with the region name,
            // while codeText gets the raw code.
            ViewBindingAdapters.setPrefixedText(this.codeLabel, this.codeLabel.getResources().getString(R.string.common_code_tv), productRegionName);
            ViewBindingAdapters.setRawText(this.codeText, productCode);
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
            // 0x2 is inside the 0x3 mask, so the constructor's call fills both views once even
            // before a product is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
