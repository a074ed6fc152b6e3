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

/**
 * Base for a doctor form bound to a DoctorEditViewModel through setDoctor. It holds a button, five
 * ImageTextBindingBase includes, a container and two Spinners.
 */
public abstract class DoctorBinding2 extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ImageTextBindingBase firstText;

  @NonNull
  public final ImageTextBindingBase secondText;

  @NonNull
  public final ImageTextBindingBase thirdText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageTextBindingBase fourthText;

  @NonNull
  public final ImageTextBindingBase fifthText;

  @NonNull
  public final Spinner firstSpinner;

  @NonNull
  public final Spinner secondSpinner;

  protected DoctorEditViewModel viewModel;

  /**
   * The eleven view arguments are positional. The ImageTextBindingBase arguments go to firstText
   * through fifthText in order, interleaved with the container arguments.
   */
  protected DoctorBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageTextBindingBase firstText, ImageTextBindingBase secondText,
      ImageTextBindingBase thirdText, LinearLayout container, FragmentContainerView firstContainer,
      ImageTextBindingBase fourthText, FragmentContainerView secondContainer,
      ImageTextBindingBase fifthText, Spinner firstSpinner, Spinner secondSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.container = container;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
  }

  public abstract void setDoctor(@Nullable DoctorEditViewModel vm);
}
