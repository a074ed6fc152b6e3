/*
 * Keeps one shared repository over the database for order rows: insert and deleteById run their
 * DAO calls on RxJava's io scheduler and return at once, while getAll hands back the DAO's
 * LiveData for the caller to observe.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.OrderEntity;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Here orderDao stores, lists and deletes OrderEntity rows.
 */
public class OrderRepository {

    private static OrderRepository instance;
    private final AppDatabase database;

    private OrderRepository(AppDatabase database) {
        this.database = database;
    }

    public static OrderRepository getInstance(AppDatabase database) {
        // The first call fixes the database; later calls return that instance and ignore their
        // argument.
        if (instance == null) {
            synchronized (OrderRepository.class) {
                if (instance == null) {
                    instance = new OrderRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void deleteById(final Long orderId) {
        // The method returns before the row is deleted and gives the caller no signal when it is
        // done.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.orderDao().deleteById(orderId));
    }

    public LiveData<List<OrderEntity>> getAll() {
        return database.orderDao().getAll();
    }

    /**
     * Hands the draft's row id to saved. Lint CheckResult is suppressed because the chain's
     * result is not kept.
     */
    @SuppressLint("CheckResult")
    public void insert(OrderEntity order, Consumer<Long> saved) {
        // No observeOn follows, so saved runs on the io thread; a callback that touches views must
        // move to the main thread itself.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> saved.accept(database.orderDao().insert(order)));
    }

}
