/*
 * Binds one visit-plan row from eight variables that can each be set on its own. Every setter owns
 * one dirty bit from 0x1 to 0x80, and 0x100 is the full-refresh bit. executeBindings copies the
 * mask and all fields to locals, then writes a view only when the bit of its variable or 0x100 is
 * set, so changing one variable redraws only the views that use it. The visit plan supplies the
 * schedule date and a nested doctor's code and name; the other variables drive labelled texts and
 * visibility.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class DoctorVisitPlanItemBinding extends DoctorVisitPlanItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The card view sits in slot 7, reached only by id.
        sViewsWithIds.put(R.id.cardView, 7);
    }

    // views
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public DoctorVisitPlanItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the root row, 1 to 6 are bound text views and 7 is the card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DoctorVisitPlanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so onFieldChange always returns false and only the
        // setters mark the row dirty.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateTv.setTag(null);
        this.remarksTv.setTag(null);
        this.doctorTv.setTag(null);
        this.statusTv.setTag(null);
        this.timeTv.setTag(null);
        this.planDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is included in every mask below, so a full refresh rewrites every view.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each recognised id goes to its setter; any other id returns false.
        if (3 == variableId) {
            setDateText((String) variable);
        } else if (18 == variableId) {
            setRemarks((String) variable);
        } else if (31 == variableId) {
            setDoctorName((String) variable);
        } else if (40 == variableId) {
            setEditable((Boolean) variable);
        } else if (44 == variableId) {
            setPending((Boolean) variable);
        } else if (48 == variableId) {
            setVisible((Boolean) variable);
        } else if (51 == variableId) {
            setSelected((Boolean) variable);
        } else if (67 == variableId) {
            setVisitPlan((DoctorVisitPlanDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDateText(String dateText) {
        this.dateText = dateText;
        synchronized (this) {
            // 0x1 reaches only the dateTv text (mask 0x101).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setRemarks(String remarks) {
        this.remarks = remarks;
        synchronized (this) {
            // 0x10 reaches only the statusTv text (mask 0x110).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
        synchronized (this) {
            // 0x2 reaches only the planDate text (mask 0x102).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
        synchronized (this) {
            // 0x40 reaches only dateTv visibility (mask 0x140).
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setPending(Boolean pending) {
        this.pending = pending;
        synchronized (this) {
            // 0x8 reaches only doctorTv visibility (mask 0x108); the nullable value is passed
            // straight to setVisibleIf.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized (this) {
            // 0x20 reaches only statusTv visibility (mask 0x120).
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            // 0x4 reaches only planDate visibility (mask 0x104).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setVisitPlan(DoctorVisitPlanDTO visitPlan) {
        this.visitPlan = visitPlan;
        synchronized (this) {
            // 0x80 refreshes the three views fed by the plan and its doctor (mask 0x180).
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means a setter that runs during this pass
        // triggers a new pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dateText = this.dateText;
        String doctorName = this.doctorName;
        boolean selected = this.selected;
        Boolean pending = this.pending;
        String remarks = this.remarks;
        boolean visible = this.visible;
        boolean editable = this.editable;
        DoctorVisitPlanDTO visitPlan = this.visitPlan;

        String visitPlanScheduleDate = null;
        DoctorDTO visitPlanDoctor = null;
        // A null plan leaves both the schedule date and the doctor null.
        if ((dirtyFlags & 0x180L) != 0) {
            if (visitPlan != null) {
                visitPlanScheduleDate = visitPlan.getScheduleDate();
                visitPlanDoctor = visitPlan.getDoctor();
            }
        }
        String doctorName1 = null;
        String doctorCode = null;
        // A null doctor leaves the code and name null, and those nulls are passed to setRawText.
        if ((dirtyFlags & 0x180L) != 0) {
            if (visitPlanDoctor != null) {
                doctorCode = visitPlanDoctor.getCode();
                doctorName1 = visitPlanDoctor.getName();
            }
        }

        // Example: setEditable alone leaves the mask at 0x40, and 0x40 & 0x140 is nonzero, so only
        // dateTv visibility changes while its text stays as it was.
        if ((dirtyFlags & 0x140L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.dateTv, editable);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            ViewBindingAdapters.setPrefixedText(this.dateTv, this.dateTv.getResources().getString(R.string.product_brand_tv), dateText);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // remarksTv shows the doctor code, doctorTv the schedule date formatted by
            // setDateFromString, and timeTv the doctor name.
            ViewBindingAdapters.setRawText(this.remarksTv, doctorCode);
            ViewBindingAdapters.setDateFromString(this.doctorTv, visitPlanScheduleDate);
            ViewBindingAdapters.setRawText(this.timeTv, doctorName1);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // The visibility of doctorTv and its text are guarded by separate bits, so either can
            // change without the other.
            ViewBindingAdapters.setVisibleIf(this.doctorTv, pending);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.statusTv, visible);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // statusTv shows the remarks variable after the gift label.
            ViewBindingAdapters.setPrefixedText(this.statusTv, this.statusTv.getResources().getString(R.string.gift_tv), remarks);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // planDate is shown or hidden by the selected flag, and its text comes from the
            // doctorName variable after the sample label.
            ViewBindingAdapters.setVisibleIf(this.planDate, selected);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            ViewBindingAdapters.setPrefixedText(this.planDate, this.planDate.getResources().getString(R.string.sample_tv), doctorName);
        }
    }
}
