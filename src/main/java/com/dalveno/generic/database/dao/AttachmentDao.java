/*
 * Declares order-draft storage: insert returns a long, deleteById removes one draft, and getAll
 * observes every draft.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.OrderEntity;

import java.util.List;

/**
 * Abstract DAO for order drafts (table `orders`).
 */
public abstract class AttachmentDao {
    public abstract long insert(OrderEntity orderEntity);

    public abstract void deleteById(Long id);

    public abstract LiveData<List<OrderEntity>> getAll();
}
