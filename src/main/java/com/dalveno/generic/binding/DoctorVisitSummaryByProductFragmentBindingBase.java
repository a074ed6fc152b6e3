/*
 * Abstract base binding that exposes one LinearLayout, summaryContainer, and holds a
 * DoctorVisitSharedViewModel that a subclass receives through setDoctorVisitListViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctorVisit.DoctorVisitSharedViewModel;

public abstract class DoctorVisitSummaryByProductFragmentBindingBase extends ViewDataBinding {

    public final LinearLayout summaryContainer;

    protected DoctorVisitSharedViewModel viewModel;

    /**
     * The container argument becomes summaryContainer, and localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected DoctorVisitSummaryByProductFragmentBindingBase(Object component, View root, int localFieldCount, LinearLayout container) {
        super(component, root, localFieldCount);
        this.summaryContainer = container;
    }

    public abstract void setDoctorVisitListViewModel(DoctorVisitSharedViewModel sharedViewModel);

}
