/*
 * Exposes bulk insert with overwrite, a full delete, a transactional full replace, and a LiveData
 * read by a list of segment ids, sorted by name.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dalveno.generic.database.entity.SubSegmentEntity;

import java.util.List;

/**
 * Room DAO for sub_segments. Writes take SubSegmentEntity records, and reads return SubSegmentEntity rows filtered by
 * segment.
 */
@Dao
public abstract class SubSegmentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<SubSegmentEntity> records);

    @Query("DELETE FROM sub_segments")
    public abstract void deleteAll();

    /**
     * Clears the table before inserting, so afterwards it holds exactly the given records. If the
     * insert fails, the transaction restores the previous contents.
     */
    @Transaction
    public void replaceAll(List<SubSegmentEntity> records) {
        deleteAll();
        insertAll(records);
    }

    /**
     * Room expands the list into one placeholder per id. An empty list matches no rows.
     */
    @Query(
            "SELECT "
                    + "*"
                    + " FROM sub_segments WHERE segmentId IN (:segmentIds) ORDER BY name ASC")
    public abstract LiveData<List<SubSegmentEntity>> getBySegmentIds(List<Long> segmentIds);
}
