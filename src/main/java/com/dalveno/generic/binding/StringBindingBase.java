package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-binding base holding a single Button as fileView and three nullable String
 * variables, whose setters a concrete subclass implements.
 */
public abstract class StringBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.Button fileView;
  // variables
  @Nullable
  protected String stringOne;
  @Nullable
  protected String stringTwo;
  @Nullable
  protected String stringThree;

  protected StringBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.Button button
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileView = button;
  }
  /**
   * All three strings stay null until their setter is called.
   */
  public abstract void setStringOne(@Nullable String stringOne);
  public abstract void setStringTwo(@Nullable String stringTwo);
  public abstract void setStringThree(@Nullable String stringThree);
}
