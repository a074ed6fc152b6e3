/*
 * Holds an EditText and four TextViews, plus the Measure and editable values that concrete
 * subclasses receive through setSelection and setEditable.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.cart.Measure;

public abstract class FieldGroupBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView amountText;

  protected Measure measure;

  protected boolean editable;

  /**
   * Positional mapping: label1 becomes nameText, label3 totalText and label4 amountText, while
   * label2 keeps its name.
   */
  protected FieldGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, TextView label1, TextView label2, TextView label3, TextView label4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.nameText = label1;
    this.label2 = label2;
    this.totalText = label3;
    this.amountText = label4;
  }

  public abstract void setSelection(Measure selection);

  public abstract void setEditable(boolean editable);
}
