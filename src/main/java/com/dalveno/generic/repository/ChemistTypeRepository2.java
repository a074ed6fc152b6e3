/*
 * Stores chemist type DTOs through chemistTypeDao and reads them back. The DAO's getAll yields a
 * LiveData list of Area entities, which this class passes on unchanged. Writing is fire-and-forget
 * on the io scheduler.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Area;
import com.dalveno.generic.database.mapper.ChemistTypeMapper;
import com.dalveno.generic.dto.ChemistTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ChemistTypeRepository2 {

    private static ChemistTypeRepository2 instance;
    private final AppDatabase database;

    private ChemistTypeRepository2(AppDatabase database) {
        this.database = database;
    }

    /**
     * Created under the class lock on first use; the database passed first is the one every later
     * caller shares.
     */
    public static ChemistTypeRepository2 getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ChemistTypeRepository2.class) {
                if (instance == null) {
                    instance = new ChemistTypeRepository2(database);
                }
            }
        }
        return instance;
    }

    /**
     * ChemistTypeMapper converts the list inside the background task, so the conversion does not
     * run on the calling thread.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<ChemistTypeDTO> chemistTypes) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .chemistTypeDao()
                .insertAll(ChemistTypeMapper.toChemistTypeEntityList(chemistTypes))
        );
    }

    public LiveData<List<Area>> getAll() {
        return database.chemistTypeDao().getAll();
    }

}
