/*
 * Concrete binding for a layout whose root LinearLayout holds a cancel ImageView and a done
 * Button, both passed up to FilterTopBinding. It binds no variables and observes nothing, because
 * setVariable and onFieldChange always return false. As a result, executeBindings only clears the
 * dirty flag that invalidateAll sets.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.rangs.R;

public class DoneCancelLayoutBinding extends FilterTopBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long dirtyFlags;
    private final LinearLayout layout;

    public DoneCancelLayoutBinding(androidx.databinding.DataBindingComponent component, View root) {
        // mapBindings fills three slots: slot 0 is the root layout, and slots 1 and 2 are the
        // cancel icon and done button that VIEWS_WITH_IDS maps by id.
        this(component, root, mapBindings(component, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private DoneCancelLayoutBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (Button) bindings[2],
                (ImageView) bindings[1]);
        this.dirtyFlags = -1;
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, clearing the flags is the whole pass, after which
            // hasPendingBindings reports false.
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
            // A single bit 1 marks a pending pass until executeBindings() clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        // There are no included layouts; mapBindings only needs the two id lookups.
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.iv_cancel, 1);
        VIEWS_WITH_IDS.put(R.id.btn_done, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
