package com.dalveno.generic.ui.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.CampaignFilter;

/**
 * Obtained from the activity, so the order list and its filter dialog share one instance. The
 * filter is read when the list fetches; the two flags ask the list to fetch again after the
 * dialog applied or reset the filter.
 */
public class OrderSharedViewModel extends ViewModel {

    private CampaignFilter filter;
    private final MutableLiveData<Boolean> approveResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> cancelResult = new MutableLiveData<>();

    public CampaignFilter getFilter() {
        return filter;
    }

    public void setFilter(CampaignFilter filter) {
        this.filter = filter;
    }

    public LiveData<Boolean> getApproveResult() {
        return approveResult;
    }

    public void setApproveResult(boolean result) {
        approveResult.setValue(result);
    }

    public LiveData<Boolean> getCancelResult() {
        return cancelResult;
    }

    public void setCancelResult(boolean result) {
        cancelResult.setValue(result);
    }
}
