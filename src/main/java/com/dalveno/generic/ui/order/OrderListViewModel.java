package com.dalveno.generic.ui.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

/**
 * Activity-scoped list of the orders fetched so far. Each page is appended to the list; reset
 * empties it before a fresh fetch.
 */
public class OrderListViewModel extends ViewModel {

    private final MutableLiveData<List<OrderDTO>> orders = new MutableLiveData<>();

    public LiveData<List<OrderDTO>> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderDTO> list) {
        orders.setValue(CommonUtils.mergeLists(orders.getValue(), list));
    }

    public void reset() {
        orders.setValue(null);
    }
}
