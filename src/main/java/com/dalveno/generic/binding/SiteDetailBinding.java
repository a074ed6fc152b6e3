/*
 * Abstract binding base for a site detail screen. The constructor fills the view fields once, and
 * a concrete subclass receives a SiteDetailViewModel through setViewModel and writes it into these
 * views.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.site.SiteDetailViewModel;

/**
 * Base for the site detail screen: an image, a nested scroll view, and text views for code,
 * market, mobile, name and site type.
 */
public abstract class SiteDetailBinding extends ViewDataBinding {

    public final ImageView imgSite;
    public final NestedScrollView scrollView;

    public final TextView codeView;

    public final TextView marketView;

    public final TextView mobileView;

    public final TextView nameView;

    public final TextView siteTypeView;
    protected SiteDetailViewModel mViewModel;

    /**
     * The parameter imageView is stored in the field imgSite. Callers pass views in this parameter
     * order, which fixes which view lands in which field.
     */
    protected SiteDetailBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView, FrameLayout actionLayout,
                                NestedScrollView scrollView, TextView codeView, TextView marketView
            , TextView mobileView, TextView nameView, TextView siteTypeView) {
        super(bindingComponent, root, localFieldCount);
        this.imgSite = imageView;
        this.scrollView = scrollView;
        this.codeView = codeView;
        this.marketView = marketView;
        this.mobileView = mobileView;
        this.nameView = nameView;
        this.siteTypeView = siteTypeView;
    }

    public abstract void setViewModel(SiteDetailViewModel viewModel);

}
