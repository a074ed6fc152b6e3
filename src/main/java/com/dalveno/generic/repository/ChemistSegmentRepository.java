/*
 * Reads and writes chemist-market links behind chemistMarketDao. getChemistMarkets returns the
 * DAO's LiveData for one chemist id. insertAll builds links for a whole list of chemist DTOs, and
 * updateChemistMarkets rebuilds them for one chemist. ChemistRepository reaches both write
 * methods, and each writes on an io thread that the caller does not wait for.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChemistMarket;
import com.dalveno.generic.database.mapper.ChemistMarketMapper;
import com.dalveno.generic.dto.ChemistDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ChemistSegmentRepository {

    private static ChemistSegmentRepository instance;
    private final AppDatabase database;

    private ChemistSegmentRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazily created under the class lock; a second call with another database still returns the
     * first instance.
     */
    public static ChemistSegmentRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ChemistSegmentRepository.class) {
                if (instance == null) {
                    instance = new ChemistSegmentRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<ChemistMarket>> getChemistMarkets(Long chemistId) {
        return database.chemistMarketDao().getByChemistId(chemistId);
    }

    @SuppressLint("CheckResult")
    public void insertAll(List<ChemistDTO> chemists) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .chemistMarketDao()
                .insertAll(ChemistMarketMapper.toChemistMarketsList(chemists))
        );
    }

    /**
     * The id is passed apart from the DTO. ChemistRepository passes the DTO's own id, so on that
     * path both name the same chemist.
     */
    @SuppressLint("CheckResult")
    public void updateChemistMarkets(Long chemistId, ChemistDTO chemistDTO) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .chemistMarketDao()
                .replaceByChemistId(chemistId,
                        ChemistMarketMapper.toChemistMarkets(chemistDTO))
        );
    }


}
