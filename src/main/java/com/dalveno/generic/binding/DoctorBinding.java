package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for a doctor filter screen. It exposes three included filter bindings and a
 * check-box-with-text binding as public fields, and holds the DoctorFilterViewModel that the
 * subclass's setDoctorHandler stores for its binding pass.
 */
public abstract class DoctorBinding extends ViewDataBinding {
    public final com.dalveno.generic.binding.FilterSpinnerLayoutBindingBase filterTopBinding;
    public final com.dalveno.generic.binding.ApprovalStatusBindingBase filterStatusBinding;
    public final com.dalveno.generic.binding.DoneCancelBinding filterDateBinding;
    /**
     * The included check-box row, so callers can reach its label and checked setters directly.
     */
    public final com.dalveno.generic.binding.CheckBoxTextBindingBase listBinding;
    /**
     * Null until setDoctorHandler is called. It is protected so the subclass's binding code can
     * read it.
     */
    protected com.dalveno.generic.ui.doctor.DoctorFilterViewModel doctorHandler;

    protected DoctorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dalveno.generic.binding.FilterSpinnerLayoutBindingBase filterTopBinding
        , com.dalveno.generic.binding.ApprovalStatusBindingBase filterStatusBinding
        , com.dalveno.generic.binding.DoneCancelBinding filterDateBinding
        , androidx.fragment.app.FragmentContainerView fragmentContainerDoctorList
        , androidx.fragment.app.FragmentContainerView fragmentDoneCancel
        , com.dalveno.generic.binding.CheckBoxTextBindingBase listBinding
    ) {
        // Local field count and views come from the concrete subclass. The two fragment containers
        // are passed in alongside the include bindings.
        super(_bindingComponent, _root, _localFieldCount);
        this.filterTopBinding = filterTopBinding;
        this.filterStatusBinding = filterStatusBinding;
        this.filterDateBinding = filterDateBinding;
        this.listBinding = listBinding;
    }

    /**
     * Implemented by the concrete binding to store the handler and refresh the views that depend
     * on it.
     */
    public abstract void setDoctorHandler(com.dalveno.generic.ui.doctor.DoctorFilterViewModel doctorHandler);

}
