/*
 * Wraps the PlaybackDao for collection and play-history records, chapter lists, album and play
 * backups, search cache and config. Record lookups are keyed by the current uid from Constants, so
 * collected and played albums are per user. Saving playback progress updates the album's existing
 * record or inserts a new one, then posts a play_record_change event. Suspend members are for
 * coroutine callers; the other members run their query on the caller's thread.
 */
package helpers

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzx.starrysky.SongInfo
import configs.Constants
import dao.PlaybackDao
import entity.ChapterListData
import entity.CollectPlayRecord
import entity.ItemBackAlbum
import entity.ItemBackPlay
import entity.QmctConfig
import entity.SearchCacheEntity
import repository.QmctDataBase

/**
 * The DAO is fetched from QmctDataBase on first use, not when this object loads.
 */
object QmctDbWorkHelper {

    //操作数据库类
  private val dao: PlaybackDao by lazy { QmctDataBase.getDatabase().getDao() }

   /**
    * True when a record for this album exists under the current uid, whatever its flags.
    */
   fun isAlbumCollected(albumId: Long): Boolean {
      return dao.getCollectPlayRecord(Constants.getUid(), albumId) != null
   }

   fun updateRecord(works: CollectPlayRecord) {
      dao.updateCollectPlayRecord(works)
   }

   suspend fun insertChapterData(chapterListData: ChapterListData) = dao.insertChapterList(chapterListData)

   fun insertRecord(works: CollectPlayRecord) {
      dao.insertCollectPlayRecord(works)
   }

   suspend fun insertBackAlbum(itemBackAlbum: ItemBackAlbum) = dao.insertBackAlbum(itemBackAlbum)

   suspend fun insertBackPlay(itemBackPlay: ItemBackPlay) = dao.insertBackPlay(itemBackPlay)

   fun getRecord(id: Long) = dao.getCollectPlayRecord(Constants.getUid(), id)

   fun savePlayRecord(songInfo: SongInfo, currentProcess: Int) {
      // The album fields come from the song's artist fields and the chapter from its song fields,
      // and the update time is taken now.
      val albumId = songInfo.artistId
      val albumTitle = songInfo.artist ?: ""
      val curChapter = songInfo.currentIndex
      val chapterTitle = songInfo.songName ?: ""
      val chapterId = songInfo.songId.toLong()
      val coverPath = songInfo.songCover
      val isFree = songInfo.isFree
      val sourceAlbumId = songInfo.xmlyArtistId
      val sourceTrackId = songInfo.xmlySongId

      saveOrUpdatePlayRecord(
         albumId, albumTitle, curChapter, currentProcess, chapterTitle, chapterId, coverPath,
         System.currentTimeMillis(), isFree, sourceAlbumId, sourceTrackId,songInfo.categoryId
      )
   }

   /**
    * categoryId is written only when a new record is inserted.
    */
   fun saveOrUpdatePlayRecord(
      albumId: Long,
      albumTitle: String,
      curChapter: Int,
      progressSec: Int,
      chapterTitle: String,
      chapterId: Long,
      coverPath: String,
      updateTime: Long,
      isFree: Int,
      xmlyArtistId: Long,
      xmlySongId: Long,
      categoryId: String? = "",
   ) {
      // The album is looked up twice. If the second lookup returns null, nothing is written, but
      // the event below still fires.
      if (isAlbumCollected(albumId)) {
         // An update overwrites position, progress, track, source ids and time, but keeps the
         // stored cover, album title and category.
         getRecord(albumId)?.apply {
            this.position = curChapter
            this.play_time = progressSec
            this.track_id = chapterId
            this.createtime = updateTime
            this.track_title = chapterTitle
            this.isfree = isFree
            this.source_album_id = xmlyArtistId
            this.source_track_id = xmlySongId
            this.isRecordTag = 1
            updateRecord(this)
         }
      } else {
         insertRecord(
            CollectPlayRecord(
               albumId,
               xmlySongId,
               xmlyArtistId,
               Constants.getUid(),
               isFree,
               updateTime,
               progressSec,
               curChapter,
               coverPath,
               chapterTitle,
               albumTitle,
               chapterId,
               isRecordTag = 1,
               category_id = categoryId
            )
         )
      }
      // Posted after either branch so observers can reload play history.
      LiveEventBus.get("play_record_change", Boolean::class.java).post(true)
   }

   /**
    * chapterList and config are computed getters, so each access runs a new DAO query.
    */
   val chapterList get() = dao.getChapterList()

   suspend fun insertSearchCache(searchCacheEntity: SearchCacheEntity) = dao.insertSearchCache(searchCacheEntity)

   suspend fun countAlbumRecords() = dao.deleteSearchCache()

   suspend fun countChapters(limit: Int = 0) = dao.deleteBackAlbums(limit)

   suspend fun countPlayRecords(limit: Int = 0) = dao.deleteBackPlays(limit)

   suspend fun getSearchCacheList() = dao.getSearchCache()

   suspend fun getAlbumBackups() = dao.getBackAlbumList()

   suspend fun getPlayBackups() = dao.getBackPlayList()

   /**
    * False for any flag other than 1, including a missing one.
    */
   fun hasRecordFlag(id: Long) = dao.getCollectFlag(Constants.getUid(), id) == 1

   /**
    * Passes the current uid, the constant 1 and the limit, which defaults to 3.
    */
   suspend fun getRecentRecords(limit: Int? = 3) = dao.getCollectListByUid(Constants.getUid(), 1, limit)

   val config get() = dao.getQmctConfig()

   /**
    * Takes the same arguments as getRecentRecords but runs synchronously, with null entries
    * removed from the list.
    */
   fun getRecentRecordList(limit: Int? = 3): List<CollectPlayRecord> = dao.getRecordList(Constants.getUid(), 1, limit).filterNotNull()

   suspend fun saveConfig(qmctConfig: QmctConfig) = dao.insertQmctConfig(qmctConfig)
}
