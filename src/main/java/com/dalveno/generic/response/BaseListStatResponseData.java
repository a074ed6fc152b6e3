package com.dalveno.generic.response;

/**
 * A list page that also carries the synced and not-synced counts and the total amount.
 */
public class BaseListStatResponseData<T> extends BaseListResponseData<T> {

    private Integer notSyncedCount;
    private Integer syncedCount;
    private Double totalAmount;

    public Integer getNotSyncedCount() {
        return notSyncedCount;
    }

    public Integer getSyncedCount() {
        return syncedCount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }
}
