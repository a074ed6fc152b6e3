/*
 * Declares chemist-scoped storage for ChemistDocument lists, plus one concrete helper that swaps a
 * chemist's documents.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ChemistDocument;

import java.util.List;

public abstract class ProductLineDao {
    public abstract void deleteAll();

    public abstract void deleteByChemistId(Long chemistId);

    public abstract void insertAll(List<ChemistDocument> documents);

    /**
     * Deletes before inserting so the new documents are not removed; this method opens no
     * transaction itself.
     */
    public void replaceForChemist(Long chemistId, List<ChemistDocument> documents) {
        deleteByChemistId(chemistId);
        insertAll(documents);
    }

    public abstract LiveData<List<ChemistDocument>> getByChemistId(Long chemistId);
}
