/*
 * Abstract base binding for a prescription filter screen. It exposes four included bindings: a
 * date range, a filter spinner, an approval status block and the done/cancel pair. It also holds a
 * PrescriptionFilterViewModel that a subclass receives through setPrescriptionViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.prescription.PrescriptionFilterViewModel;

public abstract class FilterFragmentBindingBase extends ViewDataBinding {

    public final DateRangeBaseBinding dateLayout;

    public final FilterSpinnerLayoutBindingBase levelLayout;

    public final ApprovalStatusBindingBase statusLayout;

    public final DoneCancelBinding actionButtons;

    protected PrescriptionFilterViewModel mViewModel;

    /**
     * levelLayout takes the FilterSpinnerLayoutBindingBase argument, statusLayout takes the
     * ApprovalStatusBindingBase one, and doneCancel becomes actionButtons.
     */
    protected FilterFragmentBindingBase(Object component, View root, int localFieldCount, DateRangeBaseBinding dateRange, FilterSpinnerLayoutBindingBase statusSpinner, ApprovalStatusBindingBase levelSpinner, DoneCancelBinding doneCancel, FragmentContainerView container) {
        super(component, root, localFieldCount);
        this.dateLayout = dateRange;
        this.levelLayout = statusSpinner;
        this.statusLayout = levelSpinner;
        this.actionButtons = doneCancel;
    }

    public abstract void setPrescriptionViewModel(PrescriptionFilterViewModel prescriptionViewModel);

}
