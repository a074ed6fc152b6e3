/*
 * Fills an order row from one OrderEntity: the chemist name, a time taken from the date string,
 * the total as decimal text, and the visibility of a marker view. setOrder marks bit 0x1 and
 * invalidateAll marks bit 0x2, each followed by a rebind request. executeBindings treats either
 * bit as a reason to refresh all four views in one pass. The entity is not observed, so changes
 * inside it appear only after another setOrder or invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.OrderEntity;
import com.dalveno.generic.ui.ViewBindingAdapters;

import java.util.Calendar;

public class DatedAmountItemBinding extends DataItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id lookups are needed, because every view in this row carries a binding expression and
     * mapBindings finds all five by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public DatedAmountItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DatedAmountItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted; a value of another type throws ClassCastException in the cast.
        if (67 == variableId) {
            setOrder((OrderEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrder(@Nullable OrderEntity Order) {
        this.order = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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

        String orderCode = null;
        String orderTitle = null;
        String orderDate = null;
        Double orderAmount = null;
        boolean orderCodeJavaLangObjectNull = false;
        // Read once into a local so all four getters see the same order, even if setOrder runs on
        // another thread during the pass.
        OrderEntity order = this.order;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null order every value stays null and the flag stays false, so the row is
                // blanked instead of keeping the previous order's text.
                if (order != null) {
                    orderCode = order.getGuid();
                    orderDate = order.getDate();
                    orderTitle = order.getChemistName();
                    orderAmount = order.getTotal();
                }


                // the marker view is shown only when the order has a code
                orderCodeJavaLangObjectNull = (orderCode) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setRawText(this.mboundView1, orderTitle);
            ViewBindingAdapters.setTimeFromString(this.mboundView2, orderDate);
            // getTotal yields a boxed Double, so a missing total reaches setDecimalText as null
            // rather than as zero.
            ViewBindingAdapters.setDecimalText(this.mboundView3, orderAmount);
            ViewBindingAdapters.setVisibleIf(this.mboundView4, orderCodeJavaLangObjectNull);
        }
    }
}
