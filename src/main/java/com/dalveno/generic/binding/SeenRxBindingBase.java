package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the seen-prescription data screen. It holds two included spinners, an included search
 * input and a plain spinner. It also has three icons, three texts and one button, all driven by
 * SeenRxDataViewModel.
 */
public abstract class SeenRxBindingBase extends ViewDataBinding {

    public final android.widget.Button button;
    public final SpinnerBinding firstInclude;
    public final SpinnerBinding secondInclude;
    public final android.widget.ImageView iconOne;
    public final android.widget.ImageView iconTwo;
    public final ImageView iconThree;
    public final android.widget.LinearLayout layout;
    public final InputFieldBinding searchInput;
    public final Spinner spinner;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView countText;
    protected com.dalveno.generic.ui.seenRx.SeenRxDataViewModel viewModel;

    /**
     * Arguments are stored in the order given. The subclass must pass the included bindings
     * already created.
     */
    protected SeenRxBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button button, SpinnerBinding firstInclude, SpinnerBinding secondInclude, ImageView iconOne, ImageView iconTwo, ImageView iconThree, LinearLayout layout, InputFieldBinding searchInput, Spinner spinner, TextView titleText, TextView subtitleText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.firstInclude = firstInclude;
        this.secondInclude = secondInclude;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.layout = layout;
        this.searchInput = searchInput;
        this.spinner = spinner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }

    public abstract void setViewModel(com.dalveno.generic.ui.seenRx.SeenRxDataViewModel ViewModel);
}
