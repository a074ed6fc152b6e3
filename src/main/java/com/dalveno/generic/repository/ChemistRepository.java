/*
 * Looks up, filters and stores chemists, and keeps their market, product-line and sub-segment
 * links in step whenever chemists are written. searchChemists assembles a raw SQL string from its
 * arguments and runs it through the chemist DAO's getByQuery, returning LiveData. insertAll and
 * saveChemist each start a background write for the chemist rows, then call
 * ChemistSegmentRepository, ChemistProductLineRepository and ChemistTypeRepository. Those start
 * their own background writes, so no write is ordered after another, and all of them finish after
 * the calling method returns.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.mapper.ChemistMapper;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

import io.reactivex.Observable;

import timber.log.Timber;

/**
 * Repository for {@link ChemistEntity}
 */
public class ChemistRepository {

    private static ChemistRepository instance;
    private final AppDatabase database;

    private ChemistRepository(AppDatabase database) {
        this.database = database;
    }

    public static ChemistRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ChemistRepository.class) {
                if (instance == null) {
                    instance = new ChemistRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<ChemistEntity> getChemist(Long id) {
        return database.chemistDao().getById(id);
    }

    /**
     * Every argument is pasted into the SQL text. The WHERE clause always carries the type,
     * approval and market conditions, and adds the sub-segment condition only when at least one
     * filter counts. Rows come back distinct and sorted by name.
     */
    public LiveData<List<ChemistEntity>> searchChemists(Boolean isApproved, Long chemistTypeId, Long marketId, List<SubSegmentEntity> filters) {
        String query = "SELECT DISTINCT c.* FROM chemists c ";
        query += "WHERE ";
        // conditions on chemist type
        query += "(" + chemistTypeId + " IS NULL OR chemistTypeId = " + chemistTypeId + ")";
        query += " AND ";
        // conditions on approval
        query += (isApproved == null) ? "isApproved IS NULL " : "isApproved = " + ((isApproved) ? "1" : "0") + " ";
        // conditions on market
        query += (marketId == null) ? "AND allMarketIdList LIKE ('%' || '' || '%') "
                : "AND (' ' || allMarketIdList || ' ') GLOB ('*[^0-9]' || " + marketId + " || '[^0-9]*') ";
        // conditions on sub-segments
        int filterCount = 0;
        // Counts this chemist's sub-segment link rows whose CASE comes out true. A row whose
        // segment matches no WHEN yields NULL and is not counted.
        String subQuery = "AND (SELECT COUNT(*) FROM chemists c2 " +
                "LEFT JOIN chemist_sub_segments " +
                "ON c2.id = chemist_sub_segments.chemistId " +
                "WHERE c2.id = c.id " +
                "AND CASE ";
        // adding filter for sub-segments
        if (CommonUtils.isNotEmpty(filters)) {
            for (SubSegmentEntity filter : filters) {
                // Null filters, unselected filters and filters without an assignee are skipped and
                // not counted, so they never narrow the search.
                if (filter == null || !CommonUtils.isTrue(filter.getSelected()) || filter.getAssigneeId() == null)
                    continue;
                filterCount++;
                // getProjectId is compared with the link's segmentId and getAssigneeId with its
                // subSegmentId.
                subQuery += "WHEN chemist_sub_segments.segmentId = " + filter.getProjectId() +
                        " THEN chemist_sub_segments.subSegmentId = " + filter.getAssigneeId() + " ";
            }
        }
        // Asks for as many matching links as there are counted filters. With filters (segment 1,
        // sub 4) and (segment 2, sub 7), links (1,4) and (2,7) give 2 and pass. Links (1,4) and
        // (2,8) give 1, so that chemist drops out.
        subQuery += "END) >= " + filterCount + " ";
        // When no filter counted, the subquery, whose CASE then has no WHEN, is left out entirely.
        query += (filterCount <= 0) ? "" : subQuery;
        // end conditions
        query += "ORDER BY name ASC";
        // Logs the full SQL at debug level before it runs.
        Timber.d(query);
        androidx.sqlite.db.SimpleSQLiteQuery sQuery = new androidx.sqlite.db.SimpleSQLiteQuery(query);
        return database.chemistDao().getByQuery(sQuery);
    }


    @SuppressLint("CheckResult")
    public void insertAll(List<ChemistDTO> chemists) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(db -> db
                .chemistDao()
                .insertAll(ChemistMapper.toEntityList(chemists))
        );
        // saving dependent data for chemists
        ChemistSegmentRepository.getInstance(database).insertAll(chemists);
        // These calls are made right after the chemist write is scheduled, not after it completes,
        // so dependent rows may be stored before the chemist row.
        ChemistProductLineRepository.getInstance(database).insertAll(chemists);
        ChemistTypeRepository.getInstance(database).insertAll(chemists);
    }

    public LiveData<Integer> countChemists() {
        return database.chemistDao().count();
    }

    @SuppressLint("CheckResult")
    public void saveChemist(ChemistDTO chemist) {
        // A null chemist returns before anything is scheduled.
        if (chemist == null)
            return;
        // task should be done off the main thread
        Observable.just(database).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(db -> db
                .chemistDao()
                .replace(chemist.getId(), ChemistMapper.toEntity(chemist))
        );
        // saving dependent data for chemists
        ChemistSegmentRepository.getInstance(database)
                .updateChemistMarkets(chemist.getId(), chemist);
        ChemistProductLineRepository.getInstance(database)
                .updateChemistProductLines(chemist.getId(), chemist);
        // ChemistTypeRepository stores these links through its chemistDocumentDao, keyed by the
        // same chemist id.
        ChemistTypeRepository.getInstance(database).updateChemistSubSegments(chemist.getId(), chemist);
    }

    /**
     * Each element goes through saveChemist, so null elements are skipped, and every other chemist
     * schedules four separate background writes.
     */
    public void saveAll(List<ChemistDTO> chemists) {
        if (CommonUtils.isNotEmpty(chemists)) {
            for (ChemistDTO chemist : chemists) {
                saveChemist(chemist);
            }
        }
    }
}
