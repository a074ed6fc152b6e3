/*
 * Abstract binding base for a filter layout. It exposes an included top bar binding and an
 * included spinner layout binding, and takes a FieldForceFilterDialogViewModel as its listener
 * variable.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.fieldForce.FieldForceFilterDialogViewModel;

public abstract class FieldForceBinding extends ViewDataBinding {

  @NonNull
  public final FilterTopBinding layoutButtons;

  @NonNull
  public final FilterSpinnerLayoutBindingBase layoutDivision;

  /**
   * The top bar binding is stored as layoutButtons and the spinner binding as layoutDivision.
   */
  protected FieldForceBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      FilterTopBinding filterTop,
      FragmentContainerView marketFragmentContainer,
      FilterSpinnerLayoutBindingBase spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutButtons = filterTop;
    this.layoutDivision = spinner;
  }

  public abstract void setListener(@Nullable FieldForceFilterDialogViewModel Listener);
}
