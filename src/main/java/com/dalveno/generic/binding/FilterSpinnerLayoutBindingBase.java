/*
 * Exposes the spinner of a labelled spinner layout and keeps the label text in a protected field
 * that a concrete subclass fills through setText and binds to its view.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FilterSpinnerLayoutBindingBase extends ViewDataBinding {
  @NonNull
  public final Spinner spinner;

  protected String text;

  protected FilterSpinnerLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
  }

  public abstract void setText(@Nullable String text);
}
