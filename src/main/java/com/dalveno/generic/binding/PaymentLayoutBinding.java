package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.payment.PaymentDetailViewModel;

/**
 * Base for a payment layout with a container, a button and an included DualButtonBinding header.
 * The constructor takes header, button, container in that order, which differs from the field
 * order.
 */
public abstract class PaymentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button button;

  @NonNull
  public final DualButtonBinding header;

  protected PaymentDetailViewModel viewModel;

  protected PaymentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DualButtonBinding header, Button button, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.button = button;
    this.container = container;
  }

  public abstract void setViewModel(@Nullable PaymentDetailViewModel viewModel);
}
