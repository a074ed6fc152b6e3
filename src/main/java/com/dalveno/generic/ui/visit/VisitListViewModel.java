/*
 * Holds the state of a paged visit list. The chemist id, site id, page and page size are plain
 * fields, and the accumulated list is exposed through visitsLive. setVisits merges an incoming
 * page into the current list, postVisits replaces it, and clearVisits posts null. currentVisits
 * changes at once while visitsLive delivers later, so each merge builds on the latest list even
 * before observers see it.
 */
package com.dalveno.generic.ui.visit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class VisitListViewModel extends ViewModel {

    private Long chemistId;
    private Long siteId;
    private int page = 0;
    private int pageSize = 0;

    private final MutableLiveData<List<VisitDTO>> visitsLive = new MutableLiveData<>();
    /**
     * Mirrors the last list passed to postVisits. It is set immediately, unlike visitsLive, whose
     * postValue lands later.
     */
    private List<VisitDTO> currentVisits;

    public VisitListViewModel() {
        super();
    }

    /**
     * The incoming page is combined with the current value through CommonUtils.mergeLists before
     * posting, so repeated calls accumulate rather than replace.
     */
    public void setVisits(List<VisitDTO> visits) {
        List<VisitDTO> newDataList = CommonUtils.mergeLists(currentVisits, visits);
        postVisits(newDataList);
    }

    public Long getChemistId() {
        return chemistId;
    }

    public LiveData<List<VisitDTO>> getVisitsLive() {
        return visitsLive;
    }

    public Long getSiteId() {
        return siteId;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Posting null also resets currentVisits, so the next setVisits call merges onto null.
     */
    public void clearVisits() {
        postVisits(null);
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void postVisits(List<VisitDTO> visits) {
        this.currentVisits = visits;
        this.visitsLive.postValue(visits);
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
