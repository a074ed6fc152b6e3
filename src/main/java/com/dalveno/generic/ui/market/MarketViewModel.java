/*
 * Exposes the category list read from DoctorCategoryRepository and keeps the current market and
 * category picks for one dialog.
 */
package com.dalveno.generic.ui.market;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.repository.DoctorCategoryRepository;

import java.util.List;

/**
 * Selection state for MarketWithCategoryDialogFragment. The category list comes from the doctor-category
 * repository as Warehouse entities.
 */
public class MarketViewModel extends AndroidViewModel {

    private final LiveData<List<Warehouse>> markets;
    /**
     * A plain field, not LiveData, so setting it notifies no observer.
     */
    private Market selectedMarket;
    private MutableLiveData<Warehouse> selectedCategory;


    public MarketViewModel(Application application) {
        super(application);
        selectedCategory = new MutableLiveData<>();
        // Any Application that is not a DalveNoApplication makes this cast throw
        // ClassCastException.
        DoctorCategoryRepository repository = DoctorCategoryRepository.getInstance(((DalveNoApplication) application).getDatabase());
        // The LiveData comes straight from the repository, so its updates reach observers of
        // getMarketList.
        markets = repository.getDoctorCategories();
    }

    public LiveData<List<Warehouse>> getMarketList() {
        return markets;
    }

    public Market getSelectedMarket() {
        return selectedMarket;
    }

    public LiveData<Warehouse> getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedMarket(Market selectedMarket) {
        this.selectedMarket = selectedMarket;
    }

    public void selectCategory(Warehouse category) {
        // postValue delivers the category later on the main thread, so
        // getSelectedCategory().getValue() can briefly lag behind the spinner.
        selectedCategory.postValue(category);
    }
}
