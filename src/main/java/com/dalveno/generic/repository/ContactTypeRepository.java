/*
 * Writes contact type DTOs through contactTypeDao and reads them back as a LiveData list of
 * UserRole entities. The write hands the whole mapped list to one DAO insert call on an io thread,
 * and the caller does not wait for it.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.UserRole;
import com.dalveno.generic.database.mapper.ContactTypeMapper;
import com.dalveno.generic.dto.ContactTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ContactTypeRepository {
    private static ContactTypeRepository instance;
    private final AppDatabase database;

    private ContactTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazily built under the class lock; the first database passed in is reused for every later
     * call.
     */
    public static ContactTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ContactTypeRepository.class) {
                if (instance == null) {
                    instance = new ContactTypeRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Although this method is called insertAll, it calls the DAO's insert with the entity list
     * that ContactTypeMapper builds inside the background task.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<ContactTypeDTO> contactTypes) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db ->
                db.contactTypeDao().insert(ContactTypeMapper.toEntityList(contactTypes))
        );
    }

    public LiveData<List<UserRole>> getAll() {
        return database.contactTypeDao().getAll();
    }

}
