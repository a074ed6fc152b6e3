/*
 * Abstract data-binding base holding two included bindings (an image-text binding and a
 * dual-button binding), a product LinearLayout and a nullable SeenRxDetailViewModel. The views are
 * set at construction, and the view model is set later by a subclass.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.seenRx.SeenRxDetailViewModel;

public abstract class SeenRxDetailsFragmentBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final ImageTextBindingBase approvalBinding;
  @NonNull
  public final DualButtonBinding actionBinding;
  @NonNull
  public final android.widget.LinearLayout productLayout;
  // variables
  @Nullable
  protected SeenRxDetailViewModel seenRxViewModel;

  protected SeenRxDetailsFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , ImageTextBindingBase imageText
    , DualButtonBinding dualButton
    , android.widget.LinearLayout container
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    // imageText is held as approvalBinding, dualButton as actionBinding and container as
    // productLayout.
    this.approvalBinding = imageText;
    this.actionBinding = dualButton;
    this.productLayout = container;
  }
  public abstract void setSeenRxViewModel(@Nullable SeenRxDetailViewModel seenRxViewModel);
}
