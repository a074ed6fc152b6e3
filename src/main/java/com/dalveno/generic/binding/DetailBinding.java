/*
 * Abstract data-binding base for a detail layout. A generated subclass finds the icon and the text
 * views, and this constructor stores them in public final fields that callers read directly. The
 * subclass then shows a ChemistEntity through setItem, the only abstract method.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.ChemistEntity;

public abstract class DetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView remarksText;

    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView nameText;


    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView totalText;

    // Variable
    protected ChemistEntity item;

    /**
     * The views arrive already found and cast, and are only stored here. localFieldCount goes
     * straight to ViewDataBinding, which uses it to size its table of observed fields.
     */
    protected DetailBinding(
            Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            ImageView icon,
            TextView titleText,
            TextView subtitleText,
            TextView dateText,
            TextView amountText,
            TextView statusText,
            TextView remarksText,
            TextView codeText,
            TextView nameText,
            TextView countText,
            TextView totalText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.remarksText = remarksText;

        this.codeText = codeText;
        this.nameText = nameText;

        this.countText = countText;
        this.totalText = totalText;
    }

    /**
     * Implemented by the concrete binding. The protected item field lets subclasses keep the
     * entity passed in here.
     */
    public abstract void setItem(ChemistEntity item);
}
