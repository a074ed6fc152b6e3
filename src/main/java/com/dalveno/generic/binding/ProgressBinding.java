/*
 * Abstract base binding that exposes one ProgressBar and keeps a protected loading flag. A
 * subclass implements setLoading, which is the declared way to supply that flag.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ProgressBinding extends ViewDataBinding {

    public final ProgressBar progress;

    protected boolean loading;

    protected ProgressBinding(Object component, View root, int localFieldCount, FragmentContainerView containerView, ProgressBar progressBar) {
        super(component, root, localFieldCount);
        this.progress = progressBar;
    }

    public abstract void setLoading(boolean loading);

}
