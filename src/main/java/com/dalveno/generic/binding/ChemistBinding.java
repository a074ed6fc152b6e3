/*
 * Abstract binding for a chemist filter screen. It exposes three included filter bindings (top
 * spinner, approval status, done/cancel) as public fields, and leaves it to a concrete subclass to
 * supply the views and to implement setChemistHandler.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChemistBinding extends ViewDataBinding {
    public final com.dalveno.generic.binding.FilterSpinnerLayoutBindingBase filterTopBinding;
    public final com.dalveno.generic.binding.ApprovalStatusBindingBase filterStatusBinding;
    public final com.dalveno.generic.binding.DoneCancelBinding filterDateBinding;

    protected ChemistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dalveno.generic.binding.FilterSpinnerLayoutBindingBase filterTopBinding
        , com.dalveno.generic.binding.ApprovalStatusBindingBase filterStatusBinding
        , com.dalveno.generic.binding.DoneCancelBinding filterDateBinding
        , androidx.fragment.app.FragmentContainerView fragmentContainerChemistList
        , androidx.fragment.app.FragmentContainerView fragmentDoneCancelContainer
    ) {
        // The local field count tells ViewDataBinding how many observer slots to reserve for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.filterTopBinding = filterTopBinding;
        this.filterStatusBinding = filterStatusBinding;
        this.filterDateBinding = filterDateBinding;
    }

    /**
     * Entry point for the layout's chemistHandler variable. Its storage and rebinding belong to
     * the concrete subclass.
     */
    public abstract void setChemistHandler(com.dalveno.generic.ui.chemist.ChemistListFilterViewModel chemistHandler);

}
