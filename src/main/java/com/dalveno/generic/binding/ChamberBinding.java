/*
 * Abstract base binding for a chamber details layout: it exposes a submit button plus included
 * image toggle and spinner bindings, and leaves the ChamberDetailsViewModel to a subclass through
 * setChamberViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctor.chamber.ChamberDetailsViewModel;

public abstract class ChamberBinding extends ViewDataBinding {

    public final Button submitButton;

    public final ImageToggleBinding imageLayout;

    public final SpinnerBinding chamberTypeLayout;

    protected ChamberDetailsViewModel vm;

    /**
     * Argument names differ from the fields: saveButton is stored as submitButton, imageToggle as
     * imageLayout and spinner as chamberTypeLayout.
     */
    protected ChamberBinding(Object component, View root, int localFieldCount, Button saveButton, ImageToggleBinding imageToggle, SpinnerBinding spinner) {
        super(component, root, localFieldCount);
        this.submitButton = saveButton;
        this.imageLayout = imageToggle;
        this.chamberTypeLayout = spinner;
    }

    public abstract void setChamberViewModel(ChamberDetailsViewModel chamberViewModel);

}
