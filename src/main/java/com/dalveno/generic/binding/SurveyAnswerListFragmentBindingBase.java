/*
 * Base type for a list layout that exposes only its RecyclerView; it declares no variables and so
 * no abstract setter.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SurveyAnswerListFragmentBindingBase extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected SurveyAnswerListFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
