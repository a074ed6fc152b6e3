/*
 * Binds a sample stock row to a SampleStockDTO, showing the product label and the stock quantity.
 * setSampleStock stores the item and sets bit 0x1, and invalidateAll sets bit 0x2. When either bit
 * is set, executeBindings reads the product and quantity and writes both texts.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SampleStockDTO;
import com.dalveno.generic.helper.ProductHelper;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class SampleStockListItemBinding extends SampleStockListItemBindingBase {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView labelText;

    public SampleStockListItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are mapped: 0 is the root, 1 the label and 2 the quantity quantityText passed
        // to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private SampleStockListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        // quantityText is the view passed to the base class above, so its tag is cleared here
        // along with the others.
        this.quantityText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @return True if the data binding has any pending changes, false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Rebinds all the expressions targeting this binding with new values.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 67 is the sample stock; any other id returns false and leaves the binding unchanged.
        if (67 == variableId) {
            setSampleStock((SampleStockDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSampleStock(@Nullable SampleStockDTO sampleStock) {
        this.sampleStock = sampleStock;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells anything observing this binding about id 67, and
        // requestRebind schedules executeBindings rather than running it at once.
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means a setSampleStock that arrives during the view update
            // keeps its bit for the next pass.
            this.dirtyFlags = 0;
        }
        SampleStockDTO sampleStock = this.sampleStock;

        Double quantity = null;
        ProductDTO product = null;
        String productName = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null sampleStock, product and quantity stay null;
            // ProductHelper.getProductLabel still receives the root's context and a null product,
            // and whatever it returns for null is shown.
            if (sampleStock != null) {
                product = sampleStock.getProduct();
                quantity = sampleStock.getQuantity();
            }
            productName = ProductHelper.getProductLabel(getRoot().getContext(), product);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setRawText(this.labelText, productName);
            // Quantity is a boxed Double and may be null; setAmountTextAlt receives it unchanged.
            ViewBindingAdapters.setAmountTextAlt(this.quantityText, quantity);
        }

    }
    /**
     * Starts with every bit set; the constructor's invalidateAll sets it to 0x2.
     */
    private long dirtyFlags = -1;
}
