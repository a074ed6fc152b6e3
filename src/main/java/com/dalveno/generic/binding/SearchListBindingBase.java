/*
 * Abstract data-binding base exposing two Buttons, a RecyclerView and a SearchView, each assigned
 * once in the constructor, with no bindable variables.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchListBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final android.widget.Button btnFirst;
  @NonNull
  public final android.widget.Button btnSecond;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  protected SearchListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.Button firstButton
    , android.widget.Button secondButton
    , androidx.recyclerview.widget.RecyclerView recyclerView
    , androidx.appcompat.widget.SearchView searchView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    // The two Button parameters share a type, so firstButton and secondButton must arrive in the
    // order that matches btnFirst and btnSecond.
    this.btnFirst = firstButton;
    this.btnSecond = secondButton;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }
}
