/*
 * Adapts a list of FragmentTab entries to a FragmentPagerAdapter: position i gives the fragment
 * and the title of tab i.
 */
package com.dalveno.generic.ui.pager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalveno.generic.model.FragmentTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a fixed list of tabs, each showing its own fragment under its title.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<FragmentTab> tabs;

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, List<FragmentTab> tabs) {
        // With this behavior only the page on screen is resumed, and the other pages are held at
        // the started state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null list gives an adapter with no pages.
        this.tabs = tabs != null ? tabs : new ArrayList<>();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
