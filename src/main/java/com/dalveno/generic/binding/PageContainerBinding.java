/*
 * Base for a page with a date header, a status panel and a button row, each an included binding
 * fixed at construction.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Abstract base exposing two included filter bindings and a ApprovalStatusBindingBase. fragmentContainer is
 * accepted but not stored.
 */
public abstract class PageContainerBinding extends ViewDataBinding {

    public final ExpenseTabsBinding layoutDate;
    public final ApprovalStatusBindingBase layoutStatus;
    public final FilterTopBinding layoutButtons;

    protected PageContainerBinding(Object bindingComponent, View root, int localFieldCount
            , ExpenseTabsBinding filterTop, ApprovalStatusBindingBase container
            , FilterTopBinding filterMonthYear, FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        // The parameters are stored under different names: filterTop becomes layoutDate, container
        // becomes layoutStatus, and filterMonthYear becomes layoutButtons.
        this.layoutDate = filterTop;
        this.layoutStatus = container;
        this.layoutButtons = filterMonthYear;
    }

}
