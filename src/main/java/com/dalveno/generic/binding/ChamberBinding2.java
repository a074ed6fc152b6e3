/*
 * Abstract data-binding base for a chamber screen. It holds a close button, a frame container and
 * an included ImageAddBinding as public final views set once in the constructor. It also declares
 * the setter through which a concrete binding receives a ChamberPermissionViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctor.chamber.ChamberPermissionViewModel;

public abstract class ChamberBinding2 extends ViewDataBinding {

  public final Button closeButton;
  public final FrameLayout containerLayout;
  public final ImageAddBinding chamberItem;

  protected ChamberPermissionViewModel chamberViewModel;

  protected ChamberBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton, FrameLayout containerLayout, ImageAddBinding chamberItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.containerLayout = containerLayout;
    this.chamberItem = chamberItem;
  }

  /**
   * Left to subclasses; chamberViewModel is the protected field a subclass can fill.
   */
  public abstract void setChamberViewModel(
      ChamberPermissionViewModel chamberViewModel);
}
