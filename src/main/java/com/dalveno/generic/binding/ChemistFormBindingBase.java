/*
 * Holds the public view references of a chemist form and the ChemistManageViewModel that a
 * concrete subclass receives through setViewModel. Construction hands the binding component, root
 * and local field count to ViewDataBinding, then stores each passed view in its field. Nothing in
 * this class reads the view model.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.chemist.ChemistManageViewModel;

/**
 * Base for a chemist form with a button, an input, two SpinnerBindings, an image toggle, an image
 * text and a fragment container, bound to a ChemistManageViewModel.
 */
public abstract class ChemistFormBindingBase extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final InputBinding creditLimitInput;

  @NonNull
  public final SpinnerBinding layoutDistributionRoute;

  @NonNull
  public final ImageToggleBinding layoutImage;

  @NonNull
  public final ImageTextBindingBase layoutProductLine;

  @NonNull
  public final SpinnerBinding layoutSalesCenter;

  @NonNull
  public final FragmentContainerView subSegmentLayout;

  /**
   * Not assigned in this class, so it stays null until a subclass assigns it.
   */
  protected ChemistManageViewModel viewModel;

  /**
   * Arguments do not follow field order: imageText fills layoutProductLine, secondSpinner fills
   * layoutSalesCenter and fragmentContainer fills subSegmentLayout.
   */
  protected ChemistFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, InputBinding input, SpinnerBinding spinner, ImageToggleBinding imageToggle,
      FragmentContainerView firstContainer, ImageTextBindingBase imageText,
      SpinnerBinding secondSpinner, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = button;
    this.creditLimitInput = input;
    this.layoutDistributionRoute = spinner;
    this.layoutImage = imageToggle;
    this.layoutProductLine = imageText;
    this.layoutSalesCenter = secondSpinner;
    this.subSegmentLayout = fragmentContainer;
  }

  public abstract void setViewModel(@Nullable ChemistManageViewModel vm);
}
