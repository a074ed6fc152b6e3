package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.survey.SurveyAnswerFilterViewModel;

/**
 * Base for a survey answer filter with a date range, two spinner bindings, a DoneCancelBinding,
 * and a SurveyAnswerFilterViewModel set through setViewModel.
 */
public abstract class SurveyBinding2 extends ViewDataBinding {
  @NonNull
  public final DateRangeBaseBinding dateRange;

  @NonNull
  public final SpinnerBinding3 spinner;

  @NonNull
  public final DoneCancelBinding doneCancel;

  @NonNull
  public final SpinnerBinding2 labeledSpinner;

  protected SurveyAnswerFilterViewModel viewModel;

  /**
   * Arguments are positional: dateRange, spinner, doneCancel, labeledSpinner.
   */
  protected SurveyBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      DateRangeBaseBinding dateRange, SpinnerBinding3 spinner, DoneCancelBinding doneCancel,
      SpinnerBinding2 labeledSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateRange = dateRange;
    this.spinner = spinner;
    this.doneCancel = doneCancel;
    this.labeledSpinner = labeledSpinner;
  }

  public abstract void setViewModel(@Nullable SurveyAnswerFilterViewModel viewModel);
}
