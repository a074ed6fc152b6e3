package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Binding of the included title_list_layout (ListItemBinding), under the name the screens that
 * include it use.
 */
public abstract class TitleListLayoutBinding extends ImageTextBindingBase {

    protected TitleListLayoutBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, LinearLayout container) {
        super(bindingComponent, root, localFieldCount, imageView, container);
    }
}
