/*
 * Exposes the chambers whose parent id is chamberId as LiveData from the chamber repository, and
 * keeps that id for callers. The Factory exists because the constructor needs chamberId, which the
 * default ViewModel factory cannot supply.
 */
package com.dalveno.generic.ui.doctor.chamber;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.repository.ChamberRepository;

import java.util.List;

public class ChamberListViewModel extends AndroidViewModel {

    private LiveData<List<ChamberEntity>> chambers;
    private Long chamberId;

    public ChamberListViewModel(Application application, Long chamberId) {
        super(application);
        this.chamberId = chamberId;
        ChamberRepository chamberRepo = ChamberRepository
                .getInstance(((DalveNoApplication) application).getDatabase());
        // The query is bound to the id given at construction. The LiveData is not rebuilt later,
        // so the returned list always reflects this one parent id.
        chambers = chamberRepo.getByParentId(chamberId);
    }

    public LiveData<List<ChamberEntity>> getChambers() {
        return chambers;
    }

    public Long getChamberId() {
        return chamberId;
    }

    /**
     * View Model Factory
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private Long chamberId;

        public Factory(Application application, Long chamberId) {
            this.application = application;
            this.chamberId = chamberId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored and a ChamberListViewModel is always built. If a caller asks
            // for any other class, the unchecked cast fails with ClassCastException at the caller.
            return (T) new ChamberListViewModel(application, this.chamberId);
        }
    }
}
