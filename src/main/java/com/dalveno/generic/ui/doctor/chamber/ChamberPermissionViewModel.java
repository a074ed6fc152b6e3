/*
 * Wraps one chamber and decides once, at construction, whether the current user may manage it. The
 * user may manage it when either the UPDATE_DOCTOR_CHAMBER or the EDIT_DOCTOR permission is
 * granted, as checked by PermissionUtil against the application context. The Factory passes the
 * chamber in and replaces null with an empty ChamberEntity.
 */
package com.dalveno.generic.ui.doctor.chamber;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;

public class ChamberPermissionViewModel extends AndroidViewModel {

    private ChamberEntity chamber;
    private boolean canUpdateChamber;
    private boolean canEditDoctor;
    /**
     * This value is fixed at construction. A permission granted or revoked later is not seen until
     * a new ViewModel is created.
     */
    private boolean canManage;

    public ChamberPermissionViewModel(Application application,
                                      ChamberEntity chamber) {
        super(application);
        this.chamber = chamber;
        loadPermissions(application.getApplicationContext());
        // This must run after loadPermissions, otherwise both flags would still be false. For
        // example, if canUpdateChamber is false and canEditDoctor is true, canManage is true.
        this.canManage = this.canUpdateChamber || this.canEditDoctor;
    }

    private void loadPermissions(Context context) {
        canUpdateChamber = PermissionUtil
                .hasPermission(context, Permission.UPDATE_DOCTOR_CHAMBER);
        canEditDoctor = PermissionUtil
                .hasPermission(context, Permission.EDIT_DOCTOR);
    }

    public ChamberEntity getChamber() {
        return chamber;
    }

    public boolean isManageAllowed() {
        return canManage;
    }

    /**
     * View Model Factory
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private ChamberEntity chamber;

        public Factory(Application application, ChamberEntity chamber) {
            this.application = application;
            this.chamber = chamber;
            // Because null is replaced here, getChamber never returns null for a ViewModel built
            // through this factory.
            if (chamber == null) this.chamber = new ChamberEntity();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ChamberPermissionViewModel(application, chamber);
        }
    }
}
