/*
 * Sets up and manages a Room-backed SQLite store with six tables at schema version 2.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, migrates and validates
 * those tables, then passes that callback to the open-helper factory from the configuration.
 * createInvalidationTracker registers the same tables so observers hear of writes, clearAllTables
 * empties them together, and getDao builds one shared LocalDataDaoImpl on first use. The six table
 * names are repeated in createAllTables, dropAllTables, onValidateSchema, the tracker and
 * clearAllTables, so adding, renaming or removing a table means editing all five places in step.
 */
package repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.LocalDataDaoImpl;
import dao.PlaybackDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class QmctDataBase_Impl extends QmctDataBase {
  /**
   * Cached DAO. It is volatile so that the unlocked read in getDao sees a fully built instance
   * that another thread stored.
   */
  private volatile PlaybackDao _dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 is the schema version RoomOpenHelper compares with the file's stored version to choose
    // between creating and migrating. The first hash passed at the end of this call must equal the
    // one inserted into room_master_table by createAllTables, or Room treats the stored schema as
    // changed. The second hash is accepted as a legacy identity.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // track_title, album_title and category_id are the only nullable columns here, and
        // onValidateSchema marks exactly those three as notNull false. album_id is the
        // AUTOINCREMENT key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CollectPlayRecord` (`album_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_track_id` INTEGER NOT NULL, `source_album_id` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `isfree` INTEGER NOT NULL, `createtime` INTEGER NOT NULL, `play_time` INTEGER NOT NULL, `position` INTEGER NOT NULL, `cover_url` TEXT NOT NULL, `track_title` TEXT, `album_title` TEXT, `track_id` INTEGER NOT NULL, `isCollect` INTEGER NOT NULL, `isRecordTag` INTEGER NOT NULL, `category_id` TEXT)");
        // Keyed by the keyword text itself, so each keyword can appear in at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_cache` (`keyword` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chapter_data` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `track_title` TEXT NOT NULL, `is_advertising` INTEGER NOT NULL, `source_track_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key is browsed_at, not track_id or album_id, so two rows with the same timestamp
        // cannot both be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `back_album` (`track_id` INTEGER NOT NULL, `browsed_at` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, PRIMARY KEY(`browsed_at`))");
        // Keyed by started_at, so, as with back_album, rows with the same start value collide on
        // the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `back_play` (`started_at` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `play_type` INTEGER NOT NULL, `played_secs` INTEGER NOT NULL, `track_id` INTEGER NOT NULL, PRIMARY KEY(`started_at`))");
        // record_album and vip_record_album are the only nullable columns, matching their notNull
        // false entries in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QmctConfig` (`id` INTEGER NOT NULL, `is_reveal` INTEGER NOT NULL, `is_skip` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `inte_minute` INTEGER NOT NULL, `prob` INTEGER NOT NULL, `server_ball` INTEGER NOT NULL, `record_album` INTEGER, `vip_record_album` INTEGER, `server` INTEGER NOT NULL, `unlock_ball` INTEGER NOT NULL, `unlock_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This bookkeeping table holds the identity hash that RoomOpenHelper checks on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, even when this runs
        // against a file that already has one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ecf8aab83823a31849c459541f9f80e9')");
      }

      // Runs on destructive migration. It drops the six data tables but leaves room_master_table
      // in place, then notifies callbacks so they can react to the lost data.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CollectPlayRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `search_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `chapter_data`");
        _db.execSQL("DROP TABLE IF EXISTS `back_album`");
        _db.execSQL("DROP TABLE IF EXISTS `back_play`");
        _db.execSQL("DROP TABLE IF EXISTS `QmctConfig`");
        // mCallbacks is null when no callbacks were registered, so the loop is skipped instead of
        // throwing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a brand-new file and forwards the event to each registered
        // callback in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before user callbacks
        // run, so a callback that queries or observes tables in onOpen finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No post-migration work is needed here, so the method is left empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run so they do not get in the
        // way of table changes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. It stops at the first mismatch and returns false with an Expected/Found text,
      // which RoomOpenHelper reports as a failure. Column arguments are name, type affinity,
      // notNull, primary-key position (1 for the key column, 0 otherwise) and default value (null
      // means none).
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCollectPlayRecord = new HashMap<String, TableInfo.Column>(15);
        // Example: album_id has primary-key position 1 because it is the table's single key
        // column, while every other column below has 0.
        _columnsCollectPlayRecord.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("source_track_id", new TableInfo.Column("source_track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("source_album_id", new TableInfo.Column("source_album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("isfree", new TableInfo.Column("isfree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("createtime", new TableInfo.Column("createtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("play_time", new TableInfo.Column("play_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("cover_url", new TableInfo.Column("cover_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("track_title", new TableInfo.Column("track_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("album_title", new TableInfo.Column("album_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("isCollect", new TableInfo.Column("isCollect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("isRecordTag", new TableInfo.Column("isRecordTag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectPlayRecord.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the file must have none. An index added to the SQL
        // without being listed here would make the equality check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectPlayRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectPlayRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectPlayRecord = new TableInfo("CollectPlayRecord", _columnsCollectPlayRecord, _foreignKeysCollectPlayRecord, _indicesCollectPlayRecord);
        final TableInfo _existingCollectPlayRecord = TableInfo.read(_db, "CollectPlayRecord");
        // TableInfo equality compares name, columns, foreign keys and indices, so a changed type
        // or nullability in any column fails validation.
        if (! _infoCollectPlayRecord.equals(_existingCollectPlayRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "CollectPlayRecord(entity.CollectPlayRecord).\n"
                  + " Expected:\n" + _infoCollectPlayRecord + "\n"
                  + " Found:\n" + _existingCollectPlayRecord);
        }
        // The initial capacity matches the two columns of search_cache.
        final HashMap<String, TableInfo.Column> _columnsSearchCache = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchCache.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchCache.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchCache = new TableInfo("search_cache", _columnsSearchCache, _foreignKeysSearchCache, _indicesSearchCache);
        final TableInfo _existingSearchCache = TableInfo.read(_db, "search_cache");
        if (! _infoSearchCache.equals(_existingSearchCache)) {
          return new RoomOpenHelper.ValidationResult(false, "search_cache(entity.SearchCacheEntity).\n"
                  + " Expected:\n" + _infoSearchCache + "\n"
                  + " Found:\n" + _existingSearchCache);
        }
        // These column definitions must stay in step with the chapter_data CREATE statement,
        // including track_title being NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsChapterData = new HashMap<String, TableInfo.Column>(5);
        _columnsChapterData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterData.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterData.put("track_title", new TableInfo.Column("track_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterData.put("is_advertising", new TableInfo.Column("is_advertising", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterData.put("source_track_id", new TableInfo.Column("source_track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapterData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChapterData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChapterData = new TableInfo("chapter_data", _columnsChapterData, _foreignKeysChapterData, _indicesChapterData);
        final TableInfo _existingChapterData = TableInfo.read(_db, "chapter_data");
        if (! _infoChapterData.equals(_existingChapterData)) {
          return new RoomOpenHelper.ValidationResult(false, "chapter_data(entity.ChapterListData).\n"
                  + " Expected:\n" + _infoChapterData + "\n"
                  + " Found:\n" + _existingChapterData);
        }
        final HashMap<String, TableInfo.Column> _columnsBackAlbum = new HashMap<String, TableInfo.Column>(3);
        _columnsBackAlbum.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // browsed_at gets key position 1 even though it is not put first. The map's order does not
        // matter, only each column's declared position.
        _columnsBackAlbum.put("browsed_at", new TableInfo.Column("browsed_at", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackAlbum.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackAlbum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackAlbum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackAlbum = new TableInfo("back_album", _columnsBackAlbum, _foreignKeysBackAlbum, _indicesBackAlbum);
        final TableInfo _existingBackAlbum = TableInfo.read(_db, "back_album");
        if (! _infoBackAlbum.equals(_existingBackAlbum)) {
          return new RoomOpenHelper.ValidationResult(false, "back_album(entity.ItemBackAlbum).\n"
                  + " Expected:\n" + _infoBackAlbum + "\n"
                  + " Found:\n" + _existingBackAlbum);
        }
        // started_at is the key here, mirroring the back_play CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsBackPlay = new HashMap<String, TableInfo.Column>(5);
        _columnsBackPlay.put("started_at", new TableInfo.Column("started_at", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackPlay.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackPlay.put("play_type", new TableInfo.Column("play_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackPlay.put("played_secs", new TableInfo.Column("played_secs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackPlay.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackPlay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackPlay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackPlay = new TableInfo("back_play", _columnsBackPlay, _foreignKeysBackPlay, _indicesBackPlay);
        final TableInfo _existingBackPlay = TableInfo.read(_db, "back_play");
        if (! _infoBackPlay.equals(_existingBackPlay)) {
          return new RoomOpenHelper.ValidationResult(false, "back_play(entity.ItemBackPlay).\n"
                  + " Expected:\n" + _infoBackPlay + "\n"
                  + " Found:\n" + _existingBackPlay);
        }
        // Twelve columns, matching the QmctConfig CREATE statement one for one.
        final HashMap<String, TableInfo.Column> _columnsQmctConfig = new HashMap<String, TableInfo.Column>(12);
        _columnsQmctConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQmctConfig.put("is_reveal", new TableInfo.Column("is_reveal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQmctConfig.put("is_skip", new TableInfo.Column("is_skip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQmctConfig.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQmctConfig.put("inte_minute", new TableInfo.Column("inte_minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQmctConfig.put("prob", new TableInfo.Column("prob", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQmctConfig.put("server_ball", new TableInfo.Column("server_ball", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable, so validation expects NULLs to be allowed in this column.
        _columnsQmctConfig.put("record_album", new TableInfo.Column("record_album", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQmctConfig.put("vip_record_album", new TableInfo.Column("vip_record_album", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQmctConfig.put("server", new TableInfo.Column("server", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQmctConfig.put("unlock_ball", new TableInfo.Column("unlock_ball", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQmctConfig.put("unlock_time", new TableInfo.Column("unlock_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQmctConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQmctConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQmctConfig = new TableInfo("QmctConfig", _columnsQmctConfig, _foreignKeysQmctConfig, _indicesQmctConfig);
        final TableInfo _existingQmctConfig = TableInfo.read(_db, "QmctConfig");
        if (! _infoQmctConfig.equals(_existingQmctConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "QmctConfig(entity.QmctConfig).\n"
                  + " Expected:\n" + _infoQmctConfig + "\n"
                  + " Found:\n" + _existingQmctConfig);
        }
        // Reached only when all six tables match, which lets the open go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ecf8aab83823a31849c459541f9f80e9", "4396c609c85593e97c31792b07131513");
    // config.name picks the database file, and a null name gives an in-memory database. The
    // callback is what brings the delegate above into play.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite helper implementation is used, so this
    // method does not depend on a particular one.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker watches only the six tables named
    // here.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CollectPlayRecord","search_cache","chapter_data","back_album","back_play","QmctConfig");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the database was built to allow main-thread
    // queries, because the deletes and VACUUM below can block.
    super.assertNotMainThread();
    // Opening the writable database here may create or migrate the file before any delete runs.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction, so if any DELETE throws, the finally block ends it without marking
      // success and all six tables keep their rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CollectPlayRecord`");
      _db.execSQL("DELETE FROM `search_cache`");
      _db.execSQL("DELETE FROM `chapter_data`");
      _db.execSQL("DELETE FROM `back_album`");
      _db.execSQL("DELETE FROM `back_play`");
      _db.execSQL("DELETE FROM `QmctConfig`");
      // Marks the transaction successful only after all six deletes have run, so endTransaction
      // commits them together.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful was reached.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log pages into the main file so that VACUUM can
      // shrink it. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped if a transaction is still open here,
      // for example an outer one begun by the caller.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PlaybackDao getDao() {
    // Fast path with no lock. The lock is taken only while the DAO is still null.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check do not both
        // create a DAO.
        if(_dao == null) {
          // The DAO receives this database instance, so all of its queries go through the helper
          // built in createOpenHelper.
          _dao = new LocalDataDaoImpl(this);
        }
        return _dao;
      }
    }
  }
}
