/*
 * Keeps a Calendar for subclasses to bind; setDate is left abstract, and the constructor only
 * forwards its arguments to ViewDataBinding.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public abstract class MonthYearViewLayoutBindingBase extends ViewDataBinding {
  protected Calendar calendar;

  protected MonthYearViewLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDate(Calendar date);

}
