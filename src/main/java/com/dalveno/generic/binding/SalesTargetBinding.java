/*
 * Abstract binding base with one exposed TextView, achievedText, and two variables: a
 * MarketSalesTargetDTO and a selection flag. Subclasses implement the setters for both.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MarketSalesTargetDTO;

public abstract class SalesTargetBinding extends ViewDataBinding {

  @NonNull
  public final TextView achievedText;

  protected MarketSalesTargetDTO salesTarget;

  /**
   * Kept as a Boolean object, so unlike a primitive flag it can hold null.
   */
  protected Boolean isSelected;

  protected SalesTargetBinding(
      final Object _bindingComponent, final View _root, final int _localFieldCount, final TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.achievedText = textView;
  }

  public abstract void setSelected(@Nullable Boolean isSelected);

  public abstract void setSalesTarget(@Nullable MarketSalesTargetDTO salesTarget);
}
