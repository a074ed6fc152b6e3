/*
 * Holds a profile screen's button and the ProfileViewModel that setProfile passes to a subclass
 * for binding.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.profile.ProfileViewModel;

public abstract class ProfileBinding extends ViewDataBinding {
    public final Button button;
    /**
     * Stays null until a view model is supplied.
     */
    protected ProfileViewModel profile;

    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setProfile(ProfileViewModel profile);
}
