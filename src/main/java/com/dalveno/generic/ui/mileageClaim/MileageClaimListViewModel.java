/*
 * Holds the claims shown by the list fragment and the filter type it was opened with. The claims
 * grow through addClaims as task results arrive, and are reset to null by clearClaims before a
 * reload.
 */
package com.dalveno.generic.ui.mileageClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class MileageClaimListViewModel extends ViewModel {

	/**
	 * A plain field rather than LiveData. It is read when building the default filter and when
	 * starting a fetch.
	 */
	private int filterType = 0;
	private final MutableLiveData<List<MileageClaimDTO>> claims = new MutableLiveData<>();

	public void addClaims(List<MileageClaimDTO> list) {
		// Merges the current list with the new page. After clearClaims the current value is null.
		setClaims(CommonUtils.mergeLists(claims.getValue(), list));
	}

	public LiveData<List<MileageClaimDTO>> getClaims() {
		return claims;
	}

	public int getFilterType() {
		return filterType;
	}

	public void clearClaims() {
		// Setting null makes the list fragment remove all rows.
		setClaims(null);
	}

	// Setters

	public void setClaims(List<MileageClaimDTO> claims) {
		this.claims.setValue(claims);
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}
}
