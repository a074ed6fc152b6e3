/*
 * Keeps the market layout's included filter spinner in step with this binding. The spinner binding
 * is observed as local field 0, receives the lifecycle owner, and is invalidated and executed
 * alongside this one. It gets its text from a string resource after each full invalidate. No
 * variables are accepted, so all content comes from resources and the child binding.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.rangs.R;

/**
 * Market screen binding: an included spinner layout serves as layoutCategory with fixed text, and a
 * fragment container holds the content.
 */
public class MarketBinding extends FragmentContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 the root scroll view, 1 the linear layout holding the spinner include at 2,
        // and 3 to 5 the cancel icon, done btnSelect and fragment container.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"filter_spinner_layout"}, new int[]{2},
                new int[]{R.layout.filter_spinner_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cancel, 3);
        sViewsWithIds.put(R.id.btn_done, 4);
        sViewsWithIds.put(R.id.market_fragment_container, 5);
    }

    /**
     * The root scroll view and the layout wrapping the include, held so their mapping tags can be
     * cleared.
     */
    private final NestedScrollView mboundView0;
    private final LinearLayout mboundView1;
    /**
     * 0x1 marks a change reported by layoutCategory and 0x2 a full invalidate; the initial
     * all-ones value is replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public MarketBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private MarketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the layoutCategory binding, which is field 0 in onFieldChange.
        super(bindingComponent, root, 1, (android.widget.Button) bindings[4]
                , (FilterSpinnerLayoutBindingBase) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (FragmentContainerView) bindings[5]
        );
        // Attaches layoutCategory as a child so its rebind requests are handled through this
        // binding.
        setContainedBinding(this.layoutCategory);
        mboundView0 = (NestedScrollView) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only fieldId 0 counts: it marks bit 0x1 and returns true so a rebind is requested, while
     * other ids return false.
     */
    private boolean onChangeFilter(FilterSpinnerLayoutBindingBase filter, int fieldId) {
        boolean result = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            result = true;
        }
        return result;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        if (localFieldId == 0) {
            result = onChangeFilter((FilterSpinnerLayoutBindingBase) object, fieldId);
            return result;
        }
        return result;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutCategory.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared together under the lock, so a change arriving during the pass
        // sets new bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x2 is set only by invalidateAll, so the constant text is written once per full
        // invalidate, not on layoutCategory changes (0x1).
        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutCategory.setText(getRoot().getResources().
                    getString(R.string.doctor_category));
        }
        // Runs whichever bits were set, so pending work inside the spinner binding is flushed in
        // the same pass.
        executeBindingsOn(this.layoutCategory);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        if (this.layoutCategory.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        this.layoutCategory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
