/*
 * Holds an ExpenseTabsBinding as filter and a DoneCancelBinding as buttons, assigned in the
 * constructor after ViewDataBinding receives the component, root and local field count.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PairBinding extends ViewDataBinding {
  @NonNull
  public final ExpenseTabsBinding filter;

  @NonNull
  public final DoneCancelBinding buttons;

  protected PairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpenseTabsBinding expenses, DoneCancelBinding doneCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filter = expenses;
    this.buttons = doneCancel;
  }
}
