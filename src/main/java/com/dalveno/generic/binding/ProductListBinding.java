/*
 * Abstract binding for a product list screen. It holds three buttons, a recycler view and a search
 * view, plus a product view model for the subclass to bind. The constructor only stores the views
 * the subclass located and attaches no adapters or listeners.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProductListBinding extends ViewDataBinding {

    protected ProductListBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button btnFirst, android.widget.Button btnSecond, android.widget.Button btnThird, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.SearchView searchView) {
        // Keeping the views as fields lets screens reach them without looking them up again.
        super(bindingComponent, root, localFieldCount);
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.btnThird = btnThird;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }
    // variables
  protected com.dalveno.generic.ui.product.ProductIdViewModel viewModel;
  public abstract void setViewModel(com.dalveno.generic.ui.product.ProductIdViewModel ViewModel);

    // views
    public final android.widget.Button btnFirst;
    public final android.widget.Button btnSecond;
    public final android.widget.Button btnThird;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.appcompat.widget.SearchView searchView;
}
