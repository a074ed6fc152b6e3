/*
 * Base for a selectable Outlet row, exposing icon, container, title and subtitle views as public
 * non-null fields. The selection state and the bound Outlet live in protected fields, which a
 * subclass sets through setSelected and setItem.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SelectableItemBinding extends ViewDataBinding {

    /**
     * Stays false until setSelected is called, so a new row starts unselected.
     */
    protected boolean mSelected;
    @NonNull
    public final ImageView icon;
    protected com.dalveno.generic.database.entity.Outlet mItem;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    protected SelectableItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , LinearLayout container
        , TextView titleText
        , TextView subtitleText
    ) {
        // Each view is stored as passed; the parameter order differs from the field declaration
        // order.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setSelected(boolean selected);

    public abstract void setItem(@Nullable com.dalveno.generic.database.entity.Outlet item);
}
