/*
 * Abstract base binding that exposes one TextView and declares two variables, a title string and a
 * TourPlanHolder, each supplied to a subclass through its own setter.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.model.TourPlanHolder;

public abstract class TextFieldBinding2 extends ViewDataBinding {

    public final TextView textView;

    protected String titleText;

    /**
     * Although the field is named respondent, it holds a TourPlanHolder; its setter is
     * setRespondentName.
     */
    protected TourPlanHolder respondent;

    protected TextFieldBinding2(Object component, View root, int localFieldCount, TextView textView) {
        super(component, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setTitleText(String titleText);

    public abstract void setRespondentName(TourPlanHolder respondentName);

}
