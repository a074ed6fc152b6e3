/*
 * Binds a UserEntity to a list row with the androidx data binding library. setItem stores the
 * entity and marks it dirty, and executeBindings later writes its code, designation and name into
 * three TextViews through ViewBindingAdapters. The row registers no observables, so dirtyFlags
 * changes only through setItem, whether called directly or through setVariable, and through
 * invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class UserItemBinding extends UserItemBindingBase {
    /**
     * There are no included layouts, and sViewsWithIds maps iv_user to slot 4 because that view
     * carries no binding expression.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_user, 4);
    }

    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidation, and both are read and cleared in
     * executeBindings under synchronized(this).
     */
    private long dirtyFlags;

    public UserItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UserItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means onFieldChange never marks anything. Slots 4, 2, 3 and 1
        // become ivIcon, tvCode, tvDesignation and tvName in that order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4], (TextView) bindings[2]
                , (TextView) bindings[3], (TextView) bindings[1]
        );
        this.dirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only tagged views are cleared here, and ivIcon, which is located through sViewsWithIds,
        // gets no setTag call.
        this.tvCode.setTag(null);
        this.tvDesignation.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Assigned rather than ORed, because under the 0x3 mask a full invalidation already
            // triggers the same rebinding as a new item.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 67 is the only one handled, and any other id returns false.
        if (67 == variableId) {
            setItem((com.dalveno.generic.database.entity.UserEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(com.dalveno.generic.database.entity.UserEntity item) {
        // Stored in the base class's viewModelRef field, and the rebind is only requested here,
        // not run.
        this.viewModelRef = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelRefName = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelRefCode = null;
        com.dalveno.generic.database.entity.UserEntity viewModelRef = this.viewModelRef;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelRefDesignation = null;

        // The 0x3 mask covers both a new item and a full invalidation. For example, dirtyFlags 0x1
        // gives 0x1 & 0x3 = 1, so all three texts are rebound, and a null item sends null to every
        // view.
        if ((dirtyFlags & 0x3L) != 0) {


            androidxDatabindingViewDataBindingSafeUnboxViewModelRefName = viewModelRef != null ? viewModelRef.getName() : null;
            androidxDatabindingViewDataBindingSafeUnboxViewModelRefCode = viewModelRef != null ? viewModelRef.getCode(
            ) : null;
            androidxDatabindingViewDataBindingSafeUnboxViewModelRefDesignation = viewModelRef != null ? viewModelRef.getDesignation() : null;
        }


        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setPrefixedText(this.tvCode, this.tvCode.getResources().getString(R.string.common_code_tv), androidxDatabindingViewDataBindingSafeUnboxViewModelRefCode);
            ViewBindingAdapters.setPrefixedText(this.tvDesignation, this.tvDesignation.getResources().getString(R.string.designation_tv), androidxDatabindingViewDataBindingSafeUnboxViewModelRefDesignation);
            ViewBindingAdapters.setRawText(this.tvName, androidxDatabindingViewDataBindingSafeUnboxViewModelRefName);
        }
    }
}
