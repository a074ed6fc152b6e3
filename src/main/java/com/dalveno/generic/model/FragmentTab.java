/*
 * Pair of a tab title and the Fragment instance shown under it, both fixed by the constructor with
 * no setters.
 */
package com.dalveno.generic.model;

import androidx.fragment.app.Fragment;

public class FragmentTab {
    private String title;
    private Fragment fragment;

    public FragmentTab(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
