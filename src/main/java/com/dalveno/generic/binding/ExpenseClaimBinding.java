package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.expenseClaim.ExpenseClaimViewModel;

/**
 * Expense claim screen. header and headerContent are bindings of included layouts; a concrete
 * subclass must forward the lifecycle owner, invalidation and pending bindings to them, as the
 * other screens in this package do.
 */
public abstract class ExpenseClaimBinding extends ViewDataBinding {

    public final ImageTextBindingBase header;
    public final DualButtonBinding headerContent;
    public final Button button;
    public final ImageView image;
    public final LinearLayout layout;

    protected ExpenseClaimViewModel expenseClaim;

    protected ExpenseClaimBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageTextBindingBase header, DualButtonBinding headerContent,
                                  Button button, ImageView image, LinearLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.headerContent = headerContent;
        this.button = button;
        this.image = image;
        this.layout = layout;
    }

    public abstract void setExpenseClaim(ExpenseClaimViewModel expenseClaim);

}
