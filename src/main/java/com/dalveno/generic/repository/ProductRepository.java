/*
 * Answers product queries by forwarding to productDao, which returns SalesTarget rows as LiveData.
 * Most methods are single lookups that pass their argument to the DAO unchanged. The two
 * price-list queries first reduce ProductBrandEntity objects to their ids with
 * ProductBrandMapper.toIds. insertAll is the only write and runs on an io thread that the caller
 * does not wait for.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.mapper.ProductBrandMapper;
import com.dalveno.generic.database.mapper.ProductMapper;
import com.dalveno.generic.dto.ProductDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ProductRepository {
    private static ProductRepository instance;
    private final AppDatabase database;

    private ProductRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazily created under the class lock; later callers share the instance and the database of
     * the first call.
     */
    public static ProductRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductRepository.class) {
                if (instance == null) {
                    instance = new ProductRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<SalesTarget> getProduct(Long id) {
        return database.productDao().getById(id);
    }

    public LiveData<List<SalesTarget>> getAllProducts() {
        return database.productDao().getAll();
    }

    public LiveData<List<SalesTarget>> getActiveProducts() {
        return database.productDao().getActive();
    }

    public LiveData<List<SalesTarget>> getProductsWithoutPrice() {
        return database.productDao().getWithoutPrice();
    }

    /**
     * The entity list is reduced to ids on the calling thread, before the DAO query runs. The
     * filtered variant below receives the same ids and differs only in the DAO method it calls.
     */
    public LiveData<List<SalesTarget>> getProductsByPriceList(List<ProductBrandEntity> priceList) {
        return database.productDao().getByPriceList(ProductBrandMapper.toIds(priceList));
    }

    public LiveData<List<SalesTarget>> getProductsByPriceListFiltered(List<ProductBrandEntity> priceList) {
        return database.productDao().getByPriceListFiltered(ProductBrandMapper.toIds(priceList));
    }

    /**
     * The code is passed through as given, and the result is a LiveData of one product, not a
     * list.
     */
    public LiveData<SalesTarget> getProductByCode(String code) {
        return database.productDao().getByCode(code);
    }

    public LiveData<List<SalesTarget>> getProductsByBrand(Long productBrandId) {
        return database.productDao().getByBrand(productBrandId);
    }

    public LiveData<List<SalesTarget>> getProductsByIds(List<Long> productIds) {
        return database.productDao().getByIds(productIds);
    }

    /**
     * ProductMapper converts the DTOs inside the io task, and the method returns before the
     * products are stored.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<ProductDTO> products) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db ->
                db.productDao().insertAll(ProductMapper.toProductEntityList(products))
        );
    }

}
