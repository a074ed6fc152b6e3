package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e;
import androidx.viewpager.widget.ViewPager;

import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds no variables. The view pager is the root in slot 0, and the tab layout is found by id in
 * slot 1.
 */
public class TabViewPagerBinding extends TabPagerBinding {
  private static final ViewDataBinding.g sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private long dirtyFlags = -1L;
  
  static {
    sViewsWithIds.put(R.id.tab_layout, 1);
  }
  
  public TabViewPagerBinding(e bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.B(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  
  private TabViewPagerBinding(e bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TabLayout)bindings[1], (ViewPager)bindings[0]);
    this.viewPager.setTag(null);
    N(root);
    y();
  }
  
  @Override
  protected boolean C(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void m() {
    // There is nothing to bind. Clearing the flags makes x() return false after one pass.
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public boolean x() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void y() {
    synchronized (this) {
      // This only marks a pass as pending; m() ignores the value.
      this.dirtyFlags = 1L;
    } 
    G();
  }
}
