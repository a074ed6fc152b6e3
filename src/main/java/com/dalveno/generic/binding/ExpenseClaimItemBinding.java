/*
 * Abstract binding for one expense-claim row with no view fields of its own, holding the
 * ExpenseClaimDTO that subclasses receive through setExpenseClaim.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ExpenseClaimDTO;

public abstract class ExpenseClaimItemBinding extends ViewDataBinding {
    protected ExpenseClaimDTO expenseClaim;

    protected ExpenseClaimItemBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
    public abstract void setExpenseClaim(ExpenseClaimDTO Value);
}
