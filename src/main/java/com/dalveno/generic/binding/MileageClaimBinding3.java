/*
 * Declares a binding base for a mileage claim layout with one LinearLayout and two bindable
 * models, an action model and a list model. Each model is set through its own abstract setter.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.mileageClaim.MileageClaimActionViewModel;
import com.dalveno.generic.ui.mileageClaim.MileageClaimListViewModel;

public abstract class MileageClaimBinding3 extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutContainer;
    @Bindable
    protected MileageClaimActionViewModel mileageItem;
    @Bindable
    protected MileageClaimListViewModel mileageClaim;


    protected MileageClaimBinding3(
            Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout layoutContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutContainer = layoutContainer;
    }

    /**
     * The two setters are independent, and the subclass decides how each model reaches the views.
     */
    public abstract void setMileageItem(@Nullable MileageClaimActionViewModel mileageItem);

    public abstract void setMileageClaim(@Nullable MileageClaimListViewModel mileageClaim);
}
