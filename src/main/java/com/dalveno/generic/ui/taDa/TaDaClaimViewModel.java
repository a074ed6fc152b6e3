package com.dalveno.generic.ui.taDa;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.TaDaClaimDTO;
import com.dalveno.generic.dto.VisitPrescriptionAndOrderCountDTO;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;

/**
 * Backs the claim details screen: the claim handed in by the list and the visit counts of its user
 * on the claim date. The permissions behind the tour type text and the counts card are read once.
 */
public class TaDaClaimViewModel extends AndroidViewModel {
    private final MutableLiveData<TaDaClaimDTO> claim = new MutableLiveData<>();
    private final MutableLiveData<VisitPrescriptionAndOrderCountDTO> visitCounts = new MutableLiveData<>();
    private final boolean tourVisible;
    private final boolean cardVisible;

    public TaDaClaimViewModel(Application application) {
        super(application);
        tourVisible = PermissionUtil.hasPermission(application.getApplicationContext(), Permission.VIEW_TOUR_PLAN);
        cardVisible = PermissionUtil.hasPermission(
                application.getApplicationContext(), Permission.VISIT_PRESCRIPTION_AND_ORDER_COUNT_OF_USER);
    }

    public LiveData<TaDaClaimDTO> getClaimLiveData() {
        return claim;
    }

    public void setClaim(TaDaClaimDTO claim) {
        this.claim.setValue(claim);
    }

    public LiveData<VisitPrescriptionAndOrderCountDTO> getVisitCounts() {
        return visitCounts;
    }

    public void setCount(VisitPrescriptionAndOrderCountDTO count) {
        visitCounts.setValue(count);
    }

    public boolean isTourVisible() {
        return tourVisible;
    }

    public boolean isCardVisible() {
        return cardVisible;
    }
}
