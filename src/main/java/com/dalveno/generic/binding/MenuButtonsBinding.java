/*
 * Binds a button bar whose two buttons and fragment container are only looked up by id, with no
 * variables and no observed fields. The dirty flag exists only so that hasPendingBindings reports
 * true between invalidateAll and the next executeBindings. That pass has nothing to bind and
 * simply clears the flag.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.rangs.R;

public class MenuButtonsBinding extends ButtonBarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long dirtyFlags;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
        // layout, so the ids use slots 1 to 3, the same indices the private constructor casts.
        SparseIntArray sivewsWithIds = new SparseIntArray();
        sViewsWithIds = sivewsWithIds;
        sivewsWithIds.put(R.id.btn_capture, 1);
        sViewsWithIds.put(R.id.btn_multiple_capture, 2);
        sViewsWithIds.put(R.id.menu_fragment_container, 3);
    }

    public MenuButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MenuButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2], (FrameLayout) bindings[3]);
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every setVariable call returns false.
        return false;
    }
}
