/*
 * Holds a survey list screen's RecyclerView and declares setSurvey for a subclass; no field for
 * the SurveyListViewModel is declared here, so storing it is left to a subclass.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.survey.SurveyListViewModel;

public abstract class SurveyBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected SurveyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setSurvey(SurveyListViewModel survey);

}
