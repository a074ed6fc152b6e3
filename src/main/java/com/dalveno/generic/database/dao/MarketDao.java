/*
 * Declares storage operations for Market records: clear, bulk insert, and live lists of all
 * markets or of those matching a rank and parent id.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Market;

import java.util.List;

public abstract class MarketDao {

    public abstract void deleteAll();

    public abstract void insertAll(List<Market> markets);

    public abstract LiveData<List<Market>> getAll();

    public abstract LiveData<List<Market>> getByRankAndParent(Integer rank, Long parentId);
}
