/*
 * Abstract binding that only exposes a TabLayout and a ViewPager. It declares no variables, so
 * pairing tabs with pages is left to the code holding these references.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

  public final TabLayout tabLayout;
  public final ViewPager viewPager;

  protected TabPagerBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      TabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
