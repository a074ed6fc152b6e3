/*
 * Stores transports from DTOs and exposes all stored transports. saveAll maps the list with
 * TransportMapper.toTransportEntities and passes the whole list to the DAO's insert on an RxJava
 * io thread, returning before that runs. getAll returns the DAO's LiveData query unchanged.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Transport;
import com.dalveno.generic.database.mapper.TransportMapper;
import com.dalveno.generic.dto.TransportDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TransportRepository {

    private static TransportRepository instance;
    private final AppDatabase database;

    private TransportRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked creation: the lock guards only the first creation, and every later caller
     * shares the first caller's database.
     */
    public static TransportRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (TransportRepository.class) {
                if (instance == null) {
                    instance = new TransportRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<TransportDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.transportDao().insert(TransportMapper.toTransportEntities(dtoList)));
    }

    public LiveData<List<Transport>> getAll() {
        return database.transportDao().getAll();
    }
}
