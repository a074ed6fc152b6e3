/*
 * Holds a layout whose only bound view is a RecyclerView at the root, with no variables and no
 * observed data. Construction locates that view, clears its tag and requests one rebind.
 * executeBindings only clears the dirty flags, so this binding never writes to the list itself.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class SurveyAnswerListFragmentBinding extends SurveyAnswerListFragmentBindingBase
    {
        @Nullable
        private static final ViewDataBinding.IncludedLayouts includes = null;
        @Nullable
        private static final SparseIntArray viewsWithIds;
        static
        {
            viewsWithIds = null;
        }

        public SurveyAnswerListFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            // One slot is enough, because the root RecyclerView is the single view in the bindings
            // array and no views are looked up by id.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
        }
        private SurveyAnswerListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (RecyclerView) bindings[0]
                );
            this.recyclerView.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
        synchronized(this) {
                // The single bit makes hasPendingBindings report true until the next
                // executeBindings pass clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
        synchronized(this) {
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
        protected void executeBindings() {
            // Nothing is bound, so the pass only resets the flags under the lock it shares with
            // invalidateAll and hasPendingBindings.
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
        // 0x1: full rebind
        private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
