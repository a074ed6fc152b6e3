/*
 * Abstract binding for a chemist row that exposes name, value and count text views and holds the
 * ChemistEntity given to setChemist.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.ChemistEntity;

public abstract class StatItemBinding extends ViewDataBinding {
    public final TextView nameText;
    public final TextView valueText;
    public final TextView countText;
    protected ChemistEntity chemist;

    protected StatItemBinding(Object component, View root, int localFieldCount, ImageView imageView, TextView nameText, TextView valueText, TextView countText) {
        super(component, root, localFieldCount);
        this.nameText = nameText;
        this.valueText = valueText;
        this.countText = countText;
    }

    public abstract void setChemist(ChemistEntity Value);
}
