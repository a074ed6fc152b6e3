package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;

/**
 * Binding of the included image_add_layout, as the screens that include it hold it: the image
 * toggle row (CardImageBinding) under the name they use.
 */
public abstract class ImageAddBinding extends ImageToggleBinding {

    protected ImageAddBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivFirst, ImageView ivSecond, ImageView ivThird) {
        super(bindingComponent, root, localFieldCount, ivFirst, ivSecond, ivThird);
    }
}
