/*
 * Abstract binding exposing four included bindings of a market filter screen: a status bar at the
 * top, a filter row and two spinner rows.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class MarketFilterBinding extends ViewDataBinding {

  public final ApprovalStatusBindingBase filterTop;
  public final FilterTopBinding filterSpinner;
  public final FilterSpinnerLayoutBindingBase filterFirst;
  public final FilterSpinnerLayoutBindingBase filterSecond;

  /**
   * marketFragmentContainer is accepted but kept in no field, so only the four included bindings
   * are reachable. This class declares no variables or setters.
   */
  protected MarketFilterBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ApprovalStatusBindingBase filterTop,
      FilterTopBinding filterSpinner,
      FragmentContainerView marketFragmentContainer,
      FilterSpinnerLayoutBindingBase filterFirst,
      FilterSpinnerLayoutBindingBase filterSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterTop = filterTop;
    this.filterSpinner = filterSpinner;
    this.filterFirst = filterFirst;
    this.filterSecond = filterSecond;
  }
}
