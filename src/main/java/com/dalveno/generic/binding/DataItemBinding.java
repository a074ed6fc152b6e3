/*
 * Abstract binding base that holds one order variable; a concrete subclass implements setOrder to
 * store the value and schedule a rebind of its views.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DataItemBinding extends ViewDataBinding {

    protected DataItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    // variables
  protected com.dalveno.generic.database.entity.OrderEntity order;
  public abstract void setOrder(com.dalveno.generic.database.entity.OrderEntity Order);
}
