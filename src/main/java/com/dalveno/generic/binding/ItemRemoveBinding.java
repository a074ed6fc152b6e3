/*
 * Shows the code of a RecordRef, read from the base class's model field, in a text view beside a
 * remove icon. This class overrides no model setter and setVariable returns false for every id, so
 * within this class the flags change only through invalidateAll. Each pass with bit 1 or 2 set
 * reads model.getCode() and writes it, null included, to the label.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class ItemRemoveBinding extends ModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView labelView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Only the remove icon is found by id, at index 2; the root layout at 0 and the label at 1
        // have their tags cleared in the constructor.
        viewsWithIds.put(R.id.iv_remove, 2);
    }

    public ItemRemoveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array filled by mapBindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private ItemRemoveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable slots, so nothing is registered and onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, ((ImageView) (bindings[2])));
        this.container = ((LinearLayout) (bindings[0]));
        this.container.setTag(null);
        this.labelView = ((TextView) (bindings[1]));
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock means a request arriving during the pass sets
            // bits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        RecordRef model = this.model;
        String modelGetCode = null;
        // model != null
        boolean flag = false;
        if ((dirtyFlags & 3) != 0) {

            // With no model the code stays null, and that null is still passed to setRawText,
            // clearing the label.
            flag = (model) != (null);
            if (flag) {
                modelGetCode = model.getCode();
            }
        }

        if ((dirtyFlags & 3) != 0) {
            ViewBindingAdapters.setRawText(this.labelView, modelGetCode);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, which falls inside mask 3, so the next pass rewrites the label.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
