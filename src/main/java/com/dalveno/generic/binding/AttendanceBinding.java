/*
 * Holds the view references of an attendance layout (an included two-button header, two images and
 * a text view) together with the AttendanceDetailsViewModel that a concrete subclass receives
 * through setAttendance and binds into those views.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.attendance.AttendanceDetailsViewModel;

public abstract class AttendanceBinding extends ViewDataBinding {
    public final DualButtonBinding header;
    public final ImageView imageStart;
    public final ImageView imageEnd;
    public final TextView label;
    protected AttendanceDetailsViewModel attendance;

    protected AttendanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                DualButtonBinding header, ImageView imageStart, ImageView imageEnd,
                                TextView editText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        // label is filled from the constructor's editText argument, so callers pass that text view
        // in this position.
        this.label = editText;
    }

    public abstract void setAttendance(AttendanceDetailsViewModel attendance);
}
