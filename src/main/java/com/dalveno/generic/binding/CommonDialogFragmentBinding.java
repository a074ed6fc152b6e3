/*
 * Holds a layout with cancel and done buttons, a search view and a recycler view, which are found
 * by id and handed to the base class. It binds no variables and observes nothing, so its dirty
 * flag only records whether a first pass is still pending.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.rangs.R;

public class CommonDialogFragmentBinding extends CommonDialogFragmentBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // Maps each id to its slot in the five-element array from mapBindings(); slot 0 is the
        // root, which is not looked up by id here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btn_cancel, 1);
        viewsWithIds.put(R.id.btn_done, 2);
        viewsWithIds.put(R.id.search_view, 3);
        viewsWithIds.put(R.id.recycler_view, 4);
    }

    public CommonDialogFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private CommonDialogFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which is why onFieldChange() can return
        // false for every call.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (RecyclerView) bindings[4]
                , (SearchView) bindings[3]
        );
        // The -1 is overwritten by invalidateAll() at the end of this constructor.
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to update, and clearing the flags is what makes hasPendingBindings() return false
        // afterwards.
        synchronized (this) {
            dirtyFlags = 0;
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
            // Marks work as pending so that hasPendingBindings() returns true until executeBindings() first runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call reports that nothing was set and the value
        // is not kept.
        return false;
    }
}
