/*
 * Shows a formatted start and end date in two TextViews. setStartDate and setEndDate store a
 * Calendar, set a dirty bit and schedule a pass. executeBindings then formats and writes only the
 * date whose bit is set, or both after invalidateAll. No objects are observed, so the setters and
 * invalidateAll are the only ways to trigger an update.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public class FilterDateRangeLayoutBinding extends DateRangeBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts and no views looked up by id; mapBindings fills the three slots from
        // the layout alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout itemContainer;
    private long dirtyFlags;

    public FilterDateRangeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FilterDateRangeLayoutBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Zero local fields. Slot 2 is passed as startDateText and slot 1 as endDateText.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        // All bits stay set until invalidateAll replaces them with 0x4.
        this.dirtyFlags = -1;
        this.itemContainer = (LinearLayout) bindings[0];
        this.itemContainer.setTag(null);
        this.startDateText.setTag(null);
        this.endDateText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed objects there is nothing to react to, so no rebind is requested from
        // here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids 16 and 58 select the start and end date; any other id returns false.
        if (16 == variableId) {
            setStartDate((Calendar) variable);
        } else if (58 == variableId) {
            setEndDate((Calendar) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStartDate(@Nullable Calendar startDate) {
        this.mStartDate = startDate;
        synchronized (this) {
            // Bit 0x1 is only in the start mask 0x5, so the end text is left untouched.
            this.dirtyFlags |= 0x00000001L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setEndDate(@Nullable Calendar endDate) {
        this.mEndDate = endDate;
        synchronized (this) {
            this.dirtyFlags |= 0x00000002L;
        }
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        String textStartDate = null;
        String textEndDate = null;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Calendar startDate = this.mStartDate;
        Calendar endDate = this.mEndDate;
        // Example: after setEndDate alone, dirty is 0x2, which fails 0x5 and passes 0x6, so only
        // endDate is formatted and written. After invalidateAll, dirty is 0x4 and both masks pass.
        if ((dirty & 0x00000005L) != 0L) {
            textStartDate = com.dalveno.generic.util.DateUtils.formatDate(startDate);
        }
        if ((dirty & 0x00000006L) != 0L) {
            textEndDate = com.dalveno.generic.util.DateUtils.formatDate(endDate);
        }
        if ((dirty & 0x00000005L) != 0L) {
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.startDateText, textStartDate);
        }
        if ((dirty & 0x00000006L) != 0L) {
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.endDateText, textEndDate);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, the one bit both masks share.
            this.dirtyFlags = 0x00000004L;
        }
        this.requestRebind();
    }
}
