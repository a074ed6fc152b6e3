package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Abstract base exposing two included filter bindings and a SpinnerBinding3. fragmentContainer is
 * accepted but not stored.
 */
public abstract class PageContainerBinding extends ViewDataBinding {

    public final MonthYearFilterBinding filterTop;
    public final SpinnerBinding3 container;
    public final FilterTopBinding filterMonthYear;

    protected PageContainerBinding(Object bindingComponent, View root, int localFieldCount
            , MonthYearFilterBinding filterTop, SpinnerBinding3 container
            , FilterTopBinding filterMonthYear, FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.filterTop = filterTop;
        this.container = container;
        this.filterMonthYear = filterMonthYear;
    }

}
