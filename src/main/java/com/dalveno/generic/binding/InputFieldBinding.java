/*
 * Abstract binding exposing a TextInputEditText and declaring setters for a title and a subtitle;
 * only the subtitle has a getter.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class InputFieldBinding extends ViewDataBinding {

  public final TextInputEditText input;
  protected String title;
  protected String subtitle;

  protected InputFieldBinding(
      Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText input) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
  }

  public abstract void setTitle(String title);

  public abstract void setSubtitle(String subtitle);

  /**
   * Returns the protected field as it stands, which is null until something assigns it.
   */
  public String getSubtitle() {
    return subtitle;
  }
}
