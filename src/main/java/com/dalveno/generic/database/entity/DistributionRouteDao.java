/*
 * Declares the route operations: clear the table, insert a batch, and watch the routes of one
 * sales center.
 */
package com.dalveno.generic.database.entity;

import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class DistributionRouteDao {
    public abstract void deleteAll();

    public abstract LiveData<List<DistributionRoute>> getBySalesCenterId(Long salesCenterId);

    public abstract void insertAll(List<DistributionRoute> list);
}
