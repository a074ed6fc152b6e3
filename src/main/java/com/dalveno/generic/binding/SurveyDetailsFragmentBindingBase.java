/*
 * Abstract binding base for survey details. It holds two included ImageTextBindingBase layouts and
 * a submit button, and a concrete subclass receives a SurveyDetailViewModel through setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.survey.SurveyDetailViewModel;

public abstract class SurveyDetailsFragmentBindingBase extends ViewDataBinding {

    /**
     * Both includes share one binding type, so only the field name tells the title apart from the
     * footer.
     */
    public final ImageTextBindingBase titleInclude;
    public final Button submitButton;
    public final ImageTextBindingBase footerInclude;
    protected SurveyDetailViewModel mViewModel;

    protected SurveyDetailsFragmentBindingBase(Object bindingComponent, View root, int localFieldCount
            , ImageTextBindingBase titleInclude, Button submitButton, ImageTextBindingBase
            footerInclude) {
        super(bindingComponent, root, localFieldCount);
        this.titleInclude = titleInclude;
        this.submitButton = submitButton;
        this.footerInclude = footerInclude;
    }

    public abstract void setViewModel(SurveyDetailViewModel viewModel);

}
