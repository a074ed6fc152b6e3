/*
 * Loads one user from the local database as LiveData for the details screen. The user id is
 * supplied through the nested Factory because the constructor takes arguments that the default
 * provider cannot pass. The LiveData is fetched once in the constructor from UserRepository, and
 * getUser returns that same object.
 */
package com.dalveno.generic.ui.fieldForce;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.repository.UserRepository;

public class FieldForceViewModel extends AndroidViewModel {

    private Long userId;

    private LiveData<UserEntity> user;

    public FieldForceViewModel(Application application, Long userId) {
        super(application);
        this.userId = userId;
        // This cast requires the application to be DalveNoApplication. Any other type throws
        // ClassCastException.
        DalveNoApplication dalveNoApplication = (DalveNoApplication) application;
        UserRepository repository =
                UserRepository.getInstance(dalveNoApplication.getDatabase());
        // The id may be null when no id argument was given; it is passed to getById unchanged.
        user = repository.getById(this.userId);
    }

    public Long getUserId() {
        return userId;
    }

    public LiveData<UserEntity> getUser() {
        return user;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;

        private Long userId;

        public Factory(Application application, Long userId) {
            this.application = application;
            this.userId = userId;
        }

        /**
         * modelClass is not checked; every request returns a FieldForceViewModel.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new FieldForceViewModel(application, userId);
        }
    }
}
