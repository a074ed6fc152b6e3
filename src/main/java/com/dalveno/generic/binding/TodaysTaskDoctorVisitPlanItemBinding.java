/*
 * Declares the abstract binding for one doctor visit plan row. It stores seven view references
 * handed in by a subclass and eight bindable values, each written through an abstract setter. In
 * the row implementation, each setter marks its own dirty bit and the bind pass rewrites only the
 * views that depend on that value.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

/**
 * Base binding for a doctor visit plan row. Alongside the DTO it takes the planned, visited,
 * missed and flagged states and the date, doctor name and remarks strings separately, each through
 * its own setter.
 */
public abstract class TodaysTaskDoctorVisitPlanItemBinding extends ViewDataBinding {
    /**
     * Visible only while visited is true.
     */
    public final ImageView createButton;
    public final LinearLayout doctorButton;
    /**
     * Shows date after a prefix string, and is visible only while planned is true.
     */
    public final TextView brandText;
    public final TextView doctorNameText;
    public final TextView doctorCodeText;
    /**
     * Shows doctorName after a prefix string, and is visible only while missed is true.
     */
    public final TextView giftText;
    /**
     * Shows remarks after a prefix string, and is visible only while flagged is true.
     */
    public final TextView sampleText;
    protected DoctorVisitPlanDTO visitPlan;
    // Raw values
    protected boolean planned;
    protected boolean visited;
    protected boolean missed;
    protected boolean flagged;
    protected String date;
    protected String doctorName;
    protected String remarks;

    /**
     * Views are stored by position, not by parameter name: dateText becomes brandText, remarksText
     * becomes doctorCodeText, statusText becomes giftText and timeText becomes sampleText.
     */
    protected TodaysTaskDoctorVisitPlanItemBinding(Object component, View root, int localFieldCount, ImageView iconView, LinearLayout container, TextView dateText, TextView doctorNameText, TextView remarksText, TextView statusText, TextView timeText) {
        super(component, root, localFieldCount);
        this.createButton = iconView;
        this.doctorButton = container;
        this.brandText = dateText;
        this.doctorNameText = doctorNameText;
        this.doctorCodeText = remarksText;
        this.giftText = statusText;
        this.sampleText = timeText;
    }
    public abstract void setDate(String Value);
    public abstract void setDoctorName(String Value);
    public abstract void setRemarks(String Value);
    public abstract void setPlanned(boolean Value);
    public abstract void setVisited(boolean Value);
    public abstract void setMissed(boolean Value);
    public abstract void setFlagged(boolean Value);
    public abstract void setVisitPlan(DoctorVisitPlanDTO Value);
}
