/*
 * Stores product brands and exposes them as LiveData of ProductBrandEntity. insertAll schedules
 * the brand write on an io thread. It then passes the same DTO list to ProductBrandRepository,
 * which schedules the brand–product-line write as a second, independent task.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.database.mapper.ProductBrandMapper;
import com.dalveno.generic.dto.ProductBrandDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ProductBrandRepository2 {
    private static ProductBrandRepository2 instance;
    private final AppDatabase database;

    private ProductBrandRepository2(AppDatabase database) {
        this.database = database;
    }

    public static ProductBrandRepository2 getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductBrandRepository2.class) {
                if (instance == null) {
                    instance = new ProductBrandRepository2(database);
                }
            }
        }
        return instance;
    }


    public LiveData<List<ProductBrandEntity>> getAll() {
        return database.productBrandDao().getAll();
    }

    /**
     * Both tasks capture the same brand list and read it after this method returns.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<ProductBrandDTO> brands) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db ->
                db.productBrandDao().insertAll(ProductBrandMapper.toEntityList(brands))
        );

        // Runs as soon as the first task is scheduled, not after it completes, so the link rows
        // may be stored before the brands.
        ProductBrandRepository.getInstance(database).insertAll(brands);

    }

}
