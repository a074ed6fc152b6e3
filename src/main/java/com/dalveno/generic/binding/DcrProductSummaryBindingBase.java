/*
 * Abstract data-binding base for a per-product summary row. It holds a name text and a value text
 * view, plus the DcrSummaryByProductDTO that a subclass receives through setDcrSummary.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DcrSummaryByProductDTO;

public abstract class DcrProductSummaryBindingBase extends ViewDataBinding {

  public final TextView productNameText;
  public final TextView productValueText;

  protected DcrSummaryByProductDTO dcrSummary;

  protected DcrProductSummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView productNameText, TextView productValueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productNameText = productNameText;
    this.productValueText = productValueText;
  }

  public abstract void setDcrSummary(
      DcrSummaryByProductDTO dcrSummary);
}
