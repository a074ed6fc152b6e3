/*
 * Binds nothing and accepts no variables. It only maps a ViewPager (the root, slot 0) and a
 * TabLayout (slot 1, found by id) and hands them to the parent. dirtyFlags only tracks whether a
 * pass is pending, so hasPendingBindings() turns false after the first executeBindings().
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.tabs.TabLayout;

public class TabViewPagerBinding extends TabPagerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private long dirtyFlags = -1L;
  
  static {
    // The TabLayout is found by id, while the root ViewPager in slot 0 is found through its
    // binding tag.
    sViewsWithIds.put(R.id.tab_layout, 1);
  }
  
  public TabViewPagerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  
  private TabViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are no local fields, so onFieldChange() always returns false.
    super(bindingComponent, root, 0, (TabLayout)bindings[1], (ViewPager)bindings[0]);
    this.viewPager.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    // There is nothing to bind. Clearing the flags makes hasPendingBindings() return false after one pass.
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This only marks a pass as pending; executeBindings() ignores the value.
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is handled, so every id is refused with false.
    return false;
  }
}
