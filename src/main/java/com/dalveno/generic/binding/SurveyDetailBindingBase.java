/*
 * Abstract data-binding base for a survey form, holding an included DualButtonBinding, three
 * Buttons, a questions LinearLayout, two boolean variables and a nullable SurveyFormViewModel. The
 * views are assigned once in the constructor. The busy flag, submit visibility and view model are
 * delivered through setters that a concrete subclass implements.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.survey.SurveyFormViewModel;

public abstract class SurveyDetailBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final DualButtonBinding layoutApproval;
  @NonNull
  public final android.widget.Button btnSave;
  @NonNull
  public final android.widget.Button btnDiscard;
  @NonNull
  public final android.widget.Button btnSubmit;
  @NonNull
  public final android.widget.LinearLayout layoutQuestions;
  // variables
  protected boolean busy;
  protected boolean submitVisible;
  @Nullable
  protected SurveyFormViewModel surveyViewModel;

  /**
   * The three Button parameters share a type, so their order must match the caller's. Both flags
   * are false until setBusy and setSubmitVisible are called.
   */
  protected SurveyDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , DualButtonBinding dualButton
    , android.widget.Button firstButton
    , android.widget.Button secondButton
    , android.widget.Button thirdButton
    , android.widget.LinearLayout questionsLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutApproval = dualButton;
    // firstButton is kept as btnDiscard and secondButton as btnSave, the reverse of the order in
    // which the fields are declared.
    this.btnDiscard = firstButton;
    this.btnSave = secondButton;
    this.btnSubmit = thirdButton;
    this.layoutQuestions = questionsLayout;
  }
  public abstract void setBusy(boolean busy);
  public abstract void setSubmitVisible(boolean submitVisible);
  public abstract void setSurveyViewModel(@Nullable SurveyFormViewModel surveyViewModel);
}
