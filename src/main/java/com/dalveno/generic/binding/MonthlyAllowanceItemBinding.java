/*
 * Binds one monthly allowance row. setMonthlyAllowance, or setVariable with id 67, stores a
 * MonthlyAllowanceDTO, sets bit 1 and requests a rebind. executeBindings then writes the DTO's
 * name and allowance into the two text views. No observable slots are registered, so later changes
 * inside the DTO reach the views only through another setMonthlyAllowance call or through
 * invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MonthlyAllowanceDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class MonthlyAllowanceItemBinding extends MonthlyAllowanceBinding {

    /**
     * No includes and no id-only views. mapBindings locates all three slots from the layout's
     * binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexes = null;
    private final LinearLayout itemLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll then assigns 2.
     */
    private long dirtyFlags = -1L;

    public MonthlyAllowanceItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts,
                viewIndexes));
    }

    private MonthlyAllowanceItemBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 0 observable slots, so nothing is watched for changes.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.allowanceText.setTag(null);
        this.nameText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * With no observed slots there is never a change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted. Other ids return false so that the caller knows nothing was
        // applied.
        if (67 == variableId) {
            setMonthlyAllowance((MonthlyAllowanceDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMonthlyAllowance(MonthlyAllowanceDTO monthlyAllowance) {
        this.monthlyAllowance = monthlyAllowance;
        synchronized (this) {
            // Bit 1 marks a new DTO. Mask 3 in executeBindings picks it up.
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under the lock, so a setter call during binding triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Double monthlyAllowanceAllowance = null;
        String monthlyAllowanceName = null;
        // monthly allowance object
        MonthlyAllowanceDTO monthlyAllowance = this.monthlyAllowance;

        // 3 = 1 (new DTO) + 2 (full rebind). Both paths read and write the same two values.
        if ((dirtyFlags & 3L) != 0L) {


            // A null DTO leaves both values null, and they are still passed to the adapters below.
            if (monthlyAllowance != null) {
                // read monthlyAllowance.getName()
                monthlyAllowanceName = monthlyAllowance.getName();
                // read monthlyAllowance.getAllowance()
                monthlyAllowanceAllowance = monthlyAllowance.getAllowance();
            }
        }
        if ((dirtyFlags & 3L) != 0L) {

            // ViewBindingAdapters.setAmountTextAlt(allowanceText, monthlyAllowanceAllowance)
            ViewBindingAdapters.setAmountTextAlt(this.allowanceText, monthlyAllowanceAllowance);
            // ViewBindingAdapters.setRawText(nameText, monthlyAllowanceName)
            ViewBindingAdapters.setRawText(this.nameText, monthlyAllowanceName);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of OR-ing it in. Mask 3 covers it.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

}
