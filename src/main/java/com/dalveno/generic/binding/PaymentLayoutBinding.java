/*
 * Holds the approval list container, manage button and approve/reject include of a payment detail
 * layout, plus the PaymentDetailViewModel that a concrete subclass takes through setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.payment.PaymentDetailViewModel;

public abstract class PaymentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llApprovalList;

  @NonNull
  public final Button btnManage;

  @NonNull
  public final DualButtonBinding layoutApproveReject;

  protected PaymentDetailViewModel viewModel;

  /**
   * Arguments come in reverse of field order: header fills layoutApproveReject, button fills
   * btnManage and container fills llApprovalList.
   */
  protected PaymentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DualButtonBinding header, Button button, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutApproveReject = header;
    this.btnManage = button;
    this.llApprovalList = container;
  }

  public abstract void setViewModel(@Nullable PaymentDetailViewModel viewModel);
}
