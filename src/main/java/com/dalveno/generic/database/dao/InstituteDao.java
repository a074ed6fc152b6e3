package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Institute;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Persists Institute entities in the institutes table. Every statement below uses the same six
 * columns: __id, id, name, address, instituteTypeId and instituteTypeName.
 */
public final class InstituteDao extends ReferenceItemDao {

  private final androidx.room.j_2 db;

  private final androidx.room.c<Institute> insertionAdapter;

  private final androidx.room.q_2 clearStatement;

  public InstituteDao(final androidx.room.j_2 __db) {
    this.db = __db;
    this.insertionAdapter =
        new androidx.room.c<Institute>(__db) {
          @Override
          public String d() {
            // INSERT OR REPLACE makes a row that clashes with an existing key or unique value
            // replace the old row instead of failing the insert.
            return "INSERT OR REPLACE INTO `institutes` (`__id`,`id`,`name`,`address`,`instituteTypeId`,`instituteTypeName`) VALUES (?,?,?,?,?,?)";
          }

          @Override
          public void g(k.q.a.f stmt, Institute value) {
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
            if (value.getName() == null) {
              stmt.x(3);
            } else {
              stmt.o(3, value.getName());
            }
            if (value.getAddress() == null) {
              stmt.x(4);
            } else {
              stmt.o(4, value.getAddress());
            }
            if (value.getInstituteTypeId() == null) {
              stmt.x(5);
            } else {
              stmt.P(5, value.getInstituteTypeId());
            }
            if (value.getInstituteTypeName() == null) {
              stmt.x(6);
            } else {
              stmt.o(6, value.getInstituteTypeName());
            }
          }
        };
    this.clearStatement =
        new androidx.room.q_2(__db) {
          @Override
          public String d() {
            // With no WHERE clause every row goes. On an empty table it simply removes nothing.
            final String query = "DELETE FROM institutes";
            return query;
          }
        };
  }

  @Override
  public void deleteAll() {
    this.db.b();
    final k.q.a.f stmt = this.clearStatement.a();
    this.db.c();
    try {
      stmt.s();
      this.db.t();
    } finally {
      this.db.g();
      // stmt is handed back to clearStatement in the finally block, so this happens even when the
      // DELETE throws.
      this.clearStatement.f(stmt);
    }
  }

  // Runs the inherited implementation inside a single transaction.
  @Override
  public void replaceAll(final List<Institute> institutes) {
    this.db.c();
    try {
      super.replaceAll(institutes);
      this.db.t();
    } finally {
      this.db.g();
    }
  }

  @Override
  public LiveData<List<Institute>> getAll() {
    final String _sql =
        "SELECT `institutes`.`__id` AS `__id`, `institutes`.`id` AS `id`, `institutes`.`name` AS `name`, `institutes`.`address` AS `address`, `institutes`.`instituteTypeId` AS `instituteTypeId`, `institutes`.`instituteTypeName` AS `instituteTypeName` FROM institutes";
    final androidx.room.m_2 _statement = androidx.room.m_2.i(_sql, 0);
    return this.db.i().d(
        new String[] {"institutes"},
        false,
        new Callable<List<Institute>>() {
          @Override
          public List<Institute> call() {
            final Cursor _cursor = androidx.room.t.c.b(db, _statement, false, null);
            try {
              final int _cursorIndexOfLocalId = androidx.room.t.b.c(_cursor, "__id");
              final int _cursorIndexOfId = androidx.room.t.b.c(_cursor, "id");
              final int _cursorIndexOfName = androidx.room.t.b.c(_cursor, "name");
              final int _cursorIndexOfAddress = androidx.room.t.b.c(_cursor, "address");
              final int _cursorIndexOfInstituteTypeId = androidx.room.t.b.c(_cursor, "instituteTypeId");
              final int _cursorIndexOfInstituteTypeName = androidx.room.t.b.c(_cursor, "instituteTypeName");
              // Sized from the row count. An empty table yields an empty list, never null.
              final List<Institute> _result = new ArrayList<Institute>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final Institute _item;
                _item = new Institute();
                final Long _tmpLocalId;
                // getLong cannot return null, so the isNull check is what keeps a NULL __id from
                // reaching the entity as a number.
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                  _tmpLocalId = null;
                } else {
                  _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                }
                _item.setLocalId(_tmpLocalId);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                _item.setAddress(_tmpAddress);
                final Long _tmpInstituteTypeId;
                if (_cursor.isNull(_cursorIndexOfInstituteTypeId)) {
                  _tmpInstituteTypeId = null;
                } else {
                  _tmpInstituteTypeId = _cursor.getLong(_cursorIndexOfInstituteTypeId);
                }
                _item.setInstituteTypeId(_tmpInstituteTypeId);
                final String _tmpInstituteTypeName;
                _tmpInstituteTypeName = _cursor.getString(_cursorIndexOfInstituteTypeName);
                _item.setInstituteTypeName(_tmpInstituteTypeName);
                _result.add(_item);
              }
              return _result;
            } finally {
              // Closed in finally so the cursor is released even when a setter throws partway
              // through the rows.
              _cursor.close();
            }
          }

          @Override
          protected void finalize() {
            // The statement is released only when this callable is finalized, not after each
            // call(), so it stays usable for every run of call().
            _statement.release();
          }
        });
  }

  @Override
  public void insertAll(final List<Institute> institutes) {
    this.db.b();
    this.db.c();
    try {
      this.insertionAdapter.h(institutes);
      this.db.t();
    } finally {
      this.db.g();
    }
  }
}
