/*
 * Abstract data-binding base with the same three views as ButtonFrameBindingAlt, except that the
 * Button is exposed as submitButton. The constructor assigns each view once, and no bindable
 * variables are declared.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonFrameBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.Button submitButton;
  @NonNull
  public final android.widget.FrameLayout mapContainer;
  @NonNull
  public final ImageAddBinding imageLayout;

  protected ButtonFrameBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.Button button
    , android.widget.FrameLayout frameLayout
    , ImageAddBinding ImageAdd
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = button;
    this.mapContainer = frameLayout;
    this.imageLayout = ImageAdd;
  }
}
