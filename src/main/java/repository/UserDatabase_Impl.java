package repository;

import dao.UserInfoDao;
import dao.UserInfoDaoImpl;
import f.z.l_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class UserDatabase_Impl extends UserDatabase {

    /**
     * Volatile so a thread that skips the lock on the fast path never sees a partly built DAO.
     */
    private volatile UserInfoDao userDao;

    /**
     * Double-checked lazy creation: at most one UserInfoDaoImpl is built per database instance,
     * and later calls return it without locking.
     */
    @Override
    public UserInfoDao getUserDao() {
        if (userDao != null) {
            return userDao;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have created the DAO between
            // the first check and entering the block.
            if (userDao == null) {
                userDao = new UserInfoDaoImpl(this);
            }
            return userDao;
        }
    }

    // Clears every table, then checkpoints and vacuums the database
    @Override
    public void d() {
        super.a();
        final f.b0.a.b_2 _db = super.m().getWritableDatabase();
        try {
            super.c();
            _db.u("DELETE FROM `user_info`");
            super.A();
        } finally {
            // These steps are in the finally block, so the checkpoint and the vacuum run even if
            // the DELETE throws.
            super.i();
            _db.h0("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is reached only when B0() is false, and SQLite refuses VACUUM inside an open
            // transaction.
            if (!_db.B0()) {
                _db.u("VACUUM");
            }
        }
    }

    // Builds the tracker that watches the user_info table for changes
    @Override
    public f.z.h_2 g() {
        // Both maps are empty because user_info is the only table tracked, with no shadow tables
        // or views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new f.z.h_2(this, _shadowTablesMap, _viewTables, "user_info");
    }

    // Builds the open helper that creates, opens and validates the schema
    @Override
    public f.b0.a.c_2 h(f.z.b_2 configuration) {
        final l_2 _openCallback = new l_2(configuration, new l_2.a_2(1) {
            @Override
            public void a(f.b0.a.b_2 b) {
                // The column list here must match the 17 entries checked in g() below, or
                // validation fails on every open.
                b.u("CREATE TABLE IF NOT EXISTS `user_info` (`token` TEXT NOT NULL, `user_name` TEXT NOT NULL, `head_img` TEXT, `id` INTEGER NOT NULL, `need_bind_phone` INTEGER NOT NULL, `bingPhone` TEXT, `bingWx` TEXT, `inviteCode` TEXT, `member` INTEGER NOT NULL, `online` INTEGER NOT NULL, `balance` REAL NOT NULL, `vip_expiration_time` TEXT, `coin` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `errorCode` INTEGER, `errorMessage` TEXT, PRIMARY KEY(`id`))");
                b.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash must equal the first hash string passed at the end of this
                // callback, so change both together whenever the schema changes.
                b.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cc49278297d053ce76b16611c7d1cbe7')");
            }

            @Override
            public void b(f.b0.a.b_2 b) {
                b.u("DROP TABLE IF EXISTS `user_info`");
                // Each loop below is skipped when h is null and reads its size once before
                // iterating.
                if (UserDatabase_Impl.this.h != null) {
                    int _size = UserDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        UserDatabase_Impl.this.h.get(_i).b(b);
                    }
                }
            }

            @Override
            public void c(f.b0.a.b_2 b) {
                if (UserDatabase_Impl.this.h != null) {
                    int _size = UserDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        UserDatabase_Impl.this.h.get(_i).a(b);
                    }
                }
            }

            @Override
            public void d(f.b0.a.b_2 b) {
                // a is assigned before s(b) and the h entries run, so they already see this b.
                UserDatabase_Impl.this.a = b;
                UserDatabase_Impl.this.s(b);
                if (UserDatabase_Impl.this.h != null) {
                    int _size = UserDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        UserDatabase_Impl.this.h.get(_i).c(b);
                    }
                }
            }

            @Override
            public void e(f.b0.a.b_2 b) {
            }

            @Override
            public void f(f.b0.a.b_2 b) {
                f.z.w.c_2.b(b);
            }

            @Override
            public l_2.b_2 g(f.b0.a.b_2 b) {
                // Each entry must agree with the CREATE TABLE column for column: the name, the
                // type, and a true flag exactly where NOT NULL is declared. Only id carries 1 in
                // the next slot, matching its primary key.
                final HashMap<String, f.z.w.h_2.a_2> _columnsUserInfo = new HashMap<String, f.z.w.h_2.a_2>(17);
                _columnsUserInfo.put("token", new f.z.w.h_2.a_2("token", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("user_name", new f.z.w.h_2.a_2("user_name", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("head_img", new f.z.w.h_2.a_2("head_img", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("id", new f.z.w.h_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsUserInfo.put("need_bind_phone", new f.z.w.h_2.a_2("need_bind_phone", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("bingPhone", new f.z.w.h_2.a_2("bingPhone", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("bingWx", new f.z.w.h_2.a_2("bingWx", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("inviteCode", new f.z.w.h_2.a_2("inviteCode", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("member", new f.z.w.h_2.a_2("member", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("online", new f.z.w.h_2.a_2("online", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("balance", new f.z.w.h_2.a_2("balance", "REAL", true, 0, null, 1));
                _columnsUserInfo.put("vip_expiration_time", new f.z.w.h_2.a_2("vip_expiration_time", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("coin", new f.z.w.h_2.a_2("coin", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("deleted", new f.z.w.h_2.a_2("deleted", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("isDelete", new f.z.w.h_2.a_2("isDelete", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("errorCode", new f.z.w.h_2.a_2("errorCode", "INTEGER", false, 0, null, 1));
                _columnsUserInfo.put("errorMessage", new f.z.w.h_2.a_2("errorMessage", "TEXT", false, 0, null, 1));
                final HashSet<f.z.w.h_2.b_2> _foreignKeysUserInfo = new HashSet<f.z.w.h_2.b_2>(0);
                final HashSet<f.z.w.h_2.d_2> _indicesUserInfo = new HashSet<f.z.w.h_2.d_2>(0);
                final f.z.w.h_2 _infoUserInfo = new f.z.w.h_2("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final f.z.w.h_2 _existingUserInfo = f.z.w.h_2.a(b, "user_info");
                // Any difference in columns, keys or indices fails validation, and the message
                // shows both the expected and found layouts.
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new l_2.b_2(false, "user_info(entity.UserInfoEntity).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                return new l_2.b_2(true, null);
            }
        }, "cc49278297d053ce76b16611c7d1cbe7", "17294e36b7187295ef4f2a0665761643");
        final f.b0.a.c_2.b_2 _sqliteConfig = f.b0.a.c_2.b_2.a(configuration.b)
                .c(configuration.c)
                .b(_openCallback)
                .a();
        final f.b0.a.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }
}
