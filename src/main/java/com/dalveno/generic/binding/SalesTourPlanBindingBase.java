/*
 * Abstract data-binding base for a tour plan screen. It has a submit button and three included
 * IncludeBinding items. It also holds three view models, each of which a subclass receives through
 * its own abstract setter.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.tourPlan.TourPlanDayViewModel;
import com.dalveno.generic.ui.tourPlan.TourPlanListViewModel;
import com.dalveno.generic.ui.tourPlan.TourPlanManageViewModel;

public abstract class SalesTourPlanBindingBase extends ViewDataBinding {

  public final Button submitButton;
  public final IncludeBinding firstPlanItem;
  public final IncludeBinding secondPlanItem;
  public final IncludeBinding thirdPlanItem;

  /**
   * The field names do not follow the types: summaryViewModel holds the list model, listViewModel
   * the day model and headerViewModel the manage model.
   */
  protected TourPlanListViewModel summaryViewModel;
  protected TourPlanDayViewModel listViewModel;
  protected TourPlanManageViewModel headerViewModel;

  /**
   * The container argument is accepted but not stored in any field.
   */
  protected SalesTourPlanBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, FrameLayout container, IncludeBinding firstPlanItem,
      IncludeBinding secondPlanItem, IncludeBinding thirdPlanItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.firstPlanItem = firstPlanItem;
    this.secondPlanItem = secondPlanItem;
    this.thirdPlanItem = thirdPlanItem;
  }

  public abstract void setSummaryViewModel(TourPlanListViewModel summaryViewModel);

  public abstract void setListViewModel(TourPlanDayViewModel listViewModel);

  public abstract void setHeaderViewModel(TourPlanManageViewModel headerViewModel);
}
