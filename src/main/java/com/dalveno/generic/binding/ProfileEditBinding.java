/*
 * Two-way binds three text inputs to three ObservableField<String> values of a ProfileViewModel:
 * nameEdit to getMainText, emailEdit to getSubText and mobileEdit to getExtraText. From model to
 * view, each field is registered as an observed local field whose change sets its own dirty bit,
 * and executeBindings re-reads and rewrites only the inputs whose bits are set. From view to
 * model, text watchers installed on a full invalidate call the matching InverseBindingListener,
 * which copies the typed text into the field. That value echoes back through the change bit, but
 * TextViewBindingAdapter.setText leaves a view alone when its content is unchanged.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.ui.profile.ProfileViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

public class ProfileEditBinding extends ProfileBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Only the submit button, slot 4, is found by id; it goes to the superclass.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    // views
    private final ScrollView scrollView;
    private final TextInputEditText nameEdit;
    private final TextInputEditText emailEdit;
    private final TextInputEditText mobileEdit;
    // listeners
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nameEdit);
            // localize variables for thread safety
            // profile != null
            boolean profileJavaLangObjectNull = false;
            // profile
            ProfileViewModel profile = ProfileEditBinding.this.profile;
            // profile.name
            ObservableField<String> profileName = null;
            // profile.name != null
            boolean profileNameJavaLangObjectNull = false;



            profileJavaLangObjectNull = (profile) != (null);
            if (profileJavaLangObjectNull) {


                profileName = profile.getMainText();

                profileNameJavaLangObjectNull = (profileName) != (null);
                if (profileNameJavaLangObjectNull) {




                    profileName.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same as the name listener, for emailEdit into getSubText.
     */
    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEdit);
            // localize variables for thread safety
            // profile != null
            boolean profileJavaLangObjectNull = false;
            // profile
            ProfileViewModel profile = ProfileEditBinding.this.profile;
            // profile.email
            ObservableField<String> profileEmail = null;
            // profile.email != null
            boolean profileEmailJavaLangObjectNull = false;


            profileJavaLangObjectNull = (profile) != (null);
            if (profileJavaLangObjectNull) {


                profileEmail = profile.getSubText();

                profileEmailJavaLangObjectNull = (profileEmail) != (null);
                if (profileEmailJavaLangObjectNull) {




                    profileEmail.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same as the name listener, for mobileEdit into getExtraText.
     */
    private InverseBindingListener mobileListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mobileEdit);
            // localize variables for thread safety
            // profile != null
            boolean profileJavaLangObjectNull = false;
            // profile
            ProfileViewModel profile = ProfileEditBinding.this.profile;
            // profile.mobile
            ObservableField<String> profileMobile = null;
            // profile.mobile != null
            boolean profileMobileJavaLangObjectNull = false;


            profileJavaLangObjectNull = (profile) != (null);
            if (profileJavaLangObjectNull) {


                profileMobile = profile.getExtraText();

                profileMobileJavaLangObjectNull = (profileMobile) != (null);
                if (profileMobileJavaLangObjectNull) {




                    profileMobile.set(callbackArg_0);
                }
            }

        }
    };
    /**
     * Bit 0x1 means getExtraText changed, 0x2 getSubText, 0x4 getMainText, 0x8 a new view model
     * was set, and 0x10 a full invalidate.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        VIEWS_WITH_IDS.put(R.id.btn_submit, 4);
    }

    public ProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private ProfileEditBinding(DataBindingComponent bindingComponent,
                               View root, Object[] bindings) {
        // Three observed local fields: 0 for getExtraText, 1 for getSubText and 2 for getMainText.
        super(bindingComponent, root, 3, (Button) bindings[4]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.nameEdit = (TextInputEditText) bindings[1];
        this.nameEdit.setTag(null);
        this.emailEdit = (TextInputEditText) bindings[2];
        this.emailEdit.setTag(null);
        this.mobileEdit = (TextInputEditText) bindings[3];
        this.mobileEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must match the updateRegistration calls in executeBindings; a mismatch would
        // refresh the wrong input.
        switch (localFieldId) {
            case 0:
                return onMobileChanged((ObservableField) object, fieldId);
            case 1:
                return onEmailChanged((ObservableField) object, fieldId);
            case 2:
                return onNameChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onMobileChanged(ObservableField<String> Mobile, int fieldId) {
        // Only field id 0 sets the bit; other ids request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onEmailChanged(ObservableField<String> Email, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onNameChanged(ObservableField<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String nameString = null;
        String emailString = null;
        String mobileString = null;
        // fields
        ObservableField<String> profileEmail = null;
        ObservableField<String> profileMobile = null;
        ObservableField<String> profileName = null;
        // variables
        ProfileViewModel profile = this.profile;
        synchronized (this) {
            // The snapshot is cleared under the lock, so an edit arriving mid-pass sets a new bit
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // 0x1f covers every bit, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1 together: a full invalidate, a new view model or a change
            // in getExtraText. For example, a lone getSubText change (0x2) hits only the 0x1a
            // mask, so only emailEdit is rewritten.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (profile != null) {

                        profileMobile = profile.getExtraText();
                    }
                // Moves local field 0 onto the current field and drops the old subscription; with
                // null it only unregisters, so a replaced view model's field is no longer
                // observed.
                updateRegistration(0, profileMobile);

                if (profileMobile != null) {
                    // read profile.mobile.get()
                    mobileString = profileMobile.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (profile != null) {

                        profileEmail = profile.getSubText();
                    }
                updateRegistration(1, profileEmail);

                if (profileEmail != null) {
                    // read profile.email.get()
                    emailString = profileEmail.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (profile != null) {

                        profileName = profile.getMainText();
                    }
                updateRegistration(2, profileName);

                if (profileName != null) {
                    // read profile.name.get()
                    nameString = profileName.get();
                }
            }
        }
        // Rewritten only when the name bit, a new view model or a full invalidate is pending.
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.nameEdit, nameString);
        }
        // Watchers are attached only under 0x10, which the constructor's invalidateAll sets; a
        // view model change alone (0x8) does not reattach them, and the listeners still work
        // because they read profile at call time.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, nameListener);

            TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, null, null, emailListener);

            TextViewBindingAdapter.setTextWatcher(this.mobileEdit, null, null, null, mobileListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.emailEdit, emailString);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.mobileEdit, mobileString);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            // Only id 67 is handled; any other id returns false.
            setProfile((ProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfile(ProfileViewModel profile) {
        this.profile = profile;
        synchronized (this) {
            // 0x8 falls inside all three masks, so every input is re-read from the new view model
            // and each registration moves to its fields.
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed: 0x10 alone hits every mask and also reattaches the text
            // watchers.
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any bit, observed or forced, waits for executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
