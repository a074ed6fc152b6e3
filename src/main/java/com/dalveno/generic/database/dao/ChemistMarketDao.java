/*
 * Declares the Room operations on chemist_markets. A bulk insert overwrites rows whose key already
 * exists, and two deletes clear the whole table or one chemist's rows. A per-chemist read is
 * observed as LiveData, and a per-chemist replace is composed from the delete and the insert.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dalveno.generic.database.entity.ChemistMarket;

import java.util.List;

@Dao
public abstract class ChemistMarketDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<ChemistMarket> records);

    @Query("DELETE FROM chemist_markets")
    public abstract void deleteAll();

    /**
     * The delete runs first so that rows missing from records are removed. A failing insert rolls
     * the delete back, leaving the old rows in place.
     */
    @Transaction
    public void replaceByChemistId(Long chemistId, List<ChemistMarket> records) {
        deleteByChemistId(chemistId);
        insertAll(records);
    }

    @Query("SELECT * FROM chemist_markets WHERE chemistId=:chemistId")
    public abstract LiveData<List<ChemistMarket>> getByChemistId(Long chemistId);

    @Query("DELETE FROM chemist_markets WHERE chemistId = :chemistId")
    public abstract void deleteByChemistId(Long chemistId);
}
