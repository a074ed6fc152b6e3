/*
 * Stores user roles mapped by UserRoleMapper through accompanyWithUserRoleDao and lists them as
 * UserRoleEntity rows. saveAll runs the mapping and the insert on an RxJava io thread and returns
 * before either happens. getAll returns the DAO's LiveData list. UserRoleGroupRepository takes the
 * same DTO type but maps it differently and writes through userRoleDao.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.UserRoleEntity;
import com.dalveno.generic.database.mapper.UserRoleMapper;
import com.dalveno.generic.dto.UserRoleDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class UserRoleRepository {

    private static UserRoleRepository instance;
    private final AppDatabase database;

    private UserRoleRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Returns singleton class instance
     */
    public static UserRoleRepository getInstance(AppDatabase database) {
        // Only the first call creates the instance; the database passed then is kept, and later
        // arguments are not used.
        if (instance == null) {
            synchronized (UserRoleRepository.class) {
                if (instance == null) {
                    instance = new UserRoleRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<UserRoleDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.accompanyWithUserRoleDao().insertAll(UserRoleMapper.toEntityList(dtoList)));
    }

    public LiveData<List<UserRoleEntity>> getAll() {
        return database.accompanyWithUserRoleDao().getAll();
    }

}
