package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.order.OrderViewModel;

/**
 * Base for the order layout. It holds a dual-button include, a single button, three linear
 * layouts, a title text and a nullable OrderViewModel set through setOrderViewModel.
 */
public abstract class OrderBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final DualButtonBinding dualButton;
  @NonNull
  public final android.widget.Button button;
  @NonNull
  public final android.widget.LinearLayout firstLayout;
  @NonNull
  public final android.widget.LinearLayout secondLayout;
  @NonNull
  public final android.widget.LinearLayout thirdLayout;
  @NonNull
  public final TextView titleText;
  // variables
  @Nullable
  protected OrderViewModel orderViewModel;

  /**
   * Three LinearLayout parameters share a type, so swapping them still compiles but wires the
   * wrong views. Their order must match the caller's.
   */
  protected OrderBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , DualButtonBinding dualButton
    , android.widget.Button button
    , android.widget.LinearLayout firstLayout
    , android.widget.LinearLayout secondLayout
    , android.widget.LinearLayout thirdLayout
    , TextView titleText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dualButton = dualButton;
    this.button = button;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.titleText = titleText;
  }
  public abstract void setOrderViewModel(@Nullable OrderViewModel orderViewModel);
}
