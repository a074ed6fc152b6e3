/*
 * Exposes a TabLayout and a ViewPager as public fields, together with a Fragment reference that
 * setFragment stores.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager pager;
    protected Fragment fragment;

    protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TabLayout tabs
        , ViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.pager = pager;
    }

    /**
     * Unlike the abstract setters elsewhere, it only assigns the field: it marks nothing dirty and
     * requests no rebind.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
