/*
 * Stores product prices built from price-list DTOs and reads them back as LiveData lists of
 * Payment rows, keyed by chemist id or by market id. ProductPriceListRepository2.insertAll feeds
 * it the same price-list DTOs it stores itself. The write here runs on an io thread the caller
 * does not wait for.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Payment;
import com.dalveno.generic.database.mapper.ProductPriceMapper;
import com.dalveno.generic.dto.ProductPriceListDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ProductPriceListRepository {
    private static ProductPriceListRepository instance;
    private final AppDatabase database;

    private ProductPriceListRepository(AppDatabase database) {
        this.database = database;
    }

    public static ProductPriceListRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductPriceListRepository.class) {
                if (instance == null) {
                    instance = new ProductPriceListRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * ProductPriceMapper turns the whole price-list list into price entities inside the background
     * task, and a single DAO insertAll call receives them all.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<ProductPriceListDTO> priceLists) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .productPriceDao()
                .insertAll(ProductPriceMapper.toProductPriceEntitiesList(priceLists))
        );
    }

    /**
     * The chemist id goes unchanged to the DAO query named getByFirstKey.
     */
    public LiveData<List<Payment>> getProductPriceLists(Long chemistId) {
        return database.productPriceDao().getByFirstKey(chemistId);
    }

    /**
     * Takes a marketId, where getProductPriceLists takes a chemistId, and runs a different DAO query,
     * getBySecondKey.
     */
    public LiveData<List<Payment>> getProductPriceListsByMarket(Long marketId) {
        return database.productPriceDao().getBySecondKey(marketId);
    }
}
