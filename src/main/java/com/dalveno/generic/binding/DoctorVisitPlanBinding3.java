/*
 * Abstract binding for a doctor visit plan row with an icon, a container and five text views. Its
 * inputs are either a whole DoctorVisitPlanDTO or separate date, name and remarks strings plus
 * four boolean status values.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

public abstract class DoctorVisitPlanBinding3 extends ViewDataBinding {
    public final ImageView iconView;
    public final LinearLayout container;
    public final TextView dateText;
    public final TextView doctorNameText;
    public final TextView remarksText;
    public final TextView statusText;
    public final TextView timeText;
    /**
     * The DTO and the raw values below are independent inputs, each with its own abstract setter.
     * Which of them a layout's views read from is up to the concrete subclass.
     */
    protected DoctorVisitPlanDTO visitPlan;
    // Raw values
    protected boolean planned;
    protected boolean visited;
    protected boolean missed;
    protected boolean flagged;
    protected String date;
    protected String doctorName;
    protected String remarks;

    protected DoctorVisitPlanBinding3(Object component, View root, int localFieldCount, ImageView iconView, LinearLayout container, TextView dateText, TextView doctorNameText, TextView remarksText, TextView statusText, TextView timeText) {
        super(component, root, localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.dateText = dateText;
        this.doctorNameText = doctorNameText;
        this.remarksText = remarksText;
        this.statusText = statusText;
        this.timeText = timeText;
    }
    /**
     * Every setter is abstract, so storing the value in its field and requesting a rebind is left
     * to the subclass. Until then, the booleans hold false and the strings hold null.
     */
    public abstract void setDate(String Value);
    public abstract void setDoctorName(String Value);
    public abstract void setRemarks(String Value);
    public abstract void setPlanned(boolean Value);
    public abstract void setVisited(boolean Value);
    public abstract void setMissed(boolean Value);
    public abstract void setFlagged(boolean Value);
    public abstract void setVisitPlan(DoctorVisitPlanDTO Value);
}
