/*
 * Holds the order filter dialog's working CampaignFilter and the status choices for its spinner.
 * The constructor builds the statuses once, in the order ALL, PENDING, APPROVED, REJECTED,
 * WAITING_FOR_APPROVAL. The class itself never changes them afterwards.
 */
package com.dalveno.generic.ui.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.CampaignFilter;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Draft filter of the order list filter dialog. Index i in statuses, nameList and displayList
 * refers to the same status, and the dialog's spinner relies on that.
 */
public class OrderFilterViewModel extends ViewModel {

    /**
     * The dialog reads the held filter with getValue and changes it in place, so setFilter is
     * needed only to install a new draft.
     */
    private final SingleLiveEvent<CampaignFilter> filter = new SingleLiveEvent<>();
    private final List<ApprovalStatus> statuses = new ArrayList<>();
    private final List<String> nameList;
    private final List<String> displayList;

    public OrderFilterViewModel() {
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        // Both string lists are computed from statuses once all five entries are in, so a status
        // added to statuses later would not reach them.
        nameList = ApprovalStatus.getNameList(statuses);
        displayList = ApprovalStatus.getDisplayList(statuses);
    }

    public LiveData<CampaignFilter> getFilterLiveData() {
        return filter;
    }

    public void setFilter(CampaignFilter filter) {
        this.filter.setValue(filter);
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public List<String> getDisplayList() {
        return displayList;
    }
}
