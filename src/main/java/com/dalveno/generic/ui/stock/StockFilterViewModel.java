/*
 * Supplies the branch list for the stock filter dialog and holds the user's draft branch choice.
 * The branch LiveData comes from SalesCenterRepository.getAll once, when the view model is built.
 * The draft is kept in a SingleLiveEvent that the dialog reads directly when the user applies.
 */
package com.dalveno.generic.ui.stock;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.bindable.PlanFilter;
import com.dalveno.generic.database.entity.Branch;
import com.dalveno.generic.repository.SalesCenterRepository;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.List;

public class StockFilterViewModel extends AndroidViewModel {
    private SingleLiveEvent<PlanFilter> selectedFilter;
    private LiveData<List<Branch>> stockOptions;

    public StockFilterViewModel(@NonNull Application application) {
        super(application);
        selectedFilter = new SingleLiveEvent<>();
        // The application must be a DalveNoApplication; otherwise this cast throws.
        SalesCenterRepository salesCenterRepository = SalesCenterRepository.getInstance(((DalveNoApplication) application).getDatabase());
        // Fetched once per view model, so configuration changes reuse the same LiveData and don't
        // query again.
        stockOptions = salesCenterRepository.getAll();
    }

    public LiveData<PlanFilter> getSelectedFilter() {
        return selectedFilter;
    }

    public LiveData<List<Branch>> getStockOptions() {
        return stockOptions;
    }

    public void setSelectedFilter(PlanFilter selectedFilter) {
        // setValue rather than postValue makes the value readable right after the call; the dialog
        // calls this from the spinner callback on the main thread.
        this.selectedFilter.setValue(selectedFilter);
    }
}
