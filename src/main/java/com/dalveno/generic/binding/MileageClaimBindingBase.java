/*
 * Abstract data-binding base holding a submit Button, three included bindings and a nullable
 * MileageClaimViewModel. The views are fixed at construction, and the view model is supplied later
 * through setMileageClaimViewModel, implemented by a subclass.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.mileageClaim.MileageClaimViewModel;

public abstract class MileageClaimBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.Button btnSubmit;
  @NonNull
  public final AmountLayoutBinding layoutDate;
  @NonNull
  public final ImageAddBinding layoutMeterImage;
  @NonNull
  public final IncludeBinding layoutTransport;
  // variables
  @Nullable
  protected MileageClaimViewModel mileageClaimViewModel;

  protected MileageClaimBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.Button button
    , AmountLayoutBinding amountLayout
    , android.widget.FrameLayout frameLayout
    , ImageAddBinding imageAdd
    , IncludeBinding includeLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    // The arguments map by position: button is held as btnSubmit, amountLayout as layoutDate,
    // imageAdd as layoutMeterImage and includeLayout as layoutTransport.
    this.btnSubmit = button;
    this.layoutDate = amountLayout;
    this.layoutMeterImage = imageAdd;
    this.layoutTransport = includeLayout;
  }
  public abstract void setMileageClaimViewModel(@Nullable MileageClaimViewModel mileageClaimViewModel);
}
