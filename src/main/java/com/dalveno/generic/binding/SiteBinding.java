/*
 * Holds a site list screen's RecyclerView and the SiteListViewModel given through setSite; the
 * summary text view passed to the constructor is not stored in any field.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.site.SiteListViewModel;

public abstract class SiteBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected SiteListViewModel site;

    protected SiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          RecyclerView recyclerView,
                          TextView summary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setSite(SiteListViewModel site);
}
