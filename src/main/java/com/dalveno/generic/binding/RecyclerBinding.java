/*
 * Abstract binding for a layout that exposes a single RecyclerView, fixed at construction;
 * subclasses implement setChamber to attach a ChamberListViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.doctor.chamber.ChamberListViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {

  @NonNull public final RecyclerView recyclerView;

  protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setChamber(ChamberListViewModel chamber);

}
