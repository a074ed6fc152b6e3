/*
 * Concrete binding for a root LinearLayout that includes title_list_layout as the titleList
 * binding inherited from TitleSwitchBinding. The one variable, showTitle, is forwarded to
 * titleList.setFlag. After a full invalidation, titleList also receives the R.string.market text.
 * Dirty bits decide which of these two calls a pass makes, and every pass then runs the included
 * binding's own pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.rangs.R;

public class MultipleMarketWithCategoryFragmentBinding extends TitleSwitchBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * The bits mean: 1 titleList reported field 0, 2 showTitle set, 4 full invalidation. Bit 1 is
     * in neither mask of executeBindings, so such a change only reruns the included binding.
     */
    private long dirtyFlags;
    private final LinearLayout container;

    public MultipleMarketWithCategoryFragmentBinding(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private MultipleMarketWithCategoryFragmentBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // One observed local field, index 0, stands for titleList; bindings[1] is the included
        // binding and bindings[0] is the root.
        super(component, root, 1,
                (ImageTextBindingBase) bindings[1]);
        this.dirtyFlags = -1;
        setContainedBinding(this.titleList);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeTitleList(ImageTextBindingBase titleList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeTitleList((ImageTextBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            // The variable must be a non-null Boolean, since it is unboxed for setShowTitle.
            setShowTitle((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean showTitle = this.showTitle;
        // Example: construction leaves the flags at 4, so the first pass sets the text and also
        // the flag (4 & 6 is nonzero). A later setShowTitle(true) leaves 2, which skips the text
        // (2 & 4 is zero) and calls setFlag(true).
        if ((dirtyFlags & 4 ) != 0)
            this.titleList.setText(getRoot().getResources().getString(R.string.market));
        if ((dirtyFlags & 6 ) != 0)
            this.titleList.setFlag(showTitle);
        executeBindingsOn(this.titleList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        if (this.titleList.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        this.titleList.invalidateAll();
        requestRebind();
    }

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(2);
        // The root at index 0 includes title_list_layout into slot 1; no views are looked up by
        // id.
        INCLUDES.setIncludes(0, new String[] { "title_list_layout" }, new int[] { 1 }, new int[] { R.layout.title_list_layout });
        VIEWS_WITH_IDS = null;
    }
}
