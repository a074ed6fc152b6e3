/*
 * Abstract ViewDataBinding base for a seen-Rx form layout. It exposes a submit Button, two
 * SpinnerBinding includes, three ImageViews, a LinearLayout, an InputFieldBinding include for the
 * rx count, a Spinner and three TextViews. It holds a SeenRxDataViewModel that subclasses set
 * through the abstract setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SeenRxBindingBase extends ViewDataBinding {

    public final android.widget.Button submitButton;
    public final SpinnerBinding departmentLayout;
    public final SpinnerBinding seenFromLayout;
    public final android.widget.ImageView clearDoctorButton;
    public final android.widget.ImageView addProductButton;
    public final ImageView selectDoctorButton;
    public final android.widget.LinearLayout productListLayout;
    public final InputFieldBinding layoutRxCount;
    public final Spinner instituteSpinner;
    public final TextView tvCode;
    public final TextView tvDegree;
    public final TextView tvName;
    protected com.dalveno.generic.ui.seenRx.SeenRxDataViewModel viewModel;

    /**
     * All twelve views are stored strictly by position: firstInclude goes to departmentLayout,
     * secondInclude to seenFromLayout, iconOne to clearDoctorButton, iconTwo to addProductButton
     * and iconThree to selectDoctorButton. titleText, subtitleText and nameText go to tvCode,
     * tvDegree and tvName, so swapping arguments swaps which view each field refers to.
     */
    protected SeenRxBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button button, SpinnerBinding firstInclude, SpinnerBinding secondInclude, ImageView iconOne, ImageView iconTwo, ImageView iconThree, LinearLayout layout, InputFieldBinding rxCountInput, Spinner spinner, TextView titleText, TextView subtitleText, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = button;
        this.departmentLayout = firstInclude;
        this.seenFromLayout = secondInclude;
        this.clearDoctorButton = iconOne;
        this.addProductButton = iconTwo;
        this.selectDoctorButton = iconThree;
        this.productListLayout = layout;
        this.layoutRxCount = rxCountInput;
        this.instituteSpinner = spinner;
        this.tvCode = titleText;
        this.tvDegree = subtitleText;
        this.tvName = nameText;
    }

    public abstract void setViewModel(com.dalveno.generic.ui.seenRx.SeenRxDataViewModel ViewModel);
}
