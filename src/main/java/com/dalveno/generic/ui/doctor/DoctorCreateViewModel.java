/*
 * Decides once, when the model is built, whether doctor creation is offered. It reads a create
 * permission and an auto-approve setting through helpers and publishes their logical AND in
 * createEnabled. Nothing reloads either value, so this instance does not see later changes.
 */
package com.dalveno.generic.ui.doctor;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.SettingsHelper;

public class DoctorCreateViewModel extends AndroidViewModel {
    private boolean createPermitted;
    private boolean autoApprove;
    private final MutableLiveData<Boolean> createEnabled;

    public DoctorCreateViewModel(@NonNull Application application) {
        super(application);
        createEnabled = new MutableLiveData<>();
        loadCreatePermission(application.getApplicationContext());
        loadAutoApprove(application.getApplicationContext());
        // Both loads must run before this line. For example, permitted true and auto-approve false
        // gives false.
        boolean canAdd = (createPermitted && autoApprove);
        createEnabled.setValue(canAdd);
    }

    private void loadAutoApprove(Context context) {
        autoApprove = SettingsHelper.getBooleanSetting(context, ConfigKey.AUTO_APPROVE_DOCTOR);
    }

    private void loadCreatePermission(Context context) {
        createPermitted = PermissionUtil.hasPermission(context, Permission.CREATE_DOCTOR);
    }

    public LiveData<Boolean> getCreateEnabled() {
        return createEnabled;
    }
}
