/*
 * Abstract binding base for a prescription detail layout that exposes three buttons, an image and
 * two linear layouts, with a PrescriptionDetailViewModel variable that subclasses bind.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.prescription.PrescriptionDetailViewModel;

public abstract class PrescriptionBinding extends ViewDataBinding {

  @NonNull
  public final Button approveButton;

  @NonNull
  public final Button manageButton;

  @NonNull
  public final Button rejectButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout competitorProductsLayout;

  @NonNull
  public final LinearLayout productsLayout;

  protected PrescriptionDetailViewModel prescriptionViewModel;

  /**
   * Arguments are positional. The first, second and third buttons become approveButton,
   * manageButton and rejectButton, and the first and second layouts become
   * competitorProductsLayout and productsLayout, so a subclass passing views in another order
   * swaps them.
   */
  protected PrescriptionBinding(
      final Object _bindingComponent,
      final View _root,
      final int _localFieldCount,
      final Button firstButton,
      final Button secondButton,
      final Button thirdButton, final ImageView imageView, final LinearLayout firstLayout, final LinearLayout secondLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approveButton = firstButton;
    this.manageButton = secondButton;
    this.rejectButton = thirdButton;
    this.imageView = imageView;
    this.competitorProductsLayout = firstLayout;
    this.productsLayout = secondLayout;
  }

  public abstract void setPrescriptionViewModel(
      @Nullable PrescriptionDetailViewModel prescriptionViewModel);
}
