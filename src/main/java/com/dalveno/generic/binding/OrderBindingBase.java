/*
 * Abstract data-binding base for an order view, holding an included DualButtonBinding, a manage
 * Button, three list LinearLayouts and a status TextView, plus a nullable OrderViewModel. The
 * views are assigned once in the constructor, and the view model is set later by a subclass.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.order.OrderViewModel;

public abstract class OrderBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final DualButtonBinding approvalLayout;
  @NonNull
  public final android.widget.Button manageButton;
  @NonNull
  public final android.widget.LinearLayout approvalListLayout;
  @NonNull
  public final android.widget.LinearLayout campaignListLayout;
  @NonNull
  public final android.widget.LinearLayout detailListLayout;
  @NonNull
  public final TextView approvalStatusText;
  // variables
  @Nullable
  protected OrderViewModel orderViewModel;

  protected OrderBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , DualButtonBinding dualButton
    , android.widget.Button button
    , android.widget.LinearLayout firstLayout
    , android.widget.LinearLayout secondLayout
    , android.widget.LinearLayout thirdLayout
    , TextView titleText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    // firstLayout, secondLayout and thirdLayout become the approval, campaign and detail list
    // layouts in that order, and titleText becomes approvalStatusText, so argument order decides
    // which view each field holds.
    this.approvalLayout = dualButton;
    this.manageButton = button;
    this.approvalListLayout = firstLayout;
    this.campaignListLayout = secondLayout;
    this.detailListLayout = thirdLayout;
    this.approvalStatusText = titleText;
  }
  public abstract void setOrderViewModel(@Nullable OrderViewModel orderViewModel);
}
