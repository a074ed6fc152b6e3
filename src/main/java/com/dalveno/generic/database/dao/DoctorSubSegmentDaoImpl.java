/*
 * Stores and removes rows of the doctor_sub_segments table through a Room database, mapping each
 * Ticket onto a seven-column row. The constructor builds one insertion adapter and two reusable
 * delete statements, all tied to the same database. Each public method wraps its work in a
 * database transaction, so the work commits whole or not at all. Inserts overwrite conflicting
 * rows, the deletes either clear the table or remove the rows for one doctorId, and
 * replaceByDoctorId runs the parent class's version inside one transaction.
 */
package com.dalveno.generic.database.dao;

import com.dalveno.generic.database.entity.Ticket;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DoctorSubSegmentDaoImpl extends DoctorSegmentDao {
  /**
   * Database that owns every statement below and supplies the transactions each method opens.
   */
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<Ticket> __insertionAdapterOfTicket;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByDoctor;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DoctorSubSegmentDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // Binds Ticket getters to the seven placeholders in column order, so a null field is stored as
    // NULL instead of failing when it is unboxed to a long.
    this.__insertionAdapterOfTicket = new androidx.room.EntityInsertionAdapter<Ticket>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key overwrite that row instead of
        // aborting the insert.
        return "INSERT OR REPLACE INTO `doctor_sub_segments` (`__id`,`id`,`doctorId`,`subSegmentId`,`subSegmentName`,`segmentId`,`segmentName`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Ticket value) {
        // Placeholder indexes are 1-based and follow the column list: localId goes to __id (1),
        // projectId to id (2), and so on up to statusCode in slot 7.
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getProjectId());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCustomerId());
        }
        if (value.getAssigneeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAssigneeId());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSummary());
        }
        if (value.getPriorityId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPriorityId());
        }
        if (value.getStatusCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatusCode());
        }
      }
    };
    // Shared statements are compiled once and handed out by acquire, and release must follow so
    // the next call can reuse the same compiled statement.
    this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctor_sub_segments";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDoctor = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctor_sub_segments WHERE doctorId = ?";
        return _query;
      }
    };
  }

  @Override
  public void replaceByDoctorId(final Long doctorId, final List<Ticket> entities) {
    // The parent's steps run inside one transaction and commit together; if they throw,
    // endTransaction runs without the success mark and everything rolls back.
    __db.beginTransaction();
    try {
      super.replaceByDoctorId(doctorId, entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Fails fast when called from inside a suspending transaction, where this blocking call may
    // not run.
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement is never
      // left checked out.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByDoctorId(final Long doctorId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDoctor.acquire();
    // A null doctorId binds NULL, and because doctorId = NULL is never true in SQL, that call
    // deletes no rows.
    if (doctorId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, doctorId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDoctor.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<Ticket> subSegments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity goes through the adapter's bind and the shared INSERT OR REPLACE; an empty
      // list simply commits an empty transaction.
      __insertionAdapterOfTicket.insert(subSegments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
