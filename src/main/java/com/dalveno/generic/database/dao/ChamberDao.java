package com.dalveno.generic.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.c;
import androidx.room.j_2;
import androidx.room.m_2;
import androidx.room.q_2;

import com.dalveno.generic.database.entity.ChamberEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k.q.a.f;

/**
 * DAO for the `chambers` table. Every write runs between __db.c() and __db.g(), and t() is reached
 * only when the write step returns without throwing.
 */
public final class ChamberDao extends AreaDao {
    private final j_2 __db;
    private final c<ChamberEntity> __insertionAdapterOfChamberEntity;
    private final q_2 __preparedStmtOfDeleteAll;
    private final q_2 __preparedStmtOfDeleteByDoctor;

    public ChamberDao(j_2 database) {
        this.__db = database;
        this.__insertionAdapterOfChamberEntity = new c<ChamberEntity>(database) {
            @Override
            public String d() {
                // The column order here fixes the parameter indices 1–11 used in g(). Adding or
                // reordering a column means renumbering every bind below. Under INSERT OR REPLACE,
                // a row that collides on a unique or primary key is removed and the new row is
                // written in its place.
                return "INSERT OR REPLACE INTO `chambers` (`__id`,`id`,`doctorId`,`chamberTypeId`,`chamberTypeName`,`name`,`address`,`phone`,`latitude`,`longitude`,`image`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f statement, ChamberEntity chamberEntity) {
                // Each nullable field takes the x(index) path when null, because calling
                // longValue() or doubleValue() on a null wrapper would throw NullPointerException.
                if (chamberEntity.getLocalId() == null) {
                    statement.x(1);
                } else {
                    statement.P(1, chamberEntity.getLocalId().longValue());
                }
                if (chamberEntity.getId() == null) {
                    statement.x(2);
                } else {
                    statement.P(2, chamberEntity.getId().longValue());
                }
                if (chamberEntity.getDoctorId() == null) {
                    statement.x(3);
                } else {
                    statement.P(3, chamberEntity.getDoctorId().longValue());
                }
                if (chamberEntity.getChamberTypeId() == null) {
                    statement.x(4);
                } else {
                    statement.P(4, chamberEntity.getChamberTypeId().longValue());
                }
                if (chamberEntity.getChamberTypeName() == null) {
                    statement.x(5);
                } else {
                    statement.o(5, chamberEntity.getChamberTypeName());
                }
                if (chamberEntity.getName() == null) {
                    statement.x(6);
                } else {
                    statement.o(6, chamberEntity.getName());
                }
                if (chamberEntity.getAddress() == null) {
                    statement.x(7);
                } else {
                    statement.o(7, chamberEntity.getAddress());
                }
                if (chamberEntity.getPhone() == null) {
                    statement.x(8);
                } else {
                    statement.o(8, chamberEntity.getPhone());
                }
                if (chamberEntity.getLatitude() == null) {
                    statement.x(9);
                } else {
                    statement.z(9, chamberEntity.getLatitude().doubleValue());
                }
                if (chamberEntity.getLongitude() == null) {
                    statement.x(10);
                } else {
                    statement.z(10, chamberEntity.getLongitude().doubleValue());
                }
                if (chamberEntity.getImage() == null) {
                    statement.x(11);
                } else {
                    statement.o(11, chamberEntity.getImage());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new q_2(database) {
            @Override
            public String d() {
                // With no WHERE clause, this empties the whole table.
                return "DELETE FROM chambers";
            }
        };
        this.__preparedStmtOfDeleteByDoctor = new q_2(database) {
            @Override
            public String d() {
                // In SQL, `doctorId = NULL` is never true. So if the parameter is bound as NULL,
                // no rows are removed, not even the rows whose doctorId is null.
                return "DELETE FROM chambers WHERE doctorId=?";
            }
        };
    }

    @Override
    public void deleteByParentId(Long doctorId) {
        this.__db.b();
        // The statement from a() is handed back through f(statement) in the finally block, so it
        // is returned even when s() throws.
        f statement = this.__preparedStmtOfDeleteByDoctor.a();
        if (doctorId == null) {
            statement.x(1);
        } else {
            statement.P(1, doctorId.longValue());
        }
        // Binding happens before c(), and the statement is executed only inside the c()/g()
        // bracket.
        this.__db.c();
        try {
            statement.s();
            this.__db.t();
        } finally {
            this.__db.g();
            this.__preparedStmtOfDeleteByDoctor.f(statement);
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
    public void replaceForParent(Long doctorId, List<ChamberEntity> list) {
        // The inherited replaceForParent runs inside a single c()/g() bracket. t() is reached only
        // if that inherited call returns normally.
        this.__db.c();
        try {
            super.replaceForParent(doctorId, list);
            this.__db.t();
        } finally {
            this.__db.g();
        }
    }

    @Override
    public LiveData<List<ChamberEntity>> getByParentId(Long doctorId) {
        // The query is built and bound once per getByParentId call. The Callable below then reuses
        // it on every call().
        final m_2 query = m_2.i("SELECT `chambers`.`__id` AS `__id`, `chambers`.`id` AS `id`, `chambers`.`doctorId` AS `doctorId`, `chambers`.`chamberTypeId` AS `chamberTypeId`, `chambers`.`chamberTypeName` AS `chamberTypeName`, `chambers`.`name` AS `name`, `chambers`.`address` AS `address`, `chambers`.`phone` AS `phone`, `chambers`.`latitude` AS `latitude`, `chambers`.`longitude` AS `longitude`, `chambers`.`image` AS `image` FROM chambers WHERE doctorId=?", 1);
        if (doctorId == null) {
            query.x(1);
        } else {
            query.P(1, doctorId.longValue());
        }
        return this.__db.i().d(new String[]{"chambers"}, false, new Callable<List<ChamberEntity>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<ChamberEntity> call() {
                Double latitude;
                Double longitude;
                // The cursor is closed in finally, so it is closed even if a column lookup or a
                // getter throws.
                Cursor cursor = androidx.room.t.c.b(ChamberDao.this.__db, query, false, (CancellationSignal) null);
                try {
                    int localIdIndex = androidx.room.t.b.c(cursor, "__id");
                    int idIndex = androidx.room.t.b.c(cursor, "id");
                    int doctorIdIndex = androidx.room.t.b.c(cursor, "doctorId");
                    int chamberTypeIdIndex = androidx.room.t.b.c(cursor, "chamberTypeId");
                    int chamberTypeNameIndex = androidx.room.t.b.c(cursor, "chamberTypeName");
                    int nameIndex = androidx.room.t.b.c(cursor, "name");
                    int addressIndex = androidx.room.t.b.c(cursor, "address");
                    int phoneIndex = androidx.room.t.b.c(cursor, "phone");
                    int latitudeIndex = androidx.room.t.b.c(cursor, "latitude");
                    int longitudeIndex = androidx.room.t.b.c(cursor, "longitude");
                    int imageIndex = androidx.room.t.b.c(cursor, "image");
                    // The list is presized to the row count. An empty result gives an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ChamberEntity chamberEntity = new ChamberEntity();
                        // getLong and getDouble return 0 for SQL NULL, so isNull is checked first.
                        // This keeps a missing id or coordinate distinct from a stored 0.
                        chamberEntity.setLocalId(cursor.isNull(localIdIndex) ? null : Long.valueOf(cursor.getLong(localIdIndex)));
                        chamberEntity.setId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        chamberEntity.setDoctorId(cursor.isNull(doctorIdIndex) ? null : Long.valueOf(cursor.getLong(doctorIdIndex)));
                        chamberEntity.setChamberTypeId(cursor.isNull(chamberTypeIdIndex) ? null : Long.valueOf(cursor.getLong(chamberTypeIdIndex)));
                        chamberEntity.setChamberTypeName(cursor.getString(chamberTypeNameIndex));
                        chamberEntity.setName(cursor.getString(nameIndex));
                        chamberEntity.setAddress(cursor.getString(addressIndex));
                        chamberEntity.setPhone(cursor.getString(phoneIndex));
                        if (cursor.isNull(latitudeIndex)) {
                            latitude = null;
                        } else {
                            latitude = Double.valueOf(cursor.getDouble(latitudeIndex));
                        }
                        chamberEntity.setLatitude(latitude);
                        if (cursor.isNull(longitudeIndex)) {
                            longitude = null;
                        } else {
                            longitude = Double.valueOf(cursor.getDouble(longitudeIndex));
                        }
                        chamberEntity.setLongitude(longitude);
                        chamberEntity.setImage(cursor.getString(imageIndex));
                        arrayList.add(chamberEntity);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<Integer> countByParentId(Long doctorId) {
        // In SQL, COUNT(*) yields exactly one non-null row. So count stays null only if
        // moveToFirst() fails, and a parameter bound as NULL gives a count of 0.
        final m_2 query = m_2.i("SELECT COUNT(*) FROM chambers WHERE doctorId=?", 1);
        if (doctorId == null) {
            query.x(1);
        } else {
            query.P(1, doctorId.longValue());
        }
        return this.__db.i().d(new String[]{"chambers"}, false, new Callable<Integer>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public Integer call() {
                Cursor cursor = androidx.room.t.c.b(ChamberDao.this.__db, query, false, (CancellationSignal) null);
                try {
                    Integer count = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            count = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return count;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void insertAll(List<ChamberEntity> list) {
        // b() comes before c(), and h(list) runs inside the bracket. t() is reached only if
        // h(list) returns normally; otherwise g() still runs from finally.
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfChamberEntity.h(list);
            this.__db.t();
        } finally {
            this.__db.g();
        }
    }
}
