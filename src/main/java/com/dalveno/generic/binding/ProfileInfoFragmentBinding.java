/*
 * Binds the user held by a ProfileUserViewModel to four text views: name, code, role name and
 * designation. The constructor maps the inflated view tree into a 10-slot array. It passes the
 * three image views, the market layout and the fragment container to the base class, keeps the
 * root and the text views itself, and then marks everything dirty. Dirty bits come from three
 * places: setProfileViewModel sets 0x2, a change on the observed user LiveData sets 0x1 through
 * onFieldChange, and invalidateAll sets 0x4. executeBindings takes and clears these bits under the
 * lock, reads the chain view model, user LiveData, value, role, and rewrites all four texts; a
 * null at any step leaves every string after it null.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.profile.ProfileUserViewModel;
import com.dalveno.seliconPlus.rangs.R;

public class ProfileInfoFragmentBinding extends ProfileInfoFragmentBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to slots 5 to 9 of the bindings
     * array; slots 0 to 4 hold the root and the four text views that the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_user_profile, 5);
        sViewsWithIds.put(R.id.iv_capture_image, 6);
        sViewsWithIds.put(R.id.iv_browse_image, 7);
        sViewsWithIds.put(R.id.ll_market, 8);
        sViewsWithIds.put(R.id.menu_fragment_container, 9);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports work before the constructor's
     * invalidateAll runs. Bit 0x1 means the user LiveData changed, 0x2 means the view model was
     * replaced, and 0x4 means a full refresh. All access happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    private final NestedScrollView scrollView;
    private final TextView nameText;
    private final TextView codeText;
    private final TextView roleText;
    private final TextView designationText;

    public ProfileInfoFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the length of the bindings array, covering slots 0 through 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ProfileInfoFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; local id 0 is the user LiveData registered
        // in executeBindings.
        super(bindingComponent, root, 1
                , (ImageView) bindings[7]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[8]
                , (FrameLayout) bindings[9]
        );
        this.scrollView = (NestedScrollView) bindings[0];
        // Clears the tag that mapBindings used to find this view while filling the array.
        this.scrollView.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.codeText = (TextView) bindings[2];
        this.codeText.setTag(null);
        this.roleText = (TextView) bindings[3];
        this.roleText.setTag(null);
        this.designationText = (TextView) bindings[4];
        this.designationText.setTag(null);
        setRootTag(root);
        // The first rebind then runs with bit 0x4 set; with no view model yet, all four texts are
        // written as null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included layouts here, so this binding's own flags are the only pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone already passes the 0x7 mask and forces
            // every read and write.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the user LiveData; a true return lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeUser((androidx.lifecycle.MutableLiveData<UserDTO>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(androidx.lifecycle.MutableLiveData<UserDTO> User, int fieldId) {
        // Field id 0 is the whole-value change reported for the LiveData; any other field id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the only variable id this binding accepts; false for any other id tells the caller
        // it was not used.
        if (67 == variableId) {
            setProfileViewModel((ProfileUserViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfileViewModel(ProfileUserViewModel ProfileViewModel) {
        this.profileViewModel = ProfileViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next executeBindings re-read the user LiveData from the new view
            // model. notifyPropertyChanged(67) informs observers of this binding, and
            // requestRebind schedules that pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are snapshotted and cleared under the lock, so a change arriving while
            // views are written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<UserDTO> user = null;
        String userRoleName = null;
        ProfileUserViewModel ProfileViewModel = profileViewModel;
        String userName = null;
        String userCode = null;
        UserRoleDTO userRole = null;
        String userDesignation = null;
        UserDTO userValue = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (ProfileViewModel != null) {
                // read ProfileViewModel.user
                user = ProfileViewModel.getUser();
            }
            // Re-points local field 0 at the current LiveData, or drops the observation when it is
            // null, so later value changes set bit 0x1.
            updateLiveDataRegistration(0, user);


            if (user != null) {
                // read ProfileViewModel.user.getValue()
                userValue = user.getValue();
            }


            if (userValue != null) {
                // read ProfileViewModel.user.getValue().name
                userName = userValue.getName();
                // read ProfileViewModel.user.getValue().code
                userCode = userValue.getCode();
                // read ProfileViewModel.user.getValue().designation
                userDesignation = userValue.getDesignation();
                // read ProfileViewModel.user.getValue().userRole
                userRole = userValue.getUserRole();
            }


            if (userRole != null) {
                // read ProfileViewModel.user.getValue().userRole.name
                userRoleName = userRole.getName();
            }
        }
        // Uses the same 0x7 mask, so any change rewrites all four texts; for example, a user with
        // a null role still gets name, code and designation, while the role text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapters.setRawText(this.nameText, userName);
            ViewBindingAdapters.setRawText(this.codeText, userCode);
            ViewBindingAdapters.setRawText(this.roleText, userRoleName);
            ViewBindingAdapters.setRawText(this.designationText, userDesignation);
        }
    }
}
