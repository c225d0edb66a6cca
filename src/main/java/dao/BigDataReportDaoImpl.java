package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.BigDataReportEntity;
import entity.ReportTuple;

import f.b0.a.g_2;
import f.z.d_2;
import f.z.m_2;
import f.z.r_2;
import f.z.w.b_2;
import f.z.w.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the big_data_report table. Records are read and deleted in ascending id order, so the
 * lowest ids are always handled first.
 */
public final class BigDataReportDaoImpl implements BigDataReportDao {
  private final RoomDatabase __db;

  private final d_2<BigDataReportEntity> __insertionAdapterOfBigDataReportEntity;

  private final r_2 __preparedStmtOfDeleteReportsUpTo;

  public BigDataReportDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBigDataReportEntity = new d_2<BigDataReportEntity>(__db) {
      @Override
      public String d() {
        // nullif writes an id of 0 as NULL rather than 0. Because of OR REPLACE, a nonzero id that
        // is already stored overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `big_data_report` (`id`,`act`,`code`) VALUES (nullif(?, 0),?,?)";
      }

      // Binds the entity's columns to the insert statement's parameters.
      @Override
      public void g(g_2 stmt, BigDataReportEntity value) {
        stmt.N(1, value.getId());
        if (value.getAct() == null) {
          stmt.w0(2);
        } else {
          stmt.i(2, value.getAct());
        }
        if (value.getCode() == null) {
          stmt.w0(3);
        } else {
          stmt.i(3, value.getCode());
        }
      }
    };
    this.__preparedStmtOfDeleteReportsUpTo = new r_2(__db) {
      @Override
      public String d() {
        // max is a row count, not an id. It deletes the max rows with the smallest ids: ids 3, 5,
        // 9, 12 with max 2 delete 3 and 5. max 0 deletes nothing, and a negative max removes every
        // row because SQLite treats a negative LIMIT as unbounded.
        final String _query = "DELETE FROM big_data_report WHERE id IN(SELECT id FROM big_data_report ORDER BY id ASC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public void insertReport(BigDataReportEntity record) {
    __db.b();
    // Runs the insert inside a transaction.
    __db.c();
    try {
      __insertionAdapterOfBigDataReportEntity.i(record);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteReportsUpTo(int max) {
    __db.b();
    final g_2 _stmt = __preparedStmtOfDeleteReportsUpTo.a();
    int _argIndex = 1;
    _stmt.N(_argIndex, max);
    __db.c();
    try {
      _stmt.x();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteReportsUpTo.f(_stmt);
    }
  }

  @Override
  public List<ReportTuple> getReportTuples(int limit) {
    // This uses the same ORDER BY id ASC as the delete. Reading n tuples and then deleting n rows
    // removes exactly the rows read, provided no row with a smaller id is written in between.
    final String _sql = "SELECT act,code FROM big_data_report ORDER BY id ASC LIMIT?";
    final m_2 _statement = m_2.d(_sql, 1);
    int _argIndex = 1;
    _statement.N(_argIndex, limit);
    __db.b();
    final Cursor _cursor = c_2.d(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAct = b_2.c(_cursor, "act");
      final int _cursorIndexOfCode = b_2.c(_cursor, "code");
      final List<ReportTuple> _result = new ArrayList<ReportTuple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportTuple _item;
        _item = new ReportTuple();
        // A NULL act or code column comes back as a null string.
        _item.setAct(_cursor.getString(_cursorIndexOfAct));
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }
}
