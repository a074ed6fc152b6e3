package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyDTO;

/**
 * Base for a single-title layout bound to one survey.
 */
public abstract class SurveyBindingBase extends ViewDataBinding {

    public final TextView titleText;
    protected SurveyDTO survey;

    protected SurveyBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setSurvey(SurveyDTO Survey);
}
