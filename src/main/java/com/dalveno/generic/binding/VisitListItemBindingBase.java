/*
 * Keeps the VisitDTO of one visit list row for a concrete subclass to bind after setVisit; the
 * base declares no view fields.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.VisitDTO;

public abstract class VisitListItemBindingBase extends ViewDataBinding {
  protected VisitDTO visit;

  protected VisitListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVisit(@Nullable VisitDTO visit);
}
