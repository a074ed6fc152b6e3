/*
 * Base for a layout that holds one LinearLayout container and a nullable SampleStockViewModel. The
 * model is stored in mSampleStock through the abstract setSampleStock.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.sampleStock.SampleStockViewModel;

public abstract class SampleStockBinding extends ViewDataBinding {

    protected SampleStockViewModel mSampleStock;
    @NonNull
    public final LinearLayout container;

    protected SampleStockBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setSampleStock(@Nullable SampleStockViewModel sampleStock);
}
