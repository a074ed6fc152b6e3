package com.dalveno.generic.ui.campaign;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import com.dalveno.generic.dto.CampaignDTO;

import java.util.List;

/**
 * Keeps the last campaign list in a ViewModel, so a recreated fragment shows it without fetching
 * again.
 */
public class CampaignViewModel extends ViewModel {

    private r_2<List<CampaignDTO>> campaignLiveData = new r_2<>();

    public LiveData<List<CampaignDTO>> getCampaigns() {
        return campaignLiveData;
    }

    public void postCampaigns(List<CampaignDTO> list) {
        campaignLiveData.k(list);
    }
}
