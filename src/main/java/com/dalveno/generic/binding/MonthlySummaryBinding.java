/*
 * Base for a layout bound to one nullable MonthlyTaDaAndMileageSummaryDTO. The summary is kept in
 * mSummary, and the subclass's setSummary decides how it reaches the views.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;

public abstract class MonthlySummaryBinding extends ViewDataBinding {

    protected MonthlyTaDaAndMileageSummaryDTO mSummary;

    protected MonthlySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSummary(@Nullable MonthlyTaDaAndMileageSummaryDTO summary);
}
