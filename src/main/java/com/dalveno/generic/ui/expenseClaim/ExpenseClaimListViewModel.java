/*
 * Keeps the pages of expense claims loaded so far and the list statistics. setResponse appends a
 * page's content onto the claims already held and posts the new stat, and clear drops both.
 * pageIndex is only stored here for the caller to read and advance.
 */
package com.dalveno.generic.ui.expenseClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.ExpenseClaimListStat;
import com.dalveno.generic.response.ExpenseClaimListResponseData;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

/**
 * View Model for Expense
 */
public class ExpenseClaimListViewModel extends ViewModel {
    private final MutableLiveData<List<ExpenseClaimDTO>> claims;
    /**
     * Mirrors the last list handed to setClaims, so an append builds on it even before the posted
     * value reaches observers.
     */
    private List<ExpenseClaimDTO> currentClaims;
    private final MutableLiveData<ExpenseClaimListStat> stat;
    private int pageIndex;

    public ExpenseClaimListViewModel() {
        super();
        pageIndex = 0;
        claims = new MutableLiveData<>();
        stat = new MutableLiveData<>();
    }

    public void appendClaims(List<ExpenseClaimDTO> list) {
        // The lock spans the read of currentClaims and the write in setClaims, so two appends
        // cannot merge onto the same old list; Java locks are reentrant, so the nested
        // synchronized in setClaims does not block.
        synchronized (this.claims) {
            this.setClaims(CommonUtils.mergeLists(this.currentClaims, list));
        }
    }

    public LiveData<List<ExpenseClaimDTO>> getClaims() {
        return claims;
    }

    public LiveData<ExpenseClaimListStat> getStat() {
        return stat;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void clear() {
        this.setClaims(null);
        this.setStat(null);
    }

    public void setResponse(ExpenseClaimListResponseData response) {
        if(response != null) {
            appendClaims(response.getContent());
            setStat(response.getStat());
        }
    }

    public void setClaims(List<ExpenseClaimDTO> claims) {
        synchronized (this.claims) {
            this.currentClaims = claims;
            this.claims.postValue(claims);
        }
    }

    public void setStat(ExpenseClaimListStat stat) {
        this.stat.postValue(stat);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

}
