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
public abstract class DoctorVisitBinding6 extends ViewDataBinding {

    public final ImageTextBindingBase imageText;
    public final Button approveButton;
    public final Button rejectButton;
    public final LinearLayout approveLayout;
    public final LinearLayout rejectLayout;
    public final LinearLayout actionsLayout;
    public final TextView visitDateText;
    public final TextView doctorNameText;
    public final TextView statusText;

    protected DoctorVisitApproveViewModel doctorVisitViewModel;

    protected DoctorVisitBinding6(Object component, View root, int localFieldCount, ImageTextBindingBase imageText, Button approveButton, Button rejectButton, LinearLayout approveLayout, LinearLayout rejectLayout, LinearLayout actionsLayout, TextView visitDateText, TextView doctorNameText, TextView statusText) {
        super(component, root, localFieldCount);
        this.imageText = imageText;
        this.approveButton = approveButton;
        this.rejectButton = rejectButton;
        this.approveLayout = approveLayout;
        this.rejectLayout = rejectLayout;
        this.actionsLayout = actionsLayout;
        this.visitDateText = visitDateText;
        this.doctorNameText = doctorNameText;
        this.statusText = statusText;
    }

    /**
     * Takes the approve view model the layout reads.
     */
    public abstract void setDoctorVisitViewModel(DoctorVisitApproveViewModel doctorVisitViewModel);

}
