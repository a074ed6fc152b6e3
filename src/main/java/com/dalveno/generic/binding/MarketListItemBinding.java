/*
 * Abstract binding base for a market list row. It exposes one image view, and a concrete subclass
 * receives a Market entity through setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.Market;

public abstract class MarketListItemBinding extends ViewDataBinding {

    /**
     * Image
     */
    public final ImageView imageView;
    protected Market viewModel;

    protected MarketListItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setViewModel(Market viewModel);

}
