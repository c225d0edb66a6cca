/*
 * Stores report rows in the big_data_report table and lets callers read and trim them oldest-first
 * by id. Inserts go through a Room insertion adapter that replaces a row with a conflicting key.
 * Reads and deletes both order by id ascending with a row cap, so reading n rows and then deleting
 * n removes the same rows, as long as no row with a lower id arrives in between. Every write runs
 * in its own transaction.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.BigDataReportEntity;
import entity.ReportTuple;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class BigDataReportDaoImpl implements BigDataReportDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BigDataReportEntity> __insertionAdapterOfBigDataReportEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReportsUpTo;

  public BigDataReportDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBigDataReportEntity = new EntityInsertionAdapter<BigDataReportEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id is 0 is written with a NULL id
        // rather than 0.
        return "INSERT OR REPLACE INTO `big_data_report` (`id`,`act`,`code`) VALUES (nullif(?, 0),?,?)";
      }

      // Binds the entity's columns to the insert statement's parameters.
      @Override
      public void bind(SupportSQLiteStatement stmt, BigDataReportEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getAct() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAct());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
      }
    };
    this.__preparedStmtOfDeleteReportsUpTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the max rows with the lowest ids: with ids 3, 5 and 9 and max 2, rows 3 and 5
        // go. In SQLite a negative limit means no cap, so a negative max would empty the table.
        final String _query = "DELETE FROM big_data_report WHERE id IN(SELECT id FROM big_data_report ORDER BY id ASC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public void insertReport(BigDataReportEntity record) {
    __db.assertNotSuspendingTransaction();
    // Runs the insert inside a transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBigDataReportEntity.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReportsUpTo(int max) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReportsUpTo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, max);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is handed back after the transaction ends, also when the delete
      // throws, so the next call can reuse it.
      __preparedStmtOfDeleteReportsUpTo.release(_stmt);
    }
  }

  @Override
  public List<ReportTuple> getReportTuples(int limit) {
    // Returns act and code for the limit oldest rows by id, the same rows that
    // deleteReportsUpTo(limit) would remove.
    final String _sql = "SELECT act,code FROM big_data_report ORDER BY id ASC LIMIT?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAct = CursorUtil.getColumnIndexOrThrow(_cursor, "act");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<ReportTuple> _result = new ArrayList<ReportTuple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportTuple _item;
        _item = new ReportTuple();
        _item.setAct(_cursor.getString(_cursorIndexOfAct));
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
