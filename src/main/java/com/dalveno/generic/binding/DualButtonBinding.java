/*
 * Abstract binding for a pair of buttons, with a bindable busy flag that subclasses apply in
 * setBusy.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DualButtonBinding extends ViewDataBinding {

  @NonNull public final Button rejectButton;

  @NonNull public final Button approveButton;

  @Bindable
  protected boolean busy;

  protected DualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button negativeButton, Button positiveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    // The negative button is exposed as rejectButton and the positive one as approveButton.
    this.rejectButton = negativeButton;
    this.approveButton = positiveButton;
  }

  public abstract void setBusy(boolean busy);

}
