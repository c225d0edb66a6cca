/*
 * Stores and reads the app's local playback data in SQLite through Room, implementing PlaybackDao
 * for chapter data, a search cache, per-user collect and play records, back_album and back_play
 * logs, and a config row. The constructor builds one reusable statement object per write: INSERT
 * OR REPLACE adapters, UPDATE adapters keyed on one column, and fixed or limit-parameterized
 * DELETE statements. Suspending methods run through CoroutinesRoom.execute, and their writes
 * bracket the work in begin, mark-successful and end transaction calls, so an exception rolls the
 * write back. Blocking methods first call Room's assertNotSuspendingTransaction guard. Reads bind
 * a pooled RoomSQLiteQuery, map cursor columns by name into entity constructors, and close the
 * cursor and release the query in finally. Every method uses the one RoomDatabase given to the
 * constructor.
 */
package dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.BaseItemBackAlbum;
import entity.ChapterListData;
import entity.CollectPlayRecord;
import entity.ItemBackAlbum;
import entity.ItemBackPlay;
import entity.QmctConfig;
import entity.SearchCacheEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each adapter and statement field below is created once in the constructor and reused for the
 * life of the instance. Room compiles each statement's SQL the first time it is acquired, not at
 * construction.
 */
public final class LocalDataDaoImpl implements PlaybackDao {
    /**
     * Every adapter, statement and query here runs against this database. The write methods also
     * begin and end their transactions on it directly.
     */
    private final RoomDatabase database;

    /**
     * Upserts chapter_data rows. Only insertChapterList uses it.
     */
    private final EntityInsertionAdapter<ChapterListData> chapterListDataInsertAdapter;

    private final EntityInsertionAdapter<SearchCacheEntity> searchCacheInsertAdapter;

    /**
     * Upserts CollectPlayRecord rows. Only the blocking insertCollectPlayRecord uses it.
     */
    private final EntityInsertionAdapter<CollectPlayRecord> collectPlayRecordInsertAdapter;

    private final EntityInsertionAdapter<ItemBackAlbum> backAlbumInsertAdapter;

    private final EntityInsertionAdapter<ItemBackPlay> backPlayInsertAdapter;

    /**
     * Writes the config entity with its three nested objects flattened into columns. Only
     * insertQmctConfig uses it.
     */
    private final EntityInsertionAdapter<QmctConfig> qmctConfigInsertAdapter;

    /**
     * Rewrites the search_cache row whose keyword equals the entity's keyword. See
     * updateSearchCache.
     */
    private final EntityDeletionOrUpdateAdapter<SearchCacheEntity> searchCacheUpdateAdapter;

    /**
     * Rewrites the CollectPlayRecord row whose album_id equals the entity's album_id. See
     * updateCollectPlayRecord.
     */
    private final EntityDeletionOrUpdateAdapter<CollectPlayRecord> collectPlayRecordUpdateAdapter;

    /**
     * Clears search_cache completely. This statement and the two fixed back_album and back_play
     * deletes take no parameters, so acquiring and executing them is enough.
     */
    private final SharedSQLiteStatement deleteSearchCacheStatement;

    private final SharedSQLiteStatement deleteBackAlbumStatement;

    private final SharedSQLiteStatement deleteBackPlayStatement;

    /**
     * Trims back_album by age. Its one parameter is how many of the smallest browsed_at values to
     * target, and deleteOldest binds it.
     */
    private final SharedSQLiteStatement deleteBackAlbumsStatement;

    /**
     * Trims back_play by age in the same way, keyed on started_at instead of browsed_at.
     */
    private final SharedSQLiteStatement deleteBackPlaysStatement;

