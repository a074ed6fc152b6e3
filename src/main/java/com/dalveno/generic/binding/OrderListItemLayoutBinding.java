/*
 * Binds an order row to a Measure and an editable flag, filling a name, a quantity field, an
 * amount, a base price and a net total. setEditable sets bit 0x1, setSelection sets 0x2 and
 * invalidateAll sets 0x4. executeBindings re-reads the measure's status, ratio and owner only when
 * the measure bit or the full-rebind bit is set. The two PriceCalculator results are recomputed
 * whenever any of the three bits is set, because they depend on both inputs. Bits 0x8 and 0x10 are
 * set only on the local copy inside executeBindings, to pick which amount is read.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.Payment;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.helper.PriceCalculator;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class OrderListItemLayoutBinding extends FieldGroupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public OrderListItemLayoutBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six tagged views are mapped; slot 0 is the root constraint layout and the other five are
        // handed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private OrderListItemLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.editText.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label2.setTag(null);
        this.totalText.setTag(null);
        this.amountText.setTag(null);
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
            dirtyFlags = 0x4L;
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
        // Id 33 is the editable flag and id 67 is the selected measure; a null Boolean for id 33
        // throws NullPointerException when it is unboxed for setEditable.
        if (33 == variableId) {
            setEditable((Boolean) variable);
        } else if (67 == variableId) {
            setSelection((Measure) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setSelection(@Nullable Measure measure) {
        this.measure = measure;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean editable = this.editable;
        Measure measure = this.measure;

        Payment payment = null;
        Double quantity = null;
        SalesTarget salesTarget = null;
        String name = null;
        boolean paymentMissing = false;
        double price = 0.0;
        double total = 0.0;
        Double paymentAmount = null;
        Double targetAmount = null;
        Double amount = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // Only a change of the measure or a full rebind re-reads payment, quantity, target and
            // name; an editable-only change leaves them null, and the views that use them are
            // updated only under this same mask.
            if ((dirtyFlags & 0x6L) != 0) {
                if (measure != null) {
                    payment = measure.getStatus();
                    quantity = measure.getRatio();
                    salesTarget = measure.getOwner();
                }
                paymentMissing = payment == null;
                if (paymentMissing) {
                    // These bits record which branch of the amount choice is needed, so only that
                    // amount is read: a measure whose status is null gives 0x2 | 0x10 = 0x12,
                    // which skips the payment amount and reads the sales target's amount.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
                name = (salesTarget != null) ? salesTarget.getName() : null;
            }
            // Price and total are computed under the wider mask 0x7 because both take the measure
            // and the editable flag; a null measure is passed through as is.
            price = PriceCalculator.calculateBaseAmount(measure, editable);
            total = PriceCalculator.calculateNetAmount(measure, editable);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            paymentAmount = (payment != null) ? payment.getAmount() : null;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            targetAmount = (salesTarget != null) ? salesTarget.getAmount() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // without a payment the sales target's amount is shown
            amount = paymentMissing ? targetAmount : paymentAmount;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // These three views depend only on the measure, so an editable-only change (flags 0x1)
            // leaves them as they were.
            ViewBindingAdapters.setAmountTextAlt(this.editText, quantity);
            ViewBindingAdapters.setRawText(this.nameText, name);
            ViewBindingAdapters.setDecimalText(this.amountText, amount);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setDecimalText(this.label2, price);
            ViewBindingAdapters.setDecimalText(this.totalText, total);
        }

    }
    /**
     * Starts with every bit set; invalidateAll in the constructor sets it to 0x4.
     */
    private long dirtyFlags = -1;
}
