/*
 * Exposes the saved order drafts as LiveData from OrderRepository. The LiveData is obtained once,
 * from the application's database, when the view model is created.
 */
package com.dalveno.generic.ui.order;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.OrderEntity;
import com.dalveno.generic.repository.OrderRepository;

import java.util.List;

/**
 * The order drafts saved on the device, read live from the orders table.
 */
public class SavedOrderListViewModel extends AndroidViewModel {

    private final LiveData<List<OrderEntity>> orderList;

    public SavedOrderListViewModel(@NonNull Application application) {
        super(application);
        // The application is cast to DalveNoApplication to reach the database, and every
        // getOrderList call returns this same LiveData.
        orderList = OrderRepository.getInstance(((DalveNoApplication) application).getDatabase()).getAll();
    }

    public LiveData<List<OrderEntity>> getOrderList() {
        return orderList;
    }
}
