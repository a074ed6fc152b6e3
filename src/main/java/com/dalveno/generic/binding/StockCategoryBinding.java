/*
 * Base for a layout bound to one nullable Prescription, called a category here. It is held in
 * mCategory and set through the abstract setCategory.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.Prescription;

public abstract class StockCategoryBinding extends ViewDataBinding {

    protected Prescription mCategory;

    protected StockCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCategory(@Nullable Prescription category);
}
