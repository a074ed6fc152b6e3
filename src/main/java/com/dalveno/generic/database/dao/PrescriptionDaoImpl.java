/*
 * Persists Prescription records in the prescriptions table. insert writes one record and returns
 * its row id, deleteById removes the row whose __id matches, and findAll exposes every row as
 * LiveData that re-queries when the table changes. Each of the 22 columns is bound by position in
 * the insert adapter and read back by alias in findAll, so both must follow the same column list.
 * The calendar field goes through DateConverter in both directions, imageSavedFromApp is stored as
 * 1 or 0, and latitude and longitude are stored as doubles. The database, insert adapter and
 * delete statement are created once in the constructor and shared by all calls.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveno.generic.database.DateConverter;
import com.dalveno.generic.database.entity.Prescription;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public final class PrescriptionDaoImpl implements PrescriptionDao {
  private final RoomDatabase database;
  /**
   * Built once and reused by insert; bind fills its 22 placeholders from a single Prescription
   * each time.
   */
  private final EntityInsertionAdapter<Prescription> insertAdapter;
  /**
   * Despite its name this holds the DELETE ... WHERE __id=? statement built below, not a
   * whole-table delete.
   */
  private final SharedSQLiteStatement deleteAdapter;

  public PrescriptionDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<Prescription>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a Prescription that carries an existing __id overwrite that row. A null
        // localId binds NULL, so SQLite assigns a new id if __id is the integer primary key.
        return "INSERT OR REPLACE INTO `prescriptions` (`__id`,`guid`,`calendar`,`doctorId`,`doctorName`,`chamberId`,`chamberName`,`instituteId`,`instituteName`,`instituteDepartmentId`,`instituteDepartmentName`,`instituteChamberType`,`marketId`,`marketName`,`prescriptionTypeId`,`prescriptionTypeName`,`imagePath`,`imageSavedFromApp`,`productIdList`,`competitorProductIdList`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Prescription value) {
        // Positions follow the column list above: for example, guid is 2, calendar 3, and latitude
        // and longitude are 21 and 22. Reordering either side without the other would store values
        // in the wrong columns.
        if (value.getLocalId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getLocalId());
        }
        if (value.getGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getGuid());
        }
        final Long _tmp;
        // The Calendar is turned into a Long by DateConverter, and that result is null-checked
        // like any other column, so a null conversion is stored as NULL.
        _tmp = DateConverter.calendarToLong(value.getCalendar());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (value.getDoctorId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getDoctorId());
        }
        if (value.getDoctorName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDoctorName());
        }
        if (value.getChamberId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getChamberId());
        }
        if (value.getChamberName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getChamberName());
        }
        if (value.getInstituteId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getInstituteId());
        }
        if (value.getInstituteName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getInstituteName());
        }
        if (value.getInstituteDepartmentId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getInstituteDepartmentId());
        }
        if (value.getInstituteDepartmentName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getInstituteDepartmentName());
        }
        if (value.getInstituteChamberType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getInstituteChamberType());
        }
        if (value.getMarketId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getMarketId());
        }
        if (value.getMarketName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getMarketName());
        }
        if (value.getPrescriptionTypeId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getPrescriptionTypeId());
        }
        if (value.getPrescriptionTypeName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getPrescriptionTypeName());
        }
        if (value.getImagePath() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getImagePath());
        }
        // Boolean to integer: true is stored as 1, false as 0, and null as NULL, so the three
        // states survive a round trip.
        final Integer _tmp_1;
        if (value.getImageSavedFromApp() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getImageSavedFromApp() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_1);
        }
        if (value.getProductIdList() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getProductIdList());
        }
        if (value.getCompetitorProductIdList() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getCompetitorProductIdList());
        }
        // Coordinates go in with bindDouble. A missing fix is stored as NULL, which is distinct
        // from a real 0.0.
        if (value.getLatitude() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, value.getLongitude());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Prescription>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `prescriptions` SET `__id` = ?,`guid` = ?,`calendar` = ?,`doctorId` = ?,`doctorName` = ?,`chamberId` = ?,`chamberName` = ?,`instituteId` = ?,`instituteName` = ?,`instituteDepartmentId` = ?,`instituteDepartmentName` = ?,`instituteChamberType` = ?,`marketId` = ?,`marketName` = ?,`prescriptionTypeId` = ?,`prescriptionTypeName` = ?,`imagePath` = ?,`imageSavedFromApp` = ?,`productIdList` = ?,`competitorProductIdList` = ?,`latitude` = ?,`longitude` = ? WHERE `__id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Prescription value) {
        // This adapter is never kept or used, so nothing is bound.
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM prescriptions";
        return _query;
      }
    };
    // The single placeholder is bound in deleteById. Because the statement is shared, its binding
    // is set again on every call before it runs.
    this.deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM prescriptions WHERE __id=?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<Prescription>> findAll() {
    // Every column is aliased to its own name, so the cursor lookups below find them by exactly
    // these strings.
    final String _sql = "SELECT `prescriptions`.`__id` AS `__id`, `prescriptions`.`guid` AS `guid`, `prescriptions`.`calendar` AS `calendar`, `prescriptions`.`doctorId` AS `doctorId`, `prescriptions`.`doctorName` AS `doctorName`, `prescriptions`.`chamberId` AS `chamberId`, `prescriptions`.`chamberName` AS `chamberName`, `prescriptions`.`instituteId` AS `instituteId`, `prescriptions`.`instituteName` AS `instituteName`, `prescriptions`.`instituteDepartmentId` AS `instituteDepartmentId`, `prescriptions`.`instituteDepartmentName` AS `instituteDepartmentName`, `prescriptions`.`instituteChamberType` AS `instituteChamberType`, `prescriptions`.`marketId` AS `marketId`, `prescriptions`.`marketName` AS `marketName`, `prescriptions`.`prescriptionTypeId` AS `prescriptionTypeId`, `prescriptions`.`prescriptionTypeName` AS `prescriptionTypeName`, `prescriptions`.`imagePath` AS `imagePath`, `prescriptions`.`imageSavedFromApp` AS `imageSavedFromApp`, `prescriptions`.`productIdList` AS `productIdList`, `prescriptions`.`competitorProductIdList` AS `competitorProductIdList`, `prescriptions`.`latitude` AS `latitude`, `prescriptions`.`longitude` AS `longitude` FROM prescriptions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs whenever prescriptions is invalidated, for example by insert or
    // deleteById. This keeps observers' lists current without them querying again.
    return database.getInvalidationTracker().createLiveData(new String[] {"prescriptions"}, false, new Callable<List<Prescription>>() {
      @Override
      public List<Prescription> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are resolved once per run, before the loop, rather than once per row. A name
          // missing from the SELECT throws here instead of yielding wrong data.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfCalendar = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar");
          final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
          final int _cursorIndexOfDoctorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
          final int _cursorIndexOfChamberId = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberId");
          final int _cursorIndexOfChamberName = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberName");
          final int _cursorIndexOfInstituteId = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteId");
          final int _cursorIndexOfInstituteName = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteName");
          final int _cursorIndexOfInstituteDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteDepartmentId");
          final int _cursorIndexOfInstituteDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteDepartmentName");
          final int _cursorIndexOfInstituteChamberType = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteChamberType");
          final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
          final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
          final int _cursorIndexOfPrescriptionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "prescriptionTypeId");
          final int _cursorIndexOfPrescriptionTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "prescriptionTypeName");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfImageSavedFromApp = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSavedFromApp");
          final int _cursorIndexOfProductIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "productIdList");
          final int _cursorIndexOfCompetitorProductIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "competitorProductIdList");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          // Sized from the row count; an empty table returns an empty list, never null.
          final List<Prescription> _result = new ArrayList<Prescription>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Prescription _item;
            _item = new Prescription();
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final String _tmpGuid;
            // String columns use getString directly, since it returns null for NULL. Only the
            // numeric columns need isNull checks, because getLong and getDouble would turn NULL
            // into 0.
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            _item.setGuid(_tmpGuid);
            final Calendar _tmpCalendar;
            final Long _tmp;
            // A NULL calendar stays null and is passed as such to longToCalendar. Whatever the
            // converter returns for it is stored on the item.
            if (_cursor.isNull(_cursorIndexOfCalendar)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCalendar);
            }
            _tmpCalendar = DateConverter.longToCalendar(_tmp);
            _item.setCalendar(_tmpCalendar);
            final Long _tmpDoctorId;
            if (_cursor.isNull(_cursorIndexOfDoctorId)) {
              _tmpDoctorId = null;
            } else {
              _tmpDoctorId = _cursor.getLong(_cursorIndexOfDoctorId);
            }
            _item.setDoctorId(_tmpDoctorId);
            final String _tmpDoctorName;
            _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
            _item.setDoctorName(_tmpDoctorName);
            final Long _tmpChamberId;
            if (_cursor.isNull(_cursorIndexOfChamberId)) {
              _tmpChamberId = null;
            } else {
              _tmpChamberId = _cursor.getLong(_cursorIndexOfChamberId);
            }
            _item.setChamberId(_tmpChamberId);
            final String _tmpChamberName;
            _tmpChamberName = _cursor.getString(_cursorIndexOfChamberName);
            _item.setChamberName(_tmpChamberName);
            final Long _tmpInstituteId;
            if (_cursor.isNull(_cursorIndexOfInstituteId)) {
              _tmpInstituteId = null;
            } else {
              _tmpInstituteId = _cursor.getLong(_cursorIndexOfInstituteId);
            }
            _item.setInstituteId(_tmpInstituteId);
            final String _tmpInstituteName;
            _tmpInstituteName = _cursor.getString(_cursorIndexOfInstituteName);
            _item.setInstituteName(_tmpInstituteName);
            final Long _tmpInstituteDepartmentId;
            if (_cursor.isNull(_cursorIndexOfInstituteDepartmentId)) {
              _tmpInstituteDepartmentId = null;
            } else {
              _tmpInstituteDepartmentId = _cursor.getLong(_cursorIndexOfInstituteDepartmentId);
            }
            _item.setInstituteDepartmentId(_tmpInstituteDepartmentId);
            final String _tmpInstituteDepartmentName;
            _tmpInstituteDepartmentName = _cursor.getString(_cursorIndexOfInstituteDepartmentName);
            _item.setInstituteDepartmentName(_tmpInstituteDepartmentName);
            final String _tmpInstituteChamberType;
            _tmpInstituteChamberType = _cursor.getString(_cursorIndexOfInstituteChamberType);
            _item.setInstituteChamberType(_tmpInstituteChamberType);
            final Long _tmpMarketId;
            if (_cursor.isNull(_cursorIndexOfMarketId)) {
              _tmpMarketId = null;
            } else {
              _tmpMarketId = _cursor.getLong(_cursorIndexOfMarketId);
            }
            _item.setMarketId(_tmpMarketId);
            final String _tmpMarketName;
            _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
            _item.setMarketName(_tmpMarketName);
            final Long _tmpPrescriptionTypeId;
            if (_cursor.isNull(_cursorIndexOfPrescriptionTypeId)) {
              _tmpPrescriptionTypeId = null;
            } else {
              _tmpPrescriptionTypeId = _cursor.getLong(_cursorIndexOfPrescriptionTypeId);
            }
            _item.setPrescriptionTypeId(_tmpPrescriptionTypeId);
            final String _tmpPrescriptionTypeName;
            _tmpPrescriptionTypeName = _cursor.getString(_cursorIndexOfPrescriptionTypeName);
            _item.setPrescriptionTypeName(_tmpPrescriptionTypeName);
            final String _tmpImagePath;
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            _item.setImagePath(_tmpImagePath);
            final Boolean _tmpImageSavedFromApp;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImageSavedFromApp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfImageSavedFromApp);
            }
            // The reverse of the bind step: 0 reads back as false, 1 or any other non-zero value
            // as true, and NULL as null.
            _tmpImageSavedFromApp = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setImageSavedFromApp(_tmpImageSavedFromApp);
            final String _tmpProductIdList;
            _tmpProductIdList = _cursor.getString(_cursorIndexOfProductIdList);
            _item.setProductIdList(_tmpProductIdList);
            final String _tmpCompetitorProductIdList;
            _tmpCompetitorProductIdList = _cursor.getString(_cursorIndexOfCompetitorProductIdList);
            _item.setCompetitorProductIdList(_tmpCompetitorProductIdList);
            final Double _tmpLatitude;
            // Checked before getDouble so that a missing coordinate comes back as null rather than
            // 0.0, which is a valid position.
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            _item.setLatitude(_tmpLatitude);
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            _item.setLongitude(_tmpLongitude);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is shared by every re-run of the callable, so it can be returned only
        // once the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteById(Long localId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    // A null localId binds NULL. Since __id=NULL is never true in SQL, that call deletes nothing
    // rather than failing.
    if (localId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, localId);
    }
    // The transaction opens after binding and closes before the statement is released. The finally
    // block ensures both happen even if the delete throws.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public long insert(Prescription prescription) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAndReturnId gives the row id SQLite assigned or reused. The return inside try still
      // runs endTransaction in the finally block, which commits because setTransactionSuccessful
      // was already called.
      long id = insertAdapter.insertAndReturnId(prescription);
      database.setTransactionSuccessful();
      return id;
    } finally {
      database.endTransaction();
    }
  }
}
