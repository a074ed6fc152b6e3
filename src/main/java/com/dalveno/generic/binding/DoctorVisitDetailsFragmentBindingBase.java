/*
 * Abstract data binding that stores view references supplied by a subclass constructor and leaves
 * applying the approve view model to that subclass's setDoctorVisitViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctorVisit.DoctorVisitApproveViewModel;

/**
 * Base for approving a doctor visit: approve and reject buttons, the details, doctor brand and
 * product brand rows, plus approval status, doctor name and created-by texts.
 */
public abstract class DoctorVisitDetailsFragmentBindingBase extends ViewDataBinding {

    /**
     * This is a binding of an included layout rather than a plain view, but it is held and
     * assigned exactly like the views below.
     */
    public final ImageTextBindingBase layoutVisitInfo;
    public final Button btnApprove;
    public final Button btnReject;
    public final LinearLayout llDetails;
    public final LinearLayout llDoctorBrands;
    public final LinearLayout llProductBrands;
    public final TextView approvalStatusText;
    public final TextView doctorNameText;
    public final TextView createdByText;

    /**
     * The constructor never sets this, so it stays null until a subclass assigns it.
     */
    protected DoctorVisitApproveViewModel viewModel;

    /**
     * Views arrive already found and cast by the subclass. Because each field is final and
     * assigned once here, the references never change afterwards.
     */
    protected DoctorVisitDetailsFragmentBindingBase(Object component, View root, int localFieldCount, ImageTextBindingBase layoutVisitInfo, Button btnApprove, Button btnReject, LinearLayout llDetails, LinearLayout llDoctorBrands, LinearLayout llProductBrands, TextView approvalStatusText, TextView doctorNameText, TextView createdByText) {
        // Java requires the super call first, so ViewDataBinding is set up with localFieldCount
        // observable slots before any view is stored.
        super(component, root, localFieldCount);
        this.layoutVisitInfo = layoutVisitInfo;
        this.btnApprove = btnApprove;
        this.btnReject = btnReject;
        this.llDetails = llDetails;
        this.llDoctorBrands = llDoctorBrands;
        this.llProductBrands = llProductBrands;
        this.approvalStatusText = approvalStatusText;
        this.doctorNameText = doctorNameText;
        this.createdByText = createdByText;
    }

    /**
     * Takes the approve view model the layout reads.
     */
    public abstract void setDoctorVisitViewModel(DoctorVisitApproveViewModel doctorVisitViewModel);

}
