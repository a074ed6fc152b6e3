package com.dalveno.generic.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.c;
import androidx.room.j_2;
import androidx.room.m_2;
import androidx.room.q_2;

import com.dalveno.generic.database.entity.Sector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k.q.a.f;

/**
 * DAO for `doctor_designations`, whose rows map to Sector objects. Writes follow the same
 * c()/t()/g() bracket as the other DAOs in this package.
 */
public final class DesignationDao extends BranchDao {
    private final j_2 __db;
    private final c<Sector> __insertionAdapterOfDesignation;
    private final q_2 __preparedStmtOfDeleteAll;

    public DesignationDao(j_2 database) {
        this.__db = database;
        this.__insertionAdapterOfDesignation = new c<Sector>(database) {
            @Override
            public String d() {
                // The three columns fix the bind indices 1–3 in g(). Under INSERT OR REPLACE, a
                // row that collides on a key is overwritten.
                return "INSERT OR REPLACE INTO `doctor_designations` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void g(f statement, Sector sector) {
                // A null field takes the x(index) path, since longValue() on a null wrapper would
                // throw NullPointerException.
                if (sector.getLocalId() == null) {
                    statement.x(1);
                } else {
                    statement.P(1, sector.getLocalId().longValue());
                }
                if (sector.getId() == null) {
                    statement.x(2);
                } else {
                    statement.P(2, sector.getId().longValue());
                }
                if (sector.getName() == null) {
                    statement.x(3);
                } else {
                    statement.o(3, sector.getName());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new q_2(database) {
            @Override
            public String d() {
                // With no WHERE clause, this removes every designation row.
                return "DELETE FROM doctor_designations";
            }
        };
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
    public LiveData<List<Sector>> getAll() {
        // The query has no parameters and no ORDER BY, so rows come back in whatever order SQLite
        // returns them.
        final m_2 query = m_2.i("SELECT `doctor_designations`.`__id` AS `__id`, `doctor_designations`.`id` AS `id`, `doctor_designations`.`name` AS `name` FROM doctor_designations", 0);
        return this.__db.i().d(new String[]{"doctor_designations"}, false, new Callable<List<Sector>>() {
            @Override
            protected void finalize() {
                // The query is released when the Callable is garbage-collected, since call() may
                // be invoked repeatedly with this same query.
                query.release();
            }

            @Override
            public List<Sector> call() {
                Long localId;
                Long id;
                Cursor cursor = androidx.room.t.c.b(DesignationDao.this.__db, query, false, (CancellationSignal) null);
                try {
                    int localIdIndex = androidx.room.t.b.c(cursor, "__id");
                    int idIndex = androidx.room.t.b.c(cursor, "id");
                    int nameIndex = androidx.room.t.b.c(cursor, "name");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Sector sector = new Sector();
                        // getLong returns 0 for NULL, so isNull is tested first to keep a missing
                        // id as null instead of 0.
                        if (cursor.isNull(localIdIndex)) {
                            localId = null;
                        } else {
                            localId = Long.valueOf(cursor.getLong(localIdIndex));
                        }
                        sector.setLocalId(localId);
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        } else {
                            id = Long.valueOf(cursor.getLong(idIndex));
                        }
                        sector.setId(id);
                        sector.setName(cursor.getString(nameIndex));
                        arrayList.add(sector);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void insertAll(List<Sector> list) {
        this.__db.b();
        this.__db.c();
        try {
            // t() is reached only if h(list) returns normally; g() runs from finally either way.
            this.__insertionAdapterOfDesignation.h(list);
            this.__db.t();
        } finally {
            this.__db.g();
        }
    }
}
