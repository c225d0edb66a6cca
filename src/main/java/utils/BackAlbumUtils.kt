/*
 * Buffers album-browse and playback-duration records in a local database and uploads them to the
 * backend in batches. addBackAlbum and addBackPlay each store one record on an IO coroutine, read
 * back the stored backups, and once at least LOADSIZE exist, post the first LOADSIZE along with a
 * device identifier. When the response's error_code is 0, they call countChapters or
 * countPlayRecords with LOADSIZE and log a positive result as deleted. addPlayAndUploadBack reads
 * the player's current position, turns it into a listened duration and feeds addBackPlay. When the
 * next song's artistId differs, it also saves the current song's progress. The lazily built
 * apiService and LOADSIZE are shared by both upload paths.
 */
package utils

import app.api.BackendApi
import app.MyApplication
import app.util3.Logger
import com.lzx.starrysky.SongInfo
import com.zm.base.Kue
import configs.BaseTokenApi
import configs.Constants
import configs.configStore
import device.identifier.OaidReader
import entity.BackAlbumEntity
import entity.BackPlayEntity
import entity.BaseItemBackAlbum
import entity.ItemBackAlbum
import entity.ItemBackPlay
import helpers.QmctDbWorkHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import com.lzx.starrysky.StarrySky
import app.auth.ApiConfig

object BackAlbumUtils {

