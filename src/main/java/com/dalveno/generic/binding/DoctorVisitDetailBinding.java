/*
 * Base type for a doctor visit form exposing add, save and cancel buttons, a remarks input, three
 * photos with three rows, four spinners, three labels and an included header binding. The
 * DoctorVisitFormViewModel reaches the layout through setDoctorVisit, which subclasses implement.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctorVisit.DoctorVisitFormViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class DoctorVisitDetailBinding extends ViewDataBinding {
    public final Button addButton;
    public final Button saveButton;
    public final Button cancelButton;
    public final TextInputEditText remarksInput;
    public final ImageView photoOne;
    public final ImageView photoTwo;
    public final ImageView photoThree;
    public final LinearLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final LinearLayout layoutThree;
    public final Spinner spinnerOne;
    public final Spinner spinnerTwo;
    public final Spinner spinnerThree;
    public final Spinner spinnerFour;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    /**
     * This is the binding of an included layout, not a view; its own views are reached through it.
     */
    public final ImageTextBindingBase headerInclude;
    /**
     * Protected so the subclass that implements setDoctorVisit can keep the model here.
     */
    protected DoctorVisitFormViewModel doctorVisit;

    /**
     * headerInclude comes first in the parameter list although it is assigned last, so subclasses
     * must pass arguments in exactly this order. Views of one type (three photos, three rows, four
     * spinners, three labels) are told apart only by position, and swapping two of them would
     * still compile but bind the wrong views.
     */
    protected DoctorVisitDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageTextBindingBase headerInclude, Button addButton, Button saveButton, Button cancelButton, TextInputEditText remarksInput, ImageView photoOne, ImageView photoTwo, ImageView photoThree, LinearLayout layoutOne, LinearLayout layoutTwo, LinearLayout layoutThree, Spinner spinnerOne, Spinner spinnerTwo, Spinner spinnerThree, Spinner spinnerFour, TextView labelOne, TextView labelTwo, TextView labelThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.remarksInput = remarksInput;
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.photoThree = photoThree;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.spinnerOne = spinnerOne;
        this.spinnerTwo = spinnerTwo;
        this.spinnerThree = spinnerThree;
        this.spinnerFour = spinnerFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.headerInclude = headerInclude;
    }
    public abstract void setDoctorVisit(DoctorVisitFormViewModel doctorVisit);
}
