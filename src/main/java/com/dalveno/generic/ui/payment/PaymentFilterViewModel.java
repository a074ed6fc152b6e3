/*
 * Keeps the filter dialog's draft in a SingleLiveEvent, along with the status choices its spinner
 * offers. The constructor fixes the status list once, then derives the name list and the display
 * list from that same list.
 */
package com.dalveno.generic.ui.payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.RangeFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class PaymentFilterViewModel extends ViewModel {

    private List<String> displayList;
    private List<String> nameList;
    private SingleLiveEvent<RangeFilter> filterData = new SingleLiveEvent<>();

    @Getter
    private List<ApprovalStatus> statusTypes = new ArrayList<>();

    public List<String> getDisplayNames() {
        return displayList;
    }

    public List<String> getNames() {
        return nameList;
    }

    public LiveData<RangeFilter> getFilterLiveData() {
        return filterData;
    }

    public void setFilter(RangeFilter filter) {
        filterData.setValue(filter);
    }

    public PaymentFilterViewModel() {
        super();
        // This order is the spinner order: position 0 is ALL and position 4 is
        // WAITING_FOR_APPROVAL, and the dialog maps a selected position back through this list.
        statusTypes.add(ApprovalStatus.ALL);
        statusTypes.add(ApprovalStatus.PENDING);
        statusTypes.add(ApprovalStatus.APPROVED);
        statusTypes.add(ApprovalStatus.REJECTED);
        statusTypes.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        nameList = ApprovalStatus.getNameList(statusTypes);
        displayList = ApprovalStatus.getDisplayList(statusTypes);
    }

}
