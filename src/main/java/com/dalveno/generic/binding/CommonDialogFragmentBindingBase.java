/*
 * Abstract data-binding base for a dialog layout with cancel and done buttons, a RecyclerView and
 * a SearchView, each exposed as a public final field set once in the constructor; it declares no
 * bindable variables.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CommonDialogFragmentBindingBase extends ViewDataBinding {

  public final Button cancelButton;
  public final Button doneButton;
  public final RecyclerView recyclerView;
  public final SearchView searchView;

  protected CommonDialogFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button doneButton, RecyclerView recyclerView, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }
}
