/*
 * Base type for a visit management screen exposing a button, a chronometer, a text input, an image
 * button, a button row and three included bindings. The VisitDetailsViewModel is supplied through
 * setVisit by subclasses.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.visit.VisitDetailsViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class VisitManageFragmentBindingBase extends ViewDataBinding {
    public final Button button;
    public final ChemistLayoutBinding toolbarInclude;
    public final Chronometer chronometer;
    public final TextInputEditText inputText;
    public final ImageView fileLayoutButton;
    public final LinearLayout buttonLayout;
    public final ItemDetailBinding photoInclude;
    public final IncludeBinding footerInclude;
    protected VisitDetailsViewModel visit;

    /**
     * The three included bindings are interleaved with the views, so arguments must follow this
     * exact order.
     */
    protected VisitManageFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount , Button button, ChemistLayoutBinding toolbarInclude, Chronometer chronometer, TextInputEditText inputText, ImageView imageView, LinearLayout buttonLayout, ItemDetailBinding photoInclude, IncludeBinding footerInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.toolbarInclude = toolbarInclude;
        this.chronometer = chronometer;
        this.inputText = inputText;
        // The imageView argument is kept under the name fileLayoutButton, so callers reach that
        // image view through this field.
        this.fileLayoutButton = imageView;
        this.buttonLayout = buttonLayout;
        this.photoInclude = photoInclude;
        this.footerInclude = footerInclude;
    }
    public abstract void setVisit(VisitDetailsViewModel visit);
}
