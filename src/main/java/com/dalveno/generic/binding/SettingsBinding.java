/*
 * Base type for a settings layout exposing save, cancel and reset buttons, three check boxes and
 * five labels, with a SettingsViewModel supplied through setSettings by subclasses.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.settings.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {
    public final Button saveButton;
    public final Button cancelButton;
    public final Button resetButton;
    public final CheckBox checkBoxOne;
    public final CheckBox checkBoxTwo;
    public final CheckBox checkBoxThree;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    protected SettingsViewModel settings;

    /**
     * Views of one type are told apart only by position, so subclasses must pass the three
     * buttons, the three check boxes and the five labels in exactly this order. Swapping two of
     * them would still compile but wire the wrong views.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button saveButton, Button cancelButton, Button resetButton, CheckBox checkBoxOne, CheckBox checkBoxTwo, CheckBox checkBoxThree, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.checkBoxThree = checkBoxThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }
    public abstract void setSettings(SettingsViewModel settings);
}
