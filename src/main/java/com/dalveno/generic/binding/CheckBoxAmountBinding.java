/*
 * Abstract binding base that holds the check box, label and code value views of one row. It also
 * holds the checked flag, amount, total and sales target values, which concrete subclasses store
 * from their setters and bind to those views.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.SalesTarget;

/**
 * Base for a row with a check box, a code label and a code value. Subclasses bind the values.
 */
public abstract class CheckBoxAmountBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeValueText;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView labelText;

  protected boolean checked;

  protected Double amount;

  protected Double total;

  protected SalesTarget amountItem;

  /**
   * The views arrive in the order check box, code value, label, which differs from the field
   * declaration order, so subclasses must pass them in this order.
   */
  protected CheckBoxAmountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView codeValueText, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.codeValueText = codeValueText;
    this.labelText = labelText;
  }

  public abstract void setChecked(boolean checked);

  public abstract void setAmount(@Nullable Double amount);

  public abstract void setTotal(@Nullable Double total);

  public abstract void setAmountItem(@Nullable SalesTarget salesTarget);
}
