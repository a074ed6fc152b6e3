/*
 * Abstract ViewDataBinding base that exposes one TextView, stored as tvName from the titleText
 * argument. It holds a SurveyDTO that subclasses set through setSurvey.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SurveyDTO;

public abstract class SurveyBindingBase extends ViewDataBinding {

    public final TextView tvName;
    protected SurveyDTO survey;

    protected SurveyBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = titleText;
    }

    public abstract void setSurvey(SurveyDTO Survey);
}
