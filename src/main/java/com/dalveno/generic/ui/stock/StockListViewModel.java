/*
 * Holds the stock screen's list as LiveData, with replace, clear and merge operations.
 */
package com.dalveno.generic.ui.stock;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.StockDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class StockListViewModel extends ViewModel {

    private final MutableLiveData<List<StockDTO>> stocks;
    /**
     * Mirrors the last list passed to setStocks at once, so mergeStocks can build on it before
     * postValue has delivered.
     */
    private List<StockDTO> currentStocks;

    public StockListViewModel() {
        stocks = new MutableLiveData<>();
    }

    public void mergeStocks(List<StockDTO> req) {
        // CommonUtils.mergeLists combines the previous list with req; currentStocks is null before
        // any set and after clearStocks.
        List<StockDTO> newList = CommonUtils.mergeLists(currentStocks, req);
        setStocks(newList);
    }

    public MutableLiveData<List<StockDTO>> getStocks() {
        return stocks;
    }

    public void clearStocks() {
        setStocks(null);
    }

    public void setStocks(List<StockDTO> input) {
        currentStocks = input;
        stocks.postValue(input);
    }
}
