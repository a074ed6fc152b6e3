/*
 * Abstract base for a list layout that exposes an included IntegerItemBinding for the count and a
 * RecyclerView. It holds a FieldForceListViewModel in a protected field, and leaves setViewModel,
 * which decides how that field is filled and rebound, to the concrete binding.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.fieldForce.FieldForceListViewModel;

public abstract class FieldForceListBinding extends ViewDataBinding {
  public final IntegerItemBinding summaryCount;
  
  public final RecyclerView recyclerView;
  
  protected FieldForceListViewModel viewModel;
  
  protected FieldForceListBinding(Object bindingComponent, View root, int localFieldCount, IntegerItemBinding summaryCount, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.summaryCount = summaryCount;
    this.recyclerView = recyclerView;
  }
  
  public abstract void setViewModel(FieldForceListViewModel viewModel);
}
