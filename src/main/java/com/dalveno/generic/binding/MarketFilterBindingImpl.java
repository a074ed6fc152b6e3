/*
 * Builds and drives the view tree of a filter screen: a scroll view whose inner linear layout
 * holds four included sub-layouts (one top layout, one status layout and two spinner layouts),
 * plus a fragment container. Each included binding is registered as a child, so invalidation,
 * pending-binding checks, lifecycle owner changes and execution are all passed on to the four
 * children. The screen's own state is only the dirtyFlags bit set. The only value it binds itself
 * is a pair of label strings, which it pushes into the two spinner children after a full
 * invalidation.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.rangs.R;

public class MarketFilterBindingImpl extends MarketFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven views are mapped in all; view slot 1, the linear layout, hosts the four includes,
        // which land in binding slots 2 to 5. The spinner layout appears twice, so each include
        // gets its own binding object.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
                new String[]{"filter_top_layout", "filter_status_layout", "filter_spinner_layout",
                        "filter_spinner_layout"}, new int[]{2, 3, 4, 5}, new int[]{
                R.layout.filter_top_layout, R.layout.filter_status_layout,
                R.layout.filter_spinner_layout, R.layout.filter_spinner_layout});
        // The fragment container carries no binding expressions, so it is found by its id and
        // placed in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 6);
    }

    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final LinearLayout linearLayout;
    /**
     * Starting at -1 sets every bit, but the constructor's invalidateAll then replaces it with
     * exactly 0x20. Bits 0x1 to 0x8 record changes in observable slots 0 to 3, and 0x20 marks a
     * full invalidation.
     */
    private long dirtyFlags = -1;

    public MarketFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 7-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MarketFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The 4 is the number of observable slots, matching cases 0 to 3 in onFieldChange. The
        // array indices cast here must agree with sIncludes and sViewsWithIds, or inflation fails
        // with a ClassCastException.
        super(bindingComponent, root, 4, (ApprovalStatusBindingBase) bindings[3], (FilterTopBinding) bindings[2],
                (FragmentContainerView) bindings[6], (FilterSpinnerLayoutBindingBase) bindings[5],
                (FilterSpinnerLayoutBindingBase) bindings[4]);
        // Registering the included bindings as contained ties them to this binding, so that they
        // are rebound and tracked together with it.
        setContainedBinding(this.filterTop);
        setContainedBinding(this.filterSpinner);
        this.scrollView = (NestedScrollView) bindings[0];
        // Clears the tag that view mapping relied on, so the view's tag is free for other uses.
        this.scrollView.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        setContainedBinding(this.filterFirst);
        setContainedBinding(this.filterSecond);
        setRootTag(root);
        // Runs last so that the first pass sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment rather than an OR, because 0x20 alone forces the full
            // pass and any older bits add nothing. The children are invalidated right after so
            // that they rebind too.
            dirtyFlags = 0x20L;
        }
        this.filterSpinner.invalidateAll();
        this.filterTop.invalidateAll();
        this.filterSecond.invalidateAll();
        this.filterFirst.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock first, then each child in turn; the first pending
        // one ends the check.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (filterSpinner.hasPendingBindings()) {
            return true;
        }
        if (filterTop.hasPendingBindings()) {
            return true;
        }
        if (filterSecond.hasPendingBindings()) {
            return true;
        }
        if (filterFirst.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 map to bits 0x1, 0x2, 0x4 and 0x8. Only fieldId 0 (a change of the whole
        // observed object) marks the binding dirty and returns true; any other field id is
        // ignored.
        switch (localFieldId) {
            case 0:
                return onChangeFilterTopA((FilterSpinnerLayoutBindingBase) object, fieldId);
            case 1:
                return onChangeFilterTopB((FilterSpinnerLayoutBindingBase) object, fieldId);
            case 2:
                return onChangeFilterStatus((DoneCancelBinding) object, fieldId);
            case 3:
                return onChangeFilterSpinnerA((ApprovalStatusBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFilterTopA(FilterSpinnerLayoutBindingBase FilterTopA, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterTopB(FilterSpinnerLayoutBindingBase FilterTopB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterStatus(DoneCancelBinding FilterStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterSpinnerA(ApprovalStatusBindingBase FilterSpinnerA, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that observers inside each included layout follow the same
        // lifecycle as this one.
        this.filterSpinner.setLifecycleOwner(lifecycleOwner);
        this.filterTop.setLifecycleOwner(lifecycleOwner);
        this.filterSecond.setLifecycleOwner(lifecycleOwner);
        this.filterFirst.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change arriving mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The labels come from fixed string resources, so they are written only on a full
        // invalidation, not on every pass.
        if ((dirtyFlags & 0x20L) != 0) {
            this.filterFirst.setText(getRoot().getResources().getString(R.string.site_owner_type));
            this.filterSecond.setText(getRoot().getResources().getString(R.string.site_type));
        }
        // The children run after the labels are handed to them, so the same pass applies whatever
        // the labels changed in them.
        ViewDataBinding.executeBindingsOn(this.filterSpinner);
        ViewDataBinding.executeBindingsOn(this.filterTop);
        ViewDataBinding.executeBindingsOn(this.filterSecond);
        ViewDataBinding.executeBindingsOn(this.filterFirst);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables, so every id returns false.
        return false;
    }
}