    /**
     * Created on first access under a lock, so concurrent IO coroutines share one client bound to
     * ApiConfig.primaryBaseUrl.
     */
    val apiService: BackendApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.instance.create(BackendApi::class.java, ApiConfig.primaryBaseUrl)
    }
    /**
     * Read once from the config store with a default of 20; it is both the upload threshold and
     * the number of rows taken and removed per batch.
     */
    private var LOADSIZE = Kue.kue.configStore().getInt("xmly_upload_count", 20)

    // An OAID counts as valid only when it is non-empty and not the all-zero placeholder
    private fun isValidOaid(): Boolean =
        !OaidReader.getOaid(MyApplication.instance).isNullOrEmpty() &&
            OaidReader.getOaid(MyApplication.instance) != "00000000-0000-0000-0000-000000000000"

    /**
     * Returns the launched Job, so callers never wait for the insert or the upload.
     */
    fun addBackAlbum(itemBackAlbum: ItemBackAlbum) = CoroutineScope(Dispatchers.IO).launch {
        Logger.d("back_album", "addBackAlbum =$LOADSIZE，album_id=${itemBackAlbum.album_id}")
        addBackAlbumToDb(itemBackAlbum)
        val backAlbums = QmctDbWorkHelper.getAlbumBackups()
        // Uploads only when the stored backlog reaches the batch size. For example, with LOADSIZE
        // 20 the 20th stored record triggers a post of 20 rows; below that, records just
        // accumulate.
        if (backAlbums.size >= LOADSIZE) {
            val fixBackAlbums: MutableList<BaseItemBackAlbum> = mutableListOf()
            backAlbums.take(LOADSIZE).forEach { backAlbum ->
                if (backAlbum.track_id == 0L) {
                    fixBackAlbums.add(BaseItemBackAlbum().apply {
                        album_id = backAlbum.album_id
                        browsed_at = backAlbum.browsed_at
                    })
                } else {
                    fixBackAlbums.add(backAlbum)
                }
            }
            // runCatching keeps network or parsing failures inside the coroutine; on failure
            // nothing is removed, so the rows stay stored for a later attempt.
            runCatching {
                apiService.postBackAlbum(
                    BackAlbumEntity(
                        fixBackAlbums,
                        if (isValidOaid()) {
                            OaidReader.getOaid(MyApplication.instance)
                        } else {
                            Constants.getAndroidId()
                        },
                        if (isValidOaid()) "OAID" else "Android_ID",
                        "ylyy"
                    )
                )
            }.onSuccess {
                // Only an error_code of 0 counts as accepted; any other code leaves the rows in
                // place.
                if (it.error_code == 0) {
                    QmctDbWorkHelper.countChapters(LOADSIZE).also {
                        if (it > 0) {
                            Logger.d("back_album", "$it Deleted Successfully")
                        } else {
                            Logger.d("back_album", "$it Deleted Error Occurred")
                        }
                    }
                }
            }.onFailure {
                Logger.d("back_album", "Throwable=$it ")
            }
        }
    }


    suspend fun addBackAlbumToDb(itemBackAlbum: ItemBackAlbum) {
        // A status above -1 is logged as a successful insert; -1 or below is logged as an error.
        val status = QmctDbWorkHelper.insertBackAlbum(itemBackAlbum)
        if (status > -1) {
            Logger.d("back_album", "Inserted Successfully $status,itemBackAlbum=$itemBackAlbum")
        } else {
            Logger.d("back_album", "Inserted Error Occurred")
        }
    }

    //增加播放记录并上传
    fun addBackPlay(itemBackPlay: ItemBackPlay) = CoroutineScope(Dispatchers.IO).launch {
        Logger.d("back_album", "addBackPlay LOADSIZE=$LOADSIZE")
        val status = QmctDbWorkHelper.insertBackPlay(itemBackPlay)
        if (status > -1) {
            Logger.d("back_album", "Inserted Successfully $status,itemBackPlay=$itemBackPlay")
        } else {
            Logger.d("back_album", "Inserted Error Occurred")
        }
        val backs = QmctDbWorkHelper.getPlayBackups()
        // Same threshold rule as the album path, but the play rows are sent unchanged.
        if (backs.size >= LOADSIZE) {
            // Send request
            runCatching {
                apiService.postBackPlay(
                    BackPlayEntity(
                        backs.take(LOADSIZE),
                        if (isValidOaid()) {
                            OaidReader.getOaid(MyApplication.instance)
                        } else {
                            Constants.getAndroidId()
                        },
                        if (isValidOaid()) "OAID" else "Android_ID",
                        "ylyy"
                    )
                )
            }.onSuccess {
                if (it.error_code == 0) {
                    QmctDbWorkHelper.countPlayRecords(LOADSIZE).also {
                        if (it > 0) {
                            Logger.d("back_album", "$it Deleted Successfully")
                        } else {
                            Logger.d("back_album", "$it Deleted Error Occurred")
                        }
                    }
                }
            }.onFailure {
                Logger.d("back_album", "Throwable=$it ")
            }
        }
    }

    /** Records what was played up to now (before the player moves), as addPlayAndUploadBack does. */
    fun syncUploads() = addPlayAndUploadBack()

    /**
     * 添加播放记录并上传 （喜马拉雅类型的播放记录）
     *
     * @param nextsong 即将播放的歌曲，可为空
     */
    fun addPlayAndUploadBack(
        nextsong: SongInfo? = null
    ) {
        // When nothing is playing, only the raw position is logged and no record is made.
        val song = StarrySky.with().getNowPlayingSongInfo()
        if (song != null) {
            //获取当前时间点
            val progress = (StarrySky.with().getPlayingPosition() / 1000).toInt()
            val duration = (StarrySky.with().getDuration() / 1000).toInt()
            val oldProgress = song.progress
            // Position clamped to the duration, both in whole seconds because each is divided by
            // 1000 before truncation.
            val lastProgress = if (progress >= duration) duration else progress
            // Listened time is the advance past the stored progress; if the position did not move
            // past it, the whole position counts. Example: stored 30, position 100, duration 90
            // gives lastProgress 90 and during 60; stored 120, position 50 gives 50.
            val trueUserProgress = if (lastProgress > oldProgress) lastProgress - oldProgress else lastProgress
            val during = if (trueUserProgress >= duration) duration else trueUserProgress
            // Database work runs on an IO coroutine, and addBackPlay launches a further coroutine
            // of its own from here.
            CoroutineScope(Dispatchers.IO).launch {
                nextsong?.let {
                    // The next song has a different artistId: save the current song's progress
                    if (song.artistId != it.artistId) {
                        // Saved with the clamped position, not with the listened duration.
                        QmctDbWorkHelper.savePlayRecord(song, lastProgress)
                    }
                }
                //不管是否切歌，都新增播放时长记录
                addBackPlay(
                    ItemBackPlay(
                        System.currentTimeMillis(),
                        during,
                        0,
                        lastProgress,
                        song.xmlySongId
                    )
                )
                Logger.d("BackPlayTag", "当前播放进度=$lastProgress,上次播放进度=${song.progress}，上传喜马拉雅during=$during,章节总长度=$duration,song=$song")
            }
        } else {
            Logger.d("MusicTag", "run=${StarrySky.with().getPlayingPosition()}")
        }
    }
}
