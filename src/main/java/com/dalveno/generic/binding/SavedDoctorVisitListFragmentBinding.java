/*
 * Shows the number of saved doctor visits in a count text. setDoctorVisit stores the view model,
 * and executeBindings observes the model's saved-visits LiveData and writes the list size, so
 * every LiveData update triggers another pass. The list view is passed to the base class and is
 * not otherwise touched here.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class SavedDoctorVisitListFragmentBinding extends SavedDoctorVisitListFragmentBindingBase {

    private static final ViewDataBinding.IncludedLayouts includeInfo;

    private static final android.util.SparseIntArray viewIds;

    /**
     * Bit 0x1 is the saved-visits LiveData, 0x2 is setDoctorVisit and 0x4 is invalidateAll.
     */
    private long dirtyFlags;

    private final android.widget.LinearLayout rootLayout;

    private final android.widget.TextView countText;

    static {
        includeInfo = null;
        // The list view has an id but no binding expression, so it is mapped to index 2 by id,
        // after the root at 0 and the count text at 1.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.dalveno.seliconPlus.rangs.R.id.recycler_view, 2);
    }

    public SavedDoctorVisitListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent,
        View root) {
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                3,
                includeInfo,
                viewIds
            )
        );
    }

    private SavedDoctorVisitListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // One local observable slot, used for the saved-visits LiveData.
        super(
            bindingComponent,
            root,
            1,
            (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (android.widget.TextView) bindings[1];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeDoctorVisits(
        androidx.lifecycle.LiveData<java.util.List<com.dalveno.generic.database.entity.DetailedRecord>> DoctorVisits,
        int fieldId) {
        // Only a change of the LiveData value itself, field id 0, marks bit 0x1; any other id
        // returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onChangeDoctorVisits(
                (androidx.lifecycle.LiveData<java.util.List<com.dalveno.generic.database.entity.DetailedRecord>>) object,
                fieldId
            );
        default:
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setDoctorVisit((com.dalveno.generic.ui.doctorVisit.SavedDoctorVisitViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorVisit(
        com.dalveno.generic.ui.doctorVisit.SavedDoctorVisitViewModel DoctorVisit) {
        this.doctorVisit = DoctorVisit;
        synchronized (this) {
            // Bit 0x2 makes the next pass reread the LiveData from the new model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means an update arriving mid-pass sets
            // fresh bits for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int doctorVisitSavedVisitsSize = 0;
        androidx.lifecycle.LiveData<java.util.List<com.dalveno.generic.database.entity.DetailedRecord>> doctorVisitSavedVisits =
            null;
        com.dalveno.generic.ui.doctorVisit.SavedDoctorVisitViewModel
            doctorVisit = this.doctorVisit;
        java.util.List<com.dalveno.generic.database.entity.DetailedRecord> getDoctorVisitSavedVisits = null;
        // Mask 0x7 joins the LiveData bit, the setter bit and the invalidate bit, so any one of
        // them refreshes the count.
        if ((dirtyFlags & 0x7L) != 0) {
            if (doctorVisit != null) {
                doctorVisitSavedVisits = doctorVisit.getSavedVisits();
            }
            // Registers slot 0 on the current LiveData, or drops the old registration when the
            // model or the LiveData is null.
            updateLiveDataRegistration(0, doctorVisitSavedVisits);
            if (doctorVisitSavedVisits != null) {
                getDoctorVisitSavedVisits = doctorVisitSavedVisits.getValue();
            }
            // A null model, LiveData or list leaves the size at 0; a list of three records gives
            // setCountText(countText, 3).
            if (getDoctorVisitSavedVisits != null) {
                doctorVisitSavedVisitsSize = getDoctorVisitSavedVisits.size();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setCountText(this.countText, doctorVisitSavedVisitsSize);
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
            // Sets, rather than ORs, 0x4, which the 0x7 mask always matches.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
