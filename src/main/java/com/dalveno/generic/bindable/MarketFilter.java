/*
 * Holds an observable filter of keyword, date range, territory and a market-level DTO that views
 * bind to through the @Bindable getters. Each setter guards its write with an equality check and,
 * on a change, calls notifyPropertyChanged with the id for that property, so only dependent
 * bindings refresh. copy makes a shallow duplicate of the holder.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class MarketFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Calendar endDate;
    private Market territory;
    private MarketLevelDTO market;

    /**
     * Returns null for null; the new filter's five fields point at the same objects as the source,
     * so the two differ only after later setter calls.
     */
    public static MarketFilter copy(MarketFilter o){
        MarketFilter copy = null;
        if(o != null){
            copy = new MarketFilter();
            copy.keyword = o.keyword;
            copy.startDate = o.startDate;
            copy.endDate = o.endDate;
            copy.territory = o.territory;
            copy.market = o.market;
        }
        return copy;
    }

    @Bindable
    public String getKeyword() {
        return keyword;
    }

    @Bindable
    public Calendar getEndDate() {
        return endDate;
    }

    @Bindable
    public Market getTerritory() {
        return territory;
    }

    @Bindable
    public MarketLevelDTO getMarket() {
        return market;
    }

    @Bindable
    public Calendar getStartDate() {
        return startDate;
    }

    public void setKeyword(String keyword) {
        if (!CommonUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(1);
        }
    }

    public void setEndDate(Calendar endDate) {
        if (this.endDate != endDate) {
            this.endDate = endDate;
            notifyPropertyChanged(16);
        }
    }

    public void setTerritory(Market territory) {
        if (this.territory != territory) {
            this.territory = territory;
            notifyPropertyChanged(23);
        }
    }

    public void setMarket(MarketLevelDTO market) {
        // Territory and market are separate fields: setting one neither clears nor notifies the
        // other.
        if (this.market != market) {
            this.market = market;
            notifyPropertyChanged(24);
        }
    }

    public void setStartDate(Calendar startDate) {
        if (this.startDate != startDate) {
            this.startDate = startDate;
            notifyPropertyChanged(58);
        }
    }
}
