/*
 * Abstract binding exposing a search bar's text input and six icons. It declares setters for a
 * hint, a title and four show flags for clear, search, filter and sort. The values live in
 * protected fields for the implementing subclass, and this class binds nothing itself.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class SearchBarBinding extends ViewDataBinding {

  /**
   * There are six icons but four flags, and this class ties no icon to any flag.
   */
  public final TextInputEditText input;
  public final ImageView iconOne;
  public final ImageView iconTwo;
  public final ImageView iconThree;
  public final ImageView iconFour;
  public final ImageView iconFive;
  public final ImageView iconSix;
  protected String hint;
  protected boolean showClear;
  protected boolean showSearch;
  protected boolean showFilter;
  protected boolean showSort;
  protected String title;

  protected SearchBarBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      TextInputEditText input,
      ImageView iconOne,
      ImageView iconTwo,
      ImageView iconThree,
      ImageView iconFour,
      ImageView iconFive,
      ImageView iconSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
  }

  public abstract void setHint(String hint);

  public abstract void setShowClear(boolean showClear);

  public abstract void setShowSearch(boolean showSearch);

  public abstract void setShowFilter(boolean showFilter);

  public abstract void setShowSort(boolean showSort);

  public abstract void setTitle(String title);
}
