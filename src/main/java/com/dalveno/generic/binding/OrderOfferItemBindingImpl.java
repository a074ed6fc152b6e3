/*
 * Binds one order offer row: setOrderOffer stores the DTO, marks bit 0x1 and requests a rebind,
 * and executeBindings writes product name, amount, quantity and discount into four text views.
 * Nothing is observed, so the row changes only when a new DTO is set or invalidateAll sets bit
 * 0x2. The amount column shows the offer amount only for a percentage offer and receives null
 * otherwise.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.CampaignOfferDTO;
import com.dalveno.generic.dto.OrderOfferDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class OrderOfferItemBindingImpl extends OrderOfferBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final android.widget.LinearLayout container;
    private final TextView productName;
    private final TextView amount;
    private final TextView quantity;
    private final TextView discount;
    private long mDirtyFlags = -1L;

    public OrderOfferItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots: the container root in slot 0 and the four text views in
        // slots 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OrderOfferItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, so the library never calls onFieldChange with a change and it
        // can return false.
        super(bindingComponent, root, 0
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.productName = (TextView) bindings[1];
        this.productName.setTag(null);
        this.amount = (TextView) bindings[2];
        this.amount.setTag(null);
        this.quantity = (TextView) bindings[3];
        this.quantity.setTag(null);
        this.discount = (TextView) bindings[4];
        this.discount.setTag(null);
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
        // Variable id 67 stores the order offer; any other id returns false.
        if (67 == variableId) {
            setOrderOffer((OrderOfferDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrderOffer(OrderOfferDTO OrderOffer) {
        this.orderOffer = OrderOffer;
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
        java.lang.Double orderOfferDiscount = null;
        CampaignOfferDTO orderOfferOffer = null;
        java.lang.String productNameValue = null;
        ProductDTO orderOfferOfferProduct = null;
        java.lang.Double orderOfferQuantity = null;
        OrderOfferDTO orderOffer = this.orderOffer;
        java.lang.Boolean orderOfferOfferPercentage = null;
        java.lang.Double orderOfferOfferAmount = null;
        boolean dYOrderOfferOfferPercentageGetValueUnboxed2 = false;
        java.lang.Double shownAmount = null;

        // 0x3 covers the setter bit and the full-rebind bit; a null DTO or null offer leaves every
        // value null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (orderOffer != null) {
                // read orderOffer.discount
                orderOfferDiscount = orderOffer.getDiscount();
                // read orderOffer.quantity
                orderOfferQuantity = orderOffer.getQuantity();
                // read orderOffer.offer
                orderOfferOffer = orderOffer.getOffer();
            }

            if (orderOfferOffer != null) {
                // read orderOffer.offer.percentage
                orderOfferOfferPercentage = orderOfferOffer.getPercentage();
                // read orderOffer.offer.product
                orderOfferOfferProduct = orderOfferOffer.getProduct();
            }
            // safeUnbox turns a null percentage into false.
            dYOrderOfferOfferPercentageGetValueUnboxed2 = ViewDataBinding.safeUnbox(orderOfferOfferPercentage);
            // Picks 0x8 for a percentage offer and 0x4 otherwise; both bits exist only in the
            // local copy and are never written back to mDirtyFlags.
            if ((dirtyFlags & 0x3L) != 0) {
                // flag 0x8 marks that the offer amount is needed
                dirtyFlags |= dYOrderOfferOfferPercentageGetValueUnboxed2 ? 0x8L : 0x4L;
            }

            if (orderOfferOfferProduct != null) {
                // read orderOffer.offer.product.name
                productNameValue = orderOfferOfferProduct.getName();
            }
        }
        // Example: percentage true and amount 12.5 give bit 0x8, the amount is read as 12.5 and
        // becomes shownAmount; percentage false or null gives 0x4, the amount is never read and
        // shownAmount stays null.
        if ((dirtyFlags & 0x8L) != 0) {
            if (orderOfferOffer != null) {
                // read orderOffer.offer.amount
                orderOfferOfferAmount = orderOfferOffer.getAmount();
            }
        }
        // read (percentage) ? (orderOffer.offer.amount) : (null)
        if ((dirtyFlags & 0x3L) != 0 && dYOrderOfferOfferPercentageGetValueUnboxed2) {
            shownAmount = orderOfferOfferAmount;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setRawText(this.productName, productNameValue);
            // Amount and discount go through setAmountTextAlt, quantity through setAmountText.
            ViewBindingAdapters.setAmountTextAlt(this.amount, shownAmount);
            ViewBindingAdapters.setAmountText(this.quantity, orderOfferQuantity);
            ViewBindingAdapters.setAmountTextAlt(this.discount, orderOfferDiscount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count, since the row has no includes.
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
            // 0x2 lies inside the 0x3 mask, so the constructor's call writes all four views even
            // before a DTO is set, then with null values.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
