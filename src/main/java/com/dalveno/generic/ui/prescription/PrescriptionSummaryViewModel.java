/*
 * Holds the latest market summaries. setSummaries uses postValue, so the presenter callback may
 * call it from any thread, and observers get the value later on the main thread.
 */
package com.dalveno.generic.ui.prescription;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.MarketRxCalendarDTO;

import java.util.List;

public class PrescriptionSummaryViewModel extends ViewModel {
    private MutableLiveData<List<MarketRxCalendarDTO>> summaries = new MutableLiveData<>();

    public LiveData<List<MarketRxCalendarDTO>> getSummaries() {
        return summaries;
    }

    public void setSummaries(List<MarketRxCalendarDTO> summaries) {
        this.summaries.postValue(summaries);
    }

}
