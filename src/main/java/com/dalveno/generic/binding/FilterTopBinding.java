package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Binding of the included filter_top_layout (DoneCancelLayoutBinding): the filter dialogs reach
 * its apply and cancel buttons under these names.
 */
public abstract class FilterTopBinding extends DoneCancelBinding {

    public final Button apply;
    public final Button btnApply;
    public final ImageView cancel;
    public final ImageView btnCancel;

    protected FilterTopBinding(Object component, View root, int localFieldCount, Button doneButton, ImageView cancelButton) {
        super(component, root, localFieldCount, doneButton, cancelButton);
        this.apply = doneButton;
        this.btnApply = doneButton;
        this.cancel = cancelButton;
        this.btnCancel = cancelButton;
    }
}
