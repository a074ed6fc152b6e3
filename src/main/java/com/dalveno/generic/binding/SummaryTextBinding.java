/*
 * Binds two plain strings into a two-line layout. setTitle and setSubtitle each store a string,
 * mark a dirty bit and request a rebind. executeBindings writes the subtitle into titleView and
 * the title into subtitleView, each only when its own bit or the full-invalidate bit is set.
 * Nothing is observed, so the strings show only after a setter or invalidateAll runs.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;

public class SummaryTextBinding extends TwoTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout layout;
    /**
     * 0x1 means subtitle set, 0x2 title set and 0x4 a full invalidate.
     */
    private long dirtyFlags = -1L;

    public SummaryTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                        sViewsWithIds));
    }

    private SummaryTextBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // No observed local fields, so onFieldChange answers false.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        layout = (LinearLayout) bindings[0];
        layout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 20 sets the title and id 66 the subtitle; any other id returns false.
        boolean variableSet = true;
        if (20 == variableId) {
            setTitle((String) variable);
        } else if (66 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter called during the pass schedules a
            // fresh one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String subtitle = this.subtitle;
        java.lang.String title = this.title;
        // 0x5 is the subtitle bit plus full invalidate, so setting only the title (0x2) leaves
        // titleView as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapters.setRawText(this.titleView, subtitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.setRawText(this.subtitleView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, because 0x4 alone already passes both masks in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
