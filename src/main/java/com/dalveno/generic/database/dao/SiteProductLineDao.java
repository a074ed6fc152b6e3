package com.dalveno.generic.database.dao;

import androidx.room.c;
import androidx.room.j_2;
import androidx.room.q_2;

import com.dalveno.generic.database.entity.Feedback;

import java.util.List;

import k.q.a.f;

/**
 * DAO for `site_product_lines`, whose rows map to Feedback objects. Every write sits between c()
 * and g(), with t() reached only on normal return.
 */
public final class SiteProductLineDao extends SiteOwnerDao {
    private final j_2 __db;
    private final c<Feedback> __insertionAdapterOfSiteProductLine;
    private final q_2 __preparedStmtOfDeleteAll;
    private final q_2 __preparedStmtOfDeleteBySite;

    public SiteProductLineDao(j_2 database) {
        this.__db = database;
        this.__insertionAdapterOfSiteProductLine = new c<Feedback>(database) {
            @Override
            public String d() {
                // The five columns fix the bind indices 1–5 in g(). Under INSERT OR REPLACE, a row
                // that collides on a key is overwritten.
                return "INSERT OR REPLACE INTO `site_product_lines` (`__id`,`id`,`siteId`,`productLineId`,`productLineName`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void g(f statement, Feedback feedback) {
                if (feedback.getLocalId() == null) {
                    statement.x(1);
                } else {
                    statement.P(1, feedback.getLocalId().longValue());
                }
                if (feedback.getId() == null) {
                    statement.x(2);
                } else {
                    statement.P(2, feedback.getId().longValue());
                }
                if (feedback.getSiteId() == null) {
                    statement.x(3);
                } else {
                    statement.P(3, feedback.getSiteId().longValue());
                }
                if (feedback.getProductLineId() == null) {
                    statement.x(4);
                } else {
                    statement.P(4, feedback.getProductLineId().longValue());
                }
                if (feedback.getProductLineName() == null) {
                    statement.x(5);
                } else {
                    statement.o(5, feedback.getProductLineName());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new q_2(database) {
            @Override
            public String d() {
                return "DELETE FROM site_product_lines";
            }
        };
        this.__preparedStmtOfDeleteBySite = new q_2(database) {
            @Override
            public String d() {
                // `siteId = NULL` is never true in SQL, so a siteId bound as NULL deletes nothing.
                return "DELETE FROM site_product_lines WHERE siteId = ?";
            }
        };
    }

    @Override
    public void deleteByParentId(Long siteId) {
        this.__db.b();
        // The statement is returned through f(statement) in finally, even when s() throws.
        f statement = this.__preparedStmtOfDeleteBySite.a();
        if (siteId == null) {
            statement.x(1);
        } else {
            statement.P(1, siteId.longValue());
        }
        this.__db.c();
        try {
            statement.s();
            this.__db.t();
        } finally {
            this.__db.g();
            this.__preparedStmtOfDeleteBySite.f(statement);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.b();
        f statement = this.__preparedStmtOfDeleteAll.a();
        this.__db.c();
        try {
            statement.s();
            this.__db.t();
        } finally {
            this.__db.g();
            this.__preparedStmtOfDeleteAll.f(statement);
        }
    }

    @Override
    public void replaceForParent(Long siteId, List<Feedback> list) {
        // The inherited replaceForParent runs inside one c()/g() bracket. t() is reached only if
        // it returns normally.
        this.__db.c();
        try {
            super.replaceForParent(siteId, list);
            this.__db.t();
        } finally {
            this.__db.g();
        }
    }

    @Override
    public void replaceAll(List<Feedback> list) {
        // The inherited replaceAll is wrapped the same way, so all of its steps share a single
        // c()/g() bracket.
        this.__db.c();
        try {
            super.replaceAll(list);
            this.__db.t();
        } finally {
            this.__db.g();
        }
    }

    @Override
    public void insertAll(List<Feedback> list) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfSiteProductLine.h(list);
            this.__db.t();
        } finally {
            this.__db.g();
        }
    }
}
