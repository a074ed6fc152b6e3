/*
 * Abstract ViewDataBinding base that exposes three included bindings for tabs, a status filter and
 * done/cancel buttons. It declares no variables or setters of its own.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ThreeTabBindingBase extends ViewDataBinding {

    public final ExpenseTabsBinding layoutMonthYear;
    public final ApprovalStatusBindingBase layoutStatus;
    public final DoneCancelBinding layoutButtons;

    /**
     * Arguments are kept by position, so expenseTabs becomes layoutMonthYear, spinnerFilter
     * becomes layoutStatus and doneCancel becomes layoutButtons.
     */
    protected ThreeTabBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ExpenseTabsBinding expenseTabs, ApprovalStatusBindingBase spinnerFilter, DoneCancelBinding doneCancel, FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutMonthYear = expenseTabs;
        this.layoutStatus = spinnerFilter;
        this.layoutButtons = doneCancel;
    }
}
