/*
 * Exposes the quantity TextView of a sample stock list row and keeps the SampleStockDTO that a
 * concrete subclass receives through setSampleStock and binds; the constructor stores the view
 * after calling ViewDataBinding.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SampleStockDTO;

public abstract class SampleStockListItemBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView quantityText;

  protected SampleStockDTO sampleStock;

  protected SampleStockListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quantityText = text;
  }

  public abstract void setSampleStock(@Nullable SampleStockDTO sampleStock);
}
