/*
 * Abstract data-binding base for one visit-plan item card. It stores the card and its text views
 * from the generated subclass. It also keeps protected slots for the values a subclass binds to
 * them: the date text, remarks, doctor name, the pending, visible, selected and editable flags,
 * and the DoctorVisitPlanDTO. Each value arrives through its own abstract setter.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

public abstract class DoctorVisitPlanItemBindingBase extends ViewDataBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView dateTv;
    @NonNull
    public final TextView doctorTv;
    @NonNull
    public final TextView planDate;
    @NonNull
    public final TextView remarksTv;
    @NonNull
    public final TextView statusTv;
    @NonNull
    public final TextView timeTv;
    protected String dateText;
    protected String remarks;
    protected String doctorName;
    /**
     * Boxed, unlike the other flags, so it can hold the null that setPending accepts.
     */
    protected Boolean pending;
    protected boolean visible;
    protected boolean selected;
    protected DoctorVisitPlanDTO visitPlan;

    protected boolean editable;

    /**
     * Only the views are set here, so the primitive flags start false and the other value fields
     * start null until their setters run.
     */
    protected DoctorVisitPlanItemBindingBase(Object bindingComponent, @NonNull View root, int localFieldCount, CardView card, TextView dateTv, TextView doctorTv, TextView planDate, TextView remarksTv, TextView statusTv, TextView timeTv) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.dateTv = dateTv;
        this.doctorTv = doctorTv;
        this.planDate = planDate;
        this.remarksTv = remarksTv;
        this.statusTv = statusTv;
        this.timeTv = timeTv;
    }

    public abstract void setDateText(@Nullable String dateText);

    public abstract void setRemarks(@Nullable String remarks);

    public abstract void setDoctorName(@Nullable String doctorName);

    public abstract void setEditable(boolean editable);

    public abstract void setPending(@Nullable Boolean pending);

    public abstract void setVisible(boolean visible);

    public abstract void setSelected(boolean selected);

    public abstract void setVisitPlan(@Nullable DoctorVisitPlanDTO visitPlan);
}
