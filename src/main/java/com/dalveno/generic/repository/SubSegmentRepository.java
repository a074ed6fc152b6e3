/*
 * Stores sub-segments from SubSegmentDTO lists and reads those of one segment as SubSegmentEntity
 * rows. Saving maps and inserts on an io thread and returns immediately. Reading reuses the DAO's
 * multi-segment query with a single id.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.mapper.SubSegmentMapper;
import com.dalveno.generic.dto.SubSegmentDTO;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for sub-segments.
 */
public class SubSegmentRepository {

    private static SubSegmentRepository instance;
    private final AppDatabase database;

    private SubSegmentRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call builds and stores the instance. Later calls return it unchanged, whatever
     * database they pass.
     */
    public static SubSegmentRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SubSegmentRepository.class) {
                if (instance == null) {
                    instance = new SubSegmentRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveSubSegments(List<SubSegmentDTO> list) {
        // Mapping and insertAll run together in one io task, with the Disposable discarded.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.subSegmentDao().insertAll(SubSegmentMapper.toEntityList(list)));
    }

    public LiveData<List<SubSegmentEntity>> getSubSegments(Long segmentId) {
        // Collections.singletonList wraps the one id as an immutable one-element list for
        // getBySegmentIds. A null segmentId becomes a list holding null.
        return database.subSegmentDao().getBySegmentIds(Collections.singletonList(segmentId));
    }
}
