/*
 * Declares the views and variables that a concrete binding for a doctor visit plan management
 * layout provides: a save button, title and subtitle texts, and three included
 * ImageTextBindingBase sections. A calendar view model, a visit view model and a boolean flag are
 * kept in protected fields, which subclasses fill through the three abstract setters.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanCalendarViewModel;
import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanViewModel;

public abstract class DoctorVisitPlanManageFragmentBindingBase extends ViewDataBinding {

    protected DoctorVisitPlanCalendarViewModel mVisitPlan;
    protected DoctorVisitPlanViewModel mDoctorVisit;
    @NonNull
    public final Button btnSave;
    protected boolean mFlag;
    /**
     * The three included sections are annotated nullable, so callers check them before use; the
     * button and both texts are annotated non-null.
     */
    @Nullable
    public final ImageTextBindingBase layoutBrand;
    @Nullable
    public final ImageTextBindingBase layoutGift;
    @Nullable
    public final ImageTextBindingBase layoutSample;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    protected DoctorVisitPlanManageFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button saveButton
        , ImageTextBindingBase firstChip
        , ImageTextBindingBase secondChip
        , ImageTextBindingBase thirdChip
        , TextView titleText
        , TextView subtitleText
    ) {
        // The sections are stored in order: firstChip as layoutBrand, secondChip as layoutGift,
        // and thirdChip as layoutSample.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = saveButton;
        this.layoutBrand = firstChip;
        this.layoutGift = secondChip;
        this.layoutSample = thirdChip;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setFlag(boolean flag);

    public abstract void setDoctorVisit(@Nullable DoctorVisitPlanViewModel doctorVisit);

    public abstract void setVisitPlan(@Nullable DoctorVisitPlanCalendarViewModel visitPlan);
}
