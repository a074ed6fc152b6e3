/*
 * Abstract ViewDataBinding base for a prescription list layout that exposes an included
 * IntegerItemBinding and a RecyclerView. It holds a PrescriptionListViewModel supplied through the
 * abstract setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PrescriptionListBindingBase extends ViewDataBinding {

    public final IntegerItemBinding summaryCount;
    public final RecyclerView recyclerView;
    protected com.dalveno.generic.ui.prescription.PrescriptionListViewModel viewModel;

    /**
     * countItem becomes summaryCount and prescriptionList becomes recyclerView, so callers must
     * pass them in this order.
     */
    protected PrescriptionListBindingBase(Object _bindingComponent, View _root, int _localFieldCount, IntegerItemBinding countItem, RecyclerView prescriptionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryCount = countItem;
        this.recyclerView = prescriptionList;
    }

    public abstract void setViewModel(com.dalveno.generic.ui.prescription.PrescriptionListViewModel ViewModel);
}
