package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctorVisit.DoctorVisitApproveViewModel;

/**
 * Base for approving a doctor visit: approve and reject buttons, their layouts and the row holding
 * them, plus visit date, doctor name and status texts.
 */
public abstract class DoctorVisitDetailsFragmentBindingBase extends ViewDataBinding {

    public final ImageTextBindingBase layoutVisitInfo;
    public final Button btnApprove;
    public final Button btnReject;
    public final LinearLayout llDetails;
    public final LinearLayout llDoctorBrands;
    public final LinearLayout llProductBrands;
    public final TextView approvalStatusText;
    public final TextView doctorNameText;
    public final TextView createdByText;

    protected DoctorVisitApproveViewModel viewModel;

    protected DoctorVisitDetailsFragmentBindingBase(Object component, View root, int localFieldCount, ImageTextBindingBase imageText, Button approveButton, Button rejectButton, LinearLayout approveLayout, LinearLayout rejectLayout, LinearLayout actionsLayout, TextView visitDateText, TextView doctorNameText, TextView statusText) {
        super(component, root, localFieldCount);
        this.layoutVisitInfo = imageText;
        this.btnApprove = approveButton;
        this.btnReject = rejectButton;
        this.llDetails = approveLayout;
        this.llDoctorBrands = rejectLayout;
        this.llProductBrands = actionsLayout;
        this.approvalStatusText = visitDateText;
        this.doctorNameText = doctorNameText;
        this.createdByText = statusText;
    }

    /**
     * Takes the approve view model the layout reads.
     */
    public abstract void setDoctorVisitViewModel(DoctorVisitApproveViewModel doctorVisitViewModel);

}
