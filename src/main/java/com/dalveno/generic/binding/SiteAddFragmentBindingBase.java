/*
 * Abstract base binding for a site entry form. It exposes seven included TextFieldBinding fields,
 * a save Button, an image toggle, a flag text binding and two spinner bindings. It holds a
 * SiteFormViewModel that a subclass receives through setSiteViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.site.SiteFormViewModel;

public abstract class SiteAddFragmentBindingBase extends ViewDataBinding {

    public final TextFieldBinding nameField;

    public final Button saveButton;

    public final TextFieldBinding codeField;

    public final ImageToggleBinding imageToggle;

    public final TextFieldBinding addressField;

    public final TextFieldBinding phoneField;

    public final TextFieldBinding emailField;

    public final TextFieldBinding remarksField;

    public final TextFieldBinding groupField;

    public final ImageTextBindingBase flagText;

    public final SpinnerBinding groupSpinner;

    public final SpinnerBinding productSpinner;

    protected SiteFormViewModel siteViewModel;

    /**
     * Every argument except container is stored as given. The only renamed one is siteAsGroup,
     * which becomes groupField.
     */
    protected SiteAddFragmentBindingBase(Object component, View root, int localFieldCount, TextFieldBinding nameField, Button saveButton, TextFieldBinding codeField, ImageToggleBinding imageToggle, FrameLayout container, TextFieldBinding addressField, TextFieldBinding phoneField, TextFieldBinding emailField, TextFieldBinding remarksField, TextFieldBinding siteAsGroup, ImageTextBindingBase flagText, SpinnerBinding groupSpinner, SpinnerBinding productSpinner) {
        super(component, root, localFieldCount);
        this.nameField = nameField;
        this.saveButton = saveButton;
        this.codeField = codeField;
        this.imageToggle = imageToggle;
        this.addressField = addressField;
        this.phoneField = phoneField;
        this.emailField = emailField;
        this.remarksField = remarksField;
        this.groupField = siteAsGroup;
        this.flagText = flagText;
        this.groupSpinner = groupSpinner;
        this.productSpinner = productSpinner;
    }

    public abstract void setSiteViewModel(SiteFormViewModel siteViewModel);

}
