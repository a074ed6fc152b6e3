/*
 * Abstract ViewDataBinding base for a leave-detail layout that exposes a titled section include, a
 * two-button include and a Button. It holds a LeaveDetailViewModel that subclasses fill through
 * setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBindingBase extends ViewDataBinding {

    public final ImageTextBindingBase approvalSection;
    public final DualButtonBinding approveRejectBar;
    public final android.widget.Button editButton;
    protected com.dalveno.generic.ui.leave.LeaveDetailViewModel viewModel;

    /**
     * Arguments are kept by position, so titleLayout becomes approvalSection, approveLayout
     * becomes approveRejectBar and btnSubmit becomes editButton.
     */
    protected ButtonBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageTextBindingBase titleLayout, DualButtonBinding approveLayout, Button btnSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.approvalSection = titleLayout;
        this.approveRejectBar = approveLayout;
        this.editButton = btnSubmit;
    }

    public abstract void setViewModel(com.dalveno.generic.ui.leave.LeaveDetailViewModel Listener);
}
