/*
 * Abstract binding for a screen made of three nested tab bindings (date range, approval status and
 * done/cancel), all driven by one DoctorVisitFilterViewModel that subclasses receive through
 * setViewModel and keep in visitViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.doctorVisit.DoctorVisitFilterViewModel;

public abstract class DoctorVisitTabsBinding extends ViewDataBinding {

  @NonNull public final DateRangeBaseBinding firstTab;

  @NonNull public final ApprovalStatusBindingBase secondTab;

  @NonNull public final DoneCancelBinding thirdTab;

  @Bindable
  protected DoctorVisitFilterViewModel visitViewModel;

  protected DoctorVisitTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DateRangeBaseBinding firstTab, ApprovalStatusBindingBase secondTab, DoneCancelBinding thirdTab,
      FragmentContainerView host) {
    // The three child bindings are exposed as public final fields so callers reach each tab's
    // views directly.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
  }

  public abstract void setViewModel(DoctorVisitFilterViewModel viewModel);

}
