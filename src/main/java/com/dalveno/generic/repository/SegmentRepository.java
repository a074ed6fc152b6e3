/*
 * Stores segment DTOs through segmentDao and offers two reads, one for chemist segments and one
 * for doctor segments, both as LiveData lists of Store entities. Which rows each read returns is
 * decided by the DAO queries, not here.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.mapper.SegmentMapper;
import com.dalveno.generic.dto.SegmentDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SegmentRepository {
    private static SegmentRepository instance;
    private final AppDatabase database;

    private SegmentRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Built once on first use under the class lock; later database arguments are ignored.
     */
    public static SegmentRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SegmentRepository.class) {
                if (instance == null) {
                    instance = new SegmentRepository(database);
                }
            }
        }
        return instance;
    }


    /**
     * SegmentMapper converts the list inside the io task, and the DAO's insertAll gets it after
     * this method returns.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<SegmentDTO> segments) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db ->
                db.segmentDao().insertAll(SegmentMapper.toSegmentEntityList(segments))
        );
    }


    /**
     * Returns the DAO's LiveData as is, with no argument and no filtering added here.
     */
    public LiveData<List<Store>> getChemistSegments() {
        return database.segmentDao().getChemistSegments();
    }

    /**
     * Segments for doctors, unlike getChemistSegments.
     */
    public LiveData<List<Store>> getDoctorSegments() {
        return database.segmentDao().getDoctorSegments();
    }

}
