/*
 * Holds the latest campaign list for CampaignListFragment in LiveData that outlives configuration
 * changes. postCampaigns may be called from any thread; observers receive the value on the main
 * thread, and rapid successive posts deliver only the last value.
 */
package com.dalveno.generic.ui.campaign;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CampaignDTO;

import java.util.List;

public class CampaignViewModel extends ViewModel {

    private MutableLiveData<List<CampaignDTO>> campaignLiveData = new MutableLiveData<>();

    public LiveData<List<CampaignDTO>> getCampaigns() {
        return campaignLiveData;
    }

    public void postCampaigns(List<CampaignDTO> list) {
        campaignLiveData.postValue(list);
    }
}
