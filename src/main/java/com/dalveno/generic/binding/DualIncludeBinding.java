/*
 * Abstract binding for a layout with two included bindings, exposed as public fields.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DualIncludeBinding extends ViewDataBinding {
    /**
     * The field names differ from the parameters: this one holds the ExpenseTabsBinding, and
     * includeOptionPanel holds the DoneCancelBinding.
     */
    public final ExpenseTabsBinding includeFilterList;
    public final DoneCancelBinding includeOptionPanel;

    protected DualIncludeBinding(Object component, View root, int localFieldCount, ExpenseTabsBinding expenseTabs, DoneCancelBinding doneCancel) {
        super(component, root, localFieldCount);
        this.includeFilterList = expenseTabs;
        this.includeOptionPanel = doneCancel;
    }
}
