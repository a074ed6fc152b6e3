/*
 * Keeps chemist-to-sub-segment links in chemistDocumentDao, which deals in ChemistDocument rows.
 * ChemistRepository calls insertAll for a full chemist list and updateChemistSubSegments when one
 * chemist is saved. In both cases the links come from ChemistSubSegmentMapper.
 * getChemistSubSegments reads them back as LiveData for one chemist id.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChemistDocument;
import com.dalveno.generic.database.mapper.ChemistSubSegmentMapper;
import com.dalveno.generic.dto.ChemistDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ChemistTypeRepository {

    private static ChemistTypeRepository instance;
    private final AppDatabase database;

    private ChemistTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static ChemistTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ChemistTypeRepository.class) {
                if (instance == null) {
                    instance = new ChemistTypeRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<ChemistDocument>> getChemistSubSegments(Long chemistId) {
        return database.chemistDocumentDao().getByChemistId(chemistId);
    }

    /**
     * The mapper flattens the whole chemist list into one link list, and the DAO receives it in a
     * single insertAll call, on an io thread after this method returns.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<ChemistDTO> chemists) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .chemistDocumentDao()
                .insertAll(ChemistSubSegmentMapper.toChemistSubSegmentLinksList(chemists))
        );
    }

    /**
     * Unlike insertAll, this goes through replaceForChemist with the id, and builds the links from
     * this one DTO only.
     */
    @SuppressLint("CheckResult")
    public void updateChemistSubSegments(Long chemistId, ChemistDTO chemistDTO) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .chemistDocumentDao()
                .replaceForChemist(chemistId,
                        ChemistSubSegmentMapper.toChemistSubSegmentLinks(chemistDTO))
        );
    }

}
