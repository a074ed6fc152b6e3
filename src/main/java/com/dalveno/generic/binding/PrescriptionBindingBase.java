/*
 * Abstract data-binding base with no view fields, holding only a nullable PrescriptionDTO variable
 * that a concrete subclass sets through setPrescription.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.PrescriptionDTO;

public abstract class PrescriptionBindingBase extends ViewDataBinding {
  // variables
  @Nullable
  protected PrescriptionDTO prescription;

  protected PrescriptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setPrescription(@Nullable PrescriptionDTO prescription);
}
