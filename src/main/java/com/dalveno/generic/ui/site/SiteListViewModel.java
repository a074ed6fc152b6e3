/*
 * Exposes one LiveData of customers matching a BrandFilter, and switches the query behind it each
 * time loadSites is called. loadSites turns the filter's keyword, brand, campaign and territory
 * into optional values for searchSites. It then detaches the previous query's LiveData from the
 * mediator and attaches the new one, so only the latest query feeds getSites.
 */
package com.dalveno.generic.ui.site;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.BrandFilter;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.repository.SiteRepository;

import java.util.List;

public class SiteListViewModel extends AndroidViewModel {
    private MediatorLiveData<List<Customer>> sites = new MediatorLiveData<>();

    private LiveData<List<Customer>> currentSource;

    private SiteRepository siteDao;

    public SiteListViewModel(Application application) {
        super(application);
        siteDao = SiteRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
    }


    public LiveData<List<Customer>> getSites() {
        return sites;
    }

    public void loadSites(BrandFilter allApprovalStatuses) {
        // A null filter keeps the current query and its results.
        if (allApprovalStatuses == null) return;

        // The keyword is converted by ApprovalStatus; a missing brand, campaign or territory is
        // passed as null.
        Boolean approved = ApprovalStatus.getIsApprovedFromApprovalStatus(allApprovalStatuses.getKeyword());
        Long areaId = allApprovalStatuses.getBrand() != null ? allApprovalStatuses.getBrand().getCompanyId() : null;

        Long regionId = allApprovalStatuses.getCampaign() != null ? allApprovalStatuses.getCampaign().getCountryId() : null;
        Long marketId = allApprovalStatuses.getTerritory() != null ? allApprovalStatuses.getTerritory().getMarketId() : null;
        LiveData<List<Customer>> allSitesTemp = siteDao.searchSites(approved, areaId, regionId, marketId);
        // Without this, the old query would keep posting into sites alongside the new one.
        if (currentSource != null) {
            sites.removeSource(currentSource);
        }
        currentSource = allSitesTemp;
        // postValue delivers on the main thread after a delay, not immediately.
        sites.addSource(allSitesTemp, sites::postValue);
    }
}
