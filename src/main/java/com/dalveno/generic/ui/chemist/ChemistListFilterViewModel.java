/*
 * Fragment-scoped state for the chemist filter dialog. It holds the draft filter as a
 * SingleLiveEvent, a fixed list of three approval statuses, and the name and display lists built
 * from that list. It also holds an areas LiveData taken from ChemistTypeRepository2 when the view
 * model is constructed.
 */
package com.dalveno.generic.ui.chemist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.bindable.ProductFilter;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Area;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.repository.ChemistTypeRepository2;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class ChemistListFilterViewModel extends AndroidViewModel {
    /**
     * Exposed as LiveData, so only setSelectedFilter can replace the draft.
     */
    private SingleLiveEvent<ProductFilter> selectedFilter = new SingleLiveEvent<>();
    private List<ApprovalStatus> approvalStatuses = new ArrayList<>();
    private List<String> approvalStatusNames;
    private List<String> approvalStatusDisplayNames;
    private LiveData<List<Area>> areas;

    public ChemistListFilterViewModel(@NonNull Application application) {
        super(application);
        // The order of these additions fixes the spinner's item order. The name and display lists
        // below are built from this same list, so their indices match.
        approvalStatuses.add(ApprovalStatus.APPROVED);
        approvalStatuses.add(ApprovalStatus.PENDING);
        approvalStatuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        approvalStatusNames = ApprovalStatus.getNameList(approvalStatuses);
        approvalStatusDisplayNames = ApprovalStatus.getDisplayList(approvalStatuses);
        // Requires the application to be a DalveNoApplication; any other type fails this cast.
        AppDatabase lDatabase = ((DalveNoApplication) application).getDatabase();
        ChemistTypeRepository2 lChemistTypeRepository = ChemistTypeRepository2.getInstance(lDatabase);
        areas = lChemistTypeRepository.getAll();

    }

    public List<String> getApprovalStatusDisplayNames() {
        return approvalStatusDisplayNames;
    }

    public List<ApprovalStatus> getApprovalStatuses() {
        return approvalStatuses;
    }

    public List<String> getApprovalStatusNames() {
        return approvalStatusNames;
    }

    public LiveData<List<Area>> getAreas() {
        return areas;
    }


    public LiveData<ProductFilter> getSelectedFilter() {
        return selectedFilter;
    }

    public void setSelectedFilter(ProductFilter selectedFilter) {
        // setValue updates the value at once but must run on the main thread.
        this.selectedFilter.setValue(selectedFilter);
    }
}
