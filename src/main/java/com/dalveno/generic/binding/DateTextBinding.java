/*
 * Shows a DetailedRecord's code and creation date in two text views inside a linear layout.
 * setDatabaseItem and invalidateAll set bits in dirtyFlags and request a rebind; executeBindings
 * then reads the record and hands both values to ViewBindingAdapters. Nothing inside the record is
 * observed, so a change to it shows only after the item is set again or the binding is
 * invalidated.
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

import com.dalveno.generic.database.entity.DetailedRecord;
import com.dalveno.generic.ui.ViewBindingAdapters;

import java.util.Calendar;

/**
 * {@link ViewDataBinding} showing a record's text and date.
 */
public class DateTextBinding extends DatabaseItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no included layouts and no id-only views, mapBindings fills its three slots from
        // the layout's bound views alone.
        includes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout rootLayout;
    @NonNull
    private final TextView dateText;
    @NonNull
    private final TextView scheduleText;
    /**
     * Bit 0x1 marks a new item and 0x2 a full rebind; the initial -1 is replaced by invalidateAll
     * in the constructor.
     */
    private long dirtyFlags = -1;

    public DateTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }

    private DateTextBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero observed slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.scheduleText = (TextView) bindings[2];
        this.scheduleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted; other ids return false.
        if (67 == variableId) {
            setDatabaseItem((DetailedRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDatabaseItem(@Nullable DetailedRecord model) {
        this.mItem = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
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

        DetailedRecord listItem = mItem;
        Calendar scheduleDate = null;
        String statusText = null;


        // Mask 0x3 covers both bits, so either a new item or invalidation rebinds both views. With
        // a null item, both adapters receive null.
        boolean isDataBound = (dirtyFlags & 0x3) != 0;
        if (isDataBound) {
            if (listItem != null) {
                scheduleDate = listItem.getCreatedAt();
                statusText = listItem.getCode();
            }
        }

        if (isDataBound) {
            // dateText receives the code (a draft's doctor name) and scheduleText its creation date.
            ViewBindingAdapters.setRawText(dateText, statusText);
            ViewBindingAdapters.setDateText(scheduleText, scheduleDate);

        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
