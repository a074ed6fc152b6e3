/*
 * Abstract ViewDataBinding base for a chemist layout that exposes a header include, an approval
 * button include, a manage button, a detail include, its NestedScrollView and a product
 * LinearLayout. It holds a ChemistViewModel that subclasses set through setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ChemistBindingBase extends ViewDataBinding {

    public final ImageTextBindingBase header;
    public final DualButtonBinding approvalButtons;
    public final android.widget.Button manageButton;
    public final DetailBinding detail;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.LinearLayout productContainer;
    protected com.dalveno.generic.ui.chemist.ChemistViewModel viewModel;

    /**
     * Fields take their arguments by position, so actionBar lands in approvalButtons, submitButton
     * in manageButton and contentLayout in productContainer, and callers must pass views in this
     * order.
     */
    protected ChemistBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageTextBindingBase header, DualButtonBinding actionBar, Button submitButton, DetailBinding detail, FrameLayout frameLayout, NestedScrollView scrollView, LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.approvalButtons = actionBar;
        this.manageButton = submitButton;
        this.detail = detail;
        this.scrollView = scrollView;
        this.productContainer = contentLayout;
    }

    public abstract void setViewModel(com.dalveno.generic.ui.chemist.ChemistViewModel ViewModel);
}
