/*
 * Base type for an expense-claim layout exposing one LinearLayout and taking two models, an
 * ExpenseClaimSummarySharedViewModel and an ExpenseClaimSummaryViewModel, each through its own
 * abstract setter.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.expenseClaim.ExpenseClaimSummarySharedViewModel;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimSummaryViewModel;

public abstract class ExpenseClaimBinding4 extends ViewDataBinding {
    public final LinearLayout layout;
    protected ExpenseClaimSummarySharedViewModel expense;
    protected ExpenseClaimSummaryViewModel claimItem;

    protected ExpenseClaimBinding4(Object _bindingComponent, View _root, int _localFieldCount , LinearLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
    }
    public abstract void setExpense(ExpenseClaimSummarySharedViewModel expense);

    /**
     * The setter is named setClaim, while the protected field of the same type is named claimItem.
     */
    public abstract void setClaim(ExpenseClaimSummaryViewModel claim);
}
