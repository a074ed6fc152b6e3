package com.dalveno.generic.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.site.SiteDetailViewModel;

/**
 * Base for the site detail screen: an image, a nested scroll view, and text views for name,
 * address, phone, email and code.
 */
public abstract class SiteDetailBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final NestedScrollView scrollView;

    public final TextView nameText;

    public final TextView addressText;

    public final TextView phoneText;

    public final TextView emailText;

    public final TextView codeText;
    protected SiteDetailViewModel viewModel;

    /**
     * The views come from the concrete binding, and localFieldCount is its number of observable
     * slots.
     */
    protected SiteDetailBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView, FrameLayout actionLayout,
                                NestedScrollView scrollView, TextView nameText, TextView addressText
            , TextView phoneText, TextView emailText, TextView codeText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.scrollView = scrollView;
        this.nameText = nameText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.codeText = codeText;
    }

    public abstract void setViewModel(SiteDetailViewModel viewModel);

}
