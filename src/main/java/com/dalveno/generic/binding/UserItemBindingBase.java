/*
 * Abstract ViewDataBinding base for a user row that exposes an icon and three TextViews. It holds
 * a UserEntity in viewModelRef, which subclasses fill through setItem.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class UserItemBindingBase extends ViewDataBinding {

    public final ImageView ivIcon;
    public final TextView tvCode;
    public final TextView tvDesignation;
    public final TextView tvName;
    /**
     * Holds the row's UserEntity despite its name, and UserItemBinding reads it in
     * executeBindings.
     */
    protected com.dalveno.generic.database.entity.UserEntity viewModelRef;

    /**
     * Views are stored in argument order, so callers must pass the icon, code, designation and
     * name views in that sequence.
     */
    protected UserItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, TextView tvCode, TextView tvDesignation, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvCode = tvCode;
        this.tvDesignation = tvDesignation;
        this.tvName = tvName;
    }

    public abstract void setItem(com.dalveno.generic.database.entity.UserEntity ViewModelRef);
}
