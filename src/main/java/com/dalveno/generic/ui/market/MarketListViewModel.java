/*
 * Holds the market list as LiveData and edits it in place, adding or reviving a market by marketId
 * and removing one by index, then republishes the same list through postValue.
 */
package com.dalveno.generic.ui.market;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketListViewModel extends ViewModel {

    private final MutableLiveData<List<Market>> markets;

    public MarketListViewModel() {
        markets = new MutableLiveData<>();
    }

    /**
     * Returns the first index whose marketId equals the given market's, compared with
     * CommonUtils.isEqual and skipping null entries, or -1 when either argument is null or nothing
     * matches.
     */
    private int indexOfMarket(List<Market> list, Market market) {
        if (list == null || market == null) return -1;
        for (int i = 0; i < list.size(); i++) {
            Market element = list.get(i);
            if (element == null) continue;
            if (CommonUtils.isEqual(market.getMarketId(), element.getMarketId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the market to the list, or clears the deleted mark of the one already in it
     *
     * @param market {@link Market}
     */
    public void addOrUpdateMarket(Market market) {
        List<Market> list = getMarkets().getValue();
        // With no list yet, the first market starts a new one.
        if (list == null) list = new ArrayList<>();
        int index = indexOfMarket(list, market);
        if (index == -1) {
            list.add(market);
        } else {
            list.get(index).setDeleted(null);
        }
        setMarkets(list);
    }

    /**
     * Returns the Markets
     *
     * @return the {@link LiveData} of the Market
     */
    public LiveData<List<Market>> getMarkets() {
        return markets;
    }

    /**
     * Removes a market
     *
     * @param position position
     */
    public void removeMarket(int position) {
        List<Market> list = getMarkets().getValue();
        if (list != null) {
            // position must be a valid index in the current list. A market without a database id
            // is dropped, while one with an id is only flagged deleted, so it stays in the list
            // and later indices keep their meaning.
            Market market = list.get(position);
            if (market == null || market.getId() == null) {
                list.remove(position);
            } else {
                market.setDeleted(true);
            }
        }
        setMarkets(list);
    }

    public void setMarkets(List<Market> markets) {
        // postValue applies the value later on the main thread, so getValue called right after may
        // still return the previous list.
        this.markets.postValue(markets);
    }
}
