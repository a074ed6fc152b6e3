/*
 * Holds three observable text fields for data binding. Each getter returns the same final field
 * instance, so views bound to it see any value set through it.
 */
package com.dalveno.generic.ui.profile;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

public class ProfileViewModel extends ViewModel {
    private final ObservableField<String> mainText = new ObservableField<>();
    private final ObservableField<String> subText = new ObservableField<>();
    private final ObservableField<String> extraText = new ObservableField<>();

    public ObservableField<String> getExtraText() {
        return extraText;
    }

    public ObservableField<String> getSubText() {
        return subText;
    }

    public ObservableField<String> getMainText() {
        return mainText;
    }

}
