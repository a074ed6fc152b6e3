/*
 * Abstract binding for a doctor search layout with an included two-button header, an icon and a
 * SearchView, bound to a DoctorCreateViewModel through setDoctorViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctor.DoctorCreateViewModel;

public abstract class DoctorSearchBinding extends ViewDataBinding {
    /**
     * Holds the included header binding passed in as buttonLayout; the constructor also stores the
     * searchIcon argument as loadingIcon.
     */
    public final TwoButtonBindingBase dialogHeader;
    public final ImageView loadingIcon;
    public final SearchView searchView;
    protected DoctorCreateViewModel doctor;

    protected DoctorSearchBinding(Object component, View root, int localFieldCount, TwoButtonBindingBase buttonLayout, FrameLayout searchContainer, ImageView searchIcon, SearchView searchView) {
        super(component, root, localFieldCount);
        this.dialogHeader = buttonLayout;
        this.loadingIcon = searchIcon;
        this.searchView = searchView;
    }
    public abstract void setDoctorViewModel(DoctorCreateViewModel Value);
}
