package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DualButtonBinding extends ViewDataBinding {

  @NonNull public final Button negativeButton;

  @NonNull public final Button positiveButton;

  @Bindable
  protected boolean mBusy;

  protected DualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button negativeButton, Button positiveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  public abstract void setBusy(boolean busy);

}
