/*
 * Concrete binding for a CardView root containing one LinearLayout, which is passed to
 * SingleLayoutBinding as its container. It accepts no variables and observes nothing, so
 * setVariable and onFieldChange return false. Each pass only clears the flag left by
 * invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.rangs.R;

public class MarketCardBinding extends SingleLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long dirtyFlags;
    private final CardView card;

    public MarketCardBinding(androidx.databinding.DataBindingComponent component, View root) {
        // Two slots: slot 0 is the card root, and slot 1 is the LinearLayout that VIEWS_WITH_IDS
        // finds by the ll_market id.
        this(component, root, mapBindings(component, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private MarketCardBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (LinearLayout) bindings[1]);
        this.dirtyFlags = -1;
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions, so resetting the flag completes the pass.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a pending pass; hasPendingBindings() reports it until executeBindings() clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        // There are no included layouts; only the one id lookup is needed.
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ll_market, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
