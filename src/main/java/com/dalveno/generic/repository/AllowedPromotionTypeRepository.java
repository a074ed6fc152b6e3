/*
 * Answers whether a promotion type is permitted by counting stored rows with its name, and stores
 * the permitted types it receives as DTOs. isAllowed returns the DAO's LiveData mapped to a flag.
 * saveAll maps and inserts on an RxJava io thread and returns at once, with no completion signal.
 * One shared instance holds the AppDatabase passed to the first getInstance call.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.enums.PromotionType;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.mapper.AllowedPromotionTypeMapper;
import com.dalveno.generic.dto.AllowedPromotionTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AllowedPromotionTypeRepository {

    private static AllowedPromotionTypeRepository instance;
    private final AppDatabase database;

    private AllowedPromotionTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static AllowedPromotionTypeRepository getInstance(AppDatabase database) {
        // The outer check skips the lock once the instance exists; the inner check stops a second
        // construction when two threads both saw null.
        if (instance == null) {
            synchronized (AllowedPromotionTypeRepository.class) {
                if (instance == null) {
                    instance = new AllowedPromotionTypeRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<Boolean> isAllowed(final PromotionType type) {
        final LiveData<Integer> c = database.allowedPromotionTypeDao().countByName(type.getName());
        // Turns the row count into a flag: a count of 0 gives false, while 1 or 3 give true.
        return Transformations.map(c, i -> i > 0);
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<AllowedPromotionTypeDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.allowedPromotionTypeDao().insertAll(AllowedPromotionTypeMapper.toEntityList(dtoList)));
    }
}
