/*
 * Exposes the field-force user list as one stable LiveData whose backing query can be swapped. The
 * constructor starts with an unfiltered load, and each loadItems call replaces the repository
 * source that feeds the MediatorLiveData.
 */
package com.dalveno.generic.ui.fieldForce;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.bindable.TargetFilter;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.repository.UserRepository;

import java.util.List;

public class FieldForceListViewModel extends AndroidViewModel {
    private final UserRepository repository;
    private final MediatorLiveData<List<UserEntity>> items = new MediatorLiveData<>();
    private LiveData<List<UserEntity>> currentSource;

    public FieldForceListViewModel(Application application) {
        super(application);
        repository = UserRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
        loadItems(application.getApplicationContext(), null);
    }

    public LiveData<List<UserEntity>> getItems() {
        return items;
    }

    /**
     * load items
     */
    public void loadItems(Context context, TargetFilter filter) {
        // The old query is detached first; otherwise its later emissions would still overwrite the
        // items loaded for the new filter.
        if (currentSource != null) {
            items.removeSource(currentSource);
        }
        currentSource = repository.getFilteredUsers(context, filter);
        items.addSource(currentSource, items::postValue);
    }
}
