/*
 * Binds a prescription list screen: the view model's LiveData list of prescriptions drives the
 * count in an included summary layout, while the RecyclerView is only handed to the base class.
 * Setting the view model or a new list value marks a dirty bit and requests a rebind.
 * executeBindings then re-reads the list and pushes its size into the include, which is executed
 * on every pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.ui.prescription.PrescriptionListViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class PrescriptionListBindingImpl extends PrescriptionListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: the summary layout is included in the root container (slot 0) and lands in
        // slot 1, and the RecyclerView is captured by its id into slot 2; no expression here
        // writes to it.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"list_summary_count_layout"},
                new int[]{1},
                new int[]{R.layout.list_summary_count_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    private final android.widget.LinearLayout container;
    /**
     * Bits: 0x1 prescriptions LiveData, 0x2 summary include, 0x4 view model replaced, 0x8 full
     * rebind.
     */
    private long mDirtyFlags = -1L;

    public PrescriptionListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PrescriptionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields, matching the two cases in onFieldChange: 0 for the
        // prescriptions LiveData, 1 for the include.
        super(bindingComponent, root, 2
                , (IntegerItemBinding) bindings[1]
                , (RecyclerView) bindings[2]
        );
        // Registers the include as contained before invalidateAll below invalidates it.
        setContainedBinding(summaryCount);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPrescriptions((LiveData<List<com.dalveno.generic.dto.PrescriptionDTO>>) object, fieldId);
            case 1:
                return onChangeSummaryCount((IntegerItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so LiveData inside the summary include observes on the same
        // lifecycle.
        summaryCount.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeViewModelPrescriptions(LiveData<List<PrescriptionDTO>> ViewModelPrescriptions, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // 0x1 lies in the 0xd mask, so a new list value recomputes the count.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSummaryCount(IntegerItemBinding SummaryCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // 0x2 is outside the 0xd mask, so a change inside the include only leads to
                    // executeBindingsOn at the end of the pass.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 67 stores the view model; any other id returns false.
        if (67 == variableId) {
            setViewModel((PrescriptionListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PrescriptionListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x4 lies in the 0xd mask, so a new view model re-registers its LiveData and
            // recomputes the count.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPrescriptionsGetValueSize = 0;
        androidx.lifecycle.LiveData<java.util.List<com.dalveno.generic.dto.PrescriptionDTO>> viewModelPrescriptions = null;
        com.dalveno.generic.ui.prescription.PrescriptionListViewModel viewModel = this.viewModel;
        java.util.List<com.dalveno.generic.dto.PrescriptionDTO> viewModelPrescriptionsGetValue = null;

        // 0xd is 0x8 | 0x4 | 0x1: full rebind, view model replaced, or list changed.
        if ((dirtyFlags & 0xdL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.prescriptions
                    viewModelPrescriptions = viewModel.getPrescriptions();
                }
            }
            // Runs even with a null LiveData, so replacing the view model drops the old observer
            // and watches the new list as field 0.
            updateLiveDataRegistration(0, viewModelPrescriptions);

            if (viewModelPrescriptions != null) {
                // read viewModel.prescriptions.value
                viewModelPrescriptionsGetValue = viewModelPrescriptions.getValue();
            }

            // read viewModel.prescriptions.value.size()
            if (viewModelPrescriptionsGetValue != null) {
                // The size stays 0 when the view model, its LiveData or the value is null.
                // Example: a list of 3 prescriptions sends 3 to the include; an empty or missing
                // list sends 0.
                viewModelPrescriptionsGetValueSize = viewModelPrescriptionsGetValue.size();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            summaryCount.setValue(viewModelPrescriptionsGetValueSize);
        }
        // The include is executed on every pass, even when no local bit was set.
        executeBindingsOn(summaryCount);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when the include has unflushed work of its own.
        if (summaryCount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in the 0xd mask, so the first pass sets a count even before a view model
            // arrives; the include is invalidated too.
            mDirtyFlags = 0x8L;
        }
        summaryCount.invalidateAll();
        requestRebind();
    }
}
