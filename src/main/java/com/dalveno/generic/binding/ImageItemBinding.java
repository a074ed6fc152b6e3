/*
 * Abstract binding exposing one ImageView and declaring a setter for a ChamberEntity item, which
 * is held in a protected field for subclasses.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.ChamberEntity;

public abstract class ImageItemBinding extends ViewDataBinding {

  public final ImageView image;
  protected ChamberEntity item;

  protected ImageItemBinding(
      Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setItem(ChamberEntity item);
}
