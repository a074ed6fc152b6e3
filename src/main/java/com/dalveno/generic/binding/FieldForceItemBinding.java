/*
 * Abstract data-binding base for a field-force item with an icon, a title, a subtitle and a count
 * text view, plus the FieldForceViewModel a subclass receives through setFieldForceViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.fieldForce.FieldForceViewModel;

public abstract class FieldForceItemBinding extends ViewDataBinding {

  public final ImageView iconImage;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView tvCount;

  protected FieldForceViewModel fieldForceViewModel;

  /**
   * The rootLayout argument is accepted but not kept in a field, and countText is stored under the
   * name tvCount.
   */
  protected FieldForceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, FrameLayout rootLayout, TextView titleText, TextView subtitleText,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tvCount = countText;
  }

  public abstract void setFieldForceViewModel(
      FieldForceViewModel fieldForceViewModel);
}
