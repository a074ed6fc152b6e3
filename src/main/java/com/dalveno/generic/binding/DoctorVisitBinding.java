/*
 * Abstract binding for a doctor visit list screen. It exposes an included IntegerItemBinding as
 * the toolbar and a RecyclerView, and declares a setter for its DoctorVisitListViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.doctorVisit.DoctorVisitListViewModel;

public abstract class DoctorVisitBinding extends ViewDataBinding {

  /**
   * toolbar is itself a binding, so its views are reached through its own fields.
   */
  public final IntegerItemBinding toolbar;
  public final RecyclerView list;
  protected DoctorVisitListViewModel doctorVisit;

  protected DoctorVisitBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      IntegerItemBinding toolbar,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.list = list;
  }

  public abstract void setDoctorVisit(DoctorVisitListViewModel doctorVisit);
}
