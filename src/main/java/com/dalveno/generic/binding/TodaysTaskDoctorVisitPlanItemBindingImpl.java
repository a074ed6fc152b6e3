/*
 * Binds a doctor visit plan row: a create button, doctor code and name texts, and three prefixed
 * texts whose visibility and content come from separate variables. Each of the eight setters ORs
 * its own bit (date 0x1, remarks 0x2, flagged 0x4, doctorName 0x8, missed 0x10, visited 0x20,
 * planned 0x40, visitPlan 0x80) and requests a rebind, while invalidateAll sets 0x100.
 * executeBindings snapshots and clears the bits under the lock and updates only the views tied to
 * set bits.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class TodaysTaskDoctorVisitPlanItemBindingImpl extends TodaysTaskDoctorVisitPlanItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // ll_doctor_info is found by id into slot 7, the last of eight slots, and is handed to the
        // base class with no setTag call.
        VIEWS_WITH_IDS.put(R.id.ll_doctor_info, 7);
    }

    private final LinearLayout container;
    // variables
    private long dirtyFlags = -1L;

    public TodaysTaskDoctorVisitPlanItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private TodaysTaskDoctorVisitPlanItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
        );
        this.createButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.brandText.setTag(null);
        this.doctorCodeText.setTag(null);
        this.giftText.setTag(null);
        this.doctorNameText.setTag(null);
        this.sampleText.setTag(null);
        setRootTag(root);
        // Replaces the starting -1 with 0x100, which lies in every mask, so the first pass writes
        // all views.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 40, 43, 48 and 51 are unboxed into boolean setters, so a null Boolean for them
        // throws NullPointerException; unknown ids return false.
        if (3 == variableId) {
            setDate((String) variable);
        } else if (18 == variableId) {
            setDoctorName((String) variable);
        } else if (31 == variableId) {
            setRemarks((String) variable);
        } else if (40 == variableId) {
            setPlanned((Boolean) variable);
        } else if (43 == variableId) {
            setVisited((Boolean) variable);
        } else if (48 == variableId) {
            setMissed((Boolean) variable);
        } else if (51 == variableId) {
            setFlagged((Boolean) variable);
        } else if (67 == variableId) {
            setVisitPlan((DoctorVisitPlanDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
        synchronized (this) {
            // Date bit 0x1; the locked OR pairs with the snapshot-and-clear in executeBindings, so
            // a set made during a pass is not lost.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
        synchronized (this) {
            // doctorName uses 0x8, which drives the text of giftText, not the doctorNameText view;
            // that view follows visitPlan.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setRemarks(String remarks) {
        this.remarks = remarks;
        synchronized (this) {
            // remarks uses 0x2 and feeds the text of sampleText.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setPlanned(boolean planned) {
        this.planned = planned;
        synchronized (this) {
            // planned uses 0x40 and controls the visibility of brandText.
            dirtyFlags |= 64;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setVisited(boolean visited) {
        this.visited = visited;
        synchronized (this) {
            // visited uses 0x20 and controls the visibility of createButton.
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setMissed(boolean missed) {
        this.missed = missed;
        synchronized (this) {
            // missed uses 0x10 and controls the visibility of giftText.
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
        synchronized (this) {
            // flagged uses 0x4 and controls the visibility of sampleText.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setVisitPlan(DoctorVisitPlanDTO visitPlan) {
        this.visitPlan = visitPlan;
        synchronized (this) {
            // visitPlan uses 0x80 and feeds both doctorCodeText and doctorNameText.
            dirtyFlags |= 128;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String date = this.date;
        String remarks = this.remarks;
        boolean flagged = this.flagged;
        String doctorName = this.doctorName;
        boolean missed = this.missed;
        boolean visited = this.visited;
        boolean planned = this.planned;
        DoctorVisitPlanDTO visitPlan = this.visitPlan;

        String name = null;
        // Each mask is one variable's bit ORed with 0x100. For example, after only setVisited,
        // dirtyFlags is 0x20, so dirty6 is the only true flag and only createButton is touched.
        boolean dirty1 = (dirtyFlags & 0x101L) != 0;
        boolean dirty2 = (dirtyFlags & 0x102L) != 0;
        boolean dirty3 = (dirtyFlags & 0x104L) != 0;
        boolean dirty4 = (dirtyFlags & 0x108L) != 0;
        boolean dirty5 = (dirtyFlags & 0x110L) != 0;
        boolean dirty6 = (dirtyFlags & 0x120L) != 0;
        boolean dirty7 = (dirtyFlags & 0x140L) != 0;
        boolean dirty8 = (dirtyFlags & 0x180L) != 0;
        String code = null;
        // A null plan, or a plan without a doctor, leaves code and name null, and both texts then
        // receive null. Example: setVisitPlan with a doctor-less plan gives 0x80, dirty8 is true,
        // and both views get null through setRawText.
        if (dirty8) {
            DoctorDTO doctor = visitPlan != null ? visitPlan.getDoctor() : null;
            if (doctor != null) {
                code = doctor.getCode();
                name = doctor.getName();
            }
        }
        if (dirty6) {
            // Visibility and text for one view are written under separate flags, so changing only
            // planned touches brandText's visibility but not its text.
            ViewBindingAdapters.setVisibleIf(this.createButton, visited);
        }
        if (dirty7) {
            ViewBindingAdapters.setVisibleIf(this.brandText, planned);
        }
        if (dirty1) {
            // date is shown on brandText after the product_brand_tv prefix.
            ViewBindingAdapters.setPrefixedText(this.brandText, this.brandText.getResources().getString(R.string.product_brand_tv), date);
        }
        if (dirty8) {
            ViewBindingAdapters.setRawText(this.doctorCodeText, code);
            ViewBindingAdapters.setRawText(this.doctorNameText, name);
        }
        if (dirty5) {
            ViewBindingAdapters.setVisibleIf(this.giftText, missed);
        }
        if (dirty4) {
            // The prefix string is fetched from the view's resources on each pass where dirty4 is
            // set.
            ViewBindingAdapters.setPrefixedText(this.giftText, this.giftText.getResources().getString(R.string.gift_tv), doctorName);
        }
        if (dirty3) {
            ViewBindingAdapters.setVisibleIf(this.sampleText, flagged);
        }
        if (dirty2) {
            ViewBindingAdapters.setPrefixedText(this.sampleText, this.sampleText.getResources().getString(R.string.sample_tv), remarks);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; since 0x100 is in every mask, any bits it drops are still
            // covered.
            dirtyFlags = 256;
        }
        requestRebind();
    }

}
