/*
 * Abstract base binding with no view fields; it holds one SurveyRespondentDTO that a subclass
 * receives through setRespondent.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyRespondentDTO;

public abstract class SurveyRespondentBinding extends ViewDataBinding {

    protected SurveyRespondentDTO respondent;

    protected SurveyRespondentBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public abstract void setRespondent(SurveyRespondentDTO respondent);

}
