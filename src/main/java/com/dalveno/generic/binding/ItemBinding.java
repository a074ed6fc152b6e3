package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.SyncedRecord;

/**
 * Row binding for one synced record; it keeps no view references, only the record from setItem.
 */
public abstract class ItemBinding extends ViewDataBinding {
    protected SyncedRecord item;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(SyncedRecord item);
}
