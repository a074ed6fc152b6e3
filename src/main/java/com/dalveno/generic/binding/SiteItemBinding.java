/*
 * Keeps a site card in step with one Customer. setEntity and invalidateAll only record dirty bits
 * and ask for a rebind; executeBindings later takes and clears the bits under the lock and
 * rewrites the three text views together, two of them with string-resource prefixes. The Customer
 * is not observed, so edits to it show only after another setEntity or invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Shows a site's Customer: address (held in email) in title, code in subtitle, name in value.
 * Dirty bits: 0x1 entity, 0x2 full rebind; mask 0x3 covers either.
 */
public class SiteItemBinding extends ItemDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // The site image has no binding expression, so it is found by id and placed in slot 4;
        // slots 0 to 3 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_site, 4);
    }

    public SiteItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SiteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange never has anything to handle and returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.value.setTag(null);
        this.setRootTag(root);
        // The first pass runs even without setEntity, writing both prefixes with null values and a
        // null name.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 55 is accepted; other ids return false, and a value that is not a Customer
        // throws ClassCastException.
        if (55 == variableId) {
            setEntity((Customer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEntity(@Nullable Customer Entity) {
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear in one locked step, so a setEntity during the view writes sets
            // its bit again and gets a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String entityFAddress = null;
        String entityFC_Code = null;
        String entityFC_Name = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null entity the three values stay null but are still written, so the card
                // is cleared rather than keeping the previous site.
                if (entity != null) {
                    entityFC_Code = entity.getCode();
                    entityFAddress = entity.getEmail();
                    entityFC_Name = entity.getCustomerName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setPrefixedText(this.title, this.title.getResources().getString(R.string.common_address_tv), entityFAddress);
            // Example: code "S-07" goes to setPrefixedText together with the common_code_tv
            // string, and that adapter builds the subtitle from both.
            ViewBindingAdapters.setPrefixedText(this.subtitle, this.subtitle.getResources().getString(R.string.common_code_tv), entityFC_Code);
            ViewBindingAdapters.setRawText(this.value, entityFC_Name);
        }
    }
}
