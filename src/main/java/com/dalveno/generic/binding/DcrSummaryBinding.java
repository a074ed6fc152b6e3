/*
 * Base type for a per-doctor summary row exposing a name and a code text view. setSummary is left
 * to subclasses, which receive the row's data through it, and the protected summary field gives
 * them a place to keep it.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;

public abstract class DcrSummaryBinding extends ViewDataBinding {
    public final TextView nameText;
    public final TextView codeText;
    protected DcrSummaryByDoctorDTO summary;

    protected DcrSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount , TextView nameText, TextView codeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.codeText = codeText;
    }
    public abstract void setSummary(DcrSummaryByDoctorDTO summary);
}
