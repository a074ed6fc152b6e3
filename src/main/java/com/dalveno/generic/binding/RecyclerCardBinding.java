/*
 * Switches visibility between an empty-state TextView and a RecyclerView from a single loading
 * flag. setIsLoading stores the flag, sets bit 0x1 and requests a rebind. When that bit or the
 * full-refresh bit 0x4 is set, executeBindings passes the flag to the text view's visibility
 * adapter and its negation to the list's. The adapter-holder setter is accepted but ignored.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.attendance.AttendanceListViewModel;

public class RecyclerCardBinding extends AttendanceListBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout llRoot;
    private final TextView tvEmpty;
    /**
     * Bit 0x1 is isLoading and 0x4 is a full refresh. The initial -1 is replaced by 0x4 in the
     * constructor.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RecyclerCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RecyclerCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView in slot 2 is handed to the base class and reached here as rvList. The
        // root and the empty-state text are kept as this class's own fields.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvEmpty = (TextView) bindings[1];
        this.tvEmpty.setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            // The value is cast to Boolean and unboxed into a boolean parameter, so passing null
            // throws NullPointerException.
            setIsLoading((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsLoading(boolean loading) {
        this.isLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setAdapterHolder(@Nullable AttendanceListViewModel AdapterHolder) {
        // this layout does not bind this variable
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // notLoading keeps its default false only when neither relevant bit is set, and in that
        // case the visibility calls below are skipped too. Example: loading true gives
        // setVisibleIf(tvEmpty, true) and setVisibleIf(rvList, false).
        boolean notLoading = false;
        boolean loading = this.isLoading;

        if ((dirtyFlags & 0x5L) != 0) {
            notLoading = !loading;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.tvEmpty, loading);
            ViewBindingAdapters.setVisibleIf(this.rvList, notLoading);
        }
    }
}
