/*
 * Abstract ViewDataBinding base that exposes two TextViews and holds a TrainingDTO, which
 * subclasses set through setTraining.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.TrainingDTO;

public abstract class TrainingBindingBase extends ViewDataBinding {

    public final TextView tvSeen;
    public final TextView tvTitle;
    protected TrainingDTO training;

    /**
     * Views are stored by position, so titleText becomes tvSeen and subtitleText becomes tvTitle.
     */
    protected TrainingBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSeen = titleText;
        this.tvTitle = subtitleText;
    }

    public abstract void setTraining(TrainingDTO Training);
}
