/*
 * Abstract binding exposing the RecyclerView of a saved survey list and declaring a setter for its
 * SavedSurveyListViewModel, which is kept in a protected field.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.survey.SavedSurveyListViewModel;

public abstract class SurveyListBinding extends ViewDataBinding {

  public final RecyclerView list;
  protected SavedSurveyListViewModel survey;

  protected SurveyListBinding(
      Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setSurvey(SavedSurveyListViewModel survey);
}
