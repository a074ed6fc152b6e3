/*
 * Keeps the seen-Rx list state across configuration changes. The accumulated results are exposed
 * as LiveData, while the scroll position and the selected id are plain fields. appendResults
 * merges a new batch into currentResults and publishes the merged list again; clearResults
 * publishes null.
 */
package com.dalveno.generic.ui.seenRx;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class SeenRxListViewModel extends ViewModel {

    private int position;
    private final MutableLiveData<List<SeenRxDTO>> results = new MutableLiveData<>();
    /**
     * Copy of the last posted list, set at once. postValue delivers later, so appendResults reads
     * this field rather than the LiveData; two quick appends then still build on each other.
     */
    private List<SeenRxDTO> currentResults;
    private Long selectedId;

    public SeenRxListViewModel() {
        position = 0;
    }

    public void appendResults(List<SeenRxDTO> results) {
        List<SeenRxDTO> oldResults = this.currentResults;
        List<SeenRxDTO> combined = CommonUtils.mergeLists(oldResults, results);
        setResults(combined);
    }

    public Long getSelectedId() {
        return selectedId;
    }

    public LiveData<List<SeenRxDTO>> getResults() {
        return results;
    }

    public int getPosition() {
        return position;
    }

    public void clearResults() {
        setResults(null);
    }

    public void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }

    public void setResults(List<SeenRxDTO> results) {
        this.currentResults = results;
        // postValue may be called from any thread. If several posts happen before delivery,
        // observers get only the last one.
        this.results.postValue(results);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
