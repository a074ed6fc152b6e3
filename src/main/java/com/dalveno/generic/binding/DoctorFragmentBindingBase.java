/*
 * Abstract data-binding base for a doctor details screen. The generated subclass hands in the
 * views it found: an included toolbar binding, the submit button, the photo, the layout
 * containers, the scroll view and the doctor text views. The constructor keeps them as public
 * final fields. A DoctorDetailsViewModel is then supplied through setDoctor, the only abstract
 * method, and the subclass binds it to these views.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctor.DoctorDetailsViewModel;

public abstract class DoctorFragmentBindingBase extends ViewDataBinding {

    @NonNull
    public final DualButtonBinding toolbar;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final ImageView photoImage;
    @NonNull

    public final LinearLayout contentLayout;

    public final LinearLayout actionLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView specialtyText;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView statusText;


    /**
     * Holds the view model for subclasses; nothing in this class reads it.
     */
    protected DoctorDetailsViewModel doctor;

    /**
     * toolbar is itself a binding for an included layout, so its views are reached through that
     * binding rather than through fields of this class.
     */
    protected DoctorFragmentBindingBase(
            Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            DualButtonBinding toolbar, Button submitButton, ImageView photoImage, LinearLayout contentLayout, LinearLayout actionLayout, FrameLayout frameLayout, NestedScrollView scrollView, LinearLayout footerLayout,
            TextView nameText,
            TextView emailText,
            TextView phoneText,
            TextView addressText,
            TextView specialtyText,
            TextView codeText,
            TextView statusText) {
        // localFieldCount goes to ViewDataBinding, which sizes the slots for observed fields that
        // a subclass registers from it.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.submitButton = submitButton;
        this.photoImage = photoImage;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.scrollView = scrollView;
        this.footerLayout = footerLayout;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.specialtyText = specialtyText;
        this.codeText = codeText;
        this.statusText = statusText;
    }

    public abstract void setDoctor(DoctorDetailsViewModel doctor);
}
