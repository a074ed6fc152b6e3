package com.dalveno.generic.ui.order;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped flag that an order was edited and sent.
 */
public class OrderActivityViewModel extends ViewModel {

    private final MutableLiveData<Boolean> orderUpdated = new MutableLiveData<>();

    public void setOrderUpdated(boolean updated) {
        orderUpdated.setValue(updated);
    }
}
