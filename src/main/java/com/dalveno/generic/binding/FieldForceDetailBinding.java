/*
 * Binds a field-force detail screen to a view model whose user is exposed as LiveData. Setting the
 * view model sets a dirty bit and schedules a rebind. executeBindings then fetches the user
 * LiveData, registers it as observed slot 0, and copies code, designation and name into three text
 * views. When that LiveData changes, onFieldChange routes to a handler that sets its own dirty
 * bit, so the next pass re-reads the value. Dirty bits live in one long guarded by this object's
 * monitor.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.rangs.R;

public class FieldForceDetailBinding extends FieldForceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Views with no binding expression are found by id: the image view maps to index 4 and the
     * fragment container to index 5 of the array built by mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_user, 4);
        sViewsWithIds.put(R.id.menu_fragment_container, 5);
    }
    // views
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FieldForceDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots are mapped: 0 is the scroll root, 1 to 3 are the bound text views, and 4 and 5
        // are the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }
    private FieldForceDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observable slot used for the user LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit; it is assigned rather than ORed in, and the 0x7 mask
                // in executeBindings still includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setFieldForceViewModel((com.dalveno.generic.ui.fieldForce.FieldForceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFieldForceViewModel(com.dalveno.generic.ui.fieldForce.FieldForceViewModel FieldForceViewModel) {
        this.fieldForceViewModel = FieldForceViewModel;
        synchronized(this) {
            // 0x2 marks the view model as changed, so the next pass looks up the user LiveData
            // again and refreshes its registration.
            mDirtyFlags |= 0x2L;
        }
        // generated BR id of this variable
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldForceViewModelUser((androidx.lifecycle.LiveData<com.dalveno.generic.database.entity.UserEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldForceViewModelUser(androidx.lifecycle.LiveData<com.dalveno.generic.database.entity.UserEntity> FieldForceViewModelUser, int fieldId) {
        // field id 0 means the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    // For example, a new user posted to the LiveData sets 0x1; executeBindings
                    // then sees 0x1 & 0x7 as nonzero and rewrites all three views.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the framework the change affects this binding, so it schedules
            // a rebind; other field ids return false.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fieldForceViewModelUserDesignation = null;
        androidx.lifecycle.LiveData<com.dalveno.generic.database.entity.UserEntity> fieldForceViewModelUser = null;
        java.lang.String fieldForceViewModelUserCode = null;
        java.lang.String fieldForceViewModelUserName = null;
        com.dalveno.generic.database.entity.UserEntity fieldForceViewModelUserGetValue = null;
        com.dalveno.generic.ui.fieldForce.FieldForceViewModel fieldForceViewModel = this.fieldForceViewModel;

        // Any of the three bits (user value, view model, invalidate) takes the same full read
        // path; no bit has a narrower branch of its own.
        if ((dirtyFlags & 0x7L) != 0) {


                    if (fieldForceViewModel != null) {
                        // read fieldForceViewModel.user
                        fieldForceViewModelUser = fieldForceViewModel.getUser();
                    }
                    // Registration runs even when the LiveData is null, which drops any earlier
                    // observer; with a non-null LiveData, later changes come back through
                    // onFieldChange as slot 0.
                    updateLiveDataRegistration(0, fieldForceViewModelUser);


                    if (fieldForceViewModelUser != null) {
                        // read fieldForceViewModel.user.getValue()
                        fieldForceViewModelUserGetValue = fieldForceViewModelUser.getValue();
                    }


                    // A null view model, LiveData or current value leaves all three strings null,
                    // and the adapters below are still called with those nulls.
                    if (fieldForceViewModelUserGetValue != null) {
                        // read fieldForceViewModel.user.getValue().code
                        fieldForceViewModelUserCode = fieldForceViewModelUserGetValue.getCode();
                        // read fieldForceViewModel.user.getValue().name
                        fieldForceViewModelUserName = fieldForceViewModelUserGetValue.getName();
                        // read fieldForceViewModel.user.getValue().designation
                        fieldForceViewModelUserDesignation = fieldForceViewModelUserGetValue.getDesignation();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Code and designation each get a label read from string resources through the view's
            // own resources; the name goes to tvCount with no label.
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.titleText, this.titleText.getResources().getString(R.string.common_code_tv), fieldForceViewModelUserCode);
            com.dalveno.generic.ui.ViewBindingAdapters.setPrefixedText(this.subtitleText, this.subtitleText.getResources().getString(R.string.designation_tv), fieldForceViewModelUserDesignation);
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.tvCount, fieldForceViewModelUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fieldForceViewModel.user
        flag 1 (0x2L): fieldForceViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
