/*
 * Serves a chemist's product-line rows from chemistProductLineDao and writes them in the
 * background. Reads pass the chemist id to DAO queries named getByDoctorId and countByDoctorId,
 * and the count is reduced to a yes/no LiveData. Writes either bulk-insert lines built from a list
 * of chemist DTOs or swap one chemist's lines through replaceByDoctorId. Each write is its own
 * io-thread subscription that the caller does not wait for.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChemistProductLine;
import com.dalveno.generic.database.mapper.ChemistProductLineMapper;
import com.dalveno.generic.dto.ChemistDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ChemistProductLineRepository {

    private static ChemistProductLineRepository instance;
    private final AppDatabase database;

    private ChemistProductLineRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The database argument matters only on the first call; after that the stored instance is
     * returned unchanged.
     */
    public static ChemistProductLineRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ChemistProductLineRepository.class) {
                if (instance == null) {
                    instance = new ChemistProductLineRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<ChemistProductLine>> getChemistProductLines(Long chemistId) {
        return database.chemistProductLineDao().getByDoctorId(chemistId);
    }

    public LiveData<Boolean> hasChemistProductLines(Long chemistId) {
        LiveData<Integer> result = database.chemistProductLineDao().countByDoctorId(chemistId);

        // Maps each emitted count to whether it is positive: 0 gives false and 3 gives true. The
        // result updates whenever the count LiveData emits.
        return Transformations.map(result, res -> res > 0);
    }

    @SuppressLint("CheckResult")
    public void insertAll(List<ChemistDTO> chemists) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .chemistProductLineDao()
                .insertAll(ChemistProductLineMapper.toChemistProductLinesList(chemists))
        );
    }


    /**
     * ChemistRepository.saveChemist calls this with the chemist's own id. The new lines are built
     * from this one DTO and handed to replaceByDoctorId together with that id, on an io thread
     * after this method has returned.
     */
    @SuppressLint("CheckResult")
    public void updateChemistProductLines(Long chemistId, ChemistDTO chemist) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .chemistProductLineDao()
                .replaceByDoctorId(chemistId, ChemistProductLineMapper.toChemistProductLines(chemist))
        );
    }
}
