/*
 * Binds a DoctorCreateViewModel to a search screen with an included dialog header, a search view,
 * a fragment container and a loading icon. Setting the view model, or a change in its
 * createEnabled LiveData, marks dirty bits. executeBindings then re-registers that LiveData, shows
 * or hides loadingIcon by its current value, and runs the header's bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.doctor.DoctorCreateViewModel;
import com.dalveno.seliconPlus.rangs.R;

public class SearchFragmentBinding extends DoctorSearchBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // The root, slot 0, includes dialog_top_layout into slot 2, while search_view and
        // fragment_container are found by id into slots 3 and 4.
        INCLUDES.setIncludes(0, new String[]{"dialog_top_layout"}, new int[]{2}, new int[]{R.layout.dialog_top_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.search_view, 3);
        VIEWS_WITH_IDS.put(R.id.fragment_container, 4);
    }

    private final LinearLayout container;
    // variables
    private long dirtyFlags = -1L;

    public SearchFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private SearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: id 0 is the observed LiveData and id 1 is the included dialogHeader
        // binding, matching the switch in onFieldChange.
        super(bindingComponent, root, 2
                , (TwoButtonBindingBase) bindings[2]
                , (FrameLayout) bindings[4]
                , (ImageView) bindings[1]
                , (SearchView) bindings[3]
        );
        // Registers dialogHeader as a child binding, so its rebind requests go through this binding.
        this.setContainedBinding(this.dialogHeader);
        this.loadingIcon.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeDialogTop(TwoButtonBindingBase dialogHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 is not in mask 0xd. A dialogHeader change only causes
                // executeBindingsOn(dialogHeader) to run here.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> loading, int fieldId) {
        // Only fieldId 0 marks bit 0x1, which lies in mask 0xd, so a new createEnabled value
        // reruns the visibility update.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is registered only in executeBindings, with the LiveData returned
                // by getCreateEnabled.
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeDialogTop((TwoButtonBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so any LiveData inside the header is observed on the same lifecycle.
        this.dialogHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the view model's id here; any other id returns false.
        if (67 == variableId) {
            setDoctorViewModel((DoctorCreateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorViewModel(DoctorCreateViewModel doctorViewModel) {
        this.doctor = doctorViewModel;
        synchronized (this) {
            // Bit 0x4 lies in mask 0xd, so the next pass re-reads getCreateEnabled from the new
            // view model.
            dirtyFlags |= 0x4L;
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
        DoctorCreateViewModel doctor = this.doctor;
        Boolean loading = null;
        // Mask 0xd joins the LiveData bit 0x1, the view-model bit 0x4 and the full-refresh bit
        // 0x8. Example: after setDoctorViewModel the snapshot is 0x4, 0x4 & 0xd is 0x4, so the
        // LiveData is re-registered and the icon is updated.
        boolean dirty1 = (dirtyFlags & 0xdL) != 0;
        if (dirty1) {
            LiveData<Boolean> createEnabled = doctor != null ? doctor.getCreateEnabled() : null;
            // Moves the observer of local field 0 to the current LiveData and releases the
            // previous one; a null view model or LiveData leaves it with none.
            updateLiveDataRegistration(0, createEnabled);
            // getValue is null until the LiveData holds a value, and that null is passed to
            // setVisibleIf.
            loading = createEnabled != null ? createEnabled.getValue() : null;
        }

        if (dirty1) {
            ViewBindingAdapters.setVisibleIf(this.loadingIcon, loading);
        }
        // Runs outside the dirty check, so the header gets its turn on every pass of this binding.
        ViewDataBinding.executeBindingsOn(this.dialogHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (dialogHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 over any other bits, invalidates the header too, and requests a single
            // rebind.
            dirtyFlags = 0x8L;
        }
        dialogHeader.invalidateAll();
        requestRebind();
    }

}
