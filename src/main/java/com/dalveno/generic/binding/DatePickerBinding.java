/*
 * Abstract binding exposing a date picker's container layout and declaring setters for a label, a
 * Calendar date and an enabled flag. Protected fields of matching types hold those values for
 * subclasses.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public abstract class DatePickerBinding extends ViewDataBinding {

  public final LinearLayout container;
  protected String label;
  protected Calendar date;
  protected boolean enabled;

  protected DatePickerBinding(
      Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setLabel(String label);

  public abstract void setDate(Calendar date);

  public abstract void setEnabled(boolean enabled);
}
