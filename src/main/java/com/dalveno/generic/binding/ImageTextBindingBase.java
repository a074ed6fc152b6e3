/*
 * Abstract data-binding base exposing an ImageView and a LinearLayout container. It also holds a
 * boolean flag and a nullable text as bindable variables, whose setters a concrete subclass
 * implements.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final android.widget.LinearLayout container;
  // variables
  protected boolean flag;
  @Nullable
  protected String text;

  protected ImageTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView imageView
    , android.widget.LinearLayout container
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.container = container;
  }
  public abstract void setFlag(boolean flag);
  public abstract void setText(@Nullable String text);
}
