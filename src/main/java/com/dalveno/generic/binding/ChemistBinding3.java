package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.chemist.ChemistDetailViewModel;

/**
 * Base for the chemist detail screen: save button, included stat item and a fragment container,
 * bound to a ChemistDetailViewModel.
 */
public abstract class ChemistBinding3 extends ViewDataBinding {

    public final Button saveButton;

    public final StatItemBinding statItem;

    public final FragmentContainerView container;

    protected ChemistDetailViewModel chemistViewModel;

    protected ChemistBinding3(Object component, View root, int localFieldCount, Button saveButton, StatItemBinding statItem, FragmentContainerView container) {
        super(component, root, localFieldCount);
        this.saveButton = saveButton;
        this.statItem = statItem;
        this.container = container;
    }

    public abstract void setChemistViewModel(ChemistDetailViewModel chemistViewModel);

}
