package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of the included chemist_layout (ChemistLayoutBindingImpl): the chemist's image, name, code
 * and address, set through setChemist.
 */
public abstract class ChemistLayoutBinding extends StatItemBinding {

    public final ImageView chemistImage;
    public final TextView addressText;
    public final TextView codeText;

    protected ChemistLayoutBinding(Object component, View root, int localFieldCount, ImageView chemistImage, TextView addressText, TextView codeText, TextView nameText) {
        super(component, root, localFieldCount, chemistImage, nameText, codeText, addressText);
        this.chemistImage = chemistImage;
        this.addressText = addressText;
        this.codeText = codeText;
    }
}
