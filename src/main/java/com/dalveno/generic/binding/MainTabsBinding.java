/*
 * Groups three included bindings as public final fields: an ExpenseTabsBinding, an
 * ApprovalStatusBindingBase and a DoneCancelBinding.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class MainTabsBinding extends ViewDataBinding {

    @NonNull
    public final ExpenseTabsBinding filterMonthYear;
    @NonNull
    public final ApprovalStatusBindingBase filterStatus;
    @NonNull
    public final DoneCancelBinding filterTop;

    protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ExpenseTabsBinding firstTab
        , ApprovalStatusBindingBase secondTab
        , DoneCancelBinding thirdTab
        , FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The tab arguments map in order: firstTab to filterMonthYear, secondTab to filterStatus,
        // and thirdTab to filterTop; the fragmentContainer argument is not stored in a field.
        this.filterMonthYear = firstTab;
        this.filterStatus = secondTab;
        this.filterTop = thirdTab;
    }
}
