/*
 * Builds the chemist filter screen: a scroll view whose inner layout holds three included filter
 * layouts, plus two fragment containers, and keeps the included bindings in step with this one.
 * The constructor maps the inflated views, attaches the included bindings, then calls
 * invalidateAll(), which sets 0x10 and schedules a pass. executeBindings() takes and clears the
 * dirty bits under the lock, writes the spinner prompt only on a full rebind, and then runs each
 * included binding's pending work. The change callbacks, invalidateAll() and hasPendingBindings()
 * share mDirtyFlags and touch it only inside synchronized (this).
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.chemist.ChemistListFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

public class ChemistFilterBinding extends ChemistBinding {
    /**
     * Describes which layouts are included inside view index 1 and which view slots they take, so
     * mapBindings() can build their bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: 0 is the root scroll view, 1 the content layout, 2–4 the included layouts
        // and 5–6 the fragment containers found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
                1,
                new String[]{"filter_top_layout", "filter_status_layout", "filter_spinner_layout"},
                new int[]{2,3,4},
                new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_spinner_layout});
        // Views with no binding expressions, located by resource id; their slot numbers must match
        // the casts of objects[5] and objects[6] in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 5);
        sViewsWithIds.put(R.id.segment_sub_segment_fragment_container, 6);
    }

    /**
     * Starts with every bit set until invalidateAll() in the constructor replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    private final NestedScrollView scrollView;
    private final LinearLayout contentLayout;

    public ChemistFilterBinding(androidx.databinding.DataBindingComponent component, View view) {
        // mapBindings() returns an array of 7 objects found in the view tree, and the private
        // constructor casts each slot, so the slot numbers here, in the static block and in the
        // casts must agree.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private ChemistFilterBinding(
            androidx.databinding.DataBindingComponent component,
            View view,
            Object[] objects
    ) {
        // The 3 is the count of local observable field ids, matching cases 0–2 in onFieldChange().
        super(
                component,
                view,
                3,
                (FilterSpinnerLayoutBindingBase) objects[4],
                (ApprovalStatusBindingBase) objects[3],
                (FilterTopBinding) objects[2],
                (FragmentContainerView) objects[5],
                (FragmentContainerView) objects[6]
        );
        // Each included binding is made a contained binding of this one, so its rebind requests go
        // through this binding.
        setContainedBinding(filterTopBinding);
        setContainedBinding(filterStatusBinding);
        setContainedBinding(filterDateBinding);
        scrollView = (NestedScrollView) objects[0];
        // Clears the tag that mapBindings() used to locate the view.
        this.scrollView.setTag(null);
        contentLayout = (LinearLayout) objects[1];
        this.contentLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(view);
        // Runs after the super call has set the included-binding fields, since invalidateAll()
        // calls invalidateAll() on each of them; it replaces the -1 start value with 0x10 and
        // schedules the first pass.
        invalidateAll();
    }

    // START -------------------------------- Ids are managed by binding library --------------------------------

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        // Passes the owner on to every included binding so the LiveData they observe follows the
        // same lifecycle.
        super.setLifecycleOwner(owner);
        filterDateBinding.setLifecycleOwner(owner);
        filterStatusBinding.setLifecycleOwner(owner);
        filterTopBinding.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0–2 set bits 0x1, 0x2 and 0x4. executeBindings() never reads those bits, so they only
        // keep hasPendingBindings() reporting pending work until the next pass clears them.
        switch (localFieldId) {
            case 0:
                return onChangeFilterSpinnerLayout((FilterTopBinding) object, fieldId);
            case 1:
                return onChangeFilterStatusLayout((ApprovalStatusBindingBase) object, fieldId);
            case 2:
                return onChangeFilterTopLayout((FilterSpinnerLayoutBindingBase) object, fieldId);
        }
        return false;
    }

    // END -------------------------------- Ids are managed by binding library --------------------------------

    // START -------------------------------- onChange() methods --------------------------------

    private boolean onChangeFilterSpinnerLayout(FilterTopBinding filterSpinnerLayout, int fieldId) {
        // Field id 0 is the whole-object change; any other field id returns false and schedules no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterStatusLayout(ApprovalStatusBindingBase filterStatusLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterTopLayout(FilterSpinnerLayoutBindingBase filterTopLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    // END -------------------------------- onChange() methods --------------------------------

    // START -------------------------------- Property specific setters --------------------------------

    @Override
    public void setChemistHandler(ChemistListFilterViewModel chemistHandler) {
    }

    // END -------------------------------- Property specific setters --------------------------------

    @Override
    protected void executeBindings() {
        long flags;
        // Reading and clearing the bits under the lock means a change that arrives during this
        // pass sets new bits and is picked up by the next pass instead of being lost.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // 0x10 is set only by invalidateAll(), so the spinner title is written once per full rebind.
        if ((flags & 0x10L) != 0L) {
            String prompt = getRoot().getResources().getString(R.string.chemist_type);
            filterTopBinding.setText(prompt);
        }
        // The included bindings are executed here, so they update in the same pass as this
        // binding.
        ViewDataBinding.executeBindingsOn(filterDateBinding);
        ViewDataBinding.executeBindingsOn(filterStatusBinding);
        ViewDataBinding.executeBindingsOn(filterTopBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked first under the lock; then each included binding is asked in turn,
        // and the first true answer ends the check.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (filterDateBinding.hasPendingBindings()) {
            return true;
        }
        if (filterStatusBinding.hasPendingBindings()) {
            return true;
        }
        if (filterTopBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so bits set by earlier change callbacks are dropped
            // because a full pass refreshes everything anyway. Example: with 0x1 and 0x2 pending,
            // after this call the value is 0x10.
            mDirtyFlags = 0x10L;
        }
        filterDateBinding.invalidateAll();
        filterStatusBinding.invalidateAll();
        filterTopBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false.
        return false;
    }
}
