package com.dalveno.generic.database.dao;

import com.dalveno.generic.database.entity.DoctorSubSegmentEntity;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DoctorSubSegmentDaoImpl extends DoctorSegmentDao {
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<DoctorSubSegmentEntity> __insertionAdapterOfDoctorSubSegmentEntity;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByDoctor;

  public DoctorSubSegmentDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoctorSubSegmentEntity = new androidx.room.EntityInsertionAdapter<DoctorSubSegmentEntity>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE overwrites a stored row that clashes on its primary key or a unique
        // key, rather than failing.
        return "INSERT OR REPLACE INTO `doctor_sub_segments` (`__id`,`id`,`doctorId`,`subSegmentId`,`subSegmentName`,`segmentId`,`segmentName`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k.q.a.f stmt, DoctorSubSegmentEntity value) {
        if (value.getLocalId() == null) {
          stmt.x(1);
        } else {
          stmt.P(1, value.getLocalId());
        }
        if (value.getId() == null) {
          stmt.x(2);
        } else {
          stmt.P(2, value.getId());
        }
        if (value.getDoctorId() == null) {
          stmt.x(3);
        } else {
          stmt.P(3, value.getDoctorId());
        }
        if (value.getSubSegmentId() == null) {
          stmt.x(4);
        } else {
          stmt.P(4, value.getSubSegmentId());
        }
        if (value.getSubSegmentName() == null) {
          stmt.x(5);
        } else {
          stmt.o(5, value.getSubSegmentName());
        }
        if (value.getSegmentId() == null) {
          stmt.x(6);
        } else {
          stmt.P(6, value.getSegmentId());
        }
        if (value.getSegmentName() == null) {
          stmt.x(7);
        } else {
          stmt.o(7, value.getSegmentName());
        }
      }
    };
    // This statement is created but never kept or used
    new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM doctor_sub_segments";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDoctor = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM doctor_sub_segments WHERE doctorId = ?";
        return _query;
      }
    };
  }

  @Override
  public void replaceByDoctorId(final Long doctorId, final List<DoctorSubSegmentEntity> entities) {
    __db.c();
    try {
      super.replaceByDoctorId(doctorId, entities);
      __db.t();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteByDoctorId(final Long doctorId) {
    __db.b();
    final k.q.a.f _stmt = __preparedStmtOfDeleteByDoctor.a();
    // In SQL, doctorId = ? never matches a NULL doctorId, so rows whose doctorId is null are never
    // removed here.
    if (doctorId == null) {
      _stmt.x(1);
    } else {
      _stmt.P(1, doctorId);
    }
    __db.c();
    try {
      _stmt.s();
      __db.t();
    } finally {
      __db.g();
      // The statement taken from a() is handed back in finally, so it is returned even when
      // execution throws.
      __preparedStmtOfDeleteByDoctor.f(_stmt);
    }
  }

  @Override
  public void insertAll(final List<DoctorSubSegmentEntity> subSegments) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfDoctorSubSegmentEntity.h(subSegments);
      __db.t();
    } finally {
      __db.g();
    }
  }
}
