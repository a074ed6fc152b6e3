/*
 * Declares an abstract ViewDataBinding whose constructor passes the binding component, root and
 * observable slot count to the superclass, then keeps the given container, while subclasses
 * implement setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.doctorVisit.DoctorVisitSharedViewModel;

/**
 * Base with one container and a DoctorVisitSharedViewModel set through setViewModel, which accepts
 * null.
 */
public abstract class DoctorVisitSummaryBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout summaryContainer;

  /**
   * Stays null until a subclass's setViewModel assigns it.
   */
  protected DoctorVisitSharedViewModel viewModel;

  protected DoctorVisitSummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored as given without a check, so the NonNull promise rests on the caller.
    this.summaryContainer = container;
  }

  public abstract void setViewModel(@Nullable DoctorVisitSharedViewModel viewModel);
}
