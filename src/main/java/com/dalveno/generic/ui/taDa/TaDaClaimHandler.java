package com.dalveno.generic.ui.taDa;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.TaDaClaimDTO;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the claim list: the list type from the "TYPE" argument and the claims loaded so far. Each
 * loaded page is appended; clearClaims starts over.
 */
public class TaDaClaimHandler extends AndroidViewModel {
    private final MutableLiveData<List<TaDaClaimDTO>> claims = new MutableLiveData<>();
    private int selectedIndex;
    /** Read once: whether the user may see the visit and prescription counts of a claim's user. */
    private final boolean countPermitted;

    public TaDaClaimHandler(Application application) {
        super(application);
        countPermitted = PermissionUtil.hasPermission(
                application.getApplicationContext(), Permission.VISIT_PRESCRIPTION_AND_ORDER_COUNT_OF_USER);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public LiveData<List<TaDaClaimDTO>> getClaims() {
        return claims;
    }

    public void setClaims(List<TaDaClaimDTO> page) {
        List<TaDaClaimDTO> all = new ArrayList<>();
        if (claims.getValue() != null) {
            all.addAll(claims.getValue());
        }
        if (page != null) {
            all.addAll(page);
        }
        claims.setValue(all);
    }

    public void clearClaims() {
        claims.setValue(new ArrayList<>());
    }

    public boolean hasPrescriptionCount() {
        return countPermitted;
    }

    public boolean isSummaryVisible() {
        return countPermitted;
    }
}
