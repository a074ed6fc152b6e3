/*
 * Abstract base holding two nested include bindings and an image view for a mileage claim detail
 * layout, plus the claim details view model that a concrete setViewModel implementation receives.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.mileageClaim.MileageClaimDetailsViewModel;

/**
 * Base binding for mileage claim details. imageText and buttonLayout are nested include bindings,
 * and imageView is a plain view.
 */
public abstract class MileageClaimDetailBindingBase extends ViewDataBinding {
    public final ImageTextBindingBase layoutApprovals;
    public final DualButtonBinding layoutActions;
    public final ImageView ivMeterImage;
    protected MileageClaimDetailsViewModel viewModel;

    /**
     * Parameters map to fields under other names: imageText goes to layoutApprovals, buttonLayout
     * to layoutActions and imageView to ivMeterImage.
     */
    protected MileageClaimDetailBindingBase(Object component, View root, int localFieldCount, ImageTextBindingBase imageText, DualButtonBinding buttonLayout, ImageView imageView) {
        super(component, root, localFieldCount);
        this.layoutApprovals = imageText;
        this.layoutActions = buttonLayout;
        this.ivMeterImage = imageView;
    }
    public abstract void setViewModel(MileageClaimDetailsViewModel Value);
}
