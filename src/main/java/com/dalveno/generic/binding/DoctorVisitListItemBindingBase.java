/*
 * Holds the four text views of a doctor-visit list row (name, code, address and status) and the
 * DoctorVisitDTO that setDoctorVisit hands to a concrete subclass, which writes its values into
 * those views.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorVisitDTO;

public abstract class DoctorVisitListItemBindingBase extends ViewDataBinding {
    public final TextView nameView;
    public final TextView codeView;
    public final TextView addressView;
    public final TextView statusView;
    protected DoctorVisitDTO doctorVisit;

    /**
     * The first three arguments go to ViewDataBinding, where _localFieldCount is how many
     * observable fields the subclass will track; the rest map in order onto the public view
     * fields.
     */
    protected DoctorVisitListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView nameView, TextView codeView, TextView addressView,
                                  TextView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.codeView = codeView;
        this.addressView = addressView;
        this.statusView = statusView;
    }

    public abstract void setDoctorVisit(DoctorVisitDTO doctorVisit);
}
