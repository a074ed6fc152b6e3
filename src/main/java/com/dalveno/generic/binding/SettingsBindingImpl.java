/*
 * Binds a settings screen to a SettingsViewModel. The layout's views are gathered once into a
 * bindings array, and its slots feed the base class constructor. Each call to setSettings or
 * invalidateAll sets a dirty bit and asks for a rebind. executeBindings takes and clears those
 * bits under the object's lock and reads the GPS, mobile data and Wi-Fi flags and status texts,
 * the last sync text and the version text. It pushes them into three check boxes and five labels;
 * the three buttons are only located here and never written to.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.ui.settings.SettingsViewModel;
import com.dalveno.seliconPlus.rangs.R;

public class SettingsBindingImpl extends SettingsBinding
    {
        @androidx.annotation.Nullable
        private static final ViewDataBinding.IncludedLayouts includes = null;
        @androidx.annotation.Nullable
        private static final SparseIntArray viewsWithIds;
        /**
         * These views are found by id rather than by a binding tag, and the numbers are their
         * slots in the bindings array. The three buttons land in slots 9 to 11, after the nine
         * tagged views in slots 0 to 8.
         */
        static
        {
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.btn_sync, 9);
            viewsWithIds.put(R.id.btn_check_internet, 10);
            viewsWithIds.put(R.id.btn_check_my_location, 11);
        }
        @androidx.annotation.NonNull
        private final ScrollView scrollRoot;

        public SettingsBindingImpl(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
            // The 12 passed to mapBindings is the size of the bindings array, so it must exceed
            // the highest slot used by the id map above, which is 11.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
        }
        private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (Button) bindings[10]
                , (Button) bindings[11]
                , (Button) bindings[9]
                , (CheckBox) bindings[4]
                , (CheckBox) bindings[6]
                , (CheckBox) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
                );
            // Each bound view's tag is cleared once it has been located, so the markers used by
            // mapBindings do not stay on the views; the root gets its own tag from setRootTag.
            this.checkBoxOne.setTag(null);
            this.checkBoxTwo.setTag(null);
            this.checkBoxThree.setTag(null);
            this.scrollRoot = (ScrollView) bindings[0];
            this.scrollRoot.setTag(null);
            this.labelOne.setTag(null);
            this.labelTwo.setTag(null);
            this.labelThree.setTag(null);
            this.labelFour.setTag(null);
            this.labelFive.setTag(null);
            setRootTag(root);
            // Starting with the full-rebind bit means the first executeBindings fills every view
            // even if setSettings is never called. With a null view model the boxes end unchecked
            // and the labels get null text.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
        // The flags are replaced rather than ORed. 0x2 alone is enough because executeBindings
        // tests the mask 0x3, which covers both this bit and the settings bit.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings still has work. The read takes the same lock that
        // setSettings and executeBindings use to change the flags.
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
            return false;
        }

        @Override
        public void setSettings(@androidx.annotation.Nullable SettingsViewModel Settings) {
            // The reference is stored before the dirty bit is set, so the pass scheduled by
            // requestRebind reads the new object.
            this.settings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
            notifyPropertyChanged(67);
            super.requestRebind();
        }

        /**
         * No observable fields are registered, so field callbacks never mark anything dirty; only
         * setSettings and invalidateAll do.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            // Copying and clearing the flags in one locked step means a setSettings call that
            // arrives while the views are being updated sets a fresh bit for another pass instead
            // of being lost.
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            boolean settingsWifiEnabled = false;
            String settingsMobileDataStatusText = null;
            String settingsWifiStatusText = null;
            String settingsVersionName = null;
            boolean settingsGpsEnabled = false;
            boolean settingsMobileDataEnabled = false;
            String settingsLastSyncStatusText = null;
            String settingsGpsStatusText = null;
            SettingsViewModel settings = this.settings;

            // Either bit causes all eight values to be reread. For example, flags of 0x1 give 0x1
            // & 0x3 = 1, so the view model is queried.
            if ((dirtyFlags & 0x3L) != 0) {
                    if (settings != null) {
                        settingsMobileDataEnabled = settings.isMobileDataConnected();
                        settingsMobileDataStatusText = settings.getMobileDataStatus();
                        settingsWifiStatusText = settings.getWifiStatus();
                        settingsWifiEnabled = settings.isWifiConnected();
                        settingsVersionName = settings.getVersionText();
                        settingsLastSyncStatusText = settings.getLastSyncText();
                        settingsGpsEnabled = settings.isGpsEnabled();
                        settingsGpsStatusText = settings.getGpsStatus();
                    }
            }
            // Views are written only when the values were read, so on a pass with no relevant bit
            // the defaults above never overwrite what is shown.
            if ((dirtyFlags & 0x3L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.checkBoxOne, settingsGpsEnabled);
                CompoundButtonBindingAdapter.setChecked(this.checkBoxTwo, settingsMobileDataEnabled);
                CompoundButtonBindingAdapter.setChecked(this.checkBoxThree, settingsWifiEnabled);
                TextViewBindingAdapter.setText(this.labelOne, settingsGpsStatusText);
                TextViewBindingAdapter.setText(this.labelTwo, settingsLastSyncStatusText);
                TextViewBindingAdapter.setText(this.labelThree, settingsMobileDataStatusText);
                TextViewBindingAdapter.setText(this.labelFour, settingsWifiStatusText);
                TextViewBindingAdapter.setText(this.labelFive, settingsVersionName);
            }
        }
        // 0x1: settings changed, 0x2: full rebind
        private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * No variable id is accepted here, so the view model reaches this binding only through
     * setSettings.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
