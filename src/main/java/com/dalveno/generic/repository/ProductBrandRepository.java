/*
 * Has only a write path. Brand DTOs are turned by BrandProductLineMapper into brand–product-line
 * links and handed to brandProductLineDao.replaceAll on an io thread.
 * ProductBrandRepository2.insertAll calls it after scheduling its own brand write, so the two
 * writes are not ordered.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.mapper.BrandProductLineMapper;
import com.dalveno.generic.dto.ProductBrandDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ProductBrandRepository {
    private static ProductBrandRepository instance;
    private final AppDatabase database;

    private ProductBrandRepository(AppDatabase database) {
        this.database = database;
    }

    public static ProductBrandRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductBrandRepository.class) {
                if (instance == null) {
                    instance = new ProductBrandRepository(database);
                }
            }
        }
        return instance;
    }


    /**
     * Uses the DAO's replaceAll rather than insertAll, with links built from the whole brand list.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<ProductBrandDTO> brands) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db ->
                db.brandProductLineDao().replaceAll(BrandProductLineMapper.toBrandProductLinesList(brands))
        );
    }

}
