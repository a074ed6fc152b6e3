/*
 * Base type for a layout that carries a RecordRef model. The constructor takes an image view but
 * forwards only the component, the root and the field count.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.model.RecordRef;

public abstract class ModelBinding extends ViewDataBinding {
    protected RecordRef model;

    protected ModelBinding(Object _bindingComponent, View _root, int _localFieldCount , ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
