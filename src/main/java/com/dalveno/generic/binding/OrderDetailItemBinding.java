/*
 * Binds one OrderDetailDTO into a row of five text views: product name, price, quantity, subtotal
 * and total. setOrderDetail stores the item and sets bit 1, and invalidateAll sets bit 2.
 * executeBindings reads both bits under the lock and rewrites every view when either is set.
 * Nothing is observed, so a change inside the same DTO object shows only after setOrderDetail or
 * invalidateAll is called again.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderDetailDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class OrderDetailItemBinding extends OrderDetailItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final LinearLayout container;
    /**
     * Bits: 1 order detail set, 2 full invalidation. The field holds -1 until the constructor
     * calls invalidateAll.
     */
    private long dirtyFlags = -1;
    private final TextView nameText;
    private final TextView priceText;
    private final TextView quantityText;
    private final TextView subTotalText;
    private final TextView totalAmountText;

    static {
        includes = null;
        viewIds = null;
    }

    public OrderDetailItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, includes, viewIds));
    }

    private OrderDetailItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Declares zero observable slots, which matches onFieldChange handling nothing.
        super(component, view, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        this.quantityText = (TextView) bindings[3];
        this.quantityText.setTag(null);
        this.subTotalText = (TextView) bindings[4];
        this.subTotalText.setTag(null);
        this.totalAmountText = (TextView) bindings[5];
        this.totalAmountText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change can be handled here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted, and the cast means any other type passed under that id
        // throws ClassCastException.
        if (67 == variableId) {
            setOrderDetail((OrderDetailDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // com.dalveno.generic.binding.OrderDetailItemBindingBase
    public void setOrderDetail(OrderDetailDTO orderDetailDTO) {
        this.orderDetail = orderDetailDTO;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OrderDetailDTO orderDetailDTO = this.orderDetail;
        // productName starts as null so it stays null when the detail or its product is missing.
        String productName = null;
        Double totalAmount;
        Double subTotal;
        Double price;
        Double quantity;
        // Mask 3 covers both bits, so either a new detail or full invalidation recomputes all five
        // values.
        if ((flags & 3) != 0) {
            ProductDTO productDTO;
            if (orderDetailDTO != null) {
                totalAmount = orderDetailDTO.getTotalAmount();
                subTotal = orderDetailDTO.getSubTotal();
                productDTO = orderDetailDTO.getProduct();
                price = orderDetailDTO.getPrice();
                quantity = orderDetailDTO.getQuantity();
            } else {
                quantity = null;
                totalAmount = null;
                subTotal = null;
                productDTO = null;
                price = null;
            }
            if (productDTO != null) {
                productName = productDTO.getName();
            }
        } else {
            quantity = null;
            totalAmount = null;
            subTotal = null;
            price = null;
        }
        if ((flags & 3) != 0) {
            ViewBindingAdapters.setRawText(this.nameText, productName);
            // Price, subtotal and total go through setAmountTextAlt, while quantity goes through
            // setAmountText, a different adapter.
            ViewBindingAdapters.setAmountTextAlt(this.priceText, price);
            ViewBindingAdapters.setAmountText(this.quantityText, quantity);
            ViewBindingAdapters.setAmountTextAlt(this.subTotalText, subTotal);
            ViewBindingAdapters.setAmountTextAlt(this.totalAmountText, totalAmount);
        }
    }
}
