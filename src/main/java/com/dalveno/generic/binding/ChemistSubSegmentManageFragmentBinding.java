/*
 * Binds a chemist detail view model to a scroll layout that holds an included chemist layout, a
 * fragment container and a submit button. Setting the view model, or a change in its chemist
 * LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings then reads and clears
 * those bits, pushes the current chemist entity into the include, and toggles the container's
 * visibility from the view model's segment and sub-segment flags. The included binding is
 * invalidated, given the lifecycle owner and executed together with this one, and its pending work
 * counts as this binding's own.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.chemist.ChemistDetailViewModel;
import com.dalveno.seliconPlus.rangs.R;

public class ChemistSubSegmentManageFragmentBinding extends ChemistSubSegmentManageFragmentBindingBase {
    /**
     * Describes the include at slot 3 inside the LinearLayout at slot 1, and is built once in the
     * static block.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the submit button's view id to slot 4, so mapBindings finds it by id.
     */
    private static final SparseIntArray includedViews;
    private final LinearLayout mboundView1;
    /**
     * Bits: 1 chemist LiveData changed, 2 included layout changed, 4 view model set, 8 full
     * rebind. executeBindings also adds 16 or 32 to its local copy to record whether the segment
     * is hidden or visible.
     */
    private long mDirtyFlags;
    private final ScrollView mboundView0;

    public ChemistSubSegmentManageFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills an array of 5 slots, indexed the way the static tables and the private
        // constructor expect.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includedLayouts, includedViews));
    }

    static {
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts = layouts;
        layouts.setIncludes(1, new String[]{"chemist_layout"}, new int[]{3}, new int[]{R.layout.chemist_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        includedViews = sparseIntArray;
        sparseIntArray.put(R.id.btn_submit, 4);
    }

    private ChemistSubSegmentManageFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 is the chemist LiveData and slot 1 is
        // the included binding, as onFieldChange expects.
        super(bindingComponent, view, 2, (Button) bindings[4], (StatItemBinding) bindings[3], (FragmentContainerView) bindings[2]);
        // Every bit is set until invalidateAll runs, so nothing counts as clean before the first
        // full pass.
        this.mDirtyFlags = -1;
        // Registers the include as a child binding of this one.
        setContainedBinding(this.chemistLayout);
        ScrollView scrollView = (ScrollView) bindings[0];
        this.mboundView0 = scrollView;
        scrollView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        this.fragmentContainer.setTag(null);
        setRootTag(view);
        // Starts in the full-rebind state, so the first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts, so a caller that waits on this binding also
        // waits for the chemist layout.
        if (this.chemistLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. The value 8 alone makes both mask 12 and mask 13 nonzero,
            // so every branch in executeBindings runs.
            this.mDirtyFlags = 8;
        }
        this.chemistLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered by updateLiveDataRegistration in executeBindings, and
        // slot 1 is the included binding. Returning true asks for a rebind.
        if (localFieldId == 0) {
            return onChangeChemistData((LiveData<ChemistEntity>) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeChemistLayout((StatItemBinding) object, fieldId);
    }

    private boolean onChangeChemistData(LiveData<ChemistEntity> liveData, int fieldId) {
        // Only fieldId 0 marks the chemist as dirty; any other field id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChemistLayout(StatItemBinding statItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 is outside masks 12 and 13, so it drives no view here; only the include's
                // own executeBindings acts on its change.
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the include's own LiveData bindings follow the same lifecycle.
        this.chemistLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the view-model variable id, the same id that setChemistViewModel announces. Any
        // other id returns false to show it was not used.
        if (67 == variableId) {
            setChemistViewModel((ChemistDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChemistViewModel(ChemistDetailViewModel chemistDetailViewModel) {
        // A null view model is accepted. executeBindings then treats the segment as hidden and the
        // chemist as null.
        this.viewModel = chemistDetailViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean segmentVisible;
        LiveData<ChemistEntity> liveData;
        synchronized (this) {
            // Reading and clearing under the lock means changes made during binding set fresh bits
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChemistDetailViewModel chemistDetailViewModel = this.viewModel;
        ChemistEntity chemistEntity = null;
        boolean subSegmentVisible = false;
        boolean containerVisible = false;
        // Mask 13 is bits 1, 4 and 8. The chemist is re-read when the LiveData fired, the view
        // model changed or a full rebind is pending.
        if ((dirtyFlags & 13) != 0) {
            // Mask 12 is bits 4 and 8. With only bit 1 set, segmentVisible stays false, and every
            // later use of it also needs mask 12.
            if ((dirtyFlags & 12) != 0) {
                if (chemistDetailViewModel != null) {
                    segmentVisible = chemistDetailViewModel.isSegmentVisible();
                } else {
                    segmentVisible = false;
                }
                // Records the branch: 32 when the segment is visible, 16 otherwise. Only bit 32 is
                // tested below.
                if ((dirtyFlags & 12) != 0) {
                    if (segmentVisible) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
            } else {
                segmentVisible = false;
            }
            if (chemistDetailViewModel != null) {
                liveData = chemistDetailViewModel.getChemist();
            } else {
                liveData = null;
            }
            // Moves slot 0 onto the current view model's LiveData, so its later updates reach
            // onChangeChemistData.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                chemistEntity = liveData.getValue();
            }
        } else {
            segmentVisible = false;
        }
        // Example: with the view model set and the segment visible, the flags are 4|32 and the
        // sub-segment flag is read. With the segment hidden only 16 is added, and
        // subSegmentVisible stays false.
        if ((dirtyFlags & 32) != 0 && chemistDetailViewModel != null) {
            subSegmentVisible = chemistDetailViewModel.isSubSegmentVisible();
        }
        // The container is shown only when both the segment and the sub-segment are visible
        if ((dirtyFlags & 12) != 0 && segmentVisible) {
            containerVisible = subSegmentVisible;
        }
        if ((dirtyFlags & 13) != 0) {
            // A null chemist is passed through when there is no view model or the LiveData has no
            // value yet.
            this.chemistLayout.setChemist(chemistEntity);
        }
        if ((dirtyFlags & 12) != 0) {
            ViewBindingAdapters.setVisibleIf(this.fragmentContainer, containerVisible);
        }
        // Runs the include's bindings in the same pass, after setChemist has queued its change.
        ViewDataBinding.executeBindingsOn(this.chemistLayout);
    }
}
