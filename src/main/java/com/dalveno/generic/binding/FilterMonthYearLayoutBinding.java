/*
 * Drives a layout holding two included spinner sections, labelling the first with the month string
 * and the second with the year string. Bit 4, set only by invalidateAll, is the only bit that
 * writes those labels. Bits 1 and 2 are set when the month binding (local field 0) or the year
 * binding (local field 1) reports a change. Every executeBindings pass then runs both child
 * bindings, whatever the flags, and lifecycle owner, invalidation and pending checks are forwarded
 * to both children as well.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.rangs.R;

public class FilterMonthYearLayoutBinding extends ExpenseTabsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three binding slots: index 0 is the root layout, and indices 1 and 2 are the two
        // filter_spinner_layout includes placed under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"filter_spinner_layout", "filter_spinner_layout"}, new int[]{1, 2}, new int[]{R.layout.filter_spinner_layout, R.layout.filter_spinner_layout});
        sViewsWithIds = null;
    }

    // views
    private final LinearLayout linearLayout;
    private long dirtyFlags;

    public FilterMonthYearLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FilterMonthYearLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the two slots that onFieldChange maps to month (0) and
        // year (1).
        super(bindingComponent, root, 2, (FilterSpinnerLayoutBindingBase) bindings[1], (FilterSpinnerLayoutBindingBase) bindings[2]);
        this.dirtyFlags = -1L;
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        // Registering both children as contained bindings routes their rebind requests through
        // this parent, which then runs them in executeBindings.
        setContainedBinding(this.firstSection);
        setContainedBinding(this.secondSection);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeYearBinding(FilterSpinnerLayoutBindingBase ItemBinding, int fieldId) {
        // Only fieldId 0 counts as a change; any other property id returns false, so no rebind is
        // scheduled for it.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeMonthBinding(FilterSpinnerLayoutBindingBase ItemBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 or 1 falls through to false.
        switch (localFieldId) {
            case 0:
                return this.onChangeMonthBinding((FilterSpinnerLayoutBindingBase) object, fieldId);
            case 1:
                return this.onChangeYearBinding((FilterSpinnerLayoutBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.firstSection.setLifecycleOwner(owner);
        this.secondSection.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String localizedFirstSection = null;
        String secondSection = null;
        // The labels come from the root's resources and are written only after a full
        // invalidation, so a month or year field change alone leaves them as they are.
        if ((dirtyFlags & 4L) != 0L) {
            localizedFirstSection = this.getRoot().getResources().getString(R.string.month);
            secondSection = this.getRoot().getResources().getString(R.string.year);
        }

        if ((dirtyFlags & 4L) != 0L) {
            this.firstSection.setText(localizedFirstSection);
            this.secondSection.setText(secondSection);
        }

        // Both children are executed on every pass, which flushes their own pending work even when
        // this binding had no dirty bits.
        executeBindingsOn(this.firstSection);
        executeBindingsOn(this.secondSection);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // The children are checked after the lock is released; either one having pending work
        // makes the whole tree pending.
        if (this.firstSection.hasPendingBindings()) {
            return true;
        } else if (this.secondSection.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // The children are invalidated too, so a single invalidateAll refreshes the labels and
        // both spinner sections.
        this.firstSection.invalidateAll();
        this.secondSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
