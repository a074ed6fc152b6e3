/*
 * Saves daily shift DTOs through dailyShiftDao and reads the DAO's LiveData list of ProductItem
 * entities. Saving maps the DTOs with DailyShiftMapper and passes them to one DAO insert call on
 * the io scheduler.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ProductItem;
import com.dalveno.generic.database.mapper.DailyShiftMapper;
import com.dalveno.generic.dto.DailyShiftDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DailyShiftRepository {
    private static DailyShiftRepository instance;
    private final AppDatabase database;

    private DailyShiftRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Created once on first use under the class lock; later database arguments have no effect.
     */
    public static DailyShiftRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DailyShiftRepository.class) {
                if (instance == null) {
                    instance = new DailyShiftRepository(database);
                }
            }
        }
        return instance;
    }


    /**
     * Returns immediately. The subscription is not kept, so the write cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<DailyShiftDTO> shifts) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db ->
                db.dailyShiftDao().insert(DailyShiftMapper.toEntityList(shifts))
        );
    }


    public LiveData<List<ProductItem>> getAll() {
        return database.dailyShiftDao().getAll();
    }
}
