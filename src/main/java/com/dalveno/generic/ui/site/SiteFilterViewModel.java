/*
 * Holds the filter dialog's draft filter and the option lists for its spinners. The status options
 * are fixed in the constructor to approved, pending and waiting for approval. The name list and
 * display list are both derived from that one list, and the fragment relies on this to match
 * spinner positions to keywords. The region and area lists are LiveData read from repositories
 * over the application's database.
 */
package com.dalveno.generic.ui.site;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.BrandFilter;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Brand;
import com.dalveno.generic.database.entity.Region;
import com.dalveno.generic.repository.SiteOwnerTypeRepository;
import com.dalveno.generic.repository.SiteTypeRepository;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class SiteFilterViewModel extends AndroidViewModel {
    /**
     * Exposed read-only through getFilter; only setFilter changes which filter it holds.
     */
    private SingleLiveEvent<BrandFilter> selectedFilter = new SingleLiveEvent<>();
    private List<ApprovalStatus> approvalStatuses = new ArrayList<>();
    private List<String> statusNames;
    private List<String> statusDisplayNames;
    private LiveData<List<Region>> regions;
    private LiveData<List<Brand>> areas;

    public SiteFilterViewModel(@NonNull Application application) {
        super(application);
        // The order of these calls sets the order of the status spinner entries.
        approvalStatuses.add(ApprovalStatus.APPROVED);
        approvalStatuses.add(ApprovalStatus.PENDING);
        approvalStatuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        statusNames = ApprovalStatus.getNameList(approvalStatuses);
        statusDisplayNames = ApprovalStatus.getDisplayList(approvalStatuses);

        // The cast requires the application class to be DalveNoApplication.
        DalveNoApplication app = (DalveNoApplication)application;
        AppDatabase database = app.getDatabase();
        areas = SiteTypeRepository.getInstance(database).getSiteTypes();
        regions = SiteOwnerTypeRepository.getInstance(database).getSiteOwnerTypes();
    }

    public List<String> getStatusDisplayNames() {
        return statusDisplayNames;
    }

    public List<ApprovalStatus> getApprovalStatuses() {
        return approvalStatuses;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public LiveData<BrandFilter> getFilter() {
        return selectedFilter;
    }

    public LiveData<List<Region>> getRegions() {
        return regions;
    }

    public LiveData<List<Brand>> getAreas() {
        return areas;
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void setFilter(BrandFilter filter){
        selectedFilter.setValue(filter);
    }
}
