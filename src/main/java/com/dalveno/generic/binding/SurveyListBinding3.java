/*
 * Abstract binding base for a list screen with positive and negative buttons, a RecyclerView and a
 * SearchView. setViewModel takes a BrandViewModel, and this base keeps no view-model field, so the
 * implementing subclass has to hold the model itself.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.brand.BrandViewModel;

public abstract class SurveyListBinding3 extends ViewDataBinding {

    public final Button positiveButton;
    public final Button negativeButton;
    public final RecyclerView list;
    public final SearchView searchView;

    protected SurveyListBinding3(Object bindingComponent, View root, int localFieldCount, Button
            positiveButton, Button negativeButton, RecyclerView list
            , SearchView searchView) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.list = list;
        this.searchView = searchView;
    }

    public abstract void setViewModel(BrandViewModel viewModel);

}
