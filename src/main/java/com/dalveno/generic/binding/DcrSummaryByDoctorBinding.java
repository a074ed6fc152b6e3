/*
 * Fills a two-text-view row from one DcrSummaryByDoctorDTO: the visit count and the doctor's name.
 * setSummary, called directly or through setVariable with id 67, stores the DTO, sets bit 0x1 and
 * requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings recomputes both texts
 * whenever either bit is set. The DTO is not observed, so changes made inside it reach the views
 * only after setSummary or invalidateAll is called again.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class DcrSummaryByDoctorBinding extends DcrSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout summaryContainer;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 2 before
     * any pass runs.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    public DcrSummaryByDoctorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings-array size: index 0 is the root layout and 1 and 2 are the text views;
        // viewsWithIds is null, so no entries are matched by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private DcrSummaryByDoctorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((TextView) (bindings[2])), ((TextView) (bindings[1])));
        this.summaryContainer = ((LinearLayout) (bindings[0]));
        this.summaryContainer.setTag(null);
        this.nameText.setTag(null);
        this.codeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the only variable id accepted; any other id leaves the binding untouched and
        // returns false.
        if (67 == variableId) {
            setSummary((DcrSummaryByDoctorDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummary(@Nullable DcrSummaryByDoctorDTO Summary) {
        this.summary = Summary;
        synchronized (this) {
            // ORs in bit 0x1 so a pending invalidate bit 0x2 is kept if the rebind has not run
            // yet.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a setSummary arriving during the
            // pass marks new bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DcrSummaryByDoctorDTO summary = this.summary;
        // summary.getDoctor().getName()
        String doctorName = null;
        DoctorDTO doctor = null;
        // summary.getVisitCount()
        Integer visitCount = null;

        // Mask 3 covers 0x1 from setSummary and 0x2 from invalidateAll. Right after construction
        // the flags are 2, so the first pass runs this block even with no summary set.
        if ((dirtyFlags & 3) != 0) {

            // A null summary, or a summary with a null doctor, leaves the values null, and those
            // nulls are still written below, clearing what the views showed.
            if (summary != null) {
                visitCount = summary.getVisitCount();
                doctor = summary.getDoctor();
            }


            if (doctor != null) {
                doctorName = doctor.getName();
            }
        }

        if ((dirtyFlags & 3) != 0) {
            // The Integer count, possibly null, goes to nameText through setCountText and the
            // doctor's name goes to codeText.
            ViewBindingAdapters.setCountText(this.nameText, visitCount);
            TextViewBindingAdapter.setText(this.codeText, doctorName);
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
            // Assigns 2 rather than ORing, which is enough because executeBindings treats 0x2 the
            // same as a new summary.
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
