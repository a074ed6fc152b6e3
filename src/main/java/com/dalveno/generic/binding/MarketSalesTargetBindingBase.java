/*
 * Abstract binding base holding a sales-target DTO and boxed selected and enabled flags; because
 * the flags are Boolean objects, they stay null until a subclass setter assigns them.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MarketSalesTargetBindingBase extends ViewDataBinding {

    protected MarketSalesTargetBindingBase(Object bindingComponent
            , View root
            , int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

  protected Boolean selected;
  public abstract void setSelected(Boolean Selected);

  protected com.dalveno.generic.dto.MarketProductSalesTargetDTO salesTarget;
  public abstract void setSalesTarget(com.dalveno.generic.dto.MarketProductSalesTargetDTO SalesTarget);

  protected Boolean enabled;
  public abstract void setEnabled(Boolean Enabled);
}
