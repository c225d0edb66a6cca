package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.UserInfoEntity;

import f.b0.a.g_2;
import f.z.c_2;
import f.z.d_2;
import f.z.m_2;
import f.z.r_2;
import f.z.w.b_2;

/**
 * DAO for the user_info table. Both lookup methods return at most one row, or null when no row
 * matches.
 */
public final class UserInfoDaoImpl implements UserInfoDao {
  private final RoomDatabase __db;

  private final d_2<UserInfoEntity> __insertionAdapterOfUserInfoEntity;

  private final c_2<UserInfoEntity> __updateAdapterOfUserInfoEntity;

  private final r_2 __preparedStmtOfDeleteAllUserInfo;

  private final r_2 __preparedStmtOfSetOfflineAllUsers;

  private final r_2 __preparedStmtOfDeleteUserById;

  public UserInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfoEntity = new d_2<UserInfoEntity>(__db) {
      @Override
      public String d() {
        // The column order here fixes parameter indexes 1 to 17 in g below, so adding or moving a
        // column means renumbering every bind. With OR REPLACE, a row that conflicts on a key is
        // replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `user_info` (`token`,`user_name`,`head_img`,`id`,`need_bind_phone`,`bingPhone`,`bingWx`,`inviteCode`,`member`,`online`,`balance`,`vip_expiration_time`,`coin`,`deleted`,`isDelete`,`errorCode`,`errorMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity's columns to the insert statement's parameters.
      @Override
      public void g(g_2 stmt, UserInfoEntity value) {
        if (value.getToken() == null) {
          stmt.w0(1);
        } else {
          stmt.i(1, value.getToken());
        }
        if (value.getUser_name() == null) {
          stmt.w0(2);
        } else {
          stmt.i(2, value.getUser_name());
        }
        if (value.getHead_img() == null) {
          stmt.w0(3);
        } else {
          stmt.i(3, value.getHead_img());
        }
        stmt.N(4, value.getId());
        final int _tmp;
        // Booleans are stored as 1 or 0 and read back as true for any nonzero value. A nonzero
        // value written elsewhere therefore still reads as true.
        _tmp = value.getNeed_bind_phone() ? 1 : 0;
        stmt.N(5, _tmp);
        if (value.getBingPhone() == null) {
          stmt.w0(6);
        } else {
          stmt.i(6, value.getBingPhone());
        }
        if (value.getBingWx() == null) {
          stmt.w0(7);
        } else {
          stmt.i(7, value.getBingWx());
        }
        if (value.getInviteCode() == null) {
          stmt.w0(8);
        } else {
          stmt.i(8, value.getInviteCode());
        }
        stmt.N(9, value.getMember());
        stmt.N(10, value.getOnline());
        stmt.A(11, value.getBalance());
        if (value.getVip_expiration_time() == null) {
          stmt.w0(12);
        } else {
          stmt.i(12, value.getVip_expiration_time());
        }
        stmt.N(13, value.getCoin());
        stmt.N(14, value.getDeleted());
        final int _tmp_1;
        _tmp_1 = value.isDelete() ? 1 : 0;
        stmt.N(15, _tmp_1);
        // errorCode is a nullable Integer, and null is written as SQL NULL. The readers check
        // isNull, so it comes back as null rather than a number.
        if (value.getErrorCode() == null) {
          stmt.w0(16);
        } else {
          stmt.N(16, value.getErrorCode());
        }
        if (value.getErrorMessage() == null) {
          stmt.w0(17);
        } else {
          stmt.i(17, value.getErrorMessage());
        }
      }
    };
    this.__updateAdapterOfUserInfoEntity = new c_2<UserInfoEntity>(__db) {
      @Override
      public String d() {
        // OR ABORT makes a constraint violation fail the statement instead of replacing rows. The
        // row is matched on the entity's own id (parameter 18), and if no row has that id, nothing
        // changes.
        return "UPDATE OR ABORT `user_info` SET `token` = ?,`user_name` = ?,`head_img` = ?,`id` = ?,`need_bind_phone` = ?,`bingPhone` = ?,`bingWx` = ?,`inviteCode` = ?,`member` = ?,`online` = ?,`balance` = ?,`vip_expiration_time` = ?,`coin` = ?,`deleted` = ?,`isDelete` = ?,`errorCode` = ?,`errorMessage` = ? WHERE `id` = ?";
      }

      // Binds the entity's columns, then its id for the WHERE clause.
      @Override
      public void g(g_2 stmt, UserInfoEntity value) {
        if (value.getToken() == null) {
          stmt.w0(1);
        } else {
          stmt.i(1, value.getToken());
        }
        if (value.getUser_name() == null) {
          stmt.w0(2);
        } else {
          stmt.i(2, value.getUser_name());
        }
        if (value.getHead_img() == null) {
          stmt.w0(3);
        } else {
          stmt.i(3, value.getHead_img());
        }
        stmt.N(4, value.getId());
        final int _tmp;
        _tmp = value.getNeed_bind_phone() ? 1 : 0;
        stmt.N(5, _tmp);
        if (value.getBingPhone() == null) {
          stmt.w0(6);
        } else {
          stmt.i(6, value.getBingPhone());
        }
        if (value.getBingWx() == null) {
          stmt.w0(7);
        } else {
          stmt.i(7, value.getBingWx());
        }
        if (value.getInviteCode() == null) {
          stmt.w0(8);
        } else {
          stmt.i(8, value.getInviteCode());
        }
        stmt.N(9, value.getMember());
        stmt.N(10, value.getOnline());
        stmt.A(11, value.getBalance());
        if (value.getVip_expiration_time() == null) {
          stmt.w0(12);
        } else {
          stmt.i(12, value.getVip_expiration_time());
        }
        stmt.N(13, value.getCoin());
        stmt.N(14, value.getDeleted());
        final int _tmp_1;
        _tmp_1 = value.isDelete() ? 1 : 0;
        stmt.N(15, _tmp_1);
        if (value.getErrorCode() == null) {
          stmt.w0(16);
        } else {
          stmt.N(16, value.getErrorCode());
        }
        if (value.getErrorMessage() == null) {
          stmt.w0(17);
        } else {
          stmt.i(17, value.getErrorMessage());
        }
        // This takes getId() just as parameter 4 does, so the SET and the WHERE use the same id
        // and an update never moves a row to another id.
        stmt.N(18, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllUserInfo = new r_2(__db) {
      @Override
      public String d() {
        // This removes every row, including any online one, so both lookups return null
        // afterwards.
        final String _query = "DELETE FROM user_info";
        return _query;
      }
    };
    this.__preparedStmtOfSetOfflineAllUsers = new r_2(__db) {
      @Override
      public String d() {
        // This clears online on every row. getOnlineUser then returns null until a row with online
        // = 1 is stored.
        final String _query = "UPDATE user_info SET online = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserById = new r_2(__db) {
      @Override
      public String d() {
        // Deleting an id that is not present changes nothing.
        final String _query = "DELETE FROM user_info WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertUserInfo(UserInfoEntity user) {
    __db.b();
    // Runs the insert inside a transaction.
    __db.c();
    try {
      __insertionAdapterOfUserInfoEntity.i(user);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void updateUserInfo(UserInfoEntity user) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfUserInfoEntity.h(user);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteAllUserInfo() {
    __db.b();
    final g_2 _stmt = __preparedStmtOfDeleteAllUserInfo.a();
    __db.c();
    try {
      _stmt.x();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAllUserInfo.f(_stmt);
    }
  }

  @Override
  public void setOfflineAllUsers() {
    __db.b();
    final g_2 _stmt = __preparedStmtOfSetOfflineAllUsers.a();
    __db.c();
    try {
      _stmt.x();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfSetOfflineAllUsers.f(_stmt);
    }
  }

  @Override
  public void deleteUserById(int id) {
    __db.b();
    final g_2 _stmt = __preparedStmtOfDeleteUserById.a();
    int _argIndex = 1;
    _stmt.N(_argIndex, id);
    __db.c();
    try {
      _stmt.x();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteUserById.f(_stmt);
    }
  }

  @Override
  public UserInfoEntity getOnlineUser() {
    // Only an online value of exactly 1 matches. There is no ORDER BY, so if several rows are
    // online, which one is returned is not fixed.
    final String _sql = "SELECT * FROM user_info WHERE online = 1 LIMIT 1";
    final m_2 _statement = m_2.d(_sql, 0);
    __db.b();
    final Cursor _cursor = f.z.w.c_2.d(__db, _statement, false, null);
    try {
      final int _cursorIndexOfToken = b_2.c(_cursor, "token");
      final int _cursorIndexOfUserName = b_2.c(_cursor, "user_name");
      final int _cursorIndexOfHeadImg = b_2.c(_cursor, "head_img");
      final int _cursorIndexOfId = b_2.c(_cursor, "id");
      final int _cursorIndexOfNeedBindPhone = b_2.c(_cursor, "need_bind_phone");
      final int _cursorIndexOfBingPhone = b_2.c(_cursor, "bingPhone");
      final int _cursorIndexOfBingWx = b_2.c(_cursor, "bingWx");
      final int _cursorIndexOfInviteCode = b_2.c(_cursor, "inviteCode");
      final int _cursorIndexOfMember = b_2.c(_cursor, "member");
      final int _cursorIndexOfOnline = b_2.c(_cursor, "online");
      final int _cursorIndexOfBalance = b_2.c(_cursor, "balance");
      final int _cursorIndexOfVipExpirationTime = b_2.c(_cursor, "vip_expiration_time");
      final int _cursorIndexOfCoin = b_2.c(_cursor, "coin");
      final int _cursorIndexOfDeleted = b_2.c(_cursor, "deleted");
      final int _cursorIndexOfIsDelete = b_2.c(_cursor, "isDelete");
      final int _cursorIndexOfErrorCode = b_2.c(_cursor, "errorCode");
      final int _cursorIndexOfErrorMessage = b_2.c(_cursor, "errorMessage");
      final UserInfoEntity _result;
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
        // The constructor takes 15 fields, so errorCode and errorMessage are filled in afterwards
        // through setters.
        _result = new UserInfoEntity(_tmpToken,_tmpUser_name,_tmpHead_img,_tmpId,_tmpNeed_bind_phone,_tmpBingPhone,_tmpBingWx,_tmpInviteCode,_tmpMember,_tmpOnline,_tmpBalance,_tmpVip_expiration_time,_tmpCoin,_tmpDeleted,_tmpIsDelete);
        final Integer _tmpErrorCode;
        // This is checked before getInt so a NULL column yields null instead of a number.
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
        // No row matched, so the caller gets null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }

  @Override
  public UserInfoEntity getNonMemberUser() {
    // This matches only a member value of exactly 0. The mapping below is the same as in
    // getOnlineUser, and with LIMIT 1 and no ORDER BY, which non-member row is returned is not
    // fixed.
    final String _sql = "SELECT * FROM user_info WHERE member = 0 LIMIT 1";
    final m_2 _statement = m_2.d(_sql, 0);
    __db.b();
    final Cursor _cursor = f.z.w.c_2.d(__db, _statement, false, null);
    try {
      final int _cursorIndexOfToken = b_2.c(_cursor, "token");
      final int _cursorIndexOfUserName = b_2.c(_cursor, "user_name");
      final int _cursorIndexOfHeadImg = b_2.c(_cursor, "head_img");
      final int _cursorIndexOfId = b_2.c(_cursor, "id");
      final int _cursorIndexOfNeedBindPhone = b_2.c(_cursor, "need_bind_phone");
      final int _cursorIndexOfBingPhone = b_2.c(_cursor, "bingPhone");
      final int _cursorIndexOfBingWx = b_2.c(_cursor, "bingWx");
      final int _cursorIndexOfInviteCode = b_2.c(_cursor, "inviteCode");
      final int _cursorIndexOfMember = b_2.c(_cursor, "member");
      final int _cursorIndexOfOnline = b_2.c(_cursor, "online");
      final int _cursorIndexOfBalance = b_2.c(_cursor, "balance");
      final int _cursorIndexOfVipExpirationTime = b_2.c(_cursor, "vip_expiration_time");
      final int _cursorIndexOfCoin = b_2.c(_cursor, "coin");
      final int _cursorIndexOfDeleted = b_2.c(_cursor, "deleted");
      final int _cursorIndexOfIsDelete = b_2.c(_cursor, "isDelete");
      final int _cursorIndexOfErrorCode = b_2.c(_cursor, "errorCode");
      final int _cursorIndexOfErrorMessage = b_2.c(_cursor, "errorMessage");
      final UserInfoEntity _result;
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
      _cursor.close();
      _statement.k();
    }
  }
}
