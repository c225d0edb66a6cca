/*
 * Exercises QmctDbWorkHelper against a Room database that is emptied before each test. The user id
 * is fixed at 7 first, and the play records are expected to carry that uid. The helpers cover
 * collected albums, play history, search history, chapters, config, and back-album rows.
 */
package helpers

import com.zm.base.BaseApplication
import configs.Constants
import entity.ChapterListData
import entity.CollectPlayRecord
import entity.ItemBackAlbum
import entity.QmctConfig
import entity.SearchCacheEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.QmctDataBase

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QmctDbWorkHelperTest {

    @Before
    fun setUp() {
        BaseApplication.app = RuntimeEnvironment.getApplication()
        // The id is set before any write, so records saved during the test are stamped with uid 7.
        Constants.setUserId(7)
        QmctDataBase.getDatabase().clearAllTables()
    }

    /**
     * This matches the helper's argument order: album, title, chapter, progress 30, chapter name,
     * chapter id (album × 100 + chapter), cover, time, then fixed values.
     */
    private fun play(albumId: Long, chapter: Int, at: Long) = QmctDbWorkHelper.saveOrUpdatePlayRecord(
        albumId, "专辑$albumId", chapter, 30, "第${chapter}章", albumId * 100 + chapter, "cover", at, 1, 9000 + albumId, 500000L
    )

    @Test
    fun collectingAnAlbumListsItAndTakingItBackRemovesIt() = runBlocking {
        QmctDbWorkHelper.insertRecord(CollectPlayRecord(album_id = 101, uid = 7, createtime = 1, isCollect = 1))
        assertTrue(QmctDbWorkHelper.hasRecordFlag(101))
        assertEquals(listOf(101L), QmctDbWorkHelper.getRecentRecords(3).map { it.album_id })

        // The row is read, its isCollect is set to 0, and it is written back. That is enough to
        // drop the album from the flag check and from the recent list.
        QmctDbWorkHelper.getRecord(101)!!.apply { isCollect = 0 }.also { QmctDbWorkHelper.updateRecord(it) }

        assertFalse(QmctDbWorkHelper.hasRecordFlag(101))
        assertTrue(QmctDbWorkHelper.getRecentRecords(3).isEmpty())
    }

    @Test
    fun recentRecordsAreNewestFirstAndAReplayUpdatesTheAlbumsOneRow() {
        play(101, 1, at = 1_000)
        play(102, 1, at = 2_000)
        // Album 101 is played again at 3000, after 102 at 2000. Its single row moves to the top
        // and takes chapter 3 as its position.
        play(101, 3, at = 3_000)

        val records = QmctDbWorkHelper.getRecentRecordList(3)
        assertEquals(listOf(101L, 102L), records.map { it.album_id })
        assertEquals(3, records[0].position)
        assertEquals(7, records[0].uid)
    }

    @Test
    fun searchHistoryIsNewestFirstAndClearsAtOnce() = runBlocking {
        QmctDbWorkHelper.insertSearchCache(SearchCacheEntity("雾港", 1))
        QmctDbWorkHelper.insertSearchCache(SearchCacheEntity("江湖", 2))
        // "雾港" is repeated with time 3. The history keeps one entry for it and puts it before "江湖"
        // (time 2).
        QmctDbWorkHelper.insertSearchCache(SearchCacheEntity("雾港", 3))
        assertEquals(listOf("雾港", "江湖"), QmctDbWorkHelper.getSearchCacheList().map { it.keyword })

        // The test expects this call to return 2, the number of distinct keywords, and to leave
        // the search history empty.
        assertEquals(2, QmctDbWorkHelper.countAlbumRecords())
        assertTrue(QmctDbWorkHelper.getSearchCacheList().isEmpty())
    }

    @Test
    fun unlockedChaptersAreKept() = runBlocking {
        QmctDbWorkHelper.insertChapterData(ChapterListData(10103, 3, "第三章", 0, 510103))
        QmctDbWorkHelper.insertChapterData(ChapterListData(10104, 4, "第四章", 0, 510104))

        // Both chapters are read back in insertion order: 10103, then 10104.
        assertEquals(listOf(10103L, 10104L), QmctDbWorkHelper.chapterList.map { it.id })
    }

    @Test
    fun aConfigWhoseRecordLimitsAreUnsetReadsBackWithoutThem() = runBlocking {
        // the server sent "record": {} (Gson leaves both limits null)
        QmctDbWorkHelper.saveConfig(
            QmctConfig(1, QmctConfig.FlashSale(20, 30, 0, 0), QmctConfig.Record(null, null), QmctConfig.UnlockFree(2, 3, 30), 1, 0)
        )

        val config = QmctDbWorkHelper.config!!
        // A Record whose two limits are both null reads back as a null record, while the other
        // sections survive.
        assertEquals(null, config.record)
        assertEquals(2, config.unlock_free?.server)
        assertEquals(1, config.is_reveal)
    }

    @Test
    fun anUploadedBatchIsDeletedAndNewerRowsStay() = runBlocking {
        for (at in 1L..5L) {
            // Five rows with browsed_at 1 to 5 and album_id 101 to 105.
            QmctDbWorkHelper.insertBackAlbum(ItemBackAlbum(0).apply { browsed_at = at; album_id = 100 + at })
        }

        // The test expects countChapters(3) to return 3 and remove the three oldest rows
        // (browsed_at 1, 2 and 3). Only 4 and 5 remain.
        assertEquals(3, QmctDbWorkHelper.countChapters(3))
        assertEquals(listOf(4L, 5L), QmctDbWorkHelper.getAlbumBackups().map { it.browsed_at })
    }
}
