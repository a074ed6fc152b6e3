/*
 * Reads users from the local database and stores users received as DTOs. Lookups by id and by
 * owner pass straight to userDao. getFilteredUsers turns an optional TargetFilter into a division
 * id and a territory id string, then adds the session user's rank before it queries. saveAll maps
 * and inserts on an RxJava io thread and returns before the insert runs.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.TargetFilter;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.database.entity.Division;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.mapper.UserMapper;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class UserRepository {

    private static UserRepository instance;
    private final AppDatabase database;

    private UserRepository(AppDatabase database) {
        this.database = database;
    }

    public static UserRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<UserEntity> getById(final Long serverId) {
        return database.userDao().getById(serverId);
    }


    /**
     * A null filter, division or territory leaves the defaults in place. For example, division
     * serverId 7 and territory serverId 42 give getFiltered(rank, 7L, "42"), while with no
     * territory the empty string is passed.
     */
    public LiveData<List<UserEntity>> getFilteredUsers(Context context, TargetFilter filter) {
        Long divisionId = null;
        String territoryId = "";
        if (filter != null) {
            Division division = filter.getDivision();
            if (division != null) divisionId = division.getServerId();
            Market territory = filter.getTerritory();
            // The null check on the server id keeps toString from being called on null.
            if (territory != null && territory.getServerId() != null)
                territoryId = territory.getServerId().toString();
        }
        // The rank comes from UserSession using the given context, and the context is used for
        // nothing else here.
        return database.userDao().getFiltered(UserSession.getUserRank(context), divisionId, territoryId);
    }

    public LiveData<List<UserEntity>> getByParentId(Long parentId) {
        return database.userDao().getByOwner(parentId);
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<UserDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.userDao().insert(UserMapper.toUserEntities(dtoList)));
    }
}
