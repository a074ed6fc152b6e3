/*
 * Keeps the markets chosen for a doctor together with a parallel category list, where
 * categories.get(i) belongs to markets.get(i). Markets are observable LiveData, while categories
 * is a plain list changed alongside it. A market already stored is only flagged as deleted on
 * removal, so it keeps its position.
 */
package com.dalveno.generic.ui.doctor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketSelectionViewModel extends ViewModel {

    private final MutableLiveData<List<Market>> markets;
    private List<Warehouse> categories;

    public MarketSelectionViewModel() {
        this.markets = new MutableLiveData<>();
    }


    /**
     * Matches by id through CommonUtils.isEqual and skips null entries. Returns the first matching
     * index, or -1 when nothing matches or either argument is null.
     */
    private int indexOfMarket(List<Market> list, Market marketEntity) {
        if (list == null || marketEntity == null) {
            return -1;
        }

        for (int i = 0; i < list.size(); i++) {
            Market entity = list.get(i);
            if (entity == null) continue;
            if (CommonUtils.isEqual(marketEntity.getId(), entity.getId())) {
                return i;
            }
        }
        return -1;
    }

    public void addOrReplaceMarket(Market marketEntity, Warehouse categoryEntity) {
        List<Market> list = getMarkets().getValue();

        // When no market list exists yet, categories is reset as well, so both lists start empty
        // together. A missing category list gets one empty slot per market, so indexes stay paired.
        if (list == null) {
            list = new ArrayList<>();
            categories = new ArrayList<>();
        }
        if (categories == null) {
            categories = new ArrayList<>(Collections.nCopies(list.size(), null));
        }
        int index = indexOfMarket(list, marketEntity);
        if (index == -1) {
            // new item -> add
            list.add(marketEntity);
            categories.add(categoryEntity);
        } else {
            // replace existing
            Market old = list.get(index);
            old.setDeleted(null); // clear DB delete flag
            categories.set(index, categoryEntity);
        }
        // The same list instance is set again, and setValue still notifies observers.
        setMarkets(list);
    }

    public List<Warehouse> getCategories() {
        return categories;
    }

    public LiveData<List<Market>> getMarkets() {
        return markets;
    }

    /**
     * Example: for [A with a doctorMarketId, B without], removeMarket(1) leaves [A], while
     * removeMarket(0) keeps both and flags A as deleted. pos must be a valid index, and categories
     * must be non-null for the removal branch.
     */
    public void removeMarket(int pos) {
        List<Market> list = getMarkets().getValue();
        if (list != null) {
            Market entity = list.get(pos);
            if (entity != null && entity.getDoctorMarketId() != null) { // already present in database
                entity.setDeleted(true);
            } else { // not present in database
                list.remove(pos);
                categories.remove(pos);
            }
        }
        // Called even when the list is null, so observers are notified either way.
        setMarkets(list);
    }

    public void setCategories(List<Warehouse> categories) {
        this.categories = categories;
    }

    public void setMarkets(List<Market> markets) {
        this.markets.setValue(markets);
    }

}
