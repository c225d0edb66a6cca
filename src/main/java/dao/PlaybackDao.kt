/*
 * Gives Room access to the playback tables: chapter data, the search cache, the browsed albums in
 * back_album and the played items in back_play, per-user collect and record rows in
 * collectplayrecord, and the qmctconfig settings. back_album and back_play work as queues: callers
 * list every row, then either clear the table or delete the oldest rows by count. The
 * collectplayrecord, chapter list and qmctconfig reads have no suspend modifier, so they block the
 * calling thread.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import entity.ChapterListData
import entity.CollectPlayRecord
import entity.ItemBackAlbum
import entity.ItemBackPlay
import entity.QmctConfig
import entity.SearchCacheEntity

@Dao
interface PlaybackDao {
    /**
     * REPLACE deletes a row whose key clashes and inserts the new one, and the returned Long is
     * the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChapterList(chapterListData: ChapterListData): Long

    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM search_cache")
    suspend fun deleteSearchCache(): Int

    @Query("SELECT * FROM back_album")
    suspend fun getBackAlbumList(): List<ItemBackAlbum>

    /**
     * Clears every row, including rows stored after the caller's last getBackPlayList;
     * deleteBackPlays removes only a counted batch.
     */
    @Query("DELETE  from back_play")
    suspend fun deleteBackPlay(): Int

    /**
     * Pages a user's rows whose isCollect equals collect, newest createtime first; mOffSet skips
     * rows, so page n of size 3 uses offset 3n.
     */
    @Query("select * from collectplayrecord   where uid=:uid and isCollect = :collect order by createtime desc limit :mLimit offset :mOffSet ")
    suspend fun getCollectListByUid(
        uid: Int,
        collect: Int = 1,
        mLimit: Int? = 3,
        mOffSet: Int = 0
    ): List<CollectPlayRecord>

    @Update
    suspend fun updateSearchCache(searchCacheEntity: SearchCacheEntity)

    /*书籍加入播放记录*/
    @Query("select * from collectplayrecord   where uid=:uid and isRecordTag = :record order by createtime desc limit :mLimit offset :mOffSet ")
    fun getRecordList(
        uid: Int,
        record: Int = 1,
        mLimit: Int? = 3,
        mOffSet: Int = 0
    ): List<CollectPlayRecord?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBackPlay(itemBackPlay: ItemBackPlay): Long

    /**
     * Returns every row for the user, collected or not, newest first.
     */
    @Query("select * from collectplayrecord where uid = :uid order by createtime desc")
    fun getCollectRecordsByUid(uid: Int): List<CollectPlayRecord>

    /**
     * Reads isCollect from the user's row for this album, keyed by uid and album_id.
     */
    @Query("select isCollect from collectplayrecord where uid=:uid and album_id=:worksId")
    fun getCollectStatus(uid: Int, worksId: Long): Int

    @Query("SELECT * FROM chapter_data")
    fun getChapterList(): MutableList<ChapterListData>

    /**
     * Returns null when the user has no row for the album.
     */
    @Query("select * from collectplayrecord where uid = :uid and album_id = :albumId")
    fun getCollectPlayRecord(
        uid: Int,
        albumId: Long,
    ): CollectPlayRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCollectPlayRecord(works: CollectPlayRecord)

    /**
     * Matches on the primary key, so the record must have been read or inserted first.
     */
    @Update
    fun updateCollectPlayRecord(work: CollectPlayRecord)

    /**
     * Runs the same query as getCollectStatus.
     */
    @Query("select isCollect from collectplayrecord where uid=:uid and album_id=:worksId")
    fun getCollectFlag(uid: Int, worksId: Long): Int

    /**
     * Returns null on an empty table; when there are several rows, only one of them comes back.
     */
    @Query("select * from qmctconfig")
    fun getQmctConfig(): QmctConfig?

    /*插入本地存储黄变配置*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQmctConfig(works: QmctConfig): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearchCache(searchCacheEntity: SearchCacheEntity): Long

    /**
     * Highest id first.
     */
    @Query("SELECT * FROM search_cache order by id desc")
    suspend fun getSearchCache(): List<SearchCacheEntity>

    /**
     * Clears every row, including rows stored after the caller's last getBackAlbumList;
     * deleteBackAlbums removes only a counted batch.
     */
    @Query("DELETE  from back_album ")
    suspend fun deleteBackAlbum(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBackAlbum(itemBackAlbum: ItemBackAlbum): Long

    @Query("SELECT * FROM back_play")
    suspend fun getBackPlayList(): MutableList<ItemBackPlay>

    /**
     * Deletes the [limit] oldest rows, the ones getBackAlbumList lists first (browsed_at is the
     * rowid), so rows stored after an uploaded batch stay.
     */
    @Query("DELETE FROM back_album WHERE browsed_at IN (SELECT browsed_at FROM back_album ORDER BY browsed_at LIMIT :limit)")
    suspend fun deleteBackAlbums(limit: Int): Int

    /** As deleteBackAlbums, for back_play by started_at. */
    @Query("DELETE FROM back_play WHERE started_at IN (SELECT started_at FROM back_play ORDER BY started_at LIMIT :limit)")
    suspend fun deleteBackPlays(limit: Int): Int
}
