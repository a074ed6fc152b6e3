/*
 * Stores user roles mapped by UserRoleMapper2 through userRoleDao and reads that DAO's rows back
 * as Division entities. saveAll maps and inserts on an RxJava io thread in one chained call and
 * returns before the insert runs. getDivisions returns the DAO's LiveData list as is.
 * UserRoleRepository also saves the same UserRoleDTO type, but into a different DAO.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Division;
import com.dalveno.generic.database.mapper.UserRoleMapper2;
import com.dalveno.generic.dto.UserRoleDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class UserRoleGroupRepository {

    private static UserRoleGroupRepository instance;
    private final AppDatabase database;

    private UserRoleGroupRepository(AppDatabase database) {
        this.database = database;
    }

    public static UserRoleGroupRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (UserRoleGroupRepository.class) {
                if (instance == null) {
                    instance = new UserRoleGroupRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<UserRoleDTO> dtoList) {
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(database -> database.userRoleDao().insertAll(UserRoleMapper2.toUserRoleEntities(dtoList)));
    }

    public LiveData<List<Division>> getDivisions() {
        return database.userRoleDao().getAll();
    }
}
