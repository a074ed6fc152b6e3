/*
 * Binds a removable row from two independent variables: a Warehouse stored in item and a Market
 * stored in offer. Each setter marks its own bit and requests a rebind, and executeBindings
 * refreshes only the text view that depends on the changed variable. The title comes from
 * LabelFormatter.formatEntityLabel applied to the market, and the second text view comes from the
 * warehouse title. The remove icon is only handed to the base class.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.helper.LabelFormatter;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Row with a title, a text and a remove removeButton. Dirty bits: 0x1 item, 0x2 offer, 0x4 full rebind
 * from invalidateAll. Nothing is observed, so onFieldChange always returns false.
 */
public class RemovableItemBindingImpl extends ImageTextPairBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The remove icon is captured by its id into slot 3; no expression here writes to it.
        sViewsWithIds.put(R.id.iv_remove, 3);
    }

    private final android.widget.LinearLayout container;
    private final TextView title;
    private long mDirtyFlags = -1L;

    public RemovableItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RemovableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the icon from slot 3 and the text view from slot 2; the title in
        // slot 1 stays private to this class.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 14 takes the Warehouse and id 67 the Market; any other id returns false.
        if (14 == variableId) {
            setWarehouse((Warehouse) variable);
        } else if (67 == variableId) {
            setMarket((Market) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWarehouse(Warehouse Item) {
        // The Warehouse parameter is stored in the base field item.
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setMarket(Market Offer) {
        // The Market parameter is stored in the base field offer.
        this.offer = Offer;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        Warehouse item = this.item;
        java.lang.String stringFormat = null;
        Market offer = this.offer;

        // 0x5 is the warehouse bit or the full-rebind bit; a null warehouse leaves the text null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read Item.title
                itemTitle = item.getTitle();
            }
        }
        // 0x6 is the market bit or the full-rebind bit; offer is passed without a null check, so
        // null reaches formatEntityLabel. Example: after only setMarket the snapshot is 0x2, which
        // hits 0x6 but not 0x5, so only the title is refreshed.
        if ((dirtyFlags & 0x6L) != 0) {
            // read LabelFormatter.formatEntityLabel(offer)
            stringFormat = LabelFormatter.formatEntityLabel(offer);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.setRawText(this.title, stringFormat);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapters.setRawText(this.text, itemTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both 0x5 and 0x6, so a full rebind refreshes both text views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
