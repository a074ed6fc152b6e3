/*
 * Holds four includes of a survey answer filter layout (a date range, a status selector,
 * done/cancel actions and a labelled spinner), plus the SurveyAnswerFilterViewModel that a
 * concrete subclass receives via setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.survey.SurveyAnswerFilterViewModel;

public abstract class SurveyFilterBindingBase extends ViewDataBinding {
  @NonNull
  public final DateRangeBaseBinding dateRangeInclude;

  @NonNull
  public final ApprovalStatusBindingBase statusInclude;

  @NonNull
  public final DoneCancelBinding actionsInclude;

  @NonNull
  public final FilterSpinnerLayoutBindingBase companyInclude;

  protected SurveyAnswerFilterViewModel viewModel;

  /**
   * dateRange fills dateRangeInclude, spinner fills statusInclude, doneCancel fills actionsInclude
   * and labeledSpinner fills companyInclude.
   */
  protected SurveyFilterBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      DateRangeBaseBinding dateRange, ApprovalStatusBindingBase spinner, DoneCancelBinding doneCancel,
      FilterSpinnerLayoutBindingBase labeledSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateRangeInclude = dateRange;
    this.statusInclude = spinner;
    this.actionsInclude = doneCancel;
    this.companyInclude = labeledSpinner;
  }

  public abstract void setViewModel(@Nullable SurveyAnswerFilterViewModel viewModel);
}
