/*
 * Base for a product row whose image, name, code, price and stock views are public non-null
 * fields. The row's data is a ChemistEntity held in mProduct and set through the abstract
 * setProduct, which a subclass implements.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.ChemistEntity;

public abstract class ProductItemBinding extends ViewDataBinding {

    protected ChemistEntity mProduct;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView stockText;

    /**
     * The five views are stored exactly as passed, in the same order as the parameters.
     */
    protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , TextView nameText
        , TextView codeText
        , TextView priceText
        , TextView stockText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.nameText = nameText;
        this.codeText = codeText;
        this.priceText = priceText;
        this.stockText = stockText;
    }

    public abstract void setProduct(@Nullable ChemistEntity product);
}
