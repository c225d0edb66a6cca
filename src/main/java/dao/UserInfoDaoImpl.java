/*
 * Persists user records in the user_info table through Room and reads back one user at a time.
 * Full entities are written by an insertion adapter that replaces on key conflict and by an update
 * adapter that matches rows by the entity's own id. Fixed statements delete rows, clear every
 * online flag or reassign the id of non-member rows. The two readers, one for a row with online 1
 * and one for a row with member 0, rebuild the entity from the same seventeen columns, so a column
 * change must be made in both adapters and both readers. Each write runs in its own transaction.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.UserInfoEntity;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class UserInfoDaoImpl implements UserInfoDao {
  private final RoomDatabase __db;

  /**
   * Writes all seventeen columns with INSERT OR REPLACE, so a new row whose key clashes with a
   * stored one replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<UserInfoEntity> __insertionAdapterOfUserInfoEntity;

  /**
   * Rewrites every column of the row whose id equals the entity's id; UPDATE OR ABORT makes a
   * constraint clash fail the statement.
   */
  private final EntityDeletionOrUpdateAdapter<UserInfoEntity> __updateAdapterOfUserInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserInfo;

  /**
   * Shared by clearOnlineStatus; after it runs, getOnlineUser finds no row until one is written
   * again with online 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetOfflineAllUsers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTouristId;

  /**
   * Only builds the adapters and statement wrappers; no SQL runs here.
   */
  public UserInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfoEntity = new EntityInsertionAdapter<UserInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_info` (`token`,`user_name`,`head_img`,`id`,`need_bind_phone`,`bingPhone`,`bingWx`,`inviteCode`,`member`,`online`,`balance`,`vip_expiration_time`,`coin`,`deleted`,`isDelete`,`errorCode`,`errorMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity's columns to the insert statement's parameters.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoEntity value) {
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        if (value.getUser_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_name());
        }
        if (value.getHead_img() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHead_img());
        }
        // id is a primitive int, so it is always bound as a number; unlike the report insert there
        // is no nullif here, so an id of 0 is stored as 0.
        stmt.bindLong(4, value.getId());
        final int _tmp;
        // Booleans are stored as 1 or 0; the readers turn them back with != 0, so any non-zero
        // stored value reads as true.
        _tmp = value.getNeed_bind_phone() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getBingPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBingPhone());
        }
        if (value.getBingWx() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBingWx());
        }
        if (value.getInviteCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInviteCode());
        }
        // member and online are plain ints; the fixed statements and the readers test them against
        // 0 and 1.
        stmt.bindLong(9, value.getMember());
        stmt.bindLong(10, value.getOnline());
        // balance is a float widened to double for binding and read back with getFloat.
        stmt.bindDouble(11, value.getBalance());
        if (value.getVip_expiration_time() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVip_expiration_time());
        }
        stmt.bindLong(13, value.getCoin());
        // deleted is an int column, and isDelete is a separate boolean stored as 1 or 0; the two
        // are bound independently.
        stmt.bindLong(14, value.getDeleted());
        final int _tmp_1;
        _tmp_1 = value.isDelete() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        // errorCode is a nullable Integer, so a null is bound as SQL NULL rather than unboxed,
        // which would throw.
        if (value.getErrorCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getErrorCode());
        }
        if (value.getErrorMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getErrorMessage());
        }
      }
    };
    this.__updateAdapterOfUserInfoEntity = new EntityDeletionOrUpdateAdapter<UserInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // id appears both in SET and in WHERE, and both get the entity's id, so an update never
        // moves a row to a new id, and an entity whose id matches no row changes nothing.
        return "UPDATE OR ABORT `user_info` SET `token` = ?,`user_name` = ?,`head_img` = ?,`id` = ?,`need_bind_phone` = ?,`bingPhone` = ?,`bingWx` = ?,`inviteCode` = ?,`member` = ?,`online` = ?,`balance` = ?,`vip_expiration_time` = ?,`coin` = ?,`deleted` = ?,`isDelete` = ?,`errorCode` = ?,`errorMessage` = ? WHERE `id` = ?";
      }

      // Binds the entity's columns, then its id for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoEntity value) {
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        if (value.getUser_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_name());
        }
        if (value.getHead_img() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHead_img());
        }
        stmt.bindLong(4, value.getId());
        final int _tmp;
        _tmp = value.getNeed_bind_phone() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getBingPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBingPhone());
        }
        if (value.getBingWx() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBingWx());
        }
        if (value.getInviteCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInviteCode());
        }
        stmt.bindLong(9, value.getMember());
        stmt.bindLong(10, value.getOnline());
        stmt.bindDouble(11, value.getBalance());
        if (value.getVip_expiration_time() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVip_expiration_time());
        }
        stmt.bindLong(13, value.getCoin());
        stmt.bindLong(14, value.getDeleted());
        final int _tmp_1;
        _tmp_1 = value.isDelete() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        if (value.getErrorCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getErrorCode());
        }
        if (value.getErrorMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getErrorMessage());
        }
        // Parameter 18 fills the WHERE clause, matching the row to update by the same id bound at
        // position 4.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllUserInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_info";
        return _query;
      }
    };
    this.__preparedStmtOfSetOfflineAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag on every row, however many were online.
        final String _query = "UPDATE user_info SET online = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_info WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTouristId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row with member 0 receives the same id; rows with any other member value keep
        // theirs.
        return "UPDATE user_info SET id = ? WHERE member = 0";
      }
    };
  }

  /**
   * Takes the shared statement first, binds the new id and then runs it in a transaction, the same
   * order the other parameterised write methods here follow.
   */
  @Override
  public void updateTouristId(int touristId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the compiled statement this wrapper holds, so it must go back through
    // release in the finally block, also when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTouristId.acquire();
    _stmt.bindLong(1, touristId);
    __db.beginTransaction();
    try {
      // The count of changed rows is ignored, so a call when no member-0 row exists succeeds
      // silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTouristId.release(_stmt);
    }
  }

  @Override
  public void insertUserInfo(UserInfoEntity user) {
    __db.assertNotSuspendingTransaction();
    // Runs the insert inside a transaction.
    __db.beginTransaction();
    try {
      // A record whose key matches a stored row replaces it whole, so fields left null on the
      // entity become NULL in the table.
      __insertionAdapterOfUserInfoEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserInfo(UserInfoEntity user) {
    // Room check that throws if this blocking call is made inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the update; the affected-row count it yields is dropped,
      // so updating a user that is not yet stored is not reported.
      __updateAdapterOfUserInfoEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUserInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserInfo.acquire();
    __db.beginTransaction();
    try {
      // Empties the table, after which getOnlineUser and getNonMemberUser return null.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUserInfo.release(_stmt);
    }
  }

  @Override
  public void clearOnlineStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOfflineAllUsers.acquire();
    __db.beginTransaction();
    try {
      // Only the online flag changes; the rows and their other columns stay.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOfflineAllUsers.release(_stmt);
    }
  }

  @Override
  public void deleteUserById(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserById.acquire();
    int _argIndex = 1;
    // An id with no matching row deletes nothing and raises no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserById.release(_stmt);
    }
  }

  @Override
  public UserInfoEntity getOnlineUser() {
    // LIMIT 1 has no ORDER BY, so if several rows have online 1, SQLite picks which one comes
    // back. Only the exact value 1 counts as online.
    final String _sql = "SELECT * FROM user_info WHERE online = 1 LIMIT 1";
    // Zero bind arguments; the pooled query object is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name because SELECT * fixes no column order; a missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "head_img");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNeedBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "need_bind_phone");
      final int _cursorIndexOfBingPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bingPhone");
      final int _cursorIndexOfBingWx = CursorUtil.getColumnIndexOrThrow(_cursor, "bingWx");
      final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteCode");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfVipExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_expiration_time");
      final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final UserInfoEntity _result;
      // moveToFirst fails on an empty result, which leads to a null return, so callers must handle
      // null.
      if (_cursor.moveToFirst()) {
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpHead_img;
        _tmpHead_img = _cursor.getString(_cursorIndexOfHeadImg);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpNeed_bind_phone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedBindPhone);
        _tmpNeed_bind_phone = _tmp != 0;
        final String _tmpBingPhone;
        _tmpBingPhone = _cursor.getString(_cursorIndexOfBingPhone);
        final String _tmpBingWx;
        _tmpBingWx = _cursor.getString(_cursorIndexOfBingWx);
        final String _tmpInviteCode;
        _tmpInviteCode = _cursor.getString(_cursorIndexOfInviteCode);
        final int _tmpMember;
        _tmpMember = _cursor.getInt(_cursorIndexOfMember);
        final int _tmpOnline;
        _tmpOnline = _cursor.getInt(_cursorIndexOfOnline);
        final float _tmpBalance;
        // balance comes back through getFloat, matching the float the entity field was bound from.
        _tmpBalance = _cursor.getFloat(_cursorIndexOfBalance);
        final String _tmpVip_expiration_time;
        _tmpVip_expiration_time = _cursor.getString(_cursorIndexOfVipExpirationTime);
        final int _tmpCoin;
        _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        final boolean _tmpIsDelete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_1 != 0;
        // The constructor takes fifteen values; errorCode and errorMessage are set afterwards
        // through setters.
        _result = new UserInfoEntity(_tmpToken,_tmpUser_name,_tmpHead_img,_tmpId,_tmpNeed_bind_phone,_tmpBingPhone,_tmpBingWx,_tmpInviteCode,_tmpMember,_tmpOnline,_tmpBalance,_tmpVip_expiration_time,_tmpCoin,_tmpDeleted,_tmpIsDelete);
        final Integer _tmpErrorCode;
        // getInt returns a primitive and cannot yield null, so the NULL case is tested first to
        // keep an absent code as null.
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        }
        _result.setErrorCode(_tmpErrorCode);
        final String _tmpErrorMessage;
        // errorMessage is a String, so getString already returns null for NULL and needs no isNull
        // check.
        _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        _result.setErrorMessage(_tmpErrorMessage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserInfoEntity getNonMemberUser() {
    // Same mapping as getOnlineUser but picks a row with member 0; with several such rows, which
    // one returns is left to SQLite.
    final String _sql = "SELECT * FROM user_info WHERE member = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "head_img");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNeedBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "need_bind_phone");
      final int _cursorIndexOfBingPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bingPhone");
      final int _cursorIndexOfBingWx = CursorUtil.getColumnIndexOrThrow(_cursor, "bingWx");
      final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteCode");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfVipExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_expiration_time");
      final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final UserInfoEntity _result;
      // No row with member 0 yields null.
      if (_cursor.moveToFirst()) {
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpHead_img;
        _tmpHead_img = _cursor.getString(_cursorIndexOfHeadImg);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpNeed_bind_phone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedBindPhone);
        _tmpNeed_bind_phone = _tmp != 0;
        final String _tmpBingPhone;
        _tmpBingPhone = _cursor.getString(_cursorIndexOfBingPhone);
        final String _tmpBingWx;
        _tmpBingWx = _cursor.getString(_cursorIndexOfBingWx);
        final String _tmpInviteCode;
        _tmpInviteCode = _cursor.getString(_cursorIndexOfInviteCode);
        final int _tmpMember;
        _tmpMember = _cursor.getInt(_cursorIndexOfMember);
        final int _tmpOnline;
        _tmpOnline = _cursor.getInt(_cursorIndexOfOnline);
        final float _tmpBalance;
        _tmpBalance = _cursor.getFloat(_cursorIndexOfBalance);
        final String _tmpVip_expiration_time;
        _tmpVip_expiration_time = _cursor.getString(_cursorIndexOfVipExpirationTime);
        final int _tmpCoin;
        _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        final boolean _tmpIsDelete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_1 != 0;
        // Fields are read in the same order and with the same conversions as in getOnlineUser, so
        // both readers must change together.
        _result = new UserInfoEntity(_tmpToken,_tmpUser_name,_tmpHead_img,_tmpId,_tmpNeed_bind_phone,_tmpBingPhone,_tmpBingWx,_tmpInviteCode,_tmpMember,_tmpOnline,_tmpBalance,_tmpVip_expiration_time,_tmpCoin,_tmpDeleted,_tmpIsDelete);
        final Integer _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        }
        _result.setErrorCode(_tmpErrorCode);
        final String _tmpErrorMessage;
        _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        _result.setErrorMessage(_tmpErrorMessage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
