/*
 * Holds the views of a prescription-approval screen (a button, an image, a spinner, and title and
 * subtitle texts) plus the PrescriptionListFilterViewModel given through setPrescription for a
 * subclass to bind.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.prescription.PrescriptionListFilterViewModel;

public abstract class PrescriptionApprovalBinding extends ViewDataBinding {
    public final Button button;
    public final ImageView image;
    public final Spinner spinner;
    public final TextView title;
    public final TextView subtitle;
    protected PrescriptionListFilterViewModel prescription;

    protected PrescriptionApprovalBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Button button, ImageView image, FragmentContainerView map,
                                   Spinner spinner, TextView title, TextView subtitle) {
        // The map argument is not kept in any field here.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.image = image;
        this.spinner = spinner;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setPrescription(PrescriptionListFilterViewModel prescription);
}
