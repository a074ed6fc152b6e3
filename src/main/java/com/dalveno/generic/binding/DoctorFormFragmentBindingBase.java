/*
 * Holds the public views of a doctor form, including five ImageTextBindingBase includes and two
 * spinners, plus the DoctorEditViewModel that a concrete subclass receives via setViewModel. The
 * constructor passes the component, root and local field count up to ViewDataBinding and assigns
 * each passed view to a final field.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.doctor.DoctorEditViewModel;

public abstract class DoctorFormFragmentBindingBase extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageTextBindingBase layoutProductBrand;

  @NonNull
  public final ImageTextBindingBase layoutDegree;

  @NonNull
  public final ImageTextBindingBase layoutDesignation;

  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final ImageTextBindingBase layoutInstitute;

  @NonNull
  public final ImageTextBindingBase layoutSpeciality;

  @NonNull
  public final Spinner spChamberType;

  @NonNull
  public final Spinner spContactType;

  /**
   * Not assigned in this class, so it stays null until a subclass sets it.
   */
  protected DoctorEditViewModel viewModel;

  /**
   * Mapping by position: firstText to layoutProductBrand, secondText to layoutDegree, thirdText to
   * layoutDesignation, container to llImages, fourthText to layoutInstitute, fifthText to
   * layoutSpeciality, firstSpinner to spChamberType and secondSpinner to spContactType.
   */
  protected DoctorFormFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageTextBindingBase firstText, ImageTextBindingBase secondText,
      ImageTextBindingBase thirdText, LinearLayout container, FragmentContainerView firstContainer,
      ImageTextBindingBase fourthText, FragmentContainerView secondContainer,
      ImageTextBindingBase fifthText, Spinner firstSpinner, Spinner secondSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = button;
    this.layoutProductBrand = firstText;
    this.layoutDegree = secondText;
    this.layoutDesignation = thirdText;
    this.llImages = container;
    this.layoutInstitute = fourthText;
    this.layoutSpeciality = fifthText;
    this.spChamberType = firstSpinner;
    this.spContactType = secondSpinner;
  }

  public abstract void setViewModel(@Nullable DoctorEditViewModel vm);
}
