/*
 * Holds the views of an expense-claim screen and the ExpenseClaimViewModel given through
 * setExpenseClaim. The views are an included image-and-text approvals block, an included
 * two-button action bar, an edit button, an image and an info layout.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.expenseClaim.ExpenseClaimViewModel;

public abstract class ExpenseClaimBinding extends ViewDataBinding {

    public final ImageTextBindingBase layoutApprovals;
    public final DualButtonBinding layoutActions;
    public final Button btnEdit;
    public final ImageView ivImage;
    public final LinearLayout llInfo;

    protected ExpenseClaimViewModel expenseClaim;

    protected ExpenseClaimBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageTextBindingBase header, DualButtonBinding headerContent,
                                  Button button, ImageView image, LinearLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor names differ from the field names: header becomes layoutApprovals and
        // headerContent becomes layoutActions.
        this.layoutApprovals = header;
        this.layoutActions = headerContent;
        this.btnEdit = button;
        this.ivImage = image;
        this.llInfo = layout;
    }

    public abstract void setExpenseClaim(ExpenseClaimViewModel expenseClaim);

}
