/*
 * Abstract data-binding base for a dashboard layout that holds a grid, an image and four text
 * views. The constructor fills the public final view fields once, after the base records the root
 * and its observable slot count. A concrete subclass receives a DashboardViewModel through
 * setViewModel and applies it to these views.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.dashboard.DashboardViewModel;

public abstract class DashboardGridBinding extends ViewDataBinding {

    public final GridView gridView;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView footerText;
    /**
     * Protected so that a concrete subclass can store the model in setViewModel and read it when
     * it binds.
     */
    protected DashboardViewModel viewModel;

    protected DashboardGridBinding(Object bindingComponent, View root, int localFieldCount,
                                   GridView gridView, ImageView imageView, LinearLayout layout
            , TextView titleText, TextView subtitleText, TextView valueText,
                                   TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.gridView = gridView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(DashboardViewModel viewModel);

}
