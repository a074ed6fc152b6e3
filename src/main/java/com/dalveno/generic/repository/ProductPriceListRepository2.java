/*
 * Stores price-list DTOs in two places: the price-list rows through productPriceListDao here, then
 * the per-product price rows through ProductPriceListRepository. Each write is a separate
 * fire-and-forget io task, so neither waits for the other.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.mapper.ProductPriceListMapper;
import com.dalveno.generic.dto.ProductPriceListDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ProductPriceListRepository2 {
    private static ProductPriceListRepository2 instance;
    private final AppDatabase database;

    private ProductPriceListRepository2(AppDatabase database) {
        this.database = database;
    }

    public static ProductPriceListRepository2 getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductPriceListRepository2.class) {
                if (instance == null) {
                    instance = new ProductPriceListRepository2(database);
                }
            }
        }
        return instance;
    }

    /**
     * Both tasks read the same DTO list after this method returns, so changes to it before they
     * run are picked up by either or both.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<ProductPriceListDTO> priceLists) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .productPriceListDao()
                .insertAll(ProductPriceListMapper.toPriceListEntityList(priceLists))
        );
        // dependent data
        ProductPriceListRepository.getInstance(database).insertAll(priceLists);
    }

}
