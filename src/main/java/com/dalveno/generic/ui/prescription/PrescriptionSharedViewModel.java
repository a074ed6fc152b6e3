/*
 * Holds activity-scoped state shared by the summary fragment and the filter dialog: the applied
 * filter, a refresh flag and the user's root market level. The dialog writes the filter and raises
 * the flag. The summary fragment reads the filter, reacts to the flag and resets it.
 */
package com.dalveno.generic.ui.prescription;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.bindable.MarketFilter;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.SingleLiveEvent;

public class PrescriptionSharedViewModel extends AndroidViewModel {
    private SingleLiveEvent<MarketFilter> filter = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> refreshRequested = new MutableLiveData<>();
    /**
     * Set only when the user's role has subordinates. Otherwise it stays null.
     */
    private MarketLevelDTO rootMarketLevel;

    public PrescriptionSharedViewModel(@NonNull Application application) {
        super(application);
        UserDTO user = UserSession.loadUser(application.getApplicationContext());
        if (user != null && user.getUserRole() != null) {
            try {
                Boolean hasSubordinates = user.getUserRole().getHasSubordinates();
                // The rank is used directly as an index, so rank 2 picks the third entry. A null
                // market level, a null rank or an index out of range throws, is printed by the
                // catch, and leaves rootMarketLevel null.
                int rootMarketLevelRank = user.getUserRole().getMarketLevel().getRank();
                if (CommonUtils.isTrue(hasSubordinates)) {
                    rootMarketLevel = user.getMarketLevelHierarchy().get(rootMarketLevelRank);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public LiveData<Boolean> getRefreshRequested() {
        return refreshRequested;
    }

    public LiveData<MarketFilter> getFilterLiveData() {
        return filter;
    }

    public MarketLevelDTO getRootMarketLevel() {
        return rootMarketLevel;
    }

    /**
     * postValue delivers later on the main thread and may be called from any thread. Several posts
     * before delivery collapse to the last one.
     */
    public void setRefreshRequested(Boolean refreshRequested) {
        this.refreshRequested.postValue(refreshRequested);
    }

    /**
     * setValue updates at once and must be called on the main thread.
     */
    public void setFilter(MarketFilter filter) {
        this.filter.setValue(filter);
    }
}
