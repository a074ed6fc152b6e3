/*
 * Holds the submit button, the included StatItemBinding and the fragment container that a subclass
 * locates, plus the view model that subclass binds. The constructor only stores the views after
 * passing the observed-field count to ViewDataBinding.
 */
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
public abstract class ChemistSubSegmentManageFragmentBindingBase extends ViewDataBinding {

    public final Button btnSubmit;

    public final StatItemBinding chemistLayout;

    public final FragmentContainerView fragmentContainer;

    protected ChemistDetailViewModel viewModel;

    protected ChemistSubSegmentManageFragmentBindingBase(Object component, View root, int localFieldCount, Button saveButton, StatItemBinding statItem, FragmentContainerView container) {
        super(component, root, localFieldCount);
        this.btnSubmit = saveButton;
        this.chemistLayout = statItem;
        this.fragmentContainer = container;
    }

    /**
     * ChemistSubSegmentManageFragmentBinding stores the model in viewModel, marks it dirty and
     * requests a rebind.
     */
    public abstract void setChemistViewModel(ChemistDetailViewModel chemistViewModel);

}
