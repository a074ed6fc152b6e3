/*
 * Holds one seen Rx record as LiveData for the details screen, plus the institute permission,
 * which is read once at construction.
 */
package com.dalveno.generic.ui.seenRx;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;

public class SeenRxDetailViewModel extends AndroidViewModel {
    private final MutableLiveData<SeenRxDTO> seenRxLive = new MutableLiveData<>();
    private boolean canViewInstitute;

    public SeenRxDetailViewModel(@NonNull Application application) {
        super(application);
        loadPermission(application.getApplicationContext());
    }

    private void loadPermission(Context context) {
        this.canViewInstitute = PermissionUtil.hasPermission(context, Permission.VIEW_INSTITUTE_DEPARTMENT);
    }

    public LiveData<SeenRxDTO> getSeenRx() {
        return seenRxLive;
    }

    public boolean isCanViewInstitute() {
        return canViewInstitute;
    }

    public void setSeenRx(SeenRxDTO seenRx) {
        // setValue is synchronous and must run on the main thread. The details fragment relies on
        // this: it reads getValue right after loadArguments to get the record id.
        this.seenRxLive.setValue(seenRx);
    }
}
