/*
 * Base for a stock row with a single non-null stockText view and a nullable StockDTO. The DTO is
 * kept in mStock through the abstract setStock.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.StockDTO;

public abstract class StockItemBinding extends ViewDataBinding {

    protected StockDTO mStock;
    @NonNull
    public final TextView stockText;

    protected StockItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView stockText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stockText = stockText;
    }

    public abstract void setStock(@Nullable StockDTO stock);
}
