/*
 * Holds the filter dialog's working state: the OrderFilter being edited, the three approval
 * statuses offered along with their name and display lists, and the chamber list from
 * DoctorCategoryRepository.
 */
package com.dalveno.generic.ui.doctor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.bindable.OrderFilter;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.repository.DoctorCategoryRepository;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class DoctorFilterViewModel extends AndroidViewModel {
    /**
     * setFilter uses setValue, so it must be called on the main thread; the dialog's handlers
     * change the held OrderFilter in place without calling it.
     */
    private SingleLiveEvent<OrderFilter> filterLiveData = new SingleLiveEvent<>();
    private List<ApprovalStatus> selectedStatuses = new ArrayList<>();
    private List<String> nameList;
    private List<String> displayList;
    private LiveData<List<Warehouse>> chambers;

    public DoctorFilterViewModel(@NonNull Application application) {
        super(application);
        // This order fixes the spinner positions (0 APPROVED, 1 PENDING, 2 WAITING_FOR_APPROVAL),
        // and nameList and displayList are both derived from this list.
        this.selectedStatuses.add(ApprovalStatus.APPROVED);
        this.selectedStatuses.add(ApprovalStatus.PENDING);
        this.selectedStatuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        this.nameList = ApprovalStatus.getNameList(selectedStatuses);
        this.displayList = ApprovalStatus.getDisplayList(selectedStatuses);
        DalveNoApplication app = (DalveNoApplication) application;
        DoctorCategoryRepository repository = DoctorCategoryRepository.getInstance(app.getDatabase());
        // Fetched once per view model instance, so a recreated dialog reuses the same LiveData.
        chambers = repository.getDoctorCategories();
    }

    public List<String> getDisplayList() {
        return displayList;
    }

    public List<ApprovalStatus> getSelectedStatuses() {
        return selectedStatuses;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public LiveData<List<Warehouse>> getChambers() {
        return chambers;
    }

    public LiveData<OrderFilter> getFilter() {
        return filterLiveData;
    }

    public void setFilter(OrderFilter filter) {
        this.filterLiveData.setValue(filter);
    }
}
