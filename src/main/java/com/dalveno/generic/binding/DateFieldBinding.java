/*
 * Shows a DailyVisitPlan's date as separate day and month texts, and a title string in the
 * inherited infoText view. setTitle and setInfoModel each OR in one dirty bit and request a
 * rebind. executeBindings then takes and clears the bits and updates the date views, the title
 * view, or both. No LiveData is observed, so onFieldChange never marks anything dirty.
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

import java.util.Calendar;

public class DateFieldBinding extends InfoTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView dayText;
    @NonNull
    private final TextView monthText;

    // state
    private long mDirtyFlags = -1L;
    public DateFieldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DateFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing here is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dayText = (TextView) bindings[1];
        this.dayText.setTag(null);
        this.monthText = (TextView) bindings[2];
        this.monthText.setTag(null);
        // infoText is the superclass field filled from bindings[3] by the super call, so its tag
        // can only be cleared after that call.
        this.infoText.setTag(null);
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
        // Ids 61 and 67 route to setTitle and setInfoModel. Any other id returns false, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (61 == variableId) {
            setTitle((java.lang.String) variable);
        } else if (67 == variableId) {
            setInfoModel((com.dalveno.generic.model.DailyVisitPlan) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        // Stores into the superclass field infoTitle, which executeBindings reads back into a
        // local.
        this.infoTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setInfoModel(@Nullable com.dalveno.generic.model.DailyVisitPlan infoModel) {
        // Stores into the superclass field infoDataModel. Bit 0x2 selects the date views on the
        // next pass.
        this.infoDataModel = infoModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    /**
     * Mask 0x5 (title or full) and mask 0x6 (model or full) choose the work. Example: after
     * setTitle alone the flags are 0x1, and 0x1 & 0x6 is 0, so the day and month views keep their
     * text while infoText gets the new title.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoTitle = this.infoTitle;
        com.dalveno.generic.model.DailyVisitPlan infoDataModel = this.infoDataModel;
        Calendar infoModelDate = null;

        long dirtyFlagsAndInfoTitle = dirtyFlags & 0x5L;
        long dirtyFlagsAndInfoDataModel = dirtyFlags & 0x6L;
        if (dirtyFlagsAndInfoDataModel != 0) {
                // A null model leaves infoModelDate null, and that null is what both date adapters
                // receive.
                if (infoDataModel != null) {
                    // read infoDataModel.date
                    infoModelDate = infoDataModel.getDate();
                }
        }
        if ((dirtyFlagsAndInfoDataModel) != 0) {
            // Both adapters get the same Calendar.
            com.dalveno.generic.ui.ViewBindingAdapters.setDayText(this.dayText, infoModelDate);
            com.dalveno.generic.ui.ViewBindingAdapters.setMonthText(this.monthText, infoModelDate);
        }
        if ((dirtyFlagsAndInfoTitle) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.infoText, infoTitle);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit, and it falls inside both 0x5 and 0x6, so a full pass
            // refreshes the title and the date views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
