/*
 * Holds three included bindings of one layout, an ExpenseTabsBinding, an ApprovalStatusBindingBase
 * and a DoneCancelBinding, as public fields set after the component, root and field count reach
 * ViewDataBinding.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentPairBinding extends ViewDataBinding {
  @NonNull
  public final ExpenseTabsBinding layoutMonthYear;

  @NonNull
  public final ApprovalStatusBindingBase layoutStatus;

  @NonNull
  public final DoneCancelBinding layoutButtons;

  /**
   * expenses fills layoutMonthYear, spinner fills layoutStatus and doneCancel fills layoutButtons.
   */
  protected FragmentPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpenseTabsBinding expenses, ApprovalStatusBindingBase spinner, DoneCancelBinding doneCancel,
      FragmentContainerView container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMonthYear = expenses;
    this.layoutStatus = spinner;
    this.layoutButtons = doneCancel;
  }
}
