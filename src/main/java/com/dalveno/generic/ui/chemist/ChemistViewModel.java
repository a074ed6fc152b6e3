/*
 * Exposes one chemist entity and its sub-segment documents as LiveData from ChemistRepository and
 * ChemistTypeRepository, both fixed to the chemistId passed at construction. The constructor takes
 * that extra argument, so ViewModelProvider builds it through ChemistViewModelFactory.
 */
package com.dalveno.generic.ui.chemist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChemistDocument;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.repository.ChemistTypeRepository;

import java.util.List;

public class ChemistViewModel extends AndroidViewModel {

    private LiveData<ChemistEntity> chemist;
    private final LiveData<List<ChemistDocument>> subSegments;
    /**
     * Fixed for the instance's lifetime. ViewModelProvider.get returns the cached instance for the
     * same owner and class whatever the factory holds, so a different id needs a different owner
     * or key.
     */
    private long chemistId;

    public ChemistViewModel(@NonNull Application application, long chemistId) {
        super(application);
        this.chemistId = chemistId;
        // Requires the application to be a DalveNoApplication; any other type fails this cast.
        AppDatabase lDatabase = ((DalveNoApplication) application).getDatabase();
        ChemistRepository lChemistRepository = ChemistRepository.getInstance(lDatabase);
        // Both queries are made once, here in the constructor, and are never re-issued.
        chemist = lChemistRepository.getChemist(this.chemistId);
        ChemistTypeRepository lChemistTypeRepository = ChemistTypeRepository.getInstance(lDatabase);
        subSegments = lChemistTypeRepository.getChemistSubSegments(this.chemistId);
    }

    public LiveData<ChemistEntity> getChemist() {
        return chemist;
    }

    public LiveData<List<ChemistDocument>> getSubSegments() {
        return subSegments;
    }

    public long getChemistId() {
        return chemistId;
    }

    /**
     * Factory for {@link ChemistViewModel}
     */
    public static class ChemistViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        private final Application application;
        /**
         * The id forwarded to each ChemistViewModel this factory builds.
         */
        private long chemistId;

        public ChemistViewModelFactory(@NonNull Application application, long chemistId) {
            this.application = application;
            this.chemistId = chemistId;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Always builds a ChemistViewModel, whatever modelClass asks for. The unchecked cast
            // means a request for any other class fails with a ClassCastException at the caller.
            return (T) new ChemistViewModel(application, chemistId);
        }

    }
}
