/*
 * Abstract binding for a list row with a check box, a title and a subtitle; subclasses take
 * selected and a RecordRef model through setSelected and setModel and render them into those
 * public views.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.model.RecordRef;

public abstract class CheckableItemBinding extends ViewDataBinding {

  @NonNull public final CheckBox checkBox;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView titleText;

  @Bindable
  protected boolean selected;

  @Bindable
  protected RecordRef model;

  protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setSelected(boolean selected);

  public abstract void setModel(RecordRef model);

}
