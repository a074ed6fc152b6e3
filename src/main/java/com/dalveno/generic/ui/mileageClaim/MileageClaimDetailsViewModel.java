/*
 * Carries a single mileage claim for a details screen as LiveData. setClaim uses setValue, so it
 * must run on the main thread, and observers receive the latest claim.
 */
package com.dalveno.generic.ui.mileageClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.MileageClaimDTO;

public class MileageClaimDetailsViewModel extends ViewModel {

	private MutableLiveData<MileageClaimDTO> claim = new MutableLiveData<>();

	public LiveData<MileageClaimDTO> getClaim() {
		return claim;
	}

	public void setClaim(MileageClaimDTO claim) {
		this.claim.setValue(claim);
	}
}
