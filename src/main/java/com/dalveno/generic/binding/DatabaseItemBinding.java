/*
 * Abstract base binding with no view fields; its only state is the DetailedRecord in mItem, which
 * a subclass supplies through setDatabaseItem.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.DetailedRecord;

public abstract class DatabaseItemBinding extends ViewDataBinding {

    protected DetailedRecord mItem;

    protected DatabaseItemBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public abstract void setDatabaseItem(DetailedRecord databaseItem);

}