    /**
     * Builds every statement object against the given database. No SQL runs here, because each
     * query string is only requested when its statement is first acquired.
     */
    public LocalDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.chapterListDataInsertAdapter = new EntityInsertionAdapter<ChapterListData>(database) {
            @Override
            public String createQuery() {
                // Under INSERT OR REPLACE, a row that collides on a unique or primary key is
                // deleted and the new row inserted in its place. Re-inserting a conflicting
                // chapter therefore overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `chapter_data` (`id`,`position`,`track_title`,`is_advertising`,`source_track_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChapterListData entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getPosition());
                if (entity.getTrack_title() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTrack_title());
                }
                // is_advertising is an integer flag, bound as a long like the ids.
                statement.bindLong(4, entity.is_advertising());
                statement.bindLong(5, entity.getSource_track_id());
            }
        };
        this.searchCacheInsertAdapter = new EntityInsertionAdapter<SearchCacheEntity>(database) {
            @Override
            public String createQuery() {
                // Column order is keyword then id, matching the bind positions below: keyword at
                // 1, id at 2.
                return "INSERT OR REPLACE INTO `search_cache` (`keyword`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchCacheEntity entity) {
                // A null keyword is stored as SQL NULL. updateSearchCache can then never reach
                // that row, because its WHERE keyword = NULL is never true in SQL.
                if (entity.getKeyword() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKeyword());
                }
                statement.bindLong(2, entity.getId());
            }
        };
        this.collectPlayRecordInsertAdapter = new EntityInsertionAdapter<CollectPlayRecord>(database) {
            // An album_id of 0 is stored as NULL so that SQLite assigns the key
            @Override
            public String createQuery() {
                // Fifteen columns, bound in the same order in bind below. The update adapter
                // repeats this column list and adds album_id as a sixteenth parameter for its
                // WHERE.
                return "INSERT OR REPLACE INTO `CollectPlayRecord` (`album_id`,`source_track_id`,`source_album_id`,`uid`,`isfree`,`createtime`,`play_time`,`position`,`cover_url`,`track_title`,`album_title`,`track_id`,`isCollect`,`isRecordTag`,`category_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CollectPlayRecord entity) {
                // album_id is bound as a plain long, and the SQL then decides between NULL and the
                // value. For example, 42 is stored as 42.
                statement.bindLong(1, entity.getAlbum_id());
                statement.bindLong(2, entity.getSource_track_id());
                statement.bindLong(3, entity.getSource_album_id());
                statement.bindLong(4, entity.getUid());
                statement.bindLong(5, entity.getIsfree());
                statement.bindLong(6, entity.getCreatetime());
                statement.bindLong(7, entity.getPlay_time());
                statement.bindLong(8, entity.getPosition());
                // The four string columns are the only nullable ones here. Each gets bindNull
                // instead of bindString, because Android's bindString rejects a null value.
                if (entity.getCover_url() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCover_url());
                }
                if (entity.getTrack_title() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTrack_title());
                }
                if (entity.getAlbum_title() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getAlbum_title());
                }
                statement.bindLong(12, entity.getTrack_id());
                // isCollect and isRecordTag are int flags. getCollectListByUid and getRecordList
                // filter on them.
                statement.bindLong(13, entity.isCollect());
                statement.bindLong(14, entity.isRecordTag());
                if (entity.getCategory_id() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getCategory_id());
                }
            }
        };
        this.backAlbumInsertAdapter = new EntityInsertionAdapter<ItemBackAlbum>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `back_album` (`track_id`,`browsed_at`,`album_id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ItemBackAlbum entity) {
                // Bound in column order track_id, browsed_at, album_id. getBackAlbumList reads the
                // same three columns back by name.
                statement.bindLong(1, entity.getTrack_id());
                statement.bindLong(2, entity.getBrowsed_at());
                statement.bindLong(3, entity.getAlbum_id());
            }
        };
        this.backPlayInsertAdapter = new EntityInsertionAdapter<ItemBackPlay>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `back_play` (`started_at`,`duration`,`play_type`,`played_secs`,`track_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ItemBackPlay entity) {
                // started_at is the column deleteBackPlays orders by, so it decides which
                // back_play rows are trimmed first.
                statement.bindLong(1, entity.getStarted_at());
                statement.bindLong(2, entity.getDuration());
                statement.bindLong(3, entity.getPlay_type());
                statement.bindLong(4, entity.getPlayed_secs());
                statement.bindLong(5, entity.getTrack_id());
            }
        };
        this.qmctConfigInsertAdapter = new EntityInsertionAdapter<QmctConfig>(database) {
            @Override
            public String createQuery() {
                // Twelve columns: the entity's id and two flags, then the flattened fields of
                // three nested objects (four, two and three columns).
                return "INSERT OR REPLACE INTO `QmctConfig` (`id`,`is_reveal`,`is_skip`,`hour`,`inte_minute`,`prob`,`server_ball`,`record_album`,`vip_record_album`,`server`,`unlock_ball`,`unlock_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, QmctConfig entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.is_reveal());
                statement.bindLong(3, entity.is_skip());
                // A null FlashSale writes NULL into all four of its columns. That is exactly the
                // condition getQmctConfig tests to read it back as null.
                QmctConfig.FlashSale flash_sale = entity.getFlash_sale();
                if (flash_sale != null) {
                    statement.bindLong(4, flash_sale.getHour());
                    statement.bindLong(5, flash_sale.getInte_minute());
                    statement.bindLong(6, flash_sale.getProb());
                    statement.bindLong(7, flash_sale.getServer_ball());
                } else {
                    statement.bindNull(4);
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                }
                // Record's two fields are nullable Integers, so each is checked on its own. A
                // Record with both fields null stores the same two NULLs as a null Record, and
                // getQmctConfig reads it back as null rather than as an empty Record.
                QmctConfig.Record record = entity.getRecord();
                if (record != null) {
                    if (record.getRecord_album() == null) {
                        statement.bindNull(8);
                    } else {
                        // intValue unboxes the Integer only after the null check; calling it first
                        // would throw on a null field.
                        statement.bindLong(8, record.getRecord_album().intValue());
                    }
                    if (record.getVip_record_album() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindLong(9, record.getVip_record_album().intValue());
                    }
                } else {
                    statement.bindNull(8);
                    statement.bindNull(9);
                }
                QmctConfig.UnlockFree unlock_free = entity.getUnlock_free();
                if (unlock_free != null) {
                    statement.bindLong(10, unlock_free.getServer());
                    statement.bindLong(11, unlock_free.getUnlock_ball());
                    statement.bindLong(12, unlock_free.getUnlock_time());
                    // Returning here skips the three bindNull calls below, so those run only when
                    // unlock_free is null.
                    return;
                }
                statement.bindNull(10);
                statement.bindNull(11);
                statement.bindNull(12);
            }
        };
        this.searchCacheUpdateAdapter = new EntityDeletionOrUpdateAdapter<SearchCacheEntity>(database) {
            @Override
            public String createQuery() {
                // The keyword is both the SET value and the WHERE key, so this can only change the
                // id of the row whose keyword already matches. For example, keyword a with id 9
                // sets id 9 on the row keyed a. OR ABORT backs out this statement on a constraint
                // error and throws.
                return "UPDATE OR ABORT `search_cache` SET `keyword` = ?,`id` = ? WHERE `keyword` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchCacheEntity entity) {
                // Parameters 1 and 3 both come from getKeyword, so they are null together. In that
                // case the WHERE compares with NULL and updates no row.
                if (entity.getKeyword() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKeyword());
                }
                statement.bindLong(2, entity.getId());
                if (entity.getKeyword() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getKeyword());
                }
            }
        };
        this.collectPlayRecordUpdateAdapter = new EntityDeletionOrUpdateAdapter<CollectPlayRecord>(database) {
            @Override
            public String createQuery() {
                // As with the search cache, the key column is also in the SET list, but both come
                // from the same entity value.
                return "UPDATE OR ABORT `CollectPlayRecord` SET `album_id` = ?,`source_track_id` = ?,`source_album_id` = ?,`uid` = ?,`isfree` = ?,`createtime` = ?,`play_time` = ?,`position` = ?,`cover_url` = ?,`track_title` = ?,`album_title` = ?,`track_id` = ?,`isCollect` = ?,`isRecordTag` = ?,`category_id` = ? WHERE `album_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CollectPlayRecord entity) {
                // Parameters 1 and 16 are the same album_id, so the update rewrites the other
                // fourteen columns of the matching row and never moves it to a new id. If no row
                // has that id, nothing changes and no error is raised.
                statement.bindLong(1, entity.getAlbum_id());
                statement.bindLong(2, entity.getSource_track_id());
                statement.bindLong(3, entity.getSource_album_id());
                statement.bindLong(4, entity.getUid());
                statement.bindLong(5, entity.getIsfree());
                statement.bindLong(6, entity.getCreatetime());
                statement.bindLong(7, entity.getPlay_time());
                statement.bindLong(8, entity.getPosition());
                if (entity.getCover_url() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCover_url());
                }
                if (entity.getTrack_title() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTrack_title());
                }
                if (entity.getAlbum_title() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getAlbum_title());
                }
                statement.bindLong(12, entity.getTrack_id());
                statement.bindLong(13, entity.isCollect());
                statement.bindLong(14, entity.isRecordTag());
                if (entity.getCategory_id() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getCategory_id());
                }
                // There is no nullif here, unlike the insert. A record whose album_id is 0
                // therefore matches only a row that actually stores 0.
                statement.bindLong(16, entity.getAlbum_id());
            }
        };
        this.deleteSearchCacheStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row. executeUpdateDelete in deleteSearchCache reports how many
                // rows went.
                return "DELETE FROM search_cache";
            }
        };
        this.deleteBackAlbumStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  from back_album ";
            }
        };
        this.deleteBackPlayStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  from back_play";
            }
        };
        this.deleteBackAlbumsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes rows whose browsed_at is among the limit smallest values, so repeated
                // values can remove more than limit rows. For example, values 5, 7, 7, 9 with
                // limit 2 give the subquery 5, 7 and delete three rows. A limit of 0 deletes
                // nothing, and in SQLite a negative LIMIT means no bound, which deletes all rows.
                return "DELETE FROM back_album WHERE browsed_at IN (SELECT browsed_at FROM back_album ORDER BY browsed_at LIMIT ?)";
            }
        };
        this.deleteBackPlaysStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same scheme as the back_album trim, keyed on started_at. For example, started_at
                // values 1, 1, 4 with limit 1 delete both rows at 1.
                return "DELETE FROM back_play WHERE started_at IN (SELECT started_at FROM back_play ORDER BY started_at LIMIT ?)";
            }
        };
    }

    @Override
    public Object deleteBackAlbums(int limit, Continuation<? super Integer> continuation) {
        return deleteOldest(this.deleteBackAlbumsStatement, limit, continuation);
    }

    @Override
    public Object deleteBackPlays(int limit, Continuation<? super Integer> continuation) {
        // Delegates to deleteOldest with the back_play trim. The same duplicate rule applies on
        // started_at.
        return deleteOldest(this.deleteBackPlaysStatement, limit, continuation);
    }

    /**
     * Suspending delete through a statement whose one parameter is the row limit; it resumes with
     * the number of rows deleted.
     */
    private Object deleteOldest(SharedSQLiteStatement shared, int limit, Continuation<? super Integer> continuation) {
        // The true flag makes Room dispatch this write on its transaction executor. The callable
        // still opens and closes its own transaction around the delete.
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // acquire returns the shared compiled statement, or a new one if that one is
                // already in use. Binding the limit therefore never overwrites parameters of
                // another caller's statement.
                SupportSQLiteStatement statement = shared.acquire();
                statement.bindLong(1, limit);
                LocalDataDaoImpl.this.database.beginTransaction();
                try {
                    Integer deleted = statement.executeUpdateDelete();
                    // The transaction is marked successful only after executeUpdateDelete returns.
                    // If the delete throws, this line is skipped and endTransaction rolls the
                    // delete back.
                    LocalDataDaoImpl.this.database.setTransactionSuccessful();
                    return deleted;
                } finally {
                    // endTransaction runs before release on both success and failure, so the
                    // statement goes back to the shared slot only after the transaction is closed.
                    LocalDataDaoImpl.this.database.endTransaction();
                    shared.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertBackPlay(ItemBackPlay itemBackPlay, Continuation<? super Long> continuation) {
        // Resumes with the row id that executeInsert reports for the new back_play row. The insert
        // runs inside its own transaction on Room's transaction executor.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                LocalDataDaoImpl.this.database.beginTransaction();
                try {
                    long id = LocalDataDaoImpl.this.backPlayInsertAdapter.insertAndReturnId(itemBackPlay);
                    LocalDataDaoImpl.this.database.setTransactionSuccessful();
                    return id;
                } finally {
                    LocalDataDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public int getCollectStatus(int userId, long albumId) {
        // The second argument is the number of placeholders, here 2, which sizes the pooled
        // query's bind slots.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select isCollect from collectplayrecord where uid=? and album_id=?", 2);
        query.bindLong(1, userId);
        query.bindLong(2, albumId);
        // Room throws here when this blocking call comes from a coroutine context inherited from a
        // suspending transaction but runs off that transaction's thread.
        this.database.assertNotSuspendingTransaction();
        // The false argument tells DBUtil not to copy the cursor into memory. The live cursor must
        // therefore be closed in finally.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column 0 is isCollect, the only selected column.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            // release returns the query to Room's pool, so it must not be touched after this.
            query.release();
        }
    }

    @Override
    public Object insertBackAlbum(ItemBackAlbum itemBackAlbum, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                LocalDataDaoImpl.this.database.beginTransaction();
                try {
                    long id = LocalDataDaoImpl.this.backAlbumInsertAdapter.insertAndReturnId(itemBackAlbum);
                    LocalDataDaoImpl.this.database.setTransactionSuccessful();
                    return id;
                } finally {
                    LocalDataDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void updateCollectPlayRecord(CollectPlayRecord record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If the update throws, for example on an OR ABORT constraint error,
            // setTransactionSuccessful is skipped and endTransaction rolls back.
            this.collectPlayRecordUpdateAdapter.handle(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object getSearchCache(Continuation<? super List<SearchCacheEntity>> continuation) {
        // The query is acquired before the callable is handed to Room. The callable then owns it
        // and releases it in finally.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM search_cache order by id desc", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<SearchCacheEntity>>() {
            @Override
            public List<SearchCacheEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalDataDaoImpl.this.database, query, false, null);
                try {
                    // Column indices are looked up by name once per query, so the mapping does not
                    // depend on the table's column order. A missing column throws.
                    int keywordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyword");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    // getCount pre-sizes the list to the number of rows; an empty table yields an
                    // empty list, not null.
                    List<SearchCacheEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String keyword = cursor.getString(keywordIndex);
                        long id = cursor.getLong(idIndex);
                        list.add(new SearchCacheEntity(keyword, id));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteBackAlbum(Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement statement = LocalDataDaoImpl.this.deleteBackAlbumStatement.acquire();
                LocalDataDaoImpl.this.database.beginTransaction();
                Integer deleted;
                try {
                    deleted = statement.executeUpdateDelete();
                    LocalDataDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    LocalDataDaoImpl.this.database.endTransaction();
                    LocalDataDaoImpl.this.deleteBackAlbumStatement.release(statement);
                }
                // deleted is returned after finally, so it only carries a value if
                // executeUpdateDelete succeeded. Otherwise the exception propagates and no count
                // is returned.
                return deleted;
            }
        }, continuation);
    }

    @Override
    public List<CollectPlayRecord> getRecordList(int userId, int recordTag, Integer limit, int offset) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from collectplayrecord   where uid=? and isRecordTag = ? order by createtime desc limit ? offset ? ", 4);
        query.bindLong(1, userId);
        query.bindLong(2, recordTag);
        // A null limit is bound as SQL NULL rather than as a number.
        if (limit == null) {
            query.bindNull(3);
        } else {
            query.bindLong(3, limit.intValue());
        }
        query.bindLong(4, offset);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
            int sourceTrackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_track_id");
            int sourceAlbumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_album_id");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int isfreeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isfree");
            int createtimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createtime");
            int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_time");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
            int trackTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_title");
            int albumTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_title");
            int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
            int isCollectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCollect");
            int isRecordTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRecordTag");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            List<CollectPlayRecord> list = new ArrayList<>(cursor.getCount());
            // Each row becomes one CollectPlayRecord. The constructor's argument order must match
            // the order the values are read here, which follows the table's columns.
            while (cursor.moveToNext()) {
                long albumId = cursor.getLong(albumIdIndex);
                long sourceTrackId = cursor.getLong(sourceTrackIdIndex);
                long sourceAlbumId = cursor.getLong(sourceAlbumIdIndex);
                int uid = cursor.getInt(uidIndex);
                int isfree = cursor.getInt(isfreeIndex);
                long createtime = cursor.getLong(createtimeIndex);
                int playTime = cursor.getInt(playTimeIndex);
                int position = cursor.getInt(positionIndex);
                String coverUrl = cursor.getString(coverUrlIndex);
                String trackTitle = cursor.getString(trackTitleIndex);
                String albumTitle = cursor.getString(albumTitleIndex);
                long trackId = cursor.getLong(trackIdIndex);
                int isCollect = cursor.getInt(isCollectIndex);
                int isRecordTag = cursor.getInt(isRecordTagIndex);
                String categoryId = cursor.getString(categoryIdIndex);
                list.add(new CollectPlayRecord(albumId, sourceTrackId, sourceAlbumId, uid, isfree, createtime, playTime, position, coverUrl, trackTitle, albumTitle, trackId, isCollect, isRecordTag, categoryId));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ChapterListData> getChapterList() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chapter_data", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int trackTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_title");
            int isAdvertisingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_advertising");
            int sourceTrackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_track_id");
            List<ChapterListData> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                int position = cursor.getInt(positionIndex);
                String trackTitle = cursor.getString(trackTitleIndex);
                int isAdvertising = cursor.getInt(isAdvertisingIndex);
                long sourceTrackId = cursor.getLong(sourceTrackIdIndex);
                list.add(new ChapterListData(id, position, trackTitle, isAdvertising, sourceTrackId));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Object getBackPlayList(Continuation<? super List<ItemBackPlay>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM back_play", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<ItemBackPlay>>() {
            @Override
            public List<ItemBackPlay> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalDataDaoImpl.this.database, query, false, null);
                try {
                    int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "started_at");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int playTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_type");
                    int playedSecsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "played_secs");
                    int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    List<ItemBackPlay> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long startedAt = cursor.getLong(startedAtIndex);
                        int duration = cursor.getInt(durationIndex);
                        int playType = cursor.getInt(playTypeIndex);
                        int playedSecs = cursor.getInt(playedSecsIndex);
                        long trackId = cursor.getLong(trackIdIndex);
                        list.add(new ItemBackPlay(startedAt, duration, playType, playedSecs, trackId));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public CollectPlayRecord getCollectPlayRecord(int userId, long recordAlbumId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from collectplayrecord where uid = ? and album_id = ?", 2);
        query.bindLong(1, userId);
        query.bindLong(2, recordAlbumId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
            int sourceTrackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_track_id");
            int sourceAlbumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_album_id");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int isfreeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isfree");
            int createtimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createtime");
            int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_time");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
            int trackTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_title");
            int albumTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_title");
            int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
            int isCollectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCollect");
            int isRecordTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRecordTag");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            // Stays null unless moveToFirst finds a row; the mapping below runs at most once.
            CollectPlayRecord collectPlayRecord = null;
            if (cursor.moveToFirst()) {
                long albumId = cursor.getLong(albumIdIndex);
                long sourceTrackId = cursor.getLong(sourceTrackIdIndex);
                long sourceAlbumId = cursor.getLong(sourceAlbumIdIndex);
                int uid = cursor.getInt(uidIndex);
                int isfree = cursor.getInt(isfreeIndex);
                long createtime = cursor.getLong(createtimeIndex);
                int playTime = cursor.getInt(playTimeIndex);
                int position = cursor.getInt(positionIndex);
                String coverUrl = cursor.getString(coverUrlIndex);
                String trackTitle = cursor.getString(trackTitleIndex);
                String albumTitle = cursor.getString(albumTitleIndex);
                long trackId = cursor.getLong(trackIdIndex);
                int isCollect = cursor.getInt(isCollectIndex);
                int isRecordTag = cursor.getInt(isRecordTagIndex);
                String categoryId = cursor.getString(categoryIdIndex);
                collectPlayRecord = new CollectPlayRecord(albumId, sourceTrackId, sourceAlbumId, uid, isfree, createtime, playTime, position, coverUrl, trackTitle, albumTitle, trackId, isCollect, isRecordTag, categoryId);
            }
            return collectPlayRecord;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Object insertSearchCache(SearchCacheEntity searchCacheEntity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                LocalDataDaoImpl.this.database.beginTransaction();
                try {
                    long id = LocalDataDaoImpl.this.searchCacheInsertAdapter.insertAndReturnId(searchCacheEntity);
                    LocalDataDaoImpl.this.database.setTransactionSuccessful();
                    return id;
                } finally {
                    LocalDataDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void insertCollectPlayRecord(CollectPlayRecord record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.collectPlayRecordInsertAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public QmctConfig getQmctConfig() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from qmctconfig", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int isRevealIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_reveal");
            int isSkipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_skip");
            int hourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hour");
            int inteMinuteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inte_minute");
            int probIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prob");
            int serverBallIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_ball");
            int recordAlbumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "record_album");
            int vipRecordAlbumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vip_record_album");
            int serverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server");
            int unlockBallIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unlock_ball");
            int unlockTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unlock_time");
            QmctConfig qmctConfig = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                int isReveal = cursor.getInt(isRevealIndex);
                int isSkip = cursor.getInt(isSkipIndex);
                // Embedded objects are null only when all of their columns are null
                QmctConfig.FlashSale flashSale;
                // A single non-null column is enough to build a FlashSale. For example, hour 3
                // with the other three columns NULL still yields an object.
                if (cursor.isNull(hourIndex) && cursor.isNull(inteMinuteIndex) && cursor.isNull(probIndex) && cursor.isNull(serverBallIndex)) {
                    flashSale = null;
                } else {
                    flashSale = new QmctConfig.FlashSale(cursor.getInt(hourIndex), cursor.getInt(inteMinuteIndex), cursor.getInt(probIndex), cursor.getInt(serverBallIndex));
                }
                // Record keeps per-field nulls. record_album NULL with vip_record_album 5 gives
                // Record(null, 5), while both NULL give no Record at all.
                QmctConfig.Record record = (cursor.isNull(recordAlbumIndex) && cursor.isNull(vipRecordAlbumIndex)) ? null : new QmctConfig.Record(cursor.isNull(recordAlbumIndex) ? null : Integer.valueOf(cursor.getInt(recordAlbumIndex)), cursor.isNull(vipRecordAlbumIndex) ? null : Integer.valueOf(cursor.getInt(vipRecordAlbumIndex)));
                // UnlockFree follows the same rule as FlashSale: it is null only when server,
                // unlock_ball and unlock_time are all NULL.
                QmctConfig.UnlockFree unlockFree = (cursor.isNull(serverIndex) && cursor.isNull(unlockBallIndex) && cursor.isNull(unlockTimeIndex)) ? null : new QmctConfig.UnlockFree(cursor.getInt(serverIndex), cursor.getInt(unlockBallIndex), cursor.getInt(unlockTimeIndex));
                // The constructor takes id, the three nested objects, then the two flags, which
                // differs from the column order in the insert.
                qmctConfig = new QmctConfig(id, flashSale, record, unlockFree, isReveal, isSkip);
            }
            return qmctConfig;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Object insertQmctConfig(QmctConfig qmctConfig, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                LocalDataDaoImpl.this.database.beginTransaction();
                try {
                    long id = LocalDataDaoImpl.this.qmctConfigInsertAdapter.insertAndReturnId(qmctConfig);
                    LocalDataDaoImpl.this.database.setTransactionSuccessful();
                    return id;
                } finally {
                    LocalDataDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public List<CollectPlayRecord> getCollectRecordsByUid(int userId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from collectplayrecord where uid = ? order by createtime desc", 1);
        query.bindLong(1, userId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
            int sourceTrackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_track_id");
            int sourceAlbumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_album_id");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int isfreeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isfree");
            int createtimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createtime");
            int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_time");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
            int trackTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_title");
            int albumTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_title");
            int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
            int isCollectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCollect");
            int isRecordTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRecordTag");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            List<CollectPlayRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long albumId = cursor.getLong(albumIdIndex);
                long sourceTrackId = cursor.getLong(sourceTrackIdIndex);
                long sourceAlbumId = cursor.getLong(sourceAlbumIdIndex);
                int uid = cursor.getInt(uidIndex);
                int isfree = cursor.getInt(isfreeIndex);
                long createtime = cursor.getLong(createtimeIndex);
                int playTime = cursor.getInt(playTimeIndex);
                int position = cursor.getInt(positionIndex);
                String coverUrl = cursor.getString(coverUrlIndex);
                String trackTitle = cursor.getString(trackTitleIndex);
                String albumTitle = cursor.getString(albumTitleIndex);
                long trackId = cursor.getLong(trackIdIndex);
                int isCollect = cursor.getInt(isCollectIndex);
                int isRecordTag = cursor.getInt(isRecordTagIndex);
                String categoryId = cursor.getString(categoryIdIndex);
                list.add(new CollectPlayRecord(albumId, sourceTrackId, sourceAlbumId, uid, isfree, createtime, playTime, position, coverUrl, trackTitle, albumTitle, trackId, isCollect, isRecordTag, categoryId));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Same query and result as getCollectStatus: 0 when no row matches or when the flag is 0.
     */
    @Override
    public int getCollectFlag(int userId, long albumId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select isCollect from collectplayrecord where uid=? and album_id=?", 2);
        query.bindLong(1, userId);
        query.bindLong(2, albumId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Object insertChapterList(ChapterListData chapterListData, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                LocalDataDaoImpl.this.database.beginTransaction();
                try {
                    long id = LocalDataDaoImpl.this.chapterListDataInsertAdapter.insertAndReturnId(chapterListData);
                    LocalDataDaoImpl.this.database.setTransactionSuccessful();
                    return id;
                } finally {
                    LocalDataDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteSearchCache(Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement statement = LocalDataDaoImpl.this.deleteSearchCacheStatement.acquire();
                LocalDataDaoImpl.this.database.beginTransaction();
                Integer deleted;
                try {
                    deleted = statement.executeUpdateDelete();
                    LocalDataDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    LocalDataDaoImpl.this.database.endTransaction();
                    LocalDataDaoImpl.this.deleteSearchCacheStatement.release(statement);
                }
                return deleted;
            }
        }, continuation);
    }

    @Override
    public Object getBackAlbumList(Continuation<? super List<ItemBackAlbum>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM back_album", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<ItemBackAlbum>>() {
            @Override
            public List<ItemBackAlbum> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalDataDaoImpl.this.database, query, false, null);
                try {
                    int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    int browsedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "browsed_at");
                    int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                    // A raw List, but every element added below is an ItemBackAlbum.
                    List list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long trackId = cursor.getLong(trackIdIndex);
                        // Only track_id goes through the constructor. browsed_at and album_id are
                        // filled in afterwards through setters reached via the BaseItemBackAlbum
                        // type.
                        BaseItemBackAlbum itemBackAlbum = new ItemBackAlbum(trackId);
                        itemBackAlbum.setBrowsed_at(cursor.getLong(browsedAtIndex));
                        itemBackAlbum.setAlbum_id(cursor.getLong(albumIdIndex));
                        list.add(itemBackAlbum);
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteBackPlay(Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement statement = LocalDataDaoImpl.this.deleteBackPlayStatement.acquire();
                LocalDataDaoImpl.this.database.beginTransaction();
                Integer deleted;
                try {
                    deleted = statement.executeUpdateDelete();
                    LocalDataDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    LocalDataDaoImpl.this.database.endTransaction();
                    LocalDataDaoImpl.this.deleteBackPlayStatement.release(statement);
                }
                return deleted;
            }
        }, continuation);
    }

    @Override
    public Object getCollectListByUid(int userId, int collectState, Integer limit, int offset, Continuation<? super List<CollectPlayRecord>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from collectplayrecord   where uid=? and isCollect = ? order by createtime desc limit ? offset ? ", 4);
        query.bindLong(1, userId);
        query.bindLong(2, collectState);
        if (limit == null) {
            query.bindNull(3);
        } else {
            query.bindLong(3, limit.intValue());
        }
        query.bindLong(4, offset);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<CollectPlayRecord>>() {
            @Override
            public List<CollectPlayRecord> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalDataDaoImpl.this.database, query, false, null);
                try {
                    int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                    int sourceTrackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_track_id");
                    int sourceAlbumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_album_id");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int isfreeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isfree");
                    int createtimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createtime");
                    int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_time");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
                    int trackTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_title");
                    int albumTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_title");
                    int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    int isCollectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCollect");
                    int isRecordTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRecordTag");
                    int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    List<CollectPlayRecord> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long albumId = cursor.getLong(albumIdIndex);
                        long sourceTrackId = cursor.getLong(sourceTrackIdIndex);
                        long sourceAlbumId = cursor.getLong(sourceAlbumIdIndex);
                        int uid = cursor.getInt(uidIndex);
                        int isfree = cursor.getInt(isfreeIndex);
                        long createtime = cursor.getLong(createtimeIndex);
                        int playTime = cursor.getInt(playTimeIndex);
                        int position = cursor.getInt(positionIndex);
                        String coverUrl = cursor.getString(coverUrlIndex);
                        String trackTitle = cursor.getString(trackTitleIndex);
                        String albumTitle = cursor.getString(albumTitleIndex);
                        long trackId = cursor.getLong(trackIdIndex);
                        int isCollect = cursor.getInt(isCollectIndex);
                        int isRecordTag = cursor.getInt(isRecordTagIndex);
                        String categoryId = cursor.getString(categoryIdIndex);
                        list.add(new CollectPlayRecord(albumId, sourceTrackId, sourceAlbumId, uid, isfree, createtime, playTime, position, coverUrl, trackTitle, albumTitle, trackId, isCollect, isRecordTag, categoryId));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateSearchCache(SearchCacheEntity searchCacheEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                LocalDataDaoImpl.this.database.beginTransaction();
                try {
                    LocalDataDaoImpl.this.searchCacheUpdateAdapter.handle(searchCacheEntity);
                    LocalDataDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalDataDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
