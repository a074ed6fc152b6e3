/*
 * Abstract binding base for an expense claim list screen. It stores the list container from the
 * generated subclass as llList. The subclass binds two view models, the list view model and a
 * shared filter view model, each supplied through its own abstract setter.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.expenseClaim.ExpenseClaimListViewModel;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimSharedViewModel;

public abstract class ExpenseClaimListBindingBase extends ViewDataBinding {
    public final LinearLayout llList;
    protected ExpenseClaimListViewModel expenseClaim;
    protected ExpenseClaimSharedViewModel claimFilter;

    protected ExpenseClaimListBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llList = container;
    }

    public abstract void setClaimFilter(@Nullable ExpenseClaimSharedViewModel claimFilter);

    public abstract void setExpenseClaim(@Nullable ExpenseClaimListViewModel expenseClaim);
}
