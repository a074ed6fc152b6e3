/*
 * Abstract base binding that only exposes two included bindings, the expense tabs and the
 * done/cancel pair. Both are fixed in the constructor, and it declares no variables or setters.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DoneButtonsBinding extends ViewDataBinding {

    public final ExpenseTabsBinding expenseTabs;
    public final DoneCancelBinding doneCancel;

    protected DoneButtonsBinding(Object component, View root, int localFieldCount, ExpenseTabsBinding expenseTabs, DoneCancelBinding doneCancel) {
        super(component, root, localFieldCount);
        this.expenseTabs = expenseTabs;
        this.doneCancel = doneCancel;
    }
}
