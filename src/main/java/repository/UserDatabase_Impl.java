/*
 * Implements the user database on Room for one table, user_info, keyed by id. createOpenHelper
 * supplies a delegate that creates the table, records a schema hash, checks the live table column
 * by column, and runs registered callbacks on create, open and destructive migration. getUserDao
 * lazily makes one DAO per database instance, clearAllTables empties the table off the main
 * thread, and createInvalidationTracker lets observers learn when user_info changes.
 */
package repository;

import dao.UserInfoDao;
import dao.UserInfoDaoImpl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class UserDatabase_Impl extends UserDatabase {

    /**
     * volatile so a thread that skips the lock in getUserDao sees a fully constructed DAO once
     * another thread has published it.
     */
    private volatile UserInfoDao userDao;

    @Override
    public UserInfoDao getUserDao() {
        // Double-checked locking: the unlocked read is the fast path, and the second null test
        // inside the lock stops two threads that both saw null from each making a DAO.
        if (userDao != null) {
            return userDao;
        }
        synchronized (this) {
            if (userDao == null) {
                userDao = new UserInfoDaoImpl(this);
            }
            return userDao;
        }
    }

    // Clears every table, then checkpoints and vacuums the database
    @Override
    public void clearAllTables() {
        // Rejects a call made on the main thread, since the delete, checkpoint and vacuum below
        // block on disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after endTransaction, even when the delete threw, so a committed
            // deletion is copied from the write-ahead log into the main file; the returned cursor
            // is closed at once because its rows are not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is reached only when inTransaction() is false, and SQLite refuses VACUUM inside an open
            // transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Builds the tracker that watches the user_info table for changes
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The empty maps mean no shadow tables and no views; only user_info is observed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_info");
    }

    // Builds the open helper that creates, opens and validates the schema
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1; the first hash after the delegate is compared with
        // the identity_hash row in room_master_table when the database opens, and the second is an
        // older-format hash accepted in its place.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase b) {
                // The column list here must match the 17 entries checked in onValidateSchema() below, or
                // validation fails on every open.
                b.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`token` TEXT NOT NULL, `user_name` TEXT NOT NULL, `head_img` TEXT, `id` INTEGER NOT NULL, `need_bind_phone` INTEGER NOT NULL, `bingPhone` TEXT, `bingWx` TEXT, `inviteCode` TEXT, `member` INTEGER NOT NULL, `online` INTEGER NOT NULL, `balance` REAL NOT NULL, `vip_expiration_time` TEXT, `coin` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `errorCode` INTEGER, `errorMessage` TEXT, PRIMARY KEY(`id`))");
                b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash; it must equal the hash given to
                // RoomOpenHelper, or opening the database fails its identity check.
                b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cc49278297d053ce76b16611c7d1cbe7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase b) {
                b.execSQL("DROP TABLE IF EXISTS `user_info`");
                // Each loop below is skipped when mCallbacks is null and reads its size once before
                // iterating.
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int _size = UserDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Reached when a destructive migration drops the table, letting each
                        // callback react before the schema is rebuilt.
                        UserDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(b);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase b) {
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int _size = UserDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        UserDatabase_Impl.this.mCallbacks.get(_i).onCreate(b);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase b) {
                // mDatabase is assigned before the tracker and the callbacks run, so they already see this b.
                UserDatabase_Impl.this.mDatabase = b;
                // Prepares the invalidation tracker on this connection before any user callback
                // runs.
                UserDatabase_Impl.this.internalInitInvalidationTracker(b);
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int _size = UserDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        UserDatabase_Impl.this.mCallbacks.get(_i).onOpen(b);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase b) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase b) {
                // Removes any leftover full-text-search sync triggers after a migration; this
                // schema declares no FTS table.
                DBUtil.dropFtsSyncTriggers(b);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase b) {
                // Builds the expected table: each Column gives name, SQL type, NOT NULL, position
                // in the primary key (0 if not part of it), default value and a source flag of 1
                // for entity-declared; id is INTEGER NOT NULL at key position 1.
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(17);
                _columnsUserInfo.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("head_img", new TableInfo.Column("head_img", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUserInfo.put("need_bind_phone", new TableInfo.Column("need_bind_phone", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("bingPhone", new TableInfo.Column("bingPhone", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("bingWx", new TableInfo.Column("bingWx", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("inviteCode", new TableInfo.Column("inviteCode", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("member", new TableInfo.Column("member", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, 1));
                _columnsUserInfo.put("vip_expiration_time", new TableInfo.Column("vip_expiration_time", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("coin", new TableInfo.Column("coin", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null, 1));
                _columnsUserInfo.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                // TableInfo.read gathers the live columns, foreign keys and indices; any
                // difference, such as a changed type or nullability, makes validation fail with
                // both table descriptions in the message, which RoomOpenHelper raises as an error.
                final TableInfo _existingUserInfo = TableInfo.read(b, "user_info");
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_info(entity.UserInfoEntity).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cc49278297d053ce76b16611c7d1cbe7", "17294e36b7187295ef4f2a0665761643");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory taken from the configuration builds the concrete helper, so the SQLite
        // implementation is chosen outside this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
}
