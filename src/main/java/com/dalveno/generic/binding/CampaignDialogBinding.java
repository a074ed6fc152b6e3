/*
 * Wraps an inflated campaign dialog view: the root layout, an inner linear layout and two buttons
 * are pulled from the bindings array and passed to the base class. Nothing is bound or observed
 * here, because setVariable and onFieldChange return false for every input. The dirty flag only
 * records whether the first pass, requested by the constructor's invalidateAll, has run yet.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.rangs.R;

public class CampaignDialogBinding extends CampaignDialogBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout campaignLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Each id maps to the index mapBindings fills in the bindings array: 1 to 3 here, while
        // index 0 is read as the root LinearLayout in the private constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_campaign, 1);
        viewsWithIds.put(R.id.btn_cancel, 2);
        viewsWithIds.put(R.id.btn_done, 3);
    }

    public CampaignDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, one more than the highest index 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private CampaignDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable slots, so onFieldChange is never given anything to
        // route.
        super(bindingComponent, root, 0, ((Button) (bindings[2])), ((Button) (bindings[3])), ((LinearLayout) (bindings[1])));
        this.campaignLayout = ((LinearLayout) (bindings[0]));
        this.campaignLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no values to write, so a pass only clears the flag, after which
            // hasPendingBindings reports false.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flag, then requestRebind schedules executeBindings to
            // clear it again.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
