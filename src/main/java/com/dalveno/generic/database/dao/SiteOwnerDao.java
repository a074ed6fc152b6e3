/*
 * Declares bulk insert and two deletes for one table, and builds two replace operations on them:
 * one clears a single parent's rows, the other the whole table, before inserting.
 */
package com.dalveno.generic.database.dao;

import com.dalveno.generic.database.entity.Feedback;

import java.util.List;

/**
 * Abstract DAO for the product lines of a site (table `site_product_lines`).
 */
public abstract class SiteOwnerDao {
    public abstract void insertAll(List<Feedback> list);

    public abstract void deleteAll();

    public abstract void deleteByParentId(Long siteId);

    public void replaceForParent(Long siteId, List<Feedback> list) {
        deleteByParentId(siteId);
        insertAll(list);
    }

    public void replaceAll(List<Feedback> list) {
        deleteAll();
        insertAll(list);
    }
}
