/*
 * Gives a concrete binding one fixed container view plus two view models that are set
 * independently: a summary model, and a shared prescription model kept as the listener.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.prescription.PrescriptionSharedViewModel;
import com.dalveno.generic.ui.prescription.PrescriptionSummaryViewModel;

/**
 * Base holding one container. viewModel is typed to match setViewModel's argument and listener
 * to match setListener's. Both setters accept null.
 */
public abstract class PrescriptionSummaryByMarketFragmentBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  protected PrescriptionSummaryViewModel viewModel;

  /**
   * listener stays null until setListener is called.
   */
  protected PrescriptionSharedViewModel listener;

  protected PrescriptionSummaryByMarketFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    // The superclass call must come before container is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(@Nullable PrescriptionSummaryViewModel viewModel);

  /**
   * The parameter is named viewModel, but its shared-model type matches the listener field, not
   * the viewModel field.
   */
  public abstract void setListener(@Nullable PrescriptionSharedViewModel viewModel);
}
