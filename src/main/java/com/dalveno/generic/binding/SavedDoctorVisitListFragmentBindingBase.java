/*
 * Base type for a list screen exposing one RecyclerView and taking a SavedDoctorVisitViewModel
 * through setDoctorVisit, which subclasses implement. The model field is protected so they can
 * keep it.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.doctorVisit.SavedDoctorVisitViewModel;

public abstract class SavedDoctorVisitListFragmentBindingBase extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected SavedDoctorVisitViewModel doctorVisit;

    protected SavedDoctorVisitListFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    public abstract void setDoctorVisit(SavedDoctorVisitViewModel doctorVisit);
}
